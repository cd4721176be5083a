/*
 * Robolectric tests of the procedures tab. Its 17 sections open level by level until the codes
 * have seven characters, and back on a row goes one level up. Searches work by code prefix or by
 * word, with a message row when nothing fits or too much fits.
 */
package com.renbera.client.android.icd10;

import android.app.Activity;
import android.view.View;

import com.renbera.client.android.icd10.database.AppTest;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ICD10PCSViewerTest extends AppTest {

	private Activity pcs;

	@Before
	public void start() {
		pcs = tab(launch(), ICD10TabWidget.PROCEDURES);
	}

	@Test
	public void sectionsOpenTheirChildrenDownToSevenCharactersAndBackGoesUp() {
		assertTrue(pcs instanceof ICD10PCSViewer);
		// The top level holds the 17 sections. Each row's icon is picked by the section's letter,
		// as the icon checks below show.
		assertEquals(17, count(pcs));
		assertEquals("0 Medical and Surgical", text(pcs, 0));
		assertEquals(R.drawable.ic_mds1_64, icon(pcs, 0));
		assertEquals(R.drawable.ic_obg_64, icon(pcs, 1));
		assertEquals("B Imaging", text(pcs, 10));
		assertEquals(R.drawable.ic_img_64, icon(pcs, 10));
		// the row's own record picks the same picture for its letter chapter
		assertEquals(R.drawable.ic_img_64, ((ICD10Record) list(pcs).getItemAtPosition(10)).getImageIndex());
		// letters past the table take the first icon
		assertEquals("X New Technology", text(pcs, 16));
		assertEquals(R.drawable.ic_mds1_64, icon(pcs, 16));

		// Section 0 opens to its 11 body systems, and row 1 is 02.
		open(pcs, 0);
		assertEquals(11, count(pcs));
		assertEquals("02 Heart and Great Vessels", text(pcs, 1));
		// Opening 02, then the first row three times, reaches the level where 021008 and 021009
		// stand side by side.
		open(pcs, 1);
		open(pcs, 0);
		open(pcs, 0);
		open(pcs, 0);
		assertEquals("021009 Autologous Venous Tissue", text(pcs, 1));
		open(pcs, 1);
		// 021009 opens to 6 complete seven-character codes.
		assertEquals(6, count(pcs));
		assertEquals("0210093 Bypass Coronary Artery, One Artery from Coronary Artery with Autologous Venous Tissue, Open Approach", text(pcs, 0));
		// A seven-character code has no expand mark, and opening it leaves the list as it is.
		assertEquals(View.INVISIBLE, row(pcs, 0).findViewById(R.id.icdexpand).getVisibility());
		open(pcs, 0);
		assertEquals(6, count(pcs));

		// Back climbs through the same levels, showing the first row of each parent level.
		back(pcs, 0);
		assertEquals("021008 Zooplastic Tissue", text(pcs, 0));
		back(pcs, 0);
		assertEquals("02100 Open", text(pcs, 0));
		back(pcs, 0);
		back(pcs, 0);
		back(pcs, 0);
		assertEquals("00 Central Nervous System and Cranial Nerves", text(pcs, 0));
		back(pcs, 0);
		assertEquals(17, count(pcs));
		// The sections are the top level, so back there keeps the 17 rows.
		back(pcs, 0);
		assertEquals(17, count(pcs));
	}

	@Test
	public void searchFindsCodesByPrefixAndWordsOrSaysWhy() {
		search(pcs, "0D");
		// A code prefix lists every code that starts with it: 19 rows for 0D.
		assertEquals(19, count(pcs));
		for (int i = 0; i < 19; i++)
			assertTrue(text(pcs, i).startsWith("0D"));

		search(pcs, "appendix");
		assertEquals(5, count(pcs));
		// The word search lists the 0DTJ heading before its full codes.
		assertEquals("0DTJ Appendix", text(pcs, 0));
		assertEquals("0DTJ0ZZ Resection of Appendix, Open Approach", text(pcs, 1));

		search(pcs, "qqq");
		assertEquals(1, count(pcs));
		assertTrue(text(pcs, 0).endsWith("No record found to be returned. Please refine your search."));

		search(pcs, "e");
		assertTrue(text(pcs, 0).endsWith("Too many records found to be returned. Please refine your search."));
	}
}
