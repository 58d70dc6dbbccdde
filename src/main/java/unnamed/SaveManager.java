package unnamed;

/**
 * Persists the header-tagged records: record 0 holds settings, record 1 holds preferences and
 * unlock flags, and record 2 holds per-mode session slots. dataSize is rebuilt as a running byte
 * count wherever fields are read or written.
 */
public class SaveManager {
    public Game2 game;
    public static SaveManager instance;

    public String header;
    public boolean needsReset;

    public int highScore;
    public int bestTime;
    public boolean musicOn;
    public SlotState session;
    public byte difficulty;
    public boolean vibrate;

    public int dataSize;
    public int headerSize;

    /**
     * Unlock flags are static, so every SaveManager instance sees the same values. They are only
     * filled from record 1.
     */
    public static boolean classicUnlocked = false;
    public static boolean extraUnlocked = false;

    public static boolean arcadeNormalUnlocked = false;
    public static boolean arcadeHardUnlocked = false;
    public static boolean arcadeEasyUnlocked = false;

    public static boolean sessionSaved = false;

    public SaveManager(Game2 game) {
        this.game = game;
        header = "";
        needsReset = true;
        dataSize = 0;
        // The header is a 2-byte length prefix plus one byte per character. The string has 11
        // characters, so 2 + 11 = 13.
        headerSize = 2 + "ACME STUDIO".length() * 1;
        dataSize += headerSize;
        highScore = -1;
        dataSize += 4;
        bestTime = -1;
        dataSize += 4;
        musicOn = false;
        dataSize += 1;
        session = new SlotState();
        dataSize += session.getDataSize();
    }

    // Mode 0 has one flag; mode 1 has one per difficulty (0, 1, 2)
    public boolean isModeUnlocked(int mode) {
        boolean result = false;
        if (Game2.gameMode == 0) {
            result = classicUnlocked;
        } else if (Game2.gameMode == 1) {
            switch (Game2.difficulty) {
                case 0:
                    result = arcadeEasyUnlocked;
                    break;
                case 1:
                    result = arcadeNormalUnlocked;
                    break;
                case 2:
                    result = arcadeHardUnlocked;
                    break;
            }
        }
        return result;
    }

