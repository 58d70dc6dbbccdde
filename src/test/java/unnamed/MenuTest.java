/*
 * Drives the main menu and the screens it opens through key presses and taps sent by Emulator,
 * then checks which menu id is current, where the cursor sits and which flags changed. The helpers
 * turn a Canvas game action into this device's key code, press DOWN a number of times, press FIRE,
 * and read the cursor of the current menu's row from the scene cast to GameMenu. Menu ids, sound,
 * vibration and unlock flags are static, so they carry over from one test to the next. For that
 * reason some tests put flags back in a finally block or save them again before they end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import Default.CricketMidlet;

public class MenuTest {

    /**
     * Raw soft-key codes are passed to Emulator.press as they are, not mapped through getKeyCode.
     * In these tests RIGHT_SOFT steps back a screen and LEFT_SOFT confirms.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    /**
     * Each test assigns this first, because every helper below reads it.
     */
    Game2 game;

    /**
     * Asks the game's canvas for the code of the action, so the tests do not depend on a fixed
     * keypad layout.
     */
    int key(int action) {
        return game.getKeyCode(action);
    }

    /**
     * A count of zero or less presses nothing, which the item loop in the first test relies on.
     */
    void down(int times) {
        for (int i = 0; i < times; i++) {
            Emulator.press(game, key(Canvas.DOWN));
        }
    }

    void fire() {
        Emulator.press(game, key(Canvas.FIRE));
    }

    /**
     * Throws ClassCastException if the current scene is not a GameMenu, for example while a splash
     * screen is still showing.
     */
    GameMenu menu() {
        return (GameMenu) game.scene;
    }

    /**
     * GameMenu.currentMenu is static and picks which row of the struct is live, so the result
     * follows whichever menu is showing now.
     */
    int selection() {
        return menu().menuStruct.rows[GameMenu.currentMenu].selectedIndex;
    }

    @Test
    public void titleOpensTheMainMenuWhoseItemsReachTheirScreens() throws Exception {
        game = Emulator.toMainMenu();
        assertTrue(game.scene instanceof GameMenu);
        assertEquals(0, GameMenu.currentMenu);
        // links are enabled: arcade, links, classic, scenario, settings, help, about, exit
        int[] targets = {14, 18, 6, 9, 5, 2, 3, 4};
        // Each pass opens one item, checks the screen it reaches, then backs out to menu 0 before
        // the next item.
        for (int item = 0; item < targets.length; item++) {
            // The difference between the wanted item and the current cursor gives the number of
            // DOWN presses needed. It comes out as 0 if the cursor is already there.
            down(item - selection());
            fire();
            // Classic is the only item whose target, 6, is redirected here: with no saved match it
            // lands on 8.
            if (targets[item] == 6) {
                assertEquals("classic without a saved match goes to team select", 8, GameMenu.currentMenu);
            } else {
                assertEquals(targets[item], GameMenu.currentMenu);
            }
            // Back from any of the eight screens must return to menu 0 without touching the music
            // flag.
            Emulator.press(game, RIGHT_SOFT);
            assertEquals(0, GameMenu.currentMenu);
            assertTrue("music stays as it was", InputState.musicEnabled);
        }
    }

    @Test
    public void upFromTheFirstItemWrapsToTheLastAndDownBack() throws Exception {
        game = Emulator.toMainMenu();
        // Eight items, so UP from index 0 wraps to index 7 and one DOWN comes back to 0.
        Emulator.press(game, key(Canvas.UP));
        assertEquals(7, selection());
        down(1);
        assertEquals(0, selection());
    }

    @Test
    public void withoutLinksTheLinksAndAboutItemsAreDropped() throws Exception {
        game = Emulator.start();
        // The flag is static on the midlet, so the finally block turns it back on for the tests
        // that expect eight items.
        CricketMidlet.linksEnabled = false;
        try {
            // Sends event 1, the same event the title sends on FIRE in StartTest, so the menu is
            // rebuilt with links off.
            game.onEvent(1, true);
            Emulator.frames(game);
            // Eight items minus links and about leaves 6.
            assertEquals(6, menu().menuStruct.rows[0].activeEntries);
            // With links gone, the second item is classic, so one DOWN reaches it.
            down(1);
            fire();
            assertEquals("the second item is classic", 8, GameMenu.currentMenu);
        } finally {
            CricketMidlet.linksEnabled = true;
        }
    }

    @Test
    public void theSoundIconTogglesTheMusic() throws Exception {
        game = Emulator.toMainMenu();
        // The point lies one pixel inside the icon, whose corner the test places 3 icon widths in
        // from the right edge and 2 heights (the shift doubles) up from the bottom. On a 240x320
        // screen with a 16x16 icon this gives x = 193 and y = 289.
        int x = Game2.screenWidth - menu().soundOnIcon.width * 3 + 1;
        int y = Game2.screenHeight - (menu().soundOnIcon.height << 1) + 1;
        Emulator.tap(game, x, y);
        assertFalse(InputState.musicEnabled);
        Emulator.tap(game, x, y);
        assertTrue(InputState.musicEnabled);
        // Tapping the icon toggles sound without opening another menu.
        assertEquals(0, GameMenu.currentMenu);
    }

    @Test
    public void vibrationSettingIsSavedAcrossARestart() throws Exception {
        game = Emulator.toMainMenu();
        // Forces vibration on with a known label, so the toggle can be seen to change both the
        // flag and the label.
        GameFlags.vibrationSupported = true;
        PlayerState.vibrate = true;
        Game2.vibrationLabel = 55;
        // Four DOWNs from the first item reach settings, the fifth entry.
        down(4);
        fire();
        assertEquals(5, GameMenu.currentMenu);
        down(1);
        fire();
        assertFalse(PlayerState.vibrate);
        assertEquals(56, Game2.vibrationLabel);
        assertEquals(5, GameMenu.currentMenu);
        // Vibration is set back on in memory only, so after the restart just the stored value can
        // make it false again.
        PlayerState.vibrate = true;

        Emulator.start();
        assertFalse(PlayerState.vibrate);
        assertEquals(56, Game2.vibrationLabel);
    }

    @Test
    public void aboutShowsTheNameAndVersionAndHelpItsPage() throws Exception {
        game = Emulator.toMainMenu();
        // Six DOWNs reach about, the seventh entry.
        down(6);
        fire();
        String about = new String(menuText());
        // The text is passed as the assertion message so a failure shows what was drawn.
        assertTrue(about, about.startsWith("Cricket version 1.0.0"));
        Emulator.press(game, RIGHT_SOFT);
        // Help is the sixth entry, and five presses from the first item reach it. The assertion on
        // menu 2 fails if back left the cursor anywhere else.
        down(5);
        fire();
        assertEquals(2, GameMenu.currentMenu);
        assertTrue(menuText().length() > 0);
    }

    /**
     * Joins every line of the shared Game2.textBox, each followed by a space, so an empty box
     * gives an empty string.
     */
    String menuText() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < Game2.textBox.lines.length; i++) {
            text.append(Game2.textBox.lines[i]).append(' ');
        }
        return text.toString();
    }

    @Test
    public void exitSavesProgressThenEndsTheMidlet() throws Exception {
        game = Emulator.toMainMenu();
        // The unlock is set in memory just before exit, so the save that exit performs must
        // include it.
        SaveManager.arcadeEasyUnlocked = true;
        // UP from the first item wraps to exit, the last.
        Emulator.press(game, key(Canvas.UP));
        fire();
        assertEquals(4, GameMenu.currentMenu);
        Emulator.press(game, LEFT_SOFT);
        // Confirming exit clears the midlet's game reference.
        assertNull(CricketMidlet.getInstance().game);
        // Cleared in memory, so after the restart only the saved value can make it true.
        SaveManager.arcadeEasyUnlocked = false;

        Emulator.start();
        assertTrue(SaveManager.arcadeEasyUnlocked);
        // Saves the flag as false again so later tests start from a locked state.
        SaveManager.arcadeEasyUnlocked = false;
        Game2.storage.saveProgress();
    }

    @Test
    public void linksPageRequestsTheLinkThenReturns() throws Exception {
        game = Emulator.toMainMenu();
        down(1);
        fire();
        assertEquals(18, GameMenu.currentMenu);
        // Confirming on the links page sets platformRequested and returns to menu 0.
        Emulator.press(game, LEFT_SOFT);
        assertTrue(menu().platformRequested);
        assertEquals(0, GameMenu.currentMenu);
    }

    @Test
    public void classicSetupThroughBattingOrderToLoadingSendsEventTwo() throws Exception {
        game = Emulator.toMainMenu();
        // No saved classic match, so classic opens team select (8) rather than its own menu.
        SaveManager.classicUnlocked = false;
        down(2);
        fire();
        assertEquals(8, GameMenu.currentMenu);
        // RIGHT moves the team choice from 0 to 1.
        Emulator.press(game, key(Canvas.RIGHT));
        assertEquals(1, Game2.playerTeam);
        fire();
        assertEquals(12, GameMenu.currentMenu);
        // Match setup starts at length 5, and RIGHT moves it to 10.
        assertEquals(5, Game2.matchLength);
        Emulator.press(game, key(Canvas.RIGHT));
        assertEquals(10, Game2.matchLength);
        Emulator.press(game, key(Canvas.LEFT));
        // Two LEFT presses from 10 end on 20, so the choices wrap around at the low end.
        Emulator.press(game, key(Canvas.LEFT));
        assertEquals(20, Game2.matchLength);
        Emulator.press(game, RIGHT_SOFT);
        assertEquals("back from match setup is team select", 8, GameMenu.currentMenu);
        // FIRE reopens match setup, and the third item (two DOWNs) leads to the batting order, 15.
        fire();
        down(2);
        fire();
        assertEquals(15, GameMenu.currentMenu);

        // the first mark and the second swap two places of the batting order
        Emulator.press(game, javax.microedition.lcdui.Canvas.KEY_NUM5);
        // The first mark is on place 0. Two DOWNs put the cursor on place 2 for the second mark,
        // which swaps places 0 and 2.
        down(2);
        Emulator.press(game, javax.microedition.lcdui.Canvas.KEY_NUM5);
        assertEquals(2, Game2.playerOrder[0]);
        assertEquals(0, Game2.playerOrder[2]);

        // The one-element array lets the anonymous listener store the event, since a captured
        // local must be final.
        final int[] event = {0};
        BaseScene.listener = new GameListener() {
            public void onEvent(int eventType, boolean data) {
                event[0] = eventType;
            }
        };
        // Confirming the order opens loading, 13.
        Emulator.press(game, LEFT_SOFT);
        assertEquals(13, GameMenu.currentMenu);
        // Loading runs for 600 before it hands over and sends event type 2.
        Emulator.frame(game, 600);
        assertEquals(2, event[0]);
    }

    @Test
    public void leavingTheBattingOrderRestoresIt() throws Exception {
        game = Emulator.toMainMenu();
        SaveManager.classicUnlocked = false;
        down(2);
        fire();
        fire();
        down(2);
        fire();
        // Marks places 0 and 1, so player 1 moves to the front.
        Emulator.press(game, javax.microedition.lcdui.Canvas.KEY_NUM5);
        down(1);
        Emulator.press(game, javax.microedition.lcdui.Canvas.KEY_NUM5);
        assertEquals(1, Game2.playerOrder[0]);
        // Backing out of the batting order undoes the swap: place 0 holds player 0 again.
        Emulator.press(game, RIGHT_SOFT);
        assertEquals(12, GameMenu.currentMenu);
        assertEquals(0, Game2.playerOrder[0]);
    }

    @Test
    public void arcadeDifficultyThenNewGameOverASavedOneClearsIt() throws Exception {
        game = Emulator.toMainMenu();
        // The flag stands for a saved arcade match that a new game has to clear.
        SaveManager.arcadeHardUnlocked = true;
        // The cursor starts on arcade, so FIRE opens the difficulty menu, 14.
        fire();
        assertEquals(14, GameMenu.currentMenu);
        // The third difficulty sets Game2.difficulty to 2 and opens menu 6.
        down(2);
        fire();
        assertEquals(2, Game2.difficulty);
        assertEquals(6, GameMenu.currentMenu);
        // The second item asks for confirmation on screen 16. Backing out keeps the saved flag.
        down(1);
        fire();
        assertEquals(16, GameMenu.currentMenu);
        Emulator.press(game, RIGHT_SOFT);
        assertEquals(6, GameMenu.currentMenu);
        assertTrue(SaveManager.arcadeHardUnlocked);
        fire();
        // Confirming clears the saved flag and goes on to team select.
        Emulator.press(game, LEFT_SOFT);
        assertFalse(SaveManager.arcadeHardUnlocked);
        assertEquals(8, GameMenu.currentMenu);
        Emulator.press(game, RIGHT_SOFT);
        assertEquals("back from arcade team select is the difficulty menu", 14, GameMenu.currentMenu);
    }

    @Test
    public void scenarioListFocusMovesFromItsToggleToTheList() throws Exception {
        game = Emulator.toMainMenu();
        // Levels 0 to 2 are open, so the list has three rows.
        PlayerState.unlockedLevel = 2;
        down(3);
        fire();
        assertEquals(9, GameMenu.currentMenu);
        // Focus starts on the layout toggle, where RIGHT flips GameScreen.altLayout rather than
        // moving through the list.
        assertTrue(PlayerState.browsing);
        boolean layout = GameScreen.altLayout;
        Emulator.press(game, key(Canvas.RIGHT));
        assertEquals(!layout, GameScreen.altLayout);
        // FIRE moves focus from the toggle into the list.
        fire();
        assertFalse(PlayerState.browsing);
        // From row 0, three DOWNs pass rows 1 and 2 and wrap back to 0.
        down(3);
        assertEquals("down wraps at the last unlocked level", 0, selection());
        down(2);
        // Row 2 chooses level 2 and goes to loading.
        fire();
        assertEquals(2, PlayerState.level);
        assertEquals(13, GameMenu.currentMenu);
    }

    /** Opens the scenario list with twelve scenarios open and moves its cursor down to the tenth. */
    void toTheTenthScenario() throws Exception {
        game = Emulator.toMainMenu();
        // Twelve levels open, more rows than fit on screen, so moving to the tenth row scrolls the
        // list.
        PlayerState.unlockedLevel = 12;
        down(3);
        fire();
        // The second FIRE moves focus from the toggle into the list before the cursor moves.
        fire();
        down(9);
        assertEquals(9, selection());
        // The first visible slot index above 0 shows that the rows at the top have scrolled out of
        // view.
        assertTrue("the list has scrolled", menu().menuStruct.outerSlotIndexes[0] > 0);
    }

    @Test
    public void aScenarioFurtherDownTheListIsChosenByKeysAndByTaps() throws Exception {
        toTheTenthScenario();
        // Row index 9 picks level 9.
        fire();
        assertEquals(9, PlayerState.level);

        toTheTenthScenario();
        // RIGHT_SOFT returns focus to the toggle but keeps the scroll position.
        Emulator.press(game, RIGHT_SOFT);
        assertTrue(PlayerState.browsing);
        // getEntry(3) is the fourth row on screen. Tapping it sets the cursor to that screen row
        // plus the scroll offset, for example 3 + 4 = 7 when four rows are hidden above.
        ActionRecord row = menu().getEntry(3);
        Emulator.tap(game, row.x + 1, row.y + 1);
        assertEquals("the tapped row is the cursor's", 3 + menu().menuStruct.outerSlotIndexes[0], selection());
    }
}
