/*
 * Interstitial shown before a level starts. The constructor stops the music, picks a random
 * translated hint, word-wraps it into lines and sets the game mode to menu. draw paints the
 * wrapped hint centred on screen and a progress bar. The bar grows one step per draw call up to
 * 50. Only once it is full does onUpdate load the current world's level file in a single call,
 * close the screen and switch the mode to level. numPlayedGames is static and is written and read
 * by serialize and deSerialize.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class LoadingLevelScreen extends MainScreen
{

    /**
     * Colours are ARGB: the outer bar is opaque black and the inner fill is opaque white.
     */
    private int emptyBarColor = 0xff000000;
    private int emptyBarHeight = 30;
    private int fullBarColor = 0xffffffff;
    /**
     * The fill bar is thinner than the empty bar so a border of the empty colour shows above and
     * below it.
     */
    private int fullBarHeight = 22;
    private static final int MAX_NUM_LOADING_HINTS = 4;
    private static final int NUM_PLAYED_GAMES_WE_NEED_MORE_INFO = 10;
    private static final int LEFT_RIGHT_MARGIN = 5;
    /**
     * Persisted by serialize / deSerialize
     */
    private static int numPlayedGames = 0;
    private static Random rnd = new Random();
    private int counterDraw = 0;
    private int fontID = 0;
    /**
     * Holds the wrapped hint lines that draw renders. It is replaced on every setText call.
     */
    private Vector textLines = new Vector();

    public LoadingLevelScreen()
    {
        drawTop = false;
        drawTitle = false;

        ApplicationData.soundEngine.stopMID();

        // Math.abs of a random int modulo MAX_NUM_LOADING_HINTS gives 0 to 3, selecting a key from
        // TID_COSMO_INFO_0 to TID_COSMO_INFO_3. Integer.MIN_VALUE also gives 0, because it is
        // divisible by 4.
        int nNr = Math.abs(ApplicationData.rnd.nextInt()) % MAX_NUM_LOADING_HINTS;
        {
            String text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_COSMO_INFO_" + nNr);
            setText(text);
        }

        setupDrawingArea();
        // The mode stays at menu while the bar fills. onUpdate switches it to level after loading.
        ApplicationData.generalGameMode = ApplicationData.GAME_MODE_MENU;
    }

    public void updateSize()
    {
    }

    @Override
    public void drawWindowBackground()
    {
        super.drawWindowBackground();
    }

    @Override
    public void drawWindowForeground()
    {
    }

    public static void deSerialize(DataInputStream dis) throws IOException
    {

        // The stream must hold exactly the one int that serialize writes, in the same position.
        numPlayedGames = dis.readInt();
    }

    public static void serialize(DataOutputStream dos) throws IOException
    {

        dos.writeInt(numPlayedGames);
    }

    private void setupDrawingArea()
    {
    }

    /**
     * Wraps the text to the full screen width. The separator marks places where the text is split
     * before wrapping.
     */
    public void setText(String newText, String separator)
    {
        int nLeft = 0;
        int nRight = ApplicationData.screenWidth;
        textLines = Utils.splitText(newText, separator, nRight - nLeft, fontID);
    }

    public void setText(String newText)
    {
        // Hint strings use "+" as the split marker.
        setText(newText, "+");
    }

    @Override
    public void draw()
    {
        int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();

        int nLeft = ApplicationData.screenWidth / 20;

        // The empty bar sits above the screen bottom by half the soft-button image height plus its
        // own height.
        int nTop = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight()/2 - emptyBarHeight;
        Graphic2D.SetColor(emptyBarColor);
        Graphic2D.FillRect(0, nTop, ApplicationData.screenWidth, emptyBarHeight);
        Graphic2D.SetColor(fullBarColor);
        // Moves the fill down by (30 - 22) / 2 = 4 px so it is centred inside the empty bar.
        nTop += (emptyBarHeight - fullBarHeight) / 2;
        // The fill width is counterDraw fiftieths of the screen. On a 240 px screen, a counter of
        // 25 gives 120 px.
        Graphic2D.FillRect(0, nTop, ((counterDraw) * ApplicationData.screenWidth / 50), fullBarHeight);

        {
            int nL = textLines.size();
            int y = ApplicationData.screenHeight / 2;

            // Moves the text block up by half its total height so the lines are centred on
            // mid-screen. Three 20 px lines start at screenHeight / 2 - 30.
            y -= nL * fontHeight / 2;

            for (int i = 0; i < nL; i++)
                Utils.drawString((String)textLines.elementAt(i), ApplicationData.screenWidth / 2, y + i * fontHeight, 17, fontID);

            if (counterDraw == 21)
            {
            }
            // The counter stops at 50, and that is the value onUpdate waits for.
            if (counterDraw < 50)
            {
                counterDraw++;
            }

        }
    }

    public void onUpdate(float deltaTime)
    {
        // Loading waits until 50 frames have been drawn, so the full bar has been painted before
        // the blocking load begins.
        if (counterDraw >= 50)
        {
            // The file name comes from the current world number: world 2 gives "/level_2.lrs".
            String fileName = "/level_" + CGEngine.m_nCurrentWorld + ".lrs";

            // The whole load runs inside this one update: start, four steps, then end.
            ApplicationData.getGame().startLoading(fileName);
            ApplicationData.getGame().stepLoading(fileName);
            ApplicationData.getGame().stepLoading(fileName);
            ApplicationData.getGame().stepLoading(fileName);
            ApplicationData.getGame().stepLoading(fileName);
            ApplicationData.getGame().endLoading(fileName);

            // Closes the screen and switches the mode only after endLoading returns.
            readyForClose = true;
            ApplicationData.generalGameMode = ApplicationData.GAME_MODE_LEVEL;
        }
    }
}
