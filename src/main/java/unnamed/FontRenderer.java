package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's byte strings with the MIDP system font. Anchor 32 centres the text across the
 * text area (x is then an offset from the centre), anchor 2 centres it vertically (y likewise);
 * otherwise (x, y) is the text's top-left corner.
 */
public class FontRenderer {

    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public int style;
    public int color = 0xffffff;

    public int areaX;
    public int areaY;
    public int areaWidth;
    public int areaHeight;

    public FontRenderer(int width, int height) {
        areaWidth = width;
        areaHeight = height;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public void drawText(GameGraphics g, int x, int y, byte[] text, int offset, int anchor) {
        String s = new String(text, offset, text.length - offset);
        if ((anchor & 32) != 0) {
            x += areaX + ((areaWidth - font.stringWidth(s)) >> 1);
        }
        if ((anchor & 2) != 0) {
            y += areaY + ((areaHeight - font.getHeight()) >> 1);
        }
        g.g.setFont(font);
        g.g.setColor(color);
        g.g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
