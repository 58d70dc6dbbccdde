package unnamed;

/**
 * The fielding option level: at level 4 every field setting can be chosen.
 */
public class Options {

    /**
     * Static, so one level holds for the whole game and every screen reads the same value.
     */
    public static int level;
}
