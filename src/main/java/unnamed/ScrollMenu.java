package unnamed;

public class ScrollMenu {

	public Entry entries[];


	public Row rows[];


	public int maxVisibleEntries;


	public int outerSlotIndexes[];


	public Point entryPositionsOffsets[];


	public Rect menuRect;


	public Rect visibleRect;


	public Point menuTextPosition;


	public Point menuScrollingPosition;


	public static int menuTextPositionX = 0;


	public int visibleItemOffset = 0;


	public boolean isScrollingItems = false;


	public static Sprite menuArrowLeftSprite;


	public static Sprite menuArrowLeftSpriteAlt;


	public static Sprite cursorSprite;


	public static Sprite scrollingRectSprite;


	public static Sprite scrollingRectSpriteAlt;


	public static Sprite menuRectSprite;


	public static Sprite menuSelectSprite;


	public static Sprite menuSelectSpriteAlt;


	public static Sprite menuArrowRightSprite;


	public static Sprite menuArrowRightSpriteAlt;


	public static Sprite enemySign;


	public static Sprite itemSymbolDone;


	public long accumTime;


	public long addTime;


	public int menuType;


	public int listRectColor;


	public int frameColor;


	public int selectionColor;


	public int textColor;


	public int selectedTextColor;


	public int highlightColor;


	public int padding;


	public int minHeight;


	public int entrySlotCount;


	public int rowCount;


	public int activeEntryCount;


	public int scrollSpeed;


	public int footStatusWidth;


	public static byte font;


	public static byte fontSmall;


	public static byte fontAlt;


	public static byte fontExtra;


	public boolean isAnimating;


	public int itemOffset = 0;


	public int scrollOffsetItems = 30;



	public ScrollMenu()
	{
		entries = null;
		rows = null;
		outerSlotIndexes = null;
		entryPositionsOffsets = null;
		visibleRect = null;
		menuRect = null;
		menuTextPosition = null;
		menuScrollingPosition = null;
		cursorSprite = null;
		scrollingRectSprite = null;
		scrollingRectSpriteAlt = null;
		menuRectSprite = null;
		menuSelectSprite = null;
		menuSelectSpriteAlt = null;
		menuArrowRightSprite = null;
		menuArrowRightSpriteAlt = null;
		enemySign = null;
		itemSymbolDone = null;
		menuArrowLeftSprite = null;
		menuArrowLeftSpriteAlt = null;
		font = 1;
		fontSmall = 0;
		fontAlt = 0;
		menuType = 0;
		listRectColor = -2241903;
		frameColor = -1;
		selectionColor = -1709845;
		textColor = -1;
		selectedTextColor = -16777216;
		highlightColor = -618212;
		footStatusWidth = 0;
		accumTime = 0L;
		minHeight = 0;
		padding = 0;
		scrollSpeed = -1;
		maxVisibleEntries = 20;
		isAnimating = false;
		reset();
		visibleItemOffset = 0;
		isScrollingItems = false;
	}

	public void resetScroll()
	{
		scrollSpeed = -1;
		menuScrollingPosition.reset();
	}

	public void setScroll(int x, int y)
	{
		scrollSpeed = -1;
		menuScrollingPosition.set(x, y);
	}

	/**
	 * Zero or negative speeds become 1; the speed is stored negated so scrolling starts leftward.
	 */
	public void setScrollSpeed(int val)
	{
		if(val <= 0)
			val = 1;
		scrollSpeed = -val;
	}

	/**
	 * Only types 0 (vertical list) and 1 (horizontal) are accepted; other values leave the type
	 * unchanged.
	 */
	public void setMenuType(int newType)
	{
		if(newType < 2 && newType >= 0)
			menuType = newType;
	}

	public void setFonts(byte newFont, byte fontSmall, byte ffontAlt)
	{
		font = newFont;
		ScrollMenu.fontSmall = fontSmall;
		fontAlt = ffontAlt;
	}

	public void setColors(int newListRectColor, int newFrameColor, int newSelectionColor, int newTextColor, int newSelectedTextColor, int newHighlightColor)
	{
		listRectColor = newListRectColor;
		frameColor = newFrameColor;
		selectionColor = newSelectionColor;
		textColor = newTextColor;
		selectedTextColor = newSelectedTextColor;
		highlightColor = newHighlightColor;
	}

	/**
	 * A zero count for entries or rows leaves the menu untouched; otherwise everything is rebuilt
	 * and fonts and colours go back to defaults.
	 */
	public void init(int maxEntries, int rowSize)
	{
		if(maxEntries == 0 || rowSize == 0)
			return;
		// destroy also drops the shared static sprites, so createBitmaps reloads them below.
		destroy();
		isAnimating = false;
		minHeight = 0;
		padding = 0;
		scrollSpeed = -1;
		font = 1;
		fontSmall = 0;
		fontAlt = 0;
		listRectColor = -2241903;
		frameColor = -1;
		selectionColor = -1709845;
		visibleRect = new Rect();
		menuRect = new Rect();
		menuTextPosition = new Point();
		menuScrollingPosition = new Point();
		maxVisibleEntries = 20;
		// The slot arrays are sized for the maximum of 20, so setMaxVisibleEntries can never index
		// past them.
		outerSlotIndexes = new int[maxVisibleEntries];
		entryPositionsOffsets = new Point[maxVisibleEntries];
		int iterator = maxVisibleEntries - 1;
		while(iterator >= 0) 
			entryPositionsOffsets[iterator--] = new Point();
		entrySlotCount = maxEntries;
		entries = new Entry[maxEntries];
		
		for(iterator = maxEntries - 1;iterator >= 0;)
			entries[iterator--] = new Entry();
		rowCount = rowSize;
		rows = new Row[rowSize];
		
		for(iterator = rowSize - 1;iterator >= 0;)
			rows[iterator--] = new Row();
		createBitmaps();
		reset();
	}

	public Point getScrollPos()
	{
		Point scrollPos = new Point();
		scrollPos.copyFrom(menuScrollingPosition);
		return scrollPos;
	}
	
	/**
	 * The sprites are static and shared by all menus; each one is loaded only when not yet
	 * present.
	 */
	public void createBitmaps()
	{
		if(cursorSprite == null)
		{
			cursorSprite = new Sprite();
			cursorSprite.load(21504, null);
		}
		if(scrollingRectSprite == null)
		{
			scrollingRectSprite = new Sprite();
			scrollingRectSprite.load(21506, null);
		}
		if(scrollingRectSpriteAlt == null)
		{
			scrollingRectSpriteAlt = new Sprite();
			scrollingRectSpriteAlt.load(21507, null);
		}
		if(menuRectSprite == null)
		{
			menuRectSprite = new Sprite();
			menuRectSprite.load(21505, null);
		}
		if(menuSelectSprite == null)
		{
			menuSelectSprite = new Sprite();
			menuSelectSprite.load(21508, null);
		}
		if(menuSelectSpriteAlt == null)
		{
			menuSelectSpriteAlt = new Sprite();
			menuSelectSpriteAlt.load(21509, null);
		}
		if(menuArrowRightSprite == null)
		{
			menuArrowRightSprite = new Sprite();
			menuArrowRightSprite.load(10241, null);
		}
		if(menuArrowRightSpriteAlt == null)
		{
			menuArrowRightSpriteAlt = new Sprite();
			menuArrowRightSpriteAlt.load(36866, null);
		}
		if(enemySign == null)
		{
			enemySign = new Sprite();
			enemySign.load(36865, null);
		}
		if(itemSymbolDone == null)
		{
			itemSymbolDone = new Sprite();
			itemSymbolDone.load(36864, null);
		}
		if(menuArrowLeftSprite == null)
		{
			menuArrowLeftSprite = new Sprite();
			menuArrowLeftSprite.load(26624, null);
		}
		if(menuArrowLeftSpriteAlt == null)
		{
			menuArrowLeftSpriteAlt = new Sprite();
			menuArrowLeftSpriteAlt.load(26625, null);
		}
	}
	
