package unnamed;

public class GameScreen extends BaseScene {

   public Game2   game;
   public boolean done;
   
   public boolean isMuted = false;
   public static boolean dangerWarning;
   
   public int dangerAccumulator;
   public int dangerStreak;
   
   public static float dangerScale;
   
   public byte  batterIndex;

   public boolean actionDone;
   public boolean canSkip;   
   public boolean hasExtraButtons;
   public boolean isInnings;   
   public boolean firstFrame;
   public boolean hasMore;
   
   public static ScrollMenu audioPlayer;
   public static PlayerState board;
   
   public static Game app;
   public static Sprite  gameImage;
   public Sprite  hintBox;
   
   public int fadeTimer;
   public int endSide;
   
   public Input  input;
   public Point startPoint;
   public Point batterPosition;
   public Point bowlerPosition;
   public static Rect  canvasSurface;
   public Point  ballTrail;
   
   public Animator  effect;
   
   public int angle;
   public int aimIndex;
   public int pageIndex;
   public int lastButton;
   
   public static int state;
   public int lastAction;
   
   public static int buttonLayoutState;
   public int backScreen;
   public int fieldersMoved;
   public int bonusRuns;
   public int difficulty;

   public boolean isGameOver;
   public boolean busy;
   public boolean introDone;
   public static boolean paused;
   public boolean exitRequested;
   
   public static int  buttonWidth = 80;
   public static int buttonHeight = 80;

   // Positions of the five pad buttons around the centre one.
   public static int colRight    = Game2.screenWidth - buttonWidth * 2;
   public static int edgeBottom  = buttonHeight + 10;
   public static int colMiddle   = colRight - buttonWidth;
   public static int edgeTop2    = edgeBottom;
   public static int colLeft     = colRight + buttonWidth;
   public static int edgeBottom2 = edgeBottom;
   public static int colCenter   = colRight;
   public static int edgeTopLow  = edgeBottom - buttonHeight;
   public static int bottomX     = colRight;
   public static int bottomY     = edgeBottom + buttonHeight;
   
