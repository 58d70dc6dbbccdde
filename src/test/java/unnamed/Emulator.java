package unnamed;

import org.microemu.app.Headless;

import Default.CricketMidlet;

/**
 * Starts the game's MIDlet afresh in MicroEmulator's headless host and stops its frame thread,
 * so that a test drives the frames itself through the engine's step(). Records are kept in files,
 * so that they outlive a restart.
 */
public class Emulator {

    public static Game2 start() throws InterruptedException {
        if (CricketMidlet.getInstance() != null) {
            // Only one MIDlet instance exists, so the old one is destroyed before a fresh start.
            CricketMidlet.getInstance().destroyApp(true);
        }
        // "--rms file" keeps records on disk, so a second start() in the same test sees them.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice", "640", "360",
                "--propertiesjad", "src/main/midlet/MANIFEST.MF", "Default.CricketMidlet"});
        Game2 game = CricketMidlet.getInstance().game;
        // Clearing running stops the engine's own frame loop, and the sleep gives that loop time
        // to see it.
        game.running = false;
        Thread.sleep(200);
        return game;
    }

    /** Starts the game and plays through the splashes and the title into the main menu. */
    public static Game2 toMainMenu() throws InterruptedException {
        Game2 game = start();
        // Two frames of three seconds each run out the splash screens.
        frame(game, 3000);
        frame(game, 3000);
        press(game, -6);
        press(game, game.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        frames(game);
        return game;
    }

    /** Presses and releases a key, then runs the frames that a screen takes to settle. */
    public static void press(Game2 game, int keyCode) {
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
        frames(game);
    }

    /** Taps a point of the screen, then runs the frames that a screen takes to settle. */
    public static void tap(Game2 game, int x, int y) {
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
        frames(game);
    }

    public static void frames(Game2 game) {
        // 15 frames of 30 ms make about 450 ms on the engine's clock.
        for (int i = 0; i < 15; i++) {
            frame(game, 30);
        }
    }

    /** Lets the given milliseconds pass on the engine's clock, then runs one frame. */
    public static void frame(Game2 game, long millis) {
        // Moving lastTick back makes the engine count that much time as passed, without any real
        // waiting.
        Game2.timer.lastTick -= millis;
        game.step();
        // Repaints are skipped once the MIDlet no longer holds this game.
        if (CricketMidlet.getInstance().game == game) {
            game.serviceRepaints();
        }
    }
}
