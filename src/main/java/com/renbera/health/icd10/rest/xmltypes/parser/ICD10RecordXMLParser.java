/*
 * Reads an XML string into a list of ICD10Record objects. Unlike the sibling parsers, the current
 * record and the list are protected and untyped. The list is created only when the first
 * icd10record start tag arrives, so input with no such tag makes parseXML return null. Each
 * matching end tag casts the current record back to ICD10Record and stores the buffered text,
 * turning haschildren into a boolean and recordtype into an int.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ICD10RecordXMLParser extends ICD10XMLTypesParser
{
    protected Object currentRecord = null;
    /**
     * Raw List; startElement only ever adds ICD10Record instances to it.
     */
    protected List records;
    
    @SuppressWarnings("unchecked")
    @Override
    public Object parseXML(final String xmldata)
    {
        try
        {
            saxParser.parse(new ByteArrayInputStream(xmldata.getBytes("UTF-8")), this);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
        return records;
    }
    
    @SuppressWarnings("unchecked")
    public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes attr) throws SAXException
    {
        contents.reset();
        if (localName.equalsIgnoreCase("icd10record"))
        {
            currentRecord = new ICD10Record();
            if (records == null)
            {
                records = new ArrayList<ICD10Record>();
            }
            records.add(currentRecord);
        }
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException
    {
        // The cast runs on every end tag, including ones that set nothing; a null current record
        // passes the cast and fails only when a setter is called.
        ICD10Record currentObject = (ICD10Record) currentRecord;
        if (localName.equalsIgnoreCase("chapternumber"))
        {
            currentObject.setChapternumber(contents.toString());
        }
        if (localName.equalsIgnoreCase("icd10code"))
        {
            currentObject.setIcd10code(contents.toString());
        }
        if (localName.equalsIgnoreCase("sectioncode"))
        {
            currentObject.setSectioncode(contents.toString());
        }
        if (localName.equalsIgnoreCase("parentcode"))
        {
            currentObject.setParentcode(contents.toString());
        }
        if (localName.equalsIgnoreCase("description"))
        {
            currentObject.setDescription(contents.toString());
        }
        if (localName.equalsIgnoreCase("displaycontent"))
        {
            currentObject.setDisplaycontent(contents.toString());
        }
        if (localName.equals("additionalinformation"))
        {
            currentObject.setAdditionalinformation(contents.toString());
        }
        if (localName.equals("haschildren"))
        {
            currentObject.setHaschildren(Boolean.parseBoolean(contents.toString()));
        }
        if (localName.equals("recordtype"))
        {
            // Integer.parseInt throws NumberFormatException on text such as 2a, on padded text, or
            // on an empty tag; that aborts the parse, and parseXML surfaces it as a
            // RuntimeException.
            currentObject.setRecordtype(Integer.parseInt(contents.toString()));
        }
    }
}
