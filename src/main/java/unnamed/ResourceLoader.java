package unnamed;

import java.io.DataInputStream;

/**
 * Resource access: archives are numbered resources ("/<n>.dat" in the jar), each a table of
 * sections (see ThemeImageLoader and Sprite).
 */
public class ResourceLoader {

    public static DataInputStream openArchive(int archive) {
        // A missing archive gives a null stream, and the failure shows only at the first read.
        return new DataInputStream(ResourceLoader.class.getResourceAsStream("/" + archive + ".dat"));
    }
}
