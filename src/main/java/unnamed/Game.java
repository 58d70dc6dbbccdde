package unnamed;

/**
 * The match on the field: the bowler's run-up and delivery, the batter's shot, played by the
 * player's keys or touch or by the computer, and the ball's outcome put on the innings and the
 * scorecard. state is 0 while the player's team bats and 1 while it bowls. The field and its
 * players are drawn as plain shapes, standing in for the match art.
 */
public class Game {

    public static final int RUN_UP = 1200;
    public static final int DELIVERY = 700;
    public static final int SHOT = 1200;
    // How long the batter waits for the player's shot before the ball passes
    public static final int WAIT = 2500;

    public static Point viewOffset = new Point();
    public static Point camera = new Point();
    public static Point bowlerMark = new Point();
    public static Point markerPosition = new Point();
    public static Actor view = new Actor();
    public static Point cameraTarget = new Point();
    public static Point basePoint = new Point();
    public static Point cameraOffset = new Point();
    public static int previewIndex;
    public static int fieldSet;
    public static int activeOption;

    public Game2 game;
    public GameSnapshot innings = new GameSnapshot();
    public Input shotInput = new Input();
    public LevelData levelData = new LevelData();
    public int state;
    public boolean busy;
    public boolean skipRequested;
    public boolean shotChosen;
    public boolean inputHandled;
    public boolean started;
    public boolean interrupted;
    public boolean paused;
    public int selectedIndex = -1;
    public int currentSide;
    public String statusText = "";
    public int[] screens = {0};
    public int screen;
    // The shot chosen by keys: the key code of its direction, 0 straight, -1 the ball left alone
    public int shotKey;
    public long waitTime;
    public Point shotTarget = new Point();
    // Where the bowler lets the ball go
    public int crease;
    public Actor[] players = {new Actor(), new Actor()};
    public Actor currentPlayer = players[0];
    public Actor bowler = new Actor();
    public Actor opponent = new Actor();
    public Actor scene = new Actor();
    public Actor ball = new Actor();
    public Actor batter = new Actor();
    public Actor field = new Actor();
    public Actor fielders = new Actor();
    public Actor goal = new Actor();
    public Actor stage = new Actor();
    public Actor pitch = new Actor();
    public Actor runUp = new Actor();
    public Actor delivery = new Actor();
    public Actor cursor = new Actor();
    public Actor shot = new Actor();
    public Actor crowd = new Actor();
    public Actor scorePanel = new Actor();
    public Actor skill = new Actor();
    public Actor display = new Actor();
    public Actor overlay = new Actor();
    public Options options = new Options();
    public Options settings = new Options();
    public Options trajectory = new Options();
    public Goal firstGoal = new Goal();
    public Goal secondGoal = new Goal();
    public Goal thirdGoal = new Goal();
    public Slot primarySlot = new Slot();
    public Slot secondarySlot = new Slot();
    public Slot tertiarySlot = new Slot();
    public Sprite titleImage = new Sprite();
    public Sprite cursorIcon = new Sprite();

    public Game(Game2 game) {
        this.game = game;
        int width = Game2.screenWidth;
        int height = Game2.screenHeight;
        // The pitch and the run-up stay clear of the score bar at the bottom.
        pitch.origin.set((width >> 1) - 30, 30);
        pitch.bounds.setBounds(pitch.origin.x, pitch.origin.y, 60, height - 140);
        crease = pitch.origin.y + pitch.bounds.height - 30;
        batter.origin.set(width >> 1, pitch.origin.y + 30);
        bowlerMark.set(width >> 1, height - 90);
        markerPosition.set(width >> 1, pitch.origin.y + 30);
        field.bounds.setBounds(0, 0, width, height);
        for (int i = 0; i < players.length; i++) {
            // players[0] plays for the player's team and players[1] for the other, so startRound
            // can index this array by state.
            players[i].team = i == 0 ? Game2.playerTeam : Game2.opponentTeam;
            players[i].canvas = Game2.graphics;
            players[i].image = new Sprite();
        }
    }

    public static boolean intersects(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        // Edges are exclusive: rectangles that only touch do not intersect.
        return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
    }

    public int getState() {
        return state;
    }

    public void bind(Input input, LevelData levelData) {
        shotInput = input;
        this.levelData = levelData;
    }

