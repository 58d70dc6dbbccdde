/*
 * Holds one innings' figures for each player in arrays sized by allocate, with the running totals
 * kept apart in plain fields. allocate must run before any figures are written, because it
 * replaces both player arrays and the bowling order. reset clears only the totals and leaves the
 * player figures, while clearStats drops the players and keeps the totals. copyFrom rebuilds this
 * card as a separate copy of another card, and copyTo copies the other way.
 */
package unnamed;

/**
 * The scorecard of an innings: each batter's and bowler's figures, the order the bowlers come
 * on, who is at the crease and bowling, and the innings totals; dataSize is its saved size in
 * bytes. A batter not out has dismissal 142 (the text of "not out"); a slot without a player has
 * playerIndex -1.
 */
public class LevelData {

    public int batterCount;
    public int bowlerCount;
    public Batter[] batters = new Batter[0];
    public Bowler[] bowlers = new Bowler[0];
    public int[] bowlerOrder = new int[0];
    public int striker;
    public int nonStriker = 1;
    public int bowler;
    public int previousTotal;
    public int totalRuns;
    public int legalBalls;
    public int extras;
    public int wides;
    public int noBalls;
    public int wickets;
    public int dataSize;

    public static class Batter {
        public int playerIndex = -1;
        public int ballsFaced;
        public int previousRuns;
        public int runs;
        public int fours;
        public int sixes;
        public int dismissal = 142;
        public boolean introShown;
    }

    public static class Bowler {
        public int playerIndex = -1;
        public int ballsBowled;
        public int runsConceded;
        public int wides;
        public int noBalls;
        public int dotBalls;
        public int wickets;
        public int wicketStreak;
    }

    /**
     * Sets up fresh Batter and Bowler entries and discards the earlier figures; the totals and who
     * is at the crease are left as they were.
     */
    public void allocate(int batterCount, int bowlerCount) {
        this.batterCount = batterCount;
        this.bowlerCount = bowlerCount;
        batters = new Batter[batterCount];
        for (int i = 0; i < batterCount; i++) {
            batters[i] = new Batter();
        }
        bowlers = new Bowler[bowlerCount];
        bowlerOrder = new int[bowlerCount];
        for (int i = 0; i < bowlerCount; i++) {
            bowlers[i] = new Bowler();
            // Bowlers come on in slot order, 0, 1, 2 and so on, until this order is changed.
            bowlerOrder[i] = i;
        }
        // Worked example: 11 batters and 11 bowlers give 8 + 264 + 396 + 36 = 704 bytes. An empty
        // card is 8 + 36 = 44 bytes.
        dataSize = 8 + batterCount * 24 + bowlerCount * 36 + 9 * 4;
    }

    /**
     * Clears the innings totals and who is batting and bowling.
     */
    public void reset() {
        striker = 0;
        nonStriker = 1;
        bowler = 0;
        previousTotal = 0;
        totalRuns = 0;
        legalBalls = 0;
        extras = 0;
        wides = 0;
        noBalls = 0;
        wickets = 0;
    }

    /**
     * Empties the scorecard of its players.
     */
    public void clearStats() {
        // Zero-length arrays, not null, so loops over batterCount and bowlerCount simply do
        // nothing.
        allocate(0, 0);
    }

    public void copyFrom(LevelData other) {
        // This card gets new entries, so it shares no Batter or Bowler object with other. other
        // must be a different card: once this card's arrays are replaced, a card copied onto
        // itself would read back the blank entries.
        allocate(other.batterCount, other.bowlerCount);
        for (int i = 0; i < batterCount; i++) {
            Batter from = other.batters[i];
            Batter to = batters[i];
            to.playerIndex = from.playerIndex;
            to.ballsFaced = from.ballsFaced;
            to.previousRuns = from.previousRuns;
            to.runs = from.runs;
            to.fours = from.fours;
            to.sixes = from.sixes;
            to.dismissal = from.dismissal;
            to.introShown = from.introShown;
        }
        for (int i = 0; i < bowlerCount; i++) {
            Bowler from = other.bowlers[i];
            Bowler to = bowlers[i];
            to.playerIndex = from.playerIndex;
            to.ballsBowled = from.ballsBowled;
            to.runsConceded = from.runsConceded;
            to.wides = from.wides;
            to.noBalls = from.noBalls;
            to.dotBalls = from.dotBalls;
            to.wickets = from.wickets;
            to.wicketStreak = from.wicketStreak;
            // Copied in the bowler loop because bowlerOrder has one entry for each bowler.
            bowlerOrder[i] = other.bowlerOrder[i];
        }
        striker = other.striker;
        nonStriker = other.nonStriker;
        bowler = other.bowler;
        previousTotal = other.previousTotal;
        totalRuns = other.totalRuns;
        legalBalls = other.legalBalls;
        extras = other.extras;
        wides = other.wides;
        noBalls = other.noBalls;
        wickets = other.wickets;
    }

    public void copyTo(LevelData other) {
        // other becomes the copy, and this card is left unchanged.
        other.copyFrom(this);
    }
}
