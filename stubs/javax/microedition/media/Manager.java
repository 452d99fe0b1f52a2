package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * STAND-IN for the phone's media manager. MicroEmulator's own gives no player for "audio/mid" and
 * "audio/wav" and needs a sound card, so this one, found before it on the class path, reads the
 * sound and hands out a SilentPlayer that keeps the player's state and prints what starts and
 * stops.
 */
public final class Manager {
   /**
    * Any type works; MIDP rejects unsupported ones.
    */
   public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
      if (stream == null) {
         throw new IllegalArgumentException("no sound data");
      }
      int length = 0;
      while (stream.read() != -1) {
         ++length;
      }
      return new SilentPlayer(type, length);
   }
}
