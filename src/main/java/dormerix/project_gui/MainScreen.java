/*
 * Base class for menu screens that are not lists. It paints the shared background centred on
 * screen and, while drawTitle is set, the game logo at the top edge. draw is empty, so subclasses
 * such as the level result screens draw their content in drawWindowBackground. The setters only
 * store the three flags. Subclasses read drawTitle, while the drawBottom branch is empty and
 * drawTop is not used in this class.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainScreen extends UIScreen
{

    @Override
    public void drawWindowBackground()
    {
        if (ObjectsCache.menuBackground != null)
        {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
        }


        if (drawBottom)
        {
        }

        if (drawTitle)
        {
            if (ObjectsCache.gameLogo != null)
            {
                // The logo is centred horizontally and touches the top of the screen. Subclasses
                // place their text below its height.
                Graphic2D.DrawImage(ObjectsCache.gameLogo, ApplicationData.screenWidth / 2, 0, 17);
            }
        }
    }

    public void drawWindowForeground()
    {

    }

    @Override
    public void draw()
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
