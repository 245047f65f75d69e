/*
 * checks that all five languages in gameTexts.EEE have a text for every key the game uses.
 * keysAskedFor gathers the keys by scanning the source tree for literals and adding the numbered
 * families by hand. The test then looks each key up in each language, and also requires each
 * language's text for TID_PLAY to differ from the others.
 */
package dormerix.core;

import dormerix.GameDriver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class LanguagePackTest
{
	@BeforeClass
	public static void startGame()
	{
		GameDriver.startQuiet();
	}

	// every key the game asks for: the "TID_…"/"ID_…" literals of the code (those ending in '_' are the
	// prefixes of numbered families) and the numbered families
	static Set<String> keysAskedFor() throws Exception
	{
		Set<String> keys = new TreeSet<String>();
		// the last character must not be '_', so prefix literals such as "TID_ITEM_DESC_" are
		// skipped; their numbered keys are added below instead
		Pattern p = Pattern.compile("\"(T?ID_[A-Za-z0-9_]*[A-Za-z0-9])\"");
		List<File> dirs = new ArrayList<File>();
		dirs.add(new File("src/main/java"));
		// the directory list grows while it is walked by index, which gives a breadth-first walk
		// of the whole tree without recursion
		for (int d = 0; d < dirs.size(); d++)
			for (File f : dirs.get(d).listFiles())
				if (f.isDirectory())
					dirs.add(f);
				else if (f.getName().endsWith(".java"))
				{
					Matcher m = p.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
					while (m.find())
						keys.add(m.group(1));
				}
		// a low count means the scan found almost nothing, for example when run from the wrong
		// working directory
		assertTrue("keys found in the code: " + keys.size(), keys.size() > 50);

		for (int i = 0; i <= 9; i++)
		{
			keys.add("TID_ACHIEVEMENT_HEADER_" + i);
			keys.add("TID_ACHIEVEMENT_LONG_DESCRIPTION_" + i);
		}
		for (int i = 0; i <= 3; i++)
			keys.add("TID_COSMO_INFO_" + i);
		for (int i = 1; i <= 2; i++)
		{
			keys.add("TID_GAME_MODES_HEADER_" + i);
			keys.add("TID_GAME_MODES_DESC_" + i);
		}
		for (int i = 0; i <= 4; i++)
		{
			keys.add("TID_SPECIAL_HEADER_" + i);
			keys.add("TID_SPECIAL_DESCRIPTION_" + i);
		}
		for (int w = 1; w <= 5; w++)
			for (int t = 1; t <= 6; t++)
				keys.add("TID_NEW_ITEM_" + w + "_" + t);
		for (int i = 1; i <= 6; i++)
			keys.add("TID_ITEM_DESC_" + i);
		return keys;
	}

	@Test
	public void everyLanguageHasADrawableTextForEveryKeyTheGameAsksFor() throws Exception
	{
		Set<String> keys = keysAskedFor();
		String[] plays = new String[5];
		for (int nLang = 0; nLang < 5; nLang++)
		{
			LanguagePack lp = LanguagePack.create("/gameTexts.EEE", nLang);
			assertNotNull("language " + nLang, lp);
			assertEquals(5, lp.getNumLanguages());
			for (String key : keys)
			{
				String s = lp.getTranslatedString(nLang, key);
				String at = "language " + nLang + ", " + key;
				assertNotEquals(at, "NO_STRING_FOUND", s);
				assertTrue(at + " is empty", s.length() > 0);
				// an 0xFFFF character in the returned text is what the message calls a character
				// the font lacks
				assertEquals(at + " has a character the font lacks", -1, s.indexOf((char)0xFFFF));
			}
			plays[nLang] = lp.getTranslatedString(nLang, "TID_PLAY");
			// each language is compared with every one before it, so no two languages share the
			// same TID_PLAY text
			for (int i = 0; i < nLang; i++)
				assertNotEquals("TID_PLAY in languages " + i + " and " + nLang, plays[i], plays[nLang]);
		}
	}
}
