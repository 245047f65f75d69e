import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// Writes src/main/resources/level_0.lrs .. level_4.lrs (run from the repo root: java tools/MakeLevels.java).
// A level: int layer count; per layer, int piece count; per piece, int object count; per object,
// byte template ID (objects.txt), int x, int y (engine units, top left). Layers 0-6 are drawn behind
// the things, 7-9 in front. World w (0-4) uses the templates 10 * (w + 1) + n.
public class MakeLevels
{
	// per layer: n, x, y of each object
	static final int[][] LAYERS = {
		{ 0, 0, 0 },				// background
		{ 1, 0, 380, 2, 320, 380 },	// scenery and its mirror image
		{ 3, 40, 60 },				// moving cloud
		{ 4, 400, 480 },			// animated
		{}, {}, {},
		{ 5, 0, 710 },				// ground, below the bag
	};

	public static void main(String[] args) throws IOException
	{
		for (int w = 0; w < 5; w++)
		{
			DataOutputStream out = new DataOutputStream(new FileOutputStream("src/main/resources/level_" + w + ".lrs"));
			out.writeInt(LAYERS.length);
			for (int l = 0; l < LAYERS.length; l++)
			{
				out.writeInt(1);
				out.writeInt(LAYERS[l].length / 3);
				for (int i = 0; i < LAYERS[l].length; i += 3)
				{
					out.writeByte(10 * (w + 1) + LAYERS[l][i]);
					out.writeInt(LAYERS[l][i + 1]);
					out.writeInt(LAYERS[l][i + 2]);
				}
			}
			out.close();
		}
	}
}
