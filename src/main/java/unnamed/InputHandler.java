package unnamed;

/**
 * The engine's input queue: key and tap presses and releases wait here for the next frame, which
 * hands them to the scene. It also keeps the pointer's position and the last key code pressed; a
 * release reaches the scene only while its code is the last pressed, so a screen that clears it
 * when it opens is not also given the release of the key that opened it. Disabling it (a scene
 * does on a screen change) drops the rest of the input queued for that frame; the next frame takes
 * input again.
 */
public class InputHandler {

    // Three ints an event: 1 for a press or 0 for a release, the code, the index.
    public int[] events = new int[96];
    /**
     * Counts ints, three to an event, so 96 holds 32 events. Further posts are dropped.
     */
    public int count;
    public boolean enabled = true;

    // The pointer as the screen reports it
    public int pointerX;
    public int pointerY;
    public boolean pointerDown;
    public int lastKey = -1;
    // Where the pointer went down, when, and whether it has come up since: a tap or a swipe
    public int pressX;
    public int pressY;
    public long pressTime;
    public boolean gesture;

    public synchronized void post(int press, int code, int index) {
        // Code 0 is never queued.
        if (code != 0 && count < events.length) {
            events[count++] = press;
            events[count++] = code;
            events[count++] = index;
        }
    }

    public synchronized void reset() {
        count = 0;
        pointerDown = false;
        lastKey = -1;
        gesture = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void dispatch(BaseScene scene) {
        int[] queued;
        synchronized (this) {
            // Copied under the lock, so events posted during dispatch wait for the next frame.
            queued = new int[count];
            System.arraycopy(events, 0, queued, 0, count);
            count = 0;
        }
        // Enabled before the loop so a disable left from earlier does not drop this frame. Once a
        // scene disables, the loop stops.
        enabled = true;
        for (int i = 0; i < queued.length && enabled; i += 3) {
            if (queued[i] == 1) {
                lastKey = queued[i + 1];
                scene.onPress(queued[i + 1], queued[i + 2]);
            } else if (lastKey == queued[i + 1]) {
                scene.onRelease(queued[i + 1], queued[i + 2]);
            }
        }
        enabled = true;
    }
}
