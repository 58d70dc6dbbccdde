package unnamed;

public class GameScreen extends BaseScene
{
	public  Game2 game;
	public  boolean done;
	public static boolean			altLayout;
	public static boolean			inMenu;
	public  int						currentTrack;
	public  int						nextTrack;
	public  int     				balls;
	public  boolean					canSkip;
	public  boolean					hasExtraButtons;
	public  boolean					firstFrame;
	public  boolean					hasBottomMenu;

	public short curStrip = -1;
	public short txtStrip = -1;

	public static ScrollMenu		audioPlayer;
	public static PlayerState		board;
	public static Game				app;

	public Sprite 					playerInfo;
	public Sprite 					previousPlayerInfo;
	public static Sprite			boardBg;
	public Sprite					headerBar;
	public boolean					hintsEnabled = false;
	public static Sprite			centerBanner;
	public Sprite					footerPanel;
	public Sprite					keypadHintsTable;

	public  Input					input;

	public  Transition				animator2;
	public  long					elapsedTime;
	public  long					elapsed;
	public  Animator				keyTimeline;

	public  int clipEnd					=2;
	public  int clipAlt					=3;
	public  int clipWin					=4;
	public  int clipLose				=5;
	public  boolean flagF				=false;

	public  Animator				fadeTimeline;
	public  Animator				chainTimeline;

	public  Animator				fadeGate;

	public  int						cursor2;
	public  Point					fadePoint; 
	public  Animator				effect;

	public  Point					effectPos; 
	public  static int				beatCount;
	public  static int				state;
	public  int						lastAction;
	public  int						altStep;
	public  static int				buttonLayoutState;
	public  int						backScreen;
	
	public  Rules					config2;
	public  int						deadline;
	public  boolean					finished;
	public  boolean					busy;
	public  boolean					endPending;
	public  static boolean			paused;
	public static Rect				hitArea;
	public  Hud						hud;
	public static boolean			animating = true;
	public  long					ballTimer;

	/****************************************************
	 * 	cheat indicator
	 ****************************************************/
	public 	int 					homeX = Game2.screenWidth;
	public 	int 					groundY = countIndicators();
	public 	int 					slideSpeed = 15;
	public static boolean 			isCheatMode = false;
	public 	int 					indicatorWidth = 58;
	public 	int 					indicatorGap = 17;
	public 	Sprite 					indicatorImage;
    public static int				activeSlot			  = 0; 
    public static int				countB = 1;

    public void slideIndicator(long elapsedTime) {
		// Runs only when all five platform, mode, display and phase checks pass; any failing one
		// skips the indicator for this frame.
		if(Game2.osType != 0 || Game2.gameMode != 1 || Game2.displayMode != Game2.defaultDisplayMode || app.player.getPhase() < 0 || app.player.getPhase() >= 1){return;}

		// Once the indicator has reached the left edge, isCheatMode latches true and this method
		// stops drawing until something outside it clears the flag.
		if(isCheatMode){return;}

		// groundY is recomputed every frame, so the second slice's source offset follows the
		// current indicator count; zero indicators draws nothing.
		groundY = countIndicators();
		if(groundY == 0){return;}
		if(paused){return;}
		if(!animating){return;}

		// Keeps sliding while any part of the pair is still right of x = 0. With width 58 and gap
		// 17 the test holds until homeX drops to -75 or below.
		if(homeX + indicatorWidth + indicatorGap > 0){
			// Moves 15 pixels per frame, not per millisecond, so the slide speed depends on frame
			// rate.
			homeX -= slideSpeed; //moving left

			// Both slices share a y that centres the image vertically and then lifts it by one
			// full image height.
			Game2.graphics.drawRegion(indicatorImage, 
					homeX, (Game2.screenHeight - indicatorImage.height >> 1) - indicatorImage.height,
			0, 0, 
					indicatorWidth, indicatorImage.height, 0, 1);
			// The second slice starts a quarter of the gap after the first (17 >> 2 = 4 px) and is
			// read from source x = 58 + 17 * (groundY - 1). For groundY = 3 that is 58 + 34 = 92.
			Game2.graphics.drawRegion(indicatorImage, 
					homeX + indicatorWidth + (indicatorGap >> 2), 
					(Game2.screenHeight - indicatorImage.height >> 1) - indicatorImage.height, 
					indicatorWidth + indicatorGap * (groundY-1), 0, 
					indicatorGap, indicatorImage.height, 
					0, 1);
		}
		// Reaching x <= 0 ends the slide; elapsedTime is cleared so whatever reads it next starts
		// from zero.
		if(homeX <= 0){
			isCheatMode = true;
			this.elapsedTime = 0L;
		}
	}
    
