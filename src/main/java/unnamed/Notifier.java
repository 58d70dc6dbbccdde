package unnamed;

/**
 * Time that runs while enabled, advanced by the frames that show it.
 */
public class Notifier {

    public boolean enabled = true;
    public long time;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void tick(long elapsed) {
        if (enabled) {
            // While disabled, elapsed time is dropped, not kept for later.
            time += elapsed;
        }
    }
}
