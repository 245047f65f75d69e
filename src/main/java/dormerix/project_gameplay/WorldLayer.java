/*
 * Holds the ordered array of layer pieces read from a stream and forwards rendering, activation
 * and lookups to them. Load reads a piece count and then has each piece read its own data from the
 * same stream. Lookups scan the pieces in order and return the first match.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldLayer
{
	public int Load(DataInputStream pStream)throws IOException
	{
		// Releasing the previous pieces first lets Load be called again on the same layer.
		Destroy();

		// The count read here sizes the array, so m_nPiecesSize matches its length after a load.
		m_nPiecesSize = pStream.readInt();
	
		m_arrLayerPieces = new WorldLayerPiece[m_nPiecesSize];
		
		for (int i = 0; i < m_nPiecesSize; i++)
		{
			m_arrLayerPieces[i] = new WorldLayerPiece();
			m_arrLayerPieces[i].Load(pStream);
		}
		
		return 1;
	}
	
	public WorldLayerPiece GetLayerPiece(int nIndex)
	{
		return m_arrLayerPieces[nIndex];
	}
	
	public int GetPiecesSize()
	 {
		 return m_nPiecesSize;
	 }
	
	public void ActiveAllObjects()
	{
		for (int i = 0; i < m_nPiecesSize; i++)
		{
			m_arrLayerPieces[i].ActiveAllObjects();
		}
	}
	
	public void Render(int nMinPiece, int nMaxPiece)
	{
		// Out-of-range bounds are clamped, and the range is inclusive. With 5 pieces, Render(-2,
		// 10) draws pieces 0..4. With no pieces or with min > max, nothing is drawn.
		if (nMinPiece < 0)
			nMinPiece = 0;
		if (nMaxPiece >= m_nPiecesSize)
			nMaxPiece = m_nPiecesSize - 1;
		for (int i = nMinPiece; i <= nMaxPiece; i++)
		{
			m_arrLayerPieces[i].Render();
		}
	}
	
	public void Destroy()
	{
		if (m_arrLayerPieces != null)
		{
			for (int i = 0; i < m_nPiecesSize; i++)
			{
				if (m_arrLayerPieces[i] != null)
				{
					m_arrLayerPieces[i].Destroy();
					// Entries are set to null so a second Destroy skips them.
					m_arrLayerPieces[i] = null;
				}
			}
			
			m_arrLayerPieces = null;
		}
		
		m_nPiecesSize = 0;
	}

	WorldObject FindByTextureName(String szName)
	{
		WorldObject pRet = null;
		// The scan uses the array length, which equals m_nPiecesSize after Load.
		int nLayerSize = m_arrLayerPieces.length;
		for (int i = 0; i < nLayerSize; i++)
		{
			WorldLayerPiece pLayer = m_arrLayerPieces[i];
			pRet = pLayer.FindByTextureName(szName);
			if (pRet != null)
				return pRet;
		}
		
		return pRet;
	}

	WorldObject FindByCollisionID(int nID)
	{
		WorldObject pRet = null;
		int nLayerSize = m_arrLayerPieces.length;
		for (int i = 0; i < nLayerSize; i++)
		{
			WorldLayerPiece pLayer = m_arrLayerPieces[i];
			pRet = pLayer.FindByCollisionID(nID);
			if (pRet != null)
				return pRet;
		}
		
		return pRet;
	}


	public WorldObject FindByPosition(float fXCoord, float fYCoord)
	{
		WorldObject pRet = null;
		int nLayerSize = m_arrLayerPieces.length;
		for (int i = 0; i < nLayerSize; i++)
		{
			WorldLayerPiece pLayer = m_arrLayerPieces[i];
			pRet = pLayer.FindByPosition(fXCoord, fYCoord);
			if (pRet != null)
				return pRet;
		}
		
		return pRet;
	}

	protected WorldLayerPiece[] m_arrLayerPieces = null;
	protected int m_nPiecesSize = 0;		
}
