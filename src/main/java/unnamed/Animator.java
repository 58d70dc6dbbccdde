/*
 * Plays sprite animations made of several tracks. The per-track arrays are indexed by track number
 * and sized together by loadTracks. The field track picks which loaded sheet is drawn, while the
 * track arguments index those arrays. update moves a track's frame on by elapsed time, and play
 * draws the chosen sheet at that track's position. suspend frees the sheet images, resume loads
 * them again from the kept ids, and release also empties the sheet list and clears enabled.
 */
package unnamed;

/**
 * Timed sprite animations: each track plays its frames in turn, each frame for the track's frame
 * time, at the track's position. The frames are drawn from the sprite sheets loaded from the
 * resources; an animation resource lists one "track=frames,milliseconds" line a track.
 */
public class Animator {

    public Game2 game;
    public Sprite[] sheets = new Sprite[0];
    public int[] sheetIds = new int[0];
    public int[] frameCounts = new int[0];
    public int[] frameTimes = new int[0];
    public int[] currentFrames = new int[0];
    public long[] trackTimes = new long[0];
    public Point[] positions = new Point[0];
    public int track;
    public boolean visible = true;
    public boolean enabled;
    public boolean playing = true;
    public boolean looping;

    public Animator(Game2 game) {
        this.game = game;
    }

    public void load(int sheet, int data) {
        // load needs both resources; the single sheet id becomes sheet 0.
        loadSheets(new KeyMap(new int[] {sheet}));
        loadTracks(data);
    }

    /**
     * Loads the sprite sheets; the first is the one drawn until setTrack picks another.
     */
    public void loadSheets(KeyMap keyMap) {
        sheetIds = keyMap.ids;
        sheets = new Sprite[sheetIds.length];
        for (int i = 0; i < sheetIds.length; i++) {
            sheets[i] = new Sprite();
            sheets[i].load(sheetIds[i], null);
        }
    }

    /**
     * Reads the track list of an animation resource and rewinds every track.
     */
    public void loadTracks(int data) {
        // Only the first two comma-separated fields of each entry are read, as frame count and
        // milliseconds; a field that is not a number throws NumberFormatException.
        String[] tracks = Game2.readTable("/" + data + ".txt");
        frameCounts = new int[tracks.length];
        frameTimes = new int[tracks.length];
        currentFrames = new int[tracks.length];
        trackTimes = new long[tracks.length];
        positions = new Point[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            String[] fields = Game2.split(tracks[i], ',');
            frameCounts[i] = Integer.parseInt(fields[0].trim());
            frameTimes[i] = Integer.parseInt(fields[1].trim());
            positions[i] = new Point();
        }
        // Rebuilding the arrays starts every track at frame 0 with no time gathered.
        enabled = true;
    }

    /**
     * Reloads the sheets freed by suspend, keeping the tracks where they were.
     */
    public void resume(int data) {
        // Reloads from the ids left by the last loadSheets.
        loadSheets(new KeyMap(sheetIds));
        enabled = true;
    }

    public void suspend() {
        for (int i = 0; i < sheets.length; i++) {
            sheets[i].destroy();
        }
    }

    public void release() {
        suspend();
        // Once sheets is empty, play draws nothing and getFrameBounds has zero size.
        sheets = new Sprite[0];
        enabled = false;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean valid(int track) {
        // Every per-track access is guarded by this check, so a track out of range is ignored or
        // reads as 0.
        return track >= 0 && track < frameCounts.length;
    }

    public void update(long elapsed, int track) {
        if (playing && valid(track)) {
            trackTimes[track] += elapsed;
            // Spends the gathered time one frame at a time. For example, with 3 frames of 100 ms,
            // frame 1, looping and 250 ms elapsed: 250 becomes 150 at frame 2, then 50 at frame 0,
            // and the loop stops. A track that does not loop stays on its last frame while its
            // time keeps growing.
            while (trackTimes[track] >= frameTimes[track] && !isFinished(track)) {
                trackTimes[track] -= frameTimes[track];
                currentFrames[track] = looping ? (currentFrames[track] + 1) % frameCounts[track] : currentFrames[track] + 1;
            }
        }
    }

    /**
     * True once a track that does not loop shows its last frame.
     */
    public boolean isFinished(int track) {
        // A track with zero frames counts as finished at once, since frame 0 is at least -1.
        return valid(track) && !looping && currentFrames[track] >= frameCounts[track] - 1;
    }

    public int getFrame(int track) {
        return valid(track) ? currentFrames[track] : 0;
    }

    public void setFrame(int track, int frame) {
        if (valid(track)) {
            currentFrames[track] = frame;
            // Clearing the time shows the new frame for a full frame time.
            trackTimes[track] = 0;
        }
    }

    public int getFrameCount(int track) {
        return valid(track) ? frameCounts[track] : 0;
    }

    public Sprite sheet() {
        // Clamps the track field into the sheet range. With 2 sheets, track 5 draws sheet 1 and
        // track -1 draws sheet 0. Callers check that the list is not empty first.
        return sheets[Math.max(0, Math.min(track, sheets.length - 1))];
    }

    public Rect getFrameBounds(int track, int frame) {
        Rect rect = new Rect();
        if (sheets.length > 0) {
            // Size comes from the drawn sheet and the corner from the track's position.
            rect.setBounds(0, 0, sheet().width, sheet().height);
        }
        if (valid(track)) {
            rect.x = positions[track].x;
            rect.y = positions[track].y;
        }
        return rect;
    }

    public Point getPosition(int track) {
        Point point = new Point();
        if (valid(track)) {
            // Returns a copy, so changing the result leaves the track where it is.
            point.copyFrom(positions[track]);
        }
        return point;
    }

    public void setPosition(int track, Point position) {
        moveTo(track, position.x, position.y);
    }

    /**
     * Starts a track again at the given frame and position.
     */
    public void setPosition(int track, int frame, int x, int y) {
        setFrame(track, frame);
        moveTo(track, x, y);
    }

    public void place(int track, int frame, int x, int y, byte anchor) {
        setPosition(track, frame, x, y);
    }

    public void moveTo(int track, int x, int y) {
        if (valid(track)) {
            positions[track].set(x, y);
        }
    }

    public void play(int track) {
        // Draws nothing while hidden, for a bad track, or when the sheets are missing or freed.
        if (visible && valid(track) && sheets.length > 0 && sheet().image != null) {
            Sprite sheet = sheet();
            Game2.graphics.drawRegion(sheet, positions[track].x, positions[track].y, 0, 0, sheet.width, sheet.height, 0, 0);
        }
    }
}
