package unnamed;

import java.util.Vector;

/**
 * The match overlay: the shots of the current over drawn as a wagon wheel, the runs each made,
 * and the last shot's angle and speed.
 */
public class Hud {

    /**
     * Emptied by clear() along with the shots.
     */
    public static Vector messages = new Vector();
    // Each shot: from x, from y, to x, to y and the runs it made
    public static Vector shots = new Vector();
    public static int shotAngle;
    public static int shotSpeed;

    public GameScreen screen;
    public int aimX;
    public int aimY;
    public int bowlerIndex;
    public int page;

    public Hud(GameScreen screen) {
        this.screen = screen;
    }

    public static void clear() {
        messages.removeAllElements();
        refresh();
    }

    // A new over or innings starts an empty wagon wheel.
    public static void refresh() {
        shots.removeAllElements();
    }

    public static void showShot(int angle, int speed) {
        shotAngle = angle;
        shotSpeed = speed;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void addShot(Point from, Point to, int delay) {
        // Runs start at 0 until addRuns sets them.
        shots.addElement(new int[] {from.x, from.y, to.x, to.y, 0});
    }

    public void addRuns(int runs) {
        // Runs go to the latest shot. With no shots they are dropped.
        if (!shots.isEmpty()) {
            ((int[]) shots.lastElement())[4] = runs;
        }
    }

    /**
     * Draws the wagon wheel of the shots: a line of dots from where each was struck to where it
     * went, white for runs, orange for boundaries.
     */
    public void draw(int team) {
        Rect dot = new Rect();
        for (int i = 0; i < shots.size(); i++) {
            int[] shot = (int[]) shots.elementAt(i);
            // Nine dots at eighths of the line, both ends included. Integer division puts step 3
            // of a 40-pixel run at 15.
            for (int step = 0; step <= 8; step++) {
                dot.setBounds(shot[0] + (shot[2] - shot[0]) * step / 8, shot[1] + (shot[3] - shot[1]) * step / 8, 2, 2);
                // Four runs or more are drawn orange.
                Game2.graphics.fillRect(dot, shot[4] >= 4 ? 0xfff6911c : 0xffffffff, true);
            }
        }
    }
}
