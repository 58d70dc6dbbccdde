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

    // Milliseconds from the start of one frame to the start of the next, kept only when
    // limitFrameRate is set
    public long frameInterval = 30;
    public boolean limitFrameRate = false;
    // Frames a second when the frame rate is not limited to frameInterval; 0 runs as fast as it can
    public int frameRate = 0;
    // Keeps the backlight on while the scene shows
    public boolean keepAwake = false;

    // Milliseconds between the repeats of a held key; 0 means a held key does not repeat
    public int repeatDelay = 0;
    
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
        limitFrameRate = other.limitFrameRate;
        frameRate = other.frameRate;
        keepAwake = other.keepAwake;
        repeatDelay = other.repeatDelay;
    }
}
