/*
 * Base type that holds a code and a name and declares the display, image, child and parent
 * information each entry type must supply.
 */
package com.renbera.health.icd10.rest.xmltypes;

public abstract class ICD10Object 
{
	/**
	 * Both start as empty strings, so the getters return "" rather than null until set.
	 */
	protected String icd10code = new String();
	protected String icd10name = new String();
	
	protected ICD10Object()
	{
	}
	
	public String getIcd10code() {
		return icd10code;
	}

	public void setIcd10code(String icd10code) {
		this.icd10code = icd10code;
	}
	
	public String getIcd10name() {
		return icd10name;
	}

	public void setIcd10name(String icd10name) {
		this.icd10name = icd10name;
	}

	public abstract String getDisplayContent();
	public abstract int getCodeLength();
	public abstract int getImageIndex();
	/**
	 * Implementations report whether the entry has child entries.
	 */
	public abstract boolean next();
	public abstract String getParentdiagcode();
	public abstract String getAdditionalInformation();
}