    /**
     * Lazily creates the single instance bound to Game.getInstance(). It is synchronized so two
     * threads cannot each build one.
     */
    public static synchronized SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager(Game2.getInstance());
        }
        return instance;
    }

    /**
     * Reads record 0. If the record is missing or the header does not match, every field keeps its
     * previous value, and needsReset is cleared only on a match.
     */
    public synchronized void loadPreferences() {
        GameDisplay.readOffset = 0;
        GameDisplay.readBuffer = ((GameDisplay) game).loadRecord(0);
        if (GameDisplay.readBuffer != null) {
            dataSize = 0;
            // The header must be read first. Only a matching string proves the bytes that follow
            // use this layout.
            header = GameDisplay.readString();
            if (header.compareTo("ACME STUDIO") == 0) {
                dataSize += headerSize;
                // Field order here must match the write order in saveSettings: int, int, byte,
                // boolean.
                highScore = GameDisplay.readInt();
                Game2.highScore = highScore;
                dataSize += 4;
                bestTime = GameDisplay.readInt();
                Game2.bestTime = bestTime;
                dataSize += 4;
                difficulty = GameDisplay.readByte();
                // Loaded values are pushed into the game-wide statics, so reading the record also
                // changes live state.
                Game2.difficulty = difficulty;
                dataSize++;
                vibrate = GameDisplay.readBoolean();
                PlayerState.vibrate = vibrate;
                dataSize++;
                needsReset = false;
                dataSize += session.getDataSize();
            }
        }
    }

    /**
     * Writes record 0 in the same field order that loadPreferences reads.
     */
    public synchronized void saveSettings() {
        this.dataSize = 0;
        this.dataSize += this.headerSize;
        this.dataSize += 4;
        this.dataSize++;
        this.dataSize += session.getDataSize();
        if (this.dataSize > 2016) {
            int size = this.dataSize;
        }
        GameDisplay.writeOffset = 0;
        // The layout written below takes 13 + 4 + 4 + 1 + 1 = 23 bytes.
        GameDisplay.writeBuffer = new byte[40];
        GameDisplay.writeString("ACME STUDIO");
        // The current game values are copied into this object first, so its fields mirror what was
        // just stored.
        highScore = Game2.highScore;
        GameDisplay.writeInt(highScore);
        bestTime = Game2.bestTime;
        GameDisplay.writeInt(bestTime);
        difficulty = Game2.difficulty;
        GameDisplay.writeByte(difficulty);
        vibrate = PlayerState.vibrate;
        GameDisplay.writeBoolean(vibrate);
        ((GameDisplay) game).saveRecord(0, GameDisplay.writeBuffer);
    }

    /**
     * Reads record 1. A missing record or a wrong header sets needsReset and resets the session
     * instead of keeping partial data.
     */
    public synchronized void loadProgress() {
        GameDisplay.readOffset = 0;
        GameDisplay.readBuffer = ((GameDisplay) game).loadRecord(1);
        if (GameDisplay.readBuffer != null) {
            dataSize = 0;
            header = GameDisplay.readString();
            if (header.compareTo("ACME STUDIO") == 0) {
                dataSize += headerSize;
                // The read order must match saveProgress exactly: three preference values, then
                // five unlock flags in hard, normal, easy order after classic and extra.
                musicOn = GameDisplay.readBoolean();
                InputState.musicEnabled = musicOn;
                dataSize++;
                difficulty = GameDisplay.readByte();
                Game2.difficulty = difficulty;
                dataSize++;
                vibrate = GameDisplay.readBoolean();
                PlayerState.vibrate = vibrate;
                dataSize++;
                classicUnlocked = GameDisplay.readBoolean();
                dataSize += 1;
                extraUnlocked = GameDisplay.readBoolean();
                dataSize += 1;
                arcadeHardUnlocked = GameDisplay.readBoolean();
                dataSize += 1;
                arcadeNormalUnlocked = GameDisplay.readBoolean();
                dataSize += 1;
                arcadeEasyUnlocked = GameDisplay.readBoolean();
                dataSize += 1;
                needsReset = false;
            } else {
                needsReset = true;
            }
        } else {
            needsReset = true;
        }
        if (needsReset) {
            reset();
        }
    }

    /**
     * Writes record 1, then the current mode's session slot only when a mode is active and
     * sessionSaved is set.
     */
    public synchronized void saveProgress() {
        this.dataSize = 0;
        this.dataSize += this.headerSize;
        // This byte count sizes the write buffer, so it must cover every value written below. Here
        // that is 13 + 12 + 3 + 8 = 36 bytes.
        this.dataSize += 3 * 4;
        this.dataSize += 3;
        this.dataSize += 8;
        if (this.dataSize > 2016) {
            int size = this.dataSize;
        }
        GameDisplay.writeOffset = 0;
        GameDisplay.writeBuffer = new byte[this.dataSize];
        GameDisplay.writeString("ACME STUDIO");
        musicOn = InputState.musicEnabled;
        GameDisplay.writeBoolean(musicOn);
        difficulty = Game2.difficulty;
        GameDisplay.writeByte(difficulty);
        vibrate = PlayerState.vibrate;
        GameDisplay.writeBoolean(vibrate);
        GameDisplay.writeBoolean(classicUnlocked);
        GameDisplay.writeBoolean(extraUnlocked);
        GameDisplay.writeBoolean(arcadeHardUnlocked);
        GameDisplay.writeBoolean(arcadeNormalUnlocked);
        GameDisplay.writeBoolean(arcadeEasyUnlocked);
        ((GameDisplay) game).saveRecord(1, GameDisplay.writeBuffer);
        // Game mode -1 means no mode is active, so no slot is written.
        if (Game2.gameMode != -1 && sessionSaved) {
            session.saveSlot(Game2.gameMode);
        }
    }

    /**
     * Rebuilds dataSize and clears the session. It does not touch the unlock flags or the score
     * fields.
     */
    public void reset() {
        dataSize = 0;
        dataSize += headerSize;
        dataSize += 4;
        session.reset();
        dataSize += session.getDataSize();
    }

    public void applyGameState(LevelData levelData, GameSnapshot snapshot) {
        session.gameState.restoreFrom(levelData, snapshot);
    }

    public void applyGameStateCopy(LevelData levelData, GameSnapshot snapshot) {
        session.gameState.restoreFrom(levelData, snapshot);
    }

    /**
     * Clears the in-memory state, reads the current mode's slot from record 2, then pushes it into
     * the game and the snapshot. The order matters because loadSlot overwrites what reset set.
     */
    public void loadGameState(LevelData levelData, GameSnapshot snapshot) {
        session.gameState.reset();
        session.loadSlot(Game2.gameMode);
        session.gameState.saveTo(levelData, snapshot);
    }

    /**
     * Captures both the game state and the timer into the session. Nothing is written to storage
     * until saveProgress or saveSlot runs.
     */
    public void applyAll(LevelData levelData, GameSnapshot snapshot, TimerState timer) {
        session.gameState.restoreFrom(levelData, snapshot);
        session.timer.copyFrom(timer);
    }

    /**
     * Same as loadGameState, and also copies the stored timer back into timer.
     */
    public void loadFullState(LevelData levelData, GameSnapshot snapshot, TimerState timer) {
        session.gameState.reset();
        session.loadSlot(Game2.gameMode);
        session.gameState.saveTo(levelData, snapshot);
        session.timer.copyTo(timer);
    }

    /**
     * Serializable copy of the in-game state. writeState and readState must keep identical field
     * order and types, since the stream carries no tags.
     */
    public class RecordState {

        public int[] registers;
        public int regA;
        public int regB;
        public int regC;
        public int regD;
        public int regE;
        public int regF;
        public int regG;
        public int regH;
        public int regI;
        public int regJ;
        public int regK;
        public int regL;
        public int regM;
        public int[] slotsFirst;
        public int[] slotsSecond;
        public int counterA;
        public int counterB;
        public int counterC;
        public int counterD;
        public int counterE;
        public int counterF;
        public int counterG;
        public int counterH;
        public int counterI;
        public int counterJ;
        public int counterK;
        public int slotA;
        public int slotB;
        public int slotC;
        public int slotD;
        public int slotE;
        public int slotF;
        public int slotG;
        public int slotH;
        public int slotI;
        public boolean[] flags;
        public byte mode;
        public boolean flagA;
        public boolean flagB;
        public boolean flagC;
        public boolean flagD;
        public boolean flagE;
        public boolean flagF;
        public boolean flagG;
        public boolean flagH;
        public LevelData levelData;
        /**
         * Default level sizes passed to levelData.allocate on reset, width first.
         */
        public int maxDepth = 9;
        public int maxWidth = 11;
        public int dataSize = 0;

        public RecordState() {
            registers = null;
            // Fixed at 16 entries. Every loop below runs over indices 15 down to 0.
            registers = new int[16];
            levelData = null;
            levelData = new LevelData();
            reset();
        }

        public int getDataSize() {
            return dataSize;
        }

        /**
         * Replaces the slot and flag arrays with fresh ones sized from BoardConstants.cellCount,
         * and returns their byte size. Each half-size slot entry costs 4 + 4 bytes and each flag
         * costs 1 byte. For example, cellCount 10 gives 4 + 5*8 + 10 = 54.
         */
        public int initArrays() {
            int sz = 0;
            if (slotsSecond != null) {
                slotsFirst = null;
                slotsSecond = null;
            }
            slotI = 0;
            sz += 4;
            slotsFirst = new int[(BoardConstants.cellCount >> 1)];
            slotsSecond = new int[(BoardConstants.cellCount >> 1)];
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                // -1 marks an empty slot. Slot arrays hold half as many entries as there are
                // cells.
                slotsFirst[i] = -1;
                sz += 4;
                slotsSecond[i] = -1;
                sz += 4;
            }
            if (flags != null) {
                flags = null;
            }
            flags = new boolean[BoardConstants.cellCount];
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                flags[i] = false;
                sz++;
            }
            return sz;
        }

        /**
         * Restores defaults and recomputes dataSize as the byte size of all fields: 4 per int, 1
         * per byte or boolean, plus the level data and arrays.
         */
        public void reset() {
            dataSize = 0;
            levelData.allocate(maxWidth, maxDepth);
            dataSize += levelData.dataSize;
            for (int i = 15; i >= 0; i--) {
                // Each register starts as its own index, so register i holds i.
                registers[i] = i;
                dataSize += 4;
            }
            regA = -1;
            dataSize += 4;
            regB = -1;
            dataSize += 4;
            regC = -1;
            dataSize += 4;
            regD = -1;
            dataSize += 4;
            regE = -1;
            dataSize += 4;
            regF = -1;
            dataSize += 4;
            regG = -1;
            dataSize += 4;
            regH = -1;
            dataSize += 4;
            regI = -1;
            dataSize += 4;
            regJ = -1;
            dataSize += 4;
            regK = -1;
            dataSize += 4;
            regL = -1;
            dataSize += 4;
            regM = -1;
            dataSize += 4;
            counterA = 0;
            dataSize += 4;
            counterB = 0;
            dataSize += 4;
            counterC = 0;
            dataSize += 4;
            counterD = 0;
            dataSize += 4;
            counterE = 0;
            dataSize += 4;
            counterF = 0;
            dataSize += 4;
            counterG = 0;
            dataSize += 4;
            counterH = 0;
            dataSize += 4;
            counterI = 0;
            dataSize += 4;
            // These two counters start at -1 rather than 0, unlike the others.
            counterJ = -1;
            dataSize += 4;
            counterK = -1;
            dataSize += 4;
            slotA = 0;
            dataSize += 4;
            slotB = 0;
            dataSize += 4;
            slotC = 0;
            dataSize += 4;
            slotD = 0;
            dataSize += 4;
            slotE = 0;
            dataSize += 4;
            slotF = 0;
            dataSize += 4;
            slotG = 0;
            dataSize += 4;
            slotH = 0;
            dataSize += 4;
            mode = 0;
            dataSize++;
            flagA = false;
            dataSize++;
            flagB = false;
            dataSize++;
            flagC = false;
            dataSize++;
            flagD = false;
            dataSize++;
            flagE = false;
            dataSize++;
            flagF = false;
            dataSize++;
            flagG = false;
            dataSize++;
            flagH = false;
            dataSize++;
            dataSize += initArrays();
        }

        /**
         * Resets first so that the arrays exist at the current cellCount before they are filled.
         * The snapshot arrays must be at least that long.
         */
        public void restoreFrom(LevelData levelData, GameSnapshot snapshot) {
            reset();
            this.levelData.copyFrom(levelData);
            for (int i = 15; i >= 0; i--) {
                registers[i] = Game2.registers[i];
            }
            regA = Game2.regA;
            regB = Game2.regB;
            regC = Game2.regC;
            regD = Game2.regD;
            regE = Game2.regE;
            regF = Game2.regF;
            regG = Game2.regG;
            regH = Game2.regH;
            regI = Game2.regI;
            regJ = Game2.regJ;
            regK = Game2.regK;
            regL = Game2.regL;
            regM = Game2.regM;
            counterA = snapshot.counterA;
            counterB = snapshot.counterB;
            counterC = snapshot.counterC;
            // counterD through counterG come from Game2, while the other counters come from the
            // snapshot.
            counterD = Game2.counterD;
            counterE = Game2.counterE;
            counterF = Game2.counterF;
            counterG = Game2.counterG;
            counterH = snapshot.counterH;
            counterI = snapshot.counterI;
            counterJ = snapshot.counterJ;
            counterK = snapshot.counterK;
            slotA = snapshot.slotA;
            slotB = snapshot.slotB;
            slotC = snapshot.slotC;
            slotD = snapshot.slotD;
            slotE = snapshot.slotE;
            slotF = snapshot.slotF;
            slotG = snapshot.slotG;
            slotH = snapshot.slotH;
            slotI = snapshot.slotI;
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                slotsFirst[i] = snapshot.slotsFirst[i];
                slotsSecond[i] = snapshot.slotsSecond[i];
            }
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                flags[i] = snapshot.flags[i];
            }
            mode = snapshot.mode;
            flagA = snapshot.flagA;
            flagB = snapshot.flagB;
            flagC = snapshot.flagC;
            flagD = snapshot.flagD;
            flagE = snapshot.flagE;
            flagF = snapshot.flagF;
            flagG = snapshot.flagG;
            flagH = snapshot.flagH;
        }

        /**
         * Reverse of restoreFrom. Registers and counterD through counterG go to Game2, and the
         * rest go into the snapshot.
         */
        public void saveTo(LevelData levelData, GameSnapshot snapshot) {
            this.levelData.copyTo(levelData);
            for (int i = 15; i >= 0; i--) {
                Game2.registers[i] = registers[i];
            }
            Game2.regA = regA;
            Game2.regB = regB;
            Game2.regC = regC;
            Game2.regD = regD;
            Game2.regE = regE;
            Game2.regF = regF;
            Game2.regG = regG;
            Game2.regH = regH;
            Game2.regI = regI;
            Game2.regJ = regJ;
            Game2.regK = regK;
            Game2.regL = regL;
            Game2.regM = regM;
            Game2.counterD = counterD;
            Game2.counterE = counterE;
            Game2.counterF = counterF;
            Game2.counterG = counterG;
            snapshot.counterA = counterA;
            snapshot.counterB = counterB;
            snapshot.counterC = counterC;
            // counterD is written to both Game2 and the snapshot, whereas counterE through
            // counterG go only to Game2.
            snapshot.counterD = counterD;
            snapshot.counterH = counterH;
            snapshot.counterI = counterI;
            snapshot.counterJ = counterJ;
            snapshot.counterK = counterK;
            snapshot.slotA = slotA;
            snapshot.slotB = slotB;
            snapshot.slotC = slotC;
            snapshot.slotD = slotD;
            snapshot.slotE = slotE;
            snapshot.slotF = slotF;
            snapshot.slotG = slotG;
            snapshot.slotH = slotH;
            snapshot.slotI = slotI;
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                snapshot.slotsFirst[i] = slotsFirst[i];
                snapshot.slotsSecond[i] = slotsSecond[i];
            }
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                snapshot.flags[i] = flags[i];
            }
            snapshot.mode = mode;
            snapshot.flagA = flagA;
            snapshot.flagB = flagB;
            snapshot.flagC = flagC;
            snapshot.flagD = flagD;
            snapshot.flagE = flagE;
            snapshot.flagF = flagF;
            snapshot.flagG = flagG;
            snapshot.flagH = flagH;
        }

        /**
         * Writes at the shared GameDisplay write offset. The caller must set writeBuffer and
         * writeOffset first, and the buffer must have room from that offset on.
         */
        public void writeState() {
            GameDisplay.writeBoolean(GameScreen.altLayout);
            GameDisplay.writeInt(Game2.currentLevel);
            GameDisplay.writeInt(levelData.primaryCount);
            GameDisplay.writeInt(levelData.secondaryCount);
            if (levelData.primaryItems != null) {
                // Items are walked by i counting down, but j = count - 1 - i, so items are emitted
                // in ascending index order. readState relies on the same order.
                for (int i = levelData.primaryCount - 1; i >= 0; i--) {
                    int j = levelData.primaryCount - 1 - i;
                    GameDisplay.writeInt(levelData.primaryItems[j].type);
                    GameDisplay.writeInt(levelData.primaryItems[j].posX);
                    GameDisplay.writeInt(levelData.primaryItems[j].posY);
                    GameDisplay.writeInt(levelData.primaryItems[j].width);
                    GameDisplay.writeInt(levelData.primaryItems[j].height);
                    GameDisplay.writeInt(levelData.primaryItems[j].state);
                }
            }
            if (levelData.secondaryItems != null) {
                for (int i = levelData.secondaryCount - 1; i >= 0; i--) {
                    int j = levelData.secondaryCount - 1 - i;
                    GameDisplay.writeInt(levelData.secondaryItems[j].type);
                    GameDisplay.writeInt(levelData.secondaryItems[j].posX);
                    GameDisplay.writeInt(levelData.secondaryItems[j].posY);
                    GameDisplay.writeInt(levelData.secondaryItems[j].speedX);
                    GameDisplay.writeInt(levelData.secondaryItems[j].speedY);
                    GameDisplay.writeInt(levelData.secondaryItems[j].minX);
                    GameDisplay.writeInt(levelData.secondaryItems[j].maxX);
                    GameDisplay.writeInt(levelData.secondaryItems[j].state);
                }
            }
            // The secondaryStates list is written after both item lists, one int per secondary
            // item.
            for (int i = levelData.secondaryCount - 1; i >= 0; i--) {
                int j = levelData.secondaryCount - 1 - i;
                GameDisplay.writeInt(levelData.secondaryStates[j]);
            }
            GameDisplay.writeInt(levelData.progress);
            GameDisplay.writeInt(levelData.cursorX);
            GameDisplay.writeInt(levelData.cursorY);
            GameDisplay.writeInt(levelData.targetX);
            GameDisplay.writeInt(levelData.targetY);
            GameDisplay.writeInt(levelData.direction);
            GameDisplay.writeInt(levelData.elapsed);
            GameDisplay.writeInt(levelData.phase);
            GameDisplay.writeInt(levelData.bonus);
            // Registers are stored from index 15 down to 0. readState fills them in the same
            // descending order.
            for (int i = 15; i >= 0; i--) {
                GameDisplay.writeInt(registers[i]);
            }
            GameDisplay.writeInt(regA);
            GameDisplay.writeInt(regB);
            GameDisplay.writeInt(regC);
            GameDisplay.writeInt(regD);
            GameDisplay.writeInt(regE);
            GameDisplay.writeInt(regF);
            GameDisplay.writeInt(regG);
            GameDisplay.writeInt(regH);
            GameDisplay.writeInt(regI);
            GameDisplay.writeInt(regJ);
            GameDisplay.writeInt(regK);
            GameDisplay.writeInt(regL);
            GameDisplay.writeInt(regM);
            GameDisplay.writeInt(counterA);
            GameDisplay.writeInt(counterB);
            GameDisplay.writeInt(counterC);
            GameDisplay.writeInt(counterD);
            GameDisplay.writeInt(counterE);
            GameDisplay.writeInt(counterF);
            GameDisplay.writeInt(counterG);
            GameDisplay.writeInt(counterH);
            GameDisplay.writeInt(counterI);
            GameDisplay.writeInt(counterJ);
            GameDisplay.writeInt(counterK);
            GameDisplay.writeInt(slotA);
            GameDisplay.writeInt(slotB);
            GameDisplay.writeInt(slotC);
            GameDisplay.writeInt(slotD);
            GameDisplay.writeInt(slotE);
            GameDisplay.writeInt(slotF);
            GameDisplay.writeInt(slotG);
            GameDisplay.writeInt(slotH);
            GameDisplay.writeInt(slotI);
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                GameDisplay.writeInt(slotsFirst[i]);
                GameDisplay.writeInt(slotsSecond[i]);
            }
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                GameDisplay.writeBoolean(flags[i]);
            }
            GameDisplay.writeByte(mode);
            GameDisplay.writeBoolean(flagA);
            GameDisplay.writeBoolean(flagB);
            GameDisplay.writeBoolean(flagC);
            GameDisplay.writeBoolean(flagD);
            GameDisplay.writeBoolean(flagE);
            GameDisplay.writeBoolean(flagF);
            GameDisplay.writeBoolean(flagG);
            GameDisplay.writeBoolean(flagH);
        }

        /**
         * The counts are read before allocation so that the arrays match the stored sizes. A
         * corrupt count directly drives the allocation size.
         */
        public void readState() {
            dataSize = 0;
            GameScreen.altLayout = GameDisplay.readBoolean();
            dataSize++;
            Game2.currentLevel = GameDisplay.readInt();
            dataSize += 4;
            levelData.primaryCount = GameDisplay.readInt();
            levelData.secondaryCount = GameDisplay.readInt();
            levelData.allocate(levelData.primaryCount, levelData.secondaryCount);
            for (int i = levelData.primaryCount - 1; i >= 0; i--) {
                int j = levelData.primaryCount - 1 - i;
                levelData.primaryItems[j].type = GameDisplay.readInt();
                levelData.primaryItems[j].posX = GameDisplay.readInt();
                levelData.primaryItems[j].posY = GameDisplay.readInt();
                levelData.primaryItems[j].width = GameDisplay.readInt();
                levelData.primaryItems[j].height = GameDisplay.readInt();
                levelData.primaryItems[j].state = GameDisplay.readInt();
            }
            for (int i = levelData.secondaryCount - 1; i >= 0; i--) {
                int j = levelData.secondaryCount - 1 - i;
                levelData.secondaryItems[j].type = GameDisplay.readInt();
                levelData.secondaryItems[j].posX = GameDisplay.readInt();
                levelData.secondaryItems[j].posY = GameDisplay.readInt();
                levelData.secondaryItems[j].speedX = GameDisplay.readInt();
                levelData.secondaryItems[j].speedY = GameDisplay.readInt();
                levelData.secondaryItems[j].minX = GameDisplay.readInt();
                levelData.secondaryItems[j].maxX = GameDisplay.readInt();
                levelData.secondaryItems[j].state = GameDisplay.readInt();
            }
            for (int i = levelData.secondaryCount - 1; i >= 0; i--) {
                int j = levelData.secondaryCount - 1 - i;
                levelData.secondaryStates[j] = GameDisplay.readInt();
            }
            levelData.progress = GameDisplay.readInt();
            levelData.cursorX = GameDisplay.readInt();
            levelData.cursorY = GameDisplay.readInt();
            levelData.targetX = GameDisplay.readInt();
            levelData.targetY = GameDisplay.readInt();
            levelData.direction = GameDisplay.readInt();
            levelData.elapsed = GameDisplay.readInt();
            levelData.phase = GameDisplay.readInt();
            levelData.bonus = GameDisplay.readInt();
            for (int i = 15; i >= 0; i--) {
                registers[i] = GameDisplay.readInt();
            }
            regA = GameDisplay.readInt();
            regB = GameDisplay.readInt();
            regC = GameDisplay.readInt();
            regD = GameDisplay.readInt();
            regE = GameDisplay.readInt();
            // Only regE is also pushed into Game2 while reading. The other values reach the game
            // through saveTo.
            Game2.regE = regE;
            regF = GameDisplay.readInt();
            regG = GameDisplay.readInt();
            regH = GameDisplay.readInt();
            regI = GameDisplay.readInt();
            regJ = GameDisplay.readInt();
            regK = GameDisplay.readInt();
            regL = GameDisplay.readInt();
            regM = GameDisplay.readInt();
            counterA = GameDisplay.readInt();
            counterB = GameDisplay.readInt();
            counterC = GameDisplay.readInt();
            counterD = GameDisplay.readInt();
            counterE = GameDisplay.readInt();
            counterF = GameDisplay.readInt();
            counterG = GameDisplay.readInt();
            counterH = GameDisplay.readInt();
            counterI = GameDisplay.readInt();
            counterJ = GameDisplay.readInt();
            counterK = GameDisplay.readInt();
            slotA = GameDisplay.readInt();
            slotB = GameDisplay.readInt();
            slotC = GameDisplay.readInt();
            slotD = GameDisplay.readInt();
            slotE = GameDisplay.readInt();
            slotF = GameDisplay.readInt();
            slotG = GameDisplay.readInt();
            slotH = GameDisplay.readInt();
            slotI = GameDisplay.readInt();
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                slotsFirst[i] = GameDisplay.readInt();
                slotsSecond[i] = GameDisplay.readInt();
            }
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                flags[i] = GameDisplay.readBoolean();
            }
            mode = GameDisplay.readByte();
            flagA = GameDisplay.readBoolean();
            flagB = GameDisplay.readBoolean();
            flagC = GameDisplay.readBoolean();
            flagD = GameDisplay.readBoolean();
            flagE = GameDisplay.readBoolean();
            flagF = GameDisplay.readBoolean();
            flagG = GameDisplay.readBoolean();
            flagH = GameDisplay.readBoolean();
        }

    }

    /**
     * Holds one game state and a timer, and stores them in record 2 at a fixed byte offset chosen
     * per mode and difficulty.
     */
    public class SlotState {
        public int version = 2;
        public RecordState gameState;
        public TimerState timer;
        public int dataSize;
        public int[] levelOffsets;
        public byte[] buffer = null;
        public int bufferSize;

        public SlotState() {
            // Fixed start offsets inside record 2. From 870 onward they are 1144 bytes apart,
            // which bounds how large one serialized slot may grow.
            levelOffsets = new int[]{2, 870, 2014, 3158, 4302};
            // Size of a new record-2 buffer when no stored one exists. The highest offset, 4302,
            // plus one slot must stay within it.
            bufferSize = 5000;
            dataSize = 0;
            gameState = null;
            gameState = new RecordState();
            timer = null;
            timer = new TimerState();
            reset();
        }

        public void reset() {
            dataSize = 0;
            if (gameState != null) {
                gameState.reset();
                dataSize += gameState.getDataSize();
            }
            if (timer != null) {
                timer.reset();
                dataSize += timer.dataSize;
            }
        }

        /**
         * The timer counts toward the size only when a mode other than 0 is active. -1 means no
         * active mode.
         */
        public int getDataSize() {
            dataSize = 0;
            dataSize += gameState.getDataSize();
            if (Game2.gameMode != 0 && Game2.gameMode != -1) {
                dataSize += timer.dataSize;
            }
            return dataSize;
        }

        // Mode 0 uses the first offset; mode 1 picks one by difficulty
        public void saveSlot(int mode) {
            GameDisplay.writeOffset = 0;
            // Writes update the existing record-2 bytes in place, so the other modes' slots are
            // kept. The buffer is cached after the first load.
            if (buffer == null) {
                buffer = ((GameDisplay) game).loadRecord(2);
                if (buffer == null) {
                    buffer = new byte[bufferSize];
                }
            }
            switch (mode) {
                case 0:
                    GameDisplay.writeOffset = levelOffsets[0];
                    break;
                case 1:
                    switch (Game2.difficulty) {
                        case 0:
                            // Difficulty maps to offsets in reverse order: 0 uses offset 3, 1 uses
                            // offset 2, and 2 uses offset 1.
                            GameDisplay.writeOffset = levelOffsets[3];
                            break;
                        case 1:
                            GameDisplay.writeOffset = levelOffsets[2];
                            break;
                        case 2:
                            GameDisplay.writeOffset = levelOffsets[1];
                            break;
                    }
                    break;
            }
            GameDisplay.writeBuffer = buffer;
            gameState.writeState();
            // Only non-zero modes carry timer data after the state.
            if (mode != 0) {
                GameDisplay.writeInt(timer.capacity);
                GameDisplay.writeInt(timer.count);
                GameDisplay.writeInt(timer.current);
                GameDisplay.writeInt(timer.elapsed);
                // Entries go out from the last index to the first, and loadSlot reads them in the
                // same order. They are skipped when count is 0.
                if (timer.entries != null && timer.count > 0) {
                    for (int i = timer.entries.length - 1; i >= 0; i--) {
                        GameDisplay.writeInt(timer.entries[i].x);
                        GameDisplay.writeInt(timer.entries[i].y);
                        GameDisplay.writeInt(timer.entries[i].type);
                        GameDisplay.writeInt(timer.entries[i].value);
                        GameDisplay.writeInt(timer.entries[i].startX);
                        GameDisplay.writeInt(timer.entries[i].startY);
                        GameDisplay.writeInt(timer.entries[i].time);
                        GameDisplay.writeInt(timer.entries[i].endX);
                        GameDisplay.writeInt(timer.entries[i].endY);
                    }
                }
            }
            ((GameDisplay) game).saveRecord(2, GameDisplay.writeBuffer);
        }

        /**
         * If record 2 does not exist, readBuffer stays null and nothing is read, so the current
         * state is left as it was.
         */
        public void loadSlot(int mode) {
            GameDisplay.readOffset = 0;
            if (buffer == null) {
                buffer = ((GameDisplay) game).loadRecord(2);
            }
            GameDisplay.readBuffer = buffer;
            switch (mode) {
                case 0:
                    GameDisplay.readOffset = levelOffsets[0];
                    break;
                case 1:
                    switch (Game2.difficulty) {
                        case 0:
                            GameDisplay.readOffset = levelOffsets[3];
                            break;
                        case 1:
                            GameDisplay.readOffset = levelOffsets[2];
                            break;
                        case 2:
                            GameDisplay.readOffset = levelOffsets[1];
                            break;
                    }
                    break;
            }
            if (GameDisplay.readBuffer != null) {
                dataSize = 0;
                gameState.readState();
                if (mode != 0) {
                    // The timer is cleared and reallocated from the stored capacity before entries
                    // are read, so that the entries array length matches what was written.
                    timer.clear();
                    timer.reset();
                    timer.capacity = GameDisplay.readInt();
                    timer.allocate(timer.capacity);
                    timer.count = GameDisplay.readInt();
                    timer.current = GameDisplay.readInt();
                    timer.elapsed = GameDisplay.readInt();
                    if (timer.entries != null && timer.count > 0) {
                        for (int i = timer.entries.length - 1; i >= 0; i--) {
                            timer.entries[i].x = GameDisplay.readInt();
                            timer.entries[i].y = GameDisplay.readInt();
                            timer.entries[i].type = GameDisplay.readInt();
                            timer.entries[i].value = GameDisplay.readInt();
                            timer.entries[i].startX = GameDisplay.readInt();
                            timer.entries[i].startY = GameDisplay.readInt();
                            timer.entries[i].time = GameDisplay.readInt();
                            timer.entries[i].endX = GameDisplay.readInt();
                            timer.entries[i].endY = GameDisplay.readInt();
                        }
                    }
                }
            }
        }

    }
}
