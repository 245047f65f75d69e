/*
 * A touchable image button. getTexture picks the texture by state, and both the hit test and
 * drawing use that texture's size, so the touch area follows whichever image is showing.
 * Subclasses change the look by overriding getTexture or by drawing at a shifted spot through
 * drawAt. UIList places its items by writing m_nX and m_nY directly.
 */
package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class UIButton
{
	public boolean isActive = true;
	public boolean isChecked = false;
	public boolean isSelected = false;
	public boolean isVisible = true;

	protected int m_nX;
	protected int m_nY;
	protected CGTexture m_Normal;
	protected CGTexture m_Selected;
	protected CGTexture m_Checked;
	protected String m_szCaption = null;
	protected int m_nID;

	public UIButton(int x, int y, CGTexture normal, CGTexture selected, CGTexture checked, int nID)
	{
		m_nX = x;
		m_nY = y;
		m_Normal = normal;
		m_Selected = selected;
		m_Checked = checked;
		m_nID = nID;
	}

	/**
	 * The hit rectangle includes the left and top edges and excludes the right and bottom ones; a
	 * hidden button never takes a touch.
	 */
	public boolean ckeckTouch(int x, int y)
	{
		if (!isVisible)
			return false;
		CGTexture texture = getTexture();
		return x >= m_nX && y >= m_nY && x < m_nX + texture.GetWidth() && y < m_nY + texture.GetHeight();
	}

	public void draw()
	{
		if (isVisible)
			drawAt(m_nX, m_nY);
	}

	protected void drawAt(int x, int y)
	{
		CGTexture texture = getTexture();
		// Anchor 20 is MIDP TOP|LEFT. The caption uses anchor 3 (HCENTER|VCENTER) with font 0, at
		// the texture's centre.
		Graphic2D.DrawImage(texture, x, y, 20);
		if (m_szCaption != null)
			Utils.drawString(m_szCaption, x + texture.GetWidth() / 2, y + texture.GetHeight() / 2, 3, 0);
	}

	protected CGTexture getTexture()
	{
		// Selected wins over checked, so a button that is both shows m_Selected.
		if (isSelected)
			return m_Selected;
		if (isChecked)
			return m_Checked;
		return m_Normal;
	}

	public int getID() { return m_nID; }
	public void setSelect(boolean b) { isSelected = b; }
	public boolean getSelect() { return isSelected; }
	public void setCheck(boolean b) { isChecked = b; }
	public boolean getCheck() { return isChecked; }
	public void setVisible(boolean b) { isVisible = b; }
	public void setCaption(String szCaption) { m_szCaption = szCaption; }
}
