package unnamed;

import Default.CricketMidlet;

public class GameMenu extends BaseScene {

	public Game2 core;

	public static int currentMenu;
	public int previousMenu;
	public int pendingState;
	public ScrollMenu menuStruct;
	public Sprite leftArrow = null;
	public Sprite rightArrow = null;
	public Sprite sliderThumb = null;
	public Sprite selectButton = null;
	public Sprite selectButtonPressed = null;

	public Sprite softKeyIcon = null;
	public Sprite softKeyIconPressed = null;

	public Sprite cursorIcon = null;

	public static Sprite background;
	public static Sprite overlay;

	public static int selectedIndex2 = 0;

	public int lastSelectedItem = -1;
	public int hoverIndex = -1;
	public int pressedIndex = -1;
	public int activeIndex = -1;

	public GameMenu() {
		config.frameInterval = 30;
		config.limitFrameRate = true;
		core = ((Game2) (getSharedData()));
		menuStruct = new ScrollMenu();

		Game2.savedCursor = 0;
		selectedRecord = -1;

		if (leftArrow == null) {
			leftArrow = new Sprite();
		}
		if (rightArrow == null) {
			rightArrow = new Sprite();
		}

		if (sliderThumb == null) {
			sliderThumb = new Sprite();
		}

		if (selectButton == null) {
			selectButton = new Sprite();
			selectButton.load(0xdc01, null);
		}
		if (selectButtonPressed == null) {
			selectButtonPressed = new Sprite();
			selectButtonPressed.load(0xdc00, null);
		}
		if (softKeyIcon == null) {
			softKeyIcon = new Sprite();
			softKeyIcon.load(0xd801, null);
		}
		if (softKeyIconPressed == null) {
			softKeyIconPressed = new Sprite();
			softKeyIconPressed.load(0xd800, null);
		}

		if (cursorIcon == null) {
			cursorIcon = new Sprite();
			cursorIcon.load(0xd400, null);
		}
		if (background == null) {
			background = new Sprite();
		}
		if (overlay == null) {
			overlay = new Sprite();
		}

		menuItemIds = null;
		cachedIds = null;

		pendingState = 0;
		sendPending = false;

		config.repeatDelay = 20;

	}

	public void destroy() {
		menuStruct.destroy();
	}

	public int cachedIds[];

	public void refreshMenuItems() {
		if (menuItemIds != null) {
			menuItemIds = null;
		}

		menuItemIds = menuStruct.getEntryTextKeys();

	}

	public void showText(byte data[], boolean monoSpace, int lineSpacn) {
		Game2.textBox.font.getFormat(Game2.fontFormat);
		Game2.fontFormat.anchor = 4;
		Game2.fontFormat.shadowColor = menuStruct.frameColor;
		Game2.fontFormat.highlightColor = menuStruct.highlightColor;
		Game2.textBox.font.setFormat(Game2.fontFormat);
		Game2.textBox.getLayout(Game2.textLayout);
		Game2.textLayout.lineSpacing = lineSpacn;
		if (monoSpace) {
			Game2.textLayout.padding = 6;
			Game2.textLayout.backgroundColor = 0xff000000;
			Game2.textLayout.borderColor = 0;
		} else {
			Game2.textLayout.backgroundColor = 0;
			Game2.textLayout.borderColor = 0;
			Game2.textLayout.padding = 0;
		}
		Game2.textLayout.scrollable = false;
		Game2.textLayout.centered = false;
		Game2.textBox.setLayout(Game2.textLayout);
		Game2.textBox.setText(data, null);
	}

	public byte recordData[][] = null;
	public int selectedRecord;
	public static int globalSelectedRecord = -1;
	public boolean platformRequested = false;
	public int menuItemIds[];
	public int cheatBuffer[] = new int[3];
	public boolean sendPending;
	// Width of each glyph of the font, for each language
	public static int[][] fontWidthTable = { { 6, 7, 7, 8, 7, 6, 7, 7, 4, 6 } };
	public static int[][] teamRatings = { { 8, 7, 7, 8, 7 }, { 7, 6, 5, 6, 6 }, { 9, 9, 8, 9, 8 }, { 8, 7, 7, 8, 7 },
			{ 8, 8, 7, 7, 8 }, { 6, 5, 4, 6, 6 }, { 8, 8, 7, 8, 9 }, { 9, 8, 8, 9, 8 }, { 5, 5, 5, 5, 6 },
			{ 7, 7, 6, 7, 7 }, { 7, 6, 6, 7, 7 }, { 5, 6, 5, 5, 6 } };

