package unnamed;

/**
 * One squad member: role bit 1 bats, bit 2 bowls; skill runs from 1 to 9.
 */
public class Player {

    public byte[] name;
    public int roles;
    public int skill;

    /**
     * True when any bit of role is set in roles, so hasRole(3) matches a batter or a bowler.
     */
    public boolean hasRole(int role) {
        return (roles & role) != 0;
    }
}
