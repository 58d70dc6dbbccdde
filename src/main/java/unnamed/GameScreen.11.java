package unnamed;

public class GameScreen extends BaseScene {
    public Game2 game;
    public boolean isMuted = false;
    public byte batterIndex;
    public boolean firstFrame;
    public static ScrollMenu audioPlayer;
    public static PlayerState board;
    public static Game app;
    public static Sprite gameImage;
    public boolean isSwinging = false;
    public Sprite textureButton;
    public byte[] playbackBytes;
    public static Rect canvasSurface;
    public Point fielderPosition;
    public int frameCount2;
    public long startTime;
    public long lastTime;

    public Point cameraPosition, fadePoint;

    public Animator effect;
    public static int buttonLayoutState;
    public static boolean paused;

    public int counter = 0;

    public int stepIndex;

    public int[] fielderXs;
    public int[] fielderYs;
    public int[] fielderTargets;
    public int[] fielderHeights;
    public int[] fielderWidths;

    public static int maxBalls = 200;
    public static int maxOvers = 15;
    public static int noBall = -2;
    public static int wideRuns = 2;
    public static int byeRuns = 2;
    public static int legByeRuns = 4;

    public int pitchBounds;
    public int batterBounds;

    public String getResultText(int index) {
        String trend = "";

        switch (Game2.matchRecords.results[index].outcome) {
            case 0:
                // Outcome 0 shows the second team's string and outcome 2 the first team's. Team
                // names are at strings index 221 plus the team number.
                trend = Game2.strings[221 + Game2.secondTeam];
                break;
            case 1:
                if (Game2.matchFormat == 0 && Game2.matchMode == 1) {
                    trend = "Match Draw";
                } else
                    trend = Game2.strings[158];
                break;
            case 2:
                trend = Game2.strings[221 + Game2.firstTeam];
                break;
            default:
                break;
        }
        return trend;
    }

    private void chooseNextBowler() {
        int candidate = 0;
        boolean found = false;
        // limit on the overs a single bowler may bowl
        int overLimit = (Game2.totalOvers * 2) / 10;
        int selected = 0;
        if (Game2.matchFormat == 0 && Game2.matchMode == 1) {
            // In this mode the limit is half of testOvers instead, so 90 gives 45 overs per
            // bowler.
            overLimit = Game2.testOvers >> 1;
        }
        int attempts = 0;
        while (!found) {
            attempts++;
            if (isSwinging) {
                // While fewer than a quarter of the overs are bowled, bowlers 0 and 1 take turns.
                // With 20 overs that covers the first 5 overs, and after that the pick is random.
                if ((Game2.totalOvers >> 2) > app.match.oversBowled) {
                    candidate = board.lineup.currentBowler == 0 ? 1 : 0;
                } else {
                    candidate = Game2.randomRange(0, board.lineup.bowlerCount - 1);
                }
                // Integer division counts completed overs only. With 6 balls per over, 23 balls is
                // 3 overs.
                if (board.lineup.bowlers[candidate].playerId != -1 && candidate != board.lineup.currentBowler && board.lineup.bowlers[candidate].ballsBowled / app.match.ballsPerOver < overLimit) {
                    selected = candidate;
                    found = true;
                }
                continue;
            } else {
                int eligible = 0;
                for (int remaining = board.lineup.bowlerCount - 1; remaining >= 0; remaining--) {
                    int index = (board.lineup.bowlerCount - 1) - remaining;
                    if (board.lineup.bowlers[index].playerId != -1 && !(index == board.lineup.currentBowler || board.lineup.bowlers[index].ballsBowled / app.match.ballsPerOver >= overLimit)) {
                        // The menu selection counts eligible bowlers only, so it names the k-th
                        // bowler in lineup order who has a player, is not the current bowler and
                        // is under the limit.
                        if (eligible == audioPlayer.rows[buttonLayoutState].selection) {
                            selected = index;
                            found = true;
                        }
                        eligible++;
                    }
                }
            }
            // Tries are capped at bowlerCount. If none matched by then, the bowler already in
            // selected is used, which starts at 0.
            if (attempts >= board.lineup.bowlerCount) {
                found = true;
            }
        }
        isSwinging = false;
        int freePos = -1;
        int selectedPos = -1;
        // Looks for two slots in the bowling order: the first slot holding a bowler who has not
        // bowled yet, or the chosen one, and the chosen bowler's own slot. The swap then moves the
        // chosen bowler up to the earliest free slot.
        for (int remaining = board.orderSize() - 1; remaining >= 0; remaining--) {
            int pos = (board.orderSize() - 1) - remaining;
            int bowler = board.lineup.bowlerOrder[pos];
            if (freePos == -1 && (board.lineup.bowlers[bowler].ballsBowled == 0 || bowler == selected) && bowler != board.lineup.currentBowler && board.lineup.bowlers[bowler].ballsBowled / app.match.ballsPerOver < overLimit) {
                freePos = pos;
            }
            if (selectedPos == -1 && bowler == selected) {
                selectedPos = pos;
            }
            if (!(freePos == -1 || selectedPos == -1)) {
                break;
            }
        }
        game.swap(board.lineup.bowlerOrder, freePos, selectedPos);
        app.match.setBowler(selected);
        // isMuted is a one-shot flag. The change notice is sent once and the flag is cleared.
        if (isMuted) {
            app.notifyChange(1);
            app.match.bowlerChanged = true;
            isMuted = false;
        }
        board.updateInnings(app.match.overIndex, app.match.ballIndex, app.match.bowlerIndex);
    }

