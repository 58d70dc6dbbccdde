package unnamed;

/**
 * Screen that runs one round as a state machine; setState picks the state and sets up views,
 * buttons and status text for it. state, stateLocked, firstTurn and the pending replay fields are
 * static, so all instances share them.
 */
public class GameScreen extends BaseScene {
    public App app;
    public static boolean balanceEnabled;
    public static boolean altIntroText;
    public static boolean roundFlag;
    public int firstAward;
    public int secondAward;
    public int awardPlayer;
    public byte subPhase;
    public boolean roundStarted;
    public boolean slotAdvanced;
    public boolean waiting;
    public boolean dirty;
    public short highlightRow = -1;
    public short highlightCol = -1;
    public static Session session;
    public static Game game;
    public static Sprite sharedSprite;
    public Sprite panelSprite;
    public int[] steps;
    public int[] stepDelays;
    public int stepIndex;
    public int lastStep;
    public int tutorialId;
    public int tutorialCounter;
    public Meter meter;
    public Transition transition;
    public byte[] resultData;
    public Animator awardAnim;
    public Animator titleAnim;
    public int titleFrame;
    public Animator markerAnim;
    public Point markerPos;
    public static int shotIndex;
    public int progress;
    public static int state;
    public int previousState;
    public int nextState;
    public Shot shot;
    public int timer;
    public boolean counting;
    public boolean roundOver;
    public boolean roundReady;
    public static boolean stateLocked;
    public static boolean firstTurn = true;
    public static int tick;
    public int homeX = App.screenWidth;
    public static boolean pendingReplay = false;
    public static int pendingIndex = -1;

