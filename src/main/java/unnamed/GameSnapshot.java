package unnamed;

/**
 * The match in play, which a saved match keeps: the innings totals, who bats and bowls, the ball
 * being played and the result. The ball's outcome is a set of flags: 1 no event, 2 bowled,
 * 4 caught, 8 run out (not the bowler's wicket), 16 lbw, 32 stumped, 64 wide, 128 no-ball,
 * 256 four, 512 six; update() adds 1024 end of over, 2048 end of innings, 4096 end of match,
 * 8192 dot ball. The result is 1 drawn or tied, 2 won by the player's team, 4 lost.
 */
public class GameSnapshot extends Game.Actor {

    /**
     * A wicket is any one of these flags, so test it with (outcomeFlags & WICKET) != 0.
     * hasFlag(WICKET) would need all five set.
     */
    public static final int WICKET = 2 | 4 | 8 | 16 | 32;

    public int battingTeam = -1;
    public int bowlingTeam = -1;
    public int firstTeam = -1;
    public int firstSide;
    public int secondSide = 1;
    public int chasingSide = 1;
    public int defendingSide;
    public int runs;
    public int balls;
    public int overs;
    public int wickets;
    public int extras;
    public int target;
    public int innings;
    public int ballsPerOver = 6;
    public int striker;
    public int nonStriker = 1;
    public int bowler;
    public int incoming = -1;
    public int survivor = -1;
    public int lastOut = -1;
    public int openerCount = 1;
    public int otherOpener;
    public int outcomeFlags;
    public int ballRuns;
    public int outcome;
    /**
     * A side's innings go to slot innings >> 1, so innings 0 and 1 write slot 0 and innings 2 and
     * 3 write slot 1.
     */
    public int[] firstSideRuns = new int[BoardConstants.maxInnings >> 1];
    public int[] secondSideRuns = new int[BoardConstants.maxInnings >> 1];
    public boolean[] inningsComplete = new boolean[BoardConstants.maxInnings];
    public byte controlMode;
    public boolean isHome = true;
    public boolean isChasing;
    public boolean finished;
    public boolean soloMode;
    public boolean hasReview;
    public boolean overlayAllowed = true;
    public boolean teamsFixed;
    public boolean resumed;

