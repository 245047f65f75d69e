/*
 * Checks Utils.splitText, which breaks font-encoded text into lines at a given separator, at
 * Utils.LINE_BREAK, and before any word that would overflow a width in pixels, without dropping a
 * word wider than the whole line.
 */
package dormerix.core;

import dormerix.GameDriver;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class UtilsTest
{
	static CustomFont font;

	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
		// The font is set once after start-up, and every helper below relies on it.
		font = ApplicationData.defaultFont;
	}

	static String enc(String s)
	{
		return font.encodeDynamicString(s);
	}

	static void assertLines(Vector lines, String[] expected)
	{
		String[] got = new String[lines.size()];
		for (int i = 0; i < got.length; i++)
			got[i] = (String)lines.elementAt(i);
		for (int i = 0; i < expected.length; i++)
			expected[i] = enc(expected[i]);
		assertArrayEquals(expected, got);
	}

	@Test
	public void textIsSplitAtTheSeparatorTheLineBreakAndWordsThatDoNotFit()
	{
		// The width is exactly that of "one two": at nWidth the pair fits on one line, and at
		// nWidth - 1 it splits into "one" and "two".
		int nWidth = (int)font.stringWidth(enc("one two"));
		String szText = enc("one two three+four") + Utils.LINE_BREAK + enc("five");
		assertLines(Utils.splitText(szText, "+", nWidth), new String[] { "one two", "three", "four", "five" });
		assertLines(Utils.splitText(szText, "+", nWidth - 1), new String[] { "one", "two", "three", "four", "five" });
		assertLines(Utils.splitText(enc("a+b c"), "", 1000), new String[] { "a+b c" });
		// a word wider than the line is not lost
		assertLines(Utils.splitText(enc("x wonderful"), "+", 10), new String[] { "x", "wonderful" });
	}
}
