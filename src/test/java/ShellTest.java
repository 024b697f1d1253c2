/*
 * Checks the loop and the screen's states on the one emulated MIDlet that all tests share.
 * GameScreen.handleOk acts only in state 32, so each test that presses OK returns the screen to
 * state 32 for the next one.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ShellTest
{
    private static GameScreen screen;

    @BeforeClass
    public static void startGame() throws InterruptedException
    {
        screen = Emulator.start();
    }

    private static void ok()
    {
        Emulator.press(Command.OK);
    }

    @Test
    public void startShowsTheScreenAndRunsTheLoop() throws InterruptedException
    {
        assertSame(screen, GameScreen.instance);
        assertSame(screen, Shell.display.getCurrent());
        // GameScreen falls back to "0" when Timer-Mode is absent, so "1" shows the property came
        // from the manifest given to the emulator.
        assertEquals("1", screen.timerMode);
        long last = Shell.instance.lastFrameTime;
        Emulator.nextPass();
        assertTrue(Shell.instance.lastFrameTime > last);
    }

    @Test
    public void hidingPausesAndOkResumes() throws InterruptedException
    {
        // OK moves the state from 32 to 0 and sets pendingSound to 1, which the next pass plays.
        ok();
        Emulator.nextPass();
        assertEquals(0, screen.state);
        assertEquals(1, SoundPlayer.getCurrentSoundId());
        // Hiding the screen must pause it: state 32, with the -1 pause request leaving no player.
        screen.hideNotify();
        Emulator.nextPass();
        assertEquals(32, screen.state);
        assertNull(SoundPlayer.currentPlayer);
        ok();
        Emulator.nextPass();
        assertEquals(1, SoundPlayer.getCurrentSoundId());
        Shell.instance.pauseApp();
        Emulator.nextPass();
        assertEquals(32, screen.state);
        assertEquals(-1, SoundPlayer.getCurrentSoundId());
    }

    @Test
    public void aMinuteOfPlayEndsInAPause() throws InterruptedException
    {
        long start = System.currentTimeMillis();
        ok();
        Emulator.nextPass();
        assertEquals(0, screen.state);
        // The 70 s wait leaves room over the minute, which is checked next as a lower bound.
        Emulator.waitFor(() -> screen.state == 32, 70000);
        assertTrue(System.currentTimeMillis() - start >= 60000);
        Emulator.nextPass();
        assertEquals(-1, SoundPlayer.getCurrentSoundId());
    }

    @Test
    public void aStallPausesTheScreen() throws InterruptedException
    {
        ok();
        Emulator.nextPass();
        assertEquals(0, screen.state);
        // The lowest threshold trips the stall check quickly; 0 is put back even on a timeout so
        // that later tests are not paused.
        Shell.stallThreshold = 1;
        try
        {
            Emulator.waitFor(() -> screen.state == 32, 5000);
        }
        finally
        {
            Shell.stallThreshold = 0;
        }
    }

    @Test
    public void passesAreAtLeastFrameDelayApart() throws InterruptedException
    {
        long last = Shell.instance.lastFrameTime;
        // Polls every millisecond and counts ten changes of lastFrameTime; each gap between
        // consecutive pass times must be at least frameDelay.
        for(int passes = 0; passes < 10; Thread.sleep(1))
        {
            long now = Shell.instance.lastFrameTime;
            if(now != last)
            {
                assertTrue(now - last >= Shell.frameDelay);
                last = now;
                passes++;
            }
        }
    }

    @Test
    public void openUrlHandsTheUrlToThePlatform() throws InterruptedException
    {
        final Vector shown = new Vector();
        // The headless emulator shows platform requests as messages, so the test waits for one
        // whose text ends in the URL.
        Message.addListener((level, title, text, throwable) -> shown.addElement(text));
        BaseCanvas.openUrl("http://localhost/");
        Emulator.waitFor(() -> shown.size() > 0 && ((String) shown.elementAt(0)).endsWith("http://localhost/"), 5000);
    }
}
