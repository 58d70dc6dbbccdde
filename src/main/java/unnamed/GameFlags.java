package unnamed;

import Default.CricketMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The engine's canvas and frame loop. Each frame hands the queued key and touch input to the
 * current scene, then calls its onEnter (update and draw) and onExit (state changes), and only
 * then switches to a scene that an event asked for.
 */
public class GameFlags extends Canvas implements Runnable {

    public static Game2 instance;
    public static boolean suspended;
    public static int pointerX;

    public BaseScene scene;
    public BaseScene nextScene;
    public Image buffer;
    public boolean running;

    public static boolean vibrationSupported;
    public static boolean loading;
    public static int loadStage;
    // Match screen states: resources being reloaded, the match ending, the menu open, the
    // cheat indicator hidden, and the substate the match left to
    public static boolean reloading;
    public static boolean ending;
    public static boolean menuEnabled;
    public static boolean suppressIndicator;
    public static int subState;

    public GameSettings settings = new GameSettings();
    public static InputHandler inputHandler = new InputHandler();
    public long lastRepeat;
    public ActionRecord pressedRegion;
    public int pressedIndex;

    public static Game2 getInstance() {
        return instance;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public void vibrate() {
        if (PlayerState.vibrate) {
            Display.getDisplay(CricketMidlet.getInstance()).vibrate(200);
        }
    }

    /**
     * Scenes see key and soft-key presses as codes: the MIDP game actions (1 up, 6 down, 2 left,
     * 5 right, 8 fire), 16 plus the digit for the number keys, 27 and 29 for the soft keys.
     */
    public int codeFor(int keyCode) {
        // KEY_NUM5 gives 16 + 5 = 21.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 16 + keyCode - KEY_NUM0;
        }
        // The key codes -6 and -7 become the soft-key codes 27 and 29.
        if (keyCode == -6) {
            return 27;
        }
        if (keyCode == -7) {
            return 29;
        }
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    protected void keyPressed(int keyCode) {
        inputHandler.lastKey = codeFor(keyCode);
        inputHandler.post(1, codeFor(keyCode), Game2.currentSelection);
    }

    protected void keyReleased(int keyCode) {
        inputHandler.post(0, codeFor(keyCode), Game2.currentSelection);
    }

    /**
     * A held key repeats as press and release, at most once in the scene's repeatDelay
     * milliseconds; a scene without a repeatDelay gets no repeats.
     */
    protected void keyRepeated(int keyCode) {
        long now = System.currentTimeMillis();
        // With repeatDelay 150, a held key repeats at most every 150 ms, however often the device
        // reports it.
        if (scene.config.repeatDelay > 0 && now - lastRepeat >= scene.config.repeatDelay) {
            lastRepeat = now;
            keyPressed(keyCode);
            keyReleased(keyCode);
        }
    }

    /**
     * A tap is sent as the code and index of the first registered region it hits.
     */
    protected void pointerPressed(int x, int y) {
        pointerX = x;
        // Records the position before the press, so the scene sees where the tap landed.
        pointerDragged(x, y);
        inputHandler.pointerDown = true;
        inputHandler.pressX = x;
        inputHandler.pressY = y;
        inputHandler.pressTime = System.currentTimeMillis();
        pressedRegion = null;
        // The first region that contains the point wins, so when regions overlap, the order of the
        // entries decides.
        for (int i = 0; i < scene.getEntryCount(); i++) {
            ActionRecord region = scene.getEntry(i);
            if (region != null && region.contains(x, y)) {
                pressedRegion = region;
                pressedIndex = i;
                inputHandler.post(1, region.code, i);
                return;
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        inputHandler.pointerX = x;
        inputHandler.pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerDragged(x, y);
        inputHandler.pointerDown = false;
        inputHandler.gesture = true;
        // The release goes to the region that took the press, even when the finger has moved off
        // it.
        if (pressedRegion != null) {
            inputHandler.post(0, pressedRegion.code, pressedIndex);
            pressedRegion = null;
        }
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // While suspended no frame runs, but the loop keeps sleeping and keeps the backlight
            // rule.
            if (!suspended) {
                step();
                // the frame is painted before the next one draws into the buffer
                if (running) {
                    serviceRepaints();
                }
            }
            if (scene.config.keepAwake) {
                Display.getDisplay(CricketMidlet.getInstance()).flashBacklight(1000);
            }
            // frameRate 20 gives 50 ms a frame. Neither limited nor a positive rate gives 0, so
            // frames run back to back.
            long interval = scene.config.limitFrameRate ? scene.config.frameInterval
                    : scene.config.frameRate > 0 ? 1000 / scene.config.frameRate : 0;
            long wait = interval - (System.currentTimeMillis() - start);
            try {
                // Sleeps at least 1 ms even when a frame overran, so other threads get a turn.
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Synchronized with hideNotify and showNotify, so suspension never lands in the middle of a
     * frame.
     */
    public synchronized void step() {
        inputHandler.dispatch(scene);
        scene.onEnter();
        // The shared widgets are drawn after the scene, so they sit on top of it.
        Game2.backdrop.draw(Game2.graphics);
        Game2.textPanel.draw(Game2.graphics);
        Game2.statusBar.draw(Game2.graphics);
        repaint();
        scene.onExit();
        // The switch waits until the frame has run both callbacks; the old scene loses focus and
        // is destroyed before the new one is shown.
        if (nextScene != null) {
            scene.onFocusChanged(false);
            scene.destroy();
            show(nextScene);
            nextScene = null;
        }
    }

    // A scene starts on a clear screen.
    public void show(BaseScene next) {
        Game2.graphics.fill(0xff000000);
        scene = next;
        // Every scene gets a limit of 20 records, whatever it set itself.
        scene.config.maxRecords = 20;
        scene.onVisibilityChanged(false);
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected synchronized void hideNotify() {
        // Only the first hide counts; before the first scene is shown there is nothing to notify.
        if (!suspended && scene != null) {
            suspended = true;
            scene.onFocusChanged(false);
        }
    }

    protected synchronized void showNotify() {
        if (suspended) {
            // A resumed scene gets the same call that show makes, before frames run again.
            scene.onVisibilityChanged(false);
            suspended = false;
        }
    }
}
