package unnamed;

import javax.microedition.lcdui.Image;

/**
 * STAND-IN for the ad service, which cannot be had here. No ad ever loads, so banner,
 * overlayImage and lockImage stay null and the game draws its own fallback images. A request for
 * an ad shows nothing and prints one line naming the ad asked for.
 */
public final class Assets {
   public static Image banner;
   public static Image overlayImage;
   public static Image lockImage;

   public static void show(String ad) {
      System.out.println("ad stand-in: " + ad + " ad asked for, nothing shown");
   }
}
