package unnamed;

public class GameScreen extends BaseScene
{
	public Game2 engine;

	public short selectedBowler = -1;
	
	public short bottomLayer = -1;

	public int     barMin = 0;

	public static PlayerState  board;

	public Rect  cameraBounds;
	
	public Rect  ballBounds;
	
	public static Game app;
	
	public Sprite background;
	
	public Sprite backdrop;
	
	public boolean hintsEnabled = false;
	
	public int[] marks;
	public int frameCount;
	public int frame;
	public int fadeTimer;
	public int endSide;
	
	public Transition animator2;
	
	public byte[] buffer;
	
	public Rect hudBounds;
	
	public long elapsed;
	
	public Animator fadeTimeline;
	public Animator fadeGate;
	
	public Selector selectorPos;
	
	public int cursor2;
	
	public Point cameraPosition;
	
	public Point  fadePoint;
	public static boolean altLayout;
	public static boolean isDebugDraw = false;
	public static int beatCount;
	public int altStep;
	public Animator effect;
	public Point effectPos;
	
	public static int state;
	
	public static int buttonLayoutState;
	public Rules config2;
	public int deadline;
	
	public int count;
	public int baseCount;
	
	public boolean endPending;
	
	public int barX = 0;
	
	public boolean finished;
	
	public boolean isShowingMenu;
	
	public boolean isPowerPlay;
	
	public long ballTimer;
	
	public boolean done;
	
    public static boolean paused;
	
	public static boolean animating = true;

    public void prepare(boolean endPending)
	{
		clearState();
		app.statusText = "";
		this.endPending = endPending;
		int extra = 0;
		byte[] title = buildStatusText();
		if ( Game2.gameMode == 2 && Game2.subMode == 1 && isDebugDraw ){
				title = ( Game2.texts[221+Game2.playerSide] + Game2.texts[138] ).getBytes();
		}
		if ( title != null )
		{
			Game2.sound.reset();
			// Reserve one byte past the text, so the buffer ends in a byte that is never
			// overwritten by the copy.
			extra += title.length + 1;
		}
		if ( extra > 0 )
		{
			// Text starts just off the right edge and drawBar scrolls it in; barMin starts at full
			// width, so the border lines start at zero length.
			barX = Game2.screenWidth;
			barMin = barX;
			buffer = new byte[extra];
			Game2.clearBuffer(buffer);
			int start = 0;
			if (title != null)
			{
				engine.copyInto(buffer, title, start);
				title = null;
			}
			// Bowler 7 is chosen only when none of account flags 1024, 2048 and 4096 is set; any
			// of them selects 2.
			if ( !app.account.hasFlag(1024) && !app.account.hasFlag(2048) && !app.account.hasFlag(4096) ) selectedBowler = 7;
			else selectedBowler = 2;
			bottomLayer = -1;
			layoutText();
		}
	}
	public void layoutText()
	{
		if ( buffer != null && buffer.length != 0 )
		{
			int w = 0, h = 0, options = 0;
			int totalHeight = 0;
			int heightExtra = 0;
			Game2.setTextArea( Game2.font,Game2.screenRect);
			Game2.setAlignment(Game2.font, 4);
			int length = 0;
			length = StringUtil.textLength(buffer);
			heightExtra = Game2.font.getLineHeight();
			totalHeight = Game2.font.getTextHeight(buffer, 0, length);
			hudBounds.x = 0;
			hudBounds.width = Game2.screenWidth;
			hudBounds.height = totalHeight + heightExtra;
			// Operator precedence makes this (screenHeight - height) >> 1, which centres the bar
			// vertically; height includes one extra line height so the text has padding.
			hudBounds.y = Game2.screenHeight - hudBounds.height >> 1;
		}
	}

