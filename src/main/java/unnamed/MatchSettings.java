/*
 * Holds the chosen difficulty and puts the match's two teams and the player order in shared Game2
 * state back to their defaults.
 */
package unnamed;

/**
 * Settings of the match about to start.
 */
public class MatchSettings {

    public int difficulty;

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void resetTeams() {
        Game2.teamData.setTeam(0, Game2.playerTeam);
        Game2.teamData.setTeam(1, Game2.opponentTeam);
    }

    public void resetPlayers() {
        // Each slot gets its own index, so the order is 0, 1, 2 and so on.
        for (int i = 0; i < Game2.playerOrder.length; i++) {
            Game2.playerOrder[i] = i;
        }
    }
}
