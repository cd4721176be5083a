/*
 * Builds informational dialogs for an activity: HTML content in a cancellable dialog whose OK
 * button dismisses it. The dialog is returned unshown, and callers call show(), as ICD10TabWidget
 * does for About and Help.
 */
package com.renbera.client.android.framework.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renbera.client.android.icd10.R;

public class RenberaMenuManager {

	protected Activity activity;
	
	public RenberaMenuManager(Activity activity) {

		this.activity = activity;
	}

    public Dialog getRenberaInfoDialog (String dialogtitle, String dialogcontent) {
    	
    	final Dialog dialog = new Dialog(activity, R.style.DialogBackgroundStyle);
		dialog.setContentView(R.layout.genericdialog);
		dialog.setTitle(dialogtitle);
		dialog.setCancelable(true);
		
	    TextView text = (TextView) dialog.findViewById(R.id.dialogTextView);
		// Content is parsed as HTML, so tags such as <b> and <br/> show as formatting.
		text.setText(Html.fromHtml(dialogcontent));
		
		Button OKButton = (Button) dialog.findViewById(R.id.dialogOKButton);
		OKButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		
				dialog.dismiss();
			}
		});
				
        return dialog;
    }
}
