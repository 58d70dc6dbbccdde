package unnamed;

import javax.microedition.lcdui.Canvas;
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

    // Queued input, three ints an event: 1 for a press or 0 for a release, the code, the index.
    public int[] events = new int[96];
    public int eventCount;
    public ActionRecord pressedRegion;
    public int pressedIndex;

    public static Game2 getInstance() {
        return instance;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    /**
     * Scenes see key and soft-key presses as codes: the MIDP game actions (1 up, 6 down, 2 left,
     * 5 right, 8 fire), 16 plus the digit for the number keys, 27 and 29 for the soft keys.
     */
    public int codeFor(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 16 + keyCode - KEY_NUM0;
        }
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
        post(1, codeFor(keyCode), Game2.currentSelection);
    }

    protected void keyReleased(int keyCode) {
        post(0, codeFor(keyCode), Game2.currentSelection);
    }

    /**
     * A tap is sent as the code and index of the first registered region it hits.
     */
    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pressedRegion = null;
        for (int i = 0; i < scene.getEntryCount(); i++) {
            ActionRecord region = scene.getEntry(i);
            if (region != null && region.contains(x, y)) {
                pressedRegion = region;
                pressedIndex = i;
                post(1, region.code, i);
                return;
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        if (pressedRegion != null) {
            post(0, pressedRegion.code, pressedIndex);
            pressedRegion = null;
        }
    }

    public synchronized void post(int press, int code, int index) {
        if (code != 0 && eventCount < events.length) {
            events[eventCount++] = press;
            events[eventCount++] = code;
            events[eventCount++] = index;
        }
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            if (!suspended) {
                step();
            }
            long wait = scene.config.frameInterval - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    public synchronized void step() {
        for (int i = 0; i < eventCount; i += 3) {
            if (events[i] == 1) {
                scene.onPointerDragged(events[i + 1], events[i + 2]);
            } else {
                scene.onPointerReleased(events[i + 1], events[i + 2]);
            }
        }
        eventCount = 0;
        scene.onEnter();
        repaint();
        scene.onExit();
        if (nextScene != null) {
            scene.onFocusChanged(false);
            scene.destroy();
            show(nextScene);
            nextScene = null;
        }
    }

    public void show(BaseScene next) {
        scene = next;
        scene.config.maxRecords = 20;
        scene.onVisibilityChanged(false);
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected synchronized void hideNotify() {
        if (!suspended && scene != null) {
            suspended = true;
            scene.onFocusChanged(false);
        }
    }

    protected synchronized void showNotify() {
        if (suspended) {
            scene.onVisibilityChanged(false);
            suspended = false;
        }
    }
}
