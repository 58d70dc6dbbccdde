package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import Default.CricketMidlet;

/**
 * The game engine: the one object that is the canvas (GameFlags), the display services
 * (GameDisplay) and the scenes' shared data. It holds the state every scene reads, creates the
 * scenes and switches between them on the events they forward. The first scene is GameScreen2.
 */
public class Game2 extends GameDisplay implements GameListener {

    /**
     * Read once in the constructor from the full-screen canvas; everything sized to the screen
     * depends on them.
     */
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
    public static int battingTeam;
    public static int bowlingTeam;
    public static boolean autoPlay;
    public static boolean skipIntro;
    public static boolean spectatorMode;
    public static boolean demoMode;
    public static TimerState series = new TimerState();
    public static Challenge challenge = new Challenge();

    // Format of the match: 0 for the only format this build has. Together with gameMode 1 it is
    // the test series, whose matches take targetValue overs.
    public static int gameType;
    public static int subMode;
    public static int inningsMode;
    public static int targetValue;
    public static int limitValue;
    public static int progressValue;
    public static int ballsPerOver = 6;
    public static int firstTotal;
    public static int secondTotal;
    public static int goalLevel;
    public static int characterType;
    public static int teamBase;

    // A match in progress as saved and resumed
    public static int score;
    public static int wickets;
    public static int overs;
    public static int balls;
    public static int target;
    public static int extras;
    public static int strikerIndex;
    public static int nonStrikerIndex;
    public static int savedOption;
    public static Object savedGame;

    // Awards of the match: team, player, runs and wickets of the first and second award
    public static int firstAwardTeam = -1;
    public static int firstAwardPlayer = -1;
    public static int firstAwardRuns = -1;
    public static int firstAwardWickets = -1;
    public static int secondAwardTeam = -1;
    public static int secondAwardPlayer = -1;
    public static int secondAwardRuns = -1;
    public static int secondAwardWickets = -1;

    // The match screen's widgets and display flags
    public static StatusBar statusBar = new StatusBar();
    public static Backdrop backdrop = new Backdrop();
    public static BackdropStyle backdropStyle = new BackdropStyle();
    public static TextPanel textPanel = new TextPanel();
    public static TextStyle textStyle = new TextStyle();
    public static Rect messageRect = new Rect();
    public static boolean overlayShown;
    public static boolean popupShown;
    public static boolean hudHidden;
    public static boolean showDivider;
    public static boolean showingGame;
    public static boolean mapEnabled;
    public static boolean promptActive;
    public static boolean hasPointer;
    public static int defaultStyle;
    public static int defaultFontStyle = 4;
    public static int languageIndex;
    public static int osType;
    public static int displayMode;
    public static int defaultDisplayMode;
    public static int platformType;
    public static int activeSlot;
    public static int homeSlot;
    public static int sideOne;
    public static int sideTwo = 1;
    public static int firstSide;
    public static int secondSide = 1;
    public static int attemptsLeft;
    public static int attemptsUsed;
    public static int prevAimX;
    public static int prevAimY;
    public static int prevPower;
    public static int prevSpin;
    public static Vector primaryCache = new Vector();
    public static Vector secondaryCache = new Vector();
    public Vector cache = new Vector();

    public Sound sound = new Sound();
    public String appName;
    public String appVersion;
    public boolean continueGame;

