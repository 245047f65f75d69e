/*
 * Public fields only: a name string and four integers x, y, w and h.
 */
package dormerix.graphic2d;

public class PackedTextureData
{
	public String szName;
	public int x, y, w, h;
}
