/*
 * Builds the screens and popups of the ICD-10 browser. The chapter list and the favorites list are
 * each built as an ICDCodeView, and the quick action menu and the dialogs that those screens open
 * for a record are built here too. Each dialog inflates a layout into a Dialog, fills its text and
 * wires buttons that dismiss it, and the OK buttons of the favorites dialogs write through
 * favoritesHelper. Subclasses supply the search screen, the back-button image and the navigation
 * done by setContentView and setBackView. Every dialog, view and resource lookup uses the activity
 * field, so setActivity moves where later screens appear.
 */
package com.renbera.client.android.icd10.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.renbera.client.android.framework.view.RenberaBaseView;
import com.renbera.client.android.framework.view.quickactions.QuickAction;
import com.renbera.client.android.framework.view.quickactions.QuickActionItem;
import com.renbera.client.android.icd10.R;
import com.renbera.client.android.icd10.database.FavoritesHelper;
import com.renbera.client.android.icd10.util.StringFormatter;
import com.renbera.client.android.icd10.view.ICDCodeView;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

import java.util.List;

public abstract class ICD10ViewManager {

	/**
	 * Top-level records shown by getChaptersView. The list is handed to ICDCodeView as it is, so a
	 * null or empty list gives a list with no rows.
	 */
	protected List<Object> chapters;
	protected Activity activity;
	protected FavoritesHelper favoritesHelper;
	protected String icd10version = "2011";

	protected ICD10ViewManager(Activity activity, FavoritesHelper favoritesHelper) {
		this.activity = activity;
		this.favoritesHelper = favoritesHelper;
	}

	/**
	 * Builds a new screen, with the toolbar header above the record list, on each call. Callers
	 * place it with activity.setContentView.
	 */
	public View getChaptersView() {
		ICDCodeView view = new ICDCodeView(activity, this, chapters, RenberaBaseView.NON_FAVORITES_VIEW);
		return view.getRenberaView();
	}

