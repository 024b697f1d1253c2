/*
 * The game's screen, driven by Shell's loop. It waits for OK in state 32 and plays in state 0.
 * Sound requests arrive as events from the loop and are played through SoundPlayer when process
 * runs; a sound played once over a looping one queues the looping one to come back after
 * soundDelay passes. The game's own drawing is not part of this class.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

public class GameScreen extends BaseCanvas
{
    public static GameScreen instance;
    public static int soundDelay = 0;
    private static int queuedSound = 0;
    /**
     * The sound last started looping, or 0 when the last one was played once or was silence.
     */
    private static int loopingSound = 0;

    public int state = 32;
    public int pendingSound = 0;
    public int quitRequested = 0;
    public int exitCode = 1;
    public int dirtyFlag = 0;
    public boolean timerEnabled = false;
    public String timerMode;
    // One entry per SOUND_RESOURCES row: 2 loops until stopped, 1 plays once
    public byte soundTypes[] = {
        2, 1, 1, 2, 1, 1, 1, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 1, 1
    };
    private final Vector events = new Vector();

    public GameScreen()
    {
        instance = this;
        addCommand(new Command("OK", Command.OK, 1));
        addCommand(new Command("Exit", Command.EXIT, 1));
        setCommandListener(Shell.instance);
        timerMode = Shell.instance.getAppProperty("Timer-Mode");
        if(timerMode == null)
            timerMode = "0";
    }

    public static int getCurrentSound()
    {
        return SoundPlayer.getCurrentSoundId();
    }

    static int getQueuedSound()
    {
        return queuedSound;
    }

    static void update()
    {
        instance.repaint();
    }

    public void pause()
    {
        state = 32;
        pendingSound = -1;
    }

    public void handleOk()
    {
        if(state != 32)
            return;
        state = 0;
        pendingSound = 1;
        Shell.instance.startTimer();
    }

    public void handleExit(int code)
    {
        quitRequested = code;
    }

    /**
     * Shell calls this only in timer modes 1 and 2: a minute of play ends in a pause.
     */
    public void onTimer()
    {
        pause();
    }

    public void postEvent(int type, int sound, int loopCount)
    {
        events.addElement(new int[] {type, sound, loopCount});
    }

    /**
     * Handles the queued events in order. Type 1 plays a sound with its loop count; type 4 brings
     * back the queued sound, looping.
     */
    public void process(Graphics g)
    {
        while(events.size() > 0)
        {
            int event[] = (int[]) events.elementAt(0);
            events.removeElementAt(0);
            if(event[0] == 4)
            {
                event[1] = queuedSound;
                event[2] = -1;
                queuedSound = 0;
            }
            if(event[1] > 0 && event[2] == 1 && loopingSound != 0)
            {
                queuedSound = loopingSound;
                soundDelay = 10;
            }
            loopingSound = event[2] == -1 ? event[1] : 0;
            // MicroEmulator closes a player that has played out, where MMAPI leaves it prefetched,
            // and stopping a closed player throws: such a player is dropped first.
            if(SoundPlayer.currentPlayer != null && SoundPlayer.currentPlayer.getState() == Player.CLOSED)
                SoundPlayer.currentPlayer = null;
            SoundPlayer.play(event[1], event[2]);
        }
    }

    public void paint(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        if(state == 32)
        {
            g.setColor(0xFFFFFF);
            g.drawString("Press OK", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }
}
