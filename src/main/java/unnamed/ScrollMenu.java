/*
 * Keeps the state for a menu of text entries split into rows, where each row is one menu screen
 * with its own title, footer text, soft keys, selection and entry count, and draws that menu. The
 * `entries` pool is shared by every row, so only one row's entries are loaded at a time, and
 * `setRow` clears the pool before filling it. Before any other call, `init` must run to create the
 * rectangles, window arrays, entries, rows and sprites. After that the usual order is: `setRow` or
 * `setEntryTexts` to load texts, then `fitMenuRect` or `updateMenuRect` to size `menuRect` and
 * derive `visibleRect`, then `layoutRow` to place entries, then `onSelect*` while input arrives,
 * and `drawRows` or `drawRowsAlt` each frame. Sprites, fonts and the title x are static, so every
 * instance shares them.
 */
package unnamed;

public class ScrollMenu {

	/**
	 * Entry pool indexed by slot; `setRow` packs the loaded row's texts into slots 0 upward, and
	 * the first slot whose key is -1 ends the list.
	 */
	public Entry entries[];


	/**
	 * Per-row state indexed by rowIndex; methods that take a rowIndex expect it to lie in [0,
	 * rowCount).
	 */
	public Row rows[];


	/**
	 * Size of the scrolling window; the window arrays are always allocated with 20 elements, so
	 * `setMaxVisibleEntries` refuses anything larger.
	 */
	public int maxVisibleEntries;


	/**
	 * Scrolling window: element i holds the entry index shown at visible position i, or -1 for an
	 * empty position where drawing stops.
	 */
	public int outerSlotIndexes[];


	/**
	 * Screen position for each visible position, written by `layoutRow` and `setRowSlotPositions`;
	 * (-1,-1) marks a position with no layout.
	 */
	public Point entryPositionsOffsets[];


	/**
	 * Area holding the list; the size methods anchor it to the bottom of the screen above the
	 * footer (or near the top in `fitMenuRectAlt`).
	 */
	public Rect menuRect;


	/**
	 * Area derived from `menuRect` by `computeVisibleRect`, extended upward to cover the title
	 * band; `drawRows` animates its x while sliding in.
	 */
	public Rect visibleRect;


	/**
	 * Title position computed by `setTextPos`; its y is used for literal titles and for the footer
	 * band in `drawRowsAlt`.
	 */
	public Point menuTextPosition;


	/**
	 * Current x offset of the scrolling background strip; it stays at 0 or below.
	 */
	public Point menuScrollingPosition;


	/**
	 * Static, so every instance shares the title slide-in position; `layoutRow` resets it and
	 * `drawRows` moves it toward its target.
	 */
	public static int menuTextPositionX = 0;


	/**
	 * Horizontal distance from `visibleRect.x` to the first entry's x, saved by `layoutRow` so
	 * `drawRows` can rebuild that x after sliding.
	 */
	public int visibleItemOffset = 0;


	/**
	 * While true, `drawRows` slides the list and title into place each frame and clears the flag
	 * once they arrive.
	 */
	public boolean isScrollingItems = false;


	/**
	 * Static sprites below are shared by every instance, loaded lazily by `createBitmaps` and
	 * dropped by `releaseBitmaps`.
	 */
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


	public static Sprite batIcon;


	public static Sprite ballIcon;


	/**
	 * Blink timer for the selected entry, in the time units passed to the draw methods; it wraps
	 * at 1000.
	 */
	public long accumTime;


	/**
	 * Separate blink timer for the entry with key 64, kept apart from `accumTime` so that arrow
	 * blinks on its own cycle.
	 */
	public long arrowBlinkTime;


	/**
	 * 0 stacks entries vertically and scrolls through `outerSlotIndexes`; 1 lays them out side by
	 * side on one line; `setMenuType` accepts only these two values.
	 */
	public int menuType;


	public int listRectColor;


	public int frameColor;


	public int selectionColor;


	public int textColor;


	public int selectedTextColor;


	public int highlightColor;


	/**
	 * Extra vertical space added to every height-padding sum in the size methods.
	 */
	public int padding;


	/**
	 * Lower bound on `menuRect.height`, applied after the screen-height cap, so it wins when the
	 * two conflict.
	 */
	public int minHeight;


	/**
	 * Length of `entries`, set by `init`.
	 */
	public int entrySlotCount;


	/**
	 * Length of `rows`, set by `init`.
	 */
	public int rowCount;


	/**
	 * Number of visible positions laid out by `layoutRow`; the draw loops and window shifts use
	 * it, not the row's total entry count.
	 */
	public int activeEntryCount;


	/**
	 * Stored as a negative step; `drawScrollingBackground` flips its sign at each end of the
	 * strip.
	 */
	public int scrollSpeed;


	public int footerHeight;


	/**
	 * Font-style indices passed to `Game2.font`; static, so `setFonts` and `init` change them for
	 * every instance.
	 */
	public static byte font;


	public static byte fontSmall;


	public static byte fontAlt;


	public static byte fontExtra;


	public boolean isAnimating;


	/**
	 * Left shift of the slide-in target, set by `computeVisibleRect` as a fraction of the
	 * scrolling-rect sprite width.
	 */
	public int itemOffset = 0;


	/**
	 * Per-frame step of the slide-in; it starts at 30 and grows by 10 each frame, so the motion
	 * speeds up.
	 */
	public int scrollOffsetItems = 30;



	/**
	 * Sets defaults but allocates no rectangles or arrays; `reset` checks for null, so it can run
	 * here, and `init` is still needed before use. Clearing the static sprites also drops them for
	 * any other instance until `createBitmaps` runs again.
	 */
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
		batIcon = null;
		ballIcon = null;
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
		footerHeight = 0;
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

	/**
	 * Needs `init` first, because `menuScrollingPosition` is null until then.
	 */
	public void resetScroll()
	{
		scrollSpeed = -1;
		menuScrollingPosition.reset();
	}

	/**
	 * Moves the background to (x, y) and sets the speed back to the default step of 1 pixel per
	 * frame.
	 */
	public void setScroll(int x, int y)
	{
		scrollSpeed = -1;
		menuScrollingPosition.set(x, y);
	}

	/**
	 * Stores the step as a negative value so the strip first moves left; a value of 0 or below
	 * becomes 1, so 3 stores -3 and 0 stores -1.
	 */
	public void setScrollSpeed(int val)
	{
		if(val <= 0)
			val = 1;
		scrollSpeed = -val;
	}

	public void setMenuType(int newType)
	{
		if(newType < 2 && newType >= 0)
			menuType = newType;
	}

