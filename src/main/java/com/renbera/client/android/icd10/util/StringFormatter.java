/*
 * Turns a record's information text into styled text. Each listed section keyword that starts a
 * line is moved onto a line of its own, then the record's heading and the first occurrence of each
 * keyword are bolded.
 */
package com.renbera.client.android.icd10.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

public class StringFormatter {

	public static String[] ICD10_KEYWORDS = { "Section Index:", "Includes:",
			"Use Additional Code:", "Excludes1:", "Excludes2:", "Notes:",
			"Inclusion Terms:", "Inclusion Term:", "Code First:",
			"Code Also:", "Seven Character Definitions:",
			"Seven Character Notes:", "Short Description:",
			"Long Description:" };

	public static SpannableStringBuilder formatString(
			ICD10Record icd10record, CharSequence string) {
		String strValue = string.toString();
		int i;
		for (i = 0; i < ICD10_KEYWORDS.length; i++) {
			String keyword = ICD10_KEYWORDS[i];
			// For example, "Includes: cholera" at the start of a line becomes "\nIncludes:\n
			// cholera", which puts a blank line before the keyword and moves its text to the next
			// line.
			if (strValue.contains(ICD10_KEYWORDS[i])) {
				// only where a heading starts a line, so Notes: inside Seven Character Notes: stays whole
				strValue = strValue.replaceAll("(?m)^" + keyword, "\n" + keyword + "\n");
			}
		}

		SpannableStringBuilder ssb = new SpannableStringBuilder(strValue);

		// The heading span starts at 0, so the display content is expected to open the text.
		// headinglen must not exceed the text length, or setSpan throws.
		int headinglen = icd10record.getDisplaycontent().length();
		// a chapter's heading also covers the chapter keyword
		if (icd10record.getRecordtype()==ICD10Record.CHAPTER_TYPE)
			headinglen += icd10record.getChapterKeywordLength();
		
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, headinglen,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the heading Bold

		for (i = 0; i < ICD10_KEYWORDS.length; i++) {
			String keyword = ICD10_KEYWORDS[i];
			// indexOf finds only the first occurrence, so later repeats of a keyword stay plain.
			int index = strValue.indexOf(keyword);
			if (index != -1) {
				ssb.setSpan(new StyleSpan(Typeface.BOLD), index,
						index + keyword.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the keyword
																// Bold
			}
		}
		return ssb;
	}

}
