/*
 * Starts the MIDlet once per test JVM in headless MicroEmulator, on the system class loader so the
 * tests see the very classes it runs, and waits on what its loop does.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

final class Emulator
{
    static synchronized GameScreen start() throws InterruptedException
    {
        if(Shell.instance == null)
        {
            Headless.main(new String[] {"--propertiesjad", "src/main/MANIFEST.MF", "--appclassloader", "system", "Shell"});
            nextPass();
        }
        return Shell.instance.screen;
    }

    /**
     * Presses a command on the screen the way the emulator's soft keys do, through the screen's
     * command listener.
     */
    static void press(int commandType)
    {
        MIDletBridge.getMIDletAccess(Shell.instance).getDisplayAccess().commandAction(new Command("", commandType, 1), Shell.instance.screen);
    }

    static void waitFor(BooleanSupplier condition, long timeout) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeout;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /**
     * Waits until a whole loop pass has run after this call.
     */
    static void nextPass() throws InterruptedException
    {
        long last = Shell.instance.lastFrameTime;
        waitFor(() -> Shell.instance.lastFrameTime != last, 5000);
        long next = Shell.instance.lastFrameTime;
        waitFor(() -> Shell.instance.lastFrameTime != next, 5000);
    }

    /**
     * Sets a sound request on the screen and waits until the loop has handled it.
     */
    static void request(int sound) throws InterruptedException
    {
        Shell.instance.screen.pendingSound = sound;
        waitFor(() -> Shell.instance.screen.pendingSound == 0, 5000);
        nextPass();
    }
}
