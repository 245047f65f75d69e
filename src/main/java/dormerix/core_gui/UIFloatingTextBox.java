package dormerix.core_gui;

public class UIFloatingTextBox
{
	public UIFloatingTextBox(boolean bScrollable, int x, int y, int w, int h) {}
	public void setText(String szText) {}
	public void draw() {}
}
