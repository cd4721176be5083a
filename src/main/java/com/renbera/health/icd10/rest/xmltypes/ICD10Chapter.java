/*
 * Holds one ICD-10 chapter: its number, code, description, note lists, section index and sections.
 * Setting the code or the description also fills the inherited icd10code or icd10name. The
 * description's text before the first "(" is what icd10name, the display line and the record show.
 * getAdditionalInformation renders the number, display line, section ranges and each note list as
 * an HTML fragment with <br/> breaks. getICD10Record packs the code, that trimmed description and
 * both rendered strings into a flat ICD10Record marked as a chapter with children.
 */
package com.renbera.health.icd10.rest.xmltypes;

import com.renbera.health.icd10.util.ImageConstants;

import java.util.ArrayList;
import java.util.List;

public class ICD10Chapter extends ICD10Object 
{
	private String chapternumber;
	private String chaptercode;
	private String name;
	private String description;
	/**
	 * The note lists start empty, and each inner array holds one entry's lines. Setting a list to
	 * null removes its heading from getAdditionalInformation.
	 */
	private List<String []> includes = new ArrayList<String[]>();
	private List<String []> useAdditionalCode = new ArrayList<String[]>();
	private List<String []> excludes1 = new ArrayList<String[]>();
	private List<String []> excludes2 = new ArrayList<String[]>();
	private List<String []> notes = new ArrayList<String[]>();
	/**
	 * sectionindex is rendered as code ranges; sections is only stored and returned by this class.
	 */
	private List<ICD10SectionIndex> sectionindex = new ArrayList<ICD10SectionIndex>();
	private List<ICD10Section> sections = new ArrayList<ICD10Section>();
	
	public ICD10Chapter() 
	{
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
		
		// Cuts the text at the first "(": "Intestinal infections (A00-A09)" gives icd10name
		// "Intestinal infections " with its trailing space. The description must not be null here.
		int index = description.indexOf("(");
		if (index == -1) index = description.length();
		
		this.icd10name = description.substring(0, index);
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

	public List<ICD10SectionIndex> getSectionindex() {
		return sectionindex;
	}

	public void setSectionindex(List<ICD10SectionIndex> sectionindex) {
		this.sectionindex = sectionindex;
	}

	public List<String[]> getNotes() {
		return notes;
	}

	public void setNotes(List<String[]> notes) {
		this.notes = notes;
	}

	public List<ICD10Section> getSections() {
		return sections;
	}

	public void setSections(List<ICD10Section> sections) {
		this.sections = sections;
	}

	public String getChapternumber() {
		return chapternumber;
	}

	public void setChapternumber(String chapternumber) 
	{
		this.chapternumber = chapternumber;
	}

	public String getChaptercode() 
	{
		return chaptercode;
	}

	public void setChaptercode(String chaptercode) 
	{
		this.chaptercode = chaptercode;
		// Mirrors the code into the inherited icd10code so ICD10Object callers see it.
		this.icd10code = this.chaptercode;
	}
	
	@Override
	public String getDisplayContent() 
	{
		StringBuffer stringbuf = new StringBuffer();
		stringbuf.append(this.chaptercode + " ");
		// Without a description, the line is just the code and a space, for example "A00-B99 ".
		if (description == null) return stringbuf.toString();
		int index = description.indexOf("(");
		if (index == -1) index = description.length();
		stringbuf.append(description.substring(0, index));
		return stringbuf.toString();
	}
	
	@Override
	public int getCodeLength()
	{
		return this.chaptercode.length();
	}
	
	@Override
	public int getImageIndex()
	{
		// Chapter numbers count from 1 and the image array from 0, so chapter "1" uses index 0. A
		// number that is not an integer throws NumberFormatException.
		return ImageConstants.CM_ICD10CHAPTER_IMAGES[Integer.parseInt(chapternumber)-1];
	}
	
	@Override
	public boolean next()
	{
		// A chapter is always treated as having children.
		return true;		
	}
	
	@Override
	public String getParentdiagcode()
	{
		// Returns the chapter number, not a code, as the parent key.
		return this.chapternumber;
	}
	
	@Override
	public String getAdditionalInformation() 
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("<b>Chapter " + this.chapternumber + ": " + getDisplayContent() + "</b><br/>");
		
		// Unlike the note lists below, this heading appears only when at least one index entry
		// exists. Each reference prints as first-last description, for example A00-A09 Intestinal
		// infections.
		if (sectionindex != null && sectionindex.size() > 0)
		{
			buf.append("<b>Section Index:</b><br/>");
			
			for (int i = 0; i < sectionindex.size(); i++)
			{
				ICD10SectionIndex sindex = sectionindex.get(i);
				List<ICD10SectionRef> sectionrefs = sindex.getSectionrefs();
				
				for (int j = 0; j < sectionrefs.size(); j++)
				{
					ICD10SectionRef sref = sectionrefs.get(j);
					buf.append(sref.getFirstcode() + "-" + sref.getLastcode() + " " + sref.getDescription() + "<br/>");
				}
			}
		}
		
		// The lists start empty, so these headings print even with no entries beneath them.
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
		
		return buf.toString();
	}
	
	public ICD10Record getICD10Record()
	{
		ICD10Record icd10record = new ICD10Record();
		icd10record.setChapternumber(this.chapternumber);
		icd10record.setIcd10code(this.chaptercode);
		icd10record.setRecordtype(ICD10Record.CHAPTER_TYPE);
		// The stored description drops the parenthesised part in the same way as setDescription.
		if (description != null)
		{
			int index = description.indexOf("(");
			if (index == -1) index = description.length();
			icd10record.setDescription(description.substring(0, index));
		}
		icd10record.setDisplaycontent(this.getDisplayContent());
		icd10record.setAdditionalinformation(this.getAdditionalInformation());
		icd10record.setHaschildren(true);
		// The chapter is its own parent code here, while getParentdiagcode gives the chapter
		// number.
		icd10record.setParentcode(this.chaptercode);
		
		return icd10record;
	}
}
