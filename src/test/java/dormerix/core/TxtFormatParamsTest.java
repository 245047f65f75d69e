/*
 * Checks that TxtFormatParams reads a tab-separated table resource, finds a column by its header
 * text in row 0, trims a quoted cell, drops a row whose cell count differs from the header's, and
 * gives the same cells whichever kind of line end the file uses.
 */
package dormerix.core;

import org.junit.Test;

import static org.junit.Assert.*;

public class TxtFormatParamsTest
{
	@Test
	public void aTableIsReadInTabColumnsFoundByNameAndRowsOfAnotherWidthAreSkipped()
	{
		// ID Name W / 1 " alpha " 10 / 2 beta (two columns) / 3 gamma 30 / 4 "" 40
		TxtFormatParams p = new TxtFormatParams();
		assertTrue(p.LoadFromFile("/tables/table.txt"));
		// The file has five lines and the two-cell "beta" line is dropped, so the header and three
		// data rows make four.
		assertEquals(4, p.GetRows());
		assertEquals(3, p.GetColumns());
		int nName = p.FindColumn(0, "Name");
		assertEquals(1, nName);
		assertEquals(-1, p.FindColumn(0, "H"));
		assertEquals("alpha", p.Get(1, nName));
		// Row 2 is the "gamma" line because the "beta" line was not kept.
		assertEquals("3", p.Get(2, 0));
		assertEquals("30", p.Get(2, p.FindColumn(0, "W")));
		// An empty quoted cell reads as the empty string, not as the quote marks.
		assertEquals("", p.Get(3, nName));
		assertEquals("40", p.Get(3, 2));

		TxtFormatParams lf = new TxtFormatParams();	// the same table with single-character line ends
		assertTrue(lf.LoadFromFile("/tables/table_lf.txt"));
		assertEquals(4, lf.GetRows());
		for (int nRow = 0; nRow < 4; nRow++)
			for (int nColumn = 0; nColumn < 3; nColumn++)
				assertEquals(p.Get(nRow, nColumn), lf.Get(nRow, nColumn));
	}
}
