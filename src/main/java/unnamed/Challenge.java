package unnamed;

/**
 * A scenario of the scenario mode: chase a target in a few overs. Scenario n (PlayerState.level)
 * asks for 12 + 6n runs in 2 + n / 5 overs.
 */
public class Challenge {

    public int target;

    public void prepare() {
        Game2.matchLength = 2 + PlayerState.level / 5;
        target = 12 + 6 * PlayerState.level;
    }

    public void begin() {
        Game2.battingTeam = Game2.playerTeam;
        Game2.bowlingTeam = Game2.opponentTeam;
        Game2.targetValue = target;
    }
}
