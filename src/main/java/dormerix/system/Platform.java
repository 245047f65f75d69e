/*
 * Holds global layout and platform constants for a base 240 by 320 display: window and frame
 * margins, menu heights, list spacing, default text box placement, soft button codes and an engine
 * scale. Non-final fields are plain statics that other code may assign, while the final ones are
 * compile-time constants.
 */
package dormerix.system;

public class Platform
{
	// true if project compiled on Android platform
	public static boolean isAndroid   = false;
	
	// window offsets
	public static int WND_MARGIN_LEFT        = 0;  
	public static int WND_MARGIN_RIGHT       = 0;
	public static int WND_MARGIN_TOP         = 0;
	public static int WND_MARGIN_BOTTOM      = 0;

	public static int WND_FRAME_MARGIN_LEFT   = 0;
	public static int WND_FRAME_MARGIN_RIGHT  = 0;
	public static int WND_FRAME_MARGIN_TOP    = 0;
	public static int WND_FRAME_MARGIN_BOTTOM = 0;

	public static int BACKGROUND_COLOR        = 0;
	public static final boolean BLACK_BERRY_PHONE   = false;

	public static int TABLE_HEADER_OFFSET      = 0;
	public static final int BASE_DISPLAY_WIDTH  = 240;
	public static final int BASE_DISPLAY_HEIGHT = 320;
	public static final int MENU_FOOTER_HEIGHT  = 40;
	public static final int MENU_WINDOW_AREA_HEIGHT = 160;
	public static final int MENU_FULL_WINDOW_AREA_HEIGHT = 240;
	public static final int UI_LIST_ITEMS_SPACING   = 30;

	public static int DEFAULT_TEXTBOX_X        = 0;
	/**
	 * Places the default text box just below the 40-pixel menu footer height.
	 */
	public static int DEFAULT_TEXTBOX_Y        = MENU_FOOTER_HEIGHT;
	public static int DEFAULT_TEXTBOX_H        = 230;
	public static final long STEP_DELTA_TIME_IN_MS       = 0;

	public static final boolean INGAMESOUNDS_SUPPORTED = true;

	public static final int LEFT_SB  = -6;
	public static final int RIGHT_SB = -7;

	public static final float ENGINE_SCALE = 0.4f;
			
}
