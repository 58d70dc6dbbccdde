package unnamed;

/**
 * The match state that a saved match keeps.
 */
public class GameSnapshot {

    public int counterA;
    public int counterB;
    public int counterC;
    public int counterD;
    public int counterH;
    public int counterI;
    public int counterJ;
    public int counterK;
    public int slotA;
    public int slotB;
    public int slotC;
    public int slotD;
    public int slotE;
    public int slotF;
    public int slotG;
    public int slotH;
    public int slotI;
    public int[] slotsFirst = new int[BoardConstants.cellCount >> 1];
    public int[] slotsSecond = new int[BoardConstants.cellCount >> 1];
    public boolean[] flags = new boolean[BoardConstants.cellCount];
    public byte mode;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
}