	public void setFonts(byte newFont, byte newFontSmall, byte newFontAlt)
	{
		font = newFont;
		fontSmall = newFontSmall;
		fontAlt = newFontAlt;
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
	 * Does nothing when either count is zero. Otherwise it first destroys the old state, which
	 * also releases the shared sprites, then rebuilds everything and reloads the sprites through
	 * `createBitmaps`. The window arrays get 20 elements whatever `maxEntries` is, and the closing
	 * `reset` makes `menuRect` the full screen.
	 */
	public void init(int maxEntries, int numRows)
	{
		if(maxEntries == 0 || numRows == 0)
			return;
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
		outerSlotIndexes = new int[maxVisibleEntries];
		entryPositionsOffsets = new Point[maxVisibleEntries];
		// Every window element needs its own Point, because `clearOuterSlots` and `layoutRow`
		// write into them in place.
		int iterator = maxVisibleEntries - 1;
		while(iterator >= 0) 
			entryPositionsOffsets[iterator--] = new Point();
		entrySlotCount = maxEntries;
		entries = new Entry[maxEntries];
		
		for(iterator = maxEntries - 1;iterator >= 0;)
			entries[iterator--] = new Entry();
		rowCount = numRows;
		rows = new Row[numRows];
		
		for(iterator = numRows - 1;iterator >= 0;)
			rows[iterator--] = new Row();
		createBitmaps();
		reset();
	}

	/**
	 * Returns a copy, so changing it does not move the background.
	 */
	public Point getScrollPos()
	{
		Point scrollPos = new Point();
		scrollPos.copyFrom(menuScrollingPosition);
		return scrollPos;
	}
	
	/**
	 * Each sprite loads from its numeric resource id only when still null, so repeated calls, or
	 * calls from several instances, load each sprite once.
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
		if(batIcon == null)
		{
			batIcon = new Sprite();
			batIcon.load(36865, null);
		}
		if(ballIcon == null)
		{
			ballIcon = new Sprite();
			ballIcon.load(36864, null);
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
	
	/**
	 * Only clears the static references; the next `createBitmaps` call reloads every sprite.
	 */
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
		if(batIcon != null)
			batIcon = null;
		if(ballIcon != null)
			ballIcon = null;
		if(menuArrowLeftSprite != null)
			menuArrowLeftSprite = null;
		if(menuArrowLeftSpriteAlt != null)
			menuArrowLeftSpriteAlt = null;
	}

	/**
	 * Returns a copy so that callers computing positions from it cannot change `menuRect`.
	 */
	public Rect getFrameCopy()
	{
		Rect rect = new Rect();
		rect.copyFrom(menuRect);
		return rect;
	}

