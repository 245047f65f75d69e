package dormerix.core_gui;

// where a screen's button is (UIScreen.findByID and the button's place are the package's own)
public class Buttons
{
	/**
	 * findByID gives null for an id the screen lacks. centerX and centerY then throw, so check
	 * here first.
	 */
	public static boolean has(UIScreen screen, int nID)
	{
		return screen.findByID(nID) != null;
	}

	public static int centerX(UIScreen screen, int nID)
	{
		UIButton b = screen.findByID(nID);
		// The centre uses integer halving: a texture 45 wide puts it 22 to the right of m_nX.
		return b.m_nX + b.getTexture().GetWidth() / 2;
	}

	public static int centerY(UIScreen screen, int nID)
	{
		UIButton b = screen.findByID(nID);
		return b.m_nY + b.getTexture().GetHeight() / 2;
	}

	public static UIButton get(UIScreen screen, int nID)
	{
		return screen.findByID(nID);
	}
}
