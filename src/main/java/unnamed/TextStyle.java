package unnamed;

/**
 * How a TextPanel draws its text: line spacing in 128ths of a line, padding and colours.
 */
public class TextStyle {

    public int lineSpacing = 128;
    public int padding;
    /**
     * -1 is 0xFFFFFFFF, opaque white when read as 0xAARRGGBB.
     */
    public int textColor = -1;
    public int outlineColor;
    public boolean bold;
    public boolean underline;

    /**
     * Every field is a plain value, so the copy shares nothing with other.
     */
    public void copyFrom(TextStyle other) {
        lineSpacing = other.lineSpacing;
        padding = other.padding;
        textColor = other.textColor;
        outlineColor = other.outlineColor;
        bold = other.bold;
        underline = other.underline;
    }
}