   public void layoutButtons()
   {
      boolean skipDefault = false;
      
      switch (buttonLayoutState) 
      {
         case 0:
                  clearEntries();
                  skipDefault=false;
                break;

         case 2:

                  // The capacity is set before clearEntries so the clear works on the new size.
                  // Exactly three setEntryAt calls follow, filling slots 0 to 2.
                  entryTable.capacity = 3;
                  clearEntries();

                  entryCount = 0;

                  if (backScreen == 8) {

                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  entryCount++;

                  // The y value is the screen height minus 1.5 times the highlight bitmap height
                  // (h * 3 >> 1). ScrollMenu.highlightBitmap must be loaded before this layout is
                  // built.
                  setEntryAt(entryCount, 250, Game2.screenHeight - (ScrollMenu.highlightBitmap.height*3>>1), 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 346, Game2.screenHeight - (ScrollMenu.highlightBitmap.height*3>>1), 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 3:

                  entryTable.capacity = 3;
                  clearEntries();

                  entryCount = 0;

                  if (backScreen == 8) {

                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else
                  if (backScreen == 2) {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  // entryCount is advanced even when backScreen is neither 8 nor 2. That leaves
                  // slot 0 as whatever clearEntries left it, and the two arrow entries still land
                  // in slots 1 and 2.
                  entryCount++;

                  setEntryAt(entryCount, 250, Game2.screenHeight - (ScrollMenu.highlightBitmap.height*3>>1), 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 346, Game2.screenHeight - (ScrollMenu.highlightBitmap.height*3>>1), 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 4:

                  entryTable.capacity = 3;
                  clearEntries();

                  entryCount = 0;

                  if (backScreen == 8) {

                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else
                  if (backScreen == 3) {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  // As in case 3, slot 0 is skipped but still counted when backScreen is neither 8
                  // nor 3, so the later entries keep fixed indices.
                  entryCount++;

                  setEntryAt(entryCount, 250, Game2.screenHeight - (ScrollMenu.highlightBitmap.height*3>>1), 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 346, Game2.screenHeight - (ScrollMenu.highlightBitmap.height*3>>1), 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 5:

                  // This case calls addEntry without setting capacity or entryCount, unlike the
                  // other cases. The entry positions depend on whether gameMode is 2.
                  clearEntries();
                  addEntry(Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  addEntry(0, Game2.screenHeight-30, 75, 30, 27);

                  if (Game2.gameMode == 2) {
                     
                     addEntry(206, 149, 44, 26, 2);
                     addEntry(392, 149, 44, 26, 5);
                  } else {
                     
                     addEntry(210, 107, 44, 26, 2);    
                     addEntry(397, 107, 44, 26, 5);                     
                  }
                  skipDefault=true;
                break;

         case 9:

                  entryTable.capacity = 1;
                  clearEntries();
                  entryCount = 0;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 11:

                  entryTable.capacity = 3;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;

                  setEntryAt(entryCount, 266, 276, 44, 26, 1);
                  entryCount++;
                  setEntryAt(entryCount, 330, 276, 44, 26, 6);
                  entryCount++;
                  skipDefault=true;
                break;

         case 15:

                  entryTable.capacity = 2;
                  clearEntries();

                  entryCount = 0;

                  // Both entries are 96 pixels narrower than the highlight bitmap and just as
                  // tall, and both use action 27.
                  setEntryAt(entryCount, 215, 263, ScrollMenu.highlightBitmap.width-96, ScrollMenu.highlightBitmap.height, 27);
                  entryCount++;
                  setEntryAt(entryCount, 215, 295, ScrollMenu.highlightBitmap.width-96, ScrollMenu.highlightBitmap.height, 27);
                  entryCount++;
                  skipDefault=true;
                break;

         case 16:

                  if (hasExtraButtons) {

                     entryTable.capacity = 2;
                     clearEntries();

                     entryCount = 0;

                     setEntryAt(entryCount, 215, 263, ScrollMenu.highlightBitmap.width-96, ScrollMenu.highlightBitmap.height, 27);
                     entryCount++;
                     setEntryAt(entryCount, 215, 295, ScrollMenu.highlightBitmap.width-96, ScrollMenu.highlightBitmap.height, 27);
                     entryCount++;
                  } else {

                     entryTable.capacity = 1;
                     clearEntries();
                     entryCount = 0;
                     setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                     entryCount++;
                  }
                  skipDefault=true;
                break;

         case 17:

                  entryTable.capacity = 1;
                  clearEntries();
                  entryCount = 0;
                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

         case 20:

                  entryTable.capacity = 2;
                  clearEntries();
                  entryCount = 0;
                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 23:

                  entryTable.capacity = 1;
                  clearEntries();

                  entryCount = 0;

                  if (!hasMore) {
                     setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  } else {
                     setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  }
                  entryCount++;
                  skipDefault=true;
                break;

         case 32:

                  entryTable.capacity = 1;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;

                break;
      }
      
      // The state-driven layouts below apply only when the buttonLayoutState switch left
      // skipDefault false. Cases 0, 9, 17, 20 and 32 and unmatched values do that, so the layout
      // they just built can be replaced by the state's layout.
      if (!skipDefault) {
   switch (state) {
         case 8:

                  entryTable.capacity = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 1:

                  // Capacity 7 matches the five pad buttons plus the two corner buttons. Adding an
                  // entry here needs the capacity raised to match.
                  entryTable.capacity = 7;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, colCenter        , edgeTopLow, buttonWidth, buttonHeight, 1);
                  entryCount++;
                  setEntryAt(entryCount, bottomX          , bottomY   , buttonWidth, buttonHeight, 6);
                  entryCount++;
                  setEntryAt(entryCount, colMiddle        , edgeTop2  , buttonWidth, buttonHeight, 2);
                  entryCount++;
                  setEntryAt(entryCount, colLeft          , edgeBottom2, buttonWidth, buttonHeight, 5);
                  entryCount++;
                  setEntryAt(entryCount, colRight         , edgeBottom, buttonWidth, buttonHeight, 21);
                  entryCount++;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 4:

                  entryTable.capacity = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, colRight, edgeBottom, buttonWidth, buttonHeight, 21);
                  entryCount++;
                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

         case 3:

                  entryTable.capacity = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, colRight, edgeBottom, buttonWidth, buttonHeight, 21);
                  entryCount++;
                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

         case 5:

                  // Capacity 5 covers the three pad buttons, the corner button and the optional
                  // centre button that is added only while busy.
                  entryTable.capacity = 5;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount, bottomX, bottomY, buttonWidth, buttonHeight, 6);
                  entryCount++;
                  setEntryAt(entryCount, colMiddle, edgeTop2, buttonWidth, buttonHeight, 2);
                  entryCount++;
                  setEntryAt(entryCount, colLeft  , edgeBottom2, buttonWidth, buttonHeight, 5);
                  entryCount++;

                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;

                  // When not busy, the centre button is left out and only four of the five slots
                  // are filled.
                  if (busy) {

                     setEntryAt(entryCount,              colCenter, edgeTopLow, buttonWidth, buttonHeight, 1);
                     entryCount++;
                  }
                break;

         case 10:

                  entryTable.capacity = 2;
                  clearEntries();

                  entryCount = 0;

                  setEntryAt(entryCount,      0   , Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                  setEntryAt(entryCount, Game2.screenWidth-75, Game2.screenHeight-30, 75, 30, 29);
                  entryCount++;
                break;

         case 6:

                  entryTable.capacity = 6;
                  clearEntries();

                  entryCount = 0;

                  // When not busy, action 21 covers everything above twice the bar height, so a
                  // tap anywhere on the field triggers it instead of only the pad button.
                  if (busy) {

                     setEntryAt(entryCount, colRight, edgeBottom, buttonWidth, buttonHeight, 21);
                  } else {

                     setEntryAt(entryCount, 0, 0, Game2.screenWidth, Game2.screenHeight-(Game2.barHeight()<<1), 21);
                  }                         
                  entryCount++;

                  setEntryAt(entryCount, colCenter, edgeTopLow, buttonWidth, buttonHeight, 1);
                  entryCount++;

                  setEntryAt(entryCount, bottomX, bottomY, buttonWidth, buttonHeight, 6);
                  entryCount++;
                  setEntryAt(entryCount, colMiddle, edgeTop2, buttonWidth, buttonHeight, 2);
                  entryCount++;
                  setEntryAt(entryCount, colLeft  , edgeBottom2, buttonWidth, buttonHeight, 5);
                  entryCount++;

                  setEntryAt(entryCount, 0, Game2.screenHeight-30, 75, 30, 27);
                  entryCount++;
                break;

      default:
   }
      }
      
   }
   
   public void reset() {
      
      Game2.hudHidden = false;
      isMuted = false;
      // This is a chained assignment, so every flag in the chain ends up false.
      done = actionDone = exitRequested = canSkip = hasExtraButtons = isInnings = false;
      firstFrame = true;
      app.match.ended = false;
      paused = false;
      
      buttonLayoutState = -1;
      backScreen = -1;
      fieldersMoved = bonusRuns = difficulty = 0;
      
      isGameOver = false;
      busy = true;
      angle = 35;
      aimIndex = pageIndex = 0;
      lastButton = -1;
      
      bowlerPosition.set(Game2.screenWidth>>1, Game2.screenHeight>>1);
      startPoint.set(121,223);
      batterPosition.set(121, 67);
      
      input.reset();
      board.reset();
      // input and board are reset before being bound, so the app starts from cleared records.
      app.bind(input, board.record);
      introDone = false;
      app.started = false;
      
      resetLayout();
      resetHud();
      clearState();
      
      placeTitle();
      
      ballTrail.set(Game2.screenWidth>>1, Game2.screenHeight>>1);
      
      batterIndex = 3;
      
      app.primarySlot.reset();
      app.secondarySlot.reset();
      app.tertiarySlot.reset();
      
      app.primarySlot.configure(Game2.defaultStyle);
      app.secondarySlot.configure(Game2.defaultStyle);
      app.tertiarySlot.configure(Game2.defaultStyle);
      
      
      // Easy difficulty in mode 1 forces theme 4. Every other case takes the theme from the
      // primary slot, which was just configured with the default style.
      if (Game2.difficultyLevel==0 && Game2.gameMode == 1) {
         
         Theme.apply(4);
         
      } else {
         
         Theme.apply(app.primarySlot.style);
      }

      app.primarySlot.selected = true;
      
      app.options.setStyle(app.primarySlot.style);
      app.refresh();
      
      Game2.release(Game2.primaryCache);
      Game2.release(Game2.secondaryCache);
      
      audioPlayer.setMode(1);
      audioPlayer.setSelection(0);
      audioPlayer.setAlignment((byte)1, (byte)0, (byte)0);
      audioPlayer.setColors(-2241903, -1, -1709845, -1, -16777216, -16777216);
      
      // The chained assignment sets both the static state and lastAction to -1. No layout state
      // case matches -1.
      state = lastAction = -1;
      app.selectedIndex = -1;
      
      Game2.statusBar.setBounds(0, Game2.screenHeight-Game2.barHeight(), Game2.screenWidth, Game2.barHeight());
      Game2.statusBar.setBackground(-16777216);
      Game2.statusBar.setStyle((byte)0, -1);
      
      // The canvas is placed directly above the status bar and its border, so the status bar
      // bounds must be set on the line above first.
      canvasSurface.setBounds(0, Game2.screenHeight-gameImage.getHeight()-Game2.statusBar.border.size, Game2.screenWidth, gameImage.getHeight());
      
      stopSelector();
      
      fadeTimer = endSide = 0;

      Game2.spectatorMode = false;
      
      Hud.clear();
   }
   
   public void storeProgress() {
      
      Hud.messages.removeAllElements();
      
      game.hasSavedMatch = false;
      
      // The match is stopped before the saved match is loaded into it.
      app.match.stop();
      
      // Only modes 0 and 1 load saved data. In any other mode the board is filled from the current
      // Game2 values without loading anything.
      switch (Game2.gameMode) {
         
                  case 0:
                        Game2.saveData.loadMatch(board.record, app.match);
                        break;

                              case 1:
                                       Game2.saveData.loadTournamentMatch(board.record, app.match, Game2.tournament);
                                       break;
      }
      
      Game2.teamSlots.setTeam(0, Game2.playerTeam);
      Game2.teamSlots.setTeam(1, Game2.opponentTeam);
      
      board.score = Game2.score;
      board.wickets = Game2.wickets;
      board.overs = Game2.overs;
      board.balls = Game2.balls;
      board.target = Game2.target;
      board.extras = Game2.extras;
      
      board.strikerIndex = Game2.strikerIndex;
      board.nonStrikerIndex = Game2.nonStrikerIndex;
      
      app.options.setOption(Game2.savedOption);
      Game.activeOption = Game2.savedOption;
   }
   
   /**
    * The match is stopped, reset and initialised before its save entry is cleared, and the data is
    * committed last so the cleared state is what gets persisted.
    */
   public static void clearGameRun() {
      
      SaveManager.sessionSaved = false;
      
      app.match.stop();
      app.match.reset();
      app.match.init();
      
      Game2.saveData.clearMatch(board.record, app.match);
      
      Game2.matchLog.reset();
      Game2.saveData.commit();
   }
   
   public void beginRun() {
      
      // This flag is set before saving, and clearGameRun clears it again.
      SaveManager.sessionSaved = true;
      
      Game2.savedOption = Game.activeOption;
      
      switch (Game2.gameMode) {
         
                  case 0:
                        Game2.saveData.saveMatch(board.record, app.match);
                        SaveManager.classicUnlocked = true;
                        break;

                              case 1:
                                    
                                    // Only difficulty levels 0 to 2 unlock anything here. The
                                    // tournament save and extraUnlocked happen whatever the level.
                                    switch (Game2.difficultyLevel) {
                                          
                                          case 0:  SaveManager.arcadeEasyUnlocked   = true; break;
                                          case 1:  SaveManager.arcadeNormalUnlocked = true; break;
                                          case 2:  SaveManager.arcadeHardUnlocked   = true; break;
                                    }
                                    
                                    Game2.saveData.saveTournamentMatch(board.record, app.match, Game2.tournament);
                                    SaveManager.extraUnlocked = true;
                                    break;
      }
      
      Game2.matchLog.reset();
      
      // The save is committed once, after every field for either mode has been set.
      Game2.saveData.commit();
   }
   
   public void resetDangerState() {
      
      dangerWarning  = false;
      dangerStreak      = 0;
      dangerAccumulator        = 0;
      
      // 4096 is 1.0 if dangerScale is read as a 12-bit fixed-point value. This method only resets
      // it.
      dangerScale      = 4096;
   }
   
   public void updateDanger(int delta, boolean condition) {
      
      // In these layout states the meter is kept cleared on every update, so no streak or
      // accumulated total carries across them.
      if (buttonLayoutState == 29 || buttonLayoutState == 27 || 
          buttonLayoutState == 28 || buttonLayoutState == 31) {
         
         resetDangerState();
         return;
      }

      if (app.match.battingTeam == Game2.playerTeam) {
         
         // A zero-run ball, or a single-run ball while match flag 64 is set, extends the streak.
         // Any other scoring ball clears it unless flag 128 is set, and negative deltas leave it
         // unchanged.
         if (delta == 0 || (delta == 1 && app.match.hasFlag(64))) {
            
            dangerStreak++;
         } else
         if (delta > 0 && !app.match.hasFlag(128)) {
            
            dangerStreak = 0;
         }
         
         if (dangerStreak >= 3) {
            
            dangerWarning = true;
         }
      } else
      if (app.match.bowlingTeam == Game2.playerTeam) {
         
         // While bowling, a dot ball after the warning has fired clears all danger state at once,
         // and the accumulator is not updated for that ball.
         if (dangerWarning && delta == 0) {
            
            resetDangerState();
            return;
         }
         
         // Java parses this as (3 + level) << 2, because + binds tighter than <<, so the threshold
         // is (3 + level) * 4. For example, level 0 gives 12 and level 2 gives 20. The fill-bar
         // height in drawStatusBars divides by the same value, so the two must change together.
         int threshold = 3 + app.skill.getLevel() << 2;
         
         dangerAccumulator += delta;
         
         // When condition is true, the accumulator is zeroed after adding delta, so that ball's
         // runs never count toward the threshold.
         if (condition) {
            
            dangerAccumulator = 0;
         }
         
         if (dangerAccumulator >= threshold) {
            
            dangerWarning = true;
         }
      } 
   }
   
   public void drawStatusBars() {
      
      if (busy) {
      if ((app.match.battingTeam == Game2.playerTeam) && 
          (state < 8 && state > 0) ) {
         
         int[] y = { 0, 64, 45};
         int[] x = { 0, 0, 0};
         int[] w = { 43, 51, 51};
         int[] h = { 45, 19, 19};
         
         // All hint regions come from hintBox and are drawn at positions built from the row
         // heights. h[1] + h[0] = 64 and h[1] >> 1 = 9.
         Game2.renderer.drawRegion(hintBox, h[1] + h[0], h[1] >> 1, x[0], y[0], w[0], h[0], 0, 1);

         Game2.renderer.drawRegion(hintBox, h[1] >> 1, h[1], x[2], y[2], w[2], h[2], 0, 1);
               
         if (dangerWarning) {
            
            Game2.renderer.drawRegion(hintBox, h[1] >> 1, h[1], x[1], y[1], w[1], h[1], 0, 1);
         } else {
            // Each streak step adds (51 + 3) / 3 = 18 pixels of width. Three steps make 54, which
            // covers the whole 51-pixel region once dangerWarning trips at dangerStreak >= 3.
            Game2.renderer.drawRegion(hintBox, h[1] >> 1, h[1], x[1], y[1], ((w[1] + 3) / 3) * dangerStreak, h[1], 0, 1);
         }
      } else

      if (state < 8 && (state > 1 && !Game2.hudHidden) ) {
         
         int[] y = { 0, 0 };
         int[] x = { 51, 80 };
         
         int w = 29;
         int h = 82;
         
         int X = -(w>>1);
         int Y = 22;
         
         // Integer division runs before the multiply, so h / threshold truncates first. With h =
         // 82 and threshold 12, each unit of dangerAccumulator adds 6 pixels, so at the threshold
         // the fill is 72 of 82 pixels rather than full. That is why the dangerWarning branch
         // draws the whole bar instead of relying on this height.
         int percentageHeight = h / ((3 + app.skill.getLevel()) * 4) * dangerAccumulator;
         int percentageX = effect.getPoint(2).x + X;
         int percentageY = effect.getPoint(2).y + Y;
         
         if (state == 2) {
            
            percentageX = effect.getPoint(0).x + X;
            percentageY = effect.getPoint(0).y + Y;
         }
         
         if (state == 3) {
            
            percentageX = effect.getPoint(1).x + X;
            percentageY = effect.getPoint(1).y + Y;
         }
         
         // The fill grows upward from the bottom of the bar.
         int fillY = percentageY + h - percentageHeight;
         
         // The meter is drawn only when the effect point places its top below y = 22.
         if (percentageY > Y) {
            
            Game2.renderer.drawRegion(hintBox, percentageX, percentageY, x[1], y[1], w, h, 0, 1);
            
            if (dangerWarning) {
               
               Game2.renderer.drawRegion(hintBox, percentageX, percentageY, x[0], y[0], w, h, 0, 1);
               
            } else {
               
               Game2.renderer.drawRegion(hintBox, percentageX, fillY, x[0], y[0] + h - percentageHeight, w, percentageHeight, 0, 1);
            }

         }
      }
      }
   }
   
   public void updateMenuState() {
      
      resetDangerState();
      
      audioPlayer.setRange(23, 37);
      
      // reset() sets buttonLayoutState to -1 and clears dangerScale-related drawing flags, so
      // layout state must be chosen after this call, by processState or showScreen.
      reset();
      
      if (Game2.autoPlay) {
         
         setInputFlag();
      }
      
      if( game.hasSavedMatch) {
         
         storeProgress();
         
         // When match flag 2048 is set on a resumed match, fadeTimer starts at 4 only if the
         // player is batting, and processing continues in state 10 instead of 1.
         if (app.match.hasFlag(2048)) {
            
            if (app.match.battingTeam == Game2.playerTeam) {
               
               fadeTimer = 4;
            } else {
               
               fadeTimer = 0;
            }
            
            endSide = 0;
            
            processState(10);
         } else {
            
            processState(1);

                     if (app.match.bowlingTeam == Game2.playerTeam) {

                        isMuted = true;

                        showScreen(1, true);
                     }
         }
      } else {
         
         if( Game2.gameMode == 1 ) {
            
            Game2.opponentTeam = Game2.tournament.nextOpponent();

            PlayerStats player = Game2.tournament.currentFixture();

            // If the player's team takes neither side in the current fixture, the match runs in
            // spectator mode.
            if (player.battingTeam == Game2.playerTeam || 
                player.bowlingTeam == Game2.playerTeam      ) {
               ;
            } else {
               Game2.spectatorMode = true;
            }
            
            Game2.teamSlots.setTeam(1, Game2.opponentTeam);
         }
         
         if (Game2.gameMode == 2) {
            
            Game2.challenge.prepare();
            Game2.challenge.begin();
            showScreen(17, true);
         } else
         if (Game2.gameMode == 0) {
            
            showScreen(15, true);
         } else {
            
            showScreen(32, true);
         }
      }
   }
   
   public void setInputFlag() {

      app.match.controlMode = 1;
   }
}