	public void drawBar()
	{
		if ( buffer != null && buffer.length != 0 )
		{
			Rect rect = new Rect();
			app.invalidate(true);

			int gutter = 5;
			Game2.setTextArea(Game2.font, hudBounds);
			Game2.setAlignment(Game2.font, 4);
			Game2.graphics.fillRect(hudBounds, 0xff00547b, true);
			rect.setBounds(hudBounds.x, hudBounds.y-(gutter<<1), hudBounds.width, (gutter<<1) );
			Game2.graphics.fillRect(rect, 0xff00547b, true);
			rect.setBounds(hudBounds.x, hudBounds.y+hudBounds.height, hudBounds.width, (gutter<<1) );
			Game2.graphics.fillRect(rect, 0xff00547b, true);
			Game2.setAlignment(Game2.font, 4);
			if ( isPowerPlay )
			{
				// blink: visible for the first half of each second
				if ( elapsed <= 500 )
					Game2.font.drawText(Game2.graphics, 0,0,buffer, 0 , 98);
				else if ( elapsed >= 1000 )
					elapsed = 0;
			}
			else{
				// scroll the text in from the right, then shrink the border lines
				int min = Game2.screenWidth + Game2.screenWidth / 3 >> 1;
				// Each frame moves the text left by (w + w/3)/2, e.g. 160 px on a 240 px screen,
				// so it reaches its resting place in one or two frames; the border lines only
				// start shrinking once the text has stopped.
				if ( barX > min )
					barX-=min;
				else if ( barMin > ( Game2.screenWidth >> 3 ) )
					barMin-= ( Game2.screenWidth >> 3 );
				Game2.font.drawText(Game2.graphics, barX,0,buffer, 0 , 66);
				if (  !app.account.hasState((short) 1 ) )
				{
					int type = app.account.playerIndex;
					if ( app.account.hasFlag(4096) )
					{
						if ( app.account.hasState((short) 2 ) ) type = Game2.playerSide;
						else if (app.account.hasState((short) 4 ))
							type = Game2.opponentSide;
					}
					// The icon's x offset follows barX, so it scrolls in with the text; the y term
					// centres it in the bar because of operator precedence.
					if ( type == 0 ) Game2.graphics.drawRegion(Game2.firstIcon, barX - ( Game2.firstIcon.width >> 2), hudBounds.y + ( hudBounds.height - Game2.firstIcon.height >> 1), 0,0,Game2.firstIcon.getWidth(),Game2.firstIcon.getHeight(), 0, 1 );
					else if ( type == 1 ) Game2.graphics.drawRegion(Game2.secondIcon, barX- ( Game2.secondIcon.width >> 2), hudBounds.y + ( hudBounds.height - Game2.secondIcon.height >> 1), 0,0,Game2.secondIcon.getWidth(),Game2.secondIcon.getHeight(), 0, 1 );
				}
			}
			// Width screenWidth - barMin grows as barMin shrinks in eighths of the screen, so the
			// orange lines extend from opposite edges as the bar settles.
			rect.setBounds(hudBounds.x, hudBounds.y-2, Game2.screenWidth-barMin, 2 );
			Game2.graphics.fillRect(rect, 0xfff6911c, true);
			rect.setBounds(barMin, hudBounds.y+hudBounds.height, Game2.screenWidth-barMin, 2 );
			Game2.graphics.fillRect(rect, 0xfff6911c, true);
		}
	}

	public void resetLayout()
	{
		cursor2 = 0;
		cameraPosition.set(280,27);
		fadePoint.set(background.getWidth() - ( Game2.screenWidth >> 1 ),0);
		if ( fadeTimeline.isEnabled())
		{	
			fadeTimeline.setAnimation(cursor2, 0, cameraPosition.x,cameraPosition.y );
			fadeTimeline.setPlaying(false);
		}
	}
	public void setCursor(int type)
	{
		cursor2 = type;
		fadeTimeline.setAnimation(cursor2, 0, cameraPosition.x,cameraPosition.y );
		fadeTimeline.setPlaying(false);
	}
	
	public void stopSelector()
	{
		if ( fadeGate.isEnabled() )
		{
			fadeGate.setPlaying(false);
			fadeGate.setVisible(false);
		}	
	}
	public void showSelector(int selector)
	{
		Rect frame = null; frame = fadeGate.getBounds(selector);
		int x = 0, y = 0;
		switch ( selector )
		{
		case 0:
			x = 70;
			y = 0;
			break;
		case 1:
			x = 21;
			y = 22*2;
			break;
		case 2:
		case 3:
			x = 0;
			y = 34;
			break;
		}
		// The sprite is centred horizontally and placed against the bottom edge, then moved by the
		// per-selector offset; an unlisted selector gets no offset.
		selectorPos.set( ( Game2.screenWidth - frame.width >> 1 )+x, Game2.screenHeight - frame.height + y + 4 );
		fadeGate.startAnimation(selector, 0, selectorPos.x,selectorPos.y, (byte) 1);
		fadeGate.setVisible(true);
		fadeGate.setPlaying(true);
	}

