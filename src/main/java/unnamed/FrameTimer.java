package unnamed;

/**
 * The engine's clock: tick() once a frame measures the time since the previous tick.
 */
public class FrameTimer {

    public long lastTick = System.currentTimeMillis();
    public long delta;

    public void tick() {
        long now = System.currentTimeMillis();
        delta = now - lastTick;
        lastTick = now;
    }

    public long getDelta() {
        return delta;
    }

    public void reset() {
        lastTick = System.currentTimeMillis();
        delta = 0;
    }
}
