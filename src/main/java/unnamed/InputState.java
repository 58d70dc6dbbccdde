package unnamed;

/**
 * Sound state chosen by the player: musicEnabled is the answer to the start-up sound prompt;
 * currentTrack is the music track playing, -1 for none.
 */
public class InputState {

    public static boolean musicEnabled;
    public static int currentTrack = -1;
}
