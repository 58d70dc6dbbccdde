/*
 * Keeps a table of sines for 0 to 90 degrees and folds any angle into it by quadrant; cos is sin
 * shifted by 90 degrees. toInt and scale convert and multiply values that have 12 fraction bits.
 */
package unnamed;

/**
 * Fixed-point arithmetic with 12 fraction bits (4096 is 1.0); angles are in degrees.
 */
public class Fixed {

    public static final int ONE = 4096;

    // sin of 0 to 90 degrees in steps of 1, times 4096
    public static int[] SINES;

    static {
        SINES = new int[91];
        for (int d = 0; d <= 90; d++) {
            // The cast truncates toward zero.
            SINES[d] = (int) (Math.sin(Math.toRadians(d)) * ONE);
        }
    }

    public static int toAngle(int degrees) {
        return wrap(degrees, 360);
    }

    public static int wrap(int value, int range) {
        value %= range;
        // Java's % keeps the sign of the value, so -30 gives -30, which becomes 330.
        return value < 0 ? value + range : value;
    }

    public static int sin(int degrees) {
        int d = toAngle(degrees);
        if (d <= 90) {
            return SINES[d];
        } else if (d <= 180) {
            return SINES[180 - d];
        } else if (d <= 270) {
            // For example, 200 degrees gives -SINES[20].
            return -SINES[d - 180];
        }
        return -SINES[360 - d];
    }

    public static int cos(int degrees) {
        return sin(degrees + 90);
    }

    public static int toInt(int value) {
        // An arithmetic shift rounds down, so -1 gives -1, not 0.
        return value >> 12;
    }

    public static int scale(int value, int factor) {
        // The long product cannot overflow; for example, scale(8192, 2048) is 2.0 times 0.5,
        // giving 4096.
        return (int) (((long) value * factor) >> 12);
    }
}
