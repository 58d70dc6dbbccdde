package unnamed;

/**
 * Sizes shared by the match and its saved copy: cellCount is the number of innings a match has
 * room for, two a side.
 */
public class BoardConstants {

    public static int cellCount = 4;
}
