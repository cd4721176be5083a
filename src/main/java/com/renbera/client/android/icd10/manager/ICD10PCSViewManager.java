/*
 * Drives navigation through procedure codes, where each level's children are the rows whose parent
 * code equals the tapped code. Construction loads the chapter list. `setContentView` shows the
 * children of a tapped record. `setBackView` drops one character from the parent code to find the
 * level above. Search decides between code and text matching from the input's shape, counts the
 * matches, and shows either the results or a single placeholder record with a message.
 */
package com.renbera.client.android.icd10.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.renbera.client.android.framework.util.RenberaConstants;
import com.renbera.client.android.framework.view.RenberaBaseView;
import com.renbera.client.android.icd10.R;
import com.renbera.client.android.icd10.database.FavoritesHelper;
import com.renbera.client.android.icd10.database.ICD10Database;
import com.renbera.client.android.icd10.database.ICD10PCSDatabaseManager;
import com.renbera.client.android.icd10.view.ICDCodeView;
import com.renbera.health.icd10.rest.xmltypes.ICD10PCSRecord;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;
import com.renbera.health.icd10.util.ImageConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * ICD PCS Record Types
 * ==================
 * 1: ICD10PCS Chapter
 * 
 */

public class ICD10PCSViewManager extends ICD10ViewManager {
	
	private ICD10PCSDatabaseManager pcsDBManager;
	
	public ICD10PCSViewManager(Activity activity, FavoritesHelper favoritesHelper) throws Exception{
		super(activity, favoritesHelper);
		init();
	}
	
	private void init() throws Exception{
		pcsDBManager = new ICD10PCSDatabaseManager(activity);
		chapters = pcsDBManager.getChapters();
	}
	
	@Override
	public void setBackView(Object record) throws Exception {
		ICD10Record icd10record = (ICD10Record) record;
		// Chapter records do nothing on back.
		if (icd10record.getRecordtype() != ICD10Record.CHAPTER_TYPE){
				//Just one character. Move to Chapters
			String parentdiagcode = icd10record.getParentcode();
			// A one-character parent is a chapter, so going back returns to the chapter list.
			if (parentdiagcode.length() == 1) activity.setContentView(getChaptersView());
			else{				
				// Trimming the parent's last character gives the grandparent, whose children are
				// the parent and its siblings. For example, a parent of "0DT" leads to the
				// children of "0D".
				String backicdcode = parentdiagcode.substring(0, parentdiagcode.length() - 1);
				activity.setContentView(getChildrenView(backicdcode));
			}
		}
	}
	
	public View getChildrenView(String parentcode) throws Exception{
		List<Object> children = pcsDBManager.getChildren(parentcode);
		ICDCodeView view = new ICDCodeView(activity, this, children, RenberaBaseView.NON_FAVORITES_VIEW);
		return view.getRenberaView();
	}
	
	@Override
	public void setContentView(Object icdrecord) throws Exception {
		ICD10Record icd10record = (ICD10Record) icdrecord;
		// Records without children leave the view as it is.
		if (icd10record.isHaschildren()) activity.setContentView(getChildrenView(icd10record.getIcd10code()));
	}

	@Override
	public View getSearchView(String searchstr) throws Exception {
		Log.i(ICD10PCSViewManager.class.getSimpleName(), "BEGIN: Get ICD10 PCS Records for Search String: " + searchstr);
		searchstr = searchstr.trim();
		boolean codeSearch = false;
		// Input longer than the maximum code length is always searched as text.
		if (searchstr.length() <= ICD10PCSRecord.MAX_ICD10_PCS_CODE_LEN){
			// Five to seven letters are read as a word, for example "ankle". Other strings of one
			// to seven letters or digits are searched as codes, so "0DTJ4ZZ" and also "knee" use
			// code matching.
			if (Pattern.matches("([A-Za-z]){5,7}", searchstr)) codeSearch = false;
			else if (Pattern.matches("([A-Za-z\\d]{1,7})", searchstr)) codeSearch = true;
		}
		List searchedcodes = null;
		try{
			int numrecords = pcsDBManager.numRecords(searchstr, codeSearch);
			// Zero results, or more than the allowed maximum, are replaced by a single SEARCH_TYPE
			// record. Its message says no records were found only when the count is exactly zero.
			if (numrecords <= 0 || numrecords > ICD10Database.MAX_NUMBER_OF_RECORDS_ALLOWED){
				searchedcodes = new ArrayList<ICD10PCSRecord>();
				ICD10PCSRecord failedsearchrecord = new ICD10PCSRecord();
				String SEARCH_REQUESTED = "Search requested for: " + searchstr;
				failedsearchrecord.setChapternumber("");
				failedsearchrecord.setSectioncode("");
				failedsearchrecord.setIcd10code("");
				failedsearchrecord.setParentcode(RenberaConstants.SEARCH_DIAG);
				failedsearchrecord.setHaschildren(false);
				failedsearchrecord.setRecordtype(ICD10Record.SEARCH_TYPE);
				failedsearchrecord.setAdditionalinformation("");
				if (numrecords == 0){
					failedsearchrecord.setDescription(SEARCH_REQUESTED + ".\n\n" + ICD10Database.NO_RECORDS);
					failedsearchrecord.setDisplaycontent(SEARCH_REQUESTED + ".\n\n" + ICD10Database.NO_RECORDS);
				}else{
					failedsearchrecord.setDescription(SEARCH_REQUESTED + ".\n\n" + ICD10Database.TOO_MANY_RECORDS);
					failedsearchrecord.setDisplaycontent(SEARCH_REQUESTED + ".\n\n" + ICD10Database.TOO_MANY_RECORDS);
				}
				searchedcodes.add(failedsearchrecord);
			}else searchedcodes = pcsDBManager.searchRecords(searchstr, codeSearch);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		ICDCodeView view = new ICDCodeView(activity, this, searchedcodes, RenberaBaseView.NON_FAVORITES_VIEW);
		Log.i(ICD10PCSViewManager.class.getSimpleName(), "END: Get ICD10 PCS Records for Search String: " + searchstr);
		return view.getRenberaView();
	}

	@Override
	public int getImageIndex(ICD10Record record) {
		int imageindex;
		if (record.getRecordtype() == ICD10Record.CHAPTER_TYPE){
			String chapternumber = record.getChapternumber();
			int index;
			// A chapter number starting with a letter maps 'A' to 10, 'B' to 11 and so on.
			// Otherwise the whole number is parsed, so "3" gives 3.
			if (chapternumber.charAt(0) >= 65) index = chapternumber.charAt(0) - 65 + 10;
			else index = Integer.parseInt(chapternumber);
			// An index past the end of the image table falls back to the first image.
			if (index >= ImageConstants.PCS_ICD10CHAPTER_IMAGES.length)
				index = 0;
			imageindex = ImageConstants.PCS_ICD10CHAPTER_IMAGES[index];
		}else imageindex = R.drawable.ic_left;
		return imageindex;
	}
}
