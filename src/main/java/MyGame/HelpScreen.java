package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The time-up state, drawn over the game-over picture. Select or a tap returns to level select.
 */
public final class HelpScreen {
   public GameEngine canvas;
   public int x;

   public HelpScreen(GameEngine canvas) {
      this.canvas = canvas;
   }

   /**
    * Parks the message past the right edge so that update slides it in.
    */
   public final void reset() {
      // At 320 wide, x starts right of 320 and stops once it is 160 or less.
      this.x = Display.screenWidth + Display.messageFont.stringWidth("TIME UP") / 2;
   }

   public final void paint(Graphics g) {
      g.setColor(255, 255, 255);
      g.setFont(Display.messageFont);
      // 17 is TOP | HCENTER, so x is the text's centre.
      g.drawString("TIME UP", this.x, Display.margin, 17);
   }

   public final void keyPressed(int keyCode) {
      if (keyCode == -5) {
         // The change to level select is made on the next tick.
         this.canvas.app.Display(0, GameManager.stateMainMenu);
      }
   }

   public final void pointerPressed(int x, int y) {
      this.canvas.app.Display(0, GameManager.stateMainMenu);
   }

   public final void update() {
      if (this.x > Display.screenWidth / 2) {
         // Moves 2% of the width per tick, 6 pixels at 320. The last step may pass the centre by
         // less than one step.
         this.x -= (int)(Display.screenWidth * 0.02);
      }
   }
}
