/*
 * Defines integer sound IDs numbered 0 to 12 without gaps, with eLastSound as the highest, one
 * past eDropBomb. initialize has an empty body.
 */
package dormerix.project_gameplay;

public class CGSoundSystemEnums 
{
	public static final int eUuuaaa   		= 0;
	public static final int eAplause		= 1; 
	public static final int eMenu1			= 2;
	public static final int ePowerup1   	= 3;
	public static final int ePowerup2 		= 4;
	public static final int ePowerup3   	= 5;
	public static final int eHeadKick  		= 6;
	public static final int eKickGood   	= 7;
	public static final int eFlyingScore   	= 8;
	public static final int eFall   		= 9;
	public static final int eBomb			= 10;
	public static final int eDropBomb	= 11;
	public static final int eLastSound   	= 12;

	
	public static void initialize()
	{
	}

	
}
