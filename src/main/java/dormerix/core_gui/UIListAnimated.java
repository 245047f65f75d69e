package dormerix.core_gui;

import dormerix.core.ApplicationData;

// a UIList whose items slide in from the right each time the screen comes up
public abstract class UIListAnimated extends UIList
{
	private static final float SLIDE_TIME = 0.3f;

	public void onFocusBack()
	{
		super.onFocusBack();
		lifeTime = 0;
	}

	protected int getItemsOffsetX()
	{
		if (lifeTime >= SLIDE_TIME)
			return 0;
		float f = 1.0f - lifeTime / SLIDE_TIME;
		return (int)(ApplicationData.screenWidth * f * f);
	}
}
