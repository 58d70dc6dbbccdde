/*
 * Runs a start-up sequence as a state machine. States 0 and 1 each show a centred splash image
 * until elapsedTime reaches 3000, state 2 offers two touch areas that turn music on or off, and
 * state 3 shows a title image with a blinking prompt until a key forwards control with
 * forwardEvent. onEnter draws each frame and onPress handles input, and either may set
 * transitionPending. onExit then moves to the next state, first releasing sprites through
 * onFocusChanged, then calling onVisibilityChanged to load the new state's sprites and clear the
 * flag.
 */
package unnamed;

import Default.CricketMidlet;

public class GameScreen2 extends BaseScene
{


	public Game2 game;

	public Sprite splashImage = null;
	public Sprite menuImage = null;

	public static int menuHeight;

	public long elapsedTime = 0; // time accumulated in the current state

	/**
	 * 0 and 1 are splash screens, 2 the music choice and 3 the title. Because it is static, every
	 * instance shares it.
	 */
	public static int state;

	/**
	 * Set by onEnter or onPress and read by onExit. onVisibilityChanged clears it once the next
	 * state is set up.
	 */
	public boolean transitionPending = false;


	public static int pendingKey;

	public GameScreen2()
	{
		game = (Game2)getSharedData();
		// Only the exact strings "true" or "TRUE" start at state 0. Any other value skips the
		// first splash.
		if( CricketMidlet.splashEnabled.equals("true") || CricketMidlet.splashEnabled.equals("TRUE") )
			state = 0;
		else
			state = 1;
		

		GameSettings.softKeyMode = 2;

		pendingKey = -1;
	}
		
  	@Override 	public void onPress(int code, int index)
	{
		switch(state)
		{
			case 2: 
				switch(code)
				{
					// Music on plays sound 0 at once. It then replaces the two corner areas with
					// one full-screen area of code 21, the code that state 3 accepts.
					case 27: Game2.statusMessage=23; InputState.musicEnabled = true; game.sound.play((byte)0); transitionPending = true; clearEntries(); GameSettings.softKeyMode = 1;	addEntry(0,0,Game2.screenWidth,Game2.screenHeight, 21); break;
					case 29: Game2.statusMessage=24; InputState.musicEnabled = false; transitionPending = true; clearEntries(); GameSettings.softKeyMode = 1; addEntry(0,0,Game2.screenWidth,Game2.screenHeight, 21); break;	
					default: break;			
				}			
				break;
			case 3:
				switch(code)
				{
					case 8: 
					// Either code ends the title screen. onExit then forwards event 1 instead of
					// advancing state.
					case 21: Game2.cursorX = 0; Game2.cursorY = 0; transitionPending = true; break;
					default: break;
				}
				break;
			default: break;
		}
	}
	
	@Override 	public void onEnter()
	{		
		int xo = 0;
		int yo = 0;
		Game2.timer.tick();
		elapsedTime += Game2.timer.getDelta(); 
		
	    if (splashImage != null) 
		{
            // Centres the splash. With a 240-wide screen and a 200-wide image, (240 - 200) >> 1
            // gives x = 20.
            xo = (Game2.screenWidth - splashImage.width) >> 1;
            yo = (Game2.screenHeight - splashImage.height) >> 1;
        }

		if(state == 2)
			Game2.graphics.fill(0xff00547b);
		else
			Game2.graphics.fill(0xff000000);
		switch(state)
		{
			case 2: 
				
				Game2.setFontStyle(Game2.font, 4);
				Game2.font.drawText(Game2.graphics, 0, 0, Game2.texts[121].getBytes(), 0, 34);
				Game2.drawSoftKeys(3, 4, false, Game2.graphics);			
				break;
			case 0:
			// splashImage must already be loaded by onVisibilityChanged, because it is
			// dereferenced here.
			case 1: Game2.graphics.drawRegion(splashImage, xo, yo, 0, 0, splashImage.getWidth(), splashImage.getHeight(), 0, 1);
					if( elapsedTime >= 3000 )
						transitionPending = true;
					break;
			case 3:
				
				int x = ((Game2.screenWidth - splashImage.width) >> 1);
				int top = 0;
				Game2.graphics.drawRegion(splashImage, x, top , 0, 0, splashImage.width, splashImage.height, 0, 1);
				
				// Blinks the prompt. It shows while elapsedTime is at most 500, is hidden up to
				// 1000, and at 1000 the count restarts.
				if(elapsedTime <= 500 )
				{
					Game2.setFontColor(Game2.font,-1);
					Game2.font.drawText(Game2.graphics, Game2.font.getLineHeight() >> 2, Game2.screenHeight - Game2.font.getLineHeight(), Game2.texts[123].getBytes(), 0, 32);     
				}		

				else if(elapsedTime >= 1000)
					elapsedTime = 0;

				x = ((Game2.screenWidth - menuImage.width) >> 1);
				// Anchors the menu image to the bottom edge, using the height recorded when it was
				// loaded.
				top = Game2.screenHeight - menuHeight;
				Game2.graphics.drawRegion(menuImage, x, top, 0, 0, menuImage.width, menuImage.height, 0, 1);
			break;

			default: 
		
				break;
		}
	}

