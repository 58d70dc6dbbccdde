/*
 * Steps through the start sequence by advancing frames and checks GameScreen2.state at each stage.
 * The splash moves from state 0 to 1 at 3000 and to 2, the sound prompt, by 6000. A left soft key
 * answers yes and turns music on, while a tap in the bottom-right corner answers no. Both answers
 * lead to the title, state 3, where FIRE sends event 1 to the listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashesThenSoundPromptThenTitleSendsEventOne() throws Exception {
        Game2 game = Emulator.start();
        assertTrue(game.scene instanceof GameScreen2);
        assertEquals(0, GameScreen2.state);
        // The state has changed at 3000, stays the same after another 1000 and changes again after
        // 2000 more.
        Emulator.frame(game, 3000);
        assertEquals(1, GameScreen2.state);
        Emulator.frame(game, 1000);
        assertEquals(1, GameScreen2.state);
        Emulator.frame(game, 2000);
        assertEquals(2, GameScreen2.state);

        // Pressing and releasing the left soft key answers the prompt with yes.
        game.keyPressed(-6);
        game.keyReleased(-6);
        Emulator.frame(game, 30);
        assertEquals(3, GameScreen2.state);
        assertTrue(InputState.musicEnabled);
        final java.util.Vector drawn = new java.util.Vector();
        GameGraphics graphics = Game2.graphics;
        // For one frame, a subclass swapped into the shared graphics object records each sprite
        // passed to drawRegion instead of drawing it. The original is put back right after.
        Game2.graphics = new GameGraphics(graphics.g) {
            public void drawRegion(Sprite sprite, int x, int y, int sx, int sy, int w, int h, int transform, int anchor) {
                drawn.addElement(sprite);
            }
        };
        Emulator.frame(game, 30);
        Game2.graphics = graphics;
        assertTrue("the title draws its menu image", drawn.contains(((GameScreen2) game.scene).menuImage));

        final int[] event = {0};
        BaseScene.listener = new GameListener() {
            public void onEvent(int eventType, boolean data) {
                event[0] = eventType;
            }
        };
        Emulator.frame(game, 30);
        // No event is sent until a key is pressed on the title.
        assertEquals(0, event[0]);
        game.keyPressed(game.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        Emulator.frame(game, 30);
        assertEquals(1, event[0]);
    }

    @Test
    public void tapOnTheRightCornerAnswersNo() throws Exception {
        Game2 game = Emulator.start();
        Emulator.frame(game, 3000);
        Emulator.frame(game, 3000);
        assertEquals(2, GameScreen2.state);
        // A point 10 pixels in from the bottom-right corner answers no.
        game.pointerPressed(Game2.screenWidth - 10, Game2.screenHeight - 10);
        game.pointerReleased(Game2.screenWidth - 10, Game2.screenHeight - 10);
        Emulator.frame(game, 30);
        assertEquals(3, GameScreen2.state);
        assertFalse(InputState.musicEnabled);
        assertEquals(24, Game2.statusMessage);
    }
}
