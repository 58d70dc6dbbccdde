/*
 * Draws wrapped text over its backdrop. setText clips the box's renderer to the backdrop's bounds
 * and copies spacing and padding from the style before wrapping. A later style change therefore
 * takes effect only at the next setText.
 */
package unnamed;

/**
 * A text in a box that the engine draws over the scene while it holds text.
 */
public class TextPanel extends Backdrop {

    public Backdrop backdrop = new Backdrop();
    public TextStyle textStyle = new TextStyle();
    public TextBox box = new TextBox(new FontRenderer(0, 0));

    public void getStyle(TextStyle target) {
        target.copyFrom(textStyle);
    }

    public void setStyle(TextStyle source) {
        textStyle.copyFrom(source);
    }

    public void setText(byte[] text, Object unused) {
        Rect bounds = backdrop.style.bounds;
        Game2.setClip(box.font, bounds);
        box.layout.lineSpacing = textStyle.lineSpacing;
        box.layout.padding = textStyle.padding;
        box.setText(text, null);
        backdrop.visible = true;
        visible = true;
    }

    public void draw(GameGraphics g) {
        if (visible) {
            backdrop.draw(g);
            // The style's text colour is applied to the box's renderer on every draw, just before
            // the lines are drawn.
            Game2.setFontColor(box.font, textStyle.textColor);
            box.draw(g);
        }
    }
}
