/*
 * Holds the menu and soft-button textures as static fields shared across the menu code.
 * initializeMenuResources fills them from image resources through TextureManager.AddTexture, and
 * every field stays null until it has run. Fields ending in _a take the images whose file names
 * end in _s, paired with the plain versions in the fields of the same base name.
 */
package dormerix.system;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class ObjectsCache 
{
	/// 
	/// MENU OBJECT CACHE
	///
	public static CGTexture topMenuBar = null;
	
	/**
	 * menuListItem and menuListItemInactive are both loaded from button2.png, while
	 * menuListItemSelect takes button2_s.png.
	 */
	public static CGTexture menuListItem = null;
	public static CGTexture menuListItemSelect = null;
	public static CGTexture menuListItemInactive = null;
	
	public static CGTexture arrowLeft = null;
	public static CGTexture arrowRight = null;	
	public static CGTexture arrowLeft_a = null;
	public static CGTexture arrowRight_a = null;
	
	public static CGTexture arrowUp = null;
	public static CGTexture arrowDown = null;	
	public static CGTexture arrowUp_a = null;
	public static CGTexture arrowDown_a = null;
	public static CGTexture lockTexture = null;
	
	public static CGTexture menuBackground = null;
	
	public static CGTexture gameLogo = null;
	
	// Soft button name
	public static CGTexture menuSbBACK = null;
	public static CGTexture menuSbOK = null;			
	public static CGTexture menuSbCANCEL = null;			
	public static CGTexture menuSbPAUSE = null;			

	public static CGTexture menuSbBACK_a = null;
	public static CGTexture menuSbOK_a = null;			
	public static CGTexture menuSbCANCEL_a = null;			
	public static CGTexture menuSbPAUSE_a = null;			

	public static CGTexture highlightYesOdd = null;
	public static CGTexture highlightYesEven = null;
	
	public static CGTexture highlightNoOdd = null;
	public static CGTexture highlightNoEven = null;
	
	
	// initialize menu & screen resources
	public static boolean initializeMenuResources()
	{
		try
		{
			// load menu resources
			ObjectsCache.topMenuBar      = TextureManager.AddTexture("/menu/box_under.png");			
			ObjectsCache.menuBackground  = TextureManager.AddTexture("/menu/menu_bg.png");
				
			ObjectsCache.menuListItem = TextureManager.AddTexture("/menu/button2.png", true);
			ObjectsCache.menuListItemSelect = TextureManager.AddTexture("/menu/button2_s.png", true);
			ObjectsCache.menuListItemInactive = TextureManager.AddTexture("/menu/button2.png", true);
						
			
			
			ObjectsCache.arrowLeft  = TextureManager.AddTexture("/menu/arrow_l.png", true);			
			ObjectsCache.arrowRight = TextureManager.AddTexture("/menu/arrow_r.png", true);			
			
			ObjectsCache.arrowLeft_a  = TextureManager.AddTexture("/menu/arrow_l_s.png", true);			
			ObjectsCache.arrowRight_a = TextureManager.AddTexture("/menu/arrow_r_s.png", true);						
			
			ObjectsCache.arrowUp  = TextureManager.AddTexture("/menu/arrow_u.png", true);			
			ObjectsCache.arrowDown = TextureManager.AddTexture("/menu/arrow_d.png", true);
			
			ObjectsCache.arrowUp_a  = TextureManager.AddTexture("/menu/arrow_u_s.png", true);			
			ObjectsCache.arrowDown_a = TextureManager.AddTexture("/menu/arrow_d_s.png", true);			
			
			ObjectsCache.gameLogo = TextureManager.AddTexture("/menu/logo.png", true);
										
			ObjectsCache.lockTexture = TextureManager.AddTexture("/menu/lock.png");
			
			// Soft-button labels: back, ok, cancel and pause each get a plain image here and an _s
			// image stored in the matching _a field below.
			ObjectsCache.menuSbBACK = TextureManager.AddTexture("/menu/back.png", true);
			ObjectsCache.menuSbOK = TextureManager.AddTexture("/menu/ok.png", true);
			ObjectsCache.menuSbCANCEL = TextureManager.AddTexture("/menu/cancel.png", true);
			ObjectsCache.menuSbPAUSE = TextureManager.AddTexture("/menu/pause.png", true);

			ObjectsCache.menuSbBACK_a = TextureManager.AddTexture("/menu/back_s.png", true);
			ObjectsCache.menuSbOK_a = TextureManager.AddTexture("/menu/ok_s.png", true);
			ObjectsCache.menuSbCANCEL_a = TextureManager.AddTexture("/menu/cancel_s.png", true);
			ObjectsCache.menuSbPAUSE_a = TextureManager.AddTexture("/menu/pause_s.png", true);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
}
