/*
 * Keeps one position in static fields shared by every caller; track sets all four values, while
 * sync changes only the three coordinates and keeps kind.
 */
package unnamed;

/**
 * Remembers the position a restarted round goes back to.
 */
public class StateTracker {

    public static int kind;
    public static int row;
    public static int col;
    public static int depth;

    public static void track(int kind, int row, int col, int depth) {
        StateTracker.kind = kind;
        sync(row, col, depth);
    }

    public static void sync(int row, int col, int depth) {
        StateTracker.row = row;
        StateTracker.col = col;
        StateTracker.depth = depth;
    }
}
