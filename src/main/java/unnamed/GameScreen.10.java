package unnamed;

public class GameScreen extends BaseScene {

	/** Result index shown on the match result screen. */
	public int					lastShot		= -1;

	public boolean				compact;

	public int					fieldIndex		= -1;

	public int					bowlIndex		= -1;

	public static boolean		altLayout;

	public static boolean		isTouchEnabled;

	/** Batsman shown on the statistics screen when the innings has none to report. */
	public int					lastPlayerIndex;

	public boolean				isSwinging		= false;

	public static Sprite		background3;

	public int					fadeTimer;

	public int					endSide;

	public long					elapsedTime;

	public long					pauseTime;

	/** Animation shown on the hitting guide screen. */
	public Animator				keyTimeline;

	public boolean				isInnings;

	/** Clip indexes within keyTimeline. */
	public int					clipHit			= 0;

	public int					clipStart		= 1;

	public int					clipEnd			= 2;

	public int					clipAlt			= 3;

	public int					clipWin			= 4;

	public int					clipLose		= 5;

	public boolean				flagF			= false;
	public int					count, bonusB;

	public Animator				animator;

	public static int			state;

	public static int			buttonLayoutState;

	public static boolean		paused;

	public boolean				hasMore;

	public static boolean		animating		= true;

	public static int			counter2;

	public int					groundIndex		= 0;

	public static boolean		isCheatMode		= false;

	public int					backScreen;

	public int					screenCounter;

	public boolean				canSkip;

	public boolean				busy;

	public boolean				introDone;

	public boolean				exitPending;

	public int					catchFrames;
	public int					rounds, bonusA;

	public int					runCount		= 0;

	public int					bonusRuns;

	public int					lastAction;

	public boolean				hasExtraButtons;

	public Hud					hudObject;

	public static ScrollMenu	audioPlayer;

	public static MainGame		app;

	public static PlayerState	board;

	public Game2				game;

	public static Sprite		background2;

	/** Sprites of the match result screen. */
	public Sprite				resultSprite;
	public Sprite				teamResultSprite;

	/** Sprites of the match intro screen. */
	public Sprite				introSpriteA;
	public Sprite				introSpriteB;
	public Sprite				introBackground;

