/*
 * What the Robolectric tests share: the app started as a user starts it (the agreement accepted
 * by its Accept button), and the taps on its rows, toolbar, popup and dialogs. It lies in this
 * package so that each test can give the favorites helper's shared connection a fresh start, as
 * a new app process would.
 */
package com.renbera.client.android.icd10.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renbera.client.android.icd10.ICD10TabWidget;
import com.renbera.client.android.icd10.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public abstract class AppTest {

	@Before
	public void newProcess() {
		FavoritesHelper.db = null;
		FavoritesHelper.dbFactory = null;
	}

	protected static ICD10TabWidget launch() {
		ICD10TabWidget tabs = Robolectric.buildActivity(ICD10TabWidget.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return tabs;
	}

	protected static Activity tab(ICD10TabWidget tabs, String tag) {
		tabs.getTabHost().setCurrentTabByTag(tag);
		idle();
		return tabs.getLocalActivityManager().getActivity(tag);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static ListView list(Activity activity) {
		return find(activity.getWindow().getDecorView(), ListView.class);
	}

	/** The texts of the text views in a view tree, in order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The row at a position, scrolled into view. */
	protected static View row(Activity activity, int position) {
		ListView list = list(activity);
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	protected static String text(Activity activity, int position) {
		return ((TextView) row(activity, position).findViewById(R.id.icdcontent)).getText().toString();
	}

	/** The picture on the row's back button. */
	protected static int icon(Activity activity, int position) {
		return shadowOf(row(activity, position).findViewById(R.id.icdbackbutton).getBackground()).getCreatedFromResId();
	}

	protected static int count(Activity activity) {
		return list(activity).getCount();
	}

	protected static void open(Activity activity, int position) {
		ListView list = list(activity);
		list.performItemClick(row(activity, position), position, list.getItemIdAtPosition(position));
		idle();
	}

	protected static void back(Activity activity, int position) {
		row(activity, position).findViewById(R.id.icdbackbutton).performClick();
		idle();
	}

	protected static void toolbar(Activity activity, int buttonId) {
		activity.getWindow().getDecorView().findViewById(buttonId).performClick();
		idle();
	}

	protected static void search(Activity activity, String value) {
		((EditText) activity.getWindow().getDecorView().findViewById(R.id.searchvalue)).setText(value);
		toolbar(activity, R.id.searchbutton);
	}

	/** Presses the row's menu button, then the popup's item with that title. */
	protected static void menu(Activity activity, int position, String title) {
		row(activity, position).findViewById(R.id.quickactionbutton).performClick();
		idle();
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().equals(title))
				items.getChildAt(i).performClick();
		idle();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String dialogText(int textViewId) {
		return ((TextView) dialog().findViewById(textViewId)).getText().toString();
	}

	protected static void press(int buttonId) {
		((Button) dialog().findViewById(buttonId)).performClick();
		idle();
	}
}
