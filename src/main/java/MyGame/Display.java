package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Shared sizes, fonts, art and helpers. width/height and screenWidth/screenHeight hold the same
 * sizes under the names the screens use; frameRate is the milliseconds per tick.
 */
public final class Display {
   public static int screenWidth;
   public static int screenHeight;
   public static int width;
   public static int height;
   public static boolean orientationOk = true;
   public static boolean soundEnabled = true;
   public static int defaultSpeed = 1;
   public static int speed = defaultSpeed;
   public static int gameScreen = 1;
   public static int frameRate = 50;
   public static int margin;
   public static int topOffset;
   public static int menuOffsetY;
   public static Font font;
   public static Font textFont;
   public static Font labelFont;
   public static Font messageFont;
   public static Image titleImage;
   public static Image overlayImage;
   public static Image buttonImage;
   public static Image indicatorImage;
   public static Image cornerImage;
   public static Image fallbackImage;
   public static Image defaultOverlayImage;
   private static Random random = new Random();

   /**
    * Needs the sizes stored. The ad fallback and the button are an eighth of the smaller side high,
    * so margin puts the score panels just below the top banner, and the offsets put the indicator
    * and the menu button just below it too.
    */
   public static void loadImages() {
      // The smaller side, so the layout fits either orientation. At 320 by 240 it is 240, giving
      // margin 30 and both offsets 15.
      int size = screenHeight > screenWidth ? screenWidth : screenHeight;
      margin = size / 8;
      topOffset = menuOffsetY = size / 16;
      font = textFont = labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      messageFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
      // An IOException skips every image after the failing one, and those keep their earlier
      // value, which is null on the first call.
      try {
         titleImage = scaleImage(Image.createImage("/reusable/title.png"), screenWidth, screenHeight);
         overlayImage = scaleImage(Image.createImage("/reusable/overlay.png"), screenWidth, screenHeight);
         // Button and indicator are one shared Image object.
         buttonImage = indicatorImage = scaleImage(Image.createImage("/reusable/button.png"), size / 2, size / 8);
         cornerImage = scaleImage(Image.createImage("/reusable/corner.png"), size / 8, size / 8);
         // Fallback and default overlay are likewise one object, half the width wide.
         fallbackImage = defaultOverlayImage = scaleImage(Image.createImage("/reusable/ad.png"), screenWidth / 2, size / 8);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * Resizes by nearest neighbour, keeping each pixel's alpha.
    */
   public static Image scaleImage(Image source, int newWidth, int newHeight) {
      int sourceWidth = source.getWidth();
      int sourceHeight = source.getHeight();
      int[] sourcePixels = new int[sourceWidth * sourceHeight];
      source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
      // newWidth and newHeight must be positive, since createRGBImage rejects a zero or negative
      // size.
      int[] pixels = new int[newWidth * newHeight];
      for (int y = 0; y < newHeight; ++y) {
         for (int x = 0; x < newWidth; ++x) {
            // Maps each target pixel back by integer division. Scaling 4 wide to 2 wide takes
            // source columns 0 and 2.
            pixels[y * newWidth + x] = sourcePixels[y * sourceHeight / newHeight * sourceWidth + x * sourceWidth / newWidth];
         }
      }
      // true keeps the alpha byte of each ARGB pixel.
      return Image.createRGBImage(pixels, newWidth, newHeight, true);
   }

   /**
    * A random int from min up to, but not including, max.
    */
   public static int randomInt(int min, int max) {
      // Needs max greater than min, since nextInt throws on a zero or negative bound. randomInt(0,
      // 3) gives 0, 1 or 2.
      return min + random.nextInt(max - min);
   }
}
