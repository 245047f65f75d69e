/*
 * A popup announcing a newly found item for a given world and item number. It pauses gameplay,
 * loads the item's image and texts, and lays the scrollable description box out below the screen's
 * middle. Drawing tiles the top menu bar image, places the popup background at the center, then
 * stacks two text lines and the item image one, two and three font heights below the popup's top
 * edge. Only the right button acts, and only with a parent screen set: it unpauses the engine and
 * marks the screen ready to close.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class NewItemInfoScreen extends MainTextBox {
	
	private final int m_nListSize = 5;
	
	private final int LEFT_ARROW_ID = 200;
	private final int RIGHT_ARROW_ID = LEFT_ARROW_ID + 1;

	public int m_nCurrentIndex = 0;

	protected void Clean()
	{
	}
	
	public void onFocusBack()
	{
		super.onFocusBack();
	}
	
	private CGTexture groundTexture = null;
	
	private String csText1;
	private String csText2;
	private CGTexture image = null;
	
	public NewItemInfoScreen(int nWorldNr, int nItemNr)
	{
		super( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true);
		
		// In this file the pause is cleared again only in rightSoftButton.
		CGEngine.m_bPause = true;
		
		m_bModalScreen = false;
		
		// This texture is drawn behind the content and its height also fixes the text and image
		// offsets in draw.
		groundTexture = TextureManager.AddTexture("/menu/popup_bg.png");
		
		m_nCurrentIndex = 0;
		
		drawTop = true;
		drawTitle = false;
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
		setSoftButtonImage( null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );

		// The path is built from both numbers, e.g. world 2, item 3 gives /gameplay/fant_2_3.png.
		image = TextureManager.AddTexture("/gameplay/fant_" + nWorldNr + "_" + nItemNr + ".png");
		
		int trackIconX = ApplicationData.screenWidth/2 - (image.GetWidth()/2);
		int trackIconY = ApplicationData.screenHeight/2 - (image.GetHeight());
		
		// The text area starts half an arrow height below the screen middle and ends at the top of
		// the back button image; with a 320-pixel screen, a 16-pixel arrow and a 30-pixel button
		// it spans y 168 to 290, height 122.
		int nStartBoxY = ApplicationData.screenHeight/2 + ObjectsCache.arrowLeft.GetHeight()/2;
		int nStopBoxY = ApplicationData.screenHeight - ObjectsCache.menuSbBACK.GetHeight();
		
		// Passes the full screen width and this span to Setup, after the default rectangle given
		// to the constructor.
		Setup(0, nStartBoxY, ApplicationData.screenWidth, nStopBoxY-nStartBoxY, true);
		
		csText1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_ITEM");
		// This key depends on world and item, but the description key below uses only the item
		// number, so items with the same number in different worlds share one description.
		csText2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_ITEM_" + nWorldNr + "_" + nItemNr);
		
		setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ITEM_DESC_" + nItemNr) );
	}
	
	/**
	 * Left empty; the layout comes from the Setup call in the constructor.
	 */
	public void autoSize()
	{
	}

	/**
	 * Replaces MainTextBox's tiling with the top menu bar image, using the same rounded-down count
	 * plus one extra row and column.
	 */
	public void drawWindowBackground() {
		
		int backgroundTileWidth = ObjectsCache.topMenuBar.GetWidth();
		int backgroundTileHeight = ObjectsCache.topMenuBar.GetHeight();
		int numTilesX = ApplicationData.screenWidth / backgroundTileWidth;
		int numTilesY = ApplicationData.screenHeight / backgroundTileHeight;
		for (int x=0;x<=numTilesX;x++)
			for (int y=0;y<=numTilesY;y++) {
				Graphic2D.DrawImage( ObjectsCache.topMenuBar, x*backgroundTileWidth, y*backgroundTileHeight, 20);
			}

		Graphic2D.DrawImage(groundTexture, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3 );
	}
	
	public void draw()
	{
		super.draw();
		
		int trackIconX = ApplicationData.screenWidth/2 - (image.GetWidth()/2);
		int trackIconY = ApplicationData.screenHeight/2 - (image.GetHeight()) - ObjectsCache.arrowLeft.GetHeight();

		// Offsets are measured from the popup's top edge, screenHeight/2 minus half its height:
		// heading at one font height, item name at two, image at three.
		Graphic2D.DrawImage(image, trackIconX, ApplicationData.screenHeight/2 - groundTexture.GetHeight()/2 + 3*ApplicationData.getFontByID(0).getFontHeight(), 20 );
		
		Utils.drawString(csText1, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight/2 - groundTexture.GetHeight()/2 + ApplicationData.getFontByID(0).getFontHeight(), 17, 0);
		Utils.drawString(csText2, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight/2 - groundTexture.GetHeight()/2 + 2*ApplicationData.getFontByID(0).getFontHeight(), 17, 0);
	}

	public void onUpdate(float deltaTime)
	{
		super.onUpdate(deltaTime);
	}

	public boolean rightSoftButton()
	{
		// Without a parent it returns false and leaves the engine paused.
		if (parentScreen != null)
		{
			CGEngine.m_bPause = false;
			readyForClose = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Does nothing, and fire is routed here, so fire is ignored as well.
	 */
	public boolean leftSoftButton()
	{
		return false;
	}
	
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
	public boolean actionSoftButton(int nID, boolean pressed) {
		if (super.actionSoftButton(nID, pressed)) return true;

		return false;
	}
}
