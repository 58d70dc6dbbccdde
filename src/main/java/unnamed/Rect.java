/*
 * A mutable rectangle of origin and size, zeroed by reset and overwritten in place by setBounds or
 * copyFrom; StatusBar and TextBox pass it to fills and clips.
 */
package unnamed;

public class Rect {

    public int x;
    public int y;
    public int width;
    public int height;

    public void reset() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    public void copyFrom(Rect other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
