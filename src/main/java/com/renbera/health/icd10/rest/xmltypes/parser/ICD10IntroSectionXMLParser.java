/*
 * Collects ICD10IntroSection objects from an XML string. An icd10introsection start tag opens a
 * new section in the list, and the title, sectiontype and instructions end tags fill it from the
 * text buffered since the latest start tag. Parse failures are printed and rethrown unchecked.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import com.renbera.health.icd10.rest.xmltypes.ICD10IntroSection;
import com.renbera.health.icd10.util.RenberaConverter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ICD10IntroSectionXMLParser extends ICD10XMLTypesParser
{
    
    /**
     * Newest section; an icd10introsection tag must set it before any field tag ends.
     */
    private ICD10IntroSection currentIntroSection = null;
    private List<ICD10IntroSection> introsections = new ArrayList<ICD10IntroSection>();
    
    @Override
    public Object parseXML(final String xmldata)
    {
        try
        {
            // The string is encoded as UTF-8 bytes, so the parser reads bytes rather than
            // characters.
            saxParser.parse(new ByteArrayInputStream(xmldata.getBytes("UTF-8")), this);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
        return introsections;
    }
    
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException
    {
        contents.reset();
        if (localName.equalsIgnoreCase("icd10introsection"))
        {
            currentIntroSection = new ICD10IntroSection();
            introsections.add(currentIntroSection);
        }
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException
    {
        if (localName.equalsIgnoreCase("title"))
        {
            currentIntroSection.setTitle(contents.toString());
        }
        if (localName.equalsIgnoreCase("sectiontype"))
        {
            currentIntroSection.setSectiontype(contents.toString());
        }
        // Matched with exact case, unlike title and sectiontype, so a tag named Instructions is
        // skipped.
        if (localName.equals("instructions"))
        {
            currentIntroSection.setInstructions(RenberaConverter.getStringArrayList(contents.toString()));
        }
    }
    
}
