/*
 * Starts the game once: the first startApp reads three application properties into static fields,
 * shows a new Game2 canvas and starts it. getInstance returns the MIDlet built last. destroyApp
 * stops the game through its running flag, drops it and tells the platform the MIDlet has ended.
 */
package Default;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Game2;

/**
 * The MIDlet that starts the game. Its settings are application properties (the JAD or the jar
 * manifest): splashEnabled, linksEnabled and linkUrl.
 */
public class CricketMidlet extends MIDlet {

    public static String splashEnabled;
    public static boolean linksEnabled;
    public static String linkUrl;

    private static CricketMidlet instance;

    public Game2 game;

    public CricketMidlet() {
        instance = this;
    }

    public static CricketMidlet getInstance() {
        return instance;
    }

    protected void startApp() {
        // A startApp after a pause finds the game already built, so the game is not created again.
        if (game == null) {
            splashEnabled = getAppProperty("splashEnabled");
            // A missing property or any value other than exactly "true" gives false.
            linksEnabled = "true".equals(getAppProperty("linksEnabled"));
            linkUrl = getAppProperty("linkUrl");
            game = new Game2();
            Display.getDisplay(this).setCurrent(game);
            game.start();
        }
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // A second call finds no game and does nothing.
        if (game != null) {
            game.running = false;
            game = null;
            notifyDestroyed();
        }
    }
}
