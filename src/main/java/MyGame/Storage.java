package MyGame;

import javax.microedition.rms.RecordStore;

/**
 * String values by key over RMS: each key is a record store whose first record holds the value.
 * An absent key reads as the literal "", which the callers compare with ==.
 */
public final class Storage {
   public static String get(String key) {
      try {
         RecordStore store = RecordStore.openRecordStore(key, false);
         // Decodes with the platform's default charset, as put encodes.
         String value = new String(store.getRecord(1));
         store.closeRecordStore();
         return value;
      } catch (Exception e) {
         // Any failure, not only a missing store, reads as the empty value.
         return "";
      }
   }

   public static void put(String key, String value) {
      try {
         RecordStore store = RecordStore.openRecordStore(key, true);
         byte[] data = value.getBytes();
         // A new store is empty. Its first record gets id 1, the id get reads.
         if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
         } else {
            store.setRecord(1, data, 0, data.length);
         }
         store.closeRecordStore();
      } catch (Exception e) {
         // A failed write is printed only; the caller is not told.
         e.printStackTrace();
      }
   }
}
