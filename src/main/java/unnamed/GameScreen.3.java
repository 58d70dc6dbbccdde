package unnamed;

public class GameScreen extends BaseScene {

    public Game2 game;
    public boolean hasExtraButtons;
    public static ScrollMenu gameData;
    public static Game app;

    public Sprite scrollBackground;
    public static Sprite scrollForeground;

    public int lastShot = -1;
    public boolean compact;

    // Images
    public Sprite menuImage;
    public Sprite fieldLabel;
    public Sprite alternateLabel;
    public Sprite iconBox;
    public Sprite iconTeam;
    public Sprite digitSprite;

    public int fieldIndex = -1;
    public int bowlIndex = -1;

    public static Sprite backgroundImage;

    // Animator
    public Animator keyTimeline;

    public int clipHit = 0;
    public int clipStart = 1;
    public int clipEnd = 2;
    public int clipAlt = 3;
    public int clipWin = 4;
    public int clipLose = 5;

    public boolean alternateClips = false;

    public static int buttonLayoutState;

    public boolean isRainDelay;

    public String[] groundsDefault = {"Feroz Shah",
            "Wankhede",
            "Eden Gardens",
            "S Mansingh",
            "Sardar Patel"};

    public String[] groundsList = {"S Mansingh",
            "Chidambaram",
            "Sardar Patel",
            "Wankhede",
            "Feroz Shah",
            "DY Patil",
            "Chinnaswamy"};

    public String[] groundsShort = {"Wankhede",
            "Feroz Shah"};

    public int groundIndex = 0;

