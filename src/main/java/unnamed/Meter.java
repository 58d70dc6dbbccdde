package unnamed;

/**
 * A meter that runs between 0 and 32768 (fixed point, 4096 a unit), started at the middle.
 */
public class Meter {

    public int value;
    public boolean running;

    public void reset() {
        // The middle of the range, which is 4 units.
        value = 16384;
        running = false;
    }

    public void start() {
        running = true;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Out-of-range values are clamped, so 40000 becomes 32768 and -5 becomes 0.
        this.value = Math.max(0, Math.min(32768, value));
    }
}
