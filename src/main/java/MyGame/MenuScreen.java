/*
 * Draws and drives an in-game menu of three actions (restart, exit, more fun) over the title
 * image, with an arrow and a labelled button that slide in from the right after each selection
 * change. loadImages must run before reset, paint or pointerPressed, because all three read the
 * first item and arrow images. Keys and taps change selectedIndex and cursorX, update slides the
 * cursor once per tick, and activateSelected turns the selection into a call on the GameEngine or
 * the midlet.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Assets;

public final class MenuScreen
{
  private midMain main;
  private GameEngine game;
  private int selectedIndex = 0;
  /**
   * Only two rows are drawn in the column; selectedIndex can also reach itemCount (2), which
   * stands for the third action, MORE FUN.
   */
  private int itemCount = 2;
  private int cursorX;
  private static String[] labels = { "RESTART", "EXIT", "MORE FUN" };
  public Image[] itemImages = new Image[3];
  public Image[] arrowImages = new Image[3];
  public Image cursorImage;

  public MenuScreen(GameEngine gameRef)
  {
    this.game = gameRef;
    this.main = this.game.app;
  }

  /**
   * Sized like the level picker: items a quarter of the smaller side, arrows half of it, and the
   * fade drawn over the items that are not selected.
   */
  public final void loadImages()
  {
    int size = Display.screenHeight > Display.screenWidth ? Display.screenWidth : Display.screenHeight;
    try
    {
      // An IOException is printed and ends the loop, so every image after the failing one stays
      // null.
      for (int index = 0; index < this.itemImages.length; index++)
      {
        this.itemImages[index] = Display.scaleImage(Image.createImage("/page3/menu/item" + index + ".png"), size / 4, size / 4);
        this.arrowImages[index] = Display.scaleImage(Image.createImage("/page3/menu/arrow" + index + ".png"), size / 2, size / 2);
      }
      this.cursorImage = Display.scaleImage(Image.createImage("/reusable/fade.png"), size / 4, size / 4);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public final void releaseImages()
  {
    for (int index = 0; index < this.itemImages.length; index++)
      this.itemImages[index] = this.arrowImages[index] = null;
    this.cursorImage = null;
  }

  public final void update()
  {
    scrollCursor();
  }

  public final void reset()
  {
    this.selectedIndex = 0;
    // Starts the cursor half an arrow width past the right edge, so the slide-in begins off
    // screen.
    this.cursorX = (Display.screenWidth + this.arrowImages[0].getWidth() / 2);
  }

  protected final void paint(Graphics graphics)
  {
    graphics.drawImage(Display.titleImage, Display.screenWidth / 2, Display.screenHeight / 2, 3);
    graphics.setColor(16777215);
    // This is half the column height, which centres the items vertically. With itemCount 2 and
    // items 60 px high, the first item is drawn at screenHeight/2 - 60 and the second at
    // screenHeight/2.
    int totalHeight = this.itemCount / 2 * this.itemImages[0].getHeight();
    if (this.itemCount % 2 != 0)
      totalHeight += this.itemImages[0].getHeight() / 2;
    int itemStartY = Display.screenHeight / 2 - totalHeight;
    for (int itemIndex = 0; itemIndex < this.itemCount; itemIndex++)
    {
      // Item images are offset by one, so row 0 shows itemImages[1]; the fade image is laid over
      // every row that is not selected.
      graphics.drawImage(this.itemImages[(itemIndex + 1)], 0, itemStartY, 20);
      if (this.selectedIndex != itemIndex)
        graphics.drawImage(this.cursorImage, 0, itemStartY, 20);
      itemStartY += this.itemImages[0].getHeight();
    }
    // The arrow index is selectedIndex+1, matching the item offset; no arrow is drawn while the
    // third action is selected.
    if (this.selectedIndex != this.itemCount)
      graphics.drawImage(this.arrowImages[(this.selectedIndex + 1)], this.cursorX, 2 * Display.menuOffsetY + Display.buttonImage.getHeight(), 17);
    graphics.drawImage(Display.buttonImage, this.cursorX, 2 * Display.menuOffsetY, 17);
    graphics.setColor(255, 255, 255);
    graphics.setFont(Display.font);
    graphics.drawString(labels[this.selectedIndex], this.cursorX - Display.font.stringWidth(labels[this.selectedIndex]) / 2, 2 * Display.menuOffsetY + Display.buttonImage.getHeight() / 2 - Display.font.getHeight() / 2, 20);
    // With the third action selected, the overlay moves from the top right of the column to the
    // vertical centre (anchor LEFT|VCENTER). The default overlay is used when Assets has none.
    if (Assets.overlayImage != null)
      if (this.selectedIndex != this.itemCount)
        graphics.drawImage(Assets.overlayImage, this.itemImages[0].getWidth(), 0, 20);
      else
        graphics.drawImage(Assets.overlayImage, this.itemImages[0].getWidth(), Display.screenHeight / 2, 6);
    else if (this.selectedIndex != this.itemCount)
      graphics.drawImage(Display.defaultOverlayImage, this.itemImages[0].getWidth(), 0, 20);
    else
      graphics.drawImage(Display.defaultOverlayImage, this.itemImages[0].getWidth(), Display.screenHeight / 2, 6);
  }

  public final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
      // -1 steps back and wraps from 0 to itemCount; -2 steps forward and wraps from itemCount to
      // 0, so selectedIndex cycles through 0, 1 and 2.
      case -1:
        moveSelection(0, this.itemCount, -1);
        break;
      case -2:
        moveSelection(this.itemCount, 0, 1);
        break;
      case -5:
        activateSelected();
        break;
      default:
        break;
    }
  }

  private void activateSelected()
  {
    if (this.selectedIndex == 0)
    {
      this.game.start();
    }
    else if (this.selectedIndex == 1)
    {
      this.main.Display(0, 0);
    }
    else if (selectedIndex == 2){
      this.main.Advertisement();
    }
  }

  protected final void pointerPressed(int pointerX, int pointerY)
  {
    int totalHeight = this.itemCount / 2 * this.itemImages[0].getHeight();
    if (this.itemCount % 2 != 0)
      totalHeight += this.itemImages[0].getHeight() / 2;
    int itemStartY = Display.screenHeight / 2 - totalHeight;
    for (int itemIndex = 0; itemIndex < this.itemCount; itemIndex++)
    {
      // A tap inside the item column selects the row under it and restarts the cursor slide.
      if ((pointerX < this.itemImages[0].getWidth()) && (itemStartY < pointerY) && (itemStartY + this.itemImages[0].getHeight() > pointerY))
      {
        this.selectedIndex = itemIndex;
        this.cursorX = (Display.screenWidth + this.arrowImages[0].getWidth() / 2);
      }
      itemStartY += this.itemImages[0].getHeight();
    }
    // The activation box is one arrow wide around cursorX and one arrow high around the screen's
    // vertical centre. Any other tap right of the column, within the overlay's height, opens the
    // advertisement.
    if ((pointerX > this.cursorX - this.arrowImages[0].getWidth() / 2) && (pointerX < this.cursorX + this.arrowImages[0].getWidth() / 2) && (pointerY > (Display.screenHeight - this.arrowImages[0].getHeight()) / 2) && (pointerY < (Display.screenHeight + this.arrowImages[0].getHeight()) / 2))
    {
      activateSelected();
    }
    else if (Assets.overlayImage != null)
    {
      if ((pointerX > this.itemImages[0].getWidth()) && (pointerY < Assets.overlayImage.getHeight()))
        this.main.Advertisement();
    }
    else if ((pointerX > this.itemImages[0].getWidth()) && (pointerY < Display.defaultOverlayImage.getHeight()))
      this.main.Advertisement();
  }

  // Wraps to max when the selection is at min, otherwise moves by step
  private void moveSelection(int min, int max, int step)
  {
    if (this.selectedIndex == min)
      this.selectedIndex = max;
    else
      this.selectedIndex += step;
    this.cursorX = (Display.screenWidth + this.arrowImages[0].getWidth() / 2);
  }

  public final void scrollCursor()
  {
    // The cursor stops at the middle of the area right of the column and moves 2% of the screen
    // width per call. With width 240, item width 60 and arrow width 120, cursorX starts at 300,
    // drops by 4 each tick and stops at 148, the first value not above 150.
    if (this.cursorX > this.itemImages[0].getWidth() + (Display.screenWidth - this.itemImages[0].getWidth()) / 2)
      this.cursorX -= (int)(Display.screenWidth * 0.02);
  }
}
