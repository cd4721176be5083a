/*
 * Robolectric tests of the diseases tab. Rows are browsed down from chapter to section, diagnosis
 * and child, with a back button on each row going one level up. Searches by code or by words are
 * also tested, with a message row when nothing fits or too much fits. Each test starts from a
 * launched app with the diseases tab current.
 */
package com.renbera.client.android.icd10;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.renbera.client.android.icd10.database.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ICD10CMViewerTest extends AppTest {

	private Activity cm;

	@Before
	public void start() {
		cm = tab(launch(), ICD10TabWidget.DISEASES);
	}

	/**
	 * True when one red ForegroundColorSpan covers exactly the first codelength characters. For
	 * example, A00 uses 3, and A01.00 uses 6 because the dot counts.
	 */
	private boolean codeInRed(int position, int codelength) {
		Spanned text = (Spanned) ((TextView) row(cm, position).findViewById(R.id.icdcontent)).getText();
		for (ForegroundColorSpan span : text.getSpans(0, codelength, ForegroundColorSpan.class))
			if (span.getForegroundColor() == Color.RED && text.getSpanStart(span) == 0 && text.getSpanEnd(span) == codelength)
				return true;
		return false;
	}

	/**
	 * Returns VISIBLE or INVISIBLE, which tells whether the row shows that it has children.
	 */
	private int expandMark(int position) {
		return row(cm, position).findViewById(R.id.icdexpand).getVisibility();
	}

	@Test
	public void chapterOpensSectionsThenDiagnosesThenChildrenAndHomeReturns() {
		open(cm, 0);
		// The first chapter opens to its 4 sections, starting with A00-A09.
		assertEquals(4, count(cm));
		assertEquals("A00-A09 Intestinal infectious diseases ", text(cm, 0));
		// a section without children stays where it is
		open(cm, 2);
		assertEquals(4, count(cm));

		open(cm, 0);
		assertEquals(8, count(cm));
		assertEquals("A00 Cholera", text(cm, 0));
		assertTrue(codeInRed(0, 3));
		assertEquals(View.VISIBLE, expandMark(0));
		assertEquals("A09 Infectious gastroenteritis and colitis, unspecified", text(cm, 7));
		assertEquals(View.INVISIBLE, expandMark(7));
		// a diagnosis without children stays where it is
		open(cm, 7);
		assertEquals(8, count(cm));

		// Row 1 is A01, whose 5 children replace the list.
		open(cm, 1);
		assertEquals(5, count(cm));
		assertEquals("A01.0 Typhoid fever", text(cm, 0));
		open(cm, 0);
		assertEquals(7, count(cm));
		assertEquals("A01.00 Typhoid fever, unspecified", text(cm, 0));
		assertTrue(codeInRed(0, 6));

		toolbar(cm, R.id.homebutton);
		// Home goes back to the 22 chapters from any depth.
		assertEquals(22, count(cm));
	}

	@Test
	public void backGoesOneLevelUp() {
		open(cm, 0);
		open(cm, 0);
		open(cm, 1);
		open(cm, 0);
		assertEquals("A01.00 Typhoid fever, unspecified", text(cm, 0));
		// Each back press on row 0 shows the level above the current rows: first A01.0's level,
		// then the A00 to A09 level, then the sections.
		back(cm, 0);
		assertEquals("A01.0 Typhoid fever", text(cm, 0));
		assertEquals(5, count(cm));
		back(cm, 0);
		assertEquals("A00 Cholera", text(cm, 0));
		assertEquals(8, count(cm));
		back(cm, 0);
		assertEquals("A00-A09 Intestinal infectious diseases ", text(cm, 0));
		back(cm, 0);
		assertEquals(22, count(cm));
		// a chapter is the top
		back(cm, 0);
		assertEquals(22, count(cm));
	}

	@Test
	public void searchFindsCodesAndWordsOrSaysWhy() {
		search(cm, "A00");
		assertEquals(6, count(cm));
		for (int i = 0; i < 6; i++)
			assertTrue(text(cm, i).startsWith("A00"));

		// "A001" and "a00.1" find the same code, so the search ignores the dot and letter case.
		search(cm, "A001");
		assertEquals(1, count(cm));
		assertEquals("A00.1 Cholera due to Vibrio cholerae 01, biovar eltor", text(cm, 0));
		search(cm, "a00.1");
		assertEquals("A00.1 Cholera due to Vibrio cholerae 01, biovar eltor", text(cm, 0));

		// The two words are matched separately: every one of the 13 rows holds typhoid or fever.
		search(cm, "typhoid fever");
		assertEquals(13, count(cm));
		for (int i = 0; i < 13; i++)
			assertTrue(text(cm, i).toLowerCase().matches(".*(typhoid|fever).*"));

		search(cm, "zzzz");
		assertEquals(1, count(cm));
		assertTrue(text(cm, 0).endsWith("No record found to be returned. Please refine your search."));
		// The message row has no menu button, so nothing can be added to favorites from it.
		assertEquals(View.INVISIBLE, row(cm, 0).findViewById(R.id.quickactionbutton).getVisibility());
		search(cm, "");
		// After an empty search, the first row still names the earlier term zzzz.
		assertTrue(text(cm, 0).startsWith("Search requested for: zzzz."));

		search(cm, "e");
		// A single letter matches too many rows, and a message is shown instead of a list.
		assertTrue(text(cm, 0).endsWith("Too many records found to be returned. Please refine your search."));

		search(cm, "A01");
		assertEquals("A01 Typhoid and paratyphoid fevers", text(cm, 0));
		// A search result opens to its children just like a browsed row.
		open(cm, 0);
		assertEquals(5, count(cm));
		assertEquals("A01.0 Typhoid fever", text(cm, 0));
	}
}
