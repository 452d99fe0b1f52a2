package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The crowd behind the car: a sheet of scaleX by scaleY frames that GameScreen raises as the
 * player's contact stage grows.
 */
public final class BackZombies {
   public GameEngine game;
   public Image image;
   public Sprite sprite;
   public int scaleX = 1;
   public int scaleY = 4;
   /**
    * One entry per frame of the 1 by 4 sheet, played top to bottom.
    */
   public int[] frameIndices = new int[]{0, 1, 2, 3};
   public int positionX;
   public int positionY;
   public int frameTicks;
   public int frameDelay;

   public BackZombies(GameEngine game) {
      this.game = game;
   }
}
