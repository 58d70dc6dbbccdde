package unnamed;

import java.io.DataInputStream;

public class StreamReader {

    /**
     * Returns 0 if the read fails, so a failure cannot be told apart from a real zero byte.
     */
    public byte readSignedByte(DataInputStream in) {
	byte b = 0;
	try {
	    b = in.readByte();
	} catch (Exception e) { }
	return b;
    }

    // Reads two bytes, the first one being the low byte.
    public short readShort(DataInputStream in) { 
	byte low, high;
	try {
	    low = in.readByte();
	    high = in.readByte();
	} catch (Exception e) {
	    return 0;
	}
	// The high byte is passed first. A failed read returns 0.
	return combineBytes(high, low);
    }

    /**
     * The first argument is the high byte. For example 0x12 and 0x34 give 0x1234.
     */
    public static final short combineBytes(byte high, byte low) {
	short s1 = 0;
	s1 |= high & 0xFF;
	s1 <<= 8;

	short s2 = 0;
	s2 |= low & 0xFF;

	return (short)(s1 | s2);
    }
}
