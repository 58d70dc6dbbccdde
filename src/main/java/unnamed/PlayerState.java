package unnamed;

/**
 * The player's stored preferences and progress: the vibration setting and the scenario levels.
 * browsing is true while the level list's focus is on its top toggle rather than on the list.
 */
public class PlayerState {

    public static boolean vibrate = true;

    /**
     * Both are bytes, so a level above 127 would wrap round to a negative value.
     */
    public static byte level;
    public static byte unlockedLevel;
    public static boolean levelCompleted;
    public static boolean browsing;
}
