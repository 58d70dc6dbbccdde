package unnamed;

/**
 * A text renderer's format: the default anchor of its text and its two accent colours.
 */
public class FontFormat {

    /**
     * Only these three fields pass between getFormat and setFormat; the font and the style stay
     * with the renderer.
     */
    public int anchor;
    public int shadowColor;
    public int highlightColor;
}
