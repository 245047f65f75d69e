/*
 * Holds one placed world object: its position comes from a stream, and its size, mirroring,
 * animation, movement and flags are copied from a template looked up by index. Load must run
 * before Render, because it fills the textures, the frame size and the starting animation time.
 * Each Render call advances horizontal drift and animation by the engine's update delta, then
 * hands the object to the engine renderer. Objects with a collision ID play their animation once
 * per StartOneAnim call; other objects loop continuously with an optional hidden pause. Certain
 * texture names set two bus-stop marker fields.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject {

    //Texture
    public CGTexture[]m_Texture;
    public String[] m_TextureName;

    // Width & Height
    public int m_fW;
    /**
     * Size in whole pixels despite the f prefix; m_fW also sets where a drifting object reappears
     * when it wraps.
     */
    public int m_fH;

    /**
     * Size of one animation cell: texture width divided by grid columns and height divided by grid
     * rows, e.g. a 256-wide texture with m_nAnimGridX 4 gives 64. Both stay 0 if neither texture
     * loaded.
     */
    public int m_nTextureFrameWidth, m_nTextureFrameHeight;

    // ID
    public static int nID = 1;
    public int id = 1;

    // Move by x
    public float m_fMoveByX = 0;
    // part of a pixel moved and not yet added to m_fX
    public float m_fMoveRest = 0;

    // Stay on last animation frame
    public int m_nStayOnLastFrame = 0;

    // Flags
    public int m_nCollisionID = -1;
    /**
     * Any positive value makes GetHideCollisionObject return true.
     */
    public int m_nHideCollisionObject = 0;

    // Position
    public int m_fX;
    /**
     * Whole-pixel position read from the stream; Render changes m_fX for drifting objects.
     */
    public int m_fY;

    // Mirrored
    // M==0 ---> None
    // M==1 ---> Horisontal
    // M==2 ---> Vertical
    // M==3 ---> Both
    public int m_nM;

    /**
     * Frame count; at 1 or less Render skips all animation logic and draws the object as it is.
     */
    public int m_nAnimSize=1;

    public int m_nAnimGridX=1;
    public int m_nAnimGridY=1;
    public int m_nAnimFrameTime=40;
    /**
     * Extra empty slots appended to a looped cycle, during which nothing is drawn: with size 4 and
     * delay 2 the cycle is 6 slots long and slots 4 and 5 are invisible.
     */
    public int m_nAnimStopDelay=0;
    public int m_nAnimDir=0;

    // Current time
    public int m_nCurrentTime=0;
    public int m_nCurrentFrame=0;

    /**
     * Offset added to looped frames so that copies of the same template do not animate in step.
     */
    public int m_nStartFrame=0;
    /**
     * -1 means the one-shot animation is idle; StartOneAnim sets it to 0 and Render then counts
     * elapsed time in it.
     */
    public int m_nStartTime=-1;

    public int m_nActive=1;

    /**
     * Set by Load to 1 or 2 from the texture names, and left at 0 for other objects.
     */
    public char m_bIsBusStopH = 0;
    public char m_bIsBusStopV = 0;

    public WorldObject()
    {
        m_nActive    = 1;
    }

    /**
     * Loads world object from stream
     * @param dis source stream
     * @param nTemplateIndex template object ID
     */
    public int Load(DataInputStream dis,int nTemplateIndex) throws IOException
    {
        final int nRecquireTexture                      = 0;

        final TmpWorldObject tmp;
        // Only the position is read from the stream; every other property comes from this
        // template. An unknown index prints an error.
        if((tmp = TmpWorldObjectsDataBase.GetByID(nTemplateIndex)) == null)
        {
            System.out.println( "ERROR: Bad object ID (" + nTemplateIndex + ")" );
        }

        m_fX                = dis.readInt();
        m_fY                = dis.readInt();

        m_TextureName       = new String[2];
        m_TextureName[0]    = tmp.m_szTextureName;
        m_TextureName[1]    = tmp.m_szTexture2Name;

        m_fW                = tmp.m_fW;
        m_fH                = tmp.m_fH;
        m_nM                = tmp.m_nMirrored;

        m_nAnimSize         = tmp.m_nAnimSize;
        m_nAnimGridX        = tmp.m_nAnimGridX;
        m_nAnimGridY        = tmp.m_nAnimGridY;
        m_nAnimFrameTime    = tmp.m_nAnimFrameTime;
        m_nAnimStopDelay    = tmp.m_nAnimStopDelay;

        m_nStartFrame       = 0;

        // A positive template flag picks a random start frame in 0..m_nAnimSize-1.
        if(tmp.m_nStartFrame > 0)
            m_nStartFrame = RandSync.nextInt(m_nAnimSize);

        m_fMoveByX          = tmp.m_fMoveByX;
        m_nCollisionID      = tmp.m_nCollisionID;
        m_nHideCollisionObject = tmp.m_nHideCollisionObject;
        m_nStayOnLastFrame  = tmp.m_nStayOnLastFrame;

        m_Texture           = new CGTexture[2];

        String szFullName   = "/gameplay/" + m_TextureName[0];
        m_Texture[0]        = TextureManager.CreateFilteredTexture(szFullName);

        szFullName          = "/gameplay/" + m_TextureName[1];
        m_Texture[1]        = TextureManager.CreateFilteredTexture(szFullName);

        // Convert mirror flag to render transform
        if(m_nM != 0)
        {
            // Swaps codes 1 and 2 and collapses every other non-zero value to 3, so a template
            // value of 1 is stored as 2 and a value of 5 is stored as 3.
            if(m_nM == 1)
                m_nM = 2;
            else
            if(m_nM == 2)
                m_nM = 1;
            else
                m_nM = 3;
        }
        else
            m_nM = 0;

        if((nRecquireTexture > 0)&&(m_Texture == null))
        {
            System.out.println( "(nRecquireTexture>0 && m_Texture==null) [" + m_TextureName + "]" );
            return 0;
        }

        // Random phase for looped animation; Java's remainder keeps the dividend's sign, so this
        // falls in -999..999.
        m_nCurrentTime      = RandSync.nextInt()%1000;

        if(m_Texture[0] != null)
        {
            // Frame size comes from the first texture if it exists, otherwise from the second.
            m_nTextureFrameWidth = m_Texture[0].GetWidth()/m_nAnimGridX;
            m_nTextureFrameHeight= m_Texture[0].GetHeight()/m_nAnimGridY;
        }
        else
        if(m_Texture[1] != null)
        {
            m_nTextureFrameWidth = m_Texture[1].GetWidth()/m_nAnimGridX;
            m_nTextureFrameHeight= m_Texture[1].GetHeight()/m_nAnimGridY;
        }

        if( m_TextureName[0].equalsIgnoreCase("bus_stop_1.png") ||
            m_TextureName[1].equalsIgnoreCase("bus_stop_1.png") ||
            m_TextureName[0].equalsIgnoreCase("bus_stop_1_s.png") ||
            m_TextureName[1].equalsIgnoreCase("bus_stop_1_s.png") )
        {
            m_bIsBusStopH = 1;
        }

        if( m_TextureName[0].equalsIgnoreCase("bus_stop_2.png") ||
            m_TextureName[1].equalsIgnoreCase("bus_stop_2.png") ||
            m_TextureName[0].equalsIgnoreCase("bus_stop_2_s.png") ||
            m_TextureName[1].equalsIgnoreCase("bus_stop_2_s.png") )
        {
            m_bIsBusStopV = 1;
        }

        // The city variants are checked after the plain names, so they set the marker to 2 even
        // when the other texture slot matched a plain name.
        if( m_TextureName[0].equalsIgnoreCase("bus_stop_1_city.png") ||
            m_TextureName[1].equalsIgnoreCase("bus_stop_1_city.png") )
        {
            m_bIsBusStopH = 2;
        }

        if( m_TextureName[0].equalsIgnoreCase("bus_stop_2_city.png") ||
            m_TextureName[1].equalsIgnoreCase("bus_stop_2_city.png") )
        {
            m_bIsBusStopV = 2;
        }

        return 1;
    }

    /**
     * Advances the object by one update delta on every call, so it must run exactly once per
     * frame.
     */
    public void Render()
    {
        if(m_fMoveByX != 0)
        {
            // Carries the sub-pixel remainder between frames: at 30 per second with a delta of 20
            // the step is 0.6, so nothing moves and 0.6 is kept; the next step is 1.2, so one
            // pixel moves and 0.2 is kept. The int cast truncates toward zero, so the remainder
            // carries correctly for negative speeds too.
            final float fAdd = m_fMoveByX*(float)CGEngine.m_nUpdateDeltaTime/(float)1000 + m_fMoveRest;
            m_fX += (int)fAdd;
            m_fMoveRest = fAdd - (int)fAdd;

            // Wraps the object around the screen: moving right past x 580 it restarts at -width,
            // and moving left past -width-100 it jumps to 580.
            if((fAdd > 0)&&(m_fX > 580))
                m_fX = -m_fW;
            else
            if((fAdd < 0)&&(m_fX < -m_fW-100))
                m_fX = 580;
        }

        if(m_nAnimSize > 1)
        {
            // Objects with a collision ID play their animation once per StartOneAnim call and show
            // frame 0 while idle.
            if(m_nCollisionID >= 0)
            {
                if(m_nStartTime < 0)
                {
                    m_nCurrentFrame = 0;
                    CGEngineRenderer.RenderWorldObject(this);
                }
                else
                {
                    m_nStartTime        += CGEngine.m_nUpdateDeltaTime;
                    // The frame index is elapsed time over frame time: 130 elapsed at 40 per frame
                    // gives frame 3.
                    m_nCurrentFrame     =  m_nStartTime/m_nAnimFrameTime;

                    if(m_nCurrentFrame < m_nAnimSize)
                    {
                        CGEngineRenderer.RenderWorldObject(this);
                    }
                    else
                    {
                        // At the end, the animation either resets to idle on frame 0 or holds the
                        // last frame; while it holds, m_nStartTime keeps growing.
                        if(m_nStayOnLastFrame == 0)
                        {
                            m_nCurrentFrame     = 0;
                            m_nStartTime        = -1;
                            CGEngineRenderer.RenderWorldObject(this);
                        }
                        else
                        {
                            m_nCurrentFrame     = m_nAnimSize-1;
                            CGEngineRenderer.RenderWorldObject(this);
                        }
                    }
                }
            }
            else
            {
                m_nCurrentTime      += CGEngine.m_nUpdateDeltaTime;

                // Looped frame, traced: time 500 at 40 per frame gives 12, plus start frame 2
                // gives 14, and 14 % (4+2) is 2, so frame 2 is drawn. A result of 4 or 5 falls in
                // the delay and nothing is drawn.
                m_nCurrentFrame     =  m_nCurrentTime/m_nAnimFrameTime;
                m_nCurrentFrame     += m_nStartFrame;
                m_nCurrentFrame     =  m_nCurrentFrame%(m_nAnimSize+m_nAnimStopDelay);

                if(m_nCurrentFrame < m_nAnimSize)
                    CGEngineRenderer.RenderWorldObject(this);
            }
        }
        else
            CGEngineRenderer.RenderWorldObject(this);
    }

    public boolean GetHideCollisionObject()
    {
        return m_nHideCollisionObject > 0;
    }

    /**
     * Restarts the one-shot animation by zeroing the start time. For stay-on-last-frame objects
     * already past frame 0 the call is ignored, so a held final frame is not replayed. Only the
     * collision branch of Render reads m_nStartTime.
     */
    public void StartOneAnim()
    {
        if(m_nStayOnLastFrame > 0)
        {
            if(m_nCurrentFrame > 0)
                return;
        }

        m_nStartTime = 0;
    }
}