    /**
     * Order matters: the buffer exists before graphics wraps it, storage loads before the
     * vibration label is set, and BaseScene gets its listener and shared data before the first
     * scene is built.
     */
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
        // MIDP vibrate(0) starts no vibration and returns false when the device has no vibrator,
        // so it works as a support test.
        vibrationSupported = Display.getDisplay(CricketMidlet.getInstance()).vibrate(0);
        storage = new SaveManager(this);
        storage.loadSettings();
        storage.loadProgress();
        // Text 55 when vibration is on, 56 when it is off; this runs after the saved settings are
        // loaded.
        vibrationLabel = PlayerState.vibrate ? 55 : 56;
        hasPointer = hasPointerEvents();
        BaseScene.listener = this;
        BaseScene.sharedData = this;
        // The match and its scorecard are there from the start, so that the menu can clear a
        // saved match before one is played.
        new GameScreen();
        show(new GameScreen2());
    }

    /**
     * Event 1 opens the main menu; event 2 starts a match.
     */
    public void onEvent(int eventType, boolean data) {
        // Only the first request is taken until step switches scenes; any later event in the same
        // frame is dropped.
        if (nextScene == null && eventType == 1) {
            nextScene = new GameMenu();
            statusBar.visible = false;
            resetView(textPanel);
            resetView(backdrop);
        } else if (nextScene == null && eventType == 2) {
            // Clears the flag a finished match left, before the new match scene is built.
            ending = false;
            nextScene = new GameScreen();
        }
    }

    public int getStringCount(int table) {
        // Table 3 reads "/3.txt"; the whole file is parsed just to count its entries.
        return readTable("/" + table + ".txt").length;
    }

    public void loadStrings(int table, String[] strings) {
        String[] loaded = readTable("/" + table + ".txt");
        // Copies only as many entries as both arrays hold; any extra slots in strings keep their
        // values.
        System.arraycopy(loaded, 0, strings, 0, Math.min(loaded.length, strings.length));
    }

    public void copyBytes(byte[] target, byte[] source, int offset) {
        // Copies as much of source as fits after offset. An offset past target.length gives a
        // negative length, and System.arraycopy throws.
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
        // bound must be positive, or Random.nextInt throws; the result is 0 to bound - 1.
        return randomizer.nextInt(bound);
    }

    /**
     * A random number from low to high, both included.
     */
    public static int randomRange(int low, int high) {
        // Example: low 3, high 5 gives 3 + nextInt(3), so 3, 4 or 5. high below low throws.
        return low + randomizer.nextInt(high - low + 1);
    }

    public static void clearBytes(byte[] buffer) {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    public static void resetView(Backdrop view) {
        view.visible = false;
    }

    public static void fadeView(Backdrop view, int steps) {
        view.visible = true;
    }

    public static void release(Vector cache) {
        cache.removeAllElements();
    }

    /**
     * The slot of teamData holding the side that bats (role 2) or bowls (role 1) when state is 0
     * (the player's team bats) or 1 (it bowls).
     */
    public int resolveIndex(int role, int state) {
        // Examples: role 2, state 0 gives slot 0; role 1, state 0 gives 1; role 2, state 1 gives
        // 1; role 1, state 1 gives 0. Any role but 2 counts as bowling.
        return (role == 2) == (state == 0) ? 0 : 1;
    }

    public void setViewSize(int width, int height) {
        messageRect.setBounds(0, 0, width, height);
    }

    public static void setFont(FontRenderer renderer, int style, int argb) {
        setFontStyle(renderer, style);
        setFontColor(renderer, argb);
    }

    public static void setAlignment(FontRenderer renderer, int anchor) {
        renderer.anchor = anchor;
    }

    public static void configureRenderer(FontRenderer renderer, int style, int argb, byte anchor) {
        setFont(renderer, style, argb);
        renderer.anchor = anchor;
    }

    public static void resetFont(FontRenderer renderer) {
        renderer.setStyle(0);
        // Also restores the full-screen clip.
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
        // Wraps 8 pixels in from each side while the box stays full width; a 240-pixel screen
        // wraps at 224.
        FontRenderer renderer = new FontRenderer(screenWidth - 16, screenHeight);
        Rect rect = new Rect();
        rect.setBounds(0, 0, screenWidth, renderer.getTextHeight(text, 0, text.length) + extra);
        return rect;
    }

    /**
     * Loads the badges of the two teams (team 0 on the left icon, team 1 on the right) that the
     * team select, batting order and match screens show.
     */
    public static void loadScreenAssets(int screen) {
        leftIcon.load(0x7800, null);
        rightIcon.load(0x7802, null);
    }

    public static void releaseShared() {
        leftIcon.destroy();
        rightIcon.destroy();
    }

    /**
     * Reads a text table: one "index=text" line an entry; entries not listed are empty.
     */
    public static String[] readTable(String name) {
        // A missing file reads as "", which splits into one line without '=' and gives an empty
        // table.
        String[] lines = split(readText(name), '\n');
        int count = 0;
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            // Lines without '=', or starting with it, are skipped. A key that is not a number
            // throws NumberFormatException.
            if (eq > 0) {
                // The table is as long as the highest index plus one; "0=Play" and "2=Quit" give
                // {"Play", "", "Quit"}.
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
                // Everything after the first '=' is the value, so values may contain '='.
                String value = lines[i].substring(eq + 1);
                // Strips the carriage return of files saved with CRLF line ends.
                if (value.endsWith("\r")) {
                    value = value.substring(0, value.length() - 1);
                }
                // When an index appears twice, the later line wins.
                table[Integer.parseInt(lines[i].substring(0, eq).trim())] = value;
            }
        }
        return table;
    }

    public static String readText(String name) {
        StringBuffer content = new StringBuffer();
        // A missing resource or a read error is swallowed; whatever was read up to then is
        // returned.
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
        // One part more than there are separators: "a\nb" gives {"a", "b"}, "a\n" gives {"a", ""},
        // and "" gives {""}.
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
        // The alpha byte is dropped; 0xff336699 is stored as 0x336699.
        renderer.color = argb & 0xffffff;
    }

    /**
     * Draws the soft-key labels: texts[left] in the bottom-left corner, texts[right] in the
     * bottom-right one; -1 leaves that key blank.
     */
    public static void drawSoftKeys(int left, int right, boolean highlight, GameGraphics g) {
        // The labels sit on the last text line, on the full-screen clip in style 0.
        int y = screenHeight - font.getLineHeight();
        setFontStyle(font, 0);
        setClip(font, screenRect);
        if (left >= 0) {
            font.drawText(g, 2, y, texts[left].getBytes(), 0, 0);
        }
        if (right >= 0) {
            byte[] label = texts[right].getBytes();
            // Right-aligned with the same 2-pixel margin as the left label.
            font.drawText(g, screenWidth - 2 - font.font.stringWidth(texts[right]), y, label, 0, 0);
        }
    }
}
