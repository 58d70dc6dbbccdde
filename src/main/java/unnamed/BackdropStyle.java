package unnamed;

/**
 * How a Backdrop is drawn: its fill and border colours (0xAARRGGBB), border width and bounds.
 */
public class BackdropStyle {

    public int color;
    public int mode;
    public int borderColor;
    public int borderWidth;
    public Rect bounds = new Rect();

    public void copyFrom(BackdropStyle other) {
        color = other.color;
        mode = other.mode;
        borderColor = other.borderColor;
        borderWidth = other.borderWidth;
        // This style keeps its own Rect object; only the values of other's bounds are taken.
        bounds.copyFrom(other.bounds);
    }
}
