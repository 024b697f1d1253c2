/*
 * Presses Exit on the running MIDlet, then checks that lastFrameTime stays the same for half a
 * second, meaning no further loop pass ran.
 */
import javax.microedition.lcdui.Command;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExitTest
{
    @Test
    public void exitCommandEndsTheLoop() throws InterruptedException
    {
        Emulator.start();
        Emulator.press(Command.EXIT);
        Thread.sleep(500);
        long last = Shell.instance.lastFrameTime;
        Thread.sleep(500);
        assertEquals(last, Shell.instance.lastFrameTime);
    }
}
