package unnamed;

/**
 * Match screen settings: the scene index the camera follows and whether the view scrolls freely
 * with the pointer.
 */
public class Config {

    public static int cfgCurSceneIndex;
    /**
     * Static, so every match screen shares these values.
     */
    public static boolean freeScroll;
}
