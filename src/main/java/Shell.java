/*
 * A MIDlet that builds the GameScreen and, from its constructor, starts a background thread
 * running a paced game loop. Each pass turns the screen's pendingSound request into postEvent
 * calls, counts down soundDelay to release a queued sound, runs screen.process and
 * GameScreen.update, fires the screen's timer every 60 seconds, and sleeps so passes are at least
 * frameDelay ms apart. Command presses and lifecycle calls are forwarded to the same screen.
 * destroyApp clears the shared running flag, which ends the loop at its next check.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Shell extends MIDlet implements CommandListener, Runnable
{
    private long timerStart;
    public int currentSound = 0;
    /**
     * Static so other classes can reach the display without a Shell reference.
     */
    public static Display display;
    private static Thread thread = null;
    public final GameScreen screen;
    /**
     * Set in the constructor; BaseCanvas.openUrl depends on it being non-null.
     */
    public static Shell instance;

    public int started = 0;
    public long lastFrameTime = 0L;
    public long frameStart;
    public long frameElapsed;
    /**
     * Minimum milliseconds between loop passes; run sleeps off any shortfall.
     */
    public static long frameDelay = 60L;
    /**
     * Stall threshold in milliseconds for the loop's hide check; 0 or less turns the check off.
     */
    public static int stallThreshold = 0;
    private static boolean running = false;
    private GameScreen canvas;
    /**
     * Starts at -1 so the stall check is skipped on the first pass.
     */
    private long lastLoopTime = -1L;

    public Shell()
    {
        thread = new Thread(this);
        display = Display.getDisplay(this);
        instance = this;
        screen = new GameScreen();
        thread.start();
    }

    public void startApp()
    {
        // The started flag ensures only the first startApp call sets the screen as current.
        if(started != 0)
            return;
        started = 1;
        display.setCurrent(screen);
    }

    public void pauseApp()
    {
        screen.pause();
    }

    public void destroyApp(boolean unconditional)
    {
        running = false;
        thread = null;
    }

    public void commandAction(Command command, Displayable displayable)
    {
        // The two type checks are independent, so each command reaches at most one handler.
        int cType = command.getCommandType();

        if(cType == Command.OK)
        {
            screen.handleOk();
        }
        if(cType == Command.EXIT)
        {
            screen.handleExit(screen.exitCode);
        }
    }

    public void run()
    {
        canvas = screen;
        running = true;
        do
        {
            if(!running)
                break;
            // Treat a long stall between loop passes as the canvas being hidden
            if(stallThreshold > 0 && lastLoopTime >= 0L && System.currentTimeMillis() - lastLoopTime > stallThreshold)
                canvas.hideNotify();
            lastLoopTime = System.currentTimeMillis();
            if(canvas != null)
            {
                // pendingSound is consumed once per pass and then reset to 0 below. Values -3 and
                // 2 post the same event, and 1 is posted only when sound 1 is not already current.
                if(screen.pendingSound != 0)
                {
                    if(screen.pendingSound == -1 || screen.pendingSound == -2)
                    {
                        GameScreen.soundDelay = 0;
                        screen.postEvent(1, -1, 1);
                    }
                    if(screen.pendingSound == -3)
                        screen.postEvent(1, 2, 1);
                    if(screen.pendingSound == 1 && GameScreen.getCurrentSound() != 1)
                        screen.postEvent(1, 1, -1);
                    if(screen.pendingSound == 2)
                        screen.postEvent(1, 2, 1);
                    if(screen.pendingSound == 3)
                        screen.postEvent(1, 3, 1);
                    // Ids of 100 and above index soundTypes at id - 97, so 100 reads
                    // soundTypes[3]. Type 2 is posted with -1 and only when it differs from the
                    // current sound, so repeating the request does not restart it; other types are
                    // posted with 1 every time.
                    if(screen.pendingSound >= 100)
                    {
                        currentSound = screen.pendingSound;
                        if(screen.soundTypes[screen.pendingSound - 97] == 2)
                        {
                            if(GameScreen.getCurrentSound() != currentSound)
                                screen.postEvent(1, currentSound, -1);
                        } else
                        {
                            screen.postEvent(1, currentSound, 1);
                        }
                    }
                    screen.pendingSound = 0;
                }
                // Counts down one per pass, so a delay of 10 is at least about 600 ms at the
                // default frameDelay. Only the step that reaches 0 releases the queued sound.
                if(GameScreen.soundDelay > 0)
                {
                    GameScreen.soundDelay--;
                    if(GameScreen.soundDelay == 0 && GameScreen.getQueuedSound() != 0)
                    {
                        currentSound = GameScreen.getQueuedSound();
                        screen.postEvent(4, 0, 0);
                    }
                }
                if(screen.dirtyFlag != 0)
                    screen.dirtyFlag = 0;
                if(screen.quitRequested != 0)
                {
                    // The rest of this pass still runs; the loop exits at the running check on the
                    // next pass.
                    destroyApp(false);
                    notifyDestroyed();
                }
                screen.process(null);
                GameScreen.update();
                frameStart = System.currentTimeMillis();
                // Runs only after startTimer has enabled the timer. For example, with timerStart
                // at 1000 and frameStart at 61001, the gap is 60001 ms, so onTimer fires and the
                // interval restarts from 61001.
                if((screen.timerMode.equals("1") || screen.timerMode.equals("2")) && screen.timerEnabled && (int)(frameStart - timerStart) > 60000)
                {
                    screen.onTimer();
                    screen.state = 32;
                    timerStart = frameStart;
                }
                // lastFrameTime starts at 0, so the first gap is huge and there is no sleep. A 25
                // ms pass sleeps 35 ms at frameDelay 60.
                frameElapsed = frameStart - lastFrameTime;
                if(frameElapsed < frameDelay)
                {
                    try
                    {
                        Thread.sleep(frameDelay - frameElapsed);
                    }
                    catch(Exception e) { }
                    frameStart = System.currentTimeMillis();
                }
                lastFrameTime = frameStart;
            }
        } while(true);
    }

    /**
     * Resets the 60-second interval and enables the timer check in run.
     */
    public final void startTimer()
    {
        timerStart = System.currentTimeMillis();
        screen.timerEnabled = true;
    }

}
