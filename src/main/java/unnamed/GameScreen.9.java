package unnamed;

public class GameScreen extends BaseScene {
    public boolean done;
    public static boolean dangerWarning, altLayout;
    public static float dangerScale;
    public byte batterIndex;
    public boolean hasMore;
    public static ScrollMenu audioPlayer;
    public static Game app;
    public Sprite background;
    public static Sprite background2;
    public Input input;
    public Point startPoint, batterPosition, bowlerPosition;
    public Hud hud;
    public Animator animator;
    public int phase;
    public Animator effect;
    public Point effectPos;
    public static int beatCount;
    public int angle, aimIndex;
    public static int state, buttonLayoutState;
    public boolean finished;
    public boolean busy, clamped;
    public int bounceIndex;

    public void updateAnimation(long time) {
        animator.update(time, phase);

        // Phase 0 ends by handing its last position to phase 1, so the second animation starts
        // where the first stopped and there is no jump.
        if (animator.isFinished(0) && phase == 0) {
            Point point = animator.getPosition(0);

            phase = 1;

            animator.setPosition(phase, 0, point.x, point.y);

            point = null;
        }
        else if (animator.isFinished(1) && phase == 1) {
            Point point = null;
            point = animator.getPosition(1);

            // Phase 1 keeps going only while some part of the current frame is still right of x =
            // 0. Once the frame's right edge is at or left of 0, the animator is hidden and
            // stopped.
            if (animator.getFrameBounds(1, animator.getFrameIndex(1)).width + point.x > 0)
                animator.setPosition(phase, 0, point.x, point.y);
            else {
                animator.setVisible(false);
                animator.setActive(false);
            }

            point = null;
            point = null;
        }

        animator.play(phase);
    }

    public void resetRound() {
        hasMore = false;

        effect.setFrame(0, 0);
        effect.setFrame(1, 0);
        effect.setFrame(2, 0);

        beatCount = 0;

        Rect rect = effect.getFrameBounds(0, 0);
        // The effect sits 30 px from the left. Its bottom edge lines up with the vertical middle
        // of the pitch, e.g. origin.y 100 and height 80 put the bottom at 140.
        effectPos.set(30, app.pitch.origin.y + (app.pitch.bounds.height >> 1) - rect.height);
        effect.setPosition(0, 0, effectPos.x, effectPos.y);
        rect = null;
    }

    // Rotates the point around the bowler position and squashes it into the pitch perspective.
    public void rotatePoint(Point point, int intParam) {
        int dx = 0;
        int dy = 0;
        int direction = Input.angleBetween(bowlerPosition, point);
        int radius = Input.distanceBetween(bowlerPosition, point);
        // Polar round trip: the point is re-placed at the same distance from the bowler but with
        // its direction turned by intParam.
        point.x = Fixed.toInt(radius * Fixed.cos(Fixed.toAngle(direction + intParam)));
        point.y = Fixed.toInt(radius * Fixed.sin(Fixed.toAngle(direction + intParam)));
        point.x = bowlerPosition.x + Fixed.toInt(point.x * 2458);
        // The y radius is scaled far more than x, so the circle around the bowler flattens into a
        // wide ellipse that reads as ground seen at a low angle.
        point.y = bowlerPosition.y - Fixed.toInt(point.y * 370);
        aimIndex = Fixed.wrap(aimIndex, 2048);
    }

    public void handleCommand(int command) {
        switch (command) {
            case 0:
                app.overlay.draw();
                app.renderLayer(0);

                if (!finished && state != 0) {
                    effect.play(2);
                    onEffectPlayed();
                }

                if (buttonLayoutState == -1
                        && state != 8 && Globals.gameMode == 25
                        && !app.currentPlayer.hasFlag(4096)
                        && app.getState() == 0
                        && !app.isPaused()
                        && app.isOnline()) {
                    byte[] text = app.getStatusText().getBytes();
                    Globals.applyFont(Globals.font, Globals.fontStyle);
                    Globals.setFontColors(Globals.font, 0, -16777216);
                    Globals.font.drawText(Globals.screen, 0, 0, text, 0, 34);
                    text = null;
                }
                break;
            case 1:
                drawMap();
                app.renderLayer(1);
                drawOverlay();
                break;
        }
    }

