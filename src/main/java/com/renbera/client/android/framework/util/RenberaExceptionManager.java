/*
 * Message dialogs for errors: the same dialog that RenberaMenuManager builds for About and Help
 * (HTML text, OK dismisses), returned unshown.
 */
package com.renbera.client.android.framework.util;

import android.app.Activity;
import android.app.Dialog;

import com.renbera.client.android.framework.manager.RenberaMenuManager;

public class RenberaExceptionManager {

	public static Dialog getMessageDialog(Activity activity, String title, String htmlMessage, boolean cancelable) {

		Dialog dialog = new RenberaMenuManager(activity).getRenberaInfoDialog(title, htmlMessage);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