    /**
     * Does nothing while stateLocked is set or when given -1. Otherwise it saves the old state in
     * previousState, stores the new one, resets the shared backdrop, status bar, pointer and
     * highlight, and then runs the branch for the new state. Some branches call setState again, so
     * the status text written at the end comes from the innermost call that set one.
     */
    public void setState(int state) {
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
            App.backdrop.getStyle(App.backdropStyle);
            // -16777216 is 0xFF000000, opaque black in ARGB.
            App.backdropStyle.color = -16777216;
            App.backdrop.setStyle(App.backdropStyle);
            App.statusBar.setBounds(0, App.screenHeight - App.statusBarHeight(), App.screenWidth, App.statusBarHeight());
            App.statusBar.setVisible(true);
            App.pointer.reset();
            highlightRow = -1;
            highlightCol = -1;
            setStateLocked(false);
            switch (state) {
                case 0:
                    clearOverlay();
                    // Only picks the next state when nothing is already queued. Flag 2048 sends it
                    // to state 10 with a tutorial id, otherwise to state 1.
                    if (nextState == -1) {
                        if (game.turn.hasFlag(2048)) {
                            // In this mode and side the two ids swap depending on isHome. In every
                            // other case the attacking local side gets 4 and the other side gets
                            // 0.
                            if (App.modeType == 0 && App.playMode == 1) {
                                if (game.turn.isHome) {
                                    if (game.turn.attacker == App.localSide) {
                                        tutorialId = 0;
                                    } else {
                                        tutorialId = 4;
                                    }
                                } else if (game.turn.attacker == App.localSide) {
                                    tutorialId = 4;
                                } else {
                                    tutorialId = 0;
                                }
                            } else if (game.turn.attacker == App.localSide) {
                                tutorialId = 4;
                            } else {
                                tutorialId = 0;
                            }
                            tutorialCounter = 0;
                            queueState(null, 10);
                        } else {
                            queueState(null, 1);
                        }
                    }
                    roundOver = true;
                    break;
                case 1:
                    pendingReplay = false;
                    roundFlag = false;
                    roundStarted = false;
                    slotAdvanced = false;
                    if (!game.turn.resumed) {
                        // A turn with no score, no concessions and no points counts as a fresh
                        // start. The saved aim, power and spin values are cleared to -1 unless
                        // flag 2048 is set.
                        if (game.turn.scored == 0 && game.turn.conceded == 0 && game.turn.points == 0) {
                            if (!game.turn.hasFlag(2048)) {
                                App.prevAimX = -1;
                                App.prevAimY = -1;
                                App.prevPower = -1;
                                App.prevSpin = -1;
                                session.prevAimX = -1;
                                session.prevAimY = -1;
                                session.prevPower = -1;
                                session.prevSpin = -1;
                                session.altAimX = -1;
                                session.altAimY = -1;
                                session.altPower = -1;
                                session.altSpin = -1;
                            }
                            session.assignSides(game.turn.attacker, game.turn.defender);
                            setSides(game.turn.attacker, game.turn.defender);
                            if (App.modeType == 0 && App.playMode == 1) {
                                selectSlot();
                            }
                            roundStarted = true;
                        } else if (game.turn.hasFlag(2048)) {
                            resetSlots();
                            game.selectedIndex = -1;
                            if (!game.turn.isHome) {
                                setSides(game.turn.defender, game.turn.attacker);
                            }
                            if (App.platformType == 2) {
                                sharedSprite.show(27650, null);
                                Backend.flush();
                            }
                            Hud.refresh();
                            roundStarted = true;
                        } else if (game.turn.hasFlag(1024)) {
                            advanceSlot();
                            selectSlot();
                            slotAdvanced = true;
                            Hud.refresh();
                            game.selectedIndex = -1;
                        }
                    }
                    App.resetView(App.backdrop);
                    App.resetView(App.textPanel);
                    dirty = true;
                    waiting = false;
                    session.active = false;
                    placeTitle();
                    resetRound();
                    roundReady = true;
                    transition.reset();
                    shot.reset();
                    // This order matters. game.reset and ball.setup come before startRound, and
                    // the slot advance runs after startRound but before finishSetup.
                    game.reset();
                    game.ball.setup(game.kicker.getLevel());
                    Config.cfgCurSceneIndex = 8;
                    game.startRound();
                    // Advances the slot once for a fresh round, and never in the same call as the
                    // flag 1024 branch above.
                    if (roundStarted && !slotAdvanced) {
                        advanceSlot();
                        selectSlot();
                    }
                    game.finishSetup();
                    meter.reset();
                    meter.start();
                    // In game state 0 or autoplay the ball spin is set to -1.
                    if (game.getState() == 0 || game.autoPlay) {
                        game.ball.setSpin(-1);
                    }
                    game.setButtonEnabled(0, false);
                    game.setButtonEnabled(1, false);
                    game.setButtonVisible(1, false);
                    game.turn.setPhase(5);
                    shot.configure(50, 45, 0, 12288);
                    updateStatus();
                    if (App.modeType == 0 && App.playMode == 1 && App.activeSlot == App.homeSlot) {
                        homeX = App.screenWidth;
                    }
                    if (game.turn.hasResult) {
                        clearOverlay();
                        updateStatus();
                        // The status from roundStarted below is applied after this one when both
                        // hold.
                        applyStatus(game.turn.getData(32768));
                    }
                    if (roundStarted) {
                        clearOverlay();
                        updateStatus();
                        applyStatus(buildStatus());
                    }
                    // The status bar text is not wrapped for this state.
                    wrap = false;
                    // status text: "<name> TO <name>"
                    if (game.turn.attacker == App.localSide) {
                        messageBytes = new byte[App.rosters.teams[1].players[session.lineup.awayPlayers[session.lineup.awayIndex].nameIndex].nameBytes.length
                                + App.rosters.teams[0].players[session.lineup.homePlayers[session.lineup.homeIndex].nameIndex].nameBytes.length + 4];
                        App.fillBlank(messageBytes);
                        int start = 0;
                        app.copyBytes(messageBytes, App.rosters.teams[1].players[session.lineup.awayPlayers[session.lineup.awayIndex].nameIndex].nameBytes, start);
                        int pos = start + App.rosters.teams[1].players[session.lineup.awayPlayers[session.lineup.awayIndex].nameIndex].nameBytes.length;
                        // Bytes 32, 84, 79, 32 are the ASCII for " TO ".
                        messageBytes[pos++] = 32;
                        messageBytes[pos++] = 84;
                        messageBytes[pos++] = 79;
                        messageBytes[pos++] = 32;
                        app.copyBytes(messageBytes, App.rosters.teams[0].players[session.lineup.homePlayers[session.lineup.homeIndex].nameIndex].nameBytes, pos);
                    } else {
                        messageBytes = new byte[App.rosters.teams[0].players[session.lineup.awayPlayers[session.lineup.awayIndex].nameIndex].nameBytes.length
                                + App.rosters.teams[1].players[session.lineup.homePlayers[session.lineup.homeIndex].nameIndex].nameBytes.length + 4];
                        App.fillBlank(messageBytes);
                        int start = 0;
                        app.copyBytes(messageBytes, App.rosters.teams[0].players[session.lineup.awayPlayers[session.lineup.awayIndex].nameIndex].nameBytes, start);
                        int pos = start + App.rosters.teams[0].players[session.lineup.awayPlayers[session.lineup.awayIndex].nameIndex].nameBytes.length;
                        messageBytes[pos++] = 32;
                        messageBytes[pos++] = 84;
                        messageBytes[pos++] = 79;
                        messageBytes[pos++] = 32;
                        app.copyBytes(messageBytes, App.rosters.teams[1].players[session.lineup.homePlayers[session.lineup.homeIndex].nameIndex].nameBytes, pos);
                    }
                    game.turn.resumed = false;
                    // firstTurn is cleared only when the current home player has no goals and has
                    // not played yet.
                    if (Game.lineup.homePlayers[Game.lineup.homeIndex].goals == 0 && firstTurn && !Game.lineup.homePlayers[Game.lineup.homeIndex].hasPlayed) {
                        firstTurn = false;
                    }
                    layoutButtons();
                    break;
                case 2:
                    {
                        // Starts the flight from the kicker's feet (origin plus frame height) to
                        // the ball. The animation stays paused so a later state can drive it.
                        Point target = game.ball.getPosition();
                        resetRound();
                        Point from = new Point();
                        Point to = new Point();
                        Rect kickerFrame = game.kicker.sprite.getFrameRect(game.kicker.getFrame(), 0);
                        from.set(Game.kickerOrigin.x, Game.kickerOrigin.y + kickerFrame.height);
                        to.set(target.x, target.y);
                        // The returned rect is not used.
                        game.camera.sprite.getFrameRect(0, 0);
                        Object path = game.computePath(target, game.kicker.getSkill());
                        game.trajectory.set(path);
                        transition.start(from, to, shot, path, Game.view.origin.y - game.field.offset.y);
                        transition.flightAnim.setPaused(true);
                        transition.flightAnim.setVisible(true);
                        game.setButtonEnabled(0, false);
                        game.setButtonEnabled(1, false);
                        game.setButtonVisible(1, false);
                        layoutButtons();
                        break;
                    }
                case 3:
                    pendingReplay = false;
                    pendingIndex = -1;
                    markerAnim.setFrame(1, 0, markerPos.x, markerPos.y);
                    // 20480 is 5 times 4096. Other constants here, such as 24576, 5325 and 12288,
                    // also look like 4096-based fixed point, but that is not shown.
                    timer = 20480;
                    if (game.getState() == 0 || game.autoPlay) {
                        // Game state 0 and autoplay choose a random aim instead of waiting for
                        // input.
                        shot.aim = App.randomRange(0, 4);
                    }
                    game.setButtonEnabled(0, false);
                    game.setButtonEnabled(1, false);
                    game.setButtonVisible(1, false);
                    layoutButtons();
                    break;
                case 4:
                    shot.aim = Shot.aimFor(shotIndex, game.kicker.getSkill());
                    markerAnim.setFrame(2, 0, markerPos.x, markerPos.y);
                    timer = 20480;
                    if (game.getState() == 0 || game.autoPlay) {
                        // Random power for automatic play. Values of 14 or more are pulled back by
                        // 0 to 3, then by 0, 2, 4 or 6 more. For example, 16 with draws of 1 and
                        // then case 1 gives 16 - 1 - 6 = 9. The result can go below 14 but is not
                        // clamped.
                        int power = App.randomRange(0, markerAnim.getFrameCount(2));
                        if (power >= 14) {
                            power -= App.randomInt(79) % 4;
                            switch (App.randomInt(79) % 4) {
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
                        shot.power = power;
                    }
                    transition.show(transition.impactAnim);
                    transition.impactAnim.setPaused(true);
                    transition.impactAnim.setVisible(true);
                    game.setButtonEnabled(0, false);
                    game.setButtonEnabled(1, false);
                    game.setButtonVisible(1, false);
                    layoutButtons();
                    break;
                case 5:
                    shot.aim = Shot.aimFor(shotIndex, game.kicker.getSkill());
                    // Reads the power from the marker frame chosen in state 4. Angle depends on
                    // distance and height, and spin follows from the angle.
                    shot.power = Shot.powerFor(markerAnim.getFrameIndex(2), game.kicker.getSkill());
                    shot.angle = Shot.angleFor(game.ball.getDistance(), game.ball.getPosition().y, game.kicker.getSkill());
                    shot.spin = Shot.spinFor(shot.angle);
                    shot.setReady(true);
                    game.applyShot(shot);
                    game.launch();
                    game.setButtonEnabled(0, false);
                    game.setButtonEnabled(1, false);
                    game.setButtonVisible(1, false);
                    layoutButtons();
                    break;
                case 6:
                    updateStatus();
                    dirty = true;
                    counting = false;
                    session.active = false;
                    transition.reset();
                    App.backdrop.getStyle(App.backdropStyle);
                    App.backdropStyle.color = -16777216;
                    App.backdrop.setStyle(App.backdropStyle);
                    game.turn.setPhase(0);
                    // Frames above 13 lift the kicker by 3 pixels for each extra frame and lock
                    // its X and Y. For example, frame 16 lifts it 9 pixels.
                    if (markerAnim.getFrameIndex(2) > 13) {
                        Point pos = new Point();
                        pos.copy(game.kicker.getPosition());
                        game.turn.lockX = true;
                        game.turn.lockY = true;
                        pos.y -= 3 * (markerAnim.getFrameIndex(2) - 13);
                        game.kicker.setAnimation(1, game.kicker.getFrame(), pos);
                    } else {
                        game.kicker.setAnimation(1, game.kicker.getFrame(), Game.kickerOrigin);
                    }
                    // Only when balancing is on and the local side defends. The meter moves by 3
                    // minus the kicker level. Below 24576 the change is scaled and its sign
                    // flipped, so low meter values move the other way.
                    if (balanceEnabled && game.turn.defender == App.localSide) {
                        int value = meter.getValue();
                        int delta = 3 - game.kicker.getLevel();
                        if (value < 24576) {
                            delta = -(delta * Fixed.scale(5325, 1024));
                        }
                        meter.setValue(value + delta);
                    }
                    game.setButtonEnabled(0, false);
                    game.setButtonEnabled(1, true);
                    game.setButtonVisible(1, true);
                    layoutButtons();
                    break;
                case 7:
                    // The first matching flag wins, in this order: 256, 512, 4, 8. Each one shows
                    // its own selector, and the sound depends on game state. If none match, it
                    // goes on to state 11.
                    resetLayout();
                    stopSelector();
                    if (game.turn.hasFlag(256)) {
                        setCursor(0);
                        showSelector(0);
                        if (InputState.feedbackOn) {
                            app.effects.play((byte) 1);
                        }
                        break;
                    }
                    if (game.turn.hasFlag(512)) {
                        setCursor(1);
                        showSelector(1);
                        if (InputState.feedbackOn) {
                            app.effects.play((byte) 1);
                        }
                        break;
                    }
                    if (game.turn.hasFlag(4)) {
                        setCursor(2);
                        showSelector(2);
                        if (game.getState() == 0 && InputState.feedbackOn) {
                            app.effects.play((byte) 2);
                        }
                        if (game.getState() == 1 && InputState.feedbackOn) {
                            app.effects.play((byte) 1);
                        }
                        break;
                    }
                    if (game.turn.hasFlag(8)) {
                        setCursor(3);
                        showSelector(3);
                        if (game.getState() == 0 && InputState.feedbackOn) {
                            app.effects.play((byte) 2);
                        }
                        if (game.getState() == 1 && InputState.feedbackOn) {
                            app.effects.play((byte) 1);
                        }
                        break;
                    }
                    setState(11);
                    break;
                case 8:
                    game.showSummary(true);
                    if (game.turn.hasFlag(4096)) {
                        // Stats are recorded only in play mode 1. Outcome 4 maps to 0, otherwise
                        // outcome 1 maps to 1, and anything else maps to 2.
                        if (App.playMode == 1) {
                            int outcome;
                            if (game.turn.hasOutcome((short) 4)) {
                                outcome = 0;
                            } else if (game.turn.hasOutcome((short) 1)) {
                                outcome = 1;
                            } else {
                                outcome = 2;
                            }
                            App.stats.record(App.localSide, App.remoteSide, outcome);
                        }
                        prepare(false);
                        updateStatus();
                        applyStatus(game.turn.getData(8192));
                    } else if (!game.turn.hasFlag(262144) && !game.turn.hasFlag(1024) && !game.turn.hasFlag(2048)) {
                        setState(0);
                        if (game.turn.isFinal()) {
                            firstTurn = false;
                        }
                    } else {
                        prepare(false);
                        updateStatus();
                        applyStatus(game.turn.getData(8192));
                    }
                    // An empty, non-null resultData also returns to state 0 when flag 4096 is not
                    // set. This can run after the setState(0) above, so state 0 is entered twice.
                    if (!game.turn.hasFlag(4096) && resultData != null && resultData.length == 0) {
                        setState(0);
                    }
                    layoutButtons();
                    break;
                case 10:
                    {
                        game.clearRound();
                        App.statusBar.reset();
                        game.field.reset();
                        // Tutorials 4 to 7 keep the field scroll and goal posts where they are.
                        // The others snap them to the current offset.
                        if (tutorialId != 4 && tutorialId != 5 && tutorialId != 6 && tutorialId != 7) {
                            game.field.scrollStart.copy(game.field.offset);
                            game.field.scrollEnd.copy(game.field.offset);
                            game.field.sprite.setFrame(0, game.field.sprite.getFrameCount(0), game.field.anchor.x + game.field.offset.x, game.field.anchor.y + game.field.offset.y);
                        }
                        game.ball.reset();
                        game.goal.reset();
                        if (tutorialId != 4 && tutorialId != 5 && tutorialId != 6 && tutorialId != 7) {
                            game.goal.leftPost.place(0, 0, game.goal.leftPos.x + game.field.offset.x, game.goal.leftPos.y + game.field.offset.y, (byte) 8);
                            game.goal.rightPost.place(1, 0, game.goal.rightPos.x + game.field.offset.x, game.goal.rightPos.y + game.field.offset.y, (byte) 8);
                        }
                        game.loadLayer(2);
                        game.loadLayer(1);
                        // The camera aims at a quarter of the goal width right of the left post,
                        // at height 36.
                        Game.cameraTarget.set(game.goal.leftPos.x + (game.goal.bounds.width >> 2), 36);
                        App.fadeView(App.backdrop, 4);
                        timer = 0;
                        lastStep = -1;
                        stepIndex = 0;
                        steps = null;
                        stepDelays = null;
                        // text box above the status bar
                        Rect box = new Rect();
                        // The box starts at x = three tenths of the panel width plus 5 and is
                        // three panel heights tall. It sits on the status bar, is moved down a
                        // quarter of its height, and is shortened by a sixteenth. For example, a
                        // panel height of 32 gives 96, moved down 24 and shortened to 90.
                        box.set(panelSprite.getWidth() / 10 * 3 + 5, 0, 0, panelSprite.getHeight() * 3);
                        box.y = App.screenHeight - App.statusBarHeight() - box.height;
                        box.width = App.screenWidth - box.x;
                        box.y += box.height >> 2;
                        box.height -= box.height >> 4;
                        App.textPanel.backdrop.getStyle(App.backdropStyle);
                        App.backdropStyle.mode = 4;
                        App.backdropStyle.color = -1;
                        App.backdropStyle.borderColor = 0;
                        App.backdropStyle.borderWidth = 2;
                        App.backdropStyle.bounds.copyFrom(box);
                        App.textPanel.backdrop.setStyle(App.backdropStyle);
                        App.textPanel.getStyle(App.textStyle);
                        // 136 is 0x88; its flag meaning is not shown here.
                        App.textStyle.flags = 136;
                        App.textStyle.padding = 6;
                        // -1973791 is 0xFFE1E1E1, a light gray in ARGB.
                        App.textStyle.textColor = -1973791;
                        App.textStyle.outlineColor = 0;
                        App.textStyle.bold = false;
                        App.textStyle.underline = false;
                        App.textPanel.setStyle(App.textStyle);
                        tutorialCounter = 0;
                        if (!game.turn.isHome) {
                            if (game.turn.hasFlag(2048)) {
                                setSides(game.turn.defender, game.turn.attacker);
                            } else {
                                setSides(game.turn.attacker, game.turn.defender);
                            }
                        }
                        byte[] text = null;
                        switch (tutorialId) {
                            case 0:
                                {
                                    text = App.texts[255].getBytes();
                                    if (altIntroText) {
                                        text = App.texts[261].getBytes();
                                    }
                                    // Each tutorial sets its own steps script, which stepIndex and
                                    // lastStep walk later. Entries left at 0 in these arrays are
                                    // meant as 0.
                                    int[] list = new int[4];
                                    list[1] = 11;
                                    list[3] = 10;
                                    steps = list;
                                    break;
                                }
                            case 1:
                            case 2:
                            case 3:
                                {
                                    resetRound();
                                    transition.reset();
                                    shot.reset();
                                    game.ball.setup(game.kicker.getLevel());
                                    Point from = new Point();
                                    Point to = new Point();
                                    Point target = new Point();
                                    if (tutorialId == 1) {
                                        // The target is a fixed fraction of the screen plus
                                        // scrollStart, so it tracks the scrolled field. For
                                        // example, on a 240 by 320 screen, tutorial 1 gives (117,
                                        // 102) before the scroll is added.
                                        int cx = App.screenWidth * 49 / 100;
                                        int cy = App.screenHeight * 32 / 100;
                                        target.set(cx + game.field.scrollStart.x, cy + game.field.scrollStart.y);
                                        shot.aim = 4;
                                        shot.power = 6;
                                    } else if (tutorialId == 2) {
                                        int cx = App.screenWidth * 48 / 100;
                                        int cy = App.screenHeight * 34 / 100;
                                        target.set(cx + game.field.scrollStart.x, cy + game.field.scrollStart.y);
                                        shot.aim = 4;
                                        shot.power = 6;
                                    } else {
                                        int cx = App.screenWidth * 46 / 100;
                                        int cy = App.screenHeight * 34 / 100;
                                        target.set(cx + game.field.scrollStart.x, cy + game.field.scrollStart.y);
                                        shot.aim = 0;
                                        shot.power = 6;
                                    }
                                    game.ball.position.copy(target);
                                    Rect ballFrame = game.ball.sprite.getFrameRect(1, 0);
                                    game.ball.sprite.setFrame(1, 0, game.ball.position.x - (ballFrame.width >> 1), game.ball.position.y - (ballFrame.height >> 1));
                                    Rect kickerFrame = game.kicker.sprite.getFrameRect(game.kicker.getFrame(), 0);
                                    // Unlike state 2, the start point here includes the field
                                    // offset, and the end point uses the raw view origin.
                                    from.set(Game.kickerOrigin.x + game.field.offset.x, Game.kickerOrigin.y + game.field.offset.y + kickerFrame.height);
                                    to.set(target.x, target.y);
                                    Object path = game.computePath(target, game.kicker.getSkill());
                                    game.trajectory.set(path);
                                    shotIndex = 0;
                                    transition.start(from, to, shot, path, Game.view.origin.y);
                                    transition.flightAnim.setPaused(true);
                                    transition.flightAnim.setVisible(true);
                                    text = App.texts[257].getBytes();
                                    if (tutorialId == 1) {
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
                                        steps = list;
                                    } else if (tutorialId == 2) {
                                        int[] list = new int[4];
                                        list[1] = 10;
                                        list[2] = 10;
                                        list[3] = 8;
                                        steps = list;
                                    } else {
                                        int[] list = new int[5];
                                        list[1] = 11;
                                        list[2] = 11;
                                        list[3] = 2;
                                        steps = list;
                                    }
                                    layoutButtons();
                                    break;
                                }
                            case 4:
                                text = App.texts[258].getBytes();
                                steps = new int[]{-1, -1, 1, 1, 2, 2, 5, 5, 5, 6, 6, 8, 8, 8};
                                break;
                            case 5:
                                {
                                    resetRound();
                                    transition.reset();
                                    shot.reset();
                                    game.ball.setup(game.kicker.getLevel());
                                    Point from = new Point();
                                    Point to = new Point();
                                    Point target = game.ball.getPosition();
                                    Rect kickerFrame = game.kicker.sprite.getFrameRect(game.kicker.getFrame(), 0);
                                    from.set(Game.kickerOrigin.x, Game.kickerOrigin.y + kickerFrame.height);
                                    to.set(target.x, target.y);
                                    Object path = game.computePath(target, game.kicker.getSkill());
                                    game.trajectory.set(path);
                                    transition.start(from, to, shot, path, Game.view.origin.y - game.field.offset.y);
                                    transition.flightAnim.setPaused(true);
                                    transition.flightAnim.setVisible(true);
                                    shotIndex = 0;
                                    markerAnim.setFrame(1, 0, markerPos.x, markerPos.y);
                                    text = App.texts[259].getBytes();
                                    steps = new int[]{-1, 8};
                                    break;
                                }
                            case 6:
                                markerAnim.setFrame(2, 0, markerPos.x, markerPos.y);
                                transition.show(transition.impactAnim);
                                transition.impactAnim.setPaused(true);
                                transition.impactAnim.setVisible(true);
                                text = App.texts[260].getBytes();
                                steps = new int[]{-1, 8};
                                break;
                            case 7:
                                transition.show(transition.impactAnim);
                                // Tutorial 7 plays the impact animation with no text, so the panel
                                // keeps its previous text.
                                transition.impactAnim.play(-1, 0, 0);
                                steps = new int[]{-1, 8};
                                break;
                            default:
                                break;
                        }
                        if (text != null) {
                            App.textPanel.setText(text, null);
                        }
                        Point focus = new Point();
                        focus.copy(Game.cameraTarget);
                        focus.add(game.field.offset);
                        game.camera.moveTo(0, focus, focus, 0, 0, 0);
                        layoutButtons();
                        App.pointer.reset();
                        break;
                    }
                case 11:
                    highlightRow = -1;
                    highlightCol = -1;
                    firstAward = -1;
                    secondAward = -1;
                    awardPlayer = -1;
                    if (game.turn.hasFlag(2048) || game.turn.hasFlag(4096)) {
                        settleRound();
                    }
                    // awards for each 50-point threshold crossed this round
                    for (int level = 11; level >= 1; level--) {
                        int threshold = level * 50;
                        if (session.lineup.prevPoints < threshold && session.lineup.points >= threshold) {
                            firstAward = level;
                            // message stays null, so the status text is left unchanged for this
                            // state.
                            message = null;
                        }
                        if (session.featuredIndex != -1 && session.lineup.homePlayers[session.featuredIndex].prevPoints < threshold && session.lineup.homePlayers[session.featuredIndex].points >= threshold) {
                            if (firstAward == -1) {
                                firstAward = level;
                            } else {
                                secondAward = level;
                            }
                            awardPlayer = session.featuredIndex;
                        }
                    }
                    // Flag 16384 adds award 0, which sets up a special frame in placeLevelMenu.
                    if (game.turn.hasFlag(16384)) {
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
                        placeLevelMenu(firstAward);
                        break;
                    }
                    if (game.turn.isFinal()) {
                        showScreen(21, true);
                        break;
                    }
                    setState(8);
                    break;
                default:
                    break;
            }
            App.pointer.reset();
            // Only one text source is used, in this order: the String, then the bytes, then the
            // message indexes. extraIndex is appended even when messageIndex is -1.
            if (message != null && message.length() > 0) {
                App.statusBar.reset();
                App.statusBar.setText(message, wrap);
            } else if (messageBytes != null && messageBytes.length > 0) {
                App.statusBar.reset();
                App.statusBar.setText(messageBytes, wrap);
            } else {
                if (messageIndex != -1) {
                    App.statusBar.reset();
                    App.statusBar.setText(App.messages[messageIndex], wrap);
                }
                if (extraIndex != -1) {
                    App.statusBar.appendText(App.messages[extraIndex]);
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
    public void placeLevelMenu(int level) {
        Rect frame = awardAnim.getFrameRect(level, 0);
        if (level == 0) {
            awardAnim.setFrame(level, 0, App.screenWidth + 38 - frame.width, App.screenHeight - frame.height >> 1);
        } else {
            awardAnim.setFrame(level, 0, App.screenWidth - frame.width - 60, App.screenHeight - frame.height >> 1);
        }
        awardAnim.setVisible(false);
        awardAnim.setPaused(false);
    }

    /**
     * Does nothing if the frame is missing or the animation is not loaded. Otherwise the title is
     * centred on the right edge, sits on the bottom of the screen, and stays hidden.
     */
    public void placeTitle() {
        titleFrame = 0;
        Rect frame = titleAnim.getFrameBounds(titleFrame);
        if (frame != null && titleAnim.isLoaded()) {
            titleAnim.setFrame(titleFrame, 0, App.screenWidth - (frame.width >> 1), App.screenHeight - frame.height);
            titleAnim.setPaused(false);
            titleAnim.setVisible(false);
        }
    }
}
