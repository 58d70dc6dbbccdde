package unnamed;

import java.util.Vector;

/**
 * A block of text wrapped to its renderer's text area and drawn there; "\n" starts a new line.
 * When its layout is scrollable, moving down or up in the menu scrolls it a line.
 */
public class TextBox {

    public FontRenderer font;
    public TextLayout layout = new TextLayout();
    public String[] lines = new String[0];
    public int firstLine;

    public TextBox(FontRenderer font) {
        this.font = font;
    }

    public void getLayout(TextLayout target) {
        target.copyFrom(layout);
    }

    public void setLayout(TextLayout source) {
        layout.copyFrom(source);
    }

    public void reset() {
        lines = new String[0];
        firstLine = 0;
    }

    public void setText(byte[] text, Object unused) {
        // Lines wrap to the area less the padding on both sides: an area 200 wide with padding 4
        // leaves 192.
        int width = font.areaWidth - 2 * layout.padding;
        Vector wrapped = new Vector();
        String[] paragraphs = Game2.split(FontRenderer.toString(text, 0, text.length), '\n');
        for (int p = 0; p < paragraphs.length; p++) {
            String[] words = Game2.split(paragraphs[p], ' ');
            // A word wider than the line still stands alone on a line of its own; words are never
            // broken.
            String line = words[0];
            for (int w = 1; w < words.length; w++) {
                if (font.font.stringWidth(line + " " + words[w]) > width) {
                    wrapped.addElement(line);
                    line = words[w];
                } else {
                    line = line + " " + words[w];
                }
            }
            // Each paragraph ends its last line here, so every paragraph gives at least one line.
            wrapped.addElement(line);
        }
        lines = new String[wrapped.size()];
        wrapped.copyInto(lines);
        // New text always shows from its first line.
        firstLine = 0;
    }

    /**
     * Scrolls the text to start at the given line.
     */
    public void scrollTo(int line) {
        // The value is held in 0 to lines.length - 1. With no lines, min gives -1 and max then
        // raises it to 0.
        firstLine = Math.max(0, Math.min(line, lines.length - 1));
    }

    // Spacing widens the lines beyond the font's height; it never makes them overlap.
    public int lineHeight() {
        // A spacing of 192 on a 12-pixel font gives 18; anything under 128 keeps 12.
        return Math.max(font.getLineHeight(), font.getLineHeight() * layout.lineSpacing / 128);
    }

    public int visibleLines() {
        // At least one line shows, even when the padding leaves no room for one.
        return Math.max(1, (font.areaHeight - 2 * layout.padding) / lineHeight());
    }

    /**
     * direction 2 moves down a line, 1 up a line.
     */
    public void onMenuMove(int direction) {
        if (layout.scrollable) {
            // Scrolling down stops once the last line is in view, so the final page stays full.
            if (direction == 2 && firstLine + visibleLines() < lines.length) {
                firstLine++;
            } else if (direction == 1 && firstLine > 0) {
                firstLine--;
            }
        }
    }

    public void draw(GameGraphics g) {
        Rect area = new Rect();
        area.setBounds(font.areaX, font.areaY, font.areaWidth, font.areaHeight);
        // An alpha byte of 0 skips the fill. >>> keeps the shift unsigned, so alpha 0xFF reads
        // 255.
        if ((layout.backgroundColor >>> 24) != 0) {
            g.fillRect(area, layout.backgroundColor, true);
        }
        if ((layout.borderColor >>> 24) != 0) {
            g.fillRect(area, layout.borderColor, false);
        }
        int y = font.areaY + layout.padding;
        for (int i = firstLine; i < lines.length && i < firstLine + visibleLines(); i++) {
            int x = font.areaX + layout.padding;
            if (layout.centered) {
                // Centring ignores padding, and a line wider than the area gets a negative x.
                x = font.areaX + ((font.areaWidth - font.font.stringWidth(lines[i])) >> 1);
            }
            font.drawText(g, x, y, lines[i].getBytes(), 0, 0);
            y += lineHeight();
        }
    }
}
