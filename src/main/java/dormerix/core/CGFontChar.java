/*
 * Public fields only: a character code, integer position, size and offsets, and four float
 * coordinates.
 */
package dormerix.core;

public class CGFontChar
{
	public int m_nChar;
	public int m_nX, m_nY, m_nW, m_nH;
	public int m_nOffsetX, m_nOffsetY;
	public float fU1, fU2, fV1, fV2;
}
