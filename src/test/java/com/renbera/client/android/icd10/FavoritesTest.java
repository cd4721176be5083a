/*
 * Robolectric tests of favorites. Rows of the CM and PCS tabs are added through each row's popup
 * menu and the confirm dialog. The toolbar's favorites button lists them, and they are deleted the
 * same way. A further test checks that the Additional Information dialog shows its headings in
 * bold. Each test starts from launch(), so the agreement is already accepted.
 */
package com.renbera.client.android.icd10;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.renbera.client.android.icd10.database.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTest {

	/**
	 * True only when a single bold StyleSpan starts exactly at start and ends exactly at end. A
	 * wider, narrower or italic span does not count.
	 */
	private static boolean bold(Spanned text, int start, int end) {
		for (StyleSpan span : text.getSpans(start, end, StyleSpan.class))
			if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) == start && text.getSpanEnd(span) == end)
				return true;
		return false;
	}

	@Test
	public void cmChapterAndDiagnosisAreAddedOnceListedByCodeAndDeleted() {
		Activity cm = tab(launch(), ICD10TabWidget.DISEASES);
		menu(cm, 0, "Add to Favorites");
		// The double space comes from the chapter text, which ends in a space, followed by " to
		// Favorites".
		assertEquals("Do you wish to Add A00-B99 Certain infectious and parasitic diseases  to Favorites?", dialogText(R.id.FavoriteTextView));
		// Cancel adds nothing, so the favorites list opened next is empty.
		press(R.id.FavCancelButton);
		assertFalse(dialog().isShowing());
		toolbar(cm, R.id.favoritebutton);
		assertEquals(0, count(cm));

		toolbar(cm, R.id.homebutton);
		// Adding the same chapter twice must still leave one entry for it; the count of 2 below is
		// that chapter plus A00.
		for (int i = 0; i < 2; i++) {
			menu(cm, 0, "Add to Favorites");
			press(R.id.FavOKButton);
		}
		// Two opens go from the chapter to its first section and then to that section's diagnoses,
		// so row 0 is A00 Cholera.
		open(cm, 0);
		open(cm, 0);
		menu(cm, 0, "Add to Favorites");
		press(R.id.FavOKButton);

		toolbar(cm, R.id.favoritebutton);
		assertEquals(2, count(cm));
		// A00 is listed before A00-B99 although it was added later, because the list is ordered by
		// code.
		assertEquals("A00 Cholera", text(cm, 0));
		assertEquals("A00-B99 Certain infectious and parasitic diseases ", text(cm, 1));

		menu(cm, 1, "Delete from Favorites");
		assertEquals("Do you wish to Delete A00-B99 Certain infectious and parasitic diseases  from Favorites?", dialogText(R.id.FavoriteTextView));
		press(R.id.FavOKButton);
		assertEquals(1, count(cm));
		assertEquals("A00 Cholera", text(cm, 0));
	}

	@Test
	public void pcsCodeKeepsItsLongAndShortDescriptionsInFavorites() {
		Activity pcs = tab(launch(), ICD10TabWidget.PROCEDURES);
		search(pcs, "0DTJ4ZZ");
		menu(pcs, 0, "Add to Favorites");
		press(R.id.FavOKButton);
		toolbar(pcs, R.id.favoritebutton);
		assertEquals(1, count(pcs));
		assertEquals("0DTJ4ZZ Resection of Appendix, Percutaneous Endoscopic Approach", text(pcs, 0));

		menu(pcs, 0, "Additional Information");
		String details = dialogText(R.id.dialogTextView);
		// Both descriptions are shown for the saved PCS code, each on the line after its own
		// heading.
		assertTrue(details.contains("\nShort Description:\n Resection of Appendix, Perc Endo Approach"));
		assertTrue(details.contains("\nLong Description:\n Resection of Appendix, Percutaneous Endoscopic Approach"));
		press(R.id.dialogOKButton);

		menu(pcs, 0, "Delete from Favorites");
		press(R.id.FavOKButton);
		assertEquals(0, count(pcs));
	}

	@Test
	public void additionalInformationShowsTheDetailsWithBoldHeadings() {
		Activity cm = tab(launch(), ICD10TabWidget.DISEASES);
		menu(cm, 0, "Additional Information");
		// The dialog text is read as a Spanned so that its style spans can be checked, not only
		// its characters.
		Spanned details = (Spanned) ((TextView) dialog().findViewById(R.id.dialogTextView)).getText();
		String heading = "Chapter 1: A00-B99 Certain infectious and parasitic diseases ";
		assertTrue(details.toString().startsWith(heading + "\n"));
		assertTrue(bold(details, 0, heading.length()));
		int includes = details.toString().indexOf("\nIncludes:\n");
		assertTrue(includes > 0);
		// Adding 1 skips the newline, so the bold span must start on the word "Includes" itself
		// and end after its colon.
		assertTrue(bold(details, includes + 1, includes + 1 + "Includes:".length()));
		press(R.id.dialogOKButton);
		assertFalse(dialog().isShowing());
	}
}
