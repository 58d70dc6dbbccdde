/*
 * Checks that settings, progress flags and a saved match survive a restart through the MIDP
 * RecordStore. Each test sets static game state, saves it, changes the values in memory, restarts
 * with Emulator.start and checks that the stored values came back. Before each test, the stores
 * record0 to record2 are deleted, so every test begins with no saved data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class SaveManagerTest {

    @Before
    public void noRecords() throws Exception {
        Emulator.start();
        // Deleting a store that does not exist throws, so errors are ignored for stores that were
        // never created.
        for (int i = 0; i < 3; i++) {
            try {
                RecordStore.deleteRecordStore("record" + i);
            } catch (Exception e) {
            }
        }
    }

    @Test
    public void settingsOutliveARestart() throws Exception {
        PlayerState.vibrate = false;
        Game2.highScore = 123;
        Game2.difficulty = 2;
        Game2.storage.saveSettings();
        // Changed after saving, so the checks below pass only if the restart read the stored
        // values back.
        PlayerState.vibrate = true;
        Game2.highScore = 0;
        Game2.difficulty = 0;

        Emulator.start();
        assertFalse(PlayerState.vibrate);
        assertEquals(123, Game2.highScore);
        assertEquals(2, Game2.difficulty);
    }

    @Test
    public void progressAndSavedMatchFlagsOutliveARestart() throws Exception {
        Game2.gameMode = -1;
        InputState.musicEnabled = true;
        SaveManager.classicUnlocked = true;
        SaveManager.arcadeHardUnlocked = true;
        // Writes music and the unlock flags. arcadeEasyUnlocked is never set here, and the records
        // were deleted in setup, so it reads back false.
        Game2.storage.saveProgress();
        InputState.musicEnabled = false;
        SaveManager.classicUnlocked = false;
        SaveManager.arcadeHardUnlocked = false;

        Emulator.start();
        assertTrue(InputState.musicEnabled);
        assertTrue(SaveManager.classicUnlocked);
        assertTrue(SaveManager.arcadeHardUnlocked);
        assertFalse(SaveManager.arcadeEasyUnlocked);
    }

    @Test
    public void arcadeMatchSlotReadsBackAfterARestart() throws Exception {
        Game2.gameMode = 1;
        Game2.difficulty = 1;
        SaveManager.sessionSaved = true;
        LevelData level = new LevelData();
        // Sizes the arrays so batter index 3 and bowler index 8 exist.
        level.allocate(11, 9);
        level.batters[3].runs = 42;
        level.bowlers[8].wickets = 3;
        level.totalRuns = 7;
        GameSnapshot snapshot = new GameSnapshot();
        snapshot.runs = 5;
        snapshot.secondSideRuns[1] = 99;
        snapshot.inningsComplete[2] = true;
        snapshot.controlMode = 4;
        TimerState fixtures = new TimerState();
        fixtures.allocate(3);
        fixtures.played = 3;
        fixtures.currentMatch = 1;
        fixtures.matches[2].firstRuns = 8;
        Game2.playerTeam = 1;
        // Hands the level, snapshot and fixtures to storage so the next saveProgress writes them,
        // along with playerTeam.
        Game2.storage.applyAll(level, snapshot, fixtures);
        Game2.storage.saveProgress();
        // Reset in memory so the check on playerTeam after loading shows the saved 1.
        Game2.playerTeam = 0;

        Emulator.start();
        // Restores the mode and difficulty used when saving before reading the match back into
        // empty objects.
        Game2.gameMode = 1;
        Game2.difficulty = 1;
        LevelData level2 = new LevelData();
        GameSnapshot snapshot2 = new GameSnapshot();
        TimerState fixtures2 = new TimerState();
        Game2.storage.loadFullState(level2, snapshot2, fixtures2);
        assertEquals(42, level2.batters[3].runs);
        assertEquals(3, level2.bowlers[8].wickets);
        assertEquals(7, level2.totalRuns);
        assertEquals(5, snapshot2.runs);
        assertEquals(99, snapshot2.secondSideRuns[1]);
        assertTrue(snapshot2.inningsComplete[2]);
        assertEquals(4, snapshot2.controlMode);
        assertEquals(1, Game2.playerTeam);
        assertEquals(3, fixtures2.played);
        assertEquals(1, fixtures2.currentMatch);
        assertEquals(8, fixtures2.matches[2].firstRuns);
    }

    @Test
    public void foreignOrMissingRecordsLeaveTheDefaults() throws Exception {
        GameDisplay.writeOffset = 0;
        // Builds a record by hand with a header string that differs from the game's, followed by
        // two true flags, and stores it as record 1.
        GameDisplay.writeBuffer = new byte[40];
        GameDisplay.writeString("OTHER GAME");
        GameDisplay.writeBoolean(true);
        GameDisplay.writeBoolean(true);
        Game2.getInstance().saveRecord(1, GameDisplay.writeBuffer);
        SaveManager.classicUnlocked = false;
        // The value -1 cannot come from a load that worked, so it shows whether the foreign record
        // was ignored.
        Game2.highScore = -1;

        Emulator.start();
        assertTrue(Game2.storage.needsReset);
        assertFalse(SaveManager.classicUnlocked);
        assertEquals(-1, Game2.highScore);
    }
}
