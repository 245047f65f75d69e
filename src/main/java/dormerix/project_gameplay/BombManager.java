/*
 * Spawns and updates falling bombs in waves. Init must run before Step, Render or Reset, because
 * it creates the list. Each frame, Step advances every BombObject and drops finished ones. While
 * the game isn't over, Step also adds elapsed time and fires a wave when the spawn time is
 * reached. The wave counter picks the wave size: 5 waves of one bomb, 7 of two, 8 of three, 10 of
 * four, 10 of five, then six bombs from then on.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

public class BombManager
{
    public static final int DEFAULT_RESPAWN_TIME = 15000; // ms
    public static final int DEFAULT_RESPAWN_TIMESPREAD = 5000; // ms
    
    /**
     * Takes effect from the next spawn interval or Init/Reset; an interval already chosen is kept.
     */
    public static void SetDefaultRespawnTime(int timeMs)
    {
        m_nDefaultRespawnTime = timeMs;
    }
    
    public static void Init()
    {
        m_List = new Vector();
        m_nTime = 0;
        m_nNextSpawnTime = m_nDefaultRespawnTime;
        m_nCounter = 0;
    }
    
    public static void SetNextRespawnTime(int nTime)
    {
        m_nNextSpawnTime = nTime;
    }
    
    /**
     * m_nTime is not cleared, so elapsed time carries into the restored first interval.
     */
    public static void Reset()
    {
        m_List.removeAllElements();
        m_nCounter = 0;
        m_nNextSpawnTime = m_nDefaultRespawnTime;
    }
    
    /**
     * Lets play start later in the wave sequence; e.g. 12 begins with three-bomb waves.
     */
    public static void SetInitCounter(int i)
    {
        m_nCounter = i;
    }
    
    public static int GetCurrentSize()
    {
        return m_List.size();
    }
    
    public static void Respown1()
    {
        // When nextInt is non-negative, s1 is 1 to 9 and x is 48 to 432; Java's % keeps the
        // dividend's sign, so a negative value would give s1 below 1.
        int s1 = 1 + RandSync.nextInt() % 9;
        final int nD = 48;
                
        PlaySoundBombSignal();
        
        NewBomb(s1 * nD, 1500);
    }
    
    public static void Respown2()
    {
        int s1 = 1 + RandSync.nextInt() % 9;
        int s2 = 1 + RandSync.nextInt() % 9;
        
        // Moves a duplicate to the next slot, wrapping 9 to 1, so the two bombs differ; e.g. 9 and
        // 9 become 9 and 1.
        if (s2 == s1)
        {
            s2++;
            if (s2 > 9) s2 = 1;
        }
        
        final int nD = 48;
                
        PlaySoundBombSignal();
        
        NewBomb(s1 * nD, 1500);
        NewBomb(s2 * nD, 2000);
    }    
    
    public static void Respown3()
    {
        int s1 = 1 + RandSync.nextInt() % 9;
        // s2 is s1+3 and s3 is s1+7, both wrapping within 1 to 9, so the three slots are distinct;
        // e.g. s1=4 gives 7 and 2.
        int s2 = 1 + (s1 + 2) % 9;
        int s3 = 1 + (s1 + 6) % 9;
        
        final int nD = 48;
                
        PlaySoundBombSignal();
        
        NewBomb(s1 * nD, 1500);
        NewBomb(s2 * nD, 2000);
        NewBomb(s3 * nD, 2500);        
    }

    public static void Respown4()
    {
        int s1 = 1 + RandSync.nextInt() % 9;
        int s2 = 1 + (s1 + 2) % 9;
        int s3 = 1 + (s1 + 6) % 9;
        // s4 is random and may share a slot with s1, s2 or s3.
        int s4 = 1 + RandSync.nextInt() % 9;
        
        final int nD = 48;
                
        PlaySoundBombSignal();
        
        NewBomb(s1 * nD, 1500);
        NewBomb(s2 * nD, 1900);
        NewBomb(s3 * nD, 2300);
        NewBomb(s4 * nD, 2700);        
    }
    
    public static void Respown5()
    {
        int s1 = 1 + RandSync.nextInt() % 9;
        int s2 = 1 + (s1 + 2) % 9;
        int s3 = 1 + (s1 + 6) % 9;
        int s4 = 1 + RandSync.nextInt() % 9;
        int s5 = 1 + RandSync.nextInt() % 9;
        
        final int nD = 48;
                
        PlaySoundBombSignal();
        
        NewBomb(s1 * nD, 1500);
        NewBomb(s2 * nD, 1900);
        NewBomb(s3 * nD, 2300);
        NewBomb(s4 * nD, 2700);        
        NewBomb(s5 * nD, 3100);        
    }
    
    public static void Respown6()
    {
        // All six slots are independent, so they may repeat.
        int s1 = 1 + RandSync.nextInt() % 9;
        int s2 = 1 + RandSync.nextInt() % 9;
        int s3 = 1 + RandSync.nextInt() % 9;
        int s4 = 1 + RandSync.nextInt() % 9;
        int s5 = 1 + RandSync.nextInt() % 9;
        int s6 = 1 + RandSync.nextInt() % 9;
        
        final int nD = 48;
                
        PlaySoundBombSignal();
        
        NewBomb(s1 * nD, 1500);
        NewBomb(s2 * nD, 1900);
        NewBomb(s3 * nD, 2300);
        NewBomb(s4 * nD, 2700);        
        NewBomb(s5 * nD, 3100);
        NewBomb(s6 * nD, 3400);            
    }
    
    /**
     * Empty hook; every Respown calls it once before its bombs are created.
     */
    protected static void PlaySoundBombSignal()
    {
        
    }
    
    public static void Step(int nDeltaTimeInMs)
    {
        int nS = m_List.size();
        // Walks backwards so that removeElementAt does not shift an unvisited bomb into the index
        // just checked.
        for (int i = nS - 1; i >= 0; i--)
        {
            BombObject po = (BombObject) m_List.elementAt(i);
                po.Step(nDeltaTimeInMs);
            if (po.m_nState == BombObject.eState_Over)
            {
                m_List.removeElementAt(i);
            }
        }
        
        // Existing bombs keep moving after game over, but the spawn clock stops.
        if (CGEngine.m_bGameOver)
        {
        	return;
        }
        
        m_nTime += nDeltaTimeInMs;
        if (m_nTime >= m_nNextSpawnTime)
        {
            if (m_nCounter < 5)
            {
                Respown1();
                // When nextInt is non-negative, the next interval is the default plus 0 to 4999
                // ms, e.g. 15000 to 19999.
                m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt()%DEFAULT_RESPAWN_TIMESPREAD;
                m_nCounter++;
            }
            else if (m_nCounter < 12)
            {
                Respown2();
                m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt()%DEFAULT_RESPAWN_TIMESPREAD;
                m_nCounter++;
            }            
            else if (m_nCounter < 20)
            {
                Respown3();
                m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt()%DEFAULT_RESPAWN_TIMESPREAD;
                m_nCounter++;
            }  
            else if (m_nCounter < 30)
            {
                Respown4();
                m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt()%DEFAULT_RESPAWN_TIMESPREAD;
                m_nCounter++;
            }     
            else if (m_nCounter < 40)
            {
                Respown5();
                m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt()%DEFAULT_RESPAWN_TIMESPREAD;
                m_nCounter++;
            }   
            else
            {
                Respown6();
                m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt()%DEFAULT_RESPAWN_TIMESPREAD;
                m_nCounter++;
            }               
            
            // Any overshoot is dropped; e.g. 15030 ms against a 15000 ms target loses 30 ms.
            m_nTime = 0;
        }
    }

    public static void Render()
    {
        int nS = m_List.size();
        // Drawn in insertion order, so newer bombs are painted over older ones.
        for (int i = 0; i < nS; i++)
        {
            ((BombObject) m_List.elementAt(i)).Render();
        }
    }

    /**
     * nDelayTime is passed to BombObject.Create together with x; each wave staggers these values
     * by 400 to 500 ms.
     */
    protected static void NewBomb(int x, int nDelayTime)
    {
        BombObject po = new BombObject();
        po.Create(x, nDelayTime);
        m_List.addElement(po);
    }

    protected static Vector m_List = null;

    protected static int m_nNextSpawnTime = 0;
    protected static int m_nTime = 0;
    /**
     * Number of waves fired since Init or Reset; it selects the wave size in Step.
     */
    protected static int m_nCounter = 0;
    private static int m_nDefaultRespawnTime = DEFAULT_RESPAWN_TIME;
}
