package MyGame;

import javax.microedition.midlet.MIDlet;

import unnamed.Assets;

/**
 * The MIDlet. It holds the sound, the menu canvas (game) and the play canvas (engine) and runs the
 * tick loop: each tick makes the screen change that Display asked for, then updates the current
 * canvas, and the loop sleeps Display.frameRate ms between ticks.
 */
public final class midMain extends MIDlet implements Runnable {
   public SoundManager sound;
   public GameManager game;
   public GameEngine engine;
   public Thread loop;
   private boolean playing;
   /**
    * -1 means no change has been asked for.
    */
   private int nextScreen = -1;
   private int nextState;

   /**
    * The sizes are stored before the play canvas exists, since its sizeChanged compares with them.
    */
   public final void startApp() {
      // Only on the first start. A resume after pauseApp keeps both canvases and starts a new loop
      // thread.
      if (this.game == null) {
         this.game = new GameManager(this);
         Display.screenWidth = Display.width = this.game.getWidth();
         Display.screenHeight = Display.height = this.game.getHeight();
         Display.loadImages();
         this.sound = new SoundManager(this);
         this.engine = new GameEngine(this);
         this.Display(0, GameManager.stateMainMenu);
      }
      this.loop = new Thread(this);
      this.loop.start();
   }

   public final void pauseApp() {
      // Clearing loop makes run exit after its current tick and sleep.
      this.loop = null;
   }

   public final void destroyApp(boolean unconditional) {
      this.loop = null;
      this.sound.stopSound(1);
   }

   public final void run() {
      // Runs while this thread is still the current loop; pauseApp and destroyApp end it by
      // clearing loop.
      while (this.loop == Thread.currentThread()) {
         this.tick();
         try {
            Thread.sleep(Display.frameRate);
         } catch (InterruptedException e) {
         }
      }
   }

   public final void tick() {
      if (this.nextScreen == Display.gameScreen) {
         // The game's resources load before the menu art is released.
         this.engine.loadResources();
         this.playing = true;
         this.engine.start();
         this.game.releaseImages();
      } else if (this.nextScreen == 0) {
         this.playing = false;
         GameManager.state = this.nextState;
         this.game.loadImages();
         // The menu canvas is shown before the game's resources go.
         javax.microedition.lcdui.Display.getDisplay(this).setCurrent(this.game);
         this.engine.releaseResources();
      }
      // Clears the request so that it acts once.
      this.nextScreen = -1;
      if (this.playing) {
         this.engine.update();
      } else {
         this.game.update();
      }
   }

   /**
    * Asks for a screen change, made on the next tick: Display.gameScreen loads and starts the game,
    * 0 leaves it for the menu canvas in the given state.
    */
   public final void Display(int screen, int state) {
      // Only the last request made before a tick counts.
      this.nextScreen = screen;
      this.nextState = state;
   }

   public final void Advertisement() {
      Assets.show("more fun");
   }

   public final void full() {
      Assets.show("full screen");
   }
}
