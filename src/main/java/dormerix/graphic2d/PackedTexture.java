/*
 * Splits a text atlas description into lines, parses each line into a name and an x, y, w, h
 * rectangle, and keeps the results in m_vector. LoadFrom then loads the matching PNG and copies
 * each rectangle into its own RGB image. Each image is wrapped in a CGTexture named "/name.png"
 * and registered with TextureManager. m_vector grows across calls, so several atlases can be
 * loaded one after another, and each call only turns its own new entries into textures.
 */
package dormerix.graphic2d;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Holds the parsed atlas entries between loadFile and LoadFrom; Destroy drops them.
 */
public class PackedTexture 
{
	public PackedTexture()
	{
		m_vector = null;
	}
	
	/**
	 * Divisor applied to every parsed coordinate in LoadFrom. For example, 2 turns x=100, w=64
	 * into 50 and 32, truncating odd values, so the PNG must be at that reduced scale.
	 */
	public static int m_nHalfSize = 1;
	
	/**
	 * Returns false without touching m_vector if the file can't be opened or read; entries are
	 * appended to m_vector only after the whole file is read and closed.
	 */
	protected boolean loadFile(String fileName)
	{		
		StringBuffer sb = new StringBuffer();
		InputStream is = FileManager.OpenFile(fileName);
		if (is == null)
			return false;
	
		try
		{
			int ch;
			// Each byte becomes one char, so only single-byte characters survive unchanged.
			while( (ch = is.read()) != -1)
				sb.append( (char)ch );
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			return false;
		}
		try 
		{	
			is.close();
		} catch (IOException e) 
		{
			e.printStackTrace();
			return false;
		}
		
		Vector vector = new Vector();
		
		StringBuffer sub = new StringBuffer();
		int nLength = sb.length();
		for (int i = 0; i < nLength; i++)
		{
			char c = sb.charAt(i);
			// A line ends at CR or LF, and a CR LF pair counts as one break; two breaks in a row
			// (such as LF LF) record an empty line.
			if (c == '\r' || c == '\n')
			{
				String s = sub.toString();
				vector.addElement(s);
				// The end index is sb's length, which is at least sub's length;
				// StringBuffer.delete clamps it, so sub is emptied.
				sub.delete(0, sb.length() );
				if (c == '\r' && i + 1 < nLength && sb.charAt(i + 1) == '\n')
					i++;				
			}
			else
			{
				sub.append(c);
			}
		}
		
		// Keeps a last line that has no trailing newline; sub is empty again afterwards, which the
		// field parsers below rely on.
		if (sub.length() > 0)
		{
			String s = sub.toString();
			vector.addElement(s);
			sub.delete(0, sb.length() );			
		}
		
		// Created lazily and never cleared here, so earlier atlases' entries stay ahead of the new
		// ones.
		if (m_vector == null)
			m_vector = new Vector();
		
		for (int i = 0; i < vector.size(); i++)
		{
			String str = (String) vector.elementAt(i);
			
			int nL = str.length();
			
			PackedTextureData pid = new PackedTextureData();
			
			int nOffset = 0;
			
			for (int j = nOffset; j < nL; j++)
			{
				char cc = str.charAt(j);
				if (cc == ' ')
				{
					// The token before the first space becomes the texture name, e.g. "coin" gives
					// "/coin.png".
					pid.szName = new StringBuffer().append(new String("/")).append(sub.toString()).append(new String(".png")).toString();
					sub.delete(0, sub.length());
					// Skips the space and the next two characters, so x starts three characters
					// after the name.
					nOffset = j; nOffset += 3;
					break;
				}
				else
				{
					sub.append(cc);
				}
			}

			// x, y and w each run up to the next space, and parsing resumes just past it.
			for (int j = nOffset; j < nL; j++)
			{
				char cc = str.charAt(j);
				if (cc == ' ')
				{
					String szX = sub.toString();
					sub.delete(0, sub.length());
					nOffset = j;  nOffset++;
					pid.x = Integer.parseInt(szX);
					break;
				}
				else
				{
					sub.append(cc);
				}
			}			

			for (int j = nOffset; j < nL; j++)
			{
				char cc = str.charAt(j);
				if (cc == ' ')
				{
					String szY = sub.toString();
					sub.delete(0, sub.length());
					nOffset = j;  nOffset++;
					pid.y = Integer.parseInt(szY);
					break;
				}
				else
				{
					sub.append(cc);
				}
			}	
			
			for (int j = nOffset; j < nL; j++)
			{
				char cc = str.charAt(j);
				if (cc == ' ')
				{
					String szW = sub.toString();
					sub.delete(0, sub.length());
					nOffset = j;  nOffset++;
					pid.w = Integer.parseInt(szW);
					break;
				}
				else
				{
					sub.append(cc);
				}
			}	
			
			// Whatever remains of the line is the height, so no trailing space is needed.
			for (int j = nOffset; j < nL; j++)
			{
				char cc = str.charAt(j);
				sub.append(cc);
			}	
			
			String szH = sub.toString();
			sub.delete(0, sub.length());
			// A non-numeric field throws NumberFormatException, which is not caught here or in
			// LoadFrom.
			pid.h = Integer.parseInt(szH);
			
			m_vector.addElement(pid);
			
		}
				
		return true;
	}
	
