/*
 * seeds RandSync, checks that 20000 mixed draws stay in range, then seeds it again with the same
 * value and expects the same sequence.
 */
package dormerix.core;

import org.junit.Test;

import static org.junit.Assert.*;

public class RandSyncTest
{
	@Test
	public void numbersAreNeverNegativeAndTheSameStartValueGivesTheSameGame()
	{
		RandSync.Init();
		RandSync.SetStartValue(417);
		int[] first = new int[20000];
		for (int i = 0; i < first.length; i++)
		{
			first[i] = i % 2 == 0 ? RandSync.nextInt() : RandSync.nextInt(9);
			assertTrue("draw " + i + ": " + first[i], first[i] >= 0 && (i % 2 == 0 || first[i] < 9));
		}

		// the same seed must give the same draws in the same order, with both kinds of call
		// interleaved as before
		RandSync.SetStartValue(417);
		for (int i = 0; i < first.length; i++)
			assertEquals("draw " + i, first[i], i % 2 == 0 ? RandSync.nextInt() : RandSync.nextInt(9));
	}
}
