/*
 * An abstract full-screen canvas base that holds shared lookup tables for glyphs and sprites. It
 * pauses the game whenever it is hidden, and it opens URLs through the running Shell MIDlet.
 * Shell's loop also calls hideNotify directly when its passes stall.
 */
import com.nokia.mid.ui.FullCanvas;

public abstract class BaseCanvas extends FullCanvas
{

	/**
	 * Static, read-only lookup tables shared by every canvas; nothing in this class reads them.
	 */
	public static final int GLYPH_X[] = {
		266, 0, 12, 18, 30, 42, 54, 66, 78, 90, 
		102, 114, 126, 138, 150, 162, 174, 186, 198, 210, 
		216, 228, 240, 252, 0, 12, 24, 36, 48, 61, 
		73, 85, 97, 109, 123, 135, 147, 159
	};
	public static final int GLYPH_WIDTH[] = {
		11, 5, 11, 5, 11, 11, 11, 11, 11, 11, 
		11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 
		5, 11, 11, 11, 13, 11, 11, 11, 11, 12, 
		11, 11, 11, 11, 13, 11, 11, 11, 5
	};
	public static final int SIZE_TABLE[] = {
		728, 832, 416, 728, 416, 416
	};
	// Sprite regions, four values each: width, height, x, y
	public int spriteRects[] = {
		31, 15, 176, 0, 31, 13, 176, 15, 31, 14, 
		176, 54, 31, 13, 176, 28, 31, 13, 176, 41, 
		31, 13, 176, 54, 9, 13, 140, 30, 5, 13, 
		185, 30, 9, 13, 129, 30, 13, 13, 90, 30, 
		35, 15, 149, 28, 50, 7, 0, 76, 48, 6, 
		0, 111, 35, 12, 35, 31, 18, 25, 50, 0, 
		18, 25, 109, 59, 18, 30, 0, 33, 18, 30, 
		110, 29, 20, 29, 0, 0, 20, 29, 109, 0, 
		18, 18, 69, 0, 20, 19, 130, 30, 18, 17, 
		89, 0, 20, 18, 130, 49, 17, 17, 71, 21, 
		18, 17, 130, 68, 31, 13, 176, 28, 31, 13, 
		176, 41, 12, 13, 104, 30, 11, 11, 117, 31, 
		24, 24, 23, 0, 22, 24, 20, 51, 22, 19, 
		44, 53, 24, 23, 20, 26, 9, 13, 70, 30, 
		18, 16, 79, 40, 6, 9, 184, 21, 19, 23, 
		88, 17, 19, 23, 109, 104, 5, 22, 60, 73, 
		9, 8, 57, 98, 9, 8, 69, 98, 11, 20, 
		56, 106, 26, 19, 45, 29, 26, 19, 107, 85, 
		28, 28, 58, 0, 27, 28, 89, 0, 27, 27, 
		118, 0, 27, 26, 150, 0, 24, 30, 81, 98, 
		24, 30, 129, 0, 35, 9, 0, 34, 45, 7, 
		0, 83, 50, 10, 0, 90, 50, 11, 0, 100, 
		50, 9, 0, 117, 50, 11, 0, 126, 50, 9, 
		50, 128, 22, 23, 228, 0, 22, 23, 207, 0, 
		22, 23, 228, 23, 22, 23, 207, 23, 30, 22, 
		207, 0, 30, 22, 237, 0, 30, 20, 207, 22, 
		30, 20, 237, 22, 28, 23, 236, 0, 28, 23, 
		236, 24, 28, 19, 208, 14, 28, 19, 208, 35, 
		23, 26, 207, 0, 23, 26, 207, 26, 24, 14, 
		207, 28, 24, 14, 207, 42, 24, 14, 207, 0, 
		24, 14, 207, 14, 54, 28, 0, 43, 55, 28, 
		0, 0, 54, 29, 55, 43, 54, 29, 109, 43, 
		54, 28, 164, 43, 54, 30, 88, 0, 12, 12, 
		192, 0, 12, 12, 192, 12, 12, 12, 192, 24, 
		12, 12, 204, 0, 12, 12, 204, 12, 12, 12, 
		204, 24, 5, 8, 177, 0, 8, 8, 183, 0, 
		8, 9, 177, 10, 5, 10, 186, 10, 54, 29, 
		0, 100, 55, 28, 54, 72, 54, 29, 54, 100, 
		54, 29, 109, 100, 52, 28, 110, 72, 54, 28, 
		0, 72, 25, 25, 129, 103, 22, 24, 157, 23, 
		22, 19, 156, 48, 24, 23, 155, 0, 23, 26, 
		230, 0, 23, 26, 230, 26, 23, 26, 92, 44, 
		25, 26, 118, 44, 23, 26, 92, 44, 25, 26, 
		118, 44, 27, 26, 144, 44, 29, 36, 331, 0, 
		29, 36, 331, 36, 16, 11, 207, 59, 16, 11, 
		0, 64, 13, 13, 268, 14, 9, 13, 269, 0, 
		5, 13, 282, 14, 9, 13, 279, 0, 11, 11, 
		139, 88, 8, 8, 173, 118, 20, 20, 216, 0, 
		37, 18, 173, 74, 20, 20, 216, 21, 37, 18, 
		173, 95, 20, 20, 216, 43, 16, 11, 207, 48, 
		20, 20, 216, 65, 20, 20, 216, 87, 20, 20, 
		216, 109
	};
	

    /**
     * Called by the platform when the canvas is hidden, and by Shell's loop on a stall. It pauses
     * through the static GameScreen.instance rather than through this object.
     */
    public void hideNotify()
    {
        GameScreen.instance.pause();
    }

    /**
     * Nothing happens on reshow, so the pause from hideNotify is not undone here.
     */
    public void showNotify()
    {
    }

    /**
     * Needs Shell.instance to be set. platformRequest's boolean result is not used, and any
     * failure is only printed to stderr.
     */
    public static void openUrl(String url)
    {
        try
        {
            Shell.instance.platformRequest(url);
            return;
        }
        catch(Exception exception)
        {
            System.err.println(exception);
        }
    }


   
}