	/****************************************************
	 *  Updates and draws the current state for one frame
	 ****************************************************/
	public void onEnter()
	{
		// While paused the timer is not advanced, so r, currentTime and elapsed stay 0. Every
		// state below then receives a zero delta for this frame.
		int r = 0;
		int currentTime = 0;
		
		long elapsed = 0;
		boolean isFirstFrame = false;
		if(!paused){
			Game2.timer.update();
			currentTime 	= Game2.timer.getStateTime();
			r  				= Game2.timer.getTicks();
			elapsed 		= Game2.timer.getDelta();
			isFirstFrame 	= true;
		}
		// Paints one black pixel in the top-left and one in the bottom-right corner before
		// anything else is drawn.
		Rect   black        = new Rect();
		black.set  (0, 0, 1, 1);
		Game2.graphics.fillRect(black, 0xFF000000, true);
		
		black.set  (Game2.screenWidth-1, Game2.screenHeight-1, 1, 1);
		Game2.graphics.fillRect(black, 0xFF000000, true);

		// Draws the first scene frame twice: unmirrored on the left, and with transform 2 starting
		// at mid-screen, so the two halves meet at the centre.
		if(busy && buttonLayoutState == 8){
			final int OFFSET_Y = app.scene.animator.getPosition(app.scene.animationId).y;
			Game2.graphics.drawRegion(app.scene.animator.frames[0], 0, OFFSET_Y, 0, 0, app.scene.animator.frames[0].width, app.scene.animator.frames[0].height, 0, 0);//draw left
			Game2.graphics.drawRegion(app.scene.animator.frames[0], Game2.screenWidth >> 1, OFFSET_Y, 0, 0, app.scene.animator.frames[0].width, app.scene.animator.frames[0].height, 2, 0);//draw right
		}

		// state is static, so it is shared by every GameScreen. processState is expected to change
		// it; each case runs only its own frame and moves on at most once per call.
		switch ( state )
		{
		case 0:
			done = false;
			curStrip 	= 	-1;
			txtStrip 	= 	-1;
			// Which flag is tested depends on finished: lastAction before the match is over,
			// altStep after it. The value 10 in either one routes to the intro.
			if((!finished && lastAction == 10) || (finished && altStep == 10)){
				updateIntro(r, elapsed);
			}else{
				if(busy){
					handleCommand(0);
				}else{
					handleCommand(1);
					drawHints();
				}
				updateEffects(elapsed);
				drawStatusBars();
			}		
			// currentTime is 0 while paused, so when finished is false the timer update happens
			// only after 2048 ticks of unpaused state time.
			if(finished || (currentTime >= 2048)){updateTimer();}
			
       		if(finished && state == 0){
				Game2.notifier.setEnabled(false);
			}
       		
       		drawOverlay2();
			Game2.drawSoftKeys(curStrip, txtStrip, false, Game2.graphics);  
			break;

		case 1:
			done	 = false;
			if(!Game2.popupShown && animating){
				app.update(0, r, elapsed);		

				if(app.player.animationId 	== 5){
					if(app.player.animator.getFrame(5) == 1){
						app.player.animator.setVisible (false);
					}
				}else if(app.player.animationId == 1 && app.player.animator.getFrame(1) == 1){
					app.player.animator.setVisible (false);
				}

				// Operator precedence makes this (state 0 or skipRequested) and not paused.
				if((app.getState() 		== 0 
						|| app.skipRequested) && !paused){
					app.intro.update();
				}
			}			 			
			app.scene.update();
			app.render(0);		
			if(app.getState() == 1 && animating){
				 drawHighlight (countB);
				 drawHighlight (activeSlot); 
			}						
			if(!paused && animating){
				updateEffects(elapsed);
			}
			
			drawStatusBars();
			if(app.intro.isFinished()){	
				processState(2);			
			}
			// ballTimer collects only unpaused time. After 4000 it forces animating on and marks
			// the current player's intro as shown, so the info panel below stops appearing.
			if(!paused){ballTimer +=elapsed;}
			if(ballTimer >= 4000){
				animating = true;	
				Game.match.players[Game.match.currentPlayer].introShown=true;
				ballTimer   = 0;
			}
			// The bowler panel appears only while animation is off and the intro has not been
			// shown. It sits 122 px above the bottom edge, centred horizontally.
			if(!paused && !animating && !Game.match.players[Game.match.currentPlayer].introShown){
				final int	panelX = Game2.screenWidth - ScrollMenu.panelBitmap.width >> 1;
				final int panelY = Game2.screenHeight - 122;

				Game2.graphics.drawRegion(ScrollMenu.panelBitmap,     panelX, panelY, 0, 0, ScrollMenu.panelBitmap.width, 
									ScrollMenu.panelBitmap.height, 0, 1);

				final byte[] currentBowlerName =Game2.modelData.tables
				[ModelInfo.indexOf(2, app.state)].entries[Game.match.players[Game.match.currentPlayer].modelIndex].name;

				Game2.applyFont(Game2.font, 7);
				// The text x is offset by twice the panel height; this leaves room for the side
				// icon drawn at panelX.
				Game2.font.drawText(Game2.graphics,	panelX + (ScrollMenu.panelBitmap.height<<1), 
										panelY + (ScrollMenu.panelBitmap.height - Game2.font.getLineHeight() >> 1) + 2, 
										currentBowlerName, 0, 8);
				final String sideText;
				if(app.delivery.getType()==0){
					sideText = Game2.strings[286];
				}else{
					sideText = Game2.strings[287];
				}
				final byte[] sideBytes = sideText.getBytes();

				Game2.graphics.drawRegion(ScrollMenu.highlightBitmapAlt, panelX, panelY + ScrollMenu.panelBitmap.height, 0, 0, ScrollMenu.highlightBitmapAlt.width, 
										ScrollMenu.highlightBitmapAlt.height, 0, 1);
				Game2.graphics.drawRegion(ScrollMenu.highlightBitmapAlt, panelX, panelY + ScrollMenu.panelBitmap.height + ScrollMenu.highlightBitmapAlt.height, 0, 0, ScrollMenu.highlightBitmapAlt.width, 
										ScrollMenu.highlightBitmapAlt.height, 0, 1);

				Game2.applyFont(Game2.font, 4);

				Game2.font.drawText(Game2.graphics,	panelX + (ScrollMenu.panelBitmap.height<<1), 
										panelY + ScrollMenu.panelBitmap.height + ((ScrollMenu.highlightBitmapAlt.height<<1) - Game2.font.getLineHeight()>>1)
										, sideBytes, 0, 8);
				if(app.player.side==0){
					int iconY = Game2.screenHeight - 122 + (ScrollMenu.panelBitmap.height - Game2.strikerIcon.height);
					Game2.graphics.drawRegion(Game2.strikerIcon, panelX, iconY, 0, 0, 
							Game2.strikerIcon.getWidth(), Game2.strikerIcon.getHeight(), 0, 1);
				}else if(app.player.side==1){
					int iconY = Game2.screenHeight - 122 + (ScrollMenu.panelBitmap.height - Game2.bowlerIcon.height);
					Game2.graphics.drawRegion(Game2.bowlerIcon, panelX, iconY, 0, 0, 
							Game2.bowlerIcon.getWidth(), Game2.bowlerIcon.getHeight(), 0, 1);
				}
				int iconShift = 0;
				if(app.player.side==1){
					iconShift = 0;
				}
				// keysY and iconShift are computed but not used by the drawing that follows.
				int keysY = Game2.screenHeight - 122 + (ScrollMenu.panelBitmap.height - 61) + iconShift;
				Game2.drawSoftKeys(-1, 7, false, Game2.graphics);
				layoutButtons();
			}
			break;

		case 2:
			app.update(0, r, elapsed);					

			app.scene.update();
			app.render(0);	
			if(!Game2.popupShown){
				if(!paused){effect.update(elapsed, 0);}
				effect.play(0);
				animator2.update(r);		
				
				if(effect.isFinished(0)){	
					processState(3);			
				}			
			}
			if(!paused){
				updateEffects(elapsed);
			}
			
			drawStatusBars();
			break;
		case 3:				
			app.update(0, r, elapsed);
			app.scene.update();
			app.render(0);	
			if(app.state == 1){
				 drawHighlight (activeSlot); }
			else if(app.state == 0 && !altLayout){
				 drawHighlight (countB);}

			if(!Game2.popupShown){
				if(!paused){effect.update(elapsed, 1);}
				effect.play(1);
				if(!paused){
					if(effect.isFinished(1)){
						beatCount ++ ;
						// factor is a skill value from the model table. beatCount wraps to 0 once
						// it exceeds 4 - factor, so higher skill gives a shorter beat cycle: skill
						// 1 cycles through 0..3.
						final int factor = Game2.modelData.tables
						[ModelInfo.indexOf(1, state)].entries[Game.match.bowlers[Game.match.currentBowler].modelIndex].skill;
						if(beatCount > 4 - factor){beatCount = 0;}
						effect.reset (1, 0, effectPos.x, effectPos.y);
					}	 
					// Precedence groups this as ((visible and state 0) or skipRequested) and
					// beatCount matches. Once it fires, the effect is hidden so the deadline is
					// set only once.
					if((effect.isVisible() && app.getState() == 0 || app.skipRequested) && beatCount == config2.targetBeat)
					{
						// deadline is 2048 ticks ahead; the next state starts when currentTime
						// reaches it. An old deadline left from an earlier pass can end this state
						// at once.
						deadline = currentTime + 2048;
						effect.setVisible(false);
					}
					if(currentTime >= deadline){
						 processState(4);
					}
				}
				animator2.update(r);}
			if(!paused){
				updateEffects(elapsed);
			}
			
			drawStatusBars();
			break;
		case 4:
			app.update(0, r, elapsed);
			app.scene.update();
			app.render(0);		
			if(app.state == 1){
				 drawHighlight (activeSlot); }
		
			if(app.state == 0 && !altLayout){
				drawHighlight (countB);}
			if(!Game2.popupShown){
				// In this state the effect updates even while paused, unlike states 2 and 3.
				// elapsed is 0 when paused, though, so it does not move.
				effect.update(elapsed, 2);
				effect.play(2);
				updateBall();
				if(!paused){
					if(effect.isFinished(2)){			
						effect.reset (2, 0,		
								effectPos.x, effectPos.y);
					}	 
					// Same grouping as state 3, but the trigger is the effect frame reaching
					// config2.targetFrame instead of a beat count.
					if((effect.isVisible() && app.getState() == 0 || app.skipRequested) && effect.getFrame(2) == config2.targetFrame)
					{
						deadline = currentTime + 2048;
						effect.setVisible(false);
					}
					if(currentTime >= deadline){   		
						processState(5);              
					}  
				}
				animator2.update(r);}
			if(!paused){
				updateEffects(elapsed);
			}
			
			drawStatusBars();
			break;
		case 5:
			app.update(0, r, elapsed);
			app.scene.update();
			app.render(0);		
		
			if(app.state == 0 && !altLayout){drawHighlight (countB);}
			if(!Game2.popupShown){
				effect.play(2);
				updateBall();

				// The player is shown again only after the delivery returns to state 0. The state
				// then advances once the player reports ready.
				if(app.delivery.getState() == 0){
					app.player.animator.setVisible(true);  
					if(app.player.isReady()){processState(6);}
				}
			}
			if(!paused){
				updateEffects(elapsed);
			}
			
			drawStatusBars();
			break;
		case 6:		
		{
			int nextState = -1;
			if (busy){
				// Key 7 is left to the auto-play branch below, so touch handling runs only for
				// other keys.
				if (app.hasInput() && app.getKey() != 7){	
					if (app.isTouch() && (app.isPressed(hitArea) || input.isClicked()))
					{								
						// A hit ends busy mode: the viewport and buttons are reset, the shot
						// fires, and input is marked handled so the same press is not processed
						// again this frame.
						resetViewport();	
						input.setButtons(2, 2, 1, 1);
						busy = false;
						layoutButtons ();
						fireShot();					
						app.hide(3);
						app.hide(4);
						app.resetInput (); 
						app.inputHandled = true;
					}
				}
				else if ((Game.autoPlay || app.getKey() == 7) && input.isClicked() || app.touchMode && app.menu.isReady())
				{		
					// The first trigger starts the ball; a later trigger, after the ball is done
					// and the player is ready, moves to state 11.
					if(!app.player.isBallDone()){	
						app.player.start(0);									   	
					}else if (app.player.isReady()){
						nextState = 11;
					}		
				}	
			}

			if(!Game2.popupShown && !paused){
				input.update(r);
			}

			if(busy)
			{	
				if(altLayout && app.getState() == 0 &&
					app.delivery.getState() 		== 0 && app.player.isChasing)
				{
					int ratioMin = 8 * 1024;
					// Because 32786 is the larger bound, this first branch takes every value under
					// 2048 too, so the 2 * 1024 branch can never be reached.
					if (Game.scoreKeeper.getBalls() < 32786)
						ratioMin = 4 * 1024;
					else if (Game.scoreKeeper.getBalls() < 2048)
						ratioMin = 2 * 1024;
					// inMenu turns on when the runs still needed fall within ratioMin. It turns
					// off only when runs exceed the target by ratioMin or more. Between the two it
					// keeps its last value.
					int deltaRatio = app.innings.target - Game.scoreKeeper.getRuns();
					if(deltaRatio <= ratioMin)
					{
						inMenu = true; 
					}
					ratioMin = 8 * 1024;
					// average glyph width of the current language
					int maxCharWidth = 0;
					for(int j = GameMenu.fontWidthTable[Game2.languageIndex].length-1;
							j >= 0; j --) 
					{
						maxCharWidth += GameMenu.fontWidthTable[Game2.languageIndex][j];
					}
					maxCharWidth/= GameMenu.fontWidthTable[Game2.languageIndex].length;
					// Wider fonts widen the band that switches inMenu off: 12K when the average is
					// 9 or more, 10K for 7 to 8, otherwise 8K.
					if(maxCharWidth >= 9)
					{
						ratioMin = 12 * 1024;
					}
					else if(maxCharWidth >= 7)
					{
						ratioMin = 10 * 1024;
					}

					if(deltaRatio <= -ratioMin)
					{
						inMenu = false;
					}
				}

				if (!Game2.popupShown){	
					app.update(0, r, elapsed);
					if(app.player.hasReview && app.player.reviewCount > 0 && app.player.reviewCount < 2 && app.state == 1){
						showScreen(30, false);
					}
				}

				if (!paused){						
					// While the player is not running, the effect follows the scene scroll. Once
					// running, it drifts left 10 px per frame until pos.x + rect.h drops below 0.
					if (!app.player.isRunning()){
						Point newPos = effect.getPosition(2);
						newPos.add(app.scene.offset);
						effect.setPosition(2, newPos);
					}else{
						Rect rect = effect.getFrameBounds(2, effect.getFrame(2));
						Point pos = effect.getPosition(2);
						if(pos.x + rect.h>=0){
							pos.x = pos.x - 10; 
							effect.setPosition(2, pos);}
					}
				}		
				handleCommand(0);
				if(inMenu){
					Game2.applyFont(Game2.font, 4);
					String scription = Game2.strings[297];
					byte[] bytes1 = scription.getBytes();
					Game2.font.drawText(Game2.graphics, 0,(Game2.screenHeight>>1)-30, 
							bytes1, 0, 32);
				}

			}
			else{
				inMenu = false;	
				if (!Game2.popupShown){
					clampViewport();
					app.update(1, r, elapsed);		
				}
				handleCommand(1);
				if(app.player.isBallDone()){
					nextState = 7;
				}
			}

			if(app.state == 0 && busy){
				if(altLayout){
					drawHighlight (activeSlot);
				}else {
					drawHighlight (countB);}
			}

			if(!paused){
				updateEffects(elapsed);
			}
			
			drawStatusBars();

			// The finished ball is recorded from the player's totals before resetBall, and the
			// board is then refreshed with the values after the reset. Reversing these calls would
			// record the cleared values.
			if(app.player.isBallDone()){
				board.record
				(app.player.runs, 
						app.player.balls, app.player.wickets, app.player.overs);
				app.player.resetBall();
				board.update(app.player.balls, app.player.wickets, app.player.overs);
			}

			if(app.player.isChasing){
				drawChaseInfo();
			}

			// The transition is held back until after this frame's drawing, so state 6 still
			// renders fully on its last frame.
			if (nextState != -1){
				processState(nextState);      
			}

			drawHints();

			if (done || app.player.outPending || app.player.boundaryPending || app.player.extraPending)
			{							
				// this.elapsed drives a blink: the text shows for the first 300 ms of each 500 ms
				// cycle and is hidden in between.
				this.elapsed += elapsed;
				String strTmp = "Tap on screen to run";
				int y = 5;
				final int x = 5;

				if(app.player.side ==Game2.playerSide){
					y = headerBar.height;
				}

				// Outside busy mode the text is always at y = 5, even for the player's own side.
				if(!busy){
					y = 5;
				}
				if(!done){
					if(app.player.outPending){
						strTmp = Game2.strings[157];
					}
					else if(app.player.extraPending){
						strTmp = Game2.strings[148];
					}
					else if(app.player.boundaryPending){
						strTmp = Game2.strings[149];
					}
				}

				if(this.elapsed <= 300){	
					if(busy || done){	
						Game2.applyFont(Game2.font, 4);
						Game2.font.drawText(Game2.graphics,	x, y, 
								strTmp.getBytes(), 
								0, 8);
					}
				}else if(this.elapsed >= 500){this.elapsed = 0;}			    			    							
			} 	 				
			break;
		}
		case 7:
			done     = false;
			if(!busy){
				if(!fadeTimeline.isVisible()){
					
					fadeTimeline.setVisible (true);

					// The fade start position is made relative to the camera once, on the frame
					// the fade first becomes visible.
					Game.camera.copyTo(fadePoint);

					Point point = fadeTimeline.getPosition(cursor2);
					point.subtract(fadePoint);
					fadeTimeline.moveTo(cursor2, point.x, point.y);
				}
				
				app.update(1, r, elapsed);
				drawMap();	

				app.render(1);
				if(!paused){updateEffects(elapsed);}
				
				drawStatusBars();
				{
					Game2.graphics.drawRegion(boardBg, boardBg.width, 0, 0, 0, boardBg.width, boardBg.height, 2, 0);			
					Game2.graphics.drawRegion(footerPanel,          0, Game2.screenHeight - footerPanel.getHeight(),          0, 0, footerPanel.getWidth(),         footerPanel.getHeight(), 0, 1);
					Game2.graphics.drawRegion(footerPanel,         footerPanel.getWidth(), Game2.screenHeight - footerPanel.getHeight(),         0, 0, footerPanel.getWidth(),         footerPanel.getHeight(), 2, 1);		
					updateFade(elapsed);

					if(fadeTimeline.isVisible()){
						if(!paused){fadeTimeline.update(elapsed, cursor2);}	
						// The end is checked on fadeGate, not on fadeTimeline. Both are disabled
						// and hidden before the move to state 11, so a later re-entry sets up the
						// fade again.
						if(fadeGate.isFinished(cursor2)){		

							fadeTimeline.setVisible		(false);
							fadeTimeline.setEnabled		(false);	

							fadeGate.setEnabled			(false);
							fadeGate.setVisible		(false);				

							processState(11);   	                 
						}	

						fadeTimeline.play(cursor2);
						if (!paused && (app.player.hasFlag(512) || app.player.hasFlag(4)	
										||app.player.hasFlag(8) || app.player.hasFlag(256))) {
							stepAnimation(elapsed);}
					}
				}
			}
			break;
		case 8:		
			done     = false;
			this.elapsed += elapsed;
			if (busy){
				app.scene.update();
				app.render(0);
			}else{
				drawMap ();
				app.render(1);		
			}
			if (!paused){
				updateEffects(elapsed);
			}

			drawStatusBars();
			drawBar();
			// The outcome waits until 4096 ticks of state time. Flag 4096 takes priority, then the
			// absence of both 1024 and 2048; game mode 2 is checked only after those.
			if(endPending && (currentTime >= 4096))
			{
				clearState();
				if(app.player.hasFlag(4096))
				{
					firstFrame = false;
					showScreen(2, true);
				}
				else if(!app.player.hasFlag(1024) && !app.player.hasFlag(2048))
				{
					processState(0);
				}
				else if(Game2.gameMode == 2)
				{
					finishMatch();
					processState(0);
				}
				else
				{
					canSkip = false;
					showScreen(20, true);
				}
			}

			break;
		case 10:
			Game2.applyFontColor(Game2.font, 6, -1);
			updateIntro(r, elapsed);
			break;
		case 11: 
			if (busy)
			{
				handleCommand(0);
			}
			else
			{
				handleCommand(1);
				drawHints();
			}
			if (!paused)
			{
				updateEffects(elapsed);
			}
			
			drawStatusBars();
			if(Game2.gameMode == 2){
				if (!paused){

					// balls == -1 together with no remaining balls goes to state 8; anything else
					// opens screen 21. This check runs every unpaused frame in game mode 2.
					if((balls == -1) && !app.player.hasMoreBalls()){	
						processState(8);
					}
					else
					{
						showScreen(21, true);
					}
				}
				break;
			}
			else if(currentTrack != -1)
			{
				if(!paused){chainTimeline.update(elapsed, currentTrack);}
				chainTimeline.play(currentTrack);
				chainTimeline.setEnabled (true);
				chainTimeline.setVisible (true);	
				boolean endback1 = false;

				if(chainTimeline.isFinished(currentTrack))
				{	
					// Tracks play as a chain: one queued nextTrack is taken over and cleared. Only
					// when none is queued does the same end-of-balls check run.
					if (nextTrack != -1)
					{
						currentTrack = nextTrack;
						nextTrack = -1;
						placeLevelMenu(currentTrack);
					}
					else
					{
						endback1 = true;
					}
				}
				if (!paused && endback1)
				{
					if((balls == -1) && !app.player.hasMoreBalls()){	
						processState(8);
					}
					else
					{
						showScreen(21, true);
					}
				}
			}
			break;
		default:
			break;
		}

		// The indicator is never drawn in states 0 and 10, or after layout state 10 has set
		// suppressIndicator.
		if(state 	!= 10 
				&& state 	!= 0 && !GameFlags.suppressIndicator){slideIndicator(elapsed);}

		// the timer was not read above while paused
		if((!isFirstFrame) && paused && buttonLayoutState != -1){
			Game2.timer.update();
			r  				= Game2.timer.getTicks();
			elapsed 		= Game2.timer.getDelta();
			isFirstFrame = true;
		}

		if (buttonLayoutState != -1)
		{
			if (buttonLayoutState != 15 && buttonLayoutState != 16)
			{
				if (buttonLayoutState == 32)
				{
					drawSummary();
				}
				else if (buttonLayoutState == 17)
				{
					updateResult(r, elapsed);
					if(Game2.gameMode == 2){	
						Game2.session.flush();}                 
				}
				else if (buttonLayoutState == 14)
				{
					drawMenu(elapsed);
				}
				else if (buttonLayoutState == 10)
				{
					// Layout 10 waits for 2048 ticks of state time, then clears the layout and
					// backScreen and forwards event 1.
					GameFlags.suppressIndicator = true;				
					if(Game2.timer.getStateTime() >= 2048){
						buttonLayoutState = -1;
						backScreen = -1;
						forwardEvent(1, true);
					}
				}
				else if (buttonLayoutState == 2)
				{
					drawOptions();
				}
				else if (buttonLayoutState == 3)
				{
					drawHelp();
				}
				else if (buttonLayoutState == 4)
				{
					drawAbout();
				}
				else
				{
					if((buttonLayoutState == 12 || buttonLayoutState == 13) && Game2.mapEnabled)	
					{
						drawMap();
					} 
					final boolean backAllow = false;
					final int totalHeight = 	 audioPlayer.getBounds().y - 
											 	 ScrollMenu.panelBitmap.height;
					if(buttonLayoutState == 21){
						Game2.graphics.drawRegion(ScrollMenu.panelBitmap, 
								Game2.screenWidth - ScrollMenu.panelBitmap.width >> 1, totalHeight, 
								0, 0, 
								ScrollMenu.panelBitmap.width, ScrollMenu.panelBitmap.height, 
								0, 1);
					}
					
					audioPlayer.draw( buttonLayoutState, elapsed, backAllow);
								
					if(buttonLayoutState == 5){
						final Rect bounds = audioPlayer.getBounds();
						drawCursor(Game2.screenWidth - app.cursorIcon.getWidth()>>1, 
								bounds.y + (audioPlayer.layout.itemHeight - app.cursorIcon.getHeight() >> 1));
					}
					else if(buttonLayoutState == 21){
						Game2.graphics.fillArea(0, totalHeight + ScrollMenu.headerBitmap.height, Game2.screenWidth, 
								audioPlayer.getBounds().y - totalHeight - ScrollMenu.headerBitmap.height + 2, -1709845, true);
						updateList(elapsed);
					}	            
				}
			}
			else
			{
	            // clipEnd and clipAlt advance only while flagF is set, but clipWin or clipLose
	            // keep advancing whenever clipEnd has finished.
	            if (flagF)
	            {
	                keyTimeline.update(elapsed, clipEnd);		
	                keyTimeline.update(elapsed, clipAlt);		
	            }
				if(keyTimeline.isFinished(clipEnd))
	            {
	                if(hasExtraButtons)
	                {		
	                    keyTimeline.update(elapsed, clipWin);	
	                }	
	                else
	                {
	                    keyTimeline.update(elapsed, clipLose);	
	                }
				}
				advance(elapsed);
			}
		}
		else if (state != 0)
		{
			if(!paused && animating && state != 10 && state != 7){
				Game2.notifier.tick(elapsed);
			}
			// With no layout open and curStrip unset, txtStrip is decided twice. The second check
			// also requires animating before it shows strip 6.
			if(curStrip == -1 && state != 10){
				if(Game2.popupShown){
					txtStrip = 6;
				}else{
					txtStrip = -1;
				}
			}
			if(curStrip == -1 && state != 10){
				Game2.graphics.fillArea(0, Game2.screenHeight - playerInfo.height, playerInfo.width, playerInfo.height, 0xFF000000, true);
				Game2.graphics.drawRegion(playerInfo, 0, Game2.screenHeight - playerInfo.height, 0, 0, playerInfo.width, playerInfo.height, 0, 1);
				Game2.graphics.drawRegion(previousPlayerInfo, 0, Game2.screenHeight - previousPlayerInfo.height, 0, 0, previousPlayerInfo.width, previousPlayerInfo.height, 0, 1);
				txtStrip = -1;
				if(Game2.popupShown && animating){
					txtStrip = 6;
				}
			}
			if(buttonLayoutState == 3 || buttonLayoutState == 2 || buttonLayoutState == 4){
				curStrip = -1;
				txtStrip = 6;
			}
			Game2.drawSoftKeys(curStrip, txtStrip, false, Game2.graphics);
		}

		if((buttonLayoutState == 20) && canSkip){
			// Layout 20 moves on by itself after 8192 ticks if canSkip is set and the menu allows
			// it. The new screen is flagged as changed only when it differs from the current one.
			if(Game2.timer.getStateTime() >= 8192 && audioPlayer.canAdvance(buttonLayoutState, 0)){
				final int backMenu = audioPlayer.getNext(buttonLayoutState, 0);
				showScreen(backMenu, backMenu != buttonLayoutState);	
			}
		}	
		else if(buttonLayoutState == 15 && (keyTimeline.isFinished(clipEnd) || keyTimeline.isFinished(clipAlt)) && audioPlayer.canAdvance(buttonLayoutState, 0)){		
			final int backMenu = audioPlayer.getNext(buttonLayoutState, 0);
			showScreen(backMenu, backMenu != buttonLayoutState);	
		}	
		if(buttonLayoutState == 23){
			hud.draw(app.player.teamIndex);
		
			if(!hasBottomMenu){
				Game2.drawSoftKeys(-1, 6, false, Game2.graphics);
			}		
			else{
				Game2.drawSoftKeys(2, -1, false, Game2.graphics);
			}
		}        
	}

