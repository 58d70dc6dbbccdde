package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's byte strings (ending at the array's end or at a zero byte) with the MIDP
 * system font, inside its text area. A style number picks the font and colour. Anchor 32 centres
 * the text across the area and 16 aligns its right edge to the area's right edge, x being an
 * offset in both cases; anchor 2 centres it vertically, y being an offset; otherwise (x, y) is the
 * text's top-left corner, y counting from the area's top when it would put the text above it.
 * Text is clipped to the area, but for anchor 8, which places it anywhere on the screen.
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
        // A style outside the table falls back to white.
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
        // A length that runs past the text's end is cut to it. Bytes become characters through the
        // platform's default encoding.
        return new String(text, offset, Math.max(0, Math.min(length, StringUtil.textLength(text) - offset)));
    }

    public int getTextWidth(byte[] text, int offset, int length) {
        return font.stringWidth(plain(toString(text, offset, length)));
    }

    public int getTextWidth(byte[] text, byte style) {
        return getTextWidth(text, 0, text.length);
    }

    /**
     * Height of a text wrapped to the text area.
     */
    public int getTextHeight(byte[] text, int offset, int length) {
        TextBox box = new TextBox(this);
        box.setText(text, null);
        return box.lines.length * getLineHeight();
    }

    // The text without its colour marks
    public static String plain(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            // A mark is '\f', one style character and '='. A '\f' with fewer than two characters
            // after it is kept as text.
            if (i + 2 < s.length() && s.charAt(i) == '\f' && s.charAt(i + 2) == '=') {
                i += 2;
            } else {
                out.append(s.charAt(i));
            }
        }
        return out.toString();
    }

    public void drawText(GameGraphics g, int x, int y, byte[] text, int offset, int anchor) {
        String s = toString(text, offset, text.length);
        if ((anchor & 32) != 0) {
            // Widths are measured without the marks, so the placement matches what is drawn: text
            // 60 wide in an area 176 wide moves x by areaX + 58.
            x += areaX + ((areaWidth - font.stringWidth(plain(s))) >> 1);
        } else if ((anchor & 16) != 0) {
            x += areaX + areaWidth - font.stringWidth(plain(s));
        }
        if ((anchor & 2) != 0) {
            y += areaY + ((areaHeight - font.getHeight()) >> 1);
        } else if (y < areaY) {
            y += areaY;
        }
        // Only an anchor of exactly 8 lifts the clip; 8 combined with other bits still clips to
        // the area.
        if (anchor == 8) {
            g.g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
        } else {
            g.g.setClip(areaX, areaY, areaWidth, areaHeight);
        }
        g.g.setFont(font);
        g.g.setColor(color);
        // "\f", a style number and "=" switch the colour of the rest of the text to that style's.
        int start = 0;
        // The loop runs to s.length() itself, so the piece after the last mark is drawn too.
        for (int i = 0; i <= s.length(); i++) {
            boolean mark = i + 2 < s.length() && s.charAt(i) == '\f' && s.charAt(i + 2) == '=';
            if (mark || i == s.length()) {
                g.g.drawString(s.substring(start, i), x, y, Graphics.TOP | Graphics.LEFT);
                x += font.stringWidth(s.substring(start, i));
            }
            if (mark) {
                // The style is the character's code, not a digit: "\f" + (char) 8 + "=" selects
                // style 8. A code beyond the table leaves the colour as it was.
                int style = s.charAt(i + 1);
                if (style < STYLE_COLORS.length) {
                    g.g.setColor(STYLE_COLORS[style]);
                }
                i += 2;
                // Each piece starts where the previous one ended, since x grows by the width of
                // each piece drawn.
                start = i + 1;
            }
        }
    }
}
