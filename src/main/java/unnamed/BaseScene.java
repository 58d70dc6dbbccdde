/*
 * Base class for scenes. Each hook method is an empty default that a subclass may override, and
 * each scene builds its own GameConfig. All scenes share one static listener and one static data
 * object. A lazily allocated list of ActionRecords is sized from config.maxRecords, filled by
 * addEntry or setEntryAt, and dropped by clearEntries.
 */
package unnamed;

public abstract class BaseScene {

    public GameConfig config;

    public int cursor = 0;
    public int selectedIndex = -1;

    public boolean visible = true;
    public int scrollOffset = 0;

    private ActionRecord[] entries;
    public int entryCount;

    public static GameListener listener;
    public static Object sharedData;

    public BaseScene() {
        this.config = new GameConfig();
    }


    public void destroy() {}

    public void onPress(int code, int index) {}
    public void onRelease(int code, int index) {}

    public void onShow() {}

    public void onFocusChanged(boolean focused) {}

    public void onVisibilityChanged(boolean visible) {}

    public void onEnter() {}

    public void onExit() {}


    /**
     * Events are dropped while no listener is set, and the one static listener serves every scene.
     */
    public void forwardEvent(int eventType, boolean data) {
        if (listener != null) {
            listener.onEvent(eventType, data);
        }
    }

    public Object getSharedData() {
        return sharedData;
    }


    /**
     * Appends at entryCount without growing the array, so entryCount must stay below
     * config.maxRecords.
     */
    public void addEntry(int x, int y, int width, int height, int code) {
        if (entries == null) {
            entryCount = 0;
            entries = new ActionRecord[config.maxRecords];
        }
        entries[entryCount] = new ActionRecord(x, y, width, height, code);
        entryCount++;
    }

    // The call that allocates the list always writes slot 0
    public void setEntryAt(int index, int x, int y, int width, int height, int code) {
        if (entries == null) {
            index = 0;
            entries = new ActionRecord[config.maxRecords];
        }
        // entryCount is left unchanged, so getEntry returns null for a slot written here at or
        // beyond entryCount.
        entries[index] = new ActionRecord(x, y, width, height, code);
    }

    public void clearEntries() {
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null) {
                    entries[i].payload = null;
                    entries[i] = null;
                }
            }
            // A later add reallocates the array at whatever maxRecords holds then.
            entries = null;
        }
        entryCount = 0;
    }

    public ActionRecord getEntry(int index) {
        if (index < entryCount) {
            return entries[index];
        }
        return null;
    }

    public int getEntryCount() {
        return entryCount;
    }
}
