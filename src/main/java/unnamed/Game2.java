package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import Default.CricketMidlet;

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

    public static Rect screenRect = new Rect();
    public static TextBox textBox;
    public static FontFormat fontFormat = new FontFormat();
    public static TextLayout textLayout = new TextLayout();
    public static String[] helpTexts;
    public static String[] aboutTexts;
    public static Notifier notifier = new Notifier();
    public static boolean showOverlay;
    public static int titleMode;
    public static Sprite leftIcon = new Sprite();
    public static Sprite rightIcon = new Sprite();

    // The main menu's place, restored when it opens
    public static int savedMenu;
    public static int savedCursor;

    // Labels of the settings the menus toggle (text ids)
    public static int soundLabel = 25;
    public static int vibrationLabel;
    public static int altLayoutLabel = 52;
    public static int statusMessage;
    public static boolean cheatsEnabled;

    // The match being set up
    public static TeamData teamData;
    public static MatchSettings matchSettings = new MatchSettings();
    public static int[] playerOrder = new int[16];
    public static int playerTeam;
    public static int opponentTeam;
    public static int tossResult;
    public static int matchLength;
    public static Random randomizer = new Random();

    public Sound sound = new Sound();
    public String appName;
    public String appVersion;
    public boolean continueGame;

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
        screenRect.setBounds(0, 0, screenWidth, screenHeight);
        textBox = new TextBox(new FontRenderer(screenWidth, screenHeight));
        teamData = new TeamData();
        appName = CricketMidlet.getInstance().getAppProperty("MIDlet-Name");
        appVersion = CricketMidlet.getInstance().getAppProperty("MIDlet-Version");
        vibrationSupported = Display.getDisplay(CricketMidlet.getInstance()).vibrate(0);
        storage = new SaveManager(this);
        storage.loadPreferences();
        storage.loadProgress();
        vibrationLabel = PlayerState.vibrate ? 55 : 56;
        BaseScene.listener = this;
        BaseScene.sharedData = this;
        show(new GameScreen2());
    }

    /**
     * Event 1 opens the main menu; event 2 starts a match.
     */
    public void onEvent(int eventType, boolean data) {
        if (nextScene == null && eventType == 1) {
            nextScene = new GameMenu();
        }
    }

    public int getStringCount(int table) {
        return readTable("/" + table + ".txt").length;
    }

    public void loadStrings(int table, String[] strings) {
        String[] loaded = readTable("/" + table + ".txt");
        System.arraycopy(loaded, 0, strings, 0, Math.min(loaded.length, strings.length));
    }

    public void copyBytes(byte[] target, byte[] source, int offset) {
        System.arraycopy(source, 0, target, offset, Math.min(source.length, target.length - offset));
    }

    public void swap(int[] values, int i, int j) {
        int value = values[i];
        values[i] = values[j];
        values[j] = value;
    }

    public static String bytesToString(byte[] text) {
        return FontRenderer.toString(text, 0, text.length);
    }

    public static int random(int bound) {
        return randomizer.nextInt(bound);
    }

    public static void resetFont(FontRenderer renderer) {
        renderer.setStyle(0);
        setClip(renderer, screenRect);
    }

    public static void resetTextBox(TextBox box) {
        box.reset();
    }

    public static void setClip(FontRenderer renderer, Rect area) {
        renderer.areaX = area.x;
        renderer.areaY = area.y;
        renderer.areaWidth = area.width;
        renderer.areaHeight = area.height;
    }

    /**
     * Height of the soft-key labels at the bottom of the screen.
     */
    public static int getFooterHeight() {
        return font.getLineHeight();
    }

    /**
     * The gap kept between a text page and the soft-key labels.
     */
    public static int getFooterExtraHeight() {
        return 4;
    }

    /**
     * The full-width box that a text needs, wrapped to the screen, plus extra pixels.
     */
    public static Rect measureTextRect(byte[] text, byte style, int extra) {
        TextBox box = new TextBox(new FontRenderer(screenWidth - 16, screenHeight));
        box.setText(text, null);
        Rect rect = new Rect();
        rect.setBounds(0, 0, screenWidth, box.lines.length * box.lineHeight() + extra);
        return rect;
    }

    /**
     * Loads the two team badges that the team select and batting order screens show.
     */
    public static void loadScreenAssets(int screen) {
        leftIcon.load(0x7800, null);
        rightIcon.load(0x7802, null);
    }

    /**
     * Reads a text table: one "index=text" line an entry; entries not listed are empty.
     */
    public static String[] readTable(String name) {
        String[] lines = split(readText(name), '\n');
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
                String value = lines[i].substring(eq + 1);
                if (value.endsWith("\r")) {
                    value = value.substring(0, value.length() - 1);
                }
                table[Integer.parseInt(lines[i].substring(0, eq).trim())] = value;
            }
        }
        return table;
    }

    public static String readText(String name) {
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
        return content.toString();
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
        renderer.setStyle(style);
    }

    public static void setFontColor(FontRenderer renderer, int argb) {
        renderer.color = argb & 0xffffff;
    }

    /**
     * Draws the soft-key labels: texts[left] in the bottom-left corner, texts[right] in the
     * bottom-right one; -1 leaves that key blank.
     */
    public static void drawSoftKeys(int left, int right, boolean highlight, GameGraphics g) {
        int y = screenHeight - font.getLineHeight();
        setFontStyle(font, 0);
        setClip(font, screenRect);
        if (left >= 0) {
            font.drawText(g, 2, y, texts[left].getBytes(), 0, 0);
        }
        if (right >= 0) {
            byte[] label = texts[right].getBytes();
            font.drawText(g, screenWidth - 2 - font.font.stringWidth(texts[right]), y, label, 0, 0);
        }
    }
}