	/**
	 * Derives `visibleRect` from `menuRect`; `selected` only chooses `itemOffset`, a sixth of the
	 * sprite width when it is not -1 and an eighth when it is, so a 240-wide sprite gives 40 or
	 * 30.
	 */
	public void computeVisibleRect(int selected)
	{
		visibleRect.reset();
		int fontHeight = Game2.font.getHeight(font);
		int entryHeight = 0;
		int cursorHeight = cursorSprite.getHeight();
		// Layout 1 parks the area one full screen width to the left, off screen, so `drawRows` can
		// slide it in; the height grows upward by the title band (padding + cursor + font).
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
			// Other layouts centre the area on the menu sprite; the shift applies to the
			// difference, so a 240 screen and a 200 sprite give x = 20, and the band adds half of
			// (sprite + font height).
			int heightPadding = padding + (menuRectSprite.getHeight() + fontHeight >> 1);
			visibleRect.x = Game2.screenWidth - menuRectSprite.width >> 1;
			visibleRect.width = menuRectSprite.width;
			visibleRect.y = menuRect.y - heightPadding;
			visibleRect.height = menuRect.height + heightPadding;
		}
	}

	public void setMinHeight(int min)
	{
		minHeight = min;
	}

	public void resetMinHeight()
	{
		minHeight = 0;
	}

	/**
	 * Sizes the menu from measured text, then clamps it. First the height is capped at the screen
	 * height minus the padding, cursor, font and footer heights, then raised to at least
	 * `minHeight`. Finally the rect is anchored just above the footer, so with a 320 screen, a 20
	 * footer and a 100 height, y = 200.
	 */
	public void updateMenuRect(byte text[], int width)
	{
		menuRect.reset();
		menuRect.copyFrom(Game2.measureTextRect(text, fontAlt, width));
		int fontHeight = Game2.font.getHeight(font);
		footerHeight = Game2.getFooterHeight() + Game2.getFooterExtraHeight();
		int entryHeight = 0;
		int cursorHeight = cursorSprite.getHeight();
		int heightPadding = padding + cursorHeight + fontHeight + footerHeight;
		if(menuRect.height > Game2.screenHeight - heightPadding)
			menuRect.height = Game2.screenHeight - heightPadding;
		if(menuRect.height < minHeight)
			menuRect.height = minHeight;
		menuRect.y = Game2.screenHeight - footerHeight - menuRect.height;
		// Layouts 1 and 2 override the measured x and width; any other layout keeps the measured
		// values.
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
		// The clip is the menu inset by 8 on each side, and `visibleRect` is refreshed last so it
		// follows the new `menuRect`.
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	/**
	 * Same clamping and anchoring as the text version, but the footer leaves out the extra footer
	 * height and the caller's x and width are kept for every layout.
	 */
	public void updateMenuRect(Rect rect)
	{
		menuRect.reset();
		menuRect.copyFrom(rect);
		int fontHeight = Game2.font.getHeight(font);
		footerHeight = Game2.getFooterHeight();
		int entryHeight = 0;
		int cursorHeight = cursorSprite.getHeight();
		int heightPadding = padding + cursorHeight + fontHeight + footerHeight;
		if(menuRect.height > Game2.screenHeight - heightPadding)
			menuRect.height = Game2.screenHeight - heightPadding;
		if(menuRect.height < minHeight)
			menuRect.height = minHeight;
		menuRect.y = Game2.screenHeight - footerHeight - menuRect.height;
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	/**
	 * Height fits the entries: one small-font line + n selection bars + 3 between each pair. With
	 * font 12, bar 20 and 4 entries that is 12 + 80 + 9 = 101, made even as 100. The height is
	 * then capped to the screen, raised to `minHeight` and evened, in that order.
	 */
	public void fitMenuRect(int activeEntries, boolean hasFooter)
	{
		menuRect.reset();
		// Entries beyond the window do not add height, because only `maxVisibleEntries` of them
		// are shown at once.
		if(activeEntries > maxVisibleEntries)
			activeEntries = maxVisibleEntries;
		int fontHeight = Game2.font.getHeight(fontSmall);
		int selRectHeight = menuSelectSprite.height;
		int entrySpacing = 2 + 1;
		// Without a footer, three small-font lines are reserved below the menu instead.
		if(hasFooter)
			footerHeight = Game2.getFooterHeight();
		else
			footerHeight = fontHeight * 3;
		int totalHeightPadding = padding + Game2.font.getHeight(font) + footerHeight;
		if(GameFlags.getInstance().settings.getLayout() == 1)
			totalHeightPadding += cursorSprite.getHeight();
		else
			totalHeightPadding += menuRectSprite.getHeight();
		// Even values keep the later halvings from losing a pixel.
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
		menuRect.height = fontHeight + activeEntries * selRectHeight + (activeEntries - 1) * entrySpacing;
		if(menuRect.height > Game2.screenHeight - totalHeightPadding)
			menuRect.height = Game2.screenHeight - totalHeightPadding;
		if(menuRect.height < minHeight)
			menuRect.height = minHeight;
		if(menuRect.height % 2 != 0)
			menuRect.height--;
		menuRect.y = Game2.screenHeight - footerHeight - menuRect.height;
		Rect clipRect = new Rect();
		clipRect.copyFrom(menuRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		Game2.setClip(Game2.textBox.font, clipRect);
		clipRect = null;
		computeVisibleRect(-1);
	}

	/**
	 * Top-anchored variant, with each entry one small-font line tall and no screen or `minHeight`
	 * clamp. With font 10 and 3 entries the height is 10 + 30 + 6 = 46. In layout 1 it sits below
	 * the cursor sprite.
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
	 * A value above 20 is ignored and the previous one kept, since the window arrays hold only 20
	 * elements.
	 */
	public void setMaxVisibleEntries(int max)
	{
		if(max <= 20)
			maxVisibleEntries = max;
	}

	/**
	 * Returns the number of laid-out visible positions, which can be less than the row's entry
	 * count.
	 */
	public int getVisibleEntries()
	{
		return activeEntryCount;
	}

	/**
	 * Restarting the timer makes the blink begin in its visible half.
	 */
	public void setAnimating(boolean newAnimating)
	{
		isAnimating = newAnimating;
		accumTime = 0L;
	}

	/**
	 * Resets the window to entries 0..n-1, then places up to `maxVisibleEntries` entries on screen
	 * for the row; it must run after the menu rect is sized, because positions derive from
	 * `menuRect` and `visibleRect`.
	 */
	public void layoutRow(int rowIndex, int entryIndexes[], int numIndexes)
	{
		fillOuterSlots();
		// Default title x; layout 1 moves it to 1.5 screen widths, off the right edge, so
		// `drawRows` can slide the title in.
		menuTextPositionX = 160;
		if(GameFlags.getInstance().settings.getLayout() == 1)
		{
			menuTextPositionX = Game2.screenWidth + (Game2.screenWidth >> 1);
			
			// Row 9 uses the wider item offset (a sixth of the sprite width) when computing
			// `visibleRect`.
			if(rowIndex == 9)
				computeVisibleRect(0);
			else
				computeVisibleRect(-1);
		}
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
		// Gap between stacked entries: 0 in layout 1 and 2 + 1 = 3 in layout 2.
		if(GameFlags.getInstance().settings.getLayout() == 2)
		{
			menuRectItemOffset = 2;
			selRectHeight = 1;
		}
		int btw = menuRectItemOffset + selRectHeight;
		int spaceY = -1;
		// entries with key -1 are left out of the list
		int skipped = 0;
		// For keys {3, -1, 5} with 3 indexes, one is skipped, two positions are laid out and the
		// row's active count drops by one.
		if(entryIndexes != null)
		{
			for(int iterator = 0; iterator < numIndexes; iterator++)
				if(entryIndexes[iterator] == -1)
					skipped++;
		}
		int keptCount = numIndexes - skipped;
		rows[rowIndex].activeEntries -= skipped;
		switch(menuType)
		{
		case 0:
		{
			activeEntryCount = keptCount;
			// First offset below `menuRect.y`: 15, or 15 plus one bar height for rows 9 and 15 in
			// layout 1 and for all rows in layout 2.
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
			// In layout 1, x comes from `visibleRect.x`, which starts off screen, so `drawRows`
			// later rebuilds the first entry's x from `visibleItemOffset`. Row 15 uses no inset
			// and taller steps, and row 9 adds half the arrow sprite width to the inset.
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
				// In layout 2, entries start an eighth of the screen width in from the menu's left
				// edge and 38 pixels higher.
				int addX = Game2.screenWidth >> 3;
				entryHeight = menuSelectSprite.height;
				x = menuRect.x + addX;
				y -= 38;
				visibleItemOffset = addX;
			}

			// Stacks positions down the screen; with y = 215, a 20 bar and a gap of 3 they fall at
			// 215, 238 and 261.
			for(int i = 0; i < keptCount; i++)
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
			// The horizontal type always shows two positions; every entry starts at the same
			// vertical centre and `setRowSlotPositions` then spreads the x values.
			activeEntryCount = 2;
			int spaceX = Game2.screenWidth >> 2;
			int x = menuRect.x + spaceX;
			// The bar-height terms cancel to half a bar, so with height 100 and bar 20, y =
			// menuRect.y + 50 - 10.
			int y = (menuRect.height >> 1) + (-(entryHeight + btw - btw) >> 1) + menuRect.y;
			for(int i = 0; i < keptCount; i++)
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
	 * For the horizontal type, centres `activeEntryCount` entries from the row's selected index
	 * onward. Their widths are summed plus one eighth-screen gap between neighbours. With a 240
	 * screen, widths 40 and 50 and a gap of 30 the total is 120, so x values are 60 and 130. The
	 * selected index plus the count must stay within `entrySlotCount`.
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
			int startX = screenWidth - spacing >> 1;
			for(int i = 0; i < activeEntryCount; i++)
			{
				// Entry x goes to the entry slot, but the drawn position goes to window element i.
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

	/**
	 * Switches every slot to literal-text mode (key -2) and fills slots by array position; a null
	 * element leaves its slot with key -2 and no text, which the draw loops skip. The array must
	 * be no longer than `entrySlotCount`.
	 */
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

	/**
	 * A key of -2 tells the draw methods to use the stored title bytes; this must run after
	 * `visibleRect` is set, since `setTextPos` positions from it. A null title is ignored.
	 */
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
	 * Loads a row from text keys after clearing the window and every entry slot. A title or footer
	 * key of -1 means none, and -2 means literal content set elsewhere, so widths are measured
	 * only for real keys.
	 */
	public void setRow(int rowIndex, int entryTextKeys[], int extraKeys[], int titleKey, int footStatusKey, int activeEntries, int optionKey, int altIndex, int leftSoftKey, int rightSoftKey)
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

		byte byteText[] = null;
		rows[rowIndex].titleIndex = titleKey;
		if(titleKey != -1 && titleKey != -2)
		{
			byte buf[] = Game2.texts[titleKey].getBytes();
			rows[rowIndex].titleWidth = Game2.font.getTextWidth(buf, font);
			buf = null;
			byteText = null;
		}
		rows[rowIndex].footStatusIndex = footStatusKey;
		if(footStatusKey != -1 && footStatusKey != -2)
		{
			byte buf[] = Game2.texts[footStatusKey].getBytes();
			rows[rowIndex].footStatusWidth = Game2.font.getTextWidth(buf, fontAlt);
			buf = null;
			byteText = null;
		}
		
		rows[rowIndex].leftSoftKey = leftSoftKey;
		rows[rowIndex].rightSoftKey = rightSoftKey;
		// Keeps the old selection if it lies in [0, activeEntries) for the raw count, before -1
		// keys are dropped, and otherwise selects entry 0.
		if(rows[rowIndex].selectedIndex < 0 || rows[rowIndex].selectedIndex >= activeEntries)
			rows[rowIndex].selectedIndex = 0;
		if(titleKey != -1 && titleKey != -2)
		{
			setTextPos(rowIndex);
		} else
		{
			menuTextPosition.reset();
		}
		// Keys of -1 are dropped and later ones packed forward, so {4, -1, 7} fills slot 0 with 4
		// and slot 1 with 7 for an active count of 2. `extraKeys` is read by original position,
		// not slot.
		int skippedCount = 0;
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
					buf = null;
					slotIndex++;
					// Once the pool is full, further keys keep overwriting the last slot instead
					// of going past the array.
					if(slotIndex >= entries.length)
						slotIndex = entries.length - 1;
				} else
				{
					skippedCount++;
				}
				iterator++;
			}
		} else
		{
			// With no keys, every slot is set to literal mode and the row reports no active
			// entries.
			int iterator = entrySlotCount - 1;
			while(iterator >= 0) 
			{
				entries[iterator].entryTextIndex = -2;
				iterator--;
			}
		}
		if(entryTextKeys != null)
			rows[rowIndex].activeEntries = activeEntries - skippedCount;
		else
			rows[rowIndex].activeEntries = 0;
		rows[rowIndex].optionIndex = optionKey;
		rows[rowIndex].altIndex = altIndex;
	}

	/**
	 * Centres the title in an area at least 1.5 cursor widths wide, offset by half a cursor from
	 * `visibleRect.x`; with a 40 cursor and a 50 title the area is 60 and x = visibleRect.x + 20 +
	 * 5.
	 */
	public void setTextPos(int rowIndex)
	{
		menuTextPosition.reset();
		int minAreaWidth = (cursorSprite.getWidth() >> 1) + cursorSprite.getWidth();
		int titleWidth = rows[rowIndex].titleWidth;
		int areaWidth = minAreaWidth;
		if(rows[rowIndex].titleWidth > minAreaWidth)
			areaWidth += rows[rowIndex].titleWidth - minAreaWidth;
		menuTextPosition.x = visibleRect.x + (cursorSprite.getWidth() >> 1) + (areaWidth - titleWidth >> 1);
		// Vertical inset is half the cursor/font height difference rounded up to even, so cursor
		// 30 and font 13 give 17 → 18 → 9.
		int y = Table.absolute(cursorSprite.getHeight() - Game2.font.getHeight(font));
		if(y % 2 != 0)
			y++;
		menuTextPosition.y = visibleRect.y + (y >> 1);
	}

	/**
	 * Only the vertical type moves here. When the selection passes the last visible position, the
	 * window shifts so that the selection sits last: with 4 positions showing 0..3, selecting 4
	 * gives 1..4. Needs `activeEntryCount` ≥ 1. `onMenuMove(2)` is called for either menu type.
	 */
	public void onSelectNext(int rowIndex)
	{
		if(menuType == 0)
		{
			if(rows[rowIndex].selectedIndex < rows[rowIndex].activeEntries - 1)
			{
				rows[rowIndex].selectedIndex++;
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
				// Wrapping from the last entry back to 0 also resets the window to 0..n-1.
				rows[rowIndex].selectedIndex = 0;
				if(rows[rowIndex].activeEntries > 0)
					fillOuterSlots();
			}
		}
		Game2.textBox.onMenuMove(2);
	}

	/**
	 * A selection that moves before the first visible entry makes the window start at it. From 0
	 * it wraps to the last entry only when there are two or more entries.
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
				// When the last entry lies beyond the first window, the whole array is filled
				// backward so its top element holds the selection: with 20 elements and 25
				// entries, elements 19..0 get 24..5.
				if(rows[rowIndex].selectedIndex > activeEntryCount - 1)
				{
					for(int startIndex = rows[rowIndex].selectedIndex, i = maxVisibleEntries - 1; i >= 0; i--)
						outerSlotIndexes[i] = startIndex--;

				}
			}
		}
		Game2.textBox.onMenuMove(1);
	}

	/**
	 * Horizontal moves touch only the selection, not the window, and send no menu-move notice.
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

	/**
	 * True when the entry at `position` has an extra key or the row has an option key.
	 */
	public boolean hasOption(int rowIndex, int position)
	{
		if(entries[position].extraIndex == -1 && rows[rowIndex].optionIndex == -1)
			return false;
		return true;
	}

	public boolean hasAltValue(int rowIndex)
	{
		if(rows[rowIndex].altIndex == -1)
			return false;
		return true;
	}

	/**
	 * The selected entry's extra key decides the first branch, but the value returned comes from
	 * the entry at `position`. Next comes the row's option key, and -1 when neither is set.
	 */
	public int getOptionValue(int rowIndex, int position)
	{
		if(entries[rows[rowIndex].selectedIndex].extraIndex != -1)
			return entries[position].extraIndex;
		if(rows[rowIndex].optionIndex != -1)
			return rows[rowIndex].optionIndex;
		return -1;
	}

	public int getAltValue(int rowIndex)
	{
		if(rows[rowIndex].altIndex != -1)
			return rows[rowIndex].altIndex;
		return -1;
	}

	/**
	 * Checks every field for null, so the constructor can call it before `init`. It returns
	 * `menuRect` to the full screen, empties the window and resets every entry and row.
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

	/**
	 * After this the draw loops show nothing until `layoutRow` or `fillOuterSlots` refills the
	 * window, since they stop at the first -1.
	 */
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
	 * Maps element i to entry i for the first min(`maxVisibleEntries`, `entrySlotCount`) elements;
	 * other elements and `activeEntryCount` are left as they were.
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
	 * Returns keys of the leading slots up to the first -1; literal-text slots come back as -2,
	 * and null is returned when the first slot is empty.
	 */
	public int[] getEntryTextKeys()
	{
		int keys[] = null;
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
	 * Draws a strip of two copies of each sprite, the second mirrored (transform 2), with `sp2`
	 * above and `sp` below it. The strip swings between x = 0 and the point where its right edge
	 * meets the screen edge, so with a 240 screen and a 160 sprite the strip is 320 wide and x
	 * moves between -80 and 0.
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
	 * Draws one frame of a row: the slide-in, the entry bars and texts, row-specific extras, then
	 * the title, footer and soft keys. `layoutRow` must have placed the entries first.
	 */
	public void drawRows(int rowIndex, long timeSinceLastFrame, boolean drawBackdrop)
	{
		
		// slide the list in from the left while scrolling is active
		if(isScrollingItems && visibleRect.x < (Game2.screenWidth >> 2) - (itemOffset + scrollOffsetItems))
		{
			// Only `visibleRect.x` and the first entry's x move; the step grows each frame. With a
			// 240 screen and `itemOffset` 30, x goes -240 → -210 → -170 → -120 → -60 → 10 and then
			// snaps to 30.
			visibleRect.x += scrollOffsetItems;
			entryPositionsOffsets[0].x += scrollOffsetItems;
			scrollOffsetItems += 10;
		} else
		{
			visibleRect.x = (Game2.screenWidth >> 2) - itemOffset;
			entryPositionsOffsets[0].x = visibleItemOffset + visibleRect.x;
			scrollOffsetItems = 30;
			isScrollingItems = false;
		}
		
		if(rowIndex != -1)
		{
			Game2.setFontStyle(Game2.font, fontSmall);
			if(drawBackdrop)
				GameMenu.drawBackground();
			Game2.setClip(Game2.font, Game2.screenRect);
			int menuTextHeight = Game2.font.getHeight(fontSmall);
			int padding2 = 1;
			int padding3 = 2;
			Game2.currentSelection = rows[rowIndex].selectedIndex;
			Game2.setFontStyle(Game2.font, 0);
			int entryCount = activeEntryCount;
			// A first slot that is literal without text, or empty but holding text, counts as an
			// empty list.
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
			// When not animating the timer stays at 0, so the selected entry never blinks.
			if(isAnimating)
				accumTime += timeSinceLastFrame;
			else
				accumTime = 0L;
			if(!drawBackdrop && rowIndex != 15)
				Game2.graphics.fillRect(menuRect, selectionColor, true);
			// Stops at the first empty window element or empty entry, so gaps end the list.
			for(int iterator = 0; iterator < entryCount && outerSlotIndexes[iterator] != -1 && entries[outerSlotIndexes[iterator]].entryTextIndex != -1; iterator++)
			{
				int pos = outerSlotIndexes[iterator];
				int anchor = 8;
				boolean blinkOff = false;
				if(rows[rowIndex].selectedIndex == pos)
				{
					if(rowIndex == 9 && PlayerState.browsing)
						Game2.setFontStyle(Game2.font, 0);
					// When animating, the selected entry is shown for the first 500 of each
					// 1000-unit cycle and hidden for the rest.
					if(isAnimating)
					{
						if(accumTime <= 500L)
							blinkOff = false;
						else
							blinkOff = true;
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
					blinkOff = false;
				}
				rect1.height = selRectHeight + padding3;
				if(entryPositionsOffsets[iterator].y != -1 && (entries[pos].entryText != null || entries[pos].entryTextIndex != -1))
				{
					// Unselected bars are centred on a bar 2 taller; the selected bar sits exactly
					// on the entry's y.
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
						
						// Bars are staggered 8 pixels left per visible position; row 9 picks its
						// bar sprite by the browsing flag and row 15 centres the menu-select
						// sprite.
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
				if(!blinkOff)
				{
					// Width of a fixed sample string, used as a shared column so the row 9 arrows
					// line up whatever each entry's text width.
					int sampleTextWidth = Game2.font.getTextWidth("SCENARIO 4444".getBytes(), 0, StringUtil.textLength("SCENARIO 4444".getBytes()));
					if(entries[pos].entryTextIndex == -2 && entries[pos].entryText != null)
					{
						byte text[] = entries[pos].entryText;
						// Row 9 swaps the text's last character for a space and the 1-based number
						// of the window element, so slot 4 of "ABCx" reads "ABC 5".
						if(rowIndex == 9)
						{
							String str = Game2.bytesToString(text);
							text = (new StringBuffer(String.valueOf(str.substring(0, str.length() - 1)))).append(" ").append(outerSlotIndexes[iterator] + 1).toString().getBytes();
							// Levels beyond the unlocked one draw the left half of the arrow
							// sprite; other levels, except the current unlocked one while it is
							// not completed, draw the right half.
							if(outerSlotIndexes[iterator] > PlayerState.unlockedLevel)
							{
								Game2.setFontStyle(Game2.font, 9);
								Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + sampleTextWidth + menuArrowRightSprite.getWidth(), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, 0, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
							} else
							if(outerSlotIndexes[iterator] != PlayerState.unlockedLevel || PlayerState.levelCompleted)
							{
								Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + sampleTextWidth + menuArrowRightSprite.getWidth(), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, menuArrowRightSprite.width >> 1, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
							}
						}
						// Row 6 prefixes `texts[48]` and a space when the text matches `texts[52]`
						// or `texts[53]`, ignoring case.
						if(rowIndex == 6)
						{
							String text_str = Game2.bytesToString(text);
							if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
								text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
						}
						if(rowIndex == 15)
						{
							int batIconX = 0;
							// Row 15 looks up the player through `playerOrder`; the ball icon goes
							// right after the bat icon, or where the bat icon would be when there
							// is none.
							if(Game2.teamData.teams[0].players[Game2.playerOrder[pos]].hasRole(1))
							{
								batIconX = (Game2.screenWidth >> 1) + (batIcon.width << 1);
								Game2.graphics.drawRegion(batIcon, batIconX, entryPositionsOffsets[iterator].y, 0, 0, batIcon.width, batIcon.height, 0, 1);
							}
							if(Game2.teamData.teams[0].players[Game2.playerOrder[pos]].hasRole(2))
							{
								int ballIconX;
								if(batIconX == 0)
									ballIconX = batIconX + ((Game2.screenWidth >> 1) + (batIcon.width << 1));
								else
									ballIconX = batIconX + batIcon.width;
								Game2.graphics.drawRegion(ballIcon, ballIconX, entryPositionsOffsets[iterator].y, 0, 0, ballIcon.width, ballIcon.height, 0, 1);
							}
						}
						if(rowIndex == 15)
						{
							if(GameMenu.globalSelectedRecord == pos)
								Game2.setFontStyle(Game2.font, 4);
							// Row 15 draws its text at a fixed x past the select sprite's left
							// eighth, in style 4 for `GameMenu.globalSelectedRecord`.
							Game2.font.drawText(Game2.graphics, 160 + (menuSelectSprite.width >> 3), entryPositionsOffsets[iterator].y, text, 0, anchor);
						} else
						{
							Game2.font.drawText(Game2.graphics, entryPositionsOffsets[iterator].x, entryPositionsOffsets[iterator].y, text, 0, anchor);
						}
					} else
					if(entries[pos].entryTextIndex != -1 && entries[pos].entryTextIndex != -2)
					{
						byte text[] = Game2.texts[entries[pos].entryTextIndex].getBytes();
						// Key-based entries in row 9 keep their whole text and append a space and
						// the 1-based element number; while browsing, the alternate arrow sprite
						// is drawn whole.
						if(rowIndex == 9)
						{
							String str = Game2.bytesToString(text);
							text = (new StringBuffer(String.valueOf(str))).append(" ").append(outerSlotIndexes[iterator] + 1).toString().getBytes();
							if(outerSlotIndexes[iterator] > PlayerState.unlockedLevel)
							{
								Game2.setFontStyle(Game2.font, 9);
								Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + sampleTextWidth + menuArrowRightSprite.getWidth(), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, 0, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
							} else
							if(outerSlotIndexes[iterator] != PlayerState.unlockedLevel || PlayerState.levelCompleted)
								if(PlayerState.browsing)
								{
									Game2.setFontStyle(Game2.font, 9);
									Game2.graphics.drawRegion(menuArrowRightSpriteAlt, (visibleRect.x - iterator * 8) + sampleTextWidth + menuArrowRightSprite.getWidth(), entryPositionsOffsets[iterator].y + menuArrowRightSpriteAlt.height, 0, 0, menuArrowRightSpriteAlt.width, menuArrowRightSpriteAlt.height, 0, 1);
								} else
								{
									Game2.graphics.drawRegion(menuArrowRightSprite, (visibleRect.x - iterator * 8) + sampleTextWidth + menuArrowRightSprite.getWidth(), entryPositionsOffsets[iterator].y + menuArrowRightSprite.height, menuArrowRightSprite.width >> 1, 0, menuArrowRightSprite.width >> 1, menuArrowRightSprite.height, 0, 1);
								}
						}
						if(rowIndex == 6)
						{
							String text_str = Game2.bytesToString(text);
							if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
								text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
						}
						// The first two entries of row 12 get their current setting value appended
						// after a space.
						if(rowIndex == 12 && pos < 2)
						{
							if(rows[rowIndex].selectedIndex == pos)
								Game2.setFontStyle(Game2.font, 10);
							byte settingText[] = buildMatchSettingText(entryPositionsOffsets[0].x - iterator * 8, entryPositionsOffsets[iterator].y, pos, rows[rowIndex].selectedIndex);
							String text_str = (new StringBuffer(String.valueOf(Game2.bytesToString(text)))).append(" ").toString();
							text = (new StringBuffer(String.valueOf(text_str))).append(Game2.bytesToString(settingText)).toString().getBytes();
						}
						if(rowIndex != 9 && rows[rowIndex].selectedIndex == pos)
							Game2.setFontStyle(Game2.font, 10);
						int width = Game2.font.getTextWidth(text, Game2.font.getCurrentFont());
						// An entry with key 64 toggles between two arrow sprites every 500 ms
						// instead of drawing text; arrowBlinkTime is shared by the whole menu and
						// restarts past 1000 ms.
						if(entries[pos].entryTextIndex == 64)
						{
							// this entry shows a blinking arrow instead of its text
							arrowBlinkTime += timeSinceLastFrame;
							if(!isScrollingItems)
							{
								if(arrowBlinkTime > 500L)
									Game2.graphics.drawRegion(menuArrowLeftSpriteAlt, entryPositionsOffsets[0].x - iterator * 8 - (menuArrowLeftSpriteAlt.width - 6), entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1) + 2, 0, 0, menuArrowLeftSpriteAlt.width, menuArrowLeftSpriteAlt.height, 0, 1);
								else
									Game2.graphics.drawRegion(menuArrowLeftSprite, entryPositionsOffsets[0].x - iterator * 8 - (menuArrowLeftSprite.width - 2) + 2, entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1) + 2, 0, 0, menuArrowLeftSprite.width, menuArrowLeftSprite.height, 0, 1);
							}
							if(arrowBlinkTime > 1000L)
								arrowBlinkTime = 0L;
						} else
						{
							// Text is placed left of the staggered first-entry x by its own width,
							// and centred vertically in the bar.
							Game2.font.drawText(Game2.graphics, entryPositionsOffsets[0].x - iterator * 8 - width, entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1), text, 0, anchor);
						}
						text = null;
					}
				}
			}

			// Row 9 also draws a mode box with `texts[48]`, a space and the mode name (`texts[52]`
			// when `altLayout` is set, else `texts[53]`); the scroll arrows show only when not
			// browsing and a level past 0 is unlocked.
			if(rowIndex == 9)
			{
				int unselectedIconYOffset = scrollingRectSprite.height >> 1;
				int modeBoxY = getFrameCopy().y + unselectedIconYOffset - 2;
				if(!PlayerState.browsing && PlayerState.unlockedLevel > 0)
					drawScrollArrows(visibleRect.x + 48, getFrameCopy().y + getFrameCopy().height + scrollingRectSprite.height * 4 - menuTextHeight, true, true);
				Game2.setFontStyle(Game2.font, 0);
				int modeTextY = modeBoxY + (scrollingRectSpriteAlt.height - Game2.font.getHeight(fontSmall) >> 1);
				int xIcon = Game2.screenWidth - 3 * entryPositionsOffsets[0].x / 2;
				String modeName = Game2.texts[53];
				if(GameScreen.altLayout)
					modeName = Game2.texts[52];
				byte modeLabel[] = modeName.getBytes();
				int modeNameX = xIcon - (Game2.font.getTextWidth(modeLabel, 0, StringUtil.textLength(modeLabel)) >> 1);
				Game2.font.getTextWidth(modeLabel, 0, StringUtil.textLength(modeLabel));
				String battingModeText = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(modeName).toString();
				int battingModeTextWidth = Game2.font.getTextWidth(battingModeText.getBytes(), Game2.font.getCurrentFont());
				int modeTextX = (entryPositionsOffsets[0].x + 64 - battingModeTextWidth) - menuArrowRightSpriteAlt.width;
				modeLabel = battingModeText.getBytes();
				String battingWord = (new StringBuffer(" ")).append(Game2.texts[48]).toString();
				int x2 = (modeTextX + battingModeTextWidth) - 4;
				int battingWordWidth = Game2.font.getTextWidth(battingWord.getBytes(), Game2.font.getCurrentFont());
				x2 = modeTextX + battingWordWidth;
				if(PlayerState.browsing)
				{
					Game2.graphics.drawRegion(scrollingRectSprite, visibleRect.x + 8, modeBoxY, 0, 0, scrollingRectSprite.width, scrollingRectSprite.height, 0, 1);
					Game2.setFontStyle(Game2.font, 10);
				} else
				{
					Game2.setFontStyle(Game2.font, 9);
					Game2.graphics.drawRegion(scrollingRectSpriteAlt, visibleRect.x + 8, modeBoxY, 0, 0, scrollingRectSpriteAlt.width, scrollingRectSpriteAlt.height, 0, 1);
				}
				Game2.font.drawText(Game2.graphics, modeTextX, modeTextY, modeLabel, 0, 8);
			}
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
				int titleWidth;
				if(rows[rowIndex].titleIndex == -2)
				{
					titleWidth = rows[rowIndex].titleWidth;
				} else
				{
					byte titleText[] = Game2.texts[rows[rowIndex].titleIndex].getBytes();
					titleWidth = Game2.font.getTextWidth(titleText, 0, StringUtil.textLength(titleText));
				}
				
				// Most rows centre the title over the scrolling-rect sprite from x = 143, and row
				// 8 and the listed rows centre it on the screen. During the slide-in the title
				// moves left by 45 per frame until it is within 45 of its target.
				if(rowIndex != 18 && rowIndex != 3 && rowIndex != 2 && rowIndex != 4 && rowIndex != 16)
				{
					if(isScrollingItems && menuTextPositionX > 143 + (scrollingRectSprite.getWidth() - titleWidth >> 1) + 45)
						menuTextPositionX -= 45;
					else if(rowIndex == 8)
						menuTextPositionX = Game2.screenWidth - titleWidth >> 1;
					else
						menuTextPositionX = 143 + (scrollingRectSprite.getWidth() - titleWidth >> 1);
				} else if(isScrollingItems && menuTextPositionX > (Game2.screenWidth - titleWidth >> 1) + 45)
					menuTextPositionX -= 45;
				else
				{
					menuTextPositionX = Game2.screenWidth - titleWidth >> 1;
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
					// Key titles sit near the top, or just above the menu frame over a
					// cursor-sprite bar when no backdrop is drawn.
					int yPos = 15 + (cursorSprite.height - Game2.font.getHeight(font) >> 1) + 2;
					byte string[] = Game2.texts[rows[rowIndex].titleIndex].getBytes();
					if(!drawBackdrop)
					{
						yPos = getFrameCopy().y - (cursorSprite.height + Game2.font.getHeight(font) >> 1) + 2;
						Game2.graphics.drawRegion(cursorSprite, 0, getFrameCopy().y - cursorSprite.height, 0, 0, cursorSprite.width, cursorSprite.height, 0, 1);
					}
					Game2.font.drawText(Game2.graphics, menuTextPositionX, yPos, string, 0, 8);
					string = null;
				}
			}
			// A footer key of -2 hands drawing to the text box; other keys draw the text at (50,
			// 0).
			if(rows[rowIndex].footStatusIndex != -1)
			{
				if(rows[rowIndex].footStatusIndex == -2)
				{
					Game2.textBox.draw(Game2.graphics);
				} else
				{
					Game2.setFontStyle(Game2.font, 4);
					byte buf[] = Game2.texts[rows[rowIndex].footStatusIndex].getBytes();
					Game2.font.drawText(Game2.graphics, 50, 0, buf, 0, 8);
					buf = null;
				}
			}
			Game2.notifier.tick(timeSinceLastFrame);
			// The soft keys are drawn once with -1, -1 and then with the row's own keys.
			Game2.drawSoftKeys(-1, -1, false, Game2.graphics);
			Game2.drawSoftKeys(rows[rowIndex].leftSoftKey, rows[rowIndex].rightSoftKey, false, Game2.graphics);
		}
	}

	/**
	 * Simpler draw for the centred layout, with no slide-in or row 9/12/15 extras: selected
	 * entries get the select sprite at `visibleRect.x`, other entries a filled bar, and the
	 * notifier ticks only when the game is not paused.
	 */
	public void drawRowsAlt(int rowIndex, long timeSinceLastFrame, boolean drawBackdrop)
	{
		if(rowIndex != -1)
		{
			int entryStyle = 4;
			Game2.setFontStyle(Game2.font, entryStyle);
			if(drawBackdrop)
				GameScreen.drawTitle();
			Game2.setClip(Game2.font, Game2.screenRect);
			int menuTextHeight = Game2.font.getHeight(fontSmall);
			int padding3 = 2;
			Game2.currentSelection = rows[rowIndex].selectedIndex;
			Game2.setFontStyle(Game2.font, entryStyle);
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
				int anchor = 8;
				boolean blinkOff = false;
				if(rows[rowIndex].selectedIndex == pos)
				{
					Game2.setFontStyle(Game2.font, 8);
					if(isAnimating)
					{
						if(accumTime <= 500L)
							blinkOff = false;
						else
							blinkOff = true;
						if(accumTime >= 1000L)
							accumTime = 0L;
					}
				} else
				{
					Game2.setFontStyle(Game2.font, entryStyle);
					blinkOff = false;
				}
				rect1.height = selRectHeight + padding3;
				if(entryPositionsOffsets[iterator].y != -1 && (entries[pos].entryText != null || entries[pos].entryTextIndex != -1))
				{
					rect1.y = entryPositionsOffsets[iterator].y - (rect1.height - selRectHeight >> 1);
					if(rows[rowIndex].selectedIndex == pos)
					{
						rect1.height = selRectHeight;
						
						rect1.y = entryPositionsOffsets[iterator].y;
						// The selected bar takes the menu sprite's width so it lines up with the
						// unselected filled bars.
						Game2.graphics.drawRegion(menuSelectSprite, visibleRect.x, entryPositionsOffsets[iterator].y, 0, 0, menuRectSprite.getWidth(), selRectHeight, 0, 1);
						
					} else
					{
						rect3.setBounds(visibleRect.x, entryPositionsOffsets[iterator].y, menuRectSprite.getWidth(), selRectHeight);
						Game2.graphics.fillRect(rect3, -16704216, true);
					}
				}
				if(blinkOff)
					continue;
				// Literal text draws at the entry's own position, and key text is centred
				// vertically in the bar below.
				if(entries[pos].entryTextIndex == -2 && entries[pos].entryText != null)
				{
					byte text[] = entries[pos].entryText;
					if(rowIndex == 6)
					{
						String text_str = Game2.bytesToString(text);
						if(text_str.equalsIgnoreCase(Game2.texts[52]) || text_str.equalsIgnoreCase(Game2.texts[53]))
							text = (new StringBuffer(String.valueOf(Game2.texts[48]))).append(" ").append(text_str).toString().getBytes();
					}
					Game2.font.drawText(Game2.graphics, entryPositionsOffsets[iterator].x, entryPositionsOffsets[iterator].y, text, 0, anchor);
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
					Game2.font.drawText(Game2.graphics, entryPositionsOffsets[iterator].x, entryPositionsOffsets[iterator].y + (selRectHeight - menuTextHeight >> 1), text, 0, anchor);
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
					// Title mode 2 pins key titles at x = 160 instead of the shared animated x.
					if(Game2.titleMode == 2)
						Game2.font.drawText(Game2.graphics, 160, yPos, string, 0, 8);
					else
						Game2.font.drawText(Game2.graphics, menuTextPositionX, yPos, string, 0, 8);
					string = null;
				}
			}
			if(rows[rowIndex].footStatusIndex != -1)
			{
				// The footer band is measured from the title line down to menuRect.y.
				int footStatusHeight = menuRect.y - (menuTextPosition.y + Game2.font.getHeight(font) + 1);
				Rect rectFootStatus = new Rect();
				// The band ends at the top of `menuRect`.
				rectFootStatus.setBounds(menuRect.x, menuRect.y - footStatusHeight, menuRect.width, footStatusHeight);
				Game2.graphics.fillRect(rectFootStatus, -16755589, true);
				if(rows[rowIndex].footStatusIndex == -2)
				{
					Game2.textBox.draw(Game2.graphics);
				} else
				{
					Game2.setFontStyle(Game2.font, entryStyle);
					byte buf[] = Game2.texts[rows[rowIndex].footStatusIndex].getBytes();
					Game2.font.drawText(Game2.graphics, 50, 0, buf, 0, 8);
					buf = null;
				}
			}
			if(!GameScreen.paused)
				Game2.notifier.tick(timeSinceLastFrame);
			Game2.drawSoftKeys(-1, -1, false, Game2.graphics);
			Game2.drawSoftKeys(rows[rowIndex].leftSoftKey, rows[rowIndex].rightSoftKey, false, Game2.graphics);
		}
	}

	/**
	 * Draws the two single-byte glyphs either centred on the screen or, when x is nonzero, around
	 * x; showLeft and showRight turn the left and right glyphs on.
	 */
	public void drawScrollArrows(int x, int iconY, boolean showLeft, boolean showRight)
	{
		Game2.setFontStyle(Game2.font, 4);
		byte measureGlyph[] = new byte[1];
		measureGlyph[0] = -79;
		int glyphWidth = Game2.font.getTextWidth(measureGlyph, 0, StringUtil.textLength(measureGlyph));
		// Without x, the glyph pair is centred on the screen: with a 240 screen and 8-wide glyphs,
		// the left glyph is at 108 and the right at 132.
		int xPos = (Game2.screenWidth - glyphWidth >> 1) - glyphWidth;
		// With x, the left glyph ends half a glyph left of x and the right one starts half a glyph
		// plus 2 to its right.
		if(x != 0)
			xPos = x - (glyphWidth >> 1) - glyphWidth;
		byte arrowGlyph[] = new byte[1];
		arrowGlyph[0] = -79;
		if(showLeft)
			Game2.font.drawText(Game2.graphics, xPos, iconY, arrowGlyph, 0, 8);
		arrowGlyph = null;
		xPos = (Game2.screenWidth + glyphWidth >> 1) + glyphWidth;
		if(x != 0)
			xPos = x + (glyphWidth >> 1) + 2 + glyphWidth;
		arrowGlyph = new byte[1];
		arrowGlyph[0] = -78;
		if(showRight)
			Game2.font.drawText(Game2.graphics, xPos, iconY, arrowGlyph, 0, 8);
		arrowGlyph = null;
	}

	/**
	 * Entry 0 shows the match length and entry 1 one of two texts picked by the layout; any
	 * other index yields an empty string.
	 */
	public byte[] buildMatchSettingText(int rectX, int iconY, int charNum, int selItem)
	{
		String valueText = "";
		switch(charNum)
		{
		case 0:
			// Match length is shown as its decimal digits; the caller puts the entry's label and a
			// space before it.
			valueText = (new StringBuffer(String.valueOf(Game2.matchLength))).toString();
			break;

		case 1:
			valueText = Game2.texts[52];
			if(!GameScreen.altLayout)
				valueText = Game2.texts[53];
			break;

		default:
			break;
		}
		int wordWidth = Game2.font.getTextWidth(valueText.getBytes(), 0, StringUtil.textLength(valueText.getBytes()));
		if(charNum == selItem)
		{
			byte badChar[] = new byte[1];
			badChar[0] = -77;
			Game2.font.getTextWidth(badChar, 0, StringUtil.textLength(badChar));
			Game2.font.getTextWidth(badChar, 0, StringUtil.textLength(badChar));
		}
		return valueText.getBytes();
	}

	/**
	 * Drops every reference and the shared sprites, affecting other instances too; after this, the
	 * rect and array methods fail until `init` runs again.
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
	 * One menu screen's state: a title or footer key of -1 means none and -2 means literal
	 * content; soft keys default to -1.
	 */
	public class Row  
	{
		
		public byte title[];
		public int selectedIndex;
		public int activeEntries;
		public int optionIndex;
		public int altIndex;
		public int titleIndex;
		public int titleWidth;
		public int footStatusIndex;
		public int footStatusWidth;
		public int rightSoftKey;
		public int leftSoftKey;

		Row()
		{
			reset();
		}

		/**
		 * Puts the row back to no title, no footer, no option, no soft keys and selection 0.
		 */
		public void reset()
		{
			title = null;
			selectedIndex = 0;
			activeEntries = 0;
			optionIndex = -1;
			altIndex = -1;
			titleIndex = -1;
			titleWidth = 0;
			footStatusIndex = -1;
			footStatusWidth = 0;
			rightSoftKey = -1;
			leftSoftKey = -1;
		}
	}


	/**
	 * One entry slot: key -1 marks an empty slot that ends the list, -2 marks literal text held in
	 * `entryText`, and any other key indexes `Game2.texts`.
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


		/**
		 * Returns the slot to empty (key -1) with no extra key and position (0, 0).
		 */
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
