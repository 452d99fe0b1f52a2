package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * One falling sprite. update animates it and moves it down by speed per call, wrapping it once it
 * is two screens down.
 */
public final class Zombie
{
  public int delay;
  public int positionX;
  public int speed;
  public GameEngine game;
  public Sprite sprite;
  public int positionY;
  public int frame;

  public Zombie(GameEngine gameEngine)
  {
    this.game = gameEngine;
  }

  /**
   * The frame advances every delay calls. Since frame is incremented before the compare, a
   * delay of 0 or less never advances it.
   */
  public final void update()
  {
    this.frame += 1;
    if (this.frame == this.delay)
    {
      this.sprite.nextFrame();
      this.frame = 0;
    }
    // speed is added on every call, so a negative speed moves the sprite up and it never wraps.
    this.positionY += this.speed;
    // When positionY passes 2*screenHeight, the first pass resets it to 0 (lane 0). It is then no
    // longer above the limit, so the later lanes never reset it.
    for (int laneIndex = 0; laneIndex < this.game.screen.zombieCount; laneIndex++)
      if (this.positionY > 2 * Display.screenHeight)
      {
        this.positionY = (laneIndex * (-3 * Display.screenHeight) / this.game.screen.zombieCount);
        // A hidden sprite shows again after wrapping.
        this.sprite.setVisible(true);
      }
  }
}