    public void chooseRandomBowler() {
        int done = 0;
        int bowler = board.lineup.currentBowler + 1;
        int overLimit = (Game2.totalOvers * 2) / 10;
        if (Game2.matchFormat == 0 && Game2.matchMode == 1) {
            overLimit = Game2.testOvers >> 1;
        }
        int attempts = 0;
        while (done == 0) {
            attempts++;
            // Picks again until the result differs from the current bowler.
            do {
                if ((Game2.totalOvers >> 2) > app.match.oversBowled) {
                    bowler = board.lineup.currentBowler == 0 ? 1 : 0;
                } else {
                    bowler = Game2.randomRange(0, board.lineup.bowlerCount - 1);
                }
            } while (bowler == board.lineup.currentBowler);
            // An index out of range or a slot with no player falls back to bowler 0.
            if (bowler >= board.lineup.bowlerCount ||
                    board.lineup.bowlers[bowler].playerId == -1) {
                bowler = 0;
            }
            if (board.lineup.bowlers[bowler].ballsBowled / app.match.ballsPerOver < overLimit) {
                done = 1;
            }
            if (attempts >= board.lineup.bowlerCount) {
                done = 1;
            }
        }
        app.match.setBowler(bowler);
        board.updateInnings(app.match.overIndex, app.match.ballIndex, app.match.bowlerIndex);
    }

    public void readRowSlot(int row) {
        if (row != -1) {
            int slotValue = audioPlayer.slots[audioPlayer.rows[row].selection].value;
        }
    }

    /**
     * Innings mode is 0, or 2 for the same format and mode that the bowling limits treat
     * specially.
     */
    public static void setupInnings(int index, int value) {
        Game2.inningsMode = 0;
        if (Game2.matchFormat == 0 && Game2.matchMode == 1) {
            Game2.inningsMode = 2;
        }
        app.startInnings(value, index, Game2.inningsMode);
    }

    public int nextCount() {
        return counter + 1;
    }

    public static void pauseGame(boolean value) {
        paused = value;
        app.setPaused(value);
    }

    /**
     * Setting lastTime back to 0 here is what lets loadTickerMessage fetch a new message.
     */
    public void clearTicker() {
        if (playbackBytes != null) {
            playbackBytes = null;
        }
        frameCount2 = 0;
        startTime = 0;
        lastTime = 0;
    }

