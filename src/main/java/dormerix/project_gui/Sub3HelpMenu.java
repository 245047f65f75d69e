/*
 * Shows a five-page carousel of icons, each with a header line and a scrolling description,
 * stepped through by left and right arrow buttons that wrap at both ends. The current page lives
 * in m_nCurrentIndex. Each step calls updateInfo to fetch that page's header into csText1 and its
 * description into the text box, and draw shows the icon at the same index. The five icon textures
 * are loaded in the constructor, deleted by Clean, and loaded again by onFocusBack only once Clean
 * has set the array to null.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class Sub3HelpMenu extends MainTextBox {

    /**
     * Number of pages; the wrap logic depends on it, and the icon array and Clean's loop are sized
     * to five to match.
     */
    final private int m_nListSize = 5;

    /**
     * IDs assigned to the arrow buttons and compared in actionSoftButton, selectLeftAction and
     * selectRightAction.
     */
    final private int LEFT_ARROW_ID=200;
    final private int RIGHT_ARROW_ID=201;
    
    public int m_nCurrentIndex = 0;
    
    private String csText1;
    
    private CGTexture[] listImages=null;

    
    /**
     * Deletes all five textures and nulls the array, which is what makes onFocusBack load them
     * again.
     */
    protected void Clean() {

        for (int i=0;i<5;i++)
        {
            TextureManager.DeleteTexture(listImages[i]);
            listImages[i]=null;
        }
        listImages=null;
    }

    
    /**
     * Loads the icons again only if Clean emptied the array while the screen was away.
     */
    public void onFocusBack(){
        super.onFocusBack();
        
        if(listImages==null)
        {
            listImages=new CGTexture[5];
            listImages[0] = TextureManager.AddTexture("/menu/bomb.png");
            listImages[1] = TextureManager.AddTexture("/menu/money.png");
            listImages[2] = TextureManager.AddTexture("/menu/powerup_bigsize.png");
            listImages[3] = TextureManager.AddTexture("/menu/powerup_magnet.png");
            listImages[4] = TextureManager.AddTexture("/menu/powerup_shield.png");
        }
    }
    
    
    /**
     * Creates a new instance of Sub3HelpMenu
     */
    public Sub3HelpMenu(){
        
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true);
        m_nCurrentIndex=0;
        
        drawTop = true;
        drawTitle = false;
        
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        // ladujemy graffki
        listImages=new CGTexture[5];
        listImages[0] = TextureManager.AddTexture("/menu/bomb.png");
        listImages[1] = TextureManager.AddTexture("/menu/money.png");
        listImages[2] = TextureManager.AddTexture("/menu/powerup_bigsize.png");
        listImages[3] = TextureManager.AddTexture("/menu/powerup_magnet.png");
        listImages[4] = TextureManager.AddTexture("/menu/powerup_shield.png");
        
        int sw = ApplicationData.screenWidth;
        int sh = ApplicationData.screenHeight;
        // Both arrows are placed from the first icon's size, so all five icons are assumed to
        // share it. With a 480-wide screen, a 64-wide icon and a 32-wide arrow, the right arrow
        // sits at x=304 and the left at 240-64-32=144.
        int trackIconX = (sw) / 2 - listImages[0].GetWidth()/2 ;
        int trackIconY = (sh) / 2 - listImages[0].GetHeight()-ObjectsCache.arrowLeft.GetHeight() ;

        // Centres the arrows vertically on the icon: half the icon height minus half the arrow
        // height.
        int aldiff = listImages[0].GetHeight()/2-ObjectsCache.arrowLeft.GetHeight()/2;
        int arrposY = trackIconY + aldiff;
        
        int apRight = sw/2 + listImages[0].GetWidth() ;
        int apLeft = sw/2 - listImages[0].GetWidth() - ObjectsCache.arrowLeft.GetWidth() ;
        
        UIAnimatedButtonH arrowButton=new UIAnimatedButtonH(apRight,arrposY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        arrowButton.setScreen(this);
        arrowButton.setAnimDir(1f);
        addButton(arrowButton);

        arrowButton=new UIAnimatedButtonH(apLeft,arrposY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        arrowButton.setAnimDir(-1f);
        arrowButton.setScreen(this);
        addButton(arrowButton);
        
            
        // The text area begins one arrow height below the screen's middle and ends where the back
        // soft button image starts.
        int nStartBoxY = ApplicationData.screenHeight/2 + ObjectsCache.arrowLeft.GetHeight();
        int nStopBoxY = ApplicationData.screenHeight ;
        nStopBoxY -= ObjectsCache.menuSbBACK.GetHeight();
        
        // Re-lays out the text box into that region, using the same x, y, width, height order as
        // the super call.
        Setup(0, nStartBoxY, ApplicationData.screenWidth , nStopBoxY-nStartBoxY,true);
        
        // Loads page 0's header and description before the first draw.
        updateInfo();
    }
    
    /**
     * String keys use the index itself, so the five pages read keys ending in 0 to 4.
     */
    private void updateInfo()
    {
        // updatuj titlea/tekst
        csText1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SPECIAL_HEADER_"+(m_nCurrentIndex+0));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SPECIAL_DESCRIPTION_"+(m_nCurrentIndex+0)));
    }
    
    public void autoSize()
    {
        // nie potrzeba
    }
    
    
    public void draw(){
        
        // The text box is drawn first; the icon and header are painted on top of it.
        super.draw();
        
        int sw = ApplicationData.screenWidth;
        int sh = ApplicationData.screenHeight;
        // Same formula as in the constructor, so the icon stays between the two arrows placed
        // there.
        int trackIconX = (sw) / 2 - listImages[0].GetWidth()/2 ;
        int trackIconY = (sh) / 2 - listImages[0].GetHeight()-ObjectsCache.arrowLeft.GetHeight() ;

        Graphic2D.DrawImage(listImages[m_nCurrentIndex], trackIconX, trackIconY, 20);
       
        // Places the header 1.5 font heights above the icon's top, built from integer quarters:
        // for a 20-pixel font, 5+20+5 = 30 pixels.
        Utils.drawString(csText1, ApplicationData.screenWidth >> 1, trackIconY-ApplicationData.getFontByID(0).getFontHeight()/4 - ApplicationData.getFontByID(0).getFontHeight() - ApplicationData.getFontByID(0).getFontHeight()/4, 33, 0 );
        
    }
    
    
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
    }
    
    
    /**
     * Marks the screen for closing only when a parent screen exists; otherwise the key counts as
     * unhandled.
     */
    public boolean rightSoftButton() {
        if (parentScreen != null) {
            readyForClose=true;
            return true;
        }
        return false;
    }
    
    
    public boolean leftSoftButton() {
        return false;
    }

    /**
     * Highlights the left arrow button without changing the page; returns false when no button has
     * that ID.
     */
    public boolean selectLeftAction()
    {
        UIButton b = findByID(LEFT_ARROW_ID);
        if (b!=null)
        {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    /**
     * Mirror of selectLeftAction for the right arrow.
     */
    public boolean selectRightAction()
    {
        UIButton b = findByID(RIGHT_ARROW_ID);
        if (b!=null)
        {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean onRightAction()
    {
        // Wraps from the last page to the first: index 4 becomes 5, which reaches m_nListSize, so
        // it resets to 0.
        m_nCurrentIndex++;
        if (m_nCurrentIndex>=m_nListSize)
            m_nCurrentIndex = 0; // cykliczne przechodzenie
        
        // update o nowy tekst
        updateInfo();

        return true;
    }

    public boolean onLeftAction()
    {
        // From page 0 the index becomes -1 and wraps to 4.
        m_nCurrentIndex--;
        if (m_nCurrentIndex<0)
            m_nCurrentIndex = m_nListSize-1; // cykliczne przechodzenie
        
        // update o nowy tekst
        updateInfo();
        
        return true;
    }


    /**
     * Delegates to leftSoftButton, which returns false, so fire is not consumed.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }
    
    /**
     * The base class handles the event first. Arrow IDs act only on release, so pressing an arrow
     * returns false. All buttons are unselected before the page changes, clearing any highlight
     * set by the select methods.
     */
    public boolean actionSoftButton(int nID,boolean pressed) {
        if (super.actionSoftButton(nID,pressed)) {
            return true;
        }
        if (!pressed) {
            unselectAllButtons();
            if (nID==LEFT_ARROW_ID)
            {
                onLeftAction();
                return true;
            }
            else if (nID==RIGHT_ARROW_ID)
            {
                onRightAction();
                return true;
            }
        }
        return false;
    }
    
}
