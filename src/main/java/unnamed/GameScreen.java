package unnamed;

public class GameScreen extends BaseScene {

    public Game2 game;
    public boolean done;
    public static boolean muted;
    public boolean warningShown = false;
    public static boolean altLayout;
    public int dangerAccumulator;
    public int dangerStreak;
    public static float dangerScale;
    public static boolean closeFinish;
    public static boolean menuLocked;
    public int currentTrack;
    public int nextTrack;
    public int ballCount;
    public Rect scoreRect;
    public byte batterIndex;
    public boolean actionDone;
    public boolean isBatting;
    public boolean canSkip;
    public boolean tossWon;
    public boolean opponentBats;
    public boolean firstFrame;
    public boolean hasMore;
    public short leftSoftKey = -1;
    public short rightSoftKey = -1;
    public static ScrollMenu menuStruct;
    public static Scoreboard board;
    public Rect touchRect;
    public Rect dragRect;
    public static Game app;
    public Sprite textureTop;
    public Sprite bottomBar;
    public Sprite background;
    public static Sprite background2;
    public Sprite backdrop;
    public static Sprite gameImage;
    public Sprite hintBox;
    public int fieldIndex = -1;
    public boolean layoutReady;
    public Sprite menuImage;
    public Sprite footerBar;
    public Sprite alternateLabel;
    public Sprite iconBox;
    public Sprite iconTeam;
    public Sprite digitSprite;
    public int temperature = -1;
    public int batIndex = -1;
    public boolean afterSimulation = false;
    public boolean hintsEnabled = false;
    public static Sprite tutorialImage;
    public Sprite textureLogo;
    public Sprite hintIcons;
    public Sprite textureButton;
    public Sprite fieldLabel;
    public int[] scoreDigits;
    public int[] targetDigits;
    public int scrollOffset;
    public int scrollTarget;
    public int tutorialStep;
    public int tutorialTime;
    public Input input;
    public Transition shotTrails;
    public Scoreboard scoreboard;
    public Point startPoint;
    public Point endPoint;
    public Point bowlerPosition;
    public byte[] buffer;
    public byte[] savedState;
    public static Rect canvasSurface;
    public Point tickerPos;
    public int throwTarget;
    public long lastTick;
    public long elapsed;
    public long pauseTime;
    public long resumeTime;
    public Rect shotArea;
    public long shotTime;
    public Point ballTrail;
    public Animator soundBall;
    public Animator keyTimeline;
    public int phaseIdle = 0;
    public int phaseRunUp = 1;
    public int phaseDelivery = 2;
    public int phaseShot = 3;
    public int phaseField = 4;
    public int phaseEnd = 5;
    public boolean replaying = false;
    public Animator fadeTimeline;
    public Animator chainTimeline;
    public Animator animator;
    public Animator fadeGate;
    public Point selectorPos;
    public int selectorX;
    public int selectorY;
    public Point cameraPosition;
    public Point fadePoint;
    public Animator effect;
    public Point effectPos;
    public static int beatCount;
    public int shotPower;
    public int shotAngle;
    public int shotDirection;
    public int shotTiming;
    public static int state;
    public int bowlerType;
    public int deliveryType;
    public static int buttonLayoutState;
    public int runsToWin;
    public int ballsLeft;
    public int wicketsLeft;
    public int markIndex;
    public Rules shot;
    public int pendingRuns;
    public boolean showHint;
    public boolean showScore;
    public boolean showTarget;
    public boolean showReplay;
    public boolean showPause;
    public boolean showHelp;
    public boolean softKeysVisible;
    public boolean autoPlay;
    public static boolean paused;
    public boolean waitingInput;
    public static Rect hitArea;
    public boolean menuOpen;
    public int viewHeight = Game2.screenHeight;
    public int[] teamScores;
    public Hud hud;
    public static boolean animating = true;
    public long ballTimer;
    public static int pendingAction;
    public static Sprite bgImage;
    public static Sprite frameImage;
    public static Sprite leftImage;
    public static Sprite rightImage;
    public static Sprite normalIcon;
    public static Sprite highlightIcon;
    public String[] homeGrounds = {"Feroz Shah", "Wankhede", "Eden Gardens", "S Mansingh", "Sardar Patel"};
    public String[] venues = {"S Mansingh", "Chidambaram", "Sardar Patel", "Wankhede", "Feroz Shah", "DY Patil",
            "Chinnaswamy"};
    public String[] finalVenues = {"Wankhede", "Feroz Shah"};
    public int venueIndex = 0;
    public ThemeImageLoader tutorial;
    public int viewWidth = Game2.screenWidth;
    public int level = matchNumber();
    public int rowHeight = 15;
    public static boolean layoutDone = false;
    public int panelTop = 58;
    public int panelInset = 17;
    public Sprite indicatorImage;
    public int indicatorFrame;
    public int indicatorX = 0;
    public int meterX = 170;
    public int meterY = 164;
    public int meterWidth = 44;
    public int meterValue;
    public int meterTarget;
    public int meterSpeed;
    public int tapCount = 0;
    public int swipeCount = 0;
    public int holdTime = 0;
    public static boolean meterLocked = false;
    public final int powerBarX;
    public final int powerBarY;
    public final int powerBarHeight;
    public final int aimBarX;
    public final int aimBarY;
    public final int aimBarHeight;
    public static int leftSide = 0;
    public static int rightSide = 1;
    public static boolean fielding = false;
    public static int selectedFielder = -1;
    public static int padSpacingX = 80;
    public static int padSpacingY = 80;
    /**
     * The directional pad centres on two spacings from the right edge. Each arrow is one spacing
     * away; with 80, the up arrow lands at y 10 and the down arrow at y 170.
     */
    public static int padCenterX = Game2.screenWidth - GameScreen.padSpacingX * 2;
    public static int padCenterY = GameScreen.padSpacingY + 10;
    public static int padLeftX = GameScreen.padCenterX - GameScreen.padSpacingX;
    public static int padLeftY = GameScreen.padCenterY;
    public static int padRightX = GameScreen.padCenterX + GameScreen.padSpacingX;
    public static int padRightY = GameScreen.padCenterY;
    public static int padUpX = GameScreen.padCenterX;
    public static int padUpY = GameScreen.padCenterY - GameScreen.padSpacingY;
    public static int padDownX = GameScreen.padCenterX;
    public static int padDownY = GameScreen.padCenterY + GameScreen.padSpacingY;
    public boolean swiping;
    public int swipeStart;
    public boolean swipeDone;
    public int touchStartX;
    public int touchStartY;
    public int touchEndX;
    public int touchEndY;
    public int[] iconX;
    public int[] iconY;
    public int[] iconWidth;
    public int[] iconHeight;
    public int iconCount;
    public int[] slotX;
    public int[] slotY;
    public int[] slotWidth;
    public int[] slotHeight;
    public int[] slotState;
    public static int holdDelay = 200;
    public static int dragThreshold = 15;
    public static int minSpin = -2;
    public static int maxSpin = 2;
    public static int spinStep = 2;
    public static int swingStep = 4;
    public static int lowPower = 10;
    public static int midPower = 20;
    public static int highPower = 30;
    public int dragX;
    public int dragY;

    /**
     * The 15 icon entries form three rows: five tall icons 9 wide at x 0 to 36, five 9×9 icons at
     * y 32, and five 5×5 icons at y 41. The rows are laid out in 9- and 5-pixel steps.
     */
    public GameScreen() {
        powerBarX = 140;
        powerBarY = 0;
        powerBarHeight = 21;
        aimBarX = 44;
        aimBarY = 0;
        aimBarHeight = 34;
        swiping = false;
        swipeStart = -1;
        swipeDone = false;
        touchStartX = 0;
        touchStartY = 0;
        touchEndX = 0;
        touchEndY = 0;
        int[] xs = new int[15];
        xs[1] = 9;
        xs[2] = 18;
        xs[3] = 27;
        xs[4] = 36;
        xs[6] = 9;
        xs[7] = 18;
        xs[8] = 27;
        xs[9] = 36;
        xs[11] = 5;
        xs[12] = 10;
        xs[13] = 15;
        xs[14] = 20;
        iconX = xs;
        int[] ys = new int[15];
        ys[5] = 32;
        ys[6] = 32;
        ys[7] = 32;
        ys[8] = 32;
        ys[9] = 32;
        ys[10] = 41;
        ys[11] = 41;
        ys[12] = 41;
        ys[13] = 41;
        ys[14] = 41;
        iconY = ys;
        iconWidth = new int[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5, 5, 5, 5, 5};
        iconHeight = new int[]{32, 32, 32, 32, 32, 9, 9, 9, 9, 9, 5, 5, 5, 5, 5};
        config.keepAwake = true;
        game = (Game2) getSharedData();
        config.frameInterval = 30L;
        menuStruct = new ScrollMenu();
        board = new Scoreboard();
        touchRect = new Rect();
        dragRect = new Rect();
        input = new Input();
        shotTrails = new Transition();
        scoreboard = new Scoreboard();
        startPoint = new Point();
        endPoint = new Point();
        bowlerPosition = new Point();
        hitArea = new Rect();
        textureTop = new Sprite();
        bottomBar = new Sprite();
        background = new Sprite();
        background2 = new Sprite();
        tutorial = new ThemeImageLoader();
        tutorialImage = new Sprite();
        backdrop = new Sprite();
        gameImage = new Sprite();
        menuImage = new Sprite();
        textureLogo = new Sprite();
        hintIcons = new Sprite();
        textureButton = new Sprite();
        indicatorImage = new Sprite();
        fieldLabel = new Sprite();
        tickerPos = new Point();
        canvasSurface = new Rect();
        ballTrail = new Point();
        soundBall = new Animator(game);
        keyTimeline = new Animator(game);
        scoreRect = new Rect();
        chainTimeline = new Animator(game);
        animator = new Animator(game);
        fadeGate = new Animator(game);
        selectorPos = new Point();
        hintBox = new Sprite();
        fadeTimeline = new Animator(game);
        cameraPosition = new Point();
        fadePoint = new Point();
        effect = new Animator(game);
        effectPos = new Point();
        shot = new Rules();
        app = new Game(game);
        hitArea.setBounds(232, 105, 173, 77);
        // The view height leaves out the soft key bar, so drawing stays above it.
        game.setViewSize(Game2.screenWidth, Game2.screenHeight - Game2.getFooterHeight());
        shotArea = new Rect();
        canSkip = false;
        teamScores = new int[2];
        hud = new Hud(this);
        bgImage = new Sprite();
        frameImage = new Sprite();
        leftImage = new Sprite();
        rightImage = new Sprite();
        normalIcon = new Sprite();
        highlightIcon = new Sprite();
        config.frameRate = 24;
        pendingAction = -1;
    }

    /**
     * Soft focus loss only suspends the animators so they can resume later. A hard loss destroys
     * the audio player and releases the animators, which then must be loaded again. Sprites and
     * the shared cache are freed in both cases.
     */
    public void onFocusChanged(boolean soft) {
        if (soft) {
            // The reloading flag lasts until onVisibilityChanged finishes. While it is set, the
            // pause screen is not forced open.
            GameFlags.reloading = true;
        }
        // While suspended, a hard focus change only clears key state; the resources stay loaded.
        if (GameFlags.isSuspended() && !soft) {
            Game2.inputHandler.reset();
            return;
        }
        textureTop.destroy();
        bottomBar.destroy();
        background.destroy();
        background2.destroy();
        backdrop.destroy();
        gameImage.destroy();
        bgImage.destroy();
        frameImage.destroy();
        leftImage.destroy();
        rightImage.destroy();
        normalIcon.destroy();
        highlightIcon.destroy();
        hintBox.destroy();
        textureLogo.destroy();
        menuImage.destroy();
        hintIcons.destroy();
        textureButton.destroy();
        indicatorImage.destroy();
        fieldLabel.destroy();
        Game2.releaseShared();
        game.cache.clear();
        if (soft) {
            animator.suspend();
            fadeTimeline.suspend();
            effect.suspend();
            soundBall.suspend();
            chainTimeline.suspend();
            fadeGate.suspend();
        } else {
            menuStruct.destroy();
            animator.release();
            fadeTimeline.release();
            effect.release();
            soundBall.release();
            chainTimeline.release();
            fadeGate.release();
        }
        app.onFocusChanged(soft);
    }

    public void onVisibilityChanged(boolean soft) {
        // When the game is suspended and the change is hard, no assets are reloaded. The method
        // only starts the innings if needed and shows the pause screen.
        if (GameFlags.isSuspended() && !soft) {
            if (state == 0) {
                startInnings();
                // With flag 2048, tutorialStep becomes 4 when the user bats and 0 otherwise before
                // entering state 10. Without the flag, play goes to state 1.
                if (app.innings.hasFlag(2048)) {
                    if (app.innings.battingTeam == Game2.playerTeam) {
                        tutorialStep = 4;
                    } else {
                        tutorialStep = 0;
                    }
                    tutorialTime = 0;
                    processState(10);
                } else {
                    processState(1);
                }
            }
            if (buttonLayoutState == -1 && !GameFlags.reloading && buffer == null) {
                switch (state) {
                    case 0:
                    case 10:
                        break;
                    default:
                        showScreen(0, true);
                        // A ball that was animating when the game was paused is marked as
                        // interrupted for the striker, and its timer restarts from zero.
                        if (!animating) {
                            animating = true;
                            board.levelData.batters[board.levelData.striker].introShown = true;
                            ballTimer = 0L;
                        }
                        break;
                }
            }
            Game2.inputHandler.reset();
            return;
        }
        textureTop.load(24577, null);
        bottomBar.load(24578, null);
        background.load(27648, null);
        if (Game2.characterType != 2 && Game2.characterType != 0) {
            background2.load(27650, null);
        } else {
            background2.load(27649, null);
        }
        backdrop.load(32768, null);
        gameImage.load(33792, null);
        bgImage.load(46085, null);
        frameImage.load(46080, null);
        leftImage.load(46081, null);
        rightImage.load(46082, null);
        normalIcon.load(46084, null);
        highlightIcon.load(46083, null);
        hintBox.load(3074, null);
        hintIcons.load(17408, null);
        textureButton.load(16385, null);
        indicatorImage.load(37888, null);
        textureLogo.load(29696, null);
        menuImage.load(49152, null);
        fieldLabel.load(49153, null);
        if (buttonLayoutState != 2 && buttonLayoutState != 3 && buttonLayoutState != 4 && buttonLayoutState != 15 && buttonLayoutState != 16) {
            Game2.loadScreenAssets(1);
        } else {
            Game2.loadScreenAssets(1);
        }
        // Soft resumes use the suspended animators; a hard return reloads every sheet, because
        // onFocusChanged released them.
        if (soft) {
            soundBall.resume(14337);
            animator.resume(44033);
            fadeTimeline.resume(16385);
            effect.resume(3073);
            chainTimeline.resume(7169);
            fadeGate.resume(31745);
        } else {
            chainTimeline.load(7168, 7169);
            fadeGate.load(31744, 31745);
            soundBall.load(14336, 14337);
            // The team sheet index adds 2 in game mode 0 with match type 1, so userTeam plus
            // offset must stay within the four entries. Match type 2 loads no key timeline.
            if (Game2.gameMode != 2) {
                int offset = 0;
                if (Game2.gameType == 0 && Game2.gameMode == 1) {
                    offset = 2;
                }
                int[] teamSheets = {4098, 4099, 4100, 4101};
                int[] frames = {4102, teamSheets[Game2.playerTeam + offset]};
                KeyMap keyMap = new KeyMap(frames);
                keyTimeline.loadSheets(keyMap);
                keyTimeline.loadTracks(4097);
            }
            animator.load(44032, 44033);
            fadeTimeline.load(16384, 16385);
            effect.load(3072, 3073);
        }
        app.onVisibilityChanged(soft);
        if (!soft) {
            setupMatch();
        } else {
            if (state == 0) {
                startInnings();
                if (app.innings.hasFlag(2048)) {
                    if (app.innings.battingTeam == Game2.playerTeam) {
                        tutorialStep = 4;
                    } else {
                        tutorialStep = 0;
                    }
                    tutorialTime = 0;
                    processState(10);
                } else {
                    processState(1);
                }
            }
            if (buttonLayoutState == -1 && !GameFlags.reloading && buffer == null) {
                switch (state) {
                    case 0:
                    case 10:
                        break;
                    default:
                        showScreen(0, true);
                        if (!animating) {
                            animating = true;
                            board.levelData.batters[board.levelData.striker].introShown = true;
                            ballTimer = 0L;
                        }
                        break;
                }
            }
        }
        Game2.inputHandler.reset();
        if (!app.innings.teamsFixed) {
            // With flag 2048, a hard return passes the teams in swapped order compared with a soft
            // one.
            if (app.innings.hasFlag(2048)) {
                if (!soft) {
                    applyPair(app.innings.bowlingTeam, app.innings.battingTeam);
                } else {
                    applyPair(app.innings.battingTeam, app.innings.bowlingTeam);
                }
            } else {
                applyPair(app.innings.battingTeam, app.innings.bowlingTeam);
            }
        }
        if (soft && Game2.gameType == 0 && Game2.gameMode == 1) {
            applyPair(app.innings.battingTeam, app.innings.bowlingTeam);
        }
        // Clearing the flag here ends the reload window opened in onFocusChanged.
        GameFlags.reloading = false;
        GameFlags.getInstance().repaintScreen();
    }

    /**
     * Per-innings scorecard for the current batting and bowling pair. Slots and pending values use
     * -1 for "none".
     */
    public class Scoreboard {
        public LevelData levelData;
        public int lastSlot;
        public int lastCount;
        public int pendingA;
        public int pendingB;
        public int pendingC;
        public int slotA;
        public int slotB;
        public int slotC;
        public int slotD;
        public int slotE;
        public int slotF;
        public int slotG;
        public int slotH;
        public boolean shotRecorded;
        // The saved match's totals and batters, the match's awards and its featured player
        public int score;
        public int wickets;
        public int overs;
        public int balls;
        public int target;
        public int extras;
        public int strikerIndex;
        public int nonStrikerIndex;
        public int pendingStriker = -1;
        public int featuredIndex = -1;
        public int featuredTeam = -1;
        public int featuredPlayer = -1;
        public int firstAwardTeam = -1;
        public int firstAwardPlayer = -1;
        public int firstAwardRuns = -1;
        public int firstAwardWickets = -1;
        public int secondAwardTeam = -1;
        public int secondAwardPlayer = -1;
        public int secondAwardRuns = -1;
        public int secondAwardWickets = -1;

        // The innings totals after a ball
        public void record(int runs, int balls, int wickets, int overs) {
            score = runs;
            update(balls, wickets, overs);
        }

        public void update(int balls, int wickets, int overs) {
            this.balls = balls;
            this.wickets = wickets;
            this.overs = overs;
        }

        // A new bowler comes on after the over
        public void updateInnings(int overs, int balls, int bowler) {
            this.overs = overs;
            this.balls = balls;
            levelData.bowler = bowler;
        }

        {
            levelData = new LevelData();
            slotA = -1;
            slotB = -1;
            slotC = -1;
            slotD = -1;
            slotE = -1;
            slotF = -1;
            slotG = -1;
            slotH = -1;
            reset();
        }

        public void reset() {
            levelData.reset();
            lastSlot = -1;
            lastCount = -1;
            pendingA = -1;
            pendingB = -1;
            pendingC = -1;
            shotRecorded = false;
        }

        /**
         * The stats are rebuilt only when both teams are known. Eleven batters are assumed, and
         * bowlers are counted by role 2.
         */
        public void assignSlots(int battingTeam, int bowlingTeam) {
            if (battingTeam != -1 && bowlingTeam != -1) {
                levelData.clearStats();
                reset();
                levelData.batterCount = 11;
                if (bowlingTeam == Game2.playerTeam) {
                    // Counting runs from index 10 down to 0 covers all eleven players. The user's
                    // side is read through battingOrder, while the opposing side's players are
                    // read in their stored order.
                    for (int i = 10; i >= 0; i--) {
                        if (Game2.teamData.teams[0].players[Game2.playerOrder[i]].hasRole(2)) {
                            levelData.bowlerCount++;
                        }
                    }
                } else {
                    for (int i = 10; i >= 0; i--) {
                        if (Game2.teamData.teams[1].players[i].hasRole(2)) {
                            levelData.bowlerCount++;
                        }
                    }
                }
                levelData.allocate(levelData.batterCount, levelData.bowlerCount);
                if (battingTeam == Game2.playerTeam) {
                    for (int i = levelData.batterCount - 1; i >= 0; i--) {
                        levelData.batters[i].playerIndex = Game2.playerOrder[i];
                    }
                    int slot = 0;
                    // Bowler slots fill from the last player upward and stop when bowlerCount
                    // slots are filled. The count comes from the same hasRole(2) test, so every
                    // slot is filled.
                    for (int i = 10; i >= 0 && slot < levelData.bowlerCount; i--) {
                        if (Game2.teamData.teams[1].players[i].hasRole(2)) {
                            levelData.bowlers[slot++].playerIndex = i;
                        }
                    }
                }
                if (bowlingTeam == Game2.playerTeam) {
                    int slot = 0;
                    for (int i = 10; i >= 0 && slot < levelData.bowlerCount; i--) {
                        if (Game2.teamData.teams[0].players[Game2.playerOrder[i]].hasRole(2)) {
                            levelData.bowlers[slot++].playerIndex = Game2.playerOrder[i];
                        }
                    }
                    for (int i = levelData.batterCount - 1; i >= 0; i--) {
                        levelData.batters[i].playerIndex = i;
                    }
                }
                levelData.striker = 0;
                levelData.nonStriker = 1;
                levelData.bowler = 0;
                if (Game2.gameMode == 2) {
                    // In match type 2 the striker is chosen at random among the openers. The
                    // non-striker sits just past the opener block, and the other opener index is
                    // remembered in the match.
                    levelData.striker = Game2.randomRange(0, GameScreen.app.innings.openerCount);
                    for (int i = 0; i < GameScreen.app.innings.openerCount; i++) {
                        if (i != levelData.striker) {
                            GameScreen.app.innings.otherOpener = i;
                        }
                    }
                    levelData.nonStriker = GameScreen.app.innings.openerCount + 1;
                    levelData.bowler = 0;
                    GameScreen.app.innings.openerCount = GameScreen.app.innings.openerCount;
                    GameScreen.app.innings.striker = levelData.striker;
                    GameScreen.app.innings.nonStriker = levelData.nonStriker;
                }
            }
        }

        public void setActiveSlots(int striker, int nonStriker, int bowler) {
            // Slot changes are ignored while no ball is in play, when any index is -1, or while
            // flag 2048 or 4096 is set.
            if (!GameScreen.app.innings.isBallInPlay() || striker == -1 || nonStriker == -1 || bowler == -1 || GameScreen.app.innings.hasFlag(2048) || GameScreen.app.innings.hasFlag(4096)) {
                return;
            }
            levelData.striker = striker;
            levelData.nonStriker = nonStriker;
            levelData.bowler = bowler;
        }

        public int getActiveCount() {
            return levelData.bowlerCount;
        }

        public void recordShot(int runs, int striker, int nonStriker, int bowler) {
            // shotRecorded makes this run once per delivery until reset() clears it; a second call
            // for the same ball is ignored.
            if (!GameScreen.app.innings.isBallInPlay() || striker == -1 || nonStriker == -1 || bowler == -1 || shotRecorded) {
                return;
            }
            shotRecorded = true;
            levelData.striker = striker;
            levelData.nonStriker = nonStriker;
            levelData.bowler = bowler;
            boolean wicket = false;
            int outBatter = GameScreen.app.innings.getOutBatter();
            // The previous totals are saved before adding, so the HUD or stats can show the change
            // made by this ball.
            levelData.previousTotal = levelData.totalRuns;
            levelData.totalRuns += runs;
            levelData.batters[levelData.striker].ballsFaced++;
            levelData.batters[levelData.striker].previousRuns = levelData.batters[levelData.striker].runs;
            levelData.batters[levelData.striker].runs += runs;
            lastSlot = levelData.striker;
            if (GameScreen.app.innings.hasFlag(256)) {
                levelData.batters[levelData.striker].fours++;
            } else if (GameScreen.app.innings.hasFlag(512)) {
                levelData.batters[levelData.striker].sixes++;
            } else if (outBatter != -1) {
                if (GameScreen.app.innings.hasFlag(2)) {
                    levelData.batters[outBatter].dismissal = 143;
                    wicket = true;
                } else if (GameScreen.app.innings.hasFlag(4)) {
                    levelData.batters[outBatter].dismissal = 144;
                    wicket = true;
                } else if (GameScreen.app.innings.hasFlag(8)) {
                    levelData.batters[outBatter].dismissal = 145;
                    wicket = true;
                } else if (GameScreen.app.innings.hasFlag(16)) {
                    levelData.batters[outBatter].dismissal = 146;
                    wicket = true;
                } else if (GameScreen.app.innings.hasFlag(32)) {
                    levelData.batters[outBatter].dismissal = 147;
                    wicket = true;
                }
            }
            levelData.legalBalls++;
            levelData.bowlers[levelData.bowler].ballsBowled++;
            levelData.bowlers[levelData.bowler].runsConceded += runs;
            if (GameScreen.app.innings.hasFlag(64)) {
                // A wide undoes the legal-ball, balls-bowled and balls-faced increments made just
                // above and books one extra instead. The striker also loses one run, so the run
                // for the wide goes to extras, not the batter.
                levelData.legalBalls--;
                levelData.extras++;
                levelData.wides++;
                levelData.bowlers[levelData.bowler].ballsBowled--;
                levelData.bowlers[levelData.bowler].wides++;
                levelData.batters[levelData.striker].ballsFaced--;
                levelData.batters[levelData.striker].runs--;
            } else if (GameScreen.app.innings.hasFlag(128)) {
                // A no-ball is reversed the same way as a wide: the delivery does not count as a
                // legal ball, and one run moves from the striker to extras.
                levelData.legalBalls--;
                levelData.extras++;
                levelData.noBalls++;
                levelData.bowlers[levelData.bowler].ballsBowled--;
                levelData.bowlers[levelData.bowler].noBalls++;
                levelData.batters[levelData.striker].ballsFaced--;
                levelData.batters[levelData.striker].runs--;
            } else if (GameScreen.app.innings.hasFlag(8192)) {
                levelData.bowlers[levelData.bowler].dotBalls++;
            }
            GameScreen.this.updateDanger(runs, wicket);
            if (wicket) {
                levelData.wickets++;
                // Flag 8 marks a dismissal that counts as a team wicket but is not credited to the
                // bowler, and it also resets the bowler's streak.
                if (!GameScreen.app.innings.hasFlag(8)) {
                    levelData.bowlers[levelData.bowler].wickets++;
                    levelData.bowlers[levelData.bowler].wicketStreak++;
                } else {
                    levelData.bowlers[levelData.bowler].wicketStreak = 0;
                }
            } else {
                levelData.bowlers[levelData.bowler].wicketStreak = 0;
            }
            // Three credited wickets in a row raise flag 16384. The streak then restarts at zero,
            // so the flag can fire again after three more.
            if (levelData.bowlers[levelData.bowler].wicketStreak == 3) {
                GameScreen.app.innings.setFlag(16384);
                levelData.bowlers[levelData.bowler].wicketStreak = 0;
            }
            // Batter and bowler changes are skipped while flag 2048 or 4096 is set, the same flags
            // that block setActiveSlots.
            if (!GameScreen.app.innings.hasFlag(2048) && !GameScreen.app.innings.hasFlag(4096)) {
                if (wicket) {
                    int next = outBatter;
                    int survivor;
                    if (outBatter == levelData.striker) {
                        survivor = levelData.nonStriker;
                    } else {
                        survivor = levelData.striker;
                    }
                    // find the next batter still waiting to come in
                    for (; levelData.batters[next].dismissal != 142 || next == survivor; next++) {
                    }
                    // Only indices below 11 name real batters; a result of 11 or more means nobody
                    // is left to come in, and no incoming batter is set.
                    if (next < 11) {
                        GameScreen.app.innings.setIncomingBatter(next);
                        GameScreen.app.innings.setSurvivingBatter(survivor);
                    }
                }
                if (GameScreen.app.getState() == 0 && GameScreen.app.innings.hasFlag(1024)) {
                    boolean found = false;
                    int nextBowler = levelData.bowler + 1;
                    // Each bowler's over limit is one fifth of the total overs; for example, 20
                    // overs allows 4 per bowler. In game mode 0 with match type 1 the limit is
                    // half of the alternate over count instead.
                    int maxOvers = Game2.matchLength * 2 / 10;
                    if (Game2.gameType == 0 && Game2.gameMode == 1) {
                        maxOvers = Game2.targetValue >> 1;
                    }
                    int attempts = 0;
                    // pick a different bowler who still has overs left
                    while (!found) {
                        attempts++;
                        int candidate;
                        do {
                            // While fewer than a quarter of the overs have been bowled, the first
                            // two bowlers alternate. After that a random bowler is drawn, never
                            // the one who just bowled. With a bowler count of 1 this inner loop
                            // never ends.
                            if (Game2.matchLength >> 2 > GameScreen.app.innings.overs) {
                                if (GameScreen.board.levelData.bowler == 0) {
                                    candidate = 1;
                                } else {
                                    candidate = 0;
                                }
                            } else {
                                candidate = Game2.randomRange(0, GameScreen.board.levelData.bowlerCount - 1);
                            }
                        } while (candidate == GameScreen.board.levelData.bowler);
                        nextBowler = candidate;
                        // A candidate outside the filled bowler slots falls back to slot 0.
                        if (nextBowler >= levelData.bowlerCount || levelData.bowlers[nextBowler].playerIndex == -1) {
                            nextBowler = 0;
                        }
                        if (levelData.bowlers[nextBowler].ballsBowled / GameScreen.app.innings.ballsPerOver < maxOvers) {
                            found = true;
                        }
                        // If every bowler is over the limit, the search gives up after bowlerCount
                        // attempts and keeps the last candidate, so the match always gets a
                        // bowler.
                        if (attempts >= levelData.bowlerCount) {
                            found = true;
                        }
                    }
                    GameScreen.app.innings.setBowler(nextBowler);
                    GameScreen.this.afterSimulation = false;
                }
            }
            // Layout states 27, 28, 29 and 31 keep runs off the overlay; beginTransition applies
            // the same exclusion to shot trails.
            if (GameScreen.buttonLayoutState != 27 && GameScreen.buttonLayoutState != 28 && GameScreen.buttonLayoutState != 29 && GameScreen.buttonLayoutState != 31) {
                GameScreen.this.hud.addRuns(runs);
            }
            GameScreen.this.hud.bowlerIndex = app.innings.bowler;
        }
    }

    /**
     * Draws the two ball-path trails from a start point to the ball's current position, using
     * rules recomputed every frame from camera zoom and ball state.
     */
    public class Transition {
        public Input fadeOut;
        public Input fadeIn;
        public Rules rulesState;
        public Point fromPoint;
        public Point toPoint;
        public int fadeDelay;
        public int fadeSteps;
        public int fadeLimit;
        public boolean firstPass;

        {
            fadeOut = new Input();
            fadeIn = new Input();
            rulesState = new Rules();
            fromPoint = new Point();
            toPoint = new Point();
            reset();
        }

        public void reset() {
            fadeOut.reset();
            fadeIn.reset();
            fadeDelay = 0;
            fadeSteps = 0;
            firstPass = true;
        }

        public void applyRules() {
            rulesState.speed = Rules.speedFor(GameScreen.beatCount, Game.view.getZoom());
            rulesState.lift = Rules.liftFor(GameScreen.this.effect.getFrame(2), Game.view.getZoom());
            rulesState.drag = Rules.dragFor(GameScreen.app.ball.getDistance(), GameScreen.app.ball.getPosition().y, Game.view.getZoom());
            rulesState.spin = Rules.spinFor(rulesState.drag);
            rulesState.apply(true);
        }

        public void drawFrame(Input path) {
            applyRules();
            Point ballPosition = GameScreen.app.ball.getPosition();
            toPoint.copyFrom(ballPosition);
            path.launch(fromPoint, toPoint, fadeDelay, 0, rulesState);
            path.setSteps(fadeSteps);
            path.setVisible(true);
            path.setPlaying(true);
        }

        /**
         * Both trails share the same endpoints and rules. Only the style and colours of fadeIn
         * differ.
         */
        public void beginTransition(Point point, Point point2, Rules rules, Game.Options options, int fadeLimit) {
            fromPoint.copyFrom(point);
            toPoint.copyFrom(point2);
            this.fadeLimit = fadeLimit;
            rulesState.copyFrom(rules);
            fadeOut.setStyle(2, 2, 1, 1);
            fadeDelay = options.delivery.speed;
            fadeSteps = options.steps;
            drawFrame(fadeOut);
            fadeIn.setStyle(3, 3, 1, 1);
            drawFrame(fadeIn);
            fadeIn.setColors(-16776961, 0, -256);
            if (GameScreen.buttonLayoutState != 27 && GameScreen.buttonLayoutState != 28 && GameScreen.buttonLayoutState != 29 && GameScreen.buttonLayoutState != 31 && GameScreen.state != 10) {
                GameScreen.this.hud.addShot(point, point2, fadeDelay);
            }
        }

        /**
         * On the first pass, fadeOut is stepped forward until it reaches fadeLimit in y. fadeIn
         * moves only while the game is not paused, but it still updates and is redrawn while its y
         * stays below fadeLimit.
         */
        public void advanceTransition(int step) {
            applyRules();
            if (firstPass) {
                drawFrame(fadeOut);
                while (fadeOut.position.y > fadeLimit) {
                    fadeOut.advance(410);
                    fadeOut.update(Game2.timer.getDelta());
                }
            }
            fadeIn.setLift(rulesState.lift);
            if (!GameScreen.paused) {
                fadeIn.advance(410);
            }
            fadeIn.update(Game2.timer.getDelta());
            if (fadeIn.position.y < fadeLimit) {
                drawFrame(fadeIn);
            }
        }
    }
	public  int     				balls;
	public  boolean					hasBottomMenu;

	public short curStrip = -1;
	public short txtStrip = -1;
	public  long					elapsedTime;

	public  int clipEnd					=2;
	public  int clipAlt					=3;
	public  int clipWin					=4;
	public  int clipLose				=5;
	public  boolean tossInProgress				=false;

	public  int						outcomeClip;
	public  int						lastAction;
	public  int						altStep = -1;
	public  int						backScreen;
	public  int						deadline;
	public  boolean					finished;
	public  boolean					busy;
	public  boolean					endPending;

	/****************************************************
	 * 	match number indicator
	 ****************************************************/
	public 	int 					indicatorSlideX = Game2.screenWidth;
	public 	int 					indicatorCount = matchNumber();
	public 	int 					slideSpeed = 15;
	public static boolean 			indicatorDone = false;
	public 	int 					indicatorWidth = 58;
	public 	int 					indicatorGap = 17;
    public static int				activeSlot			  = 0; 
    public static int				countB = 1;

    public void slideIndicator(long elapsedTime) {
		// Runs only when all five platform, mode, display and phase checks pass; any failing one
		// skips the indicator for this frame.
		if(Game2.osType != 0 || Game2.gameMode != 1 || Game2.displayMode != Game2.defaultDisplayMode || app.innings.getPhase() < 0 || app.innings.getPhase() >= 1){return;}

		// Once the indicator has reached the left edge, indicatorDone latches true and this method
		// stops drawing until something outside it clears the flag.
		if(indicatorDone){return;}

		// indicatorCount is recomputed every frame, so the second slice's source offset follows the
		// current indicator count; zero indicators draws nothing.
		indicatorCount = matchNumber();
		if(indicatorCount == 0){return;}
		if(paused){return;}
		if(!animating){return;}

		// Keeps sliding while any part of the pair is still right of x = 0. With width 58 and gap
		// 17 the test holds until indicatorSlideX drops to -75 or below.
		if(indicatorSlideX + indicatorWidth + indicatorGap > 0){
			// Moves 15 pixels per frame, not per millisecond, so the slide speed depends on frame
			// rate.
			indicatorSlideX -= slideSpeed; //moving left

			// Both slices share a y that centres the image vertically and then lifts it by one
			// full image height.
			Game2.graphics.drawRegion(indicatorImage, 
					indicatorSlideX, (Game2.screenHeight - indicatorImage.height >> 1) - indicatorImage.height,
			0, 0, 
					indicatorWidth, indicatorImage.height, 0, 1);
			// The second slice starts a quarter of the gap after the first (17 >> 2 = 4 px) and is
			// read from source x = 58 + 17 * (indicatorCount - 1). For indicatorCount = 3 that is 58 + 34 = 92.
			Game2.graphics.drawRegion(indicatorImage, 
					indicatorSlideX + indicatorWidth + (indicatorGap >> 2), 
					(Game2.screenHeight - indicatorImage.height >> 1) - indicatorImage.height, 
					indicatorWidth + indicatorGap * (indicatorCount-1), 0, 
					indicatorGap, indicatorImage.height, 
					0, 1);
		}
		// Reaching x <= 0 ends the slide; elapsedTime is cleared so whatever reads it next starts
		// from zero.
		if(indicatorSlideX <= 0){
			indicatorDone = true;
			this.elapsedTime = 0L;
		}
	}
    