	public void releaseBitmaps()
	{
		if(cursorSprite != null)
			cursorSprite = null;
		if(scrollingRectSprite != null)
			scrollingRectSprite = null;
		if(scrollingRectSpriteAlt != null)
			scrollingRectSpriteAlt = null;
		if(menuRectSprite != null)
			menuRectSprite = null;
		if(menuSelectSprite != null)
			menuSelectSprite = null;
		if(menuSelectSpriteAlt != null)
			menuSelectSpriteAlt = null;
		if(menuArrowRightSprite != null)
			menuArrowRightSprite = null;
		if(menuArrowRightSpriteAlt != null)
			menuArrowRightSpriteAlt = null;
		if(enemySign != null)
			enemySign = null;
		if(itemSymbolDone != null)
			itemSymbolDone = null;
		if(menuArrowLeftSprite != null)
			menuArrowLeftSprite = null;
		if(menuArrowLeftSpriteAlt != null)
			menuArrowLeftSpriteAlt = null;
	}

	public Rect getFrameCopy()
	{
		Rect rect = new Rect();
		rect.copyFrom(menuRect);
		return rect;
	}

	/**
	 * Layout 1 places the visible area one screen width off to the left, from where drawRows
	 * slides it in; other layouts centre it on the menu sprite.
	 */
	public void computeVisibleRect(int selected)
	{
		visibleRect.reset();
		int fontHeight = Game2.font.getHeight(font);
		int entryHeight = 0;
		int cursorHeight = cursorSprite.getHeight();
		if(GameFlags.getInstance().settings.getLayout() == 1)
		{
			int heightPadding = padding + cursorHeight + fontHeight;
			if(selected != -1)
				itemOffset = scrollingRectSprite.width / 6;
			else
				itemOffset = scrollingRectSprite.width / 8;
			visibleRect.x = -Game2.screenWidth;
			visibleRect.width = Game2.screenWidth;
			visibleRect.y = menuRect.y - heightPadding;
			visibleRect.height = menuRect.height + heightPadding;
		} else
		{
			int heightPadding = padding + (menuRectSprite.getHeight() + fontHeight >> 1);
			visibleRect.x = Game2.screenWidth - menuRectSprite.width >> 1;
			visibleRect.width = menuRectSprite.width;
			visibleRect.y = menuRect.y - heightPadding;
			visibleRect.height = menuRect.height + heightPadding;
		}
	}

	public void setMinY(int min)
	{
		minHeight = min;
	}

	public void resetMinY()
	{
		minHeight = 0;
	}

