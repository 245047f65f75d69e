package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;

import java.util.Vector;

// a text box drawn by another screen inside its own draw()
public class UIFloatingTextBox
{
	private int m_nX;
	private int m_nY;
	private int m_nW;
	private int m_nH;
	private Vector m_Lines = new Vector();

	// bScrollable is false at every caller: the box never scrolls
	public UIFloatingTextBox(boolean bScrollable, int x, int y, int w, int h)
	{
		m_nX = x;
		m_nY = y;
		m_nW = w;
		m_nH = h;
	}

	public void setText(String szText)
	{
		m_Lines = Utils.splitText(szText, "+", m_nW);
	}

	// lines centred in the box; a text taller than the box starts at its top
	public void draw()
	{
		int nLineH = ApplicationData.getFontByID(0).getFontHeight();
		int nTop = m_nY + (m_nH - m_Lines.size() * nLineH) / 2;
		if (nTop < m_nY)
			nTop = m_nY;

		Graphic2D.SetClip(m_nX, m_nY, m_nW, m_nH);
		for (int i = 0; i < m_Lines.size(); i++)
			Utils.drawString((String)m_Lines.elementAt(i), m_nX + m_nW / 2, nTop + i * nLineH, 17, 0);
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}
}