    public void clampViewport() {
        int offsetX = 0;
        int offsetY = 0;
        // The viewport only moves when the pointer leaves the 160x180 box starting at (270, 204),
        // or when free scrolling is on. The offset is how far past the nearest edge the pointer
        // is.
        if (!Game.intersects(input.pointer.x, input.pointer.y, 2, 2, 270, 204, 160, 180)
                || Config.freeScroll) {
            if (input.pointer.x < 270)
                offsetX = input.pointer.x - 270;
            if (input.pointer.x > 430)
                offsetX = input.pointer.x - 430;
            if (input.pointer.y < 204)
                offsetY = input.pointer.y - 204;
            if (input.pointer.y > 384)
                offsetY = input.pointer.y - 384;

            Game.viewOffset.x = 30 + offsetX;
            Game.viewOffset.y = 115 + offsetY;

            if (Game.viewOffset.x < 0) {
                Game.viewOffset.x = 0;

                clamped = true;
            }
            if (Game.viewOffset.y < 0) {
                Game.viewOffset.y = 0;

                clamped = true;
            }

            // The scrollable height is the two backgrounds stacked, with background2 above
            // background.
            bounceIndex = background.height + background2.height;

            // The width limit is twice the background because drawMap draws each image a second
            // time, mirrored, to its right.
            if (Game.viewOffset.x + Globals.screenWidth > 2 * background.getWidth()) {
                Game.viewOffset.x = 2 * background.getWidth() - Globals.screenWidth;

                clamped = true;
            }
            // If the screen is taller than the stacked images, this can push the y offset below 0
            // again after the earlier clamp.
            if (Game.viewOffset.y + Globals.screenHeight > bounceIndex) {
                Game.viewOffset.y = bounceIndex - Globals.screenHeight;

                clamped = true;
            }
        }
    }

    public void drawMap() {
        // Each layer is drawn twice: once as is, and once at background.width with transform 2, so
        // the map forms a mirrored pair.
        Globals.screen.drawRegion(background2, -Game.viewOffset.x, -Game.viewOffset.y, 0, 0, background2.width,
                background2.height, 0, 0);
        Globals.screen.drawRegion(background2, background.width - Game.viewOffset.x, -Game.viewOffset.y, 0, 0,
                background2.width, background2.height, 2, 0);

        Globals.screen.drawRegion(background, -Game.viewOffset.x, -Game.viewOffset.y + background2.height, 0, 0,
                background.width, background.height, 0, 0);
        Globals.screen.drawRegion(background, background.width - Game.viewOffset.x, -Game.viewOffset.y + background2.height, 0,
                0, background.width, background.height, 2, 0);

        drawMarker(Game.viewOffset.x, Game.viewOffset.y);
    }

    public void drawMarker(int picturesCounter, int yPicturesCounter) {
        Rect rect;
        rect = new Rect();
        rect.setBounds(Game.markerPosition.x - picturesCounter, Game.markerPosition.y
                - yPicturesCounter, 1, 9);
        Globals.screen.drawRect(rect, -10092544, true);

        // This moves the second marker to the mirror of the marker position within the doubled
        // width: 2*(width - marker.x) from the first one. The add and subtract of the offset
        // cancel out.
        rect.x += (background.getWidth() - Game.markerPosition.x << 1) + picturesCounter;

        rect.x -= picturesCounter;
        Globals.screen.drawRect(rect, -10092544, true);
        rect = null;
    }

    public void drawOverlay() {
        Rect rect;

        // The mini overview appears only on screens narrower than 400 px, and only when the view
        // is outside x 141..321.
        if (Globals.screenWidth >= 400 || done)
            return;

        if (Game.viewOffset.x >= 141 && Game.viewOffset.x <= 321)
            return;

        rect = new Rect();

        // A 63x46 crop of the background and its mirror are placed side by side, giving a 126x46
        // overview framed by the rectangle below.
        Globals.screen.drawRegion(background, 0, 0, 287, 246 - background2.height, 63,
                46, 0, 0);
        Globals.screen.drawRegion(background, 63, 0, 287, 246 - background2.height, 63,
                46, 2, 0);

        rect.setBounds(0, 0, 126, 46);
        Globals.screen.drawRect(rect, -1, false);

        drawMarker(287, 246);

        for (int i = 0; i < 2; i++) {
            int dx = app.players[i].position.x - app.players[i].width / 2 - 287;
            int dy = app.players[i].position.y - app.players[i].height / 2 - 244;
            app.players[i].canvas.drawAt(app.players[i].image, dx, dy);
            app.players[i].draw();
        }
    }

