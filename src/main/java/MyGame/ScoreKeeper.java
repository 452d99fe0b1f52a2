/*
 * Holds the run's score, high score and coin totals as statics shared by all instances, plus
 * sprite and frame fields that callers set; addScore is its only behaviour.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreKeeper
{
  public int rows = 1;
  public int columns = 8;
  public int frameIndex;
  public int[] frames = { 0, 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1, 0 };
  public int speedStep;
  public int scoreRows = 4;
  public int scoreColumns = 1;
  public int[] jumpFrames = { 0, 1, 2, 3, 2, 1, 0 };
  public static int highScore;
  public static int score;
  public static int highScoreCoin;
  public static int coins;
  public Sprite sprite;
  public Sprite shadowSprite;
  public Image icon;
  public Image backgroundImage;
  public int laneIndex;
  public int frameCount;
  public int positionX;
  public int positionY;
  private GameEngine game;

  public ScoreKeeper(GameEngine gameRef)
  {
    this.game = gameRef;
  }

  public final void addScore(int points)
  {
    // Each call adds 5, so the multiple-of-200 check below fires every 40 calls when counting from
    // zero.
    score += 5;
    if (score > highScore)
    {
      highScore = score;
      // The new record is written to Storage on every call that raises it, not only at the end of
      // a game.
      Storage.put("highScore", "" + highScore);
    }
    // Reaching a multiple of 200 unlocks the next mode or level, stops the music and switches the
    // engine to its level-up state.
    if (score % 200 == 0)
    {
      LevelProgress.unlockNext(LevelProgress.currentLevel, LevelProgress.currentMode);
      this.game.app.sound.stopSound(1);
      GameEngine.currentState = GameEngine.stateLevelUp;
    }
  }
}
