/*
 * A mutable float 3D vector with in-place normalization, plus three shared static scratch
 * instances.
 */
package dormerix.core;

public class VectorF3
{
	public float  x,y,z;

	/**
	 * Returns the length before scaling; a zero vector stays (0,0,0) and returns 0.
	 */
	public float Normalize()
	{

		
		float fL = (float) Math.sqrt( ( (  x * x + y * y + z*z ) ) );
		if ( fL > 0.f ) {
			// norm
			x /= fL;  y /= fL; z /= fL;
		}else {
			x = 0.f;
			y = 0.f;
			z = 0.f;
		}
		return fL;
	}

	public static VectorF3 tmpVec1 = new VectorF3();
	public static VectorF3 tmpVec2 = new VectorF3();
	public static VectorF3 tmpVec3 = new VectorF3();


}
