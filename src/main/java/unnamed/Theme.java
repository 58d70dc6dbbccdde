package unnamed;

/**
 * The colour theme of the match screens (0 to 4).
 */
public class Theme {

    public static int current;

    public static void apply(int theme) {
        // Any int is stored; nothing holds the value to 0 to 4.
        current = theme;
    }
}
