/*
 * Runs the vehicle picker that chooses a level. One car image per level sits in a horizontal
 * strip, each requested at full screen size, and tapping a side arrow sets steerDirection so that
 * updateScroll slides the strip one car at a time while tracking levelIndex. paint draws the
 * strip, a button showing either lock icons with a price or UNLOCKED, the side arrows and a corner
 * button. loadImages must run before resetState and paint, which read the side, car and lock
 * images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class VehicleModePage
{
  private midMain main;
  private Image background;
  private Image leftSideImage;
  private Image rightSideImage;
  private int scrollX;
  private int scrollY;
  private int scrollOffset;
  private int leftSideY;
  private int rightSideX;
  private int rightSideY;
  private Image[] carImages = new Image[LevelProgress.levelCount];
  private int carOffsetX;
  private int carOffsetY;
  /**
   * Static, so its value survives resetState, which does not clear it; only the stop tests in
   * updateScroll set it back to 0.
   */
  private static int steerDirection;
  private int levelIndex;
  private Image lockImage;
  private int lockX;
  private int lockY;
  private Sprite lockSprite;

  public VehicleModePage(GameManager gameState)
  {
    this.main = gameState.midlet;
  }

  public final void loadImages()
  {
    try
    {
      this.background = Display.scaleImage(Image.createImage("/page3/vehiclemode/vehiclebg.png"), Display.screenWidth, Display.screenHeight);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    try
    {
      // Side arrows are square: 0.15625 of the height in landscape (37 px at height 240) and about
      // 0.2083 of the width in portrait (50 px at width 240).
      if (Display.screenHeight < Display.screenWidth)
        this.leftSideImage = Display.scaleImage(Image.createImage("/page3/vehiclemode/leftside.png"), (int)(0.15625 * Display.screenHeight), (int)(0.15625 * Display.screenHeight));
      else
        this.leftSideImage = Display.scaleImage(Image.createImage("/page3/vehiclemode/leftside.png"), (int)(0.20833333333333337 * Display.screenWidth), (int)(0.20833333333333337 * Display.screenWidth));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    try
    {
      if (Display.screenHeight < Display.screenWidth)
        this.rightSideImage = Display.scaleImage(Image.createImage("/page3/vehiclemode/rightside.png"), (int)(0.15625 * Display.screenHeight), (int)(0.15625 * Display.screenHeight));
      else
        this.rightSideImage = Display.scaleImage(Image.createImage("/page3/vehiclemode/rightside.png"), (int)(0.20833333333333337 * Display.screenWidth), (int)(0.20833333333333337 * Display.screenWidth));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    for (int levelIndex = 0; levelIndex < LevelProgress.levelCount; ++levelIndex)
      try
      {
        this.carImages[levelIndex] = Display.scaleImage(Image.createImage("/page3/vehiclemode/car" + levelIndex + ".png"), Display.screenWidth, Display.screenHeight);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    try
    {
      this.lockImage = Display.scaleImage(Image.createImage("/reusable/lock.png"), Display.buttonImage.getHeight(), Display.buttonImage.getHeight());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // The sprite has a single frame covering the whole lock image, so setFrame(0) in paint selects
    // its only frame.
    this.lockSprite = new Sprite(this.lockImage, this.lockImage.getWidth(), this.lockImage.getHeight());
  }

  public final void releaseImages()
  {
    // Only the background is released, so loadImages must run again before paint draws.
    this.background = null;
  }

  public final void resetState()
  {
    this.scrollX = (this.scrollY = this.scrollOffset = 0);
    // Both arrows sit with their tops half an arrow below the screen's vertical centre. The right
    // arrow is flush with the right edge, and the button is centred at the bottom.
    this.leftSideY = ( Display.screenHeight / 2 + this.leftSideImage.getHeight() / 2);
    this.rightSideX = (Display.screenWidth - this.rightSideImage.getWidth() / 1);
    this.rightSideY = (Display.screenHeight / 2 + this.rightSideImage.getHeight() / 2);
    this.carOffsetX = (this.carOffsetY = 0);
    this.levelIndex = 0;
    this.lockX = (Display.screenWidth / 2 - Display.buttonImage.getWidth() / 2);
    this.lockY = (Display.screenHeight - Display.buttonImage.getHeight());
  }

  public final void paint(Graphics grapgics)
  {
    grapgics.drawImage(this.background, 0, 0, 20);
    // Car i is drawn at carOffsetX plus i car widths, so an offset of -k car widths puts car k on
    // screen.
    for (int levelIndex = 0; levelIndex < LevelProgress.levelCount; ++levelIndex)
      grapgics.drawImage(this.carImages[levelIndex], this.carOffsetX + levelIndex * this.carImages[0].getWidth(), 0, 20);
    grapgics.drawImage(Display.buttonImage, this.lockX, this.lockY, 20);
    // For a locked level, two lock icons straddle the button's left and right edges. The price
    // beside them is 500 per level index, e.g. 1500 for level 3.
    if (LevelProgress.levelLocks[this.levelIndex] == 0)
    {
      this.lockSprite.setFrame(0);
      this.lockSprite.setPosition(this.lockX - this.lockSprite.getWidth() / 2, this.lockY);
      this.lockSprite.paint(grapgics);
      this.lockSprite.setPosition(this.lockX - this.lockSprite.getWidth() / 2 + Display.buttonImage.getWidth(), this.lockY);
      this.lockSprite.paint(grapgics);
    }
    // Anchor 40 (BOTTOM|RIGHT) pins the corner button to the bottom-right corner, matching the
    // back tap area in pointerReleased.
    grapgics.drawImage(Display.cornerImage, Display.screenWidth, Display.screenHeight, 40);
    grapgics.drawImage(this.leftSideImage, 0, this.leftSideY, 20);
    grapgics.drawImage(this.rightSideImage, this.rightSideX, this.rightSideY, 20);
    int cost = this.levelIndex * 500;
    grapgics.setColor(255, 255, 255);
    if (LevelProgress.levelLocks[this.levelIndex] == 0)
      grapgics.drawString("" + cost, this.lockX + this.lockSprite.getWidth() + Display.font.stringWidth("" + cost) / 2, this.lockY + Display.font.getHeight() / 4, 20);
    else
      grapgics.drawString("UNLOCKED", this.lockX + Display.font.stringWidth("UNLOCKED") / 4, this.lockY + Display.font.getHeight() / 4, 20);
  }

  public final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
      case -1:
        break;
      case -2:
        break;
      case -3:
        break;
      case -4:
        break;
      case -5:
        enterLevel();
        break;
      case -6:
    }
  }

  public final void keyReleased(int keyCode)
  {
    switch (keyCode)
    {
      case -7:
        GameManager.state = GameManager.stateMainMenu;
        break;
      case -6:
    }
  }

  private void enterLevel()
  {
    // An index past the last level opens the advertisement; a locked level does nothing.
    if (this.levelIndex < LevelProgress.levelCount)
    {
      if (LevelProgress.levelLocks[this.levelIndex] == 1)
      {
        LevelProgress.setCurrentLevel(this.levelIndex);
        this.main.Display(Display.gameScreen, GameEngine.statePlay);
      }
    }
    else
      this.main.Advertisement();
  }

  public final void pointerPressed(int pointerX, int pointerY)
  {
    // The back arrow works only once the strip has scrolled (carOffsetX < 0). The forward arrow
    // works while carOffsetX is at least -2 screen widths. With width 240 it is accepted at 0,
    // -240 and -480, so the strip can reach the fourth car at -720.
    if ((pointerX > 0) && (pointerX < this.leftSideImage.getWidth()) && (pointerY > this.rightSideY) && (pointerY < this.rightSideY + this.leftSideImage.getHeight()) && (this.carOffsetX < 0))
      steerDirection = 2;
    if ((pointerX > 4 * this.rightSideImage.getWidth()) && (pointerX < Display.screenWidth) && (pointerY > this.leftSideY) && (pointerY < this.leftSideY + this.leftSideImage.getHeight()) && (this.carOffsetX >= -Display.screenWidth * 2))
      steerDirection = 1;
  }

  public final void pointerReleased(int pointerX, int pointerY)
  {
    if ((pointerX > Display.screenWidth - Display.cornerImage.getWidth()) && (pointerX < Display.screenWidth) && (pointerY > Display.screenHeight - Display.cornerImage.getHeight()) && (pointerY < Display.screenHeight))
      GameManager.state = GameManager.stateMainMenu;
    // The middle band, from a sixth to three quarters of the width and from a quarter to three
    // quarters of the height, acts as a tap on the car shown.
    if ((pointerX > Display.screenWidth / 6) && (pointerX < 3 * Display.screenWidth / 4) && (pointerY > Display.screenHeight / 4) && (pointerY < 3 * Display.screenHeight / 4))
      enterLevel();
  }

  public final void updateScroll()
  {
    if (steerDirection == 1)
    {
      // The strip moves a twentieth of the width per call and stops only on an exact multiple of
      // the width, so the stops are hit when the width divides by 20. Width 240 gives steps of 12
      // and reaches -240 after 20 calls.
      this.carOffsetX -= Display.screenWidth / 20;
      if ((this.carOffsetX == -Display.screenWidth) || (this.carOffsetX == -Display.screenWidth * 2) || (this.carOffsetX == -Display.screenWidth * 3) && (this.levelIndex < 4))
      {
        steerDirection = 0;
        this.levelIndex += 1;
      }
    }
    else if (steerDirection == 2)
    {
      this.carOffsetX += Display.screenWidth / 20;
      // Going back also stops at 0, and each stop lowers levelIndex by one.
      if ((this.carOffsetX == -Display.screenWidth) || (this.carOffsetX == -Display.screenWidth * 2) || ((this.carOffsetX == -Display.screenWidth * 3) || (this.carOffsetX == 0) && (this.levelIndex > 0)))
      {
        steerDirection = 0;
        this.levelIndex -= 1;
      }
    }
  }
}
