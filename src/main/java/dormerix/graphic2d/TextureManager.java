/*
 * Keeps every loaded CGTexture in one static Vector and acts as a cache keyed by m_szName. The
 * name-based AddTexture paths first return any texture with that name. Otherwise they build one
 * through CGTexture.Create and store it only when Create returns nonzero. Most overloads forward
 * to the five-argument form with zeros and nulls, and their bNotDelete flag is never read.
 */
package dormerix.graphic2d;

import dormerix.core.Log;

import java.io.InputStream;
import java.util.Vector;

public class TextureManager
{
	public static CGTexture AddTexture(String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
	{
		// The first texture with the same name is returned unchanged, even if the size or mipmap
		// arguments differ.
		CGTexture t = GetTexture(szName);
			if (t != null) return t;

		t = new CGTexture();	

		t.m_szName = szName;

		// nRes stays 0 when Create throws, so an exception and a zero result both end in a log
		// line and a null return.
		int nRes = 0;
		try
		{
			nRes = t.Create(szName, bCreateBuffer, bCreateMipMaps, arrWidth, arrHeight);
		}
		catch(Exception e)
		{
			Log.DEBUG_LOG(16, "Load texture error!!!");
		}
		if(nRes == 0)
		{
			return null;
		}
		m_arrTextures.addElement(t);
		Log.DEBUG_LOG(16, new StringBuffer().append("TextureManager Add: ").append(szName).toString());
		return t;
	}
	
	public static CGTexture AddTexture(String str)
    {
        return AddTexture(str, 0, 0, null, null);
    }
	
	/**
	 * CreateTexture and CreateFilteredTexture behave exactly like AddTexture(String).
	 */
	public static CGTexture CreateTexture(String str)
    {
        return AddTexture(str, 0, 0, null, null);
    }
    	
    public static CGTexture CreateFilteredTexture(String str)
    {
        return AddTexture(str, 0, 0, null, null);
    }
    
    public static CGTexture AddTexture(String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight, boolean bNotDelete)
	{
    	return AddTexture(szName, bCreateBuffer, bCreateMipMaps, arrWidth, arrHeight);
	}
    
    public static CGTexture AddTexture(String str, boolean bNotDelete)
	{
		return AddTexture(str, 0, 0, null, null);
	}
    
	public static CGTexture CreateTexture(String str, boolean bNotDelete)
    {
        return AddTexture(str, 0, 0, null, null);
    }
	
	public static CGTexture CreateFilteredTexture(String str, boolean bNotDelete)
    {
        return AddTexture(str, 0, 0, null, null);
    }        
    
	/**
	 * Same flow as the name-only path, but the pixels come from the given stream, and the name
	 * serves as the cache key.
	 */
	public static CGTexture AddTexture(InputStream is, String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
	{
		CGTexture t = GetTexture(szName);
			if (t != null) return t;

		t = new CGTexture();	

		t.m_szName = szName;

		int nRes = 0;
		try
		{
			nRes = t.Create(is, szName, bCreateBuffer, bCreateMipMaps, arrWidth, arrHeight);
		}
		catch(Exception e)
		{
			Log.DEBUG_LOG(16, "Load texture error!!!");
		}
		if(nRes == 0)
		{
			return null;
		}
		m_arrTextures.addElement(t);
		Log.DEBUG_LOG(16, new StringBuffer().append("TextureManager Add: ").append(szName).toString());
		return t;
	}

    /**
     * Appends without checking names, so a duplicate name is possible, and GetTexture then returns
     * the earlier entry.
     */
    public static void AddTexture(CGTexture t)
    {
        m_arrTextures.addElement(t);
    }
    
    public static void AddTexture(CGTexture t, boolean bNotDelete)
    {
        m_arrTextures.addElement(t);
    }    
	
	/**
	 * A linear scan with equals, returning the first match or null.
	 */
	public static CGTexture GetTexture(String szName)
	{
		int nSize = m_arrTextures.size();
		for(int i = 0; i < nSize; i++)
		{
			if(((CGTexture) m_arrTextures.elementAt( i )).m_szName.equals(szName))
			{
				return (CGTexture) m_arrTextures.elementAt( i );
			}
		}
		return null;
	}
	
    /**
     * Matches by reference, not by name, and removes only the first occurrence.
     */
    public static void DeleteTexture(CGTexture t)
    {
        int nSize = m_arrTextures.size();
        for(int i = 0; i < nSize; i++)
        {
            if(m_arrTextures.elementAt( i ) == t)
            {
                m_arrTextures.removeElementAt(i);
                return;
            }
        }
    }
    
    /**
     * Removes references only; ClearTextures and Destroy do the same.
     */
    public static void ClearTextures()
    {
        m_arrTextures.removeAllElements();
    }
    
    public static void Destroy()
    {
    	m_arrTextures.removeAllElements();    	
    }
        
    /**
     * Initial capacity 3, growing by 2 elements each time it fills.
     */
    private static Vector m_arrTextures = new Vector(3, 2);
}
