package unnamed;

/**
 * How a ball is delivered and struck: speed, lift (height of its arc), drag (how far it carries)
 * and spin, each derived from the player's timing and the skill or camera zoom; and the beat and
 * power-meter frames a perfect delivery stops on.
 */
public class Rules {

    public int speed;
    public int lift;
    public int drag;
    public int spin;
    public boolean ready;

    /**
     * speedFor measures from a literal beat 2, not from targetBeat, so changing targetBeat leaves
     * speed as it is.
     */
    public int targetBeat = 2;
    public int targetFrame = 12;
    public int maxBeats = 3;
    public int maxEffectFrame = 15;

    // Speed from the beat the delivery was released on: the nearer the target beat, the faster.
    public static int speedFor(int beat, int skill) {
        // Beat 2 and skill 6 give 4 - 0 + 2 = 6; beat 0 with the same skill gives 4.
        return 4 - MathUtil.abs(beat - 2) + skill / 3;
    }

    // Lift from the power-meter frame: higher frames throw the ball up more.
    public static int liftFor(int frame, int skill) {
        return frame + skill / 3;
    }

    // Drag from the ball's distance and height: a further, lower ball carries less.
    public static int dragFor(int distance, int height, int skill) {
        // Distance 40, height -8 and skill 0 give 48 / 16 = 3; the result is never below 1.
        return Math.max(1, (distance + MathUtil.abs(height)) / 16 + skill);
    }

    public static int spinFor(int drag) {
        // With drag at least 1, as dragFor gives, spin stays in -1 to 1: drag 5 gives 1, drag 4
        // gives 0.
        return drag % 3 - 1;
    }

    public void reset() {
        speed = 0;
        lift = 0;
        drag = 0;
        spin = 0;
        ready = false;
    }

    public void configure(int speed, int lift, int drag, int spin) {
        this.speed = speed;
        this.lift = lift;
        this.drag = drag;
        this.spin = spin;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * This has the same effect as setReady: speed, lift, drag and spin are kept.
     */
    public void apply(boolean ready) {
        this.ready = ready;
    }

    public void copyFrom(Rules other) {
        configure(other.speed, other.lift, other.drag, other.spin);
        ready = other.ready;
    }
}
