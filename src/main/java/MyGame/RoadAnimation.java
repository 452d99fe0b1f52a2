package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class RoadAnimation
{
  public int frameDelay;
  public int layer;
  public int speed;
  public GameEngine game;
  public Sprite sprite;
  public int offsetX;
  public int tick;

  public RoadAnimation(GameEngine gameEngine)
  {
    int[] frames = { 0, 1, 2, 3, 4, 5, 6, 7 };
    this.game = gameEngine;
  }

  /**
   * The frame advances every frameDelay calls. Since tick is incremented before the compare, a
   * frameDelay of 0 or less never advances it.
   */
  public final void update()
  {
    this.tick += 1;
    if (this.tick == this.frameDelay)
    {
      this.sprite.nextFrame();
      this.tick = 0;
    }
    this.offsetX += this.speed;
    // When offsetX passes 2*screenHeight, the first pass resets it to 0 (lane 0). It is then no
    // longer above the limit, so the later lanes never reset it.
    for (int laneIndex = 0; laneIndex < this.game.road.laneCount; laneIndex++)
      if (this.offsetX > 2 * Display.screenHeight)
      {
        this.offsetX = (laneIndex * (-3 * Display.screenHeight) / this.game.road.laneCount);
        this.sprite.setVisible(true);
      }
  }
}
