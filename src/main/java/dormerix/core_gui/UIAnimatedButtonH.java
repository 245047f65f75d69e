package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIAnimatedButtonH extends UIButton
{
	private static final float SWAY_PIXELS = 4.0f;
	private static final float SWAY_SPEED = 6.2832f;	// one sway a second

	private float m_fDir = 1.0f;
	private UIScreen m_Screen = null;

	// a touch also checks a button: only the select state shows the active texture
	public UIAnimatedButtonH(int x, int y, CGTexture normal, CGTexture active, int nID)
	{
		super(x, y, normal, active, normal, nID);
	}

	public void setAnimDir(float fDir) { m_fDir = fDir; }
	public void setScreen(UIScreen screen) { m_Screen = screen; }

	public void draw()
	{
		if (isVisible)
			drawAt(m_nX + (int)(m_fDir * getSway(m_Screen)), m_nY);
	}

	// 0..SWAY_PIXELS, going back and forth with the screen's lifetime
	static float getSway(UIScreen screen)
	{
		return SWAY_PIXELS * (1.0f + (float)Math.sin(screen.getLifeTime() * SWAY_SPEED)) / 2.0f;
	}
}
