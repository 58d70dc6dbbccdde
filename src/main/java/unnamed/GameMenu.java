/*
 * Runs the game's front-end menus as a scene. setMenu builds the menu with a given id: it fills a
 * row of the shared ScrollMenu and registers touch areas. onEnter draws it, and onPress and
 * onRelease turn key and touch codes into cursor moves, activateItem on confirm or deactivateItem
 * on back. Each row's forward and back targets are stored by setRow and read back through
 * hasOption/getOptionValue and hasAltValue/getAltValue to choose the next menu. The static
 * currentMenu and Game2 globals such as gameMode, difficulty, matchLength, playerTeam and
 * playerOrder carry choices into later menus. onVisibilityChanged initialises the ScrollMenu
 * before its first setMenu, and onFocusChanged releases it.
 */
package unnamed;

import Default.CricketMidlet;

/**
 * A BaseScene whose touch areas carry a code that onPress and onRelease receive together with the
 * area's index. In onRelease, codes 1/18 move up, 6/24 move down, 2/20 and 5/22 move sideways,
 * 8/21/27 confirm, and 29 goes back.
 */
public class GameMenu extends BaseScene {

	/**
	 * Shared scene data cast to Game2 in the constructor; used here for sound, string loading,
	 * byte copying and swapping.
	 */
	public Game2 core;

	/**
	 * Id of the menu on screen, or -1 after reset. It is static so that the static drawBackground
	 * can test it.
	 */
	public static int currentMenu;
	/**
	 * Menu shown before the last setMenu call. Menu 15 compares it with currentMenu to decide
	 * whether to rebuild its row, and it disables the row animation for the 5 to 5 and 18 to 0
	 * transitions.
	 */
	public int previousMenu;
	public int pendingState;
	public ScrollMenu menuStruct;
	/**
	 * The arrow and divider sprites start empty; prepareMenu loads their images only for menu 8,
	 * and releaseImages frees them.
	 */
	public Sprite leftArrow = null;
	public Sprite rightArrow = null;
	public Sprite divider = null;
	/**
	 * Normal and pressed images of the main-menu back button; onEnter picks one by
	 * selectButtonHeld.
	 */
	public Sprite selectButton = null;
	public Sprite selectButtonPressed = null;

	/**
	 * Sound-on and sound-off icons drawn on the main menu according to InputState.musicEnabled.
	 */
	public Sprite soundOnIcon = null;
	public Sprite soundOffIcon = null;

	/**
	 * Frame drawn around the sound icon while showSoundHighlight is set.
	 */
	public Sprite cursorIcon = null;

	/**
	 * Static so that the static drawBackground can draw them. onVisibilityChanged loads their
	 * images and onFocusChanged frees them.
	 */
	public static Sprite background;
	public static Sprite overlay;

	/**
	 * Visible row that last received the batting-order touch area in setOrderEntries.
	 */
	public static int selectedIndex2 = 0;

	public int lastSelectedItem = -1;
	public int hoverIndex = -1;
	public int pressedIndex = -1;
	public int activeIndex = -1;