    public void fireShot() {
        done = false;
        startPoint.copyFrom(input.getPressPoint());
        batterPosition.copyFrom(input.getReleasePoint());
        // Press and release points closer than 6 px on an axis are pushed 10 px apart, so the shot
        // always has a direction after rotation.
        if (MathUtil.abs(startPoint.x - batterPosition.x) <= 5)
            batterPosition.x = batterPosition.x + 10;
        if (MathUtil.abs(startPoint.y - batterPosition.y) <= 5)
            batterPosition.y = batterPosition.y + 10;

        rotatePoint(startPoint, 90);
        rotatePoint(batterPosition, 90);
        // Only the press-to-release offset is kept, and the shot starts from the marker.
        reflectPoints(startPoint, batterPosition);

        int ballType = 0;

        angle = Fixed.toInt(input.getDragPower() * 2867);


        hud.aimX = startPoint.x;
        hud.aimY = startPoint.y;

        // The scale is raised only around the launch call for the local team, then reset to 1 so
        // later code never sees the raised value.
        dangerScale = 1f;
        if (app.currentPlayer.team == Globals.localTeam) {
            if (altLayout)
                dangerScale = 1.09f;
            if (dangerWarning)
                dangerScale = 1.5f;
        }

        input.launch(startPoint, batterPosition, angle, ballType);

        dangerScale = 1f;

        if (app.currentPlayer.team == Globals.localTeam) {
            if (dangerWarning)
                resetDangerState();

            if (!done)
                done = true;
        }

        if (buttonLayoutState != 27 && buttonLayoutState != 28
                && buttonLayoutState != 29 && buttonLayoutState != 31)
            Hud.showShot(angle, input.getDragSpeed());

        input.setLocked(true);
        input.setConsumed(true);

        // With no drag speed or zero power, no real shot happens. State 11 is processed and done
        // is cleared again.
        if (input.getDragSpeed() == 0 || angle == 0) {
            busy = true;
            processState(11);
            done = false;
        }
    }

    // Moves both points so that the first one lands on the marker, keeping their offset.
    private void reflectPoints(Point point1, Point point2) {
        point2.subtract(point1);
        point1.copyFrom(Game.markerPosition);
        point2.add(Game.markerPosition);
    }

    public void resetViewport() {
        Game.viewOffset.x = 30;
        Game.viewOffset.y = 115;
        clamped = false;
    }

    public void sendPacket(byte[] data, boolean flag, int hp) {
        Globals.connection.router.load(Globals.routeHeader);
        Globals.routeHeader.type = 4;
        Globals.routeHeader.target = -1;
        // The route is stamped with the audio player's owner as the sender, and target -1 is set
        // before storing it.
        Globals.routeHeader.sender = audioPlayer.ownerId;
        Globals.connection.router.store(Globals.routeHeader);
        Globals.connection.loadOptions(Globals.messageHeader);
        Globals.messageHeader.priority = hp;

        // When flag is set, mode 6 sends the message to the owner alone. Otherwise recipient 0
        // with mode 0 is used.
        if (flag) {
            Globals.messageHeader.mode = 6;
            Globals.messageHeader.recipient = audioPlayer.ownerId;
            Globals.messageHeader.flags = 0;
        } else {
            Globals.messageHeader.recipient = 0;
            Globals.messageHeader.flags = 0;
            Globals.messageHeader.mode = 0;
        }

        // Packets go out as unreliable and unordered.
        Globals.messageHeader.reliable = false;
        Globals.messageHeader.ordered = false;

        Globals.connection.storeOptions(Globals.messageHeader);
        Globals.connection.send(data, null);
    }
}
