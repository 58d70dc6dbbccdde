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
	byte b1, b2;
	try {
	    b1 = in.readByte();
	    b2 = in.readByte();
	} catch (Exception e) {
	    return 0;
	}
	// Arguments are passed swapped so that b1 becomes the low byte. A failed read returns 0.
	return combineBytes(b2, b1);
    }

    /**
     * The first argument is the high byte. For example 0x12 and 0x34 give 0x1234.
     */
    public static final short combineBytes(byte b1, byte b2) {
	short s1 = 0;
	s1 |= b1 & 0xFF;
	s1 <<= 8;

	short s2 = 0;
	s2 |= b2 & 0xFF;

	return (short)(s1 | s2);
    }
}
