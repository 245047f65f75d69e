package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIAnimatedButtonV extends UIButton
{
	public UIAnimatedButtonV(int x, int y, CGTexture normal, CGTexture active, int nID)
	{
		super(x, y, normal, active, active, nID);
	}

	public void setAnimDir(int nDir) {}
	public void setScreen(UIScreen screen) {}
}