    public void startTicker(byte[] message) {
        if (message != null) {
            playbackBytes = message;
            frameCount2 = Game2.font.stringWidth(playbackBytes, batterIndex);
            // The ticker starts off the right edge of the screen, one text width beyond it.
            fielderPosition.x = Game2.screenWidth + frameCount2;
            startTime = 0;
            lastTime = 0;
        }
    }

    public void loadTickerMessage() {
        // Loads only when no message is showing and lastTime is 0. An expired message leaves
        // lastTime above 8000, so nothing new loads until clearTicker runs.
        if (playbackBytes == null && lastTime == 0) {
            if (playbackBytes == null) {
                // Messages of kind 64 are tried before kind 128.
                playbackBytes = app.match.nextMessage(64);
            }
            if (playbackBytes == null) {
                playbackBytes = app.match.nextMessage(128);
            }
            startTicker(playbackBytes);
        }
    }

    public void drawScoreBar(long currentTime) {

        Game2.prepareFrame();


        if (firstFrame) {
            Rect rect = new Rect();
            byte smallFont = ScrollMenu.fontSmall;
            int textX = 0;
            Game2.setFontStyle(Game2.font, 4);
            int lineHeight = Game2.font.lineHeight(smallFont);
            rect.set(0, canvasSurface.y, Game2.screenWidth, canvasSurface.height);
            if (Game2.showDivider) {
                Game2.graphics.fillRect(0, rect.y - 1, Game2.screenWidth, 1, -16777216, true);
            }
            Game2.graphics.fillArea(rect, -16755589, true);
            Game2.graphics.drawRegion(gameImage, 0, canvasSurface.y, 0, 0, gameImage.getWidth(), gameImage.getHeight(), 0, 1);
            int badgeWidth = 0;
            if (app.match.battingTeam == 0) {
                badgeWidth = Game2.firstTeamBadge.width;
            } else if (app.match.battingTeam == 1) {
                badgeWidth = Game2.secondTeamBadge.width;
            }
            // The text starts just right of the batting team's badge, or at the surface x when
            // there is no badge.
            textX = canvasSurface.x + textX + (0 << 1) + badgeWidth;
            // Subtraction binds tighter than the shift, so this centres the line vertically. A
            // height of 20 and a line height of 12 give an offset of 4.
            int textY = canvasSurface.y + (canvasSurface.height - lineHeight >> 1);
            Game2.font.stringWidth("AUS".getBytes(), smallFont);
            int scoreWidth = Game2.font.stringWidth("999  ".getBytes(), smallFont);
            int gapWidth = Game2.font.stringWidth("10".getBytes(), smallFont);
            int overWidth = Game2.font.stringWidth("OVER: 99.9".getBytes(), smallFont);
            fielderPosition.y = textY;
            byte[] teamName = Game2.strings[app.match.battingTeam + 221].getBytes();
            Game2.font.drawString(Game2.graphics, textX + 3, textY, teamName, 0, 8);

            if (app.match.battingTeam == 0) {
                Game2.graphics.drawRegion(Game2.firstTeamBadge, 0, (canvasSurface.y + canvasSurface.height) - Game2.firstTeamBadge.height, 0, 0, Game2.firstTeamBadge.getWidth(), Game2.firstTeamBadge.getHeight(), 0, 1);
            } else if (app.match.battingTeam == 1) {
                Game2.graphics.drawRegion(Game2.secondTeamBadge, 0, (canvasSurface.y + canvasSurface.height) - Game2.secondTeamBadge.height, 0, 0, Game2.secondTeamBadge.getWidth(), Game2.secondTeamBadge.getHeight(), 0, 1);
            }

            String text;
            Game2.setFontStyle(Game2.font, 8);
            // Without flag 4096 the live runs are shown. With it, the runs of innings
            // (inningsCount / 2 - 1) are shown, plus carried runs in the special format during the
            // first two innings.
            if ((app.match.flags & 4096) != 4096) {
                text = "" + app.match.getRuns();
            } else {
                text = "" + app.match.getInningsRuns((BoardConstants.inningsCount >> 1) - 1);
                if (Game2.matchFormat == 0 && Game2.matchMode == 1 && app.match.innings <= 1) {
                    text = "" + (app.match.getRuns() + app.match.getCarriedRuns());
                }
            }
            byte[] textBytes = text.getBytes();
            int scoreX = Game2.font.stringWidth("9".getBytes(), smallFont);
            // The score box is centred in the right half of gameImage and then moved left by one
            // digit width. A width of 100, scoreWidth 30, gapWidth 14 and digit width 7 give 50 +
            // 3 - 7 = 46.
            scoreX = ((gameImage.width >> 1) + ((((gameImage.width >> 1) - (scoreWidth + gapWidth)) >> 1) - scoreX));
            Rect rc = new Rect();
            rc.set(scoreX, textY, scoreWidth, lineHeight);
            Game2.setTextBox(Game2.font, rc);
            Game2.font.drawString(Game2.graphics, 0, 0, textBytes, 0, 16);
            textBytes = null;
            text = "";

            Game2.setFontStyle(Game2.font, Game2.defaultFontStyle);
            // The wicket count is drawn only below 10, so when all ten are out only the runs are
            // shown.
            if (app.match.getWickets() < 10) {
                text = ("/" + app.match.getWickets());
            }
            textBytes = text.getBytes();
            Game2.font.drawString(Game2.graphics, scoreX + (scoreWidth + 1), textY, textBytes, 0, 8);
            Game2.setFontStyle(Game2.font, 4);
            // Overs are shown as "12.3" while an over is in progress and as plain "12" at an over
            // boundary.
            if (app.match.getBallsInOver() > 0) {
                text = "OVRS: " + app.match.getOvers() + "." + app.match.getBallsInOver();
            } else {
                text = "OVRS: " + app.match.getOvers();
            }
            textBytes = text.getBytes();
            int oversX = gameImage.width + gapWidth;
            Game2.font.drawString(Game2.graphics, oversX, textY, textBytes, 0, 8);

            drawTargetInfo((Game2.screenWidth - overWidth >> 1), textY, smallFont);
            if (playbackBytes != null) {
                // scrolls the ticker in, then blinks it until it expires
                int step = frameCount2 >> 3;
                Game2.setFontStyle(Game2.font, 4);
                // lastTime adds up the elapsed time. The message is dropped once the total passes
                // 8000.
                lastTime += currentTime;
                if (lastTime <= 8000) {
                    // Each frame the text moves left by one eighth of its width. It stops once x
                    // reaches screenWidth minus three text widths.
                    if (fielderPosition.x > Game2.screenWidth - frameCount2 - (frameCount2 << 1)) {
                        fielderPosition.x -= step;
                        Game2.font.drawString(Game2.graphics, fielderPosition.x, fielderPosition.y, playbackBytes, 0, 8);
                    } else {
                        // Once stopped, the text blinks on a 1000 cycle: it is drawn during the
                        // first 500 and hidden for the rest.
                        startTime += currentTime;
                        if (startTime <= 500) {
                            Game2.font.drawString(Game2.graphics, fielderPosition.x, fielderPosition.y, playbackBytes, 0, 8);
                        } else if (startTime >= 1000) {
                            startTime = 0;
                        }
                    }
                } else {
                    playbackBytes = null;
                }
            }
            rect.set(canvasSurface.x, canvasSurface.y + canvasSurface.height, canvasSurface.width, Game2.screenHeight - (canvasSurface.y + canvasSurface.height));
            Game2.graphics.fillArea(rect, -16777216, true);
            rect = null;
        }
    }

