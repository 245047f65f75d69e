/*
 * Keeps the boosts picked for a round in a shared three-slot static table and reports whether a
 * given boost id sits in any slot; -1 marks an empty slot.
 */
package dormerix.project_gameplay;

public class SelectBoostScreen
{
	public static int[] boostTable = new int[3];
	
	/**
	 * Call this before the queries: a fresh table holds zeros, so id 0 reads as active until every
	 * slot is cleared to -1.
	 */
	public static void ResetBoosts()
	{
		boostTable[0] = -1;
		boostTable[1] = -1;
		boostTable[2] = -1;
	}
	public static boolean isBoostLargeBagActivate()
	{
		if(boostTable[0] == 2 || boostTable[1] == 2 || boostTable[2] == 2)
			return true;
		else return false;
	}
	public static boolean isBoostExtraTimeActivate()
	{
		if(boostTable[0] == 1 || boostTable[1] == 1 || boostTable[2] == 1)
			return true;
		else return false;
	}
	public static boolean isBoostExtraScoreActivate()
	{
		if(boostTable[0] == 0 || boostTable[1] == 0 || boostTable[2] == 0)
			return true;
		else return false;
	}
	public static boolean isBoostSuperMagnerActivate()
	{
		if(boostTable[0] == 3 || boostTable[1] == 3 || boostTable[2] == 3)
			return true;
		else return false;
	}
	public static boolean isBoostTopShieldActivate()
	{
		if(boostTable[0] == 4 || boostTable[1] == 4 || boostTable[2] == 4)
			return true;
		else return false;
	}
}
