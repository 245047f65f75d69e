package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIAnimatedButtonH extends UIButton
{
	public UIAnimatedButtonH(int x, int y, CGTexture normal, CGTexture active, int nID)
	{
		super(x, y, normal, active, active, nID);
	}

	public void setAnimDir(float fDir) {}
	public void setScreen(UIScreen screen) {}
}
