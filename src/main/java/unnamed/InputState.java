package unnamed;

/**
 * Sound state chosen by the player: musicEnabled is the answer to the start-up sound prompt.
 */
public class InputState {

    public static boolean musicEnabled;
}
