package dormerix.project_gameplay;

// a template of the world-object table (objects.txt), copied by WorldObject.Load
public class TmpWorldObject
{
	public String m_szTextureName;
	public String m_szTexture2Name;
	public int m_fW, m_fH;
	public int m_nMirrored;
	public int m_nAnimSize, m_nAnimGridX, m_nAnimGridY, m_nAnimFrameTime, m_nAnimStopDelay;
	public int m_nStartFrame;
	public float m_fMoveByX;
	public int m_nCollisionID, m_nHideCollisionObject, m_nStayOnLastFrame;
}
