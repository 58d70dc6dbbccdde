/*
 * Holds a sprite's tile position, frame, flip flag and kind byte.
 */
package unnamed;

public class SpriteInfo {

    public int tileX;
    public int tileY;
    public int frame;
    public boolean flipped;
    
    public byte kind;
}
