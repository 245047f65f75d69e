package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UICheckButton extends UIButton
{
	public UICheckButton(int x, int y, CGTexture normal, CGTexture selected, CGTexture checked, int nID)
	{
		super(x, y, normal, selected, checked, nID);
	}
}
