package unnamed;

/**
 * Sizes shared by the match and its saved copy: maxInnings is the number of innings a match has
 * room for, two a side.
 */
public class BoardConstants {

    /**
     * Two innings for each of the two sides.
     */
    public static int maxInnings = 4;
}
