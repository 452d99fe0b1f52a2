/*
 * Plain data holder for one car: animation frame tables, sprite and shadow sprite, position,
 * health with a drain timer, and a link back to the GameEngine. It has no behaviour of its own, so
 * callers set and update every field directly.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CarSprites
{
  public int lastFrame = 3;
  public int frameTotal = 4;
  public int[] hurtFrames = { 0, 1, 2, 3 };
  public int[] walkFrames = { 4, 5, 6, 7 };
  public int[] hitFrames = { 8, 9, 10, 11 };
  public int step = 1;
  public int rows = 4;
  public int[] finishFrames = { 0, 1, 2, 3 };
  public GameEngine game;
  public Image image;
  public Sprite sprite;
  public Sprite shadowSprite;
  public boolean active;
  public boolean visible;
  public int frame;
  public int positionX;
  public int delay;
  public int column;
  public int health;
  public int maxHealth;
  public int drainTicks;
  public int drainInterval;
  /**
   * steerDirection is static, so all CarSprites instances share one.
   */
  public static int steerDirection;
  public int positionY;
  public int count;

  /**
   * Only the engine reference is set here; every other field keeps its declared default until a
   * caller changes it.
   */
  public CarSprites(GameEngine gameEngine)
  {
    this.game = gameEngine;
  }
}
