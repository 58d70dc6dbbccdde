package unnamed;

/**
 * A fixture of the series: its two teams, its result and the two award winners' figures.
 */
public class PlayerStats {

    public int battingTeam;
    public int bowlingTeam;
    /**
     * -1 means no result and no award winner yet; a recorded result is 0, 1 or 2, as
     * TimerState.record sets it.
     */
    public int result = -1;
    public int firstPlayer = -1;
    public int firstRuns;
    public int firstWickets;
    public int secondPlayer = -1;
    public int secondRuns;
    public int secondWickets;

    /**
     * Every field is a plain int, so the copy shares nothing with other.
     */
    public void copyFrom(PlayerStats other) {
        battingTeam = other.battingTeam;
        bowlingTeam = other.bowlingTeam;
        result = other.result;
        firstPlayer = other.firstPlayer;
        firstRuns = other.firstRuns;
        firstWickets = other.firstWickets;
        secondPlayer = other.secondPlayer;
        secondRuns = other.secondRuns;
        secondWickets = other.secondWickets;
    }
}
