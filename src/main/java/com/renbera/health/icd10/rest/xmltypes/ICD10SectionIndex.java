/*
 * Wraps the list of section references, each covering a code range; the list starts empty and the
 * getter returns it itself.
 */
package com.renbera.health.icd10.rest.xmltypes;

import java.util.ArrayList;
import java.util.List;

public class ICD10SectionIndex {

	private List<ICD10SectionRef> sectionrefs = new ArrayList<ICD10SectionRef>();

	public List<ICD10SectionRef> getSectionrefs() {
		return sectionrefs;
	}

	public void setSectionrefs(List<ICD10SectionRef> sectionrefs) {
		this.sectionrefs = sectionrefs;
	}
	
}
