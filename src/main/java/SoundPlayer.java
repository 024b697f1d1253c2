/*
 * Static playback of one sound at a time. play maps a request id through SOUND_MAP to a 1-based
 * SOUND_RESOURCES entry, loads that resource's bytes with ResourceLoader, and builds an MMAPI
 * Player for its MIME type. It stops the previous currentPlayer and starts the new one with the
 * given loop count. An unmapped id, or any failure while creating the player, releases the current
 * player and leaves silence; a failure while stopping the previous player or starting the new one
 * closes both and leaves silence.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer
{
    public static int currentSoundId = 0;
    public static int soundStatus = 0;
    public static Player currentPlayer = null;
    // Maps a sound request id to a 1-based entry in SOUND_RESOURCES (0 = silence)
    public static int SOUND_MAP[][] = {
       	{-99, 0},
       	{-3, 0},
       	{-2, 0},
       	{-1, 0},
       	{0, 0},
       	{1, 1},
       	{2, 2},
       	{3, 3},
       	{100, 4},
       	{101, 5},
       	{102, 6},
       	{103, 7},
       	{104, 8},
       	{105, 9},
       	{106, 10},
       	{107, 11},
       	{108, 12},
       	{109, 13},
       	{110, 14},
       	{111, 15},
       	{112, 16},
       	{113, 17},
       	{114, 18}

    };
    // Each entry: resource index, format
    public static int SOUND_RESOURCES[][] = {
        {0, 0},
        {1, 0},
        {2, 0},
        {3, 0},
        {4, 0},
        {5, 0},
        {6, 0},
        {7, 0},
        {8, 0},
        {9, 0},
        {10, 0},
        {11, 0},
        {12, 0},
        {13, 0},
        {14, 0},
        {15, 0},
        {16, 0},
        {17, 0}
    };
        
    /**
     * If stop throws a MediaException, deallocate is skipped and the error is ignored.
     */
    private static void releasePlayer(Player player)
    {
        try
        {
            player.stop();
            player.deallocate();
            return;
        }
        catch(MediaException e) { }
    }
    
    /**
     * Only format 0 has a MIME type; every other format gives null.
     */
    private static String mimeTypeFor(int format)
    {
      switch (format)
      {
      case 0:
        return "audio/midi";
      }
      return null;
    } 
    
    /**
     * Scans every row, so the last matching row wins; an unknown id gives 0. For example, 103 maps
     * to 7, so play reads SOUND_RESOURCES[6] = {6, 0}, which is resource 6 as audio/midi.
     */
    private static int findSoundIndex(int id) {
    	int result = 0;
        
        for (int i = 0; i < SOUND_MAP.length; i++) {
        	if (id == SOUND_MAP[i][0])
        		result = SOUND_MAP[i][1];
        }
        
        return result;
    }
    
    public static int getCurrentSoundId()
    {
        return currentSoundId;
    }
    public static int getSoundStatus()
    {
        return soundStatus;
    }
    /**
     * Always reports audio as available.
     */
    public static int isAudioEnabled()
    {
        return 1;
    }
    public static void play(int id, int loopCount)
    {
        // Recorded even when nothing ends up playing.
        currentSoundId = id;
        Player player = null;
        int soundIndex = findSoundIndex(id);
        if(soundIndex != 0)
            try
            {
                player = Manager.createPlayer(new ByteArrayInputStream(ResourceLoader.load(SOUND_RESOURCES[soundIndex - 1][0])), mimeTypeFor(SOUND_RESOURCES[soundIndex - 1][1]));
            }
            catch(Exception e) { }
        if(player == null)
        {
            if(currentPlayer != null)
                releasePlayer(currentPlayer);
            currentPlayer = null;
            return;
        }
        try
        {
            if(currentPlayer != null)
            {
                currentPlayer.stop();
                if(currentPlayer != player)
                	currentPlayer.deallocate();
            }
            if(currentPlayer != player)
            {
            	player.prefetch();
                player.realize();
            }
            // 1 plays once and -1 repeats until stopped.
            player.setLoopCount(loopCount);
            player.start();
            currentPlayer = player;
            return;
        }
        catch(Exception e)
        {
            player.close();
            if(currentPlayer != null)
                currentPlayer.close();
            currentPlayer = null;
        }
    }    

}
