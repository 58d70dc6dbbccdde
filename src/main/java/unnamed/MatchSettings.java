package unnamed;

/**
 * Settings of the match about to start.
 */
public class MatchSettings {

    public int difficulty;

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }
}
