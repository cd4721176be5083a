/*
 * Drives navigation through diagnosis codes: chapters, then sections, then diagnoses, then
 * sub-diagnoses. Each level is a list view built from `ICD10CMDatabaseManager` queries.
 * Construction loads the introduction, version and chapter list once. `setContentView` moves down
 * one level from a tapped record, and `setBackView` works out the level above from the record's
 * parent code. Search first counts the matches. If the count is zero or above the allowed maximum,
 * it shows a single placeholder record carrying a message instead of a list.
 */
package com.renbera.client.android.icd10.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.renbera.client.android.framework.util.RenberaConstants;
import com.renbera.client.android.framework.view.RenberaBaseView;
import com.renbera.client.android.icd10.R;
import com.renbera.client.android.icd10.database.FavoritesHelper;
import com.renbera.client.android.icd10.database.ICD10CMDatabaseManager;
import com.renbera.client.android.icd10.database.ICD10Database;
import com.renbera.client.android.icd10.view.ICDCodeView;
import com.renbera.health.icd10.rest.xmltypes.ICD10CM;
import com.renbera.health.icd10.rest.xmltypes.ICD10IntroSection;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;
import com.renbera.health.icd10.util.ImageConstants;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * ICD10 Record Types
 * ==================
 * 1: ICD10 Chapter
 * 2: ICD10 SectionCode
 * 3: ICD10 CM Diagnosis
 *
 */

public class ICD10CMViewManager extends ICD10ViewManager {
	
	private ICD10CMDatabaseManager cmDBManager;

	protected ICD10CM icd10cm;
	protected List<ICD10IntroSection> introsections = new ArrayList<ICD10IntroSection>();
	
	/**
	 * Caches each chapter's section list under its chapter number, so only the first visit to a
	 * chapter queries the database.
	 */
	protected Hashtable<String, List<ICD10Record>> chapterSections = 
			new Hashtable<String, List<ICD10Record>>();
	
	public ICD10CMViewManager(Activity activity, FavoritesHelper favoritesHelper) throws Exception{
		super(activity, favoritesHelper);
		init();
	}
	
	private void init() throws Exception{
		cmDBManager = new ICD10CMDatabaseManager(activity);
		// The introduction must be loaded before the version and intro sections are read from it.
		icd10cm = cmDBManager.getIntroduction();
		chapters = cmDBManager.getChapters();
		icd10version = icd10cm.getVersion();
		introsections = icd10cm.getIntroduction();
	}

	public View getChapterSectionsView(String chapternumber) throws Exception{
		List sections = chapterSections.get(chapternumber);
		if (sections == null) {
			sections = cmDBManager.getSections(chapternumber);
			chapterSections.put(chapternumber, sections);
		}
		ICDCodeView view = new ICDCodeView(activity, this, sections, RenberaBaseView.NON_FAVORITES_VIEW);
		return view.getRenberaView();
	}
	
	public View getSectionDiagsView(String sectioncode) throws Exception{
		List sectiondiags = cmDBManager.getSectionDiags(sectioncode);
		ICDCodeView view = new ICDCodeView(activity, this, sectiondiags, RenberaBaseView.NON_FAVORITES_VIEW);
		return view.getRenberaView();
	}
	
	public View getDiagDiagsView(String diagcode) throws Exception{
		List diagdiags = cmDBManager.getDiagDiags(diagcode);
		ICDCodeView view = new ICDCodeView(activity, this, diagdiags, RenberaBaseView.NON_FAVORITES_VIEW);
		return view.getRenberaView();
	}

	@Override
	public void setContentView(Object icdrecord) throws Exception {
		ICD10Record icd10record = (ICD10Record) icdrecord;
		switch(icd10record.getRecordtype()){
			case ICD10Record.CHAPTER_TYPE: activity.setContentView(getChapterSectionsView(icd10record.getChapternumber()));
			break;

			// Sections and diagnoses without children leave the current view unchanged.
			case ICD10Record.SECTION_TYPE: if (icd10record.isHaschildren()) activity.setContentView(getSectionDiagsView(icd10record.getSectioncode()));
			break;

			case ICD10Record.DIAG_TYPE: if (icd10record.isHaschildren()) activity.setContentView(getDiagDiagsView(icd10record.getIcd10code()));
			break;
		}
	}
	
