/*
 * A team's id, -1 until one is set, and its squad, empty by default.
 */
package unnamed;

public class Team {

    public int id = -1;
    public Player[] players = new Player[0];
}