	/**
	 * Sizes the menu to the measured text, capped so title, cursor and footer still fit and raised
	 * to minHeight, then anchors it on top of the footer.
	 */
	public void updateMenuRect(byte text[], int width)
	{
		menuRect.reset();
		menuRect.copyFrom(Game2.measureTextRect(text, fontAlt, width));
		int fontHeight = Game2.font.getHeight(font);
		footStatusWidth = Game2.getFooterHeight() + Game2.getFooterExtraHeight();
		int entryHeight = 0;
		int cursorHeight = cursorSprite.getHeight();
		int heightPadding = padding + cursorHeight + fontHeight + footStatusWidth;
		if(menuRect.height > Game2.screenHeight - heightPadding)
			menuRect.height = Game2.screenHeight - heightPadding;
		if(menuRect.height < minHeight)
			menuRect.height = minHeight;
		menuRect.y = Game2.screenHeight - footStatusWidth - menuRect.height;
		if(GameFlags.getInstance().settings.getLayout() == 1)
		{
			menuRect.x = 0;
			menuRect.width = Game2.screenWidth;
		} else
		if(GameFlags.getInstance().settings.getLayout() == 2)
		{
			menuRect.x = Game2.screenWidth - menuRectSprite.width >> 1;
			menuRect.width = menuRectSprite.width;
		}
		// The clip keeps an 8-pixel margin on each side of the menu.
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	public void updateMenuRect(Rect rect)
	{
		menuRect.reset();
		menuRect.copyFrom(rect);
		int fontHeight = Game2.font.getHeight(font);
		footStatusWidth = Game2.getFooterHeight();
		int entryHeight = 0;
		int cursorHeight = cursorSprite.getHeight();
		int heightPadding = padding + cursorHeight + fontHeight + footStatusWidth;
		if(menuRect.height > Game2.screenHeight - heightPadding)
			menuRect.height = Game2.screenHeight - heightPadding;
		if(menuRect.height < minHeight)
			menuRect.height = minHeight;
		menuRect.y = Game2.screenHeight - footStatusWidth - menuRect.height;
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	/**
	 * Sizes the menu for the given number of entries, at most maxVisibleEntries, and anchors it
	 * above the footer or above three small-font lines.
	 */
	public void fitMenuRect(int activeEntries, boolean hasFooter)
	{
		menuRect.reset();
		if(activeEntries > maxVisibleEntries)
			activeEntries = maxVisibleEntries;
		int fontHeight = Game2.font.getHeight(fontSmall);
		int selRectHeight = menuSelectSprite.height;
		int entrySpacing = 2 + 1;
		if(hasFooter)
			footStatusWidth = Game2.getFooterHeight();
		else
			footStatusWidth = fontHeight * 3;
		int totalHeightPadding = padding + Game2.font.getHeight(font) + footStatusWidth;
		if(GameFlags.getInstance().settings.getLayout() == 1)
			totalHeightPadding += cursorSprite.getHeight();
		else
			totalHeightPadding += menuRectSprite.getHeight();
		// Odd values are rounded down to even so later halving by shift divides exactly.
		if(totalHeightPadding % 2 != 0)
			totalHeightPadding--;
		if(GameFlags.getInstance().settings.getLayout() == 1)
		{
			menuRect.x = 0;
			menuRect.width = Game2.screenWidth;
		} else
		if(GameFlags.getInstance().settings.getLayout() == 2)
		{
			menuRect.x = Game2.screenWidth - menuRectSprite.width >> 1;
			menuRect.width = menuRectSprite.width;
		}
		// Example: a font height 10, 3 entries of 20 with spacing 3 gives 10 + 60 + 6 = 76.
		menuRect.height = fontHeight + activeEntries * selRectHeight + (activeEntries - 1) * entrySpacing;
		if(menuRect.height > Game2.screenHeight - totalHeightPadding)
			menuRect.height = Game2.screenHeight - totalHeightPadding;
		if(menuRect.height < minHeight)
			menuRect.height = minHeight;
		if(menuRect.height % 2 != 0)
			menuRect.height--;
		menuRect.y = Game2.screenHeight - footStatusWidth - menuRect.height;
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	/**
	 * Variant fixed near the top of the screen, one small-font line per entry, with no footer,
	 * minimum or screen cap.
	 */
	public void fitMenuRectAlt(int activeEntries)
	{
		menuRect.reset();
		if(activeEntries > maxVisibleEntries)
			activeEntries = maxVisibleEntries;
		int fontHeight = Game2.font.getHeight(fontSmall);
		int entrySpacing = 2 + 1;
		menuRect.x = 0;
		menuRect.width = Game2.screenWidth;
		menuRect.height = fontHeight + activeEntries * fontHeight + (activeEntries - 1) * entrySpacing;
		if(menuRect.height % 2 != 0)
			menuRect.height--;
		if(GameFlags.getInstance().settings.getLayout() == 1)
			menuRect.y = 15 + cursorSprite.height;
		else
			menuRect.y = 15;
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	/**
	 * Values above 20 are ignored because the slot arrays hold 20.
	 */
	public void setMaxVisibleEntries(int max)
	{
		if(max <= 20)
			maxVisibleEntries = max;
	}

	public int getVisibleEntries()
	{
		return activeEntryCount;
	}

	public void setAnimating(boolean newAnimating)
	{
		isAnimating = newAnimating;
		accumTime = 0L;
	}

	/**
	 * Places the visible entries of a row on screen and records their positions in
	 * entryPositionsOffsets; it must run after the menu rect and visible rect are set, as every
	 * position is taken from them.
	 */
	public void setSlotCount(int rowIndex, int entryIndexes[], int numIndexes)
	{
		fillOuterSlots();
		menuTextPositionX = 160;
		if(GameFlags.getInstance().settings.getLayout() == 1)
		{
			menuTextPositionX = Game2.screenWidth + (Game2.screenWidth >> 1);
			
			if(rowIndex == 9)
				computeVisibleRect(0);
			else
				computeVisibleRect(-1);
		}
		// activeEntries is stored before the range checks, so a row gets its count even when the
		// call then returns early.
		rows[rowIndex].activeEntries = numIndexes;
		if(numIndexes > maxVisibleEntries)
			numIndexes = maxVisibleEntries;
		if(rowIndex < 0 || rowIndex >= rowCount)
			return;
		if(numIndexes <= 0 || numIndexes > entrySlotCount)
			return;
		Game2.font.getHeight(fontSmall);
		int entryHeight = scrollingRectSprite.height;
		int menuRectItemOffset = 0;
		int selRectHeight = 0;
		if(GameFlags.getInstance().settings.getLayout() == 2)
		{
			menuRectItemOffset = 2;
			selRectHeight = 1;
		}
		int btw = menuRectItemOffset + selRectHeight;
		int spaceY = -1;
		// entries with key -1 are left out of the list
		int skipped = 0;
		if(entryIndexes != null)
		{
			for(int iterator = 0; iterator < numIndexes; iterator++)
				if(entryIndexes[iterator] == -1)
					skipped++;
		}
		int numIndexes2 = numIndexes - skipped;
		rows[rowIndex].activeEntries -= skipped;
		switch(menuType)
		{
		case 0:
		{
			activeEntryCount = numIndexes2;
			if(GameFlags.getInstance().settings.getLayout() == 1)
			{
				if(rowIndex != 9 && rowIndex != 15 || GameFlags.getInstance().settings.getLayout() != 1)
					spaceY = 15;
				else
					spaceY = 15 + entryHeight;
			} else
			if(GameFlags.getInstance().settings.getLayout() == 2)
				spaceY = 15 + entryHeight;
			int y = spaceY + menuRect.y;
			int x;
			if(GameFlags.getInstance().settings.getLayout() == 1)
			{
				int addX;
				if(rowIndex == 15)
				{
					addX = 0;
					entryHeight = menuSelectSprite.height + 2;
				} else
				{
					addX = 30;
					if(rowIndex == 9)
						addX += menuArrowRightSprite.width >> 1;
				}
				x = visibleRect.x + scrollingRectSprite.width - addX;
				visibleItemOffset = scrollingRectSprite.width - addX;
			} else
			{
				int addX = Game2.screenWidth >> 3;
				entryHeight = menuSelectSprite.height;
				x = menuRect.x + addX;
				// In layout 2 the list starts 38 pixels above the computed spacing.
				y -= 38;
				visibleItemOffset = addX;
			}

			for(int i = 0; i < numIndexes2; i++)
			{
				entries[i].posX = x;
				entries[i].posY = y;
				entryPositionsOffsets[i].x = entries[i].posX;
				entryPositionsOffsets[i].y = entries[i].posY;
				y += entryHeight + btw;
			}

			break;
		}

		case 1:
		{
			// The horizontal menu always lays out exactly two entries, whatever numIndexes is.
			activeEntryCount = 2;
			int spaceX = Game2.screenWidth >> 2;
			int x = menuRect.x + spaceX;
			// Vertically centres one entry height in the menu rect; the btw terms cancel out.
			int y = (menuRect.height >> 1) + (-(entryHeight + btw - btw) >> 1) + menuRect.y;
			for(int i = 0; i < numIndexes2; i++)
			{
				entries[i].posX = x;
				entries[i].posY = y;
				entryPositionsOffsets[i].x = entries[i].posX;
				entryPositionsOffsets[i].y = entries[i].posY;
			}

			setRowSlotPositions(rowIndex);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * For the horizontal menu, centres the visible entries of a row starting from its selected
	 * entry, with a gap of one eighth of the screen width between them.
	 */
	public void setRowSlotPositions(int rowIndex)
	{
		switch(menuType)
		{
		case 1:
		{
			int screenWidth = Game2.screenWidth;
			int entryHeight = 0;
			int totalWidth = 0;
			int startIndex = rows[rowIndex].selectedIndex;
			for(int i = 0; i < activeEntryCount; i++)
				totalWidth += entries[startIndex + i].textWidth;

			if(activeEntryCount > 1)
				entryHeight = screenWidth >> 3;
			int spacing = totalWidth;
			if(activeEntryCount > 1)
				spacing += entryHeight * (activeEntryCount - 1);
			// Example: on a 320 wide screen with two 60-pixel texts, the gap is 40, the span 160,
			// so the first entry starts at x 80.
			int startX = screenWidth - spacing >> 1;
			for(int i = 0; i < activeEntryCount; i++)
			{
				int entryIdx = startIndex + i;
				entries[entryIdx].posX = startX;
				entryPositionsOffsets[i].x = startX;
				startX += entries[entryIdx].textWidth + entryHeight;
			}

			break;
		}

		default:
			break;
		}
	}

	public void setEntryTexts(byte entryTexts[][])
	{
		if(entryTexts == null)
			return;
		int iterator = entrySlotCount - 1;
		while(iterator >= 0) 
		{
			if(entries[iterator].entryText != null)
				entries[iterator].entryText = null;
			entries[iterator].entryTextIndex = -2;
			iterator--;
		}

		iterator = entryTexts.length - 1;
		while(iterator >= 0) 
		{
			if(entryTexts[iterator] != null)
			{
				entries[iterator].entryText = entryTexts[iterator];
				entries[iterator].textWidth = Game2.font.getTextWidth(entryTexts[iterator], fontSmall);
			}
			iterator--;
		}
	}

	public void setTitle(byte t[], int rowIndex)
	{
		if(t == null)
			return;
		if(rows[rowIndex].title != null)
			rows[rowIndex].title = null;
		rows[rowIndex].titleIndex = -2;
		rows[rowIndex].title = t;
		rows[rowIndex].titleWidth = Game2.font.getTextWidth(t, font);
		setTextPos(rowIndex);
	}

	/**
	 * Rebuilds a row from text keys: every entry is cleared first, keys of -1 are dropped and the
	 * rest are packed into consecutive entries.
	 */
	public void setRow(int rowIndex, int entryTextKeys[], int extraKeys[], int titleKey, int footStatusKey, int activeEntries, int optionKey, int extraIndex, int statusClip, int statusClipWidth)
	{
		if(rowIndex < 0 || rowIndex >= rowCount)
			return;
		clearOuterSlots();
		int h = 0;
		while(h < entrySlotCount) 
		{
			entries[h].reset();
			h++;
		}

		byte byteText[] = (byte[])null;
		rows[rowIndex].titleIndex = titleKey;
		// Key -1 means no title and -2 means a title set as raw bytes by setTitle; only other keys
		// are looked up in Game2.texts.
		if(titleKey != -1 && titleKey != -2)
		{
			byte buf[] = Game2.texts[titleKey].getBytes();
			rows[rowIndex].titleWidth = Game2.font.getTextWidth(buf, font);
			buf = null;
			byteText = (byte[])null;
		}
		rows[rowIndex].footStatusIndex = footStatusKey;
		if(footStatusKey != -1 && footStatusKey != -2)
		{
			byte buf[] = Game2.texts[footStatusKey].getBytes();
			rows[rowIndex].footStatusWidth = Game2.font.getTextWidth(buf, fontAlt);
			buf = null;
			byteText = (byte[])null;
		}
		
		rows[rowIndex].statusClip = statusClip;
		rows[rowIndex].statusClipWidth = statusClipWidth;
		// A selection outside the new entry count falls back to the first entry.
		if(rows[rowIndex].selectedIndex < 0 || rows[rowIndex].selectedIndex >= activeEntries)
			rows[rowIndex].selectedIndex = 0;
		if(titleKey != -1 && titleKey != -2)
		{
			setTextPos(rowIndex);
		} else
		{
			menuTextPosition.reset();
		}
		int h1 = 0;
		if(entryTextKeys != null)
		{
			int slotIndex = 0;
			int iterator = 0;
			while(iterator < activeEntries) 
			{
				if(entryTextKeys[iterator] != -1)
				{
					entries[slotIndex].entryTextIndex = entryTextKeys[iterator];
					byte buf[] = Game2.texts[entryTextKeys[iterator]].getBytes();
					entries[slotIndex].textWidth = Game2.font.getTextWidth(buf, fontSmall);
					if(extraKeys != null && iterator < extraKeys.length)
						entries[slotIndex].extraIndex = extraKeys[iterator];
					buf = (byte[])null;
					slotIndex++;
					// Once the entries array is full, further keys overwrite the last entry
					// instead of running past the end.
					if(slotIndex >= entries.length)
						slotIndex = entries.length - 1;
				} else
				{
					h1++;
				}
				iterator++;
			}
		} else
		{
			int iterator = entrySlotCount - 1;
			while(iterator >= 0) 
			{
				entries[iterator].entryTextIndex = -2;
				iterator--;
			}
		}
		// The stored count excludes the dropped -1 keys, so it matches the packed entries.
		if(entryTextKeys != null)
			rows[rowIndex].activeEntries = activeEntries - h1;
		else
			rows[rowIndex].activeEntries = 0;
		rows[rowIndex].colorIndex = optionKey;
		rows[rowIndex].textIndex = extraIndex;
	}

	public void setTextPos(int rowIndex)
	{
		menuTextPosition.reset();
		// The title area is at least one and a half cursor widths; wider titles widen it so they
		// stay centred.
		int scrollingRectSpriteAlignCenter = (cursorSprite.getWidth() >> 1) + cursorSprite.getWidth();
		int titleWidth = rows[rowIndex].titleWidth;
		int areaWidth = scrollingRectSpriteAlignCenter;
		if(rows[rowIndex].titleWidth > scrollingRectSpriteAlignCenter)
			areaWidth += rows[rowIndex].titleWidth - scrollingRectSpriteAlignCenter;
		menuTextPosition.x = visibleRect.x + (cursorSprite.getWidth() >> 1) + (areaWidth - titleWidth >> 1);
		// Half the height difference between cursor and font, rounded up to even first, vertically
		// centres the title on the cursor sprite.
		int y = Table.absolute(cursorSprite.getHeight() - Game2.font.getHeight(font));
		if(y % 2 != 0)
			y++;
		menuTextPosition.y = visibleRect.y + (y >> 1);
	}

	/**
	 * Moves the selection down and scrolls the visible window so the selection stays in its last
	 * slot; past the end it wraps to the first entry.
	 */
	public void onSelectNext(int rowIndex)
	{
		if(menuType == 0)
		{
			if(rows[rowIndex].selectedIndex < rows[rowIndex].activeEntries - 1)
			{
				rows[rowIndex].selectedIndex++;
				// The window slides only when the selection passes the last visible slot; slots
				// beyond the row's entries become -1.
				if(rows[rowIndex].selectedIndex > outerSlotIndexes[activeEntryCount - 1])
				{
					int startIndex = rows[rowIndex].selectedIndex - (activeEntryCount - 1);
					for(int i = 0; i < maxVisibleEntries; i++)
						if(startIndex + i < rows[rowIndex].activeEntries)
							outerSlotIndexes[i] = startIndex + i;
						else
							outerSlotIndexes[i] = -1;

				}
			} else
			{
				rows[rowIndex].selectedIndex = 0;
				if(rows[rowIndex].activeEntries > 0)
					fillOuterSlots();
			}
		}
		Game2.textBox.onMenuMove(2);
	}

	/**
	 * Moves the selection up and scrolls the window so the selection becomes its first slot; from
	 * the first entry it wraps to the last when there are at least two entries.
	 */
	public void onSelectPrevious(int rowIndex)
	{
		if(menuType == 0)
		{
			if(rows[rowIndex].selectedIndex > 0)
			{
				rows[rowIndex].selectedIndex--;
				if(rows[rowIndex].selectedIndex < outerSlotIndexes[0])
				{
					int startIndex = rows[rowIndex].selectedIndex;
					for(int i = 0; i < maxVisibleEntries; i++)
						if(startIndex + i < rows[rowIndex].activeEntries)
							outerSlotIndexes[i] = startIndex + i;
						else
							outerSlotIndexes[i] = -1;

				}
			} else
			if(rows[rowIndex].activeEntries > 1)
			{
				rows[rowIndex].selectedIndex = rows[rowIndex].activeEntries - 1;
				if(rows[rowIndex].selectedIndex > activeEntryCount - 1)
				{
					// On wrapping to the end, slots are filled backwards from the last entry so it
					// sits in the bottom slot.
					for(int startIndex = rows[rowIndex].selectedIndex, i = maxVisibleEntries - 1; i >= 0; i--)
						outerSlotIndexes[i] = startIndex--;

				}
			}
		}
		Game2.textBox.onMenuMove(1);
	}

	/**
	 * Horizontal menus wrap in both directions; vertical rows ignore these calls.
	 */
	public void onSelectNextHorizontal(int rowIndex)
	{
		if(menuType == 1)
		{
			if(rows[rowIndex].selectedIndex < rows[rowIndex].activeEntries - 1)
				rows[rowIndex].selectedIndex++;
			else
				rows[rowIndex].selectedIndex = 0;
		}
	}

	public void onSelectPreviousHorizontal(int rowIndex)
	{
		if(menuType == 1)
		{
			if(rows[rowIndex].selectedIndex > 0)
				rows[rowIndex].selectedIndex--;
			else
			if(rows[rowIndex].activeEntries > 1)
				rows[rowIndex].selectedIndex = rows[rowIndex].activeEntries - 1;
		}
	}

	public boolean hasOption(int rowIndex, int position)
	{
		if(entries[position].extraIndex == -1 && rows[rowIndex].colorIndex == -1)
			return false;
		return true;
	}

	public boolean hasAltText(int rowIndex)
	{
		if(rows[rowIndex].textIndex == -1)
			return false;
		return true;
	}

	/**
	 * The selected entry's option value decides whether this entry's own value is used; otherwise
	 * the row-wide value, or -1.
	 */
	public int getOptionValue(int rowIndex, int position)
	{
		if(entries[rows[rowIndex].selectedIndex].extraIndex != -1)
			return entries[position].extraIndex;
		if(rows[rowIndex].colorIndex != -1)
			return rows[rowIndex].colorIndex;
		return -1;
	}

	public int getAltValue(int rowIndex)
	{
		if(rows[rowIndex].textIndex != -1)
			return rows[rowIndex].textIndex;
		return -1;
	}

	/**
	 * Clears state without freeing arrays; each part is guarded because the constructor calls this
	 * before init creates them.
	 */
	public void reset()
	{
		accumTime = 0L;
		if(menuTextPosition != null)
			menuTextPosition.reset();
		if(menuScrollingPosition != null)
			menuScrollingPosition.reset();
		if(menuRect != null)
			menuRect.copyFrom(Game2.screenRect);
		if(outerSlotIndexes != null)
			clearOuterSlots();
		activeEntryCount = 0;
		if(entries != null)
		{
			int i = entrySlotCount - 1;
			while(i >= 0) 
				entries[i--].reset();
		}
		if(rows != null)
		{
			int i = rowCount - 1;
			while(i >= 0) 
				rows[i--].reset();
		}
		scrollSpeed = -1;
	}

	public void clearOuterSlots()
	{
		int iterator = maxVisibleEntries - 1;

		while(iterator >= 0) 
		{
			outerSlotIndexes[iterator] = -1;
			entryPositionsOffsets[iterator].set(-1, -1);
			iterator--;
		}

		activeEntryCount = 0;
	}

	/**
	 * Shows the first entries in order from slot 0; slots past the entry count keep their previous
	 * values.
	 */
	public void fillOuterSlots()
	{
		int iterator = 0;
		while(iterator < maxVisibleEntries && iterator < entrySlotCount)
		{
			outerSlotIndexes[iterator] = iterator;
			iterator++;
		}

	}

	public int getRowSelection(int rowIndex)
	{
		return rows[rowIndex].selectedIndex;
	}

	/**
	 * Returns the leading entries with a text key, stopping at the first -1; null when there are
	 * none.
	 */
	public int[] getSelectedEntryTextKeys()
	{
		int keys[] = (int[])null;
		int count = 0;
		if(entries != null)
		{
			for(int i = 0; i < entries.length && entries[i].entryTextIndex != -1; i++)
				count++;

			if(count > 0)
			{
				keys = new int[count];
				for(int i = 0; i < count; i++)
					keys[i] = entries[i].entryTextIndex;

			}
		}
		return keys;
	}

	/**
	 * Scrolls two mirrored copies of each sprite side by side, with sp2 on top and sp below it.
	 */
	public void drawScrollingBackground(Sprite sp, Sprite sp2)
	{
		// bounce the scroll direction at either end of the strip
		if(menuScrollingPosition.x + (sp.getWidth() << 1) - Game2.screenWidth <= 0 || menuScrollingPosition.x >= 0)
			scrollSpeed = -scrollSpeed;
		menuScrollingPosition.x += scrollSpeed;
		if(menuScrollingPosition.x > 0)
			menuScrollingPosition.x = 0;
		Game2.graphics.drawRegion(sp2, menuScrollingPosition.x, 0, 0, 0, sp2.width, sp2.height, 0, 0);
		Game2.graphics.drawRegion(sp2, menuScrollingPosition.x + sp.width, 0, 0, 0, sp2.width, sp2.height, 2, 0);
		Game2.graphics.drawRegion(sp, menuScrollingPosition.x, sp2.height, 0, 0, sp.width, sp.height, 0, 0);
		Game2.graphics.drawRegion(sp, menuScrollingPosition.x + sp.width, sp2.height, 0, 0, sp.width, sp.height, 2, 0);
	}

	/**
	 * Draws one row as a vertical list, left-aligned sprites stepping 8 pixels left per visible
	 * slot; rowIndex -1 draws nothing but still advances the slide-in animation of visibleRect.
	 */
	public void drawRows(int rowIndex, long timeSinceLastFrame, boolean needPanelRect)
	{
		int btwRectItemsTop = itemOffset;
		
		// slide the list in from the left while scrolling is active
		if(isScrollingItems && visibleRect.x < (Game2.screenWidth >> 2) - (btwRectItemsTop + scrollOffsetItems))
		{
			visibleRect.x += scrollOffsetItems;
			entryPositionsOffsets[0].x += scrollOffsetItems;
			scrollOffsetItems += 10;
		} else
		{
			// Once the target is reached the position snaps to a quarter of the screen minus
			// itemOffset, the step goes back to 30 and scrolling ends.
			visibleRect.x = (Game2.screenWidth >> 2) - btwRectItemsTop;
			// Only the first slot's x is moved; every other entry in this method is placed from
			// entryPositionsOffsets[0].x, so the whole list follows it.
			entryPositionsOffsets[0].x = visibleItemOffset + visibleRect.x;
			scrollOffsetItems = 30;
			isScrollingItems = false;
		}
		
		if(rowIndex != -1)
		{
			Game2.setFontStyle(Game2.font, fontSmall);
			if(needPanelRect)
				GameMenu.drawBackground();
			Game2.setClip(Game2.font, Game2.screenRect);
			int menuTextHeight = Game2.font.getHeight(fontSmall);
			int padding2 = 1;
			int padding3 = 2;
			Game2.currentSelection = rows[rowIndex].selectedIndex;
			Game2.setFontStyle(Game2.font, 0);
			int entryCount = activeEntryCount;
			// An empty first entry (no key and no text), or a first entry holding raw text under
			// key -1, means nothing is drawn for the list.
			if(entries[0].entryTextIndex == -2 && entries[0].entryText == null)
				entryCount = 0;
			else
			if(entries[0].entryTextIndex == -1 && entries[0].entryText != null)
				entryCount = 0;
			Rect rect3 = new Rect();
			int selRectHeight = scrollingRectSprite.height;
			Rect rect1 = new Rect();
			rect1.y = 0;
			rect1.x = 0;
			rect1.width = Game2.screenWidth;
			rect1.height = selRectHeight + padding3;
			if(isAnimating)
				accumTime += timeSinceLastFrame;
			else
				accumTime = 0L;
			if(!needPanelRect && rowIndex != 15)
				Game2.graphics.fillRect(menuRect, selectionColor, true);
			// Stops at the first empty visible slot (-1) or the first entry without a text key, so
			// the drawn list is always a contiguous prefix of outerSlotIndexes.
			for(int iterator = 0; iterator < entryCount && outerSlotIndexes[iterator] != -1 && entries[outerSlotIndexes[iterator]].entryTextIndex != -1; iterator++)
			{
				int pos = outerSlotIndexes[iterator];
				int textHeight = 8;
				boolean isAnimDone = false;
				if(rows[rowIndex].selectedIndex == pos)
				{
					if(rowIndex == 9 && PlayerState.browsing)
						Game2.setFontStyle(Game2.font, 0);
					// The selected entry blinks: text is hidden while accumTime is past 500 ms and
					// the cycle restarts at 1000 ms.
					if(isAnimating)
					{
						if(accumTime <= 500L)
							isAnimDone = false;
						else
							isAnimDone = true;
						if(accumTime >= 1000L)
							accumTime = 0L;
					}
				} else
				{
					if(rowIndex == 9)
					{
						if(!PlayerState.browsing)
							Game2.setFontStyle(Game2.font, 0);
					} else
					{
						Game2.setFontStyle(Game2.font, 0);
					}
					isAnimDone = false;
				}
				rect1.height = selRectHeight + padding3;
				if(entryPositionsOffsets[iterator].y != -1 && (entries[pos].entryText != null || entries[pos].entryTextIndex != -1))
				{
					rect1.y = entryPositionsOffsets[iterator].y - (rect1.height - selRectHeight >> 1);
					if(rows[rowIndex].selectedIndex == pos)
					{
						if(rowIndex == 9)
						{
							if(!PlayerState.browsing)
								Game2.setFontStyle(Game2.font, 10);
							else
								Game2.setFontStyle(Game2.font, 9);
						} else
						if(rowIndex == 15)
						{
							Game2.setFontStyle(Game2.font, 8);
						} else
						{
							Game2.setFontStyle(Game2.font, 10);
						}
						rect1.height = selRectHeight;
						
						rect1.y = entryPositionsOffsets[iterator].y;
						
						if(rowIndex == 9)
						{
							if(PlayerState.browsing)
							{
								Game2.graphics.drawRegion(scrollingRectSpriteAlt, visibleRect.x - iterator * 8, entryPositionsOffsets[iterator].y, 0, 0, scrollingRectSpriteAlt.getWidth(), selRectHeight, 0, 1);
							} else
							{
								Game2.graphics.drawRegion(scrollingRectSprite, visibleRect.x - iterator * 8, entryPositionsOffsets[iterator].y, 0, 0, scrollingRectSprite.getWidth(), selRectHeight, 0, 1);
							}
						}
						else if(rowIndex == 15)
							Game2.graphics.drawRegion(menuSelectSprite, Game2.screenWidth - menuRectSprite.width >> 1, entryPositionsOffsets[iterator].y, 0, 0, menuSelectSprite.getWidth(), selRectHeight, 0, 1);
						else
							Game2.graphics.drawRegion(scrollingRectSprite, visibleRect.x - iterator * 8, entryPositionsOffsets[iterator].y, 0, 0, scrollingRectSprite.getWidth(), selRectHeight, 0, 1);
					} else
					if(rowIndex == 15)
					{
						Game2.graphics.drawRegion(menuSelectSpriteAlt, Game2.screenWidth - menuRectSprite.width >> 1, entryPositionsOffsets[iterator].y, 0, 0, menuSelectSpriteAlt.getWidth(), selRectHeight, 0, 1);

						if(pos > 10)
						{
							if(outerSlotIndexes[iterator] >= pos)
								Game2.setFontColor(Game2.font, -7152148);
							else
								Game2.setFontStyle(Game2.font, 0);
						} else
						{
							Game2.setFontColor(Game2.font, -1842205);
						}
					} else
					{
						Game2.graphics.drawRegion(scrollingRectSpriteAlt, visibleRect.x - iterator * 8, entryPositionsOffsets[iterator].y, 0, 0, scrollingRectSprite.getWidth(), selRectHeight, 0, 1);
					}
				}
				if(!isAnimDone)
				{
					// The width of this fixed sample string sets a common x for the arrow icons,
					// so they line up whatever each entry's text width is.
					int pos2 = Game2.font.getTextWidth("SCENARIO 4444".getBytes(), 0, StringUtil.textLength("SCENARIO 4444".getBytes()));
					// Key -2 marks an entry whose text was set directly as bytes; any other key
					// other than -1 indexes Game2.texts.
					if(entries[pos].entryTextIndex == -2 && entries[pos].entryText != null)
					{
						byte text[] = entries[pos].entryText;
						if(rowIndex == 9)
						{
							String str = Game2.bytesToString(text);
							// The last character of the raw text is dropped and the 1-based slot
							// number is appended, so a text ending in a placeholder becomes for
							// example "LEVEL 3".
							text = (new StringBuffer(String.valueOf(str.substring(0, str.length() - 1)))).append(" ").append(outerSlotIndexes[iterator] + 1).toString().getBytes();
							// Slots above PlayerState.unlockedLevel show the left half of the
							// arrow sprite; unlocked slots other than the current level, or any
							// slot once the level is completed, show the right half.
							if(outerSlotIndexes[iterator] > PlayerState.unlockedLevel)
							{
								Game2.setFontStyle(Game2.font, 9);
								Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + pos2 + (menuArrowRightSprite.getWidth() * 2 >> 1), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, 0, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
							} else
							if(outerSlotIndexes[iterator] != PlayerState.unlockedLevel || PlayerState.levelCompleted)
							{
								Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + pos2 + (menuArrowRightSprite.getWidth() * 2 >> 1), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, menuArrowRightSprite.width >> 1, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
							}
						}
						if(rowIndex == 6)
						{
							String text_str = Game2.bytesToString(text);
							if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
								text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
						}
						if(rowIndex == 15)
						{
							int flag2 = 0;
							// Record flags 1 and 2 each add an icon; when both are set the second
							// is placed just right of the first, otherwise at the first icon's
							// spot.
							if(Game2.teamData.teams[0].players[Game2.playerOrder[pos]].hasRole(1))
							{
								flag2 = (Game2.screenWidth >> 1) + (enemySign.width << 1);
								Game2.graphics.drawRegion(enemySign, flag2, entryPositionsOffsets[iterator].y, 0, 0, enemySign.width, enemySign.height, 0, 1);
							}
							if(Game2.teamData.teams[0].players[Game2.playerOrder[pos]].hasRole(2))
							{
								int i2;
								if(flag2 == 0)
									i2 = flag2 + ((Game2.screenWidth >> 1) + (enemySign.width << 1));
								else
									i2 = flag2 + enemySign.width;
								Game2.graphics.drawRegion(itemSymbolDone, i2, entryPositionsOffsets[iterator].y, 0, 0, itemSymbolDone.width, itemSymbolDone.height, 0, 1);
							}
						}
						if(rowIndex == 15)
						{
							if(GameMenu.globalSelectedRecord == pos)
								Game2.setFontStyle(Game2.font, 4);
							Game2.font.drawText(Game2.graphics, 160 + (menuSelectSprite.width >> 3), entryPositionsOffsets[iterator].y, text, 0, textHeight);
						} else
						{
							Game2.font.drawText(Game2.graphics, entryPositionsOffsets[iterator].x, entryPositionsOffsets[iterator].y, text, 0, textHeight);
						}
					} else
					if(entries[pos].entryTextIndex != -1 && entries[pos].entryTextIndex != -2)
					{
						byte text[] = Game2.texts[entries[pos].entryTextIndex].getBytes();
						if(rowIndex == 9)
						{
							String str = Game2.bytesToString(text);
							text = (new StringBuffer(String.valueOf(str.substring(0, str.length())))).append(" ").append(outerSlotIndexes[iterator] + 1).toString().getBytes();
							if(outerSlotIndexes[iterator] > PlayerState.unlockedLevel)
							{
								Game2.setFontStyle(Game2.font, 9);
								Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + pos2 + (menuArrowRightSprite.getWidth() * 2 >> 1), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, 0, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
							} else
							if(outerSlotIndexes[iterator] != PlayerState.unlockedLevel || PlayerState.levelCompleted)
								if(PlayerState.browsing)
								{
									Game2.setFontStyle(Game2.font, 9);
									Game2.graphics.drawRegion(menuArrowRightSpriteAlt, (visibleRect.x - iterator * 8) + pos2 + (menuArrowRightSprite.getWidth() * 2 >> 1), entryPositionsOffsets[iterator].y + menuArrowRightSpriteAlt.height, 0, 0, menuArrowRightSpriteAlt.width, menuArrowRightSpriteAlt.height, 0, 1);
								} else
								{
									Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + pos2 + (menuArrowRightSprite.getWidth() * 2 >> 1), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, menuArrowRightSprite.width >> 1, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
								}
						}
						if(rowIndex == 6)
						{
							String text_str = Game2.bytesToString(text);
							if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
								text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
						}
						if(rowIndex == 12 && pos < 2)
						{
							if(rows[rowIndex].selectedIndex == pos)
								Game2.setFontStyle(Game2.font, 10);
							byte buildedText[] = buildSelDiamondBuyText(entryPositionsOffsets[0].x - iterator * 8, entryPositionsOffsets[iterator].y, pos, rows[rowIndex].selectedIndex);
							String text_str = (new StringBuffer(String.valueOf(Game2.bytesToString(text)))).append(" ").toString();
							text = (new StringBuffer(String.valueOf(text_str))).append(Game2.bytesToString(buildedText)).toString().getBytes();
						}
						if(rowIndex != 9 && rows[rowIndex].selectedIndex == pos)
							Game2.setFontStyle(Game2.font, 10);
						int width = Game2.font.getTextWidth(text, Game2.font.getCurrentFont());
						// Entry key 64 addTime toggles between two arrow sprites every 500 ms
						// instead of drawing text; addTime is shared by the whole menu and
						// restarts past 1000 ms.
						if(entries[pos].entryTextIndex == 64)
						{
							// this entry shows a blinking arrow instead of its text
							addTime += timeSinceLastFrame;
							if(!isScrollingItems && !isScrollingItems)
							{
								if(addTime > 500L)
									Game2.graphics.drawRegion(menuArrowLeftSpriteAlt, entryPositionsOffsets[0].x - iterator * 8 - (menuArrowLeftSpriteAlt.width - 6), entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1) + 2, 0, 0, menuArrowLeftSpriteAlt.width, menuArrowLeftSpriteAlt.height, 0, 1);
								else
									Game2.graphics.drawRegion(menuArrowLeftSprite, entryPositionsOffsets[0].x - iterator * 8 - (menuArrowLeftSprite.width - 2) + 2, entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1) + 2, 0, 0, menuArrowLeftSprite.width, menuArrowLeftSprite.height, 0, 1);
							}
							if(addTime > 1000L)
								addTime = 0L;
						} else
						{
							// Text is right-aligned to the list x: it ends at
							// entryPositionsOffsets[0].x minus 8 pixels per slot.
							Game2.font.drawText(Game2.graphics, entryPositionsOffsets[0].x - iterator * 8 - width, entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1), text, 0, textHeight);
						}
						text = null;
					}
				}
			}

			if(rowIndex == 9)
			{
				int unselectedIconYOffset = scrollingRectSprite.height >> 1;
				int unselectedYStart = getFrameCopy().y + unselectedIconYOffset - 2;
				if(!PlayerState.browsing && PlayerState.unlockedLevel > 0)
					drawTwoFishesOnBack(visibleRect.x + 48, getFrameCopy().y + getFrameCopy().height + scrollingRectSprite.height * 4 - menuTextHeight, true, true);
				Game2.setFontStyle(Game2.font, 0);
				int unselectedTextY = unselectedYStart + (scrollingRectSpriteAlt.height - Game2.font.getHeight(fontSmall) >> 1);
				int xIcon = Game2.screenWidth - 3 * entryPositionsOffsets[0].x / 2;
				String onServerTextStr = Game2.texts[53];
				if(GameScreen.altLayout)
					onServerTextStr = Game2.texts[52];
				byte onServerText[] = onServerTextStr.getBytes();
				int onServerTextX = xIcon - (Game2.font.getTextWidth(onServerText, 0, StringUtil.textLength(onServerText)) >> 1);
				Game2.font.getTextWidth(onServerText, 0, StringUtil.textLength(onServerText));
				String onServerTextAndServerText = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(onServerTextStr).toString();
				int onServerTextAndServerTextWidth = Game2.font.getTextWidth(onServerTextAndServerText.getBytes(), Game2.font.getCurrentFont());
				int topRectX = (entryPositionsOffsets[0].x + 64 - onServerTextAndServerTextWidth) - menuArrowRightSpriteAlt.width;
				onServerText = onServerTextAndServerText.getBytes();
				String serverTextWithSpace = (new StringBuffer(" ")).append(Game2.texts[48]).toString();
				int x2 = (topRectX + onServerTextAndServerTextWidth) - 4;
				int serverTextWithSpaceWidth = Game2.font.getTextWidth(serverTextWithSpace.getBytes(), Game2.font.getCurrentFont());
				x2 = topRectX + serverTextWithSpaceWidth;
				if(PlayerState.browsing)
				{
					Game2.graphics.drawRegion(scrollingRectSprite, visibleRect.x + 8, unselectedYStart, 0, 0, scrollingRectSprite.width, scrollingRectSprite.height, 0, 1);
					Game2.setFontStyle(Game2.font, 10);
				} else
				{
					Game2.setFontStyle(Game2.font, 9);
					Game2.graphics.drawRegion(scrollingRectSpriteAlt, visibleRect.x + 8, unselectedYStart, 0, 0, scrollingRectSpriteAlt.width, scrollingRectSpriteAlt.height, 0, 1);
				}
				Game2.font.drawText(Game2.graphics, topRectX, unselectedTextY, onServerText, 0, 8);
			}
			// rect3 is computed for the areas above and below the list but is not drawn here.
			if(entryCount > 0)
			{
				rect1.height = selRectHeight + padding3;
				int rectYStart = entryPositionsOffsets[0].y - (rect1.height - selRectHeight >> 1);
				int rectHeight = rectYStart - menuRect.y;
				rect3.x = menuRect.x;
				rect3.y = rectYStart;
				rect3.height = rectHeight - padding2;
				rect3.y -= rectHeight;
				rect3.width = menuRect.width;
				int rectYEnd = entryPositionsOffsets[entryCount - 1].y - (rect1.height - selRectHeight >> 1) + rect1.height;
				rectHeight = (menuRect.y + menuRect.height) - rectYEnd;
				rect3.y = rectYEnd + padding2;
				rect3.height = rectHeight;
			}
			
			if(rows[rowIndex].titleIndex != -1)
			{
				int xPos;
				if(rows[rowIndex].titleIndex == -2)
				{
					xPos = rows[rowIndex].titleWidth;
				} else
				{
					byte sel_text[] = Game2.texts[rows[rowIndex].titleIndex].getBytes();
					xPos = Game2.font.getTextWidth(sel_text, 0, StringUtil.textLength(sel_text));
				}
				
				// These rows centre the title on the screen; the others centre it over the
				// scrolling sprite from x 143, except row 8.
				if(rowIndex != 18 && rowIndex != 3 && rowIndex != 2 && rowIndex != 4 && rowIndex != 16)
				{
					// While the list slides in, the title moves left by 45 pixels per frame until
					// it reaches its resting x.
					if(isScrollingItems && menuTextPositionX > 143 + (scrollingRectSprite.getWidth() - xPos >> 1) + 45)
						menuTextPositionX -= 45;
					else if(rowIndex == 8)
						menuTextPositionX = Game2.screenWidth - xPos >> 1;
					else
						menuTextPositionX = 143 + (scrollingRectSprite.getWidth() - xPos >> 1);
				} else if(isScrollingItems && menuTextPositionX > (Game2.screenWidth - xPos >> 1) + 45)
					menuTextPositionX -= 45;
				else
				{
					menuTextPositionX = Game2.screenWidth - xPos >> 1;
				}
				Game2.setFontStyle(Game2.font, 1);
				if(rows[rowIndex].titleIndex == -2)
				{
					if(rows[rowIndex].title != null)
					{
						Game2.font.drawText(Game2.graphics, menuTextPositionX, menuTextPosition.y, rows[rowIndex].title, 0, 32);
					}
				} else
				{
					int yPos = 15 + (cursorSprite.height - Game2.font.getHeight(font) >> 1) + 2;
					byte string[] = Game2.texts[rows[rowIndex].titleIndex].getBytes();
					if(!needPanelRect)
					{
						yPos = getFrameCopy().y - (cursorSprite.height + Game2.font.getHeight(font) >> 1) + 2;
						Game2.graphics.drawRegion(cursorSprite, 0, getFrameCopy().y - cursorSprite.height, 0, 0, cursorSprite.width, cursorSprite.height, 0, 1);
					}
					Game2.font.drawText(Game2.graphics, menuTextPositionX, yPos, string, 0, 8);
					string = (byte[])null;
				}
			}
			if(rows[rowIndex].footStatusIndex != -1)
			{
				if(rows[rowIndex].footStatusIndex == -2)
				{
					Game2.textBox.drawStatusBar(Game2.graphics);
				} else
				{
					Game2.setFontStyle(Game2.font, 4);
					byte buf[] = Game2.texts[rows[rowIndex].footStatusIndex].getBytes();
					Game2.font.drawText(Game2.graphics, 50, 0, buf, 0, 8);
					buf = (byte[])null;
				}
			}
			Game2.notifier.tick(timeSinceLastFrame);
			// The first call draws with -1 bounds before the row's own clip values are applied.
			Game2.drawSoftKeys(-1, -1, false, Game2.graphics);
			Game2.drawSoftKeys(rows[rowIndex].statusClip, rows[rowIndex].statusClipWidth, false, Game2.graphics);
		}
	}

	/**
	 * Alternate list drawing for layout 2: plain fills for unselected entries, the select sprite
	 * for the chosen one, no slide-in and no per-slot indent.
	 */
	public void drawRowsAlt(int rowIndex, long timeSinceLastFrame, boolean drawBackdrop)
	{
		if(rowIndex != -1)
		{
			int textColorAlt = 4;
			Game2.setFontStyle(Game2.font, textColorAlt);
			if(drawBackdrop)
				GameScreen.drawTitle();
			Game2.setClip(Game2.font, Game2.screenRect);
			int menuTextHeight = Game2.font.getHeight(fontSmall);
			int padding3 = 2;
			Game2.currentSelection = rows[rowIndex].selectedIndex;
			Game2.setFontStyle(Game2.font, textColorAlt);
			int entryCount = activeEntryCount;
			if(entries[0].entryTextIndex == -2 && entries[0].entryText == null)
				entryCount = 0;
			else
			if(entries[0].entryTextIndex == -1 && entries[0].entryText != null)
				entryCount = 0;
			int selRectHeight = menuSelectSprite.height;
			Rect rect3 = new Rect();
			Rect rect1 = new Rect();
			rect1.y = 0;
			rect1.x = Game2.screenWidth - menuRectSprite.width;
			rect1.width = menuRectSprite.width;
			rect1.height = selRectHeight + padding3;
			if(isAnimating)
				accumTime += timeSinceLastFrame;
			else
				accumTime = 0L;
			
			if(!drawBackdrop)
				if(rowIndex == 5)
					Game2.graphics.fillRect(menuRect, -16755589, true);
				else
					Game2.graphics.fillRect(menuRect, -16755589, true);
			for(int iterator = 0; iterator < entryCount && outerSlotIndexes[iterator] != -1 && entries[outerSlotIndexes[iterator]].entryTextIndex != -1; iterator++)
			{
				int pos = outerSlotIndexes[iterator];
				int textHeight = 8;
				boolean isAnimDone = false;
				if(rows[rowIndex].selectedIndex == pos)
				{
					Game2.setFontStyle(Game2.font, 8);
					if(isAnimating)
					{
						if(accumTime <= 500L)
							isAnimDone = false;
						else
							isAnimDone = true;
						if(accumTime >= 1000L)
							accumTime = 0L;
					}
				} else
				{
					Game2.setFontStyle(Game2.font, textColorAlt);
					isAnimDone = false;
				}
				rect1.height = selRectHeight + padding3;
				if(entryPositionsOffsets[iterator].y != -1 && (entries[pos].entryText != null || entries[pos].entryTextIndex != -1))
				{
					rect1.y = entryPositionsOffsets[iterator].y - (rect1.height - selRectHeight >> 1);
					if(rows[rowIndex].selectedIndex == pos)
					{
						rect1.height = selRectHeight;
						
						rect1.y = entryPositionsOffsets[iterator].y;
						Game2.graphics.drawRegion(menuSelectSprite, visibleRect.x, entryPositionsOffsets[iterator].y, 0, 0, menuRectSprite.getWidth(), selRectHeight, 0, 1);
						
					} else
					{
						rect3.setBounds(visibleRect.x, entryPositionsOffsets[iterator].y, menuRectSprite.getWidth(), selRectHeight);
						Game2.graphics.fillRect(rect3, -16704216, true);
					}
				}
				// Skipping the text while the blink is off leaves the selection sprite drawn, so
				// only the label flashes.
				if(isAnimDone)
					continue;
				if(entries[pos].entryTextIndex == -2 && entries[pos].entryText != null)
				{
					byte text[] = entries[pos].entryText;
					if(rowIndex == 6)
					{
						String text_str = Game2.bytesToString(text);
						if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
							text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
					}
					Game2.font.drawText(Game2.graphics, entryPositionsOffsets[iterator].x, entryPositionsOffsets[iterator].y, text, 0, textHeight);
					continue;
				}
				if(entries[pos].entryTextIndex != -1 && entries[pos].entryTextIndex != -2)
				{
					byte text[] = Game2.texts[entries[pos].entryTextIndex].getBytes();
					if(rowIndex == 6)
					{
						String text_str = Game2.bytesToString(text);
						if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
							text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
					}
					Game2.font.drawText(Game2.graphics, entryPositionsOffsets[iterator].x, entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1), text, 0, textHeight);
					text = null;
				}
			}

			if(entryCount > 0)
			{
				rect1.height = selRectHeight + padding3;
				int rectYStart = entryPositionsOffsets[0].y - (rect1.height - selRectHeight >> 1);
				int rectY = menuRect.y;
				int rectYEnd = entryPositionsOffsets[entryCount - 1].y - (rect1.height - selRectHeight >> 1) + rect1.height;
				int rectHeight = (menuRect.y + menuRect.height) - rectYEnd;
			}
			
			if(rows[rowIndex].titleIndex != -1)
			{
				Game2.setFontStyle(Game2.font, 7);
				if(rows[rowIndex].titleIndex == -2)
				{
					if(rows[rowIndex].title != null)
					{
						Game2.font.drawText(Game2.graphics, menuTextPositionX, menuTextPosition.y, rows[rowIndex].title, 0, 8);
					}
				} else
				{
					int yPos = 15 + (menuRectSprite.height - Game2.font.getHeight(font) >> 1) + 2;
					byte string[] = Game2.texts[rows[rowIndex].titleIndex].getBytes();
					if(!drawBackdrop)
					{
						yPos = getFrameCopy().y - (menuRectSprite.height + Game2.font.getHeight(font) >> 1) + 2;
						Game2.graphics.drawRegion(menuRectSprite, visibleRect.x, getFrameCopy().y - menuRectSprite.height, 0, 0, menuRectSprite.width, menuRectSprite.height, 0, 1);
					}
					if(Game2.titleMode == 2)
						Game2.font.drawText(Game2.graphics, 160, yPos, string, 0, 8);
					else
						Game2.font.drawText(Game2.graphics, menuTextPositionX, yPos, string, 0, 8);
					string = (byte[])null;
				}
			}
			if(rows[rowIndex].footStatusIndex != -1)
			{
				// The footer band is measured from the title line down to menuRect.y.
				int footStatusHeight = menuRect.y - (menuTextPosition.y + Game2.font.getHeight(font) + 1);
				Rect rectFootStatus = new Rect();
				rectFootStatus.setBounds(menuRect.x, menuRect.y - footStatusHeight, menuRect.width, footStatusHeight);
				Game2.graphics.fillRect(rectFootStatus, -16755589, true);
				if(rows[rowIndex].footStatusIndex == -2)
				{
					Game2.textBox.drawStatusBar(Game2.graphics);
				} else
				{
					Game2.setFontStyle(Game2.font, textColorAlt);
					byte buf[] = Game2.texts[rows[rowIndex].footStatusIndex].getBytes();
					Game2.font.drawText(Game2.graphics, 50, 0, buf, 0, 8);
					buf = (byte[])null;
				}
			}
			// The shared animation only advances when the screen is not paused.
			if(!GameScreen.paused)
				Game2.notifier.tick(timeSinceLastFrame);
			Game2.drawSoftKeys(-1, -1, false, Game2.graphics);
			Game2.drawSoftKeys(rows[rowIndex].statusClip, rows[rowIndex].statusClipWidth, false, Game2.graphics);
		}
	}

	/**
	 * Draws the two single-byte glyphs either centred on the screen or, when x is nonzero, around
	 * x; each flag turns one glyph on.
	 */
	public void drawTwoFishesOnBack(int x, int iconY, boolean flag, boolean flag2)
	{
		Game2.setFontStyle(Game2.font, 4);
		byte badChars[] = new byte[1];
		badChars[0] = -79;
		int scrollingRectSpriteAlignCenter = Game2.font.getTextWidth(badChars, 0, StringUtil.textLength(badChars));
		int xPos = (Game2.screenWidth - scrollingRectSpriteAlignCenter >> 1) - scrollingRectSpriteAlignCenter;
		if(x != 0)
			xPos = x - (scrollingRectSpriteAlignCenter >> 1) - scrollingRectSpriteAlignCenter;
		byte badChar[] = new byte[1];
		badChar[0] = -79;
		if(flag)
			Game2.font.drawText(Game2.graphics, xPos, iconY, badChar, 0, 8);
		badChar = (byte[])null;
		xPos = (Game2.screenWidth + scrollingRectSpriteAlignCenter >> 1) + scrollingRectSpriteAlignCenter;
		if(x != 0)
			xPos = x + (scrollingRectSpriteAlignCenter >> 1) + 2 + scrollingRectSpriteAlignCenter;
		badChar = new byte[1];
		badChar[0] = -78;
		if(flag2)
			Game2.font.drawText(Game2.graphics, xPos, iconY, badChar, 0, 8);
		badChar = (byte[])null;
	}

	/**
	 * Entry 0 shows the currency amount and entry 1 one of two texts picked by the layout; any
	 * other index yields an empty string.
	 */
	public byte[] buildSelDiamondBuyText(int rectX, int iconY, int charNum, int selItem)
	{
		String buildedText = "";
		switch(charNum)
		{
		case 0:
			buildedText = (new StringBuffer(String.valueOf(Game2.matchLength))).toString();
			break;

		case 1:
			buildedText = Game2.texts[52];
			if(!GameScreen.altLayout)
				buildedText = Game2.texts[53];
			break;

		default:
			break;
		}
		int wordWidth = Game2.font.getTextWidth(buildedText.getBytes(), 0, StringUtil.textLength(buildedText.getBytes()));
		if(charNum == selItem)
		{
			byte badChar[] = new byte[1];
			badChar[0] = -77;
			Game2.font.getTextWidth(badChar, 0, StringUtil.textLength(badChar));
			Game2.font.getTextWidth(badChar, 0, StringUtil.textLength(badChar));
		}
		return buildedText.getBytes();
	}

	/**
	 * Drops every reference, including the static sprites shared by all menus; init must run again
	 * before any other call.
	 */
	public void destroy()
	{
		if(visibleRect != null)
			visibleRect = null;
		if(menuRect != null)
			menuRect = null;
		if(outerSlotIndexes != null)
			outerSlotIndexes = null;
		if(entryPositionsOffsets != null)
		{
			for(int h = maxVisibleEntries - 1; h >= 0; h--)
				entryPositionsOffsets[h] = null;

			entryPositionsOffsets = null;
		}
		if(entries != null)
		{
			for(int h = entrySlotCount - 1; h >= 0; h--)
				if(entries[h] != null)
					entries[h] = null;

			entries = null;
		}
		if(rows != null)
		{
			for(int h = rowCount - 1; h >= 0; h--)
				if(rows[h] != null)
					rows[h] = null;

			rows = null;
		}
		releaseBitmaps();
		if(menuTextPosition != null)
			menuTextPosition = null;
		if(menuScrollingPosition != null)
			menuScrollingPosition = null;
	}
	
	/**
	 * Per-row state; index fields use -1 for none and -2 for text supplied as raw bytes.
	 */
	public class Row  
	{
		
		public byte title[];
		public int selectedIndex;
		public int activeEntries;
		public int colorIndex;
		public int textIndex;
		public int titleIndex;
		public int titleWidth;
		public int footStatusIndex;
		public int footStatusWidth;
		public int statusClipWidth;
		public int statusClip;

		Row()
		{
			reset();
		}

		public void reset()
		{
			title = null;
			selectedIndex = 0;
			activeEntries = 0;
			colorIndex = -1;
			textIndex = -1;
			titleIndex = -1;
			titleWidth = 0;
			footStatusIndex = -1;
			footStatusWidth = 0;
			statusClipWidth = -1;
			statusClip = -1;
		}
	}


	/**
	 * One list slot; entryTextIndex -1 means empty and -2 means entryText holds the text directly.
	 */
	public class Entry  
	{
		
		public byte entryText[];
		public int textWidth;
		public int entryTextIndex;
		public int extraIndex;
		public int secondaryIndex;
		public int posX;
		public int posY;

		
		Entry()
		{
			entryText = null;
			reset();
		}


		public void reset()
		{
			if(entryText != null)
				entryText = null;
			textWidth = 0;
			entryTextIndex = -1;
			extraIndex = -1;
			secondaryIndex = -1;
			posX = 0;
			posY = 0;
		}
	}

}
