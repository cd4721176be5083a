/*
 * Base for screens that carry the toolbar header, with helpers that wire a row's back button and
 * quick action button to the view manager.
 */
package com.renbera.client.android.icd10.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.renbera.client.android.framework.util.RenberaExceptionManager;
import com.renbera.client.android.framework.view.RenberaBaseView;
import com.renbera.client.android.icd10.manager.ICD10ViewManager;

public abstract class ContentView extends RenberaBaseView {
	protected HeaderView headerView;
	protected ICD10ViewManager viewManager;

	/**
	 * Only the header receives viewManager here. Subclasses must assign the viewManager field
	 * themselves before any wired button is clicked, as ICDCodeView does.
	 */
	protected ContentView(Activity activity, ICD10ViewManager viewManager) {
		super(activity);
		headerView = new HeaderView(activity, viewManager);
	}

	protected void addBackButtonClickListener(View view, int buttonId,
			Object record) {
		final Object icdrecord = record;
		Button button = (Button) view.findViewById(buttonId);

		button.setOnClickListener(new Button.OnClickListener() {

			public void onClick(final View v) {
				try {
					// Any exception from the manager is shown as a service error dialog instead of
					// leaving the click handler.
					viewManager.setBackView(icdrecord);

				} catch (Exception e) {
					RenberaExceptionManager.getMessageDialog(activity,
							"Service Error",
							"<b>Renbera ICD10Viewer Service not available due to maintenance.</b> <br/><br/>Please try again later. Sorry for the inconvenience.",
							true).show();
				}
			}
		});
	}

	protected void addQuickActionButtonClickListener(final View view, int buttonId,
			Object record, int viewtype) {
		final Object icdrecord = record;
		final int icdviewtype = viewtype;
		Button button = (Button) view.findViewById(buttonId);

		button.setOnClickListener(new Button.OnClickListener() {

			public void onClick(final View v) {
				// The menu is anchored at the row view passed in, not at the clicked button, and a
				// new menu is built on every click.
				viewManager.getQuickActionMenu(view, icdrecord, icdviewtype)
						.show();
			}
		});
	}
}
