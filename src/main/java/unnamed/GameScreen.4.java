package unnamed;

public class GameScreen extends BaseScene {
   public Game2 game;
   public static PlayerState board;
   public static Match app;
   public byte[] buffer;
   public Rect hudBounds;
   public int headerY = 0;
   public int columnX = 0xa4;
   public int arrowX = 0x2c;
   public long elapsed;
   public static int buttonLayoutState;
   public boolean endPending;
   public boolean isPowerPlay;
   public int leftBound = 0xaa;
   public int firstRowY;
   public int listHeight;
   public int baseCount;   // Number of visible rows based on available height
   public int count;   // Index of the first visible row
   public int counter = 0;

   public void drawPanel(int teamIndex, String title) {
      String var9 = Game2.texts[207 + teamIndex];
      int var5 = Game2.screenWidth - Assets.panelImage.width >> 1;
      int var6 = Assets.panelImage.width;
      Game2.setFont(Game2.textRenderer, 7);
      int var4 = (Assets.panelImage.height >> 1) + 15;
      Game2.canvas.drawImage(Assets.panelImage, Game2.screenWidth - Assets.panelImage.width >> 1, var4, 0, 0, Assets.panelImage.width, Assets.panelImage.height, 0, 1);
      int var14 = (Assets.titleImage.height - Game2.textRenderer.getHeight(Assets.mainFont) >> 1) + var4 - 3;
      Game2.textRenderer.drawText(Game2.canvas, var5 + Game2.emblemImage.height, var14, title.getBytes(), 0, 8);
      int var2 = Game2.emblemImage.width;
      int var3 = 47;
      if(teamIndex == 1) {
         var2 = Game2.emblemImage.width;
         var3 = 47;
      }

      Rect var12 = new Rect();
      var12.x = 0 + var5;
      var12.width = var6;
      var12.y = var4 + Assets.panelImage.height;
      var12.height = Game2.screenHeight - var12.y - 45;
      Rect var13 = new Rect();
      var13.x = var12.x;
      var13.y = var12.y - 1;
      var13.width = var12.width;
      var13.height = Game2.textRenderer.getHeight(Assets.headerFont) + 2;
      Game2.setFont(Game2.textRenderer, 10);
      Game2.canvas.fillRect(var13, -16777216, true);
      Game2.canvas.drawLine(var13.x, var13.y + var13.height, var13.width, 1, -618212, false);
      int var8 = var12.x + var3 + 1;
      this.headerY = var13.y + (var13.height - Game2.textRenderer.getHeight(Assets.headerFont) >> 1);
      Game2.textRenderer.drawText(Game2.canvas, var8, this.headerY, var9.getBytes(), 0, 8);
      int var18 = var4 + (Assets.panelImage.height >> 1) - (var3 >> 1);
      if(teamIndex == 0) {
         Game2.canvas.drawImage(Game2.emblemImage, 0 + var5, var18, 0, 0, var2, var3, 0, 1);
      } else if(teamIndex == 1) {
         Game2.canvas.drawImage(Game2.emblemAltImage, 0 + var5, var18, 0, 0, var2, var3, 0, 1);
      }

      Game2.setFont(Game2.textRenderer, 4);
      int var16 = 2;
      Rect var7 = new Rect();
      var7.x = 0 + var5;
      var7.height = Game2.textRenderer.getHeight(Assets.totalFont) * 2 + var16 * 3;
      var7.width = var6;
      var7.y = var12.y + var12.height - var7.height;
      Rect var17 = new Rect();
      var17.x = 0 + var5;
      var17.y = var13.y + var13.height + 1;
      var17.width = var12.width;
      var17.height = var7.y - var7.height;
      Game2.canvas.fillRect(var17, -16766654, true);
      Game2.canvas.fillRect(var7, -16777216, true);
      var7.height += Game2.textRenderer.getHeight(Assets.totalFont) * 3 >> 1;
      Game2.canvas.fillRect(var7, -16777216, true);
      String var15;
      if(app.innings.getBalls() > 0) {
         var15 = "OVERS: " + app.innings.getOvers() + "." + app.innings.getBalls();
      } else {
         var15 = "OVERS: " + app.innings.getOvers();
      }

      Game2.textRenderer.drawText(Game2.canvas, (var2 >> 1) + var5, var7.y + var16, var15.getBytes(), 0, 8);
      var18 = var7.y + var16 * 2 + Game2.textRenderer.getHeight(Assets.headerFont);
      var15 = "EXTRAS: " + board.scorecard.extras;
      Game2.textRenderer.drawText(Game2.canvas, (var2 >> 1) + var5, var18, var15.getBytes(), 0, 8);
      var15 = "TOTAL: ";
      if((app.innings.flags & 4096) != 4096) {
         var15 = var15 + app.innings.getRuns();
      } else {
         var15 = var15 + app.innings.getBatterBalls((BoardConstants.slotCount >> 1) - 1);
         if(Game2.phase == 0 && Game2.side == 1 && app.innings.inningsNumber <= 1) {
            var15 = "TOTAL: " + (app.innings.getRuns() + app.innings.getExtras());
         }
      }

      if(app.innings.getWickets() != 10) {
         var15 = var15 + "/" + app.innings.getWickets();
      }

      var18 = var7.y + (var7.height - Game2.textRenderer.getHeight(Assets.headerFont) >> 1);
      int var10 = Game2.textRenderer.getWidth(var15.getBytes(), Game2.textRenderer.getFont());
      Game2.textRenderer.drawText(Game2.canvas, var5 + Assets.panelImage.width - var10 - (var2 >> 1), var18, var15.getBytes(), 0, 8);
      if(!app.innings.hasFlag(2048) && !app.innings.hasFlag(4096)) {
         Game2.drawIcon(-1, 6, false, Game2.canvas);
      } else {
         Game2.drawIcon(2, -1, false, Game2.canvas);
      }

      int var11 = 11;
      if(buttonLayoutState == 4) {
         var11 = board.scorecard.playerCount;
      }

      this.listHeight = var7.y - var13.y - var13.height;
      this.baseCount = this.listHeight / (Assets.highlightImage.height + var16);
      if(this.baseCount > var11) {
         this.baseCount = var11;
      }

      this.firstRowY = var13.y + var13.height + 2;
      // Scroll indicators shown when more rows lie above or below
      byte[] var20 = new byte[]{(byte)32, (byte)-79};
      byte[] var21 = new byte[]{(byte)-78, (byte)32};
      Game2.setFont(Game2.textRenderer, 4);
      if(this.count + this.baseCount < var11) {
         Game2.textRenderer.drawText(Game2.canvas, this.arrowX, Game2.screenHeight - (Assets.highlightImage.height * 3 >> 1), var21, 0, 32);
      }

      if(this.count > 0) {
         Game2.textRenderer.drawText(Game2.canvas, -this.arrowX, Game2.screenHeight - (Assets.highlightImage.height * 3 >> 1), var20, 0, 32);
      }
   }

