package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * STAND-IN for MicroEmulator's Sprite, whose pixel-level collidesWith finds a frame's cell with
 * the sheet's row count where its column count belongs: on a sheet with more columns than rows, or
 * fewer, it compares the wrong pixels or throws, and the game's collisions never meet. This one,
 * found before it on the class path, has only what the game calls: frames cut row by row from a
 * sheet, a frame sequence, painting, and collisions of the opaque pixels.
 */
public class Sprite extends Layer {
   private Image image;
   private int columns;
   private int frameCount;
   private int[] sequence;
   private int frame;

   public Sprite(Image image, int frameWidth, int frameHeight) {
      super(0, 0, frameWidth, frameHeight, true);
      if (image.getWidth() % frameWidth != 0 || image.getHeight() % frameHeight != 0) {
         throw new IllegalArgumentException("the sheet is not whole frames");
      }
      this.image = image;
      this.columns = image.getWidth() / frameWidth;
      this.frameCount = this.columns * (image.getHeight() / frameHeight);
   }

   public void setFrameSequence(int[] sequence) {
      // An empty sequence is kept here; MIDP throws IllegalArgumentException for one.
      this.sequence = sequence;
      this.frame = 0;
   }

   public final int getFrame() {
      return this.frame;
   }

   public void setFrame(int index) {
      // Any index is taken here; MIDP throws IndexOutOfBoundsException outside the frame sequence.
      this.frame = index;
   }

   public void nextFrame() {
      this.frame = (this.frame + 1) % (this.sequence == null ? this.frameCount : this.sequence.length);
   }

   public final void paint(Graphics g) {
      if (this.isVisible()) {
         int cell = this.cell();
         g.drawRegion(this.image, cell % this.columns * this.getWidth(), cell / this.columns * this.getHeight(), this.getWidth(), this.getHeight(), 0, this.getX(), this.getY(), Graphics.TOP | Graphics.LEFT);
      }
   }

   /**
    * Invisible sprites never collide. Otherwise the frames' rectangles must overlap and, at pixel
    * level, some pixel of the overlap must be opaque in both.
    */
   public final boolean collidesWith(Sprite other, boolean pixelLevel) {
      if (!this.isVisible() || !other.isVisible()) {
         return false;
      }
      int left = Math.max(this.getX(), other.getX());
      int top = Math.max(this.getY(), other.getY());
      int width = Math.min(this.getX() + this.getWidth(), other.getX() + other.getWidth()) - left;
      int height = Math.min(this.getY() + this.getHeight(), other.getY() + other.getHeight()) - top;
      if (width <= 0 || height <= 0) {
         return false;
      }
      if (!pixelLevel) {
         return true;
      }
      int[] mine = this.pixels(left, top, width, height);
      int[] theirs = other.pixels(left, top, width, height);
      for (int index = 0; index < mine.length; ++index) {
         if ((mine[index] >>> 24) != 0 && (theirs[index] >>> 24) != 0) {
            return true;
         }
      }
      return false;
   }

   private int cell() {
      return this.sequence == null ? this.frame : this.sequence[this.frame];
   }

   /** The current frame's pixels under a rectangle of the screen that lies inside the frame. */
   private int[] pixels(int left, int top, int width, int height) {
      int cell = this.cell();
      int[] pixels = new int[width * height];
      this.image.getRGB(pixels, 0, width, cell % this.columns * this.getWidth() + left - this.getX(), cell / this.columns * this.getHeight() + top - this.getY(), width, height);
      return pixels;
   }
}
