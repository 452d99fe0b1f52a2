/*
 * Drives one full-screen canvas through four states held in the static currentState: play, pause
 * menu, help and a level-up image. Each paint, key, pointer and update call is passed to the
 * screen object for the current state. Input and updates are dropped while Display.orientationOk
 * is false; sizeChanged sets that flag, and paint then shows a rotate prompt instead. start()
 * resets every screen and enters play. update() advances the current screen and then repaints
 * synchronously, so each call yields one painted frame.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that routes painting, input and updates by currentState. The game screen is painted
 * beneath every other state.
 */
public final class GameEngine extends Canvas {
   /**
    * The MIDlet; used to make this canvas current, to stop sound and to leave the level-up state
    * through Display(0, GameManager.stateMainMenu).
    */
   public midMain app;
   /**
    * State codes are static, non-final and compared with ==; the default currentState of 0 matches
    * none of them, so before start() the canvas paints only white and passes nothing on.
    */
   public static int statePlay = 1;
   public static int stateMenu = 2;
   public static int stateHelp = 3;
   public static int stateLevelUp = 4;
   public static int currentState;
   public GameScreen screen;
   public MenuScreen menuScreen;
   private HelpScreen helpScreen;
   private LevelUpScreen levelUpScreen;
   public static boolean running = true;

   public GameEngine(midMain midlet) {
      this.app = midlet;
      this.setFullScreenMode(true);
      this.screen = new GameScreen(this);
      this.menuScreen = new MenuScreen(this);
      this.helpScreen = new HelpScreen(this);
      this.levelUpScreen = new LevelUpScreen(this);
   }

   /**
    * Orientation counts as correct when either dimension matches the stored size: with a stored
    * 240x320, a 240x300 canvas passes while 320x240 fails. A failure during play also calls
    * screen.returnToMenu.
    */
   protected final void sizeChanged(int width, int height) {
      if (width == Display.screenWidth || height == Display.screenHeight) {
         Display.orientationOk = true;
      } else {
         Display.orientationOk = false;
         if (currentState == statePlay) {
            this.screen.returnToMenu();
         }
      }

   }

