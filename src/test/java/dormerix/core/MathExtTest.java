/*
 * compares MathExt.acos with Math.acos across [-1, 1], and checks the angles
 * VectorF2.AngleFromVector gives on the axes, on the diagonal and for the zero vector.
 */
package dormerix.core;

import org.junit.Test;

import static org.junit.Assert.*;

public class MathExtTest
{
	@Test
	public void acosMatchesTheLibraryOverItsWholeRange()
	{
		for (int i = -100; i <= 100; i++)
			assertEquals("acos(" + i / 100.0 + ")", Math.acos(i / 100.0), MathExt.acos(i / 100.0), 1e-9);
	}

	static double angle(double x, double y)
	{
		VectorF2 v = new VectorF2();
		v.x = x;
		v.y = y;
		return VectorF2.AngleFromVector(v);
	}

	@Test
	public void angleFromVectorTurnsFromYTowardsXAndTheZeroVectorHasNone()
	{
		// angles are in degrees, measured from +y and turning towards +x: +x is 90 and -x is 270
		assertEquals(0, angle(0, 3), 1e-3);
		assertEquals(90, angle(2, 0), 1e-3);
		assertEquals(180, angle(0, -1), 1e-3);
		assertEquals(270, angle(-5, 0), 1e-3);
		assertEquals(45, angle(1, 1), 1e-3);
		// the zero vector must give exactly -3000, with no tolerance
		assertEquals(-3000, angle(0, 0), 0);
	}
}
