/*
 * A 2x2 double matrix that works with VectorF2, where _rc is row r, column c, and vectors are rows
 * multiplied from the left. VectorFromAngle uses its rotation to turn (0,1) into a direction, and
 * GetTransformMatrix builds the matrix that maps a given direction onto (0,1).
 */
package dormerix.core;

class MatrixF22
{
	public double _00,_01;
	public double _10,_11;

	/**
	 * dst must not be vec, because dst.x is written before vec.x is read again.
	 */
	public void MatrixF22_Mul_VectorF2(VectorF2 vec, VectorF2 dst)
	{
        dst.x = (vec.x * _00) + (vec.y * _10);
        dst.y = (vec.x * _01) + (vec.y * _11);
	}



	public void MatrixF22_Copy(MatrixF22 pSrc)
	{
		_00 = pSrc._00 ; _01 = pSrc._01 ;
		_10 = pSrc._10 ; _11 = pSrc._11 ;
	}

	public void MatrixF22_Identity()
	{
		_00 = 1.f;	_01 = 0.f;
		_10 = 0.f;	_11 = 1.f;
	}

	public void MatrixF22_Scale(double x, double y)
	{
		_00 = x;	_01 = 0.f;
		_10 = 0.f;	_11 = y;
	}

	public void MatrixF22_Rot(double fSinX, double fCosX, double fAngle)
	{
		// Multiplied with (0,1) this gives (-sin, cos).
		_00 = fCosX;	_10 = -fSinX;
		_01 = fSinX;	_11 = fCosX;
	}

	/**
	 * Stores b times a, so transforming by the result applies b first, then a; this must not be a
	 * or b, because fields are overwritten while both are still read.
	 */
	public void MatrixF22_Multiply(MatrixF22 a,MatrixF22 b)
	{
        double dVal;

        dVal  = a._00 * b._00;
        dVal += a._10 * b._01;
        _00 = dVal;

        dVal  = a._00 * b._10;
        dVal += a._10 * b._11;
        _10 = dVal;

        dVal  = a._01 * b._00;
        dVal += a._11 * b._01;
        _01 = dVal;

        dVal  = a._01 * b._10;
        dVal += a._11 * b._11;
        _11 = dVal;
		
		
	}
	
	
	/**
	 * Scratch copy shared by all calls, so the input vector is not changed and nothing is
	 * allocated per call.
	 */
	static VectorF2 v = new VectorF2();
	public static void	GetTransformMatrix(VectorF2 vec, MatrixF22 dst)
	{
		v.x = vec.x;
		v.y = vec.y;
		v.Normalize();

		// With x zero, the normalized y is ±1, so the matrix is the identity or its negation,
		// which again sends the direction to (0,1).
		if ( v.x == 0 )
		{
			dst._00 = 1 / v.y;
			dst._10 = 0;
			dst._01 = 0;
			dst._11 = 1 / v.y;
		}
		else
		{
			// After Normalize fL2 is 1 up to rounding; for vec (3,4), v is (0.6,0.8), giving
			// _00=0.8, _10=-0.6, _01=0.6, _11=0.8, and (0.6,0.8) times that matrix is (0,1).
			double fL2 = (v.x * v.x + v.y * v.y);
			dst._00 = v.y / fL2;
			dst._10 = -v.x / fL2;
			dst._01 = v.x / fL2;
			dst._11 = v.y / fL2;
		}
	}
	
}
