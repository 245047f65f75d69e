/*
 * Loads a bitmap font from a text description and a texture, then draws and measures strings with
 * it through Graphic2D. Load must succeed first, because it fills the glyph list, line metrics and
 * texture that every drawing and measuring method reads. drawString and stringWidth expect text
 * made of glyph-list indices, which encodeDynamicString builds from ordinary characters.
 * drawTimeString instead looks up digit and colon glyphs itself to show minutes, seconds and
 * hundredths. The scale factor multiplies positions and advances.
 */
package dormerix.core;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class CustomFont
{
	public int Load(String szFileNameTXT)
	{
		String szTmp = null;
		StringBuffer buffer = null;
		Vector vector = new Vector();

		InputStream inputStream = null;
		try
		{
			inputStream = FileManager.OpenFile(szFileNameTXT);
			if (inputStream == null)
				inputStream = FileManager.OpenURLFile(szFileNameTXT);
			if (inputStream == null)
				return 0;
						
			int ch = 0;
			buffer = new StringBuffer();
			// Bytes are appended one at a time as chars, so only single-byte text maps directly to
			// characters.
			while ((ch = inputStream.read()) != -1)
			{
				buffer.append((char)ch);
			}

			// Splits on CR, LF or CRLF; a CRLF pair counts as one break, while any other break
			// ends a line, so a blank line becomes an empty entry.
			StringBuffer tmpLine = new StringBuffer();
			int nLength = buffer.length();
			for (int i = 0; i < nLength; i++)
			{
				char c = buffer.charAt(i);
				if (c != '\r' && c != '\n')
				{
					tmpLine.append(c);
				}else
				{
					String szLine = tmpLine.toString();
					vector.addElement(szLine);
					// The end index may exceed the line length, which StringBuffer clamps, so this
					// empties the line buffer.
					tmpLine.delete(0, buffer.length());
					if (c == '\r' && i + 1 < nLength && buffer.charAt(i + 1) == '\n')
						i++;	// skip \n char
				}
			}
			// Keeps a final line that has no trailing break.
			if (tmpLine.length() > 0)
			{
				String szLine = tmpLine.toString();
				vector.addElement(szLine);
				tmpLine.delete(0, buffer.length());
			}
		}
		catch (IOException e)
		{
			System.out.println("Error1 FONT reading");
			e.printStackTrace();
			return 0;
		}
		finally
		{
			try
			{
				if (inputStream != null)
					inputStream.close();
			}
			catch (IOException e)
			{
			}
		}

		// check first line: if not an empty string, continue
		if (vector.size() == 0 || ((String)vector.elementAt(0)).length() == 0)
		{
			System.out.println("Error2 FONT reading");
			return 0;
		}

		// read line 1: line height, base line, texture size
		int nColonPos;
		int nSpacePos;
		String szLine = (String)vector.elementAt(1);

		// Each value is taken by cutting after the next '=' and reading up to the next space, so
		// values must come in this order, each followed by a space; e.g. "x=32 y=26 w=256 h=256 z"
		// gives 32, 26, 256 and 256.
		nColonPos = szLine.indexOf("=");
		if (nColonPos >= 0)
		{
			szLine = szLine.substring(nColonPos+1);
			nSpacePos = szLine.indexOf(" ");
			szTmp = szLine.substring(0, nSpacePos);
			m_nLineHeight = Integer.parseInt(szTmp);
		}

		nColonPos = szLine.indexOf("=");
		if (nColonPos >= 0)
		{
			szLine = szLine.substring(nColonPos+1);
			nSpacePos = szLine.indexOf(" ");
			szTmp = szLine.substring(0, nSpacePos);
			m_nBaseLine = Integer.parseInt(szTmp);
		}

		nColonPos = szLine.indexOf("=");
		if (nColonPos >= 0)
		{
			szLine = szLine.substring(nColonPos+1);
			nSpacePos = szLine.indexOf(" ");
			szTmp = szLine.substring(0, nSpacePos);
			m_nTextureWidth = Integer.parseInt(szTmp);
		}

		nColonPos = szLine.indexOf("=");
		if (nColonPos >= 0)
		{
			szLine = szLine.substring(nColonPos+1);
			nSpacePos = szLine.indexOf(" ");
			szTmp = szLine.substring(0, nSpacePos);
			m_nTextureHeight = Integer.parseInt(szTmp);
		}

		// read line 2: texture name
		szTmp = null;
		szLine = (String)vector.elementAt(2);
		nColonPos = szLine.indexOf("file=");
		if (nColonPos >= 0)
		{
			// The +6 skips 'file=' and the opening quote, and the name runs to the closing quote;
			// e.g. file="font.png" gives font.png.
			szTmp = szLine.substring(nColonPos+6);
			nColonPos = szTmp.indexOf('\"');
			if (nColonPos >= 0)
				szTmp = szTmp.substring(0, nColonPos);
		}
		m_szTextureName = szTmp;

		// read line 3: num of characters
		int nCharSize = 0;
		szLine = (String)vector.elementAt(3);
		nColonPos = szLine.indexOf("=");
		if (nColonPos >= 0)
		{
			String szS = szLine.substring(nColonPos+1);
			nCharSize = Integer.parseInt(szS);
		}

		// Each glyph line uses the same '='-then-space scan for seven values: id, x, y, width,
		// height, x offset and y offset. A missing field leaves -1 for the first five and 0 for
		// the offsets.
		for (int nLine = 4; nLine < 4+nCharSize; nLine++)
		{
			int nID		 = -1;
			int nX		 = -1;
			int nY		 = -1;
			int nW		 = -1;
			int nH		 = -1;
			int nOX		 = 0;
			int nOY		 = 0;

			szLine = (String)vector.elementAt(nLine);

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nID = Integer.parseInt(szTmp);
			}

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nX = Integer.parseInt(szTmp);
			}

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nY = Integer.parseInt(szTmp);
			}

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nW = Integer.parseInt(szTmp);
			}

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nH = Integer.parseInt(szTmp);
			}

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nOX = Integer.parseInt(szTmp);
			}

			nColonPos = szLine.indexOf("=");
			if (nColonPos >= 0)
			{
				szLine = szLine.substring(nColonPos+1);
				nSpacePos = szLine.indexOf(" ");
				szTmp = szLine.substring(0, nSpacePos);
				nOY = Integer.parseInt(szTmp);
			}

			CGFontChar oFontChar = new CGFontChar();
			oFontChar.m_nChar	 = nID;
			oFontChar.m_nX		 = nX;
			oFontChar.m_nY		 = nY;
			// Width is stored one pixel wider than given, and the texture coordinates use the
			// widened width; e.g. x=10 and width 7 in a 256-wide texture give U from 10/256 to
			// 18/256.
			oFontChar.m_nW		 = nW+1;
			oFontChar.m_nH		 = nH;
			oFontChar.m_nOffsetX = nOX;
			oFontChar.m_nOffsetY = nOY;
			oFontChar.fU1 = (float)(oFontChar.m_nX) / m_nTextureWidth;
			oFontChar.fU2 = (float)(oFontChar.m_nX + oFontChar.m_nW) / m_nTextureWidth;
			oFontChar.fV1 = (float)(oFontChar.m_nY) / m_nTextureHeight;
			oFontChar.fV2 = (float)(oFontChar.m_nY + oFontChar.m_nH) / m_nTextureHeight;

			m_vector.addElement(oFontChar);
	}

		// The texture name is looked up with a leading "/".
		m_Texture = TextureManager.AddTexture("/" + m_szTextureName, true);
		if (m_Texture == null)
			return	0;

		// The space glyph is narrowed to 1 pixel and offset by a third of the line height, the
		// same value getFontSpacing returns; a line height of 30 gives an advance of 11.
		int nSpaceIndex = FindCharIndex(' ');
		if (nSpaceIndex >= 0)
		{
			(((CGFontChar)m_vector.elementAt(nSpaceIndex)).m_nW) = 1;
			(((CGFontChar)m_vector.elementAt(nSpaceIndex)).m_nOffsetX) = m_nLineHeight/3;	  
		}

		return 1;
	}

	/**
	 * Linear search by character code; returns the glyph's list index, or -1 when the code is
	 * absent.
	 */
	protected int FindCharIndex(int nC)
	{
		for (int i = 0; i < m_vector.size(); i++)
			if (((CGFontChar)m_vector.elementAt(i)).m_nChar == nC)
				return i;
		return -1;  //nothing	
	}

	 /**
	  * Subtracts the full stringWidth for right or half of it for centre, and the scaled line
	  * height (or half of it) vertically; e.g. anchor 1 on text 40 wide at x=100 starts at 60.
	  * Horizontal centre wins over right, and vertical centre over bottom.
	  */
	 public void drawString(String szText, int x, int y, int anchor)
	{
		float	fTX = x;
		if((anchor & 1) != 0)	// horizontal center
        {
         fTX = fTX - (stringWidth(szText) / 2);
        }else
        if((anchor & 8) != 0)	// right
        {
         fTX = fTX - stringWidth(szText);
        }
		
		float	fTY = y;
		if((anchor & 2) != 0)	// vertical center
        {
         fTY = fTY - (m_nLineHeight * m_fScale / 2);
        }else       
		if((anchor & 0x20) != 0)	// bottom
        {
         fTY = fTY - m_nLineHeight * m_fScale;
        }
		RenderStringInternal(fTX, fTY, szText);
	}
	
	// the text holds glyph indices (see encodeDynamicString), not raw characters
	protected void RenderStringInternal(float fX, float fY, String szText)
	{
		float	fCurrX = fX;
		float	fCurrY = fY;
		int nL		 = szText.length();
		// The first glyph ignores its x offset, while later glyphs add it both before drawing and
		// to the advance. stringWidth adds every offset, so it can exceed the drawn width by the
		// first glyph's offset. Indices outside the list are skipped without moving the pen.
		for (int i = 0; i < nL; i++)
		{
			int nC = szText.charAt(i);

			if  ( (nC >= 0 ) &&  (nC <m_vector.size()) )
			{
				CGFontChar oFontChar = (CGFontChar)m_vector.elementAt(nC);	
				float	fX1;
				float	fX2;
				if (i == 0)
				{
					fX1 = fCurrX;
					fX2 = fCurrX + (oFontChar.m_nW) * m_fScale;
				}
				else
				{
					fX1 = fCurrX + oFontChar.m_nOffsetX  * m_fScale;
					fX2 = fCurrX + oFontChar.m_nOffsetX  * m_fScale + oFontChar.m_nW * m_fScale;
				}
				
				float	fY1 = fCurrY + oFontChar.m_nOffsetY * m_fScale;
				float	fY2 = fCurrY + (oFontChar.m_nH + oFontChar.m_nOffsetY) * m_fScale;

				// Draws the glyph's source rectangle at the pen position, truncated to whole
				// pixels.
				Graphic2D.DrawRegion(m_Texture,oFontChar.m_nX, oFontChar.m_nY, oFontChar.m_nW,oFontChar.m_nH,0,(int)fX1,(int)fY1,0);
				if (i == 0)
					fCurrX += (oFontChar.m_nW) * m_fScale;		 
				else
					fCurrX += (oFontChar.m_nW + oFontChar.m_nOffsetX) * m_fScale; 
			}
		}
	}
		
	public int getFontHeight()
	{
			return m_nLineHeight;
	}
	
	/**
	 * The same third-of-line value given to the space glyph in Load.
	 */
	public int getFontSpacing()
	{
			return m_nLineHeight/3;
	}
		
		   
	public void drawTimeString(long _currentTime,int x,int y,int anchor)
	{
				drawTimeChars(_currentTime, 0, x, y, anchor);
	}
		   
		/**
		 * Scratch array reused by every call for the eight glyph indices of a time; numchar maps a
		 * digit value to its character.
		 */
		int[] characters = new int[8];
		char[] numchar = {'0','1','2','3','4','5','6','7','8','9'};
		/**
		 * Shows milliseconds as MM:SS:CC, with CC in hundredths; e.g. 83456 gives 1 minute, 23
		 * seconds and 45 hundredths, drawn as 01:23:45.
		 */
		public void drawTimeChars(long _currentTime,int offset,int x,int y,int anchor)
		{
				int index=0;
				
				// SECOND
				int seconds = (int)_currentTime/1000;
				int m = seconds / 60;
				int s = seconds % 60;
				
				// MILSEC
				int mm = (int)(_currentTime % 1000)/10;
				
				characters[index++] = FindCharIndex(numchar[m/10]);
				characters[index++] = FindCharIndex(numchar[m%10]);
				characters[index++] = FindCharIndex(':');
				characters[index++] = FindCharIndex(numchar[s/10]);
				characters[index++] = FindCharIndex(numchar[s%10]);
				characters[index++] = FindCharIndex(':');
				characters[index++] = FindCharIndex(numchar[mm/10]);
				characters[index++] = FindCharIndex(numchar[mm%10]);
	        
   			int nWidth = 0;
			// Sums unscaled width plus offset of all eight glyphs to shift x for right (checked
			// first here) or centre anchors; vertical anchor bits have no effect.
			for(int i = 0 ;i < 8 ;i++)   nWidth += ((CGFontChar)m_vector.elementAt(characters[i])).m_nW + ((CGFontChar)m_vector.elementAt(characters[i])).m_nOffsetX;
			
			if( (anchor&8) != 0 ) x-=nWidth;	// right
			else
			if( (anchor&1) != 0 ) x-=nWidth/2;	// horizontal center
			
			
				for (int i = 0; i < 8; i++)
				{
					CGFontChar oFontChar = (CGFontChar)m_vector.elementAt(characters[i]);

					float	fX1 = x;
					float	fY1 = y + oFontChar.m_nOffsetY * m_fScale;
					float	fX2 = x + oFontChar.m_nW * m_fScale;
					float	fY2 = y + (oFontChar.m_nH + oFontChar.m_nOffsetY) * m_fScale;

				// This form of DrawRegion takes float corners and the texture coordinates computed
				// in Load.
				Graphic2D.DrawRegion( m_Texture, fX1, fY1, oFontChar.fU1, oFontChar.fV1, fX2, fY2, oFontChar.fU2, oFontChar.fV2);
				
				  // The pen advances by the scaled width plus offset and is truncated to an int
				  // after each glyph.
				  x = (int) (x + (oFontChar.m_nW + oFontChar.m_nOffsetX) * m_fScale);
				}
		   }

	/**
	 * Sums (width + offset) * scale for each valid index; e.g. two glyphs of width 8 and offset 2
	 * at scale 1 give 20.
	 */
	public	float stringWidth(String szText)
	{
		float	fCurrX = 0;
		int nL	  = szText.length();

		for (int i = 0; i < nL; i++)
		{
			int nC = szText.charAt(i);

			if  ( (nC >= 0 ) &&  (nC <m_vector.size()) )
			{
				CGFontChar oFontChar = (CGFontChar)m_vector.elementAt(nC);	
				fCurrX += (oFontChar.m_nW + oFontChar.m_nOffsetX) * m_fScale; 
			}
		}
	return	fCurrX;
	}

	public void SetColor(int r, int g, int b, int a)
	{
	// Keeps both 0–255 integers and 0–1 floats; e.g. 128 becomes about 0.502.
	m_nColorR = r;
	m_nColorG = g;
	m_nColorB = b;
	m_nColorA = a;
	m_fColorR = r / 255.0f;
	m_fColorG = g / 255.0f;
	m_fColorB = b / 255.0f;
	m_fColorA = a / 255.0f;
	}

	public int GetR() { return m_nColorR; }
	
	public int GetG() { return m_nColorG; }
	
	public int GetB() { return m_nColorB; }
	
	public int GetA() { return m_nColorA; }

	public void SetSize(float f)
	{
	}

	public	float GetSize()
	{
	return m_fSize;
	}

	public	float GetHeight()
	{
	return m_fScale * m_nLineHeight;
	}

	/**
	 * Glyphs in file order; drawing strings hold indices into this list.
	 */
	protected Vector m_vector = new Vector();
	protected int m_nLineHeight = 0;
	protected int m_nBaseLine = 0;
	protected int m_nTextureWidth = 0;
	protected int m_nTextureHeight = 0;
	protected String m_szTextureName;
	protected CGTexture m_Texture = null;

	protected int m_nColorR = 255;
	protected int m_nColorG = 255;
	protected int m_nColorB = 255;
	protected int m_nColorA = 255;
	protected float m_fColorR = 1;
	protected float m_fColorG = 1;
	protected float m_fColorB = 1;
	protected float m_fColorA = 1;

	protected float m_fScale = 1;
	protected float m_fSize = 30; 

	/**
	 * An absent character gives -1 cast to the char 0xFFFF, which the drawing and measuring loops
	 * skip when it is outside the list.
	 */
	public char getDecodedCharIndex(int i)
	{
			return (char)FindCharIndex(i);
	}
	
	/**
	 * Null gives an empty string; e.g. "AB" becomes two chars holding the list indices of the A
	 * and B glyphs.
	 */
	public String encodeDynamicString(String szIn)
	{
		int i;
		String szOut="";
			if(szIn==null)
	 			return szOut;
		for( i=0;i<szIn.length();i++)
			 szOut += getDecodedCharIndex(szIn.charAt(i));
		return szOut;
	}

	char[] characters2 = new char[8];
	/**
	 * Builds the same MM:SS:CC text as drawTimeChars from plain characters, not glyph indices, so
	 * it needs encodeDynamicString before drawString; it also prints the result.
	 */
	public String makeTimeChars(long _currentTime)
	{
			  int index = 0;

			  // SECOND
			  int seconds = (int)_currentTime / 1000;
			  int m = seconds / 60;
			  int s = seconds % 60;

			  // MILSEC
			  int mm = (int)(_currentTime % 1000)/10;

			  characters2[index++] = numchar[m/10];
			  characters2[index++] = numchar[m%10];
			  characters2[index++] = ':';
			  characters2[index++] = numchar[s/10];
			  characters2[index++] = numchar[s%10];
			  characters2[index++] = ':';
			  characters2[index++] = (numchar[mm/10]);
			  characters2[index++] = numchar[mm%10];

			  String szRet = new String();
			  for (int i = 0 ;i < 8 ;i++)
				  szRet += characters2[i]; 

			  System.out.println("TIME STRING = " +szRet);
			  return szRet;
	}

	public void Destroy()
	{
	}

	
}
