package dormerix.core;

import java.util.Vector;

public class Utils
{
	// the language pack's line break glyph
	public static final char LINE_BREAK = (char)0x00FF;

	// draws glyph-encoded text (LanguagePack, CustomFont.encodeDynamicString) at a MIDP anchor
	public static void drawString(String szText, int x, int y, int anchor, int fontID)
	{
		if (szText != null)
			ApplicationData.getFontByID(fontID).drawString(szText, x, y, anchor);
	}

	public static Vector splitText(String szText, String szSeparator, int nWidth)
	{
		return splitText(szText, szSeparator, nWidth, 0);
	}

	// breaks glyph-encoded text into lines: at the separator, at the line break glyph and at word ends to fit nWidth
	public static Vector splitText(String szText, String szSeparator, int nWidth, int fontID)
	{
		Vector lines = new Vector();
		if (szText == null)
			return lines;

		CustomFont font = ApplicationData.getFontByID(fontID);
		String szSep = font.encodeDynamicString(szSeparator);
		char cSpace = font.getDecodedCharIndex(' ');
		String szSpace = "" + cSpace;

		int nStart = 0;
		int nLength = szText.length();
		while (nStart <= nLength)
		{
			// end of this paragraph
			int nEnd = nLength;
			int nNext = nLength + 1;
			int nBreak = szText.indexOf(LINE_BREAK, nStart);
			if (nBreak >= 0)
			{
				nEnd = nBreak;
				nNext = nBreak + 1;
			}
			if (szSep.length() > 0)
			{
				int nSep = szText.indexOf(szSep, nStart);
				if (nSep >= 0 && nSep < nEnd)
				{
					nEnd = nSep;
					nNext = nSep + szSep.length();
				}
			}

			// wrap the paragraph word by word
			String szParagraph = szText.substring(nStart, nEnd);
			String szLine = "";
			int nWord = 0;
			while (nWord <= szParagraph.length())
			{
				int nWordEnd = szParagraph.indexOf(cSpace, nWord);
				if (nWordEnd < 0)
					nWordEnd = szParagraph.length();
				String szWord = szParagraph.substring(nWord, nWordEnd);
				if (szLine.length() == 0)
					szLine = szWord;
				else if (font.stringWidth(szLine + szSpace + szWord) <= nWidth)
					szLine = szLine + szSpace + szWord;
				else
				{
					lines.addElement(szLine);
					szLine = szWord;
				}
				nWord = nWordEnd + 1;
			}
			lines.addElement(szLine);

			nStart = nNext;
		}
		return lines;
	}
}
