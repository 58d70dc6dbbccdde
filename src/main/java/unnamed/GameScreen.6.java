package unnamed;

// Game scene: key handling for menus and play, goal progress with music cues,
// and drawing of the on-screen button overlay.
public class GameScreen extends BaseScene {
    public Game2 game;
    public boolean hasReviewSetup;
    public static boolean inputByScreen;
    public static boolean altLayout;
    public boolean actionDone;
    public boolean canSkip;
    public boolean hasExtraButtons;
    public boolean firstFrame;
    public boolean returnPending;
    public static Menu activeMenu;
    public static StateTracker stateTracker;
    public static Game app;
    public byte[] demoAnim;
    public DelayTimer demoDelay;
    public boolean demoStarted = false;
    public static int state;
    public static int activeArea;
    public int previousScene;
    public boolean menuLocked;
    public static boolean animating = true;
    public long ballTimer;
    public static boolean isDeployed = false;
    public boolean hasWinScreenEnabled;

    /**
     * Handles key presses; action is a key code and itemIndex a row position. With a menu area
     * open (activeArea != -1), only code 27 acts: it moves the row selection, or previews a track
     * in area 5. With no menu open, the code is routed by the current game state.
     */
    public void onPointerDragged(int action, int itemIndex)
    {
        if (activeArea != -1) {
            switch (action) {
                case 27: //dragged
                    if (activeArea == 5) {
                        // In area 5 the slot's optionValue is offset by 241 to obtain the preview
                        // index. For example, optionValue 243 previews track 2.
                        Game.previewIndex = activeMenu.slots[activeMenu.rows[activeArea].itemIndex].optionValue - 241;
                        app.display.previewTrack(Game.previewIndex);
                        app.refresh();
                        break;
                    }
                    activeMenu.rows[activeArea].itemIndex = itemIndex;
                    break;

                default:
                    break;
            }
        } else {
            // Code 27 outside any menu returns to scene 0 unless state is 0 or 10, an ending is
            // running or a demo animation is loaded. It also restarts the highlight animation if
            // it had stopped.
            if (activeArea == -1 && !GameFlags.ending && demoAnim == null && action == 27) {
                switch (state) {
                case 0:
                case 10:
                    break;

                default:
                    setScene(0, true);
                    if(!animating){
                        animating = true;
                        Game.ui.buttons[Game.ui.focused].highlighted = true;
                        this.ballTimer = 0L;
                    }
                    break;
                }
            }

            if (activeArea == -1) {
                // While the animation is stopped, confirm codes 21 and 8 are swallowed. Code 29
                // restarts the animation before dispatch continues.
                if (!animating)
                {
                    if (action == 21 || action == 8) {
                        return;
                    }
                    if (action == 29) {
                        animating = true;
                        Game.ui.buttons[Game.ui.focused].highlighted = true;
                        ballTimer = 0L;
                    }
                }
                // These are recorded before the state switch, so drawHighlight shows the pressed
                // button even when the state ignores the key.
                busy2 = true;
                hoverKey = action;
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

                        if (app.session.overlayAllowed) {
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

                        if (app.session.overlayAllowed) {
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
                        if (app.session.overlayAllowed) {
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
                        if (app.session.overlayAllowed) {
                            Game2.overlayShown = !Game2.overlayShown;
                        }
                    }

                    layoutButtons();
                break;

                case 6:
                    // In state 6, confirm opens the in-game menu only when the menu is not locked,
                    // the app is in state 0 and no overlay is shown.
                    if (!menuLocked) {
                        switch (action) {
                        case 8:
                        case 21:
                            if (app.state == 0 && !menuLocked && !Game2.overlayShown) {
                                app.openMenu();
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
                        if (app.session.overlayAllowed) {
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
                        Game2.pager.turn(1);
                        break;
                    case 6:
                    case 24:
                        Game2.pager.turn(2);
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
    public void onPointerReleased(int action, int itemIndex)
    {
        busy2 = false;
        hoverKey = -1;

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
        // insertTimeline always runs first, and clearState always runs last.
        if ((activeArea == -1) && (state == 8)) {
            switch (action) {
                case 8:
                case 21:
                case 27: //release

                    insertTimeline();

                    // Flag 4096 marks a finished round. In gameMode 2, an outcome of 2 advances
                    // PlayerState.level, capped at 19. unlockedLevel is raised to level+1 only
                    // when it would otherwise fall behind. Level 19 leads to scene 36 instead of
                    // 35. Settings are saved before the scene change so progress persists.
                    if (app.session.hasFlag(4096)) {
                        firstFrame = false;

                        if (Game2.gameMode == 2) {
                            GameFlags.ending = true;
                            if (app.session.outcome == 2) {
                                if (PlayerState.level == 19) {
                                    PlayerState.completed = true;

                                    Game2.settings.saveSettings();
                                    setScene(36, true);
                                } else {
                                    // PlayerState.unlockedLevel is a byte. level+1 stays in range
                                    // here because level is at most 18 on this branch.
                                    if (PlayerState.level >= PlayerState.unlockedLevel) {
                                        PlayerState.unlockedLevel = (byte) (PlayerState.level + 1);
                                    }
                                    if (PlayerState.level < 19) {
                                        PlayerState.level++;
                                    }
                                    Game2.settings.saveSettings();
                                    setScene(35, true);
                                }
                            } else {
                                setScene(33, true);
                            }
                        } else if (!isDeployed && (Game2.subMode == 2) &&
                                (Game2.gameMode == 1)) {
                            if (app.session.advance((short) 1)) {
                                isDeployed = true;
                                processState(8);
                            } else {
                                isDeployed = false;
                                setScene(2, true);
                            }
                        } else {
                            isDeployed = false;
                            setScene(2, true);
                        }
                    } else if (!app.session.hasFlag(1024)
                            && !app.session.hasFlag(2048)) {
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
                        if (previousScene != 27 && previousScene != 28 && previousScene != 29 && activeArea != 31) {
                            if (hasWinScreenEnabled) {
                                hasWinScreenEnabled = false;
                                returnPending = false;
                                setScene(20, true);
                            } else if (app.getState() == 1) {
                                setScene(23, true);
                            } else {
                                setScene(20, true);
                            }
                        } else {
                            returnPending = false;
                            setScene(20, true);
                        }
                    }

                    clearState();
                    break;

                default:
                    break;
            }

        } else if (activeArea != -1) {
            switch (action) {
                case 1: //release
                case 18:
                {
                    // Navigation codes are ignored while the highlight animation is stopped.
                    if (!animating){
                        return;
                    }

                    boolean alreadyHandled = false;

                    switch (activeArea) {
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
                        if (demoDelay.isRunning()) {
                            alreadyHandled = true;
                            break;
                        }
                        alreadyHandled = false;
                        break;

                    default:
                        break;
                    }

                    if (!alreadyHandled)
                        activeMenu.selectPrevious(activeArea);

                    if (!(alreadyHandled)) {
                        // ensureVisible is called only when the menu has visible rows.
                        if (activeMenu.getVisibleCount() > 0){
                            ensureVisible(activeArea);}
                    }

                    break;
                }

                case 2:
                case 20:
                {
                    if (!animating){
                        return;
                    }

                    boolean next = false;

                    if (activeArea == 15 && demoDelay.isRunning()) {
                        next = true;
                    }

                    if (!(next)) {
                        activeMenu.selectPreviousHorizontal(activeArea);

                        // Horizontal moves in area 5 preview the newly selected track right away,
                        // using the same 241 offset as the drag handler.
                        if (activeArea == 5) {
                            int quackS = activeMenu.slots[activeMenu.rows[activeArea].itemIndex].optionValue - 241;
                            app.display.previewTrack(quackS);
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

                    boolean next = false;

                    if (activeArea == 15 && demoDelay.isRunning()) {
                        next = true;
                    }

                    if (!next) {
                        activeMenu.selectNextHorizontal(activeArea);

                        if (activeArea == 5) {
                            int quackT = activeMenu.slots[activeMenu.rows[activeArea].itemIndex].optionValue - 241;
                            app.display.previewTrack(quackT);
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

                    boolean next = false;

                    switch (activeArea) {
                    case 1:
                    case 8:
                    case 16:
                        next = false;
                        break;

                    case 2:
                    case 3:
                    case 4:
                        incrementCount();
                        break;

                    case 15:
                        if (demoDelay.isRunning()) {
                            next = true;
                            break;
                        }
                        next = false;
                        break;

                    default:
                        break;
                    }

                    if (!next) {
                        activeMenu.selectNext(activeArea);
                    }

                    if (!(next) && activeMenu.getVisibleCount() > 0) {
                        ensureVisible(activeArea);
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

                    if (activeArea == 0) {
                        switch (activeMenu.slots[activeMenu.rows[activeArea].itemIndex].optionValue) {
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
                            Game2.clock.reset();
                            previousScene = -1;
                            activeArea = -1;

                            app.session.restarted = true;
                            processState(1);
                            break;

                            default:
                            break;
                        }
                    } else if (activeArea == 11) {
                        if (action == 29) {
                            Game2.savedGame = null;
                        }
                    } else if (activeArea == 6) {
                        // Settings toggle in pairs. A stored value of 23 or 24 flips to the other,
                        // and 25/26, 52/53 and 55/56 behave the same way. Only display and music
                        // changes are saved immediately; feedback and control changes are not.
                        boolean stateChanged = false;
                        switch (activeMenu.slots[activeMenu.rows[activeArea].itemIndex].optionValue) {
                        case 23:
                            Game2.feedbackSetting = 24;
                            InputState.feedbackEnabled = false;
                            game.feedback.stop();
                            break;

                        case 24:
                            Game2.feedbackSetting = 23;
                            InputState.feedbackEnabled = true;
                            game.feedback.start((byte) 3);
                            break;

                        case 25:
                            Game2.displaySetting = 26;
                            stateChanged = true;
                            break;

                        case 26:
                            Game2.displaySetting = 25;
                            stateChanged = true;
                            break;

                        case 52:
                            altLayout = false;
                            Game2.controlSetting = 53;
                            break;

                        case 53:
                            altLayout = true;
                            Game2.controlSetting = 52;
                            break;

                        case 55:
                            GameFlags.musicEnabled = false;
                            Game2.musicSetting = 56;
                            stateChanged = true;
                            break;

                        case 56:
                            GameFlags.musicEnabled = true;
                            Game2.musicSetting = 55;
                            GameFlags.getInstance().resume();
                            stateChanged = true;
                            break;

                        default:
                            break;
                        }
                        if (stateChanged) {
                            Game2.settings.saveSettings();
                        }
                    } else if (activeArea == 16 && hasExtraButtons) {
                        // Row 0 keeps the side order and row 1 swaps it. The chosen order is then
                        // pushed to the session.
                        switch (activeMenu.rows[activeArea].itemIndex) {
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

                        app.session.setFirstSide(Game2.firstSide);
                        app.session.setSecondSide(Game2.secondSide);
                    } else if (activeArea == 30) {
                        // Releasing 27 in area 30 requests and confirms an exit. Confirm codes 21
                        // and 8 are absorbed instead.
                        if (action == 21 || action == 8) {
                            clicked = true;
                        }

                        if (!clicked) {
                            app.session.exitRequested = true;
                            app.session.exitConfirmed = true;
                        }
                    } else if (activeArea == 20) {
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
                    } else if (activeArea == 1) {
                        confirmSelection();
                    } else if (activeArea == 31) {
                        // Resetting in subMode 0 and gameMode 1 costs an attempt only if moves
                        // were made. For example, after 3 moves, attemptsLeft drops by 1 and
                        // attemptsUsed rises by 1.
                        if (Game2.subMode == 0 && Game2.gameMode == 1 && app.session.getMoveCount() > 0) {
                            Game2.attemptsLeft--;
                            Game2.attemptsUsed++;
                        }
                        // Flag 0x800 (2048) is set before the reset so the end-of-round logic
                        // later takes the return branch. The tracker records the position between
                        // beginReset and endReset and syncs after the reset.
                        app.session.flags |= 0x800;
                        app.session.beginReset();
                        app.session.setTime(0L);
                        stateTracker.track(app.session.kind, app.session.row, app.session.col, app.session.depth);
                        app.session.endReset();
                        stateTracker.sync(app.session.row, app.session.col, app.session.depth);
                    } else if (activeArea == 15) {
                        prepareDemo();
                        demoStarted = true;
                        clicked = true;
                        demoDelay.setVisible(true);
                        demoDelay.setRunning(true);
                    } else if (activeArea != 7 && activeArea != 31 && activeArea != 33 && activeArea != 35) {
                        if (returnPending) {
                            returnPending = false;
                            setScene(20, true);
                            return;
                        }
                    } else if (action == 21 || action == 8) {
                        clicked = true;
                    }

                    if ((!(clicked)) &&
                            (activeMenu.hasOption(activeArea, itemIndex))) {
                        int nextScene = activeMenu.getOptionValue(activeArea, itemIndex);
                        boolean animate;
                        // A transition is animated only when the target scene differs from the
                        // current area.
                        if (nextScene != activeArea) {
                            animate = true;
                        } else {
                            animate = false;
                        }
                        layoutButtons();
                        setScene(nextScene, animate);
                    }
                    break;
                }

                // Back in area 20 animates only before skipping is armed. Area 30 cancels a
                // pending exit, and area 5 restores the previous track preview.
                case 29:
                {
                    boolean hasReturn = false;
                    boolean animate = false;
                    if (activeArea == 20) {
                        if (!canSkip) {
                            animate = true;
                        }
                    } else if (activeArea == 30) {
                        app.session.exitRequested = false;
                        app.session.exitConfirmed = false;
                    } else if (activeArea == 5) {
                        app.display.previewTrack(Game.previewIndex);
                        app.refresh();
                    }

                    if (!(hasReturn) && activeMenu.hasBackOption(activeArea)) {
                        setScene(activeMenu.getBackOption(activeArea), animate);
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
    public void resetSlots(){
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
    public void advanceSlot(){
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
    public void selectSlot(){
        if (Game2.gameMode == 1) {
            if (Game2.subMode == 2) {
                if (app.session.progress < (app.firstGoal.start +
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
                if (app.session.progress == app.firstGoal.start) {
                    MusicPlayer.play(app.firstGoal.track);
                    app.firstGoal.active = true;

                    if (app.state == 0) {
                        app.display.showTrack(app.firstGoal.track);
                    }                    app.refresh();
                    actionDone = true;
                } else if (app.session.progress == app.secondGoal.start) {
                    MusicPlayer.play(app.secondGoal.track);
                    app.secondGoal.active = true;

                    if (app.state == 0) {
                        app.display.showTrack(app.secondGoal.track);
                    }                    app.refresh();
                    actionDone = true;
                } else if (app.session.progress == app.thirdGoal.start) {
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
                } else if (app.session.progress >= (app.thirdGoal.start +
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
            if (app.session.progress < (app.firstGoal.start +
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

    public static int activeSlot = 0;
    public static boolean busy2 = false;
    public static int hoverKey = -1;

    public static Sprite frameImage;
    public static Sprite leftImage;
    public static Sprite rightImage;
    public static Sprite bgImage;
    public static Sprite normalIcon;
    public static Sprite highlightIcon;

    public static boolean paused;
    /**
     * Static layout values are computed once at class initialisation from Game2.screenWidth,
     * buttonWidth and buttonHeight, so they do not follow later changes to those fields. The
     * overlay uses four buttons around a centre column.
     */
    public static int colRight = Game2.screenWidth - GameScreen.buttonWidth * 2;
    public static int edgeBottom = GameScreen.buttonHeight + 10;
    public static int colMiddle = GameScreen.colRight - GameScreen.buttonWidth;
    public static int edgeTop2 = GameScreen.edgeBottom;
    /**
     * colLeft lies one button width to the right of colRight, and colMiddle lies one button width
     * to its left. The side buttons therefore flank colCenter, which equals colRight.
     */
    public static int colLeft = GameScreen.colRight + GameScreen.buttonWidth;
    public static int edgeBottom2 = GameScreen.edgeBottom;
    public static int colCenter = GameScreen.colRight;
    /**
     * edgeTopLow is one button height above edgeBottom and bottomY is one button height below it.
     * Together with edgeTop2 and edgeBottom2 on the middle row, the four positions form a cross.
     */
    public static int edgeTopLow = GameScreen.edgeBottom - GameScreen.buttonHeight;
    public static int bottomX = GameScreen.colRight;
    public static int bottomY = GameScreen.edgeBottom + GameScreen.buttonHeight;

    /**
     * Draws the on-screen button overlay unless paused. When type equals activeSlot, a single icon
     * is drawn at colRight/edgeBottom, and it is highlighted while key 21 is held. Otherwise all
     * four directional images are drawn, and the one matching the held hoverKey (1, 2, 5 or 6)
     * gets the highlight icon.
     */
    public static void drawHighlight(int type){
        if (!(paused)) {
            if(type == activeSlot){
            Game2.graphics.drawRegion(normalIcon, colRight, edgeBottom, 0, 0, normalIcon.getWidth(), normalIcon.getHeight(), 0, 2);
                if (busy2 && hoverKey == 21) {
                    Game2.graphics.drawRegion(highlightIcon, colRight, edgeBottom, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2);
                }
            } else{
            Game2.graphics.drawRegion(bgImage, colCenter, edgeTopLow, 0, 0, bgImage.getWidth(), bgImage.getHeight(), 0, 2);
            Game2.graphics.drawRegion(frameImage, bottomX, bottomY, 0, 0, frameImage.getWidth(), frameImage.getHeight(), 0, 2);
            Game2.graphics.drawRegion(leftImage, colMiddle, edgeTop2, 0, 0, leftImage.getWidth(), leftImage.getHeight(), 0, 2);
            Game2.graphics.drawRegion(rightImage, colLeft, edgeBottom2, 0, 0, rightImage.getWidth(), rightImage.getHeight(), 0, 2);
            // busy2 and hoverKey are set on press in onPointerDragged and cleared on release in
            // onPointerReleased. A highlight therefore shows only while a key is held.
            if (busy2 && (hoverKey != -1)) {
                switch (hoverKey) {
                case 1:
                    Game2.graphics.drawRegion(highlightIcon, colCenter, edgeTopLow, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                case 2:
                    Game2.graphics.drawRegion(highlightIcon, colMiddle, edgeTop2, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                case 5:
                    Game2.graphics.drawRegion(highlightIcon, colLeft, edgeBottom2, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                case 6:
                    Game2.graphics.drawRegion(highlightIcon, bottomX, bottomY, 0, 0, highlightIcon.getWidth(), highlightIcon.getHeight(), 0, 2); break;
                default:
                break;
                }
            }
            }
        }
    }

}
