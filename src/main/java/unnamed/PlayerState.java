package unnamed;

/**
 * The player's stored preferences and progress.
 */
public class PlayerState {

    public static boolean vibrate = true;
}
