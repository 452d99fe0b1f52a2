package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * A spider enemy: the ghosts' tables and fields, without the hit flag. spawnCount is its own,
 * shared by all spiders.
 */
public final class Spider
{
  public int[] frameIndices = { 0, 1, 2, 3 };
  /**
   * Four rows of three frame numbers, 0 to 11, kept beside the four-frame strip in frameIndices.
   */
  public int[][] gridFrames = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 } };
  public int rows = 4;
  public int columns = 1;
  public static int spawnCount;
  public int lastFrame;
  public boolean active;
  public int positionX;
  public int positionY;
  public int speed;
  public int frame;
  public int delay;
  public int count;
  public int offset;
  public int height;
  public Sprite sprite;
  public Sprite image;
  public GameEngine game;

  public Spider(GameEngine gameRef)
  {
    // Keeps only the engine; the sprites stay null until they are set.
    this.game = gameRef;
  }
}
