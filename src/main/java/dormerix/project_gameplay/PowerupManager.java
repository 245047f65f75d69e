/*
 * Spawns falling powerups on a timer, steps and draws them, and tracks how long each effect stays
 * active. m_arrPowerupTime holds the milliseconds left for each PowerupObject type, and a type
 * counts as active while its value is above 0. In story mode the spawns come in packets: the first
 * item of a packet is a random powerup and the rest are money. In any other mode each spawn is a
 * single random non-money powerup. PowerupObject.Step calls ActivatePowerup when a pickup lands,
 * and the IsPowerup_ queries report the result.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

public class PowerupManager
{	
	protected static Vector			m_List = null;

	protected static int			m_nNextSpawnTime;
	protected static int			m_nTime;

	public static int 				m_nShieldCounter = 0;

	/**
	 * Position inside the current story packet; 0 means the next spawn starts a new packet.
	 */
	protected static int			m_nWhichInPacket = 0;

	public static void Init() 
	{
		m_arrPowerupTime = new int[PowerupObject.eType_Last];
		m_List = new Vector();
		m_nTime = 0;
		// The first spawn comes 10 seconds after Init.
		m_nNextSpawnTime = 10000;
	}

	public static int GetCurrentSize()
	{
		return m_List.size();
	}

	public static void Step(int nDeltaTimeInMs)
	{
		PowerupObject po;
		int i, nS;
		for(i=0; i<m_arrPowerupTime.length; i++)
		{
			// Effect timers count down and stop at 0, for example 30 ms left minus a 50 ms step
			// gives 0 rather than -20.
			if(m_arrPowerupTime[i] > 0)
			{
				m_arrPowerupTime[i] -= nDeltaTimeInMs;
				if(m_arrPowerupTime[i] < 0)
					m_arrPowerupTime[i] = 0;
			}
		}

		nS = m_List.size();
		for(i=nS-1; i>=0; i--)
		{
			po = (PowerupObject) m_List.elementAt(i);
			po.Step(nDeltaTimeInMs);
			if(po.m_nState == PowerupObject.eState_Over)
			{
				m_List.removeElementAt(i);
			}
		}

		// The spawn clock runs only while the game is not over, though existing pickups and effect
		// timers keep updating.
		if(CGEngine.m_bGameOver == false)
		{
			m_nTime += nDeltaTimeInMs;
			if(m_nTime >= m_nNextSpawnTime)
			{
				if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
				{
					if(m_nWhichInPacket == 0)
						RandomPowerup();
					else
						NewPowerup(PowerupObject.eType_Money);

					// nR above 4 ends the packet and waits 5000 plus nextInt()%5000 ms; 3 or 4
					// continues the packet after 1000 plus nextInt()%500 ms; lower values continue
					// it after only 200 plus nextInt()%200 ms.
					int nR = RandSync.nextInt()%10;
					if(nR > 4)
					{
						m_nNextSpawnTime = 5000 + RandSync.nextInt()%5000;
						m_nWhichInPacket = 0;
					}
					else if(nR > 2)
					{
						m_nNextSpawnTime = 1000 + RandSync.nextInt()%500;
						m_nWhichInPacket++;
					}
					else
					{
						m_nNextSpawnTime = 200 + RandSync.nextInt()%200;
						m_nWhichInPacket++;
					}
				}
				else
				{
					RandomPowerupSurvival();

					m_nNextSpawnTime = 5000 + RandSync.nextInt()%5000;
					m_nWhichInPacket = 0;
				}

				m_nTime = 0;
			}
		}
	}

	/**
	 * nR picks the type by thresholds that depend on m_nSpawnCounter. Below 40: under 30 BigSize,
	 * 30-49 Shield, 50-59 Magnet, else Money. Below 100: the cut points move to 20, 40 and 70.
	 * From 100 on: 20, 40 and 60. For example, nR 55 with counter 10 gives Magnet.
	 */
	public static void RandomPowerup()
	{
		int nT = PowerupObject.eType_Money;
		int nR = RandSync.nextInt()%100;

		if(CGEngine.m_nSpawnCounter < 40)
		{
			if(nR < 30)
				nT = PowerupObject.eType_BigSize;
			else if(nR < 50)
				nT = PowerupObject.eType_Shield;
			else if(nR < 60)
				nT = PowerupObject.eType_Magnet;
			else
				nT = PowerupObject.eType_Money;
		}
		else if(CGEngine.m_nSpawnCounter < 100)
		{
			if(nR < 20)
				nT = PowerupObject.eType_BigSize;
			else if(nR < 40)
				nT = PowerupObject.eType_Shield;
			else if(nR < 70)
				nT = PowerupObject.eType_Magnet;
			else
				nT = PowerupObject.eType_Money;
		}
		else
		{
			if(nR < 20)
				nT = PowerupObject.eType_BigSize;
			else if(nR < 40)
				nT = PowerupObject.eType_Shield;
			else if(nR < 60)
				nT = PowerupObject.eType_Magnet;
			else
				nT = PowerupObject.eType_Money;
		}

		NewPowerup(nT);
	}

	/**
	 * All three counter bands use the same cut points, 33 and 66, and none of them yields Money.
	 */
	public static void RandomPowerupSurvival()
	{
		int nT = PowerupObject.eType_BigSize;
		int nR = RandSync.nextInt()%100;

		if(CGEngine.m_nSpawnCounter < 40)
		{
			if(nR < 33)
				nT = PowerupObject.eType_Shield;
			else if(nR < 66)
				nT = PowerupObject.eType_Magnet;
			else
				nT = PowerupObject.eType_BigSize;
		}
		else if(CGEngine.m_nSpawnCounter < 100)
		{
			if(nR < 33)
				nT = PowerupObject.eType_Shield;
			else if(nR < 66)
				nT = PowerupObject.eType_Magnet;
			else
				nT = PowerupObject.eType_BigSize;
		}
		else
		{
			if(nR < 33)
				nT = PowerupObject.eType_Shield;
			else if(nR < 66)
				nT = PowerupObject.eType_Magnet;
			else
				nT = PowerupObject.eType_BigSize;
		}

		NewPowerup(nT);
	}

	public static void Render()
	{
		PowerupObject po;
		int i, nS = m_List.size();
		for(i=0; i<nS; i++)
		{
			po = (PowerupObject) m_List.elementAt(i);
			po.Render();
		}
	}

	protected static void NewPowerup(int nType)
	{
		PowerupObject po = new PowerupObject();
		po.Create(nType);
		m_List.addElement(po);
	}

	/**
	 * Only the pickups and effect timers are cleared; the spawn clock, the next spawn time and the
	 * packet position keep their values.
	 */
	public static void Reset()
	{
		int i;
		m_List.removeAllElements();
		for(i=0; i<PowerupObject.eType_Last; i++)
		{
			m_arrPowerupTime[i] = 0;
		}
	}

	/**
	 * Sized by eType_Last and indexed by the type constants; Init replaces this array with a new
	 * zeroed one.
	 */
	protected static int[] m_arrPowerupTime = new int[PowerupObject.eType_Last];

	/**
	 * The new time replaces any time left rather than adding to it, and a shield pickup also
	 * zeroes m_nShieldCounter.
	 */
	public static void ActivatePowerup(int nType, int nTime)
	{
		m_arrPowerupTime[nType] = nTime;
		if(nType == PowerupObject.eType_Shield)
			m_nShieldCounter = 0;
	}

	public static void DisactivatePowerup(int nType)
	{
		m_arrPowerupTime[nType] = 0;
	}

	public static boolean IsPowerup_Shield()
	{
		return m_arrPowerupTime[PowerupObject.eType_Shield] > 0;
	}

	public static boolean IsPowerup_BigSize()
	{
		return m_arrPowerupTime[PowerupObject.eType_BigSize] > 0;
	}

	public static boolean IsPowerup_Magnet()
	{
		return m_arrPowerupTime[PowerupObject.eType_Magnet] > 0;
	}
};