    public void drawMenu(long deltaTime) {
        // Draw the background image
        Game2.graphics.drawRegion(backgroundImage, 0, 0,
                0, 0, backgroundImage.width, backgroundImage.height, 0, 0);

        // Draw menu sprite + text
        final int rowOffset = 10;
        final int rowSpacing = 23;
        final int iconSize = 26;
        final int blockOffsetX = -1;

        if (lastShot != 3) {
            // Draw buttons based on last shot state
            if (lastShot == 1) {
                final int A_SIZE = 148;
                // Centres the 148-pixel strip; on a 240-wide screen that is (240 - 148) >> 1 = 46,
                // plus the 5-pixel nudge.
                final int B_SIZE_X = (Game2.screenWidth - A_SIZE) >> 1;
                final int B_SIZE_Y = rowOffset;
                Game2.graphics.drawRegion(menuImage, B_SIZE_X + 5, B_SIZE_Y, 0, 0, A_SIZE, iconSize,
                        0, 1);
            } else if (lastShot == 0) {
                final int A_SIZE = 152;
                final int B_SIZE_X = (Game2.screenWidth - A_SIZE) >> 1;
                final int B_SIZE_Y = rowOffset;

                Game2.graphics.drawRegion(menuImage, B_SIZE_X + 42, B_SIZE_Y, 0, iconSize + 3, A_SIZE, iconSize, 0, 1);
            }

            // The grid row sits one and a half row offsets plus one icon height below the top,
            // just under the header strip.
            final int rowId = rowOffset + (rowOffset >> 1) + iconSize;
            int gridRowId = 2;
            int gridColId;
            if (Game2.gameMode == 0 && Game2.layoutMode == 1) {
                gridColId = 27; // default
                if (compact) {
                    gridColId = 12;
                    gridRowId = 4;
                }
            } else {
                gridColId = 20; // list
            }
            // The compact source row is taken 4 pixels lower in the menu image than the normal
            // one.
            if (compact) {
                Game2.graphics.drawRegion(menuImage, gridColId + 200, rowId, 0, iconSize * gridRowId + 8, menuImage.width, iconSize, 0, 1);
            } else {
                Game2.graphics.drawRegion(menuImage, gridColId + 200, rowId, 0, iconSize * gridRowId + 4, menuImage.width, iconSize, 0, 1);
            }
            if (Game2.gameMode == 0 && Game2.layoutMode == 1) { // default mode
                if (compact) {
                    gridColId = 180 - 8; // default
                    int gridRowOffset = 2;
                    Game2.graphics.drawRegion(menuImage, gridColId + 200, rowId + gridRowOffset, 77, iconSize * 3 + 8, 88, iconSize, 0, 1);
                } else {
                    gridColId = 180 - 22; // default
                    int gridRowOffset = 1;
                    Game2.graphics.drawRegion(menuImage, gridColId + 200, rowId + gridRowOffset, 77, iconSize * 3 + 8, 88, iconSize, 0, 1);
                }
            } else {
                gridColId = 185 - 22; // list
                int gridRowOffset = 2;
                Game2.graphics.drawRegion(menuImage, gridColId + 200, rowId + gridRowOffset, 88, iconSize * 3 + 8, 55, iconSize, 0, 1);
            }


            if (Game2.gameMode == 0 && Game2.layoutMode == 1) {
                // default mode
                if (compact) {
                    // Compact layout keeps only half the bottom margin under the label, so it sits
                    // lower on screen.
                    Game2.graphics.drawRegion(fieldLabel, ((Game2.screenWidth - fieldLabel.width) >> 1), Game2.screenHeight - (fieldLabel.height + (Game2.getBottomMargin() >> 1)), 0, 0, fieldLabel.getWidth(),
                            fieldLabel.getHeight(), 0, 1);
                } else {
                    Game2.graphics.drawRegion(fieldLabel, ((Game2.screenWidth - fieldLabel.width) >> 1), Game2.screenHeight - (fieldLabel.height + Game2.getBottomMargin()), 0, 0, fieldLabel.getWidth(),
                            fieldLabel.getHeight(), 0, 1);
                }
            } else {
                Game2.graphics.drawRegion(alternateLabel, ((Game2.screenWidth - alternateLabel.width) >> 1), Game2.screenHeight - (alternateLabel.height + Game2.getBottomMargin()), 0, 0, alternateLabel.getWidth(),
                        alternateLabel.getHeight(), 0, 1);
            }
        } else {
            if (Game2.layoutMode == 1) {
                // The top row is placed two icon heights above the vertical centre. The log and
                // team rows each follow 1.5 item heights (43 pixels) further down.
                final int topRowY = ((Game2.screenHeight - iconSize) >> 1) - ((iconSize) << 1);
                final int itemH = 29;
                final int Y2 = 5;
                if (Game2.gameMode == 1) { // list mode
                    Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - 58) >> 1), topRowY, 0, 140, 45, 28, 0, 1);
                } else if (Game2.gameMode == 2) { // short mode
                    Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - (menuImage.width - 58)) >> 1), topRowY, 44, 140, 129, 28, 0, 1);
                }
                final int logH = topRowY + ((itemH * 3) >> 1);
                final int logW = 112;
                final int logX = 92;
                Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - logW) >> 1), logH, 0, 168, logX, 28, 0, 1);
                final int teamH = logH + ((itemH * 3) >> 1);
                final int teamW = 120;
                final int teamX = 188;
                Game2.graphics.drawRegion(menuImage, ((Game2.screenWidth - teamW) >> 1), teamH, 98, 168, 98, 28, 0, 1);
            }
        }

        // Drawn last so the soft-key labels stay on top of the menu art. The labels come from the
        // layout that is active now.
        Game2.drawSoftKeys(gameData.layouts[buttonLayoutState].leftKey, gameData.layouts[buttonLayoutState].rightKey, false, Game2.graphics);
    }

    public void drawFieldSet(int gameOffsetX, int gameOffsetY) {

        byte[] srcString = (byte[]) null;
        final int y = 0;

        Game2.setFontStyle(Game2.font, 4);
        final int h = Game2.font.getStyleHeight((byte) 4);

        byte[] text1 = new byte[]{(byte) 179, 32, 32, 32, 32, 32};

        byte[] text2 = new byte[]{32, 32, 32, 32, 32, (byte) 180};

        srcString = Game2.texts[gameData.entries[gameData.layouts[buttonLayoutState].entryIndex].textId].getBytes();
        // The buffer is sized to hold the left padding, the entry text and the right padding
        // exactly. Each copy starts where the previous one ended, so len must grow by each part's
        // length in this order.
        byte[] currentFieldText = new byte[text1.length + srcString.length + text2.length];
        int len = text1.length;
        game.copyBytes(currentFieldText, text1, y);
        game.copyBytes(currentFieldText, srcString, len);
        len += srcString.length;
        srcString = (byte[]) null;

        srcString = text2;
        game.copyBytes(currentFieldText, srcString, len);
        len += srcString.length;
        srcString = (byte[]) null;

        Rect rect1 = new Rect();
        rect1.x = (Game2.screenWidth - ScrollMenu.headerImage.width) >> 1;
        rect1.width = ScrollMenu.headerImage.width;
        rect1.height = h;
        if (Game2.layoutMode == 2)
            rect1.y = gameOffsetY + app.titleImage.getHeight() + (Game2.font.getLineHeight() >> 2);
        else
            rect1.y = gameOffsetY + app.titleImage.getHeight() + Game2.font.getLineHeight();
        Game2.graphics.drawRect(rect1, -1, true);

        // The field text is drawn half a title-image height above gameOffsetY, above the rectangle
        // filled just before.
        Game2.font.drawString(Game2.graphics, 0, gameOffsetY - (app.titleImage.getHeight() >> 1), currentFieldText, y, 32);

        srcString = (byte[]) null;

        app.drawField(gameOffsetX, gameOffsetY);
        Game2.setFontStyle(Game2.font, 8);

        String mm = "CURRENT FIELD SET: ";

        // Text ids from 241 are laid out one per field set, so Game.fieldSet picks its name by
        // offset.
        mm += Game2.texts[241 + Game.fieldSet];

        if (Game2.layoutMode == 2)
            Game2.font.drawString(Game2.graphics, 0, rect1.y + 1, mm.getBytes(), 0, 32);
        else
            Game2.font.drawString(Game2.graphics, 0, rect1.y + 1, mm.getBytes(), 0, 32);

        mm = null;
        srcString = (byte[]) null;
        text1 = null;
        text2 = null;
        rect1 = null;

    }


    public void drawTestTable() {
        final int spacingX = 2;
        final int startX = (Game2.screenWidth - ScrollMenu.headerImage.width) >> 1;
        final int headerOffsetX = 0;
        final int headerH = 15 + ScrollMenu.headerImage.height;
        final int[] colWidths = {149, 149, 96};
        final int rowH = 25;
        Game2.graphics.drawRegion(backgroundImage, 0, 0, 0, 0, backgroundImage.width, backgroundImage.height, 0, 0);

        Game2.graphics.drawRegion(ScrollMenu.headerImage, headerOffsetX + startX, headerH, 0, 0, ScrollMenu.headerImage.width, ScrollMenu.headerImage.height, 0, 1);

        final Rect headerRect = new Rect();
        headerRect.set(startX, headerH + ScrollMenu.headerImage.height, ScrollMenu.headerImage.width, ScrollMenu.headerImage.height);

        Game2.setFontStyle(Game2.font, 7);
        final int textSizeY = Game2.font.getLineHeight();
        byte[] text;

        text = Game2.texts[63].getBytes();

        if (Game2.tournament.getStage() == 3) {
            text = Game2.texts[68].getBytes();
        }

        final int textH = headerH + ((ScrollMenu.headerImage.height - textSizeY) >> 1) + 2;
        final int textW = (Game2.font.stringWidth(text, Game2.font.getStyle())) >> 1;
        Game2.font.drawString(Game2.graphics, textW + startX, textH, text, 0, 8);
        text = null;
        // Filled with opaque black (ARGB 0xFF000000) after the title has been drawn.
        Game2.graphics.drawRect(headerRect, -16777216, true);

        final Rect tableRect = new Rect();
        // The table grows with the match count: each row takes rowH plus one gap, with one extra
        // gap at the bottom. For 3 matches: 3 * 27 + 2 = 83 pixels.
        tableRect.set(headerOffsetX + startX, headerRect.y + headerRect.height, ScrollMenu.headerImage.width, Game2.tournament.matchCount * (rowH + spacingX) + spacingX);
        Game2.graphics.drawRect(tableRect, -1843897, true);

        final Rect rect1 = new Rect();
        final Rect rect2 = new Rect();
        final Rect rect3 = new Rect();
        // Draw test info -----------
        byte[] srcString = null;
        int offset = 0;
        String textTest = "";
        String text1 = "";
        String text2 = "";

        String testString = null;

        Game2.setFontStyle(Game2.font, 4);
        for (int i = 0; i < Game2.tournament.matchCount; ++i) {
            // Despite its name, posX is the row's vertical offset below the header. Row i starts i
            // * 27 pixels down.
            final int posX = i * (rowH + spacingX);
            final int posY = headerRect.y + headerRect.height + spacingX + posX;
            rect1.set(spacingX + startX, posY, colWidths[0], rowH);
            Game2.graphics.drawRect(rect1, -16755589, true);
            // The first three rows each use their own text; every later row shares text 171.
            switch (i) {
                case 0:
                    testString = Game2.texts[168];
                    break;
                case 1:
                    testString = Game2.texts[169];
                    break;
                case 2:
                    testString = Game2.texts[170];
                    break;
                default:
                    testString = Game2.texts[171];
                    break;
            }
            // The grounds array is indexed by row, so the array for the current game mode needs at
            // least matchCount entries.
            if (Game2.gameMode == 0) {
                textTest = " " + (i + 1) + testString + " " + "Test";
                text1 = groundsDefault[i];
            } else if (Game2.gameMode == 1) {
                textTest = " " + (i + 1) + testString;
                text1 = groundsList[i];
            } else if (Game2.gameMode == 2) {
                textTest = " " + (i + 1) + testString;
                text1 = groundsShort[i];
            }
            text = textTest.getBytes();
            offset = Game2.font.stringWidth(text, ScrollMenu.defaultStyle);
            Game2.font.drawString(Game2.graphics, spacingX + ((colWidths[0] - offset) >> 1) + startX, posY + ((rowH - Game2.font.getLineHeight()) >> 1), text, 0, 8);

            text = null;
            final int posX1 = headerRect.y + headerRect.height + spacingX + posX;
            rect2.set(rect1.x + rect1.width + spacingX, posX1, colWidths[1], rowH);
            Game2.graphics.drawRect(rect2, -16755589, true);
            text = text1.getBytes();
            offset = Game2.font.stringWidth(text, ScrollMenu.defaultStyle);
            Game2.font.drawString(Game2.graphics, rect1.x + rect1.width + spacingX + ((colWidths[1] - offset) >> 1), posX1 + ((rowH - Game2.font.getLineHeight()) >> 1), text, 0, 8);

            text = null;
            final int posX3 = headerRect.y + headerRect.height + spacingX + posX;
            rect3.set(rect2.x + rect2.width + spacingX, posX3, colWidths[2], rowH);
            Game2.graphics.drawRect(rect3, -16755589, true);

            text = (getResultText(i)).getBytes();
            if (Game2.gameMode == 2 && Game2.layoutMode == 1) {
                testString = Game2.texts[158];
                // In short mode with layout 1, a row whose result is text 158 shows the player
                // team's name (texts from 221) instead.
                if (getResultText(i) == testString) {
                    text = Game2.texts[221 + Game2.playerTeam].getBytes();
                }
            }
            offset = Game2.font.stringWidth(text, ScrollMenu.defaultStyle);
            Game2.font.drawString(Game2.graphics, rect2.x + rect2.width + spacingX + ((colWidths[2] - offset) >> 1), posX3 + ((rowH - Game2.font.getLineHeight()) >> 1), text, 0, 8);
            text = null;
        }

        // Draw headers
        Game2.setFontStyle(Game2.font, 10);
        // The column titles are drawn after the loop because their x positions come from the last
        // row's rectangles, which share the same columns.
        int posY = headerRect.y + ((headerRect.height - Game2.font.getLineHeight()) >> 1);

        text = (Game2.texts[65].getBytes());
        offset = Game2.font.stringWidth(text, ScrollMenu.defaultStyle);
        Game2.font.drawString(Game2.graphics, rect1.x + spacingX + ((colWidths[0] - offset) >> 1), posY, text, 0, 8);
        text = null;

        text = (Game2.texts[66].getBytes());
        offset = Game2.font.stringWidth(text, ScrollMenu.defaultStyle);
        Game2.font.drawString(Game2.graphics, rect1.x + rect1.width + spacingX + ((colWidths[1] - offset) >> 1), posY, text, 0, 8);
        text = null;

        text = (Game2.texts[67].getBytes());
        offset = Game2.font.stringWidth(text, ScrollMenu.defaultStyle);
        Game2.font.drawString(Game2.graphics, rect2.x + rect2.width + spacingX + ((colWidths[2] - offset) >> 1), posY, text, 0, 8);
        text = null;
        // Soft keys are drawn last so they sit above the table.
        Game2.drawSoftKeys(gameData.layouts[buttonLayoutState].leftKey, gameData.layouts[buttonLayoutState].rightKey, false, Game2.graphics);
        text = null;
        srcString = null;
        textTest = null;
        text1 = null;
        text2 = null;
        testString = null;
    }

    public void drawGameplay(int gameState, long deltaTime) {
        int i;
        int offset;
        byte[] srcString;

        gameData.scroll(scrollBackground, scrollForeground);

        final Point pt = (gameData.getScrollOffset());

        // The camera moves opposite to the scroll offset so the match and the scrolled layers stay
        // aligned.
        Game.cameraOffset.set(-pt.x, -pt.y);

        // With layoutMode 2 the match is neither updated nor drawn here, so it pauses while that
        // layout is shown.
        if (Game2.layoutMode != 2) {
            // The camera starts to advance only once the scroll has passed a sixteenth of the
            // background's width (40 pixels for a 640-wide background). The flag is set on that
            // frame, and advanceCamera runs on later frames only.
            if (!isRainDelay && -pt.x >= ((scrollBackground.getWidth()) >> 4)) {
                isRainDelay = true;
            } else if (isRainDelay) {
                app.advanceCamera(gameState, deltaTime);
            }
            app.updateMatch(gameState, deltaTime);
            app.drawMatch(gameState, deltaTime);
            // post game draw
            app.drawEffects();
            app.drawOverlay();
        }
        Game2.setFontStyle(Game2.font, 7);

        if (Game2.layoutMode != 2) {
            offset = ((2 * Game2.font.getLineHeight()));
            final int _x = ((Game2.screenWidth - ScrollMenu.headerImage.width) >> 1);
            final int _y = (Game2.screenHeight - offset) >> 1;
            Game2.graphics.drawRegion(ScrollMenu.headerImage, _x, _y, 0, 0, ScrollMenu.headerImage.width, ScrollMenu.headerImage.height, 0,
                    1);

            offset = 4;
            Rect rect = new Rect();
            rect.x = _x;
            rect.y = _y + ScrollMenu.headerImage.height;
            rect.width = ScrollMenu.headerImage.width;
            rect.height = iconTeam.height + (iconTeam.height >> 2) + (offset << 2);
            Game2.graphics.drawRect(rect, -16755589, true);

            // Each of the three boxes is a little under two icons wide. For a 28-pixel icon: 56 -
            // 4 = 52.
            rect.width = (iconTeam.width << 1) - (int) (iconTeam.width / 7);
            rect.y = _y + ScrollMenu.headerImage.height + offset;
            rect.height = iconTeam.height + (iconTeam.height >> 2) + (offset << 1);

            // Default label for layouts other than 1. Layout 1 replaces it below with the ground
            // of the current match.
            srcString = Game2.texts[111 + groundIndex].getBytes();
            if (Game2.layoutMode == 1) {
                // Every pass reads the same currentMatch, so the ground name comes from that
                // match. The three grounds arrays must each have more entries than the largest
                // currentMatch used in their mode.
                for (i = 0; i < Game2.tournament.matchCount; i++) {
                    if (Game2.gameMode == 0) {
                        srcString = groundsDefault[Game2.tournament.currentMatch].getBytes();
                    } else if (Game2.gameMode == 1) {
                        srcString = groundsList[Game2.tournament.currentMatch].getBytes();
                    } else if (Game2.gameMode == 2) {
                        srcString = groundsShort[Game2.tournament.currentMatch].getBytes();
                    }
                }
            }

            int group;
            final int _y2 = _y + ((ScrollMenu.headerImage.height - Game2.font.getLineHeight()) >> 1) + 2;
            Game2.font.drawString(Game2.graphics, _x + Game2.leftSoftKey.width + (Game2.leftSoftKey.width >> 1), _y2, srcString, 0, 8);
            group = 4;
            Game2.setFontStyle(Game2.font, group);

            i = 182 + fieldIndex;
            srcString = Game2.texts[i].getBytes();

            byte[] rangesString = null;

            i = 184 + fieldIndex;

            rangesString = Game2.texts[i].getBytes();

            for (i = 0; i < 3; i++) {
                // Boxes are laid out left to right with an (offset + 1) gap before each one, so
                // box i starts after i boxes and i + 1 gaps.
                rect.x = _x + (i + 1) * (offset + 1) + rect.width * i;
                Game2.graphics.drawRect(rect, -5882623, true);

                int iconX = rect.x + ((rect.width - iconBox.width) >> 1);
                final int iconY = rect.y + ((rect.height - iconBox.height) >> 1) - 8;

                if (i == 0) {
                    Game2.graphics.drawRegion(iconBox, iconX, iconY, 0, 0, iconBox.width, iconBox.height, 0, 1);
                    iconX = rect.x + ((rect.width - Game2.font.stringWidth(srcString, ScrollMenu.labelStyle)) >> 1);
                    Game2.font.drawString(Game2.graphics, iconX, iconY + iconBox.height + offset, srcString, 0, 8);
                }

                if (i == 1) {
                    // Centres a span four digit cells wide; drawNumber itself uses at most three.
                    final int digitsX = rect.x + ((rect.width - ((digitSprite.width / 10) << 2)) >> 1);
                    drawNumber(bowlIndex, digitsX, iconY + (digitSprite.height >> 2));
                    iconX = rect.x + ((rect.width - Game2.font.stringWidth(Game2.texts[181].getBytes(), ScrollMenu.labelStyle)) >> 1);
                    Game2.font.drawString(Game2.graphics, iconX, iconY + iconBox.height + offset, Game2.texts[181].getBytes(), 0, 8);
                }
                if (i == 2) {
                    Game2.graphics.drawRegion(iconTeam, iconX, iconY, 0, 0, iconTeam.width, iconTeam.height, 0, 1);
                    final int labelX = rect.x + ((rect.width - Game2.font.stringWidth(rangesString, ScrollMenu.labelStyle)) >> 1);
                    Game2.font.drawString(Game2.graphics, labelX, iconY + iconBox.height + offset, rangesString, 0, 8);
                }
            }
            // Both soft-key images are bottom-aligned with the header strip, the right one flush
            // with its right edge.
            final int rightKeyY = _y + (ScrollMenu.headerImage.height - Game2.rightSoftKey.height);
            Game2.graphics.drawRegion(Game2.rightSoftKey, _x + ScrollMenu.headerImage.width - Game2.rightSoftKey.width, rightKeyY, 0, 0, Game2.rightSoftKey.width, Game2.rightSoftKey.height, 0, 1);

            final int leftKeyY = _y + (ScrollMenu.headerImage.height - Game2.leftSoftKey.height);
            Game2.graphics.drawRegion(Game2.leftSoftKey, _x, leftKeyY, 0, 0, Game2.leftSoftKey.width, Game2.leftSoftKey.height, 0, 1);

            srcString = null;
            rangesString = (byte[]) null;
        }
        srcString = null;
        Game2.drawSoftKeys(gameData.layouts[buttonLayoutState].leftKey, gameData.layouts[buttonLayoutState].rightKey, false, Game2.graphics);
    }

    // Draws a three-digit number from the digit strip, skipping leading zeros.
    public void drawNumber(int number, int _x, int _y) {
        // Draws up to three decimal digits from a strip of ten equal cells (0 to 9), one cell per
        // digit, left to right from the hundreds. For 42 the hundreds digit is 0 and is skipped,
        // "4" is drawn at _x + sh and "2" at _x + 2 * sh, so the number keeps its right-aligned
        // slot.
        int temp = 0, res, divFact = 0, sh, k;
        divFact = 100;

        // Each cell is a tenth of the strip's width. For a 100-pixel strip, digit d is cut from x
        // = 10 * d.
        sh = digitSprite.getWidth() / 10;

        temp = number;
        boolean flag = false;
        for (k = 0; k < 3; ++k) {
            res = temp / divFact;

            if (res != 0) {
                flag = true;
            }
            // Leading zeros are skipped, but the last digit is always drawn, so 0 shows a single
            // "0" instead of an empty box.
            if (flag || k == (3 - 1)) {
                Game2.graphics.drawRegion(digitSprite, _x + k * sh, _y, sh * (res), 0, sh, digitSprite.getWidth(), 0, 1);
            }
            // Drops the digit just handled and moves to the next lower place: divisor 100, then
            // 10, then 1.
            temp = temp % divFact;
            divFact = divFact / 10;
        }
    }

    public void drawScoreboard(long deltaTime) {

        app.scorePanel.refresh();
        // The opponent's track is set and played before the player's, on every call.
        // alternateClips chooses which pair of clips the two teams get.
        if (alternateClips == false) {
            keyTimeline.setTrack(Game2.opponentTeam + Game2.teamBase);
            keyTimeline.play(clipStart);

            keyTimeline.setTrack(Game2.playerTeam + Game2.teamBase);
            keyTimeline.play(clipHit);
        } else {
            keyTimeline.setTrack(Game2.opponentTeam + Game2.teamBase);
            keyTimeline.play(clipAlt);

            keyTimeline.setTrack(Game2.playerTeam + Game2.teamBase);
            keyTimeline.play(clipEnd);
        }

        app.crowd.cheer.play(0);

        // The ball is held in state 0 until either the win clip or the lose clip has finished.
        if (!keyTimeline.isFinished(clipWin) && !keyTimeline.isFinished(clipLose)) {
            app.ball.setState(0);
        }

        // Once the end clip has finished, the next clip depends on hasExtraButtons: win if set,
        // lose otherwise.
        if (keyTimeline.isFinished(clipEnd)) {
            if (hasExtraButtons) {
                keyTimeline.play(clipWin);
            } else {
                keyTimeline.play(clipLose);
            }
        }

        byte[] srcString = null;

        Rect rect = gameData.getContentRect();
        gameData.drawLayout(buttonLayoutState, deltaTime, false);

        byte[] winText = (byte[]) null;
        int strId1 = 0;
        int strId2 = 0;
        int strId3 = 0;
        int offset = 0;

        Rect rect1 = new Rect();

        int group = 2;
        int str1, str2, strId = -1;
        str1 = str2 = -1;
        // Layout 15 always shows two buttons (texts 46 and 47). Layout 16 shows texts 48 and 49
        // only with extra buttons. Otherwise strId becomes -2 and the whole button panel is
        // skipped.
        if (buttonLayoutState == 15) {
            str1 = 46;
            str2 = 47;
        } else if (buttonLayoutState == 16) {
            if (hasExtraButtons) {
                str1 = 48;
                str2 = 49;
            } else {
                strId = -2;
            }
        }
        if (strId == -1) {
            final int height = Game2.font.getStyleHeight(ScrollMenu.defaultStyle);

            int skinHeight = rect.y + (height >> 2);
            int skinWidth = Game2.screenWidth >> 2;

            rect1.x = rect.x;
            rect1.y = skinHeight;
            rect1.width = ScrollMenu.buttonImage.width - 1;
            rect1.height = ScrollMenu.buttonImage.height;

            Game2.graphics.drawRect(rect, -16755589, true);

            if (str1 != -1) {
                winText = (Game2.texts[(str1)].getBytes());
                strId1 = Game2.font.stringWidth(winText, ScrollMenu.defaultStyle);

                strId2 = rect.x + (Game2.rightSoftKey.width >> 1) + ((ScrollMenu.buttonImage.width - strId1) >> 1);
                // The selected button gets the selection image and font style 8, the other one a
                // plain box and style 4.
                if (gameData.getSelection(buttonLayoutState) == 0) {
                    // selected item
                    Game2.graphics.drawRegion(ScrollMenu.selectionImage, rect.x, skinHeight, 0, 0, rect.width, ScrollMenu.selectionImage.height, 0, 1);
                    Game2.setFontStyle(Game2.font, 8);
                } else {
                    Game2.graphics.drawRect(rect1, -16755589, true);
                    Game2.setFontStyle(Game2.font, 4);
                }
                Game2.font.drawString(Game2.graphics, strId2, skinHeight + ((ScrollMenu.selectionImage.height - Game2.font.getLineHeight()) >> 1), winText, 0, 8);
                winText = null;
            }
            if (str2 != -1) {
                winText = (Game2.texts[(str2)].getBytes());
                // The second label reuses the first label's width (strId1) for centring. Both
                // labels start at the same x.
                strId2 = rect.x + (Game2.rightSoftKey.width >> 1) + ((ScrollMenu.buttonImage.width - strId1) >> 1);
                // The second button is placed at the content's vertical middle, plus half a text
                // height, minus 8 pixels.
                strId3 = rect.y + (rect.height >> 1) + (height >> 1) - (group << 2);

                rect1.y = strId3;
                if (gameData.getSelection(buttonLayoutState) == 1) {
                    // selected item
                    Game2.graphics.drawRegion(ScrollMenu.selectionImage, rect.x, strId3, 0, 0, rect.width, ScrollMenu.selectionImage.height, 0, 1);
                    Game2.setFontStyle(Game2.font, 8);
                } else {
                    Game2.graphics.drawRect(rect1, -16755589, true);

                    Game2.setFontStyle(Game2.font, 4);
                }
                Game2.font.drawString(Game2.graphics, strId2, strId3 + ((ScrollMenu.selectionImage.height - Game2.font.getLineHeight()) >> 1), winText, 0, 8);
                winText = null;

            }

            // The panel is redrawn two soft keys wide to hold the team badge. Team 0 shows the
            // right key image and team 1 the left one, each cut to 47 pixels high and centred in
            // the panel.
            rect.width = Game2.rightSoftKey.width * 2;

            Game2.graphics.drawRect(rect, -16755589, true);

            if (Game2.playerTeam == 0) {
                Game2.graphics.drawRegion(Game2.rightSoftKey, rect.x + (Game2.rightSoftKey.width >> 1), rect.y + ((rect.height - 47) >> 1), 0, 0, Game2.rightSoftKey.width, 47, 0, 1);
            } else if (Game2.playerTeam == 1) {
                Game2.graphics.drawRegion(Game2.leftSoftKey, rect.x + (Game2.leftSoftKey.width >> 1), rect.y + ((rect.height - 47) >> 1), 0, 0, Game2.leftSoftKey.width, 47, 0, 1);
            }
        }

        srcString = null;
        rect = null;

        if (winText != null)
            winText = null;

    }

}