	/**
	 * Instance fields are still null here, so each sprite is created. The static background and
	 * overlay are created only by the first instance and then shared.
	 */
	public GameMenu() {
		config.frameInterval = 30;
		config.limitFrameRate = true;
		core = ((Game2) (getSharedData()));
		menuStruct = new ScrollMenu();

		// The cursor that onVisibilityChanged restores onto the saved menu starts at the first
		// row.
		Game2.savedCursor = 0;
		// -1 means no batting-order row is marked for a swap.
		selectedRecord = -1;

		if (leftArrow == null) {
			leftArrow = new Sprite();
		}
		if (rightArrow == null) {
			rightArrow = new Sprite();
		}

		if (divider == null) {
			divider = new Sprite();
		}

		if (selectButton == null) {
			selectButton = new Sprite();
			selectButton.load(0xdc01, null);
		}
		if (selectButtonPressed == null) {
			selectButtonPressed = new Sprite();
			selectButtonPressed.load(0xdc00, null);
		}
		if (soundOnIcon == null) {
			soundOnIcon = new Sprite();
			soundOnIcon.load(0xd801, null);
		}
		if (soundOffIcon == null) {
			soundOffIcon = new Sprite();
			soundOffIcon.load(0xd800, null);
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

		// menuItemIds is refilled by refreshMenuItems once a team menu has built its row.
		menuItemIds = null;
		cachedIds = null;

		pendingState = 0;
		soundPending = false;

		config.repeatDelay = 20;

	}

	/**
	 * Frees only the ScrollMenu. The sprites are freed by releaseImages and onFocusChanged.
	 */
	public void destroy() {
		menuStruct.destroy();
	}

	public int cachedIds[];

	/**
	 * Takes the text keys of the row just laid out, so it must run after layoutRow. Menus 8 and 11
	 * call it.
	 */
	public void refreshMenuItems() {
		if (menuItemIds != null) {
			menuItemIds = null;
		}

		menuItemIds = menuStruct.getEntryTextKeys();

	}

	/**
	 * Reads the text box's current font format and layout, changes them, and writes them back; the
	 * edits to the shared Game2.fontFormat and Game2.textLayout objects take effect only through
	 * setFormat and setLayout. Boxed text gets a 6-pixel padding on an opaque black background;
	 * unboxed text has no padding and a zero background. Callers set the clip rectangle first, and
	 * lineSpacing is 136 for help, about and scenario prompts and 162 for the full-screen
	 * questions.
	 */
	public void showText(byte data[], boolean boxed, int lineSpacing) {
		Game2.textBox.font.getFormat(Game2.fontFormat);
		Game2.fontFormat.anchor = 4;
		// Shadow and highlight colours follow the ScrollMenu colours set by setColors in setMenu.
		Game2.fontFormat.shadowColor = menuStruct.frameColor;
		Game2.fontFormat.highlightColor = menuStruct.highlightColor;
		Game2.textBox.font.setFormat(Game2.fontFormat);
		Game2.textBox.getLayout(Game2.textLayout);
		Game2.textLayout.lineSpacing = lineSpacing;
		if (boxed) {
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

	/**
	 * The 16 player names that menu 15 last built, in display order.
	 */
	public byte recordData[][] = null;
	/**
	 * Batting-order row marked by the first code-21 confirm. The second confirm swaps it with the
	 * cursor row and resets it to -1.
	 */
	public int selectedRecord;
	public static int globalSelectedRecord = -1;
	/**
	 * Set when the link in menu 18 is confirmed. On the following return to menu 0 it keeps the
	 * main-menu music from restarting and turns off the row animation. setMenu clears it on entry
	 * to any other menu.
	 */
	public boolean platformRequested = false;
	public int menuItemIds[];
	/**
	 * Sliding window of the last three release codes received in menu 3, oldest first.
	 */
	public int cheatBuffer[] = new int[3];
	/**
	 * Set when music is switched on from the main menu. Menu 12 plays track 3 once and clears the
	 * flag.
	 */
	public boolean soundPending;
	// Width of each glyph of the font, for each language
	public static int[][] fontWidthTable = { { 6, 7, 7, 8, 7, 6, 7, 7, 4, 6 } };
	public static int[][] teamRatings = { { 8, 7, 7, 8, 7 }, { 7, 6, 5, 6, 6 }, { 9, 9, 8, 9, 8 }, { 8, 7, 7, 8, 7 },
			{ 8, 8, 7, 7, 8 }, { 6, 5, 4, 6, 6 }, { 8, 8, 7, 8, 9 }, { 9, 8, 8, 9, 8 }, { 5, 5, 5, 5, 6 },
			{ 7, 7, 6, 7, 7 }, { 7, 6, 6, 7, 7 }, { 5, 6, 5, 5, 6 } };

	/**
	 * Rebuilds the screen for menuId. It resets the shared font and text box, chooses overlay and
	 * animation flags, stops the music outside the main menu, and then builds the menu in the
	 * switch. The switch sets the title, the item text ids, the item count and the forward and
	 * back menu ids through setRow, then registers touch areas. The cursor is cleared only when
	 * resetRow is true. Some cases call setMenu again, and that nested call replaces currentMenu
	 * and previousMenu before this call returns.
	 */
	public void setMenu(int menuId, boolean resetRow) {
		byte names[][] = null;
		// An id of -1, which reset leaves behind, is treated as a fresh start on the main menu.
		if (menuId == -1) {
			previousMenu = 0;
			menuId = 0;
			currentMenu = 0;
			resetRow = true;
		}
		previousMenu = currentMenu;
		currentMenu = menuId;
		Game2.resetFont(Game2.font);
		Game2.resetTextBox(Game2.textBox);
		menuStruct.setMaxVisibleEntries(8);
		Game2.showOverlay = true;
		// currentMenu already holds the new id here, so platformRequested survives only when the
		// target is the main menu.
		if (GameMenu.currentMenu != 0)
			platformRequested = false;
		// Full-screen text menus and the team and batting-order screens hide the overlay that
		// drawBackground would otherwise draw.
		if (menuId == 18 || menuId == 2 || menuId == 3 || menuId == 4 || menuId == 8 || menuId == 15 || GameMenu.currentMenu == 16)
			Game2.showOverlay = false;
		// While isScrollingItems stays true, onRelease ignores confirm codes, so an item cannot be
		// activated during the animation.
		menuStruct.isScrollingItems = true;
		if (previousMenu == 5 && menuId == 5 || previousMenu == 18 && menuId == 0 && platformRequested)
			menuStruct.isScrollingItems = false;

		if (menuId == 9)
			menuStruct.setMaxVisibleEntries(6);
		else if (menuId == 15)
			menuStruct.setMaxVisibleEntries(8);

		menuStruct.setMenuType(0);
		menuStruct.setFonts((byte) 1, (byte) 0, (byte) 0);
		menuStruct.setColors(0xffddca91, 0xffffffff, 0xffe5e8eb, 0xffffffff, 0xff000000, 0xfff6911c);
		menuStruct.setAnimating(false);
		// With false the row keeps its cursor. The batting-order swap and the return from menu 15
		// to 12 rely on this.
		if (resetRow) {
			menuStruct.rows[menuId].reset();
		}

		menuStruct.fitMenuRectAlt(8);

		Game2.inputHandler.setEnabled(false);
		// Every menu except the main one silences the music; -1 in currentTrack records that
		// nothing is playing.
		if (menuId != 0) {
			core.sound.stop();
			InputState.currentTrack = -1;
		}

		showSoundHighlight = false;

		switch (menuId) {

		default:
			break;

		case 0:
			if (InputState.musicEnabled && !platformRequested) {
				core.sound.stop();
				core.sound.play((byte) 0);
			}

			// Each menuArg value sits at the same position as its item and is a menu id built by
			// this switch. For example, 35 opens 14 (difficulty), 64 opens 18 (the link prompt,
			// whose title is 64) and 22 opens 4 (exit).
			int menuItems[] = { 35, 64, 18, 54, 19, 20, 21, 22 };
			int menuArg[] = { 14, 18, 6, 9, 5, 2, 3, 4 };
			int selectMenuItem[] = menuItems;
			int selectMenuArg[] = menuArg;
			// Without links, 64/18 and 21/3 are dropped from both arrays together, so items and
			// targets stay aligned.
			if (!CricketMidlet.linksEnabled) {

				int menuItems2[] = { 35, 18, 54, 19, 20, 22 };
				int menuArg2[] = { 14, 6, 9, 5, 2, 4 };
				selectMenuItem = menuItems2;
				selectMenuArg = menuArg2;
			}

			int numItems = selectMenuItem.length;
			menuStruct.fitMenuRectAlt(numItems);
			Game2.gameMode = -1;
			menuStruct.setRow(menuId, selectMenuItem, selectMenuArg, 72, -1, numItems, -1, -1, -1, -1);
			menuStruct.layoutRow(menuId, selectMenuItem, numItems);
			menuStruct.setMinHeight(menuStruct.getFrameCopy().height);

			hoverIndex = -1;
			this.clearEntries();
			// Hit areas are staggered 8 pixels left per row: row 0 starts at x 144, row 2 at 128,
			// and the y position matches the row's laid-out offset.
			for (int k = 0; k < numItems; k++) {
				this.setEntryAt(k, 144 - 8 * k, menuStruct.entryPositionsOffsets[k].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = numItems;

			// Back button at index numItems, with code 29. Pressing it shows the pressed image,
			// and releasing it opens menu 3 through deactivateItem.
			this.setEntryAt(entryCount, Game2.screenWidth - selectButton.width,
					Game2.screenHeight - (selectButton.height << 1), this.selectButton.width,
					this.selectButton.height, 29);

			entryCount++;

			// The sound icon area uses code 21, so its release goes through activateItem at index
			// numItems+1.
			this.setEntryAt(entryCount, Game2.screenWidth - this.soundOnIcon.width * 3,
					Game2.screenHeight - (this.soundOnIcon.height << 1), soundOnIcon.width, soundOnIcon.height, 21);
			entryCount++;

			break;

		case 2:
			// Help strings are loaded on first use; leaving menu 2 sets them back to null, so the
			// next visit reloads them.
			if (Game2.helpTexts == null) {
				Game2.helpTexts = new String[core.getStringCount(43008)];
				core.loadStrings(43008, Game2.helpTexts);
			}

			byte helpText[] = Game2.helpTexts[1].getBytes();
			Rect helpRect = new Rect();
			// The rectangle is centred on the menu graphic's width and starts below the title
			// sprite plus one text line, 15 pixels from the top.
			helpRect.x = (Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1);

			helpRect.y = 15 + ScrollMenu.cursorSprite.getHeight() + Game2.font.getLineHeight();

			helpRect.width = Game2.screenWidth - (helpRect.x << 1);

			helpRect.height = Game2.screenHeight - (ScrollMenu.cursorSprite.getHeight() * 3) - 2;

			menuStruct.updateMenuRect(helpRect);
			Game2.setClip(Game2.textBox.font, helpRect);
			showText(helpText, true, 136);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			Game2.textBox.setText(helpText, null);
			// A count of 0 leaves no selectable items. The back target is 0, and the text scrolls
			// through the 44x26 areas below, which send the up and down codes 1 and 6.
			menuStruct.setRow(menuId, null, null, 75, -2, 0, -1, 0, -1, 6);

			clearEntries();
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			addEntry(265, 305, 44, 26, 1);
			addEntry(329, 305, 44, 26, 6);
			break;

		case 3:
			if (Game2.aboutTexts == null) {
				Game2.aboutTexts = new String[core.getStringCount(58368)];
				core.loadStrings(58368, Game2.aboutTexts);
			}

			// Builds the about text as app name, about string 1, version, then about string 2,
			// joined in a StringBuffer.
			byte aboutText[] = new StringBuffer(String.valueOf(core.appName)).append(Game2.aboutTexts[1])
					.append(core.appVersion).append(Game2.aboutTexts[2]).toString().getBytes();

			Rect aboutRect = new Rect();
			aboutRect.x = (Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1);

			aboutRect.y = 15 + ScrollMenu.cursorSprite.getHeight() + Game2.font.getLineHeight();

			aboutRect.width = Game2.screenWidth - (aboutRect.x << 1);

			aboutRect.height = Game2.screenHeight - (ScrollMenu.cursorSprite.getHeight() * 3) - 2;

			menuStruct.updateMenuRect(aboutRect);
			Game2.setClip(Game2.textBox.font, aboutRect);
			showText(aboutText, false, 136);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			Game2.textBox.setText(aboutText, null);
			menuStruct.setRow(menuId, null, null, 76, -2, 0, -1, 0, -1, 6);
			clearEntries();
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			addEntry(265, 305, 44, 26, 1);
			addEntry(329, 305, 44, 26, 6);
			// The two top-corner areas send the sideways codes 2 and 5. In this menu onRelease
			// also passes every code to checkCheatCode.
			addEntry(0, 0, 75, 30, 2);
			addEntry(Game2.screenWidth - 75, 0, 75, 30, 5);
			break;

		case 4:
			byte exitPrompt[] = Game2.texts[122].getBytes();
			Rect exitRect = new Rect();
			exitRect.x = 0;
			exitRect.y = 0;
			exitRect.width = Game2.screenWidth;
			exitRect.height = Game2.screenHeight;
			menuStruct.updateMenuRect(exitRect);
			Game2.setClip(Game2.textBox.font, exitRect);
			showText(exitPrompt, false, 162);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			// Bottom-left area code 27 confirms the exit, and activateItem saves progress and
			// closes the app. Bottom-right code 29 returns to the back target 0.
			menuStruct.setRow(menuId, null, null, 77, -2, 0, -1, 0, 3, 4);
			clearEntries();
			addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 5:
			core.sound.stop();
			InputState.currentTrack = -1;
			// The items are the current label ids of the two settings; activateItem flips each id
			// between its on and off text.
			int settingsItems[] = { Game2.soundLabel, Game2.vibrationLabel };
			int rowCount2 = settingsItems.length;
			// Without vibration support the list shrinks to one row, and slot 1 is set to -1. For
			// example, the count goes from 2 to 1.
			if (!GameFlags.vibrationSupported) {
				rowCount2--;
				settingsItems[rowCount2] = -1;
			}

			menuStruct.setRow(menuId, settingsItems, null, 74, -1, rowCount2, 5, 0, -1, 6);
			menuStruct.layoutRow(menuId, settingsItems, rowCount2);

			clearEntries();
			for (int k = 0; k < rowCount2; k++) {
				this.setEntryAt(k, 144 - 8 * k, menuStruct.entryPositionsOffsets[k].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount2;

			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;
		case 6:
			// With no saved run for the mode, this goes straight to team selection and the break
			// skips building this row.
			if (!Game2.storage.isModeUnlocked(Game2.gameMode)) {
				core.continueGame = false;
				if (Game2.gameMode == 0) {
					setMenu(8, true);
				} else if (Game2.gameMode == 1) {
					setMenu(8, true);
				}
				break;
			}

			// 44 continues and 43 starts a new game; activateItem sends 44 to loading (13) and 43
			// to the confirmation menu 16.
			int continueItems[] = { 44, 43 };
			rowCount2 = continueItems.length;
			int backMenu = -1;
			int menuLabel = -1;
			int nextMenu = -1;
			core.continueGame = false;
			// The title and back target follow the mode. Mode 1 uses the difficulty's own label
			// and returns to the difficulty menu 14; other modes leave both at -1.
			if (Game2.gameMode == 0) {
				menuLabel = 73;
				backMenu = 0;
			} else if (Game2.gameMode == 1) {
				if (Game2.difficulty == 0) {
					menuLabel = 57;
				}
				if (Game2.difficulty == 1) {
					menuLabel = 58;
				}
				if (Game2.difficulty == 2) {
					menuLabel = 59;
				}
				backMenu = 14;
			}
			menuStruct.setRow(menuId, continueItems, null, menuLabel, -1, rowCount2, nextMenu, backMenu, -1, 6);
			menuStruct.layoutRow(currentMenu, continueItems, rowCount2);
			clearEntries();
			for (int l = 0; l < rowCount2; l++) {
				this.setEntryAt(l, 144 - 8 * l, menuStruct.entryPositionsOffsets[l].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount2;
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 7:
			byte promptText[] = Game2.texts[4].getBytes();
			showText(promptText, true, 136);
			Game2.textBox.setText(promptText, null);
			// When continueGame is already set, this jumps straight to loading. Otherwise the
			// forward target is 8, and the back target depends on whether the mode has a saved
			// run.
			if (!core.continueGame) {

				if (!Game2.storage.isModeUnlocked(Game2.gameMode)) {
					backMenu = 0;
				} else {
					backMenu = 6;
				}
				menuStruct.setRow(menuId, null, null, 106, -2, -1, 8, backMenu, 2, 6);
			} else {
				setMenu(13, false);
			}
			break;

		case 8:
			// The team panel starts one screen width off the left edge; drawTeamSelectPanel slides
			// it in.
			scrollPosition = -Game2.screenWidth;

			// Must follow the assignment of currentMenu, since prepareMenu loads images by that
			// id.
			prepareMenu();
			// Restores the identity batting order, so playerOrder[i] = i for all 16 players.
			for (int i1 = 15; i1 >= 0; i1--) {
				Game2.playerOrder[i1] = i1;
			}
			selectedRecord = -1;
			int teamItems[] = { 207, 208 };
			rowCount2 = teamItems.length;
			backMenu = -1;
			nextMenu = -1;
			if (Game2.gameMode == 0) {
				nextMenu = 12;
				backMenu = 0;
			} else if (Game2.gameMode == 1) {
				nextMenu = 12;
				backMenu = 14;
			}
			menuStruct.setMenuType(1);
			menuStruct.setRow(menuId, teamItems, null, 78, -1, rowCount2, nextMenu, backMenu, -1, 6);
			menuStruct.layoutRow(currentMenu, teamItems, rowCount2);
			refreshMenuItems();
			clearEntries();

			// Each team gets half of the centred menu graphic as a 225-pixel-tall code-27 area.
			// activateItem decides the team from the pointer x, not from the area index.
			int slotLeft = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;
			int slotRight = slotLeft + (ScrollMenu.menuRectSprite.width >> 1);
			addEntry(slotLeft, 84, ScrollMenu.menuRectSprite.width >> 1, 225, 27);
			addEntry(slotRight, 84, ScrollMenu.menuRectSprite.width >> 1, 225, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			// Team ids are derived from the slot text id: slot text 207 gives team 0 and 208 gives
			// team 1, so the labels in teamItems must stay consecutive from 207.
			Game2.playerTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;
			// Loads the chosen team into slot 0 of teamData, the player's side.
			Game2.teamData.setTeam(0, Game2.playerTeam);

			break;

		case 9:
			core.continueGame = false;
			// Twenty scenario rows all use text 54; with six visible rows, the window is shifted
			// through outerSlotIndexes.
			int levelCount = 20;
			PlayerState.browsing = true;
			int levelItems[] = new int[levelCount];
			for (int i2 = 0; i2 < levelItems.length; i2++) {
				levelItems[i2] = 54;

			}
			menuStruct.fitMenuRectAlt(levelCount);
			menuStruct.setRow(menuId, levelItems, null, 54, -1, levelCount, 13, 0, -1, 6);
			menuStruct.layoutRow(currentMenu, levelItems, levelCount);
			clearEntries();

			int lastTouchRow = 0;

			// Touch areas cover rows 0 to min(unlockedLevel, 6). For example, with 3 unlocked,
			// rows 0 to 3 get areas and entryCount becomes 4.
			if (PlayerState.unlockedLevel >= 6) {
				lastTouchRow = 6;
			} else {
				lastTouchRow = PlayerState.unlockedLevel;
			}
			// Entries run from 0 to lastTouchRow inclusive, so up to seven rows get hit areas;
			// entryCount is set to match.
			for (int l = 0; l <= lastTouchRow; l++) {
				setEntryAt(l, 144 - 8 * l, menuStruct.entryPositionsOffsets[l].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}

			entryCount = lastTouchRow + 1;
			// Extra areas: code 22 toggles altLayout while browsing, codes 1 and 6 move up and
			// down, and code 29 goes back.
			addEntry(144, 65, ScrollMenu.scrollingRectSprite.width, ScrollMenu.scrollingRectSprite.height, 22);
			addEntry(119, 321, 44, 26, 1);
			addEntry(220, 321, 44, 26, 6);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);

			int pagePosition = menuStruct.rows[currentMenu].selectedIndex;

			// If the saved cursor lies past the first window, the window is shifted to end on it.
			// For example, selection 8 with six visible rows gives firstIndex 3 and slots 3 to 8.
			if (pagePosition >= menuStruct.maxVisibleEntries) {
				int firstIndex = pagePosition - (menuStruct.maxVisibleEntries - 1);
				for (int i3 = 0; i3 < menuStruct.maxVisibleEntries; i3++) {
					menuStruct.outerSlotIndexes[i3] = firstIndex++;
				}

			}
			break;

		case 11:
			for (int i1 = 15; i1 >= 0; i1--) {
				Game2.playerOrder[i1] = i1;
			}
			// Opponent text ids 207 to 218 map to teams 0 to 11 by subtracting 207, so 209 is team
			// 2. The list order sets the order of the carousel.
			int opponentItems[] = { 209, 217, 207, 210, 211, 212, 213, 214, 215, 216, 208, 218 };
			int playerSlot = 0;
			// The player's own team, the slot whose text is 207 + playerTeam, is blanked to -1 so
			// it cannot be picked as the opponent.
			while (opponentItems[playerSlot] != 207 + Game2.playerTeam)
				playerSlot++;
			// If 207 + playerTeam is not in the list, the search runs past the end of the array.
			opponentItems[playerSlot] = -1;
			rowCount2 = opponentItems.length;
			backMenu = -1;
			nextMenu = -1;
			if (Game2.gameMode == 0) {
				nextMenu = 12;
				backMenu = 8;
			}
			menuStruct.setMenuType(1);
			menuStruct.setRow(menuId, opponentItems, null, 78, -1, rowCount2, nextMenu, backMenu, 2, 6);
			menuStruct.layoutRow(currentMenu, opponentItems, rowCount2);
			refreshMenuItems();
			// The cursor never starts on the blanked slot only if the row's selection differs from
			// playerSlot; the horizontal moves in onRelease step over -1.
			Game2.opponentTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;
			Game2.teamData.setTeam(1, Game2.opponentTeam);
			break;

		case 12:
			core.sound.stop();
			InputState.currentTrack = -1;

			if (resetRow) {
				// On a fresh entry the layout resets and the toss is drawn as 0 or 1 from
				// random(100) % 2. Mode 0 starts at length 5. Mode 1 starts at 30, 10 or 5 by
				// difficulty, and the easiest level forces toss 0.
				GameScreen.altLayout = true;
				// Toss and length are only set on a fresh entry, so coming back to this menu with
				// resetRow false keeps the chosen length.
				Game2.tossResult = Game2.random(100) % 2;
				if (Game2.gameMode == 0)
					Game2.matchLength = 5;
				else if (Game2.gameMode == 1) {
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

			if (soundPending) {
				core.sound.play((byte) 3);
				soundPending = false;
			}

			// Rows are 45 (match length), 51 (layout toggle), 60 (batting order) and 62 (start).
			// activateItem and the sideways moves in onRelease act on these text ids.
			int setupItems[] = (new int[] { 45, 51, 60, 62 });

			backMenu = -1;
			int rowCount3 = 2;
			nextMenu = -1;
			if (Game2.gameMode == 0) {
				backMenu = 8;
			}
			if (Game2.gameMode == 1) {
				backMenu = 8;
			}
			menuItems = setupItems;
			rowCount3 = menuItems.length;

			menuStruct.setRow(menuId, menuItems, null, 19, -1, rowCount3, nextMenu, backMenu, -1, -1);

			menuStruct.layoutRow(currentMenu, menuItems, rowCount3);
			clearEntries();
			for (int groupItem = 0; groupItem < rowCount3; groupItem++) {
				this.setEntryAt(groupItem, 144 - 8 * groupItem, menuStruct.entryPositionsOffsets[groupItem].y,
						ScrollMenu.scrollingRectSprite.width, ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount3;
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 13:
			// Starts loading; onEnter keeps loading set and forwards event 2 once the timer, reset
			// here, reports progress of at least 0.5.
			GameFlags.loading = true;
			GameFlags.loadStage = 1;
			core.sound.stop();
			Game2.timer.reset();
			break;

		case 14:

			// The difficulty texts 57, 58 and 59 map to difficulty 0, 1 and 2 in activateItem;
			// confirming leads to menu 6.
			int aDifficulty[] = { 57, 58, 59 };
			rowCount2 = aDifficulty.length;
			menuStruct.fitMenuRectAlt(rowCount2);
			menuStruct.setRow(menuId, aDifficulty, null, 35, -1, rowCount2, 6, 0, -1, 6);
			menuStruct.layoutRow(currentMenu, aDifficulty, rowCount2);
			clearEntries();
			for (int m = 0; m < rowCount2; m++) {
				this.setEntryAt(m, 144 - 8 * m, menuStruct.entryPositionsOffsets[m].y, ScrollMenu.scrollingRectSprite.width,
						ScrollMenu.scrollingRectSprite.height, 27);
			}
			entryCount = rowCount2;
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		case 15:
			prepareMenu();
			names = new byte[16][];
			byte markedName[] = null;
			// The marked player's name is copied before the loop, and font style 9 is set whenever
			// a row is marked.
			if (selectedRecord != -1) {
				markedName = new byte[Game2.teamData.teams[0].players[Game2.playerOrder[selectedRecord]].name.length];
				core.copyBytes(markedName, Game2.teamData.teams[0].players[Game2.playerOrder[selectedRecord]].name, 0);
				Game2.setFontStyle(Game2.font, 9);
			}

			// i4 runs down from 15, so j4 = 15 - i4 fills names[0] to names[15] in order, each
			// from the player at playerOrder[j4].
			for (int i4 = 15; i4 >= 0; i4--) {
				int j4 = 15 - i4;
				if (selectedRecord != j4) {
					names[j4] = new byte[Game2.teamData.teams[0].players[Game2.playerOrder[j4]].name.length];
					core.copyBytes(names[j4], Game2.teamData.teams[0].players[Game2.playerOrder[j4]].name, 0);
					continue;
				}
				if (selectedRecord != -1) {
					names[j4] = new byte[markedName.length];
					core.copyBytes(names[j4], markedName, 0);
					markedName = null;
				}
			}

			recordData = names;
			int totalRecords = 16;
			backMenu = -1;
			nextMenu = -1;
			if (Game2.gameMode == 0) {
				nextMenu = 13;
			} else if (Game2.gameMode == 1) {
				nextMenu = 13;
			}
			menuStruct.fitMenuRectAlt(totalRecords);

			// The row and its touch areas are rebuilt only on a fresh entry or when arriving from
			// another menu. A swap re-enters with resetRow false and currentMenu equal to
			// previousMenu, so only the names change and the cursor and window stay put.
			if (resetRow || currentMenu != previousMenu) {

				menuStruct.setRow(menuId, null, null, -1, -1, totalRecords, nextMenu, backMenu, 11, 12);
				menuStruct.layoutRow(currentMenu, null, totalRecords);

				setOrderEntries(0);

			}

			menuStruct.setEntryTexts(names);
			break;

		case 16:

			int menuItemText = -1;

			// The title is the mode's label, 18 for mode 0 or the difficulty label for mode 1.
			// Code 27 confirms through activateItem, and code 29 returns to menu 6.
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
			byte newGamePrompt[] = Game2.texts[135].getBytes();

			Rect newGameRect = new Rect();
			newGameRect.x = 0;
			newGameRect.y = 0;
			newGameRect.width = Game2.screenWidth;
			newGameRect.height = Game2.screenHeight;
			menuStruct.updateMenuRect(newGameRect);
			Game2.setClip(Game2.textBox.font, newGameRect);
			showText(newGamePrompt, false, 162);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			menuStruct.setRow(menuId, null, null, menuItemText, -2, 0, -1, 0, 3, 4);
			clearEntries();
			addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);

			break;

		case 18:
			core.sound.stop();
			InputState.currentTrack = -1;
			byte linkPrompt[] = Game2.texts[134].getBytes();
			Rect linkRect = new Rect();
			linkRect.x = (Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1);

			linkRect.y = 15 + ScrollMenu.cursorSprite.getHeight() + Game2.font.getLineHeight();

			linkRect.width = Game2.screenWidth - (linkRect.x << 1);

			linkRect.height = Game2.screenHeight - (ScrollMenu.cursorSprite.getHeight() * 3) - 2;
			menuStruct.updateMenuRect(linkRect);
			Game2.setClip(Game2.textBox.font, linkRect);
			showText(linkPrompt, false, 162);
			Game2.setFontColor(Game2.textBox.font, menuStruct.textColor);
			// Forward and back both lead to 0. Confirm opens the link in activateItem, then the
			// forward target returns to the main menu with platformRequested set.
			menuStruct.setRow(menuId, null, null, 64, -2, 0, 0, 0, 3, 4);
			clearEntries();
			addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
			addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
			break;

		}

	}

	/**
	 * Puts one full-width code-21 area on visible row menuItem, the cursor's place in the window.
	 * For example, selection 10 with the window starting at 3 gives row 7. Out-of-range values add
	 * no row area.
	 */
	public void setOrderEntries(int menuItem) {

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

		// entryCount is forced to 1 whether or not a row area was set, so the fixed buttons follow
		// it: confirm 27, back 29, and up and down 1 and 6 at the bottom.
		entryCount = 1;
		addEntry(0, Game2.screenHeight - 30, 75, 30, 27);
		addEntry(Game2.screenWidth - 75, Game2.screenHeight - 30, 75, 30, 29);
		addEntry(264, Game2.screenHeight - ScrollMenu.menuSelectSprite.height, 44, 26, 1);
		addEntry(364, Game2.screenHeight - ScrollMenu.menuSelectSprite.height, 44, 26, 6);

	}

	/**
	 * Hook called after vertical moves outside the team menus when rows are visible; it does
	 * nothing here.
	 */
	public void onMenuEnter(int i) {

	}

	/**
	 * Leaves currentMenu and previousMenu at -1, which setMenu treats as a fresh main menu.
	 */
	public void reset() {
		previousMenu = -1;
		currentMenu = -1;

		menuStruct.reset();
	}

	/**
	 * Handles touch-down. Code 29 on the main menu shows the pressed back button and hides the
	 * sound frame. Code 27 moves the row cursor to the touched area.
	 */
	public void onPress(int code, int index) {

		switch (code) {

		case 29:
			if (currentMenu == 0) {
				selectButtonHeld = true;
				showSoundHighlight = false;
			}

		// Case 29 falls through here, but the code check below makes only 27 move the cursor.
		case 27:

			// Menu 9 areas are relative to the window, so index 2 with the window at 3 selects row
			// 5. Menu 15 is skipped because its single area always has index 0, not a row.
			if (code == 27) {
				if (currentMenu == 9) {

					menuStruct.rows[currentMenu].selectedIndex = index + menuStruct.outerSlotIndexes[0];
					// Prints the new menu-9 selection to standard output.
					System.out
							.println(new StringBuffer("menuStruct.menus[current_menu].menu_label_pointer").append(menuStruct.rows[currentMenu].selectedIndex)
									.toString());
				} else if (currentMenu != 15)
					menuStruct.rows[currentMenu].selectedIndex = index;
			}
			break;

		}

	}

	/**
	 * Handles touch-up and key release by code; see the code map on the class. Every code released
	 * in menu 3 also feeds the cheat buffer first.
	 */
	public void onRelease(int code, int index) {

		if (currentMenu == 3) {
			checkCheatCode(code);
		}

		boolean isTeamSelect = false;

		switch (code) {
		case 1:
		case 18:

			// While browsing scenarios, key moves are ignored; the cursor changes only by taps.
			if (currentMenu == 9 && PlayerState.browsing) {
				return;
			}

			// From the first row, moving up wraps to the last unlocked scenario and scrolls the
			// window to show it.
			if (currentMenu == 9 && menuStruct.rows[currentMenu].selectedIndex == 0) {
				// For example, with 10 unlocked and six visible rows, the cursor goes to 10 and
				// the window to slots 5 to 10.
				menuStruct.rows[currentMenu].selectedIndex = PlayerState.unlockedLevel;
				int selected = menuStruct.rows[currentMenu].selectedIndex;
				if (selected >= menuStruct.maxVisibleEntries) {
					int firstIndex = selected - (menuStruct.maxVisibleEntries - 1);
					for (int i3 = 0; i3 < menuStruct.maxVisibleEntries; i3++) {
						menuStruct.outerSlotIndexes[i3] = firstIndex++;
					}

				}
			}

			else if (currentMenu == 15) {
				// Menu 15 stops at the first row instead of wrapping, then moves its single touch
				// area to the new visible row.
				if (menuStruct.rows[currentMenu].selectedIndex >= 1) {
					menuStruct.onSelectPrevious(currentMenu);

					setOrderEntries(menuStruct.rows[currentMenu].selectedIndex - menuStruct.outerSlotIndexes[0]);
				}
			} else {
				menuStruct.onSelectPrevious(currentMenu);
			}

			switch (currentMenu) {
			case 8:
			case 11:
				isTeamSelect = true;
				break;

			default:
				break;
			}
			// Team menus skip the hook; all others call it only when the row shows entries.
			if (isTeamSelect == false && menuStruct.getVisibleEntries() > 0) {
				onMenuEnter(currentMenu);
			}
			break;

		case 2:
		case 20:
			// Sideways moves change the team in the team menus, toggle layout while browsing
			// scenarios, and change the setting under the cursor in match setup.
			menuStruct.onSelectPreviousHorizontal(currentMenu);
			switch (currentMenu) {
			default:
				break;

			case 8:
				Game2.playerTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(0, Game2.playerTeam);
				break;

			case 9:
				if (PlayerState.browsing) {
					GameScreen.altLayout = !GameScreen.altLayout;
				}
				break;

			case 11:
				// If the move lands on the player's own blanked slot (-1), one more move steps
				// over it before the opponent is read.
				if (menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex == -1) {
					menuStruct.onSelectPreviousHorizontal(currentMenu);
				}

				Game2.opponentTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(1, Game2.opponentTeam);
				break;

			case 12:
				// The cursor is saved before handling the setting and written back afterwards, so
				// the row stays on the same item.
				int menuPtr = menuStruct.rows[currentMenu].selectedIndex;
				switch (menuStruct.entries[menuPtr].entryTextIndex) {

				// Left cycles the length down. Modes 0 and 2 of difficulty step by 5 and wrap from
				// 5 to 20, since 5-5=0 is below 5. Easy cycles 90, 50, 40, 30, then back to 90,
				// and normal cycles 50, 40, 20, 10, then back to 50.
				case 45:
					if (Game2.gameMode == 0) {
						Game2.matchLength -= 5;
						if (Game2.matchLength < 5)
							Game2.matchLength = 20;
					} else if (Game2.gameMode == 1) {
						if (Game2.difficulty == 0) {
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

				case 51:
					GameScreen.altLayout = !GameScreen.altLayout;
					break;
				}
				menuStruct.rows[currentMenu].selectedIndex = menuPtr;
				break;

			}
			// Any sideways move syncs the layout label: 52 when altLayout is on, 53 when it is
			// off.
			Game2.altLayoutLabel = 52;
			if (!GameScreen.altLayout)
				Game2.altLayoutLabel = 53;
			break;

		case 5:
		case 22:
			menuStruct.onSelectNextHorizontal(currentMenu);
			switch (currentMenu) {
			default:
				break;

			case 8:
				Game2.playerTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(0, Game2.playerTeam);
				break;

			case 9:
				if (PlayerState.browsing) {
					GameScreen.altLayout = !GameScreen.altLayout;
				}
				break;

			case 11:
				if (menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex == -1) {
					menuStruct.onSelectNextHorizontal(currentMenu);
				}

				Game2.opponentTeam = menuStruct.entries[menuStruct.rows[currentMenu].selectedIndex].entryTextIndex - 207;

				Game2.teamData.setTeam(1, Game2.opponentTeam);
				break;

			case 12:
				int menuPtr = menuStruct.rows[currentMenu].selectedIndex;

				switch (menuStruct.entries[menuPtr].entryTextIndex) {

				// Right runs the same cycles forwards: 5 to 20 wrapping back to 5, 30 to 40 to 50
				// to 90 for easy, and 10 to 20 to 40 to 50 for normal.
				case 45:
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

				case 51:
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

		case 6:
		case 24:

			if (currentMenu == 9 && PlayerState.browsing) {
				return;
			}

			// Wrap to the first row once the cursor reaches the unlocked count, so locked scenarios
			// are never selected.
			if (currentMenu == 9 && menuStruct.rows[currentMenu].selectedIndex >= PlayerState.unlockedLevel) {
				menuStruct.rows[currentMenu].selectedIndex = 0;
				menuStruct.fillOuterSlots();

			}

			else if (currentMenu == 15) {
				// Menu 15 stops at the last of its 16 rows, index 15, instead of wrapping.
				if (menuStruct.rows[currentMenu].selectedIndex < 15) {
					menuStruct.onSelectNext(currentMenu);
					setOrderEntries(menuStruct.rows[currentMenu].selectedIndex - menuStruct.outerSlotIndexes[0]);
				}

			} else {
				menuStruct.onSelectNext(currentMenu);
				if (currentMenu == 9) {
					int selected = menuStruct.rows[currentMenu].selectedIndex;
					// After moving down, the window is shifted if the cursor passes its end. For
					// example, window start 0, six visible rows and selection 6 give start 1 and
					// slots 1 to 6.
					if (selected >= menuStruct.maxVisibleEntries + menuStruct.outerSlotIndexes[0]) {
						int bufferStart = selected - (menuStruct.maxVisibleEntries - 1);
						for (int i3 = 0; i3 < menuStruct.maxVisibleEntries; i3++) {
							menuStruct.outerSlotIndexes[i3] = bufferStart++;
						}

					}
				}
			}

			switch (currentMenu) {
			case 8:
			case 11:
				isTeamSelect = true;
				break;

			default:
				break;
			}
			if (isTeamSelect == false && menuStruct.getVisibleEntries() > 0) {
				onMenuEnter(currentMenu);
			}
			break;

		case 8:
		case 21:
		case 27:

			// In the batting order, code 21 marks the cursor row on the first confirm. The second
			// confirm swaps the two entries of playerOrder, so marking 2 and then confirming on 5
			// exchanges the players at 2 and 5. Both steps rebuild the names without resetting the
			// row.
			if (code == 21 && currentMenu == 15) {

				if (selectedRecord == -1) {
					selectedRecord = menuStruct.rows[currentMenu].selectedIndex;
					globalSelectedRecord = selectedRecord;
					setMenu(currentMenu, false);

				} else {

					core.swap(Game2.playerOrder, selectedRecord, menuStruct.rows[currentMenu].selectedIndex);

					selectedRecord = -1;
					globalSelectedRecord = -1;

					setMenu(currentMenu, false);
				}

				break;
			}

			// Confirms are ignored while the row is still animating.
			if (!menuStruct.isScrollingItems)
				activateItem(index);
			break;

		case 29:
			deactivateItem(code);
			break;
		}
	}

	/**
	 * Shifts the three-slot buffer left, appends the new key and compares all three slots with the
	 * fixed sequence. For example, a buffer of [0,2,2] receiving 2 becomes [2,2,2] and matches.
	 * The buffer is not cleared after a match.
	 */
	public void checkCheatCode(int key) {
		int cheatCode[] = { 2, 2, 2 };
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
			// Enabling the code unlocks all scenarios by setting the unlocked count to 19.
			GameScreen.cheatActive = true;
			// 19 is the last index of the 20 scenario rows built in menu 9.
			PlayerState.unlockedLevel = 19;
			System.out.println("Cheat Activated");
		}
	}

	/**
	 * Draws one frame. It advances the shared timer, clears the screen and draws the rows unless
	 * loading, then adds per-menu layers in order.
	 */
	public void onEnter() {
		Game2.timer.tick();
		long time = Game2.timer.getDelta();

		if (!GameFlags.loading) {
			Game2.graphics.fill(0);
			menuStruct.drawRows(currentMenu, time, true);
			// Keys carry the row's place in the visible window in this menu, as taps do.
			if (currentMenu == 9)
				Game2.currentSelection -= menuStruct.outerSlotIndexes[0];
		}

		// Soft keys are drawn only for the match setup menu here; the team menus draw theirs
		// inside drawTeamSelectPanel.
		if (currentMenu == 12) {
			Game2.drawSoftKeys(-1, 6, true, Game2.graphics);
		}

		// The team menus paint the background and panel after the rows. Menu 15 paints its panel
		// first and then draws the rows again on top.
		if (currentMenu == 8 || currentMenu == 11) {
			this.drawBackground();
			drawTeamSelectPanel();
		} else if (currentMenu == 15) {
			drawBattingOrderPanel();
			menuStruct.drawRows(currentMenu, time, false);

		} else if (currentMenu == 13) {
			GameFlags.loading = true;
			// Loading lasts until half of the timer's progress has passed since setMenu(13) reset
			// it.
			if (Game2.timer.getProgress() >= 0.5f) {
				forwardEvent(2, true);
			}

		}

		if (currentMenu == 0) {
			// The select button is drawn one button height above the bottom-right corner, the same
			// place as its code-29 area.
			if (!selectButtonHeld) {
				Game2.graphics.drawRegion(selectButton, Game2.screenWidth - selectButton.width,
						Game2.screenHeight - (selectButton.height << 1), 0, 0, selectButton.width,
						selectButton.height, 0, 1);
			} else {
				Game2.graphics.drawRegion(selectButtonPressed, Game2.screenWidth - selectButton.width,
						Game2.screenHeight - (selectButton.height << 1), 0, 0, selectButton.width,
						selectButton.height, 0, 1);
			}
			if (InputState.musicEnabled) {

				Game2.graphics.drawRegion(soundOnIcon, Game2.screenWidth - this.selectButton.width * 3,
						Game2.screenHeight - (this.soundOnIcon.height << 1), 0, 0, this.soundOnIcon.width,
						this.soundOnIcon.height, 0, 1);

			} else {

				Game2.graphics.drawRegion(soundOffIcon, Game2.screenWidth - this.selectButton.width * 3,
						Game2.screenHeight - (this.soundOffIcon.height << 1), 0, 0,
						this.soundOffIcon.width, this.soundOffIcon.height, 0, 1);

			}

			// The highlight frame sits 6 pixels up and left of the sound icon position.
			if (showSoundHighlight)
				Game2.graphics.drawRegion(cursorIcon, Game2.screenWidth - this.selectButton.width * 3 - 6,
						Game2.screenHeight - (this.selectButton.height << 1) - 6, 0, 0, this.cursorIcon.width,
						this.cursorIcon.height, 0, 1);

		}

	}

	/**
	 * Centres the background and places the title sprite centred 15 pixels from the top, except in
	 * menu 15, which draws its own header. The overlay is drawn at (65, 0) only while
	 * Game2.showOverlay is set.
	 */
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

	/**
	 * Draws the batting-order header: title text 60, then a black bar with the player's team name
	 * and icon. Next come the scroll arrows at the bottom and the footer hint text 136.
	 */
	public void drawBattingOrderPanel() {
		drawBackground();
		int infoX = 0;
		// The header starts 10 pixels below the middle of the title sprite, which is drawn at y
		// 15.
		int infoY = 15 + (ScrollMenu.cursorSprite.height >> 1) + 10;
		infoX = Game2.screenWidth - ScrollMenu.menuRectSprite.width >> 1;

		Game2.graphics.drawRegion(ScrollMenu.menuRectSprite, infoX, infoY, 0, 0, ScrollMenu.menuRectSprite.width,
				ScrollMenu.menuRectSprite.height, 0, 1);

		Rect labelRect = new Rect();
		labelRect.y = infoY + ScrollMenu.menuRectSprite.height;

		Game2.setFontStyle(Game2.font, 7);
		int textY = infoY + (ScrollMenu.menuRectSprite.height - Game2.font.getHeight(ScrollMenu.font) >> 1) + 2;
		Game2.font.drawText(Game2.graphics, infoX + Game2.rightIcon.width + (Game2.rightIcon.width >> 1), textY,
				Game2.texts[60].getBytes(), 0, 8);

		labelRect.x = infoX;
		labelRect.width = ScrollMenu.menuRectSprite.width;
		labelRect.height = ScrollMenu.menuRectSprite.height;
		Game2.graphics.fillRect(labelRect, 0xff000000, true);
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
				labelRect.y + (labelRect.height - Game2.font.getLineHeight() >> 1), labelBytes, 0, 8);

		int separatorY = Game2.screenHeight - ScrollMenu.menuSelectSprite.height;
		int menuPtr = menuStruct.rows[currentMenu].selectedIndex;

		// Arrow flags follow the cursor in the 16 rows. Row 0 clears the first flag, row 15 clears
		// the second, and rows between set both.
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

	}

	/**
	 * X position of the team panel during the slide-in; menu 8 starts it at minus the screen
	 * width.
	 */
	public int scrollPosition = 0;

	/**
	 * Draws the two-team panel. It shows both team names centred in their halves, a divider, team
	 * icons, arrows, and a two-rectangle highlight around the half under the cursor.
	 */
	public void drawTeamSelectPanel() {

		Game2.setFontStyle(Game2.font, 1);
		int textY = 15 + (ScrollMenu.cursorSprite.height - Game2.font.getHeight(ScrollMenu.font) >> 1) + 2;
		Game2.font.drawText(Game2.graphics, ScrollMenu.menuTextPositionX, textY, Game2.texts[78].getBytes(), 0, 8);

		Rect panelRect = new Rect();
		Rect highlightOuter = new Rect();
		Rect highlightInner = new Rect();
		// The panel's resting x is startX >> 1, which centres it. For example, with a 480-pixel
		// screen and a 300-pixel graphic, the rest is 90. From -480 it gains 45 per frame while
		// below 45, reaching 60 after 12 frames, and then snaps to 90. Without animation it snaps
		// at once.
		int startX = Game2.screenWidth - ScrollMenu.menuRectSprite.width;

		// slide the panel in from the left while the menu is animating
		if (menuStruct.isScrollingItems && scrollPosition < (startX >> 1) - 45) {
			scrollPosition += 45;
			panelRect.x = scrollPosition;
		} else {
			panelRect.x = scrollPosition = startX >> 1;
		}
		panelRect.width = ScrollMenu.menuRectSprite.width;
		panelRect.height = divider.height;
		panelRect.y = 15 + (ScrollMenu.cursorSprite.height << 1);

		Game2.graphics.fillRect(panelRect, 0xff00547b, true);

		Game2.graphics.drawRegion(ScrollMenu.menuRectSprite, panelRect.x, (panelRect.y - ScrollMenu.menuRectSprite.height),
				0, 0, ScrollMenu.menuRectSprite.width, ScrollMenu.menuRectSprite.height, 0, 1);
		Game2.setFontStyle(Game2.font, 7);
		byte teamName[] = Game2.texts[207].getBytes();
		int team1Width = Game2.font.getTextWidth(teamName, 0, StringUtil.textLength(teamName));

		int team1X = panelRect.x + ((ScrollMenu.menuRectSprite.getWidth() >> 1) - team1Width >> 1);
		int labelY = panelRect.y - ScrollMenu.menuRectSprite.height
				+ (ScrollMenu.menuRectSprite.getHeight() - Game2.font.getLineHeight() >> 1) + 2;
		Game2.font.drawText(Game2.graphics, team1X, labelY, teamName, 0, 8);
		teamName = null;

		int halfX = panelRect.x + (panelRect.width >> 1);
		Game2.graphics.drawRegion(divider, halfX, panelRect.y, 0, 0, divider.width, divider.height, 0, 0);

		teamName = Game2.texts[208].getBytes();
		int team2Width = Game2.font.getTextWidth(teamName, 0, StringUtil.textLength(teamName));
		int team2X = halfX + ((ScrollMenu.menuRectSprite.getWidth() >> 1) - team2Width >> 1);
		Game2.font.drawText(Game2.graphics, team2X, labelY, teamName, 0, 8);
		teamName = null;

		int iconX = panelRect.x + ((panelRect.width >> 1) - Game2.leftIcon.width >> 1);
		int arrowY = panelRect.y + (ScrollMenu.menuRectSprite.height >> 1);
		Game2.graphics.drawRegion(Game2.leftIcon, iconX, arrowY, 0, 0, Game2.leftIcon.width, Game2.leftIcon.height, 0,
				1);

		iconX = panelRect.x + (panelRect.width >> 1) + ((panelRect.width >> 1) - Game2.rightIcon.width >> 1)
				+ (divider.width << 1);
		Game2.graphics.drawRegion(Game2.rightIcon, iconX, arrowY, 0, 0, Game2.rightIcon.width, Game2.rightIcon.height,
				0, 1);

		arrowY = arrowY + (Game2.leftIcon.height + (ScrollMenu.menuRectSprite.height >> 1));
		iconX = panelRect.x + ((panelRect.width >> 1) - rightArrow.width >> 1);
		Game2.graphics.drawRegion(rightArrow, iconX, arrowY, 0, 0, rightArrow.width, rightArrow.height, 0, 1);

		// highlight box around the selected half
		highlightOuter.x = panelRect.x + 1;
		// Cursor 0 highlights the left team; any other value highlights the right half, past twice
		// the divider width.
		if (menuStruct.rows[currentMenu].selectedIndex > 0) {
			highlightOuter.x = halfX + (divider.width << 1);
		}
		highlightOuter.y = panelRect.y + (ScrollMenu.menuRectSprite.height >> 4) + 1;
		highlightOuter.width = (panelRect.width >> 1) - (divider.width << 1) - 2;
		highlightOuter.height = panelRect.height - (ScrollMenu.menuRectSprite.height / 3) + 2;

		// The inner rectangle is inset 2 pixels on each side, so its width and height are 4 less.
		highlightInner.x = highlightOuter.x + 2;
		highlightInner.y = highlightOuter.y + 2;
		highlightInner.width = highlightOuter.width - 4;
		highlightInner.height = highlightOuter.height - 4;

		Game2.graphics.fillRect(highlightOuter, 0xffa69e1a, false);
		Game2.graphics.fillRect(highlightInner, 0xffe3dd47, false);

		iconX = halfX + ((panelRect.width >> 1) - leftArrow.width >> 1);
		Game2.graphics.drawRegion(leftArrow, iconX, arrowY, 0, 0, leftArrow.width, leftArrow.height, 0, 1);

		Game2.drawSoftKeys(-1, 6, true, Game2.graphics);

	}

	/**
	 * True from the press to the release of the main-menu back button; it selects the pressed
	 * image.
	 */
	public boolean selectButtonHeld = false;

	/**
	 * Applies a confirm on entry index. It first moves the row cursor (in menu 9 by adding the
	 * window start), then runs the menu's action. Unless an action set bypassNextMenu, it follows
	 * the row's forward target, resetting the cursor only when that target differs from the
	 * current menu.
	 */
	public void activateItem(int index) {

		boolean bypassNextMenu = false;
		menuStruct.rows[currentMenu].selectedIndex = currentMenu == 9 ? index + menuStruct.outerSlotIndexes[0] : index;
		switch (currentMenu) {

		case 0:

			// Picks gameMode from the chosen item: 18 is mode 0, 35 is mode 1 and 54 is mode 2,
			// while navigation items clear it to -1. Any other text id, such as the sound icon
			// area's, toggles the music.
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
				if (InputState.musicEnabled) {
					Game2.statusMessage = 24;
					InputState.musicEnabled = false;
					core.sound.stop();
					soundPending = false;
				}

				else if (!InputState.musicEnabled) {
					if (menuStruct.entries[index].entryTextIndex == -1) {
						Game2.statusMessage = 23;
						InputState.musicEnabled = true;
						soundPending = true;

						if (soundPending) {
							core.sound.play((byte) 3);
							soundPending = false;
						}

					}
				}
				showSoundHighlight = true;
				break;
			}
			break;

		case 4:
			// Progress is saved before the app is destroyed.
			Game2.storage.saveProgress();
			CricketMidlet.getInstance().destroyApp(false);
			break;

		case 5:
			boolean saveSettings = false;
			// Each settings row swaps its own text id between two labels: 25 and 26, 52 and 53, 55
			// and 56. Settings are stored whenever a known label changed, and switching vibration
			// on vibrates once.
			switch (menuStruct.entries[index].entryTextIndex) {
			case 25:
				Game2.soundLabel = 26;
				saveSettings = true;
				break;

			case 26:
				Game2.soundLabel = 25;
				saveSettings = true;
				break;

			default:
				break;

			case 52:
				GameScreen.altLayout = false;
				Game2.altLayoutLabel = 53;
				saveSettings = true;
				break;

			case 53:
				GameScreen.altLayout = true;
				Game2.altLayoutLabel = 52;
				saveSettings = true;
				break;

			case 55:
				PlayerState.vibrate = false;
				Game2.vibrationLabel = 56;
				saveSettings = true;
				break;

			case 56:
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

		case 6:
			switch (menuStruct.entries[index].entryTextIndex) {

			// continueGame is cleared again after setMenu(13) if the mode has no saved run.
			case 44:
				core.continueGame = true;
				switch (Game2.gameMode) {
				case 0:
					setMenu(13, true);
					break;

				case 1:
					setMenu(13, true);
					break;
				}

				if (!Game2.storage.isModeUnlocked(Game2.gameMode)) {
					core.continueGame = false;
				}
				break;

			case 43:
				core.continueGame = false;
				switch (Game2.gameMode) {
				case 0:
					setMenu(16, true);
					break;

				case 1:
					setMenu(16, true);
					break;
				}
				break;
			}
			break;

		case 8:

			// For example, with slotLeft 90 and slotRight 240, a pointer at x 100 picks team 0 and
			// x 300 picks team 1. Outside both halves, the previous teams stay.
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

			// In mode 0 the opponent is always the other of the two teams and is loaded into slot
			// 1.
			if (Game2.gameMode == 0) {
				if (Game2.playerTeam == 0)
					Game2.opponentTeam = 1;
				else if (Game2.playerTeam == 1)
					Game2.opponentTeam = 0;
				Game2.teamData.setTeam(1, Game2.opponentTeam);
			}
			break;

		case 15:
			// Clears any mark; the row's forward target then leads to loading.
			selectedRecord = -1;
			globalSelectedRecord = -1;
			break;

		case 16:
			// Index 21 or 8 returns with nothing done. Otherwise this clears the stored run flag
			// of the current mode or difficulty, clears the game run and restarts at team
			// selection.
			if (index == 21 || index == 8)
				return;
			else {
				bypassNextMenu = true;
				switch (Game2.gameMode) {
				case 0:
					SaveManager.classicUnlocked = false;
					break;

				case 1:
					switch (Game2.difficulty) {
					case 0:
						SaveManager.arcadeEasyUnlocked = false;
						break;

					case 1:
						SaveManager.arcadeNormalUnlocked = false;
						break;

					case 2:
						SaveManager.arcadeHardUnlocked = false;
						break;
					}
					break;
				}

			}
			GameScreen.clearGameRun();
			setMenu(8, true);
			break;

		case 18:
			if (index == 21 || index == 8)
				return;

			// The link request runs on a new thread; any exception it throws is printed and the
			// menu continues to the forward target 0.
			platformRequested = true;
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

		case 9:

			// The entry index of a tap or a key is relative to the visible window, so the first
			// visible index is added to get the absolute scenario.
			PlayerState.level = (byte) (index + menuStruct.outerSlotIndexes[0]);

			// The first confirm only records the level and leaves browsing mode. A confirm outside
			// browsing falls through to the forward target, loading (13).
			if (PlayerState.browsing) {
				PlayerState.browsing = false;
				return;
			}

			break;

		case 12:
			switch (menuStruct.entries[index].entryTextIndex) {

			case 60:

				// Opening the batting order bypasses the row target; starting (62) goes straight
				// to loading.
				bypassNextMenu = true;
				setMenu(15, true);

				break;

			case 62:
				setMenu(13, true);
				break;

			case 51:
				GameScreen.altLayout = !GameScreen.altLayout;
				break;

			// Confirming the length row steps it forwards, exactly as a right move does.
			case 45:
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

		case 14:
			switch (menuStruct.entries[index].entryTextIndex) {
			// Difficulty is set both in Game2 and in matchSettings; the forward target of menu 14
			// is 6.
			case 57:
				Game2.difficulty = 0;
				Game2.matchSettings.setDifficulty(0);
				break;

			case 58:
				Game2.difficulty = 1;
				Game2.matchSettings.setDifficulty(1);
				break;

			case 59:
				Game2.difficulty = 2;
				Game2.matchSettings.setDifficulty(2);
				break;
			}
			break;
		}

		// The forward target is looked up by the entry index in the current row. When an action
		// has already moved to another menu, currentMenu here is that new menu.
		if (!bypassNextMenu && menuStruct.hasOption(currentMenu, index)) {
			int nextMenu = menuStruct.getOptionValue(currentMenu, index);
			boolean clearFlag = (nextMenu != currentMenu);
			setMenu(nextMenu, clearFlag);
		}
	}

	/**
	 * Handles back (code 29). Some menus act and return on their own; the others go to their row's
	 * stored back target, with the cursor reset only after the about menu.
	 */
	public void deactivateItem(int code) {
		int nextMenuId = 0;
		boolean resetRow = false;
		boolean bypassNextMenu = false;

		switch (currentMenu) {

		case 0:
			// On the main menu the back button opens the about screen (3) instead of a back
			// target.
			bypassNextMenu = true;
			selectButtonHeld = false;
			setMenu(3, true);
			break;

		case 4:
			// Leaving the exit prompt restarts track 0 when music is on, since entering menu 4 had
			// stopped it.
			if (InputState.musicEnabled) {

				core.sound.stop();
				core.sound.play((byte) 0);

			}
			break;

		case 9:
			// Back outside browsing only restores browsing mode and stays in menu 9. Back while
			// browsing uses the back target 0.
			if (!PlayerState.browsing) {
				PlayerState.browsing = true;

				return;

			}
			break;

		case 2:
			// The help and about strings are dropped so that the lazy load in setMenu reloads them
			// next time.
			Game2.helpTexts = null;
			break;

		case 3:
			Game2.aboutTexts = null;
			resetRow = true;
			break;

		case 15:
			selectedRecord = -1;
			globalSelectedRecord = -1;
			bypassNextMenu = true;
			// Back from the batting order drops the mark and restores the identity order, so
			// uncommitted reordering is lost. It returns to 12 with resetRow false, so the match
			// length is kept.
			for (int i1 = 15; i1 >= 0; i1--) {
				Game2.playerOrder[i1] = i1;
			}

			setMenu(12, false);
			break;

		case 16:
			bypassNextMenu = true;
			// Back from the new-game question returns to the continue menu without resetting its
			// cursor.
			setMenu(6, false);
			break;

		case 18:
			platformRequested = false;
			break;
		}

		if (!bypassNextMenu && menuStruct.hasAltValue(currentMenu)) {
			nextMenuId = menuStruct.getAltValue(currentMenu);

			setMenu(nextMenuId, resetRow);
		}

	}

	/**
	 * Frees the previous arrow and divider images, then loads the images for currentMenu: the
	 * arrows, divider and screen assets 0 for menu 8, and screen assets 1 for menu 15.
	 */
	public void prepareMenu() {
		// The arrow and divider images are released before each load so only the current menu's
		// assets are held.
		releaseImages();
		switch (currentMenu) {
		default:
			break;
		case 8:

			leftArrow.load(0x7803, null);
			rightArrow.load(0x7801, null);

			Game2.loadScreenAssets(0);

			divider.load(0x7804, null);

			break;

		case 15:
			Game2.loadScreenAssets(1);
			break;
		}

	}

	public void releaseImages() {

		leftArrow.destroy();

		rightArrow.destroy();

		divider.destroy();

	}

	/**
	 * Set after the main-menu sound toggle and cleared by setMenu and by pressing the back button;
	 * it shows cursorIcon around the sound icon.
	 */
	public boolean showSoundHighlight = false;

	@Override
	public void onVisibilityChanged(boolean isSubscene) {

		// A suspended top-level show only resets the timer and keeps the current state.
		if (GameFlags.isSuspended() && !isSubscene) {
			Game2.timer.reset();
			return;
		}

		background.load(0xb800, null);
		overlay.load(0x9800, null);

		if (!isSubscene) {
			// The ScrollMenu must be initialised before setMenu, which indexes its rows. The saved
			// cursor is written after the menu is built.
			menuStruct.init(20, 19);

			setMenu(Game2.savedMenu, false);
			menuStruct.rows[Game2.savedMenu].selectedIndex = Game2.savedCursor;
		}

		Game2.timer.reset();

		GameFlags.getInstance().repaintScreen();

		// Clearing loading lets onEnter draw the rows again.
		GameFlags.loading = false;

	}

	@Override
	public void onFocusChanged(boolean isSubscene) {

		// Mirrors onVisibilityChanged. A suspended top-level hide only resets the timer; otherwise
		// the shared images are freed, and a full hide also resets the menu ids and frees the
		// ScrollMenu.
		if (GameFlags.isSuspended() && !isSubscene) {
			Game2.timer.reset();
			return;
		}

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
