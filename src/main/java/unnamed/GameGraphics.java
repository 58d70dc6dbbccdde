package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing on the engine's back buffer. Colours are 0xAARRGGBB; the alpha byte is ignored.
 * Anchor 2 centres a region on (x, y); any other anchor places its top-left corner there.
 */
public class GameGraphics {

    public Graphics g;

    public GameGraphics(Graphics g) {
        this.g = g;
    }

    public void fill(int argb) {
        // The clip is reset to the whole screen each time, so a clip left over from earlier
        // drawing cannot cut the fill short.
        g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
        // setColor takes 0xRRGGBB, so the mask drops the alpha byte.
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, Game2.screenWidth, Game2.screenHeight);
    }

    /**
     * Draws the part of the region that lies on the image, as a screen's clip would show it.
     */
    public void drawRegion(Sprite sprite, int x, int y, int sx, int sy, int w, int h, int transform, int anchor) {
        // Clamps the region to the image's right and bottom edges. A 40-wide region at sx 30 of a
        // 64-wide image draws 34 columns.
        w = Math.min(w, sprite.width - sx);
        h = Math.min(h, sprite.height - sy);
        // Nothing is drawn with no image, with a region left empty by the clamp, or with a region
        // starting left of or above the image.
        if (sprite.image == null || w <= 0 || h <= 0 || sx < 0 || sy < 0) {
            return;
        }
        g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
        // MIDP drawRegion throws IllegalArgumentException for a source region outside the image,
        // which is why the checks above come first.
        g.drawRegion(sprite.image, sx, sy, w, h, transform, x, y,
                anchor == 2 ? Graphics.HCENTER | Graphics.VCENTER : Graphics.TOP | Graphics.LEFT);
    }

    public void fillArea(int x, int y, int width, int height, int argb, boolean filled) {
        Rect rect = new Rect();
        rect.setBounds(x, y, width, height);
        fillRect(rect, argb, filled);
    }

    /**
     * Fills the rectangle, or outlines it when filled is false.
     */
    public void fillRect(Rect rect, int argb, boolean filled) {
        g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
        g.setColor(argb & 0xffffff);
        if (filled) {
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        } else {
            // drawRect covers width + 1 by height + 1 pixels, so taking one off keeps the outline
            // on the same pixels a fill would cover.
            g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        }
    }

    public void drawAt(Sprite sprite, int x, int y) {
        // The whole sprite, untransformed, with its top-left corner at (x, y).
        drawRegion(sprite, x, y, 0, 0, sprite.width, sprite.height, 0, 0);
    }
}
