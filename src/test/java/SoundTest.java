/*
 * Plays sounds through the loop's requests and through direct SoundPlayer.play calls, checking the
 * current id, the current player and its state. Each test first requests -1 through the loop so
 * that it begins in silence.
 */
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class SoundTest
{
    @BeforeClass
    public static void startGame() throws InterruptedException
    {
        Emulator.start();
    }

    @Before
    public void silence() throws InterruptedException
    {
        Emulator.request(-1);
    }

    /**
     * Requests a sound through the loop and returns its player, checking how it plays: a player
     * started once closes when it has played out, a looping one is still started a second later.
     */
    private static Player requestAndCheck(int sound, boolean loops) throws InterruptedException
    {
        Emulator.request(sound);
        assertEquals(sound, SoundPlayer.getCurrentSoundId());
        final Player player = SoundPlayer.currentPlayer;
        if(loops)
        {
            Thread.sleep(1000);
            assertEquals(Player.STARTED, player.getState());
        }
        else
        {
            Emulator.waitFor(() -> player.getState() == Player.CLOSED, 3000);
        }
        return player;
    }

    @Test
    public void requestsPlayTheirSounds() throws InterruptedException
    {
        // Sound 2 plays once and sound 1 loops; requesting 1 while it loops keeps the same player,
        // and -1 drops the player and sets the id to -1.
        requestAndCheck(2, false);
        Player first = requestAndCheck(1, true);
        Emulator.request(1);
        assertSame(first, SoundPlayer.currentPlayer);
        Emulator.request(-1);
        assertNull(SoundPlayer.currentPlayer);
        assertEquals(-1, SoundPlayer.getCurrentSoundId());
        requestAndCheck(103, false);
        requestAndCheck(100, true);
    }

    @Test
    public void aSoundPlayedOnceBringsBackTheLoopingOne() throws InterruptedException
    {
        // Sound 1 loops, then 2 plays once over it, so process queues 1 and sets soundDelay to 10;
        // after the delay a type 4 event restarts 1 looping and clears the queue to 0.
        Emulator.request(1);
        Emulator.request(2);
        assertEquals(1, GameScreen.getQueuedSound());
        Emulator.waitFor(() -> SoundPlayer.getCurrentSoundId() == 1, 3000);
        Emulator.nextPass();
        assertEquals(0, GameScreen.getQueuedSound());
        assertEquals(Player.STARTED, SoundPlayer.currentPlayer.getState());
    }

    @Test
    public void playBuildsAPlayerFromTheJarsResource() throws InterruptedException
    {
        // Called directly, play starts a new player each time, replacing the one before it.
        SoundPlayer.play(103, 1);
        Player first = SoundPlayer.currentPlayer;
        assertEquals(Player.STARTED, first.getState());
        SoundPlayer.play(100, -1);
        assertNotSame(first, SoundPlayer.currentPlayer);
        assertEquals(Player.STARTED, SoundPlayer.currentPlayer.getState());
    }

    @Test
    public void aPlayerThatFailsToStopLeavesSilenceAndTheNextSoundPlays() throws InterruptedException
    {
        // Sound 2, played once, closes when done; calling play directly skips the closed-player
        // check in process, so the first play of 1 leaves no player and only the second starts it.
        SoundPlayer.play(2, 1);
        final Player playedOut = SoundPlayer.currentPlayer;
        Emulator.waitFor(() -> playedOut.getState() == Player.CLOSED, 3000);
        SoundPlayer.play(1, -1);
        assertNull(SoundPlayer.currentPlayer);
        SoundPlayer.play(1, -1);
        assertEquals(Player.STARTED, SoundPlayer.currentPlayer.getState());
    }

    @Test
    public void anUnknownIdLeavesSilence()
    {
        // An id with no sound leaves no player, yet the id is still reported as current.
        SoundPlayer.play(1, -1);
        SoundPlayer.play(999, 1);
        assertNull(SoundPlayer.currentPlayer);
        assertEquals(999, SoundPlayer.getCurrentSoundId());
    }
}
