package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldMap
{
	public int Load(DataInputStream dis) throws IOException { return 1; }
	public void Render(int nMinLayer, int nMaxLayer, int nMinPiece, int nMaxPiece) {}
}
