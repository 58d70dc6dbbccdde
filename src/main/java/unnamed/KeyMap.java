package unnamed;

/**
 * The sprite sheet ids an Animator draws from.
 */
public class KeyMap {

    public int[] ids;

    public KeyMap(int[] ids) {
        // The array is kept, not copied, so later changes to it show through.
        this.ids = ids;
    }
}
