/*
 * Entry activity that prepares the bundled ICD-10 database and hosts two tabs, each running its
 * own activity: Diseases runs ICD10CMViewer and Procedures runs ICD10PCSViewer. The database is
 * created through ICD10DatabaseCreator before the tabs are added, so the child activities start
 * after that step. The options menu opens About and Help dialogs that RenberaMenuManager builds
 * from RenberaConstants text.
 */
package com.renbera.client.android.icd10;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.renbera.client.android.framework.manager.RenberaMenuManager;
import com.renbera.client.android.framework.util.RenberaConstants;
import com.renbera.client.android.framework.util.RenberaExceptionManager;
import com.renbera.client.android.icd10.database.ICD10DatabaseCreator;

import java.io.IOException;

/**
 * Main tab activity with the Diseases and Procedures tabs.
 */
public class ICD10TabWidget extends TabActivity {

	public static final String PROCEDURES = "Procedures";
	public static final String DISEASES = "Diseases";
    public static final int TAB_HEIGHT = 80;

   ICD10DatabaseCreator icd10DBHelper;
   
	private RenberaMenuManager menuManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        // Eula.show runs first, before the superclass setup and before any content is set.
        Eula.show(this);

		super.onCreate(savedInstanceState);
		
		// Enable extended window features
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		this.menuManager = new RenberaMenuManager (this);
		
		setContentView(R.layout.icd10tablayout);
		
	    // The application context is passed, so the helper does not keep a reference to this
	    // activity.
	    icd10DBHelper = new ICD10DatabaseCreator (getApplicationContext());
  
	    try {
	    	
	    	// On an IOException the content is replaced by the main layout and the error dialog is
	    	// shown, and setup stops there: no tab starts against the missing database.
	    	icd10DBHelper.createDataBase();
		}
		catch (IOException e) {
		  setContentView(R.layout.main);
		  final Dialog msgDialog = RenberaExceptionManager.getMessageDialog(this, "Service Error", RenberaConstants.SERVICE_NOT_AVAILABLE, true);
		  msgDialog.show();
		  return;
		}

		icd10DBHelper.getChapters();
		
		// Set the custom title
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
	
	    Resources res = getResources(); // Resource object to get Drawables
	    TabHost tabHost = getTabHost();  // The activity TabHost
	    TabHost.TabSpec spec;  // Resusable TabSpec for each tab
	   
	    // Create an Intent to launch an Activity for the tab (to be reused)
	    Intent intent = new Intent().setClass(this, ICD10CMViewer.class);
	    
	    // Initialize a TabSpec for each tab and add it to the TabHost
	    spec = tabHost.newTabSpec(DISEASES).setIndicator(DISEASES, res.getDrawable(R.drawable.newdiag1_28)).setContent(intent);
	    // Tabs are numbered in the order they are added, so Diseases is child 0 and Procedures is
	    // child 1; the styling below and setCurrentTab(0) rely on that order.
	    tabHost.addTab(spec);

	    // Do the same for the other tabs
	    intent = new Intent().setClass(this, ICD10PCSViewer.class);

	    spec = tabHost.newTabSpec(PROCEDURES).setIndicator(PROCEDURES, res.getDrawable(R.drawable.newproc1_28)).setContent(intent);
	    tabHost.addTab(spec);

	    tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.ic_tab_selector);
	    tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.ic_tab_selector);
	    
	    // Both titles get the same black, 18sp, bold style; 18f is in scaled pixels.
	    TextView diseasesTabTitle = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
	    diseasesTabTitle.setTextColor(Color.BLACK);
	    diseasesTabTitle.setTextSize(18f);
	    diseasesTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
	    
	    TextView proceduresTabTitle = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
	    proceduresTabTitle.setTextColor(Color.BLACK);
	    proceduresTabTitle.setTextSize(18f);
        proceduresTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);

        // Opens on the Diseases tab.
        tabHost.setCurrentTab(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
	    MenuInflater inflater = getMenuInflater();
	    // Items come from the menu resource named menu; only AboutMenu and HelpMenu are handled
	    // below.
	    inflater.inflate(R.menu.menu, menu);
		
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
       // Each choice builds a new dialog instead of reusing one. Unmatched ids do nothing here,
       // and the superclass result is returned for every item, including the two handled here.
       switch (item.getItemId()) {

	       case R.id.AboutMenu: {

               final Dialog InfoDialog = menuManager.getRenberaInfoDialog(RenberaConstants.ABOUT_DIALOG_TITLE, RenberaConstants.ABOUT_STRING);
	    	   InfoDialog.show();
	    	   
	    	   break;
	       }
	    	   
	       case R.id.HelpMenu: {
	    	   
               final Dialog InfoDialog = menuManager.getRenberaInfoDialog(RenberaConstants.HELP_DIALOG_TITLE, RenberaConstants.HELP_STRING);
	    	   InfoDialog.show();
	    	   
	    	   break;
	       }
       }

	   return super.onOptionsItemSelected(item);
	}
}
