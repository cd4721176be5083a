/*
 * Screen that stacks the toolbar header above a ListView of ICD-10 records, used for chapters,
 * favorites and search results. An inner ArrayAdapter fills each row's text and buttons from its
 * record. Tapping a row, its back button or its quick action button hands the record to the view
 * manager. The view type passed at construction decides whether the quick action menu offers to
 * add or delete a favorite.
 */
package com.renbera.client.android.icd10.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renbera.client.android.framework.util.RenberaConstants;
import com.renbera.client.android.framework.util.RenberaExceptionManager;
import com.renbera.client.android.icd10.R;
import com.renbera.client.android.icd10.manager.ICD10ViewManager;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

import java.util.List;

public class ICDCodeView extends ContentView {

	private LinearLayout icdCodePanel;
	private View icdCodeView;
	private List<Object> viewContent;
	private int icdviewType;

	public ICDCodeView(Activity activity, ICD10ViewManager viewManager,
			List<Object> viewContent, int icdviewType) {
		super(activity, viewManager);
		this.viewContent = viewContent;
		// super has built the header. viewManager is stored here because ContentView's click
		// helpers read this field.
		this.viewManager = viewManager;
		this.icdviewType = icdviewType;
		// init runs last, since it reads viewContent and viewManager.
		init();
	}

	private void init() {
		icdCodePanel = new LinearLayout(activity);
		icdCodePanel
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		icdCodePanel.setOrientation(LinearLayout.VERTICAL);
		icdCodePanel.addView(headerView.getRenberaView());
		icdCodeView = getICDCodeView();
		icdCodePanel.addView(icdCodeView);
	}

	@Override
	public ViewGroup getRenberaView() {
		return icdCodePanel;
	}

	private View getICDCodeView() {
		ListView view = new ListView(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setTextFilterEnabled(true);
		// With a null or empty list, the ListView gets no adapter and no click handler, so it
		// shows no rows.
		if (viewContent != null && viewContent.size() > 0) {
			view
					.setAdapter(new ICDCodeAdapter(activity,
							R.layout.icd_content_row, viewContent));
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// position indexes viewContent directly, which is the same list the
						// adapter shows, so the row and the record match.
						viewManager.setContentView(viewContent.get(position));
					} catch (Exception e) {
						RenberaExceptionManager.getMessageDialog(activity, "Service Error",
								RenberaConstants.SERVICE_NOT_AVAILABLE, true).show();
					}
				}
			});

		}
		return view;
	}

	private class ICDCodeAdapter extends ArrayAdapter<Object> {

		/**
		 * Both entries are white, so the position % 2 choice in getView gives every row the same
		 * white background.
		 */
		private int[] colors = new int[] { Color.WHITE, Color.WHITE };
		private List<Object> icdrecords;

		public ICDCodeAdapter(Context context, int textViewResourceId,
				List<Object> icdrecords) {
			super(context, textViewResourceId, icdrecords);
			this.icdrecords = icdrecords;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			// Rows are recycled through convertView, so the code below sets visibility and
			// listeners again on each call. Otherwise a reused row would keep the previous
			// record's buttons.
			if (v == null) {

				LayoutInflater vi = LayoutInflater.from(activity);

				v = vi.inflate(R.layout.icd_content_row, null);
			}

			ICD10Record icd10record = (ICD10Record) icdrecords.get(position);
			if (icd10record != null) {

				TextView tt = (TextView) v.findViewById(R.id.icdcontent);
				Button bbutton = (Button) v.findViewById(R.id.icdbackbutton);

				Button qbutton = (Button) v
						.findViewById(R.id.quickactionbutton);
				// Update icdbackbutton
				if (bbutton != null) {
					// qbutton's visibility is also set only inside this block, so a row layout
					// without a back button leaves the quick action button as inflated.
					if(icd10record.getRecordtype()==ICD10Record.SEARCH_TYPE){
						// a search message row: hide back and quick action buttons
						bbutton.setVisibility(View.INVISIBLE);
						qbutton.setVisibility(View.INVISIBLE);	
					}else{
						addBackButtonClickListener(v, R.id.icdbackbutton, icd10record);
						// The value from getImageIndex is used as a drawable resource id for the
						// back button's background.
						bbutton.setBackgroundResource(viewManager
								.getImageIndex(icd10record));
						bbutton.setVisibility(View.VISIBLE);
						
						// Update QuickActionItem button
						
						addQuickActionButtonClickListener(v,
								R.id.quickactionbutton, icd10record, icdviewType);
						
						qbutton.setVisibility(View.VISIBLE);
					}

				}
				if (tt != null) {
					tt.setText(icd10record.getDisplaycontent());

					SpannableStringBuilder ssb = new SpannableStringBuilder(tt
							.getText());
					// Example: code "A00" with display text "A00 Cholera" makes all 11 characters
					// black and bold, then offsets 0 to 3 red. The display text must start with
					// the code and be at least as long as it, or the red span lands on other text
					// or setSpan throws.
					int textlength = tt.getText().length();
					int icdcodelength = icd10record.getIcd10code().length();
					ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
							textlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Display
																				// all
																				// Black

					ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, textlength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make all
																	// characters
																	// Bold

					if (icd10record.getRecordtype() != ICD10Record.SEARCH_TYPE) {
						ssb.setSpan(new ForegroundColorSpan(Color.RED), 0,
								icdcodelength,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Make the
																		// ICD code
																		// Red.
					} 
					tt.setText(ssb);
				}
				
			}

			int colorPos = position % colors.length;
			v.setBackgroundColor(colors[colorPos]);

			// icdexpand button
			ImageView eV = (ImageView) v.findViewById(R.id.icdexpand);
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
			// whether or not the record has children.
			if (icd10record.isHaschildren()) {
				eV.setVisibility(View.VISIBLE);
			} else {
				eV.setVisibility(View.INVISIBLE);
			}

			return v;
		}
	}

}
