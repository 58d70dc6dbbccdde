package unnamed;

public class GameScreen extends BaseScene {
    public MainCanvas game;
    public boolean done;
    public static boolean muted;
    public boolean warningShown = false;
    public static boolean altLayout;
    public int dangerAccumulator;
    public int dangerStreak;
    public static float dangerScale;
    public static boolean inMenu;
    public static boolean menuLocked;
    public int currentTrack;
    public int nextTrack;
    public int ballCount;
    public Rect scoreRect;
    public byte batterIndex;
    public boolean actionDone;
    public boolean isBatting;
    public boolean canSkip;
    public boolean hasExtraButtons;
    public boolean isInnings;
    public boolean firstFrame;
    public boolean hasMore;
    public short selectedBowler = -1;
    public short bottomLayer = -1;
    public static ScrollMenu audioPlayer;
    public static PlayerState board;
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
    public int bowlIndex = -1;
    public int batIndex = -1;
    public boolean isSwinging = false;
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
    public int fadeTimer;
    public int endSide;
    public Input input;
    public Transition animator2;
    public Scoreboard scoreboard;
    public Point startPoint;
    public Point batterPosition;
    public Point bowlerPosition;
    public byte[] buffer;
    public byte[] savedState;
    public static Rect canvasSurface;
    public Point fielderPosition;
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
    public Selector selectorPos;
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
    public int frameCount;
    public Rules rules;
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
    public int viewHeight = MainCanvas.screenHeight;
    public int[] teamScores;
    public ScoreOverlay hud;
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
    public int viewWidth = MainCanvas.screenWidth;
    public int level = computeLevel();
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
    public static int padCenterX = MainCanvas.screenWidth - GameScreen.padSpacingX * 2;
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
        settings.keepAwake = true;
        game = (MainCanvas) getSharedData();
        settings.frameDelay = 30L;
        audioPlayer = new ScrollMenu();
        board = new PlayerState();
        touchRect = new Rect();
        dragRect = new Rect();
        input = new Input();
        animator2 = new Transition();
        scoreboard = new Scoreboard();
        startPoint = new Point();
        batterPosition = new Point();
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
        fielderPosition = new Point();
        canvasSurface = new Rect();
        ballTrail = new Point();
        soundBall = new Animator(game);
        keyTimeline = new Animator(game);
        scoreRect = new Rect();
        chainTimeline = new Animator(game);
        animator = new Animator(game);
        fadeGate = new Animator(game);
        selectorPos = new Selector();
        hintBox = new Sprite();
        fadeTimeline = new Animator(game);
        cameraPosition = new Point();
        fadePoint = new Point();
        effect = new Animator(game);
        effectPos = new Point();
        rules = new Rules();
        app = new Game(game);
        hitArea.set(232, 105, 173, 77);
        // The view height leaves out the soft key bar, so drawing stays above it.
        game.setViewSize(MainCanvas.screenWidth, MainCanvas.screenHeight - MainCanvas.softKeys.getHeight());
        shotArea = new Rect();
        canSkip = false;
        teamScores = new int[2];
        hud = new ScoreOverlay(this);
        bgImage = new Sprite();
        frameImage = new Sprite();
        leftImage = new Sprite();
        rightImage = new Sprite();
        normalIcon = new Sprite();
        highlightIcon = new Sprite();
        settings.frameRate = 24;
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
            MainCanvas.keys.reset();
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
        MainCanvas.releaseShared();
        game.cache.clear();
        if (soft) {
            animator.suspend();
            fadeTimeline.suspend();
            effect.suspend();
            soundBall.suspend();
            chainTimeline.suspend();
            fadeGate.suspend();
        } else {
            audioPlayer.destroy();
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
                // With flag 2048, fadeTimer becomes 4 when the user bats and 0 otherwise before
                // entering state 10. Without the flag, play goes to state 1.
                if (app.match.hasFlag(2048)) {
                    if (app.match.battingTeam == MainCanvas.userTeam) {
                        fadeTimer = 4;
                    } else {
                        fadeTimer = 0;
                    }
                    endSide = 0;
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
                            Game.innings.batters[Game.innings.striker].interrupted = true;
                            ballTimer = 0L;
                        }
                        break;
                }
            }
            MainCanvas.keys.reset();
            return;
        }
        textureTop.load(24577, null);
        bottomBar.load(24578, null);
        background.load(27648, null);
        if (MainCanvas.pitchStyle != 2 && MainCanvas.pitchStyle != 0) {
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
            MainCanvas.loadShared(1);
        } else {
            MainCanvas.loadShared(1);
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
            if (MainCanvas.matchType != 2) {
                int offset = 0;
                if (MainCanvas.gameMode == 0 && MainCanvas.matchType == 1) {
                    offset = 2;
                }
                int[] teamSheets = {4098, 4099, 4100, 4101};
                int[] frames = {4102, teamSheets[MainCanvas.userTeam + offset]};
                KeyMap keyMap = new KeyMap(frames);
                keyTimeline.setFrames(keyMap);
                keyTimeline.loadSheet(4097);
            }
            animator.load(44032, 44033);
            fadeTimeline.load(16384, 16385);
            effect.load(3072, 3073);
        }
        app.onVisibilityChanged(soft);
        if (!soft) {
            updateMenuState();
        } else {
            if (state == 0) {
                startInnings();
                if (app.match.hasFlag(2048)) {
                    if (app.match.battingTeam == MainCanvas.userTeam) {
                        fadeTimer = 4;
                    } else {
                        fadeTimer = 0;
                    }
                    endSide = 0;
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
                            Game.innings.batters[Game.innings.striker].interrupted = true;
                            ballTimer = 0L;
                        }
                        break;
                }
            }
        }
        MainCanvas.keys.reset();
        if (!app.match.teamsFixed) {
            // With flag 2048, a hard return passes the teams in swapped order compared with a soft
            // one.
            if (app.match.hasFlag(2048)) {
                if (!soft) {
                    applyPair(app.match.bowlingTeam, app.match.battingTeam);
                } else {
                    applyPair(app.match.battingTeam, app.match.bowlingTeam);
                }
            } else {
                applyPair(app.match.battingTeam, app.match.bowlingTeam);
            }
        }
        if (soft && MainCanvas.gameMode == 0 && MainCanvas.matchType == 1) {
            applyPair(app.match.battingTeam, app.match.bowlingTeam);
        }
        // Clearing the flag here ends the reload window opened in onFocusChanged.
        GameFlags.reloading = false;
        ((GameDisplay) GameFlags.getDisplay()).refresh();
    }

    /**
     * Per-innings scorecard for the current batting and bowling pair. Slots and pending values use
     * -1 for "none".
     */
    public class PlayerState {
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
                if (bowlingTeam == MainCanvas.userTeam) {
                    // Counting runs from index 10 down to 0 covers all eleven players. The user's
                    // side is read through battingOrder, while the opposing side's players are
                    // read in their stored order.
                    for (int i = 10; i >= 0; i--) {
                        if (MainCanvas.league.teams[0].players[MainCanvas.battingOrder[i]].hasRole(2)) {
                            levelData.bowlerCount++;
                        }
                    }
                } else {
                    for (int i = 10; i >= 0; i--) {
                        if (MainCanvas.league.teams[1].players[i].hasRole(2)) {
                            levelData.bowlerCount++;
                        }
                    }
                }
                levelData.setCounts(levelData.batterCount, levelData.bowlerCount);
                if (battingTeam == MainCanvas.userTeam) {
                    for (int i = levelData.batterCount - 1; i >= 0; i--) {
                        levelData.batters[i].playerIndex = MainCanvas.battingOrder[i];
                    }
                    int slot = 0;
                    // Bowler slots fill from the last player upward and stop when bowlerCount
                    // slots are filled. The count comes from the same hasRole(2) test, so every
                    // slot is filled.
                    for (int i = 10; i >= 0 && slot < levelData.bowlerCount; i--) {
                        if (MainCanvas.league.teams[1].players[i].hasRole(2)) {
                            levelData.bowlers[slot++].playerIndex = i;
                        }
                    }
                }
                if (bowlingTeam == MainCanvas.userTeam) {
                    int slot = 0;
                    for (int i = 10; i >= 0 && slot < levelData.bowlerCount; i--) {
                        if (MainCanvas.league.teams[0].players[MainCanvas.battingOrder[i]].hasRole(2)) {
                            levelData.bowlers[slot++].playerIndex = MainCanvas.battingOrder[i];
                        }
                    }
                    for (int i = levelData.batterCount - 1; i >= 0; i--) {
                        levelData.batters[i].playerIndex = i;
                    }
                }
                levelData.striker = 0;
                levelData.nonStriker = 1;
                levelData.bowler = 0;
                if (MainCanvas.matchType == 2) {
                    // In match type 2 the striker is chosen at random among the openers. The
                    // non-striker sits just past the opener block, and the other opener index is
                    // remembered in the match.
                    levelData.striker = MainCanvas.random(0, GameScreen.app.match.openerCount);
                    for (int i = 0; i < GameScreen.app.match.openerCount; i++) {
                        if (i != levelData.striker) {
                            GameScreen.app.match.otherOpener = i;
                        }
                    }
                    levelData.nonStriker = GameScreen.app.match.openerCount + 1;
                    levelData.bowler = 0;
                    GameScreen.app.match.openerCount = GameScreen.app.match.openerCount;
                    GameScreen.app.match.striker = levelData.striker;
                    GameScreen.app.match.nonStriker = levelData.nonStriker;
                }
            }
        }

        public void setActiveSlots(int striker, int nonStriker, int bowler) {
            // Slot changes are ignored while no ball is in play, when any index is -1, or while
            // flag 2048 or 4096 is set.
            if (!GameScreen.app.match.isBallInPlay() || striker == -1 || nonStriker == -1 || bowler == -1 || GameScreen.app.match.hasFlag(2048) || GameScreen.app.match.hasFlag(4096)) {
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
            if (!GameScreen.app.match.isBallInPlay() || striker == -1 || nonStriker == -1 || bowler == -1 || shotRecorded) {
                return;
            }
            shotRecorded = true;
            levelData.striker = striker;
            levelData.nonStriker = nonStriker;
            levelData.bowler = bowler;
            boolean wicket = false;
            int catcher = GameScreen.app.match.getOutBatter();
            // The previous totals are saved before adding, so the HUD or stats can show the change
            // made by this ball.
            levelData.previousTotal = levelData.totalRuns;
            levelData.totalRuns += runs;
            levelData.batters[levelData.striker].ballsFaced++;
            levelData.batters[levelData.striker].previousRuns = levelData.batters[levelData.striker].runs;
            levelData.batters[levelData.striker].runs += runs;
            lastSlot = levelData.striker;
            if (GameScreen.app.match.hasFlag(256)) {
                levelData.batters[levelData.striker].fours++;
            } else if (GameScreen.app.match.hasFlag(512)) {
                levelData.batters[levelData.striker].sixes++;
            } else if (catcher != -1) {
                if (GameScreen.app.match.hasFlag(2)) {
                    levelData.batters[catcher].dismissal = 143;
                    wicket = true;
                } else if (GameScreen.app.match.hasFlag(4)) {
                    levelData.batters[catcher].dismissal = 144;
                    wicket = true;
                } else if (GameScreen.app.match.hasFlag(8)) {
                    levelData.batters[catcher].dismissal = 145;
                    wicket = true;
                } else if (GameScreen.app.match.hasFlag(16)) {
                    levelData.batters[catcher].dismissal = 146;
                    wicket = true;
                } else if (GameScreen.app.match.hasFlag(32)) {
                    levelData.batters[catcher].dismissal = 147;
                    wicket = true;
                }
            }
            levelData.legalBalls++;
            levelData.bowlers[levelData.bowler].ballsBowled++;
            levelData.bowlers[levelData.bowler].runsConceded += runs;
            if (GameScreen.app.match.hasFlag(64)) {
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
            } else if (GameScreen.app.match.hasFlag(128)) {
                // A no-ball is reversed the same way as a wide: the delivery does not count as a
                // legal ball, and one run moves from the striker to extras.
                levelData.legalBalls--;
                levelData.extras++;
                levelData.noBalls++;
                levelData.bowlers[levelData.bowler].ballsBowled--;
                levelData.bowlers[levelData.bowler].noBalls++;
                levelData.batters[levelData.striker].ballsFaced--;
                levelData.batters[levelData.striker].runs--;
            } else if (GameScreen.app.match.hasFlag(8192)) {
                levelData.bowlers[levelData.bowler].dotBalls++;
            }
            GameScreen.this.updateDanger(runs, wicket);
            if (wicket) {
                levelData.wickets++;
                // Flag 8 marks a dismissal that counts as a team wicket but is not credited to the
                // bowler, and it also resets the bowler's streak.
                if (!GameScreen.app.match.hasFlag(8)) {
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
                GameScreen.app.match.setFlag(16384);
                levelData.bowlers[levelData.bowler].wicketStreak = 0;
            }
            // Batter and bowler changes are skipped while flag 2048 or 4096 is set, the same flags
            // that block setActiveSlots.
            if (!GameScreen.app.match.hasFlag(2048) && !GameScreen.app.match.hasFlag(4096)) {
                if (wicket) {
                    int next = catcher;
                    int survivor;
                    if (catcher == levelData.striker) {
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
                        GameScreen.app.match.setIncomingBatter(next);
                        GameScreen.app.match.setSurvivingBatter(survivor);
                    }
                }
                if (GameScreen.app.getState() == 0 && GameScreen.app.match.hasFlag(1024)) {
                    boolean found = false;
                    int nextBowler = levelData.bowler + 1;
                    // Each bowler's over limit is one fifth of the total overs; for example, 20
                    // overs allows 4 per bowler. In game mode 0 with match type 1 the limit is
                    // half of the alternate over count instead.
                    int maxOvers = MainCanvas.totalOvers * 2 / 10;
                    if (MainCanvas.gameMode == 0 && MainCanvas.matchType == 1) {
                        maxOvers = MainCanvas.altOvers >> 1;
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
                            if (MainCanvas.totalOvers >> 2 > GameScreen.app.match.oversBowled) {
                                if (GameScreen.board.levelData.bowler == 0) {
                                    candidate = 1;
                                } else {
                                    candidate = 0;
                                }
                            } else {
                                candidate = MainCanvas.random(0, GameScreen.board.levelData.bowlerCount - 1);
                            }
                        } while (candidate == GameScreen.board.levelData.bowler);
                        nextBowler = candidate;
                        // A candidate outside the filled bowler slots falls back to slot 0.
                        if (nextBowler >= levelData.bowlerCount || levelData.bowlers[nextBowler].playerIndex == -1) {
                            nextBowler = 0;
                        }
                        if (levelData.bowlers[nextBowler].ballsBowled / GameScreen.app.match.ballsPerOver < maxOvers) {
                            found = true;
                        }
                        // If every bowler is over the limit, the search gives up after bowlerCount
                        // attempts and keeps the last candidate, so the match always gets a
                        // bowler.
                        if (attempts >= levelData.bowlerCount) {
                            found = true;
                        }
                    }
                    GameScreen.app.match.setBowler(nextBowler);
                    GameScreen.this.isSwinging = false;
                }
            }
            // Layout states 27, 28, 29 and 31 keep runs off the overlay; beginTransition applies
            // the same exclusion to shot trails.
            if (GameScreen.buttonLayoutState != 27 && GameScreen.buttonLayoutState != 28 && GameScreen.buttonLayoutState != 29 && GameScreen.buttonLayoutState != 31) {
                GameScreen.this.hud.addRuns(runs);
            }
            GameScreen.this.hud.bowlerIndex = Game.innings.bowler;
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
            rulesState.speed = Rules.speedFor(GameScreen.beatCount, GameScreen.app.camera.getZoom());
            rulesState.lift = Rules.liftFor(GameScreen.this.effect.getValue(2), GameScreen.app.camera.getZoom());
            rulesState.drag = Rules.dragFor(GameScreen.app.ball.getDistance(), GameScreen.app.ball.getPosition().y, GameScreen.app.camera.getZoom());
            rulesState.spin = Rules.spinFor(rulesState.drag);
            rulesState.apply(true);
        }

        public void drawFrame(Input path) {
            applyRules();
            Point ballPosition = GameScreen.app.ball.getPosition();
            toPoint.set(ballPosition);
            path.launch(fromPoint, toPoint, fadeDelay, 0, rulesState);
            path.setSteps(fadeSteps);
            path.setVisible(true);
            path.setActive(true);
        }

        /**
         * Both trails share the same endpoints and rules. Only the style and colours of fadeIn
         * differ.
         */
        public void beginTransition(Point point, Point point2, Rules rules, Game.Options options, int fadeLimit) {
            fromPoint.set(point);
            toPoint.set(point2);
            this.fadeLimit = fadeLimit;
            rulesState.copy(rules);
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
                    fadeOut.update(MainCanvas.frameTime);
                }
            }
            fadeIn.setLift(rulesState.lift);
            if (!GameScreen.paused) {
                fadeIn.advance(410);
            }
            fadeIn.update(MainCanvas.frameTime);
            if (fadeIn.position.y < fadeLimit) {
                drawFrame(fadeIn);
            }
        }
    }
}
