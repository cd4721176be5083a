/*
 * Toolbar header placed at the top of each content screen. It inflates the toolbar layout, wraps
 * it in a vertical panel and wires the home, favorites and search buttons. Each button replaces
 * the activity's whole content with a new screen from the view manager, and each ContentView
 * creates its own HeaderView, so a new toolbar is inflated for every screen.
 */
package com.renbera.client.android.icd10.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renbera.client.android.framework.util.RenberaExceptionManager;
import com.renbera.client.android.framework.view.RenberaBaseView;
import com.renbera.client.android.icd10.R;
import com.renbera.client.android.icd10.manager.ICD10ViewManager;

public class HeaderView extends RenberaBaseView {

	private LinearLayout headerPanel;
	private View toolbar;
	protected ICD10ViewManager viewManager;

	public HeaderView(Activity activity, ICD10ViewManager viewManager) {
		super(activity);
		this.viewManager = viewManager;
		// The toolbar is inflated without a parent so that init can add it to headerPanel. The
		// button lookups in init depend on it existing, so this must run before init.
		toolbar = LayoutInflater.from(activity).inflate(R.layout.toolbar, null,
				false);
		init();

	}

	private void init() {
		headerPanel = new LinearLayout(activity);
		headerPanel
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		headerPanel.setOrientation(LinearLayout.VERTICAL);
		Button homebutton = (Button) toolbar.findViewById(R.id.homebutton);
		// Making the home button focusable in touch mode lets requestFocus take effect on touch
		// devices as well.
		homebutton.setFocusableInTouchMode(true);
		homebutton.requestFocus();
		addHomeButtonClickListener();
		addFavoriteButtonClickListener();
		addSearchButtonClickListener();
		headerPanel.addView(toolbar);
	}

	@Override
	public ViewGroup getRenberaView() {
		return headerPanel;
	}

	private void addHomeButtonClickListener() {
		Button button = (Button) toolbar.findViewById(R.id.homebutton);
		button.setOnClickListener(new Button.OnClickListener() {

			public void onClick(final View v) {
					activity.setContentView(viewManager.getChaptersView());

			}
		});
	}

	private void addSearchButtonClickListener() {
		Button button = (Button) toolbar.findViewById(R.id.searchbutton);
		
		button.setOnClickListener(new Button.OnClickListener() {

			public void onClick(final View v) {
				try {
					EditText searchString = (EditText)toolbar.findViewById(R.id.searchvalue);
					// An empty field does nothing. Any non-empty text, even spaces only, is passed
					// to getSearchView.
					String searchValue = searchString.getText().toString();
					if(searchValue.length()>0)
						activity.setContentView(viewManager.getSearchView(searchValue));
				} catch (Exception e) {
					RenberaExceptionManager.getMessageDialog(activity,
							"Service Error",
							"<b>Renbera ICD10Viewer Service not available due to maintenance.</b> <br/><br/>Please try again later. Sorry for the inconvenience.",
							true).show();
				}
			}
		});
	}

	private void addFavoriteButtonClickListener() {
		Button button = (Button) toolbar.findViewById(R.id.favoritebutton);
		button.setOnClickListener(new Button.OnClickListener() {

			public void onClick(final View v) {
				// The favorites list is reloaded on each click, because getFavoriteView calls
				// favoritesHelper.selectAll.
				activity.setContentView(viewManager.getFavoriteView());
			}
		});
	}

	public View getToolbar() {
		return toolbar;
	}
}
