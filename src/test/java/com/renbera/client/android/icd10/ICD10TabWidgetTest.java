/*
 * Robolectric tests of the tab activity. On first start it shows the agreement, and after
 * acceptance it shows the title, the two tabs and the chapter list. The tests also cover the About
 * and Help menu, and what the user sees when the database cannot be built or read.
 */
package com.renbera.client.android.icd10;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Menu;

import com.renbera.client.android.icd10.database.AppTest;
import com.renbera.client.android.icd10.database.ICD10Database;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ICD10TabWidgetTest extends AppTest {

	@Test
	public void firstStartShowsTheAgreementThenTheTitleAndTabsOverTheChapters() {
		// buildActivity, not launch(), is used here so the agreement dialog stays open to be
		// inspected.
		ICD10TabWidget tabs = Robolectric.buildActivity(ICD10TabWidget.class).setup().get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		assertFalse(shadowOf(eula).isCancelable());
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(eula.isShowing());

		assertTrue(texts(tabs.getWindow().getDecorView()).contains("ICD10 Viewer"));
		// The diseases tab is current after start, and its activity lists the 22 chapters.
		assertEquals(2, tabs.getTabWidget().getTabCount());
		assertEquals(ICD10TabWidget.DISEASES, tabs.getTabHost().getCurrentTabTag());
		Activity cm = tabs.getCurrentActivity();
		assertTrue(cm instanceof ICD10CMViewer);
		assertEquals(22, count(cm));
		assertEquals("A00-B99 Certain infectious and parasitic diseases ", text(cm, 0));
		// Each chapter row has its own icon; the first and the last are checked.
		assertEquals(R.drawable.ic_idp_64, icon(cm, 0));
		assertEquals(R.drawable.ic_u_64, icon(cm, 21));

		// accepted once, the agreement does not come back
		Robolectric.buildActivity(ICD10TabWidget.class).setup();
		// The second start opens no new alert dialog, so the latest one is still the accepted
		// agreement.
		assertSame(eula, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusingTheAgreementClosesTheApp() {
		ICD10TabWidget tabs = Robolectric.buildActivity(ICD10TabWidget.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Refuse finishes the tab activity, and with it the app.
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void aboutAndHelpOpenFromTheOptionsMenuAndOkClosesThem() {
		ICD10TabWidget tabs = launch();
		Menu menu = new RoboMenu(tabs);
		tabs.onCreateOptionsMenu(menu);
		// The options menu has two items: About and Help.
		assertEquals(2, menu.size());

		tabs.onOptionsItemSelected(menu.findItem(R.id.AboutMenu));
		// Each item opens a text dialog, and its OK button closes it.
		assertTrue(dialogText(R.id.dialogTextView).contains("Date of Release: 06/30/2012"));
		press(R.id.dialogOKButton);
		assertFalse(dialog().isShowing());

		tabs.onOptionsItemSelected(menu.findItem(R.id.HelpMenu));
		assertTrue(dialogText(R.id.dialogTextView).startsWith("Vendora ICD10Viewer Help"));
		press(R.id.dialogOKButton);
		assertFalse(dialog().isShowing());
	}

	/** The app with its bundled database asset unreadable. */
	public static class UnreadableAssetApplication extends Application {
		@Override
		public AssetManager getAssets() {
			// The system's assets lack the app's SQL file, so opening it fails while the database
			// is being built.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	@Config(application = UnreadableAssetApplication.class)
	public void aDatabaseThatCannotBeBuiltShowsTheServiceErrorAndStartsNoTab() {
		ICD10TabWidget tabs = Robolectric.buildActivity(ICD10TabWidget.class).setup().get();
		// The start shows the service error and adds no tab.
		assertTrue(dialogText(R.id.dialogTextView).contains("Service not available"));
		assertEquals(0, tabs.getTabWidget().getTabCount());
		// nothing made the database file without its data, so the next start builds it
		assertFalse(new File(ICD10Database.DATABASE_PATH + ICD10Database.DATABASE_NAME).exists());
	}

	@Test
	public void aTabWhoseDataCannotBeReadShowsTheMainLayoutAndTheServiceError() {
		launch();
		// The database is built first by launch(). The path is then pointed at a folder that does
		// not exist, so each viewer's read fails.
		ICD10Database.DATABASE_PATH = "/nonexistent/";
		for (Class<? extends Activity> viewer : new Class[] { ICD10CMViewer.class, ICD10PCSViewer.class }) {
			Activity activity = Robolectric.buildActivity(viewer).setup().get();
			// No list view is found, so the viewer shows its main layout without the rows.
			assertNull(list(activity));
			// dialog() returns the latest dialog, so each pass checks the error that this viewer
			// opened.
			assertTrue(dialog().isShowing());
			assertTrue(dialogText(R.id.dialogTextView).contains("Service not available"));
		}
	}
}
