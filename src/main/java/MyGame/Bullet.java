package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * One shot. GameScreen moves it up and frees it above the top.
 */
public final class Bullet {
   public GameEngine game;
   public Sprite sprite;
   public boolean active;
   public int positionX;
   public int positionY;

   public Bullet(GameEngine game) {
      this.game = game;
   }

   /**
    * Places the shot and marks it live; launching an active bullet restarts it from the new point.
    */
   public final void launch(int x, int y) {
      this.positionX = x;
      this.positionY = y;
      this.active = true;
   }
}
