package unnamed;

/**
 * A swipe or tap on the screen, and a path drawn as a trail of dots.
 * As a swipe, update() takes a finished gesture from the engine: where it was pressed and released,
 * and how far and fast it moved; it is clicked until consumed. As a path, launch() sets
 * its ends and advance() moves its head along them (4096 is the whole path), arcing up by lift.
 */
public class Input {

    public static final int TAP = 16;

    public Point pointer = new Point();
    public Point pressPoint = new Point();
    public Point releasePoint = new Point();
    public long pressTime;
    public long releaseTime;
    public boolean clicked;
    public boolean locked;

    public Point from = new Point();
    public Point to = new Point();
    public Point position = new Point();
    public int progress;
    public int lift;
    public int steps = 8;
    public boolean visible;
    public boolean playing;
    public int dotSize = 2;
    public int color = 0xffffff;

    public static int angleBetween(Point from, Point to) {
        int dx = to.x - from.x;
        // Screen y grows downwards, so dy is flipped to make upward angles positive.
        int dy = from.y - to.y;
        // Equal points give angle 0.
        if (dx == 0 && dy == 0) {
            return 0;
        }
        // Degrees are truncated towards zero before conversion.
        return Fixed.toAngle((int) Math.toDegrees(Math.atan2(dy, dx)));
    }

    public static int distanceBetween(Point from, Point to) {
        int dx = to.x - from.x;
        int dy = to.y - from.y;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    public void reset() {
        clicked = false;
        locked = false;
        progress = 0;
        visible = false;
        playing = false;
        position.copyFrom(from);
    }

    public void update(int ticks) {
        InputHandler handler = Game2.inputHandler;
        pointer.set(handler.pointerX, handler.pointerY);
        // While locked, the gesture stays in the handler and is taken once unlocked.
        if (!locked && handler.gesture) {
            handler.gesture = false;
            pressPoint.set(handler.pressX, handler.pressY);
            pressTime = handler.pressTime;
            releasePoint.copyFrom(pointer);
            // The release time is when this update picks up the gesture.
            releaseTime = System.currentTimeMillis();
            clicked = true;
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setConsumed(boolean consumed) {
        // true clears the click; false leaves it as it is.
        clicked = !consumed && clicked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Point getPressPoint() {
        return pressPoint;
    }

    public Point getReleasePoint() {
        return releasePoint;
    }

    // A tap plays with the power of a short swipe.
    public int getDragPower() {
        // A 10-pixel swipe counts as 16.
        return Math.max(TAP, distanceBetween(pressPoint, releasePoint));
    }

    // Pixels a second
    public int getDragSpeed() {
        // At least 1 ms keeps the division defined. 120 pixels in 200 ms give 600.
        long time = Math.max(1, releaseTime - pressTime);
        return (int) (getDragPower() * 1000 / time);
    }

    public void setStyle(int dotWidth, int dotHeight, int gapX, int gapY) {
        dotSize = dotWidth;
    }

    public void setColors(int argb, int outline, int highlight) {
        color = argb & 0xffffff;
    }

    public void launch(Point from, Point to, int lift, int type) {
        this.from.copyFrom(from);
        this.to.copyFrom(to);
        this.lift = lift;
        progress = 0;
        position.copyFrom(from);
    }

    public void launch(Point from, Point to, int delay, int type, Rules rules) {
        launch(from, to, rules.lift, type);
    }

    public void setSteps(int steps) {
        // At least one, since paint divides by steps.
        this.steps = Math.max(1, steps);
    }

    public void setLift(int lift) {
        this.lift = lift;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public Point pointAt(int t) {
        Point point = new Point();
        // The arc is lift * 4 * t(1 - t), which peaks at lift halfway along (t 2048) and is zero
        // at both ends. Past the end there is no arc.
        int arc = t <= Fixed.ONE ? Fixed.toInt(lift * 4 * Fixed.toInt(t * (Fixed.ONE - t))) : 0;
        // The long products keep distance times t from overflowing an int.
        point.set(from.x + (int) ((long) (to.x - from.x) * t / Fixed.ONE),
                from.y + (int) ((long) (to.y - from.y) * t / Fixed.ONE) - arc);
        // A path that has run far past its end leaves the screen upwards.
        if (t > 4 * Fixed.ONE) {
            point.y = -Game2.screenHeight;
        }
        return point;
    }

    public void advance(int step) {
        progress += step;
        position.copyFrom(pointAt(progress));
    }

    public void update(long elapsed) {
        position.copyFrom(pointAt(progress));
    }

    public void paint(GameGraphics g) {
        if (visible) {
            Rect dot = new Rect();
            for (int i = 0; i <= steps; i++) {
                // Dots run from the start to the head. Once progress passes 4096, the whole path
                // is drawn.
                Point point = pointAt(Math.min(progress, Fixed.ONE) * i / steps);
                dot.setBounds(point.x, point.y, dotSize, dotSize);
                g.fillRect(dot, color, true);
            }
        }
    }
}