    /**
     * Readies the next ball: the bowler back at his mark, the ball in his hand, no shot chosen.
     */
    public void reset() {
        innings.reset();
        runUp.reset();
        cursor.reset();
        delivery.reset();
        shot.reset();
        ball.reset();
        bowler.reset();
        bowler.position.copyFrom(bowlerMark);
        batter.reset();
        batter.position.copyFrom(batter.origin);
        shotChosen = false;
        busy = false;
        skipRequested = false;
        inputHandled = false;
        shotKey = 0;
        waitTime = 0;
        shotInput.setLocked(false);
        shotInput.setConsumed(true);
    }

    /**
     * Starts the next ball of the match; after the last ball of an innings the sides change over.
     */
    public void startRound() {
        // Sides change only when flag 2048 is set without 4096. outcomeFlags is cleared after this
        // test, so the order matters.
        if (innings.hasFlag(2048) && !innings.hasFlag(4096)) {
            innings.nextInnings();
            GameScreen.board.assignSlots(innings.battingTeam, innings.bowlingTeam);
        }
        innings.outcomeFlags = 0;
        // State 0 while the player's team bats, 1 while it bowls.
        state = innings.battingTeam == Game2.playerTeam ? 0 : 1;
        currentPlayer = players[state];
        started = true;
    }

    public void finishSetup() {
        ball.position.set(bowlerMark.x, crease);
        delivery.type = Game2.random(2);
    }

    public void applyShot(Rules rules) {
        delivery.speed = rules.speed;
        delivery.level = rules.lift;
        delivery.skill = rules.drag;
    }

    // The delivery leaves the bowler's hand.
    public void launch() {
        delivery.state = 1;
        delivery.time = 0;
        innings.ballInPlay = false;
    }

    public Options computePath(Point target, int skill) {
        Options path = new Options();
        path.delivery.speed = Math.max(1, skill);
        path.steps = 8;
        return path;
    }

    public void update(int mode, int ticks, long elapsed) {
        if (paused) {
            return;
        }
        // The run-up advances only while the player's team bowls and the bowler has been set
        // going.
        if (state == 1 && cursor.active && !runUp.isFinished()) {
            runUp.update();
        }
        int runUpTime = Math.min(RUN_UP, runUp.time);
        // The bowler moves in a straight line: after 600 of the 1200 ms he is half way, at 205
        // between a mark at 230 and a crease at 180.
        bowler.position.set(bowlerMark.x, bowlerMark.y - (bowlerMark.y - crease) * runUpTime / RUN_UP);
        if (delivery.state == 1) {
            delivery.time += elapsed;
            int t = Math.min(DELIVERY, delivery.time);
            ball.position.set(bowlerMark.x, crease - (crease - batter.origin.y) * t / DELIVERY);
            // delivery.active opens the batter's wait. waitTime restarts here, so lateness counts
            // from the ball's arrival.
            if (delivery.time >= DELIVERY) {
                delivery.state = 0;
                delivery.active = true;
                waitTime = 0;
            }
        } else if (delivery.active && !innings.isBallDone() && !innings.isRunning() && !shot.ready) {
            waitTime += elapsed;
            // A locked gesture is played as a swipe: a drag power of 40 or more plays the lofted
            // shot (kind 3), and anything less plays kind 1.
            if (mode == 1 && shotInput.locked) {
                playShot(shotInput.getPressPoint(), shotInput.getReleasePoint(), shotInput.getDragPower() >= 40 ? 3 : 1);
                innings.start(1);
            } else if (state == 1 && waitTime >= 300 + Game2.random(600) || state == 0 && waitTime >= WAIT) {
                // The computer's batter plays; the player's leaves a ball he did not play.
                shotKey = state == 1 ? new int[] {0, 2, 5, 1, 6}[Game2.random(5)] : -1;
                chooseShot();
                if (mode == 1) {
                    innings.start(1);
                }
            }
        }
        if (innings.isRunning()) {
            innings.time += elapsed;
            int t = (int) Math.min(SHOT, innings.time);
            ball.position.set(batter.origin.x + (shotTarget.x - batter.origin.x) * t / SHOT, batter.origin.y + (shotTarget.y - batter.origin.y) * t / SHOT);
            if (innings.time >= SHOT) {
                innings.running = false;
                finishBall();
            }
        }
    }

    /**
     * Chooses the shot the batter plays: the direction of its key (straight without one, left,
     * right, up shotKind, down defensive, none when the ball is left) and how well it was timed after the ball arrived.
     */
    public void chooseShot() {
        // Nothing happens before the ball arrives, and only one shot can be chosen a ball.
        if (!delivery.active || shot.ready) {
            return;
        }
        Point from = new Point();
        Point to = new Point();
        from.copyFrom(batter.origin);
        to.copyFrom(batter.origin);
        int shotKind = 1;
        switch (shotKey) {
            case 2:
                to.x -= 100;
                break;
            case 5:
                to.x += 100;
                break;
            case 1:
                to.y += 100;
                shotKind = 3;
                break;
            case 6:
                to.y += 20;
                shotKind = 0;
                break;
            case 0:
                to.y += 100;
                break;
            default:
                // Any other key, -1 included, leaves the ball alone.
                shotKind = -1;
                break;
        }
        playShot(from, to, shotKind);
        shotChosen = true;
        shot.ready = true;
    }

