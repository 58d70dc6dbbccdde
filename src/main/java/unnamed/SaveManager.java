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
        if (mode == 0) {
            result = classicUnlocked;
        } else if (mode == 1) {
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
        GameDisplay.readBuffer = game.loadRecord(0);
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
        game.saveRecord(0, GameDisplay.writeBuffer);
    }

    /**
     * Reads record 1. A missing record or a wrong header sets needsReset and resets the session
     * instead of keeping partial data.
     */
    public synchronized void loadProgress() {
        GameDisplay.readOffset = 0;
        GameDisplay.readBuffer = game.loadRecord(1);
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
                PlayerState.unlockedLevel = GameDisplay.readByte();
                dataSize += 1;
                PlayerState.levelCompleted = GameDisplay.readBoolean();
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
        GameDisplay.writeByte(PlayerState.unlockedLevel);
        GameDisplay.writeBoolean(PlayerState.levelCompleted);
        game.saveRecord(1, GameDisplay.writeBuffer);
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
                registers[i] = Game2.playerOrder[i];
            }
            regA = Game2.opponentTeam;
            regB = Game2.battingTeam;
            regC = Game2.bowlingTeam;
            regD = Game2.savedOption;
            regE = Game2.playerTeam;
            regF = Game2.firstAwardTeam;
            regG = Game2.firstAwardPlayer;
            regH = Game2.firstAwardRuns;
            regI = Game2.firstAwardWickets;
            regJ = Game2.secondAwardTeam;
            regK = Game2.secondAwardPlayer;
            regL = Game2.secondAwardRuns;
            regM = Game2.secondAwardWickets;
            counterA = snapshot.runs;
            counterB = snapshot.balls;
            counterC = snapshot.overs;
            // counterD through counterG come from Game2, while the other counters come from the
            // snapshot.
            counterD = Game2.ballsPerOver;
            counterE = Game2.matchLength;
            counterF = Game2.targetValue;
            counterG = Game2.characterType;
            counterH = snapshot.extras;
            counterI = snapshot.target;
            counterJ = snapshot.innings;
            counterK = snapshot.outcomeFlags;
            slotA = snapshot.battingTeam;
            slotB = snapshot.bowlingTeam;
            slotC = snapshot.striker;
            slotD = snapshot.nonStriker;
            slotE = snapshot.bowler;
            slotF = snapshot.firstTeam;
            slotG = snapshot.chasingSide;
            slotH = snapshot.defendingSide;
            slotI = snapshot.wickets;
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                slotsFirst[i] = snapshot.firstSideRuns[i];
                slotsSecond[i] = snapshot.secondSideRuns[i];
            }
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                flags[i] = snapshot.inningsComplete[i];
            }
            mode = snapshot.controlMode;
            flagA = snapshot.isHome;
            flagB = snapshot.isChasing;
            flagC = snapshot.finished;
            flagD = snapshot.soloMode;
            flagE = snapshot.hasReview;
            flagF = snapshot.overlayAllowed;
            flagG = snapshot.teamsFixed;
            flagH = snapshot.hasResult;
        }

        /**
         * Reverse of restoreFrom. Registers and counterD through counterG go to Game2, and the
         * rest go into the snapshot.
         */
        public void saveTo(LevelData levelData, GameSnapshot snapshot) {
            this.levelData.copyTo(levelData);
            for (int i = 15; i >= 0; i--) {
                Game2.playerOrder[i] = registers[i];
            }
            Game2.opponentTeam = regA;
            Game2.battingTeam = regB;
            Game2.bowlingTeam = regC;
            Game2.savedOption = regD;
            Game2.playerTeam = regE;
            Game2.firstAwardTeam = regF;
            Game2.firstAwardPlayer = regG;
            Game2.firstAwardRuns = regH;
            Game2.firstAwardWickets = regI;
            Game2.secondAwardTeam = regJ;
            Game2.secondAwardPlayer = regK;
            Game2.secondAwardRuns = regL;
            Game2.secondAwardWickets = regM;
            Game2.ballsPerOver = counterD;
            Game2.matchLength = counterE;
            Game2.targetValue = counterF;
            Game2.characterType = counterG;
            snapshot.runs = counterA;
            snapshot.balls = counterB;
            snapshot.overs = counterC;
            // counterD is written to both Game2 and the snapshot, whereas counterE through
            // counterG go only to Game2.
            snapshot.ballsPerOver = counterD;
            snapshot.extras = counterH;
            snapshot.target = counterI;
            snapshot.innings = counterJ;
            snapshot.outcomeFlags = counterK;
            snapshot.battingTeam = slotA;
            snapshot.bowlingTeam = slotB;
            snapshot.striker = slotC;
            snapshot.nonStriker = slotD;
            snapshot.bowler = slotE;
            snapshot.firstTeam = slotF;
            snapshot.chasingSide = slotG;
            snapshot.defendingSide = slotH;
            snapshot.wickets = slotI;
            for (int i = 0; i < (BoardConstants.cellCount >> 1); i++) {
                snapshot.firstSideRuns[i] = slotsFirst[i];
                snapshot.secondSideRuns[i] = slotsSecond[i];
            }
            for (int i = 0; i < BoardConstants.cellCount; i++) {
                snapshot.inningsComplete[i] = flags[i];
            }
            snapshot.controlMode = mode;
            snapshot.isHome = flagA;
            snapshot.isChasing = flagB;
            snapshot.finished = flagC;
            snapshot.soloMode = flagD;
            snapshot.hasReview = flagE;
            snapshot.overlayAllowed = flagF;
            snapshot.teamsFixed = flagG;
            snapshot.hasResult = flagH;
        }

        /**
         * Writes at the shared GameDisplay write offset. The caller must set writeBuffer and
         * writeOffset first, and the buffer must have room from that offset on.
         */
        public void writeState() {
            GameDisplay.writeBoolean(GameScreen.altLayout);
            GameDisplay.writeInt(Game2.currentLevel);
            GameDisplay.writeInt(levelData.batterCount);
            GameDisplay.writeInt(levelData.bowlerCount);
            if (levelData.batters != null) {
                // Items are walked by i counting down, but j = count - 1 - i, so items are emitted
                // in ascending index order. readState relies on the same order.
                for (int i = levelData.batterCount - 1; i >= 0; i--) {
                    int j = levelData.batterCount - 1 - i;
                    GameDisplay.writeInt(levelData.batters[j].playerIndex);
                    GameDisplay.writeInt(levelData.batters[j].ballsFaced);
                    GameDisplay.writeInt(levelData.batters[j].runs);
                    GameDisplay.writeInt(levelData.batters[j].fours);
                    GameDisplay.writeInt(levelData.batters[j].sixes);
                    GameDisplay.writeInt(levelData.batters[j].dismissal);
                }
            }
            if (levelData.bowlers != null) {
                for (int i = levelData.bowlerCount - 1; i >= 0; i--) {
                    int j = levelData.bowlerCount - 1 - i;
                    GameDisplay.writeInt(levelData.bowlers[j].playerIndex);
                    GameDisplay.writeInt(levelData.bowlers[j].ballsBowled);
                    GameDisplay.writeInt(levelData.bowlers[j].runsConceded);
                    GameDisplay.writeInt(levelData.bowlers[j].wides);
                    GameDisplay.writeInt(levelData.bowlers[j].noBalls);
                    GameDisplay.writeInt(levelData.bowlers[j].dotBalls);
                    GameDisplay.writeInt(levelData.bowlers[j].wickets);
                    GameDisplay.writeInt(levelData.bowlers[j].wicketStreak);
                }
            }
            // The secondaryStates list is written after both item lists, one int per secondary
            // item.
            for (int i = levelData.bowlerCount - 1; i >= 0; i--) {
                int j = levelData.bowlerCount - 1 - i;
                GameDisplay.writeInt(levelData.bowlerOrder[j]);
            }
            GameDisplay.writeInt(levelData.striker);
            GameDisplay.writeInt(levelData.nonStriker);
            GameDisplay.writeInt(levelData.bowler);
            GameDisplay.writeInt(levelData.totalRuns);
            GameDisplay.writeInt(levelData.legalBalls);
            GameDisplay.writeInt(levelData.extras);
            GameDisplay.writeInt(levelData.wides);
            GameDisplay.writeInt(levelData.noBalls);
            GameDisplay.writeInt(levelData.wickets);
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
            levelData.batterCount = GameDisplay.readInt();
            levelData.bowlerCount = GameDisplay.readInt();
            levelData.allocate(levelData.batterCount, levelData.bowlerCount);
            for (int i = levelData.batterCount - 1; i >= 0; i--) {
                int j = levelData.batterCount - 1 - i;
                levelData.batters[j].playerIndex = GameDisplay.readInt();
                levelData.batters[j].ballsFaced = GameDisplay.readInt();
                levelData.batters[j].runs = GameDisplay.readInt();
                levelData.batters[j].fours = GameDisplay.readInt();
                levelData.batters[j].sixes = GameDisplay.readInt();
                levelData.batters[j].dismissal = GameDisplay.readInt();
            }
            for (int i = levelData.bowlerCount - 1; i >= 0; i--) {
                int j = levelData.bowlerCount - 1 - i;
                levelData.bowlers[j].playerIndex = GameDisplay.readInt();
                levelData.bowlers[j].ballsBowled = GameDisplay.readInt();
                levelData.bowlers[j].runsConceded = GameDisplay.readInt();
                levelData.bowlers[j].wides = GameDisplay.readInt();
                levelData.bowlers[j].noBalls = GameDisplay.readInt();
                levelData.bowlers[j].dotBalls = GameDisplay.readInt();
                levelData.bowlers[j].wickets = GameDisplay.readInt();
                levelData.bowlers[j].wicketStreak = GameDisplay.readInt();
            }
            for (int i = levelData.bowlerCount - 1; i >= 0; i--) {
                int j = levelData.bowlerCount - 1 - i;
                levelData.bowlerOrder[j] = GameDisplay.readInt();
            }
            levelData.striker = GameDisplay.readInt();
            levelData.nonStriker = GameDisplay.readInt();
            levelData.bowler = GameDisplay.readInt();
            levelData.totalRuns = GameDisplay.readInt();
            levelData.legalBalls = GameDisplay.readInt();
            levelData.extras = GameDisplay.readInt();
            levelData.wides = GameDisplay.readInt();
            levelData.noBalls = GameDisplay.readInt();
            levelData.wickets = GameDisplay.readInt();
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
            Game2.playerTeam = regE;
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
                buffer = game.loadRecord(2);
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
                GameDisplay.writeInt(timer.matchCount);
                GameDisplay.writeInt(timer.played);
                GameDisplay.writeInt(timer.currentMatch);
                GameDisplay.writeInt(timer.stage);
                // Entries go out from the last index to the first, and loadSlot reads them in the
                // same order. They are skipped when count is 0.
                if (timer.matches != null && timer.played > 0) {
                    for (int i = timer.matches.length - 1; i >= 0; i--) {
                        GameDisplay.writeInt(timer.matches[i].battingTeam);
                        GameDisplay.writeInt(timer.matches[i].bowlingTeam);
                        GameDisplay.writeInt(timer.matches[i].result);
                        GameDisplay.writeInt(timer.matches[i].firstPlayer);
                        GameDisplay.writeInt(timer.matches[i].firstRuns);
                        GameDisplay.writeInt(timer.matches[i].firstWickets);
                        GameDisplay.writeInt(timer.matches[i].secondPlayer);
                        GameDisplay.writeInt(timer.matches[i].secondRuns);
                        GameDisplay.writeInt(timer.matches[i].secondWickets);
                    }
                }
            }
            game.saveRecord(2, GameDisplay.writeBuffer);
        }

        /**
         * If record 2 does not exist, readBuffer stays null and nothing is read, so the current
         * state is left as it was.
         */
        public void loadSlot(int mode) {
            GameDisplay.readOffset = 0;
            if (buffer == null) {
                buffer = game.loadRecord(2);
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
                    timer.matchCount = GameDisplay.readInt();
                    timer.allocate(timer.matchCount);
                    timer.played = GameDisplay.readInt();
                    timer.currentMatch = GameDisplay.readInt();
                    timer.stage = GameDisplay.readInt();
                    if (timer.matches != null && timer.played > 0) {
                        for (int i = timer.matches.length - 1; i >= 0; i--) {
                            timer.matches[i].battingTeam = GameDisplay.readInt();
                            timer.matches[i].bowlingTeam = GameDisplay.readInt();
                            timer.matches[i].result = GameDisplay.readInt();
                            timer.matches[i].firstPlayer = GameDisplay.readInt();
                            timer.matches[i].firstRuns = GameDisplay.readInt();
                            timer.matches[i].firstWickets = GameDisplay.readInt();
                            timer.matches[i].secondPlayer = GameDisplay.readInt();
                            timer.matches[i].secondRuns = GameDisplay.readInt();
                            timer.matches[i].secondWickets = GameDisplay.readInt();
                        }
                    }
                }
            }
        }

    }
}