	public void advance(long time)
	{
		if ( !paused )
		{
			fadeGate.update(time,cursor2);
			if ( fadeGate.isFinished(cursor2))
			{
				hintsEnabled = true;done = false;
			}
		}
		// hintsEnabled is set on every call, paused or not; the assignment inside the branch only
		// matters for done.
		hintsEnabled = true;
		fadeGate.play(cursor2);
	}

	public void updateTimer()
	{
		if ( isShowingMenu)
		{
			int startAdjustment = 0;
			int adjustment = 20;
			
			int shift = 10;
			if ( !( finished ) )
			{
				// slide the curtain out to the left
				startAdjustment = ballBounds.x >> shift;
				if ( startAdjustment < adjustment  )
					startAdjustment = adjustment;
				if (ballBounds.x >= startAdjustment )
					ballBounds.x -= startAdjustment;
				else {
					// Once the curtain can no longer move by a full step it snaps to cover the
					// screen, and the pending state runs exactly once before finished is set.
					ballBounds.copyFrom(Game2.screenRect);
					finished = true;
					if ( altStep != -1 )
						processState(altStep);
					state = 0;
				}
			}
			else	{
					// In the second phase the right edge is used, so the curtain keeps sliding
					// left until it leaves the screen; then the saved state is entered and sound
					// and input are restored.
					startAdjustment = ( ballBounds.x + ballBounds.width )>> shift;
					if ( startAdjustment < adjustment   )
						startAdjustment = adjustment;
					if ( ballBounds.x+ballBounds.width >=startAdjustment )
						ballBounds.x -= startAdjustment;
					else
					{
						// altStep is read here before reset2 sets it back to -1.
						state = altStep;
						reset2();
						Game2.sound.setEnabled(true);
						Game2.input.reset();
					}
				}
		}
	}
	
	public void setTarget(Rect bounds, int state)
	{
		reset2();
		if ( bounds != null )
		{
			cameraBounds.copyFrom(bounds);
		}
		// Stored after reset2, because reset2 clears altStep to -1.
		altStep = state;
	}
	public void reset2()
	{
		isShowingMenu = false;
		finished = false;
		altStep = -1;
		ballBounds.setBounds(Game2.screenWidth,0,Game2.screenWidth,Game2.screenHeight);
		cameraBounds.copyFrom(Game2.screenRect);
	}
	
	public void drawOverlay2()
	{
		if ( app.account.hasFlag(2048))
		{
			Game2.graphics.fillRect(ballBounds, 0xff000000, true);
		}
	}
	
	public void drawPhase(int time, long end) {
		
		int drawn = 0, index;
		Rect textRect = new Rect();
		int nextState=-1, mask=0, size=10;
		// The backdrop strip holds ten cells side by side; wx is one cell's width and hx the full
		// strip height.
		int wx = backdrop.getWidth()/size;
		int hx= backdrop.getHeight();
		byte[] text = null;
		textRect.setBounds(wx*3+5, 0,0,hx*3);
		textRect.y = Game2.screenHeight - Game2.getBottomBarHeight() - textRect.height;
		textRect.width = Game2.screenWidth - textRect.x;
		// endSide gathers elapsed time; phases 4 to 6 compare it against 300, 3000 and 5000 ms.
		endSide += end ;
		
		Rect backK = new Rect();
		backK.setBounds(0,0,Game2.screenWidth,Game2.font.getLineHeight() + 5);
		index = 0;
		
		app.stage.update();
		app.hud.setPage(index);
		if ( fadeTimer <= 3 )
			text = (Game2.texts[108] + " " + Game2.texts[83]).getBytes();
		else text = (Game2.texts[109] + " " + Game2.texts[83]).getBytes();
		Game2.setTextArea(Game2.font,Game2.screenRect);
		Game2.setAlignment(Game2.font, 7);
		switch ( fadeTimer )
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
			animator2.step(time);
			break;
		}
			
		Game2.graphics.fillArea(0, 0, Game2.screenWidth, Assets.banner.height, 0xff000000, true);
	    Game2.graphics.drawRegion(Assets.banner, 0, backK.y, 0,0,Assets.banner.width,Assets.banner.height, 0, 1);
		Game2.graphics.drawRegion(Assets.banner, Game2.screenWidth-Assets.banner.width+50, backK.y, 50 ,0, Assets.banner.width,Assets.banner.height, 0, 1 );

		// draw text
		Game2.font.drawText(Game2.graphics, 0, 2,text, 0, 32 );
		text = null;

		backK.setBounds(0,0, Game2.screenWidth,hx*3);
		backK.y = Game2.screenHeight - Game2.getBottomBarHeight() - backK.height;
		