   /**
    * The level-up image is a square sized from the screen: landscape uses 0.46875 of the height
    * (320x240 gives 112), portrait uses 0.625 of the width (240x320 gives 150).
    */
   public final void loadResources() {
      try {
         this.screen.loadImages();
         this.menuScreen.loadImages();

         // A missing level-up image only logs its IOException, but any exception from the game or
         // menu loads skips everything after it, the level-up image included.
         try {
            if (Display.screenHeight < Display.screenWidth) {
               this.levelUpScreen.image = Display.scaleImage(Image.createImage("/page3/play/levelup.png"), (int)(0.46875 * Display.screenHeight), (int)(0.46875 * Display.screenHeight));
               // Returning here skips the portrait scaling below; nothing follows the outer try,
               // so no other work is lost.
               return;
            }

            this.levelUpScreen.image = Display.scaleImage(Image.createImage("/page3/play/levelup.png"), (int)(0.625 * Display.screenWidth), (int)(0.625 * Display.screenWidth));
         } catch (IOException e) {
            e.printStackTrace();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The level-up image is nulled along with the others, so loadResources must run again before
    * the level-up state is painted.
    */
   public final void releaseResources() {
      this.screen.releaseImages();
      this.menuScreen.releaseImages();
      this.levelUpScreen.image = null;
   }

   /**
    * Resets all screens, centres the level-up image and enters play. It sets a 50ms frame time
    * before making the canvas current; a restart leaves it current, so it is not hidden.
    */
   public final void start() {
      Display.speed = Display.defaultSpeed;
      running = true;
      this.screen.resetLevel();
      this.menuScreen.reset();
      this.helpScreen.reset();
      // The level-up position is set on every start rather than at load, so it follows the screen
      // size current at that moment.
      this.levelUpScreen.x = Display.screenWidth / 2;
      this.levelUpScreen.y = Display.screenHeight / 2;
      currentState = statePlay;
      Display.frameRate = 50;
      if (!this.isShown()) {
         javax.microedition.lcdui.Display.getDisplay(this.app).setCurrent(this);
      }
   }

   /**
    * Menu, help and level-up paint the game screen first and draw their own layer over it;
    * update() does not advance the game screen in those states.
    */
   protected final void paint(Graphics g) {
      if (Display.orientationOk) {
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
         if (currentState == statePlay) {
            this.screen.paint(g);
         } else if (currentState == stateMenu) {
            this.screen.paint(g);
            this.menuScreen.paint(g);
         } else if (currentState == stateHelp) {
            this.screen.paint(g);
            this.helpScreen.paint(g);
         } else if (currentState == stateLevelUp) {
            this.screen.paint(g);
            // Anchor 3 is HCENTER|VCENTER, so the image is centred on the point that start() set.
            g.drawImage(this.levelUpScreen.image, this.levelUpScreen.x, this.levelUpScreen.y, 3);
         }
      } else {
         // The fill uses the real canvas size, while the message is centred across screenHeight
         // horizontally and screenWidth vertically, the stored dimensions swapped.
         g.setColor(0);
         g.fillRect(0, 0, this.getWidth(), this.getHeight());
         g.setColor(255, 255, 255);
         g.setFont(Display.messageFont);
         g.drawString("PLEASE CHANGE ROTATION", (Display.screenHeight - Display.messageFont.stringWidth("PLEASE CHANGE ROTATION")) / 2, (Display.screenWidth - Display.messageFont.getHeight()) / 2, 0);
      }

   }

   /**
    * The level-up state ignores presses; keyReleased and pointerReleased are the only ways out of
    * it.
    */
   protected final void keyPressed(int keyCode) {
      if (Display.orientationOk) {
         if (currentState == statePlay) {
            this.screen.onKeyPressed(keyCode);
         } else if (currentState == stateMenu) {
            this.menuScreen.keyPressed(keyCode);
         } else if (currentState == stateHelp) {
            this.helpScreen.keyPressed(keyCode);
         }
      }

   }

   /**
    * Only the play and level-up states react to releases. In level-up, -5 calls midlet.Display(0,
    * GameManager.stateMainMenu).
    */
   protected final void keyReleased(int keyCode) {
      if (Display.orientationOk) {
         if (currentState == statePlay) {
            this.screen.onKeyReleased(keyCode);
         } else if (currentState != stateMenu) {
            if (currentState != stateHelp) {
               if (currentState == stateLevelUp) {
                  // Every code except -5 reaches a plain break.
                  switch(keyCode) {
                  case -7:
                  case -6:
                  case -4:
                  case -3:
                  case -2:
                  case -1:
                  default:
                     break;
                  case -5:
                     this.app.Display(0, GameManager.stateMainMenu);
                     break;
                  }
               }

            }
         }
      }
   }

   /**
    * Only play receives presses; the menu and help act on pointer release instead.
    */
   protected final void pointerPressed(int x, int y) {
      if (Display.orientationOk && currentState == statePlay) {
         this.screen.onPointerPressed(x, y);
      }

   }

   /**
    * The pause menu and help receive releases through their pointerPressed. Any tap on level-up
    * leaves it.
    */
   protected final void pointerReleased(int x, int y) {
      if (Display.orientationOk) {
         if (currentState == statePlay) {
            this.screen.onPointerReleased(x, y);
         } else if (currentState == stateMenu) {
            this.menuScreen.pointerPressed(x, y);
         } else if (currentState == stateHelp) {
            this.helpScreen.pointerPressed(x, y);
         } else if (currentState == stateLevelUp) {
            this.app.Display(0, GameManager.stateMainMenu);
         }

      }
   }

   /**
    * Public, unlike the other pointer handlers, and with the same play-only rule.
    */
   public final void pointerDragged(int x, int y) {
      if (Display.orientationOk && currentState == statePlay) {
         this.screen.onPointerDragged(x, y);
      }

   }

   /**
    * Being hidden during play switches to the pause menu and stops sound 1.
    */
   protected final void hideNotify() {
      super.hideNotify();
      if (currentState == statePlay) {
         currentState = stateMenu;
         this.app.sound.stopSound(1);
      }

   }

   protected final void showNotify() {
      super.showNotify();
   }

   /**
    * Level-up has no update of its own, but every state still repaints, including while the
    * orientation is wrong.
    */
   public final void update() {
      if (Display.orientationOk) {
         if (currentState == statePlay) {
            this.screen.update();
         } else if (currentState == stateMenu) {
            this.menuScreen.update();
         } else if (currentState == stateHelp) {
            this.helpScreen.update();
         }
      }

      this.repaint();
      // serviceRepaints blocks until the pending paint has run, so the frame is drawn before
      // update returns.
      this.serviceRepaints();
   }
}
