package unnamed;

/**
 * The engine's clock: tick() once a frame measures the time since the previous tick.
 */
public class FrameTimer {

    public long lastTick = System.currentTimeMillis();
    public long delta;
    public long sinceReset;

    // Milliseconds from a reset to a progress of 1
    public static final int PROGRESS_TIME = 1000;

    public void tick() {
        long now = System.currentTimeMillis();
        // delta is wall-clock time, so a long gap between ticks shows up as one large delta.
        delta = now - lastTick;
        sinceReset += delta;
        lastTick = now;
    }

    public long getDelta() {
        return delta;
    }

    public int getTicks() {
        return (int) delta;
    }

    /**
     * Milliseconds since the last reset.
     */
    public int getStateTime() {
        // The cast wraps after about 24 days without a reset.
        return (int) sinceReset;
    }

    public void reset() {
        lastTick = System.currentTimeMillis();
        sinceReset = 0;
        delta = 0;
    }

    /**
     * How far the time since the last reset has gone towards PROGRESS_TIME, from 0 to 1.
     */
    public float getProgress() {
        // 250 ms since the reset gives 0.25; from 1000 ms on it stays at 1.
        return Math.min(1f, sinceReset / (float) PROGRESS_TIME);
    }
}