	public void LoadFrom(String szTextFile, String szPngFile)
	{
        // The current size marks where this call's entries begin, so textures from earlier atlases
        // are not created twice.
        int nStartVectorIndex = 0;
        
        if (m_vector != null)
            nStartVectorIndex = m_vector.size();
        
		if (!loadFile(szTextFile))
			return;
		Image image = null;
		try
		{
			// If the PNG fails to load, the entries already parsed stay in m_vector without
			// textures, and a later call starts past them.
			image = Image.createImage(szPngFile);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return;
		}
		
		int imageBuffW = image.getWidth();
		int imageBuffH = image.getHeight();
		
		int[] imageBuff = new int[imageBuffW*imageBuffH];
		// Fills imageBuff with ARGB pixels, row by row, using the image width as the stride.
		image.getRGB(imageBuff, 0, imageBuffW, 0, 0, imageBuffW, imageBuffH);
		
		int nDivScale = m_nHalfSize;
		
		int nL = m_vector.size();
		for (int i = nStartVectorIndex; i < nL; i++)
		{
			PackedTextureData pid = (PackedTextureData) m_vector.elementAt(i);
			
			Image im = prepareImage(imageBuff, imageBuffW, imageBuffH, pid.x / nDivScale, pid.y / nDivScale, pid.w / nDivScale, pid.h / nDivScale);
			
			CGTexture t = new CGTexture();
			t.SetName( pid.szName );		
			t.SetImage(im);
			// This overload appends without a name check.
			TextureManager.AddTexture(t);
		}
	}
	
	/**
	 * Copies row yy of the rectangle from source index (y+yy)*width+x onward; e.g. x=10, y=2,
	 * width=100 starts at index 210. A rectangle outside the atlas throws
	 * ArrayIndexOutOfBoundsException; the alpha channel is kept.
	 */
	protected Image prepareImage(int[] buff, int width, int height, int x, int y, int w, int h)
	{
		int[] newBuff = new int[w*h];
		
		for (int yy = 0; yy < h; yy++)
		{
			for (int xx = 0; xx < w; xx++)
			{
				newBuff[yy*w+xx] = buff[(y+yy)*width+(x+xx)];
			}
		}
		
		return Image.createRGBImage(newBuff, w, h, true);
	}

	/**
	 * Textures already handed to TextureManager stay registered.
	 */
	public void Destroy()
	{
		if (m_vector != null)
			m_vector.removeAllElements();
		m_vector = null;		
	}
	protected Vector m_vector = null;	
}
