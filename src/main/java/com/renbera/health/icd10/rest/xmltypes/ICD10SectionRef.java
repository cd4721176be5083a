/*
 * Names one section by the first and last code of its range and its description, stored as plain
 * strings without checks; the no-argument constructor leaves all three null for callers that fill
 * them through setters.
 */
package com.renbera.health.icd10.rest.xmltypes;

public class ICD10SectionRef {

	private String firstcode;
	private String lastcode;
	private String description;
	
	public ICD10SectionRef() {
	}
	
	public ICD10SectionRef(String firstcode, String lastcode,
			String description) {
		super();
		this.firstcode = firstcode;
		this.lastcode = lastcode;
		this.description = description;
	}
	
	public String getFirstcode() {
		return firstcode;
	}
	
	public void setFirstcode(String firstcode) {
		this.firstcode = firstcode;
	}
	
	public String getLastcode() {
		return lastcode;
	}
	
	public void setLastcode(String lastcode) {
		this.lastcode = lastcode;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
}
