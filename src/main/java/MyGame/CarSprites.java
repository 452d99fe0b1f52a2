package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds the frame tables and state for one car sprite. Each table lists four frame indices, one
 * row of the sheet.
 */
public final class CarSprites
{
  public int lastFrame = 3;
  public int frameTotal = 4;
  public int[] idleFrames = { 0, 1, 2, 3 };
  public int[] walkFrames = { 4, 5, 6, 7 };
  public int[] hitFrames = { 8, 9, 10, 11 };
  public int step = 1;
  public int rows = 4;
  public int[] crashFrames = { 0, 1, 2, 3 };
  public GameEngine game;
  public Image image;
  public Sprite sprite;
  public Sprite shadowSprite;
  public boolean active;
  public boolean visible;
  public int frame;
  public int speed;
  public int delay;
  public int column;
  public int positionX;
  public int positionY;
  public int width;
  public int height;
  /**
   * spawnCount is static, so all CarSprites instances share one count.
   */
  public static int spawnCount;
  public int offset;
  public int count;

  public CarSprites(GameEngine gameEngine)
  {
    this.game = gameEngine;
  }
}
