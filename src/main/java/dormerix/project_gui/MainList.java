/*
 * List-screen base class that paints the shared menu background centred on screen. It keeps
 * drawTop, drawTitle and drawBottom flags with setters and leaves the item callbacks empty for
 * subclasses to override. The drawTop, drawTitle and drawBottom branches in drawWindowBackground
 * are empty, so the flags currently change nothing that is drawn.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIList;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class MainList extends UIList
{

    public MainList(Vector _columns, int _fontID, boolean _background)
    {
        super(_columns, _fontID, _background);
    }

    public MainList(int _fontID, boolean _background)
    {
        super(_fontID, _background);
    }

    @Override
    public void drawWindowBackground()
    {
        // drawBottom is forced to false on every background draw, so a value set through
        // setDrawBottom does not survive the next frame.
        drawBottom = false;

        // The background is skipped when the shared image has not been loaded.
        if (ObjectsCache.menuBackground != null)
        {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
        }
        if (drawTop)
        {
        }
        if (drawTitle)
        {
        }

        if (drawBottom)
        {
        }
    }

    @Override
    public void drawWindowForeground()
    {
    }

    @Override
    public void currentItemChanged(int oldValue, int newValue)
    {
    }

    @Override
    public void currentItemSelected(int currentItemId)
    {
    }

    public void setDrawTop(boolean t)
    {
        drawTop = t;

    }

    public void setDrawBottom(boolean b)
    {
        drawBottom = b;

    }

    public void setDrawTitle(boolean b)
    {
        drawTitle = b;

    }

    protected boolean drawTop = true;
    protected boolean drawBottom = true;
    protected boolean drawTitle = true;
}
