/*
 * Feeds XML strings to each ICD-10 XML types parser and checks what comes back. The chapter,
 * section and diagnosis parsers build typed objects whose getICD10Record() gives an ICD10Record.
 * That record holds a record type, a code, a parent, display text made of the code and the
 * description, and HTML additional information built from labelled bold blocks. The intro section
 * parser keeps its title and instructions as HTML. The record parser copies each element into the
 * matching field.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import com.renbera.health.icd10.rest.xmltypes.ICD10Chapter;
import com.renbera.health.icd10.rest.xmltypes.ICD10Diag;
import com.renbera.health.icd10.rest.xmltypes.ICD10IntroSection;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;
import com.renbera.health.icd10.rest.xmltypes.ICD10Section;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class XMLParsersTest {

	/**
	 * T is inferred from the variable being assigned; the cast is unchecked, so a wrong element
	 * type only fails when an element is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> List<T> parse(ICD10XMLTypesParser parser, String xml) {
		return (List<T>) parser.parseXML(xml);
	}

	@Test
	public void chapterBecomesARecordWithItsDisplayContentAndInformation() {
		List<ICD10Chapter> chapters = parse(new ICD10ChapterXMLParser(), "<icd10chapters>"
				+ "<icd10chapter><chapternumber>1</chapternumber><name>1</name><chaptercode>A00-B99</chaptercode>"
				+ "<description>Certain infectious and parasitic diseases (A00-B99)</description>"
				+ "<includes>diseases generally recognized as communicable</includes></icd10chapter>"
				+ "<icd10chapter><chapternumber>2</chapternumber><chaptercode>C00-D49</chaptercode>"
				+ "<description>Neoplasms (C00-D49)</description></icd10chapter></icd10chapters>");
		assertEquals(2, chapters.size());
		// The name is the description with its '(A00-B99)' cut off, so it keeps the trailing
		// space.
		assertEquals("Certain infectious and parasitic diseases ", chapters.get(0).getIcd10name());
		ICD10Record record = chapters.get(0).getICD10Record();
		assertEquals(ICD10Record.CHAPTER_TYPE, record.getRecordtype());
		assertEquals("A00-B99", record.getIcd10code());
		// Display content is code, space, name: 'A00-B99' plus ' ' plus 'Certain infectious and
		// parasitic diseases '.
		assertEquals("A00-B99 Certain infectious and parasitic diseases ", record.getDisplaycontent());
		// The heading is 'Chapter ' plus the chapter number, a colon, and the display content, in
		// bold, followed by a line break; the includes block follows under its own label.
		assertTrue(record.getAdditionalinformation().startsWith("<b>Chapter 1: A00-B99 Certain infectious and parasitic diseases </b><br/>"));
		assertTrue(record.getAdditionalinformation().contains("<b>Includes:</b><br/>diseases generally recognized as communicable<br/>"));
		// The second chapter has no name or includes element and still yields a record.
		assertEquals("C00-D49 Neoplasms ", chapters.get(1).getICD10Record().getDisplaycontent());
	}

	@Test
	public void sectionBecomesARecordUnderItsChapter() {
		// A lone icd10section root, with no wrapping list element, still yields a one-element
		// list.
		List<ICD10Section> sections = parse(new ICD10SectionXMLParser(), "<icd10section><chapternumber>9</chapternumber>"
				+ "<sectioncode>I10-I16</sectioncode><description>Hypertensive diseases (I10-I16)</description>"
				+ "<excludes1>neonatal hypertension (P29.2)</excludes1><inclusionterm>high blood pressure</inclusionterm></icd10section>");
		ICD10Record record = sections.get(0).getICD10Record();
		assertEquals(ICD10Record.SECTION_TYPE, record.getRecordtype());
		assertEquals("I10-I16", record.getSectioncode());
		// A section's parent code is its chapter number, here 9.
		assertEquals("9", record.getParentcode());
		assertEquals("I10-I16 Hypertensive diseases ", record.getDisplaycontent());
		assertTrue(record.getAdditionalinformation().contains("<b>Excludes1:</b><br/>neonatal hypertension (P29.2)<br/>"));
		// Each optional element has its own label: excludes1 becomes 'Excludes1:' and
		// inclusionterm becomes 'Inclusion Term:'.
		assertTrue(record.getAdditionalinformation().contains("<b>Inclusion Term:</b><br/>high blood pressure<br/>"));
	}

	@Test
	public void diagnosisBecomesARecordWithItsParentAndChildren() {
		List<ICD10Diag> diags = parse(new ICD10DiagXMLParser(), "<icd10diags><icd10diag><chapternumber>1</chapternumber>"
				+ "<sectioncode>A00-A09</sectioncode><icdcode>A01.0</icdcode><name>A01.0</name><description>Typhoid fever</description>"
				+ "<includes>Infection due to Salmonella typhi</includes><parentdiagcode>A01</parentdiagcode>"
				+ "<haschildren>true</haschildren></icd10diag>"
				+ "<icd10diag><icdcode>A01.00</icdcode><name>A01.00</name><description>Typhoid fever, unspecified</description>"
				+ "<parentdiagcode>A01.0</parentdiagcode><haschildren>false</haschildren></icd10diag></icd10diags>");
		ICD10Record record = diags.get(0).getICD10Record();
		assertEquals(ICD10Record.DIAG_TYPE, record.getRecordtype());
		assertEquals("A01.0", record.getIcd10code());
		// A diagnosis takes its parent from parentdiagcode, A01, not from its section or chapter.
		assertEquals("A01", record.getParentcode());
		assertTrue(record.isHaschildren());
		// Here the description has no bracketed range, so display content is just the code, a
		// space and the description.
		assertEquals("A01.0 Typhoid fever", record.getDisplaycontent());
		// Unlike a chapter, a diagnosis heading is the bold display content alone, with no chapter
		// prefix.
		assertTrue(record.getAdditionalinformation().startsWith("<b>A01.0 Typhoid fever</b><br/><b>Includes:</b><br/>Infection due to Salmonella typhi<br/>"));
		// The second diagnosis has no chapter or section elements yet parses, with haschildren
		// false and parent A01.0.
		assertFalse(diags.get(1).getICD10Record().isHaschildren());
		assertEquals("A01.0", diags.get(1).getICD10Record().getParentcode());
	}

	@Test
	public void introSectionKeepsItsTitleAndInstructions() {
		List<ICD10IntroSection> intro = parse(new ICD10IntroSectionXMLParser(), "<icd10introsection>"
				+ "<title>Abbreviations</title><sectiontype>Conventions</sectiontype>"
				+ "<instructions>NEC: Not elsewhere classifiable</instructions></icd10introsection>");
		assertEquals("Conventions", intro.get(0).getSectiontype());
		// The whole HTML is compared exactly, so no block is added when only a title and
		// instructions are present.
		assertEquals("<b>Title: </b>Abbreviations<br/><b>Instructions:</b><br/>NEC: Not elsewhere classifiable<br/>",
				intro.get(0).getAdditionalInformation());
	}

	@Test
	public void recordIsReadFieldByField() {
		List<ICD10Record> records = parse(new ICD10RecordXMLParser(), "<records><icd10record><chapternumber>9</chapternumber>"
				+ "<icd10code>I10</icd10code><sectioncode>I10-I16</sectioncode><parentcode>ROOTDIAG</parentcode>"
				+ "<description>Essential (primary) hypertension</description><displaycontent>I10 Essential (primary) hypertension</displaycontent>"
				+ "<additionalinformation>&lt;b&gt;I10&lt;/b&gt;</additionalinformation><haschildren>false</haschildren>"
				+ "<recordtype>3</recordtype></icd10record></records>");
		ICD10Record record = records.get(0);
		assertEquals("I10", record.getIcd10code());
		assertEquals("ROOTDIAG", record.getParentcode());
		assertEquals("I10 Essential (primary) hypertension", record.getDisplaycontent());
		// The escaped &lt;b&gt; in the element text comes back as a literal <b> tag, because XML
		// entities are decoded on reading.
		assertEquals("<b>I10</b>", record.getAdditionalinformation());
		// recordtype is read as the int 3, not compared to a named constant as in the other tests.
		assertEquals(3, record.getRecordtype());
	}
}
