/*
 * Holds one boss's sprites, position, animation counters and flags as public fields for the game
 * to read and write; its only logic is building gridFrames.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * A boss enemy. gridFrames numbers frames 0–11 as four rows of three, matching rows = 4.
 */
public final class Boss {
   public int frame;
   public GameEngine game;
   public Sprite sprite;
   public int positionX;
   public int positionY;
   public boolean active;
   public boolean hit;
   public Sprite image;
   public int speed;
   public int height;
   public int rows = 4;
   public int columns = 1;
   public int[] frameIndices = new int[]{0, 1, 2, 3};
   public int count;
   public int delay;
   public int offset;
   public int lastFrame;
   /**
    * Static, so one count is shared by every Boss.
    */
   public static int spawnCount;
   public int[][] gridFrames;

   public Boss(GameEngine game) {
      this.gridFrames = new int[][]{{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {9, 10, 11}};
      this.game = game;
   }
}
