package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Resource access: archives are numbered resources ("/<n>.dat" in the jar), each a table of
 * sections (see ThemeImageLoader and Sprite).
 */
public class bu {

    public static DataInputStream aQ(int archive) {
        return new DataInputStream(bu.class.getResourceAsStream("/" + archive + ".dat"));
    }

    public static Image e(byte[] data, int offset, int length) {
        return Image.createImage(data, offset, length);
    }
}