	/****************************************************
	 *  Updates and draws the current state for one frame
	 ****************************************************/
	public void onEnter()
	{
		// While paused the timer is not advanced, so ticks, currentTime and elapsed stay 0. Every
		// state below then receives a zero delta for this frame.
		int ticks = 0;
		int currentTime = 0;
		
		long elapsed = 0;
		boolean ticked = false;
		if(!paused){
			Game2.timer.tick();
			currentTime 	= Game2.timer.getStateTime();
			ticks  				= Game2.timer.getTicks();
			elapsed 		= Game2.timer.getDelta();
			ticked 	= true;
		}
		// Paints one black pixel in the top-left and one in the bottom-right corner before
		// anything else is drawn.
		Rect   black        = new Rect();
		black.setBounds(0, 0, 1, 1);
		Game2.graphics.fillRect(black, 0xFF000000, true);
		
		black.setBounds(Game2.screenWidth-1, Game2.screenHeight-1, 1, 1);
		Game2.graphics.fillRect(black, 0xFF000000, true);

		// Draws the first scene frame twice: unmirrored on the left, and with transform 2 starting
		// at mid-screen, so the two halves meet at the centre.
		if(busy && buttonLayoutState == 8){
			final int OFFSET_Y = app.scene.animator.getPosition(app.scene.animationId).y;
			Game2.graphics.drawRegion(app.scene.animator.sheets[0], 0, OFFSET_Y, 0, 0, app.scene.animator.sheets[0].width, app.scene.animator.sheets[0].height, 0, 0);//draw left
			Game2.graphics.drawRegion(app.scene.animator.sheets[0], Game2.screenWidth >> 1, OFFSET_Y, 0, 0, app.scene.animator.sheets[0].width, app.scene.animator.sheets[0].height, 2, 0);//draw right
		}

		// state is static, so it is shared by every GameScreen. processState is expected to change
		// it; each case runs only its own frame and moves on at most once per call.
		switch ( state )
		{
		case 0:
			done = false;
			curStrip 	= 	-1;
			txtStrip 	= 	-1;
			// Which flag is tested depends on finished: lastAction before the match is over,
			// altStep after it. The value 10 in either one routes to the intro.
			if((!finished && lastAction == 10) || (finished && altStep == 10)){
				updateIntro(ticks, elapsed);
			}else{
				if(busy){
					drawView(0);
				}else{
					drawView(1);
					drawHints();
				}
				drawScoreBar(elapsed);
				drawStatusBars();
			}		
			// currentTime is 0 while paused, so when finished is false the timer update happens
			// only after 2048 ticks of unpaused state time.
			if(finished || (currentTime >= 2048)){updateCurtain();}
			
       		if(finished && state == 0){
				Game2.notifier.setEnabled(false);
			}
       		
       		drawCurtain();
			Game2.drawSoftKeys(curStrip, txtStrip, false, Game2.graphics);  
			break;

		case 1:
			done	 = false;
			if(!Game2.popupShown && animating){
				app.update(0, ticks, elapsed);		

				if(app.innings.animationId 	== 5){
					if(app.innings.animator.getFrame(5) == 1){
						app.innings.animator.setVisible (false);
					}
				}else if(app.innings.animationId == 1 && app.innings.animator.getFrame(1) == 1){
					app.innings.animator.setVisible (false);
				}

				// Operator precedence makes this (state 0 or skipRequested) and not paused.
				if((app.getState() 		== 0 
						|| app.skipRequested) && !paused){
					app.runUp.update();
				}
			}			 			
			app.scene.update();
			app.render(0);		
			if(app.getState() == 1 && animating){
				 drawHighlight (countB);
				 drawHighlight (activeSlot); 
			}						
			if(!paused && animating){
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();
			if(app.runUp.isFinished()){	
				processState(2);			
			}
			// ballTimer collects only unpaused time. After 4000 it forces animating on and marks
			// the current player's intro as shown, so the info panel below stops appearing.
			if(!paused){ballTimer +=elapsed;}
			if(ballTimer >= 4000){
				animating = true;	
				board.levelData.batters[board.levelData.striker].introShown=true;
				ballTimer   = 0;
			}
			// The bowler panel appears only while animation is off and the intro has not been
			// shown. It sits 122 px above the bottom edge, centred horizontally.
			if(!paused && !animating && !board.levelData.batters[board.levelData.striker].introShown){
				final int	panelX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
				final int panelY = Game2.screenHeight - 122;

				Game2.graphics.drawRegion(ScrollMenu.menuRectSprite,     panelX, panelY, 0, 0, ScrollMenu.menuRectSprite.width, 
									ScrollMenu.menuRectSprite.height, 0, 1);

				final byte[] strikerName =Game2.teamData.teams
				[game.resolveIndex(2, app.state)].players[board.levelData.batters[board.levelData.striker].playerIndex].name;

				Game2.setFontStyle(Game2.font, 7);
				// The text x is offset by twice the panel height; this leaves room for the side
				// icon drawn at panelX.
				Game2.font.drawText(Game2.graphics,	panelX + (ScrollMenu.menuRectSprite.height<<1), 
										panelY + (ScrollMenu.menuRectSprite.height - Game2.font.getLineHeight() >> 1) + 2, 
										strikerName, 0, 8);
				final String sideText;
				if(app.delivery.getType()==0){
					sideText = Game2.texts[286];
				}else{
					sideText = Game2.texts[287];
				}
				final byte[] sideBytes = sideText.getBytes();

				Game2.graphics.drawRegion(ScrollMenu.menuSelectSpriteAlt, panelX, panelY + ScrollMenu.menuRectSprite.height, 0, 0, ScrollMenu.menuSelectSpriteAlt.width, 
										ScrollMenu.menuSelectSpriteAlt.height, 0, 1);
				Game2.graphics.drawRegion(ScrollMenu.menuSelectSpriteAlt, panelX, panelY + ScrollMenu.menuRectSprite.height + ScrollMenu.menuSelectSpriteAlt.height, 0, 0, ScrollMenu.menuSelectSpriteAlt.width, 
										ScrollMenu.menuSelectSpriteAlt.height, 0, 1);

				Game2.setFontStyle(Game2.font, 4);

				Game2.font.drawText(Game2.graphics,	panelX + (ScrollMenu.menuRectSprite.height<<1), 
										panelY + ScrollMenu.menuRectSprite.height + ((ScrollMenu.menuSelectSpriteAlt.height<<1) - Game2.font.getLineHeight()>>1)
										, sideBytes, 0, 8);
				if(app.innings.side==0){
					int iconY = Game2.screenHeight - 122 + (ScrollMenu.menuRectSprite.height - ScrollMenu.batIcon.height);
					Game2.graphics.drawRegion(ScrollMenu.batIcon, panelX, iconY, 0, 0, 
							ScrollMenu.batIcon.getWidth(), ScrollMenu.batIcon.getHeight(), 0, 1);
				}else if(app.innings.side==1){
					int iconY = Game2.screenHeight - 122 + (ScrollMenu.menuRectSprite.height - ScrollMenu.ballIcon.height);
					Game2.graphics.drawRegion(ScrollMenu.ballIcon, panelX, iconY, 0, 0, 
							ScrollMenu.ballIcon.getWidth(), ScrollMenu.ballIcon.getHeight(), 0, 1);
				}
				int iconShift = 0;
				if(app.innings.side==1){
					iconShift = 0;
				}
				// keysY and iconShift are computed but not used by the drawing that follows.
				int keysY = Game2.screenHeight - 122 + (ScrollMenu.menuRectSprite.height - 61) + iconShift;
				Game2.drawSoftKeys(-1, 7, false, Game2.graphics);
				layoutButtons();
			}
			break;

		case 2:
			app.update(0, ticks, elapsed);					

			app.scene.update();
			app.render(0);	
			if(!Game2.popupShown){
				if(!paused){effect.update(elapsed, 0);}
				effect.play(0);
				shotTrails.advanceTransition(ticks);		
				
				if(effect.isFinished(0)){	
					processState(3);			
				}			
			}
			if(!paused){
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();
			break;
		case 3:				
			app.update(0, ticks, elapsed);
			app.scene.update();
			app.render(0);	
			if(app.state == 1){
				 drawHighlight (activeSlot); }
			else if(app.state == 0 && !altLayout){
				 drawHighlight (countB);}

			if(!Game2.popupShown){
				if(!paused){effect.update(elapsed, 1);}
				effect.play(1);
				if(!paused){
					if(effect.isFinished(1)){
						beatCount ++ ;
						// factor is a skill value from the model table. beatCount wraps to 0 once
						// it exceeds 4 - factor, so higher skill gives a shorter beat cycle: skill
						// 1 cycles through 0..3.
						final int factor = Game2.teamData.teams
						[game.resolveIndex(1, app.state)].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].skill;
						if(beatCount > 4 - factor){beatCount = 0;}
						effect.setPosition(1, 0, effectPos.x, effectPos.y);
					}	 
					// Precedence groups this as ((visible and state 0) or skipRequested) and
					// beatCount matches. Once it fires, the effect is hidden so the deadline is
					// set only once.
					if((effect.isVisible() && app.getState() == 0 || app.skipRequested) && beatCount == shot.targetBeat)
					{
						// deadline is 2048 ticks ahead; the next state starts when currentTime
						// reaches it. An old deadline left from an earlier pass can end this state
						// at once.
						deadline = currentTime + 2048;
						effect.setVisible(false);
					}
					if(currentTime >= deadline){
						 processState(4);
					}
				}
				shotTrails.advanceTransition(ticks);}
			if(!paused){
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();
			break;
		case 4:
			app.update(0, ticks, elapsed);
			app.scene.update();
			app.render(0);		
			if(app.state == 1){
				 drawHighlight (activeSlot); }
		
			if(app.state == 0 && !altLayout){
				drawHighlight (countB);}
			if(!Game2.popupShown){
				// In this state the effect updates even while paused, unlike states 2 and 3.
				// elapsed is 0 when paused, though, so it does not move.
				effect.update(elapsed, 2);
				effect.play(2);
				updateBall();
				if(!paused){
					if(effect.isFinished(2)){			
						effect.setPosition(2, 0,		
								effectPos.x, effectPos.y);
					}	 
					// Same grouping as state 3, but the trigger is the effect frame reaching
					// shot.targetFrame instead of a beat count.
					if((effect.isVisible() && app.getState() == 0 || app.skipRequested) && effect.getFrame(2) == shot.targetFrame)
					{
						deadline = currentTime + 2048;
						effect.setVisible(false);
					}
					if(currentTime >= deadline){   		
						processState(5);              
					}  
				}
				shotTrails.advanceTransition(ticks);}
			if(!paused){
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();
			break;
		case 5:
			app.update(0, ticks, elapsed);
			app.scene.update();
			app.render(0);		
		
			if(app.state == 0 && !altLayout){drawHighlight (countB);}
			if(!Game2.popupShown){
				effect.play(2);
				updateBall();

				// The player is shown again only after the delivery returns to state 0. The state
				// then advances once the player reports ready.
				if(app.delivery.getState() == 0){
					app.innings.animator.setVisible(true);  
					if(app.innings.isReady()){processState(6);}
				}
			}
			if(!paused){
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();
			break;
		case 6:		
		{
			int nextState = -1;
			if (busy){
				// Key 7 is left to the auto-play branch below, so touch handling runs only for
				// other keys.
				if (app.hasInput() && app.getKey() != 7){	
					if (app.isTouch() && (app.isPressed(hitArea) || input.isClicked()))
					{								
						// A hit ends busy mode: the viewport and buttons are reset, the shot
						// fires, and input is marked handled so the same press is not processed
						// again this frame.
						resetViewport();	
						input.setStyle(2, 2, 1, 1);
						busy = false;
						layoutButtons ();
						fireShot();					
						app.hide(3);
						app.hide(4);
						app.resetInput (); 
						app.inputHandled = true;
					}
				}
				else if ((Game2.autoPlay || app.getKey() == 7) && input.isClicked() || app.shotChosen && app.shot.isReady())
				{		
					// The first trigger starts the ball; a later trigger, after the ball is done
					// and the player is ready, moves to state 11.
					if(!app.innings.isBallDone()){	
						app.innings.start(0);									   	
					}else if (app.innings.isReady()){
						nextState = 11;
					}		
				}	
			}

			if(!Game2.popupShown && !paused){
				input.update(ticks);
			}

			if(busy)
			{	
				if(altLayout && app.getState() == 0 &&
					app.delivery.getState() 		== 0 && app.innings.isChasing)
				{
					int closeMargin = 8 * 1024;
					if (app.innings.getBalls() < 2048)
						closeMargin = 2 * 1024;
					else if (app.innings.getBalls() < 32786)
						closeMargin = 4 * 1024;
					// closeFinish turns on when the runs still needed fall within closeMargin. It turns
					// off only when runs exceed the target by closeMargin or more. Between the two it
					// keeps its last value.
					int runsNeeded = app.innings.target - app.innings.getRuns();
					if(runsNeeded <= closeMargin)
					{
						closeFinish = true; 
					}
					closeMargin = 8 * 1024;
					// average glyph width of the current language
					int averageCharWidth = 0;
					for(int j = GameMenu.fontWidthTable[Game2.languageIndex].length-1;
							j >= 0; j --) 
					{
						averageCharWidth += GameMenu.fontWidthTable[Game2.languageIndex][j];
					}
					averageCharWidth/= GameMenu.fontWidthTable[Game2.languageIndex].length;
					// Wider fonts widen the band that switches closeFinish off: 12K when the average is
					// 9 or more, 10K for 7 to 8, otherwise 8K.
					if(averageCharWidth >= 9)
					{
						closeMargin = 12 * 1024;
					}
					else if(averageCharWidth >= 7)
					{
						closeMargin = 10 * 1024;
					}

					if(runsNeeded <= -closeMargin)
					{
						closeFinish = false;
					}
				}

				if (!Game2.popupShown){	
					app.update(0, ticks, elapsed);
					if(app.innings.hasReview && app.innings.reviewCount > 0 && app.innings.reviewCount < 2 && app.state == 1){
						showScreen(30, false);
					}
				}

				if (!paused){						
					// While the player is not running, the effect follows the scene scroll. Once
					// running, it drifts left 10 px per frame until pos.x + rect.h drops below 0.
					if (!app.innings.isRunning()){
						Point newPos = effect.getPosition(2);
						newPos.add(app.scene.offset);
						effect.setPosition(2, newPos);
					}else{
						Rect rect = effect.getFrameBounds(2, effect.getFrame(2));
						Point pos = effect.getPosition(2);
						if(pos.x + rect.height>=0){
							pos.x = pos.x - 10; 
							effect.setPosition(2, pos);}
					}
				}		
				drawView(0);
				if(closeFinish){
					Game2.setFontStyle(Game2.font, 4);
					String scription = Game2.texts[297];
					byte[] bytes1 = scription.getBytes();
					Game2.font.drawText(Game2.graphics, 0,(Game2.screenHeight>>1)-30, 
							bytes1, 0, 32);
				}

			}
			else{
				closeFinish = false;	
				if (!Game2.popupShown){
					clampViewport();
					app.update(1, ticks, elapsed);		
				}
				drawView(1);
				if(app.innings.isBallDone()){
					nextState = 7;
				}
			}

			if(app.state == 0 && busy){
				if(altLayout){
					drawHighlight (activeSlot);
				}else {
					drawHighlight (countB);}
			}

			if(!paused){
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();

			// The finished ball is recorded from the player's totals before resetBall, and the
			// board is then refreshed with the values after the reset. Reversing these calls would
			// record the cleared values.
			if(app.innings.isBallDone()){
				board.record
				(app.innings.runs, 
						app.innings.balls, app.innings.wickets, app.innings.overs);
				app.innings.resetBall();
				board.update(app.innings.balls, app.innings.wickets, app.innings.overs);
			}

			if(app.innings.isChasing){
				drawChaseInfo();
			}

			// The transition is held back until after this frame's drawing, so state 6 still
			// renders fully on its last frame.
			if (nextState != -1){
				processState(nextState);      
			}

			drawHints();

			if (done || app.innings.outPending || app.innings.boundaryPending || app.innings.extraPending)
			{							
				// this.elapsed drives a blink: the text shows for the first 300 ms of each 500 ms
				// cycle and is hidden in between.
				this.elapsed += elapsed;
				String prompt = "Tap on screen to run";
				int y = 5;
				final int x = 5;

				if(app.innings.side ==Game2.playerTeam){
					y = backdrop.height;
				}

				// Outside busy mode the text is always at y = 5, even for the player's own side.
				if(!busy){
					y = 5;
				}
				if(!done){
					if(app.innings.outPending){
						prompt = Game2.texts[157];
					}
					else if(app.innings.extraPending){
						prompt = Game2.texts[148];
					}
					else if(app.innings.boundaryPending){
						prompt = Game2.texts[149];
					}
				}

				if(this.elapsed <= 300){	
					if(busy || done){	
						Game2.setFontStyle(Game2.font, 4);
						Game2.font.drawText(Game2.graphics,	x, y, 
								prompt.getBytes(), 
								0, 8);
					}
				}else if(this.elapsed >= 500){this.elapsed = 0;}			    			    							
			} 	 				
			break;
		}
		case 7:
			done     = false;
			if(!busy){
				if(!fadeTimeline.isVisible()){
					
					fadeTimeline.setVisible (true);

					// The fade start position is made relative to the camera once, on the frame
					// the fade first becomes visible.
					Game.camera.copyTo(fadePoint);

					Point point = fadeTimeline.getPosition(outcomeClip);
					point.subtract(fadePoint);
					fadeTimeline.moveTo(outcomeClip, point.x, point.y);
				}
				
				app.update(1, ticks, elapsed);
				drawMap();	

				app.render(1);
				if(!paused){drawScoreBar(elapsed);}
				
				drawStatusBars();
				{
					Game2.graphics.drawRegion(background2, background2.width, 0, 0, 0, background2.width, background2.height, 2, 0);			
					Game2.graphics.drawRegion(bottomBar,          0, Game2.screenHeight - bottomBar.getHeight(),          0, 0, bottomBar.getWidth(),         bottomBar.getHeight(), 0, 1);
					Game2.graphics.drawRegion(bottomBar,         bottomBar.getWidth(), Game2.screenHeight - bottomBar.getHeight(),         0, 0, bottomBar.getWidth(),         bottomBar.getHeight(), 2, 1);		
					advance(elapsed);

					if(fadeTimeline.isVisible()){
						if(!paused){fadeTimeline.update(elapsed, outcomeClip);}	
						// The end is checked on fadeGate, not on fadeTimeline. Both are disabled
						// and hidden before the move to state 11, so a later re-entry sets up the
						// fade again.
						if(fadeGate.isFinished(outcomeClip)){		

							fadeTimeline.setVisible		(false);
							fadeTimeline.setEnabled		(false);	

							fadeGate.setEnabled			(false);
							fadeGate.setVisible		(false);				

							processState(11);   	                 
						}	

						fadeTimeline.play(outcomeClip);
						if (!paused && (app.innings.hasFlag(512) || app.innings.hasFlag(4)	
										||app.innings.hasFlag(8) || app.innings.hasFlag(256))) {
							updateAnimation(elapsed);}
					}
				}
			}
			break;
		case 8:		
			done     = false;
			this.elapsed += elapsed;
			if (busy){
				app.scene.update();
				app.render(0);
			}else{
				drawMap ();
				app.render(1);		
			}
			if (!paused){
				drawScoreBar(elapsed);
			}

			drawStatusBars();
			drawBar();
			// The outcome waits until 4096 ticks of state time. Flag 4096 takes priority, then the
			// absence of both 1024 and 2048; game mode 2 is checked only after those.
			if(endPending && (currentTime >= 4096))
			{
				clearState();
				if(app.innings.hasFlag(4096))
				{
					firstFrame = false;
					showScreen(2, true);
				}
				else if(!app.innings.hasFlag(1024) && !app.innings.hasFlag(2048))
				{
					processState(0);
				}
				else if(Game2.gameMode == 2)
				{
					finishMatch();
					processState(0);
				}
				else
				{
					canSkip = false;
					showScreen(20, true);
				}
			}

			break;
		case 10:
			Game2.setFont(Game2.font, 6, -1);
			updateIntro(ticks, elapsed);
			break;
		case 11: 
			if (busy)
			{
				drawView(0);
			}
			else
			{
				drawView(1);
				drawHints();
			}
			if (!paused)
			{
				drawScoreBar(elapsed);
			}
			
			drawStatusBars();
			if(Game2.gameMode == 2){
				if (!paused){

					// balls == -1 together with no remaining balls goes to state 8; anything else
					// opens screen 21. This check runs every unpaused frame in game mode 2.
					if((balls == -1) && !app.innings.hasMoreBalls()){	
						processState(8);
					}
					else
					{
						showScreen(21, true);
					}
				}
				break;
			}
			else if(firstAward != -1)
			{
				if(!paused){chainTimeline.update(elapsed, firstAward);}
				chainTimeline.play(firstAward);
				chainTimeline.setEnabled (true);
				chainTimeline.setVisible (true);	
				boolean chainDone = false;

				if(chainTimeline.isFinished(firstAward))
				{	
					// Tracks play as a chain: one queued secondAward is taken over and cleared. Only
					// when none is queued does the same end-of-balls check run.
					if (secondAward != -1)
					{
						firstAward = secondAward;
						secondAward = -1;
						placeAward(firstAward);
					}
					else
					{
						chainDone = true;
					}
				}
				if (!paused && chainDone)
				{
					if((balls == -1) && !app.innings.hasMoreBalls()){	
						processState(8);
					}
					else
					{
						showScreen(21, true);
					}
				}
			}
			break;
		default:
			break;
		}

		// The indicator is never drawn in states 0 and 10, or after layout state 10 has set
		// suppressIndicator.
		if(state 	!= 10 
				&& state 	!= 0 && !GameFlags.suppressIndicator){slideIndicator(elapsed);}

		// the timer was not read above while paused
		if((!ticked) && paused && buttonLayoutState != -1){
			Game2.timer.tick();
			ticks  				= Game2.timer.getTicks();
			elapsed 		= Game2.timer.getDelta();
			ticked = true;
		}

		if (buttonLayoutState != -1)
		{
			if (buttonLayoutState != 15 && buttonLayoutState != 16)
			{
				if (buttonLayoutState == 32)
				{
					drawTestTable();
				}
				else if (buttonLayoutState == 17)
				{
					drawMatchIntro(ticks, elapsed);
					if(Game2.gameMode == 2){	
						Game2.storage.saveProgress();}                 
				}
				else if (buttonLayoutState == 14)
				{
					drawSeriesResult(elapsed);
				}
				else if (buttonLayoutState == 10)
				{
					// Layout 10 waits for 2048 ticks of state time, then clears the layout and
					// backScreen and forwards event 1.
					GameFlags.suppressIndicator = true;				
					if(Game2.timer.getStateTime() >= 2048){
						buttonLayoutState = -1;
						backScreen = -1;
						forwardEvent(1, true);
					}
				}
				else if (buttonLayoutState == 2)
				{
					drawBatters();
				}
				else if (buttonLayoutState == 3)
				{
					drawBattingStats();
				}
				else if (buttonLayoutState == 4)
				{
					drawBowlers();
				}
				else
				{
					if((buttonLayoutState == 12 || buttonLayoutState == 13) && Game2.mapEnabled)	
					{
						drawMap();
					} 
					final boolean backAllow = false;
					final int titleBarY = 	 menuStruct.getFrameCopy().y - 
											 	 ScrollMenu.menuRectSprite.height;
					if(buttonLayoutState == 21){
						Game2.graphics.drawRegion(ScrollMenu.menuRectSprite, 
								Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1, titleBarY, 
								0, 0, 
								ScrollMenu.menuRectSprite.width, ScrollMenu.menuRectSprite.height, 
								0, 1);
					}
					
					menuStruct.drawRows( buttonLayoutState, elapsed, backAllow);
								
					if(buttonLayoutState == 5){
						final Rect bounds = menuStruct.getFrameCopy();
						drawCursor(Game2.screenWidth - app.cursorIcon.getWidth()>>1, 
								bounds.y + (ScrollMenu.scrollingRectSprite.height - app.cursorIcon.getHeight() >> 1));
						drawFieldSet(bounds.x, bounds.y + (app.titleImage.getHeight() >> 1));
					}
					else if(buttonLayoutState == 21){
						Game2.graphics.fillArea(0, titleBarY + ScrollMenu.cursorSprite.height, Game2.screenWidth, 
								menuStruct.getFrameCopy().y - titleBarY - ScrollMenu.cursorSprite.height + 2, -1709845, true);
						updateAnimation(elapsed);
					}	            
				}
			}
			else
			{
	            // clipEnd and clipAlt advance only while tossInProgress is set, but clipWin or clipLose
	            // keep advancing whenever clipEnd has finished.
	            if (tossInProgress)
	            {
	                keyTimeline.update(elapsed, clipEnd);		
	                keyTimeline.update(elapsed, clipAlt);		
	            }
				if(keyTimeline.isFinished(clipEnd))
	            {
	                if(tossWon)
	                {		
	                    keyTimeline.update(elapsed, clipWin);	
	                }	
	                else
	                {
	                    keyTimeline.update(elapsed, clipLose);	
	                }
				}
				drawToss(elapsed);
			}
		}
		else if (state != 0)
		{
			if(!paused && animating && state != 10 && state != 7){
				Game2.notifier.tick(elapsed);
			}
			// With no layout open and curStrip unset, txtStrip is decided twice. The second check
			// also requires animating before it shows strip 6.
			if(curStrip == -1 && state != 10){
				if(Game2.popupShown){
					txtStrip = 6;
				}else{
					txtStrip = -1;
				}
			}
			if(curStrip == -1 && state != 10){
				Game2.graphics.fillArea(0, Game2.screenHeight - textureTop.height, textureTop.width, textureTop.height, 0xFF000000, true);
				Game2.graphics.drawRegion(textureTop, 0, Game2.screenHeight - textureTop.height, 0, 0, textureTop.width, textureTop.height, 0, 1);
				Game2.graphics.drawRegion(bottomBar, 0, Game2.screenHeight - bottomBar.height, 0, 0, bottomBar.width, bottomBar.height, 0, 1);
				txtStrip = -1;
				if(Game2.popupShown && animating){
					txtStrip = 6;
				}
			}
			if(buttonLayoutState == 3 || buttonLayoutState == 2 || buttonLayoutState == 4){
				curStrip = -1;
				txtStrip = 6;
			}
			Game2.drawSoftKeys(curStrip, txtStrip, false, Game2.graphics);
		}

		if((buttonLayoutState == 20) && canSkip){
			// Layout 20 moves on by itself after 8192 ticks if canSkip is set and the menu allows
			// it. The new screen is flagged as changed only when it differs from the current one.
			if(Game2.timer.getStateTime() >= 8192 && menuStruct.hasOption(buttonLayoutState, 0)){
				final int nextScreen = menuStruct.getOptionValue(buttonLayoutState, 0);
				showScreen(nextScreen, nextScreen != buttonLayoutState);	
			}
		}	
		else if(buttonLayoutState == 15 && (keyTimeline.isFinished(clipEnd) || keyTimeline.isFinished(clipAlt)) && menuStruct.hasOption(buttonLayoutState, 0)){		
			final int nextScreen = menuStruct.getOptionValue(buttonLayoutState, 0);
			showScreen(nextScreen, nextScreen != buttonLayoutState);	
		}	
		if(buttonLayoutState == 23){
			hud.draw(app.innings.battingTeam);
		
			if(!hasBottomMenu){
				Game2.drawSoftKeys(-1, 6, false, Game2.graphics);
			}		
			else{
				Game2.drawSoftKeys(2, -1, false, Game2.graphics);
			}
		}        
	}

	public static void drawTitle() {
		int x1 = Game2.screenWidth - gameImage.width >> 1;
		int y1 = Game2.screenHeight - gameImage.height >> 1;
		Game2.graphics.drawRegion(gameImage, x1, y1, 0, 0, gameImage.width, gameImage.height, 0, 0);
	}
	
	public void drawHints() {
		if(hintsEnabled && state != 10 && !busy && !app.innings.hasFlag(2048) && !app.innings.hasFlag(4096)){
			// Only one hint is drawn: the first matching flag in the order 256, 512, 4, 8 wins.
			// Each source rectangle is {x, y, w, h} in hintIcons, and positions are in
			// world space shifted by the camera.
			int[] rect = {0,0,0,0};
			
			// source rectangle in the hints table and its world position for each key
			final int[] fourPos 	= {313,98};
			int[] fourSrc = {200, 51, 73, 12};
			
			final int[] sixPos 	= {328,98};
			int[] sixSrc 	 = {142, 65, 42, 12};
			
			final int[] caughtPos 	= {319,98};
			int[] caughtSrc 	 = {79, 65, 63, 12};
			
			final int[] runOutPos 	 = {316,97};
			int[] runOutSrc 			= {273, 51, 67, 12};
			
			if(app.innings.hasFlag(256)){
				rect = fourSrc;
				Game2.graphics.drawRegion(hintIcons, fourPos[0]-Game.camera.x, 
														 fourPos[1]-Game.camera.y, rect[0], rect[1], 
					rect[2], rect[3], 
										0, 1);
			}else if(app.innings.hasFlag(512)){
				rect = sixSrc;
				Game2.graphics.drawRegion(hintIcons, sixPos[0]-Game.camera.x, 
															 sixPos[1]-Game.camera.y, rect[0], rect[1], 
						rect[2], rect[3], 
												0, 1);
			}else if(app.innings.hasFlag(4)){
				rect = caughtSrc;
				Game2.graphics.drawRegion(hintIcons, caughtPos[0]-Game.camera.x, 
															 caughtPos[1]-Game.camera.y, rect[0], rect[1], 
						rect[2], rect[3], 
												0, 1);
			}else if(app.innings.hasFlag(8)){
				rect = runOutSrc;
				Game2.graphics.drawRegion(hintIcons, runOutPos[0]-Game.camera.x, 
																 runOutPos[1]-Game.camera.y, rect[0], rect[1], 
						rect[2], rect[3], 
												0, 1);
			}
		}
	}

    public int seriesWinner = -1;
    public boolean compact;
    public Sprite introSpriteA;
    public Sprite introSpriteB;
    public Sprite digitStrip;

    public int clipHit = 0;
    public int clipStart = 1;

    public boolean alternateClips = false;

    public boolean cameraStarted;

    public String[] groundsDefault = {"Feroz Shah",
            "Wankhede",
            "Eden Gardens",
            "S Mansingh",
            "Sardar Patel"};

    public String[] groundsList = {"S Mansingh",
            "Chidambaram",
            "Sardar Patel",
            "Wankhede",
            "Feroz Shah",
            "DY Patil",
            "Chinnaswamy"};

    public String[] groundsShort = {"Wankhede",
            "Feroz Shah"};

    public int groundIndex = 0;

    public void drawSeriesResult(long deltaTime) {
        // Draw the background image
        Game2.graphics.drawRegion(GameMenu.background, 0, 0,
                0, 0, GameMenu.background.width, GameMenu.background.height, 0, 0);

        // Draw menu sprite + text
        final int rowOffset = 10;
        final int rowSpacing = 23;
        final int iconSize = 26;
        final int blockOffsetX = -1;

        if (seriesWinner != 3) {
            // Draw the strip for the series winner
            if (seriesWinner == 1) {
                final int stripWidth = 148;
                // Centres the 148-pixel strip; on a 240-wide screen that is (240 - 148) >> 1 = 46,
                // plus the 5-pixel nudge.
                final int stripX = (Game2.screenWidth - stripWidth) >> 1;
                Game2.graphics.drawRegion(menuImage, stripX + 5, rowOffset, 0, 0, stripWidth, iconSize,
                        0, 1);
            } else if (seriesWinner == 0) {
                final int stripWidth = 152;
                final int stripX = (Game2.screenWidth - stripWidth) >> 1;

                Game2.graphics.drawRegion(menuImage, stripX + 42, rowOffset, 0, iconSize + 3, stripWidth, iconSize, 0, 1);
            }

            // The grid row sits one and a half row offsets plus one icon height below the top,
            // just under the header strip.
            final int gridY = rowOffset + (rowOffset >> 1) + iconSize;
            int gridRow = 2;
            int gridX;
            if (Game2.gameType == 0 && Game2.gameMode == 1) {
                gridX = 27; // default
                if (compact) {
                    gridX = 12;
                    gridRow = 4;
                }
            } else {
                gridX = 20; // list
            }
            // The compact source row is taken 4 pixels lower in the menu image than the normal
            // one.
            if (compact) {
                Game2.graphics.drawRegion(menuImage, gridX + 200, gridY, 0, iconSize * gridRow + 8, menuImage.width, iconSize, 0, 1);
            } else {
                Game2.graphics.drawRegion(menuImage, gridX + 200, gridY, 0, iconSize * gridRow + 4, menuImage.width, iconSize, 0, 1);
            }
            if (Game2.gameType == 0 && Game2.gameMode == 1) { // default mode
                if (compact) {
                    gridX = 180 - 8; // default
                    int gridRowOffset = 2;
                    Game2.graphics.drawRegion(menuImage, gridX + 200, gridY + gridRowOffset, 77, iconSize * 3 + 8, 88, iconSize, 0, 1);
                } else {
                    gridX = 180 - 22; // default
                    int gridRowOffset = 1;
                    Game2.graphics.drawRegion(menuImage, gridX + 200, gridY + gridRowOffset, 77, iconSize * 3 + 8, 88, iconSize, 0, 1);
                }
            } else {
                gridX = 185 - 22; // list
                int gridRowOffset = 2;
                Game2.graphics.drawRegion(menuImage, gridX + 200, gridY + gridRowOffset, 88, iconSize * 3 + 8, 55, iconSize, 0, 1);
            }


            if (Game2.gameType == 0 && Game2.gameMode == 1) {
                // default mode
                if (compact) {
                    // Compact layout keeps only half the bottom margin under the label, so it sits
                    // lower on screen.
                    Game2.graphics.drawRegion(fieldLabel, ((Game2.screenWidth - fieldLabel.width) >> 1), Game2.screenHeight - (fieldLabel.height + (Game2.getFooterHeight() >> 1)), 0, 0, fieldLabel.getWidth(),
                            fieldLabel.getHeight(), 0, 1);
                } else {
                    Game2.graphics.drawRegion(fieldLabel, ((Game2.screenWidth - fieldLabel.width) >> 1), Game2.screenHeight - (fieldLabel.height + Game2.getFooterHeight()), 0, 0, fieldLabel.getWidth(),
                            fieldLabel.getHeight(), 0, 1);
                }
            } else {
                Game2.graphics.drawRegion(fieldLabel, ((Game2.screenWidth - fieldLabel.width) >> 1), Game2.screenHeight - (fieldLabel.height + Game2.getFooterHeight()), 0, 0, fieldLabel.getWidth(),
                        fieldLabel.getHeight(), 0, 1);
            }
        } else {
            if (Game2.gameMode == 1) {
                // The top row is placed two icon heights above the vertical centre. The log and
                // team rows each follow 1.5 item heights (43 pixels) further down.
                final int topRowY = ((Game2.screenHeight - iconSize) >> 1) - ((iconSize) << 1);
                final int itemH = 29;
                final int Y2 = 5;
                if (Game2.gameType == 1) { // list mode
                    Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - 58) >> 1), topRowY, 0, 140, 45, 28, 0, 1);
                } else if (Game2.gameType == 2) { // short mode
                    Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - (menuImage.width - 58)) >> 1), topRowY, 44, 140, 129, 28, 0, 1);
                }
                final int logY = topRowY + ((itemH * 3) >> 1);
                final int logW = 112;
                final int logSrcWidth = 92;
                Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - logW) >> 1), logY, 0, 168, logSrcWidth, 28, 0, 1);
                final int teamY = logY + ((itemH * 3) >> 1);
                final int teamW = 120;
                final int teamX = 188;
                Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - teamW) >> 1), teamY, 98, 168, 98, 28, 0, 1);
            }
        }

        // Drawn last so the soft-key labels stay on top of the menu art. The labels come from the
        // layout that is active now.
        Game2.drawSoftKeys(menuStruct.rows[buttonLayoutState].leftSoftKey, menuStruct.rows[buttonLayoutState].rightSoftKey, false, Game2.graphics);
    }

    public void drawFieldSet(int gameOffsetX, int gameOffsetY) {

        byte[] srcString = null;

        Game2.setFontStyle(Game2.font, 4);
        final int h = Game2.font.getHeight((byte) 4);

        byte[] leftPad = new byte[]{(byte) 179, 32, 32, 32, 32, 32};

        byte[] rightPad = new byte[]{32, 32, 32, 32, 32, (byte) 180};

        srcString = Game2.texts[menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex].getBytes();
        // The buffer is sized to hold the left padding, the entry text and the right padding
        // exactly. Each copy starts where the previous one ended, so len must grow by each part's
        // length in this order.
        byte[] currentFieldText = new byte[leftPad.length + srcString.length + rightPad.length];
        int len = leftPad.length;
        game.copyBytes(currentFieldText, leftPad, 0);
        game.copyBytes(currentFieldText, srcString, len);
        len += srcString.length;
        srcString = null;

        srcString = rightPad;
        game.copyBytes(currentFieldText, srcString, len);
        len += srcString.length;
        srcString = null;

        Rect fieldRect = new Rect();
        fieldRect.x = (Game2.screenWidth - ScrollMenu.cursorSprite.width) >> 1;
        fieldRect.width = ScrollMenu.cursorSprite.width;
        fieldRect.height = h;
        if (Game2.gameMode == 2)
            fieldRect.y = gameOffsetY + app.titleImage.getHeight() + (Game2.font.getLineHeight() >> 2);
        else
            fieldRect.y = gameOffsetY + app.titleImage.getHeight() + Game2.font.getLineHeight();
        Game2.graphics.fillRect(fieldRect, -1, true);

        // The field text is drawn half a title-image height above gameOffsetY, above the rectangle
        // filled just before.
        Game2.font.drawText(Game2.graphics, 0, gameOffsetY - (app.titleImage.getHeight() >> 1), currentFieldText, 0, 32);

        srcString = null;

        app.drawField(gameOffsetX, gameOffsetY);
        Game2.setFontStyle(Game2.font, 8);

        String fieldSetText = "CURRENT FIELD SET: ";

        // Text ids from 241 are laid out one per field set, so Game.fieldSet picks its name by
        // offset.
        fieldSetText += Game2.texts[241 + Game.fieldSet];

        if (Game2.gameMode == 2)
            Game2.font.drawText(Game2.graphics, 0, fieldRect.y + 1, fieldSetText.getBytes(), 0, 32);
        else
            Game2.font.drawText(Game2.graphics, 0, fieldRect.y + 1, fieldSetText.getBytes(), 0, 32);

        fieldSetText = null;
        srcString = null;
        leftPad = null;
        rightPad = null;
        fieldRect = null;

    }


    public void drawTestTable() {
        final int spacingX = 2;
        final int startX = (Game2.screenWidth - ScrollMenu.cursorSprite.width) >> 1;
        final int headerOffsetX = 0;
        final int headerH = 15 + ScrollMenu.cursorSprite.height;
        final int[] colWidths = {149, 149, 96};
        final int rowH = 25;
        Game2.graphics.drawRegion(GameMenu.background, 0, 0, 0, 0, GameMenu.background.width, GameMenu.background.height, 0, 0);

        Game2.graphics.drawRegion(ScrollMenu.cursorSprite, headerOffsetX + startX, headerH, 0, 0, ScrollMenu.cursorSprite.width, ScrollMenu.cursorSprite.height, 0, 1);

        final Rect headerRect = new Rect();
        headerRect.setBounds(startX, headerH + ScrollMenu.cursorSprite.height, ScrollMenu.cursorSprite.width, ScrollMenu.cursorSprite.height);

        Game2.setFontStyle(Game2.font, 7);
        final int textSizeY = Game2.font.getLineHeight();
        byte[] text;

        text = Game2.texts[63].getBytes();

        if (Game2.series.getStage() == 3) {
            text = Game2.texts[68].getBytes();
        }

        final int textH = headerH + ((ScrollMenu.cursorSprite.height - textSizeY) >> 1) + 2;
        final int textW = (Game2.font.getTextWidth(text, Game2.font.getCurrentFont())) >> 1;
        Game2.font.drawText(Game2.graphics, textW + startX, textH, text, 0, 8);
        text = null;
        // Filled with opaque black (ARGB 0xFF000000) after the title has been drawn.
        Game2.graphics.fillRect(headerRect, -16777216, true);

        final Rect tableRect = new Rect();
        // The table grows with the match count: each row takes rowH plus one gap, with one extra
        // gap at the bottom. For 3 matches: 3 * 27 + 2 = 83 pixels.
        tableRect.setBounds(headerOffsetX + startX, headerRect.y + headerRect.height, ScrollMenu.cursorSprite.width, Game2.series.matchCount * (rowH + spacingX) + spacingX);
        Game2.graphics.fillRect(tableRect, -1843897, true);

        final Rect rect1 = new Rect();
        final Rect rect2 = new Rect();
        final Rect rect3 = new Rect();
        // Draw test info -----------
        byte[] srcString = null;
        int offset = 0;
        String matchLabel = "";
        String groundName = "";
        String text2 = "";

        String ordinalSuffix = null;

        Game2.setFontStyle(Game2.font, 4);
        for (int i = 0; i < Game2.series.matchCount; ++i) {
            // Row i starts i * 27 pixels below the header.
            final int rowOffsetY = i * (rowH + spacingX);
            final int posY = headerRect.y + headerRect.height + spacingX + rowOffsetY;
            rect1.setBounds(spacingX + startX, posY, colWidths[0], rowH);
            Game2.graphics.fillRect(rect1, -16755589, true);
            // The first three rows each use their own text; every later row shares text 171.
            switch (i) {
                case 0:
                    ordinalSuffix = Game2.texts[168];
                    break;
                case 1:
                    ordinalSuffix = Game2.texts[169];
                    break;
                case 2:
                    ordinalSuffix = Game2.texts[170];
                    break;
                default:
                    ordinalSuffix = Game2.texts[171];
                    break;
            }
            // The grounds array is indexed by row, so the array for the current game mode needs at
            // least matchCount entries.
            if (Game2.gameType == 0) {
                matchLabel = " " + (i + 1) + ordinalSuffix + " " + "Test";
                groundName = groundsDefault[i];
            } else if (Game2.gameType == 1) {
                matchLabel = " " + (i + 1) + ordinalSuffix;
                groundName = groundsList[i];
            } else if (Game2.gameType == 2) {
                matchLabel = " " + (i + 1) + ordinalSuffix;
                groundName = groundsShort[i];
            }
            text = matchLabel.getBytes();
            offset = Game2.font.getTextWidth(text, ScrollMenu.fontSmall);
            Game2.font.drawText(Game2.graphics, spacingX + ((colWidths[0] - offset) >> 1) + startX, posY + ((rowH - Game2.font.getLineHeight()) >> 1), text, 0, 8);

            text = null;
            rect2.setBounds(rect1.x + rect1.width + spacingX, posY, colWidths[1], rowH);
            Game2.graphics.fillRect(rect2, -16755589, true);
            text = groundName.getBytes();
            offset = Game2.font.getTextWidth(text, ScrollMenu.fontSmall);
            Game2.font.drawText(Game2.graphics, rect1.x + rect1.width + spacingX + ((colWidths[1] - offset) >> 1), posY + ((rowH - Game2.font.getLineHeight()) >> 1), text, 0, 8);

            text = null;
            rect3.setBounds(rect2.x + rect2.width + spacingX, posY, colWidths[2], rowH);
            Game2.graphics.fillRect(rect3, -16755589, true);

            text = (getResultText(i)).getBytes();
            if (Game2.gameType == 2 && Game2.gameMode == 1) {
                ordinalSuffix = Game2.texts[158];
                // In short mode with layout 1, a row whose result is text 158 shows the player
                // team's name (texts from 221) instead.
                if (getResultText(i) == ordinalSuffix) {
                    text = Game2.texts[221 + Game2.playerTeam].getBytes();
                }
            }
            offset = Game2.font.getTextWidth(text, ScrollMenu.fontSmall);
            Game2.font.drawText(Game2.graphics, rect2.x + rect2.width + spacingX + ((colWidths[2] - offset) >> 1), posY + ((rowH - Game2.font.getLineHeight()) >> 1), text, 0, 8);
            text = null;
        }

        // Draw headers
        Game2.setFontStyle(Game2.font, 10);
        // The column titles are drawn after the loop because their x positions come from the last
        // row's rectangles, which share the same columns.
        int posY = headerRect.y + ((headerRect.height - Game2.font.getLineHeight()) >> 1);

        text = (Game2.texts[65].getBytes());
        offset = Game2.font.getTextWidth(text, ScrollMenu.fontSmall);
        Game2.font.drawText(Game2.graphics, rect1.x + spacingX + ((colWidths[0] - offset) >> 1), posY, text, 0, 8);
        text = null;

        text = (Game2.texts[66].getBytes());
        offset = Game2.font.getTextWidth(text, ScrollMenu.fontSmall);
        Game2.font.drawText(Game2.graphics, rect1.x + rect1.width + spacingX + ((colWidths[1] - offset) >> 1), posY, text, 0, 8);
        text = null;

        text = (Game2.texts[67].getBytes());
        offset = Game2.font.getTextWidth(text, ScrollMenu.fontSmall);
        Game2.font.drawText(Game2.graphics, rect2.x + rect2.width + spacingX + ((colWidths[2] - offset) >> 1), posY, text, 0, 8);
        text = null;
        // Soft keys are drawn last so they sit above the table.
        Game2.drawSoftKeys(menuStruct.rows[buttonLayoutState].leftSoftKey, menuStruct.rows[buttonLayoutState].rightSoftKey, false, Game2.graphics);
        text = null;
        srcString = null;
        matchLabel = null;
        groundName = null;
        text2 = null;
        ordinalSuffix = null;
    }

    public void drawMatchIntro(int ticks, long deltaTime) {
        int i;
        int offset;
        byte[] srcString;

        menuStruct.drawScrollingBackground(background, background2);

        final Point pt = (menuStruct.getScrollPos());

        // The camera moves opposite to the scroll offset so the match and the scrolled layers stay
        // aligned.
        Game.cameraOffset.set(-pt.x, -pt.y);

        // In game mode 2 the match is neither updated nor drawn here, so it pauses while that
        // layout is shown.
        if (Game2.gameMode != 2) {
            // The camera starts to advance only once the scroll has passed a sixteenth of the
            // background's width (40 pixels for a 640-wide background). The flag is set on that
            // frame, and advanceCamera runs on later frames only.
            if (!cameraStarted && -pt.x >= ((background.getWidth()) >> 4)) {
                cameraStarted = true;
            } else if (cameraStarted) {
                app.advanceCamera(ticks, deltaTime);
            }
            app.updateMatch(ticks, deltaTime);
            app.drawMatch(ticks, deltaTime);
            // post game draw
            app.drawEffects();
            app.drawOverlay();
        }
        Game2.setFontStyle(Game2.font, 7);

        if (Game2.gameMode != 2) {
            offset = ((2 * Game2.font.getLineHeight()));
            final int _x = ((Game2.screenWidth - ScrollMenu.cursorSprite.width) >> 1);
            final int _y = (Game2.screenHeight - offset) >> 1;
            Game2.graphics.drawRegion(ScrollMenu.cursorSprite, _x, _y, 0, 0, ScrollMenu.cursorSprite.width, ScrollMenu.cursorSprite.height, 0,
                    1);

            offset = 4;
            Rect rect = new Rect();
            rect.x = _x;
            rect.y = _y + ScrollMenu.cursorSprite.height;
            rect.width = ScrollMenu.cursorSprite.width;
            rect.height = introSpriteB.height + (introSpriteB.height >> 2) + (offset << 2);
            Game2.graphics.fillRect(rect, -16755589, true);

            // Each of the three boxes is a little under two icons wide. For a 28-pixel icon: 56 -
            // 4 = 52.
            rect.width = (introSpriteB.width << 1) - introSpriteB.width / 7;
            rect.y = _y + ScrollMenu.cursorSprite.height + offset;
            rect.height = introSpriteB.height + (introSpriteB.height >> 2) + (offset << 1);

            // Default label for layouts other than 1. Layout 1 replaces it below with the ground
            // of the current match.
            srcString = Game2.texts[111 + groundIndex].getBytes();
            if (Game2.gameMode == 1) {
                // Every pass reads the same currentMatch, so the ground name comes from that
                // match. The three grounds arrays must each have more entries than the largest
                // currentMatch used in their mode.
                for (i = 0; i < Game2.series.matchCount; i++) {
                    if (Game2.gameType == 0) {
                        srcString = groundsDefault[Game2.series.currentMatch].getBytes();
                    } else if (Game2.gameType == 1) {
                        srcString = groundsList[Game2.series.currentMatch].getBytes();
                    } else if (Game2.gameType == 2) {
                        srcString = groundsShort[Game2.series.currentMatch].getBytes();
                    }
                }
            }

            int group;
            final int _y2 = _y + ((ScrollMenu.cursorSprite.height - Game2.font.getLineHeight()) >> 1) + 2;
            Game2.font.drawText(Game2.graphics, _x + Game2.rightIcon.width + (Game2.rightIcon.width >> 1), _y2, srcString, 0, 8);
            group = 4;
            Game2.setFontStyle(Game2.font, group);

            i = 182 + fieldIndex;
            srcString = Game2.texts[i].getBytes();

            byte[] rangesString = null;

            i = 184 + fieldIndex;

            rangesString = Game2.texts[i].getBytes();

            for (i = 0; i < 3; i++) {
                // Boxes are laid out left to right with an (offset + 1) gap before each one, so
                // box i starts after i boxes and i + 1 gaps.
                rect.x = _x + (i + 1) * (offset + 1) + rect.width * i;
                Game2.graphics.fillRect(rect, -5882623, true);

                int iconX = rect.x + ((rect.width - introSpriteA.width) >> 1);
                final int iconY = rect.y + ((rect.height - introSpriteA.height) >> 1) - 8;

                if (i == 0) {
                    Game2.graphics.drawRegion(introSpriteA, iconX, iconY, 0, 0, introSpriteA.width, introSpriteA.height, 0, 1);
                    iconX = rect.x + ((rect.width - Game2.font.getTextWidth(srcString, ScrollMenu.fontAlt)) >> 1);
                    Game2.font.drawText(Game2.graphics, iconX, iconY + introSpriteA.height + offset, srcString, 0, 8);
                }

                if (i == 1) {
                    // Centres a span four digit cells wide; drawNumber itself uses at most three.
                    final int digitsX = rect.x + ((rect.width - ((digitStrip.width / 10) << 2)) >> 1);
                    drawNumber(temperature, digitsX, iconY + (digitStrip.height >> 2));
                    iconX = rect.x + ((rect.width - Game2.font.getTextWidth(Game2.texts[181].getBytes(), ScrollMenu.fontAlt)) >> 1);
                    Game2.font.drawText(Game2.graphics, iconX, iconY + introSpriteA.height + offset, Game2.texts[181].getBytes(), 0, 8);
                }
                if (i == 2) {
                    Game2.graphics.drawRegion(introSpriteB, iconX, iconY, 0, 0, introSpriteB.width, introSpriteB.height, 0, 1);
                    final int labelX = rect.x + ((rect.width - Game2.font.getTextWidth(rangesString, ScrollMenu.fontAlt)) >> 1);
                    Game2.font.drawText(Game2.graphics, labelX, iconY + introSpriteA.height + offset, rangesString, 0, 8);
                }
            }
            // Both soft-key images are bottom-aligned with the header strip, the right one flush
            // with its right edge.
            final int rightKeyY = _y + (ScrollMenu.cursorSprite.height - Game2.leftIcon.height);
            Game2.graphics.drawRegion(Game2.leftIcon, _x + ScrollMenu.cursorSprite.width - Game2.leftIcon.width, rightKeyY, 0, 0, Game2.leftIcon.width, Game2.leftIcon.height, 0, 1);

            final int leftKeyY = _y + (ScrollMenu.cursorSprite.height - Game2.rightIcon.height);
            Game2.graphics.drawRegion(Game2.rightIcon, _x, leftKeyY, 0, 0, Game2.rightIcon.width, Game2.rightIcon.height, 0, 1);

            srcString = null;
            rangesString = null;
        }
        srcString = null;
        Game2.drawSoftKeys(menuStruct.rows[buttonLayoutState].leftSoftKey, menuStruct.rows[buttonLayoutState].rightSoftKey, false, Game2.graphics);
    }

    // Draws a three-digit number from the digit strip, skipping leading zeros.
    public void drawNumber(int number, int _x, int _y) {
        // Draws up to three decimal digits from a strip of ten equal cells (0 to 9), one cell per
        // digit, left to right from the hundreds. For 42 the hundreds digit is 0 and is skipped,
        // "4" is drawn at _x + cellWidth and "2" at _x + 2 * cellWidth, so the number keeps its right-aligned
        // slot.
        int rest = 0, digit, divisor = 0, cellWidth, k;
        divisor = 100;

        // Each cell is a tenth of the strip's width. For a 100-pixel strip, digit d is cut from x
        // = 10 * d.
        cellWidth = digitStrip.getWidth() / 10;

        rest = number;
        boolean started = false;
        for (k = 0; k < 3; ++k) {
            digit = rest / divisor;

            if (digit != 0) {
                started = true;
            }
            // Leading zeros are skipped, but the last digit is always drawn, so 0 shows a single
            // "0" instead of an empty box.
            if (started || k == (3 - 1)) {
                Game2.graphics.drawRegion(digitStrip, _x + k * cellWidth, _y, cellWidth * (digit), 0, cellWidth, digitStrip.getHeight(), 0, 1);
            }
            // Drops the digit just handled and moves to the next lower place: divisor 100, then
            // 10, then 1.
            rest = rest % divisor;
            divisor = divisor / 10;
        }
    }

    public void drawToss(long deltaTime) {

        app.scorePanel.refresh();
        // The opponent's track is set and played before the player's, on every call.
        // alternateClips chooses which pair of clips the two teams get.
        if (alternateClips == false) {
            keyTimeline.setTrack(Game2.opponentTeam + Game2.teamBase);
            keyTimeline.play(clipStart);

            keyTimeline.setTrack(Game2.playerTeam + Game2.teamBase);
            keyTimeline.play(clipHit);
        } else {
            keyTimeline.setTrack(Game2.opponentTeam + Game2.teamBase);
            keyTimeline.play(clipAlt);

            keyTimeline.setTrack(Game2.playerTeam + Game2.teamBase);
            keyTimeline.play(clipEnd);
        }

        app.crowd.cheer.play(0);

        // The ball is held in state 0 until either the win clip or the lose clip has finished.
        if (!keyTimeline.isFinished(clipWin) && !keyTimeline.isFinished(clipLose)) {
            app.ball.setState(0);
        }

        // Once the end clip has finished, the next clip depends on tossWon: win if set,
        // lose otherwise.
        if (keyTimeline.isFinished(clipEnd)) {
            if (tossWon) {
                keyTimeline.play(clipWin);
            } else {
                keyTimeline.play(clipLose);
            }
        }

        byte[] srcString = null;

        Rect panelRect = menuStruct.getFrameCopy();
        menuStruct.drawRows(buttonLayoutState, deltaTime, false);

        byte[] label = null;
        int labelWidth = 0;
        int labelX = 0;
        int secondButtonY = 0;
        int offset = 0;

        Rect buttonRect = new Rect();

        int firstTextId, secondTextId, panelMode = -1;
        firstTextId = secondTextId = -1;
        // Layout 15 always shows two buttons (texts 46 and 47). Layout 16 shows texts 48 and 49
        // only with extra buttons. Otherwise panelMode becomes -2 and the whole button panel is
        // skipped.
        if (buttonLayoutState == 15) {
            firstTextId = 46;
            secondTextId = 47;
        } else if (buttonLayoutState == 16) {
            if (tossWon) {
                firstTextId = 48;
                secondTextId = 49;
            } else {
                panelMode = -2;
            }
        }
        if (panelMode == -1) {
            final int height = Game2.font.getHeight(ScrollMenu.fontSmall);

            int firstButtonY = panelRect.y + (height >> 2);
            int skinWidth = Game2.screenWidth >> 2;

            buttonRect.x = panelRect.x;
            buttonRect.y = firstButtonY;
            buttonRect.width = ScrollMenu.menuSelectSpriteAlt.width - 1;
            buttonRect.height = ScrollMenu.menuSelectSpriteAlt.height;

            Game2.graphics.fillRect(panelRect, -16755589, true);

            if (firstTextId != -1) {
                label = (Game2.texts[(firstTextId)].getBytes());
                labelWidth = Game2.font.getTextWidth(label, ScrollMenu.fontSmall);

                labelX = panelRect.x + (Game2.leftIcon.width >> 1) + ((ScrollMenu.menuSelectSpriteAlt.width - labelWidth) >> 1);
                // The selected button gets the selection image and font style 8, the other one a
                // plain box and style 4.
                if (menuStruct.getRowSelection(buttonLayoutState) == 0) {
                    // selected item
                    Game2.graphics.drawRegion(ScrollMenu.menuSelectSprite, panelRect.x, firstButtonY, 0, 0, panelRect.width, ScrollMenu.menuSelectSprite.height, 0, 1);
                    Game2.setFontStyle(Game2.font, 8);
                } else {
                    Game2.graphics.fillRect(buttonRect, -16755589, true);
                    Game2.setFontStyle(Game2.font, 4);
                }
                Game2.font.drawText(Game2.graphics, labelX, firstButtonY + ((ScrollMenu.menuSelectSprite.height - Game2.font.getLineHeight()) >> 1), label, 0, 8);
                label = null;
            }
            if (secondTextId != -1) {
                label = (Game2.texts[(secondTextId)].getBytes());
                // The second label reuses the first label's width (labelWidth) for centring. Both
                // labels start at the same x.
                labelX = panelRect.x + (Game2.leftIcon.width >> 1) + ((ScrollMenu.menuSelectSpriteAlt.width - labelWidth) >> 1);
                // The second button is placed at the content's vertical middle, plus half a text
                // height, minus 8 pixels.
                secondButtonY = panelRect.y + (panelRect.height >> 1) + (height >> 1) - 8;

                buttonRect.y = secondButtonY;
                if (menuStruct.getRowSelection(buttonLayoutState) == 1) {
                    // selected item
                    Game2.graphics.drawRegion(ScrollMenu.menuSelectSprite, panelRect.x, secondButtonY, 0, 0, panelRect.width, ScrollMenu.menuSelectSprite.height, 0, 1);
                    Game2.setFontStyle(Game2.font, 8);
                } else {
                    Game2.graphics.fillRect(buttonRect, -16755589, true);

                    Game2.setFontStyle(Game2.font, 4);
                }
                Game2.font.drawText(Game2.graphics, labelX, secondButtonY + ((ScrollMenu.menuSelectSprite.height - Game2.font.getLineHeight()) >> 1), label, 0, 8);
                label = null;

            }

            // The panel is redrawn two soft keys wide to hold the team badge. Team 0 shows the
            // left key image and team 1 the right one, each cut to 47 pixels high and centred in
            // the panel.
            panelRect.width = Game2.leftIcon.width * 2;

            Game2.graphics.fillRect(panelRect, -16755589, true);

            if (Game2.playerTeam == 0) {
                Game2.graphics.drawRegion(Game2.leftIcon, panelRect.x + (Game2.leftIcon.width >> 1), panelRect.y + ((panelRect.height - 47) >> 1), 0, 0, Game2.leftIcon.width, 47, 0, 1);
            } else if (Game2.playerTeam == 1) {
                Game2.graphics.drawRegion(Game2.rightIcon, panelRect.x + (Game2.rightIcon.width >> 1), panelRect.y + ((panelRect.height - 47) >> 1), 0, 0, Game2.rightIcon.width, 47, 0, 1);
            }
        }

        srcString = null;
        panelRect = null;

        if (label != null)
            label = null;

    }
   
   public int headerY = 0;
   public int columnX = 0xa4;
   public int arrowX = 0x2c;
   public boolean isPowerPlay;
   public int leftBound = 0xaa;
   public int firstRowY;
   public int listHeight;
   public int visibleRows;
   public int firstVisibleRow;
   public int counter = 0;

   public void drawPanel(int teamIndex, String title) {
      String teamName = Game2.texts[207 + teamIndex];
      int panelX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
      int panelWidth = ScrollMenu.menuRectSprite.width;
      Game2.setFontStyle(Game2.font, 7);
      int panelY = (ScrollMenu.menuRectSprite.height >> 1) + 15;
      Game2.graphics.drawRegion(ScrollMenu.menuRectSprite, Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1, panelY, 0, 0, ScrollMenu.menuRectSprite.width, ScrollMenu.menuRectSprite.height, 0, 1);
      int titleY = (ScrollMenu.cursorSprite.height - Game2.font.getHeight(ScrollMenu.font) >> 1) + panelY - 3;
      Game2.font.drawText(Game2.graphics, panelX + Game2.leftIcon.height, titleY, title.getBytes(), 0, 8);
      int badgeWidth = Game2.leftIcon.width;
      int badgeHeight = 47;

      Rect bodyRect = new Rect();
      bodyRect.x = panelX;
      bodyRect.width = panelWidth;
      bodyRect.y = panelY + ScrollMenu.menuRectSprite.height;
      bodyRect.height = Game2.screenHeight - bodyRect.y - 45;
      Rect headerRect = new Rect();
      headerRect.x = bodyRect.x;
      headerRect.y = bodyRect.y - 1;
      headerRect.width = bodyRect.width;
      headerRect.height = Game2.font.getHeight(ScrollMenu.fontSmall) + 2;
      Game2.setFontStyle(Game2.font, 10);
      Game2.graphics.fillRect(headerRect, -16777216, true);
      Game2.graphics.fillArea(headerRect.x, headerRect.y + headerRect.height, headerRect.width, 1, -618212, false);
      int teamNameX = bodyRect.x + badgeHeight + 1;
      this.headerY = headerRect.y + (headerRect.height - Game2.font.getHeight(ScrollMenu.fontSmall) >> 1);
      Game2.font.drawText(Game2.graphics, teamNameX, this.headerY, teamName.getBytes(), 0, 8);
      int textY = panelY + (ScrollMenu.menuRectSprite.height >> 1) - (badgeHeight >> 1);
      if(teamIndex == 0) {
         Game2.graphics.drawRegion(Game2.leftIcon, panelX, textY, 0, 0, badgeWidth, badgeHeight, 0, 1);
      } else if(teamIndex == 1) {
         Game2.graphics.drawRegion(Game2.rightIcon, panelX, textY, 0, 0, badgeWidth, badgeHeight, 0, 1);
      }

      Game2.setFontStyle(Game2.font, 4);
      int gap = 2;
      Rect footerRect = new Rect();
      footerRect.x = panelX;
      footerRect.height = Game2.font.getHeight(ScrollMenu.fontSmall) * 2 + gap * 3;
      footerRect.width = panelWidth;
      footerRect.y = bodyRect.y + bodyRect.height - footerRect.height;
      Rect listRect = new Rect();
      listRect.x = panelX;
      listRect.y = headerRect.y + headerRect.height + 1;
      listRect.width = bodyRect.width;
      listRect.height = footerRect.y - footerRect.height;
      Game2.graphics.fillRect(listRect, -16766654, true);
      Game2.graphics.fillRect(footerRect, -16777216, true);
      footerRect.height += Game2.font.getHeight(ScrollMenu.fontSmall) * 3 >> 1;
      Game2.graphics.fillRect(footerRect, -16777216, true);
      String line;
      if(app.innings.getBalls() > 0) {
         line = "OVERS: " + app.innings.getOvers() + "." + app.innings.getBalls();
      } else {
         line = "OVERS: " + app.innings.getOvers();
      }

      Game2.font.drawText(Game2.graphics, (badgeWidth >> 1) + panelX, footerRect.y + gap, line.getBytes(), 0, 8);
      textY = footerRect.y + gap * 2 + Game2.font.getHeight(ScrollMenu.fontSmall);
      line = "EXTRAS: " + board.levelData.extras;
      Game2.font.drawText(Game2.graphics, (badgeWidth >> 1) + panelX, textY, line.getBytes(), 0, 8);
      line = "TOTAL: ";
      if((app.innings.outcomeFlags & 4096) != 4096) {
         line = line + app.innings.getRuns();
      } else {
         line = line + app.innings.getInningsRuns((BoardConstants.maxInnings >> 1) - 1);
         if(Game2.gameType == 0 && Game2.gameMode == 1 && app.innings.innings <= 1) {
            line = "TOTAL: " + (app.innings.getRuns() + app.innings.getCarriedRuns());
         }
      }

      if(app.innings.getWickets() != 10) {
         line = line + "/" + app.innings.getWickets();
      }

      textY = footerRect.y + (footerRect.height - Game2.font.getHeight(ScrollMenu.fontSmall) >> 1);
      int lineWidth = Game2.font.getTextWidth(line.getBytes(), Game2.font.getCurrentFont());
      Game2.font.drawText(Game2.graphics, panelX + ScrollMenu.menuRectSprite.width - lineWidth - (badgeWidth >> 1), textY, line.getBytes(), 0, 8);
      if(!app.innings.hasFlag(2048) && !app.innings.hasFlag(4096)) {
         Game2.drawSoftKeys(-1, 6, false, Game2.graphics);
      } else {
         Game2.drawSoftKeys(2, -1, false, Game2.graphics);
      }

      int rowCount = 11;
      if(buttonLayoutState == 4) {
         rowCount = board.levelData.bowlerCount;
      }

      this.listHeight = footerRect.y - headerRect.y - headerRect.height;
      this.visibleRows = this.listHeight / (ScrollMenu.menuSelectSprite.height + gap);
      if(this.visibleRows > rowCount) {
         this.visibleRows = rowCount;
      }

      this.firstRowY = headerRect.y + headerRect.height + 2;
      // Scroll indicators shown when more rows lie above or below
      byte[] upArrow = new byte[]{32, -79};
      byte[] downArrow = new byte[]{-78, 32};
      Game2.setFontStyle(Game2.font, 4);
      if(this.firstVisibleRow + this.visibleRows < rowCount) {
         Game2.font.drawText(Game2.graphics, this.arrowX, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height * 3 >> 1), downArrow, 0, 32);
      }

      if(this.firstVisibleRow > 0) {
         Game2.font.drawText(Game2.graphics, -this.arrowX, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height * 3 >> 1), upArrow, 0, 32);
      }
   }

   public void drawBatters() {
      String title = Game2.texts[31];
      this.drawPanel(app.innings.battingTeam, title);
      int panelX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
      int panelWidth = ScrollMenu.menuRectSprite.width;
      int rowStep = ScrollMenu.menuSelectSprite.height + 2;
      Game2.setFont(Game2.font, ScrollMenu.fontAlt, -1);
      int ballsWidth = Game2.font.getTextWidth("(444)".getBytes(), ScrollMenu.fontAlt);
      int ballsX = Game2.screenWidth - this.columnX - ballsWidth;
      int runsRight = Game2.screenWidth - ballsX + 2;
      int statusX = (Game2.screenWidth >> 1) - (Game2.font.getTextWidth("NOT OUT   444 (444)".getBytes(), ScrollMenu.fontAlt) >> 3);

      for(int row = this.firstVisibleRow; row < this.firstVisibleRow + this.visibleRows; ++row) {
         int rowY = this.firstRowY + (row - this.firstVisibleRow) * rowStep;
         int textY = rowY + (ScrollMenu.menuSelectSprite.height - Game2.font.getHeight(ScrollMenu.fontAlt) >> 1) - 1;
         byte[] name = Game2.teamData.teams[game.resolveIndex(2, app.state)].players[board.levelData.batters[row].playerIndex].name;
         byte[] ballsText = ("[" + board.levelData.batters[row].ballsFaced + "]").getBytes();
         byte[] runsText = ("" + board.levelData.batters[row].runs).getBytes();
         byte[] howOutText = Game2.texts[board.levelData.batters[row].dismissal].getBytes();
         byte[] notOutText = Game2.texts[142].getBytes();
         Rect rowRect = new Rect();
         rowRect.setBounds(panelX, rowY, panelWidth, ScrollMenu.menuSelectSprite.height);
         if(row == board.levelData.striker || row == board.levelData.nonStriker) {
            if(board.levelData.batters[row].dismissal == 142) {
               Game2.graphics.fillRect(rowRect, -5210879, true);
            } else {
               Game2.graphics.fillRect(rowRect, -16755589, true);
            }
         } else {
            Game2.graphics.fillRect(rowRect, -16755589, true);
         }

         String nameText = Game2.bytesToString(name);
         if(this.leftBound + Game2.font.getTextWidth(name, ScrollMenu.fontAlt) - statusX + (ballsWidth >> 1) > 0) {
            if(row == board.levelData.striker) {
               nameText = this.clipText(nameText, statusX - (ballsWidth >> 1), true);
            } else {
               nameText = this.clipText(nameText, statusX - (ballsWidth >> 1), false);
            }
         }

         if(row == board.levelData.striker && board.levelData.batters[row].dismissal == 142) {
            nameText = nameText + "*";
         }

         Game2.setFontColor(Game2.font, -1);
         Game2.font.drawText(Game2.graphics, this.leftBound, textY, nameText.getBytes(), 0, 8);
         if(board.levelData.batters[row].dismissal != 142 || row == board.levelData.striker || row == board.levelData.nonStriker) {
            Game2.setFontColor(Game2.font, -618212);
            Game2.font.drawText(Game2.graphics, ballsX, textY, ballsText, 0, 8);
            Game2.font.drawText(Game2.graphics, -runsRight, textY, runsText, 0, 16);
            if(board.levelData.batters[row].dismissal != 142) {
               Game2.setFontColor(Game2.font, -1);
               Game2.font.drawText(Game2.graphics, statusX, textY, howOutText, 0, 8);
            } else {
               Game2.setFontColor(Game2.font, -1);
               Game2.font.drawText(Game2.graphics, statusX, textY, notOutText, 0, 8);
            }
         }
      }

   }

   public String clipText(String text, int limitX, boolean reserveStar) {
      String clipped = "";
      int trim = 2;
      if(reserveStar) {
         ++trim;
      }

      for(int i = 0; i < text.length(); ++i) {
         if(i > 0) {
            clipped = text.substring(0, i);
            if(this.leftBound + Game2.font.getTextWidth(clipped.getBytes(), ScrollMenu.fontAlt) >= limitX - 1) {
               clipped = clipped.substring(0, i - trim);
               break;
            }
         }
      }

      return clipped;
   }

   public void drawBattingStats() {
      String title = Game2.texts[32];
      this.drawPanel(app.innings.battingTeam, title);
      int panelX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
      int panelWidth = ScrollMenu.menuRectSprite.width;
      int rowStep = ScrollMenu.menuSelectSprite.height + 2;
      Game2.setFont(Game2.font, ScrollMenu.fontAlt, -1);
      int runsWidth = Game2.font.getTextWidth("(444)".getBytes(), ScrollMenu.fontAlt);
      int countWidth = Game2.font.getTextWidth("(4's)".getBytes(), ScrollMenu.fontAlt);
      int gap = 2;
      int sixesX = this.columnX;
      int foursX = sixesX + countWidth + gap;
      int ballsX = foursX + countWidth + gap;
      int runsX = ballsX + runsWidth + gap;
      int textY = this.headerY + 2;
      Game2.font.drawText(Game2.graphics, -ballsX, textY, "B'S".getBytes(), 0, 16);
      Game2.font.drawText(Game2.graphics, -runsX, textY, "R'S".getBytes(), 0, 16);
      Game2.font.drawText(Game2.graphics, -foursX, textY, "4'S".getBytes(), 0, 16);
      Game2.font.drawText(Game2.graphics, -sixesX, textY, "6'S".getBytes(), 0, 16);

      for(int row = this.firstVisibleRow; row < this.firstVisibleRow + this.visibleRows; ++row) {
         int rowY = this.firstRowY + (row - this.firstVisibleRow) * rowStep;
         textY = rowY + (ScrollMenu.menuSelectSprite.height - Game2.font.getHeight(ScrollMenu.fontAlt) >> 1) - 1;
         byte[] name = Game2.teamData.teams[game.resolveIndex(2, app.state)].players[board.levelData.batters[row].playerIndex].name;
         byte[] ballsText = ("" + board.levelData.batters[row].ballsFaced).getBytes();
         byte[] runsText = ("" + board.levelData.batters[row].runs).getBytes();
         byte[] foursText = ("" + board.levelData.batters[row].fours).getBytes();
         byte[] sixesText = ("" + board.levelData.batters[row].sixes).getBytes();
         Rect rowRect = new Rect();
         rowRect.setBounds(panelX, rowY, panelWidth, ScrollMenu.menuSelectSprite.height);
         if(row == board.levelData.striker || row == board.levelData.nonStriker) {
            if(board.levelData.batters[row].dismissal == 142) {
               Game2.graphics.fillRect(rowRect, -5210879, true);
            } else {
               Game2.graphics.fillRect(rowRect, -16755589, true);
            }
         } else {
            Game2.graphics.fillRect(rowRect, -16755589, true);
         }

         String nameText = Game2.bytesToString(name);
         Game2.font.getTextWidth(name, ScrollMenu.fontAlt);
         if(row == board.levelData.striker && board.levelData.batters[row].dismissal == 142) {
            nameText = nameText + "*";
         }

         Game2.font.drawText(Game2.graphics, this.leftBound, textY, nameText.getBytes(), 0, 8);
         if(board.levelData.batters[row].dismissal != 142 || row == board.levelData.striker || row == board.levelData.nonStriker) {
            Game2.font.drawText(Game2.graphics, -ballsX, textY, ballsText, 0, 16);
            Game2.font.drawText(Game2.graphics, -runsX, textY, runsText, 0, 16);
            Game2.font.drawText(Game2.graphics, -foursX, textY, foursText, 0, 16);
            Game2.font.drawText(Game2.graphics, -sixesX, textY, sixesText, 0, 16);
         }
      }

   }

   public int[] orderRows(int[] rows) {
      int filled = 0;

      int i;
      for(i = this.firstVisibleRow; i < this.firstVisibleRow + this.visibleRows; ++i) {
         if(board.levelData.bowlers[i].ballsBowled + board.levelData.bowlers[i].wides + board.levelData.bowlers[i].noBalls > 0) {
            rows[filled++] = i;
         } else if(i == board.levelData.bowler) {
            rows[filled++] = i;
         }
      }

      for(i = this.firstVisibleRow; i < this.firstVisibleRow + this.visibleRows; ++i) {
         if(board.levelData.bowlers[i].ballsBowled + board.levelData.bowlers[i].wides + board.levelData.bowlers[i].noBalls <= 0 && i != board.levelData.bowler) {
            rows[filled++] = i;
         }
      }

      return rows;
   }

   public void drawBowlers() {
      String title = Game2.texts[33];
      this.drawPanel(app.innings.bowlingTeam, title);
      int panelX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
      int panelWidth = ScrollMenu.menuRectSprite.width;
      int rowStep = ScrollMenu.menuSelectSprite.height + 2;
      Game2.setFont(Game2.font, ScrollMenu.fontAlt, -1);
      int headerTextY = this.headerY + 2;
      int runsWidth = Game2.font.getTextWidth("(444)".getBytes(), ScrollMenu.fontAlt);
      int wicketsWidth = Game2.font.getTextWidth("(44)".getBytes(), ScrollMenu.fontAlt);
      int gap = 2;
      int wicketsX = this.columnX;
      int runsX = wicketsX + wicketsWidth + gap;
      int oversX = runsX + runsWidth + gap;
      Game2.font.drawText(Game2.graphics, -oversX, headerTextY, "O".getBytes(), 0, 16);
      Game2.font.drawText(Game2.graphics, -runsX, headerTextY, "R".getBytes(), 0, 16);
      Game2.font.drawText(Game2.graphics, -wicketsX, headerTextY, "W".getBytes(), 0, 16);
      int[] order = this.orderRows(new int[this.visibleRows]);

      for(int row = this.firstVisibleRow; row < this.firstVisibleRow + this.visibleRows; ++row) {
         int bowler = order[row - this.firstVisibleRow];
         int rowY = this.firstRowY + (row - this.firstVisibleRow) * rowStep;
         int textY = rowY + (ScrollMenu.menuSelectSprite.height - Game2.font.getHeight(ScrollMenu.fontAlt) >> 1) - 1;
         int isCurrent = 0;
         String oversText = "";
         int ballsInOver = board.levelData.bowlers[bowler].ballsBowled % app.innings.ballsPerOver;
         int oversDone = board.levelData.bowlers[bowler].ballsBowled / app.innings.ballsPerOver;
         if(ballsInOver > 0) {
            oversText = "" + oversDone + "." + ballsInOver;
         } else {
            oversText = "" + oversDone;
         }

         if(bowler == board.levelData.bowler) {
            isCurrent = 1;
         }

         if(app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
            isCurrent = 0;
         }

         byte[] name = Game2.teamData.teams[game.resolveIndex(1, app.state)].players[board.levelData.bowlers[bowler].playerIndex].name;
         byte[] oversBytes = oversText.getBytes();
         byte[] runsText = ("" + board.levelData.bowlers[bowler].runsConceded).getBytes();
         byte[] wicketsText = ("" + board.levelData.bowlers[bowler].wickets).getBytes();
         Rect rowRect = new Rect();
         rowRect.setBounds(panelX, rowY, panelWidth, ScrollMenu.menuSelectSprite.height);
         if(isCurrent == 1) {
            Game2.graphics.fillRect(rowRect, -5210879, true);
         } else {
            Game2.graphics.fillRect(rowRect, -16755589, true);
         }

         String nameText = Game2.bytesToString(name);
         Game2.font.drawText(Game2.graphics, this.leftBound, textY, nameText.getBytes(), 0, 8);
         if(board.levelData.bowlers[bowler].ballsBowled + board.levelData.bowlers[bowler].wides + board.levelData.bowlers[bowler].noBalls > 0 || isCurrent == 1) {
            Game2.font.drawText(Game2.graphics, -oversX, textY, oversBytes, 0, 16);
            Game2.font.drawText(Game2.graphics, -runsX, textY, runsText, 0, 16);
            Game2.font.drawText(Game2.graphics, -wicketsX, textY, wicketsText, 0, 16);
         }
      }

   }

   public void clearState() {
      if(this.buffer != null) {
         this.buffer = null;
      }

      this.scoreRect.reset();
      this.endPending = false;
      this.isPowerPlay = false;
      this.elapsed = 0L;
   }

   public byte[] buildStatusText() {
      String overSuffix = "";
      String text = "";
      String inningsLabel = "";
      String sessionLabel = "";
      String indent = "     ";
      int highlightStyle = 4;
      int plainStyle = 4;
      if(app.innings.hasFlag(1024)) {
         switch(app.innings.getOvers()) {
         case 1:
         case 21:
         case 31:
         case 41:
         case 51:
         case 61:
         case 71:
         case 81:
         case 91:
            overSuffix = Game2.texts[168];
            break;
         case 2:
         case 22:
         case 32:
         case 42:
         case 52:
         case 62:
         case 72:
         case 82:
         case 92:
            overSuffix = Game2.texts[169];
            break;
         case 3:
         case 23:
         case 33:
         case 43:
         case 53:
         case 63:
         case 73:
         case 83:
         case 93:
            overSuffix = Game2.texts[170];
            break;
         default:
            overSuffix = Game2.texts[171];
         }
      }

      if(Game2.gameType == 0 && Game2.gameMode == 1) {
         this.counter = Game2.balls / Game2.ballsPerOver;
         if(app.innings.hasFlag(262144)) {
            switch(this.counter) {
            case 1:
               sessionLabel = "" + 1 + Game2.texts[168];
               break;
            case 2:
               sessionLabel = "" + 2 + Game2.texts[169];
               break;
            case 3:
               sessionLabel = "" + 3 + Game2.texts[170];
               break;
            case 4:
               sessionLabel = "" + 4 + Game2.texts[171];
               break;
            case 5:
               sessionLabel = "" + 5 + Game2.texts[171];
            }
         }

         if(app.state == 1) {
            if(app.innings.getInningsFor(app.innings.striker) == 1) {
               inningsLabel = "" + app.innings.getInningsFor(app.innings.striker) + Game2.texts[168] + " ";
            } else {
               inningsLabel = "" + 2 + Game2.texts[169] + " ";
            }
         } else if(app.state == 0) {
            if(app.innings.getInningsFor(app.innings.nonStriker) == 1) {
               inningsLabel = "" + app.innings.getInningsFor(app.innings.nonStriker) + Game2.texts[168] + " ";
            } else {
               inningsLabel = "" + 2 + Game2.texts[169] + " ";
            }
         }
      }

      String wicketsText;
      if(app.innings.hasFlag(4096)) {
         int wicketMargin = 10 - app.innings.getWickets();
         int runMargin = app.innings.getOpponentRuns() - app.innings.getCarriedRuns();
         String marginText = "";
         text = "\f" + (char)highlightStyle + "=" + indent + Game2.texts[154];
         String runsWord = " Runs";
         String wicketsWord = " Wickets";
         if(wicketMargin == 1) {
            wicketsWord = " Wicket";
         }

         if(runMargin == 1) {
            runsWord = " Run";
         }

         if(app.innings.checkResult((short)4)) {
            if(app.getState() == 0) {
               marginText = "by " + "\f" + (char)highlightStyle + "=" + runMargin + runsWord;
            } else if(app.getState() == 1) {
               marginText = "by " + "\f" + (char)highlightStyle + "=" + wicketMargin + wicketsWord;
            }

            text = text + "\f" + (char)highlightStyle + "=" + '\n' + indent + Game2.texts[221 + Game2.opponentTeam] + "\f" + (char)plainStyle + "=" + " Won " + marginText;
         } else if(app.innings.checkResult((short)2)) {
            if(app.getState() == 1) {
               marginText = "by " + "\f" + (char)highlightStyle + "=" + runMargin + runsWord;
            } else if(app.getState() == 0) {
               marginText = "by " + "\f" + (char)highlightStyle + "=" + wicketMargin + wicketsWord;
            }

            text = text + "\f" + (char)highlightStyle + "=" + '\n' + indent + Game2.texts[221 + Game2.playerTeam] + "\f" + (char)plainStyle + "=" + " Won " + marginText;
         } else if(app.innings.checkResult((short)1)) {
            if(Game2.gameType == 0 && Game2.gameMode == 1) {
               text = "\f" + (char)highlightStyle + "=" + indent + "Match Draw";
            } else {
               text = "\f" + (char)highlightStyle + "=" + indent + Game2.texts[158];
            }
         }
      } else if(app.innings.hasFlag(2048)) {
         wicketsText = "/" + app.innings.getWickets();
         if(app.innings.getWickets() == 10) {
            wicketsText = "";
         }

         text = "\f" + (char)highlightStyle + "=" + indent;
         if(Game2.gameType == 0 && Game2.gameMode == 1) {
            text = text + inningsLabel + Game2.texts[153];
         } else {
            text = text + Game2.texts[153];
         }

         text = text + "\f" + (char)highlightStyle + "=" + '\n' + indent + Game2.texts[221 + app.innings.battingTeam] + "\f" + (char)plainStyle + "=" + " " + app.innings.getRuns() + wicketsText;
      } else if(app.innings.hasFlag(262144)) {
         wicketsText = " / " + app.innings.getWickets();
         if(app.innings.getWickets() == 10) {
            wicketsText = "";
         }

         text = "\f" + (char)plainStyle + "=" + indent + Game2.texts[162] + " " + sessionLabel + " " + Game2.texts[279];
         text = text + "\f" + (char)highlightStyle + "=" + '\n' + indent + Game2.texts[221 + app.innings.battingTeam] + "\f" + (char)plainStyle + "=" + " " + Game2.texts[164] + " " + app.innings.getRuns() + wicketsText;
      } else {
         if(!app.innings.hasFlag(1024)) {
            return null;
         }

         wicketsText = "/" + app.innings.getWickets();
         if(app.innings.getWickets() == 10) {
            wicketsText = "";
         }

         text = "\f" + (char)plainStyle + "=" + indent + Game2.texts[162] + " " + app.innings.getOvers() + overSuffix + " " + Game2.texts[163];
         text = text + "\f" + (char)highlightStyle + "=" + '\n' + indent + Game2.texts[221 + app.innings.battingTeam] + "\f" + (char)plainStyle + "=" + " " + Game2.texts[164] + " " + app.innings.getRuns() + wicketsText;
      }

      return text.getBytes();
   }

	public int     barMin = 0;
	
	public int[] marks;
	public int highlightCell;
	public static boolean isDebugDraw = false;
	
	public int barX = 0;
	
	public boolean curtainActive;

    public void prepare(boolean endPending)
	{
		clearState();
		app.statusText = "";
		this.endPending = endPending;
		int extra = 0;
		byte[] title = buildStatusText();
		if ( Game2.gameMode == 2 && Game2.subMode == 1 && isDebugDraw ){
				title = ( Game2.texts[221+Game2.playerTeam] + Game2.texts[138] ).getBytes();
		}
		if ( title != null )
		{
			game.sound.stop();
			// Reserve one byte past the text, so the buffer ends in a byte that is never
			// overwritten by the copy.
			extra += title.length + 1;
		}
		if ( extra > 0 )
		{
			// Text starts just off the right edge and drawBar scrolls it in; barMin starts at full
			// width, so the border lines start at zero length.
			barX = Game2.screenWidth;
			barMin = barX;
			buffer = new byte[extra];
			Game2.clearBytes(buffer);
			int start = 0;
			if (title != null)
			{
				game.copyBytes(buffer, title, start);
				title = null;
			}
			// Soft-key text 7 is chosen only when none of the end flags 1024, 2048 and 4096 (over,
			// innings, match) is set; any of them selects text 2.
			if ( !app.innings.hasFlag(1024) && !app.innings.hasFlag(2048) && !app.innings.hasFlag(4096) ) leftSoftKey = 7;
			else leftSoftKey = 2;
			rightSoftKey = -1;
			layoutText();
		}
	}
	public void layoutText()
	{
		if ( buffer != null && buffer.length != 0 )
		{
			int w = 0, h = 0, options = 0;
			int totalHeight = 0;
			int heightExtra = 0;
			Game2.setClip( Game2.font,Game2.screenRect);
			Game2.setAlignment(Game2.font, 4);
			int length = 0;
			length = StringUtil.textLength(buffer);
			heightExtra = Game2.font.getLineHeight();
			totalHeight = Game2.font.getTextHeight(buffer, 0, length);
			scoreRect.x = 0;
			scoreRect.width = Game2.screenWidth;
			scoreRect.height = totalHeight + heightExtra;
			// Operator precedence makes this (screenHeight - height) >> 1, which centres the bar
			// vertically; height includes one extra line height so the text has padding.
			scoreRect.y = Game2.screenHeight - scoreRect.height >> 1;
		}
	}

	public void drawBar()
	{
		if ( buffer != null && buffer.length != 0 )
		{
			Rect rect = new Rect();
			app.invalidate(true);

			int gutter = 5;
			Game2.setClip(Game2.font, scoreRect);
			Game2.setAlignment(Game2.font, 4);
			Game2.graphics.fillRect(scoreRect, 0xff00547b, true);
			rect.setBounds(scoreRect.x, scoreRect.y-(gutter<<1), scoreRect.width, (gutter<<1) );
			Game2.graphics.fillRect(rect, 0xff00547b, true);
			rect.setBounds(scoreRect.x, scoreRect.y+scoreRect.height, scoreRect.width, (gutter<<1) );
			Game2.graphics.fillRect(rect, 0xff00547b, true);
			Game2.setAlignment(Game2.font, 4);
			if ( isPowerPlay )
			{
				// blink: visible for the first half of each second
				if ( elapsed <= 500 )
					Game2.font.drawText(Game2.graphics, 0,0,buffer, 0 , 98);
				else if ( elapsed >= 1000 )
					elapsed = 0;
			}
			else{
				// scroll the text in from the right, then shrink the border lines
				int min = Game2.screenWidth + Game2.screenWidth / 3 >> 1;
				// Each frame moves the text left by (w + w/3)/2, e.g. 160 px on a 240 px screen,
				// so it reaches its resting place in one or two frames; the border lines only
				// start shrinking once the text has stopped.
				if ( barX > min )
					barX-=min;
				else if ( barMin > ( Game2.screenWidth >> 3 ) )
					barMin-= ( Game2.screenWidth >> 3 );
				Game2.font.drawText(Game2.graphics, barX,0,buffer, 0 , 66);
				if (  !app.innings.checkResult((short) 1 ) )
				{
					int type = app.innings.playerIndex;
					if ( app.innings.hasFlag(4096) )
					{
						if ( app.innings.checkResult((short) 2 ) ) type = Game2.playerTeam;
						else if (app.innings.checkResult((short) 4 ))
							type = Game2.opponentTeam;
					}
					// The icon's x offset follows barX, so it scrolls in with the text; the y term
					// centres it in the bar because of operator precedence.
					if ( type == 0 ) Game2.graphics.drawRegion(Game2.leftIcon, barX - ( Game2.leftIcon.width >> 2), scoreRect.y + ( scoreRect.height - Game2.leftIcon.height >> 1), 0,0,Game2.leftIcon.getWidth(),Game2.leftIcon.getHeight(), 0, 1 );
					else if ( type == 1 ) Game2.graphics.drawRegion(Game2.rightIcon, barX- ( Game2.rightIcon.width >> 2), scoreRect.y + ( scoreRect.height - Game2.rightIcon.height >> 1), 0,0,Game2.rightIcon.getWidth(),Game2.rightIcon.getHeight(), 0, 1 );
				}
			}
			// Width screenWidth - barMin grows as barMin shrinks in eighths of the screen, so the
			// orange lines extend from opposite edges as the bar settles.
			rect.setBounds(scoreRect.x, scoreRect.y-2, Game2.screenWidth-barMin, 2 );
			Game2.graphics.fillRect(rect, 0xfff6911c, true);
			rect.setBounds(barMin, scoreRect.y+scoreRect.height, Game2.screenWidth-barMin, 2 );
			Game2.graphics.fillRect(rect, 0xfff6911c, true);
		}
	}

	public void resetLayout()
	{
		outcomeClip = 0;
		cameraPosition.set(280,27);
		fadePoint.set(background.getWidth() - ( Game2.screenWidth >> 1 ),0);
		if ( fadeTimeline.isEnabled())
		{	
			fadeTimeline.setPosition(outcomeClip, 0, cameraPosition.x,cameraPosition.y );
			fadeTimeline.setPlaying(false);
		}
	}
	public void setOutcomeClip(int type)
	{
		outcomeClip = type;
		fadeTimeline.setPosition(outcomeClip, 0, cameraPosition.x,cameraPosition.y );
		fadeTimeline.setPlaying(false);
	}
	
	public void stopSelector()
	{
		if ( fadeGate.isEnabled() )
		{
			fadeGate.setPlaying(false);
			fadeGate.setVisible(false);
		}	
	}
	public void showSelector(int selector)
	{
		Rect bounds = null; bounds = fadeGate.getFrameBounds(selector, 0);
		int x = 0, y = 0;
		switch ( selector )
		{
		case 0:
			x = 70;
			y = 0;
			break;
		case 1:
			x = 21;
			y = 22*2;
			break;
		case 2:
		case 3:
			x = 0;
			y = 34;
			break;
		}
		// The sprite is centred horizontally and placed against the bottom edge, then moved by the
		// per-selector offset; an unlisted selector gets no offset.
		selectorPos.set( ( Game2.screenWidth - bounds.width >> 1 )+x, Game2.screenHeight - bounds.height + y + 4 );
		fadeGate.setPosition(selector, 0, selectorPos.x, selectorPos.y);
		fadeGate.setVisible(true);
		fadeGate.setPlaying(true);
	}

	public void advance(long time)
	{
		if ( !paused )
		{
			fadeGate.update(time,outcomeClip);
			if ( fadeGate.isFinished(outcomeClip))
			{
				hintsEnabled = true;done = false;
			}
		}
		// hintsEnabled is set on every call, paused or not; the assignment inside the branch only
		// matters for done.
		hintsEnabled = true;
		fadeGate.play(outcomeClip);
	}

	public void updateCurtain()
	{
		if ( curtainActive)
		{
			int startAdjustment = 0;
			int adjustment = 20;
			
			int shift = 10;
			if ( !( finished ) )
			{
				// slide the curtain out to the left
				startAdjustment = dragRect.x >> shift;
				if ( startAdjustment < adjustment  )
					startAdjustment = adjustment;
				if (dragRect.x >= startAdjustment )
					dragRect.x -= startAdjustment;
				else {
					// Once the curtain can no longer move by a full step it snaps to cover the
					// screen, and the pending state runs exactly once before finished is set.
					dragRect.copyFrom(Game2.screenRect);
					finished = true;
					if ( altStep != -1 )
						processState(altStep);
					state = 0;
				}
			}
			else	{
					// In the second phase the right edge is used, so the curtain keeps sliding
					// left until it leaves the screen; then the saved state is entered and sound
					// and input are restored.
					startAdjustment = ( dragRect.x + dragRect.width )>> shift;
					if ( startAdjustment < adjustment   )
						startAdjustment = adjustment;
					if ( dragRect.x+dragRect.width >=startAdjustment )
						dragRect.x -= startAdjustment;
					else
					{
						// altStep is read here before resetCurtain sets it back to -1.
						state = altStep;
						resetCurtain();
						game.sound.setEnabled(true);
						Game2.inputHandler.reset();
					}
				}
		}
	}
	
	public void startCurtain(Rect bounds, int nextState)
	{
		resetCurtain();
		if ( bounds != null )
		{
			touchRect.copyFrom(bounds);
		}
		// Stored after resetCurtain, because resetCurtain clears altStep to -1.
		altStep = nextState;
		curtainActive = true;
	}
	public void resetCurtain()
	{
		curtainActive = false;
		finished = false;
		altStep = -1;
		dragRect.setBounds(Game2.screenWidth,0,Game2.screenWidth,Game2.screenHeight);
		touchRect.copyFrom(Game2.screenRect);
	}
	
	public void drawCurtain()
	{
		if ( app.innings.hasFlag(2048))
		{
			Game2.graphics.fillRect(dragRect, 0xff000000, true);
		}
	}
	
	public void updateIntro(int ticks, long delta) {
		
		int drawn = 0, index;
		Rect textRect = new Rect();
		int nextState=-1, mask=0, stripCells=10;
		// The backdrop strip holds ten cells side by side; cellWidth is one cell's width and
		// cellHeight the full strip height.
		int cellWidth = backdrop.getWidth()/stripCells;
		int cellHeight= backdrop.getHeight();
		byte[] text = null;
		textRect.setBounds(cellWidth*3+5, 0,0,cellHeight*3);
		textRect.y = Game2.screenHeight - Game2.getFooterHeight() - textRect.height;
		textRect.width = Game2.screenWidth - textRect.x;
		// tutorialTime gathers elapsed time; phases 4 to 6 compare it against 300, 3000 and 5000 ms.
		tutorialTime += delta ;
		
		Rect panelRect = new Rect();
		panelRect.setBounds(0,0,Game2.screenWidth,Game2.font.getLineHeight() + 5);
		index = 0;
		
		app.stage.update();
		hud.setPage(index);
		if ( tutorialStep <= 3 )
			text = (Game2.texts[108] + " " + Game2.texts[83]).getBytes();
		else text = (Game2.texts[109] + " " + Game2.texts[83]).getBytes();
		Game2.setClip(Game2.font,Game2.screenRect);
		Game2.setAlignment(Game2.font, 7);
		switch ( tutorialStep )
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			shotTrails.advanceTransition(ticks);
			break;
		}
			
		Game2.graphics.fillArea(0, 0, Game2.screenWidth, ScrollMenu.cursorSprite.height, 0xff000000, true);
	    Game2.graphics.drawRegion(ScrollMenu.cursorSprite, 0, panelRect.y, 0,0,ScrollMenu.cursorSprite.width,ScrollMenu.cursorSprite.height, 0, 1);
		Game2.graphics.drawRegion(ScrollMenu.cursorSprite, Game2.screenWidth-ScrollMenu.cursorSprite.width+50, panelRect.y, 50 ,0, ScrollMenu.cursorSprite.width,ScrollMenu.cursorSprite.height, 0, 1 );

		// draw text
		Game2.font.drawText(Game2.graphics, 0, 2,text, 0, 32 );
		text = null;

		panelRect.setBounds(0,0, Game2.screenWidth,cellHeight*3);
		panelRect.y = Game2.screenHeight - Game2.getFooterHeight() - panelRect.height;
		
		Game2.graphics.fillRect( panelRect, 0xff00547b, true );
		panelRect.width = cellWidth*3;
		int srcX = 0, srcY = 0, stepX = 0, stepY = 0;
		// 3x3 grid of pad cells
		int[] cellX = { panelRect.x , panelRect.x + cellWidth,panelRect.x + cellWidth+cellWidth,panelRect.x, panelRect.x + cellWidth,panelRect.x+cellWidth+cellWidth,panelRect.x,panelRect.x+cellWidth,panelRect.x+cellWidth+cellWidth}; 
		int[] cellY = {	panelRect.y,panelRect.y,panelRect.y,panelRect.y + cellHeight,panelRect.y + cellHeight,panelRect.y +cellHeight,panelRect.y+cellHeight+cellHeight,panelRect.y+cellHeight+cellHeight,panelRect.y+cellHeight+cellHeight}; 
		
		backdrop.setFrame(1);
		// Draws the background frame for all nine cells, taking source cell i from column i of the
		// strip.
		for (int i=stripCells-2;i>=0;i--)
		{
			index = (stripCells-2) - i;
			Game2.graphics.drawRegion(backdrop, cellX[index], cellY[index], srcX, srcY, cellWidth, cellHeight, 0, 1);
			srcX += cellWidth;
		}
		leftSoftKey = -1;
		rightSoftKey = 7;
		// hide the cells that are not active in the current phase
		switch ( tutorialStep )
		{
		case 0:
			if ( altLayout  )
			{
				for (int i=stripCells-2;i>=0;i--)
				{
					index = (stripCells-2) - i;
					switch ( index )
					{
					case 4: mask = 0xffffffff; break;
					default: 
						mask = 0; break;			
					}
					// The mask is all ones or zero, so this test only keeps or hides a cell; the
					// tutorialStep bit has no effect.
					if ( ( mask & ( 1 << tutorialStep ) ) == 0 )
					{
						cellX[index] = -1;
						cellY[index] = -1;
					}
				}
			}
			else{
				for (int i=stripCells-2;i>=0;i--)
				{
					index = (stripCells-2) - i;
					switch ( index )
					{
					case 3:
					case 5:
						mask = 0xffffffff;  break;				
					default: 
						mask = 0; break;			
					}
					if ( ( mask & ( 1 << tutorialStep ) ) == 0 )
					{
						cellX[index] = -1;
						cellY[index] = -1;
					}
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			if ( altLayout  )
			{
				for (int i=stripCells-2;i>=0;i--)
				{
					index = (stripCells-2) - i;
					switch ( index )
					{
					case 4: mask = 0xffffffff; break;
					default: 
						mask = 0; break;			
					}
					if ( ( mask & ( 1 << tutorialStep ) ) == 0 )
					{
						cellX[index] = -1;
						cellY[index] = -1;
					}
				}
			}
			else{
				for (int i=stripCells-2;i>=0;i--)
				{
					index = (stripCells-2) - i;
					switch ( index )
					{
					case 1:
					case 3:
					case 5:
					case 7:
						mask = 0xffffffff;  break;				
					default: 
						mask = 0; break;			
					}
					if ( ( mask & ( 1 << tutorialStep ) ) == 0 )
					{
						cellX[index] = -1;
						cellY[index] = -1;
					}
				}
			}
			break;
		case 4:
			for (int i=stripCells-2;i>=0;i--)
			{
				index = (stripCells-2) - i;
				switch ( index )
				{
				case 1:
				case 3:
				case 4:
				case 5:
				case 7:
					mask = 0xffffffff;  break;				
				default: 
					mask = 0; break;			
				}
				if ( ( mask & ( 1 << tutorialStep ) ) == 0 )
				{
					cellX[index] = -1;
					cellY[index] = -1;
				}
			}
			break;
		case 5:
		case 6:
			for (int i=stripCells-2;i>=0;i--)
			{
				index = (stripCells-2) - i;
				switch ( index )
				{
				case 4: mask = 0xffffffff; break;
				default: 
					mask = 0; break;			
				}
				if ( ( mask & ( 1 << tutorialStep ) ) == 0 )
				{
					cellX[index] = -1;
					cellY[index] = -1;
				}
			}
			break;
		case 7:
			for (int i=stripCells-2;i>=0;i--)
			{
				cellX[i] = -1;
				cellY[i] = -1;
			}
			break;
		}
		backdrop.setFrame(0);
		int frameX = 0;
		// After this loop frameX is 9*cellWidth, so the highlight below always draws the tenth strip
		// cell.
		for (int i=stripCells-2;i>=0;i--)
		{
			index = (stripCells-2) - i;
			if ( cellX[index] != -1 && cellY[index] != -1 )
				Game2.graphics.drawRegion(backdrop, cellX[index], cellY[index], frameX, srcY, cellWidth, cellHeight, 0, 1);
			frameX += cellWidth;
		}
		// Phases 0 to 3 pick the highlighted cell from marks through the lower table; phases 4 to
		// 7 use their own rules.
		if ( tutorialStep != 0 && tutorialStep != 1 && tutorialStep != 2 && tutorialStep != 3 )
		{
			if ( tutorialStep == 4 )
			{
				switch ( marks[markIndex])
				{
				case -1:
					highlightCell = -1;
					break;
				case 1:
					highlightCell = 1;
					stepY = -5;
					break;
				case 2:
					highlightCell = 3;
					stepX = -5;
					break;
				case 5:
					highlightCell = 5;
					stepX = 5;
					break;
				case 6:
					highlightCell = 7;
					stepY = 5;
					break;
				case 8:
					if ( !app.opponent.triggered )
					{
						app.opponent.triggered = true;
						Rect anim = app.opponent.animator.getFrameBounds(1,0);
						app.opponent.animator.setPosition(1, 0,app.stage.exitAnchor.x+app.opponent.offset.x-(anim.width>>1),app.stage.exitAnchor.y+app.opponent.offset.y - ( anim.height>>1 ));
					}
					highlightCell = 4;
					break;
				default: 
					break;
				}
			}
			else if ( tutorialStep == 5 )
			{
				highlightCell = -1;
				if ( tutorialTime >= 3000 ) 
				{
					effect.setPlaying(false);
					highlightCell = 4;
					
					if ( tutorialTime >= 5000 )
					{
						markIndex = 0;
						tutorialStep = 6;
						effect.setPosition(2, 0,effectPos.x,effectPos.y );
						nextState = 10;
					}
				}
			}
			else if ( tutorialStep == 6 )
			{
				highlightCell = -1;
				if ( tutorialTime >= 3000 ) 
				{
					effect.setPlaying(false);
					highlightCell = 4;
					
					if ( tutorialTime >= 5000 )
					{
						highlightCell = -1;
						markIndex = 0;
						tutorialStep = 7;
						nextState = 10;
					}
				}
			}
			else if ( tutorialStep == 7 && shotTrails.fadeIn.position.y < shotTrails.fadeLimit )
			{
				nextState = 1;
				ballTimer = 0;
				animating = false;
			}
		}
		else
		{
			switch ( marks[markIndex])
			{
			case 0:
				highlightCell = -1;
				break;
			case 1:
			case 5:
			case 8:
			case 11:
				highlightCell = 5;
				break;
			case 2:
			case 4:
			case 9:
			case 10:
				highlightCell = 3;
				break;
			case 3:
			case 6:
				highlightCell = 7;
				break;
			case 7:
				highlightCell = 1;
				break;
			default:
				break;
			}
			if ( altLayout && marks[markIndex] != 0 )
				highlightCell = 4;
		}
		deadline += ticks;
		// highlight the active cell once per delay period
		if ( ( highlightCell < stripCells - 1 ) && deadline >= 1024 )
		{
			deadline = 0;
			if ( highlightCell != -1 && cellX[ highlightCell ] != -1 && cellY[ highlightCell ] != -1 )
				Game2.graphics.drawRegion(backdrop, cellX[highlightCell],cellY[highlightCell],frameX,srcY,cellWidth,cellHeight,0, 1 );
		}
		
		if ( tutorialStep == 0 )
		{
			app.innings.animator.update(delta,marks[markIndex]);
			app.innings.animator.play(marks[markIndex]);
			if ( app.innings.animator.isFinished( marks[markIndex] ) )
			{
				Point pending;
				// Marks 10 and 11 continue from the player's current position, while every other
				// mark starts again from the base point shifted by the stage origin.
				if ( marks[markIndex] != 11 && marks[markIndex] != 10 )
				{
					pending = new Point();
					pending.copyFrom(Game.basePoint);
					pending.add(app.stage.origin);
				}
				else
					pending = app.innings.getPosition();
				
				markIndex++;
				// The index is clamped to the last mark before moveTo reads marks[markIndex],
				// so the read never goes past the end.
				if ( markIndex >= marks.length )
				{
					markIndex = marks.length-1;
					if ( tutorialStep < 1 )
					{
						markIndex  = 0;
						tutorialTime = 0;
						deadline = 0;
						tutorialStep++;
						nextState = 10;
					}
				}
				app.innings.moveTo(0, pending, pending, 2,marks[markIndex],0);
			}
		}
		else if ( tutorialStep == 1 || tutorialStep == 2 || tutorialStep == 3 )
		{
			app.innings.animator.update(delta,marks[markIndex]);
			app.innings.animator.play(marks[markIndex]);
			if ( app.innings.animator.isFinished( marks[markIndex] ) )
			{
				Point p;
				if ( marks[markIndex] != 11 && marks[markIndex] != 10 )
				{
					p = new Point();
					p.copyFrom(Game.basePoint);
					p.add(app.stage.origin);
				}
				else
					p = app.innings.getPosition();
				
				markIndex++;
				if ( markIndex >= marks.length )
				{
					markIndex = marks.length-1;
					// Phases 1 to 3 repeat the mark sequence and advance the phase; after phase 3
					// the screen goes to state 1 and stops animating.
					if ( tutorialStep < 3 )
					{
						markIndex  = 0;
						tutorialTime = 0;
						deadline = 0;
						tutorialStep++;
						nextState = 10;
					}else{
						nextState = 1;
						ballTimer = 0;
						animating = false;
					}
				}
				app.innings.moveTo(0, p, p, 2,marks[markIndex],0);
			}
			app.opponent.animator.update(delta,1);
			app.opponent.animator.play(1);
			if ( beatCount < shot.maxBeats) {
				effect.update( delta,1);
				if ( effect.isFinished( 1 ) )
				{
					beatCount++;
					// beatCount wraps to 0 after 4, so it stays in 0..4.
					if ( beatCount > 4 )
						beatCount = 0;
				}
			}else
			{
				effect.setPosition(2, effect.getFrame(2),effectPos.x,effectPos.y );
				if ( effect.getFrame(2) < shot.maxEffectFrame )
					effect.update( delta, 2);
				else effect.setPlaying(false);
				effect.play(2);
				drawBowlingSpeed();
			}
		
			if ( marks[markIndex] != 0 )
			{
				Game2.textBox.scrollTo(0);
				drawn = 1;
				// Text index 266 plus the mark, so each nonzero mark has its own caption.
				byte[] msg = Game2.texts[266+marks[markIndex]].getBytes();
				Game2.setClip(Game2.font,textRect);
				Game2.setFont(Game2.font, 4, -1 );
				Game2.font.drawText(Game2.graphics, 0 , 0, msg, 0, 34 );
				msg = null;
			}
		}else if ( tutorialStep == 4 )
		{
			if ( highlightCell < stripCells -1 )
			{
				// The opponent moves by the offset for the current mark every 300 ms and then
				// moves on to the next mark.
				if ( tutorialTime >= 300 ) {
					app.opponent.offset.x+=stepX;
					app.opponent.offset.y+=stepY;
					tutorialTime = 0;
					markIndex++;
				}
				if ( !app.opponent.triggered)
				{
					Rect anim = app.opponent.animator.getFrameBounds(0,app.opponent.animator.getFrame(0));
					app.opponent.animator.moveTo(0,app.stage.entryAnchor.x+app.opponent.offset.x-(anim.width>>1),app.stage.entryAnchor.y+app.opponent.offset.y - ( anim.height>>1 ));
					app.opponent.animator.update(delta,0);
				} else app.opponent.animator.update(delta,1);
				if ( markIndex >= marks.length )
				{
					markIndex = 0;
					tutorialStep  = 5;
					effect.setPosition(1, 0,effectPos.x,effectPos.y );
					nextState = 10;
				}
			}
			app.opponent.update();
		}
		else if ( tutorialStep == 5 )
		{
			effect.update( delta,1);
			if ( effect.isFinished( 1 ) )
			{
				beatCount++;
				if ( beatCount > 4 )
					beatCount = 0;
				effect.setPosition(1, 0,effectPos.x,effectPos.y );
			}
		}else if ( tutorialStep == 6 )
		{
			effect.update( delta, 2);
			effect.play(2);
			drawBowlingSpeed();
			if ( effect.isFinished( 2 ) )
			{
				effect.setPosition(2, 0,effectPos.x,effectPos.y );
			}
		}else if ( tutorialStep == 7 )
		{
			shotTrails.fadeIn.update(ticks);
			shotTrails.fadeIn.paint(Game2.graphics);
		}
		if ( drawn == 0 )
			Game2.textBox.draw(Game2.graphics);
		// The state change runs last, after every field for this frame has been updated.
		if ( nextState != -1 )
			processState(nextState);
	}
	public void decrementCount()
	{
		int max = 11;
		if ( buttonLayoutState == 4 ) max = board.levelData.bowlerCount;
		// firstVisibleRow is kept in 0..max - visibleRows; max is 11 unless button layout 4 takes it from
		// the board settings.
		if ( max - visibleRows > 0 && firstVisibleRow > 0 )
			firstVisibleRow--;
	}
	public void incrementCount()
	{
		int max = 11;
		if ( buttonLayoutState == 4 ) max = board.levelData.bowlerCount;
		int step = max - visibleRows;
		if ( step > 0 && firstVisibleRow < step )
			firstVisibleRow++;
	}
    public boolean hasReviewSetup;
    public static boolean inputByScreen;
    public boolean returnPending;
    public static StateTracker stateTracker;
    public byte[] demoAnim;
    
    public boolean demoStarted = false;
    public static boolean isDeployed = false;
    public boolean hasWinScreenEnabled;

    /**
     * Handles key presses; action is a key code and itemIndex a row position. With a menu area
     * open (buttonLayoutState != -1), only code 27 acts: it moves the row selection, or previews a track
     * in area 5. With no menu open, the code is routed by the current game state.
     */
    public void onPress(int action, int itemIndex)
    {
        if (buttonLayoutState != -1) {
            switch (action) {
                case 27:
                    if (buttonLayoutState == 5) {
                        // In area 5 the entry's text key is offset by 241 to obtain the preview
                        // index. For example, text key 243 previews track 2.
                        Game.previewIndex = menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex - 241;
                        app.display.previewTrack(Game.previewIndex);
                        app.refresh();
                        break;
                    }
                    menuStruct.rows[buttonLayoutState].selectedIndex = itemIndex;
                    break;

                default:
                    break;
            }
        } else {
            // Code 27 outside any menu returns to scene 0 unless state is 0 or 10, an ending is
            // running or a demo animation is loaded. It also restarts the highlight animation if
            // it had stopped.
            if (buttonLayoutState == -1 && !GameFlags.ending && demoAnim == null && action == 27) {
                switch (state) {
                case 0:
                case 10:
                    break;

                default:
                    showScreen(0, true);
                    if(!animating){
                        animating = true;
                        board.levelData.batters[board.levelData.striker].introShown = true;
                        this.ballTimer = 0L;
                    }
                    break;
                }
            }

            if (buttonLayoutState == -1) {
                // While the animation is stopped, confirm codes 21 and 8 are swallowed. Code 29
                // restarts the animation before dispatch continues.
                if (!animating)
                {
                    if (action == 21 || action == 8) {
                        return;
                    }
                    if (action == 29) {
                        animating = true;
                        board.levelData.batters[board.levelData.striker].introShown = true;
                        ballTimer = 0L;
                    }
                }
                // These are recorded before the state switch, so drawHighlight shows the pressed
                // button even when the state ignores the key.
                keyHeld = true;
                heldKey = action;
                switch (state) {
                case 1:
                    // In states 1, 3 and 4, confirm-like codes 8, 21 and 27 are kept from
                    // app.handleKey. They drive state advancement instead. State 5 passes every
                    // code through.
                    if (app.getState() == 0 && !app.busy && !altLayout && action != 8 && action != 21 && action != 27) {
                        app.handleKey(action);
                    }

                    if (app.getState() == 1 && !app.busy && animating) {
                        app.cursor.handleKey(action);
                    }

                    if (action == 10) {
                        // Code 10 toggles the overlay only if the session allows it. The
                        // combination subMode 0 with gameMode 1 never toggles it. The break here
                        // leaves the state case early, so layoutButtons is skipped for that press.
                        if (Game2.subMode == 0 && Game2.gameMode == 1) {
                            break;
                        }

                        if (app.innings.overlayAllowed) {
                            Game2.overlayShown = !Game2.overlayShown;
                        }
                    }

                    layoutButtons();
                break;

                case 3:
                    if (app.getState() == 0 && !app.busy && !altLayout && action != 8 && action != 21 && action != 27) {
                        app.handleKey(action);
                    }

                    switch (action) {
                    case 8:
                    case 21:
                    case 27:
                        // Confirm advances state 3 to 4, and state 4 to 5 in the next case, only
                        // when the app is in state 1, not busy and the overlay is hidden.
                        if (app.getState() == 1 && !app.busy && !Game2.overlayShown){
                            processState(4);
                        }
                    break;
                    default:
                    break;
                    }

                    if (action == 10) {
                        if (Game2.subMode == 0 && Game2.gameMode == 1) {
                            break;
                        }

                        if (app.innings.overlayAllowed) {
                            Game2.overlayShown = !Game2.overlayShown;
                        }
                    }

                    layoutButtons();
                break;

                case 4:
                    if (app.getState() == 0 && !app.busy && !altLayout && action != 8 && action != 21 && action != 27) {
                        app.handleKey(action);
                    }

                    switch (action) {
                    case 8:
                    case 21:
                    case 27:
                        if (app.getState() == 1 && !app.busy && !Game2.overlayShown){
                            processState(5);
                        }
                        if (hasReviewSetup){
                            hasReviewSetup = false;
                        }
                    break;
                    default:
                    break;
                    }

                    if (action == 10) {
                        if (Game2.subMode == 0 && Game2.gameMode == 1) {
                            break;
                        }
                        if (app.innings.overlayAllowed) {
                            Game2.overlayShown = !Game2.overlayShown;
                        }
                    }

                    layoutButtons();
                break;

                case 5:
                    if (app.getState() == 0 && !app.busy && !altLayout) {
                        app.handleKey(action);
                    }

                    if (action == 10) {
                        if (Game2.subMode == 0 && Game2.gameMode == 1) {
                            break;
                        }
                        if (app.innings.overlayAllowed) {
                            Game2.overlayShown = !Game2.overlayShown;
                        }
                    }

                    layoutButtons();
                break;

                case 6:
                    // In state 6, confirm plays the chosen shot only when the menu is not locked,
                    // the app is in state 0 and no overlay is shown.
                    if (!menuLocked) {
                        switch (action) {
                        case 8:
                        case 21:
                            if (app.state == 0 && !menuLocked && !Game2.overlayShown) {
                                app.chooseShot();
                                hasReviewSetup = false;
                            }
                            break;
                        default:
                            break;
                        }
                    }

                    // With altLayout, only confirm codes are forwarded to app.onKey. Without it,
                    // every code is forwarded while the overlay is hidden.
                    if (altLayout && (action == 21 || action == 8)) {
                        if (!Game2.overlayShown) {
                            app.onKey(action);
                        }
                    } else if (!altLayout && !Game2.overlayShown) {
                        app.onKey(action);
                    }

                    if (action == 10) {
                        if (Game2.subMode == 0 && Game2.gameMode == 1) {
                            break;
                        }
                        if (app.innings.overlayAllowed) {
                            Game2.overlayShown = !Game2.overlayShown;
                        }
                    }

                    layoutButtons();
                break;

                // State 10 pages with 1/18 (turn 1) and 6/24 (turn 2). Code 29 leaves to state 1
                // and stops the animation.
                case 10:
                    switch (action) {
                    case 1:
                    case 18:
                        Game2.textBox.onMenuMove(1);
                        break;
                    case 6:
                    case 24:
                        Game2.textBox.onMenuMove(2);
                        break;
                    case 29:
                        processState(1);
                        ballTimer = 0L;
                        animating = false;
                        break;
                    default:
                        break;
                    }
                    break;

                default:
                    break;
                }

                // Pointer mode is switched by codes 17 (on) and 19 (off), only for states up to 6
                // and only when the device has a pointer.
                if ((state <= 6) && Game2.hasPointer){
                    if (action == 17) {
                        inputByScreen = true;
                    }
                    else if (action == 19) {
                        inputByScreen = false;
                    }
                }
            }
        }
    }

    /**
     * Handles key releases. Held-key highlight state is cleared first, so the overlay stops
     * highlighting even if this method returns early.
     */
    public void onRelease(int action, int itemIndex)
    {
        keyHeld = false;
        heldKey = -1;

        // While the overlay is shown, confirm releases are consumed without further effect. Back
        // (29) only hides the overlay and then continues processing.
        if (Game2.overlayShown) {
            if (action == 21 || action == 8) {
                return;
            }
            if (action == 29) {
                Game2.overlayShown = false;
            }
        }

        // State 8 is the end-of-round screen, and confirm here decides where play goes next.
        // endAwards always runs first, and clearState always runs last.
        if ((buttonLayoutState == -1) && (state == 8)) {
            switch (action) {
                case 8:
                case 21:
                case 27:

                    endAwards();

                    // Flag 4096 marks a finished round. In gameMode 2, an outcome of 2 advances
                    // PlayerState.level, capped at 19. unlockedLevel is raised to level+1 only
                    // when it would otherwise fall behind. Level 19 leads to scene 36 instead of
                    // 35. Progress is saved before the scene change so that it persists.
                    if (app.innings.hasFlag(4096)) {
                        firstFrame = false;

                        if (Game2.gameMode == 2) {
                            GameFlags.ending = true;
                            if (app.innings.outcome == 2) {
                                if (PlayerState.level == 19) {
                                    PlayerState.levelCompleted = true;

                                    Game2.storage.saveProgress();
                                    showScreen(36, true);
                                } else {
                                    // PlayerState.unlockedLevel is a byte. level+1 stays in range
                                    // here because level is at most 18 on this branch.
                                    if (PlayerState.level >= PlayerState.unlockedLevel) {
                                        PlayerState.unlockedLevel = (byte) (PlayerState.level + 1);
                                    }
                                    if (PlayerState.level < 19) {
                                        PlayerState.level++;
                                    }
                                    Game2.storage.saveProgress();
                                    showScreen(35, true);
                                }
                            } else {
                                showScreen(33, true);
                            }
                        } else if (!isDeployed && (Game2.subMode == 2) &&
                                (Game2.gameMode == 1)) {
                            if (app.innings.advance((short) 1)) {
                                isDeployed = true;
                                processState(8);
                            } else {
                                isDeployed = false;
                                showScreen(2, true);
                            }
                        } else {
                            isDeployed = false;
                            showScreen(2, true);
                        }
                    } else if (!app.innings.hasFlag(1024)
                            && !app.innings.hasFlag(2048)) {
                        processState(0);
                    } else if (Game2.gameMode == 2) {
                        finishMatch();
                        processState(0);
                    } else {
                        canSkip = false;
                        returnPending = true;
                        // returnPending remains set only when the win screen is skipped and the
                        // previous scene is not 27, 28 or 29. A later confirm in most areas then
                        // jumps to scene 20.
                        if (backScreen != 27 && backScreen != 28 && backScreen != 29 && buttonLayoutState != 31) {
                            if (hasWinScreenEnabled) {
                                hasWinScreenEnabled = false;
                                returnPending = false;
                                showScreen(20, true);
                            } else if (app.getState() == 1) {
                                showScreen(23, true);
                            } else {
                                showScreen(20, true);
                            }
                        } else {
                            returnPending = false;
                            showScreen(20, true);
                        }
                    }

                    clearState();
                    break;

                default:
                    break;
            }

        } else if (buttonLayoutState != -1) {
            switch (action) {
                case 1:
                case 18:
                {
                    // Navigation codes are ignored while the highlight animation is stopped.
                    if (!animating){
                        return;
                    }

                    boolean alreadyHandled = false;

                    switch (buttonLayoutState) {
                    case 1:
                    case 8:
                    case 16:
                        alreadyHandled = false;
                        break;

                    // In areas 2 to 4, up also decrements a counter, and down in the matching case
                    // increments it, before the selection moves.
                    case 2:
                    case 3:
                    case 4:
                        decrementCount();
                        break;

                    case 15:
                        // Area 15 blocks navigation while the demo delay timer runs.
                        if (tossInProgress) {
                            alreadyHandled = true;
                            break;
                        }
                        alreadyHandled = false;
                        break;

                    default:
                        break;
                    }

                    if (!alreadyHandled)
                        menuStruct.onSelectPrevious(buttonLayoutState);

                    if (!(alreadyHandled)) {
                        // readRowSlot is called only when the menu has visible rows.
                        if (menuStruct.getVisibleEntries() > 0){
                            readRowSlot(buttonLayoutState);}
                    }

                    break;
                }

                case 2:
                case 20:
                {
                    if (!animating){
                        return;
                    }

                    boolean blocked = false;

                    if (buttonLayoutState == 15 && tossInProgress) {
                        blocked = true;
                    }

                    if (!(blocked)) {
                        menuStruct.onSelectPreviousHorizontal(buttonLayoutState);

                        // Horizontal moves in area 5 preview the newly selected track right away,
                        // using the same 241 offset as the drag handler.
                        if (buttonLayoutState == 5) {
                            int trackIndex = menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex - 241;
                            app.display.previewTrack(trackIndex);
                            app.refresh();
                        }
                    }

                    break;
                }

                case 5:
                case 22:
                {
                    if (!animating){
                        return;
                    }

                    boolean blocked = false;

                    if (buttonLayoutState == 15 && tossInProgress) {
                        blocked = true;
                    }

                    if (!blocked) {
                        menuStruct.onSelectNextHorizontal(buttonLayoutState);

                        if (buttonLayoutState == 5) {
                            int trackIndex = menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex - 241;
                            app.display.previewTrack(trackIndex);
                            app.refresh();
                        }
                    }

                    break;
                }

                case 6:
                case 24:
                {
                    if (!animating){
                        return;
                    }

                    boolean blocked = false;

                    switch (buttonLayoutState) {
                    case 1:
                    case 8:
                    case 16:
                        blocked = false;
                        break;

                    case 2:
                    case 3:
                    case 4:
                        incrementCount();
                        break;

                    case 15:
                        if (tossInProgress) {
                            blocked = true;
                            break;
                        }
                        blocked = false;
                        break;

                    default:
                        break;
                    }

                    if (!blocked) {
                        menuStruct.onSelectNext(buttonLayoutState);
                    }

                    if (!(blocked) && menuStruct.getVisibleEntries() > 0) {
                        readRowSlot(buttonLayoutState);
                    }

                    break;
                }

                case 8:
                case 21:
                case 27:
                {
                    // clicked marks a press as fully handled here. When it stays false and the row
                    // has an option, the option's value is used as the next scene.
                    boolean clicked = false;

                    if (buttonLayoutState == 0) {
                        switch (menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex) {
                            // Option 28 in area 0 swaps sides between 0 and 1, unpauses, resets
                            // the clock and restarts the round in state 1.
                            case 28:
                                switch (app.currentSide) {
                                case 0:
                                    app.currentSide = 1;
                                break;

                                case 1:
                                    app.currentSide = 0;
                                break;

                                default:
                                break;
                                }

                            clicked = true;
                            setPaused(false);
                            Game2.timer.reset();
                            backScreen = -1;
                            buttonLayoutState = -1;

                            app.innings.restarted = true;
                            processState(1);
                            break;

                            default:
                            break;
                        }
                    } else if (buttonLayoutState == 11) {
                        if (action == 29) {
                            Game2.savedGame = null;
                        }
                    } else if (buttonLayoutState == 6) {
                        // Settings toggle in pairs. A stored value of 23 or 24 flips to the other,
                        // and 25/26, 52/53 and 55/56 behave the same way. Only display and music
                        // changes are saved immediately; feedback and control changes are not.
                        boolean stateChanged = false;
                        switch (menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex) {
                        case 23:
                            Game2.statusMessage = 24;
                            InputState.musicEnabled = false;
                            game.sound.stop();
                            break;

                        case 24:
                            Game2.statusMessage = 23;
                            InputState.musicEnabled = true;
                            game.sound.play((byte) 3);
                            break;

                        case 25:
                            Game2.soundLabel = 26;
                            stateChanged = true;
                            break;

                        case 26:
                            Game2.soundLabel = 25;
                            stateChanged = true;
                            break;

                        case 52:
                            altLayout = false;
                            Game2.altLayoutLabel = 53;
                            break;

                        case 53:
                            altLayout = true;
                            Game2.altLayoutLabel = 52;
                            break;

                        case 55:
                            PlayerState.vibrate = false;
                            Game2.vibrationLabel = 56;
                            stateChanged = true;
                            break;

                        case 56:
                            PlayerState.vibrate = true;
                            Game2.vibrationLabel = 55;
                            GameFlags.getInstance().vibrate();
                            stateChanged = true;
                            break;

                        default:
                            break;
                        }
                        if (stateChanged) {
                            Game2.storage.saveSettings();
                        }
                    } else if (buttonLayoutState == 16 && tossWon) {
                        // Row 0 keeps the side order and row 1 swaps it. The chosen order is then
                        // pushed to the session.
                        switch (menuStruct.rows[buttonLayoutState].selectedIndex) {
                        case 0:
                            Game2.firstSide = Game2.sideOne;
                            Game2.secondSide = Game2.sideTwo;
                        break;

                        case 1:
                            Game2.firstSide = Game2.sideTwo;
                            Game2.secondSide = Game2.sideOne;
                        break;

                        default:
                        break;
                        }

                        app.innings.setFirstSide(Game2.firstSide);
                        app.innings.setSecondSide(Game2.secondSide);
                    } else if (buttonLayoutState == 30) {
                        // Releasing 27 in area 30 requests and confirms an exit. Confirm codes 21
                        // and 8 are absorbed instead.
                        if (action == 21 || action == 8) {
                            clicked = true;
                        }

                        if (!clicked) {
                            app.innings.exitRequested = true;
                            app.innings.exitConfirmed = true;
                        }
                    } else if (buttonLayoutState == 20) {
                        // The first non-confirm release in area 20 arms canSkip and starts the
                        // run. Later releases fall through as handled.
                        if (canSkip){
                            clicked = true;
                        }

                        if ((action == 21) || (action == 8)) {
                            clicked = true;
                        }

                        if (!canSkip && !clicked) {
                            canSkip = true;
                            beginRun();
                        }
                    } else if (buttonLayoutState == 1) {
                        chooseNextBowler();
                    } else if (buttonLayoutState == 31) {
                        // Resetting in subMode 0 and gameMode 1 costs an attempt only if moves
                        // were made. For example, after 3 moves, attemptsLeft drops by 1 and
                        // attemptsUsed rises by 1.
                        if (Game2.subMode == 0 && Game2.gameMode == 1 && app.innings.getMoveCount() > 0) {
                            Game2.attemptsLeft--;
                            Game2.attemptsUsed++;
                        }
                        // Flag 0x800 (2048) is set before the reset so the end-of-round logic
                        // later takes the return branch. The tracker records the position between
                        // beginReset and endReset and syncs after the reset.
                        app.innings.outcomeFlags |= 0x800;
                        app.innings.beginReset();
                        app.innings.setTime(0L);
                        stateTracker.track(app.innings.kind, app.innings.row, app.innings.col, app.innings.depth);
                        app.innings.endReset();
                        stateTracker.sync(app.innings.row, app.innings.col, app.innings.depth);
                    } else if (buttonLayoutState == 15) {
                        tossCoin();
                        demoStarted = true;
                        clicked = true;
                        keyTimeline.setVisible(true);
                        tossInProgress = true;
                    } else if (buttonLayoutState != 7 && buttonLayoutState != 31 && buttonLayoutState != 33 && buttonLayoutState != 35) {
                        if (returnPending) {
                            returnPending = false;
                            showScreen(20, true);
                            return;
                        }
                    } else if (action == 21 || action == 8) {
                        clicked = true;
                    }

                    if ((!(clicked)) &&
                            (menuStruct.hasOption(buttonLayoutState, itemIndex))) {
                        int nextScene = menuStruct.getOptionValue(buttonLayoutState, itemIndex);
                        boolean animate;
                        // A transition is animated only when the target scene differs from the
                        // current area.
                        if (nextScene != buttonLayoutState) {
                            animate = true;
                        } else {
                            animate = false;
                        }
                        layoutButtons();
                        showScreen(nextScene, animate);
                    }
                    break;
                }

                // Back in area 20 animates only before skipping is armed. Area 30 cancels a
                // pending exit, and area 5 restores the previous track preview.
                case 29:
                {
                    boolean hasReturn = false;
                    boolean animate = false;
                    if (buttonLayoutState == 20) {
                        if (!canSkip) {
                            animate = true;
                        }
                    } else if (buttonLayoutState == 30) {
                        app.innings.exitRequested = false;
                        app.innings.exitConfirmed = false;
                    } else if (buttonLayoutState == 5) {
                        app.display.previewTrack(Game.previewIndex);
                        app.refresh();
                    }

                    if (!(hasReturn) && menuStruct.hasAltValue(buttonLayoutState)) {
                        showScreen(menuStruct.getAltValue(buttonLayoutState), animate);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Resets and re-targets all three goals at Game2.goalLevel, then starts the first goal's
     * track. The combination subMode 0 with gameMode 1 plays track 4 instead.
     */
    public void resetGoals(){
        app.firstGoal.reset();
        app.secondGoal.reset();
        app.thirdGoal.reset();

        app.firstGoal.setup(Game2.goalLevel);
        app.secondGoal.setup(Game2.goalLevel);
        app.thirdGoal.setup(Game2.goalLevel);

        if ((Game2.subMode == 0) &&
                (Game2.gameMode == 1)) {
            MusicPlayer.play(4);
        }
        else {
            MusicPlayer.play(app.firstGoal.track);
        }

        app.firstGoal.active = true;
        app.display.showTrack(app.firstGoal.track);
        app.refresh();
    }

    /**
     * Counts one step toward the goal whose track is currently playing. Reaching the target marks
     * that goal done. Where the mode has a single goal, track 4 then starts and is shown only in
     * app state 0. Counting uses equality, so a count that passes its target never marks the goal
     * done.
     */
    public void advanceGoal(){
        if (Game2.gameMode == 1) {
            if (Game2.subMode == 2) {
                switch (MusicPlayer.current) {
                case 1:
                    app.firstGoal.count++;
                    if (app.firstGoal.target == app.firstGoal.count) {
                        app.firstGoal.done = true;
                        MusicPlayer.play(4);
                        if (app.state == 0) {
                            app.display.showTrack(4);
                        }                        app.refresh();
                    }break;

                default:
                break;
                }
            } else if (Game2.subMode == 1) {
                switch (MusicPlayer.current) {
                case 1:
                    app.firstGoal.count++;
                    if (app.firstGoal.target == app.firstGoal.count) {
                        app.firstGoal.done = true;
                        app.refresh();
                    }break;

                case 2:
                    app.secondGoal.count++;
                    if (app.secondGoal.target == app.secondGoal.count) {
                        app.secondGoal.done = true;
                        app.refresh();
                    }break;

                case 3:
                    app.thirdGoal.count++;
                    if (app.thirdGoal.target == app.thirdGoal.count) {
                        app.thirdGoal.done = true;
                        app.refresh();
                    }break;

                default:
                break;
                }
            }
        } else if (Game2.gameMode == 0) {
            switch (MusicPlayer.current) {
            case 1:
                app.firstGoal.count++;
                if (app.firstGoal.target == app.firstGoal.count) {
                    app.firstGoal.done = true;
                    MusicPlayer.play(4);
                    if (app.state == 0) {
                        app.display.showTrack(4);
                    }                    app.refresh();
                }break;

            default:
            break;
            }
        }
    }

    /**
     * Picks music from session progress. For a single goal, progress below start+target plays the
     * goal's track; otherwise track 4 plays. In subMode 1 each goal starts exactly at its start
     * position. For example, with start 10 and target 5, progress 14 plays the goal's track and
     * progress 15 plays track 4.
     */
    public void selectGoal(){
        if (Game2.gameMode == 1) {
            if (Game2.subMode == 2) {
                if (app.innings.progress < (app.firstGoal.start +
                        app.firstGoal.target)) {
                    MusicPlayer.play(app.firstGoal.track);
                    app.firstGoal.active = true;

                    if (app.state == 0) {
                        app.display.showTrack(app.firstGoal.track);
                    }                    app.refresh();
                    actionDone = true;
                } else {
                    MusicPlayer.play(4);

                    if (app.currentSide == Game2.sideTwo) {
                        app.display.showTrack(4);
                    }                    app.refresh();
                }
            } else if (Game2.subMode == 1) {
                if (app.innings.progress == app.firstGoal.start) {
                    MusicPlayer.play(app.firstGoal.track);
                    app.firstGoal.active = true;

                    if (app.state == 0) {
                        app.display.showTrack(app.firstGoal.track);
                    }                    app.refresh();
                    actionDone = true;
                } else if (app.innings.progress == app.secondGoal.start) {
                    MusicPlayer.play(app.secondGoal.track);
                    app.secondGoal.active = true;

                    if (app.state == 0) {
                        app.display.showTrack(app.secondGoal.track);
                    }                    app.refresh();
                    actionDone = true;
                } else if (app.innings.progress == app.thirdGoal.start) {
                    // The third goal starts only once, while it is neither active nor done.
                    if (!(app.thirdGoal.active) &&
                            !(app.thirdGoal.done)) {
                        MusicPlayer.play(app.thirdGoal.track);
                        app.thirdGoal.active = true;

                        if (app.state == 0) {
                            app.display.showTrack(app.thirdGoal.track);
                        }                        app.refresh();
                        actionDone = true;
                    }
                } else if (app.innings.progress >= (app.thirdGoal.start +
                        app.thirdGoal.target)) {
                    MusicPlayer.play(4);

                    if (app.state == 0) {
                        app.display.showTrack(4);
                    }                    app.refresh();
                }
            } else if (Game2.subMode == 0) {
                MusicPlayer.play(4);

                if (app.state == 0) {
                    app.display.showTrack(4);
                }
                app.refresh();
            }
        } else if (Game2.gameMode == 0) {
            if (app.innings.progress < (app.firstGoal.start +
                    app.firstGoal.target)) {
                MusicPlayer.play(app.firstGoal.track);
                app.firstGoal.active = true;

                if (app.state == 0) {
                    app.display.showTrack(app.firstGoal.track);
                }                app.refresh();
                actionDone = true;
            } else {
                MusicPlayer.play(4);

                if (app.currentSide == Game2.sideTwo) {
                    app.display.showTrack(4);
                }                app.refresh();
            }
        }
    }

    /**
     * Returns the status text plus the current track number as platform-default bytes. It returns
     * null while track 4 plays, so callers must handle null.
     */
    public byte[] buildStatus() {
        if (MusicPlayer.current != 4) {
            return new StringBuffer(String.valueOf(Game2.texts[161])).append(" ").append(MusicPlayer.current).toString().getBytes();        }
        else {
            return null;
        }
    }
    public static boolean keyHeld = false;
    public static int heldKey = -1;
   public static int  buttonWidth = 80;
   public static int buttonHeight = 80;
    /**
     * Static layout values are computed once at class initialisation from Game2.screenWidth,
     * buttonWidth and buttonHeight, so they do not follow later changes to those fields. The
     * overlay uses four buttons around a centre column.
     */
    public static int fireButtonX = Game2.screenWidth - GameScreen.buttonWidth * 2;
    public static int fireButtonY = GameScreen.buttonHeight + 10;
    public static int leftButtonX = GameScreen.fireButtonX - GameScreen.buttonWidth;
    public static int leftButtonY = GameScreen.fireButtonY;
    /**
     * rightButtonX lies one button width to the right of fireButtonX, and leftButtonX lies one button width
     * to its left. The side buttons therefore flank upButtonX, which equals fireButtonX.
     */
    public static int rightButtonX = GameScreen.fireButtonX + GameScreen.buttonWidth;
    public static int rightButtonY = GameScreen.fireButtonY;
    public static int upButtonX = GameScreen.fireButtonX;
    /**
     * upButtonY is one button height above fireButtonY and downButtonY is one button height below it.
     * Together with leftButtonY and rightButtonY on the middle row, the four positions form a cross.
     */
    public static int upButtonY = GameScreen.fireButtonY - GameScreen.buttonHeight;
    public static int downButtonX = GameScreen.fireButtonX;
    public static int downButtonY = GameScreen.fireButtonY + GameScreen.buttonHeight;

    /**
     * Draws the on-screen button overlay unless paused. When type equals activeSlot, a single icon
     * is drawn at fireButtonX/fireButtonY, and it is highlighted while key 21 is held. Otherwise all
     * four directional images are drawn, and the one matching the held heldKey (1, 2, 5 or 6)
     * gets the highlight icon.
     */
    public static void drawHighlight(int type){
        if (!(paused)) {
            if(type == activeSlot){
            Game2.graphics.drawRegion(normalIcon, fireButtonX, fireButtonY, 0, 0, normalIcon.getWidth(), normalIcon.getHeight(), 0, 2);
                if (keyHeld && heldKey == 21) {
                    Game2.graphics.drawRegion(highlightIcon, fireButtonX, fireButtonY, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2);
                }
            } else{
            Game2.graphics.drawRegion(bgImage, upButtonX, upButtonY, 0, 0, bgImage.getWidth(), bgImage.getHeight(), 0, 2);
            Game2.graphics.drawRegion(frameImage, downButtonX, downButtonY, 0, 0, frameImage.getWidth(), frameImage.getHeight(), 0, 2);
            Game2.graphics.drawRegion(leftImage, leftButtonX, leftButtonY, 0, 0, leftImage.getWidth(), leftImage.getHeight(), 0, 2);
            Game2.graphics.drawRegion(rightImage, rightButtonX, rightButtonY, 0, 0, rightImage.getWidth(), rightImage.getHeight(), 0, 2);
            // keyHeld and heldKey are set on press in onPress and cleared on release in
            // onRelease. A highlight therefore shows only while a key is held.
            if (keyHeld && (heldKey != -1)) {
                switch (heldKey) {
                case 1:
                    Game2.graphics.drawRegion(highlightIcon, upButtonX, upButtonY, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                case 2:
                    Game2.graphics.drawRegion(highlightIcon, leftButtonX, leftButtonY, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                case 5:
                    Game2.graphics.drawRegion(highlightIcon, rightButtonX, rightButtonY, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                case 6:
                    Game2.graphics.drawRegion(highlightIcon, downButtonX, downButtonY, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                default:
                break;
                }
            }
            }
        }
    }
   
   public boolean announceBowler = false;
   public static boolean dangerWarning;
   
   public int angle;
   public int aimIndex;
   public int pageIndex;
   public int lastButton;
   public int fieldersMoved;
   public int bonusRuns;
   public int difficulty;

   public boolean isGameOver;
   public boolean introDone;
   public boolean exitRequested;
   
   public void layoutButtons()
   {
      boolean skipDefault = false;
      
      switch (buttonLayoutState) 
      {
         case 0:
                  clearEntries();
                  skipDefault=false;
                break;

         case 2:

                  // The capacity is set before clearEntries so the clear works on the new size.
                  // Exactly three setEntryAt calls follow, filling slots 0 to 2.
                  config.maxRecords = 3;
                  clearEntries();

                  entryCount = 0;

                  if (backScreen == 8) {

                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  entryCount++;

                  // The y value is the screen height minus 1.5 times the highlight bitmap height
                  // (h * 3 >> 1). ScrollMenu.menuSelectSprite must be loaded before this layout is
                  // built.
                  setEntryAt(entryCount, 250, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height*3>>1), 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 346, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height*3>>1), 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 3:

                  config.maxRecords = 3;
                  clearEntries();

                  entryCount = 0;

                  if (backScreen == 8) {

                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else
                  if (backScreen == 2) {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  // entryCount is advanced even when backScreen is neither 8 nor 2. That leaves
                  // slot 0 as whatever clearEntries left it, and the two arrow entries still land
                  // in slots 1 and 2.
                  entryCount++;

                  setEntryAt(entryCount, 250, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height*3>>1), 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 346, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height*3>>1), 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 4:

                  config.maxRecords = 3;
                  clearEntries();

                  entryCount = 0;

                  if (backScreen == 8) {

                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else
                  if (backScreen == 3) {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  // As in case 3, slot 0 is skipped but still counted when backScreen is neither 8
                  // nor 3, so the later entries keep fixed indices.
                  entryCount++;

                  setEntryAt(entryCount, 250, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height*3>>1), 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 346, Game2.screenHeight - (ScrollMenu.menuSelectSprite.height*3>>1), 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 5:

                  // This case calls addEntry without setting capacity or entryCount, unlike the
                  // other cases. The entry positions depend on whether gameMode is 2.
                  clearEntries();
                  addEntry(Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  addEntry(0, Game2.screenHeight-30, 75, 30, 27);

                  if (Game2.gameMode == 2) {
                     
                     addEntry(206, 149, 44, 26, 2);
                     addEntry(392, 149, 44, 26, 5);
                  } else {
                     
                     addEntry(210, 107, 44, 26, 2);    
                     addEntry(397, 107, 44, 26, 5);                     
                  }
                  skipDefault=true;
                break;

         case 9:

                  config.maxRecords = 1;
                  clearEntries();
                  entryCount = 0;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 11:

                  config.maxRecords = 3;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;

                  setEntryAt(entryCount, 266, 276, 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 330, 276, 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 15:

                  config.maxRecords = 2;
                  clearEntries();

                  entryCount = 0;

                  // Both entries are 96 pixels narrower than the highlight bitmap and just as
                  // tall, and both use action 27.
                  setEntryAt(entryCount, 215, 263, ScrollMenu.menuSelectSprite.width-96, ScrollMenu.menuSelectSprite.height, 27);
                  entryCount++;
                  setEntryAt(entryCount, 215, 295, ScrollMenu.menuSelectSprite.width-96, ScrollMenu.menuSelectSprite.height, 27);
                  entryCount++;
                  skipDefault=true;
                break;

         case 16:

                  if (tossWon) {

                     config.maxRecords = 2;
                     clearEntries();

                     entryCount = 0;

                     setEntryAt(entryCount, 215, 263, ScrollMenu.menuSelectSprite.width-96, ScrollMenu.menuSelectSprite.height, 27);
                     entryCount++;
                     setEntryAt(entryCount, 215, 295, ScrollMenu.menuSelectSprite.width-96, ScrollMenu.menuSelectSprite.height, 27);
                     entryCount++;
                  } else {

                     config.maxRecords = 1;
                     clearEntries();
                     entryCount = 0;
                     setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                     entryCount++;
                  }
                  skipDefault=true;
                break;

         case 17:

                  config.maxRecords = 1;
                  clearEntries();
                  entryCount = 0;
                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

         case 20:

                  config.maxRecords = 2;
                  clearEntries();
                  entryCount = 0;
                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 23:

                  config.maxRecords = 1;
                  clearEntries();

                  entryCount = 0;

                  if (!hasMore) {
                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  entryCount++;
                  skipDefault=true;
                break;

         case 32:

                  config.maxRecords = 1;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;

                break;
      }
      
      // The state-driven layouts below apply only when the buttonLayoutState switch left
      // skipDefault false. Cases 0, 9, 17, 20 and 32 and unmatched values do that, so the layout
      // they just built can be replaced by the state's layout.
      if (!skipDefault) {
   switch (state) {
         case 8:

                  config.maxRecords = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 1:

                  // Capacity 7 matches the five pad buttons plus the two corner buttons. Adding an
                  // entry here needs the capacity raised to match.
                  config.maxRecords = 7;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, upButtonX        , upButtonY, buttonWidth, buttonHeight, 1);
                  entryCount++;
                  setEntryAt(entryCount, downButtonX          , downButtonY   , buttonWidth, buttonHeight, 6);
                  entryCount++;
                  setEntryAt(entryCount, leftButtonX        , leftButtonY  , buttonWidth, buttonHeight, 2);
                  entryCount++;
                  setEntryAt(entryCount, rightButtonX          , rightButtonY, buttonWidth, buttonHeight, 5);
                  entryCount++;
                  setEntryAt(entryCount, fireButtonX         , fireButtonY, buttonWidth, buttonHeight, 21);
                  entryCount++;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 4:

                  config.maxRecords = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, fireButtonX, fireButtonY, buttonWidth, buttonHeight, 21);
                  entryCount++;
                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

         case 3:

                  config.maxRecords = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, fireButtonX, fireButtonY, buttonWidth, buttonHeight, 21);
                  entryCount++;
                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

         case 5:

                  // Capacity 5 covers the three pad buttons, the corner button and the optional
                  // centre button that is added only while busy.
                  config.maxRecords = 5;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, downButtonX, downButtonY, buttonWidth, buttonHeight, 6);
                  entryCount++;
                  setEntryAt(entryCount, leftButtonX, leftButtonY, buttonWidth, buttonHeight, 2);
                  entryCount++;
                  setEntryAt(entryCount, rightButtonX  , rightButtonY, buttonWidth, buttonHeight, 5);
                  entryCount++;

                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;

                  // When not busy, the centre button is left out and only four of the five slots
                  // are filled.
                  if (busy) {

                     setEntryAt(entryCount,              upButtonX, upButtonY, buttonWidth, buttonHeight, 1);
                     entryCount++;
                  }
                break;

         case 10:

                  config.maxRecords = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 6:

                  config.maxRecords = 6;
                  clearEntries();

                  entryCount = 0;

                  // When not busy, action 21 covers everything above twice the bar height, so a
                  // tap anywhere on the field triggers it instead of only the pad button.
                  if (busy) {

                     setEntryAt(entryCount, fireButtonX, fireButtonY, buttonWidth, buttonHeight, 21);
                  } else {

                     setEntryAt(entryCount, 0, 0, Game2.screenWidth, Game2.screenHeight-(Game2.getFooterHeight()<<1), 21);
                  }                         
                  entryCount++;

                  setEntryAt(entryCount, upButtonX, upButtonY, buttonWidth, buttonHeight, 1);
                  entryCount++;

                  setEntryAt(entryCount, downButtonX, downButtonY, buttonWidth, buttonHeight, 6);
                  entryCount++;
                  setEntryAt(entryCount, leftButtonX, leftButtonY, buttonWidth, buttonHeight, 2);
                  entryCount++;
                  setEntryAt(entryCount, rightButtonX  , rightButtonY, buttonWidth, buttonHeight, 5);
                  entryCount++;

                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

      default:
   }
      }
      
   }
   
   public void reset() {
      
      Game2.hudHidden = false;
      announceBowler = false;
      // This is a chained assignment, so every flag in the chain ends up false.
      done = actionDone = exitRequested = canSkip = tossWon = opponentBats = false;
      firstFrame = true;
      app.innings.ended = false;
      paused = false;
      
      buttonLayoutState = -1;
      backScreen = -1;
      fieldersMoved = bonusRuns = difficulty = 0;
      
      isGameOver = false;
      busy = true;
      angle = 35;
      aimIndex = pageIndex = 0;
      lastButton = -1;
      
      bowlerPosition.set(Game2.screenWidth>>1, Game2.screenHeight>>1);
      startPoint.set(121,223);
      endPoint.set(121, 67);
      
      input.reset();
      board.reset();
      // input and board are reset before being bound, so the app starts from cleared records.
      app.bind(input, board.levelData);
      introDone = false;
      app.started = false;
      
      resetLayout();
      clearTicker();
      clearState();
      
      placeTitle();
      
      ballTrail.set(Game2.screenWidth>>1, Game2.screenHeight>>1);
      
      batterIndex = 3;
      
      app.primarySlot.reset();
      app.secondarySlot.reset();
      app.tertiarySlot.reset();
      
      app.primarySlot.configure(Game2.defaultStyle);
      app.secondarySlot.configure(Game2.defaultStyle);
      app.tertiarySlot.configure(Game2.defaultStyle);
      
      
      // Easy difficulty in mode 1 forces theme 4. Every other case takes the theme from the
      // primary slot, which was just configured with the default style.
      if (Game2.difficulty==0 && Game2.gameMode == 1) {
         
         Theme.apply(4);
         
      } else {
         
         Theme.apply(app.primarySlot.style);
      }

      app.primarySlot.selected = true;
      
      app.options.setStyle(app.primarySlot.style);
      app.refresh();
      
      Game2.release(Game2.primaryCache);
      Game2.release(Game2.secondaryCache);
      
      menuStruct.setScrollSpeed(1);
      menuStruct.setMenuType(0);
      menuStruct.setFonts((byte)1, (byte)0, (byte)0);
      menuStruct.setColors(-2241903, -1, -1709845, -1, -16777216, -16777216);
      
      // The chained assignment sets both the static state and lastAction to -1. No layout state
      // case matches -1.
      state = lastAction = -1;
      app.selectedIndex = -1;
      
      Game2.statusBar.setBounds(0, Game2.screenHeight-Game2.getFooterHeight(), Game2.screenWidth, Game2.getFooterHeight());
      Game2.statusBar.setBackground(-16777216);
      Game2.statusBar.setStyle((byte)0, -1);
      
      // The canvas is placed directly above the status bar and its border, so the status bar
      // bounds must be set on the line above first.
      canvasSurface.setBounds(0, Game2.screenHeight-gameImage.getHeight()-Game2.statusBar.border.size, Game2.screenWidth, gameImage.getHeight());
      
      stopSelector();
      
      tutorialStep = tutorialTime = 0;

      Game2.spectatorMode = false;
      
      Hud.clear();
   }
   
   public void restoreSavedMatch() {
      
      Hud.messages.removeAllElements();
      
      game.continueGame = false;
      
      // The match is stopped before the saved match is loaded into it.
      app.innings.stop();
      
      // Only modes 0 and 1 load saved data. In any other mode the board is filled from the current
      // Game2 values without loading anything.
      switch (Game2.gameMode) {
         
                  case 0:
                        Game2.storage.loadGameState(board.levelData, app.innings);
                        break;

                              case 1:
                                       Game2.storage.loadFullState(board.levelData, app.innings, Game2.series);
                                       break;
      }
      
      Game2.teamData.setTeam(0, Game2.playerTeam);
      Game2.teamData.setTeam(1, Game2.opponentTeam);
      
      board.score = Game2.score;
      board.wickets = Game2.wickets;
      board.overs = Game2.overs;
      board.balls = Game2.balls;
      board.target = Game2.target;
      board.extras = Game2.extras;
      
      board.strikerIndex = Game2.strikerIndex;
      board.nonStrikerIndex = Game2.nonStrikerIndex;
      
      app.options.setOption(Game2.savedOption);
      Game.activeOption = Game2.savedOption;
   }
   
   /**
    * The match is stopped, reset and initialised before its save entry is cleared, and the data is
    * committed last so the cleared state is what gets persisted.
    */
   public static void clearGameRun() {
      
      SaveManager.sessionSaved = false;
      
      app.innings.stop();
      app.innings.reset();
      app.innings.init();
      
      Game2.storage.applyGameStateCopy(board.levelData, app.innings);
      
      Hud.clear();
      Game2.storage.saveProgress();
   }
   
   public void beginRun() {
      
      // This flag is set before saving, and clearGameRun clears it again.
      SaveManager.sessionSaved = true;
      
      Game2.savedOption = Game.activeOption;
      
      switch (Game2.gameMode) {
         
                  case 0:
                        Game2.storage.applyGameState(board.levelData, app.innings);
                        SaveManager.classicUnlocked = true;
                        break;

                              case 1:
                                    
                                    // Only difficulty levels 0 to 2 unlock anything here. The
                                    // tournament save and extraUnlocked happen whatever the level.
                                    switch (Game2.difficulty) {
                                          
                                          case 0:  SaveManager.arcadeEasyUnlocked   = true; break;
                                          case 1:  SaveManager.arcadeNormalUnlocked = true; break;
                                          case 2:  SaveManager.arcadeHardUnlocked   = true; break;
                                    }
                                    
                                    Game2.storage.applyAll(board.levelData, app.innings, Game2.series);
                                    SaveManager.extraUnlocked = true;
                                    break;
      }
      
      Hud.clear();
      
      // The save is committed once, after every field for either mode has been set.
      Game2.storage.saveProgress();
   }
   
   public void resetDangerState() {
      
      dangerWarning  = false;
      dangerStreak      = 0;
      dangerAccumulator        = 0;
      
      dangerScale      = 4096;
   }
   
   public void updateDanger(int runs, boolean wicket) {
      
      // In these layout states the meter is kept cleared on every update, so no streak or
      // accumulated total carries across them.
      if (buttonLayoutState == 29 || buttonLayoutState == 27 || 
          buttonLayoutState == 28 || buttonLayoutState == 31) {
         
         resetDangerState();
         return;
      }

      if (app.innings.battingTeam == Game2.playerTeam) {
         
         // A zero-run ball, or a single-run ball while match flag 64 is set, extends the streak.
         // Any other scoring ball clears it unless flag 128 is set, and negative deltas leave it
         // unchanged.
         if (runs == 0 || (runs == 1 && app.innings.hasFlag(64))) {
            
            dangerStreak++;
         } else
         if (runs > 0 && !app.innings.hasFlag(128)) {
            
            dangerStreak = 0;
         }
         
         if (dangerStreak >= 3) {
            
            dangerWarning = true;
         }
      } else
      if (app.innings.bowlingTeam == Game2.playerTeam) {
         
         // While bowling, a dot ball after the warning has fired clears all danger state at once,
         // and the accumulator is not updated for that ball.
         if (dangerWarning && runs == 0) {
            
            resetDangerState();
            return;
         }
         
         // Java parses this as (3 + level) << 2, because + binds tighter than <<, so the threshold
         // is (3 + level) * 4. For example, level 0 gives 12 and level 2 gives 20. The fill-bar
         // height in drawStatusBars divides by the same value, so the two must change together.
         int threshold = 3 + app.skill.getLevel() << 2;
         
         dangerAccumulator += runs;
         
         // When condition is true, the accumulator is zeroed after adding delta, so that ball's
         // runs never count toward the threshold.
         if (wicket) {
            
            dangerAccumulator = 0;
         }
         
         if (dangerAccumulator >= threshold) {
            
            dangerWarning = true;
         }
      } 
   }
   
   public void drawStatusBars() {
      
      if (busy) {
      if ((app.innings.battingTeam == Game2.playerTeam) && 
          (state < 8 && state > 0) ) {
         
         int[] y = { 0, 64, 45};
         int[] x = { 0, 0, 0};
         int[] w = { 43, 51, 51};
         int[] h = { 45, 19, 19};
         
         // All hint regions come from hintBox and are drawn at positions built from the row
         // heights. h[1] + h[0] = 64 and h[1] >> 1 = 9.
         Game2.graphics.drawRegion(hintBox, h[1] + h[0], h[1] >> 1, x[0], y[0], w[0], h[0], 0, 1);

         Game2.graphics.drawRegion(hintBox, h[1] >> 1, h[1], x[2], y[2], w[2], h[2], 0, 1);
               
         if (dangerWarning) {
            
            Game2.graphics.drawRegion(hintBox, h[1] >> 1, h[1], x[1], y[1], w[1], h[1], 0, 1);
         } else {
            // Each streak step adds (51 + 3) / 3 = 18 pixels of width. Three steps make 54, which
            // covers the whole 51-pixel region once dangerWarning trips at dangerStreak >= 3.
            Game2.graphics.drawRegion(hintBox, h[1] >> 1, h[1], x[1], y[1], ((w[1] + 3) / 3) * dangerStreak, h[1], 0, 1);
         }
      } else

      if (state < 8 && (state > 1 && !Game2.hudHidden) ) {
         
         int[] y = { 0, 0 };
         int[] x = { 51, 80 };
         
         int w = 29;
         int h = 82;
         
         int X = -(w>>1);
         int Y = 22;
         
         // Integer division runs before the multiply, so h / threshold truncates first. With h =
         // 82 and threshold 12, each unit of dangerAccumulator adds 6 pixels, so at the threshold
         // the fill is 72 of 82 pixels rather than full. That is why the dangerWarning branch
         // draws the whole bar instead of relying on this height.
         int percentageHeight = h / ((3 + app.skill.getLevel()) * 4) * dangerAccumulator;
         int percentageX = effect.getPosition(2).x + X;
         int percentageY = effect.getPosition(2).y + Y;
         
         if (state == 2) {
            
            percentageX = effect.getPosition(0).x + X;
            percentageY = effect.getPosition(0).y + Y;
         }
         
         if (state == 3) {
            
            percentageX = effect.getPosition(1).x + X;
            percentageY = effect.getPosition(1).y + Y;
         }
         
         // The fill grows upward from the bottom of the bar.
         int fillY = percentageY + h - percentageHeight;
         
         // The meter is drawn only when the effect point places its top below y = 22.
         if (percentageY > Y) {
            
            Game2.graphics.drawRegion(hintBox, percentageX, percentageY, x[1], y[1], w, h, 0, 1);
            
            if (dangerWarning) {
               
               Game2.graphics.drawRegion(hintBox, percentageX, percentageY, x[0], y[0], w, h, 0, 1);
               
            } else {
               
               Game2.graphics.drawRegion(hintBox, percentageX, fillY, x[0], y[0] + h - percentageHeight, w, percentageHeight, 0, 1);
            }

         }
      }
      }
   }
   
   public void setupMatch() {
      
      resetDangerState();
      
      menuStruct.init(23, 37);
      
      // reset() sets buttonLayoutState to -1, so layout state must be chosen after this call,
      // by processState or showScreen.
      reset();
      
      if (Game2.autoPlay) {
         
         setInputFlag();
      }
      
      if( game.continueGame) {
         
         restoreSavedMatch();
         
         // When match flag 2048 is set on a resumed match, tutorialStep starts at 4 only if the
         // player is batting, and processing continues in state 10 instead of 1.
         if (app.innings.hasFlag(2048)) {
            
            if (app.innings.battingTeam == Game2.playerTeam) {
               
               tutorialStep = 4;
            } else {
               
               tutorialStep = 0;
            }
            
            tutorialTime = 0;
            
            processState(10);
         } else {
            
            processState(1);

                     if (app.innings.bowlingTeam == Game2.playerTeam) {

                        announceBowler = true;

                        showScreen(1, true);
                     }
         }
      } else {
         
         if( Game2.gameMode == 1 ) {
            
            Game2.opponentTeam = Game2.series.nextOpponent();

            PlayerStats fixture = Game2.series.currentFixture();

            // If the player's team takes neither side in the current fixture, the match runs in
            // spectator mode.
            if (fixture.battingTeam == Game2.playerTeam || 
                fixture.bowlingTeam == Game2.playerTeam      ) {
               ;
            } else {
               Game2.spectatorMode = true;
            }
            
            Game2.teamData.setTeam(1, Game2.opponentTeam);
         }
         
         if (Game2.gameMode == 2) {
            
            Game2.challenge.prepare();
            Game2.challenge.begin();
            showScreen(17, true);
         } else
         if (Game2.gameMode == 0) {
            
            showScreen(15, true);
         } else {
            
            showScreen(32, true);
         }
      }
   }
   
   public void setInputFlag() {

      app.innings.controlMode = 1;
   }
    public static boolean balanceEnabled;
    public static boolean altIntroText;
    public static boolean roundFlag;
    public int firstAward;
    public int secondAward;
    public int awardPlayer;
    public byte subPhase;
    public boolean roundStarted;
    public boolean goalAdvanced;
    public boolean waiting;
    public boolean dirty;
    public short highlightRow = -1;
    public short highlightCol = -1;
    public int[] stepDelays;
    public int lastStep;
    public Meter meter = new Meter();
    public byte[] resultData;
    public int titleFrame;
    public int progress;
    public int previousState;
    public int timer;
    public boolean counting;
    public boolean roundOver;
    public boolean roundReady;
    public static boolean stateLocked;
    public static boolean firstTurn = true;
    public static int tick;
    public static boolean pendingReplay = false;
    public static int pendingIndex = -1;

    /**
     * Does nothing while stateLocked is set or when given -1. Otherwise it saves the old state in
     * previousState, stores the new one, resets the shared backdrop, status bar, pointer and
     * highlight, and then runs the branch for the new state. Some branches call setState again, so
     * the status text written at the end comes from the innermost call that set one.
     */
    public void processState(int state) {
        if (!stateLocked && state != -1) {
            byte[] messageBytes = null;
            String message = null;
            int messageIndex = -1;
            int extraIndex = -1;
            boolean wrap = true;
            // This has to be read before GameScreen.state is overwritten on the next line, or
            // previousState would equal the new state.
            previousState = GameScreen.state;
            GameScreen.state = state;
            Game2.backdrop.getStyle(Game2.backdropStyle);
            // -16777216 is 0xFF000000, opaque black in ARGB.
            Game2.backdropStyle.color = -16777216;
            Game2.backdrop.setStyle(Game2.backdropStyle);
            Game2.statusBar.setBounds(0, Game2.screenHeight - Game2.getFooterHeight(), Game2.screenWidth, Game2.getFooterHeight());
            Game2.statusBar.setVisible(true);
            Game2.inputHandler.reset();
            highlightRow = -1;
            highlightCol = -1;
            setStateLocked(false);
            switch (state) {
                case 0:
                    Game2.resetTextBox(Game2.textBox);
                    // Only picks the next state when nothing is already queued. Flag 2048 sends it
                    // to state 10 with a tutorial id, otherwise to state 1.
                    if (altStep == -1) {
                        if (app.innings.hasFlag(2048)) {
                            // In this mode and side the two ids swap depending on isHome. In every
                            // other case the attacking local side gets 4 and the other side gets
                            // 0.
                            if (Game2.gameType == 0 && Game2.gameMode == 1) {
                                if (app.innings.isHome) {
                                    if (app.innings.battingTeam == Game2.playerTeam) {
                                        tutorialStep = 0;
                                    } else {
                                        tutorialStep = 4;
                                    }
                                } else if (app.innings.battingTeam == Game2.playerTeam) {
                                    tutorialStep = 4;
                                } else {
                                    tutorialStep = 0;
                                }
                            } else if (app.innings.battingTeam == Game2.playerTeam) {
                                tutorialStep = 4;
                            } else {
                                tutorialStep = 0;
                            }
                            tutorialTime = 0;
                            startCurtain(null, 10);
                        } else {
                            startCurtain(null, 1);
                        }
                    }
                    roundOver = true;
                    break;
                case 1:
                    pendingReplay = false;
                    roundFlag = false;
                    roundStarted = false;
                    goalAdvanced = false;
                    if (!app.innings.resumed) {
                        // A turn with no score, no concessions and no points counts as a fresh
                        // start. The saved aim, power and spin values are cleared to -1 unless
                        // flag 2048 is set.
                        if (app.innings.runs == 0 && app.innings.balls == 0 && app.innings.overs == 0) {
                            if (!app.innings.hasFlag(2048)) {
                                Game2.prevAimX = -1;
                                Game2.prevAimY = -1;
                                Game2.prevPower = -1;
                                Game2.prevSpin = -1;
                                board.slotA = -1;
                                board.slotB = -1;
                                board.slotC = -1;
                                board.slotD = -1;
                                board.slotE = -1;
                                board.slotF = -1;
                                board.slotG = -1;
                                board.slotH = -1;
                            }
                            board.assignSlots(app.innings.battingTeam, app.innings.bowlingTeam);
                            applyPair(app.innings.battingTeam, app.innings.bowlingTeam);
                            if (Game2.gameType == 0 && Game2.gameMode == 1) {
                                selectGoal();
                            }
                            roundStarted = true;
                        } else if (app.innings.hasFlag(2048)) {
                            resetGoals();
                            app.selectedIndex = -1;
                            if (!app.innings.isHome) {
                                applyPair(app.innings.bowlingTeam, app.innings.battingTeam);
                            }
                            if (Game2.platformType == 2) {
                                background2.load(27650, null);
                                Game2.storage.saveProgress();
                            }
                            Hud.refresh();
                            roundStarted = true;
                        } else if (app.innings.hasFlag(1024)) {
                            advanceGoal();
                            selectGoal();
                            goalAdvanced = true;
                            Hud.refresh();
                            app.selectedIndex = -1;
                        }
                    }
                    Game2.resetView(Game2.backdrop);
                    Game2.resetView(Game2.textPanel);
                    dirty = true;
                    waiting = false;
                    busy = true;
                    board.shotRecorded = false;
                    placeTitle();
                    resetRound();
                    roundReady = true;
                    shotTrails.reset();
                    shot.reset();
                    // This order matters. app.reset and ball.setup come before startRound, and
                    // the slot advance runs after startRound but before finishSetup.
                    app.reset();
                    app.ball.setup(app.bowler.getLevel());
                    Config.cfgCurSceneIndex = 8;
                    app.startRound();
                    // Advances the slot once for a fresh round, and never in the same call as the
                    // flag 1024 branch above.
                    if (roundStarted && !goalAdvanced) {
                        advanceGoal();
                        selectGoal();
                    }
                    app.finishSetup();
                    meter.reset();
                    meter.start();
                    // In app state 0 or autoplay the ball spin is set to -1.
                    if (app.getState() == 0 || Game2.autoPlay) {
                        app.ball.setSpin(-1);
                    }
                    app.setButtonEnabled(0, false);
                    app.setButtonEnabled(1, false);
                    app.setButtonVisible(1, false);
                    app.innings.setPhase(5);
                    shot.configure(50, 45, 0, 12288);
                    updateStatus();
                    if (Game2.gameType == 0 && Game2.gameMode == 1 && Game2.activeSlot == Game2.homeSlot) {
                        indicatorSlideX = Game2.screenWidth;
                    }
                    if (app.innings.hasResult) {
                        Game2.resetTextBox(Game2.textBox);
                        updateStatus();
                        // The status from roundStarted below is applied after this one when both
                        // hold.
                        applyStatus(app.innings.nextMessage(32768));
                    }
                    if (roundStarted) {
                        Game2.resetTextBox(Game2.textBox);
                        updateStatus();
                        applyStatus(buildStatus());
                    }
                    // The status bar text is not wrapped for this state.
                    wrap = false;
                    // status text: "<name> TO <name>"
                    if (app.innings.battingTeam == Game2.playerTeam) {
                        messageBytes = new byte[Game2.teamData.teams[1].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].name.length
                                + Game2.teamData.teams[0].players[board.levelData.batters[board.levelData.striker].playerIndex].name.length + 4];
                        Game2.clearBytes(messageBytes);
                        int start = 0;
                        game.copyBytes(messageBytes, Game2.teamData.teams[1].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].name, start);
                        int pos = start + Game2.teamData.teams[1].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].name.length;
                        // Bytes 32, 84, 79, 32 are the ASCII for " TO ".
                        messageBytes[pos++] = 32;
                        messageBytes[pos++] = 84;
                        messageBytes[pos++] = 79;
                        messageBytes[pos++] = 32;
                        game.copyBytes(messageBytes, Game2.teamData.teams[0].players[board.levelData.batters[board.levelData.striker].playerIndex].name, pos);
                    } else {
                        messageBytes = new byte[Game2.teamData.teams[0].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].name.length
                                + Game2.teamData.teams[1].players[board.levelData.batters[board.levelData.striker].playerIndex].name.length + 4];
                        Game2.clearBytes(messageBytes);
                        int start = 0;
                        game.copyBytes(messageBytes, Game2.teamData.teams[0].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].name, start);
                        int pos = start + Game2.teamData.teams[0].players[board.levelData.bowlers[board.levelData.bowler].playerIndex].name.length;
                        messageBytes[pos++] = 32;
                        messageBytes[pos++] = 84;
                        messageBytes[pos++] = 79;
                        messageBytes[pos++] = 32;
                        game.copyBytes(messageBytes, Game2.teamData.teams[1].players[board.levelData.batters[board.levelData.striker].playerIndex].name, pos);
                    }
                    app.innings.resumed = false;
                    // firstTurn is cleared only when the current home player has no goals and has
                    // not played yet.
                    if (board.levelData.batters[board.levelData.striker].runs == 0 && firstTurn && !board.levelData.batters[board.levelData.striker].introShown) {
                        firstTurn = false;
                    }
                    layoutButtons();
                    break;
                case 2:
                    {
                        // Starts the flight from the bowler's feet (origin plus frame height) to
                        // the ball. The animation stays paused so a later state can drive it.
                        Point target = app.ball.getPosition();
                        resetRound();
                        Point from = new Point();
                        Point to = new Point();
                        Rect bowlerFrame = app.bowler.animator.getFrameBounds(app.bowler.getFrame(), 0);
                        from.set(Game.bowlerMark.x, Game.bowlerMark.y + bowlerFrame.height);
                        to.set(target.x, target.y);
                        // The returned rect is not used.
                        Game.view.animator.getFrameBounds(0, 0);
                        Game.Options path = app.computePath(target, app.bowler.getSkill());
                        app.trajectory.set(path);
                        shotTrails.beginTransition(from, to, shot, path, Game.view.origin.y - app.field.offset.y);
                        shotTrails.fadeOut.setPlaying(false);
                        shotTrails.fadeOut.setVisible(true);
                        app.setButtonEnabled(0, false);
                        app.setButtonEnabled(1, false);
                        app.setButtonVisible(1, false);
                        layoutButtons();
                        break;
                    }
                case 3:
                    pendingReplay = false;
                    pendingIndex = -1;
                    effect.setPosition(1, 0, effectPos.x, effectPos.y);
                    timer = 20480;
                    if (app.getState() == 0 || Game2.autoPlay) {
                        // Game state 0 and autoplay choose a random aim instead of waiting for
                        // input.
                        shot.speed = Game2.randomRange(0, 4);
                    }
                    app.setButtonEnabled(0, false);
                    app.setButtonEnabled(1, false);
                    app.setButtonVisible(1, false);
                    layoutButtons();
                    break;
                case 4:
                    shot.speed = Rules.speedFor(beatCount, app.bowler.getSkill());
                    effect.setPosition(2, 0, effectPos.x, effectPos.y);
                    timer = 20480;
                    if (app.getState() == 0 || Game2.autoPlay) {
                        // Random power for automatic play. Values of 14 or more are pulled back by
                        // 0 to 3, then by 0, 2, 4 or 6 more. For example, 16 with draws of 1 and
                        // then case 1 gives 16 - 1 - 6 = 9. The result can go below 14 but is not
                        // clamped.
                        int power = Game2.randomRange(0, effect.getFrameCount(2));
                        if (power >= 14) {
                            power -= Game2.random(79) % 4;
                            switch (Game2.random(79) % 4) {
                                case 0:
                                    power -= 4;
                                    break;
                                case 1:
                                    power -= 6;
                                    break;
                                case 2:
                                    power -= 2;
                                    break;
                                default:
                                    break;
                            }
                        }
                        shot.lift = power;
                    }
                    shotTrails.drawFrame(shotTrails.fadeIn);
                    shotTrails.fadeIn.setPlaying(false);
                    shotTrails.fadeIn.setVisible(true);
                    app.setButtonEnabled(0, false);
                    app.setButtonEnabled(1, false);
                    app.setButtonVisible(1, false);
                    layoutButtons();
                    break;
                case 5:
                    shot.speed = Rules.speedFor(beatCount, app.bowler.getSkill());
                    // Reads the power from the marker frame chosen in state 4. Angle depends on
                    // distance and height, and spin follows from the angle.
                    shot.lift = Rules.liftFor(effect.getFrame(2), app.bowler.getSkill());
                    shot.drag = Rules.dragFor(app.ball.getDistance(), app.ball.getPosition().y, app.bowler.getSkill());
                    shot.spin = Rules.spinFor(shot.drag);
                    shot.setReady(true);
                    app.applyShot(shot);
                    app.launch();
                    app.setButtonEnabled(0, false);
                    app.setButtonEnabled(1, false);
                    app.setButtonVisible(1, false);
                    layoutButtons();
                    break;
                case 6:
                    updateStatus();
                    dirty = true;
                    counting = false;
                    board.shotRecorded = false;
                    shotTrails.reset();
                    Game2.backdrop.getStyle(Game2.backdropStyle);
                    Game2.backdropStyle.color = -16777216;
                    Game2.backdrop.setStyle(Game2.backdropStyle);
                    app.innings.setPhase(0);
                    // Frames above 13 lift the bowler by 3 pixels for each extra frame and lock
                    // its X and Y. For example, frame 16 lifts it 9 pixels.
                    if (effect.getFrame(2) > 13) {
                        Point pos = new Point();
                        pos.copyFrom(app.bowler.getPosition());
                        app.innings.lockX = true;
                        app.innings.lockY = true;
                        pos.y -= 3 * (effect.getFrame(2) - 13);
                        app.bowler.setAnimation(1, app.bowler.getFrame(), pos);
                    } else {
                        app.bowler.setAnimation(1, app.bowler.getFrame(), Game.bowlerMark);
                    }
                    // Only when balancing is on and the local side defends. The meter moves by 3
                    // minus the bowler level. Below 24576 the change is scaled and its sign
                    // flipped, so low meter values move the other way.
                    if (balanceEnabled && app.innings.bowlingTeam == Game2.playerTeam) {
                        int value = meter.getValue();
                        int delta = 3 - app.bowler.getLevel();
                        if (value < 24576) {
                            delta = -(delta * Fixed.scale(5325, 1024));
                        }
                        meter.setValue(value + delta);
                    }
                    app.setButtonEnabled(0, false);
                    app.setButtonEnabled(1, true);
                    app.setButtonVisible(1, true);
                    layoutButtons();
                    break;
                case 7:
                    // The first matching flag wins, in this order: 256, 512, 4, 8. Each one shows
                    // its own selector, and the sound depends on app state. If none match, it
                    // goes on to state 11.
                    resetLayout();
                    stopSelector();
                    if (app.innings.hasFlag(256)) {
                        setOutcomeClip(0);
                        showSelector(0);
                        if (InputState.musicEnabled) {
                            game.sound.play((byte) 1);
                        }
                        break;
                    }
                    if (app.innings.hasFlag(512)) {
                        setOutcomeClip(1);
                        showSelector(1);
                        if (InputState.musicEnabled) {
                            game.sound.play((byte) 1);
                        }
                        break;
                    }
                    if (app.innings.hasFlag(4)) {
                        setOutcomeClip(2);
                        showSelector(2);
                        if (app.getState() == 0 && InputState.musicEnabled) {
                            game.sound.play((byte) 2);
                        }
                        if (app.getState() == 1 && InputState.musicEnabled) {
                            game.sound.play((byte) 1);
                        }
                        break;
                    }
                    if (app.innings.hasFlag(8)) {
                        setOutcomeClip(3);
                        showSelector(3);
                        if (app.getState() == 0 && InputState.musicEnabled) {
                            game.sound.play((byte) 2);
                        }
                        if (app.getState() == 1 && InputState.musicEnabled) {
                            game.sound.play((byte) 1);
                        }
                        break;
                    }
                    processState(11);
                    break;
                case 8:
                    app.showSummary(true);
                    if (app.innings.hasFlag(4096)) {
                        // Stats are recorded only in play mode 1. Outcome 4 maps to 0, otherwise
                        // outcome 1 maps to 1, and anything else maps to 2.
                        if (Game2.gameMode == 1) {
                            int outcome;
                            if (app.innings.checkResult((short) 4)) {
                                outcome = 0;
                            } else if (app.innings.checkResult((short) 1)) {
                                outcome = 1;
                            } else {
                                outcome = 2;
                            }
                            Game2.series.record(Game2.playerTeam, Game2.opponentTeam, outcome);
                        }
                        prepare(false);
                        updateStatus();
                        applyStatus(app.innings.nextMessage(8192));
                    } else if (!app.innings.hasFlag(262144) && !app.innings.hasFlag(1024) && !app.innings.hasFlag(2048)) {
                        processState(0);
                        if (app.innings.isWicket()) {
                            firstTurn = false;
                        }
                    } else {
                        prepare(false);
                        updateStatus();
                        applyStatus(app.innings.nextMessage(8192));
                    }
                    // An empty, non-null resultData also returns to state 0 when flag 4096 is not
                    // set. This can run after the processState(0) above, so state 0 is entered twice.
                    if (!app.innings.hasFlag(4096) && resultData != null && resultData.length == 0) {
                        processState(0);
                    }
                    layoutButtons();
                    break;
                case 10:
                    {
                        app.clearRound();
                        Game2.statusBar.reset();
                        app.field.reset();
                        // Tutorials 4 to 7 keep the field scroll and goal posts where they are.
                        // The others snap them to the current offset.
                        if (tutorialStep != 4 && tutorialStep != 5 && tutorialStep != 6 && tutorialStep != 7) {
                            app.field.scrollStart.copyFrom(app.field.offset);
                            app.field.scrollEnd.copyFrom(app.field.offset);
                            app.field.animator.setPosition(0, app.field.animator.getFrameCount(0), app.field.anchor.x + app.field.offset.x, app.field.anchor.y + app.field.offset.y);
                        }
                        app.ball.reset();
                        app.goal.reset();
                        if (tutorialStep != 4 && tutorialStep != 5 && tutorialStep != 6 && tutorialStep != 7) {
                            app.goal.leftPost.place(0, 0, app.goal.leftPos.x + app.field.offset.x, app.goal.leftPos.y + app.field.offset.y, (byte) 8);
                            app.goal.rightPost.place(1, 0, app.goal.rightPos.x + app.field.offset.x, app.goal.rightPos.y + app.field.offset.y, (byte) 8);
                        }
                        app.loadLayer(2);
                        app.loadLayer(1);
                        // The camera aims at a quarter of the goal width right of the left post,
                        // at height 36.
                        Game.cameraTarget.set(app.goal.leftPos.x + (app.goal.bounds.width >> 2), 36);
                        Game2.fadeView(Game2.backdrop, 4);
                        timer = 0;
                        lastStep = -1;
                        markIndex = 0;
                        marks = null;
                        stepDelays = null;
                        // text box above the status bar
                        Rect box = new Rect();
                        // The box starts at x = three tenths of the panel width plus 5 and is
                        // three panel heights tall. It sits on the status bar, is moved down a
                        // quarter of its height, and is shortened by a sixteenth. For example, a
                        // panel height of 32 gives 96, moved down 24 and shortened to 90.
                        box.setBounds(backdrop.getWidth() / 10 * 3 + 5, 0, 0, backdrop.getHeight() * 3);
                        box.y = Game2.screenHeight - Game2.getFooterHeight() - box.height;
                        box.width = Game2.screenWidth - box.x;
                        box.y += box.height >> 2;
                        box.height -= box.height >> 4;
                        Game2.textPanel.backdrop.getStyle(Game2.backdropStyle);
                        Game2.backdropStyle.mode = 4;
                        Game2.backdropStyle.color = -1;
                        Game2.backdropStyle.borderColor = 0;
                        Game2.backdropStyle.borderWidth = 2;
                        Game2.backdropStyle.bounds.copyFrom(box);
                        Game2.textPanel.backdrop.setStyle(Game2.backdropStyle);
                        Game2.textPanel.getStyle(Game2.textStyle);
                        // Lines are spaced 136/128 of a line apart.
                        Game2.textStyle.lineSpacing = 136;
                        Game2.textStyle.padding = 6;
                        // -1973791 is 0xFFE1E1E1, a light gray in ARGB.
                        Game2.textStyle.textColor = -1973791;
                        Game2.textStyle.outlineColor = 0;
                        Game2.textStyle.bold = false;
                        Game2.textStyle.underline = false;
                        Game2.textPanel.setStyle(Game2.textStyle);
                        tutorialTime = 0;
                        if (!app.innings.isHome) {
                            if (app.innings.hasFlag(2048)) {
                                applyPair(app.innings.bowlingTeam, app.innings.battingTeam);
                            } else {
                                applyPair(app.innings.battingTeam, app.innings.bowlingTeam);
                            }
                        }
                        byte[] text = null;
                        switch (tutorialStep) {
                            case 0:
                                {
                                    text = Game2.texts[255].getBytes();
                                    if (altIntroText) {
                                        text = Game2.texts[261].getBytes();
                                    }
                                    // Each tutorial sets its own marks script, which markIndex and
                                    // lastStep walk later. Entries left at 0 in these arrays are
                                    // meant as 0.
                                    int[] list = new int[4];
                                    list[1] = 11;
                                    list[3] = 10;
                                    marks = list;
                                    break;
                                }
                            case 1:
                            case 2:
                            case 3:
                                {
                                    resetRound();
                                    shotTrails.reset();
                                    shot.reset();
                                    app.ball.setup(app.bowler.getLevel());
                                    Point from = new Point();
                                    Point to = new Point();
                                    Point target = new Point();
                                    if (tutorialStep == 1) {
                                        // The target is a fixed fraction of the screen plus
                                        // scrollStart, so it tracks the scrolled field. For
                                        // example, on a 240 by 320 screen, tutorial 1 gives (117,
                                        // 102) before the scroll is added.
                                        int cx = Game2.screenWidth * 49 / 100;
                                        int cy = Game2.screenHeight * 32 / 100;
                                        target.set(cx + app.field.scrollStart.x, cy + app.field.scrollStart.y);
                                        shot.speed = 4;
                                        shot.lift = 6;
                                    } else if (tutorialStep == 2) {
                                        int cx = Game2.screenWidth * 48 / 100;
                                        int cy = Game2.screenHeight * 34 / 100;
                                        target.set(cx + app.field.scrollStart.x, cy + app.field.scrollStart.y);
                                        shot.speed = 4;
                                        shot.lift = 6;
                                    } else {
                                        int cx = Game2.screenWidth * 46 / 100;
                                        int cy = Game2.screenHeight * 34 / 100;
                                        target.set(cx + app.field.scrollStart.x, cy + app.field.scrollStart.y);
                                        shot.speed = 0;
                                        shot.lift = 6;
                                    }
                                    app.ball.position.copyFrom(target);
                                    Rect ballFrame = app.ball.animator.getFrameBounds(1, 0);
                                    app.ball.animator.setPosition(1, 0, app.ball.position.x - (ballFrame.width >> 1), app.ball.position.y - (ballFrame.height >> 1));
                                    Rect bowlerFrame = app.bowler.animator.getFrameBounds(app.bowler.getFrame(), 0);
                                    // Unlike state 2, the start point here includes the field
                                    // offset, and the end point uses the raw view origin.
                                    from.set(Game.bowlerMark.x + app.field.offset.x, Game.bowlerMark.y + app.field.offset.y + bowlerFrame.height);
                                    to.set(target.x, target.y);
                                    Game.Options path = app.computePath(target, app.bowler.getSkill());
                                    app.trajectory.set(path);
                                    beatCount = 0;
                                    shotTrails.beginTransition(from, to, shot, path, Game.view.origin.y);
                                    shotTrails.fadeOut.setPlaying(false);
                                    shotTrails.fadeOut.setVisible(true);
                                    text = Game2.texts[257].getBytes();
                                    if (tutorialStep == 1) {
                                        int[] list = new int[21];
                                        list[3] = 6;
                                        list[5] = 11;
                                        list[6] = 3;
                                        list[8] = 11;
                                        list[9] = 11;
                                        list[10] = 9;
                                        list[12] = 1;
                                        list[14] = 10;
                                        list[15] = 10;
                                        list[16] = 5;
                                        list[18] = 11;
                                        list[19] = 11;
                                        list[20] = 4;
                                        marks = list;
                                    } else if (tutorialStep == 2) {
                                        int[] list = new int[4];
                                        list[1] = 10;
                                        list[2] = 10;
                                        list[3] = 8;
                                        marks = list;
                                    } else {
                                        int[] list = new int[5];
                                        list[1] = 11;
                                        list[2] = 11;
                                        list[3] = 2;
                                        marks = list;
                                    }
                                    layoutButtons();
                                    break;
                                }
                            case 4:
                                text = Game2.texts[258].getBytes();
                                marks = new int[]{-1, -1, 1, 1, 2, 2, 5, 5, 5, 6, 6, 8, 8, 8};
                                break;
                            case 5:
                                {
                                    resetRound();
                                    shotTrails.reset();
                                    shot.reset();
                                    app.ball.setup(app.bowler.getLevel());
                                    Point from = new Point();
                                    Point to = new Point();
                                    Point target = app.ball.getPosition();
                                    Rect bowlerFrame = app.bowler.animator.getFrameBounds(app.bowler.getFrame(), 0);
                                    from.set(Game.bowlerMark.x, Game.bowlerMark.y + bowlerFrame.height);
                                    to.set(target.x, target.y);
                                    Game.Options path = app.computePath(target, app.bowler.getSkill());
                                    app.trajectory.set(path);
                                    shotTrails.beginTransition(from, to, shot, path, Game.view.origin.y - app.field.offset.y);
                                    shotTrails.fadeOut.setPlaying(false);
                                    shotTrails.fadeOut.setVisible(true);
                                    beatCount = 0;
                                    effect.setPosition(1, 0, effectPos.x, effectPos.y);
                                    text = Game2.texts[259].getBytes();
                                    marks = new int[]{-1, 8};
                                    break;
                                }
                            case 6:
                                effect.setPosition(2, 0, effectPos.x, effectPos.y);
                                shotTrails.drawFrame(shotTrails.fadeIn);
                                shotTrails.fadeIn.setPlaying(false);
                                shotTrails.fadeIn.setVisible(true);
                                text = Game2.texts[260].getBytes();
                                marks = new int[]{-1, 8};
                                break;
                            case 7:
                                shotTrails.drawFrame(shotTrails.fadeIn);
                                // Tutorial 7 plays the impact animation with no text, so the panel
                                // keeps its previous text.
                                shotTrails.fadeIn.setPlaying(true);
                                marks = new int[]{-1, 8};
                                break;
                            default:
                                break;
                        }
                        if (text != null) {
                            Game2.textPanel.setText(text, null);
                        }
                        Point focus = new Point();
                        focus.copyFrom(Game.cameraTarget);
                        focus.add(app.field.offset);
                        Game.view.moveTo(0, focus, focus, 0, 0, 0);
                        layoutButtons();
                        Game2.inputHandler.reset();
                        break;
                    }
                case 11:
                    // the ticker tells what the ball did
                    clearTicker();
                    loadTickerMessage();
                    highlightRow = -1;
                    highlightCol = -1;
                    firstAward = -1;
                    secondAward = -1;
                    awardPlayer = -1;
                    if (app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
                        updateAwards();
                    }
                    // awards for each 50-point threshold crossed this round
                    for (int level = 11; level >= 1; level--) {
                        int threshold = level * 50;
                        if (board.levelData.previousTotal < threshold && board.levelData.totalRuns >= threshold) {
                            firstAward = level;
                            // message stays null, so the status text is left unchanged for this
                            // state.
                            message = null;
                        }
                        if (board.featuredIndex != -1 && board.levelData.batters[board.featuredIndex].previousRuns < threshold && board.levelData.batters[board.featuredIndex].runs >= threshold) {
                            if (firstAward == -1) {
                                firstAward = level;
                            } else {
                                secondAward = level;
                            }
                            awardPlayer = board.featuredIndex;
                        }
                    }
                    // Flag 16384 adds award 0, which sets up a special frame in placeAward.
                    if (app.innings.hasFlag(16384)) {
                        if (firstAward == -1) {
                            firstAward = 0;
                        } else {
                            secondAward = 0;
                        }
                    }
                    // This cannot trigger, because the loop never sets a level above 11.
                    if (firstAward > 11) {
                        firstAward = -1;
                        awardPlayer = -1;
                        messageIndex = -1;
                        extraIndex = -1;
                    }
                    // An award shows the level menu and holds there. Otherwise a final turn opens
                    // screen 21, and any other turn goes to state 8.
                    if (firstAward != -1) {
                        placeAward(firstAward);
                        break;
                    }
                    if (app.innings.isWicket()) {
                        showScreen(21, true);
                        break;
                    }
                    processState(8);
                    break;
                default:
                    break;
            }
            Game2.inputHandler.reset();
            // Only one text source is used, in this order: the String, then the bytes, then the
            // message indexes. extraIndex is appended even when messageIndex is -1.
            if (message != null && message.length() > 0) {
                Game2.statusBar.reset();
                Game2.statusBar.setText(message, wrap);
            } else if (messageBytes != null && messageBytes.length > 0) {
                Game2.statusBar.reset();
                Game2.statusBar.setText(messageBytes, wrap);
            } else {
                if (messageIndex != -1) {
                    Game2.statusBar.reset();
                    Game2.statusBar.setText(Game2.texts[messageIndex], wrap);
                }
                if (extraIndex != -1) {
                    Game2.statusBar.appendText(Game2.texts[extraIndex]);
                }
            }
        }
    }

    /**
     * Puts the award frame at the right edge, centred vertically, and leaves it hidden and
     * unpaused. Level 0 extends 38 pixels past the screen edge, while the other levels stay 60
     * pixels inside it. The shift binds looser than the minus, so the y value is (screenHeight -
     * height) / 2.
     */
    public void placeAward(int award) {
        Rect frame = chainTimeline.getFrameBounds(award, 0);
        if (award == 0) {
            chainTimeline.setPosition(award, 0, Game2.screenWidth + 38 - frame.width, Game2.screenHeight - frame.height >> 1);
        } else {
            chainTimeline.setPosition(award, 0, Game2.screenWidth - frame.width - 60, Game2.screenHeight - frame.height >> 1);
        }
        chainTimeline.setVisible(false);
        chainTimeline.setPlaying(true);
    }

    /**
     * Does nothing if the frame is missing or the animation is not loaded. Otherwise the title is
     * centred on the right edge, sits on the bottom of the screen, and stays hidden.
     */
    public void placeTitle() {
        titleFrame = 0;
        Rect frame = animator.getFrameBounds(titleFrame, 0);
        if (frame != null && animator.isEnabled()) {
            animator.setPosition(titleFrame, 0, Game2.screenWidth - (frame.width >> 1), Game2.screenHeight - frame.height);
            animator.setPlaying(true);
            animator.setVisible(false);
        }
    }
    public int phase;
    public boolean clamped;
    public int mapHeight;

    public void updateAnimation(long time) {
        animator.update(time, phase);

        // Phase 0 ends by handing its last position to phase 1, so the second animation starts
        // where the first stopped and there is no jump.
        if (animator.isFinished(0) && phase == 0) {
            Point point = animator.getPosition(0);

            phase = 1;

            animator.setPosition(phase, 0, point.x, point.y);

            point = null;
        }
        else if (animator.isFinished(1) && phase == 1) {
            Point point = null;
            point = animator.getPosition(1);

            // Phase 1 keeps going only while some part of the current frame is still right of x =
            // 0. Once the frame's right edge is at or left of 0, the animator is hidden and
            // stopped.
            if (animator.getFrameBounds(1, animator.getFrame(1)).width + point.x > 0)
                animator.setPosition(phase, 0, point.x, point.y);
            else {
                animator.setVisible(false);
                animator.setEnabled(false);
            }

            point = null;
            point = null;
        }

        animator.play(phase);
    }

    public void resetRound() {
        hasMore = false;

        effect.setFrame(0, 0);
        effect.setFrame(1, 0);
        effect.setFrame(2, 0);

        beatCount = 0;

        Rect rect = effect.getFrameBounds(0, 0);
        // The effect sits 30 px from the left. Its bottom edge lines up with the vertical middle
        // of the pitch, e.g. origin.y 100 and height 80 put the bottom at 140.
        effectPos.set(30, app.pitch.origin.y + (app.pitch.bounds.height >> 1) - rect.height);
        effect.setPosition(0, 0, effectPos.x, effectPos.y);
        rect = null;
    }

    // Rotates the point around the bowler position and squashes it into the pitch perspective.
    public void rotatePoint(Point point, int turn) {
        int dx = 0;
        int dy = 0;
        int direction = Input.angleBetween(bowlerPosition, point);
        int radius = Input.distanceBetween(bowlerPosition, point);
        // Polar round trip: the point is re-placed at the same distance from the bowler but with
        // its direction turned by intParam.
        point.x = Fixed.toInt(radius * Fixed.cos(Fixed.toAngle(direction + turn)));
        point.y = Fixed.toInt(radius * Fixed.sin(Fixed.toAngle(direction + turn)));
        point.x = bowlerPosition.x + Fixed.toInt(point.x * 2458);
        // The y radius is scaled far more than x, so the circle around the bowler flattens into a
        // wide ellipse that reads as ground seen at a low angle.
        point.y = bowlerPosition.y - Fixed.toInt(point.y * 370);
        aimIndex = Fixed.wrap(aimIndex, 2048);
    }

    public void drawView(int command) {
        switch (command) {
            case 0:
                app.overlay.draw();
                app.renderLayer(0);

                if (!finished && state != 0) {
                    effect.play(2);
                    drawBowlingSpeed();
                }

                if (buttonLayoutState == -1
                        && state != 8 && Game2.gameMode == 25
                        && !app.currentPlayer.hasFlag(4096)
                        && app.getState() == 0
                        && !app.isPaused()
                        && app.isOnline()) {
                    byte[] text = app.getStatusText().getBytes();
                    Game2.setFontStyle(Game2.font, Game2.defaultFontStyle);
                    Game2.setFont(Game2.font, 0, -16777216);
                    Game2.font.drawText(Game2.graphics, 0, 0, text, 0, 34);
                    text = null;
                }
                break;
            case 1:
                drawMap();
                app.renderLayer(1);
                drawOverlay();
                break;
        }
    }

    public void clampViewport() {
        int offsetX = 0;
        int offsetY = 0;
        // The viewport only moves when the pointer leaves the 160x180 box starting at (270, 204),
        // or when free scrolling is on. The offset is how far past the nearest edge the pointer
        // is.
        if (!Game.intersects(input.pointer.x, input.pointer.y, 2, 2, 270, 204, 160, 180)
                || Config.freeScroll) {
            if (input.pointer.x < 270)
                offsetX = input.pointer.x - 270;
            if (input.pointer.x > 430)
                offsetX = input.pointer.x - 430;
            if (input.pointer.y < 204)
                offsetY = input.pointer.y - 204;
            if (input.pointer.y > 384)
                offsetY = input.pointer.y - 384;

            Game.viewOffset.x = 30 + offsetX;
            Game.viewOffset.y = 115 + offsetY;

            if (Game.viewOffset.x < 0) {
                Game.viewOffset.x = 0;

                clamped = true;
            }
            if (Game.viewOffset.y < 0) {
                Game.viewOffset.y = 0;

                clamped = true;
            }

            // The scrollable height is the two backgrounds stacked, with background2 above
            // background.
            mapHeight = background.height + background2.height;

            // The width limit is twice the background because drawMap draws each image a second
            // time, mirrored, to its right.
            if (Game.viewOffset.x + Game2.screenWidth > 2 * background.getWidth()) {
                Game.viewOffset.x = 2 * background.getWidth() - Game2.screenWidth;

                clamped = true;
            }
            // If the screen is taller than the stacked images, this can push the y offset below 0
            // again after the earlier clamp.
            if (Game.viewOffset.y + Game2.screenHeight > mapHeight) {
                Game.viewOffset.y = mapHeight - Game2.screenHeight;

                clamped = true;
            }
        }
    }

    public void drawMap() {
        // Each layer is drawn twice: once as is, and once at background.width with transform 2, so
        // the map forms a mirrored pair.
        Game2.graphics.drawRegion(background2, -Game.viewOffset.x, -Game.viewOffset.y, 0, 0, background2.width,
                background2.height, 0, 0);
        Game2.graphics.drawRegion(background2, background.width - Game.viewOffset.x, -Game.viewOffset.y, 0, 0,
                background2.width, background2.height, 2, 0);

        Game2.graphics.drawRegion(background, -Game.viewOffset.x, -Game.viewOffset.y + background2.height, 0, 0,
                background.width, background.height, 0, 0);
        Game2.graphics.drawRegion(background, background.width - Game.viewOffset.x, -Game.viewOffset.y + background2.height, 0,
                0, background.width, background.height, 2, 0);

        drawMarker(Game.viewOffset.x, Game.viewOffset.y);
    }

    public void drawMarker(int offsetX, int offsetY) {
        Rect rect;
        rect = new Rect();
        rect.setBounds(Game.markerPosition.x - offsetX, Game.markerPosition.y
                - offsetY, 1, 9);
        Game2.graphics.fillRect(rect, -10092544, true);

        // This moves the second marker to the mirror of the marker position within the doubled
        // width: 2*(width - marker.x) from the first one. The add and subtract of the offset
        // cancel out.
        rect.x += (background.getWidth() - Game.markerPosition.x << 1) + offsetX;

        rect.x -= offsetX;
        Game2.graphics.fillRect(rect, -10092544, true);
        rect = null;
    }

    public void drawOverlay() {
        Rect rect;

        // The mini overview appears only on screens narrower than 400 px, and only when the view
        // is outside x 141..321.
        if (Game2.screenWidth >= 400 || done)
            return;

        if (Game.viewOffset.x >= 141 && Game.viewOffset.x <= 321)
            return;

        rect = new Rect();

        // A 63x46 crop of the background and its mirror are placed side by side, giving a 126x46
        // overview framed by the rectangle below.
        Game2.graphics.drawRegion(background, 0, 0, 287, 246 - background2.height, 63,
                46, 0, 0);
        Game2.graphics.drawRegion(background, 63, 0, 287, 246 - background2.height, 63,
                46, 2, 0);

        rect.setBounds(0, 0, 126, 46);
        Game2.graphics.fillRect(rect, -1, false);

        drawMarker(287, 246);

        for (int i = 0; i < 2; i++) {
            int dx = app.players[i].position.x - app.players[i].width / 2 - 287;
            int dy = app.players[i].position.y - app.players[i].height / 2 - 244;
            app.players[i].canvas.drawAt(app.players[i].image, dx, dy);
            app.players[i].draw();
        }
    }

    public void fireShot() {
        done = false;
        startPoint.copyFrom(input.getPressPoint());
        endPoint.copyFrom(input.getReleasePoint());
        // Press and release points closer than 6 px on an axis are pushed 10 px apart, so the shot
        // always has a direction after rotation.
        if (MathUtil.abs(startPoint.x - endPoint.x) <= 5)
            endPoint.x = endPoint.x + 10;
        if (MathUtil.abs(startPoint.y - endPoint.y) <= 5)
            endPoint.y = endPoint.y + 10;

        rotatePoint(startPoint, 90);
        rotatePoint(endPoint, 90);
        // Only the press-to-release offset is kept, and the shot starts from the marker.
        moveToMarker(startPoint, endPoint);

        int ballType = 0;

        angle = Fixed.toInt(input.getDragPower() * 2867);


        hud.aimX = startPoint.x;
        hud.aimY = startPoint.y;

        // The scale is raised only around the launch call for the local team, then reset to 1 so
        // later code never sees the raised value.
        dangerScale = 1f;
        if (app.currentPlayer.team == Game2.playerTeam) {
            if (altLayout)
                dangerScale = 1.09f;
            if (dangerWarning)
                dangerScale = 1.5f;
        }

        input.launch(startPoint, endPoint, angle, ballType);

        dangerScale = 1f;

        if (app.currentPlayer.team == Game2.playerTeam) {
            if (dangerWarning)
                resetDangerState();

            if (!done)
                done = true;
        }

        if (buttonLayoutState != 27 && buttonLayoutState != 28
                && buttonLayoutState != 29 && buttonLayoutState != 31)
            Hud.showShot(angle, input.getDragSpeed());

        input.setLocked(true);
        input.setConsumed(true);

        // With no drag speed or zero power, no real shot happens. State 11 is processed and done
        // is cleared again.
        if (input.getDragSpeed() == 0 || angle == 0) {
            busy = true;
            processState(11);
            done = false;
        }
    }

    // Moves both points so that the first one lands on the marker, keeping their offset.
    private void moveToMarker(Point point1, Point point2) {
        point2.subtract(point1);
        point1.copyFrom(Game.markerPosition);
        point2.add(Game.markerPosition);
    }

    public void resetViewport() {
        Game.viewOffset.x = 30;
        Game.viewOffset.y = 115;
        clamped = false;
    }

    public void showText(byte[] data, boolean boxed, int lineSpacing) {
        Game2.textBox.font.getFormat(Game2.fontFormat);
        Game2.fontFormat.anchor = 4;
        Game2.fontFormat.shadowColor = -1;
        Game2.fontFormat.highlightColor = menuStruct.highlightColor;
        Game2.textBox.font.setFormat(Game2.fontFormat);
        Game2.textBox.getLayout(Game2.textLayout);
        Game2.textLayout.lineSpacing = lineSpacing;

        // A boxed text gets 6 pixels of padding on the menu's highlight colour; otherwise it has
        // no padding and no background.
        if (boxed) {
            Game2.textLayout.padding = 6;
            Game2.textLayout.backgroundColor = menuStruct.highlightColor;
            Game2.textLayout.borderColor = 0;
        } else {
            Game2.textLayout.backgroundColor = 0;
            Game2.textLayout.borderColor = 0;
            Game2.textLayout.padding = 0;
        }

        Game2.textLayout.scrollable = false;
        Game2.textLayout.centered = false;

        Game2.textBox.setLayout(Game2.textLayout);
        Game2.textBox.setText(data, null);
    }

	public static boolean		cheatActive;

	/** Batsman shown on the statistics screen when the innings has none to report. */
	public int					lastPlayerIndex;
	public int extraWickets;

	public static int			counter2;

	public int					screenCounter;

	public boolean				exitPending;

	public int					runsPerOverCap;
	public int					wicketLimit, extraOvers;

	public int					runCount		= 0;

	/** Sprites of the match result screen. */
	public Sprite				resultSprite;
	public Sprite				teamResultSprite;

	/**
	 * Sets up and positions the menu entries for the requested screen.
	 */
	public void showScreen(int newState, boolean freshEnter) {
		boolean handled = false;
		if (newState == -1 || newState < 0 || newState >= menuStruct.rowCount) {
			buttonLayoutState = -1;
			backScreen = -1;
			int nextState = -1;
			screenCounter = 0;
			return;
		}
		if (newState == 0 && (state == 0 || state == 10)) {
			return;
		}
		bonusRuns = buttonLayoutState;
		if (newState != buttonLayoutState) {
			backScreen = buttonLayoutState;
		}
		Game2.inputHandler.lastKey = -1;
		buttonLayoutState = newState;
		Game2.resetFont(Game2.font);
		Game2.resetTextBox(Game2.textBox);
		menuStruct.setScrollSpeed(1);
		menuStruct.setMenuType(0);
		menuStruct.setFonts((byte) 1, (byte) 0, (byte) 0);
		menuStruct.setColors(-2241903, -1, -1709845, -1, -16777216, -16777216);
		if (freshEnter) {
			menuStruct.rows[newState].reset();
		}
		setPaused(true);
		menuStruct.fitMenuRect(5, false);
		if (newState == 2 || newState == 3 || newState == 4 || newState == 15 || newState == 16) {
			GameSettings.softKeyMode = 1;
		} else {
			GameSettings.softKeyMode = 1;
		}
		GameMenu.background.destroy();
		switch (newState) {
			case 0: {
				Game2.showingGame = false;
				game.repaintScreen();
				setPaused(true);
				if (app.getState() == 1) {
					int[] itemTexts = {27, 91, 89, 29, 28, 74, 85, 30};
					int[] itemScreens = {9, 1, 5, 26, -1, 6, 8, 7};
					int removed = 0;
					switch (state) {
						case 1:
						case 2:
						case 3:
						case 4:
							break;
						default:
							if (itemTexts[1] != -1) {
								itemTexts[1] = -1;
								itemScreens[1] = -1;
								removed++;
							}
							if (itemTexts[2] != -1) {
								itemTexts[2] = -1;
								itemScreens[2] = -1;
								removed++;
							}
							if (!busy) {
								if (itemTexts[4] != -1) {
									itemTexts[4] = -1;
									itemScreens[4] = -1;
									removed++;
								}
							}
							if (state == 7) {
								if (app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
									if (itemTexts[3] != -1) {
										itemTexts[3] = -1;
										itemScreens[3] = -1;
										removed++;
									}
								}
							}
							break;
					}
					if (Game2.gameMode == 2) {
						if (itemTexts[3] != -1) {
							itemTexts[3] = -1;
							itemScreens[3] = -1;
							removed++;
						}
						if (itemTexts[4] != -1) {
							itemTexts[4] = -1;
							itemScreens[4] = -1;
							removed++;
						}
					}
					if (app.innings.soloMode) {
						if (board.pendingStriker == -1 || board.pendingStriker == board.levelData.striker) {
							if (itemTexts[2] != -1) {
								itemTexts[2] = -1;
								itemScreens[2] = -1;
								removed++;
							}
						}
					}
					int newRowLength = itemTexts.length;
					menuStruct.resetMinHeight();
					menuStruct.fitMenuRect(newRowLength - removed, false);
					menuStruct.setRow(newState, itemTexts, itemScreens, 84, -1, newRowLength, -1, -1, -1, -1);
					menuStruct.layoutRow(newState, itemTexts, newRowLength);
					config.maxRecords = newRowLength;
					clearEntries();
					for (int i = 0; i < newRowLength; i++) {
						setEntryAt(i, menuStruct.entryPositionsOffsets[i].x, menuStruct.entryPositionsOffsets[i].y, 230, 15, 27);
					}
					entryCount = newRowLength;
					menuStruct.setMinHeight(menuStruct.getFrameCopy().height);
				} else {
					int[] itemTexts = {27, 29, 28, 74, 85, 30};
					int[] itemScreens = {9, 26, -1, 6, 8, 7};
					int[] altItemTexts = {27, 29, 28, 74, 85, 30};
					int[] altItemScreens = {9, 26, -1, 6, 8, 7};
					int amountInnings = Game2.matchLength * 10 / 100;
					int[] rowTexts;
					int[] rowScreens;
					if (Game2.gameType == 0 && Game2.gameMode == 1) {
						if (app.innings.overs >= amountInnings && app.innings.teamScore(app.innings.chasingSide) + app.innings.pendingRuns() > app.innings.teamScore(app.innings.defendingSide)) {
							rowTexts = altItemTexts;
							rowScreens = altItemScreens;
						} else {
							rowTexts = itemTexts;
							rowScreens = itemScreens;
						}
					} else {
						rowTexts = itemTexts;
						rowScreens = itemScreens;
					}
					int buttonChanges = 0;
					if (!busy) {
						if (rowTexts[2] != -1) {
							rowTexts[2] = -1;
							rowScreens[2] = -1;
							buttonChanges++;
						}
					}
					if (state == 7) {
						if (app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
							if (rowTexts[1] != -1) {
								rowTexts[1] = -1;
								rowScreens[1] = -1;
								buttonChanges++;
							}
						}
					}
					if (Game2.gameMode == 2) {
						if (rowTexts[1] != -1) {
							rowTexts[1] = -1;
							rowScreens[1] = -1;
							buttonChanges++;
						}
						if (rowTexts[2] != -1) {
							rowTexts[2] = -1;
							rowScreens[2] = -1;
							buttonChanges++;
						}
					}
					int newRowLength = rowTexts.length;
					menuStruct.fitMenuRect(newRowLength - buttonChanges, false);
					menuStruct.setRow(newState, rowTexts, rowScreens, 84, -1, newRowLength, -1, -1, -1, -1);
					menuStruct.layoutRow(newState, rowTexts, newRowLength);
					config.maxRecords = newRowLength;
					clearEntries();
					for (int i = 0; i < newRowLength; i++) {
						setEntryAt(i, menuStruct.entryPositionsOffsets[i].x, menuStruct.entryPositionsOffsets[i].y, 230, 15, 27);
					}
					entryCount = newRowLength;
					menuStruct.setMinHeight(menuStruct.getFrameCopy().height);
				}
				Hud.messages.removeAllElements();
				break;
			}
			case 1: {
				hasMore = false;
				byte[][] bowlerNames = new byte[board.levelData.bowlerCount - 1][];
				int overLimit = Game2.matchLength * 2 / 10;
				if (Game2.gameType == 0 && Game2.gameMode == 1) {
					overLimit = Game2.targetValue >> 1;
				}
				int rowLength = 0;
				for (int i = board.levelData.bowlerCount - 1; i >= 0; i--) {
					int id = board.levelData.bowlerCount - 1 - i;
					if (board.levelData.bowlers[id].playerIndex != -1 && id != board.levelData.bowler && board.levelData.bowlers[id].ballsBowled / app.innings.ballsPerOver < overLimit) {
						String role;
						if (Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].hasRole(16)) {
							role = "";
						} else {
							role = "";
						}
						if (Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].hasRole(256)) {
							role = new StringBuffer(String.valueOf(role)).append("").toString();
						} else if (Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].hasRole(128)) {
							role = new StringBuffer(String.valueOf(role)).append("").toString();
						} else if (Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].hasRole(512)) {
							role = new StringBuffer(String.valueOf(role)).append("").toString();
						} else if (Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].hasRole(1024)) {
							role = new StringBuffer(String.valueOf(role)).append("").toString();
						}
						byte[] roleSuffix = role.getBytes();
						int j = 0;
						bowlerNames[rowLength] = new byte[Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].name.length + roleSuffix.length];
						game.copyBytes(bowlerNames[rowLength], Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].name, j);
						int k = j + Game2.teamData.teams[0].players[board.levelData.bowlers[id].playerIndex].name.length;
						game.copyBytes(bowlerNames[rowLength++], roleSuffix, k);
					}
				}
				menuStruct.fitMenuRect(rowLength, false);
				menuStruct.setRow(newState, null, null, 91, -1, rowLength, 9, -1, -1, -1);
				menuStruct.layoutRow(newState, null, rowLength);
				config.maxRecords = rowLength;
				clearEntries();
				for (int i = 0; i < rowLength; i++) {
					setEntryAt(i, menuStruct.entryPositionsOffsets[i].x, menuStruct.entryPositionsOffsets[i].y, 230, 15, 27);
				}
				entryCount = rowLength;
				menuStruct.setEntryTexts(bowlerNames);
				break;
			}
			case 2: {
				Game2.promptActive = false;
				hasMore = false;
				Game2.statusBar.setVisible(false);
				menuStruct.setFonts((byte) 1, (byte) 0, (byte) 3);
				int nextId = -1;
				int backId = -1;
				int leftKey = -1;
				int rightKey = -1;
				if (hasMore) {
					nextId = 20;
					leftKey = 2;
				} else if (backScreen == 8) {
					backId = 8;
					rightKey = 6;
				} else {
					Hud.messages.removeAllElements();
					nextId = 3;
					leftKey = 2;
				}
				firstVisibleRow = 0;
				menuStruct.setRow(newState, null, null, 86, -2, 0, nextId, backId, leftKey, rightKey);
				layoutButtons();
				break;
			}
			case 3: {
				Game2.promptActive = false;
				hasMore = false;
				Game2.statusBar.setVisible(false);
				if (lastAction == 8) {
					hasMore = false;
				}
				menuStruct.setFonts((byte) 1, (byte) 0, (byte) 3);
				int nextId = -1;
				int backId = -1;
				int leftKey = -1;
				int rightKey = -1;
				if (hasMore) {
					nextId = 20;
					leftKey = 2;
				} else if (backScreen == 8) {
					backId = 8;
					rightKey = 6;
				} else if (backScreen == 2) {
					nextId = 4;
					leftKey = 2;
				}
				firstVisibleRow = 0;
				menuStruct.setRow(newState, null, null, 87, -2, 0, nextId, backId, leftKey, rightKey);
				layoutButtons();
				break;
			}
			case 4: {
				hasMore = false;
				Game2.statusBar.setVisible(false);
				menuStruct.setFonts((byte) 1, (byte) 0, (byte) 3);
				if (lastAction == 8) {
					hasMore = false;
				}
				int nextId = -1;
				int backId = -1;
				int leftKey = -1;
				int rightKey = -1;
				if (hasMore) {
					nextId = 20;
					leftKey = 2;
				} else if (backScreen == 8) {
					backId = 8;
					rightKey = 6;
				} else if (backScreen == 3) {
					if (app.innings.hasFlag(4096)) {
						nextId = 12;
					} else {
						nextId = 9;
					}
					leftKey = 2;
				}
				firstVisibleRow = 0;
				menuStruct.setRow(newState, null, null, 88, -2, 0, nextId, backId, leftKey, rightKey);
				layoutButtons();
				break;
			}
			case 5: {
				int[] ids = {241, 242, 243, 244, 245, 246};
				int newRowLength = ids.length;
				if ((Game2.gameMode != 2 || Game2.gameType != 0 && Game2.gameMode == 1) && Options.level != 4) {
					ids[0] = -1;
					ids[1] = -1;
					ids[2] = -1;
				}
				menuStruct.resetMinHeight();
				if (Game2.gameMode == 2) {
					Rect menuRect = menuStruct.getFrameCopy();
					menuRect.y -= Game2.getFooterHeight();
					menuRect.height += Game2.getFooterHeight();
					menuStruct.updateMenuRect(menuRect);
					menuStruct.layoutRow(newState, ids, newRowLength);
					menuStruct.setMinHeight(menuStruct.getFrameCopy().height);
				}
				menuStruct.setMenuType(1);
				menuStruct.setRow(newState, ids, null, 89, -1, newRowLength, 0, 0, 1, 6);
				layoutButtons();
				int settingIndex = menuStruct.entries[menuStruct.rows[buttonLayoutState].selectedIndex].entryTextIndex - 241;
				app.settings.select(settingIndex);
				app.applySettings();
				break;
			}
			case 6: {
				if (altLayout) {
					Game2.altLayoutLabel = 52;
				} else {
					Game2.altLayoutLabel = 53;
				}
				int[] ids = {Game2.statusMessage, Game2.soundLabel, Game2.vibrationLabel, Game2.altLayoutLabel};
				int newRowLength = ids.length;
				if (!GameFlags.vibrationSupported) {
					ids[2] = -1;
					newRowLength--;
				}
				if (app.innings.bowlingTeam == Game2.playerTeam) {
					ids[3] = -1;
					newRowLength--;
				}
				int nextId = 6;
				menuStruct.resetMinHeight();
				menuStruct.fitMenuRect(newRowLength, false);
				menuStruct.setRow(newState, ids, null, 74, -1, ids.length, nextId, 0, -1, 6);
				menuStruct.layoutRow(newState, ids, ids.length);
				config.maxRecords = newRowLength + 1;
				clearEntries();
				for (int i = 0; i < newRowLength; i++) {
					setEntryAt(i, menuStruct.entryPositionsOffsets[i].x, menuStruct.entryPositionsOffsets[i].y, 230, 15, 27);
				}
				entryCount = newRowLength;
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				break;
			}
			case 7: {
				Game2.statusBar.setVisible(false);
				int backId = 0;
				if (backScreen != -1) {
					backId = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[124].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 2);
				menuStruct.setRow(newState, null, null, 90, -2, 0, 10, backId, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 8: {
				hasMore = false;
				int[] ids = {31, 32, 33, 248};
				int[] ids1 = {2, 3, 4, 23};
				int newRowLength = ids.length;
				menuStruct.resetMinHeight();
				menuStruct.fitMenuRect(newRowLength, false);
				Hud.messages.removeAllElements();
				menuStruct.setRow(newState, ids, ids1, 85, -1, newRowLength, -1, 0, -1, 6);
				menuStruct.layoutRow(newState, ids, newRowLength);
				config.maxRecords = newRowLength + 1;
				clearEntries();
				for (int i = 0; i < newRowLength; i++) {
					setEntryAt(i, menuStruct.entryPositionsOffsets[i].x, menuStruct.entryPositionsOffsets[i].y, 230, 15, 27);
				}
				entryCount = newRowLength;
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				menuStruct.setMinHeight(menuStruct.getFrameCopy().height);
				break;
			}
			case 9:
				menuStruct.setRow(newState, null, null, -1, -1, 0, -1, -1, -1, -1);
				setPaused(false);
				app.scene.reset();
				Game2.statusBar.setBounds(0, Game2.screenHeight - Game2.getFooterHeight(), Game2.screenWidth, Game2.getFooterHeight());
				Game2.statusBar.setVisible(true);
				handled = true;
				if (backScreen == 0) {
					backScreen = -1;
					buttonLayoutState = -1;
				} else if (backScreen == 17) {
					backScreen = -1;
					buttonLayoutState = -1;
					reset();
					if (!app.innings.finished) {
						if (app.innings.overs == 0 && app.innings.balls == 0 && app.innings.runs == 0) {
							if (app.innings.battingTeam == Game2.playerTeam) {
								tutorialStep = 0;
							} else {
								tutorialStep = 4;
							}
							tutorialTime = 0;
							processState(10);
							applyPair(app.innings.battingTeam, app.innings.bowlingTeam);
						} else {
							processState(1);
						}
					}
				} else if (backScreen == 21) {
					backScreen = -1;
					buttonLayoutState = -1;
					processState(8);
				} else if (backScreen == 29 || backScreen == 31 || backScreen == 27 || backScreen == 28) {
					backScreen = -1;
					buttonLayoutState = -1;
					processState(8);
				} else {
					backScreen = -1;
					buttonLayoutState = -1;
					processState(0);
				}
				break;
			case 10:
				if (resultSprite != null) {
					resultSprite.destroy();
					resultSprite = null;
				}
				if (teamResultSprite != null) {
					teamResultSprite.destroy();
					teamResultSprite = null;
				}
				backScreen = -1;
				buttonLayoutState = -1;
				menuStruct.setRow(newState, null, null, -1, -1, 0, -1, -1, -1, -1);
				app.scene.reset();
				Game2.firstTotal = 0;
				Game2.secondTotal = 0;
				reset();
				Game2.series.reset();
				GameFlags.menuEnabled = true;
				GameFlags.subState = 2;
				game.repaintScreen();
				buttonLayoutState = 10;
				break;
			case 11: {
				if (Game2.helpTexts == null) {
					Game2.helpTexts = new String[game.getStringCount(43008)];
					game.loadStrings(43008, Game2.helpTexts);
				}
				byte[] b = null;
				showText(Game2.helpTexts[1].getBytes(), true, 136);
				menuStruct.resetMinHeight();
				menuStruct.setRow(newState, null, null, 75, -2, 0, -1, 0, -1, 6);
				layoutButtons();
				b = null;
				break;
			}
			case 12: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				int nextId = -1;
				if (Game2.gameMode == 0) {
					nextId = 10;
				} else if (Game2.gameMode == 1) {
					if (Game2.series.getStage() == 3) {
						Game2.series.setStage(3);
						nextId = 13;
					} else {
						nextId = 32;
						Game2.opponentTeam = Game2.series.nextOpponent();
						if (nextId == 32 && Game2.series.isComplete()) {
							Game2.series.setStage(3);
							nextId = 13;
						}
					}
				}
				byte[] b = null;
				int teamIndex = -1;
				if (board.featuredTeam == Game2.playerTeam) {
					teamIndex = 0;
				} else {
					teamIndex = 1;
				}
				b = new byte[5 + Game2.texts[207 + board.featuredTeam].length() + Game2.teamData.teams[teamIndex].players[board.featuredPlayer].name.length];
				Game2.clearBytes(b);
				int pos = 0;
				game.copyBytes(b, Game2.teamData.teams[teamIndex].players[board.featuredPlayer].name, pos);
				pos += Game2.teamData.teams[teamIndex].players[board.featuredPlayer].name.length;
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) '(';
				b[pos++] = (byte) ' ';
				game.copyBytes(b, Game2.texts[207 + board.featuredTeam].getBytes(), pos);
				pos += Game2.texts[207 + board.featuredTeam].length();
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) ')';
				menuStruct.resetMinHeight();
				showText(b, false, 162);
				menuStruct.updateMenuRect(b, Game2.font.getHeight(ScrollMenu.fontAlt));
				menuStruct.setRow(newState, null, null, 92, -2, 0, nextId, -1, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				b = null;
				if (Game2.opponentTeam != -1) {
					Game2.teamData.setTeam(1, Game2.opponentTeam);
				}
				if (Game2.skipIntro) {
					showScreen(nextId, true);
				}
				break;
			}
			case 13: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				if (freshEnter) {
					if (Game2.opponentTeam == -1) {
						if (Game2.playerTeam == 0) {
							Game2.opponentTeam = 1;
						} else if (Game2.playerTeam == 1) {
							Game2.opponentTeam = 0;
						}
					}
					board.featuredTeam = Game2.opponentTeam;
					board.featuredPlayer = Game2.random(11);
				}
				byte[] b = null;
				int teamIndex = -1;
				if (board.featuredTeam == Game2.playerTeam) {
					teamIndex = 0;
				} else {
					teamIndex = 1;
				}
				b = new byte[5 + Game2.texts[207 + board.featuredTeam].length() + Game2.teamData.teams[teamIndex].players[board.featuredPlayer].name.length];
				Game2.clearBytes(b);
				int pos = 0;
				game.copyBytes(b, Game2.teamData.teams[teamIndex].players[board.featuredPlayer].name, pos);
				pos += Game2.teamData.teams[teamIndex].players[board.featuredPlayer].name.length;
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) '(';
				b[pos++] = (byte) ' ';
				game.copyBytes(b, Game2.texts[207 + board.featuredTeam].getBytes(), pos);
				pos += Game2.texts[207 + board.featuredTeam].length();
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) ')';
				menuStruct.resetMinHeight();
				showText(b, false, 162);
				menuStruct.updateMenuRect(b, Game2.font.getHeight(ScrollMenu.fontAlt));
				menuStruct.setRow(newState, null, null, 96, -2, 0, 32, -1, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				b = null;
				break;
			}
			case 14: {
				GameMenu.background.load(47104, null);
				paused = false;
				compact = false;
				int newBW = -1;
				int playerPoints = 0;
				int opponentPoints = 0;
				for (int i3 = 0; i3 < Game2.series.matchCount; i3++) {
					switch (Game2.series.matches[i3].result) {
						case 0:
							opponentPoints += 2;
							break;
						case 1:
							if (Game2.gameType == 2 && Game2.gameMode == 1) {
								playerPoints += 2;
								break;
							}
							opponentPoints++;
							playerPoints++;
							break;
						case 2:
							playerPoints += 2;
							break;
						default:
							break;
					}
				}
				int winner;
				if (playerPoints > opponentPoints) {
					winner = Game2.playerTeam;
				} else {
					winner = Game2.opponentTeam;
				}
				if (resultSprite == null) {
					resultSprite = new Sprite();
				}
				if (teamResultSprite == null) {
					teamResultSprite = new Sprite();
				}
				if (playerPoints == opponentPoints) {
					if (Game2.gameType == 0 && Game2.gameMode == 1) {
						if (Game2.playerTeam == 0) {
							winner = 1;
							compact = true;
						} else {
							winner = 1;
						}
					} else {
						winner = 3;
					}
				}
				seriesWinner = winner;
				if (Game2.gameType == 0) {
					resultSprite.load(50176, null);
				} else if (seriesWinner == 1) {
					teamResultSprite.load(53248, null);
				} else if (seriesWinner == 0) {
					teamResultSprite.load(52224, null);
				}
				menuStruct.setRow(newState, null, null, 97, -2, 0, 10, -1, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				initParticles();
				break;
			}
			case 15: {
				GameMenu.background.destroy();
				Hud.messages.removeAllElements();
				app.innings.resetInnings();
				int yOffset = 37;
				app.batter.reset();
				app.batter.animator.setPosition(app.batter.frame, 0, app.batter.position.x, app.batter.position.y + yOffset);
				app.fielders.reset();
				app.fielders.firstFielder.place(0, 0, app.batter.origin.x + app.fielders.firstOffset.x, app.batter.origin.y + app.fielders.firstOffset.y + yOffset, (byte) 8);
				app.fielders.secondFielder.place(1, 0, app.batter.origin.x + app.fielders.secondOffset.x, app.batter.origin.y + app.fielders.secondOffset.y + yOffset, (byte) 8);
				if (Game2.characterType != 2 && Game2.characterType != 0) {
					background2.load(27650, null);
				} else {
					background2.load(27649, null);
				}
				if (Game2.gameMode == 1 && Game2.skipIntro) {
					showScreen(12, true);
				} else {
					int newRowLength = new int[] {46, 47}.length;
					menuStruct.resetMinHeight();
					menuStruct.fitMenuRect(newRowLength, true);
					menuStruct.setRow(newState, null, null, 80, -1, newRowLength, 16, -1, -1, -1);
					menuStruct.layoutRow(newState, null, newRowLength);
					Game2.setFont(Game2.font, ScrollMenu.fontSmall, menuStruct.textColor);
					layoutButtons();
					//width of player
					int playerWidth = app.innings.animator.getFrameBounds(0, 0).width;
					//height of player
					int playerHeight = app.innings.animator.getFrameBounds(0, 0).height;
					//position player
					int newX = Game2.screenWidth - playerWidth >> 1;
					int newY = app.fielders.groundRect.y - app.fielders.groundRect.height - playerHeight;
					app.innings.animator.moveTo(0, newX, newY);
					int hitHeight = keyTimeline.getFrameBounds(clipHit, 0).height;
					int x1 = newX - keyTimeline.getFrameBounds(clipHit, 0).width - Game2.random(10);
					int y1 = newY - (hitHeight >> 1) - Game2.random(10);
					int x2 = newX + playerWidth + Game2.randomRange(-10, 10);
					int y2 = y1 - Game2.randomRange(-10, 10);
					int resultX = Game2.screenWidth - keyTimeline.getFrameBounds(clipWin, 0).width >> 1;
					int resultY = Game2.screenHeight - keyTimeline.getFrameBounds(clipWin, 0).height - menuStruct.getFrameCopy().height >> 1;
					if (Game2.screenHeight > 300) {
						resultY -= 31;
					}
					keyTimeline.setPosition(clipHit, 0, x1, y1);
					keyTimeline.setPosition(clipStart, 0, x2, y2);
					keyTimeline.setPosition(clipEnd, 0, x1, y1);
					keyTimeline.setPosition(clipAlt, 0, x2, y2);
					keyTimeline.setPosition(clipWin, 0, resultX, resultY);
					keyTimeline.setPosition(clipLose, 0, resultX, resultY);
					keyTimeline.setLooping(false);
					keyTimeline.setVisible(true);
					tossInProgress = false;
				}
				break;
			}
			case 16: {
				tossInProgress = false;
				if (freshEnter) {
					Game2.battingTeam = -1;
					Game2.bowlingTeam = -1;
					tossWon = false;
					switch (Game2.random(79) % 8) {
						case 0:
						case 2:
						case 4:
						case 6:
							tossWon = true;
							if (PlayerState.vibrate) {
								GameFlags.getInstance().vibrate();
							}
							break;
						default:
							tossWon = false;
							break;
					}
				}
				int newRowLength = new int[] {48, 49}.length;
				if (tossWon) {
					menuStruct.resetMinHeight();
					menuStruct.fitMenuRect(newRowLength, true);
					menuStruct.setRow(newState, null, null, 81, -1, newRowLength, 17, -1, -1, -1);
					menuStruct.layoutRow(newState, null, newRowLength);
					Game2.setFontStyle(Game2.font, 4);
					layoutButtons();
				} else {
					int nextState = -1;
					if (freshEnter) {
						opponentBats = false;
						switch (Game2.random(79) % 8) {
							case 0:
							case 2:
							case 4:
							case 6:
								opponentBats = true;
								break;
							default:
								opponentBats = false;
								break;
						}
					}
					int msgId;
					if (opponentBats) {
						msgId = 166;
						Game2.battingTeam = Game2.opponentTeam;
						Game2.bowlingTeam = Game2.playerTeam;
					} else {
						msgId = 167;
						Game2.battingTeam = Game2.playerTeam;
						Game2.bowlingTeam = Game2.opponentTeam;
					}
					app.innings.setBattingTeam(Game2.battingTeam);
					app.innings.setBowlingTeam(Game2.bowlingTeam);
					byte[] b = null;
					b = new StringBuffer(String.valueOf(Game2.texts[207 + Game2.opponentTeam])).append(" ").append(Game2.texts[msgId]).toString().getBytes();
					menuStruct.resetMinHeight();
					menuStruct.fitMenuRect(newRowLength, true);
					showText(b, false, 162);
					Game2.setFontStyle(Game2.font, 4);
					menuStruct.setRow(newState, null, null, 82, -2, 0, 17, -1, 2, -1);
					layoutButtons();
					b = null;
				}
				break;
			}
			case 17: {
				int playerNameKey = Game2.playerTeam + 207;
				int opponentNameKey = Game2.opponentTeam + 207;
				int titleKey = -1;
				byte[] b = null;
				b = new StringBuffer(String.valueOf(Game2.texts[playerNameKey])).append("").append(Game2.texts[opponentNameKey]).toString().getBytes();
				menuStruct.updateMenuRect(Game2.messageRect);
				menuStruct.setFonts((byte) 1, (byte) 0, (byte) 2);
				showText(b, false, 162);
				int nextId = 9;
				if (Game2.gameMode == 1 && Game2.skipIntro) {
					nextId = 12;
				}
				menuStruct.setRow(newState, null, null, titleKey, -2, 0, nextId, -1, 2, -1);
				menuStruct.resetScroll();
				menuStruct.setScroll(-30, 0);
				menuStruct.setScrollSpeed(2);
				Game2.configureRenderer(Game2.textBox.font, 2, -1, (byte) 2);
				Game2.setClip(Game2.textBox.font, Game2.messageRect);
				b = null;
				introDone = false;
				app.resetMatch();
				app.setScreen(app.screens[0], 7);
				applyPair(Game2.battingTeam, Game2.bowlingTeam);
				introSpriteA = null;
				introSpriteB = null;
				fieldIndex = Game2.randomRange(0, 1);
				temperature = Game2.randomRange(21, 39);
				groundIndex = Game2.randomRange(0, 4);
				if (introSpriteA == null) {
					introSpriteA = new Sprite();
					if (fieldIndex == 0) {
						introSpriteA.load(23553, null);
					} else if (fieldIndex == 1) {
						introSpriteA.load(23554, null);
					}
				}
				if (introSpriteB == null) {
					introSpriteB = new Sprite();
					if (fieldIndex == 0) {
						introSpriteB.load(23555, null);
					} else if (fieldIndex == 1) {
						introSpriteB.load(23556, null);
					}
				}
				if (digitStrip == null) {
					digitStrip = new Sprite();
					digitStrip.load(23552, null);
				}
				layoutButtons();
				break;
			}
			case 19:
				if (Game2.series.isComplete() && Game2.series.getStage() != 3) {
					Game2.series.setStage(3);
				}
				Game2.teamData.setTeam(1, Game2.opponentTeam);
				menuStruct.setRow(newState, null, null, -1, -1, 0, 12, -1, 2, -1);
				break;
			case 20: {
				// The end-of-over screen is where a pending return leads: nothing is pending now.
				returnPending = false;
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				Game2.statusBar.setVisible(false);
				int leftKey = 3;
				int rightKey = 4;
				int msgId = 125;
				int nextId = 20;
				int spare = 1;
				int backId;
				// solo play offers no retry and leads straight back
				if (!canSkip) {
					if (app.innings.hasFlag(2048)) {
						backId = 2;
					} else if (app.getState() == 1) {
						backId = 1;
					} else {
						backId = 9;
					}
				} else {
					msgId = 126;
					leftKey = -1;
					rightKey = -1;
					backId = -1;
					if (app.innings.hasFlag(2048)) {
						nextId = 2;
					} else if (app.getState() == 1) {
						nextId = 1;
					} else {
						nextId = 9;
					}
				}
				byte[] b = null;
				b = Game2.texts[msgId].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 3);
				menuStruct.setRow(newState, null, null, 107, -2, 0, nextId, backId, leftKey, rightKey);
				layoutButtons();
				b = null;
				break;
			}
			case 21: {
				clearTicker();
				byte[] statusText = null;
				byte[] playerName = null;
				byte[] spareText = null;
				int offset = 0;
				int spareA = -1;
				int playerId = -1;
				int spareB = -1;
				int batsman = app.innings.lastBatsman();
				if (batsman == -1) {
					batsman = lastPlayerIndex;
				}
				if (batsman != -1) {
					if (board.levelData.batters[batsman].runs == 0) {
						animator.setLooping(true);
						animator.setVisible(true);
					}
					playerId = board.levelData.batters[batsman].playerIndex;
				}
				int squad;
				if (app.innings.battingTeam == Game2.playerTeam) {
					squad = 0;
				} else {
					squad = 1;
				}
				if (playerId != -1) {
					statusText = new StringBuffer(String.valueOf(Game2.texts[board.levelData.batters[batsman].dismissal])).append("").toString().getBytes();
					Game2.clearBytes(statusText);
					game.copyBytes(statusText, new StringBuffer(String.valueOf(Game2.texts[board.levelData.batters[batsman].dismissal])).append("").toString().getBytes(), 0);
					playerName = new byte[Game2.teamData.teams[squad].players[playerId].name.length];
					Game2.clearBytes(playerName);
					game.copyBytes(playerName, Game2.teamData.teams[squad].players[playerId].name, 0);
				}
				// column widths derived from the width of a reference text
				char column = (char) Game2.font.getTextWidth("WWWW".getBytes(), ScrollMenu.fontAlt);
				char pad1 = (char) (column - Game2.font.getTextWidth("".getBytes(), ScrollMenu.fontAlt));
				char pad2 = (char) (column - Game2.font.getTextWidth("".getBytes(), ScrollMenu.fontAlt));
				char pad3 = (char) (column - Game2.font.getTextWidth("".getBytes(), ScrollMenu.fontAlt));
				char pad4 = (char) (column - Game2.font.getTextWidth("".getBytes(), ScrollMenu.fontAlt));
				byte[] headerCopy = null;
				byte[] header = new StringBuffer("").append(pad1).append("")
						.append("").append(pad2).append("").append("").append(pad3).append("")
						.append("").append(pad4).append("").append("").append('\n').toString()
						.getBytes();
				byte[] statsLine = null;
				if (batsman != -1) {
					char pad5 = (char) (column
							- Game2.font.getTextWidth(new StringBuffer().append(board.levelData.batters[batsman].runs).toString().getBytes(), ScrollMenu.fontSmall));
					char pad6 = (char) (column
							- Game2.font.getTextWidth(new StringBuffer().append(board.levelData.batters[batsman].ballsFaced).toString().getBytes(), ScrollMenu.fontSmall));
					char pad7 = (char) (column
							- Game2.font.getTextWidth(new StringBuffer().append(board.levelData.batters[batsman].fours).toString().getBytes(), ScrollMenu.fontSmall));
					char pad8 = (char) (column
							- Game2.font.getTextWidth(new StringBuffer().append(board.levelData.batters[batsman].sixes).toString().getBytes(), ScrollMenu.fontSmall));
					statsLine = new StringBuffer(String.valueOf(board.levelData.batters[batsman].runs)).append("").append(pad5)
							.append("").append(board.levelData.batters[batsman].ballsFaced).append("").append(pad6).append("")
							.append(board.levelData.batters[batsman].fours).append("").append(pad7).append("")
							.append(board.levelData.batters[batsman].sixes).append("").append(pad8).append("").toString()
							.getBytes();
				}
				byte[] text = new byte[statusText.length + header.length + statsLine.length + 1];
				Game2.clearBytes(text);
				game.copyBytes(text, header, offset);
				int pos = offset + header.length;
				byte[] copy1 = null;
				game.copyBytes(text, statusText, pos);
				int pos2 = pos + statusText.length;
				byte[] copy2 = null;
				game.copyBytes(text, statsLine, pos2);
				byte[] copy3 = null;
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(text, 2);
				showText(text, false, 8);
				menuStruct.setRow(newState, null, null, -2, -2, 0, 9, -1, 2, -1);
				menuStruct.setTitle(playerName, newState);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				byte[] copy4 = null;
				break;
			}
			case 23: {
				GameMenu.background.load(47104, null);
				if (lastAction == 8) {
					hasMore = false;
				}
				int backId = 8;
				int nextId = -1;
				if (hasMore) {
					backId = -1;
					nextId = 20;
					Hud.messages.removeAllElements();
				}
				menuStruct.setRow(newState, null, null, 248, -2, 0, nextId, backId, -1, 6);
				layoutButtons();
				break;
			}
			case 26: {
				int[] ids = {172, 173, 174};
				int[] ids1 = {27, 28, 29};
				int newRowLength = ids.length;
				menuStruct.resetMinHeight();
				menuStruct.fitMenuRect(newRowLength, false);
				menuStruct.setRow(newState, ids, ids1, 110, -1, newRowLength, -1, 0, -1, 6);
				menuStruct.layoutRow(newState, ids, newRowLength);
				config.maxRecords = newRowLength + 1;
				clearEntries();
				for (int i = 0; i < newRowLength; i++) {
					setEntryAt(i, menuStruct.entryPositionsOffsets[i].x, menuStruct.entryPositionsOffsets[i].y, 230, 15, 27);
				}
				entryCount = newRowLength;
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				int[] rates = {4, 5, 5, 6, 6, 6, 7, 7, 8, 9};
				int pick = Game2.randomRange(0, 9);
				extraWickets = 0;
				extraOvers = 0;
				if (app.innings.wickets > 5) {
					wicketLimit = Game2.randomRange(app.innings.wickets, 13);
				} else {
					wicketLimit = Game2.randomRange(6, 13);
				}
				if (wicketLimit > 10) {
					wicketLimit = 10;
				}
				if (Game2.gameType == 0 && wicketLimit < 10) {
					extraWickets = 10 - wicketLimit;
					extraOvers = Game2.matchLength * extraWickets / wicketLimit;
				}
				runsPerOverCap = rates[pick];
				if (Game2.gameMode == 1) {
					if (Game2.gameType == 1) {
						runsPerOverCap += 2;
					} else if (Game2.gameType == 2) {
						runsPerOverCap += 3;
					}
				} else if (Game2.gameMode == 0) {
					runsPerOverCap += 2;
				}
				break;
			}
			case 27:
			case 28:
			case 29: {
				int nextId = 9;
				exitPending = true;
				int[] outcomeBits = {1, 2, 4, 8, 32, 64, 128};
				boolean simulating = true;
				int extrasCount = 0;
				int spare = 0;
				int legalBallCount = 0;
				int quickLimit = 0;
				int runsScored = 0;
				int extrasLimit;
				if (Game2.gameType == 0) {
					extrasLimit = Game2.matchLength + extraOvers >> 2;
				} else {
					extrasLimit = Game2.matchLength + extraOvers >> 1;
				}
				if (newState == 28) {
					quickLimit = Game2.randomRange(1, 10);
				}
				// simulates balls until the innings reaches an ending outcome
				while (simulating) {
					app.innings.reset();
					app.innings.outcomeFlags = 0;
					app.innings.ballStruck = false;
					app.innings.ballEdged = false;
					board.shotRecorded = false;
					app.innings.quickMode = true;
					app.innings.skipAnimation = true;
					app.interrupted = false;
					app.innings.ballRuns = Game2.randomRange(0, 300) % 18;
					if (Game2.demoMode) {
						if (app.innings.battingTeam == Game2.playerTeam) {
							if (cheatActive) {
								app.innings.ballRuns = 6;
							} else {
								app.innings.ballRuns = 0;
							}
						} else if (app.innings.bowlingTeam == Game2.playerTeam) {
							if (cheatActive) {
								app.innings.ballRuns = 0;
							} else {
								app.innings.ballRuns = 6;
							}
						}
					}
					if (app.innings.ballRuns != 5 && app.innings.ballRuns != 16 && app.innings.ballRuns != 15) {
						if (app.innings.ballRuns != 7 && app.innings.ballRuns != 9 && app.innings.ballRuns != 10 && app.innings.ballRuns != 14 && app.innings.ballRuns < 17) {
							if (app.innings.ballRuns != 8 && app.innings.ballRuns != 11) {
								if (app.innings.ballRuns == 12) {
									app.innings.ballRuns = 3;
								} else if (app.innings.ballRuns != 4 && app.innings.ballRuns != 13) {
									if (app.innings.ballRuns == 6) {
										app.innings.outcomeFlags |= 0x200;
										app.innings.ballRuns = 6;
									}
								} else {
									app.innings.outcomeFlags |= 0x100;
									app.innings.ballRuns = 4;
								}
							} else {
								app.innings.ballRuns = 2;
							}
						} else {
							app.innings.ballRuns = 1;
						}
					} else {
						app.innings.ballRuns = 0;
					}
					if (newState == 28 && runsScored > quickLimit) {
						app.innings.outcomeFlags = 0;
						app.innings.ballRuns = 0;
					}
					boolean withinRunCap = true;
					if (newState != 28) {
						int runCap = (app.innings.overs + 1) * runsPerOverCap;
						if (app.innings.runs > runCap) {
							withinRunCap = false;
							app.innings.ballRuns = 0;
						}
					}
					if (app.innings.ballRuns < 4) {
						app.innings.outcomeFlags = 0;
						app.innings.outcomeFlags |= outcomeBits[Game2.random(outcomeBits.length - 1)];
						if ((app.innings.outcomeFlags & 0x40) == 64) {
							if (extrasCount < extrasLimit) {
								app.innings.extraBall = true;
							} else {
								app.innings.outcomeFlags = 0;
								app.innings.outcomeFlags |= 1;
							}
							extrasCount++;
						} else if ((app.innings.outcomeFlags & 0x80) == 128 && extrasCount < extrasLimit) {
							if (extrasCount < extrasLimit) {
								app.innings.noBall = true;
							} else {
								app.innings.outcomeFlags = 0;
								app.innings.outcomeFlags |= 1;
							}
							extrasCount++;
						} else if ((app.innings.outcomeFlags & 1) != 1 && (app.innings.outcomeFlags & GameSnapshot.WICKET) != 0) {
							if (newState != 28) {
								if (app.innings.overs * 6 + app.innings.balls < (Game2.matchLength + extraOvers) * 6 / (wicketLimit + extraWickets) * app.innings.wickets || withinRunCap
										|| app.innings.wickets >= wicketLimit + extraWickets) {
									app.innings.outcomeFlags = 0;
									app.innings.outcomeFlags |= 1;
								}
							} else {
								app.innings.outcomeFlags = 0;
								app.innings.outcomeFlags |= 1;
							}
						}
					}
					if (newState == 28) {
						if (app.innings.wickets < 9) {
							animating = false;
						}
						if (!app.innings.hasFlag(64) && !app.innings.hasFlag(128)) {
							legalBallCount++;
						}
						if (legalBallCount >= quickLimit && (!app.innings.extraBall || !app.innings.noBall || !app.innings.soloMode)) {
							simulating = false;
							app.innings.outcomeFlags = 0;
							app.innings.outcomeFlags |= outcomeBits[Game2.randomRange(1, 4)];
						}
						runsScored += app.innings.ballRuns;
						advanceGoal();
						selectGoal();
					}
					app.innings.update(0L);
					if (app.innings.reviewPending && app.innings.reviewCount > 0 && app.innings.reviewCount < 2 && app.state == 1) {
						nextId = 30;
					}
					if (newState == 29 || newState == 28) {
						afterSimulation = true;
					}
					board.recordShot(app.innings.ballRuns, app.innings.striker, app.innings.nonStriker, app.innings.bowler);
					app.innings.recordBall();
					board.setActiveSlots(app.innings.striker, app.innings.nonStriker, app.innings.bowler);
					if (app.innings.hasFlag(1024) && (!app.innings.hasFlag(2048) || !app.innings.hasFlag(4096))) {
						animating = true;
						if (newState == 27) {
							simulating = false;
						} else if (app.getState() == 1) {
							chooseRandomBowler();
						}
					}
					if ((app.innings.outcomeFlags & 0x800) != 2048 && (app.innings.outcomeFlags & 0x1000) != 4096) {
						continue;
					}
					animating = true;
					updateAwards();
					simulating = false;
				}
				showScreen(nextId, true);
				break;
			}
			case 30: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				Game2.statusBar.setVisible(false);
				int leftKey = 3;
				int rightKey = 4;
				int msgId = 133;
				int nextId = 9;
				byte[] b = null;
				b = Game2.texts[msgId].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 3);
				menuStruct.setRow(newState, null, null, 178, -2, 0, nextId, nextId, leftKey, rightKey);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 31: {
				Game2.statusBar.setVisible(false);
				int backId = 9;
				if (backScreen != -1) {
					backId = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[137].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 2);
				menuStruct.setRow(newState, null, null, 177, -2, 0, 9, backId, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 32: {
				int nextId = 15;
				int msgId = 63;
				GameMenu.background.load(47104, null);
				if (Game2.gameType == 0 && Game2.gameMode == 1) {
					Game2.targetValue = Game2.matchLength * 5;
					Game2.limitValue = Game2.matchLength;
					Game2.progressValue = 0;
					runCount = 0;
					indicatorDone = false;
					elapsedTime = 0L;
					pauseTime = 0L;
				}
				if (Game2.series.getStage() == 3) {
					nextId = 14;
					msgId = 68;
				}
				menuStruct.setRow(newState, null, null, msgId, -2, 0, nextId, -1, 2, -1);
				layoutButtons();
				break;
			}
			case 33: {
				GameFlags.menuEnabled = false;
				Game2.statusBar.setVisible(false);
				int nextId = 34;
				int backId = 10;
				if (backScreen != -1) {
					backId = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[130].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 2);
				menuStruct.setRow(newState, null, null, 10, -2, 0, nextId, backId, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 34:
				GameFlags.menuEnabled = false;
				Game2.statusBar.setVisible(false);
				buttonLayoutState = -1;
				backScreen = -1;
				Game2.matchSettings.resetTeams();
				Game2.matchSettings.resetPlayers();
				showScreen(17, true);
				break;
			case 35: {
				GameFlags.menuEnabled = false;
				Game2.statusBar.setVisible(false);
				int nextId = 34;
				int backId = 10;
				if (backScreen != -1) {
					backId = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[131].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 2);
				menuStruct.setRow(newState, null, null, 81, -2, 0, nextId, backId, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 36: {
				GameFlags.menuEnabled = false;
				Game2.statusBar.setVisible(false);
				int nextId = 10;
				int backId = -1;
				if (backScreen != -1) {
					backId = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[132].getBytes();
				showText(b, false, 162);
				menuStruct.resetMinHeight();
				menuStruct.updateMenuRect(b, 2);
				menuStruct.setRow(newState, null, null, 176, -2, 0, nextId, backId, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				b = null;
				break;
			}
			default:
				break;
		}
		if (handled == false) {
			readRowSlot(newState);
		}
	}
    public byte[] tickerText;
    public int tickerWidth;
    public long blinkTime;
    public long tickerTime;

    public int stepIndex;

    public int[] particleSpeedY;
    public int[] particleSpeedX;
    public int[] particleFrame;
    public int[] particleX;
    public int[] particleY;

    public static int particleCount = 200;
    public static int particleFrames = 15;
    public static int driftMin = -2;
    public static int driftMax = 2;
    public static int speedMin = 2;
    public static int speedMax = 4;

    public int particleOriginX;
    public int particleOriginY;

    public String getResultText(int index) {
        String trend = "";

        switch (Game2.series.matches[index].result) {
            case 0:
                // Outcome 0 shows the second team's string and outcome 2 the first team's. Team
                // names are at strings index 221 plus the team number.
                trend = Game2.texts[221 + Game2.opponentTeam];
                break;
            case 1:
                if (Game2.gameType == 0 && Game2.gameMode == 1) {
                    trend = "Match Draw";
                } else
                    trend = Game2.texts[158];
                break;
            case 2:
                trend = Game2.texts[221 + Game2.playerTeam];
                break;
            default:
                break;
        }
        return trend;
    }

    public void chooseNextBowler() {
        int candidate = 0;
        boolean found = false;
        // limit on the overs a single bowler may bowl
        int overLimit = (Game2.matchLength * 2) / 10;
        int selected = 0;
        if (Game2.gameType == 0 && Game2.gameMode == 1) {
            // In this mode the limit is half of targetValue instead, so 90 gives 45 overs per
            // bowler.
            overLimit = Game2.targetValue >> 1;
        }
        int attempts = 0;
        while (!found) {
            attempts++;
            if (afterSimulation) {
                // While fewer than a quarter of the overs are bowled, bowlers 0 and 1 take turns.
                // With 20 overs that covers the first 5 overs, and after that the pick is random.
                if ((Game2.matchLength >> 2) > app.innings.overs) {
                    candidate = board.levelData.bowler == 0 ? 1 : 0;
                } else {
                    candidate = Game2.randomRange(0, board.levelData.bowlerCount - 1);
                }
                // Integer division counts completed overs only. With 6 balls per over, 23 balls is
                // 3 overs.
                if (board.levelData.bowlers[candidate].playerIndex != -1 && candidate != board.levelData.bowler && board.levelData.bowlers[candidate].ballsBowled / app.innings.ballsPerOver < overLimit) {
                    selected = candidate;
                    found = true;
                }
            } else {
                int eligible = 0;
                for (int remaining = board.levelData.bowlerCount - 1; remaining >= 0; remaining--) {
                    int index = (board.levelData.bowlerCount - 1) - remaining;
                    if (board.levelData.bowlers[index].playerIndex != -1 && !(index == board.levelData.bowler || board.levelData.bowlers[index].ballsBowled / app.innings.ballsPerOver >= overLimit)) {
                        // The menu selection counts eligible bowlers only, so it names the k-th
                        // bowler in lineup order who has a player, is not the current bowler and
                        // is under the limit.
                        if (eligible == menuStruct.rows[buttonLayoutState].selectedIndex) {
                            selected = index;
                            found = true;
                        }
                        eligible++;
                    }
                }
            }
            // Tries are capped at bowlerCount. If none matched by then, the bowler already in
            // selected is used, which starts at 0.
            if (attempts >= board.levelData.bowlerCount) {
                found = true;
            }
        }
        afterSimulation = false;
        int freePos = -1;
        int selectedPos = -1;
        // Looks for two slots in the bowling order: the first slot holding a bowler who has not
        // bowled yet, or the chosen one, and the chosen bowler's own slot. The swap then moves the
        // chosen bowler up to the earliest free slot.
        for (int remaining = board.levelData.bowlerCount - 1; remaining >= 0; remaining--) {
            int pos = (board.levelData.bowlerCount - 1) - remaining;
            int bowler = board.levelData.bowlerOrder[pos];
            if (freePos == -1 && (board.levelData.bowlers[bowler].ballsBowled == 0 || bowler == selected) && bowler != board.levelData.bowler && board.levelData.bowlers[bowler].ballsBowled / app.innings.ballsPerOver < overLimit) {
                freePos = pos;
            }
            if (selectedPos == -1 && bowler == selected) {
                selectedPos = pos;
            }
            if (!(freePos == -1 || selectedPos == -1)) {
                break;
            }
        }
        game.swap(board.levelData.bowlerOrder, freePos, selectedPos);
        app.innings.setBowler(selected);
        // announceBowler is a one-shot flag. The change notice is sent once and the flag is cleared.
        if (announceBowler) {
            app.notifyChange(1);
            app.innings.bowlerChanged = true;
            announceBowler = false;
        }
        board.updateInnings(app.innings.overs, app.innings.balls, app.innings.bowler);
    }

    public void chooseRandomBowler() {
        int done = 0;
        int bowler = board.levelData.bowler + 1;
        int overLimit = (Game2.matchLength * 2) / 10;
        if (Game2.gameType == 0 && Game2.gameMode == 1) {
            overLimit = Game2.targetValue >> 1;
        }
        int attempts = 0;
        while (done == 0) {
            attempts++;
            // Picks again until the result differs from the current bowler.
            do {
                if ((Game2.matchLength >> 2) > app.innings.overs) {
                    bowler = board.levelData.bowler == 0 ? 1 : 0;
                } else {
                    bowler = Game2.randomRange(0, board.levelData.bowlerCount - 1);
                }
            } while (bowler == board.levelData.bowler);
            // An index out of range or a slot with no player falls back to bowler 0.
            if (bowler >= board.levelData.bowlerCount ||
                    board.levelData.bowlers[bowler].playerIndex == -1) {
                bowler = 0;
            }
            if (board.levelData.bowlers[bowler].ballsBowled / app.innings.ballsPerOver < overLimit) {
                done = 1;
            }
            if (attempts >= board.levelData.bowlerCount) {
                done = 1;
            }
        }
        app.innings.setBowler(bowler);
        board.updateInnings(app.innings.overs, app.innings.balls, app.innings.bowler);
    }

    public void readRowSlot(int row) {
        if (row != -1) {
            int slotValue = menuStruct.entries[menuStruct.rows[row].selectedIndex].entryTextIndex;
        }
    }

    /**
     * Innings mode is 0, or 2 for the same format and mode that the bowling limits treat
     * specially.
     */
    public static void setupInnings(int innings, int team) {
        Game2.inningsMode = 0;
        if (Game2.gameType == 0 && Game2.gameMode == 1) {
            Game2.inningsMode = 2;
        }
        app.startInnings(team, innings, Game2.inningsMode);
    }

    public int nextCount() {
        return counter + 1;
    }

    public static void setPaused(boolean value) {
        paused = value;
        app.setPaused(value);
    }

    /**
     * Setting tickerTime back to 0 here is what lets loadTickerMessage fetch a new message.
     */
    public void clearTicker() {
        if (tickerText != null) {
            tickerText = null;
        }
        tickerWidth = 0;
        blinkTime = 0;
        tickerTime = 0;
    }

    public void startTicker(byte[] message) {
        if (message != null) {
            tickerText = message;
            tickerWidth = Game2.font.getTextWidth(tickerText, batterIndex);
            // The ticker starts off the right edge of the screen, one text width beyond it.
            tickerPos.x = Game2.screenWidth + tickerWidth;
            blinkTime = 0;
            tickerTime = 0;
        }
    }

    public void loadTickerMessage() {
        // Loads only when no message is showing and tickerTime is 0. An expired message leaves
        // tickerTime above 8000, so nothing new loads until clearTicker runs.
        if (tickerText == null && tickerTime == 0) {
            if (tickerText == null) {
                // Messages of kind 64 are tried before kind 128.
                tickerText = app.innings.nextMessage(64);
            }
            if (tickerText == null) {
                tickerText = app.innings.nextMessage(128);
            }
            startTicker(tickerText);
        }
    }

    public void drawScoreBar(long elapsed) {

        Game2.resetFont(Game2.font);


        if (firstFrame) {
            Rect rect = new Rect();
            byte smallFont = ScrollMenu.fontSmall;
            int textX = 0;
            Game2.setFontStyle(Game2.font, 4);
            int lineHeight = Game2.font.getHeight(smallFont);
            rect.setBounds(0, canvasSurface.y, Game2.screenWidth, canvasSurface.height);
            if (Game2.showDivider) {
                Game2.graphics.fillArea(0, rect.y - 1, Game2.screenWidth, 1, -16777216, true);
            }
            Game2.graphics.fillRect(rect, -16755589, true);
            Game2.graphics.drawRegion(gameImage, 0, canvasSurface.y, 0, 0, gameImage.getWidth(), gameImage.getHeight(), 0, 1);
            int badgeWidth = 0;
            if (app.innings.battingTeam == 0) {
                badgeWidth = Game2.leftIcon.width;
            } else if (app.innings.battingTeam == 1) {
                badgeWidth = Game2.rightIcon.width;
            }
            // The text starts just right of the batting team's badge, or at the surface x when
            // there is no badge.
            textX = canvasSurface.x + textX + (0 << 1) + badgeWidth;
            // Subtraction binds tighter than the shift, so this centres the line vertically. A
            // height of 20 and a line height of 12 give an offset of 4.
            int textY = canvasSurface.y + (canvasSurface.height - lineHeight >> 1);
            Game2.font.getTextWidth("AUS".getBytes(), smallFont);
            int scoreWidth = Game2.font.getTextWidth("999  ".getBytes(), smallFont);
            int gapWidth = Game2.font.getTextWidth("10".getBytes(), smallFont);
            int overWidth = Game2.font.getTextWidth("OVER: 99.9".getBytes(), smallFont);
            tickerPos.y = textY;
            byte[] teamName = Game2.texts[app.innings.battingTeam + 221].getBytes();
            Game2.font.drawText(Game2.graphics, textX + 3, textY, teamName, 0, 8);

            if (app.innings.battingTeam == 0) {
                Game2.graphics.drawRegion(Game2.leftIcon, 0, (canvasSurface.y + canvasSurface.height) - Game2.leftIcon.height, 0, 0, Game2.leftIcon.getWidth(), Game2.leftIcon.getHeight(), 0, 1);
            } else if (app.innings.battingTeam == 1) {
                Game2.graphics.drawRegion(Game2.rightIcon, 0, (canvasSurface.y + canvasSurface.height) - Game2.rightIcon.height, 0, 0, Game2.rightIcon.getWidth(), Game2.rightIcon.getHeight(), 0, 1);
            }

            String text;
            Game2.setFontStyle(Game2.font, 8);
            // Without flag 4096 the live runs are shown. With it, the runs of innings
            // (maxInnings / 2 - 1) are shown, plus carried runs in the special format during the
            // first two innings.
            if ((app.innings.outcomeFlags & 4096) != 4096) {
                text = "" + app.innings.getRuns();
            } else {
                text = "" + app.innings.getInningsRuns((BoardConstants.maxInnings >> 1) - 1);
                if (Game2.gameType == 0 && Game2.gameMode == 1 && app.innings.innings <= 1) {
                    text = "" + (app.innings.getRuns() + app.innings.getCarriedRuns());
                }
            }
            byte[] textBytes = text.getBytes();
            int scoreX = Game2.font.getTextWidth("9".getBytes(), smallFont);
            // The score box is centred in the right half of gameImage and then moved left by one
            // digit width. A width of 100, scoreWidth 30, gapWidth 14 and digit width 7 give 50 +
            // 3 - 7 = 46.
            scoreX = ((gameImage.width >> 1) + ((((gameImage.width >> 1) - (scoreWidth + gapWidth)) >> 1) - scoreX));
            Rect rc = new Rect();
            rc.setBounds(scoreX, textY, scoreWidth, lineHeight);
            Game2.setClip(Game2.font, rc);
            Game2.font.drawText(Game2.graphics, 0, 0, textBytes, 0, 16);
            textBytes = null;
            text = "";

            Game2.setFontStyle(Game2.font, Game2.defaultFontStyle);
            // The wicket count is drawn only below 10, so when all ten are out only the runs are
            // shown.
            if (app.innings.getWickets() < 10) {
                text = ("/" + app.innings.getWickets());
            }
            textBytes = text.getBytes();
            Game2.font.drawText(Game2.graphics, scoreX + (scoreWidth + 1), textY, textBytes, 0, 8);
            Game2.setFontStyle(Game2.font, 4);
            // Overs are shown as "12.3" while an over is in progress and as plain "12" at an over
            // boundary.
            if (app.innings.getBalls() > 0) {
                text = "OVRS: " + app.innings.getOvers() + "." + app.innings.getBalls();
            } else {
                text = "OVRS: " + app.innings.getOvers();
            }
            textBytes = text.getBytes();
            int oversX = gameImage.width + gapWidth;
            Game2.font.drawText(Game2.graphics, oversX, textY, textBytes, 0, 8);

            drawTargetInfo((Game2.screenWidth - overWidth >> 1), textY, smallFont);
            if (tickerText != null) {
                // scrolls the ticker in, then blinks it until it expires
                int step = tickerWidth >> 3;
                Game2.setFontStyle(Game2.font, 4);
                // tickerTime adds up the elapsed time. The message is dropped once the total passes
                // 8000.
                tickerTime += elapsed;
                if (tickerTime <= 8000) {
                    // Each frame the text moves left by one eighth of its width. It stops once x
                    // reaches screenWidth minus three text widths.
                    if (tickerPos.x > Game2.screenWidth - tickerWidth - (tickerWidth << 1)) {
                        tickerPos.x -= step;
                        Game2.font.drawText(Game2.graphics, tickerPos.x, tickerPos.y, tickerText, 0, 8);
                    } else {
                        // Once stopped, the text blinks on a 1000 cycle: it is drawn during the
                        // first 500 and hidden for the rest.
                        blinkTime += elapsed;
                        if (blinkTime <= 500) {
                            Game2.font.drawText(Game2.graphics, tickerPos.x, tickerPos.y, tickerText, 0, 8);
                        } else if (blinkTime >= 1000) {
                            blinkTime = 0;
                        }
                    }
                } else {
                    tickerText = null;
                }
            }
            rect.setBounds(canvasSurface.x, canvasSurface.y + canvasSurface.height, canvasSurface.width, Game2.screenHeight - (canvasSurface.y + canvasSurface.height));
            Game2.graphics.fillRect(rect, -16777216, true);
            rect = null;
        }
    }

    public void drawTargetInfo(int x, int y, byte font) {
        Game2.setFontStyle(Game2.font, 4);
        // The chase target appears only after innings maxInnings - 2 is complete. Before that,
        // the special format shows the lead or deficit instead.
        if (app.innings.innings <= 0 || !app.innings.inningsComplete[BoardConstants.maxInnings - 2]) {
            if (Game2.gameType == 0 && Game2.gameMode == 1 && app.innings.innings > 0 && tickerText == null && app.innings.innings > 0) {
                int total;
                if ((app.innings.outcomeFlags & 2048) != 2048) {
                    // Flag 2048 leaves the current runs out of the total and compares carried runs
                    // alone.
                    total = app.innings.getRuns() + app.innings.getCarriedRuns();
                } else {
                    total = app.innings.getCarriedRuns();
                }

                String status;
                if (app.innings.getOpponentRuns() == total) {
                    status = "SCORES LEVEL";
                } else if (app.innings.getOpponentRuns() > total) {
                    status = "TRAIL BY: " + (app.innings.getOpponentRuns() - total);
                } else {
                    status = "LEAD BY: " + (total - app.innings.getOpponentRuns());
                }

                byte[] statusBytes = status.getBytes();
                Game2.font.drawText(Game2.graphics, x, y, statusBytes, 0, 8);
            }
        } else {
            String target;
            if ((app.innings.outcomeFlags & 4096) != 4096) {
                // The target is one more than the opponent's runs, minus any carried runs. With
                // 150 against and 20 carried it reads 131.
                target = "TAR: " + ((app.innings.getOpponentRuns() + 1) - app.innings.getCarriedRuns());
            } else if (Game2.gameType == 0 && Game2.gameMode == 1) {
                target = "";
                // In the special format the target appears only in the last innings and counts
                // against the first innings' runs.
                if (app.innings.innings == BoardConstants.maxInnings - 1) {
                    target = "TAR: " + ((app.innings.getOpponentRuns() + 1) - app.innings.getInningsRuns(0));
                }
            } else {
                target = "TAR: " + (app.innings.getOpponentRuns() + 1);
            }

            byte[] targetBytes = target.getBytes();
            Game2.font.drawText(Game2.graphics, x, y, targetBytes, 0, 8);
        }
    }

    public void drawSparkles(long tick) {
        if (!paused) {
            Rect rect = new Rect();
            rect.width = 260;
            rect.height = 80;
            rect.y = (fadePoint.y + rect.height) + (rect.height >> 2);
            int interval = 2;

            if (buttonLayoutState == 14) {
                // In layout state 14, sparkles sit at twice the camera y and are drawn every tick.
                rect.y = cameraPosition.y + cameraPosition.y;
                interval = 1;
            }

            int size = 13;
            int frame = Game2.random(3);
            int x = Game2.random(rect.width);

            int y = rect.y + Game2.random(rect.height);
            // By default sparkles are drawn every second tick. The two draws mirror each other
            // across the left and right bands of width 260.
            if (tick % interval == 0) {
                // The sprite is a strip of 13-pixel frames, and frame 0 to 2 picks the column
                // frame * 13.
                Game2.graphics.drawRegion(textureButton, x, y, frame * size, 0, size, size, 0, 1);
                x = (Game2.screenWidth - rect.width) + Game2.random(rect.width);
                Game2.graphics.drawRegion(textureButton, x, y, frame * size, 0, size, size, 0, 1);
            }

            rect = null;
        }
    }

    public void drawBowlingSpeed() {
        Rect rect = new Rect();
        int speedStep = 0;
        int baseSpeed;
        if (app.options.getMode() == 0) {
            baseSpeed = 80;
            speedStep = 5;
        } else {
            baseSpeed = 50;
            speedStep = 5;
        }

        Rect frameRect = null;
        Point position = null;
        frameRect = effect.getFrameBounds(2, 0);
        position = effect.getPosition(2);
        rect.setBounds(position.x + 8, (position.y + frameRect.height) - 18, 55, 19);
        Game2.setFontStyle(Game2.font, 4);
        Game2.setClip(Game2.font, rect);
        // The speed shown is the base plus 5 per animation frame. In mode 0, frame 3 shows 95KPH.
        Game2.font.drawText(Game2.graphics, 0, 0, (baseSpeed + (speedStep * effect.getFrame(2)) + "KPH").getBytes(), 0, 34);
        rect = null;
        frameRect = null;
        Game2.setFontStyle(Game2.font, Game2.defaultFontStyle);
    }

    public void updateAwards() {
        int maxWickets = 0;
        int maxRuns = 0;
        int bestBatter = -1;
        int bestBowler = -1;
        int awardWickets = -1;
        int awardRuns = -1;
        int battingTeam = app.innings.battingTeam;
        for (int i = board.levelData.batterCount - 1; i >= 0; i--) {
            // The loop runs downward and uses >=, so ties go to the lowest index. Any lineup with
            // at least one batter yields a best batter, even on zero runs.
            if (board.levelData.batters[i].runs >= maxRuns) {
                maxRuns = board.levelData.batters[i].runs;
                bestBatter = board.levelData.batters[i].playerIndex;
            }
        }
        int bowlingTeam = app.innings.bowlingTeam;

        for (int i = board.levelData.bowlerCount - 1; i >= 0; i--) {
            if (board.levelData.bowlers[i].wickets >= maxWickets) {
                maxWickets = board.levelData.bowlers[i].wickets;
                bestBowler = board.levelData.bowlers[i].playerIndex;
            }
        }

        int awardTeam;
        int awardPlayer;
        int battingAward;
        // five or more wickets outrank the top batting score
        if (maxWickets >= 5) {
            awardTeam = bowlingTeam;
            awardPlayer = bestBowler;
            awardWickets = maxWickets;
            battingAward = 0;
        } else {
            awardTeam = battingTeam;
            awardPlayer = bestBatter;
            awardRuns = maxRuns;
            battingAward = 1;
        }
        // The slot depends on app.state. In state 1 a batting award goes to the second slot and a
        // bowling award to the first; state 0 reverses this.
        if (battingAward != 0) {
            if (app.state == 1) {
                // A slot marked -1 is empty and is filled completely. A filled slot only changes
                // team and player when a later figure beats the stored one.
                if (board.secondAwardTeam == -1) {
                    board.secondAwardTeam = awardTeam;
                    board.secondAwardPlayer = awardPlayer;
                    board.secondAwardRuns = awardRuns;
                    board.secondAwardWickets = awardWickets;
                } else if (board.secondAwardRuns != -1 && awardRuns > board.secondAwardRuns) {
                    board.secondAwardTeam = awardTeam;
                    board.secondAwardPlayer = awardPlayer;
                }
            } else if (app.state == 0) {
                if (board.firstAwardTeam == -1) {
                    board.firstAwardTeam = awardTeam;
                    board.firstAwardPlayer = awardPlayer;
                    board.firstAwardRuns = awardRuns;
                    board.firstAwardWickets = awardWickets;
                } else if (board.firstAwardRuns != -1 && awardRuns > board.firstAwardRuns) {
                    board.firstAwardTeam = awardTeam;
                    board.firstAwardPlayer = awardPlayer;
                }
            }
        } else if (app.state == 1) {
            if (board.firstAwardTeam == -1) {
                board.firstAwardTeam = awardTeam;
                board.firstAwardPlayer = awardPlayer;
                board.firstAwardRuns = awardRuns;
                board.firstAwardWickets = awardWickets;
            } else if (board.firstAwardWickets != -1 && awardWickets > board.firstAwardWickets) {
                board.firstAwardTeam = awardTeam;
                board.firstAwardPlayer = awardPlayer;
            }
        } else if (app.state == 0) {
            if (board.secondAwardTeam == -1) {
                board.secondAwardTeam = awardTeam;
                board.secondAwardPlayer = awardPlayer;
                board.secondAwardRuns = awardRuns;
                board.secondAwardWickets = awardWickets;
            } else if (board.secondAwardWickets != -1 && awardWickets > board.secondAwardWickets) {
                board.secondAwardTeam = awardTeam;
                board.secondAwardPlayer = awardPlayer;
            }
        }
        board.featuredTeam = awardTeam;
        board.featuredPlayer = awardPlayer;
        Game2.firstAwardTeam = board.firstAwardTeam;
        Game2.firstAwardPlayer = board.firstAwardPlayer;
        Game2.secondAwardTeam = board.secondAwardTeam;
        Game2.secondAwardPlayer = board.secondAwardPlayer;
        Game2.firstAwardRuns = board.firstAwardRuns;
        Game2.firstAwardWickets = board.firstAwardWickets;
        Game2.secondAwardRuns = board.secondAwardRuns;
        Game2.secondAwardWickets = board.secondAwardWickets;
        // Stats are saved only in match modes other than 0 and 2.
        if (!(Game2.gameMode == 0 || Game2.gameMode == 2 || Game2.gameMode == 0)) {
            IntList firstStats = new IntList(3);
            IntList secondStats = new IntList(3);
            firstStats.add(board.firstAwardPlayer);
            firstStats.add(board.firstAwardRuns);
            firstStats.add(board.firstAwardWickets);
            secondStats.add(board.secondAwardPlayer);
            secondStats.add(board.secondAwardRuns);
            secondStats.add(board.secondAwardWickets);
            Game2.series.saveStats(firstStats, secondStats);
            secondStats = null;
            firstStats = null;
        }
        // With flag 4096, the featured player is taken from one award slot, falling back to the
        // best batter or bowler. Every slot is then reset to -1 so the next set starts empty.
        if ((app.innings.outcomeFlags & 4096) == 4096) {
            if (!app.innings.checkResult((short) 1) && !app.innings.checkResult((short) 2)) {
                if (board.secondAwardPlayer == -1) {
                    if (app.state == 1) {
                        board.secondAwardPlayer = bestBatter;
                    } else {
                        board.secondAwardPlayer = bestBowler;
                    }
                }
                board.featuredTeam = Game2.opponentTeam;
                board.featuredPlayer = board.secondAwardPlayer;
            } else {
                if (board.firstAwardPlayer == -1) {
                    if (app.state == 1) {
                        board.firstAwardPlayer = bestBowler;
                    } else {
                        board.firstAwardPlayer = bestBatter;
                    }
                }
                board.featuredTeam = Game2.playerTeam;
                board.featuredPlayer = board.firstAwardPlayer;
            }
            Game2.firstAwardTeam = -1;
            Game2.firstAwardPlayer = -1;
            Game2.secondAwardTeam = -1;
            Game2.secondAwardPlayer = -1;
            board.firstAwardTeam = -1;
            board.firstAwardPlayer = -1;
            board.secondAwardTeam = -1;
            board.secondAwardPlayer = -1;
            board.firstAwardRuns = -1;
            board.secondAwardRuns = -1;
            board.firstAwardWickets = -1;
            board.secondAwardWickets = -1;
        }
    }

    public void initParticles() {
        stepIndex = 0;
        particleOriginX = 0;
        particleOriginY = 0;
        // Every array has particleCount entries, filled from the static ranges at the top of the class,
        // with heights and widths spread across the screen size.
        particleSpeedY = new int[particleCount];
        particleSpeedX = new int[particleCount];
        particleFrame = new int[particleCount];
        particleX = new int[particleCount];
        particleY = new int[particleCount];
        for (int i = 0; i < particleCount; i++) {
            particleSpeedY[i] = Game2.randomRange(speedMin, speedMax);
            particleSpeedX[i] = Game2.randomRange(driftMin, driftMax);
            particleFrame[i] = Game2.randomRange(0, particleFrames - 1);
            particleX[i] = Game2.randomRange(particleOriginX, particleOriginX + Game2.screenWidth);
            particleY[i] = Game2.randomRange(particleOriginY, particleOriginY + Game2.screenHeight);
        }
    }

    /**
     * The two teams the screens show for the coming innings, batting side first.
     */
    public void applyPair(int first, int second) {
        if (first != -1 && second != -1) {
            Game2.battingTeam = first;
            Game2.bowlingTeam = second;
        }
    }

    public void updateStatus() {
        Game2.statusBar.reset();
        Game2.statusBar.setVisible(true);
    }

    public void applyStatus(byte[] text) {
        if (text != null && text.length > 0) {
            Game2.statusBar.setText(text, true);
        }
    }

    public void setStateLocked(boolean locked) {
        stateLocked = locked;
    }

    /**
     * The number the indicator shows: the match of the series being played.
     */
    public int matchNumber() {
        return Game2.gameMode == 1 ? Game2.series.currentMatch + 1 : 0;
    }

    /**
     * What the chasing side still needs, and from how many balls, under the top bar.
     */
    public void drawChaseInfo() {
        int need = app.innings.target - app.innings.runs;
        int left = Game2.matchLength * app.innings.ballsPerOver - app.innings.getLegalBalls();
        Game2.setFontStyle(Game2.font, 4);
        Game2.font.drawText(Game2.graphics, 0, backdrop.height, ("NEED " + need + " OFF " + left).getBytes(), 0, 32);
    }

    // While the ball is bowled it goes on with its animation.
    public void updateBall() {
        app.ball.update();
    }

    /**
     * Tosses the coin: its clips start again and screen 16 shows how it fell.
     */
    public void tossCoin() {
        for (int clip = clipHit; clip <= clipLose; clip++) {
            keyTimeline.setFrame(clip, 0);
        }
        showScreen(16, true);
    }

    /**
     * Ends the award animations of the ball, before the screen that follows it.
     */
    public void endAwards() {
        firstAward = -1;
        secondAward = -1;
        chainTimeline.setVisible(false);
    }

    /**
     * An over of a scenario is done: the wagon wheel and the ticker start again.
     */
    public void finishMatch() {
        Hud.refresh();
        clearTicker();
    }

    // Back from a suspension between balls: the innings goes on where it was.
    public void startInnings() {
        setupInnings(app.innings.innings, app.innings.battingTeam);
    }

    public void drawCursor(int x, int y) {
        Game2.graphics.drawRegion(app.cursorIcon, x, y, 0, 0, app.cursorIcon.width, app.cursorIcon.height, 0, 0);
    }
}
