package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Image;

/**
 * The game engine: the one object that is the canvas (GameFlags), the display services
 * (GameDisplay) and the scenes' shared data. It holds the state every scene reads, creates the
 * scenes and switches between them on the events they forward. The first scene is GameScreen2.
 */
public class Game2 extends GameDisplay implements GameListener {

    public static int screenWidth;
    public static int screenHeight;

    public static FrameTimer timer;
    public static GameGraphics graphics;
    public static FontRenderer font;
    public static String[] texts;

    // Row selection of the menu drawn last; keys are sent to the scene with this index
    public static int currentSelection;

    public static SaveManager storage;

    // Saved with the settings and progress
    public static int gameMode = -1;
    public static byte difficulty;
    public static int highScore;
    public static int bestTime;

    // Saved with a match in progress
    public static int currentLevel;
    public static int[] registers = new int[16];
    public static int regA;
    public static int regB;
    public static int regC;
    public static int regD;
    public static int regE;
    public static int regF;
    public static int regG;
    public static int regH;
    public static int regI;
    public static int regJ;
    public static int regK;
    public static int regL;
    public static int regM;
    public static int counterD;
    public static int counterE;
    public static int counterF;
    public static int counterG;

    public static int selectedOption;
    public static int cursorX;
    public static int cursorY;

    public Sound sound = new Sound();

    public Game2() {
        instance = this;
        suspended = false;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        buffer = Image.createImage(screenWidth, screenHeight);
        graphics = new GameGraphics(buffer.getGraphics());
        font = new FontRenderer(screenWidth, screenHeight);
        timer = new FrameTimer();
        texts = readTable("/texts.txt");
        storage = new SaveManager(this);
        storage.loadPreferences();
        storage.loadProgress();
        BaseScene.listener = this;
        BaseScene.sharedData = this;
        show(new GameScreen2());
    }

    public void onEvent(int eventType, boolean data) {
    }

    /**
     * Reads a text table: one "index=text" line an entry; entries not listed are empty.
     */
    public static String[] readTable(String name) {
        StringBuffer content = new StringBuffer();
        try {
            InputStream in = Game2.class.getResourceAsStream(name);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            int c;
            while ((c = reader.read()) != -1) {
                content.append((char) c);
            }
            reader.close();
        } catch (Exception e) {
        }
        String[] lines = split(content.toString(), '\n');
        int count = 0;
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                count = Math.max(count, Integer.parseInt(lines[i].substring(0, eq).trim()) + 1);
            }
        }
        String[] table = new String[count];
        for (int i = 0; i < count; i++) {
            table[i] = "";
        }
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                table[Integer.parseInt(lines[i].substring(0, eq).trim())] = lines[i].substring(eq + 1).trim();
            }
        }
        return table;
    }

    public static String[] split(String s, char separator) {
        int count = 1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == separator) {
                count++;
            }
        }
        String[] parts = new String[count];
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = s.indexOf(separator, start);
            if (end < 0) {
                end = s.length();
            }
            parts[i] = s.substring(start, end);
            start = end + 1;
        }
        return parts;
    }

    public static void setFontStyle(FontRenderer renderer, int style) {
        renderer.style = style;
        renderer.color = 0xffffff;
    }

    public static void setFontColor(FontRenderer renderer, int argb) {
        renderer.color = argb & 0xffffff;
    }

    /**
     * Draws the soft-key labels: texts[left] in the bottom-left corner, texts[right] in the
     * bottom-right one; -1 leaves that key blank.
     */
    public static void drawSoftKeys(int left, int right, boolean highlight, GameGraphics g) {
        int y = screenHeight - font.getHeight();
        if (left >= 0) {
            font.drawText(g, 2, y, texts[left].getBytes(), 0, 0);
        }
        if (right >= 0) {
            byte[] label = texts[right].getBytes();
            font.drawText(g, screenWidth - 2 - font.font.stringWidth(texts[right]), y, label, 0, 0);
        }
    }
}
