package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Player state. frameGrid numbers frames 0–11 as four rows of three, matching rows = 4.
 */
public final class Hero {
   public int frameIndex;
   public GameEngine canvas;
   public Sprite sprite;
   public int posX;
   public int posY;
   public boolean isMoving;
   public boolean isJumping;
   public Sprite shadowSprite;
   public int width;
   public int height;
   public int rows = 4;
   public int moveStep = 1;
   public int[] walkFrames = new int[]{0, 1, 2, 3};
   public int lives;
   public int health;
   public int score;
   public int level;
   public static int nextId;
   public int[][] frameGrid;

   public Hero(GameEngine canvas) {
      this.frameGrid = new int[][]{{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {9, 10, 11}};
      this.canvas = canvas;
   }
}
