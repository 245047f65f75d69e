package dormerix.core_gui;

import java.util.Vector;

public abstract class UIList extends UIScreen
{
	public int currentItem = 0;

	public UIList(Vector columns, int fontID, boolean background) {}
	public UIList(int fontID, boolean background) {}
	public UIList() {}

	public void append(String szItem) {}
	public void append(String szItem, boolean bInactive) {}
	public void clearList() {}
	public void draw() {}
	public void drawWindowBackground() {}
	public void drawWindowForeground() {}

	public abstract void currentItemChanged(int previousId, int currentItemId);
	public abstract void currentItemSelected(int currentItemId);
}
