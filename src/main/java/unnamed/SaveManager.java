/*
 * Persists game data in three records through the static cursors in GameDisplay. Record 0 holds
 * settings and best scores, record 1 holds options, unlock flags and level progress, and record 2
 * holds saved matches. Each load points readBuffer and readOffset at a record and reads fields in
 * a fixed order. Each save fills writeBuffer in that same order and passes it to game.saveRecord,
 * so a field added on one side must go in at the same position on the other. SlotState pairs a
 * RecordState, which mirrors Game2 and GameSnapshot match fields, with a TimerState series, and
 * places each mode and difficulty at its own offset in record 2.
 */
package unnamed;

public class SaveManager {
    public Game2 game;
    /**
     * Built lazily by getInstance and shared by every caller.
     */
    public static SaveManager instance;

    public String header;
    /**
     * Set false only when a read finds the expected header; loadProgress calls reset while it
     * stays true.
     */
    public boolean needsReset;

    /**
     * Cached copies of the values last read or written: loads push them into the Game2,
     * PlayerState and InputState statics, and saves first pull them back from there.
     */
    public int highScore;
    public int bestTime;
    public boolean musicOn;
    public SlotState session;
    public byte difficulty;
    public boolean vibrate;

    /**
     * Byte count rebuilt by each load, save and reset; headerSize is the budget for the header
     * string.
     */
    public int dataSize;
    public int headerSize;

    /**
     * These flags are static, shared by every instance, and stored only in record 1 by
     * saveProgress and loadProgress.
     */
    public static boolean classicUnlocked = false;
    public static boolean extraUnlocked = false;

    public static boolean arcadeNormalUnlocked = false;
    public static boolean arcadeHardUnlocked = false;
    public static boolean arcadeEasyUnlocked = false;

    /**
     * saveProgress writes the current session to record 2 only while this is true and a game mode
     * is active.
     */
    public static boolean sessionSaved = false;

    public SaveManager(Game2 game) {
        this.game = game;
        header = "";
        needsReset = true;
        dataSize = 0;
        // The header string has 11 characters, so this budgets 2 + 11 = 13 bytes; the constructor
        // total is then 13 + 4 + 4 + 1 plus the session size.
        headerSize = 2 + "ACME STUDIO".length() * 1;
        dataSize += headerSize;
        highScore = -1;
        dataSize += 4;
        bestTime = -1;
        dataSize += 4;
        musicOn = false;
        dataSize += 1;
        session = new SlotState();
        // The session size depends on Game2.gameMode at the moment of construction, because
        // SlotState.getDataSize reads it.
        dataSize += session.getDataSize();
    }