    /**
     * Decides the ball's outcome. A wide or a no-ball comes from a delivery released off the beat
     * or with too much power; a shot played on time scores more, a shotKind one goes for four or six
     * but may be caught, a late one may find the edge, and a ball left may hit the stumps or pad.
     */
    public void playShot(Point from, Point to, int shotKind) {
        // Lateness counts whole steps of 400 ms after the arrival: 850 ms makes 2.
        int late = (int) (waitTime / 400);
        int r = Game2.random(100);
        int runs;
        int flags = 1;
        // How far the delivery's speed is from 4, in either direction.
        int offBeat = MathUtil.abs(delivery.speed - 4);
        int extra;
        if (state == 1) {
            // While the player bowls, a level above 15 gives a 60% chance of flag 128, or else an
            // off-beat of 3 or more gives a 40% chance of flag 64. While the player bats, each has
            // a 2% chance.
            extra = delivery.level > 15 && r < 60 ? 128 : offBeat >= 3 && r < 40 ? 64 : 0;
        } else {
            extra = r < 2 ? 64 : r < 4 ? 128 : 0;
        }
        if (extra != 0) {
            flags = extra;
            innings.extraBall = extra == 64;
            innings.noBall = extra == 128;
            runs = 0;
        } else if (shotKind < 0) {
            runs = 0;
            if (r < 20) {
                // A ball left alone scores nothing: r below 12 sets flag 2, 12 to 19 sets flag 16,
                // and the rest keep flag 1.
                flags = r < 12 ? 2 : 16;
            }
        } else if (shotKind == 0) {
            runs = r < 30 ? 1 : 0;
        } else if (shotKind == 3) {
            // On time, the shot goes for 6 or 4 with even odds; late, for 4 or 2. The catch chance
            // is 15% plus 15% a late step (45% at two steps), and it overrides the runs.
            runs = late == 0 ? (r < 50 ? 6 : 4) : (r < 50 ? 4 : 2);
            if (r < 15 + late * 15) {
                flags = 4;
                runs = 0;
            }
        } else {
            // The same r picks the runs and then tests for an out, so the two results are linked.
            runs = late == 0 ? new int[] {1, 2, 4, 4}[r % 4] : new int[] {0, 1, 1, 2}[r % 4];
            if (late > 1 && r < 20) {
                flags = 4;
                runs = 0;
            } else if (runs == 2 && r < 5) {
                flags = 8;
            }
        }
        // Flags turn into 256 or 512 only while still 1, so extras and outs keep their own flags.
        if (runs == 4 && flags == 1) {
            flags = 256;
        } else if (runs == 6 && flags == 1) {
            flags = 512;
        }
        innings.outcomeFlags = flags;
        innings.ballRuns = runs;
        innings.ballStruck = shotKind >= 0;
        innings.ballEdged = flags == 4 && shotKind != 3;
        // The target's distance grows with runs + 1 and is always at least 20 pixels down the
        // screen: a straight 4 goes 500 pixels, a left 2 goes 300 pixels across and 60 down.
        shotTarget.set(batter.origin.x + (to.x - from.x) * (runs + 1), batter.origin.y + Math.max(20, to.y - from.y) * (runs + 1));
    }

    /**
     * The ball is over: the innings works out what it did, then the scorecard and the totals take
     * it.
     */
    public void finishBall() {
        // The scorecard takes the runs with this ball's striker, non-striker and bowler;
        // setActiveSlots then takes them as they are after recordBall.
        innings.update(0L);
        GameScreen.board.recordShot(innings.ballRuns, innings.striker, innings.nonStriker, innings.bowler);
        innings.recordBall();
        GameScreen.board.setActiveSlots(innings.striker, innings.nonStriker, innings.bowler);
        // These are read after recordBall, from the flags playShot set.
        innings.outPending = innings.isWicket();
        innings.boundaryPending = innings.hasFlag(256) || innings.hasFlag(512);
        innings.extraPending = innings.hasFlag(64) || innings.hasFlag(128);
        innings.ballDone = true;
    }

    // A tap or a swipe on the screen waits to be played.
    public boolean hasInput() {
        return shotInput.isClicked();
    }

