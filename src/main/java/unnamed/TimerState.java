package unnamed;

/**
 * A list of timed entries with its cursor; dataSize is its saved size in bytes.
 */
public class TimerState {

    public int capacity;
    public int count;
    public int current;
    public int elapsed;
    public Entry[] entries;
    public int dataSize;

    public static class Entry {
        public int x;
        public int y;
        public int type;
        public int value;
        public int startX;
        public int startY;
        public int time;
        public int endX;
        public int endY;
    }

    public void reset() {
        count = 0;
        current = 0;
        elapsed = 0;
        dataSize = 16 + (entries == null ? 0 : entries.length * 36);
    }

    public void clear() {
        entries = null;
        capacity = 0;
    }

    public void allocate(int capacity) {
        this.capacity = capacity;
        entries = new Entry[capacity];
        for (int i = 0; i < capacity; i++) {
            entries[i] = new Entry();
        }
        reset();
    }

    public void copyFrom(TimerState other) {
        allocate(other.capacity);
        count = other.count;
        current = other.current;
        elapsed = other.elapsed;
        for (int i = 0; i < capacity; i++) {
            Entry from = other.entries[i];
            Entry to = entries[i];
            to.x = from.x;
            to.y = from.y;
            to.type = from.type;
            to.value = from.value;
            to.startX = from.startX;
            to.startY = from.startY;
            to.time = from.time;
            to.endX = from.endX;
            to.endY = from.endY;
        }
    }

    public void copyTo(TimerState other) {
        other.copyFrom(this);
    }
}
