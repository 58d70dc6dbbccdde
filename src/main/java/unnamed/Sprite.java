/*
 * Loads one image from an archive section through ThemeImageLoader and keeps its size; for
 * example, id 0x0305 opens archive 3 and reads its section 5.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image loaded by id: the high bits name the archive, the low eight bits its section.
 */
public class Sprite {

    public Image image;
    public int width;
    public int height;

    public void load(int id, Object unused) {
        ThemeImageLoader loader = new ThemeImageLoader();
        loader.openSection(id >> 8);
        int section = id & 0xff;
        // A section's length is the gap between its offset and the next one, so the offset table
        // needs an entry past the last section read.
        byte[] data = new byte[loader.sectionOffsets[section + 1] - loader.sectionOffsets[section]];
        loader.readSection(section, data);
        loader.close();
        image = Image.createImage(data, 0, data.length);
        width = image.getWidth();
        height = image.getHeight();
    }

    public int frame;

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void destroy() {
        image = null;
    }
}