   public void drawBatters() {
      String var21 = Game2.texts[31];
      this.drawPanel(app.innings.battingTeam, var21);
      int var16 = Game2.screenWidth - Assets.panelImage.width >> 1;
      int var20 = Assets.panelImage.width;
      int var9 = Assets.highlightImage.height + 2;
      Game2.setFont(Game2.textRenderer, Assets.rowFont, -1);
      int var5 = Game2.textRenderer.getWidth("(444)".getBytes(), Assets.rowFont);
      int var7 = Game2.screenWidth - this.columnX - var5;
      int var17 = Game2.screenWidth - var7 + 2;
      int var8 = (Game2.screenWidth >> 1) - (Game2.textRenderer.getWidth("NOT OUT   444 (444)".getBytes(), Assets.rowFont) >> 3);

      for(int var22 = this.count; var22 < this.count + this.baseCount; ++var22) {
         int var11 = var22;
         int var12 = this.firstRowY + (var22 - this.count) * var9;
         int var14 = var12 + (Assets.highlightImage.height - Game2.textRenderer.getHeight(Assets.rowFont) >> 1) - 1;
         byte[] var15 = Game2.teamData.teams[this.game.resolveIndex(2, app.state)].players[board.scorecard.batters[var11].photoIndex].photo;
         byte[] var6 = ("[" + board.scorecard.batters[var11].balls + "]").getBytes();
         byte[] var18 = ("" + board.scorecard.batters[var11].runs).getBytes();
         byte[] var10 = Game2.texts[board.scorecard.batters[var11].dismissalKey].getBytes();
         byte[] var13 = Game2.texts[142].getBytes();
         Rect var19 = new Rect();
         var19.setBounds(0 + var16, var12, var20, Assets.highlightImage.height);
         if(var11 == board.scorecard.currentBatterIndex || var11 == board.scorecard.otherBatterIndex) {
            if(board.scorecard.batters[var11].dismissalKey == 142) {
               Game2.canvas.fillRect(var19, -5210879, true);
            } else {
               Game2.canvas.fillRect(var19, -16755589, true);
            }
         } else {
            Game2.canvas.fillRect(var19, -16755589, true);
         }

         String var24 = Game2.decodeName(var15);
         if(this.leftBound + Game2.textRenderer.getWidth(var15, Assets.rowFont) - var8 + (var5 >> 1) > 0) {
            if(var11 == board.scorecard.currentBatterIndex) {
               var24 = this.clipText(var24, var8 - (var5 >> 1), true);
            } else {
               var24 = this.clipText(var24, var8 - (var5 >> 1), false);
            }
         }

         if(var11 == board.scorecard.currentBatterIndex && board.scorecard.batters[var11].dismissalKey == 142) {
            var24 = var24 + "*";
         }

         Game2.setFontColor(Game2.textRenderer, -1);
         Game2.textRenderer.drawText(Game2.canvas, this.leftBound, var14, var24.getBytes(), 0, 8);
         if(board.scorecard.batters[var11].dismissalKey != 142 || var11 == board.scorecard.currentBatterIndex || var11 == board.scorecard.otherBatterIndex) {
            Game2.setFontColor(Game2.textRenderer, -618212);
            Game2.textRenderer.drawText(Game2.canvas, var7, var14, var6, 0, 8);
            Game2.textRenderer.drawText(Game2.canvas, -var17, var14, var18, 0, 16);
            if(board.scorecard.batters[var11].dismissalKey != 142) {
               Game2.setFontColor(Game2.textRenderer, -1);
               Game2.textRenderer.drawText(Game2.canvas, var8, var14, var10, 0, 8);
            } else {
               Game2.setFontColor(Game2.textRenderer, -1);
               Game2.textRenderer.drawText(Game2.canvas, var8, var14, var13, 0, 8);
            }
         }
      }

   }

