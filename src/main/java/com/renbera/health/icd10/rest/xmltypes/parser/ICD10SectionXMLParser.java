/*
 * Parses an XML string into a list of ICD10Section objects. Each icd10section start tag creates a
 * section and appends it to the list. End tags named after a field, matched case-insensitively,
 * write the text buffered since the last start tag into that newest section. Description and the
 * codes stay as text, inclusionterm goes through RenberaConverter.getStringArray, and the
 * remaining note fields go through getStringArrayList.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import com.renbera.health.icd10.rest.xmltypes.ICD10Section;
import com.renbera.health.icd10.util.RenberaConverter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ICD10SectionXMLParser extends ICD10XMLTypesParser
{
    
    /**
     * Section that receives field values; it is null until the first icd10section tag.
     */
    private ICD10Section currentSection = null;
    private List<ICD10Section> sections = new ArrayList<ICD10Section>();
    
    @Override
    public Object parseXML(final String xmldata)
    {
        try
        {
            // The text is passed as UTF-8 bytes; a parse or handler error is printed, then
            // rethrown as a RuntimeException.
            saxParser.parse(new ByteArrayInputStream(xmldata.getBytes("UTF-8")), this);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
        return sections;
    }
    
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException
    {
        // Example: for <sectioncode>A00-A09</sectioncode> the buffer resets here, characters
        // appends A00-A09, and the sectioncode branch stores it.
        contents.reset();
        if (localName.equalsIgnoreCase("icd10section"))
        {
            currentSection = new ICD10Section();
            sections.add(currentSection);
        }
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException
    {
        // Every test runs for each end tag, but at most one name can match, so the order of these
        // tests does not change the result.
        if (localName.equalsIgnoreCase("chapternumber"))
        {
            currentSection.setChapternumber(contents.toString());
        }
        if (localName.equalsIgnoreCase("sectioncode"))
        {
            currentSection.setSectioncode(contents.toString());
        }
        if (localName.equalsIgnoreCase("description"))
        {
            currentSection.setDescription(contents.toString());
        }
        if (localName.equalsIgnoreCase("excludes1"))
        {
            currentSection.setExcludes1(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("excludes2"))
        {
            currentSection.setExcludes2(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("includes"))
        {
            currentSection.setIncludes(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("notes"))
        {
            currentSection.setNotes(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("useadditionalcode"))
        {
            currentSection.setUseAdditionalCode(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("codefirst"))
        {
            currentSection.setCodefirst(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("codealso"))
        {
            currentSection.setCodealso(RenberaConverter.getStringArrayList(contents.toString()));
        }
        // Only the singular tag inclusionterm is recognised; a tag spelled inclusionterms is
        // ignored by this parser.
        if (localName.equalsIgnoreCase("inclusionterm"))
        {
            currentSection.setInclusionterm(RenberaConverter.getStringArray(contents.toString()));
        }
    }
    
}
