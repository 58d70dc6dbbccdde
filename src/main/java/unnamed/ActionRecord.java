package unnamed;

/**
 * A touch region a scene registers with addEntry or setEntryAt: a tap inside the rectangle sends
 * code, together with the region's index, to the scene.
 */
public class ActionRecord {

    public int x;
    public int y;
    public int width;
    public int height;
    public int code;

    public Object payload;

    public ActionRecord(int x, int y, int width, int height, int code) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.code = code;
    }

    /**
     * The right and bottom edges are outside: with x = 10 and width = 20, columns 10 to 29 hit. A
     * zero or negative size contains no point.
     */
    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }
}
