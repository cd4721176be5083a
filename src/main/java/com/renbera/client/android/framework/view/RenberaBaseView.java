/*
 * Abstract base for screens that build their own view tree for an activity. Subclasses return the
 * root from getRenberaView, and the activity is kept as their context.
 */
package com.renbera.client.android.framework.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public abstract class RenberaBaseView {

    public static final int FAVORITES_VIEW = 0;
    public static final int NON_FAVORITES_VIEW = 1;
    
	protected Activity activity;
	
	protected RenberaBaseView( Activity activity) {
		this.activity = activity;
	}

	public abstract ViewGroup getRenberaView();
	
    /**
     * buttonid must name a Button inside view, or the cast or the null lookup throws; the click
     * only shows a short toast.
     */
    protected void addButtonClickListener(View view, int buttonid) {

        Button button = (Button) view.findViewById(buttonid);

        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Toast.makeText(activity, "Image Button clicked", Toast.LENGTH_SHORT).show();

            }

        });

    }

}
