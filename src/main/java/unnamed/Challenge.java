package unnamed;

/**
 * A scenario of the scenario mode: the player's team chases a target in a few overs. Scenario n
 * (PlayerState.level) asks for 12 + 6n runs in 2 + n / 5 overs, as the last innings of a match
 * whose first innings the opponent made one run short of the target.
 */
public class Challenge {

    // The two squads: the player's team against the other one, in batting order.
    public void prepare() {
        Game2.opponentTeam = 1 - Game2.playerTeam;
        Game2.matchSettings.resetTeams();
        Game2.matchSettings.resetPlayers();
    }

    // The innings of the scenario: the player's team bats, chasing the target.
    public void begin() {
        // Level 7 gives 2 + 7 / 5 = 3 overs and 12 + 42 = 54 runs, after the opponent's 53.
        Game2.matchLength = 2 + PlayerState.level / 5;
        Game2.targetValue = 12 + 6 * PlayerState.level;
        GameSnapshot innings = GameScreen.app.innings;
        innings.setBattingTeam(Game2.opponentTeam);
        innings.setBowlingTeam(Game2.playerTeam);
        // The opponent's score is set while it is still the batting side; nextInnings then starts
        // the player's chase.
        innings.firstSideRuns[0] = Game2.targetValue - 1;
        innings.nextInnings();
    }
}
