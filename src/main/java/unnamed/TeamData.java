package unnamed;

import java.util.Vector;

/**
 * The squads of the two sides of a match, loaded from "/teams.txt": one "team,name,roles,skill"
 * line a player, squads in batting order.
 */
public class TeamData {

    public Team[] teams = {new Team(), new Team()};
    /**
     * The file is read once, when the instance is built; setTeam only scans these stored lines
     * again.
     */
    public String[] lines = Game2.split(Game2.readText("/teams.txt"), '\n');

    public void setTeam(int side, int team) {
        Vector squad = new Vector();
        for (int i = 0; i < lines.length; i++) {
            // trim removes a trailing carriage return, so files with CRLF line ends split cleanly.
            String[] fields = Game2.split(lines[i].trim(), ',');
            // Lines without exactly four fields are skipped; a field that is not a number throws
            // NumberFormatException.
            if (fields.length == 4 && Integer.parseInt(fields[0]) == team) {
                Player player = new Player();
                player.name = fields[1].getBytes();
                player.roles = Integer.parseInt(fields[2]);
                player.skill = Integer.parseInt(fields[3]);
                squad.addElement(player);
            }
        }
        // A team number with no lines gets an empty squad, not an error.
        teams[side].id = team;
        teams[side].players = new Player[squad.size()];
        squad.copyInto(teams[side].players);
    }
}
