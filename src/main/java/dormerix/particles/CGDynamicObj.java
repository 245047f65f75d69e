package dormerix.particles;

import dormerix.core.TxtFormatParams;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;

import java.util.Hashtable;
import java.util.Vector;

// An effect: a texture centred on an engine position, moving at a constant speed, maybe blinking,
// for its life or, when the life is 0, until Stop(). Templates come from /DO/*.do files of
// key=value lines: texture (resource path), width, height (engine units), life (ms),
// speedx, speedy (units per second), blink (ms shown, then as long hidden; 0 = never hidden).
public class CGDynamicObj
{
	protected CGTexture m_pTexture;
	protected float m_fW, m_fH;
	protected int m_nLife;
	protected float m_fSpeedX, m_fSpeedY;
	protected int m_nBlink;

	protected float m_fX, m_fY;
	protected int m_nTime;
	protected boolean m_bStopped;

	public static void Initialize()
	{
		m_Templates = new Hashtable();
		m_Current = new Vector();
	}

	public static void Uninitialize()
	{
		m_Templates = null;
		m_Current = null;
	}

	public static void CreateDynamicObjectTemplate(String szFile, String szName)
	{
		TxtFormatParams p = new TxtFormatParams();
		p.LoadFromFile(szFile);

		CGDynamicObj t = new CGDynamicObj();
		for (int i = 0; i < p.GetRows(); i++)
		{
			String szLine = p.Get(i, 0);
			int n = szLine.indexOf('=');
			String szKey = szLine.substring(0, n).trim();
			String szValue = szLine.substring(n + 1).trim();

			if (szKey.equals("texture"))
				t.m_pTexture = TextureManager.CreateTexture(szValue);
			else if (szKey.equals("width"))
				t.m_fW = Float.parseFloat(szValue);
			else if (szKey.equals("height"))
				t.m_fH = Float.parseFloat(szValue);
			else if (szKey.equals("life"))
				t.m_nLife = Integer.parseInt(szValue);
			else if (szKey.equals("speedx"))
				t.m_fSpeedX = Float.parseFloat(szValue);
			else if (szKey.equals("speedy"))
				t.m_fSpeedY = Float.parseFloat(szValue);
			else if (szKey.equals("blink"))
				t.m_nBlink = Integer.parseInt(szValue);
		}
		m_Templates.put(szName, t);
	}

	// z is not used: effects are drawn in the order they were added
	public static CGDynamicObj AddToCurrentDynamics(String szName, float x, float y, float z)
	{
		CGDynamicObj t = (CGDynamicObj)m_Templates.get(szName);
		if (t == null)
			return null;

		CGDynamicObj o = new CGDynamicObj();
		o.m_pTexture = t.m_pTexture;
		o.m_fW = t.m_fW;
		o.m_fH = t.m_fH;
		o.m_nLife = t.m_nLife;
		o.m_fSpeedX = t.m_fSpeedX;
		o.m_fSpeedY = t.m_fSpeedY;
		o.m_nBlink = t.m_nBlink;
		o.m_fX = x;
		o.m_fY = y;
		m_Current.addElement(o);
		return o;
	}

	public static void RemoveFromCurrentDynamics(CGDynamicObj obj, char c)
	{
		m_Current.removeElement(obj);
	}

	public static void ClearCurrentDynamics()
	{
		m_Current.removeAllElements();
	}

	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		int i = 0;
		while (i < m_Current.size())
		{
			CGDynamicObj o = (CGDynamicObj)m_Current.elementAt(i);
			if (o.Step(nDeltaTimeInMs))
			{
				o.Render();
				i++;
			}
			else
				m_Current.removeElementAt(i);
		}
	}

	public void SetPosition(float x, float y, float z)
	{
		m_fX = x;
		m_fY = y;
	}

	public void Stop()
	{
		m_bStopped = true;
	}

	// false once it is over
	protected boolean Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
		if (m_bStopped || (m_nLife > 0 && m_nTime >= m_nLife))
			return false;
		m_fX += m_fSpeedX * nDeltaTimeInMs / 1000.0f;
		m_fY += m_fSpeedY * nDeltaTimeInMs / 1000.0f;
		return true;
	}

	protected void Render()
	{
		if (m_nBlink > 0 && (m_nTime / m_nBlink) % 2 == 1)
			return;

		Graphic2D.DrawRegion(m_pTexture,
			CGEngineRenderer.m_fScreenOffsetX + (m_fX - m_fW / 2) * CGEngine.m_fEngineScale,
			CGEngineRenderer.m_fScreenOffsetY + (m_fY - m_fH / 2) * CGEngine.m_fEngineScale,
			0.f, 0.f,
			CGEngineRenderer.m_fScreenOffsetX + (m_fX + m_fW / 2) * CGEngine.m_fEngineScale,
			CGEngineRenderer.m_fScreenOffsetY + (m_fY + m_fH / 2) * CGEngine.m_fEngineScale,
			1.f, 1.f);
	}

	private static Hashtable m_Templates;
	private static Vector m_Current;
}
