/*
 * End-to-end tests of a cricket match run in the emulator. Each test reaches a screen by key
 * presses and taps, or sets up the innings directly and feeds balls through finishBall. It then
 * checks the innings, the scorecard and the numbered screen states, read from GameScreen's static
 * fields. Every test starts the game afresh through Emulator and fixes the random seed where
 * outcomes matter. The engine clock is advanced by hand, so every wait is in simulated
 * milliseconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import java.util.Random;

import org.junit.Test;

public class MatchTest {

    Game2 game;

    /**
     * Maps a Canvas game action to this device's key code through the engine, so tests never
     * hard-code codes for actions.
     */
    int key(int action) {
        return game.getKeyCode(action);
    }

    void press(int action) {
        Emulator.press(game, key(action));
    }

    /** Sets up a classic match in the menus and plays the loading screen into it. */
    void toMatch() throws Exception {
        game = Emulator.toMainMenu();
        // A saved classic match sets this flag and makes the same menu path stop at the
        // continue-or-new menu, as the save test shows. Clearing it keeps the presses below
        // leading to a new match.
        SaveManager.classicUnlocked = false;
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        Emulator.press(game, -6);
        // The 600 ms let the loading screen finish before the frames that settle the match screen.
        Emulator.frame(game, 600);
        Emulator.frames(game);
    }

    @Test
    public void loadingStartsTheMatchAtTheToss() throws Exception {
        toMatch();
        assertTrue(game.scene instanceof GameScreen);
        // Layout 15 is the toss screen, the first screen once loading ends.
        assertEquals(15, GameScreen.buttonLayoutState);
    }

    GameSnapshot innings() {
        return GameScreen.app.innings;
    }

    LevelData card() {
        return GameScreen.board.levelData;
    }

    /** The legal balls, and the wide or no-ball just played, which is not one of them. */
    int ballsPlayed() {
        // Example: after one wide and nothing else, getLegalBalls is 0 and flag 64 is set, so the
        // count is 1.
        return innings().getLegalBalls() + (innings().hasFlag(64) || innings().hasFlag(128) ? 1 : 0);
    }

    /** Runs frames until the match comes to the state, or fails after a while. */
    void until(int state) {
        // At most 400 frames of 50 ms, about 20 s of engine time; the loop stops as soon as the
        // state is reached.
        for (int i = 0; i < 400 && GameScreen.state != state; i++) {
            Emulator.frame(game, 50);
        }
        assertEquals(state, GameScreen.state);
    }

    @Test
    public void aMatchWonAtTheTossIsBattedByKeysAndTaps() throws Exception {
        // Seed 1 makes the toss come out won, which the next assertions rely on.
        Game2.randomizer = new Random(1);
        toMatch();
        press(Canvas.FIRE);
        assertEquals("the toss is won: bat or bowl", 16, GameScreen.buttonLayoutState);
        assertTrue(((GameScreen) game.scene).tossWon);
        // The first choice offered after a won toss makes the player's side bat.
        press(Canvas.FIRE);
        assertEquals(Game2.playerTeam, innings().battingTeam);
        assertEquals("the match intro", 17, GameScreen.buttonLayoutState);
        press(Canvas.FIRE);
        assertEquals("the tutorial", 10, GameScreen.state);
        // This key leaves the tutorial. The match then runs to its first delivery.
        Emulator.press(game, -7);

        until(6);
        // A shot played by keys: a direction, then fire, while state 6 waits for the stroke.
        press(Canvas.LEFT);
        press(Canvas.FIRE);
        until(0);
        assertEquals(1, ballsPlayed());
        int runs = innings().runs;

        until(6);
        Emulator.frames(game);
        Emulator.tap(game, 300, 140);
        until(0);
        assertTrue(innings().getLegalBalls() + innings().extras >= 2);
        // Extras are on no batter, so the total less extras must equal the batters' runs. After
        // two balls at most three batters can have batted: the openers and one replacement.
        assertEquals(innings().runs - innings().extras, card().batters[0].runs + card().batters[1].runs + card().batters[2].runs);
        assertTrue(innings().runs >= runs);

        // the pause menu's scorecards show the batters
        until(1);
        // Pausing opens the pause menu, layout 0. Four DOWNs from its top reach the scorecards,
        // layout 8.
        Emulator.press(game, -6);
        assertEquals(0, GameScreen.buttonLayoutState);
        for (int i = 0; i < 4; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
        assertEquals(8, GameScreen.buttonLayoutState);
        press(Canvas.FIRE);
        assertEquals(2, GameScreen.buttonLayoutState);
    }

    /** A match set up from the menu, its first innings batted by the player's side. */
    void innings(int batting) throws Exception {
        toMatch();
        // Sets the sides directly instead of by toss: the innings is reset, the card's slots are
        // filled for both sides, and the round starts.
        innings().resetInnings();
        innings().setBattingTeam(batting);
        innings().setBowlingTeam(1 - batting);
        GameScreen.board.assignSlots(batting, 1 - batting);
        GameScreen.app.startRound();
    }

    /** A ball as the match plays it from the start of a delivery. */
    void ball(int flags, int runs) {
        // Clearing the recorded shot and resetting the app make each call start like a fresh
        // delivery before finishBall scores the given flags and runs.
        GameScreen.board.shotRecorded = false;
        GameScreen.app.reset();
        innings().outcomeFlags = flags;
        innings().ballRuns = runs;
        GameScreen.app.finishBall();
        // Bit 1024 is the end-of-over mark seen in the save test; clearing it and 8192 keeps them
        // from carrying into the next ball() call.
        innings().outcomeFlags &= ~(1024 | 8192);
    }

    @Test
    public void boundariesAndExtrasGoOnTheTotalAndTheCard() throws Exception {
        innings(0);
        // Flag 256 is a four and 512 a six: 4 + 6 = 10, all to the striker, who keeps the strike.
        ball(256, 4);
        ball(512, 6);
        assertEquals(10, innings().runs);
        assertEquals(10, card().batters[0].runs);
        assertEquals(1, card().batters[0].fours);
        assertEquals(1, card().batters[0].sixes);
        assertEquals("boundaries are not run: the striker keeps the strike", 0, innings().striker);
        // a wide and a no-ball with no runs taken, as the simulation hands them on: a run each
        ball(64, 0);
        ball(128, 0);
        // Each extra adds a run but no legal ball: 10 + 2 = 12 runs, extras 2, balls still 2.
        assertEquals(12, innings().runs);
        assertEquals(2, innings().extras);
        assertEquals("extras are no legal balls", 2, innings().balls);
        assertEquals(10, card().batters[0].runs);
        assertEquals(1, card().bowlers[0].wides);
        assertEquals(1, card().bowlers[0].noBalls);
        // Flag 1 with one run is a single taken, so the batters cross and batter 1 takes strike.
        ball(1, 1);
        assertEquals("a single changes ends", 1, innings().striker);
    }

    @Test
    public void aWicketBringsInTheNextBatterAndARunOutIsNotTheBowlers() throws Exception {
        innings(0);
        // Flag 4 is a dismissal credited to the bowler. Batter 0 is out and the batter in slot 2
        // comes in on strike. Dismissal codes are compared as raw values.
        ball(4, 0);
        assertEquals(1, innings().wickets);
        assertEquals(144, card().batters[0].dismissal);
        assertEquals(2, innings().striker);
        assertEquals(1, card().bowlers[0].wickets);
        // Flag 8 is a run out. The batter in slot 2 is out, slot 3 comes in, and the bowler's
        // wicket count stays at 1.
        ball(8, 0);
        assertEquals(2, innings().wickets);
        assertEquals(145, card().batters[2].dismissal);
        assertEquals(3, innings().striker);
        assertEquals("a run out is not credited to the bowler", 1, card().bowlers[0].wickets);
        assertEquals(142, card().batters[1].dismissal);
    }

    @Test
    public void anOverIsSixLegalBallsAndNoBowlerPassesHisLimit() throws Exception {
        innings(0);
        // With 10 overs a bowler may bowl a fifth of them: 10 / 5 = 2 overs each.
        Game2.matchLength = 10;
        int[] overs = new int[card().bowlerCount];
        for (int over = 0; over < 6; over++) {
            int bowler = innings().bowler;
            for (int b = 0; b < 6; b++) {
                // Flag 1 with no runs is a dot ball: legal, no run, no change of ends.
                ball(1, 0);
            }
            overs[bowler]++;
            assertEquals(over + 1, innings().overs);
            assertEquals(0, innings().balls);
            assertNotEquals("the bowler changes after his over", bowler, innings().bowler);
            // Only the change of ends at an over's end moves the strike here. After over 0 batter
            // 1 has strike, after over 1 batter 0.
            assertEquals("ends change after the over", over % 2 == 0 ? 1 : 0, innings().striker);
        }
        for (int i = 0; i < overs.length; i++) {
            assertTrue("a fifth of the overs a bowler", overs[i] <= 2);
        }
    }

    @Test
    public void theInningsEndsAtTenWicketsAndTheChaseEndsTheMatch() throws Exception {
        // The side given as 1 bats first and makes 4, then loses ten wickets. That ends the
        // innings (2048) but not the match (4096).
        innings(1);
        ball(256, 4);
        for (int i = 0; i < 10; i++) {
            ball(2, 0);
        }
        assertTrue(innings().hasFlag(2048));
        assertFalse(innings().hasFlag(4096));
        GameScreen.app.reset();
        GameScreen.app.startRound();
        assertEquals("the sides change over", Game2.playerTeam, innings().battingTeam);
        // The target is the first innings' total plus one: 4 + 1 = 5.
        assertEquals(5, innings().target);
        assertEquals(0, GameScreen.app.getState());
        ball(256, 4);
        assertFalse(innings().hasFlag(4096));
        // After the four the chase stands at 4; the single makes 5, reaches the target and ends
        // the match.
        ball(1, 1);
        assertTrue(innings().hasFlag(4096));
        assertTrue("the player's side chased it down", innings().checkResult((short) 2));
    }

    GameScreen screen() {
        return (GameScreen) game.scene;
    }

    /** A classic match from the toss, batted first by the player's side, at its first ball. */
    void playing() throws Exception {
        // Seed 1 wins the toss. The second fire picks batting, the third leaves the intro, and the
        // key after it skips the tutorial.
        Game2.randomizer = new Random(1);
        toMatch();
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        Emulator.press(game, -7);
        // State 1 comes before each delivery; the pause menu is opened from there.
        until(1);
    }

    void pause() {
        Emulator.press(game, -6);
        assertEquals(0, GameScreen.buttonLayoutState);
    }

    /** Pauses and chooses the pause menu's item. */
    void pauseMenu(int item) {
        pause();
        for (int i = 0; i < item; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
    }

    @Test
    public void thePauseMenuReachesItsScreensAndQuitsToTheMainMenu() throws Exception {
        playing();
        boolean layout = GameScreen.altLayout;
        // Item 3 of the pause menu is options. Its third entry toggles the control layout.
        pauseMenu(3);
        assertEquals("options", 6, GameScreen.buttonLayoutState);
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals("the control layout toggles", !layout, GameScreen.altLayout);
        Emulator.press(game, -7);
        assertEquals(0, GameScreen.buttonLayoutState);
        // The pause menu keeps its cursor on options. One DOWN therefore reaches the scorecards,
        // which take four DOWNs from the top.
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals("the scorecards", 8, GameScreen.buttonLayoutState);
        // From the scorecards menu the third entry is the bowlers' card. Each back step goes up
        // one level, to 8 and then to the pause menu.
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals("the bowlers' card", 4, GameScreen.buttonLayoutState);
        Emulator.press(game, -7);
        assertEquals(8, GameScreen.buttonLayoutState);
        Emulator.press(game, -7);
        // Back on the scorecards item, one DOWN reaches item 5, quit, which asks for confirmation
        // first.
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals("quit asks first", 7, GameScreen.buttonLayoutState);
        Emulator.press(game, -6);
        // The confirming key starts the way out. The 3000 ms let the transition into the main menu
        // end.
        Emulator.frame(game, 3000);
        Emulator.frames(game);
        assertTrue(game.scene instanceof GameMenu);
        assertEquals(0, GameMenu.currentMenu);
    }

    @Test
    public void aSecondBoundaryIsShownAndPlayGoesOnAsAfterTheFirst() throws Exception {
        playing();
        // With seed 1, exactly two of these three tap points produce a four; the count depends on
        // that seed.
        int[][] taps = {{300, 140}, {200, 100}, {400, 120}};
        int fours = 0;
        for (int i = 0; i < taps.length; i++) {
            until(6);
            Emulator.tap(game, taps[i][0], taps[i][1]);
            until(0);
            if (innings().hasFlag(256)) {
                fours++;
            }
        }
        assertEquals(2, fours);
    }

    @Test
    public void afterAnOverPlayedToItsEndTheSimulationRuns() throws Exception {
        playing();
        for (int ball = 0; ball < 6; ball++) {
            until(6);
            press(Canvas.FIRE);
            // The sixth ball ends in state 8, the end of the over, instead of 0, so both states
            // end the wait.
            for (int i = 0; i < 400 && GameScreen.state != 0 && GameScreen.state != 8; i++) {
                Emulator.frame(game, 50);
            }
        }
        until(8);
        // The 1000 ms let the end-of-over display run before fire brings up layout 20.
        Emulator.frame(game, 1000);
        press(Canvas.FIRE);
        assertEquals("end of the over", 20, GameScreen.buttonLayoutState);
        Emulator.press(game, -7);
        until(1);
        // Item 1 opens the simulation menu. Its first entry plays to the end of the over, here the
        // second, so overs becomes 2.
        pauseMenu(1);
        press(Canvas.FIRE);
        assertEquals("simulated to the end of the next over", 2, innings().overs);
    }

    @Test
    public void theWagonWheelShowsTheShotsOfTheOverAndANewOverStartsEmpty() throws Exception {
        playing();
        until(6);
        Emulator.tap(game, 300, 140);
        until(1);
        // Item 4 is the scorecards menu; its fourth entry is the wagon wheel, holding the one shot
        // just tapped.
        pauseMenu(4);
        for (int i = 0; i < 3; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
        assertEquals("the wagon wheel", 23, GameScreen.buttonLayoutState);
        assertEquals(1, Hud.shots.size());

        Emulator.press(game, -7);
        // Two back steps return to the pause menu with the cursor on item 4. Three UPs then reach
        // item 1, the simulation.
        Emulator.press(game, -7);
        for (int i = 0; i < 3; i++) {
            press(Canvas.UP);
        }
        press(Canvas.FIRE);
        assertEquals("simulate", 26, GameScreen.buttonLayoutState);
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        assertEquals("end of the over", 20, GameScreen.buttonLayoutState);
        // Still one shot after the simulated balls: the list is not changed by the simulation and
        // is emptied only once the next over starts.
        assertEquals(1, Hud.shots.size());
        Emulator.press(game, -7);
        until(1);
        assertEquals(0, Hud.shots.size());
    }

    @Test
    public void theSimulationStopsAtTheNextWicketOrTheInningsEnd() throws Exception {
        playing();
        // Layout 26 is the simulation menu. Its second entry plays on to the next wicket and its
        // third to the innings' end.
        pauseMenu(1);
        assertEquals(26, GameScreen.buttonLayoutState);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals(1, innings().wickets);
        assertEquals("the card holds the simulated balls", innings().getLegalBalls(), card().legalBalls);

        until(1);
        pauseMenu(1);
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertTrue(innings().hasFlag(2048));
        // A simulated innings ends by either limit, so both are accepted.
        assertTrue(innings().wickets == 10 || innings().overs == Game2.matchLength);
    }

    /** Simulates the innings in play to its end and goes through the screens that follow. */
    void simulateInnings() {
        until(1);
        // the bowling side's pause menu has the bowler and the field before the simulation
        pauseMenu(GameScreen.app.state == 1 ? 3 : 1);
        // The third entry of the simulation menu plays to the innings' end, and the fire after it
        // goes on.
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        // Up to eight presses step through the screens after the innings, until play goes on (-1)
        // or player of the match (12) shows.
        for (int i = 0; i < 8 && GameScreen.buttonLayoutState != -1 && GameScreen.buttonLayoutState != 12; i++) {
            Emulator.press(game, -6);
        }
    }

    @Test
    public void theMatchEndsWithItsResultAndPlayerOfTheMatchThenTheMainMenu() throws Exception {
        playing();
        simulateInnings();
        // State 10 is the tutorial state seen in the first test; before the second innings it is
        // left with the same key.
        until(10);
        Emulator.press(game, -7);
        simulateInnings();
        assertTrue(innings().hasFlag(4096));
        // A simulated match may end in any of these three outcomes, so all three are accepted.
        assertTrue(innings().outcome == 1 || innings().outcome == 2 || innings().outcome == 4);
        assertEquals("player of the match", 12, GameScreen.buttonLayoutState);
        assertTrue(GameScreen.board.featuredPlayer >= 0);
        Emulator.press(game, -6);
        Emulator.frame(game, 3000);
        Emulator.frames(game);
        assertTrue(game.scene instanceof GameMenu);
    }

    @Test
    public void fiftiesOfTheTeamAndAHatTrickAreAwarded() throws Exception {
        playing();
        // The batter's intro panel stands for four seconds; passing it lets the balls below be
        // played at once.
        Emulator.frame(game, 4000);
        for (int i = 0; i < 12; i++) {
            // Twelve fours make 48 and the single 49; the two after it takes the total past fifty.
            ball(256, 4);
        }
        ball(1, 1);
        assertEquals(49, innings().runs);
        ball(1, 2);
        // Running state 11 directly makes the screen check for awards; firstAward 1 is the fifty.
        screen().processState(11);
        assertEquals("fifty", 1, screen().firstAward);
        Emulator.frame(game, 1000);
        Emulator.frames(game);
        assertEquals("the award is shown, then the batter's card", 21, GameScreen.buttonLayoutState);
        press(Canvas.FIRE);
        assertEquals("play goes on", -1, GameScreen.buttonLayoutState);
        // Three wickets on successive balls set flag 16384, and the award check then gives 0, the
        // hat-trick.
        ball(2, 0);
        ball(4, 0);
        ball(16, 0);
        assertTrue(innings().hasFlag(16384));
        screen().processState(11);
        assertEquals("hat-trick", 0, screen().firstAward);
    }

    /** A classic match from the toss, bowled first by the player's side, at its first ball. */
    void bowling() throws Exception {
        Game2.randomizer = new Random(1);
        toMatch();
        press(Canvas.FIRE);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals(Game2.playerTeam, innings().bowlingTeam);
        press(Canvas.FIRE);
        Emulator.press(game, -7);
        until(1);
    }

    @Test
    public void aBallIsBowledByTapsOnTheFirePad() throws Exception {
        bowling();
        // the fire pad stands two button widths in from the right edge, below the top row
        int x = Game2.screenWidth - 120, y = 130;
        // the batter's intro panel stands for four seconds before the pads come
        Emulator.frame(game, 4000);
        // Each tap on the fire pad moves the delivery on: to state 5, then 6, then the played
        // ball's state 0.
        Emulator.tap(game, x, y);
        until(5);
        Emulator.tap(game, x, y);
        until(6);
        Emulator.tap(game, x, y);
        until(0);
        assertEquals(1, ballsPlayed());
    }

    @Test
    public void theFieldScreenNamesThePlacingChosenAndTheOneApplied() throws Exception {
        bowling();
        pauseMenu(2);
        assertEquals("the field", 5, GameScreen.buttonLayoutState);
        // The applied placing's name is the text at index 241 plus the current field set.
        String applied = "|CURRENT FIELD SET: " + Game2.texts[241 + Game.fieldSet];
        String shown = drawn();
        assertTrue(shown, shown.contains(applied));
        // RIGHT changes the placing shown, but the applied one stays named, as a placing is
        // applied only when chosen.
        press(Canvas.RIGHT);
        String next = drawn();
        assertTrue(next, next.contains(applied));
        assertNotEquals("right names the next placing", shown, next);
        Emulator.press(game, -7);
        assertEquals(0, GameScreen.buttonLayoutState);
    }

    @Test(timeout = 60000)
    public void aBowlerChosenAfterASimulationWhenTheOtherOpeningBowlerIsAtHisLimitStillComes() throws Exception {
        bowling();
        // Bowler 1 is put at his limit. With a 5-over match: 5 * 2 / 10 = 1 over, so 6 balls. With
        // 10 overs: 2 overs, so 12 balls.
        screen().afterSimulation = true;
        // The multiplication comes before the division, so a 5-over match gives 10 / 10 = 1, where
        // 2 / 10 first would give 0.
        card().bowlers[1].ballsBowled = Game2.matchLength * 2 / 10 * innings().ballsPerOver;
        pauseMenu(1);
        assertEquals("next bowler", 1, GameScreen.buttonLayoutState);
        press(Canvas.FIRE);
        assertEquals("play goes on", -1, GameScreen.buttonLayoutState);
    }

    @Test
    public void aMatchSavedAtTheEndOfAnOverGoesOnFromTheSameBallAfterARestart() throws Exception {
        playing();
        pauseMenu(1);
        // The first simulation entry plays to the end of the over, which sets flag 1024 and six
        // legal balls on the card.
        press(Canvas.FIRE);
        assertTrue("simulated to the end of the over", innings().hasFlag(1024));
        assertEquals(6, card().legalBalls);
        press(Canvas.FIRE);
        assertEquals("end of the over: save and go on?", 20, GameScreen.buttonLayoutState);
        // Accepting the end-of-over prompt saves the match, which sets classicUnlocked. The
        // figures kept here are compared after the restart.
        Emulator.press(game, -6);
        assertTrue(SaveManager.classicUnlocked);
        int runs = innings().runs;
        int wickets = innings().wickets;
        int striker = innings().striker;
        int bowler = innings().bowler;
        int batterRuns = card().batters[striker].runs;

        // Records are kept in files, so the saved match outlives this restart.
        game = Emulator.toMainMenu();
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        // Menu 6 is continue or new. Its first entry continues, and the 600 ms let the loading
        // screen finish.
        assertEquals("continue or new", 6, GameMenu.currentMenu);
        press(Canvas.FIRE);
        Emulator.frame(game, 600);
        Emulator.frames(game);
        assertTrue(game.scene instanceof GameScreen);
        assertEquals(runs, innings().runs);
        assertEquals(wickets, innings().wickets);
        assertEquals(1, innings().overs);
        assertEquals(0, innings().balls);
        assertEquals(striker, innings().striker);
        assertEquals(bowler, innings().bowler);
        assertEquals(batterRuns, card().batters[striker].runs);
        // The match resumes at the ball after the over: over 1, ball 0, state 1.
        assertEquals(1, GameScreen.state);
    }

    /**
     * Chooses the first scenario in the main menu, plays its intro and tutorial, then plays each ball
     * by fire and by taps in turn, or leaves them all, until the scenario's result.
     */
    void scenario(boolean shots) throws Exception {
        // Three DOWNs and fire open the scenarios, and the keys after them pick the first one. The
        // 600 ms let the loading screen finish.
        for (int i = 0; i < 3; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
        press(Canvas.DOWN);
        Emulator.press(game, -6);
        Emulator.press(game, -6);
        Emulator.frame(game, 600);
        Emulator.frames(game);
        assertEquals("the scenario's intro", 17, GameScreen.buttonLayoutState);
        Emulator.press(game, -6);
        Emulator.press(game, -7);
        // At most 40 balls, stopping once the match-end flag 4096 is set.
        for (int ball = 0; ball < 40 && !innings().hasFlag(4096); ball++) {
            // Waits for a delivery wanting a stroke (6), the end (8), or an award screen (21).
            for (int i = 0; i < 400 && GameScreen.state != 6 && GameScreen.state != 8 && GameScreen.buttonLayoutState != 21; i++) {
                Emulator.frame(game, 50);
            }
            // An award or the end is moved on by fire before anything else.
            if (GameScreen.buttonLayoutState == 21 || GameScreen.state == 8) {
                press(Canvas.FIRE);
            } else if (shots && ball % 2 == 0) {
                press(Canvas.FIRE);
            } else if (shots) {
                Emulator.tap(game, 300, 140);
            }
            for (int i = 0; i < 400 && GameScreen.state == 6; i++) {
                Emulator.frame(game, 50);
            }
        }
        until(8);
    }

    @Test
    public void aScenarioWonOpensTheNextOneAfterARestart() throws Exception {
        Game2.randomizer = new Random(3);
        game = Emulator.toMainMenu();
        // Starting from 0 makes a win open exactly the next scenario, 1.
        PlayerState.unlockedLevel = 0;
        scenario(true);
        assertEquals(Game2.playerTeam, innings().battingTeam);
        assertEquals("the target of scenario 1", 12, innings().target);
        assertTrue(innings().runs >= 12);
        press(Canvas.FIRE);
        assertEquals("scenario complete", 35, GameScreen.buttonLayoutState);
        assertEquals(1, PlayerState.unlockedLevel);
        Emulator.press(game, -7);
        Emulator.frame(game, 3000);
        Emulator.frames(game);
        assertTrue(game.scene instanceof GameMenu);
        // Zeroed in memory only. The restart must read the stored 1 back from the record files.
        PlayerState.unlockedLevel = 0;

        Emulator.start();
        assertEquals(1, PlayerState.unlockedLevel);
    }

    @Test
    public void aScenarioWhoseBallsRunOutIsLost() throws Exception {
        Game2.randomizer = new Random(3);
        game = Emulator.toMainMenu();
        scenario(false);
        // Runs short of the target once the balls are used up, so the result checks as 4, the lost
        // outcome.
        assertTrue(innings().runs < innings().target);
        assertTrue(innings().checkResult((short) 4));
        press(Canvas.FIRE);
        assertEquals("scenario lost", 33, GameScreen.buttonLayoutState);
    }

    @Test
    public void anEarlierScenarioWonAgainKeepsTheLaterOnesOpen() throws Exception {
        Game2.randomizer = new Random(3);
        game = Emulator.toMainMenu();
        // A higher unlocked level is kept, not lowered to 1, while the next scenario played is the
        // one after the first.
        PlayerState.unlockedLevel = 5;
        scenario(true);
        press(Canvas.FIRE);
        assertEquals(35, GameScreen.buttonLayoutState);
        assertEquals(5, PlayerState.unlockedLevel);
        assertEquals("the next scenario is the one after", 1, PlayerState.level);
    }

    /** The texts the next frame draws, without their colour marks. */
    String drawn() {
        final StringBuffer texts = new StringBuffer();
        FontRenderer font = Game2.font;
        Game2.font = new FontRenderer(Game2.screenWidth, Game2.screenHeight) {
            public void drawText(GameGraphics g, int x, int y, byte[] text, int offset, int anchor) {
                texts.append('|').append(plain(toString(text, offset, text.length)));
            }
        };
        Emulator.frame(game, 30);
        // The real renderer is put back once the one frame has been recorded.
        Game2.font = font;
        return texts.toString();
    }

    /** The player's side makes 8, the other a four and then the balls given: the match's end. */
    String matchOver(int flags, int runs) throws Exception {
        playing();
        Emulator.frame(game, 4000);
        // Two fours make 8, and ten wickets end the player's innings, so the chase needs 9.
        ball(256, 4);
        ball(256, 4);
        for (int i = 0; i < 10; i++) {
            ball(2, 0);
        }
        // Resetting and starting a round brings on the chasing side's innings, which opens with a
        // four.
        GameScreen.app.reset();
        GameScreen.app.startRound();
        ball(256, 4);
        for (int i = 0; i < 10 && !innings().hasFlag(4096); i++) {
            ball(flags, runs);
        }
        // Running state 8 directly shows the match end, which drawn() then records.
        screen().processState(8);
        return drawn();
    }

    @Test
    public void theMatchEndShowsTheMarginAndTheFinalTotalOnTheScoreBarAndTheCard() throws Exception {
        // Ten wickets for no more runs leave the chasers on 4: the winning margin is 8 - 4 = 4
        // runs.
        String end = matchOver(2, 0);
        assertTrue(end, end.contains("Lions Won by 4 Runs"));
        assertTrue(end, end.contains("|Tigers|4|"));
        press(Canvas.FIRE);
        assertTrue("the batters' card", drawn().contains("|TOTAL: 4|"));
        // The second four makes 8 and the third 12, passing 9 for no wicket: won by 10 - 0 = 10
        // wickets.
        end = matchOver(256, 4);
        assertTrue(end, end.contains("Tigers Won by 10 Wickets"));
        assertTrue(end, end.contains("|Tigers|12|/0|"));
        press(Canvas.FIRE);
        assertTrue("the batters' card", drawn().contains("|TOTAL: 12/0|"));
    }
}
