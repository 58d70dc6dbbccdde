package unnamed;

/**
 * Two item lists with their counts and the values kept beside them; dataSize is its saved size
 * in bytes.
 */
public class LevelData {

    public int primaryCount;
    public int secondaryCount;
    public PrimaryItem[] primaryItems;
    public SecondaryItem[] secondaryItems;
    public int[] secondaryStates;
    public int progress;
    public int cursorX;
    public int cursorY;
    public int targetX;
    public int targetY;
    public int direction;
    public int elapsed;
    public int phase;
    public int bonus;
    public int dataSize;

    public static class PrimaryItem {
        public int type;
        public int posX;
        public int posY;
        public int width;
        public int height;
        public int state;
    }

    public static class SecondaryItem {
        public int type;
        public int posX;
        public int posY;
        public int speedX;
        public int speedY;
        public int minX;
        public int maxX;
        public int state;
    }

    public void allocate(int primary, int secondary) {
        primaryCount = primary;
        secondaryCount = secondary;
        primaryItems = new PrimaryItem[primary];
        for (int i = 0; i < primary; i++) {
            primaryItems[i] = new PrimaryItem();
        }
        secondaryItems = new SecondaryItem[secondary];
        for (int i = 0; i < secondary; i++) {
            secondaryItems[i] = new SecondaryItem();
        }
        secondaryStates = new int[secondary];
        dataSize = 8 + primary * 24 + secondary * 36 + 9 * 4;
    }

    public void copyFrom(LevelData other) {
        allocate(other.primaryCount, other.secondaryCount);
        for (int i = 0; i < primaryCount; i++) {
            PrimaryItem from = other.primaryItems[i];
            PrimaryItem to = primaryItems[i];
            to.type = from.type;
            to.posX = from.posX;
            to.posY = from.posY;
            to.width = from.width;
            to.height = from.height;
            to.state = from.state;
        }
        for (int i = 0; i < secondaryCount; i++) {
            SecondaryItem from = other.secondaryItems[i];
            SecondaryItem to = secondaryItems[i];
            to.type = from.type;
            to.posX = from.posX;
            to.posY = from.posY;
            to.speedX = from.speedX;
            to.speedY = from.speedY;
            to.minX = from.minX;
            to.maxX = from.maxX;
            to.state = from.state;
            secondaryStates[i] = other.secondaryStates[i];
        }
        progress = other.progress;
        cursorX = other.cursorX;
        cursorY = other.cursorY;
        targetX = other.targetX;
        targetY = other.targetY;
        direction = other.direction;
        elapsed = other.elapsed;
        phase = other.phase;
        bonus = other.bonus;
    }

    public void copyTo(LevelData other) {
        other.copyFrom(this);
    }
}
