/*
 * Disease-codes tab. It builds the favorites store for CM codes, hands it to a view manager and
 * shows that manager's chapters view. If building the view throws anything, the activity falls
 * back to the plain main layout and shows the service-unavailable dialog.
 */
package com.renbera.client.android.icd10;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renbera.client.android.framework.util.RenberaConstants;
import com.renbera.client.android.framework.util.RenberaExceptionManager;
import com.renbera.client.android.icd10.database.CMFavoritesHelper;
import com.renbera.client.android.icd10.database.FavoritesHelper;
import com.renbera.client.android.icd10.manager.ICD10CMViewManager;

/**
 * Activity that shows the ICD10 CM chapters view.
 */
public class ICD10CMViewer extends Activity {
    private FavoritesHelper favoritesHelper;
    private ICD10CMViewManager viewManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
    	// Created before the try, so getFavoritesHelper still returns a helper when the view fails
    	// to build.
    	favoritesHelper = new CMFavoritesHelper (this);

    	try {
	    	viewManager = new ICD10CMViewManager (this, favoritesHelper);
	    	View homeView = viewManager.getChaptersView();
			setContentView(homeView);
		}
		catch (Exception e) {
		  setContentView(R.layout.main);
          final Dialog msgDialog = RenberaExceptionManager.getMessageDialog(this, "Service Error", RenberaConstants.SERVICE_NOT_AVAILABLE, true);
          msgDialog.show();
		}
	}

  private void testDatabase()
  {
    favoritesHelper.deleteAll();
  }

    public FavoritesHelper getFavoritesHelper() {
        return favoritesHelper;
    }
  }
