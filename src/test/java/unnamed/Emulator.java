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
            CricketMidlet.getInstance().destroyApp(true);
        }
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice", "640", "360",
                "--propertiesjad", "src/main/midlet/MANIFEST.MF", "Default.CricketMidlet"});
        Game2 game = CricketMidlet.getInstance().game;
        game.running = false;
        Thread.sleep(200);
        return game;
    }

    /** Lets the given milliseconds pass on the engine's clock, then runs one frame. */
    public static void frame(Game2 game, long millis) {
        Game2.timer.lastTick -= millis;
        game.step();
    }
}
