package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Timers count frames, in ms / frameRate. At 50ms, spawnInterval is 200 frames, frameInterval is 6
 * and bombDuration is 120.
 */
public final class Goodie {
   public GameEngine game;
   public int effectRows = 6;
   public int effectColumns = 1;
   public Sprite sprite;
   /**
    * Plays the six effect frames up and back down, 11 steps in all.
    */
   public int[] effectFrameIndices = new int[]{0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0};
   public int positionX;
   public int positionY;
   public int spawnTicks;
   public int spawnInterval;
   public int frameTick;
   public int frameInterval;
   public int hitX;
   public int hitY;
   public Image hitFakeImage;
   public Image hitImage;
   public boolean collected;
   private int phase;
   public int lightningY;
   public boolean lightningActive;
   public int bombX;
   public int bombY;
   public int bombTimer;
   public int bombDuration;
   public boolean bombActive;
   public int protectTimer;
   public int protectDuration;
   public boolean protectActive;
   public int columns = 1;
   public int rows = 4;
   public Sprite effectSprite;
   public int[] frameIndices = new int[]{0, 1, 2, 3};

   public Goodie(GameEngine game) {
      this.game = game;
   }

   /**
    * Needs sprite, hitFakeImage and effectSprite set and frameRate nonzero. The goodie starts half a
    * screen above the top.
    */
   public final void reset() {
      this.sprite.setVisible(true);
      // 10000 ms in frames: 200 at 50 ms. The integer division gives 0 for a frameRate above
      // 10000.
      this.spawnInterval = 10000 / Display.frameRate;
      this.spawnTicks = this.spawnInterval;
      // Needs the sprite narrower than the screen, because randomInt needs max greater than min.
      this.positionX = Display.randomInt(0, Display.screenWidth - this.sprite.getWidth());
      this.positionY = -Display.screenHeight / 2;
      this.frameTick = 0;
      this.frameInterval = 300 / Display.frameRate;
      // hitX and hitY put the hit image's bottom-right corner on the screen's bottom-right corner.
      this.hitX = Display.screenWidth - this.hitFakeImage.getWidth();
      this.hitY = Display.screenHeight - this.hitFakeImage.getHeight();
      this.collected = false;
      this.phase = 0;
      // Puts the lightning's bottom at three quarters of the screen height.
      this.lightningY = 3 * Display.screenHeight / 4 - this.effectSprite.getHeight();
      this.lightningActive = false;
      // At 320 by 240 the bomb sits at 53, 60.
      this.bombX = Display.screenWidth / 6;
      this.bombY = Display.screenHeight / 4;
      this.bombDuration = 6000 / Display.frameRate;
      this.bombActive = false;
      // Protection lasts as long as the bomb: 120 frames at 50 ms.
      this.protectDuration = 6000 / Display.frameRate;
      this.protectActive = false;
   }
}
