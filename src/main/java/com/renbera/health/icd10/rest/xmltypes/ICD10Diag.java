/*
 * Holds one ICD-10 diagnosis entry: its code, chapter and section, name and description lines,
 * many note lists, and links to a parent and to child diagnoses. The setters store values without
 * touching the inherited icd10code or icd10name. getDisplayContent joins the code with the first
 * description line. getAdditionalInformation renders that line and each note list in a fixed order
 * as an HTML fragment. getICD10Record copies these, with the chapter, section and parent code,
 * into a flat ICD10Record marked as a diagnosis.
 */
package com.renbera.health.icd10.rest.xmltypes;

import com.renbera.client.android.icd10.R;
import com.renbera.health.icd10.util.RenberaConverter;

import java.util.ArrayList;
import java.util.List;

public class ICD10Diag extends ICD10Object
{
	private String chapternumber;
	private String sectioncode;
	private String icdcode;
	/**
	 * name and description each hold one or more lines; only description[0] appears in the display
	 * line.
	 */
	private String[] name;
	private String[] description;
	private boolean haschildren;
	/**
	 * Each list starts empty and holds one array of lines per entry. getAdditionalInformation
	 * prints a heading for any list that is not null, even an empty one.
	 */
	private List<String []> includes = new ArrayList<String[]>();
	private List<String []> useAdditionalCode = new ArrayList<String[]>();
	private List<String []> excludes1 = new ArrayList<String[]>();
	private List<String []> excludes2 = new ArrayList<String[]>();
	private List<String []> notes = new ArrayList<String[]>();
	private List<String []> codefirst = new ArrayList<String[]>();
	private List<String []> codealso = new ArrayList<String[]>();
	private List<String []> inclusionterms = new ArrayList<String[]>();
	private List<String []> sevenchrdefs = new ArrayList<String[]>();
	/**
	 * Plain strings, printed one per line.
	 */
	private List<String> sevenchrnotes = new ArrayList<String>();
	/**
	 * visualimpairment and childdiags are only stored and returned; neither appears in the
	 * rendered text or in the record.
	 */
	private List<ICD10VisCategory> visualimpairment = new ArrayList<ICD10VisCategory>();
	/**
	 * The parent's code as text, used by getParentdiagcode and the record. It is kept apart from
	 * parentdiag, and setting one does not update the other.
	 */
	private String parentdiagcode;
	private List<ICD10Diag> childdiags = new ArrayList<ICD10Diag>();

	public String [] getDescription() {
		return description;
	}

	public void setDescription(String [] description) {
		this.description = description;
	}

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
	
	public List<ICD10Diag> getChilddiags() {
		return childdiags;
	}

	public void setChilddiags(List<ICD10Diag> childdiags) {
		this.childdiags = childdiags;
	}

	public ICD10Diag getParentdiag() {
		return parentdiag;
	}

	public void setParentdiag(ICD10Diag parentdiag) {
		this.parentdiag = parentdiag;
	}
	
	public String [] getName() {
		return name;
	}

	public void setName(String [] name) {
		this.name = name;
	}

	public List<String []> getInclusionterms() {
		return inclusionterms;
	}

	public void setInclusionterms(List<String []> inclusionterms) {
		this.inclusionterms = inclusionterms;
	}

	public List<String []> getSevenchrdefs() {
		return sevenchrdefs;
	}

	public void setSevenchrdefs(List<String []> sevenchrdefs) {
		this.sevenchrdefs = sevenchrdefs;
	}

	public List<String> getSevenchrnotes() {
		return sevenchrnotes;
	}

	public void setSevenchrnotes(List<String> sevenchrnotes) {
		this.sevenchrnotes = sevenchrnotes;
	}

	public List<ICD10VisCategory> getVisualimpairment() {
		return visualimpairment;
	}

	public void setVisualimpairment(List<ICD10VisCategory> visualimpairment) {
		this.visualimpairment = visualimpairment;
	}

	/**
	 * Object link to the parent entry, set only through setParentdiag.
	 */
	private ICD10Diag parentdiag;
	
	public String getChapternumber() 
	{
		return chapternumber;
	}

	public void setChapternumber(String chapternumber) 
	{
		this.chapternumber = chapternumber;
	}

	public String getSectioncode() 
	{
		return sectioncode;
	}

	public void setSectioncode(String sectioncode) 
	{
		this.sectioncode = sectioncode;
	}
	
	public String getIcdcode() {
		return icdcode;
	}

	public void setIcdcode(String icdcode) {
		this.icdcode = icdcode;
	}

	public boolean isHaschildren() {
		return haschildren;
	}

	public void setHaschildren(boolean haschildren) {
		this.haschildren = haschildren;
	}
	
	@Override
	public String getParentdiagcode() 
	{
		return parentdiagcode;
	}

	public void setParentdiagcode(String parentdiagcode) 
	{
		this.parentdiagcode = parentdiagcode;
	}
	
	@Override
	public String getDisplayContent() {
		StringBuffer stringbuf = new StringBuffer();
		stringbuf.append(this.icdcode + " ");
		if (description != null)
		{
			// Only the first description line is shown: code A00 with description {"Cholera",
			// "more"} gives "A00 Cholera". With no description, the result is the code and a
			// space.
			stringbuf.append(description[0]);
		}
		return stringbuf.toString();
	}
	
