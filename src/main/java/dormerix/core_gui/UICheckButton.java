package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UICheckButton extends UIButton
{
	// the choice is the checked button: it shows the selected texture (callers pass the normal one as checked)
	public UICheckButton(int x, int y, CGTexture normal, CGTexture selected, CGTexture checked, int nID)
	{
		super(x, y, normal, selected, selected, nID);
	}
}
