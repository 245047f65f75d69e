package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import java.util.Vector;

// a menu: one button per item, stacked in the screen's area; up/down move currentItem
public abstract class UIList extends UIScreen
{
	// item i is the touch button ITEM_ID + i
	public static final int ITEM_ID = 1000;

	public int currentItem = 0;

	private int m_nItems = 0;
	private int m_nFirstShown = 0;

	// the lists have one look: the columns, font and background arguments are not used
	public UIList(Vector columns, int fontID, boolean background) {}
	public UIList(int fontID, boolean background) {}
	public UIList() {}

	public void append(String szItem)
	{
		append(szItem, false);
	}

	public void append(String szItem, boolean bInactive)
	{
		Item item = new Item(m_nItems, bInactive);
		item.setCaption(szItem);
		addButton(item);
		m_nItems++;
	}

	// currentItem stays, so a list filled again (Options) keeps its place
	public void clearList()
	{
		removeButtons(ITEM_ID);
		m_nItems = 0;
	}

	// the items are buttons: drawButtons() draws them where this puts them
	public void draw()
	{
		layoutItems();
	}

	public boolean onUpAction()
	{
		setCurrentItem((currentItem + m_nItems - 1) % m_nItems);
		return true;
	}

	public boolean onDownAction()
	{
		setCurrentItem((currentItem + 1) % m_nItems);
		return true;
	}

	public boolean actionSoftButton(int nID, boolean pressed)
	{
		if (pressed && nID >= ITEM_ID)
			setCurrentItem(nID - ITEM_ID);
		return super.actionSoftButton(nID, pressed);
	}

	private void setCurrentItem(int nItem)
	{
		int nPrevious = currentItem;
		currentItem = nItem;
		currentItemChanged(nPrevious, currentItem);
	}

	// horizontal shift of every item (UIListAnimated slides them in)
	protected int getItemsOffsetX()
	{
		return 0;
	}

	// one slot of UI_LIST_ITEMS_SPACING per item from the top of the area (the part on screen), closer together
	// (not closer than an item is high) when that makes them all fit, as a touch can't scroll; only the items
	// that fit are shown, scrolled so that currentItem is one of them
	private void layoutItems()
	{
		int nTop = Math.max(positionY, 0);
		int nBottom = Math.min(positionY + height, ApplicationData.screenHeight);
		int nSpacing = Platform.UI_LIST_ITEMS_SPACING;
		if (m_nItems * nSpacing > nBottom - nTop)
			nSpacing = Math.max(ObjectsCache.menuListItem.GetHeight(), (nBottom - nTop) / m_nItems);
		int nSlots = Math.max(1, (nBottom - nTop) / nSpacing);

		if (currentItem < m_nFirstShown)
			m_nFirstShown = currentItem;
		else if (currentItem >= m_nFirstShown + nSlots)
			m_nFirstShown = currentItem - nSlots + 1;
		if (m_nFirstShown > m_nItems - nSlots)
			m_nFirstShown = Math.max(0, m_nItems - nSlots);

		int nCenterX = positionX + width / 2 + getItemsOffsetX();
		int nS = buttonsVector.size();
		for (int i = 0; i < nS; i++)
		{
			UIButton b = (UIButton)buttonsVector.elementAt(i);
			if (b instanceof Item)
			{
				CGTexture texture = b.getTexture();
				int nSlot = b.getID() - ITEM_ID - m_nFirstShown;
				b.isVisible = nSlot >= 0 && nSlot < nSlots;
				b.m_nX = nCenterX - texture.GetWidth() / 2;
				b.m_nY = nTop + nSlot * nSpacing + (nSpacing - texture.GetHeight()) / 2;
			}
		}
	}

	public abstract void currentItemChanged(int previousId, int currentItemId);
	public abstract void currentItemSelected(int currentItemId);

	// key releases unselect every button, so an item's look follows currentItem; the textures are read when
	// drawn (lists can be made before ObjectsCache is filled); an item is hidden until the list lays it out
	private class Item extends UIButton
	{
		private boolean m_bInactive;

		Item(int nIndex, boolean bInactive)
		{
			super(0, 0, null, null, null, ITEM_ID + nIndex);
			m_bInactive = bInactive;
			isVisible = false;
		}

		protected CGTexture getTexture()
		{
			if (m_nID - ITEM_ID == currentItem)
				return ObjectsCache.menuListItemSelect;
			return m_bInactive ? ObjectsCache.menuListItemInactive : ObjectsCache.menuListItem;
		}
	}
}
