package dormerix.core;

import java.util.Random;

// seeded generator of the gameplay: the same start value gives the same game
public class RandSync
{
	private static Random m_Random = new Random(0);

	public static void Init()
	{
		m_Random = new Random(0);
	}

	public static void SetStartValue(int nValue)
	{
		m_Random.setSeed(nValue);
	}

	// 0 .. 2^31-1: the callers take it modulo their range
	public static int nextInt()
	{
		return m_Random.nextInt() >>> 1;
	}

	// 0 .. nMax-1
	public static int nextInt(int nMax)
	{
		return nextInt() % nMax;
	}
}
