/*
 * Text box base for the project's screens: it paints the menu background image tiled over the
 * whole screen and draws nothing in front. The drawTop, drawBottom and drawTitle flags are
 * protected so subclasses can set them in their constructors.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainTextBox extends UITextBox {
	/**
	 * Each of the three constructors passes its arguments unchanged to UITextBox.
	 */
	public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(posX, posY, posW, posH, _scrollable, _fontID, _hasBackground, nextScreen);
	}

	public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable) {
		super(posX, posY, posW, posH, _scrollable);
	}

	public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen) {
		super(posX, posY, posW, posH, _scrollable, nextScreen);
	}
	
	public void drawWindowBackground() {
		// screen background
		int backgroundTileWidth = ObjectsCache.menuBackground.GetWidth();
		int backgroundTileHeight = ObjectsCache.menuBackground.GetHeight();
		// Integer division rounds down, so the loops run to <= the count to cover the leftover
		// strip: a 240-pixel width with 64-pixel tiles gives 3, and tiles at x 0, 64, 128 and 192
		// reach 256, past the edge.
		int numTilesX = ApplicationData.screenWidth / backgroundTileWidth;
		int numTilesY = ApplicationData.screenHeight / backgroundTileHeight;
		for (int x=0;x<=numTilesX;x++)
			for (int y=0;y<=numTilesY;y++) {
				Graphic2D.DrawImage( ObjectsCache.menuBackground, x*backgroundTileWidth, y*backgroundTileHeight, 20);
			}
		
		if(drawBottom)
		{
		}
		
		if(drawTitle)
		{
		}
		
	}

	public void drawWindowForeground() {
	}
	
	
	//----------------------------------------------------------------------------------
	
	protected boolean drawTop = true;
	/**
	 * Default is true; subclasses such as ResetAppDataTB and SelectGameModeScreen overwrite these
	 * after super() returns.
	 */
	protected boolean drawBottom = true;
	protected boolean drawTitle = true;
}
