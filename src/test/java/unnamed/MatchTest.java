package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchTest {

    Game2 game;

    int key(int action) {
        return game.getKeyCode(action);
    }

    void press(int action) {
        Emulator.press(game, key(action));
    }

    /** Sets up a classic match in the menus and plays the loading screen into it. */
    void toMatch() throws Exception {
        game = Emulator.toMainMenu();
        SaveManager.classicUnlocked = false;
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        Emulator.press(game, -6);
        Emulator.frame(game, 600);
        Emulator.frames(game);
    }

    @Test
    public void loadingStartsTheMatchAtTheToss() throws Exception {
        toMatch();
        assertTrue(game.scene instanceof GameScreen);
        assertEquals(15, GameScreen.buttonLayoutState);
    }
}
