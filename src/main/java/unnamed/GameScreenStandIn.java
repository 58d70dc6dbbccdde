package unnamed;

/**
 * Stand-in for the static members of GameScreen that the menu and the saved games use, until the
 * GameScreen parts build.
 */
class GameScreen {

    public static boolean altLayout;
    public static boolean paused;
    public static boolean isTouchEnabled;

    public static void drawTitle() {
    }

    public static void clearGameRun() {
    }
}
