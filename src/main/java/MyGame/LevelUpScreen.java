/*
 * Holds the level-up image and its centre point, which GameEngine loads, positions and draws.
 */
package MyGame;

import javax.microedition.lcdui.Image;

public final class LevelUpScreen {
   public GameEngine canvas;
   public Image image;
   public int x;
   public int y;

   public LevelUpScreen(GameEngine canvas) {
      this.canvas = canvas;
   }
}