    public void drawTargetInfo(int x, int y, byte font) {
        Game2.setFontStyle(Game2.font, 4);
        // The chase target appears only after innings inningsCount - 2 is complete. Before that,
        // the special format shows the lead or deficit instead.
        if (app.match.innings <= 0 || !app.match.inningsComplete[BoardConstants.inningsCount - 2]) {
            if (Game2.matchFormat == 0 && Game2.matchMode == 1 && app.match.innings > 0 && playbackBytes == null && app.match.innings > 0) {
                int total;
                if ((app.match.flags & 2048) != 2048) {
                    // Flag 2048 leaves the current runs out of the total and compares carried runs
                    // alone.
                    total = app.match.getRuns() + app.match.getCarriedRuns();
                } else {
                    total = app.match.getCarriedRuns();
                }

                String status;
                if (app.match.getOpponentRuns() == total) {
                    status = "SCORES LEVEL";
                } else if (app.match.getOpponentRuns() > total) {
                    status = "TRAIL BY: " + (app.match.getOpponentRuns() - total);
                } else {
                    status = "LEAD BY: " + (total - app.match.getOpponentRuns());
                }

                byte[] statusBytes = status.getBytes();
                Game2.font.drawString(Game2.graphics, x, y, statusBytes, 0, 8);
            }
        } else {
            String target;
            if ((app.match.flags & 4096) != 4096) {
                // The target is one more than the opponent's runs, minus any carried runs. With
                // 150 against and 20 carried it reads 131.
                target = "TAR: " + ((app.match.getOpponentRuns() + 1) - app.match.getCarriedRuns());
            } else if (Game2.matchFormat == 0 && Game2.matchMode == 1) {
                target = "";
                // In the special format the target appears only in the last innings and counts
                // against the first innings' runs.
                if (app.match.innings == BoardConstants.inningsCount - 1) {
                    target = "TAR: " + ((app.match.getOpponentRuns() + 1) - app.match.getInningsRuns(0));
                }
            } else {
                target = "TAR: " + (app.match.getOpponentRuns() + 1);
            }

            byte[] targetBytes = target.getBytes();
            Game2.font.drawString(Game2.graphics, x, y, targetBytes, 0, 8);
        }
    }

