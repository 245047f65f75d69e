/*
 * Animated list base class that paints the shared menu background and, while drawTitle is set, the
 * game logo near the top. It adapts soft-button images for touch screens and keeps the same three
 * drawing flags and empty item callbacks for subclasses.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIListAnimated;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainListAnimated extends UIListAnimated
{

    @Override
    public void drawWindowBackground()
    {
        // Reset on every background draw, so setDrawBottom(true) has no lasting effect.
        drawBottom = false;

        if (ObjectsCache.menuBackground != null)
        {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3);
        }
        if (drawTitle)
        {
            if (ObjectsCache.gameLogo != null)
            {
                // The logo is centred horizontally, one twentieth of the screen height down from
                // the top.
                Graphic2D.DrawImage(ObjectsCache.gameLogo, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 20, 17);
            }
        }

        if (drawBottom)
        {
        }
    }

    /**
     * On touch screens the left images are replaced with null before being passed up, so only the
     * right images are set there.
     */
    public void setSoftButtonImage(CGTexture ok_left_normal, CGTexture ok_left_select, CGTexture cancel_right_normal, CGTexture cancel_right_select)
    {
        super.setSoftButtonImage(ApplicationData.isTouchScreen ? null : ok_left_normal, ApplicationData.isTouchScreen ? null : ok_left_select, cancel_right_normal, cancel_right_select);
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
