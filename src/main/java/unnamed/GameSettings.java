package unnamed;

/**
 * Soft-key mode of the current screen: 2 while the two soft keys are live, 1 once the whole
 * screen is a single tap region.
 */
public class GameSettings {

    public static int softKeyMode;
}