	@Override 	public void onExit()
	{
		if(transitionPending)
		{
			switch(state)
			{
				// Sprites are released through onFocusChanged before state changes.
				// onVisibilityChanged then loads the new state and clears transitionPending;
				// without that, the next onExit would advance again.
				case 0: elapsedTime = 0; onFocusChanged(false);	state = 1; onVisibilityChanged(false); break;			
				case 1: elapsedTime = 0; onFocusChanged(false);	state = 2; onVisibilityChanged(false); break;
				case 2: elapsedTime = 0; onFocusChanged(false);	state = 3; onVisibilityChanged(false); break;	
				case 3: forwardEvent(1, true); break;
				default: break;
			}
		}
	}
		
	@Override 	public void destroy()
	{		
        if (splashImage != null) 
		{
            // Destroy the object and set the reference to it null
            splashImage.destroy();
            splashImage = null;
        }
		

		if (menuImage != null) 
		{
            // Destroy the object and set the reference to it null
            menuImage.destroy();
            menuImage = null;
        }

		this.game = null;
	
	}

	@Override 	public void onFocusChanged(boolean hasFocus)
	{
		// While suspended and losing focus, only the timer is reset and the screen repainted. In
		// every other case both sprites are destroyed.
		if ( GameFlags.isSuspended() && !hasFocus )
		{
			Game2.timer.reset();
			GameFlags.getInstance().repaintScreen();
			//resetting time to 0
		}
		else
		{				
			if (splashImage != null) 
			{
				// Destroy the object and set the reference to it null
				splashImage.destroy();
				splashImage = null;
			}
			

			if (menuImage != null) 
			{
				// Destroy the object and set the reference to it null
				menuImage.destroy();
				menuImage = null;
			}
		}
		
	}

	//called upon state change
	@Override 	public void onVisibilityChanged(boolean visible)
	{		
		if ( GameFlags.isSuspended() && !visible )
		{
			Game2.timer.reset();
			GameFlags.getInstance().repaintScreen();
			//resetting time to 0
			return;
		}

		else
		{
		switch(state)
			{
					case 0:
						if (splashImage == null) 
						{		
							splashImage = new Sprite();
						}
						if (menuImage != null) 
						{			
							menuImage = null;
						}
						splashImage.load(6144,null); 
						break;					
					case 3:
						
						
						if (splashImage == null) 
						{		
							splashImage = new Sprite();
						}
						if (menuImage == null) 
						{			
							menuImage = new Sprite();
						}
						splashImage.load(25601, null);
						menuImage.load(25600, null);


						// Stored in the static menuHeight so onEnter can place the menu at the
						// bottom.
						menuHeight = menuImage.height;
						break;
					case 1: 
					if (splashImage == null) 
						{
							splashImage = new Sprite();	
						}
						if (menuImage != null) 
						{
							menuImage = null;
						}

						splashImage.load(57344,null);

							
						clearEntries();
						GameSettings.softKeyMode = 2;
						// Two 75 by 30 areas in the bottom corners give codes 27 and 29. They stay
						// registered into state 2, where onPress acts on them.
						addEntry(0,Game2.screenHeight - 30, 75, 30, 27);
						addEntry(Game2.screenWidth - 75,Game2.screenHeight - 30, 75, 30, 29);

						break;	
					case 2:					
							if (splashImage != null) 
							{
								splashImage = null;
							}
							if (menuImage != null) 
							{
								menuImage = null;
							}						
						break;
					
			}			
			transitionPending = false;
		}
		Game2.timer.reset();
		GameFlags.getInstance().repaintScreen();
	}
}
