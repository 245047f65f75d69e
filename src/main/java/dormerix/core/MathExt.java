package dormerix.core;

public class MathExt
{
	// CLDC 1.1 has no Math.acos: acos(x) = atan2(sqrt(1 - x*x), x), with atan from its series
	public static double acos(double x)
	{
		if (x >= 1.0)
			return 0.0;
		if (x <= -1.0)
			return Math.PI;
		double s = Math.sqrt(1.0 - x * x);
		if (x > 0)
			return atan(s / x);
		if (x < 0)
			return Math.PI - atan(-s / x);
		return Math.PI / 2;
	}

	public static double atan(double x)
	{
		boolean bNeg = x < 0;
		if (bNeg)
			x = -x;
		boolean bInv = x > 1.0;
		if (bInv)
			x = 1.0 / x;
		// halve the angle twice so that the series converges fast
		x = x / (1.0 + Math.sqrt(1.0 + x * x));
		x = x / (1.0 + Math.sqrt(1.0 + x * x));
		double x2 = x * x;
		double fTerm = x;
		double fSum = x;
		for (int i = 3; i < 40; i += 2)
		{
			fTerm *= -x2;
			fSum += fTerm / i;
		}
		fSum *= 4.0;
		if (bInv)
			fSum = Math.PI / 2 - fSum;
		return bNeg ? -fSum : fSum;
	}
}