	public static void drawCenterBanner() {
		int x1 = Game2.screenWidth - centerBanner.width >> 1;
		int y1 = Game2.screenHeight - centerBanner.height >> 1;
		Game2.graphics.drawRegion(centerBanner, x1, y1, 0, 0, centerBanner.width, centerBanner.height, 0, 0);
	}
	
	public void drawHints() {
		if(hintsEnabled && state != 10 && !busy && !app.player.hasFlag(2048) && !app.player.hasFlag(4096)){
			// Only one hint is drawn: the first matching flag in the order 256, 512, 4, 8 wins.
			// Each source rectangle is {x, y, w, h} in keypadHintsTable, and positions are in
			// world space shifted by the camera.
			int[] rect = {0,0,0,0};
			
			// source rectangle in the hints table and its world position for each key
			final int[] drawPos 	= {313,98};
			int[] rectCharge = {200, 51, 73, 12};
			
			final int[] drawPos1 	= {328,98};
			int[] rectCharge1 	 = {142, 65, 42, 12};
			
			final int[] drawPos2 	= {319,98};
			int[] rectCharge2 	 = {79, 65, 63, 12};
			
			final int[] drawPos3 	 = {316,97};
			int[] rectCharge3 			= {273, 51, 67, 12};
			
			if(app.player.hasFlag(256)){
				rect = rectCharge;
				Game2.graphics.drawRegion(keypadHintsTable, drawPos[0]-Game.camera.x, 
														 drawPos[1]-Game.camera.y, rect[0], rect[1], 
					rect[2], rect[3], 
										0, 1);
			}else if(app.player.hasFlag(512)){
				rect = rectCharge1;
				Game2.graphics.drawRegion(keypadHintsTable, drawPos1[0]-Game.camera.x, 
															 drawPos1[1]-Game.camera.y, rect[0], rect[1], 
						rect[2], rect[3], 
												0, 1);
			}else if(app.player.hasFlag(4)){
				rect = rectCharge2;
				Game2.graphics.drawRegion(keypadHintsTable, drawPos2[0]-Game.camera.x, 
															 drawPos2[1]-Game.camera.y, rect[0], rect[1], 
						rect[2], rect[3], 
												0, 1);
			}else if(app.player.hasFlag(8)){
				rect = rectCharge3;
				Game2.graphics.drawRegion(keypadHintsTable, drawPos3[0]-Game.camera.x, 
																 drawPos3[1]-Game.camera.y, rect[0], rect[1], 
						rect[2], rect[3], 
												0, 1);
			}
		}
	}	
}