	@Override
	public int getCodeLength()
	{
		// Uses the length of icdcode, not of the inherited icd10code, which this class never sets.
		return this.icdcode.length();
	}
	
	@Override
	public int getImageIndex()
	{
		// Every diagnosis uses the same Android drawable, whatever its chapter.
		return R.drawable.ic_left;
	}
	
	@Override
	public boolean next()
	{
		// Reports whether child entries exist from the stored flag, not from childdiags.
		return this.haschildren;		
	}
	
	@Override
	public String getAdditionalInformation() 
	{
		StringBuffer buf = new StringBuffer();
		
		// The sections follow in a fixed order: includes, use additional code, excludes1,
		// excludes2, notes, inclusion terms, code first, code also, then seven-character
		// definitions and notes.
		buf.append("<b>" + getDisplayContent() + "</b><br/>");
		
		if (includes != null)
		{
			buf.append("<b>Includes:</b><br/>");
			
			for (int i = 0; i < includes.size(); i++)
			{
				String [] incl = includes.get(i);
				
				for (int j = 0; j < incl.length; j++)
				{
					buf.append(incl[j] + "<br/>");
				}
			}
		}
		
		if (useAdditionalCode != null)
		{
			buf.append("<b>Use Additional Code:</b><br/>");
			
			for (int i = 0; i < useAdditionalCode.size(); i++)
			{
				String [] uac = useAdditionalCode.get(i);
				
				for (int j = 0; j < uac.length; j++)
				{
					buf.append(uac[j] + "<br/>");
				}
			}
		}
		
		if (excludes1 != null)
		{
			buf.append("<b>Excludes1:</b><br/>");
			
			for (int i = 0; i < excludes1.size(); i++)
			{
				String [] exc1 = excludes1.get(i);
				
				for (int j = 0; j < exc1.length; j++)
				{
					buf.append(exc1[j] + "<br/>");
				}
			}
		}
		
		if (excludes2 != null)
		{
			buf.append("<b>Excludes2:</b><br/>");
			
			for (int i = 0; i < excludes2.size(); i++)
			{
				String [] exc2 = excludes2.get(i);
				
				for (int j = 0; j < exc2.length; j++)
				{
					buf.append(exc2[j] + "<br/>");
				}
			}
		}
		
		if (notes != null)
		{
			buf.append("<b>Notes:</b><br/>");
			
			for (int i = 0; i < notes.size(); i++)
			{
				String [] ns = notes.get(i);
				
				for (int j = 0; j < ns.length; j++)
				{
					buf.append(ns[j] + "<br/>");
				}
			}
		}
		
		if (inclusionterms != null)
		{
			buf.append("<b>Inclusion Terms:</b><br/>");
			
			for (int i = 0; i < inclusionterms.size(); i++)
			{
				String [] its = inclusionterms.get(i);
				
				for (int j = 0; j < its.length; j++)
				{
					buf.append(its[j] + "<br/>");
				}
			}
		}
		
		if (codefirst != null)
		{
			buf.append("<b>Code First:</b><br/>");
			
			for (int i = 0; i < codefirst.size(); i++)
			{
				String [] cf = codefirst.get(i);
				
				for (int j = 0; j < cf.length; j++)
				{
					buf.append(cf[j] + "<br/>");
				}
			}
		}
		
		if (codealso != null)
		{
			buf.append("<b>Code Also:</b><br/>");
			
			for (int i = 0; i < codealso.size(); i++)
			{
				String [] ca = codealso.get(i);
				
				for (int j = 0; j < ca.length; j++)
				{
					buf.append(ca[j] + "<br/>");
				}
			}
		}
		
		if (sevenchrdefs != null)
		{
			buf.append("<b>Seven Character Definitions:</b><br/>");
			
			for (int i = 0; i < sevenchrdefs.size(); i++)
			{
				String [] scd = sevenchrdefs.get(i);
				
				for (int j = 0; j < scd.length; j++)
				{
					buf.append(scd[j] + "<br/>");
				}
			}
		}
		
		// Seven-character notes are single strings, so each prints on its own line without an
		// inner loop.
		if (sevenchrnotes != null)
		{
			buf.append("<b>Seven Character Notes:</b><br/>");
			
			for (int i = 0; i < sevenchrnotes.size(); i++)
			{
				buf.append(sevenchrnotes.get(i) + "<br/>");
			}
		}
		
		return buf.toString();
	}
	
	public ICD10Record getICD10Record()
	{
		ICD10Record icd10record = new ICD10Record();
		icd10record.setChapternumber(this.chapternumber);
		// The record's code comes from the name lines through RenberaConverter, not from icdcode,
		// and its description comes from the description array through the same converter.
		icd10record.setIcd10code(RenberaConverter.getString(this.name));
		icd10record.setSectioncode(this.sectioncode);
		icd10record.setRecordtype(ICD10Record.DIAG_TYPE);
		icd10record.setDescription(RenberaConverter.getString(this.description));
		icd10record.setDisplaycontent(this.getDisplayContent());
		icd10record.setAdditionalinformation(this.getAdditionalInformation());
		icd10record.setHaschildren(this.haschildren);
		// The parent code is the stored text, so it stays null unless setParentdiagcode was
		// called.
		icd10record.setParentcode(this.parentdiagcode);
		
		return icd10record;
	}
}