	public void setMenu(int i, boolean flag) {
		byte abyte0[][] = null;
		// A menu id of -1 means a full reset to the main menu with its row state cleared.
		if (i == -1) {
			previousMenu = 0;
			i = 0;
			currentMenu = 0;
			flag = true;
		}
		previousMenu = currentMenu;
		currentMenu = i;
		Game2.resetFont(Game2.font);
		Game2.resetTextBox(Game2.textBox);
		menuStruct.setMaxVisibleEntries(8);
		Game2.showOverlay = true;
		if (GameMenu.currentMenu != 0)
			platformRequested = false;
		if (i == 18 || i == 2 || i == 3 || i == 4 || i == 8 || i == 15 || GameMenu.currentMenu == 16)
			Game2.showOverlay = false;
		menuStruct.isScrollingItems = true;
		// Scrolling animation is suppressed when re-entering menu 5 from itself, and when
		// returning to the main menu from the link page after a link request.
		if (previousMenu == 5 && i == 5 || previousMenu == 18 && i == 0 && platformRequested)
			menuStruct.isScrollingItems = false;

		if (i == 9)
			menuStruct.setMaxVisibleEntries(6);
		else if (i == 15)
			menuStruct.setMaxVisibleEntries(8);

		menuStruct.setMenuType(0);
		menuStruct.setFonts((byte) 1, (byte) 0, (byte) 0);
		menuStruct.setColors(0xffddca91, 0xffffffff, 0xffe5e8eb, 0xffffffff, 0xff000000, 0xfff6911c);
		menuStruct.setAnimating(false);
		if (flag) {
			menuStruct.rows[i].reset();
		}

		menuStruct.fitMenuRectAlt(8);

		Game2.inputHandler.setEnabled(false);
		// Every menu except the main one stops the music and clears the current track so it
		// restarts when the main menu is shown.
		if (i != 0) {
			core.sound.stop();
			InputState.currentTrack = -1;
		}

		showExtraIcon = false;

		switch (i) {

		default:
			break;

		case 0: // '\0'
			// The main menu music is not restarted while a link request is pending.
			if (InputState.musicEnabled && !platformRequested) {
				core.sound.stop();
				core.sound.play((byte) 0);
			}

			int menuItems[] = { 35, 64, 18, 54, 19, 20, 21, 22 };
			int menuArg[] = { 14, 18, 6, 9, 5, 2, 3, 4 };
			int selectMenuItem[] = menuItems;
			int selectMenuArg[] = menuArg;
			// Without links the two link-related items are dropped and both arrays shrink
			// together; items and their target menus must stay aligned by index.
			if (!CricketMidlet.linksEnabled) {

				int menuItems2[] = { 35, 18, 54, 19, 20, 22 };
				int menuArg2[] = { 14, 6, 9, 5, 2, 4 };
				selectMenuItem = menuItems2;
				selectMenuArg = menuArg2;
			}

			int numItems = selectMenuItem.length;
			menuStruct.fitMenuRectAlt(numItems);
			Game2.gameMode = -1;
			menuStruct.setRow(i, selectMenuItem, selectMenuArg, 72, -1, numItems, -1, -1, -1, -1);
			menuStruct.layoutRow(i, selectMenuItem, numItems);
			menuStruct.setMinHeight(menuStruct.getFrameCopy().height);

			hoverIndex = -1;
			this.clearEntries();
			for (int k = 0; k < numItems; k++) {
				// Each row's hit area is shifted 8 pixels further left than the one above,
				// following the row layout.
				this.setEntryAt(k, 144 - 8 * k, menuStruct.entryPositionsOffsets[k].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = numItems;

			this.setEntryAt(entryCount, Game2.screenWidth - selectButton.width,
					Game2.screenHeight - (selectButton.height << 1), this.selectButton.width,
					this.selectButton.height, 29);

			// After the menu rows, two more hit areas are appended: the select button and the
			// sound toggle icon.
			entryCount++;

			this.setEntryAt(entryCount, Game2.screenWidth - this.softKeyIcon.width * 3,
					Game2.screenHeight - (this.softKeyIcon.height << 1), softKeyIcon.width, softKeyIcon.height, 21);
			entryCount++;

			break;

		case 2: // '\002'
			if (Game2.helpTexts == null) {
				Game2.helpTexts = new String[core.getStringCount(43008)];
				core.loadStrings(43008, Game2.helpTexts);
			}

			abyte0 = null;
			byte iLanguage = 1;
			byte abyte2[] = Game2.helpTexts[iLanguage].getBytes();
			Rect clipRect = new Rect();
			clipRect.x = (Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1);

			clipRect.y = 15 + ScrollMenu.cursorSprite.getHeight() + Game2.font.getLineHeight();

			clipRect.width = Game2.screenWidth - (clipRect.x << 1);

			clipRect.height = Game2.screenHeight - (ScrollMenu.cursorSprite.getHeight() * 3) - 2;

			menuStruct.updateMenuRect(clipRect);
			Game2.setClip(Game2.textBox.font, clipRect);
			showText(abyte2, true, 136);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			Game2.textBox.setText(abyte2, null);
			menuStruct.setRow(i, null, null, 75, -2, 0, -1, 0, -1, 6);

			clearEntries();
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			addEntry(265, 305, 44, 26, 1);
			addEntry(329, 305, 44, 26, 6);
			break;

		case 3: // '\003'
			if (Game2.aboutTexts == null) {
				Game2.aboutTexts = new String[core.getStringCount(58368)];
				core.loadStrings(58368, Game2.aboutTexts);
			}

			abyte0 = null;
			byte abyte1[] = new StringBuffer(String.valueOf(core.appName)).append(Game2.aboutTexts[1])
					.append(core.appVersion).append(Game2.aboutTexts[2]).toString().getBytes();

			Rect rect2 = new Rect();
			rect2.x = (Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1);

			rect2.y = 15 + ScrollMenu.cursorSprite.getHeight() + Game2.font.getLineHeight();

			rect2.width = Game2.screenWidth - (rect2.x << 1);

			rect2.height = Game2.screenHeight - (ScrollMenu.cursorSprite.getHeight() * 3) - 2;

			menuStruct.updateMenuRect(rect2);
			Game2.setClip(Game2.textBox.font, rect2);
			showText(abyte1, false, 136);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			Game2.textBox.setText(abyte1, null);
			menuStruct.setRow(i, null, null, 76, -2, 0, -1, 0, -1, 6);
			clearEntries();
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			addEntry(265, 305, 44, 26, 1);
			addEntry(329, 305, 44, 26, 6);
			addEntry(0, 0, 75, 30, 2);
			addEntry(Game2.screenWidth - 75, 0, 75, 30, 5);
			break;

		case 4: // '\004'
			abyte0 = null;
			byte abyte3[] = Game2.texts[122].getBytes();
			Rect rect3 = new Rect();
			rect3.x = 0;
			rect3.y = 0;
			rect3.width = Game2.screenWidth;
			rect3.height = Game2.screenHeight;
			menuStruct.updateMenuRect(rect3);
			Game2.setClip(Game2.textBox.font, rect3);
			showText(abyte3, false, 162);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			menuStruct.setRow(i, null, null, 77, -2, 0, -1, 0, 3, 4);
			clearEntries();
			addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 5: // '\005'
			core.sound.stop();
			InputState.currentTrack = -1;
			int iAudiSettings[] = (new int[] { Game2.soundLabel, Game2.vibrationLabel });

			int menuItems3[] = iAudiSettings;
			int rowCount2 = menuItems3.length;
			// Without vibration support the last row is hidden by shrinking the count and blanking
			// its label.
			if (!GameFlags.vibrationSupported) {
				rowCount2--;
				menuItems3[rowCount2] = -1;
			}

			menuStruct.setRow(i, menuItems3, null, 74, -1, rowCount2, 5, 0, -1, 6);
			menuStruct.layoutRow(i, menuItems3, rowCount2);

			clearEntries();
			for (int k = 0; k < rowCount2; k++) {
				this.setEntryAt(k, 144 - 8 * k, menuStruct.entryPositionsOffsets[k].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount2;

			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;
		case 6: // '\006'
			// A locked mode skips the continue prompt and goes straight to team selection.
			if (!Game2.storage.isModeUnlocked(Game2.gameMode)) {
				core.continueGame = false;
				if (Game2.gameMode == 0) {
					setMenu(8, true);
				} else if (Game2.gameMode == 1) {
					setMenu(8, true);
				}
				break;
			}

			int iSettings[] = { 44, 43 };
			rowCount2 = iSettings.length;
			int initialItem = -1;
			int menuLabel = -1;
			int menuTitle = -1;
			core.continueGame = false;
			if (Game2.gameMode == 0) {
				menuLabel = 73;
				initialItem = 0;
			} else if (Game2.gameMode == 1) {
				if (Game2.difficulty == (byte) 0) {
					menuLabel = 57;
				}
				if (Game2.difficulty == (byte) 1) {
					menuLabel = 58;
				}
				if (Game2.difficulty == (byte) 2) {
					menuLabel = 59;
				}
				initialItem = 14;
			}
			menuStruct.setRow(i, iSettings, null, menuLabel, -1, rowCount2, menuTitle, initialItem, -1, 6);
			menuStruct.layoutRow(currentMenu, iSettings, rowCount2);
			clearEntries();
			for (int l = 0; l < rowCount2; l++) {
				this.setEntryAt(l, 144 - 8 * l, menuStruct.entryPositionsOffsets[l].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount2;
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 7: // '\007'
			abyte0 = null;
			byte abyte4[] = Game2.texts[4].getBytes();
			showText(abyte4, true, 136);
			Game2.textBox.setText(abyte4, null);
			abyte0 = null;
			// When continuing, this menu immediately hands over to the loading menu.
			if (!core.continueGame) {

				int restoreElement;
				if (!Game2.storage.isModeUnlocked(Game2.gameMode)) {
					restoreElement = 0;
				} else {
					restoreElement = 6;
				}
				menuStruct.setRow(i, null, null, 106, -2, -1, 8, restoreElement, 2, 6);
			} else {
				setMenu(13, false);
			}
			break;

		case 8: // '\b'
			scrollPosition = -Game2.screenWidth;

			prepareMenu();
			// The batting order is reset to the identity order 0 to 15 whenever team selection is
			// entered.
			for (int i1 = 15; i1 >= 0; i1--) {
				Game2.playerOrder[i1] = i1;
			}
			selectedRecord = -1;
			int saveSlots[] = { 207, 208 };
			rowCount2 = saveSlots.length;
			int labelId = -1;
			menuTitle = -1;
			if (Game2.gameMode == 0) {
				menuTitle = 12;
				labelId = 0;
			} else if (Game2.gameMode == 1) {
				menuTitle = 12;
				labelId = 14;
			}
			menuStruct.setMenuType(1);
			menuStruct.setRow(i, saveSlots, null, 78, -1, rowCount2, menuTitle, labelId, -1, 6);
			menuStruct.layoutRow(currentMenu, saveSlots, rowCount2);
			refreshMenuItems();
			clearEntries();

			int slotWidth = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
			int slot2X = slotWidth + (ScrollMenu.menuRectSprite.width >> 1);
			addEntry(slotWidth, 84, ScrollMenu.menuRectSprite.width >> 1, 225, 27);
			addEntry(slot2X, 84, ScrollMenu.menuRectSprite.width >> 1, 225, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			// Team ids are derived from the slot text id: slot text 207 gives team 0 and 208 gives
			// team 1, so the labels in saveSlots must stay consecutive from 207.
			Game2.playerTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;
			Game2.teamData.setTeam(0, Game2.playerTeam);

			break;

		case 9: // '\t'
			core.continueGame = false;
			int numPlayers = 20;
			PlayerState.browsing = true;
			int playerMenuItems[] = new int[numPlayers];
			for (int i2 = 0; i2 < playerMenuItems.length; i2++) {
				playerMenuItems[i2] = 54;

			}
			int playerMenuArg[] = null;
			numPlayers = playerMenuItems.length;
			playerMenuArg = null;
			menuStruct.fitMenuRectAlt(numPlayers);
			menuStruct.setRow(i, playerMenuItems, playerMenuArg, 54, -1, numPlayers, 13, 0, -1, 6);
			menuStruct.layoutRow(currentMenu, playerMenuItems, numPlayers);
			clearEntries();

			int totalPlayers = 0;

			if (PlayerState.unlockedLevel >= 6) {
				totalPlayers = 6;
			} else {
				totalPlayers = PlayerState.unlockedLevel;
			}
			// Entries run from 0 to totalPlayers inclusive, so up to seven rows get hit areas;
			// entryCount is set to match.
			for (int l = 0; l <= totalPlayers; l++) {
				setEntryAt(l, 144 - 8 * l, menuStruct.entryPositionsOffsets[l].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}

			entryCount = totalPlayers + 1;
			addEntry(144, 65, ScrollMenu.scrollingRectSprite.width, ScrollMenu.scrollingRectSprite.height, 22);
			addEntry(119, 321, 44, 26, 1);
			addEntry(220, 321, 44, 26, 6);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);

			int pagePosition = menuStruct.rows[currentMenu].selectedIndex;

			// When the stored cursor lies beyond the first page, the visible window is shifted so
			// the cursor is its last row; for example cursor 7 with 6 visible shows indices 2 to
			// 7.
			if (pagePosition >= menuStruct.maxVisibleEntries) {
				int firstIndex = pagePosition - (menuStruct.maxVisibleEntries - 1);
				for (int i3 = 0; i3 < menuStruct.maxVisibleEntries; i3++) {
					menuStruct.outerSlotIndexes[i3] = firstIndex++;
				}

			}
			break;

		case 11: // '\013'
			for (int i1 = 15; i1 >= 0; i1--) {
				Game2.playerOrder[i1] = i1;
			}
			int gSaveSlots[] = { 209, 217, 207, 210, 211, 212, 213, 214, 215, 216, 208, 218 };
			int selectedSlot = 0;
			// The player's own team, the slot whose text is 207 + playerTeam, is blanked to -1 so
			// it cannot be picked as the opponent.
			while (gSaveSlots[selectedSlot] != 207 + Game2.playerTeam)
				selectedSlot++;
			gSaveSlots[selectedSlot] = -1;
			rowCount2 = gSaveSlots.length;
			labelId = -1;
			menuTitle = -1;
			if (Game2.gameMode == 0) {
				menuTitle = 12;
				labelId = 8;
			}
			menuStruct.setMenuType(1);
			menuStruct.setRow(i, gSaveSlots, null, 78, -1, rowCount2, menuTitle, labelId, 2, 6);
			menuStruct.layoutRow(currentMenu, gSaveSlots, rowCount2);
			refreshMenuItems();
			// The opponent id is the slot text id minus 207; for example text 217 yields team 10.
			// Slots set to -1 would give -208, so the cursor must not rest on the removed slot.
			Game2.opponentTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;
			Game2.teamData.setTeam(1, Game2.opponentTeam);
			break;

		case 12: // '\f'
			core.sound.stop();
			InputState.currentTrack = -1;

			if (flag) {
				GameScreen.altLayout = true;
				// Toss and length are only set on a fresh entry, so coming back to this menu with
				// flag false keeps the chosen length.
				Game2.tossResult = Game2.random(100) % 2;
				if (Game2.gameMode == 0)
					Game2.matchLength = 5;
				else if (Game2.gameMode == 1) {
					// Difficulty 0 starts at 30 and forces the toss result to 0, overriding the
					// random toss above.
					if (Game2.difficulty == 0) {
						Game2.matchLength = 30;
						Game2.tossResult = 0;
					}
					if (Game2.difficulty == 1) {
						Game2.matchLength = 10;
					}
					if (Game2.difficulty == 2) {
						Game2.matchLength = 5;
					}
				}
			}

			if (sendPending) {
				core.sound.play((byte) 3);
				sendPending = false;
			}

			int aSaveGame[] = (new int[] { 45, 51, 60, 62 });

			int restoreElement2 = -1;
			int rowCount3 = 2;
			int labelMenu = -1;
			if (Game2.gameMode == 0) {
				labelMenu = -1;
				restoreElement2 = 8;
			}
			if (Game2.gameMode == 1) {
				restoreElement2 = 8;
			}
			menuItems = aSaveGame;
			rowCount3 = menuItems.length;

			menuStruct.setRow(i, menuItems, null, 19, -1, rowCount3, labelMenu, restoreElement2, -1, -1);

			menuStruct.layoutRow(currentMenu, menuItems, rowCount3);
			clearEntries();
			for (int groupItem = 0; groupItem < rowCount3; groupItem++) {
				this.setEntryAt(groupItem, 144 - 8 * groupItem, menuStruct.entryPositionsOffsets[groupItem].y,
						ScrollMenu.scrollingRectSprite.width, ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount3;
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 13: // '\r'
			GameFlags.loading = true;
			GameFlags.loadStage = 1;
			core.sound.stop();
			Game2.timer.reset();
			break;

		case 14: // '\016'

			int aDifficulty[] = { 57, 58, 59 };
			rowCount2 = aDifficulty.length;
			menuStruct.fitMenuRectAlt(rowCount2);
			menuStruct.setRow(i, aDifficulty, null, 35, -1, rowCount2, 6, 0, -1, 6);
			menuStruct.layoutRow(currentMenu, aDifficulty, rowCount2);
			clearEntries();
			for (int m = 0; m < rowCount2; m++) {
				this.setEntryAt(m, 144 - 8 * m, menuStruct.entryPositionsOffsets[m].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount2;
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 15: // '\017'
			prepareMenu();
			byte byte1[][] = null;
			abyte0 = new byte[16][];
			byte abyte5[] = null;
			if (selectedRecord != -1) {
				abyte5 = new byte[Game2.teamData.teams[0].players[Game2.playerOrder[selectedRecord]].name.length];
				core.copyBytes(abyte5, Game2.teamData.teams[0].players[Game2.playerOrder[selectedRecord]].name, 0);
				Game2.setFontStyle(Game2.font, 9);
			}

			// Rebuilds all 16 names in playerOrder order; the marked record is filled from the
			// copy taken above, which carries the highlight font style set there.
			for (int i4 = 15; i4 >= 0; i4--) {
				int j4 = 15 - i4;
				if (selectedRecord != j4) {
					abyte0[j4] = new byte[Game2.teamData.teams[0].players[Game2.playerOrder[j4]].name.length];
					core.copyBytes(abyte0[j4], Game2.teamData.teams[0].players[Game2.playerOrder[j4]].name, 0);
					continue;
				}
				if (selectedRecord != -1) {
					abyte0[j4] = new byte[abyte5.length];
					core.copyBytes(abyte0[j4], abyte5, 0);
					abyte5 = null;
				}
			}

			recordData = abyte0;
			int totalRecords = 16;
			int indexLimit = -1;
			int i5 = -1;
			if (Game2.gameMode == 0) {
				i5 = 13;
			} else if (Game2.gameMode == 1) {
				i5 = 13;
			}
			menuStruct.fitMenuRectAlt(totalRecords);

			// Row setup and entry rebuild only happen on a fresh entry or a menu change, so
			// reselecting within this menu keeps the cursor and scroll.
			if (flag || currentMenu != previousMenu) {

				menuStruct.setRow(i, null, null, -1, -1, totalRecords, i5, indexLimit, 11, 12);
				menuStruct.layoutRow(currentMenu, null, totalRecords);

				drawScrollingMenu(0);

			}

			menuStruct.setEntryTexts(abyte0);
			break;

		case 16: // '\020'

			int menuItemText = -1;

			if (Game2.gameMode == 0) {
				menuItemText = 18;
			} else if (Game2.gameMode == 1) {
				if (Game2.difficulty == 0) {
					menuItemText = 57;
				}
				if (Game2.difficulty == 1) {
					menuItemText = 58;
				}
				if (Game2.difficulty == 2) {
					menuItemText = 59;
				}
			}
			abyte0 = null;
			byte abyte6[] = Game2.texts[135].getBytes();

			Rect rect1 = new Rect();
			rect1.x = 0;
			rect1.y = 0;
			rect1.width = Game2.screenWidth;
			rect1.height = Game2.screenHeight;
			menuStruct.updateMenuRect(rect1);
			Game2.setClip(Game2.textBox.font, rect1);
			showText(abyte6, false, 162);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			menuStruct.setRow(i, null, null, menuItemText, -2, 0, -1, 0, 3, 4);
			clearEntries();
			addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);

			break;

		case 18: // '\022'
			core.sound.stop();
			InputState.currentTrack = -1;
			abyte0 = null;
			byte abyte7[] = Game2.texts[134].getBytes();
			Rect rect4 = new Rect();
			rect4.x = (Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1);

			rect4.y = 15 + ScrollMenu.cursorSprite.getHeight() + Game2.font.getLineHeight();

			rect4.width = Game2.screenWidth - (rect4.x << 1);

			rect4.height = Game2.screenHeight - (ScrollMenu.cursorSprite.getHeight() * 3) - 2;
			menuStruct.updateMenuRect(rect4);
			Game2.setClip(Game2.textBox.font, rect4);
			showText(abyte7, false, 162);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			menuStruct.setRow(i, null, null, 64, -2, 0, 0, 0, 3, 4);
			clearEntries();
			addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		}

	}

	public void drawScrollingMenu(int menuItem) {

		clearEntries();
		entryCount = 0;
		for (int i4 = 0; i4 < menuStruct.activeEntryCount; i4++) {
			if (i4 == menuItem) {
				this.setEntryAt(entryCount, Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1,
						menuStruct.entryPositionsOffsets[i4].y, ScrollMenu.menuRectSprite.width, ScrollMenu.menuRectSprite.height, 21);
				selectedIndex2 = i4;
				break;
			}
		}

		entryCount = 1;
		addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
		addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
		addEntry(264, Game2.screenHeight - ScrollMenu.menuSelectSprite.height, 44, 26, 1);
		addEntry(364, Game2.screenHeight - ScrollMenu.menuSelectSprite.height, 44, 26, 6);

	}

	public void onMenuEnter(int i) {

	}

	public void reset() {
		previousMenu = -1;
		currentMenu = -1;

		menuStruct.reset();
	}

	public void onPress(int code, int index) {

		switch (code) {

		case 29:
			if (currentMenu == 0) {
				alternateSelected = true;
				showExtraIcon = false;
			}

		// Case 29 falls through here, but the code check below makes only 27 move the cursor.
		case 27: // '\033'

			if (code == 27) {
				if (currentMenu == 9) {

					// Pointer positions are window-relative in this menu, so the scroll offset is
					// added back to give the absolute cursor.
					menuStruct.rows[currentMenu].selectedIndex = index + menuStruct.outerSlotIndexes[0];
					System.out
							.println(new StringBuffer("menuStruct.menus[current_menu].menu_label_pointer").append(menuStruct.rows[currentMenu].selectedIndex)
									.toString());
				} else if (currentMenu != 15)
					menuStruct.rows[currentMenu].selectedIndex = index;
			}
			break;

		}

	}

	public void onRelease(int code, int index) {

		if (currentMenu == 3) {
			checkCheatCode(code);
		}

		boolean isCursorLoop = false;

		switch (code) {
		case 1: // '\001'
		case 18: // '\022'

			if (currentMenu == 9 && PlayerState.browsing) {
				return;
			}

			// From the first row, moving up wraps to the last unlocked player and scrolls the
			// window to show it.
			if (currentMenu == 9 && menuStruct.rows[currentMenu].selectedIndex == 0) {
				menuStruct.rows[currentMenu].selectedIndex = PlayerState.unlockedLevel;
				int newTargetEnabledOption = menuStruct.rows[currentMenu].selectedIndex;
				if (newTargetEnabledOption >= menuStruct.maxVisibleEntries) {
					int firstIndex = newTargetEnabledOption - (menuStruct.maxVisibleEntries - 1);
					for (int i3 = 0; i3 < menuStruct.maxVisibleEntries; i3++) {
						menuStruct.outerSlotIndexes[i3] = firstIndex++;
					}

				}
			}

			else if (currentMenu == 15) {
				if (menuStruct.rows[currentMenu].selectedIndex >= 1) {
					menuStruct.onSelectPrevious(currentMenu);

					drawScrollingMenu(menuStruct.rows[currentMenu].selectedIndex - menuStruct.outerSlotIndexes[0]);
				}
			} else {
				menuStruct.onSelectPrevious(currentMenu);
			}

			switch (currentMenu) {
			case 8: // '\b'
			case 11: // '\013'
				isCursorLoop = true;
				break;

			default:
				break;
			}
			if (isCursorLoop == false && menuStruct.getVisibleEntries() > 0) {
				onMenuEnter(currentMenu);
			}
			break;

		case 2: // '\002'
		case 20: // '\024'
			menuStruct.onSelectPreviousHorizontal(currentMenu);
			switch (currentMenu) {
			default:
				break;

			case 8: // '\b'
				Game2.playerTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(0, Game2.playerTeam);
				break;

			case 9: // '\t'
				if (PlayerState.browsing) {
					GameScreen.altLayout = !GameScreen.altLayout;
				}
				break;

			case 11: // '\013'
				// If the step landed on the blanked player-team slot, step once more so the
				// opponent never equals the player's team.
				if (menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex == -1) {
					menuStruct.onSelectPreviousHorizontal(currentMenu);
				}

				Game2.opponentTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(1, Game2.opponentTeam);
				break;

			case 12: // '\f'
				int menuPtr = menuStruct.rows[currentMenu].selectedIndex;
				switch (menuStruct.entries[menuPtr].entryTextIndex) {

				case 45: // '-'
					if (Game2.gameMode == 0) {
						Game2.matchLength -= 5;
						// In mode 0 and on difficulty 2 the length steps down by 5 and wraps below
						// 5 to 20, cycling 20, 15, 10, 5.
						if (Game2.matchLength < 5)
							Game2.matchLength = 20;
					} else if (Game2.gameMode == 1) {
						if (Game2.difficulty == 0) {
							// Difficulty 0 cycles through the fixed set 90, 50, 40, 30; any other
							// value is left unchanged.
							if (Game2.matchLength == 90)
								Game2.matchLength = 50;
							else if (Game2.matchLength == 50)
								Game2.matchLength = 40;
							else if (Game2.matchLength == 40)
								Game2.matchLength = 30;
							else if (Game2.matchLength == 30)
								Game2.matchLength = 90;
						}
						if (Game2.difficulty == 1) {
							// Difficulty 1 cycles through the fixed set 50, 40, 20, 10; any other
							// value is left unchanged.
							if (Game2.matchLength == 50)
								Game2.matchLength = 40;
							else if (Game2.matchLength == 40)
								Game2.matchLength = 20;
							else if (Game2.matchLength == 20)
								Game2.matchLength = 10;
							else if (Game2.matchLength == 10)
								Game2.matchLength = 50;
						}
						if (Game2.difficulty == 2) {
							Game2.matchLength -= 5;
							if (Game2.matchLength < 5)
								Game2.matchLength = 20;
						}
					}
					break;

				case 51: // '3'
					GameScreen.altLayout = !GameScreen.altLayout;
					break;
				}
				menuStruct.rows[currentMenu].selectedIndex = menuPtr;
				break;

			}
			Game2.altLayoutLabel = 52;
			if (!GameScreen.altLayout)
				Game2.altLayoutLabel = 53;
			break;

		case 5: // '\005'
		case 22: // '\026'
			menuStruct.onSelectNextHorizontal(currentMenu);
			switch (currentMenu) {
			default:
				break;

			case 8: // '\b'
				Game2.playerTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(0, Game2.playerTeam);
				break;

			case 9: // '\t'
				if (PlayerState.browsing) {
					GameScreen.altLayout = !GameScreen.altLayout;
				}
				break;

			case 11: // '\013'
				// Same skip as the previous direction: one extra step past the -1 slot keeps the
				// opponent distinct from the player.
				if (menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex == -1) {
					menuStruct.onSelectNextHorizontal(currentMenu);
				}

				Game2.opponentTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(1, Game2.opponentTeam);
				break;

			case 12: // '\f'
				int menuPtr = menuStruct.rows[currentMenu].selectedIndex;

				switch (menuStruct.entries[menuPtr].entryTextIndex) {

				case 45: // '-'
					if (Game2.gameMode == 0) {
						// In mode 0 and on difficulty 2 the length steps up by 5 and wraps above
						// 20 back to 5, cycling 5, 10, 15, 20.
						Game2.matchLength += 5;
						if (Game2.matchLength > 20)
							Game2.matchLength = 5;
					} else if (Game2.gameMode == 1) {
						if (Game2.difficulty == 0) {
							// The increasing direction of the same fixed cycles; the values set by
							// setMenu case 12 (30, 10, 5) are each members of their cycle.
							if (Game2.matchLength == 30)
								Game2.matchLength = 40;
							else if (Game2.matchLength == 40)
								Game2.matchLength = 50;
							else if (Game2.matchLength == 50)
								Game2.matchLength = 90;
							else if (Game2.matchLength == 90)
								Game2.matchLength = 30;
						}
						if (Game2.difficulty == 1) {
							if (Game2.matchLength == 10)
								Game2.matchLength = 20;
							else if (Game2.matchLength == 20)
								Game2.matchLength = 40;
							else if (Game2.matchLength == 40)
								Game2.matchLength = 50;
							else if (Game2.matchLength == 50)
								Game2.matchLength = 10;
						}
						if (Game2.difficulty == 2) {
							Game2.matchLength += 5;
							if (Game2.matchLength > 20)
								Game2.matchLength = 5;
						}
					}

					break;

				case 51: // '3'
					GameScreen.altLayout = !GameScreen.altLayout;
					break;
				}

				menuStruct.rows[currentMenu].selectedIndex = menuPtr;
				break;
			}
			Game2.altLayoutLabel = 52;
			if (!GameScreen.altLayout)
				Game2.altLayoutLabel = 53;
			break;

		case 6: // '\006'
		case 24: // '\030'

			if (currentMenu == 9 && PlayerState.browsing) {
				return;
			}

			// Wrap to the first row once the cursor reaches the unlocked count, so locked players
			// are never selected.
			if (currentMenu == 9 && menuStruct.rows[currentMenu].selectedIndex >= PlayerState.unlockedLevel) {
				menuStruct.rows[currentMenu].selectedIndex = 0;
				menuStruct.fillOuterSlots();

			}

			else if (currentMenu == 15) {
				if (menuStruct.rows[currentMenu].selectedIndex < 15) {
					menuStruct.onSelectNext(currentMenu);
					drawScrollingMenu(menuStruct.rows[currentMenu].selectedIndex - menuStruct.outerSlotIndexes[0]);
				}

			} else {
				menuStruct.onSelectNext(currentMenu);
				if (currentMenu == 9) {
					int newTargetEnabledOption = menuStruct.rows[currentMenu].selectedIndex;
					// Scroll only when the cursor moves past the bottom of the current window,
					// keeping it on the last visible row.
					if (newTargetEnabledOption >= menuStruct.maxVisibleEntries + menuStruct.outerSlotIndexes[0]) {
						int bufferStart = newTargetEnabledOption - (menuStruct.maxVisibleEntries - 1);
						for (int i3 = 0; i3 < menuStruct.maxVisibleEntries; i3++) {
							menuStruct.outerSlotIndexes[i3] = bufferStart++;
						}

					}
				}
			}

			switch (currentMenu) {
			case 8: // '\b'
			case 11: // '\013'
				isCursorLoop = true;
				break;

			default:
				break;
			}
			if (isCursorLoop == false && menuStruct.getVisibleEntries() > 0) {
				onMenuEnter(currentMenu);
			}
			break;

		case 8: // '\b'
		case 21: // '\025'
		case 27: // '\033'

			// In the batting-order menu, the first press marks a record and the second press swaps
			// it with the cursor position, then both markers are cleared.
			if (code == 21 && currentMenu == 15) {

				if (selectedRecord == -1) {
					selectedRecord = menuStruct.rows[currentMenu].selectedIndex;
					globalSelectedRecord = selectedRecord;
					setMenu(currentMenu, false);

				} else {

					// Swapping playerOrder entries reorders the roster; setMenu is called with
					// flag false so the row and cursor are kept while names are rebuilt.
					core.swap(Game2.playerOrder, selectedRecord, menuStruct.rows[currentMenu].selectedIndex);

					selectedRecord = -1;
					globalSelectedRecord = -1;

					setMenu(currentMenu, false);
				}

				break;
			}

			if (!menuStruct.isScrollingItems)
				activateItem(index);
			break;

		case 29: // '\035'
			deactivateItem(code);
			break;
		}
	}

	public void checkCheatCode(int key) {
		int cheatCode[] = { 2, 2, 2 };
		// Shifts the three-entry buffer left and appends the newest key, so the code fires on any
		// three consecutive matching presses.
		for (int k = 0; k < cheatCode.length - 1; k++) {
			cheatBuffer[k] = cheatBuffer[k + 1];
		}

		cheatBuffer[cheatCode.length - 1] = key;
		boolean validCode = true;
		for (int k = 0; k < cheatCode.length; k++) {
			if (cheatCode[k] != cheatBuffer[k]) {
				validCode = false;
			}
		}

		if (validCode) {
			Game2.cheatsEnabled = true;
			// Enabling the code unlocks all players by setting the unlocked count to 19.
			GameScreen.cheatActive = true;
			PlayerState.unlockedLevel = 19;
			System.out.println("Cheat Activated");
		}
	}

	public void onEnter() {
		long time = 0L;
		Game2.timer.tick();
		time = Game2.timer.getDelta();

		if (!GameFlags.loading) {
			Game2.graphics.fill(0);
			menuStruct.drawRows(currentMenu, time, true);
			// Keys carry the row's place in the visible window in this menu, as taps do.
			if (currentMenu == 9)
				Game2.currentSelection -= menuStruct.outerSlotIndexes[0];
		}

		if (currentMenu == 12) {
			int activeElement = -1;
			int kv = 6;
			int elementRef = 0;
			// The slot text 60 is mapped to 0; the result is not used by the call below.
			elementRef = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex != 60
					? menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex
					: 0;
			Game2.drawSoftKeys(activeElement, kv, true, Game2.graphics);
		}

		if (currentMenu == 8 || currentMenu == 11) {
			this.drawBackground();
			drawOptionsPanel();
		} else if (currentMenu == 15) {
			drawInfoPanel();
			menuStruct.drawRows(currentMenu, time, false);

		} else if (currentMenu == 13) {
			GameFlags.loading = true;
			// Loading waits for the timer to reach half progress before forwarding the event that
			// leaves the menu.
			if (Game2.timer.getProgress() >= 0.5f) {
				forwardEvent(2, true);
			}

		}

		if (currentMenu == 0) {
			if (!alternateSelected) {
				Game2.graphics.drawRegion(selectButton, Game2.screenWidth - selectButton.width,
						Game2.screenHeight - (selectButton.height << 1), 0, 0, selectButton.width,
						selectButton.height, 0, 1);
			} else {
				Game2.graphics.drawRegion(selectButtonPressed, Game2.screenWidth - selectButton.width,
						Game2.screenHeight - (selectButton.height << 1), 0, 0, selectButton.width,
						selectButton.height, 0, 1);
			}
			if (InputState.musicEnabled) {

				Game2.graphics.drawRegion(softKeyIcon, Game2.screenWidth - this.selectButton.width * 3,
						Game2.screenHeight - (this.softKeyIcon.height << 1), 0, 0, this.softKeyIcon.width,
						this.softKeyIcon.height, 0, 1);

			} else {

				Game2.graphics.drawRegion(softKeyIconPressed, Game2.screenWidth - this.selectButton.width * 3,
						Game2.screenHeight - (this.softKeyIconPressed.height << 1), 0, 0,
						this.softKeyIconPressed.width, this.softKeyIconPressed.height, 0, 1);

			}

			if (showExtraIcon)
				Game2.graphics.drawRegion(cursorIcon, Game2.screenWidth - this.selectButton.width * 3 - 6,
						Game2.screenHeight - (this.selectButton.height << 1) - 6, 0, 0, this.cursorIcon.width,
						this.cursorIcon.height, 0, 1);

		}

	}

	public static void drawBackground() {
		int x = Game2.screenWidth - background.width >> 1;
		int y = Game2.screenHeight - background.height >> 1;

		Game2.graphics.drawRegion(background, x, y, 0, 0, background.width, background.height, 0, 0);

		int circleX = Game2.screenWidth - ScrollMenu.cursorSprite.width >> 1;

		if (currentMenu != 15) {

			Game2.graphics.drawRegion(ScrollMenu.cursorSprite, circleX, 15, 0, 0, ScrollMenu.cursorSprite.width,
					ScrollMenu.cursorSprite.height, 0, 1);

		}

		if (overlay != null && Game2.showOverlay) {
			int overlayY = 0;
			int overlayX = 65;

			Game2.graphics.drawRegion(overlay, overlayX, overlayY, 0, 0, overlay.width, overlay.height, 0, 1);

		}

	}

	public void drawInfoPanel() {
		drawBackground();
		int infoX = 0;
		int infoY = 15 + (ScrollMenu.cursorSprite.height >> 1) + 10;
		infoX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;

		Game2.graphics.drawRegion(ScrollMenu.menuRectSprite, infoX, infoY, 0, 0, ScrollMenu.menuRectSprite.width,
				ScrollMenu.menuRectSprite.height, 0, 1);

		Rect clipRect = new Rect();
		clipRect.y = infoY + ScrollMenu.menuRectSprite.height;

		Game2.setFontStyle(Game2.font, 7);
		int textY = infoY + (ScrollMenu.menuRectSprite.height - Game2.font.getHeight(ScrollMenu.font) >> 1) + 2;
		Game2.font.drawText(Game2.graphics, infoX + Game2.rightIcon.width + (Game2.rightIcon.width >> 1), textY,
				Game2.texts[60].getBytes(), 0, 8);

		clipRect.x = infoX;
		clipRect.width = ScrollMenu.menuRectSprite.width;
		clipRect.height = ScrollMenu.menuRectSprite.height;
		Game2.graphics.fillRect(clipRect, 0xff000000, true);
		byte labelBytes[] = null;
		int iconY = 0;
		if (Game2.playerTeam == 1) {
			labelBytes = Game2.texts[208].getBytes();
			iconY = infoY + (ScrollMenu.menuRectSprite.height >> 1) - (Game2.rightIcon.height >> 1);
			Game2.graphics.drawRegion(Game2.rightIcon, infoX, iconY, 0, 0, Game2.rightIcon.width,
					Game2.rightIcon.height, 0, 1);
		} else if (Game2.playerTeam == 0) {
			labelBytes = Game2.texts[207].getBytes();
			iconY = infoY + (ScrollMenu.menuRectSprite.height >> 1) - (Game2.leftIcon.height >> 1);
			Game2.graphics.drawRegion(Game2.leftIcon, infoX, iconY, 0, 0, Game2.leftIcon.width,
					Game2.leftIcon.height, 0, 1);
		}

		Game2.setFontStyle(Game2.font, 1);
		Game2.font.drawText(Game2.graphics, infoX + Game2.rightIcon.width + (Game2.rightIcon.width >> 1),
				clipRect.y + (clipRect.height - Game2.font.getLineHeight() >> 1), labelBytes, 0, 8);

		int separatorY = Game2.screenHeight - ScrollMenu.menuSelectSprite.height;
		int menuPtr = menuStruct.rows[currentMenu].selectedIndex;

		if (menuPtr == 0) {
			menuStruct.drawScrollArrows(0, separatorY, false, true);
		} else if (menuPtr == 15) {
			menuStruct.drawScrollArrows(0, separatorY, true, false);
		} else if (menuPtr > 0 && menuPtr < 15) {
			menuStruct.drawScrollArrows(0, separatorY, true, true);

		}
		labelBytes = null;

		Game2.setFontStyle(Game2.font, 4);
		labelBytes = Game2.texts[136].getBytes();
		Game2.font.drawText(Game2.graphics, 0,
				Game2.screenHeight - (Game2.getFooterHeight() + Game2.font.getLineHeight()), labelBytes, 0, 32);
		labelBytes = null;
		byte abyte1[] = null;

	}

	public int scrollPosition = 0;

	public void drawOptionsPanel() {

		Game2.setFontStyle(Game2.font, 1);
		int textY = 15 + (ScrollMenu.cursorSprite.height - Game2.font.getHeight(ScrollMenu.font) >> 1) + 2;
		Game2.font.drawText(Game2.graphics, ScrollMenu.menuTextPositionX, textY, Game2.texts[78].getBytes(), 0, 8);

		Rect selectRect = new Rect();
		Rect leftRect = new Rect();
		Rect rightRect = new Rect();
		int startX = Game2.screenWidth - ScrollMenu.menuRectSprite.width;

		// slide the panel in from the left while the menu is animating
		if (menuStruct.isScrollingItems && scrollPosition < (startX >> 1) - 45) {
			scrollPosition += 45;
			selectRect.x = scrollPosition;
		} else {
			selectRect.x = scrollPosition = startX >> 1;
		}
		selectRect.width = ScrollMenu.menuRectSprite.width;
		selectRect.height = sliderThumb.height;
		selectRect.y = 15 + (ScrollMenu.cursorSprite.height << 1);

		Game2.graphics.fillRect(selectRect, 0xff00547b, true);

		Game2.graphics.drawRegion(ScrollMenu.menuRectSprite, selectRect.x, (selectRect.y - ScrollMenu.menuRectSprite.height),
				0, 0, ScrollMenu.menuRectSprite.width, ScrollMenu.menuRectSprite.height, 0, 1);
		Game2.setFontStyle(Game2.font, 7);
		byte abyte0[] = Game2.texts[207].getBytes();
		int textW = Game2.font.getTextWidth(abyte0, 0, StringUtil.textLength(abyte0));

		int textX = selectRect.x + ((ScrollMenu.menuRectSprite.getWidth() >> 1) - textW >> 1);
		int labelY = selectRect.y - ScrollMenu.menuRectSprite.height
				+ (ScrollMenu.menuRectSprite.getHeight() - Game2.font.getLineHeight() >> 1) + 2;
		Game2.font.drawText(Game2.graphics, textX, labelY, abyte0, 0, 8);
		abyte0 = null;

		int halfX = selectRect.x + (selectRect.width >> 1);
		Game2.graphics.drawRegion(sliderThumb, halfX, selectRect.y, 0, 0, sliderThumb.width, sliderThumb.height, 0, 0);

		abyte0 = Game2.texts[208].getBytes();
		int valueTextW = Game2.font.getTextWidth(abyte0, 0, StringUtil.textLength(abyte0));
		int valueX = halfX + ((ScrollMenu.menuRectSprite.getWidth() >> 1) - valueTextW >> 1);
		Game2.font.drawText(Game2.graphics, valueX, labelY, abyte0, 0, 8);
		abyte0 = null;

		int iconX = selectRect.x + ((selectRect.width >> 1) - Game2.leftIcon.width >> 1);
		int arrowY = selectRect.y + (ScrollMenu.menuRectSprite.height >> 1);
		Game2.graphics.drawRegion(Game2.leftIcon, iconX, arrowY, 0, 0, Game2.leftIcon.width, Game2.leftIcon.height, 0,
				1);

		iconX = selectRect.x + (selectRect.width >> 1) + ((selectRect.width >> 1) - Game2.rightIcon.width >> 1)
				+ (sliderThumb.width << 1);
		Game2.graphics.drawRegion(Game2.rightIcon, iconX, arrowY, 0, 0, Game2.rightIcon.width, Game2.rightIcon.height,
				0, 1);

		arrowY = arrowY + (Game2.leftIcon.height + (ScrollMenu.menuRectSprite.height >> 1));
		iconX = selectRect.x + ((selectRect.width >> 1) - rightArrow.width >> 1);
		Game2.graphics.drawRegion(rightArrow, iconX, arrowY, 0, 0, rightArrow.width, rightArrow.height, 0, 1);

		// highlight box around the selected half
		leftRect.x = selectRect.x + 1;
		// The highlight box moves to the right half when the cursor is on the second team.
		if (menuStruct.rows[currentMenu].selectedIndex > 0) {
			leftRect.x = halfX + (sliderThumb.width << 1);
		}
		leftRect.y = selectRect.y + (ScrollMenu.menuRectSprite.height >> 4) + 1;
		leftRect.width = (selectRect.width >> 1) - (sliderThumb.width << 1) - 2;
		leftRect.height = selectRect.height - (ScrollMenu.menuRectSprite.height / 3) + 2;

		rightRect.x = leftRect.x + 2;
		rightRect.y = leftRect.y + 2;
		rightRect.width = leftRect.width - 4;
		rightRect.height = leftRect.height - 4;

		Game2.graphics.fillRect(leftRect, 0xffa69e1a, false);
		Game2.graphics.fillRect(rightRect, 0xffe3dd47, false);

		iconX = halfX + ((selectRect.width >> 1) - leftArrow.width >> 1);
		Game2.graphics.drawRegion(leftArrow, iconX, arrowY, 0, 0, leftArrow.width, leftArrow.height, 0, 1);

		Game2.drawSoftKeys(-1, 6, true, Game2.graphics);

	}

	public boolean alternateSelected = false;

	public void activateItem(int index) {
		int savedSelection = 0;

		boolean returnToMenu = false;
		menuStruct.rows[currentMenu].selectedIndex = currentMenu == 9 ? index + menuStruct.outerSlotIndexes[0] : index;
		switch (currentMenu) {

		case 0: // '\0'

			switch (menuStruct.entries[index].entryTextIndex) {
			case 18:
				Game2.gameMode = 0;
				break;

			case 35:
				Game2.gameMode = 1;
				break;

			case 54:
				Game2.gameMode = 2;
				break;

			case 19:
			case 20:
			case 21:
			case 22:
			case 64:
				Game2.gameMode = -1;
				break;

			default:
				// Any other main menu item toggles the music; a re-enable only happens on a slot
				// whose text id is -1.
				if (InputState.musicEnabled) {
					Game2.statusMessage = 24;
					InputState.musicEnabled = false;
					core.sound.stop();
					sendPending = false;
				}

				else if (!InputState.musicEnabled) {
					if (menuStruct.entries[index].entryTextIndex == -1) {
						Game2.statusMessage = 23;
						InputState.musicEnabled = true;
						sendPending = true;

						if (sendPending) {
							core.sound.play((byte) 3);
							sendPending = false;
						}

					}
				}
				showExtraIcon = true;
				break;
			}
			break;

		case 4: // '\004'
			savedSelection = 1;
			Game2.storage.saveProgress();
			CricketMidlet.getInstance().destroyApp(false);
			break;

		case 5: // '\005'
			boolean saveSettings = false;
			switch (menuStruct.entries[index].entryTextIndex) {
			case 25: // '\031'
				Game2.soundLabel = 26;
				saveSettings = true;
				break;

			case 26: // '\032'
				Game2.soundLabel = 25;
				saveSettings = true;
				break;

			default:
				break;

			case 52: // '4'
				GameScreen.altLayout = false;
				Game2.altLayoutLabel = 53;
				saveSettings = true;
				break;

			case 53: // '5'
				GameScreen.altLayout = true;
				Game2.altLayoutLabel = 52;
				saveSettings = true;
				break;

			case 55: // '7'
				PlayerState.vibrate = false;
				Game2.vibrationLabel = 56;
				saveSettings = true;
				break;

			case 56: // '8'
				PlayerState.vibrate = true;
				Game2.vibrationLabel = 55;
				GameFlags.getInstance().vibrate();
				saveSettings = true;
				break;
			}
			if (saveSettings) {
				Game2.storage.saveSettings();
			}
			break;

		case 6: // '\006'
			switch (menuStruct.entries[index].entryTextIndex) {

			case 44: // ','
				core.continueGame = true;
				switch (Game2.gameMode) {
				case 0:
					setMenu(13, true);
					break;

				case 1: // '\001'
					setMenu(13, true);
					break;
				}

				// If the mode is locked, continuing is cancelled again after the loading menu was
				// requested.
				if (!Game2.storage.isModeUnlocked(Game2.gameMode)) {
					core.continueGame = false;
				}
				break;

			case 43: // '+'
				core.continueGame = false;
				switch (Game2.gameMode) {
				case 0:
					setMenu(16, true);
					break;

				case 1: // '\001'
					setMenu(16, true);
					break;
				}
				break;
			}
			break;

		case 8: // '\b'

			int slotLeft = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
			int slotRight = slotLeft + (ScrollMenu.menuRectSprite.width >> 1);

			// pick the left or right half of the panel by the pointer x position
			if (GameFlags.pointerX < slotRight && GameFlags.pointerX > slotLeft) {
				Game2.playerTeam = 0;
				Game2.opponentTeam = 1;
			} else if (GameFlags.pointerX > slotRight
					&& GameFlags.pointerX < slotRight + (ScrollMenu.menuRectSprite.width >> 1)) {
				Game2.playerTeam = 1;
				Game2.opponentTeam = 0;
			}

			Game2.teamData.setTeam(0, Game2.playerTeam);

			if (Game2.gameMode == 0) {
				if (Game2.playerTeam == 0)
					Game2.opponentTeam = 1;
				else if (Game2.playerTeam == 1)
					Game2.opponentTeam = 0;
				Game2.teamData.setTeam(1, Game2.opponentTeam);
			}
			break;

		case 15: // '\017'
			selectedRecord = -1;
			globalSelectedRecord = -1;
			break;

		case 16: // '\020'
			// Index 21 or 8 leaves this menu without doing anything.
			if (index == 21 || index == 8)
				return;
			else {
				returnToMenu = true;
				switch (Game2.gameMode) {
				case 0:
					// Starting anew clears the saved progress flag for the current mode and
					// difficulty before returning to team selection.
					SaveManager.classicUnlocked = false;
					break;

				case 1: // '\001'
					switch (Game2.difficulty) {
					case 0:
						SaveManager.arcadeEasyUnlocked = false;
						break;

					case 1: // '\001'
						SaveManager.arcadeNormalUnlocked = false;
						break;

					case 2: // '\002'
						SaveManager.arcadeHardUnlocked = false;
						break;
					}
					break;
				}

			}
			GameScreen.clearGameRun();
			setMenu(8, true);
			break;

		case 18: // '\022'
			if (index == 21 || index == 8)
				return;

			platformRequested = true;
			// The link request runs on its own thread so the menu is not blocked; failures are
			// only printed.
			new Thread(new java.lang.Runnable() {

				public void run() {
					try {
						GameFlags.getInstance()
								.platformRequest(CricketMidlet.linkUrl);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}

			}).start();
			break;

		case 9: // '\t'

			// The entry index of a tap or a key is relative to the visible window, so the first
			// visible index is added to get the absolute player.
			PlayerState.level = (byte) (index + menuStruct.outerSlotIndexes[0]);

			if (PlayerState.browsing) {
				PlayerState.browsing = false;
				return;
			}

			break;

		case 12: // '\f'
			switch (menuStruct.entries[index].entryTextIndex) {

			case 60: // '<'

				returnToMenu = true;
				setMenu(15, true);

				break;

			case 62: // '>'
				setMenu(13, true);
				break;

			case 51: // '3'
				GameScreen.altLayout = !GameScreen.altLayout;
				break;

			case 45: // '-'
				// Selecting the length item advances it exactly like the next-horizontal key does.
				if (Game2.gameMode == 0) {
					Game2.matchLength += 5;
					if (Game2.matchLength > 20)
						Game2.matchLength = 5;
				} else if (Game2.gameMode == 1) {
					if (Game2.difficulty == 0) {
						if (Game2.matchLength == 30)
							Game2.matchLength = 40;
						else if (Game2.matchLength == 40)
							Game2.matchLength = 50;
						else if (Game2.matchLength == 50)
							Game2.matchLength = 90;
						else if (Game2.matchLength == 90)
							Game2.matchLength = 30;
					}
					if (Game2.difficulty == 1) {
						if (Game2.matchLength == 10)
							Game2.matchLength = 20;
						else if (Game2.matchLength == 20)
							Game2.matchLength = 40;
						else if (Game2.matchLength == 40)
							Game2.matchLength = 50;
						else if (Game2.matchLength == 50)
							Game2.matchLength = 10;
					}
					if (Game2.difficulty == 2) {
						Game2.matchLength += 5;
						if (Game2.matchLength > 20)
							Game2.matchLength = 5;
					}
				}
				break;

			default:
				break;
			}
			break;

		case 14: // '\016'
			switch (menuStruct.entries[index].entryTextIndex) {
			case 57: // '9'
				Game2.difficulty = 0;
				Game2.matchSettings.setDifficulty(0);
				break;

			case 58: // ':'
				Game2.difficulty = 1;
				Game2.matchSettings.setDifficulty(1);
				break;

			case 59: // ';'
				Game2.difficulty = 2;
				Game2.matchSettings.setDifficulty(2);
				break;
			}
			break;
		}

		// After the item's own action, the menu follows its configured target unless a case
		// already switched menus; clearing row state only when the target differs.
		if (!returnToMenu && menuStruct.hasOption(currentMenu, index)) {
			int nextMenu = menuStruct.getOptionValue(currentMenu, index);
			boolean clearFlag = (nextMenu != currentMenu);
			setMenu(nextMenu, clearFlag);
		}
	}

	public void deactivateItem(int i) {
		int nextMenuId = 0;
		boolean saveProgress = false;
		boolean bypassNextMenu = false;

		switch (currentMenu) {

		case 0: // '\0'
			bypassNextMenu = true;
			alternateSelected = false;
			setMenu(3, true);
			break;

		case 4: // '\004'
			if (InputState.musicEnabled) {

				core.sound.stop();
				core.sound.play((byte) 0);

			}
			break;

		case 9: // '\t'
			if (!PlayerState.browsing) {
				PlayerState.browsing = true;

				return;

			}
			break;

		case 2: // '\002'
			Game2.helpTexts = null;
			break;

		case 3: // '\003'
			Game2.aboutTexts = null;
			saveProgress = true;
			break;

		case 15: // '\017'
			selectedRecord = -1;
			globalSelectedRecord = -1;
			bypassNextMenu = true;
			// Leaving the order menu discards any swaps by restoring the identity order.
			for (int i1 = 15; i1 >= 0; i1--) {
				Game2.playerOrder[i1] = i1;
			}

			setMenu(12, false);
			break;

		case 16: // '\020'
			bypassNextMenu = true;
			setMenu(6, false);
			break;

		case 18: // '\022'
			platformRequested = false;
			break;
		}

		// Back navigation follows the menu's configured alternate target unless a case already
		// switched menus.
		if (!bypassNextMenu && menuStruct.hasAltValue(currentMenu)) {
			nextMenuId = menuStruct.getAltValue(currentMenu);

			setMenu(nextMenuId, saveProgress);
		}

	}

	public void prepareMenu() {
		// The arrow and slider images are released before each load so only the current menu's
		// assets are held.
		releaseImages();
		switch (currentMenu) {
		default:
			break;
		case 8: // '\b'

			leftArrow.load(0x7803, null);
			rightArrow.load(0x7801, null);

			Game2.loadScreenAssets(0);

			sliderThumb.load(0x7804, null);

			break;

		case 15: // '\017'
			Game2.loadScreenAssets(1);
			break;
		}

	}

	public void releaseImages() {

		leftArrow.destroy();

		rightArrow.destroy();

		sliderThumb.destroy();

	}

	public boolean showExtraIcon = false;

	@Override
	public void onVisibilityChanged(boolean isSubscene) {

		// While suspended, a top-level visibility change only resets the timer and loads nothing.
		if (GameFlags.isSuspended() && !isSubscene) {
			Game2.timer.reset();
			return;
		}

		background.load(0xb800, null);
		overlay.load(0x9800, null);

		if (!isSubscene) {
			menuStruct.init(20, 19);

			// The saved menu is restored first, then its cursor, because setMenu may overwrite the
			// cursor.
			setMenu(Game2.savedMenu, false);
			menuStruct.rows[Game2.savedMenu].selectedIndex = Game2.savedCursor;
		}

		Game2.timer.reset();

		GameFlags.getInstance().repaintScreen();

		GameFlags.loading = false;

	}

	@Override
	public void onFocusChanged(boolean isSubscene) {

		if (GameFlags.isSuspended() && !isSubscene) {
			Game2.timer.reset();
			return;
		}

		// Shared background images are released on every focus change; only a top-level change
		// also resets and destroys the menu state.
		background.destroy();
		overlay.destroy();

		if (!isSubscene) {
			reset();
			menuStruct.destroy();
		}

		core.sound.stop();
	}

	public int frameDelay = 30;
}
