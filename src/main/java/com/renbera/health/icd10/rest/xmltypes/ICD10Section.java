/*
 * Models one section of the code tree with its note lists, inclusion terms and child diagnoses,
 * and turns it into text and records for display. Setting the description or the section code also
 * updates the inherited name and code fields. Display content and the ICD10Record copy drop any
 * text from the first "(" onward, and the additional information renders every note category as
 * HTML. getICD10Record combines all of these into a flat SECTION_TYPE record whose parent is the
 * chapter number.
 */
package com.renbera.health.icd10.rest.xmltypes;

import com.renbera.client.android.icd10.R;

import java.util.ArrayList;
import java.util.List;

public class ICD10Section extends ICD10Object
{
    private String chapternumber;
    private String description;
    private boolean haschildren;
	/**
	 * The note lists start empty rather than null, so their headings appear in
	 * getAdditionalInformation even with no entries, unless a setter passes null.
	 */
	private List<String[]> includes = new ArrayList<>();
	private List<String[]> useAdditionalCode = new ArrayList<>();
	private List<String[]> excludes1 = new ArrayList<>();
	private List<String[]> excludes2 = new ArrayList<>();
	private List<String[]> notes = new ArrayList<>();
	private List<String[]> codefirst = new ArrayList<>();
	private List<String[]> codealso = new ArrayList<>();
	private List<ICD10Diag> diags = new ArrayList<>();
	/**
	 * Unlike the lists, this starts null, so its heading is left out until setInclusionterm is
	 * called.
	 */
	private String[] inclusionterm;
    private String sectioncode;

	public String getDescription()
    {
		return(description);
	}

	public void setDescription(String description) 
    {
		this.description = description;

		// Keeps only the text before the first "(", so "Name (X1-X2)" becomes "Name " with its
		// trailing space; a null description throws NullPointerException.
		int index = description.indexOf("(");
		if (index == -1) index = description.length();
		icd10name = description.substring(0, index);

	}

	/**
	 * Getters return the stored lists themselves, so changes made through them show up in this
	 * section.
	 */
	public List<String[]> getIncludes() {
		return includes;
	}

	public void setIncludes(List<String[]> includes) {
		this.includes = includes;
	}

	public List<String[]> getUseAdditionalCode() {
		return useAdditionalCode;
	}

	public void setUseAdditionalCode(List<String[]> useAdditionalCode) {
		this.useAdditionalCode = useAdditionalCode;
	}

	public List<String[]> getExcludes1() {
		return excludes1;
	}

	public void setExcludes1(List<String[]> excludes1) {
		this.excludes1 = excludes1;
	}

	public List<String[]> getExcludes2() {
		return excludes2;
	}

	public void setExcludes2(List<String[]> excludes2) {
		this.excludes2 = excludes2;
	}

	public List<String[]> getNotes() {
		return notes;
	}

	public void setNotes(List<String[]> notes) {
		this.notes = notes;
	}

	public String[] getInclusionterm() {
		return inclusionterm;
	}

	public void setInclusionterm(String[] inclusionterm) {
		this.inclusionterm = inclusionterm;
	}

	public List<String[]> getCodefirst() {
		return codefirst;
	}

	public void setCodefirst(List<String[]> codefirst) {
		this.codefirst = codefirst;
	}

	public List<String[]> getCodealso() {
		return codealso;
	}
	
	public void setCodealso(List<String[]> codealso) {
		this.codealso = codealso;
	}
	
	public List<ICD10Diag> getDiags() {
		return diags;
	}

	public void setDiags(List<ICD10Diag> diags) {
		this.diags = diags;
	}

	public String getSectioncode() {
		return sectioncode;
	}

	public void setSectioncode(String sectioncode) {
		this.sectioncode = sectioncode;
		// Mirrors the section code into the inherited code field so both stay equal when set
		// through here.
		icd10code = this.sectioncode;
	}

	public String getChapternumber() 
	{
		return chapternumber ;
	}

	public void setChapternumber(String chapternumber) 
	{
		this.chapternumber = chapternumber;
	}

	@Override
	public String getDisplayContent() 
	{
		StringBuffer stringbuf = new StringBuffer ();
		stringbuf.append(sectioncode + " ");
		// A null description yields just the code and a space.
		if (description == null) return stringbuf.toString();
		int index = description.indexOf("(");
		if (index == -1) index = description.length();
		stringbuf.append( description.substring(0, index));
		return stringbuf.toString();
	}

