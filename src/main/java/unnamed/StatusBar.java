/*
 * Holds the bar's bounds, colours and text; the setters only store values, and draw paints the
 * background and then the text, clipped to the bounds.
 */
package unnamed;

/**
 * The bar at the foot of the match screen: a line of text over a background, drawn by the engine
 * while it is visible.
 */
public class StatusBar {

    public Rect bounds = new Rect();
    public Border border = new Border();
    public int background;
    public int style;
    public int color = -1;
    public boolean visible;
    public String text = "";

    public static class Border {
        public int size = 1;
    }

    public void setBounds(int x, int y, int width, int height) {
        bounds.setBounds(x, y, width, height);
    }

    public void setBackground(int argb) {
        background = argb;
    }

    public void setStyle(byte style, int argb) {
        this.style = style;
        color = argb;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void reset() {
        text = "";
    }

    public void setText(String text, boolean wrap) {
        this.text = text;
    }

    public void setText(byte[] text, boolean wrap) {
        this.text = Game2.bytesToString(text);
    }

    public void appendText(String more) {
        text = text + more;
    }

    public void draw(GameGraphics g) {
        // Nothing is drawn while the bar is hidden or its text is empty, not even the background.
        if (visible && text.length() > 0) {
            g.fillRect(bounds, background, true);
            // The shared font is restyled and clipped to the bar's bounds here. Anything drawn
            // later with it is affected.
            Game2.setFont(Game2.font, style, color);
            Game2.setClip(Game2.font, bounds);
            Game2.font.drawText(g, bounds.x + 2, 0, text.getBytes(), 0, 2);
            // Resetting the clip to the screen rectangle keeps later text drawn with the shared
            // font from being cut to the bar.
            Game2.setClip(Game2.font, Game2.screenRect);
        }
    }
}