    // The ball being played
    public boolean ballInPlay;
    public boolean ballDone;
    public boolean running;
    public boolean ballStruck;
    public boolean ballEdged;
    public boolean extraBall;
    public boolean noBall;
    public boolean outPending;
    public boolean boundaryPending;
    public boolean extraPending;
    public boolean quickMode;
    public boolean skipAnimation;
    public boolean hasResult;
    public boolean reviewPending;
    public int reviewCount;
    public boolean restarted;
    public boolean ended;
    public boolean bowlerChanged;
    public boolean exitRequested;
    public boolean exitConfirmed;
    public boolean lockX;
    public boolean lockY;
    public int phase;
    public int side;
    public int playerIndex = -1;
    public int progress;
    public int moveCount;
    public int kind;
    public int row;
    public int col;
    public int depth;
    public long time;

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set. For a single-bit flag this is a plain test.
        return (outcomeFlags & flag) == flag;
    }

    public void setFlag(int flag) {
        outcomeFlags |= flag;
    }

    public boolean checkResult(short result) {
        // True on any shared bit, so checkResult(3) holds for a win or a draw.
        return (outcome & result) != 0;
    }

    public void setBattingTeam(int team) {
        battingTeam = team;
        // firstTeam is set only in innings 0, so later changes of batting side keep it.
        if (innings == 0) {
            firstTeam = team;
        }
        Game2.battingTeam = team;
    }

    public void setBowlingTeam(int team) {
        bowlingTeam = team;
        Game2.bowlingTeam = team;
    }

    // Sides are the two teams of the match: 0 the player's, 1 the opponent's.
    public void setFirstSide(int side) {
        firstSide = side;
        setBattingTeam(side == 0 ? Game2.playerTeam : Game2.opponentTeam);
    }

    public void setSecondSide(int side) {
        secondSide = side;
        setBowlingTeam(side == 0 ? Game2.playerTeam : Game2.opponentTeam);
    }

    public void setBowler(int bowler) {
        this.bowler = bowler;
    }

    public void setIncomingBatter(int batter) {
        incoming = batter;
    }

    public void setSurvivingBatter(int batter) {
        survivor = batter;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getPhase() {
        return phase;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRuns() {
        return runs;
    }

    public int getBalls() {
        return balls;
    }

    public int getOvers() {
        return overs;
    }

    public int getWickets() {
        return wickets;
    }

    public int getExtras() {
        return extras;
    }

    public int getLegalBalls() {
        // For example, 3 overs and 4 balls at 6 balls an over give 22.
        return overs * ballsPerOver + balls;
    }

    public int getMoveCount() {
        return moveCount;
    }

    public int pendingRuns() {
        return ballRuns;
    }

    // 0 while the team that batted first is in, 1 while the other is
    public int battingSide() {
        // Innings alternate, so innings 0 and 2 are the first side's and innings 1 and 3 the other
        // side's.
        return innings & 1;
    }

    // The runs of a side in its innings number k (0 or 1)
    public int[] sideRuns(int side) {
        return side == 0 ? firstSideRuns : secondSideRuns;
    }

    // The batting side's innings k; in a one-innings match its only innings is also its last.
    public int getInningsRuns(int k) {
        // k is clamped to lastInnings() >> 1, so a one-innings match always reads slot 0.
        return sideRuns(battingSide())[Math.min(k, lastInnings() >> 1)];
    }

    // What the batting side made in its innings that are over: this one too once it is complete
    public int getCarriedRuns() {
        // recordBall already put this innings' runs in the side's total, so they are taken off
        // until the innings is complete. With 150 made before and 40 now, this gives 150.
        return teamScore(battingSide()) - (inningsComplete[innings] ? 0 : runs);
    }

    public int teamScore(int side) {
        int total = 0;
        // Sums slots 0 through innings >> 1. A slot the side has not batted in yet still holds 0.
        for (int k = 0; k <= innings >> 1; k++) {
            total += sideRuns(side)[k];
        }
        return total;
    }

    public int getOpponentRuns() {
        return teamScore(1 - battingSide());
    }

    // Which innings of its own the team bats in: 1 or 2
    public int getInningsFor(int team) {
        return (innings >> 1) + 1;
    }

    public int lastInnings() {
        // Only gameType 0 with gameMode 1 plays all maxInnings innings. Every other match ends
        // after innings 1.
        return Game2.gameType == 0 && Game2.gameMode == 1 ? BoardConstants.maxInnings - 1 : 1;
    }

    public boolean isBallInPlay() {
        return ballInPlay;
    }

    public boolean isBallDone() {
        return ballDone;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isReady() {
        return !running;
    }

    public boolean isWicket() {
        return (outcomeFlags & WICKET) != 0;
    }

    public boolean hasMoreBalls() {
        // For example, matchLength 20 at 6 balls an over allows 120 legal balls.
        return getLegalBalls() < Game2.matchLength * ballsPerOver && wickets < 10;
    }

    public int getOutBatter() {
        if ((outcomeFlags & WICKET) == 0) {
            return -1;
        }
        // On a run out after an odd number of runs, the non-striker is the one out. Every other
        // wicket falls to the striker.
        return hasFlag(8) && ballRuns % 2 == 1 ? nonStriker : striker;
    }

    public int lastBatsman() {
        return lastOut;
    }

    /**
     * Starts the batters running on a struck ball; the match ends the ball when they are home.
     */
    public void start(int phase) {
        // A start while already running is ignored, which keeps the first phase and time.
        if (!running) {
            this.phase = phase;
            running = true;
            time = 0;
        }
    }

    public void stop() {
        running = false;
        ballInPlay = false;
    }

    public boolean advance(short count) {
        progress += count;
        // False once the match has ended (flag 4096).
        return !hasFlag(4096);
    }

    /**
     * The message of a kind, or null: 64 the wicket that fell on the ball, the others the score.
     */
    public byte[] nextMessage(int kind) {
        // Null before any batting team is set, and for kind 64 on a ball that took no wicket.
        if (battingTeam == -1 || kind == 64 && !isWicket()) {
            return null;
        }
        // With 145 runs, 3 wickets and 17 overs 2 balls, the score ends "145/3 (17.2)".
        String score = Game2.texts[221 + battingTeam] + " " + runs + "/" + wickets + " (" + overs + "." + balls + ")";
        // getBytes encodes with the platform's default charset.
        return (kind == 64 ? Game2.texts[157] + " " + score : score).getBytes();
    }

    /**
     * Clears the ball in play; the totals and the end flags of the last ball stay for the screens
     * that follow it.
     */
    public void reset() {
        ballInPlay = false;
        ballDone = false;
        running = false;
        ballStruck = false;
        ballEdged = false;
        extraBall = false;
        noBall = false;
        outPending = false;
        boundaryPending = false;
        extraPending = false;
        quickMode = false;
        skipAnimation = false;
        reviewPending = false;
        ballRuns = 0;
        incoming = -1;
        survivor = -1;
    }

    // The ball is over: its runs are on the board and it is out of play.
    public void resetBall() {
        ballInPlay = false;
    }

    public void beginReset() {
        running = false;
    }

    public void endReset() {
        reset();
        // Unlike reset(), this also zeroes moveCount.
        moveCount = 0;
    }

    /**
     * Clears the totals of the innings in play.
     */
    public void init() {
        // outcomeFlags is cleared here and not in reset(), so the end flags of the last ball
        // survive reset().
        reset();
        runs = 0;
        balls = 0;
        overs = 0;
        wickets = 0;
        extras = 0;
        striker = 0;
        nonStriker = 1;
        bowler = 0;
        lastOut = -1;
        outcomeFlags = 0;
    }

    /**
     * A new match: no innings played yet.
     */
    public void resetInnings() {
        // Also clears both sides' runs and the innings-complete flags, which init() keeps.
        init();
        innings = 0;
        target = 0;
        outcome = 0;
        isChasing = false;
        finished = false;
        hasResult = false;
        teamsFixed = false;
        for (int i = 0; i < firstSideRuns.length; i++) {
            firstSideRuns[i] = 0;
            secondSideRuns[i] = 0;
        }
        for (int i = 0; i < inningsComplete.length; i++) {
            inningsComplete[i] = false;
        }
    }

    /**
     * Works out what the ball just played does to the match, from its runs and outcome flags,
     * before the scorecard and the totals take it.
     */
    public void update(long time) {
        // Call this once per ball and before recordBall(). A second call would add the extra's run
        // again.
        ballInPlay = true;
        boolean extra = hasFlag(64) || hasFlag(128);
        // A wide or a no-ball is one run more than the runs taken off it.
        if (extra) {
            ballRuns++;
        }
        boolean wicket = (outcomeFlags & WICKET) != 0;
        int newRuns = runs + ballRuns;
        // A wide or no-ball does not count towards the over.
        int newBalls = balls + (extra ? 0 : 1);
        // A dot ball is only a legal ball with no runs and no wicket.
        if (ballRuns == 0 && !wicket && !extra) {
            outcomeFlags |= 8192;
        }
        if (newBalls == ballsPerOver) {
            outcomeFlags |= 1024;
        }
        // overs is not yet advanced for this ball, hence overs + 1. With matchLength 20, the sixth
        // ball of over index 19 ends the innings.
        boolean oversDone = newBalls == ballsPerOver && overs + 1 >= Game2.matchLength;
        boolean passed = isChasing && newRuns >= target;
        if (wickets + (wicket ? 1 : 0) >= 10 || oversDone || passed) {
            outcomeFlags |= 2048;
            // The match ends after the last innings, or earlier once a chase passes its target.
            if (innings >= lastInnings() || passed) {
                outcomeFlags |= 4096;
                finished = true;
                hasResult = true;
                // The totals do not include this ball yet, so its runs are added here.
                int chasing = teamScore(chasingSide) + ballRuns;
                int defending = teamScore(defendingSide);
                // Sides are batting orders here: 0 is the team that batted first.
                boolean firstWon = (chasing > defending ? chasingSide : defendingSide) == 0;
                // A drawn result is a tie, or a fourth innings that ends without passing the
                // target and without ten wickets.
                if (chasing == defending || !passed && innings == 3 && wickets + (wicket ? 1 : 0) < 10) {
                    outcome = 1;
                } else {
                    outcome = firstWon == (firstTeam == Game2.playerTeam) ? 2 : 4;
                }
            }
        }
    }

    /**
     * Puts the ball on the totals: runs and extras, the ball if it was legal, a wicket and the
     * batter who comes in, ends changed on odd runs and at the end of the over.
     */
    public void recordBall() {
        boolean extra = hasFlag(64) || hasFlag(128);
        runs += ballRuns;
        // Overwritten rather than added, since runs already holds the innings total.
        sideRuns(battingSide())[innings >> 1] = runs;
        if (extra) {
            extras++;
        } else {
            balls++;
        }
        // The extra run of a wide or no-ball is not run, so it does not count towards changing
        // ends. A wide with 1 run taken has ballRuns 2 and ran 1.
        int ran = extra ? ballRuns - 1 : ballRuns;
        if ((outcomeFlags & WICKET) != 0) {
            wickets++;
            lastOut = getOutBatter();
            // With no incoming batter set, the out batter's index stays at its end.
            if (incoming != -1) {
                if (lastOut == striker) {
                    striker = incoming;
                } else {
                    nonStriker = incoming;
                }
            }
        }
        // Boundary flags keep the batters at their ends even on odd runs.
        if (ran % 2 == 1 && !hasFlag(256) && !hasFlag(512)) {
            swapEnds();
        }
        if (balls == ballsPerOver) {
            overs++;
            balls = 0;
            // Together with the swap on a single, the batter who takes a single off the last ball
            // keeps strike for the next over.
            swapEnds();
        }
        if (hasFlag(2048)) {
            // getCarriedRuns relies on this flag to count the innings' runs as carried.
            inningsComplete[innings] = true;
        }
    }

    public void swapEnds() {
        int batter = striker;
        striker = nonStriker;
        nonStriker = batter;
    }

    /**
     * The sides change over: the side that fielded bats, chasing a target in the last innings.
     */
    public void nextInnings() {
        // Kept before setBattingTeam overwrites battingTeam.
        int team = battingTeam;
        // innings is advanced before setBattingTeam, so firstTeam, which is set only in innings 0,
        // is left alone.
        innings++;
        init();
        setBattingTeam(bowlingTeam);
        setBowlingTeam(team);
        if (innings == lastInnings()) {
            chasingSide = battingSide();
            defendingSide = 1 - chasingSide;
            isChasing = true;
            // One more than the deficit. Defending 250 against 180 sets 71, and a chase of a
            // single innings of 250 sets 251.
            target = teamScore(defendingSide) - teamScore(chasingSide) + 1;
        }
    }
}
