/*
 * Holds an ICD-10-CM version string and the sections of its introduction.
 */
package com.renbera.health.icd10.rest.xmltypes;

import java.util.ArrayList;
import java.util.List;

public class ICD10CM
{
	private String version;
	/**
	 * Starts empty and has no setter, so sections are added to the list that getIntroduction
	 * returns.
	 */
	private List<ICD10IntroSection> introduction = new ArrayList<ICD10IntroSection>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<ICD10IntroSection> getIntroduction() {
		return introduction;
	}
}
