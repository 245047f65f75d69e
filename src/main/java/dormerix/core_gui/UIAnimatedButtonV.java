package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIAnimatedButtonV extends UIButton
{
	private int m_nDir = 1;	// 1 sways up, -1 down
	private UIScreen m_Screen = null;

	// a touch also checks a button: only the select state shows the active texture
	public UIAnimatedButtonV(int x, int y, CGTexture normal, CGTexture active, int nID)
	{
		super(x, y, normal, active, normal, nID);
	}

	public void setAnimDir(int nDir) { m_nDir = nDir; }
	public void setScreen(UIScreen screen) { m_Screen = screen; }

	public void draw()
	{
		if (isVisible)
			drawAt(m_nX, m_nY - (int)(m_nDir * UIAnimatedButtonH.getSway(m_Screen)));
	}
}
