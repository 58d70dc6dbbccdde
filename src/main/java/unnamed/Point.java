/*
 * A mutable pair of integer coordinates changed in place; add and subtract fold another point into
 * this one, and copyTo writes this point's values into the other.
 */
package unnamed;

public class Point {

    public int x;
    public int y;

    public void reset() {
        x = 0;
        y = 0;
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void add(Point other) {
        x += other.x;
        y += other.y;
    }

    public void subtract(Point other) {
        x -= other.x;
        y -= other.y;
    }

    public void copyFrom(Point other) {
        x = other.x;
        y = other.y;
    }

    public void copyTo(Point other) {
        other.copyFrom(this);
    }
}
