package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIButton
{
	public boolean isActive = true;
	public boolean isChecked = false;
	public boolean isSelected = false;
	public boolean isVisible = true;

	protected int m_nID;

	public UIButton(int x, int y, CGTexture normal, CGTexture selected, CGTexture checked, int nID)
	{
		m_nID = nID;
	}

	public boolean ckeckTouch(int x, int y) { return false; }
	public void draw() {}
	public int getID() { return m_nID; }
	public void setSelect(boolean b) { isSelected = b; }
	public boolean getSelect() { return isSelected; }
	public void setCheck(boolean b) { isChecked = b; }
	public boolean getCheck() { return isChecked; }
	public void setVisible(boolean b) { isVisible = b; }
	public void setCaption(String szCaption) {}
}
