package unnamed;

/**
 * The engine's display services for the scenes.
 */
public class GameDisplay extends GameFlags {

    public void repaintScreen() {
        repaint();
    }
}