   public String clipText(String var1, int var2, boolean var3) {
      String var5 = "";
      int var4 = 2;
      if(var3) {
         ++var4;
      }

      for(int var6 = 0; var6 < var1.length(); ++var6) {
         if(var6 > 0) {
            var5 = var1.substring(0, var6);
            if(this.leftBound + Game2.textRenderer.getWidth(var5.getBytes(), Assets.rowFont) >= var2 - 1) {
               var5 = var5.substring(0, var6 - var4);
               break;
            }
         }
      }

      return var5;
   }

   public void drawBattingStats() {
      String var20 = Game2.texts[32];
      this.drawPanel(app.innings.battingTeam, var20);
      int var15 = Game2.screenWidth - Assets.panelImage.width >> 1;
      int var19 = Assets.panelImage.width;
      int var9 = Assets.highlightImage.height + 2;
      Game2.setFont(Game2.textRenderer, Assets.rowFont, -1);
      int var8 = Game2.textRenderer.getWidth("(444)".getBytes(), Assets.rowFont);
      int var7 = Game2.textRenderer.getWidth("(4's)".getBytes(), Assets.rowFont);
      int var5 = 2;
      int var6 = this.columnX;
      int var16 = var6 + var7 + var5;
      int var17 = var16 + var7 + var5;
      int var18 = var17 + var8 + var5;
      int var21 = this.headerY + 2;
      Game2.textRenderer.drawText(Game2.canvas, -var17, var21, "B'S".getBytes(), 0, 16);
      Game2.textRenderer.drawText(Game2.canvas, -var18, var21, "R'S".getBytes(), 0, 16);
      Game2.textRenderer.drawText(Game2.canvas, -var16, var21, "4'S".getBytes(), 0, 16);
      Game2.textRenderer.drawText(Game2.canvas, -var6, var21, "6'S".getBytes(), 0, 16);

      for(int var22 = this.count; var22 < this.count + this.baseCount; ++var22) {
         int var10 = var22;
         int var11 = this.firstRowY + (var22 - this.count) * var9;
         var21 = var11 + (Assets.highlightImage.height - Game2.textRenderer.getHeight(Assets.rowFont) >> 1) - 1;
         byte[] var14 = Game2.teamData.teams[this.game.resolveIndex(2, app.state)].players[board.scorecard.batters[var10].photoIndex].photo;
         byte[] var12 = ("" + board.scorecard.batters[var10].balls).getBytes();
         byte[] var4 = ("" + board.scorecard.batters[var10].runs).getBytes();
         byte[] var3 = ("" + board.scorecard.batters[var10].fours).getBytes();
         byte[] var13 = ("" + board.scorecard.batters[var10].sixes).getBytes();
         Rect var23 = new Rect();
         var23.setBounds(0 + var15, var11, var19, Assets.highlightImage.height);
         if(var10 == board.scorecard.currentBatterIndex || var10 == board.scorecard.otherBatterIndex) {
            if(board.scorecard.batters[var10].dismissalKey == 142) {
               Game2.canvas.fillRect(var23, -5210879, true);
            } else {
               Game2.canvas.fillRect(var23, -16755589, true);
            }
         } else {
            Game2.canvas.fillRect(var23, -16755589, true);
         }

         String var25 = Game2.decodeName(var14);
         Game2.textRenderer.getWidth(var14, Assets.rowFont);
         if(var10 == board.scorecard.currentBatterIndex && board.scorecard.batters[var10].dismissalKey == 142) {
            var25 = var25 + "*";
         }

         Game2.textRenderer.drawText(Game2.canvas, this.leftBound, var21, var25.getBytes(), 0, 8);
         if(board.scorecard.batters[var10].dismissalKey != 142 || var10 == board.scorecard.currentBatterIndex || var10 == board.scorecard.otherBatterIndex) {
            Game2.textRenderer.drawText(Game2.canvas, -var17, var21, var12, 0, 16);
            Game2.textRenderer.drawText(Game2.canvas, -var18, var21, var4, 0, 16);
            Game2.textRenderer.drawText(Game2.canvas, -var16, var21, var3, 0, 16);
            Game2.textRenderer.drawText(Game2.canvas, -var6, var21, var13, 0, 16);
         }
      }

   }

