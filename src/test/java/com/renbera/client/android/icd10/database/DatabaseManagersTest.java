/*
 * Checks the ICD-10-CM manager against fixed answers under Robolectric: record counts by text,
 * table and column, code and text searches for diagnoses, and the size of the full diagnosis list.
 * It also checks that the PCS manager's child lookup returns an empty list for a code with no
 * children.
 */
package com.renbera.client.android.icd10.database;

import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagersTest extends AppTest {

	@Test
	public void countsAndSearchesAnswerFromTheBundledDatabase() throws Exception {
		// launch() runs before either manager is built, and each manager takes the Robolectric
		// application as its context.
		launch();
		ICD10CMDatabaseManager manager = new ICD10CMDatabaseManager(RuntimeEnvironment.getApplication());

		// The arguments are the search text, the table, then the column; the 13 typhoid rows here
		// match numDiags("typhoid", false) below.
		assertEquals(13, manager.getNumberOfRecords("typhoid", "icd10chsectiondiag", "diagdescription"));
		assertEquals(1, manager.getNumberOfRecords("Paratyphoid fever, unspecified", "icd10cm", "description"));
		assertEquals(0, manager.getNumberOfRecords("Crohn's", "icd10cm", "description"));

		// With true the search is by code, giving eight rows, each starting with A01.0 as the loop
		// checks; with false it searches the text.
		assertEquals(8, manager.numDiags("A01.0", true));
		assertEquals(13, manager.numDiags("typhoid", false));

		List<ICD10Record> diags = manager.searchDiags("A01.0", true);
		assertEquals(8, diags.size());
		for (ICD10Record diag : diags)
			assertTrue(diag.getIcd10code().startsWith("A01.0"));
		// Only the first hit is checked, so this relies on the result order putting A02.0 first.
		assertEquals("A02.0 Salmonella enteritis", manager.searchDiags("salmonella enteritis", false).get(0).getDisplaycontent());

		assertEquals(124, manager.getAllDiags().size());

		// a code without children gives an empty list, not a failure
		assertEquals(0, new ICD10PCSDatabaseManager(RuntimeEnvironment.getApplication()).getChildren("0210093").size());
	}
}
