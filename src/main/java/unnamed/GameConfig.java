package unnamed;

/**
 * Plain settings holder. Every field is public and copyFrom copies all of them, so a new field
 * must also be added there.
 */
public class GameConfig {

    public long timeLimit = 10;

    public boolean soundEnabled = false;
    public boolean musicEnabled = true;
    public boolean vibrationEnabled = true;
    public boolean debugMode = false;
    public boolean fullscreen = true;
    
    // Capacity of a scene's entry list
    public int maxRecords = 0;

    // Milliseconds from the start of one frame to the start of the next
    public int frameInterval = 30;
    
    public GameConfig() {
    }

    /**
     * Copies every field from other onto this instance. other must not be null.
     */
    public void copyFrom(GameConfig other) {
        timeLimit = other.timeLimit;
        soundEnabled = other.soundEnabled;
        musicEnabled = other.musicEnabled;
        vibrationEnabled = other.vibrationEnabled;
        debugMode = other.debugMode;
        fullscreen = other.fullscreen;
        maxRecords = other.maxRecords;
        frameInterval = other.frameInterval;
    }
}
