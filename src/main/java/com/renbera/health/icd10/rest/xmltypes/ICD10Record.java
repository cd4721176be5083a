/*
 * Holds one row of the code tree as flat strings and flags, filled through setters, for example by
 * ICD10Section.getICD10Record. The record type picks the icon: chapter rows look up a chapter
 * image, and every other type gets the left-arrow drawable. String fields start as empty strings,
 * so getters return non-null values unless a setter was given null.
 */
package com.renbera.health.icd10.rest.xmltypes;

import com.renbera.client.android.icd10.R;
import com.renbera.health.icd10.util.ImageConstants;

public class ICD10Record
{
	public static final int CHAPTER_TYPE = 1; // First Level record type
	public static final int SECTION_TYPE = 2; // Second Level record type
	public static final int DIAG_TYPE = 3; // Third Level record type
	public static final int SEARCH_TYPE = 4; // Search Index record type

    protected String icd10code = "";
    protected String chapternumber = "";
    protected String sectioncode = "";
    
    protected String parentcode = "";
    protected String description = "";
    protected String additionalinformation = "";
    protected String displaycontent = "";
    protected boolean haschildren = false;
    /**
     * Starts at 0, which matches none of the type constants until setRecordtype is called.
     */
    protected int recordtype;

    protected String longdescription = "";
    protected String shortdescription = "";
    protected String ordernum = "";
    protected String isheader = "";
    
    public String getChapternumber() {
		return chapternumber;
	}

	public void setChapternumber(String chapternumber) {
		this.chapternumber = chapternumber;
	}

	public String getParentcode() {
		return parentcode;
	}

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdditionalinformation() {
		return additionalinformation;
	}

	public void setAdditionalinformation(String additionalinformation) {
		this.additionalinformation = additionalinformation;
	}

	public boolean isHaschildren() {
		return haschildren;
	}

	public void setHaschildren(boolean haschildren) {
		this.haschildren = haschildren;
	}

	public int getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(int recordtype) {
		this.recordtype = recordtype;
	}

	public String getIcd10code() {
		return icd10code;
	}

	public void setIcd10code(String icd10code) {
		this.icd10code = icd10code;
	}

	public String getDisplaycontent() {
		return displaycontent;
	}

	public void setDisplaycontent(String displaycontent) {
		this.displaycontent = displaycontent;
	}

	public String getSectioncode() {
		return sectioncode;
	}

	public void setSectioncode(String sectioncode) {
		this.sectioncode = sectioncode;
	}

	public String getLongdescription() {
		return longdescription;
	}

	public void setLongdescription(String longdescription) {
		this.longdescription = longdescription;
	}

	public String getShortdescription() {
		return shortdescription;
	}

	public void setShortdescription(String shortdescription) {
		this.shortdescription = shortdescription;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getIsheader() {
		return isheader;
	}

	public void setIsheader(String isheader) {
		this.isheader = isheader;
	}

	public int getImageIndex()
    {
    	int imageindex;
    	// Chapter numbers are 1-based, so "1" reads entry 0 of the image table; a non-numeric
    	// number throws NumberFormatException, and a number below 1 or above the table length
    	// throws ArrayIndexOutOfBoundsException.
    	if (recordtype == CHAPTER_TYPE)
    		imageindex = ImageConstants.CM_ICD10CHAPTER_IMAGES[Integer.parseInt(chapternumber) - 1];
    	else
    		imageindex = R.drawable.ic_left;   		
    	return(imageindex);
    }

	public int getChapterKeywordLength() {
		// Width of a prefix in the form "ChapterXX: ", 7 + 4 = 11 characters; the procedure-code
		// subclass returns 0 instead.
		return("Chapter".length() + "XX: ".length());
	}

}
