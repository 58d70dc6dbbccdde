package unnamed;

/**
 * Receives the events scenes forward: 1 opens the main menu, 2 starts a match.
 */
public interface GameListener {

    /**
     * Called with the event types listed above.
     */
    void onEvent(int eventType, boolean data);
}
