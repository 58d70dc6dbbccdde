package unnamed;

/**
 * How a TextBox lays out its text: line spacing in 128ths of the line height (no less than
 * the font's), padding, the
 * background and border colours (0xAARRGGBB, nothing drawn while the alpha byte is 0), whether
 * up and down scroll it, and whether lines are centred.
 */
public class TextLayout {

    /**
     * 128 means a spacing of one: 256 doubles the line height, and 64 is raised back to one.
     */
    public int lineSpacing = 128;
    /**
     * TextBox takes padding off every side of its text area.
     */
    public int padding;
    public int backgroundColor;
    public int borderColor;
    public boolean scrollable;
    public boolean centered;

    public void copyFrom(TextLayout other) {
        lineSpacing = other.lineSpacing;
        padding = other.padding;
        backgroundColor = other.backgroundColor;
        borderColor = other.borderColor;
        scrollable = other.scrollable;
        centered = other.centered;
    }
}
