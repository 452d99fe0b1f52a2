package MyGame;

import javax.microedition.lcdui.Image;

/**
 * The road image and its scroll; GameScreen loads, moves and draws it.
 */
public final class Background {
   public GameEngine game;
   public Image image;
   public int ticks;
   public int positionY;
   public int speed;

   /**
    * Every field but game starts at null or zero.
    */
   public Background(GameEngine game) {
      this.game = game;
   }
}
