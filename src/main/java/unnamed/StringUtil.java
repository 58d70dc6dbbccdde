package unnamed;

public class StringUtil {

    /**
     * Length of a byte string that may end early at a zero byte.
     */
    public static int textLength(byte[] text) {
        int length = 0;
        // Counting stops at the first zero byte or at the array's end, so text with no zero counts
        // whole.
        while (length < text.length && text[length] != 0) {
            length++;
        }
        return length;
    }
}
