/*
 * A mutable holder for one public int, nValue.
 */
package dormerix.project_gameplay;

public class ListInt
{
	public int nValue;
}
