/*
 * Plays one sound resource at a time: each play closes the previous player first, and any failure
 * to create or start a new one leaves no player.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the sound resource "/sound<n>.wav" for a track number (silent placeholders).
 */
public class Sound {

    public Player player;
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void play(byte track) {
        // Stopping before the enabled check means a disabled sound still cuts off a track already
        // playing.
        stop();
        if (!enabled) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/sound" + track + ".wav"), "audio/x-wav");
            player.start();
        } catch (Exception e) {
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
