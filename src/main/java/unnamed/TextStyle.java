package unnamed;

/**
 * How a TextPanel draws its text: line spacing in 128ths of a line (flags), padding and colours.
 */
public class TextStyle {

    public int flags = 128;
    public int padding;
    public int textColor = -1;
    public int outlineColor;
    public boolean bold;
    public boolean underline;

    public void copyFrom(TextStyle other) {
        flags = other.flags;
        padding = other.padding;
        textColor = other.textColor;
        outlineColor = other.outlineColor;
        bold = other.bold;
        underline = other.underline;
    }
}