    public void drawSparkles(long tick) {
        if (!paused) {
            Rect rect = new Rect();
            rect.width = 260;
            rect.height = 80;
            rect.y = (fadePoint.y + rect.height) + (rect.height >> 2);
            int interval = 2;

            if (buttonLayoutState == 14) {
                // In layout state 14, sparkles sit at twice the camera y and are drawn every tick.
                rect.y = cameraPosition.y + cameraPosition.y;
                interval = 1;
            }

            int size = 13;
            int frame = Game2.random(3);
            int x = Game2.random(rect.width);

            int y = rect.y + Game2.random(rect.height);
            // By default sparkles are drawn every second tick. The two draws mirror each other
            // across the left and right bands of width 260.
            if (tick % interval == 0) {
                // The sprite is a strip of 13-pixel frames, and frame 0 to 2 picks the column
                // frame * 13.
                Game2.graphics.drawRegion(textureButton, x, y, frame * size, 0, size, size, 0, 1);
                x = (Game2.screenWidth - rect.width) + Game2.random(rect.width);
                Game2.graphics.drawRegion(textureButton, x, y, frame * size, 0, size, size, 0, 1);
            }

            rect = null;
        }
    }

    public void drawBowlingSpeed() {
        Rect rect = new Rect();
        int speedStep = 0;
        int baseSpeed;
        if (app.options.getMode() == 0) {
            baseSpeed = 80;
            speedStep = 5;
        } else {
            baseSpeed = 50;
            speedStep = 5;
        }

        Rect frameRect = null;
        Point position = null;
        frameRect = effect.getFrameRect(2, 0);
        position = effect.getPosition(2);
        rect.set(position.x + 8, (position.y + frameRect.height) - 18, 55, 19);
        Game2.setFontStyle(Game2.font, 4);
        Game2.setTextBox(Game2.font, rect);
        // The speed shown is the base plus 5 per animation frame. In mode 0, frame 3 shows 95KPH.
        Game2.font.drawString(Game2.graphics, 0, 0, (baseSpeed + (speedStep * effect.getFrame(2)) + "KPH").getBytes(), 0, 34);
        rect = null;
        frameRect = null;
        Game2.setFontStyle(Game2.font, Game2.defaultFontStyle);
    }

