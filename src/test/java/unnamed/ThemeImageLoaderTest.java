/*
 * Checks theme recolouring of a 32x1 palette PNG stored in archive 250. With theme 1 every pixel
 * decodes to that theme's colour, and any other theme keeps the source colours. The second test
 * rewrites the PLTE chunk and checks that its PNG CRC is recomputed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.util.zip.CRC32;

import org.junit.BeforeClass;
import org.junit.Test;

public class ThemeImageLoaderTest {

    // Archive 250: one section, a 32x1 palette PNG whose pixel i is palette entry i, the palette
    // being the title image's source colours.
    static final int ARCHIVE = 250;

    @BeforeClass
    public static void host() throws Exception {
        Emulator.start();
    }

    @Test
    public void titleImageDecodesWithTheThemeColours() {
        ThemeImageLoader loader = new ThemeImageLoader();
        loader.loadTitleImage(ARCHIVE, 1);
        int[] pixels = new int[32];
        loader.titleImage.getRGB(pixels, 0, 32, 0, 0, 32, 1);
        for (int i = 0; i < 32; i++) {
            // getRGB returns ARGB, while the table holds 24-bit RGB, so full alpha is ORed in
            // before comparing.
            assertEquals(0xff000000 | loader.titleColorsTheme1[i], pixels[i]);
        }
        // any other theme leaves the source colours
        loader.loadTitleImage(ARCHIVE, 7);
        loader.titleImage.getRGB(pixels, 0, 32, 0, 0, 32, 1);
        assertEquals(0xff000000 | loader.titleSourceColors[5], pixels[5]);
    }

    @Test
    public void rewrittenPaletteChunkCarriesItsCrc() throws Exception {
        DataInputStream in = ResourceLoader.openArchive(ARCHIVE);
        // Skips the 12 bytes before the PNG data in the archive section.
        in.skipBytes(12);
        byte[] png = new byte[in.available()];
        in.readFully(png);
        ThemeImageLoader loader = new ThemeImageLoader();
        loader.setGrayscale(false);
        for (int i = 0; i < loader.titleSourceColors.length; i++) {
            // Maps each of the 32 source colours to its theme 3 colour.
            loader.addColorOverride(32, loader.titleSourceColors[i], loader.titleColorsTheme3[i]);
        }
        loader.applyColorMap(png);

        int chunk = loader.findChunk(png, "PLTE");
        // The chunk offset points at the 4-byte type, so the data starts 4 bytes later. Entry 3
        // sits at 3 x 3 = 9, and shifting the 4 bytes read there right by 8 keeps its three RGB
        // bytes.
        assertEquals(loader.titleColorsTheme3[3], ThemeImageLoader.readIntAt(png, chunk + 4 + 9) >>> 8);
        CRC32 crc = new CRC32();
        // The PNG CRC covers the type and the data, 4 + 32 x 3 = 100 bytes, and is stored right
        // after the data.
        crc.update(png, chunk, 4 + 96);
        assertEquals((int) crc.getValue(), ThemeImageLoader.readIntAt(png, chunk + 4 + 96));
    }
}