	@Override
	public int getCodeLength() 
	{
		// Needs sectioncode to be set first; it has no default, so calling this earlier throws
		// NullPointerException.
		return sectioncode.length();
	}

	@Override
	public int getImageIndex() 
	{
	
		return R.drawable.ic_left;
	}

	@Override
	public boolean next() 
	{
		return true;
	}

	@Override
	public String getParentdiagcode() 
	{
		// A section's parent is its chapter, matching the parent code set in getICD10Record.
		return chapternumber;
	}

	@Override
	public  String getAdditionalInformation() 
	{
		int i, j;
		StringBuffer buf = new StringBuffer();
		
		// Categories follow in a fixed order, each as a bold heading and then one line per array
		// element, with lists of arrays flattened in list order.
		buf.append("<b>" +  getDisplayContent() + "</b><br/>");

		if (includes != null) {
			buf.append("<b>Includes:</b><br/>");
			for (i = 0; i < includes.size(); i++) {
				String[] incl = includes.get(i);
				for (j = 0; j < incl.length; j++) {
					buf.append(incl[j] + "<br/>");
				}
			}
		}
		
		if (useAdditionalCode != null) {
			buf.append("<b>Use Additional Code:</b><br/>");
			for (i = 0; i < useAdditionalCode.size(); i++) {
				String[] uac = useAdditionalCode.get(i);
				for (j = 0; j < uac.length; j++) {
					buf.append(uac[j] + "<br/>");
				}
			}
		}
		
		if (excludes1 != null) {
			buf.append("<b>Excludes1:</b><br/>");
			for (i = 0; i < excludes1.size(); i++) {
				String[] exc1 = excludes1.get(i);
				for (j = 0; j < exc1.length; j++) {
					buf.append(exc1[j] + "<br/>");
				}
			}
		}
		
		if (excludes2 != null) {
			buf.append("<b>Excludes2:</b><br/>");
			for (i = 0; i < excludes2.size(); i++) {
				String[] exc2 = excludes2.get(i);
				for (j = 0; j < exc2.length; j++) {
					buf.append(exc2[j] + "<br/>");
				}
			}
		}

		if (notes != null) {
			buf.append("<b>Notes:</b><br/>");
			for (i = 0; i < notes.size(); i++) {
				String[] ns = notes.get(i);
				for (j = 0; j < ns.length; j++) {
					buf.append(ns[j] + "<br/>");
				}
			}
		}
		
		if (inclusionterm != null) {
			buf.append("<b>Inclusion Term:</b><br/>");
			for (i = 0; i < inclusionterm.length; i++) {
				buf.append(inclusionterm[i] + "<br/>");
			}
		}

		if (codefirst != null) {
			buf.append("<b>Code First:</b><br/>");
			for (i = 0; i < codefirst.size(); i++) {
				String[] cf = codefirst.get(i);
				for (j = 0; j < cf.length; j++) {
					buf.append(cf[j] + "<br/>");
				}
			}
		}

		if (codealso != null) {
			buf.append("<b>Code Also:</b><br/>");
			for (i = 0; i < codealso.size(); i++) {
				String[] ca = codealso.get(i);
				for (j = 0; j < ca.length; j++) {
					buf.append(ca[j] + "<br/>");
				}
			}
		}

		return buf.toString();
	}
	
	public boolean isHaschildren() 
	{
		return haschildren;
	}

	public void setHaschildren(boolean haschildren) 
	{
		this.haschildren = haschildren;
	}


	/**
	 * The copy holds strings and the HTML rendered at this call, so later changes to this
	 * section's lists do not reach it; with a null description the record keeps its empty default.
	 */
	public ICD10Record getICD10Record() {
		ICD10Record icd10record = new ICD10Record();
		
		icd10record.setChapternumber(chapternumber);
		icd10record.setIcd10code(sectioncode);
		icd10record.setSectioncode(sectioncode);
		icd10record.setRecordtype(ICD10Record.SECTION_TYPE);
		if (description != null) {
			int index = description.indexOf("(");
			if (index == -1) index = description.length();
			icd10record.setDescription(description.substring(0, index));
		}
		icd10record.setDisplaycontent(getDisplayContent());
		icd10record.setAdditionalinformation(getAdditionalInformation());
		icd10record.setHaschildren(haschildren);
		icd10record.setParentcode(chapternumber);
		return(icd10record);
	}

}
