/*
 * A popup at an anchor view (a list row) that shows its items side by side, each as its icon over
 * its title. A tap on an item closes the popup and runs the item's listener.
 */
package com.renbera.client.android.framework.view.quickactions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {

	// How the popup appears, chosen by setAnimStyle: 0 at once, then the platform's animations.
	private static final int[] ANIM_STYLES = { 0, android.R.style.Animation_Toast,
			android.R.style.Animation_Translucent, android.R.style.Animation_InputMethod,
			android.R.style.Animation_Dialog };

	private View anchor;
	private LinearLayout track;
	private PopupWindow window;

	public QuickAction(View anchor) {
		this.anchor = anchor;
		track = new LinearLayout(anchor.getContext());
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final QuickActionItem item) {
		TextView view = new TextView(anchor.getContext());
		view.setText(item.title);
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setPadding(12, 8, 12, 8);
		view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				item.listener.onClick(v);
			}
		});
		track.addView(view);
	}

	public void setAnimStyle(int animStyle) {
		window.setAnimationStyle(ANIM_STYLES[animStyle]);
	}

	public void show() {
		window.showAsDropDown(anchor);
	}
}
