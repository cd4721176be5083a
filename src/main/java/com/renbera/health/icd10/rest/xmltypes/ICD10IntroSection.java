/*
 * Holds an introductory section with a title, a type and a list of instruction entries, shown
 * through the ICD10Object interface. It has no code: the display line and the parent code are
 * empty, the code length is the title's length, and it uses the first chapter image.
 * getAdditionalInformation renders the title and every instruction line as an HTML fragment.
 */
package com.renbera.health.icd10.rest.xmltypes;

import com.renbera.health.icd10.util.ImageConstants;

import java.util.ArrayList;
import java.util.List;

public class ICD10IntroSection extends ICD10Object 
{
	private String title;
	private String sectiontype;
	private List<String []> instructions = new ArrayList<String []>();
	
	public String getTitle() {
		return title;
	}
	
	public String getSectiontype() {
		return sectiontype;
	}

	public void setSectiontype(String sectiontype) {
		this.sectiontype = sectiontype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String[]> getInstructions() {
		return instructions;
	}

	public void setInstructions(List<String []> instructions) {
		this.instructions = instructions;
	}
	
	/**
	 * Appends one single-line entry rather than replacing the list, so two calls add two entries.
	 * The list is recreated first if it was set to null.
	 */
	public void setInstructions(String instructionstrings) 
	{
		if (instructions == null)
		{
			instructions = new ArrayList<String []>();
		}
		
		String [] value = new String[1];
		value[0] = instructionstrings;
		instructions.add(value);
	}

	@Override
	public String getDisplayContent() {
		return "";
	}

	@Override
	public int getCodeLength() {
		return this.title.length();
	}

	@Override
	public int getImageIndex() {
		return ImageConstants.CM_ICD10CHAPTER_IMAGES[0];
	}

	@Override
	public boolean next() {
		// Always reports children.
		return true;
	}

	@Override
	public String getParentdiagcode() {
		return "";
	}

	@Override
	public String getAdditionalInformation() 
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("<b>Title: </b>" + title + "<br/>");
		
		// This heading prints even when there are no instructions.
		buf.append("<b>Instructions:</b><br/>");
		
		if (instructions != null)
		{
			for (int i = 0; i < instructions.size(); i++)
			{
				String [] instruction = instructions.get(i);
				
				for (int j = 0; j < instruction.length; j++)
				{
					buf.append(instruction[j] + "<br/>");
				}
			}
		}
		
		return buf.toString();
	}
}