	@Override
	public void setBackView(Object record) throws Exception {
		ICD10Record icd10record = (ICD10Record) record;
		if (icd10record.getRecordtype() == ICD10Record.SECTION_TYPE) activity.setContentView(getChaptersView());
		if (icd10record.getRecordtype() == ICD10Record.DIAG_TYPE){
			String parentdiagcode = icd10record.getParentcode();
			// A diagnosis directly under a section has the ROOT_DIAG parent marker, so going back
			// shows its chapter's sections.
			if (parentdiagcode.equalsIgnoreCase(RenberaConstants.ROOT_DIAG)){
				activity.setContentView(getChapterSectionsView(icd10record.getChapternumber()));
			}
			else if (parentdiagcode.indexOf(".") == -1){
				activity.setContentView(getSectionDiagsView(icd10record.getSectioncode()));			
			}else{
				//parent is a diagnosis
				String backicdcode = parentdiagcode.substring(0, parentdiagcode.length() - 1);
				//CHeck if it is a '.'				
				if (backicdcode.charAt(backicdcode.length() - 1) == '.')
						backicdcode = backicdcode.substring(0, backicdcode.length() - 1);
				// Dropping the parent's last character, plus any dot left at the end, gives the
				// code whose children include the parent. For example, "A01.01" becomes "A01.0",
				// and "A01.0" becomes "A01." and then "A01".
				activity.setContentView(getDiagDiagsView(backicdcode));
			}
		}
	}
	
	@Override
	public View getSearchView(String searchValue) throws Exception {
		List<ICD10Record> searcheddiags = getSearchDiags(searchValue);
		ICDCodeView view = new ICDCodeView(activity, this, (List) searcheddiags, RenberaBaseView.NON_FAVORITES_VIEW);
		return view.getRenberaView();
	}

	@Override
	public int getImageIndex(ICD10Record record) {
		int imageindex;
		if (record.getRecordtype() == ICD10Record.CHAPTER_TYPE){
			// Chapter numbers start at 1, so chapter "1" uses image slot 0. Every other record
			// type uses the same arrow icon.
			imageindex = ImageConstants.CM_ICD10CHAPTER_IMAGES[Integer.parseInt(record.getChapternumber()) - 1];
		}else imageindex = R.drawable.ic_left;
		return imageindex;
	}
	
	public List<ICD10Record> getSearchDiags(String searchstring) throws Exception{
		searchstring = searchstring.trim();
		boolean codesearch = false;
		Log.i(ICD10CMViewManager.class.getSimpleName(), "BEGIN: Get ICD10 CM Records for Search String: " + searchstring);
		List<ICD10Record> diags = null;
		try{
			String modifiedSearchstring = searchstring;
			// A letter plus two digits, optionally followed by a dot and more letters or digits
			// (as in "A01" or "A01.1"), is treated as a code search.
			if (Pattern.matches("([A-Za-z])([\\d]{2})|([A-Za-z])([\\d]{2})([\\.]{1})([\\dA-Za-z]+)", searchstring)){
				codesearch = true;
			}else{
				//Special case. ICD10CM code without a decimal later in the code
				if (searchstring.indexOf(".") == -1 && searchstring.length() > 3 
						&& Pattern.matches("([A-Za-z])([\\d]{2})([\\dXx]{1,3})", searchstring)){
					// A code typed without its dot gets one inserted after the third character.
					// For example, "A011" becomes "A01.1" and "S023X" becomes "S02.3X".
					modifiedSearchstring = searchstring.substring(0, 3) + "." + searchstring.substring(3);
					codesearch = true;
				}
			}
			int numrecs = cmDBManager.numRecords(modifiedSearchstring, codesearch); 
			// Only a count of exactly zero gets the no-records text. Any other out-of-range count
			// gets the too-many text.
			if (numrecs <= 0 || numrecs > ICD10Database.MAX_NUMBER_OF_RECORDS_ALLOWED){
				diags = new ArrayList<ICD10Record>();
				ICD10Record failedsearchrecord = new ICD10Record();
				// The message quotes the trimmed input, not the form with the inserted dot that
				// was searched.
				String SEARCH_REQUESTED = "Search requested for: " + searchstring;
				failedsearchrecord.setChapternumber("");
				failedsearchrecord.setSectioncode("");
				failedsearchrecord.setIcd10code("");
				failedsearchrecord.setParentcode(RenberaConstants.SEARCH_DIAG);
				failedsearchrecord.setHaschildren(false);
				failedsearchrecord.setRecordtype(ICD10Record.SEARCH_TYPE);
				failedsearchrecord.setAdditionalinformation("");
				if (numrecs == 0){
					failedsearchrecord.setDescription(SEARCH_REQUESTED + ".\n\n" + ICD10Database.NO_RECORDS);
					failedsearchrecord.setDisplaycontent(SEARCH_REQUESTED + ".\n\n" + ICD10Database.NO_RECORDS);
				}else{
					failedsearchrecord.setDescription(SEARCH_REQUESTED + ".\n\n" + ICD10Database.TOO_MANY_RECORDS);
					failedsearchrecord.setDisplaycontent(SEARCH_REQUESTED + ".\n\n" + ICD10Database.TOO_MANY_RECORDS);
				}
				diags.add(failedsearchrecord);
			}else diags = cmDBManager.searchRecords(modifiedSearchstring, codesearch);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		Log.i(ICD10CMViewManager.class.getSimpleName(), "END: Get ICD10 CM Records for Decoded Search String: " + searchstring);
		return diags;
	}
}
