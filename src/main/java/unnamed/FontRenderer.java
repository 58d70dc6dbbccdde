package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's byte strings (ending at the array's end or at a zero byte) with the MIDP
 * system font, inside its text area. A style number picks the font and colour. Anchor 32 centres
 * the text across the area and 16 aligns its right edge to the area's right edge, x being an
 * offset in both cases; anchor 2 centres it vertically, y being an offset; otherwise (x, y) is the
 * text's top-left corner.
 */
public class FontRenderer {

    // Colour of each style; styles 8 and 10 mark a selection, 9 a locked entry, 1 a title.
    public static final int[] STYLE_COLORS = {0xffffff, 0xf6911c, 0xffffff, 0xffffff, 0xffffff,
            0xffffff, 0xffffff, 0xffffff, 0xffdd33, 0x808080, 0xffdd33};

    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public int style;
    public int color = 0xffffff;

    public int areaX;
    public int areaY;
    public int areaWidth;
    public int areaHeight;

    public int anchor;
    public int shadowColor;
    public int highlightColor;

    public FontRenderer(int width, int height) {
        areaWidth = width;
        areaHeight = height;
    }

    public void setStyle(int style) {
        this.style = style;
        color = style >= 0 && style < STYLE_COLORS.length ? STYLE_COLORS[style] : 0xffffff;
    }

    public void getFormat(FontFormat format) {
        format.anchor = anchor;
        format.shadowColor = shadowColor;
        format.highlightColor = highlightColor;
    }

    public void setFormat(FontFormat format) {
        anchor = format.anchor;
        shadowColor = format.shadowColor;
        highlightColor = format.highlightColor;
    }

    public int getLineHeight() {
        return font.getHeight();
    }

    public int getHeight(byte style) {
        return font.getHeight();
    }

    public byte getCurrentFont() {
        return (byte) style;
    }

    public static String toString(byte[] text, int offset, int length) {
        return new String(text, offset, Math.max(0, Math.min(length, StringUtil.textLength(text) - offset)));
    }

    public int getTextWidth(byte[] text, int offset, int length) {
        return font.stringWidth(toString(text, offset, length));
    }

    public int getTextWidth(byte[] text, byte style) {
        return font.stringWidth(toString(text, 0, text.length));
    }

    /**
     * Height of a text wrapped to the text area.
     */
    public int getTextHeight(byte[] text, int offset, int length) {
        TextBox box = new TextBox(this);
        box.setText(text, null);
        return box.lines.length * getLineHeight();
    }

    public void drawText(GameGraphics g, int x, int y, byte[] text, int offset, int anchor) {
        String s = toString(text, offset, text.length);
        if ((anchor & 32) != 0) {
            x += areaX + ((areaWidth - font.stringWidth(s)) >> 1);
        } else if ((anchor & 16) != 0) {
            x += areaX + areaWidth - font.stringWidth(s);
        }
        if ((anchor & 2) != 0) {
            y += areaY + ((areaHeight - font.getHeight()) >> 1);
        }
        g.g.setClip(areaX, areaY, areaWidth, areaHeight);
        g.g.setFont(font);
        g.g.setColor(color);
        g.g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