    public void updateAwards() {
        int maxWickets = 0;
        int maxRuns = 0;
        int bestBatter = -1;
        int bestBowler = -1;
        int awardWickets = -1;
        int awardRuns = -1;
        int battingTeam = app.match.battingTeam;
        for (int i = board.lineup.batterCount - 1; i >= 0; i--) {
            // The loop runs downward and uses >=, so ties go to the lowest index. Any lineup with
            // at least one batter yields a best batter, even on zero runs.
            if (board.lineup.batters[i].runs >= maxRuns) {
                maxRuns = board.lineup.batters[i].runs;
                bestBatter = board.lineup.batters[i].playerId;
            }
        }
        int bowlingTeam = app.match.bowlingTeam;

        for (int i = board.lineup.bowlerCount - 1; i >= 0; i--) {
            if (board.lineup.bowlers[i].wickets >= maxWickets) {
                maxWickets = board.lineup.bowlers[i].wickets;
                bestBowler = board.lineup.bowlers[i].playerId;
            }
        }

        int awardTeam;
        int awardPlayer;
        int battingAward;
        // five or more wickets outrank the top batting score
        if (maxWickets >= 5) {
            awardTeam = bowlingTeam;
            awardPlayer = bestBowler;
            awardWickets = maxWickets;
            battingAward = 0;
        } else {
            awardTeam = battingTeam;
            awardPlayer = bestBatter;
            awardRuns = maxRuns;
            battingAward = 1;
        }
        // The slot depends on app.state. In state 1 a batting award goes to the second slot and a
        // bowling award to the first; state 0 reverses this.
        if (battingAward != 0) {
            if (app.state == 1) {
                // A slot marked -1 is empty and is filled completely. A filled slot only changes
                // team and player when a later figure beats the stored one.
                if (board.secondAwardTeam == -1) {
                    board.secondAwardTeam = awardTeam;
                    board.secondAwardPlayer = awardPlayer;
                    board.secondAwardRuns = awardRuns;
                    board.secondAwardWickets = awardWickets;
                } else if (board.secondAwardRuns != -1 && awardRuns > board.secondAwardRuns) {
                    board.secondAwardTeam = awardTeam;
                    board.secondAwardPlayer = awardPlayer;
                }
            } else if (app.state == 0) {
                if (board.firstAwardTeam == -1) {
                    board.firstAwardTeam = awardTeam;
                    board.firstAwardPlayer = awardPlayer;
                    board.firstAwardRuns = awardRuns;
                    board.firstAwardWickets = awardWickets;
                } else if (board.firstAwardRuns != -1 && awardRuns > board.firstAwardRuns) {
                    board.firstAwardTeam = awardTeam;
                    board.firstAwardPlayer = awardPlayer;
                }
            }
        } else if (app.state == 1) {
            if (board.firstAwardTeam == -1) {
                board.firstAwardTeam = awardTeam;
                board.firstAwardPlayer = awardPlayer;
                board.firstAwardRuns = awardRuns;
                board.firstAwardWickets = awardWickets;
            } else if (board.firstAwardWickets != -1 && awardWickets > board.firstAwardWickets) {
                board.firstAwardTeam = awardTeam;
                board.firstAwardPlayer = awardPlayer;
            }
        } else if (app.state == 0) {
            if (board.secondAwardTeam == -1) {
                board.secondAwardTeam = awardTeam;
                board.secondAwardPlayer = awardPlayer;
                board.secondAwardRuns = awardRuns;
                board.secondAwardWickets = awardWickets;
            } else if (board.secondAwardWickets != -1 && awardWickets > board.secondAwardWickets) {
                board.secondAwardTeam = awardTeam;
                board.secondAwardPlayer = awardPlayer;
            }
        }
        board.featuredTeam = awardTeam;
        board.featuredPlayer = awardPlayer;
        Game2.firstAwardTeam = board.firstAwardTeam;
        Game2.firstAwardPlayer = board.firstAwardPlayer;
        Game2.secondAwardTeam = board.secondAwardTeam;
        Game2.secondAwardPlayer = board.secondAwardPlayer;
        Game2.firstAwardRuns = board.firstAwardRuns;
        Game2.firstAwardWickets = board.firstAwardWickets;
        Game2.secondAwardRuns = board.secondAwardRuns;
        Game2.secondAwardWickets = board.secondAwardWickets;
        // Stats are saved only in match modes other than 0 and 2.
        if (!(Game2.matchMode == 0 || Game2.matchMode == 2 || Game2.matchMode == 0)) {
            IntList firstStats = new IntList(3);
            IntList secondStats = new IntList(3);
            firstStats.add(board.firstAwardPlayer);
            firstStats.add(board.firstAwardRuns);
            firstStats.add(board.firstAwardWickets);
            secondStats.add(board.secondAwardPlayer);
            secondStats.add(board.secondAwardRuns);
            secondStats.add(board.secondAwardWickets);
            Game2.matchRecords.saveStats(firstStats, secondStats);
            secondStats = null;
            firstStats = null;
        }
        // With flag 4096, the featured player is taken from one award slot, falling back to the
        // best batter or bowler. Every slot is then reset to -1 so the next set starts empty.
        if ((app.match.flags & 4096) == 4096) {
            if (!app.match.testState((short) 1) && !app.match.testState((short) 2)) {
                if (board.secondAwardPlayer == -1) {
                    if (app.state == 1) {
                        board.secondAwardPlayer = bestBatter;
                    } else {
                        board.secondAwardPlayer = bestBowler;
                    }
                }
                board.featuredTeam = Game2.secondTeam;
                board.featuredPlayer = board.secondAwardPlayer;
            } else {
                if (board.firstAwardPlayer == -1) {
                    if (app.state == 1) {
                        board.firstAwardPlayer = bestBowler;
                    } else {
                        board.firstAwardPlayer = bestBatter;
                    }
                }
                board.featuredTeam = Game2.firstTeam;
                board.featuredPlayer = board.firstAwardPlayer;
            }
            Game2.firstAwardTeam = -1;
            Game2.firstAwardPlayer = -1;
            Game2.secondAwardTeam = -1;
            Game2.secondAwardPlayer = -1;
            board.firstAwardTeam = -1;
            board.firstAwardPlayer = -1;
            board.secondAwardTeam = -1;
            board.secondAwardPlayer = -1;
            board.firstAwardRuns = -1;
            board.secondAwardRuns = -1;
            board.firstAwardWickets = -1;
            board.secondAwardWickets = -1;
        }
    }

    public void initParticles() {
        stepIndex = 0;
        pitchBounds = 0;
        batterBounds = 0;
        // Every array has maxBalls entries, filled from the static ranges at the top of the class,
        // with heights and widths spread across the screen size.
        fielderXs = new int[maxBalls];
        fielderYs = new int[maxBalls];
        fielderTargets = new int[maxBalls];
        fielderHeights = new int[maxBalls];
        fielderWidths = new int[maxBalls];
        for (int i = 0; i < maxBalls; i++) {
            fielderXs[i] = Game2.randomRange(byeRuns, legByeRuns);
            fielderYs[i] = Game2.randomRange(noBall, wideRuns);
            fielderTargets[i] = Game2.randomRange(0, maxOvers - 1);
            fielderHeights[i] = Game2.randomRange(pitchBounds, pitchBounds + Game2.screenWidth);
            fielderWidths[i] = Game2.randomRange(batterBounds, batterBounds + Game2.screenHeight);
        }
    }
}
