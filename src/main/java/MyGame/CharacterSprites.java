/*
 * Plain data holder for one character: frame tables, position, speed, animation counters, a hit
 * flag, two sprites and the owning GameEngine, all set and read by callers.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class CharacterSprites
{
  public int[] frameIndices = { 0, 1, 2, 3 };
  public int[][] gridFrames = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 } };
  public int rows = 4;
  public int columns = 1;
  /**
   * Static, so one count is shared by every CharacterSprites instance.
   */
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
  public Sprite sprite;
  public int height;
  public boolean hit;
  public Sprite image;
  public GameEngine game;

  public CharacterSprites(GameEngine gameRef)
  {
    this.game = gameRef;
  }
}