    public int getKey() {
        return Game2.inputHandler.lastKey;
    }

    public boolean isTouch() {
        return shotInput.isClicked();
    }

    // The gesture began inside the rectangle.
    public boolean isPressed(Rect rect) {
        Point press = shotInput.getPressPoint();
        // The same half-open test as ActionRecord.contains.
        return press.x >= rect.x && press.x < rect.x + rect.width && press.y >= rect.y && press.y < rect.y + rect.height;
    }

    public void resetInput() {
        Game2.inputHandler.reset();
    }

    public void hide(int button) {
        setButtonVisible(button, false);
    }

    // A direction key picks the shot the batter plays.
    public void onKey(int action) {
        // Other actions keep the previous choice, which stays at 0 (straight) until a direction
        // key is pressed.
        if (action == 1 || action == 2 || action == 5 || action == 6) {
            shotKey = action;
        }
    }

    // Before the run-up the batter takes guard: left and right move him across the crease.
    public void handleKey(int action) {
        if (action == 2 || action == 5) {
            // Each press moves 4 pixels, with no limit.
            batter.position.x += action == 2 ? -4 : 4;
        }
    }

    public void setButtonEnabled(int button, boolean enabled) {
    }

    public void setButtonVisible(int button, boolean visible) {
    }

    public void stopSound(int channel) {
        game.sound.stop();
    }

    public void refresh() {
        GameFlags.getInstance().repaintScreen();
    }

    public void invalidate(boolean all) {
        refresh();
    }

    public void showSummary(boolean show) {
        statusText = show ? new String(innings.nextMessage(8192)) : "";
    }

    public String getStatusText() {
        return statusText;
    }

    public void clearRound() {
        reset();
    }

    public void resetMatch() {
        innings.resetInnings();
        currentSide = 0;
        GameFlags.ending = false;
        // A scenario, played anew or the next one, starts as the chase of its target.
        if (Game2.gameMode == 2) {
            Game2.challenge.begin();
        }
    }

    // The innings in play and the team batting in it
    public void startInnings(int team, int index, int mode) {
        innings.innings = index;
        // A team of -1 keeps the current batting side.
        if (team != -1) {
            innings.setBattingTeam(team);
        }
    }

