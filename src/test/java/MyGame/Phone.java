package MyGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs midMain in MicroEmulator without a display, on a 320 by 240 screen with RMS in memory. The
 * test makes the ticks itself: start() stops the MIDlet's own loop by pausing it, and tick() calls
 * what the loop calls. Keys and taps go through the emulator's display to the current canvas.
 */
final class Phone {
   static final int WIDTH = 320;
   static final int HEIGHT = 240;
   static midMain midlet;

   static midMain start() throws Exception {
      // The first start launches the emulator headless; later ones restart the MIDlet inside it.
      if (MIDletBridge.getMicroEmulator() == null) {
         Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "" + WIDTH, "" + HEIGHT, "MyGame.midMain"});
      } else {
         ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
      }
      midlet = (midMain) MIDletBridge.getCurrentMIDlet();
      Thread loop = midlet.loop;
      // Pausing clears midlet.loop so the MIDlet's own thread ends; join waits, so none of its
      // ticks race the test's.
      MIDletBridge.getMIDletAccess(midlet).pauseApp();
      loop.join();
      // One tick makes the start's pending screen change, which shows level select.
      tick(1);
      return midlet;
   }

   /** From level select into play on the vehicle page's level, past the help and the "go". */
   static GameScreen play(int level) {
      // Select opens the vehicle page; each tap and 20 ticks scrolls one car, and so one level.
      key(-5);
      tick(1);
      for (int step = 0; step < level; ++step) {
         tap(WIDTH - 5, 143);
         tick(20);
      }
      // Select starts play; -4 and 61 ticks then pass the help and the "go".
      key(-5);
      tick(1);
      key(-4);
      tick(61);
      return midlet.engine.screen;
   }

   /** Sends the enemies a hundred screens up, so that a long run of ticks meets none. */
   static void clearRoad(GameScreen screen) {
      ((CharacterSprites[]) field(screen, "ghosts"))[0].delay = -100 * HEIGHT;
      ((Spider[]) field(screen, "spiders"))[0].delay = -100 * HEIGHT;
      ((Boss[]) field(screen, "bosses"))[0].delay = -100 * HEIGHT;
   }

   static DisplayAccess access() {
      return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
   }

   static Displayable current() {
      return access().getCurrent();
   }

   static void tick(int count) {
      for (int index = 0; index < count; ++index) {
         midlet.tick();
         // Each tick is followed by a flush, so the events it queued are handled before the next
         // tick.
         flush();
      }
   }

   static void press(int keyCode) {
      access().keyPressed(keyCode);
      flush();
   }

   static void release(int keyCode) {
      access().keyReleased(keyCode);
      flush();
   }

   static void key(int keyCode) {
      press(keyCode);
      release(keyCode);
   }

   static void tap(int x, int y) {
      // Press and release come in the same tick, unlike hold.
      access().pointerPressed(x, y);
      access().pointerReleased(x, y);
      flush();
   }

   /** A key held over a tick, as on a phone. */
   static void hold(int keyCode) {
      press(keyCode);
      tick(1);
      release(keyCode);
   }

   /** A tap held over a tick, as on a phone. */
   static void hold(int x, int y) {
      access().pointerPressed(x, y);
      flush();
      tick(1);
      access().pointerReleased(x, y);
      flush();
   }

   /** Waits until the emulator's event thread has handled every event queued so far. */
   static void flush() {
      CountDownLatch done = new CountDownLatch(1);
      // callSerially runs after the events queued before it, so the count-down marks the queue as
      // handled.
      access().getDisplay().callSerially(done::countDown);
      try {
         done.await();
      } catch (InterruptedException e) {
         throw new IllegalStateException(e);
      }
   }

   /** What the action prints, such as the lines of the ad and sound stand-ins. */
   static String printed(Runnable action) {
      PrintStream console = System.out;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Autoflush is on, so each println reaches bytes.
      System.setOut(new PrintStream(bytes, true));
      try {
         action.run();
      } finally {
         System.setOut(console);
      }
      return bytes.toString();
   }

   /**
    * Sets a private int field, such as finishLineY.
    */
   static void set(Object owner, String name, int value) throws ReflectiveOperationException {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      field.setInt(owner, value);
   }

   /** A private field of the game, for a test that must put a sprite in a known place. */
   static Object field(Object owner, String name) {
      try {
         // getDeclaredField finds only fields declared on the owner's own class, not inherited
         // ones.
         Field field = owner.getClass().getDeclaredField(name);
         field.setAccessible(true);
         return field.get(owner);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
