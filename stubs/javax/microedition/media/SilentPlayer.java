/*
 * Keeps the Player state machine and prints each start and stop. A start with any loop count other
 * than -1 returns straight to PREFETCHED.
 */
package javax.microedition.media;

/**
 * STAND-IN player for the stand-in Manager: it plays nothing, but moves through the player states
 * as a phone's would. A sound that loops for ever stays started until stopped; any other finishes
 * at once, silent, and is ready again.
 */
public final class SilentPlayer implements Player {
   private String type;
   private int length;
   private int state = UNREALIZED;
   private int loopCount = 1;

   SilentPlayer(String type, int length) {
      this.type = type;
      this.length = length;
   }

   public void realize() {
      if (this.state == CLOSED) {
         throw new IllegalStateException("closed");
      }
      if (this.state == UNREALIZED) {
         this.state = REALIZED;
      }
   }

   public void prefetch() {
      this.realize();
      if (this.state == REALIZED) {
         this.state = PREFETCHED;
      }
   }

   public void start() {
      this.prefetch();
      if (this.state != STARTED) {
         System.out.println("sound stand-in: start " + this.type + " of " + this.length + " bytes, loop count " + this.loopCount);
         this.state = this.loopCount == -1 ? STARTED : PREFETCHED;
      }
   }

   public void stop() {
      if (this.state == STARTED) {
         System.out.println("sound stand-in: stop " + this.type + " of " + this.length + " bytes");
         this.state = PREFETCHED;
      }
   }

   public void setLoopCount(int count) {
      this.loopCount = count;
   }

   public int getState() {
      return this.state;
   }

   public String getContentType() {
      return this.type;
   }

   public void deallocate() {
      this.stop();
      if (this.state == PREFETCHED) {
         this.state = REALIZED;
      }
   }

   public void close() {
      this.state = CLOSED;
   }

   public long setMediaTime(long now) {
      return 0;
   }

   public long getMediaTime() {
      return 0;
   }

   public long getDuration() {
      return TIME_UNKNOWN;
   }

   /**
    * Listeners are discarded, so no PlayerListener is ever sent events such as END_OF_MEDIA,
    * unlike a real Player.
    */
   public void addPlayerListener(PlayerListener listener) {
   }

   public void removePlayerListener(PlayerListener listener) {
   }

   public Control[] getControls() {
      return new Control[0];
   }

   public Control getControl(String controlType) {
      return null;
   }
}
