package dormerix.project_gameplay;

// where the lowest falling bomb is (BombManager's list is the package's own)
public class Bombs
{
	public static float lowestFallingX()
	{
		// Largest m_fPosY among bombs in eState_Jump wins; -1 is returned when none is jumping.
		float fX = -1, fY = -1000;
		for (int i = 0; i < BombManager.GetCurrentSize(); i++)
		{
			BombObject bomb = (BombObject)BombManager.m_List.elementAt(i);
			if (bomb.m_nState == BombObject.eState_Jump && bomb.m_fPosY > fY)
			{
				fX = bomb.m_fPosX;
				fY = bomb.m_fPosY;
			}
		}
		return fX;
	}
}
