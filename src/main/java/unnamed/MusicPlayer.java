package unnamed;

/**
 * The music track playing during the match; a track starts only when it differs from the one
 * playing, and only with the sound on.
 */
public class MusicPlayer {

    public static int current = -1;

    public static void play(int track) {
        if (track != current) {
            // current changes even with the sound off, so a later call with the same track starts
            // nothing.
            current = track;
            if (InputState.musicEnabled) {
                GameFlags.getInstance().sound.play((byte) track);
            }
        }
    }
}