	/**
	 * Builds a two-item menu anchored at v: a favorites item chosen by viewtype (add for
	 * NON_FAVORITES_VIEW, delete for FAVORITES_VIEW) and an information item. icdrecord must be an
	 * ICD10Record, and the cast runs before anything is built, so any other type throws
	 * ClassCastException here rather than on a later click.
	 */
	public QuickAction getQuickActionMenu(View v, Object icdrecord,
			int viewtype) {
		final ICD10Record icd10record = (ICD10Record) icdrecord;

		QuickAction qa = new QuickAction(v);

		QuickActionItem favoritesAction = new QuickActionItem();

		if (viewtype == RenberaBaseView.NON_FAVORITES_VIEW) {
			favoritesAction.setTitle("Add to Favorites");
			favoritesAction.setIcon(activity.getResources().getDrawable(
					R.drawable.ic_favoriteadd_64));
			favoritesAction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getAddFavoriteDialog(icdrecord).show();
				}
			});
		} else if (viewtype == RenberaBaseView.FAVORITES_VIEW) {
			favoritesAction.setTitle("Delete from Favorites");
			favoritesAction.setIcon(activity.getResources().getDrawable(
					R.drawable.ic_favoritedelete_64));
			favoritesAction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getDeleteFavoriteDialog(icd10record).show();
				}
			});
		}

		QuickActionItem info = new QuickActionItem();
		info.setTitle("Additional Information");
		info.setIcon(activity.getResources().getDrawable(R.drawable.ic_info_64));
		info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = getAdditionalInformationDialog(icd10record);
				dialog.show();
			}
		});

		qa.addActionItem(favoritesAction);
		qa.addActionItem(info);

		qa.setAnimStyle(4);

		return qa;
	}

	/**
	 * The record is kept uncast for favoritesHelper.insert, while the cast copy is used only to
	 * read the display text.
	 */
	public Dialog getAddFavoriteDialog(Object icdrecord) {
		final Object favoriterecord = icdrecord;
		ICD10Record record = (ICD10Record) icdrecord;
		final Dialog dialog = new Dialog(activity,
				R.style.DialogBackgroundStyle);
		dialog.setContentView(R.layout.favoritedialog);
		dialog.setTitle("Add Favorite");
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.FavoriteTextView);
		text.setText("Do you wish to Add " + record.getDisplaycontent()
				+ " to Favorites?");

		// Only the record's text is bolded, because the span starts after the 19-character prefix.
		// For the display text "A00 Cholera" (11 characters), it covers offsets 19 to 30.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text.getText());
		ssb.setSpan(new StyleSpan(Typeface.BOLD),
				"Do you wish to Add ".length(), "Do you wish to Add ".length()
						+ record.getDisplaycontent().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the record text
														// Bold
		text.setText(ssb);

		Button OKButton = (Button) dialog.findViewById(R.id.FavOKButton);
		OKButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				favoritesHelper.insert(favoriterecord);
			}
		});
		Button CancelButton = (Button) dialog.findViewById(R.id.FavCancelButton);
		CancelButton
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		return dialog;
	}

	public Dialog getDeleteFavoriteDialog(ICD10Record record) {
		final ICD10Record favoriterecord = record;
		final Dialog dialog = new Dialog(activity,
				R.style.DialogBackgroundStyle);
		dialog.setContentView(R.layout.favoritedialog);
		dialog.setTitle("Delete Favorite");
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.FavoriteTextView);
		text.setText("Do you wish to Delete " + record.getDisplaycontent()
				+ " from Favorites?");

		// Uses the same span rule as the add dialog with a 22-character prefix, so "Do you wish to
		// Delete A00 Cholera" bolds offsets 22 to 33.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text.getText());
		ssb.setSpan(new StyleSpan(Typeface.BOLD),
				"Do you wish to Delete ".length(),
				"Do you wish to Delete ".length()
						+ record.getDisplaycontent().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the record text
														// Bold
		text.setText(ssb);

		Button OKButton = (Button) dialog.findViewById(R.id.FavOKButton);

		OKButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The delete must run before getFavoriteView, whose selectAll rebuilds the
				// favorites screen, so the removed code no longer appears.
				favoritesHelper.deleteRecord(favoriterecord.getIcd10code());
				activity.setContentView(getFavoriteView());

			}
		});
		Button CancelButton = (Button) dialog.findViewById(R.id.FavCancelButton);
		CancelButton
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		return dialog;
	}

	public View getFavoriteView() {
		List favorites = favoritesHelper.selectAll();
		ICDCodeView view = new ICDCodeView(activity, this, favorites, RenberaBaseView.FAVORITES_VIEW);
		return view.getRenberaView();
	}

	public Dialog getAdditionalInformationDialog(ICD10Record icd10record) {
		final Dialog dialog = new Dialog(activity, R.style.DialogBackgroundStyle);
		dialog.setContentView(R.layout.genericdialog);
		dialog.setTitle("Additional Information");
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.dialogTextView);
		String additionalInformation = icd10record.getAdditionalinformation();
		// The HTML is parsed first so that tags become text, then formatString reads the string
		// back and rebuilds the spans. Because formatString calls toString, styling from the HTML
		// is dropped and only the heading and keyword bolding remains.
		text.setText(Html.fromHtml(additionalInformation));
		text.setText(StringFormatter.formatString(icd10record, text.getText()));

		Button OKButton = (Button) dialog.findViewById(R.id.dialogOKButton);
		OKButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Hooks for subclasses: getImageIndex returns the drawable resource that ICDCodeView sets as a
	 * row's back-button background, setContentView runs when a row is tapped, and setBackView runs
	 * when its back button is pressed. Exceptions from getSearchView, setContentView and
	 * setBackView are caught by the calling views and shown as a service error dialog.
	 */
	public abstract View getSearchView(String searchValue) throws Exception;

	public abstract int getImageIndex(ICD10Record record);

	public abstract void setContentView(Object record) throws Exception;

	public abstract void setBackView(Object record) throws Exception;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
