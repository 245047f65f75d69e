package dormerix.project_gameplay;

public class TmpWorldObject
{
	public String m_szTextureName = "";
	public String m_szTexture2Name = "";
	public int m_fW, m_fH;
	public int m_nMirrored;
	public int m_nAnimSize = 1, m_nAnimGridX = 1, m_nAnimGridY = 1, m_nAnimFrameTime = 40, m_nAnimStopDelay;
	public int m_nStartFrame;
	public float m_fMoveByX;
	public int m_nCollisionID = -1, m_nHideCollisionObject, m_nStayOnLastFrame;
}
