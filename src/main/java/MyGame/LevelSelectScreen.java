/*
 * Level picker that draws a column of level thumbnails on the left and a large preview of the
 * chosen level that slides in from the right edge. The selection runs from 0 to
 * LevelProgress.levelCount inclusive; the last value is an extra slot that opens
 * midlet.Advertisement instead of a level. Keys and row taps change selectedLevel and put cursorX
 * back off-screen, and scroll() then moves it left one step per call; paint and the tap hit tests
 * read that same position. A level starts only if its lock flag is 1, which sets GameManager.state
 * to stateVehicleMode. loadImages must run before reset, paint or pointerPressed, since all of
 * them read the scaled images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Assets;

public final class LevelSelectScreen {
   private midMain midlet;
   /**
    * Ranges over 0..levelCount; levelCount itself is the extra slot.
    */
   private int selectedLevel = 0;
   /**
    * Horizontal centre of the preview, indicator and label; reset to screenWidth plus half the
    * preview width and lowered by scroll().
    */
   private int cursorX;
   private Image[] squareImages;
   private Image fadeImage;
   private Image[] selectedImages;
   /**
    * Static, so every instance shares it; releaseImages on any instance nulls it for all.
    */
   private static Sprite lockSprite;
   /**
    * Only the last entry is drawn, as the label of the extra slot.
    */
   private static String[] levelLabels;

   public LevelSelectScreen(GameManager manager) {
      this.squareImages = new Image[LevelProgress.levelCount];
      this.selectedImages = new Image[LevelProgress.levelCount];
      this.midlet = manager.midlet;
   }

   /**
    * size is the shorter screen side. Thumbnails are size/levelCount square and previews half of
    * size: 240x320 with levelCount 4 gives 60px thumbnails and 120px previews. The fade matches a
    * thumbnail, so it covers exactly one row.
    */
   public final void loadImages() {
      try {
         int size = Display.screenHeight > Display.screenWidth ? Display.screenWidth : Display.screenHeight;

         for(int level = 0; level < LevelProgress.levelCount; ++level) {
            this.squareImages[level] = Display.scaleImage(Image.createImage("/page3/level/square" + level + ".png"), size / LevelProgress.levelCount, size / LevelProgress.levelCount);
            this.selectedImages[level] = Display.scaleImage(Image.createImage("/page3/level/square" + level + ".png"), (int)(size * 0.5), (int)(size * 0.5));
         }

         this.fadeImage = Display.scaleImage(Image.createImage("/reusable/fade.png"), size / LevelProgress.levelCount, size / LevelProgress.levelCount);
         // The lock is sized to the indicator height, so Display.indicatorImage must already be
         // loaded; the Sprite frame equals the whole image, making frame 0 the only frame.
         Image lock = Display.scaleImage(Image.createImage("/reusable/lock.png"), Display.indicatorImage.getHeight(), Display.indicatorImage.getHeight());
         lockSprite = new Sprite(lock, lock.getWidth(), lock.getHeight());
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * After this, reset, paint and pointerPressed throw NullPointerException on the image arrays
    * until loadImages runs again.
    */
   public final void releaseImages() {
      for(int level = 0; level < LevelProgress.levelCount; ++level) {
         this.squareImages[level] = null;
         this.selectedImages[level] = null;
      }

      this.fadeImage = null;
      lockSprite = null;
   }

   /**
    * The selection goes back to the first level. cursorX is placed so the centred preview's left
    * edge sits on the right screen edge, fully hidden. The lock tables are reloaded so that
    * unlocks show.
    */
   public final void reset() {
      this.selectedLevel = 0;
      this.cursorX = Display.screenWidth + this.selectedImages[0].getWidth() / 2;
      LevelProgress.loadLevelLocks();
      LevelProgress.loadModeLocks();
   }

   protected final void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
      g.drawImage(this.midlet.game.backgroundImage, Display.screenWidth / 2, Display.screenHeight / 2, 3);
      g.drawImage(Display.overlayImage, Display.screenWidth / 2, Display.screenHeight / 2, 3);
      g.setColor(16777215);
      // columnOffset is half the column height, which centres the column vertically: 4 rows of
      // 60px give 120, and 3 rows give 60 + 30 = 90, half of 180.
      int columnOffset = LevelProgress.levelCount / 2 * this.squareImages[0].getHeight();
      if (LevelProgress.levelCount % 2 != 0) {
         columnOffset += this.squareImages[0].getHeight() / 2;
      }

      int rowY = Display.screenHeight / 2 - columnOffset;

      for(int level = 0; level < LevelProgress.levelCount; ++level) {
         // Anchor 20 is TOP|LEFT, so the rows sit flush against the left edge.
         g.drawImage(this.squareImages[level], 0, rowY, 20);
         if (this.selectedLevel != level) {
            g.drawImage(this.fadeImage, 0, rowY, 20);
         }

         rowY += this.squareImages[0].getHeight();
      }

      // Only a real level has a preview; the extra slot shows just its label.
      if (this.selectedLevel < LevelProgress.levelCount) {
         g.drawImage(this.selectedImages[this.selectedLevel], this.cursorX, Display.screenHeight / 2, 3);
      }

      // Anchor 17 is TOP|HCENTER; the label below is centred vertically on this indicator.
      g.drawImage(Display.indicatorImage, this.cursorX, 2 * Display.topOffset, 17);
      g.setColor(255, 255, 255);
      g.setFont(Display.labelFont);
      if (this.selectedLevel == LevelProgress.levelCount) {
         g.drawString(levelLabels[levelLabels.length - 1], this.cursorX - Display.labelFont.stringWidth(levelLabels[levelLabels.length - 1]) / 2, 2 * Display.topOffset + Display.indicatorImage.getHeight() / 2 - Display.labelFont.getHeight() / 2, 20);
      }

      String label;
      if (this.selectedLevel < LevelProgress.levelCount) {
         // Lock flag 0 draws a lock icon on each side of the indicator.
         if (LevelProgress.levelLocks[this.selectedLevel] == 0) {
            lockSprite.setFrame(0);
            lockSprite.setPosition(this.cursorX - Display.indicatorImage.getWidth() / 2 - lockSprite.getWidth() / 2, 2 * Display.topOffset);
            lockSprite.paint(g);
            lockSprite.setPosition(this.cursorX + Display.indicatorImage.getWidth() / 2 - lockSprite.getWidth() / 2, 2 * Display.topOffset);
            lockSprite.paint(g);
         }

         // The cost shown for a locked level is its index times 500: index 2 shows 1000, and index
         // 0 would show 0.
         int cost = this.selectedLevel * 500;
         g.setColor(255, 255, 255);
         if (LevelProgress.levelLocks[this.selectedLevel] == 0) {
            label = "" + cost;
            g.drawString(label, this.cursorX - Display.labelFont.stringWidth(label) / 2, 2 * Display.topOffset + Display.indicatorImage.getHeight() / 2 - Display.labelFont.getHeight() / 2, 20);
         } else {
            label = "UNLOCKED";
            g.drawString(label, this.cursorX - Display.labelFont.stringWidth(label) / 2, 2 * Display.topOffset + Display.indicatorImage.getHeight() / 2 - Display.labelFont.getHeight() / 2, 20);
         }
      }

      // Anchor 40 is BOTTOM|RIGHT; pointerPressed uses this image's size as the back-tap corner.
      g.drawImage(Display.cornerImage, Display.screenWidth, Display.screenHeight, 40);
      // Assets.lockImage is preferred, with Display.fallbackImage otherwise. It sits at the top,
      // just right of the column, or is vertically centred (anchor 6, VCENTER|LEFT) while the
      // extra slot is selected; the tap band in pointerPressed always checks the top.
      if (Assets.lockImage != null) {
         if (this.selectedLevel != LevelProgress.levelCount) {
            g.drawImage(Assets.lockImage, this.squareImages[0].getWidth(), 0, 20);
         } else {
            g.drawImage(Assets.lockImage, this.squareImages[0].getWidth(), Display.screenHeight / 2, 6);
         }
      } else if (this.selectedLevel != LevelProgress.levelCount) {
         g.drawImage(Display.fallbackImage, this.squareImages[0].getWidth(), 0, 20);
      } else {
         g.drawImage(Display.fallbackImage, this.squareImages[0].getWidth(), Display.screenHeight / 2, 6);
      }

   }

   /**
    * Movement happens on press and actions on release. -2 steps down and wraps from the extra slot
    * to 0, and -1 steps up and wraps from 0 to the extra slot: with levelCount 4, 4 becomes 0 on
    * -2 and 0 becomes 4 on -1.
    */
   public final void keyPressed(int keyCode) {
      switch(keyCode) {
      case -7:
      case -6:
      default:
         break;
      case -2:
         this.moveSelection(LevelProgress.levelCount, 0, 1);
         break;
      case -1:
         this.moveSelection(0, LevelProgress.levelCount, -1);
      }

   }

   public final void keyReleased(int keyCode) {
      switch(keyCode) {
      case -7:
         GameManager.state = 0;
         break;
      case -6:
      case -4:
      case -3:
      case -2:
      case -1:
      default:
         break;
      case -5:
         this.startLevel();
      }

   }

   /**
    * A locked level is ignored without feedback; the extra slot always opens the advertisement.
    */
   private void startLevel() {
      if (this.selectedLevel < LevelProgress.levelCount) {
         if (LevelProgress.levelLocks[this.selectedLevel] == 1) {
            LevelProgress.setCurrentLevel(this.selectedLevel);
            GameManager.state = GameManager.stateVehicleMode;
         }
      } else {
         this.midlet.Advertisement();
      }
   }

   /**
    * Rows use the same layout as paint, with strict comparisons, so a tap exactly on a row border
    * selects nothing. A row tap resets cursorX to off-screen, so that same tap can neither reach
    * the start box, which then begins at screenWidth, nor the advertisement band, which requires x
    * beyond the column.
    */
   protected final void pointerPressed(int x, int y) {
      int columnOffset = LevelProgress.levelCount / 2 * this.squareImages[0].getHeight();
      if (LevelProgress.levelCount % 2 != 0) {
         columnOffset += this.squareImages[0].getHeight() / 2;
      }

      int rowY = Display.screenHeight / 2 - columnOffset;

      for(int level = 0; level < LevelProgress.levelCount; ++level) {
         if (x < this.squareImages[0].getWidth() && rowY < y && rowY + this.squareImages[0].getHeight() > y) {
            this.selectedLevel = level;
            this.cursorX = Display.screenWidth + this.selectedImages[0].getWidth() / 2;
         }

         rowY += this.squareImages[0].getHeight();
      }

      if (x > Display.screenWidth - Display.cornerImage.getWidth() && y > Display.screenHeight - Display.cornerImage.getHeight()) {
         GameManager.state = 0;
      } else if (x > this.cursorX - this.selectedImages[0].getWidth() / 2 && x < this.cursorX + this.selectedImages[0].getWidth() / 2 && y > 2 * Display.topOffset + Display.indicatorImage.getHeight() && y < 2 * Display.topOffset + Display.indicatorImage.getHeight() + this.selectedImages[0].getHeight()) {
         this.startLevel();
      } else if (Assets.lockImage != null) {
         if (x > this.squareImages[0].getWidth() && y < Assets.lockImage.getHeight()) {
            this.midlet.Advertisement();
         }
      } else if (x > this.squareImages[0].getWidth() && y < Display.fallbackImage.getHeight()) {
         this.midlet.Advertisement();
      }

   }

   /**
    * Every change resets cursorX, so the preview slides in again from the right edge.
    */
   private void moveSelection(int wrapFrom, int wrapTo, int step) {
      if (this.selectedLevel == wrapFrom) {
         this.selectedLevel = wrapTo;
      } else {
         this.selectedLevel += step;
      }

      this.cursorX = Display.screenWidth + this.selectedImages[0].getWidth() / 2;
   }

   /**
    * The target is the centre of the area right of the column. With a 240px width and 60px squares
    * it is 150, and from 300 with a step of (int)4.8 = 4 it stops at 148 after 38 calls. Below a
    * 50px width the step is 0 and the preview never moves.
    */
   public final void scroll() {
      if (this.cursorX > this.squareImages[0].getWidth() + (Display.screenWidth - this.squareImages[0].getWidth()) / 2) {
         this.cursorX -= (int)(Display.screenWidth * 0.02);
      }

   }

   static {
      levelLabels = new String[]{"LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "MORE FUN"};
   }
}