		Game2.graphics.fillRect( backK, 0xff00547b, true );
		backK.width = wx*3;
		int srcX = 0, srcY = 0, offset1 = 0, offset2 = 0;
		// 3x3 grid of pad cells
		int[] tmpX = { backK.x , backK.x + wx,backK.x + wx+wx,backK.x, backK.x + wx,backK.x+wx+wx,backK.x,backK.x+wx,backK.x+wx+wx}; 
		int[] tmpY = {	backK.y,backK.y,backK.y,backK.y + hx,backK.y + hx,backK.y +hx,backK.y+hx+hx,backK.y+hx+hx,backK.y+hx+hx}; 
		
		backdrop.setFrame(1);
		// Draws the background frame for all nine cells, taking source cell i from column i of the
		// strip.
		for (int i=size-2;i>=0;i--)
		{
			index = (size-2) - i;
			Game2.graphics.drawRegion(backdrop, tmpX[index], tmpY[index], srcX, srcY, wx, hx, 0, 1);
			srcX += wx;
		}
		selectedBowler = -1;
		bottomLayer = 7;
		// hide the cells that are not active in the current phase
		switch ( fadeTimer )
		{
		case 0:
			if ( altLayout  )
			{
				for (int i=size-2;i>=0;i--)
				{
					index = (size-2) - i;
					switch ( index )
					{
					case 4: mask = 0xffffffff; break;
					default: 
						mask = 0; break;			
					}
					// The mask is all ones or zero, so this test only keeps or hides a cell; the
					// fadeTimer bit has no effect.
					if ( ( mask & ( 1 << fadeTimer ) ) == 0 )
					{
						tmpX[index] = -1;
						tmpY[index] = -1;
					}
				}
			}
			else{
				for (int i=size-2;i>=0;i--)
				{
					index = (size-2) - i;
					switch ( index )
					{
					case 3:
					case 5:
						mask = 0xffffffff;  break;				
					default: 
						mask = 0; break;			
					}
					if ( ( mask & ( 1 << fadeTimer ) ) == 0 )
					{
						tmpX[index] = -1;
						tmpY[index] = -1;
					}
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			if ( altLayout  )
			{
				for (int i=size-2;i>=0;i--)
				{
					index = (size-2) - i;
					switch ( index )
					{
					case 4: mask = 0xffffffff; break;
					default: 
						mask = 0; break;			
					}
					if ( ( mask & ( 1 << fadeTimer ) ) == 0 )
					{
						tmpX[index] = -1;
						tmpY[index] = -1;
					}
				}
			}
			else{
				for (int i=size-2;i>=0;i--)
				{
					index = (size-2) - i;
					switch ( index )
					{
					case 1:
					case 3:
					case 5:
					case 7:
						mask = 0xffffffff;  break;				
					default: 
						mask = 0; break;			
					}
					if ( ( mask & ( 1 << fadeTimer ) ) == 0 )
					{
						tmpX[index] = -1;
						tmpY[index] = -1;
					}
				}
			}
			break;
		case 4:
			for (int i=size-2;i>=0;i--)
			{
				index = (size-2) - i;
				switch ( index )
				{
				case 1:
				case 3:
				case 4:
				case 5:
				case 7:
					mask = 0xffffffff;  break;				
				default: 
					mask = 0; break;			
				}
				if ( ( mask & ( 1 << fadeTimer ) ) == 0 )
				{
					tmpX[index] = -1;
					tmpY[index] = -1;
				}
			}
			break;
		case 5:
		case 6:
			for (int i=size-2;i>=0;i--)
			{
				index = (size-2) - i;
				switch ( index )
				{
				case 4: mask = 0xffffffff; break;
				default: 
					mask = 0; break;			
				}
				if ( ( mask & ( 1 << fadeTimer ) ) == 0 )
				{
					tmpX[index] = -1;
					tmpY[index] = -1;
				}
			}
			break;
		case 7:
			for (int i=size-2;i>=0;i--)
			{
				tmpX[i] = -1;
				tmpY[i] = -1;
			}
			break;
		}
		backdrop.setFrame(0);
		int frameX = 0;
		// After this loop frameX is 9*wx, so the highlight below always draws the tenth strip
		// cell.
		for (int i=size-2;i>=0;i--)
		{
			index = (size-2) - i;
			if ( tmpX[index] != -1 && tmpY[index] != -1 )
				Game2.graphics.drawRegion(backdrop, tmpX[index], tmpY[index], frameX, srcY, wx, hx, 0, 1);
			frameX += wx;
		}
		// Phases 0 to 3 pick the highlighted cell from marks through the lower table; phases 4 to
		// 7 use their own rules.
		if ( fadeTimer != 0 && fadeTimer != 1 && fadeTimer != 2 && fadeTimer != 3 )
		{
			if ( fadeTimer == 4 )
			{
				switch ( marks[frameCount])
				{
				case -1:
					frame = -1;
					break;
				case 1:
					frame = 1;
					offset2 = -5;
					break;
				case 2:
					frame = 3;
					offset1 = -5;
					break;
				case 5:
					frame = 5;
					offset1 = 5;
					break;
				case 6:
					frame = 7;
					offset2 = 5;
					break;
				case 8:
					if ( !app.opponent.triggered )
					{
						app.opponent.triggered = true;
						Rect anim = app.opponent.animator.getFrameBounds(1,0);
						app.opponent.animator.setAnimation(1, 0,app.stage.exitAnchor.x+app.opponent.offset.x-(anim.width>>1),app.stage.exitAnchor.y+app.opponent.offset.y - ( anim.height>>1 ));
					}
					frame = 4;
					break;
				default: 
					break;
				}
			}
			else if ( fadeTimer == 5 )
			{
				frame = -1;
				if ( endSide >= 3000 ) 
				{
					effect.setPlaying(false);
					frame = 4;
					
					if ( endSide >= 5000 )
					{
						frameCount = 0;
						fadeTimer = 6;
						effect.setAnimation( 2, 0,effectPos.x,effectPos.y );
						nextState = 10;
					}
				}
			}
			else if ( fadeTimer == 6 )
			{
				frame = -1;
				if ( endSide >= 3000 ) 
				{
					effect.setPlaying(false);
					frame = 4;
					
					if ( endSide >= 5000 )
					{
						frame = -1;
						frameCount = 0;
						fadeTimer = 7;
						nextState = 10;
					}
				}
			}
			else if ( fadeTimer == 7 && animator2.actor.position.y < animator2.limitY )
			{
				nextState = 1;
				ballTimer = 0;
				animating = false;
			}
		}
		else
		{
			switch ( marks[frameCount])
			{
			case 0:
				frame = -1;
				break;
			case 1:
			case 5:
			case 8:
			case 11:
				frame = 5;
				break;
			case 2:
			case 4:
			case 9:
			case 10:
				frame = 3;
				break;
			case 3:
			case 6:
				frame = 7;
				break;
			case 7:
				frame = 1;
				break;
			default:
				break;
			}
			if ( altLayout && marks[frameCount] != 0 )
				frame = 4;
		}
		deadline += time;
		// highlight the active cell once per delay period
		if ( ( frame < size - 1 ) && deadline >= 1024 )
		{
			deadline = 0;
			if ( frame != -1 && tmpX[ frame ] != -1 && tmpY[ frame ] != -1 )
				Game2.graphics.drawRegion(backdrop, tmpX[frame],tmpY[frame],frameX,srcY,wx,hx,0, 1 );
		}
		
		if ( fadeTimer == 0 )
		{
			app.player.animator.update(end,marks[frameCount]);
			app.player.animator.play(marks[frameCount]);
			if ( app.player.animator.isFinished( marks[frameCount] ) )
			{
				Point pending;
				// Marks 10 and 11 continue from the player's current position, while every other
				// mark starts again from the base point shifted by the stage origin.
				if ( marks[frameCount] != 11 && marks[frameCount] != 10 )
				{
					pending = new Point();
					pending.copy(Game.basePoint);
					pending.add(app.stage.origin);
				}
				else
					pending = app.player.getPosition();
				
				frameCount++;
				// The index is clamped to the last mark before startMove reads marks[frameCount],
				// so the read never goes past the end.
				if ( frameCount >= marks.length )
				{
					frameCount = marks.length-1;
					if ( fadeTimer < 1 )
					{
						frameCount  = 0;
						endSide = 0;
						deadline = 0;
						fadeTimer++;
						nextState = 10;
					}
				}
				app.player.startMove(0, pending, pending, 2,marks[frameCount],0);
			}
		}
		else if ( fadeTimer == 1 || fadeTimer == 2 || fadeTimer == 3 )
		{
			app.player.animator.update(end,marks[frameCount]);
			app.player.animator.play(marks[frameCount]);
			if ( app.player.animator.isFinished( marks[frameCount] ) )
			{
				Point p;
				if ( marks[frameCount] != 11 && marks[frameCount] != 10 )
				{
					p = new Point();
					p.copy(Game.basePoint);
					p.add(app.stage.origin);
				}
				else
					p = app.player.getPosition();
				
				frameCount++;
				if ( frameCount >= marks.length )
				{
					frameCount = marks.length-1;
					// Phases 1 to 3 repeat the mark sequence and advance the phase; after phase 3
					// the screen goes to state 1 and stops animating.
					if ( fadeTimer < 3 )
					{
						frameCount  = 0;
						endSide = 0;
						deadline = 0;
						fadeTimer++;
						nextState = 10;
					}else{
						nextState = 1;
						ballTimer = 0;
						animating = false;
					}
				}
				app.player.startMove(0, p, p, 2,marks[frameCount],0);
			}
			app.opponent.animator.update(end,1);
			app.opponent.animator.play(1);
			if ( beatCount < config2.maxBeats) {
				effect.update( end,1);
				if ( effect.isFinished( 1 ) )
				{
					beatCount++;
					// beatCount wraps to 0 after 4, so it stays in 0..4.
					if ( beatCount > 4 )
						beatCount = 0;
				}
			}else
			{
				effect.setAnimation( 2, effect.getFrame(2),effectPos.x,effectPos.y );
				if ( effect.getFrame(2) < config2.maxEffectFrame )
					effect.update( end, 2);
				else effect.setPlaying(false);
				effect.play(2);
				updateEffect();
			}
		
			if ( marks[frameCount] != 0 )
			{
				Game2.overlay.setFrame(0);
				drawn = 1;
				// Text index 266 plus the mark, so each nonzero mark has its own caption.
				byte[] msg = Game2.texts[266+marks[frameCount]].getBytes();
				Game2.setTextArea(Game2.font,textRect);
				Game2.setStyle(Game2.font, 4, -1 );
				Game2.font.drawText(Game2.graphics, 0 , 0, msg, 0, 34 );
				msg = null;
			}
		}else if ( fadeTimer == 4 )
		{
			if ( frame < size -1 )
			{
				// The opponent moves by the offset for the current mark every 300 ms and then
				// moves on to the next mark.
				if ( endSide >= 300 ) {
					app.opponent.offset.x+=offset1;
					app.opponent.offset.y+=offset2;
					endSide = 0;
					frameCount++;
				}
				if ( !app.opponent.triggered)
				{
					Rect anim = app.opponent.animator.getFrameBounds(0,app.opponent.animator.getFrame(0));
					app.opponent.animator.setPosition(0,app.stage.entryAnchor.x+app.opponent.offset.x-(anim.width>>1),app.stage.entryAnchor.y+app.opponent.offset.y - ( anim.height>>1 ));
					app.opponent.animator.update(end,0);
				} else app.opponent.animator.update(end,1);
				if ( frameCount >= marks.length )
				{
					frameCount = 0;
					fadeTimer  = 5;
					effect.setAnimation( 1, 0,effectPos.x,effectPos.y );
					nextState = 10;
				}
			}
			app.opponent.update();
		}
		else if ( fadeTimer == 5 )
		{
			effect.update( end,1);
			if ( effect.isFinished( 1 ) )
			{
				beatCount++;
				if ( beatCount > 4 )
					beatCount = 0;
				effect.setAnimation( 1, 0,effectPos.x,effectPos.y );
			}
		}else if ( fadeTimer == 6 )
		{
			effect.update( end, 2);
			effect.play(2);
			updateEffect();
			if ( effect.isFinished( 2 ) )
			{
				effect.setAnimation( 2, 0,effectPos.x,effectPos.y );
			}
		}else if ( fadeTimer == 7 )
		{
			animator2.actor.update(time);
			animator2.actor.paint(Game2.graphics);
		}
		if ( drawn == 0 )
			Game2.overlay.paint(Game2.graphics);
		// The state change runs last, after every field for this frame has been updated.
		if ( nextState != -1 )
			processState(nextState);
	}
	public void decrementCount()
	{
		int max = 11;
		if ( buttonLayoutState == 4 ) max = board.settings.maxCount;
		// The count is kept in 0..max - baseCount; max is 11 unless button layout 4 takes it from
		// the board settings.
		if ( max - baseCount > 0 && count > 0 )
			count--;
	}
	public void incrementCount()
	{
		int max = 11;
		if ( buttonLayoutState == 4 ) max = board.settings.maxCount;
		int step = max - baseCount;
		if ( step > 0 && count < step )
			count++;
	}
	
}
