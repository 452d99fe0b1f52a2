package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Timers count frames, in ms / frameTime. At 50ms, spawnDelay is 200 frames, fallSpeed is 6 and
 * hideDelay is 120.
 */
public final class Enemy {
   public GameEngine canvas;
   public int frameDelay = 6;
   public int speed = 1;
   public Sprite sprite;
   public int[] pingPongFrames = new int[]{0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0};
   public int x;
   public int y;
   public int spawnTimer;
   public int spawnDelay;
   public int elapsedTime;
   public int fallSpeed;
   public int maxX;
   public int maxY;
   public Image image;
   public Image hitImage;
   public boolean isHit;
   private int phase;
   public int groundY;
   public boolean isFalling;
   public int minX;
   public int midY;
   public int lifeTime;
   public int hideDelay;
   public boolean isHidden;
   public int counter;
   public int resetDelay;
   public boolean isReset;
   public int stepSize = 1;
   public int frameCount = 4;
   public Sprite shadowSprite;
   public int[] frameOrder = new int[]{0, 1, 2, 3};

   public Enemy(GameEngine canvas) {
      this.canvas = canvas;
   }

   /**
    * Needs sprite, image and shadowSprite set and frameTime nonzero. The enemy starts half a
    * screen above the top.
    */
   public final void reset() {
      this.sprite.setVisible(true);
      this.spawnDelay = 10000 / Display.frameTime;
      this.spawnTimer = this.spawnDelay;
      this.x = Display.randomBetween(0, Display.screenWidth - this.sprite.getWidth());
      this.y = -Display.screenHeight / 2;
      this.elapsedTime = 0;
      this.fallSpeed = 300 / Display.frameTime;
      this.maxX = Display.screenWidth - this.image.getWidth();
      this.maxY = Display.screenHeight - this.image.getHeight();
      this.isHit = false;
      this.phase = 0;
      // Puts the shadow's bottom at three quarters of the screen height.
      this.groundY = 3 * Display.screenHeight / 4 - this.shadowSprite.getHeight();
      this.isFalling = false;
      this.minX = Display.screenWidth / 6;
      this.midY = Display.screenHeight / 4;
      this.hideDelay = 6000 / Display.frameTime;
      this.isHidden = false;
      this.resetDelay = 6000 / Display.frameTime;
      this.isReset = false;
   }
}
