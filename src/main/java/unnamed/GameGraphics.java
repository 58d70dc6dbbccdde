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
        g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, Game2.screenWidth, Game2.screenHeight);
    }

    public void drawRegion(Sprite sprite, int x, int y, int sx, int sy, int w, int h, int transform, int anchor) {
        g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
        g.drawRegion(sprite.image, sx, sy, w, h, transform, x, y,
                anchor == 2 ? Graphics.HCENTER | Graphics.VCENTER : Graphics.TOP | Graphics.LEFT);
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
            g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        }
    }
}
