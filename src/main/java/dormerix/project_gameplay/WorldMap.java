/*
 * Load reads an int layer count, then each WorldLayer in order from the same stream, and returns
 * 1. Render clamps the layer range to the loaded layers and passes the piece range to each of them
 * unchanged.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

// a level's layers, back to front, as the .lrs stream holds them
public class WorldMap
{
	public int Load(DataInputStream dis) throws IOException
	{
		m_nLayersSize = dis.readInt();
		m_arrLayers = new WorldLayer[m_nLayersSize];

		for (int i = 0; i < m_nLayersSize; i++)
		{
			m_arrLayers[i] = new WorldLayer();
			m_arrLayers[i].Load(dis);
		}

		return 1;
	}

	public void Render(int nMinLayer, int nMaxLayer, int nMinPiece, int nMaxPiece)
	{
		if (nMinLayer < 0)
			nMinLayer = 0;
		// With both ends clamped, callers may pass a range wider than the loaded layers.
		if (nMaxLayer >= m_nLayersSize)
			nMaxLayer = m_nLayersSize - 1;
		for (int i = nMinLayer; i <= nMaxLayer; i++)
		{
			m_arrLayers[i].Render(nMinPiece, nMaxPiece);
		}
	}

	protected WorldLayer[] m_arrLayers = null;
	protected int m_nLayersSize = 0;
}
