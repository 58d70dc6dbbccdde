package unnamed;

/**
 * The series of matches the arcade mode plays: its fixtures, how many are played, the current
 * one, and the stage (3 once the series is over); dataSize is its saved size in bytes.
 */
public class TimerState {

    public static final int MATCHES = 3;

    public int matchCount;
    public int played;
    public int currentMatch;
    public int stage;
    public PlayerStats[] matches;
    public int dataSize;

    public void reset() {
        played = 0;
        currentMatch = 0;
        stage = 0;
        // 16 bytes plus 36 for each fixture: three fixtures give 16 + 108 = 124.
        dataSize = 16 + (matches == null ? 0 : matches.length * 36);
    }

    public void clear() {
        matches = null;
        matchCount = 0;
    }

    /**
     * A new series of matchCount fixtures, each against the other of the two teams.
     */
    public void allocate(int matchCount) {
        this.matchCount = matchCount;
        matches = new PlayerStats[matchCount];
        for (int i = 0; i < matchCount; i++) {
            matches[i] = new PlayerStats();
            matches[i].battingTeam = Game2.playerTeam;
            // Only teams 0 and 1 are used here, and the opponent is whichever one the player is
            // not.
            matches[i].bowlingTeam = Game2.playerTeam == 0 ? 1 : 0;
        }
        // reset runs after matches is built, so dataSize counts the new fixtures.
        reset();
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public boolean isComplete() {
        // >= is used, so a series with no fixtures counts as complete.
        return played >= matchCount;
    }

    /**
     * Moves to the first match not played yet and returns the team the player meets there.
     */
    public int nextOpponent() {
        if (matches == null) {
            // A series is created on demand with three fixtures.
            allocate(MATCHES);
        }
        // Held to the last fixture once the series is over: played 3 of 3 gives index 2.
        currentMatch = Math.min(played, matchCount - 1);
        PlayerStats fixture = matches[currentMatch];
        return fixture.battingTeam == Game2.playerTeam ? fixture.bowlingTeam : fixture.battingTeam;
    }

    public PlayerStats currentFixture() {
        return matches[currentMatch];
    }

    /**
     * Records the current match's result: 0 the opponent won, 1 a draw, 2 the player won.
     */
    public void record(int team, int opponent, int result) {
        // Each call counts one more match played, even when it is called twice for the same match.
        matches[currentMatch].result = result;
        played++;
    }

    /**
     * Keeps the current match's two award winners: player, runs and wickets of each.
     */
    public void saveStats(IntList first, IntList second) {
        PlayerStats fixture = matches[currentMatch];
        // Each list holds the player at index 0, runs at 1 and wickets at 2.
        fixture.firstPlayer = first.get(0);
        fixture.firstRuns = first.get(1);
        fixture.firstWickets = first.get(2);
        fixture.secondPlayer = second.get(0);
        fixture.secondRuns = second.get(1);
        fixture.secondWickets = second.get(2);
    }

    public void copyFrom(TimerState other) {
        // allocate rebuilds the fixtures and resets the counters; the copied values then overwrite
        // both.
        allocate(other.matchCount);
        played = other.played;
        currentMatch = other.currentMatch;
        stage = other.stage;
        for (int i = 0; i < matchCount; i++) {
            matches[i].copyFrom(other.matches[i]);
        }
    }

    public void copyTo(TimerState other) {
        // Copies this series into other; this one is left unchanged.
        other.copyFrom(this);
    }
}
