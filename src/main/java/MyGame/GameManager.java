package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu canvas. State 0 ends the MIDlet, stateMainMenu shows the level picker and
 * stateVehicleMode the vehicle page. A screen is reset on the first tick of its state, then
 * scrolled every tick.
 */
public final class GameManager extends Canvas {
   public midMain midlet;
   public static int stateMainMenu = 1;
   public static int stateVehicleMode = 2;
   public static int state;
   public Image backgroundImage;
   /**
    * -1 matches no state, so update resets the screen on its first tick.
    */
   private int shownState = -1;
   /**
    * -1 until a press on this canvas. A release is ignored while this differs from state.
    */
   private int pressedState = -1;
   private LevelSelectScreen levelSelect;
   private VehicleModePage vehiclePage;
   private BackScreen backScreen;

   public GameManager(midMain midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);
      this.levelSelect = new LevelSelectScreen(this);
      this.vehiclePage = new VehicleModePage(this);
      this.backScreen = new BackScreen(this);
   }

   /**
    * Also makes the next tick reset the screen of the current state, and forgets the press, so that
    * the release of a press made elsewhere does not act here.
    */
   public final void loadImages() {
      try {
         // Scaled to the full screen. A failed load leaves the image null after releaseImages.
         this.backgroundImage = Display.scaleImage(Image.createImage("/page3/level/levelbg.png"), Display.screenWidth, Display.screenHeight);
      } catch (IOException e) {
         e.printStackTrace();
      }
      this.levelSelect.loadImages();
      this.vehiclePage.loadImages();
      this.shownState = -1;
      this.pressedState = -1;
   }

   /**
    * Runs when play starts. loadImages must run again before this canvas paints.
    */
   public final void releaseImages() {
      this.backgroundImage = null;
      this.levelSelect.releaseImages();
      this.vehiclePage.releaseImages();
   }

   protected final void paint(Graphics g) {
      if (state == stateMainMenu) {
         this.levelSelect.paint(g);
      } else if (state == stateVehicleMode) {
         this.vehiclePage.paint(g);
      }
   }

   protected final void keyPressed(int keyCode) {
      // Remembers the state the press was made in, which the release checks.
      this.pressedState = state;
      if (state == stateMainMenu) {
         this.levelSelect.keyPressed(keyCode);
      } else if (state == stateVehicleMode) {
         this.vehiclePage.keyPressed(keyCode);
      }
   }

   /**
    * A release acts only where its press was made: on this canvas, in the same state. The left soft
    * key belongs to neither screen: it goes to BackScreen.
    */
   protected final void keyReleased(int keyCode) {
      if (this.pressedState != state) {
         return;
      }
      // -6 gives Back on the vehicle page and exit everywhere else.
      if (keyCode == -6) {
         if (state == stateVehicleMode) {
            this.backScreen.onBack();
         } else {
            this.backScreen.onExit();
         }
      } else if (state == stateMainMenu) {
         this.levelSelect.keyReleased(keyCode);
      } else if (state == stateVehicleMode) {
         this.vehiclePage.keyReleased(keyCode);
      }
   }

   protected final void pointerPressed(int x, int y) {
      this.pressedState = state;
      if (state == stateMainMenu) {
         this.levelSelect.pointerPressed(x, y);
      } else if (state == stateVehicleMode) {
         this.vehiclePage.pointerPressed(x, y);
      }
   }

   protected final void pointerReleased(int x, int y) {
      // Level select gets no pointer release; the vehicle page gets it only for a press made in
      // its own state.
      if (state == stateVehicleMode && this.pressedState == state) {
         this.vehiclePage.pointerReleased(x, y);
      }
   }

   public final void update() {
      // State 0 ends the MIDlet from the tick thread and returns before any paint.
      if (state == 0) {
         this.midlet.destroyApp(true);
         this.midlet.notifyDestroyed();
         return;
      }
      // The reset comes before the scroll, so the first frame of a state draws the reset screen.
      if (state != this.shownState) {
         this.shownState = state;
         if (state == stateMainMenu) {
            this.levelSelect.reset();
         } else if (state == stateVehicleMode) {
            this.vehiclePage.resetState();
         }
      }
      if (state == stateMainMenu) {
         this.levelSelect.scroll();
      } else if (state == stateVehicleMode) {
         this.vehiclePage.updateScroll();
      }
      this.repaint();
      // serviceRepaints waits for paint, so each tick draws its frame before the loop sleeps.
      this.serviceRepaints();
   }
}