    // Mode 0 has one flag; mode 1 has one per difficulty (0, 1, 2)
    public boolean isModeUnlocked(int mode) {
        // Any other mode, or a mode-1 difficulty outside 0 to 2, leaves this false; extraUnlocked
        // is not consulted here. The difficulty comes from Game2.difficulty, not from the cached
        // field.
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
     * Synchronized so that concurrent first calls build only one instance, bound to
     * Game2.getInstance().
     */
    public static synchronized SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager(Game2.getInstance());
        }
        return instance;
    }

    public synchronized void loadSettings() {
        GameDisplay.readOffset = 0;
        // A null result from loadRecord skips every read, leaving all fields and globals as they
        // were.
        GameDisplay.readBuffer = game.loadRecord(0);
        if (GameDisplay.readBuffer != null) {
            dataSize = 0;
            header = GameDisplay.readString();
            // A header that does not match also leaves the fields untouched, and unlike
            // loadProgress this method does not call reset.
            if (header.compareTo("ACME STUDIO") == 0) {
                dataSize += headerSize;
                highScore = GameDisplay.readInt();
                // Each value goes into its global as soon as it is read.
                Game2.highScore = highScore;
                dataSize += 4;
                bestTime = GameDisplay.readInt();
                Game2.bestTime = bestTime;
                dataSize += 4;
                difficulty = GameDisplay.readByte();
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
     * Writes record 0 in the same field order that loadSettings reads.
     */
    public synchronized void saveSettings() {
        this.dataSize = 0;
        this.dataSize += this.headerSize;
        this.dataSize += 4;
        this.dataSize++;
        this.dataSize += session.getDataSize();
        GameDisplay.writeOffset = 0;
        // Record 0 is written from a fixed 40-byte buffer; with the 13-byte header budget the
        // fields below fill 13 + 4 + 4 + 1 + 1 = 23 bytes of it.
        GameDisplay.writeBuffer = new byte[40];
        GameDisplay.writeString("ACME STUDIO");
        // Each global is copied into its cached field before it is written, so the fields reflect
        // what was last saved.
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

    public synchronized void loadProgress() {
        GameDisplay.readOffset = 0;
        // The reads below run in the same order as the writes in saveProgress.
        GameDisplay.readBuffer = game.loadRecord(1);
        if (GameDisplay.readBuffer != null) {
            dataSize = 0;
            header = GameDisplay.readString();
            if (header.compareTo("ACME STUDIO") == 0) {
                dataSize += headerSize;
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
        // A missing record and a foreign header both reach reset, which restores the session but
        // leaves the static unlock flags and the globals as they were.
        if (needsReset) {
            reset();
        }
    }

    public synchronized void saveProgress() {
        this.dataSize = 0;
        this.dataSize += this.headerSize;
        this.dataSize += 3 * 4;
        this.dataSize += 3;
        this.dataSize += 8;
        GameDisplay.writeOffset = 0;
        // The budget is 13 + 12 + 3 + 8 = 36 bytes, which holds the 23 bytes written below: 13 for
        // the header, 8 booleans and 2 bytes.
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
        // The session goes to record 2 after record 1, only when a mode is set (not -1) and
        // sessionSaved is true; saveSlot picks the offset from that mode.
        if (Game2.gameMode != -1 && sessionSaved) {
            session.saveSlot(Game2.gameMode);
        }
    }

    /**
     * Restores the session defaults and recomputes the size; the stored records, unlock flags and
     * globals are not changed.
     */
    public void reset() {
        dataSize = 0;
        dataSize += headerSize;
        dataSize += 4;
        session.reset();
        dataSize += session.getDataSize();
    }

    /**
     * Copies the live match into the session in memory only; storage is written later by saveSlot
     * or saveProgress.
     */
    public void applyGameState(LevelData levelData, GameSnapshot snapshot) {
        session.gameState.copyFrom(levelData, snapshot);
    }

    /**
     * Same effect as applyGameState, since both call copyFrom on the session game state.
     */
    public void applyGameStateCopy(LevelData levelData, GameSnapshot snapshot) {
        session.gameState.copyFrom(levelData, snapshot);
    }

    public void loadGameState(LevelData levelData, GameSnapshot snapshot) {
        // Resetting first means that when record 2 is missing and loadSlot reads nothing, copyTo
        // hands out defaults rather than stale values.
        session.gameState.reset();
        // The slot is chosen from Game2.gameMode and, for mode 1, from Game2.difficulty.
        session.loadSlot(Game2.gameMode);
        session.gameState.copyTo(levelData, snapshot);
    }

    /**
     * Captures both the game state and the series into the session. Nothing is written to storage
     * until saveProgress or saveSlot runs.
     */
    public void applyAll(LevelData levelData, GameSnapshot snapshot, TimerState series) {
        session.gameState.copyFrom(levelData, snapshot);
        session.series.copyFrom(series);
    }

    /**
     * Same as loadGameState, and also copies the stored series back into series.
     */
    public void loadFullState(LevelData levelData, GameSnapshot snapshot, TimerState series) {
        session.gameState.reset();
        session.loadSlot(Game2.gameMode);
        session.gameState.copyTo(levelData, snapshot);
        // Only the game state was reset above, so when record 2 is missing the series keeps
        // whatever the session held before.
        session.series.copyTo(series);
    }

    /**
     * Flat copy of one match: player and bowler stats in levelData, the Game2 statics that
     * describe the match, and the GameSnapshot fields. copyFrom and copyTo move it between the
     * live game and this object. writeState and readState move it between this object and the
     * GameDisplay buffers.
     */
    public class RecordState {

        public int[] playerOrder;
        public int opponentTeam;
        public int battingTeam;
        public int bowlingTeam;
        public int savedOption;
        public int playerTeam;
        public int firstAwardTeam;
        public int firstAwardPlayer;
        public int firstAwardRuns;
        public int firstAwardWickets;
        public int secondAwardTeam;
        public int secondAwardPlayer;
        public int secondAwardRuns;
        public int secondAwardWickets;
        public int[] firstSideRuns;
        public int[] secondSideRuns;
        public int runs;
        public int balls;
        public int overs;
        public int ballsPerOver;
        public int matchLength;
        public int targetValue;
        public int characterType;
        public int extras;
        public int target;
        public int innings;
        public int outcomeFlags;
        /**
         * The snapshot's batting and bowling teams, kept apart from battingTeam and bowlingTeam,
         * which mirror Game2.
         */
        public int snapshotBattingTeam;
        public int snapshotBowlingTeam;
        public int striker;
        public int nonStriker;
        public int bowler;
        public int firstTeam;
        public int chasingSide;
        public int defendingSide;
        public int wickets;
        public boolean[] inningsComplete;
        public byte controlMode;
        public boolean isHome;
        public boolean isChasing;
        public boolean finished;
        public boolean soloMode;
        public boolean hasReview;
        public boolean overlayAllowed;
        public boolean teamsFixed;
        public boolean hasResult;
        public LevelData levelData;
        /**
         * Default batter and bowler counts passed to levelData.allocate on reset.
         */
        public int defaultBowlerCount = 9;
        public int defaultBatterCount = 11;
        public int dataSize = 0;

        public RecordState() {
            playerOrder = null;
            // The order array and levelData must exist before reset runs, because reset fills the
            // first and calls allocate on the second.
            playerOrder = new int[16];
            levelData = null;
            levelData = new LevelData();
            reset();
        }

        public int getDataSize() {
            return dataSize;
        }

        /**
         * Replaces the slot and flag arrays with fresh ones sized from BoardConstants.maxInnings,
         * and returns their byte size. Each half-size slot entry costs 4 + 4 bytes and each flag
         * costs 1 byte. For example, maxInnings 10 gives 4 + 5*8 + 10 = 54.
         */
        public int initArrays() {
            int sz = 0;
            if (secondSideRuns != null) {
                firstSideRuns = null;
                secondSideRuns = null;
            }
            // wickets is counted here, 4 bytes, rather than in reset.
            wickets = 0;
            sz += 4;
            firstSideRuns = new int[(BoardConstants.maxInnings >> 1)];
            secondSideRuns = new int[(BoardConstants.maxInnings >> 1)];
            for (int i = 0; i < (BoardConstants.maxInnings >> 1); i++) {
                // -1 marks an empty entry. The run arrays hold half as many entries as there are
                // cells.
                firstSideRuns[i] = -1;
                sz += 4;
                secondSideRuns[i] = -1;
                sz += 4;
            }
            if (inningsComplete != null) {
                inningsComplete = null;
            }
            // One flag per cell: an odd maxInnings such as 7 gives 7 flags but only 3 run entries
            // per side, because the shift rounds down.
            inningsComplete = new boolean[BoardConstants.maxInnings];
            for (int i = 0; i < BoardConstants.maxInnings; i++) {
                inningsComplete[i] = false;
                sz++;
            }
            return sz;
        }

        public void reset() {
            // The size totals levelData.dataSize, plus 64 for the order, 128 for 32 ints, 9 for
            // the byte and 8 flags, plus the initArrays size; with maxInnings 10 that is
            // levelData.dataSize + 255.
            dataSize = 0;
            levelData.allocate(defaultBatterCount, defaultBowlerCount);
            // Read after allocate, so it reflects the default batter and bowler counts.
            dataSize += levelData.dataSize;
            for (int i = 15; i >= 0; i--) {
                // The batting order starts as the identity, so entry i holds i.
                playerOrder[i] = i;
                dataSize += 4;
            }
            // -1 marks the teams, the option and the award fields as unset, while the counters
            // start at 0.
            opponentTeam = -1;
            dataSize += 4;
            battingTeam = -1;
            dataSize += 4;
            bowlingTeam = -1;
            dataSize += 4;
            savedOption = -1;
            dataSize += 4;
            playerTeam = -1;
            dataSize += 4;
            firstAwardTeam = -1;
            dataSize += 4;
            firstAwardPlayer = -1;
            dataSize += 4;
            firstAwardRuns = -1;
            dataSize += 4;
            firstAwardWickets = -1;
            dataSize += 4;
            secondAwardTeam = -1;
            dataSize += 4;
            secondAwardPlayer = -1;
            dataSize += 4;
            secondAwardRuns = -1;
            dataSize += 4;
            secondAwardWickets = -1;
            dataSize += 4;
            runs = 0;
            dataSize += 4;
            balls = 0;
            dataSize += 4;
            overs = 0;
            dataSize += 4;
            ballsPerOver = 0;
            dataSize += 4;
            matchLength = 0;
            dataSize += 4;
            targetValue = 0;
            dataSize += 4;
            characterType = 0;
            dataSize += 4;
            extras = 0;
            dataSize += 4;
            target = 0;
            dataSize += 4;
            // innings and outcomeFlags also start at -1 rather than 0.
            innings = -1;
            dataSize += 4;
            outcomeFlags = -1;
            dataSize += 4;
            snapshotBattingTeam = 0;
            dataSize += 4;
            snapshotBowlingTeam = 0;
            dataSize += 4;
            striker = 0;
            dataSize += 4;
            nonStriker = 0;
            dataSize += 4;
            bowler = 0;
            dataSize += 4;
            firstTeam = 0;
            dataSize += 4;
            chasingSide = 0;
            dataSize += 4;
            defendingSide = 0;
            dataSize += 4;
            controlMode = 0;
            dataSize++;
            isHome = false;
            dataSize++;
            isChasing = false;
            dataSize++;
            finished = false;
            dataSize++;
            soloMode = false;
            dataSize++;
            hasReview = false;
            dataSize++;
            overlayAllowed = false;
            dataSize++;
            teamsFixed = false;
            dataSize++;
            hasResult = false;
            dataSize++;
            dataSize += initArrays();
        }

        /**
         * Resets first so that the arrays exist at the current maxInnings before they are filled.
         * The snapshot arrays must be at least that long.
         */
        public void copyFrom(LevelData levelData, GameSnapshot snapshot) {
            reset();
            // The this. prefix is needed because the parameter shadows the field; the copy runs
            // from the argument into the held levelData.
            this.levelData.copyFrom(levelData);
            for (int i = 15; i >= 0; i--) {
                playerOrder[i] = Game2.playerOrder[i];
            }
            opponentTeam = Game2.opponentTeam;
            battingTeam = Game2.battingTeam;
            bowlingTeam = Game2.bowlingTeam;
            savedOption = Game2.savedOption;
            playerTeam = Game2.playerTeam;
            firstAwardTeam = Game2.firstAwardTeam;
            firstAwardPlayer = Game2.firstAwardPlayer;
            firstAwardRuns = Game2.firstAwardRuns;
            firstAwardWickets = Game2.firstAwardWickets;
            secondAwardTeam = Game2.secondAwardTeam;
            secondAwardPlayer = Game2.secondAwardPlayer;
            secondAwardRuns = Game2.secondAwardRuns;
            secondAwardWickets = Game2.secondAwardWickets;
            runs = snapshot.runs;
            balls = snapshot.balls;
            overs = snapshot.overs;
            // ballsPerOver through characterType come from Game2, while the other counts come from
            // the snapshot.
            ballsPerOver = Game2.ballsPerOver;
            matchLength = Game2.matchLength;
            targetValue = Game2.targetValue;
            characterType = Game2.characterType;
            extras = snapshot.extras;
            target = snapshot.target;
            innings = snapshot.innings;
            outcomeFlags = snapshot.outcomeFlags;
            snapshotBattingTeam = snapshot.battingTeam;
            snapshotBowlingTeam = snapshot.bowlingTeam;
            striker = snapshot.striker;
            nonStriker = snapshot.nonStriker;
            bowler = snapshot.bowler;
            firstTeam = snapshot.firstTeam;
            chasingSide = snapshot.chasingSide;
            defendingSide = snapshot.defendingSide;
            // Overwrites the 0 that reset left in wickets.
            wickets = snapshot.wickets;
            for (int i = 0; i < (BoardConstants.maxInnings >> 1); i++) {
                firstSideRuns[i] = snapshot.firstSideRuns[i];
                secondSideRuns[i] = snapshot.secondSideRuns[i];
            }
            for (int i = 0; i < BoardConstants.maxInnings; i++) {
                inningsComplete[i] = snapshot.inningsComplete[i];
            }
            controlMode = snapshot.controlMode;
            isHome = snapshot.isHome;
            isChasing = snapshot.isChasing;
            finished = snapshot.finished;
            soloMode = snapshot.soloMode;
            hasReview = snapshot.hasReview;
            overlayAllowed = snapshot.overlayAllowed;
            teamsFixed = snapshot.teamsFixed;
            hasResult = snapshot.hasResult;
        }

        /**
         * Reverse of copyFrom. The batting order and ballsPerOver through characterType go to
         * Game2, and the rest go into the snapshot.
         */
        public void copyTo(LevelData levelData, GameSnapshot snapshot) {
            // The held levelData is copied out into the argument. No reset runs here, so Game2 and
            // the snapshot simply receive every stored value.
            this.levelData.copyTo(levelData);
            for (int i = 15; i >= 0; i--) {
                Game2.playerOrder[i] = playerOrder[i];
            }
            Game2.opponentTeam = opponentTeam;
            Game2.battingTeam = battingTeam;
            Game2.bowlingTeam = bowlingTeam;
            Game2.savedOption = savedOption;
            Game2.playerTeam = playerTeam;
            Game2.firstAwardTeam = firstAwardTeam;
            Game2.firstAwardPlayer = firstAwardPlayer;
            Game2.firstAwardRuns = firstAwardRuns;
            Game2.firstAwardWickets = firstAwardWickets;
            Game2.secondAwardTeam = secondAwardTeam;
            Game2.secondAwardPlayer = secondAwardPlayer;
            Game2.secondAwardRuns = secondAwardRuns;
            Game2.secondAwardWickets = secondAwardWickets;
            Game2.ballsPerOver = ballsPerOver;
            Game2.matchLength = matchLength;
            Game2.targetValue = targetValue;
            Game2.characterType = characterType;
            snapshot.runs = runs;
            snapshot.balls = balls;
            snapshot.overs = overs;
            // ballsPerOver is written to both Game2 and the snapshot, whereas matchLength through
            // characterType go only to Game2.
            snapshot.ballsPerOver = ballsPerOver;
            snapshot.extras = extras;
            snapshot.target = target;
            snapshot.innings = innings;
            snapshot.outcomeFlags = outcomeFlags;
            // The separately kept snapshot teams return to snapshot.battingTeam and bowlingTeam,
            // while battingTeam and bowlingTeam above went to Game2.
            snapshot.battingTeam = snapshotBattingTeam;
            snapshot.bowlingTeam = snapshotBowlingTeam;
            snapshot.striker = striker;
            snapshot.nonStriker = nonStriker;
            snapshot.bowler = bowler;
            snapshot.firstTeam = firstTeam;
            snapshot.chasingSide = chasingSide;
            snapshot.defendingSide = defendingSide;
            snapshot.wickets = wickets;
            for (int i = 0; i < (BoardConstants.maxInnings >> 1); i++) {
                snapshot.firstSideRuns[i] = firstSideRuns[i];
                snapshot.secondSideRuns[i] = secondSideRuns[i];
            }
            for (int i = 0; i < BoardConstants.maxInnings; i++) {
                snapshot.inningsComplete[i] = inningsComplete[i];
            }
            snapshot.controlMode = controlMode;
            snapshot.isHome = isHome;
            snapshot.isChasing = isChasing;
            snapshot.finished = finished;
            snapshot.soloMode = soloMode;
            snapshot.hasReview = hasReview;
            snapshot.overlayAllowed = overlayAllowed;
            snapshot.teamsFixed = teamsFixed;
            snapshot.hasResult = hasResult;
        }

        /**
         * Appends at GameDisplay.writeOffset in writeBuffer, so the caller must set both first, as
         * saveSlot does. GameScreen.altLayout and Game2.currentLevel lead the data, and readState
         * must read every field back in this exact order.
         */
        public void writeState() {
            GameDisplay.writeBoolean(GameScreen.altLayout);
            GameDisplay.writeInt(Game2.currentLevel);
            // The counts are written first so that readState can allocate the lists before it
            // fills them.
            GameDisplay.writeInt(levelData.batterCount);
            GameDisplay.writeInt(levelData.bowlerCount);
            if (levelData.batters != null) {
                // j rises from 0 while i counts down, so batters are written in ascending index
                // order, 6 ints (24 bytes) each.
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
                // Each bowler takes 8 ints, 32 bytes, again in ascending index order.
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
            // The bowling order is written after both lists, one int per bowler.
            for (int i = levelData.bowlerCount - 1; i >= 0; i--) {
                int j = levelData.bowlerCount - 1 - i;
                GameDisplay.writeInt(levelData.bowlerOrder[j]);
            }
            // Nine ints of levelData totals follow the order entries.
            GameDisplay.writeInt(levelData.striker);
            GameDisplay.writeInt(levelData.nonStriker);
            GameDisplay.writeInt(levelData.bowler);
            GameDisplay.writeInt(levelData.totalRuns);
            GameDisplay.writeInt(levelData.legalBalls);
            GameDisplay.writeInt(levelData.extras);
            GameDisplay.writeInt(levelData.wides);
            GameDisplay.writeInt(levelData.noBalls);
            GameDisplay.writeInt(levelData.wickets);
            // The batting order is stored from index 15 down to 0. readState fills them in the same
            // descending order.
            for (int i = 15; i >= 0; i--) {
                GameDisplay.writeInt(playerOrder[i]);
            }
            GameDisplay.writeInt(opponentTeam);
            GameDisplay.writeInt(battingTeam);
            GameDisplay.writeInt(bowlingTeam);
            GameDisplay.writeInt(savedOption);
            GameDisplay.writeInt(playerTeam);
            GameDisplay.writeInt(firstAwardTeam);
            GameDisplay.writeInt(firstAwardPlayer);
            GameDisplay.writeInt(firstAwardRuns);
            GameDisplay.writeInt(firstAwardWickets);
            GameDisplay.writeInt(secondAwardTeam);
            GameDisplay.writeInt(secondAwardPlayer);
            GameDisplay.writeInt(secondAwardRuns);
            GameDisplay.writeInt(secondAwardWickets);
            GameDisplay.writeInt(runs);
            GameDisplay.writeInt(balls);
            GameDisplay.writeInt(overs);
            GameDisplay.writeInt(ballsPerOver);
            GameDisplay.writeInt(matchLength);
            GameDisplay.writeInt(targetValue);
            GameDisplay.writeInt(characterType);
            GameDisplay.writeInt(extras);
            GameDisplay.writeInt(target);
            GameDisplay.writeInt(innings);
            GameDisplay.writeInt(outcomeFlags);
            GameDisplay.writeInt(snapshotBattingTeam);
            GameDisplay.writeInt(snapshotBowlingTeam);
            GameDisplay.writeInt(striker);
            GameDisplay.writeInt(nonStriker);
            GameDisplay.writeInt(bowler);
            GameDisplay.writeInt(firstTeam);
            GameDisplay.writeInt(chasingSide);
            GameDisplay.writeInt(defendingSide);
            GameDisplay.writeInt(wickets);
            // Each pair of run entries takes 8 bytes, and the loop bounds use
            // BoardConstants.maxInnings as it is at write time.
            for (int i = 0; i < (BoardConstants.maxInnings >> 1); i++) {
                GameDisplay.writeInt(firstSideRuns[i]);
                GameDisplay.writeInt(secondSideRuns[i]);
            }
            for (int i = 0; i < BoardConstants.maxInnings; i++) {
                GameDisplay.writeBoolean(inningsComplete[i]);
            }
            // controlMode is the one single-byte number, and the 8 flags after it close the state.
            GameDisplay.writeByte(controlMode);
            GameDisplay.writeBoolean(isHome);
            GameDisplay.writeBoolean(isChasing);
            GameDisplay.writeBoolean(finished);
            GameDisplay.writeBoolean(soloMode);
            GameDisplay.writeBoolean(hasReview);
            GameDisplay.writeBoolean(overlayAllowed);
            GameDisplay.writeBoolean(teamsFixed);
            GameDisplay.writeBoolean(hasResult);
        }

        /**
         * Reads from GameDisplay.readBuffer at readOffset, which loadSlot sets, in writeState's
         * exact order; a single field out of step shifts every later value.
         */
        public void readState() {
            dataSize = 0;
            // altLayout and currentLevel go straight into their statics and are not kept in this
            // object.
            GameScreen.altLayout = GameDisplay.readBoolean();
            dataSize++;
            Game2.currentLevel = GameDisplay.readInt();
            dataSize += 4;
            levelData.batterCount = GameDisplay.readInt();
            levelData.bowlerCount = GameDisplay.readInt();
            // allocate runs before the loops below, which index the lists up to the counts just
            // read.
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
                playerOrder[i] = GameDisplay.readInt();
            }
            opponentTeam = GameDisplay.readInt();
            battingTeam = GameDisplay.readInt();
            bowlingTeam = GameDisplay.readInt();
            savedOption = GameDisplay.readInt();
            playerTeam = GameDisplay.readInt();
            // Only playerTeam is also pushed into Game2 while reading. The other values reach the game
            // through copyTo.
            Game2.playerTeam = playerTeam;
            firstAwardTeam = GameDisplay.readInt();
            firstAwardPlayer = GameDisplay.readInt();
            firstAwardRuns = GameDisplay.readInt();
            firstAwardWickets = GameDisplay.readInt();
            secondAwardTeam = GameDisplay.readInt();
            secondAwardPlayer = GameDisplay.readInt();
            secondAwardRuns = GameDisplay.readInt();
            secondAwardWickets = GameDisplay.readInt();
            runs = GameDisplay.readInt();
            balls = GameDisplay.readInt();
            overs = GameDisplay.readInt();
            ballsPerOver = GameDisplay.readInt();
            matchLength = GameDisplay.readInt();
            targetValue = GameDisplay.readInt();
            characterType = GameDisplay.readInt();
            extras = GameDisplay.readInt();
            target = GameDisplay.readInt();
            innings = GameDisplay.readInt();
            outcomeFlags = GameDisplay.readInt();
            snapshotBattingTeam = GameDisplay.readInt();
            snapshotBowlingTeam = GameDisplay.readInt();
            striker = GameDisplay.readInt();
            nonStriker = GameDisplay.readInt();
            bowler = GameDisplay.readInt();
            firstTeam = GameDisplay.readInt();
            chasingSide = GameDisplay.readInt();
            defendingSide = GameDisplay.readInt();
            wickets = GameDisplay.readInt();
            // The run and flag arrays are not reallocated and keep the length initArrays gave
            // them, so BoardConstants.maxInnings must equal its value at write time for the reads
            // to line up.
            for (int i = 0; i < (BoardConstants.maxInnings >> 1); i++) {
                firstSideRuns[i] = GameDisplay.readInt();
                secondSideRuns[i] = GameDisplay.readInt();
            }
            for (int i = 0; i < BoardConstants.maxInnings; i++) {
                inningsComplete[i] = GameDisplay.readBoolean();
            }
            controlMode = GameDisplay.readByte();
            isHome = GameDisplay.readBoolean();
            isChasing = GameDisplay.readBoolean();
            finished = GameDisplay.readBoolean();
            soloMode = GameDisplay.readBoolean();
            hasReview = GameDisplay.readBoolean();
            overlayAllowed = GameDisplay.readBoolean();
            teamsFixed = GameDisplay.readBoolean();
            hasResult = GameDisplay.readBoolean();
        }

    }

    /**
     * Holds one game state and a series, and stores them in record 2 at a fixed byte offset chosen
     * per mode and difficulty.
     */
    public class SlotState {
        public int version = 2;
        public RecordState gameState;
        public TimerState series;
        public int dataSize;
        public int[] slotOffsets;
        public byte[] buffer = null;
        public int bufferSize;

        public SlotState() {
            // Index 0 serves mode 0; for mode 1, difficulty 0 uses index 3, difficulty 1 index 2
            // and difficulty 2 index 1. The gaps between offsets are 868, 1144, 1144 and 1144
            // bytes, and each slot's written size must fit within its gap.
            slotOffsets = new int[]{2, 870, 2014, 3158, 4302};
            // Size of a fresh record 2 when none is stored yet.
            bufferSize = 5000;
            dataSize = 0;
            gameState = null;
            gameState = new RecordState();
            series = null;
            series = new TimerState();
            reset();
        }

        /**
         * Each part is reset before its size is read, so dataSize matches the default contents.
         */
        public void reset() {
            dataSize = 0;
            if (gameState != null) {
                gameState.reset();
                dataSize += gameState.getDataSize();
            }
            if (series != null) {
                series.reset();
                dataSize += series.dataSize;
            }
        }

        /**
         * The series counts toward the size only when a mode other than 0 is active. -1 means no
         * active mode.
         */
        public int getDataSize() {
            dataSize = 0;
            dataSize += gameState.getDataSize();
            if (Game2.gameMode != 0 && Game2.gameMode != -1) {
                dataSize += series.dataSize;
            }
            return dataSize;
        }

        // Mode 0 uses the first offset; mode 1 picks one by difficulty
        public void saveSlot(int mode) {
            GameDisplay.writeOffset = 0;
            if (buffer == null) {
                // Record 2 is loaded only once; later saves and loads reuse this cached buffer.
                buffer = game.loadRecord(2);
                if (buffer == null) {
                    buffer = new byte[bufferSize];
                }
            }
            // A mode other than 0 or 1, or a mode-1 difficulty outside 0 to 2, leaves the offset
            // at 0.
            switch (mode) {
                case 0:
                    GameDisplay.writeOffset = slotOffsets[0];
                    break;
                case 1:
                    switch (Game2.difficulty) {
                        case 0:
                            GameDisplay.writeOffset = slotOffsets[3];
                            break;
                        case 1:
                            GameDisplay.writeOffset = slotOffsets[2];
                            break;
                        case 2:
                            GameDisplay.writeOffset = slotOffsets[1];
                            break;
                    }
                    break;
            }
            GameDisplay.writeBuffer = buffer;
            gameState.writeState();
            // Only non-zero modes carry series data after the state.
            if (mode != 0) {
                GameDisplay.writeInt(series.matchCount);
                GameDisplay.writeInt(series.played);
                GameDisplay.writeInt(series.currentMatch);
                GameDisplay.writeInt(series.stage);
                // Every entry in matches is written, played or not, from the last index down to 0
                // at 9 ints (36 bytes) each; with played at 0 none are written.
                if (series.matches != null && series.played > 0) {
                    for (int i = series.matches.length - 1; i >= 0; i--) {
                        GameDisplay.writeInt(series.matches[i].battingTeam);
                        GameDisplay.writeInt(series.matches[i].bowlingTeam);
                        GameDisplay.writeInt(series.matches[i].result);
                        GameDisplay.writeInt(series.matches[i].firstPlayer);
                        GameDisplay.writeInt(series.matches[i].firstRuns);
                        GameDisplay.writeInt(series.matches[i].firstWickets);
                        GameDisplay.writeInt(series.matches[i].secondPlayer);
                        GameDisplay.writeInt(series.matches[i].secondRuns);
                        GameDisplay.writeInt(series.matches[i].secondWickets);
                    }
                }
            }
            // The whole buffer is saved, so the bytes of every other slot are written back
            // unchanged.
            game.saveRecord(2, GameDisplay.writeBuffer);
        }

        public void loadSlot(int mode) {
            // When record 2 is missing, buffer stays null and the check below skips every read,
            // leaving the state and series as they were.
            GameDisplay.readOffset = 0;
            if (buffer == null) {
                buffer = game.loadRecord(2);
            }
            GameDisplay.readBuffer = buffer;
            switch (mode) {
                case 0:
                    GameDisplay.readOffset = slotOffsets[0];
                    break;
                case 1:
                    switch (Game2.difficulty) {
                        case 0:
                            GameDisplay.readOffset = slotOffsets[3];
                            break;
                        case 1:
                            GameDisplay.readOffset = slotOffsets[2];
                            break;
                        case 2:
                            GameDisplay.readOffset = slotOffsets[1];
                            break;
                    }
                    break;
            }
            if (GameDisplay.readBuffer != null) {
                dataSize = 0;
                gameState.readState();
                if (mode != 0) {
                    // The series is cleared and reallocated from the stored capacity before entries
                    // are read, so that the entries array length matches what was written.
                    series.clear();
                    series.reset();
                    series.matchCount = GameDisplay.readInt();
                    series.allocate(series.matchCount);
                    series.played = GameDisplay.readInt();
                    series.currentMatch = GameDisplay.readInt();
                    series.stage = GameDisplay.readInt();
                    // played is read before the entries and tested just as in saveSlot, so entries
                    // are read only when they were written.
                    if (series.matches != null && series.played > 0) {
                        // Entries fill from the last index down, matching the order saveSlot wrote
                        // them.
                        for (int i = series.matches.length - 1; i >= 0; i--) {
                            series.matches[i].battingTeam = GameDisplay.readInt();
                            series.matches[i].bowlingTeam = GameDisplay.readInt();
                            series.matches[i].result = GameDisplay.readInt();
                            series.matches[i].firstPlayer = GameDisplay.readInt();
                            series.matches[i].firstRuns = GameDisplay.readInt();
                            series.matches[i].firstWickets = GameDisplay.readInt();
                            series.matches[i].secondPlayer = GameDisplay.readInt();
                            series.matches[i].secondRuns = GameDisplay.readInt();
                            series.matches[i].secondWickets = GameDisplay.readInt();
                        }
                    }
                }
            }
        }

    }
}
