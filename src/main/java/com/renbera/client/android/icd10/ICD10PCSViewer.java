/*
 * Procedure-codes tab, following the same steps as the disease tab but with PCSFavoritesHelper and
 * ICD10PCSViewManager. The helper is built first and passed to the manager, whose chapters view
 * becomes the content. Any exception brings up the main layout and the service-unavailable dialog.
 */
package com.renbera.client.android.icd10;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renbera.client.android.framework.util.RenberaConstants;
import com.renbera.client.android.framework.util.RenberaExceptionManager;
import com.renbera.client.android.icd10.database.FavoritesHelper;
import com.renbera.client.android.icd10.database.PCSFavoritesHelper;
import com.renbera.client.android.icd10.manager.ICD10PCSViewManager;

/**
 * Activity that shows the ICD10 PCS chapters view.
 */
public class ICD10PCSViewer extends Activity {
    private FavoritesHelper favoritesHelper;
    protected ICD10PCSViewManager viewManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	    // Built outside the try, so the getter still returns a helper if the view manager fails.
	    // Unlike in ICD10CMViewer, viewManager is protected, so subclasses can reach it.
	    favoritesHelper = new PCSFavoritesHelper(this);

	
		try {
	    	viewManager = new ICD10PCSViewManager (this, favoritesHelper);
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
