/*
 * A mutable 2D double vector with normalization, length, and conversions between a direction and
 * an angle in degrees measured from the +Y axis. VectorFromAngle rotates (0,1) with a MatrixF22,
 * and the static vecTmp fields are shared scratch vectors.
 */
package dormerix.core;

public class VectorF2
{
	public double x;
	public double y;

	/**
	 * Returns the length before scaling; a zero vector stays (0,0) and returns 0.
	 */
	public double Normalize()
		{
			double fL = Math.sqrt( ( (  x * x + y * y ) ) );
			if ( fL > 0.f ) {
				// norm
				x /= fL;  y /= fL;
			}else {
				x = 0;
				y = 0;
			}
			return fL;
		}

	
	public double Length()
	{
		return Math.sqrt(x*x + y*y);
	}
	

	/**
	 * Shared scratch instances, so any caller can overwrite their values.
	 */
	public static VectorF2 vecTmp1 = new VectorF2();
	public static VectorF2 vecTmp2 = new VectorF2();
	public static VectorF2 vecTmp3 = new VectorF2();
	public static VectorF2 vecTmp4 = new VectorF2();
	public static VectorF2 vecTmp5 = new VectorF2();
	public static VectorF2 vecTmp6 = new VectorF2();
	public static VectorF2 vecTmp7 = new VectorF2();
	public static VectorF2 vecTmp8 = new VectorF2();
	public static VectorF2 vecTmp9 = new VectorF2();
	public static VectorF2 vecTmp10 = new VectorF2();
	
	/**
	 * Converts degrees to radians and rotates (0,1), giving (-sin, cos): 0 gives (0,1) and 90
	 * gives about (-1,0).
	 */
	public static void VectorFromAngle(double fAngle,VectorF2 dst)
	{
		VectorF2 vec = new VectorF2();
		vec.x = 0;
		vec.y = 1;

		double fRA = fAngle * Math.PI / 180;

		MatrixF22 m = new MatrixF22();
		m.MatrixF22_Rot(Math.sin( fRA ),Math.cos( fRA ),fAngle);
		m.MatrixF22_Mul_VectorF2(vec,dst);
	}

	/**
	 * Returns -3000 for a zero vector or a squared length of at most 1e-6.
	 */
	public static double AngleFromVector( VectorF2 src )
	{

		// rozkładamy na kąt do osi Y :)
		double fAngle;

		if(src.x == 0 && src.y==0)
		{
			return -3000.0f;
		}

		float vec1_X = 0, vec1_Y = 1.0f;


		double fLength = (src.x * src.x + src.y * src.y);
		if (fLength <= 1e-6)
		{
			return -3000.0f;
		}
		fLength = (float)Math.sqrt(fLength);
		
		double vec2_X = src.x / fLength;
		double vec2_Y = src.y / fLength;

		// Dot product with (0,1), which is y divided by the length; for (3,4) it is 0.8.
		double fCos = vec1_X*vec2_X + vec1_Y*vec2_Y;

		fAngle = MathExt.acos(fCos);

		// radiany na stopnie
		fAngle = fAngle * 57.29579162597656;

		// Vectors with negative x are mirrored as 360 minus the angle, so left and right of the Y
		// axis get distinct values.
		if ( src.x < 0 ) {
			fAngle = 360 - fAngle;
		}
		if ( fAngle < 0 ) fAngle += 360.f;
		
		return fAngle;
	}


}
