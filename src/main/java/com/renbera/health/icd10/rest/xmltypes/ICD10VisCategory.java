/*
 * Holds one category's heading and its low and high headings and values, all as strings, with a
 * getter and setter for each.
 */
package com.renbera.health.icd10.rest.xmltypes;

public class ICD10VisCategory
{
	private String heading;
	private String minheading;
	private String maxheading;
	/**
	 * Nothing here parses or compares the min and max values, so any text, or null, is stored and
	 * returned unchanged.
	 */
	private String minvalue;
	private String maxvalue;
	
	
	public String getHeading() {
		return heading;
	}
	public void setHeading(String heading) {
		this.heading = heading;
	}
	public String getMaxheading() {
		return maxheading;
	}
	public void setMaxheading(String maxheading) {
		this.maxheading = maxheading;
	}
	public String getMaxvalue() {
		return maxvalue;
	}
	public void setMaxvalue(String maxvalue) {
		this.maxvalue = maxvalue;
	}
	public String getMinheading() {
		return minheading;
	}
	public void setMinheading(String minheading) {
		this.minheading = minheading;
	}
	public String getMinvalue() {
		return minvalue;
	}
	public void setMinvalue(String minvalue) {
		this.minvalue = minvalue;
	}
	
	
	

}
