/*
 * Static text and flags shared across the app. ABOUT_STRING and HELP_STRING are HTML bodies that
 * the tab activity's options menu passes, with their titles, to
 * RenberaMenuManager.getRenberaInfoDialog. SERVICE_NOT_AVAILABLE is the body handed to
 * RenberaExceptionManager.getMessageDialog when either viewer, or the database setup in the tab
 * activity, fails during startup. All members are static, so no instance is needed to read them.
 */
package com.renbera.client.android.framework.util;

public class RenberaConstants {
	
	public final static String ROOT_DIAG = "ROOTDIAG";
	public final static String SEARCH_DIAG = "SEARCHDIAG";
	public final static String ABOUT_DIALOG_TITLE = "About - Vendora ICD10 Viewer";
	public final static String ADDITIONAL_DIALOG_TITLE = "Additional Information";
	public final static String HELP_DIALOG_TITLE = "Help - Vendora ICD10 Viewer";
	/**
	 * One message serves the CM viewer, the PCS viewer and the tab activity's database failure, so
	 * its wording must fit all three cases.
	 */
	public final static String SERVICE_NOT_AVAILABLE = "<b>Vendora ICD10Viewer Service not available due to maintenance.</b> <br/><br/>Please try again later. Sorry for the inconvenience.";
	/**
	 * Rendered through Html.fromHtml in the About dialog, so line breaks need <br/>, because
	 * newline characters are not shown as breaks.
	 */
	public final static String ABOUT_STRING = "<b>Vendora ICD10Viewer</b><br/><i>Version: 1.0</i><br/><b>Date of Release: </b>06/30/2012<br/><br/><b>Overview</b><br/>The Vendora ICD10Viewer is an HealthCare application that allows users to browse ICD10 Codes in a hierarchical manner.<br/>In addition, with ICD10 Code and English Key word searches it allows quick and easy access to any ICD10 Code. <br/>The UI follows any touch phone patterns and is intutive.<br/><br/><b>Contact us at info@vendora.example for your thoughts on what you would like and for any bugs that you find.";
    /**
     * Describes the toolbar and the row icons in fixed text that nothing derives from the layouts,
     * so it must be edited by hand whenever those controls change.
     */
    public final static String HELP_STRING = "<b>Vendora ICD10Viewer Help</b> <br/><br/><b>Toolbar</b> <br/><br/>The Toolbar comprising of HOME, SEARCH and FAVORITES provides quick touch access to ICD10 codes. <br/><b>HOME</b> - Click on HOME icon to always go back to the main ICD10 CM Chapters. <br/><b>SEARCH</b> - You can search by an ICD10 Code or by using an English Word. <br/>If you enter an English word that returns a large number of records, you will be requested to refine your search. <br/><b>FAVORITES</b> - Click on the FAVORITES icon to access your favorites. You can put any icd10 code in the FAVORITES. <br/><br/>The ICD10 Codes are shown in a tabular form. Each row has 3 icons which provide the following functions. <br/><b>BACK</b> - The BACK icon allows you to go to the parent ICD10 code. When you reach the main chapter then the icon represents the chapter. <br><b>NEXT</b> - The NEXT icon allows you to go to the children of the selected ICD10 Code row. <br/><b>MENU</b> - The MENU icon allows you to pull-up a menu that provides you two icons. <br/>&nbsp;&nbsp;<b>Add to Favorites</b> Icon one enables you to add the selected ICD10 Code to the FAVORITES.<br/>&nbsp;&nbsp;<b>Additional Information</b> icon enables you to look at additional information on the selected ICD10 Code. <br/>&nbsp;&nbsp;Please note that when you looking at your FAVORITES, the menu provides you an icon to delete a FAVORITE. <br/><br/>";
    public static final boolean DEBUG_DISPLAY_MESSAGE = false;
    public static final String DEVICE_ID = "xxxxx";

	public RenberaConstants() {

	}
}