	/**
	 * Sets up and positions the menu entries for the requested screen.
	 */
	public void showScreen(int newState, boolean freshEnter) {
		boolean handled = false;
		if (newState == -1 || newState < 0 || newState >= audioPlayer.rowCount) {
			buttonLayoutState = -1;
			backScreen = -1;
			int nextState = -1;
			screenCounter = 0;
			return;
		}
		if (newState == 0 && (state == 0 || state == 10)) {
			return;
		}
		bonusRuns = buttonLayoutState;
		if (newState != buttonLayoutState) {
			backScreen = buttonLayoutState;
		}
		InputState.lastKey = -1;
		buttonLayoutState = newState;
		Game2.clearRenderer(Game2.renderer);
		Game2.clearOverlay(Game2.overlay);
		audioPlayer.setScrollSpeed(1);
		audioPlayer.setMode(0);
		audioPlayer.setFonts((byte) 1, (byte) 0, (byte) 0);
		audioPlayer.setColors(-2241903, -1, -1709845, -1, -16777216, -16777216);
		if (freshEnter) {
			audioPlayer.rows[newState].reset();
		}
		setPaused(true);
		audioPlayer.layoutMenuFrame(5, false);
		if (newState == 2 || newState == 3 || newState == 4 || newState == 15 || newState == 16) {
			Game2.setKeyMode(1);
		} else {
			Game2.setKeyMode(1);
		}
		background3.destroy();
		switch (newState) {
			case 0: {
				Game2.showingGame = false;
				game.view.refresh();
				setPaused(true);
				if (app.getState() == 1) {
					int[] ids = {};
					int[] ids1 = {};
					int removed = 0;
					switch (state) {
						case 1:
						case 2:
						case 3:
						case 4:
							break;
						default:
							if (ids[1] != -1) {
								ids[1] = -1;
								ids1[1] = -1;
								removed++;
							}
							if (ids[2] != -1) {
								ids[2] = -1;
								ids1[2] = -1;
								removed++;
							}
							if (!busy) {
								if (ids[4] != -1) {
									ids[4] = -1;
									ids1[4] = -1;
									removed++;
								}
							}
							if (state == 7) {
								if (app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
									if (ids[3] != -1) {
										ids[3] = -1;
										ids1[3] = -1;
										removed++;
									}
								}
							}
							break;
					}
					if (Game2.playMode == 2) {
						if (ids[3] != -1) {
							ids[3] = -1;
							ids1[3] = -1;
							removed++;
						}
						if (ids[4] != -1) {
							ids[4] = -1;
							ids1[4] = -1;
							removed++;
						}
					}
					if (app.innings.soloMode) {
						if (board.pendingStriker == -1 || board.pendingStriker == board.team.striker) {
							if (ids[2] != -1) {
								ids[2] = -1;
								ids1[2] = -1;
								removed++;
							}
						}
					}
					int newRowLength = ids.length;
					audioPlayer.resetMinY();
					audioPlayer.layoutMenuFrame(newRowLength - removed, false);
					audioPlayer.setRow(newState, ids, ids1, 84, -1, newRowLength, -1, -1, -1, -1);
					audioPlayer.setSlotCount(newState, ids, newRowLength);
					config.itemCount = newRowLength;
					clearEntries();
					for (int i = 0; i < newRowLength; i++) {
						setEntryAt(i, audioPlayer.itemPositions[i].x, audioPlayer.itemPositions[i].y, 230, 15, 27);
					}
					entryCount = newRowLength;
					audioPlayer.setMinY(audioPlayer.getFrameCopy().height);
				} else {
					int[] ids = {};
					int[] ids1 = {};
					int[] ids2 = {};
					int[] ids3 = {};
					int amountInnings = Game2.matchLength * 10 / 100;
					int[] ids5 = null;
					int[] ids6 = null;
					int[] gui;
					int[] gui2;
					if (Game2.gameType == 0 && Game2.playMode == 1) {
						if (app.innings.overs >= amountInnings && app.innings.teamScore(app.innings.chasingSide) + app.innings.pendingRuns() > app.innings.teamScore(app.innings.defendingSide)) {
							gui = ids2;
							gui2 = ids3;
						} else {
							gui = ids;
							gui2 = ids1;
						}
					} else {
						gui = ids;
						gui2 = ids1;
					}
					int buttonChanges = 0;
					if (!busy) {
						if (gui[2] != -1) {
							gui[2] = -1;
							gui2[2] = -1;
							buttonChanges++;
						}
					}
					if (state == 7) {
						if (app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
							if (gui[1] != -1) {
								gui[1] = -1;
								gui2[1] = -1;
								buttonChanges++;
							}
						}
					}
					if (Game2.playMode == 2) {
						if (gui[1] != -1) {
							gui[1] = -1;
							gui2[1] = -1;
							buttonChanges++;
						}
						if (gui[2] != -1) {
							gui[2] = -1;
							gui2[2] = -1;
							buttonChanges++;
						}
					}
					int newRowLength = gui.length;
					audioPlayer.layoutMenuFrame(newRowLength - buttonChanges, false);
					audioPlayer.setRow(newState, gui, gui2, 84, -1, newRowLength, -1, -1, -1, -1);
					audioPlayer.setSlotCount(newState, gui, newRowLength);
					config.itemCount = newRowLength;
					clearEntries();
					for (int i = 0; i < newRowLength; i++) {
						setEntryAt(i, audioPlayer.itemPositions[i].x, audioPlayer.itemPositions[i].y, 230, 15, 27);
					}
					entryCount = newRowLength;
					audioPlayer.setMinY(audioPlayer.getFrameCopy().height);
				}
				hudObject.refresh();
				break;
			}
			case 1: {
				hasMore = false;
				byte[][] requestedphase2 = null;
				byte[][] arg = new byte[board.team.playerCount - 1][];
				int requestedphase = Game2.matchLength * 2 / 10;
				if (Game2.gameType == 0 && Game2.playMode == 1) {
					requestedphase = Game2.targetValue >> 1;
				}
				int i2 = 0;
				for (int i = board.team.playerCount - 1; i >= 0; i--) {
					int id = board.team.playerCount - 1 - i;
					if (board.team.bowlers[id].playerId != -1 && id != board.team.bowler && board.team.bowlers[id].ballsBowled / app.innings.ballsPerOver < requestedphase) {
						byte[] requestedphase3 = null;
						Object obj = null;
						String str;
						if (Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].hasTrait(16)) {
							str = "";
						} else {
							str = "";
						}
						if (Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].hasTrait(256)) {
							str = new StringBuffer(String.valueOf(str)).append("").toString();
						} else if (Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].hasTrait(128)) {
							str = new StringBuffer(String.valueOf(str)).append("").toString();
						} else if (Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].hasTrait(512)) {
							str = new StringBuffer(String.valueOf(str)).append("").toString();
						} else if (Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].hasTrait(1024)) {
							str = new StringBuffer(String.valueOf(str)).append("").toString();
						}
						byte[] requestedphase4 = str.getBytes();
						Object obj2 = null;
						int j = 0;
						arg[i2] = new byte[Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].name.length + requestedphase4.length];
						game.copyBytes(arg[i2], Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].name, j);
						int k = j + Game2.teamData.squads[0].players[board.team.bowlers[id].playerId].name.length;
						game.copyBytes(arg[i2++], requestedphase4, k);
					}
				}
				int rowLength = i2;
				audioPlayer.layoutMenuFrame(rowLength, false);
				audioPlayer.setRow(newState, null, null, 91, -1, rowLength, 9, -1, -1, -1);
				audioPlayer.setSlotCount(newState, null, rowLength);
				config.itemCount = rowLength;
				clearEntries();
				for (int i = 0; i < rowLength; i++) {
					setEntryAt(i, audioPlayer.itemPositions[i].x, audioPlayer.itemPositions[i].y, 230, 15, 27);
				}
				entryCount = rowLength;
				audioPlayer.setSlotTexts(arg);
				break;
			}
			case 2: {
				Game2.promptActive = false;
				hasMore = false;
				Game2.softkeys.setVisible(false);
				audioPlayer.setFonts((byte) 1, (byte) 0, (byte) 3);
				int ids5 = -1;
				int ids6 = -1;
				int ids7 = -1;
				int ids8 = -1;
				if (hasMore) {
					ids5 = 20;
					ids7 = 2;
				} else if (backScreen == 8) {
					ids6 = 8;
					ids8 = 6;
				} else {
					Hud.messages.removeAllElements();
					ids5 = 3;
					ids7 = 2;
				}
				count = 0;
				audioPlayer.setRow(newState, null, null, 86, -2, 0, ids5, ids6, ids7, ids8);
				layoutButtons();
				break;
			}
			case 3: {
				Game2.promptActive = false;
				hasMore = false;
				Game2.softkeys.setVisible(false);
				if (lastAction == 8) {
					hasMore = false;
				}
				audioPlayer.setFonts((byte) 1, (byte) 0, (byte) 3);
				int ids5 = -1;
				int ids6 = -1;
				int ids7 = -1;
				int ids8 = -1;
				if (hasMore) {
					ids5 = 20;
					ids7 = 2;
				} else if (backScreen == 8) {
					ids6 = 8;
					ids8 = 6;
				} else if (backScreen == 2) {
					ids5 = 4;
					ids7 = 2;
				}
				count = 0;
				audioPlayer.setRow(newState, null, null, 87, -2, 0, ids5, ids6, ids7, ids8);
				layoutButtons();
				break;
			}
			case 4: {
				hasMore = false;
				Game2.softkeys.setVisible(false);
				audioPlayer.setFonts((byte) 1, (byte) 0, (byte) 3);
				if (lastAction == 8) {
					hasMore = false;
				}
				int ids5 = -1;
				int ids6 = -1;
				int ids7 = -1;
				int ids8 = -1;
				if (hasMore) {
					ids5 = 20;
					ids7 = 2;
				} else if (backScreen == 8) {
					ids6 = 8;
					ids8 = 6;
				} else if (backScreen == 3) {
					if (app.innings.hasFlag(4096)) {
						ids5 = 12;
					} else {
						ids5 = 9;
					}
					ids7 = 2;
				}
				count = 0;
				audioPlayer.setRow(newState, null, null, 88, -2, 0, ids5, ids6, ids7, ids8);
				layoutButtons();
				break;
			}
			case 5: {
				int[] ids = {241, 242, 243, 244, 245, 246};
				int newRowLength = ids.length;
				if ((Game2.playMode != 2 || Game2.gameType != 0 && Game2.playMode == 1) && Options.level != 4) {
					ids[0] = -1;
					ids[1] = -1;
					ids[2] = -1;
				}
				audioPlayer.resetMinY();
				if (Game2.playMode == 2) {
					Rect xx = audioPlayer.getFrameCopy();
					xx.y -= Game2.softkeyHeight();
					xx.height += Game2.softkeyHeight();
					audioPlayer.layoutFrameFromRect(xx);
					Object obj = null;
					audioPlayer.setSlotCount(newState, ids, newRowLength);
					audioPlayer.setMinY(audioPlayer.getFrameCopy().height);
				}
				audioPlayer.setMode(1);
				audioPlayer.setRow(newState, ids, null, 89, -1, newRowLength, 0, 0, 1, 6);
				layoutButtons();
				int newBW = audioPlayer.slots[audioPlayer.rows[buttonLayoutState].selectedSlot].textId - 241;
				app.settings.select(newBW);
				app.applySettings();
				break;
			}
			case 6: {
				if (altLayout) {
					Game2.lastOptionId = 52;
				} else {
					Game2.lastOptionId = 53;
				}
				int[] ids = {Game2.firstOptionId, Game2.secondOptionId, Game2.thirdOptionId, Game2.lastOptionId};
				int newRowLength = ids.length;
				if (!GameFlags.thirdOptionEnabled) {
					ids[2] = -1;
					newRowLength--;
				}
				if (app.innings.bowlingTeam == Game2.playerTeam) {
					ids[3] = -1;
					newRowLength--;
				}
				int newBW = 6;
				audioPlayer.resetMinY();
				audioPlayer.layoutMenuFrame(newRowLength, false);
				audioPlayer.setRow(newState, ids, null, 74, -1, newRowLength, newBW, 0, -1, 6);
				audioPlayer.setSlotCount(newState, ids, newRowLength);
				config.itemCount = newRowLength + 1;
				clearEntries();
				for (int i = 0; i < newRowLength; i++) {
					setEntryAt(i, audioPlayer.itemPositions[i].x, audioPlayer.itemPositions[i].y, 230, 15, 27);
				}
				entryCount = newRowLength;
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				break;
			}
			case 7: {
				Game2.softkeys.setVisible(false);
				int newBW = 0;
				if (backScreen != -1) {
					newBW = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[124].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 2);
				audioPlayer.setRow(newState, null, null, 90, -2, 0, 10, newBW, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 8: {
				hasMore = false;
				int[] ids = {31, 32, 33, 248};
				int[] ids1 = {2, 3, 4, 23};
				int newRowLength = ids.length;
				audioPlayer.resetMinY();
				audioPlayer.layoutMenuFrame(newRowLength, false);
				hudObject.clearState();
				audioPlayer.setRow(newState, ids, ids1, 85, -1, newRowLength, -1, 0, -1, 6);
				audioPlayer.setSlotCount(newState, ids, newRowLength);
				config.itemCount = newRowLength + 1;
				clearEntries();
				for (int i = 0; i < newRowLength; i++) {
					setEntryAt(i, audioPlayer.itemPositions[i].x, audioPlayer.itemPositions[i].y, 230, 15, 27);
				}
				entryCount = newRowLength;
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				audioPlayer.setMinY(audioPlayer.getFrameCopy().height);
				break;
			}
			case 9:
				audioPlayer.setRow(newState, null, null, -1, -1, 0, -1, -1, -1, -1);
				setPaused(false);
				Game2.scene.reset();
				Game2.softkeys.setBounds(0, Game2.screenHeight - Game2.softkeyHeight(), Game2.screenWidth, Game2.softkeyHeight());
				Game2.softkeys.setVisible(true);
				handled = true;
				if (backScreen == 0) {
					backScreen = -1;
					buttonLayoutState = -1;
				} else if (backScreen == 17) {
					backScreen = -1;
					buttonLayoutState = -1;
					reset();
					if (!app.innings.finished) {
						if (app.innings.overs == 0 && app.innings.balls == 0 && app.innings.runs == 0) {
							if (app.innings.battingTeam == Game2.playerTeam) {
								fadeTimer = 0;
							} else {
								fadeTimer = 4;
							}
							endSide = 0;
							processState(10);
							setTeams(app.innings.battingTeam, app.innings.bowlingTeam);
						} else {
							processState(1);
						}
					}
				} else if (backScreen == 21) {
					backScreen = -1;
					buttonLayoutState = -1;
					processState(8);
				} else if (backScreen == 29 || backScreen == 31 || backScreen == 27 || backScreen == 28) {
					backScreen = -1;
					buttonLayoutState = -1;
					processState(8);
				} else {
					backScreen = -1;
					buttonLayoutState = -1;
					processState(0);
				}
				break;
			case 10:
				if (resultSprite != null) {
					resultSprite.destroy();
					resultSprite = null;
				}
				if (teamResultSprite != null) {
					teamResultSprite.destroy();
					teamResultSprite = null;
				}
				backScreen = -1;
				buttonLayoutState = -1;
				audioPlayer.setRow(newState, null, null, -1, -1, 0, -1, -1, -1, -1);
				Game2.scene.reset();
				Game2.firstTotal = 0;
				Game2.secondTotal = 0;
				reset();
				Game2.series.reset();
				GameFlags.menuEnabled = true;
				GameFlags.subState = 2;
				game.view.refresh();
				buttonLayoutState = 10;
				break;
			case 11: {
				if (Game2.extraTexts == null) {
					Game2.extraTexts = new String[game.stringCount(43008)];
					game.loadStrings(43008, Game2.extraTexts);
				}
				byte[] b = null;
				sendPacket(Game2.extraTexts[1].getBytes(), true, 136);
				audioPlayer.resetMinY();
				audioPlayer.setRow(newState, null, null, 75, -2, 0, -1, 0, -1, 6);
				layoutButtons();
				b = null;
				break;
			}
			case 12: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				int newBW = -1;
				if (Game2.playMode == 0) {
					newBW = 10;
				} else if (Game2.playMode == 1) {
					if (Game2.series.getStage() == 3) {
						Game2.series.setStage(3);
						newBW = 13;
					} else {
						newBW = 32;
						Game2.opponentTeam = Game2.series.nextOpponent();
						if (newBW == 32 && Game2.series.isComplete()) {
							Game2.series.setStage(3);
							newBW = 13;
						}
					}
				}
				byte[] b = null;
				int teamIndex = -1;
				if (board.bestTeam == Game2.playerTeam) {
					teamIndex = 0;
				} else {
					teamIndex = 1;
				}
				b = new byte[5 + Game2.texts[207 + board.bestTeam].length() + Game2.teamData.squads[teamIndex].players[board.bestPlayer].name.length];
				Game2.clearBytes(b);
				int pos = 0;
				game.copyBytes(b, Game2.teamData.squads[teamIndex].players[board.bestPlayer].name, pos);
				pos += Game2.teamData.squads[teamIndex].players[board.bestPlayer].name.length;
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) '(';
				b[pos++] = (byte) ' ';
				game.copyBytes(b, Game2.texts[207 + board.bestTeam].getBytes(), pos);
				pos += Game2.texts[207 + board.bestTeam].length();
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) ')';
				audioPlayer.resetMinY();
				sendPacket(b, false, 162);
				audioPlayer.layoutFrameFromText(b, Game2.renderer.lineHeight(ScrollMenu.fontAlt));
				audioPlayer.setRow(newState, null, null, 92, -2, 0, newBW, -1, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				b = null;
				if (Game2.opponentTeam != -1) {
					Game2.teamData.setSquad(1, Game2.opponentTeam);
				}
				if (Game2.skipIntro) {
					showScreen(newBW, true);
				}
				break;
			}
			case 13: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				if (freshEnter) {
					if (Game2.opponentTeam == -1) {
						if (Game2.playerTeam == 0) {
							Game2.opponentTeam = 1;
						} else if (Game2.playerTeam == 1) {
							Game2.opponentTeam = 0;
						}
					}
					board.featuredTeam = Game2.opponentTeam;
					board.featuredPlayer = Game2.random(11);
				}
				byte[] b = null;
				int teamIndex = -1;
				if (board.featuredTeam == Game2.playerTeam) {
					teamIndex = 0;
				} else {
					teamIndex = 1;
				}
				b = new byte[5 + Game2.texts[207 + board.featuredTeam].length() + Game2.teamData.squads[teamIndex].players[board.featuredPlayer].name.length];
				Game2.clearBytes(b);
				int pos = 0;
				game.copyBytes(b, Game2.teamData.squads[teamIndex].players[board.featuredPlayer].name, pos);
				pos += Game2.teamData.squads[teamIndex].players[board.featuredPlayer].name.length;
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) '(';
				b[pos++] = (byte) ' ';
				game.copyBytes(b, Game2.texts[207 + board.featuredTeam].getBytes(), pos);
				pos += Game2.texts[207 + board.featuredTeam].length();
				b[pos++] = (byte) ' ';
				b[pos++] = (byte) ')';
				audioPlayer.resetMinY();
				sendPacket(b, false, 162);
				audioPlayer.layoutFrameFromText(b, Game2.renderer.lineHeight(ScrollMenu.fontAlt));
				audioPlayer.setRow(newState, null, null, 96, -2, 0, 32, -1, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				b = null;
				break;
			}
			case 14: {
				background3.load(47104, null);
				paused = false;
				compact = false;
				int newBW = -1;
				int playerPoints = 0;
				int opponentPoints = 0;
				for (int i3 = 0; i3 < Game2.series.matchCount; i3++) {
					switch (Game2.series.matches[i3].result) {
						case 0:
							opponentPoints += 2;
							break;
						case 1:
							if (Game2.gameType == 2 && Game2.playMode == 1) {
								playerPoints += 2;
								break;
							}
							opponentPoints++;
							playerPoints++;
							break;
						case 2:
							playerPoints += 2;
							break;
						default:
							break;
					}
				}
				int winner;
				if (playerPoints > opponentPoints) {
					winner = Game2.playerTeam;
				} else {
					winner = Game2.opponentTeam;
				}
				if (resultSprite == null) {
					resultSprite = new Sprite();
				}
				if (teamResultSprite == null) {
					teamResultSprite = new Sprite();
				}
				if (playerPoints == opponentPoints) {
					if (Game2.gameType == 0 && Game2.playMode == 1) {
						if (Game2.playerTeam == 0) {
							winner = 1;
							compact = true;
						} else {
							winner = 1;
						}
					} else {
						winner = 3;
					}
				}
				lastShot = winner;
				if (Game2.gameType == 0) {
					resultSprite.load(50176, null);
				} else if (lastShot == 1) {
					teamResultSprite.load(53248, null);
				} else if (lastShot == 0) {
					teamResultSprite.load(52224, null);
				}
				audioPlayer.setRow(newState, null, null, 97, -2, 0, 10, -1, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				startResultAnimation();
				break;
			}
			case 15: {
				background3.destroy();
				Hud.messages.removeAllElements();
				app.innings.resetInnings();
				int yOffset = 37;
				app.batter.reset();
				app.batter.sprite.setPosition(app.batter.frame, 0, app.batter.position.x, app.batter.position.y + yOffset);
				app.fielders.reset();
				app.fielders.firstFielder.place(0, 0, app.batter.origin.x + app.fielders.firstOffset.x, app.batter.origin.y + app.fielders.firstOffset.y + yOffset, (byte) 8);
				app.fielders.secondFielder.place(1, 0, app.batter.origin.x + app.fielders.secondOffset.x, app.batter.origin.y + app.fielders.secondOffset.y + yOffset, (byte) 8);
				if (Game2.characterType != 2 && Game2.characterType != 0) {
					background2.load(27650, null);
				} else {
					background2.load(27649, null);
				}
				if (Game2.playMode == 1 && Game2.skipIntro) {
					showScreen(12, true);
				} else {
					int newRowLength = new int[] {46, 47}.length;
					audioPlayer.resetMinY();
					audioPlayer.layoutMenuFrame(newRowLength, true);
					audioPlayer.setRow(newState, null, null, 80, -1, newRowLength, 16, -1, -1, -1);
					audioPlayer.setSlotCount(newState, null, newRowLength);
					Game2.setTextStyle(Game2.renderer, audioPlayer.textColor, ScrollMenu.fontSmall);
					layoutButtons();
					//width of player
					int lastH = app.innings.sprite.frameBounds(0, 0).width;
					//height of player
					int lastI = app.innings.sprite.frameBounds(0, 0).height;
					//position player
					int newX = Game2.screenWidth - lastH >> 1;
					int newY = app.fielders.groundRect.y - app.fielders.groundRect.height - lastI;
					app.innings.sprite.moveTo(0, newX, newY);
					int ax = keyTimeline.frameBounds(clipHit, 0).height;
					int x1 = newX - keyTimeline.frameBounds(clipHit, 0).width - Game2.random(10);
					int y1 = newY - (ax >> 1) - Game2.random(10);
					int x2 = newX + lastH + Game2.randomRange(-10, 10);
					int y2 = y1 - Game2.randomRange(-10, 10);
					int resultX = Game2.screenWidth - keyTimeline.frameBounds(clipWin, 0).width >> 1;
					int resultY = Game2.screenHeight - keyTimeline.frameBounds(clipWin, 0).height - audioPlayer.getFrameCopy().height >> 1;
					if (Game2.screenHeight > 300) {
						resultY -= 31;
					}
					keyTimeline.setPosition(clipHit, 0, x1, y1);
					keyTimeline.setPosition(clipStart, 0, x2, y2);
					keyTimeline.setPosition(clipEnd, 0, x1, y1);
					keyTimeline.setPosition(clipAlt, 0, x2, y2);
					keyTimeline.setPosition(clipWin, 0, resultX, resultY);
					keyTimeline.setPosition(clipLose, 0, resultX, resultY);
					keyTimeline.setLooping(false);
					keyTimeline.setVisible(true);
					flagF = false;
				}
				break;
			}
			case 16: {
				flagF = false;
				if (freshEnter) {
					Game2.battingTeam = -1;
					Game2.bowlingTeam = -1;
					hasExtraButtons = false;
					switch (Game2.random(79) % 8) {
						case 0:
						case 2:
						case 4:
						case 6:
							hasExtraButtons = true;
							if (GameFlags.effectsEnabled) {
								GameFlags.getInstance().play();
							}
							break;
						default:
							hasExtraButtons = false;
							break;
					}
				}
				int newRowLength = new int[] {48, 49}.length;
				if (hasExtraButtons) {
					audioPlayer.resetMinY();
					audioPlayer.layoutMenuFrame(newRowLength, true);
					audioPlayer.setRow(newState, null, null, 81, -1, newRowLength, 17, -1, -1, -1);
					audioPlayer.setSlotCount(newState, null, newRowLength);
					Game2.setRenderMode(Game2.renderer, 4);
					layoutButtons();
				} else {
					int nextState = -1;
					if (freshEnter) {
						isInnings = false;
						switch (Game2.random(79) % 8) {
							case 0:
							case 2:
							case 4:
							case 6:
								isInnings = true;
								break;
							default:
								isInnings = false;
								break;
						}
					}
					int MSG_ID;
					if (isInnings) {
						MSG_ID = 166;
						Game2.battingTeam = Game2.opponentTeam;
						Game2.bowlingTeam = Game2.playerTeam;
					} else {
						MSG_ID = 167;
						Game2.battingTeam = Game2.playerTeam;
						Game2.bowlingTeam = Game2.opponentTeam;
					}
					app.innings.setBattingTeam(Game2.battingTeam);
					app.innings.setBowlingTeam(Game2.bowlingTeam);
					byte[] b = null;
					b = new StringBuffer(String.valueOf(Game2.texts[207 + Game2.opponentTeam])).append(" ").append(Game2.texts[MSG_ID]).toString().getBytes();
					audioPlayer.resetMinY();
					audioPlayer.layoutMenuFrame(newRowLength, true);
					sendPacket(b, false, 162);
					Game2.setRenderMode(Game2.renderer, 4);
					audioPlayer.setRow(newState, null, null, 82, -2, 0, 17, -1, 2, -1);
					layoutButtons();
					b = null;
				}
				break;
			}
			case 17: {
				int i1 = Game2.playerTeam + 207;
				int i2 = Game2.opponentTeam + 207;
				int MSG_ID = -1;
				byte[] b = null;
				b = new StringBuffer(String.valueOf(Game2.texts[i1])).append("").append(Game2.texts[i2]).toString().getBytes();
				audioPlayer.layoutFrameFromRect(Game2.messageRect);
				audioPlayer.setFonts((byte) 1, (byte) 0, (byte) 2);
				sendPacket(b, false, 162);
				int newBW = 9;
				if (Game2.playMode == 1 && Game2.skipIntro) {
					newBW = 12;
				}
				audioPlayer.setRow(newState, null, null, MSG_ID, -2, 0, newBW, -1, 2, -1);
				audioPlayer.resetScroll();
				audioPlayer.setScroll(-30, 0);
				audioPlayer.setScrollSpeed(2);
				Game2.configureRenderer(Game2.overlay.renderer, 2, -1, (byte) 2);
				Game2.setClip(Game2.overlay.renderer, Game2.messageRect);
				b = null;
				introDone = false;
				app.resetMatch();
				app.setScreen(app.screens[0], 7);
				setTeams(Game2.battingTeam, Game2.bowlingTeam);
				introSpriteA = null;
				introSpriteB = null;
				fieldIndex = Game2.randomRange(0, 1);
				bowlIndex = Game2.randomRange(21, 39);
				groundIndex = Game2.randomRange(0, 4);
				if (introSpriteA == null) {
					introSpriteA = new Sprite();
					if (fieldIndex == 0) {
						introSpriteA.load(23553, null);
					} else if (fieldIndex == 1) {
						introSpriteA.load(23554, null);
					}
				}
				if (introSpriteB == null) {
					introSpriteB = new Sprite();
					if (fieldIndex == 0) {
						introSpriteB.load(23555, null);
					} else if (fieldIndex == 1) {
						introSpriteB.load(23556, null);
					}
				}
				if (introBackground == null) {
					introBackground = new Sprite();
					introBackground.load(23552, null);
				}
				layoutButtons();
				break;
			}
			case 19:
				if (Game2.series.isComplete() && Game2.series.getStage() != 3) {
					Game2.series.setStage(3);
				}
				Game2.teamData.setSquad(1, Game2.opponentTeam);
				audioPlayer.setRow(newState, null, null, -1, -1, 0, 12, -1, 2, -1);
				break;
			case 20: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				Game2.softkeys.setVisible(false);
				int ids11 = 3;
				int ids12 = 4;
				int msgId = 125;
				int newBW = 20;
				int spare = 1;
				int ids5;
				// solo play offers no retry and leads straight back
				if (!canSkip) {
					if (app.innings.hasFlag(2048)) {
						ids5 = 2;
					} else if (app.getState() == 1) {
						ids5 = 1;
					} else {
						ids5 = 9;
					}
				} else {
					msgId = 126;
					ids11 = -1;
					ids12 = -1;
					ids5 = -1;
					if (app.innings.hasFlag(2048)) {
						newBW = 2;
					} else if (app.getState() == 1) {
						newBW = 1;
					} else {
						newBW = 9;
					}
				}
				byte[] b = null;
				b = Game2.texts[msgId].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 3);
				audioPlayer.setRow(newState, null, null, 107, -2, 0, newBW, ids5, ids11, ids12);
				layoutButtons();
				b = null;
				break;
			}
			case 21: {
				resetStatsView();
				byte[] statusText = null;
				byte[] playerName = null;
				byte[] spareText = null;
				int offset = 0;
				int spareA = -1;
				int playerId = -1;
				int spareB = -1;
				int batsman = app.innings.lastBatsman();
				if (batsman == -1) {
					batsman = lastPlayerIndex;
				}
				if (batsman != -1) {
					if (board.team.batsmen[batsman].runs == 0) {
						animator.setLooping(true);
						animator.setVisible(true);
					}
					playerId = board.team.batsmen[batsman].playerId;
				}
				int squad;
				if (app.innings.battingTeam == Game2.playerTeam) {
					squad = 0;
				} else {
					squad = 1;
				}
				if (playerId != -1) {
					statusText = new StringBuffer(String.valueOf(Game2.texts[board.team.batsmen[batsman].statusTextId])).append("").toString().getBytes();
					Game2.clearBytes(statusText);
					game.copyBytes(statusText, new StringBuffer(String.valueOf(Game2.texts[board.team.batsmen[batsman].statusTextId])).append("").toString().getBytes(), 0);
					playerName = new byte[Game2.teamData.squads[squad].players[playerId].name.length];
					Game2.clearBytes(playerName);
					game.copyBytes(playerName, Game2.teamData.squads[squad].players[playerId].name, 0);
				}
				// column widths derived from the width of a reference text
				char column = (char) Game2.renderer.textWidth("WWWW".getBytes(), ScrollMenu.fontAlt);
				char pad1 = (char) (column - Game2.renderer.textWidth("".getBytes(), ScrollMenu.fontAlt));
				char pad2 = (char) (column - Game2.renderer.textWidth("".getBytes(), ScrollMenu.fontAlt));
				char pad3 = (char) (column - Game2.renderer.textWidth("".getBytes(), ScrollMenu.fontAlt));
				char pad4 = (char) (column - Game2.renderer.textWidth("".getBytes(), ScrollMenu.fontAlt));
				byte[] headerCopy = null;
				byte[] header = new StringBuffer("").append(pad1).append("")
						.append("").append(pad2).append("").append("").append(pad3).append("")
						.append("").append(pad4).append("").append("").append('\n').toString()
						.getBytes();
				byte[] statsLine = null;
				if (batsman != -1) {
					char pad5 = (char) (column
							- Game2.renderer.textWidth(new StringBuffer().append(board.team.batsmen[batsman].runs).toString().getBytes(), ScrollMenu.fontSmall));
					char pad6 = (char) (column
							- Game2.renderer.textWidth(new StringBuffer().append(board.team.batsmen[batsman].ballsFaced).toString().getBytes(), ScrollMenu.fontSmall));
					char pad7 = (char) (column
							- Game2.renderer.textWidth(new StringBuffer().append(board.team.batsmen[batsman].fours).toString().getBytes(), ScrollMenu.fontSmall));
					char pad8 = (char) (column
							- Game2.renderer.textWidth(new StringBuffer().append(board.team.batsmen[batsman].sixes).toString().getBytes(), ScrollMenu.fontSmall));
					statsLine = new StringBuffer(String.valueOf(board.team.batsmen[batsman].runs)).append("").append(pad5)
							.append("").append(board.team.batsmen[batsman].ballsFaced).append("").append(pad6).append("")
							.append(board.team.batsmen[batsman].fours).append("").append(pad7).append("")
							.append(board.team.batsmen[batsman].sixes).append("").append(pad8).append("").toString()
							.getBytes();
				}
				byte[] text = new byte[statusText.length + header.length + statsLine.length + 1];
				Game2.clearBytes(text);
				game.copyBytes(text, header, offset);
				int pos = offset + header.length;
				byte[] copy1 = null;
				game.copyBytes(text, statusText, pos);
				int pos2 = pos + statusText.length;
				byte[] copy2 = null;
				game.copyBytes(text, statsLine, pos2);
				byte[] copy3 = null;
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(text, 2);
				sendPacket(text, false, 8);
				audioPlayer.setRow(newState, null, null, -2, -2, 0, 9, -1, 2, -1);
				audioPlayer.setDetailText(playerName, newState);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				byte[] copy4 = null;
				break;
			}
			case 23: {
				background3.load(47104, null);
				if (lastAction == 8) {
					hasMore = false;
				}
				int backId = 8;
				int nextId = -1;
				if (hasMore) {
					backId = -1;
					nextId = 20;
					hudObject.clearState();
				}
				audioPlayer.setRow(newState, null, null, 248, -2, 0, nextId, backId, -1, 6);
				layoutButtons();
				break;
			}
			case 26: {
				int[] ids = {172, 173, 174};
				int[] ids1 = {27, 28, 29};
				int newRowLength = ids.length;
				audioPlayer.resetMinY();
				audioPlayer.layoutMenuFrame(newRowLength, false);
				audioPlayer.setRow(newState, ids, ids1, 110, -1, newRowLength, -1, 0, -1, 6);
				audioPlayer.setSlotCount(newState, ids, newRowLength);
				config.itemCount = newRowLength + 1;
				clearEntries();
				for (int i = 0; i < newRowLength; i++) {
					setEntryAt(i, audioPlayer.itemPositions[i].x, audioPlayer.itemPositions[i].y, 230, 15, 27);
				}
				entryCount = newRowLength;
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				int[] rates = {};
				int pick = Game2.randomRange(0, 9);
				bonusB = 0;
				bonusA = 0;
				if (app.innings.wickets > 5) {
					rounds = Game2.randomRange(app.innings.wickets, 13);
				} else {
					rounds = Game2.randomRange(6, 13);
				}
				if (rounds > 10) {
					rounds = 10;
				}
				if (Game2.gameType == 0 && rounds < 10) {
					bonusB = 10 - rounds;
					bonusA = Game2.matchLength * bonusB / rounds;
				}
				catchFrames = rates[pick];
				if (Game2.playMode == 1) {
					if (Game2.gameType == 1) {
						catchFrames += 2;
					} else if (Game2.gameType == 2) {
						catchFrames += 3;
					}
				} else if (Game2.playMode == 0) {
					catchFrames += 2;
				}
				break;
			}
			case 27:
			case 28:
			case 29: {
				int newBW = 9;
				exitPending = true;
				int[] ids5 = {1, 2, 4, 8, 32, 64, 128};
				boolean misses = true;
				int hitcount = 0;
				int spare = 0;
				int misscount = 0;
				int resultflag = 0;
				int runsScored = 0;
				int halfinnings;
				if (Game2.gameType == 0) {
					halfinnings = Game2.matchLength + bonusA >> 2;
				} else {
					halfinnings = Game2.matchLength + bonusA >> 1;
				}
				if (newState == 28) {
					resultflag = Game2.randomRange(1, 10);
				}
				// simulates balls until the innings reaches an ending outcome
				while (misses) {
					app.innings.reset();
					app.innings.outcomeFlags = 0;
					app.innings.ballStruck = false;
					app.innings.ballEdged = false;
					board.ballInPlay = false;
					app.innings.quickMode = true;
					app.innings.skipAnimation = true;
					app.interrupted = false;
					app.innings.ballRuns = Game2.randomRange(0, 300) % 18;
					if (Game2.demoMode) {
						if (app.innings.battingTeam == Game2.playerTeam) {
							if (isTouchEnabled) {
								app.innings.ballRuns = 6;
							} else {
								app.innings.ballRuns = 0;
							}
						} else if (app.innings.bowlingTeam == Game2.playerTeam) {
							if (isTouchEnabled) {
								app.innings.ballRuns = 0;
							} else {
								app.innings.ballRuns = 6;
							}
						}
					}
					if (app.innings.ballRuns != 5 && app.innings.ballRuns != 16 && app.innings.ballRuns != 15) {
						if (app.innings.ballRuns != 7 && app.innings.ballRuns != 9 && app.innings.ballRuns != 10 && app.innings.ballRuns != 14 && app.innings.ballRuns < 17) {
							if (app.innings.ballRuns != 8 && app.innings.ballRuns != 11) {
								if (app.innings.ballRuns == 12) {
									app.innings.ballRuns = 3;
								} else if (app.innings.ballRuns != 4 && app.innings.ballRuns != 13) {
									if (app.innings.ballRuns == 6) {
										app.innings.outcomeFlags |= 0x200;
										app.innings.ballRuns = 6;
									}
								} else {
									app.innings.outcomeFlags |= 0x100;
									app.innings.ballRuns = 4;
								}
							} else {
								app.innings.ballRuns = 2;
							}
						} else {
							app.innings.ballRuns = 1;
						}
					} else {
						app.innings.ballRuns = 0;
					}
					if (newState == 28 && runsScored > resultflag) {
						app.innings.outcomeFlags = 0;
						app.innings.ballRuns = 0;
					}
					boolean canConfirm = true;
					if (newState != 28) {
						int cnt = (app.innings.overs + 1) * catchFrames;
						if (app.innings.runs > cnt) {
							canConfirm = false;
							app.innings.ballRuns = 0;
						}
					}
					if (app.innings.ballRuns < 4) {
						app.innings.outcomeFlags = 0;
						app.innings.outcomeFlags |= ids5[Game2.random(ids5.length - 1)];
						if ((app.innings.outcomeFlags & 0x40) == 64) {
							if (hitcount < halfinnings) {
								app.innings.extraBall = true;
							} else {
								app.innings.outcomeFlags = 0;
								app.innings.outcomeFlags |= 1;
							}
							hitcount++;
						} else if ((app.innings.outcomeFlags & 0x80) == 128 && hitcount < halfinnings) {
							if (hitcount < halfinnings) {
								app.innings.noBall = true;
							} else {
								app.innings.outcomeFlags = 0;
								app.innings.outcomeFlags |= 1;
							}
							hitcount++;
						} else if ((app.innings.outcomeFlags & 1) != 1 && ((app.innings.outcomeFlags & 2) == 2 || (app.innings.outcomeFlags & 8) == 8
								|| (app.innings.outcomeFlags & 4) == 4 || (app.innings.outcomeFlags & 0x20) == 32 || (app.innings.outcomeFlags & 0x10) == 16)) {
							if (newState != 28) {
								if (app.innings.overs * 6 + app.innings.balls < (Game2.matchLength + bonusA) * 6 / (rounds + bonusB) * app.innings.wickets || canConfirm
										|| app.innings.wickets >= rounds + bonusB) {
									app.innings.outcomeFlags = 0;
									app.innings.outcomeFlags |= 1;
								}
							} else {
								app.innings.outcomeFlags = 0;
								app.innings.outcomeFlags |= 1;
							}
						}
					}
					if (newState == 28) {
						if (app.innings.wickets < 9) {
							animating = false;
						}
						if (!app.innings.hasFlag(64) && !app.innings.hasFlag(128)) {
							misscount++;
						}
						if (misscount >= resultflag && (!app.innings.extraBall || !app.innings.noBall || !app.innings.soloMode)) {
							misses = false;
							app.innings.outcomeFlags = 0;
							app.innings.outcomeFlags |= ids5[Game2.randomRange(1, 4)];
						}
						runsScored += app.innings.ballRuns;
						advanceSlot();
						selectSlot();
					}
					app.innings.update(0L);
					if (app.innings.reviewPending && app.innings.reviewCount > 0 && app.innings.reviewCount < 2 && app.state == 1) {
						newBW = 30;
					}
					if (newState == 29 || newState == 28) {
						isSwinging = true;
					}
					board.recordShot(app.innings.ballRuns, app.innings.striker, app.innings.nonStriker, app.innings.bowler);
					app.innings.recordBall();
					board.positionFielders(app.innings.striker, app.innings.nonStriker, app.innings.bowler);
					if (app.innings.hasFlag(1024) && (!app.innings.hasFlag(2048) || !app.innings.hasFlag(4096))) {
						animating = true;
						if (newState == 27) {
							misses = false;
						} else if (app.getState() == 1) {
							showStatus();
						}
					}
					if ((app.innings.outcomeFlags & 0x800) != 2048 && (app.innings.outcomeFlags & 0x1000) != 4096) {
						continue;
					}
					animating = true;
					endSimulation();
					misses = false;
				}
				showScreen(newBW, true);
				break;
			}
			case 30: {
				app.batter.reset();
				app.fielders.reset();
				app.stopSound(2);
				app.stopSound(1);
				app.stopSound(0);
				app.stopSound(4);
				Game2.softkeys.setVisible(false);
				int ids11 = 3;
				int ids12 = 4;
				int MSG_ID = 133;
				int newBW = 9;
				byte[] b = null;
				b = Game2.texts[MSG_ID].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 3);
				audioPlayer.setRow(newState, null, null, 178, -2, 0, newBW, newBW, ids11, ids12);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 31: {
				Game2.softkeys.setVisible(false);
				int newBW = 9;
				if (backScreen != -1) {
					newBW = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[137].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 2);
				audioPlayer.setRow(newState, null, null, 177, -2, 0, 9, newBW, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 32: {
				int nextId = 15;
				int msgId = 63;
				background3.load(47104, null);
				if (Game2.gameType == 0 && Game2.playMode == 1) {
					Game2.targetValue = Game2.matchLength * 5;
					Game2.limitValue = Game2.matchLength;
					Game2.progressValue = 0;
					runCount = 0;
					isCheatMode = false;
					elapsedTime = 0L;
					pauseTime = 0L;
				}
				if (Game2.series.getStage() == 3) {
					nextId = 14;
					msgId = 68;
				}
				audioPlayer.setRow(newState, null, null, msgId, -2, 0, nextId, -1, 2, -1);
				layoutButtons();
				break;
			}
			case 33: {
				GameFlags.menuEnabled = false;
				Game2.softkeys.setVisible(false);
				int nextId = 34;
				int newBW = 10;
				if (backScreen != -1) {
					newBW = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[130].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 2);
				audioPlayer.setRow(newState, null, null, 10, -2, 0, nextId, newBW, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 34:
				GameFlags.menuEnabled = false;
				Game2.softkeys.setVisible(false);
				buttonLayoutState = -1;
				backScreen = -1;
				Game2.matchSetup.resetTeams();
				Game2.matchSetup.resetPlayers();
				showScreen(17, true);
				break;
			case 35: {
				GameFlags.menuEnabled = false;
				Game2.softkeys.setVisible(false);
				int nextId = 34;
				int newBW = 10;
				if (backScreen != -1) {
					newBW = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[131].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 2);
				audioPlayer.setRow(newState, null, null, 81, -2, 0, nextId, newBW, 3, 4);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
				b = null;
				break;
			}
			case 36: {
				GameFlags.menuEnabled = false;
				Game2.softkeys.setVisible(false);
				int newBW = 10;
				int backId = -1;
				if (backScreen != -1) {
					backId = backScreen;
				}
				byte[] b = null;
				b = Game2.texts[132].getBytes();
				sendPacket(b, false, 162);
				audioPlayer.resetMinY();
				audioPlayer.layoutFrameFromText(b, 2);
				audioPlayer.setRow(newState, null, null, 176, -2, 0, newBW, backId, 2, -1);
				clearEntries();
				addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
				b = null;
				break;
			}
			default:
				break;
		}
		if (handled == false) {
			enterScreen(newState);
		}
	}

}