   public int[] orderRows(int[] var1) {
      int var2 = 0;

      int var3;
      for(var3 = this.count; var3 < this.count + this.baseCount; ++var3) {
         int var4 = var3;
         if(board.scorecard.bowlers[var4].ballsBowled + board.scorecard.bowlers[var4].ballsExtra + board.scorecard.bowlers[var4].ballsIncomplete > 0) {
            var1[var2++] = var4;
         } else if(var4 == Match.scorecard.activeIndex) {
            var1[var2++] = var4;
         }
      }

      for(var3 = this.count; var3 < this.count + this.baseCount; ++var3) {
         int var5 = var3;
         if(board.scorecard.bowlers[var5].ballsBowled + board.scorecard.bowlers[var5].ballsExtra + board.scorecard.bowlers[var5].ballsIncomplete <= 0 && var5 != Match.scorecard.activeIndex) {
            var1[var2++] = var5;
         }
      }

      return var1;
   }

   public void drawBowlers() {
      String var14 = Game2.texts[33];
      this.drawPanel(app.innings.bowlingTeam, var14);
      int var9 = Game2.screenWidth - Assets.panelImage.width >> 1;
      int var13 = Assets.panelImage.width;
      int var7 = Assets.highlightImage.height + 2;
      Game2.setFont(Game2.textRenderer, Assets.rowFont, -1);
      int var21 = this.headerY + 2;
      int var3 = Game2.textRenderer.getWidth("(444)".getBytes(), Assets.rowFont);
      int var2 = Game2.textRenderer.getWidth("(44)".getBytes(), Assets.rowFont);
      int var4 = 2;
      int var20 = this.columnX;
      int var5 = var20 + var2 + var4;
      int var6 = var5 + var3 + var4;
      Game2.textRenderer.drawText(Game2.canvas, -var6, var21, "O".getBytes(), 0, 16);
      Game2.textRenderer.drawText(Game2.canvas, -var5, var21, "R".getBytes(), 0, 16);
      Game2.textRenderer.drawText(Game2.canvas, -var20, var21, "W".getBytes(), 0, 16);
      int[] var17 = this.orderRows(new int[this.baseCount]);

      for(int var22 = this.count; var22 < this.count + this.baseCount; ++var22) {
         int var11 = var17[var22 - this.count];
         int var12 = this.firstRowY + (var22 - this.count) * var7;
         int var16 = var12 + (Assets.highlightImage.height - Game2.textRenderer.getHeight(Assets.rowFont) >> 1) - 1;
         int var19 = 0;
         String var23 = "";
         int var15 = board.scorecard.bowlers[var11].ballsBowled % app.innings.ballsPerOver;
         int var8 = board.scorecard.bowlers[var11].ballsBowled / app.innings.ballsPerOver;
         if(var15 > 0) {
            var23 = "" + var8 + "." + var15;
         } else {
            var23 = "" + var8;
         }

         if(var11 == Match.scorecard.activeIndex) {
            var19 = 1;
         }

         if(app.innings.hasFlag(2048) || app.innings.hasFlag(4096)) {
            var19 = 0;
         }

         byte[] var10 = Game2.teamData.teams[this.game.resolveIndex(1, app.state)].players[board.scorecard.bowlers[var11].photoIndex].photo;
         byte[] var18 = var23.getBytes();
         byte[] var24 = ("" + board.scorecard.bowlers[var11].maidens).getBytes();
         byte[] var27 = ("" + board.scorecard.bowlers[var11].wickets).getBytes();
         Rect var25 = new Rect();
         var25.setBounds(0 + var9, var12, var13, Assets.highlightImage.height);
         if(var19 == 1) {
            Game2.canvas.fillRect(var25, -5210879, true);
         } else {
            Game2.canvas.fillRect(var25, -16755589, true);
         }

         String var26 = Game2.decodeName(var10);
         Game2.textRenderer.drawText(Game2.canvas, this.leftBound, var16, var26.getBytes(), 0, 8);
         if(board.scorecard.bowlers[var11].ballsBowled + board.scorecard.bowlers[var11].ballsExtra + board.scorecard.bowlers[var11].ballsIncomplete > 0 || var19 == 1) {
            Game2.textRenderer.drawText(Game2.canvas, -var6, var16, var18, 0, 16);
            Game2.textRenderer.drawText(Game2.canvas, -var5, var16, var24, 0, 16);
            Game2.textRenderer.drawText(Game2.canvas, -var20, var16, var27, 0, 16);
         }
      }

   }