    public void setScreen(int screen, int mode) {
        this.screen = screen;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isOnline() {
        return false;
    }

    public void notifyChange(int kind) {
        refresh();
    }

    public void applySettings() {
        fieldSet = settings.option;
    }

    public void loadLayer(int layer) {
    }

    public void onFocusChanged(boolean soft) {
        scene.animator.suspend();
    }

    public void onVisibilityChanged(boolean soft) {
        scene.animator.loadSheets(new KeyMap(new int[] {27648}));
    }

    public void advanceCamera(int gameState, long elapsed) {
        camera.add(cameraOffset);
    }

    public void updateMatch(int gameState, long elapsed) {
        update(gameState, 0, elapsed);
    }

    public void drawMatch(int gameState, long elapsed) {
        render(gameState);
    }

    public void drawEffects() {
    }

    public void drawOverlay() {
    }

    public void drawField(int x, int y) {
        Game2.graphics.fillArea(x, y, pitch.bounds.width, pitch.bounds.height, 0xffc8a165, true);
    }

    public void renderLayer(int layer) {
        render(layer);
    }

    /**
     * Layer 0 is the view down the pitch: the field, the pitch and its stumps, the bowler, the
     * batter and the ball. Layer 1 is the ball on its way after the shot.
     */
    public void render(int layer) {
        GameGraphics g = Game2.graphics;
        Rect p = pitch.bounds;
        // Layer 0 draws the whole scene. Every layer draws the ball last, so it is always on top.
        if (layer == 0) {
            g.fill(0xff2e7d32);
            g.fillArea(p.x, p.y, p.width, p.height, 0xffc8a165, true);
            g.fillArea(batter.origin.x - 6, batter.origin.y + 14, 12, 3, 0xffffffff, true);
            g.fillArea(bowlerMark.x - 6, crease, 12, 3, 0xffffffff, true);
            // The batter is drawn 8 pixels to the right of his position, 10 by 28.
            g.fillArea(batter.position.x + 8, batter.position.y - 16, 10, 28, 0xffffffff, true);
            g.fillArea(bowler.position.x - 5, bowler.position.y - 28, 10, 28, 0xff1565c0, true);
        }
        g.fillArea(ball.position.x - 2, ball.position.y - 2, 5, 5, 0xffd32f2f, true);
    }

    /**
     * A part of the match scene: where it is, what it shows and the state it is in.
     */
    public static class Actor {
        public Animator animator = new Animator(null);
        public Animator cheer = new Animator(null);
        public Animator leftPost = new Animator(null);
        public Animator rightPost = new Animator(null);
        public Animator firstFielder = new Animator(null);
        public Animator secondFielder = new Animator(null);
        public int animationId;
        public int frame;
        public Point position = new Point();
        public Point origin = new Point();
        public Point offset = new Point();
        public Point anchor = new Point();
        public Point scrollStart = new Point();
        public Point scrollEnd = new Point();
        public Point leftPos = new Point();
        public Point rightPos = new Point();
        public Point firstOffset = new Point();
        public Point secondOffset = new Point();
        public Point entryAnchor = new Point();
        public Point exitAnchor = new Point();
        public Rect bounds = new Rect();
        public Rect groundRect = new Rect();
        public boolean triggered;
        public boolean active;
        public boolean ready;
        public int team;
        public int flags;
        public int state;
        public int type;
        public int speed;
        public int level = 1;
        public int skill = 1;
        public int spin;
        public int zoom = 1;
        public int time;
        public int track;
        public int preview;
        public int width = 10;
        public int height = 28;
        public Sprite image;
        public GameGraphics canvas;

        public void reset() {
            state = 0;
            time = 0;
            active = false;
            ready = false;
            triggered = false;
            offset.reset();
        }

        public void update() {
            // Every actor advances by the same frame delta from the engine's clock.
            time += (int) Game2.timer.getDelta();
            animator.update(Game2.timer.getDelta(), animationId);
        }

        public void draw() {
            animator.play(animationId);
        }

        public boolean isFinished() {
            // Every actor finishes after RUN_UP ms, whatever its part.
            return time >= RUN_UP;
        }

        public boolean isReady() {
            return ready;
        }

        public boolean hasFlag(int flag) {
            // Every bit of flag must be set; hasFlag(0) is always true.
            return (flags & flag) == flag;
        }

        public Point getPosition() {
            // Returns the actor's own Point, so changing it moves the actor.
            return position;
        }

        public int getFrame() {
            return animator.getFrame(animationId);
        }

        public int getLevel() {
            return level;
        }

        public int getSkill() {
            return skill;
        }

        public int getZoom() {
            return zoom;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getDistance() {
            // Only the vertical distance from origin counts.
            return MathUtil.abs(position.y - origin.y);
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSpin(int spin) {
            this.spin = spin;
        }

        public void setup(int level) {
            reset();
            this.level = level;
            // origin records the position at setup, and getDistance measures from it.
            origin.copyFrom(position);
        }

        public void setAnimation(int track, int frame, Point position) {
            animationId = track;
            this.position.copyFrom(position);
            animator.setPosition(track, frame, position.x, position.y);
        }

        public void moveTo(int track, Point from, Point to, int mode, int frame, int delay) {
            position.copyFrom(to);
            animator.setPosition(track, frame, to.x, to.y);
        }

        // The bowler's aim: left and right move it across the pitch, fire starts the run-up.
        public void handleKey(int action) {
            if (action == 2 || action == 5) {
                position.x += action == 2 ? -4 : 4;
            } else if (action == 8 || action == 21 || action == 27) {
                active = true;
            }
        }

        public void refresh() {
        }

        public void showTrack(int track) {
            this.track = track;
        }

        public void previewTrack(int track) {
            preview = track;
        }
    }

    /**
     * How a ball is sent on its way: the delivery's speed and the steps of its trail; as the
     * match options, the style and the option chosen.
     */
    public static class Options {
        public Actor delivery = new Actor();
        public int steps;
        public int style;
        public int option;

        public void set(Options other) {
            // Only the speed and the steps are copied; style and option stay as they were.
            delivery.speed = other.delivery.speed;
            steps = other.steps;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public void select(int option) {
            this.option = option;
        }

        public int getMode() {
            return style;
        }
    }

    /**
     * A target of the series: reached when its count comes to the target.
     */
    public static class Goal {
        public int track;
        public int count;
        public int target;
        public int start;
        public boolean done;
        public boolean active;

        public void setup(int level) {
            // Level 2 gives a target of 5.
            target = 3 + level;
        }

        public void reset() {
            count = 0;
            done = false;
            active = false;
        }
    }

    /**
     * A theme slot: the style it holds and whether it is the one in use.
     */
    public static class Slot {
        public int style;
        public boolean selected;

        public void reset() {
            selected = false;
        }

        public void configure(int style) {
            this.style = style;
        }
    }
}
