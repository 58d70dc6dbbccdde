package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

import Default.CricketMidlet;

/**
 * The engine's display and storage services for the scenes. Saved records are kept in the MIDP
 * record store, one store a record index; they are read and written through the static buffers
 * below (big-endian ints, strings as a two-byte length and one byte a character).
 */
public class GameDisplay extends GameFlags {

    public static byte[] readBuffer;
    public static int readOffset;
    public static byte[] writeBuffer;
    public static int writeOffset;

    public void repaintScreen() {
        repaint();
    }

    /**
     * Asks the device to open a URL; true when the MIDlet must exit first.
     */
    public boolean platformRequest(String url) throws ConnectionNotFoundException {
        return CricketMidlet.getInstance().platformRequest(url);
    }

    /**
     * Returns the stored bytes of a record, or null when it was never saved.
     */
    public byte[] loadRecord(int index) {
        // Each record index has its own store, "record" + index. Opening creates the store when it
        // is missing, so a read can leave an empty store behind.
        try {
            RecordStore store = RecordStore.openRecordStore("record" + index, true);
            // Only record id 1 is used; the first addRecord in a new store gets that id.
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveRecord(int index, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore("record" + index, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: the bytes 00 00 01 02 read as 258.
            value = (value << 8) | (readBuffer[readOffset++] & 0xff);
        }
        return value;
    }

    public static byte readByte() {
        return readBuffer[readOffset++];
    }

    public static boolean readBoolean() {
        return readBuffer[readOffset++] != 0;
    }

    /**
     * A length past the end of the buffer (a record this game did not write) reads what is left.
     */
    public static String readString() {
        // Two-byte big-endian length, so 0 to 65535 bytes.
        int length = ((readBuffer[readOffset] & 0xff) << 8) | (readBuffer[readOffset + 1] & 0xff);
        readOffset += 2;
        length = Math.min(length, readBuffer.length - readOffset);
        // Bytes go through the platform default encoding, the same encoding writeString's getBytes
        // uses.
        String s = new String(readBuffer, readOffset, length);
        readOffset += length;
        return s;
    }

    public static void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            // writeBuffer must have room left; writing past its end throws.
            writeBuffer[writeOffset++] = (byte) (value >> shift);
        }
    }

    public static void writeByte(byte value) {
        writeBuffer[writeOffset++] = value;
    }

    public static void writeBoolean(boolean value) {
        writeBuffer[writeOffset++] = (byte) (value ? 1 : 0);
    }

    public static void writeString(String s) {
        byte[] bytes = s.getBytes();
        // The length counts bytes, not characters, and only its low 16 bits are kept, so a string
        // must stay under 65536 bytes.
        writeBuffer[writeOffset++] = (byte) (bytes.length >> 8);
        writeBuffer[writeOffset++] = (byte) bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            writeBuffer[writeOffset++] = bytes[i];
        }
    }
}
