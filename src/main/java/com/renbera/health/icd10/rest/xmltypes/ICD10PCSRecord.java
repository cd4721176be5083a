/*
 * Adapts the flat record to procedure codes: display text is code plus description, the extra text
 * appends optional descriptions, chapter icons also cover letter chapters, and no chapter keyword
 * prefix is counted.
 */
package com.renbera.health.icd10.rest.xmltypes;

import com.renbera.client.android.icd10.R;
import com.renbera.health.icd10.util.ImageConstants;

public class ICD10PCSRecord extends ICD10Record
{
	public static final int MAX_ICD10_PCS_CODE_LEN = 7;

    public String getDisplaycontent() {
        return icd10code + " " +  description;
    }
	
	public String getAdditionalinformation() {
		StringBuffer value = new StringBuffer(icd10code + " " +  description);
		// Each optional description is added only when it is non-null and non-empty.
		if (shortdescription != null && shortdescription.length() > 0) value.append("<br>Short Description: " + shortdescription);
		if (longdescription != null && longdescription.length() > 0) value.append("<br>Long Description: " + longdescription);
		return(value.toString());
	}

	@Override
	public int getImageIndex() {
		int imageindex;
		if (recordtype == CHAPTER_TYPE) {
			// Chapter "B" gives 1 + 10 = 11 and "3" gives 3; an empty chapter number throws
			// StringIndexOutOfBoundsException.
			int index;
			// Letter chapters follow the ten numeric ones
			if (chapternumber.charAt(0) >= 'A')
				index = (chapternumber.charAt(0) - 'A') + 10;
			else
				index = Integer.parseInt(chapternumber);
            // An index past the image table falls back to entry 0 instead of throwing.
            if (index >= ImageConstants.PCS_ICD10CHAPTER_IMAGES.length)
            	index = 0;
			imageindex = ImageConstants.PCS_ICD10CHAPTER_IMAGES[index];
		} else
			imageindex = R.drawable.ic_left;
		return(imageindex);
	}

	@Override
	public int getChapterKeywordLength() {
		return(0);
	}

}
