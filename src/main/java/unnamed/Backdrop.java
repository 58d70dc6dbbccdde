/*
 * Draws a box from its style: a filled rectangle, then borderWidth outlines. getStyle and setStyle
 * copy values field by field.
 */
package unnamed;

/**
 * A filled box the engine draws over the scene while it is shown.
 */
public class Backdrop {

    public BackdropStyle style = new BackdropStyle();
    public boolean visible;

    public void getStyle(BackdropStyle target) {
        target.copyFrom(style);
    }

    public void setStyle(BackdropStyle source) {
        style.copyFrom(source);
    }

    public void draw(GameGraphics g) {
        // A zero width skips both the fill and the border.
        if (visible && style.bounds.width > 0) {
            g.fillRect(style.bounds, style.color, true);
            Rect edge = new Rect();
            for (int i = 0; i < style.borderWidth; i++) {
                // Each outline is inset one more pixel. With bounds 10,10,50,30 and width 2, the
                // outlines are 10,10,50,30 and 11,11,48,28.
                edge.setBounds(style.bounds.x + i, style.bounds.y + i, style.bounds.width - 2 * i, style.bounds.height - 2 * i);
                g.fillRect(edge, style.borderColor, false);
            }
        }
    }
}