   public void clearState() {
      if(this.buffer != null) {
         this.buffer = null;
      }

      this.hudBounds.reset();
      this.endPending = false;
      this.isPowerPlay = false;
      this.elapsed = 0L;
   }

   public byte[] buildStatusText() {
      String var6 = "";
      String var7 = "";
      String var5 = "";
      String var4 = "";
      String var2 = "     ";
      int var1 = 4;
      int var3 = 4;
      if(app.innings.hasFlag(1024)) {
         switch(app.innings.getOvers()) {
         case 1:
         case 21:
         case 31:
         case 41:
         case 51:
         case 61:
         case 71:
         case 81:
         case 91:
            var6 = Game2.texts[168];
            break;
         case 2:
         case 22:
         case 32:
         case 42:
         case 52:
         case 62:
         case 72:
         case 82:
         case 92:
            var6 = Game2.texts[169];
            break;
         case 3:
         case 23:
         case 33:
         case 43:
         case 53:
         case 63:
         case 73:
         case 83:
         case 93:
            var6 = Game2.texts[170];
            break;
         default:
            var6 = Game2.texts[171];
         }
      }

      if(Game2.phase == 0 && Game2.side == 1) {
         this.counter = Game2.balls / Game2.ballsPerOver;
         if(app.innings.hasFlag(262144)) {
            switch(this.counter) {
            case 1:
               var4 = "" + 1 + Game2.texts[168];
               break;
            case 2:
               var4 = "" + 2 + Game2.texts[169];
               break;
            case 3:
               var4 = "" + 3 + Game2.texts[170];
               break;
            case 4:
               var4 = "" + 4 + Game2.texts[171];
               break;
            case 5:
               var4 = "" + 5 + Game2.texts[171];
            }
         }

         if(app.state == 1) {
            if(app.innings.getInningsFor(app.innings.strikerIndex) == 1) {
               var5 = "" + app.innings.getInningsFor(app.innings.strikerIndex) + Game2.texts[168] + " ";
            } else {
               var5 = "" + 2 + Game2.texts[169] + " ";
            }
         } else if(app.state == 0) {
            if(app.innings.getInningsFor(app.innings.nonStrikerIndex) == 1) {
               var5 = "" + app.innings.getInningsFor(app.innings.nonStrikerIndex) + Game2.texts[168] + " ";
            } else {
               var5 = "" + 2 + Game2.texts[169] + " ";
            }
         }
      }

      String var9;
      if(app.innings.hasFlag(4096)) {
         int var13 = 10 - app.innings.getWickets();
         int var10 = app.innings.getLegalBalls() - app.innings.getExtras();
         String var8 = "";
         var7 = "\f" + (char)var1 + "=" + var2 + Game2.texts[154];
         String var11 = " Runs";
         String var12 = " Wickets";
         if(var13 == 1) {
            var12 = " Wicket";
         }

         if(var10 == 1) {
            var11 = " Run";
         }

         if(app.innings.checkResult((short)4)) {
            if(app.getState() == 0) {
               var8 = "by " + "\f" + (char)var1 + "=" + var10 + var11;
            } else if(app.getState() == 1) {
               var8 = "by " + "\f" + (char)var1 + "=" + var13 + var12;
            }

            var7 = var7 + "\f" + (char)var1 + "=" + '\n' + var2 + Game2.texts[221 + Game2.teamA] + "\f" + (char)var3 + "=" + " Won " + var8;
         } else if(app.innings.checkResult((short)2)) {
            if(app.getState() == 1) {
               var8 = "by " + "\f" + (char)var1 + "=" + var10 + var11;
            } else if(app.getState() == 0) {
               var8 = "by " + "\f" + (char)var1 + "=" + var13 + var12;
            }

            var7 = var7 + "\f" + (char)var1 + "=" + '\n' + var2 + Game2.texts[221 + Game2.teamB] + "\f" + (char)var3 + "=" + " Won " + var8;
         } else if(app.innings.checkResult((short)1)) {
            if(Game2.phase == 0 && Game2.side == 1) {
               var7 = "\f" + (char)var1 + "=" + var2 + "Match Draw";
            } else {
               var7 = "\f" + (char)var1 + "=" + var2 + Game2.texts[158];
            }
         }
      } else if(app.innings.hasFlag(2048)) {
         var9 = "/" + app.innings.getWickets();
         if(app.innings.getWickets() == 10) {
            var9 = "";
         }

         var7 = "\f" + (char)var1 + "=" + var2;
         if(Game2.phase == 0 && Game2.side == 1) {
            var7 = var7 + var5 + Game2.texts[153];
         } else {
            var7 = var7 + Game2.texts[153];
         }

         var7 = var7 + "\f" + (char)var1 + "=" + '\n' + var2 + Game2.texts[221 + app.innings.battingTeam] + "\f" + (char)var3 + "=" + " " + app.innings.getRuns() + var9;
      } else if(app.innings.hasFlag(262144)) {
         var9 = " / " + app.innings.getWickets();
         if(app.innings.getWickets() == 10) {
            var9 = "";
         }

         var7 = "\f" + (char)var3 + "=" + var2 + Game2.texts[162] + " " + var4 + " " + Game2.texts[279];
         var7 = var7 + "\f" + (char)var1 + "=" + '\n' + var2 + Game2.texts[221 + app.innings.battingTeam] + "\f" + (char)var3 + "=" + " " + Game2.texts[164] + " " + app.innings.getRuns() + var9;
      } else {
         if(!app.innings.hasFlag(1024)) {
            return null;
         }

         var9 = "/" + app.innings.getWickets();
         if(app.innings.getWickets() == 10) {
            var9 = "";
         }

         var7 = "\f" + (char)var3 + "=" + var2 + Game2.texts[162] + " " + app.innings.getOvers() + var6 + " " + Game2.texts[163];
         var7 = var7 + "\f" + (char)var1 + "=" + '\n' + var2 + Game2.texts[221 + app.innings.battingTeam] + "\f" + (char)var3 + "=" + " " + Game2.texts[164] + " " + app.innings.getRuns() + var9;
      }

      return var7.getBytes();
   }
}
