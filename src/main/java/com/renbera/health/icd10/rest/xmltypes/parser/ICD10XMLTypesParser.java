/*
 * Shared base for the ICD10 XML parsers. It builds one namespace-aware SAX parser per instance and
 * gathers element text into a shared buffer, which subclasses reset in startElement and read in
 * endElement. Subclasses supply parseXML, which runs the parser with themselves as the handler.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import java.io.CharArrayWriter;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class ICD10XMLTypesParser extends DefaultHandler
{
    protected SAXParser saxParser;
    protected CharArrayWriter contents = new CharArrayWriter();
    
    protected ICD10XMLTypesParser()
    {
        create();
    }
    
    private void create()
    {
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness fills in the localName argument that subclasses compare against;
            // without it, localName may be empty.
            factory.setNamespaceAware(true);
            try
            {
                // Keep external entities from being resolved while parsing received data
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception e)
            {
                // The parser implementation does not support these features
            }
            saxParser = factory.newSAXParser();
        }
        catch (Throwable t)
        {
            // On failure the error is only printed, and saxParser stays null.
            t.printStackTrace();
        }
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // characters may be called several times for one text node, so text is appended rather
        // than replaced.
        contents.write(ch, start, length);
    }
    
    public abstract Object parseXML(final String xmldata);
}
