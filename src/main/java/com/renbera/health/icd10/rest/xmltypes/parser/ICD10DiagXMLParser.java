/*
 * Builds a list of ICD10Diag objects from an XML string, using the inherited SAX parser with this
 * object as the handler. An icd10diag start tag creates a diagnosis and appends it to the list.
 * Each later end tag whose name matches a field, compared without regard to case, stores the text
 * collected since the last start tag into the newest diagnosis. Codes are stored as plain text,
 * and description and name go through RenberaConverter.getStringArray. Most note-like fields go
 * through getStringArrayList, sevenchrnotes goes through getStringList, and haschildren becomes a
 * boolean.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import com.renbera.health.icd10.rest.xmltypes.ICD10Diag;
import com.renbera.health.icd10.util.RenberaConverter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ICD10DiagXMLParser extends ICD10XMLTypesParser
{
    /**
     * Target of every setter below; a field tag seen before any icd10diag tag meets a null here.
     */
    private ICD10Diag currentDiag = null;
    private List<ICD10Diag> diags = new ArrayList<ICD10Diag>();
    
    @Override
    public Object parseXML(final String xmldata)
    {
        try
        {
            // Any failure inside parse, including one thrown from endElement, is printed and
            // rethrown as a RuntimeException, so the caller never receives a partly filled list.
            saxParser.parse(new ByteArrayInputStream(xmldata.getBytes("UTF-8")), this);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
        return diags;
    }
    
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException
    {
        // Because the buffer is cleared on every start tag, a field holds only its own text,
        // provided the field element has no child elements.
        contents.reset();
        if (localName.equalsIgnoreCase("icd10diag"))
        {
            currentDiag = new ICD10Diag();
            diags.add(currentDiag);
        }
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException
    {
        if (localName.equalsIgnoreCase("chapternumber"))
        {
            currentDiag.setChapternumber(contents.toString());
        }
        if (localName.equalsIgnoreCase("sectioncode"))
        {
            currentDiag.setSectioncode(contents.toString());
        }
        if (localName.equalsIgnoreCase("icdcode"))
        {
            currentDiag.setIcdcode(contents.toString());
        }
        if (localName.equalsIgnoreCase("description"))
        {
            currentDiag.setDescription(RenberaConverter.getStringArray(contents.toString()));
        }
        if (localName.equalsIgnoreCase("name"))
        {
            currentDiag.setName(RenberaConverter.getStringArray(contents.toString()));
        }
        if (localName.equalsIgnoreCase("excludes1"))
        {
            currentDiag.setExcludes1(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("excludes2"))
        {
            currentDiag.setExcludes2(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("includes"))
        {
            currentDiag.setIncludes(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("notes"))
        {
            currentDiag.setNotes(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("useadditionalcode"))
        {
            currentDiag.setUseAdditionalCode(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("codefirst"))
        {
            currentDiag.setCodefirst(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("codealso"))
        {
            currentDiag.setCodealso(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("inclusionterms"))
        {
            currentDiag.setInclusionterms(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("sevenchrdefs"))
        {
            currentDiag.setSevenchrdefs(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("sevenchrnotes"))
        {
            currentDiag.setSevenchrnotes(RenberaConverter.getStringList(contents.toString()));
        }
        if (localName.equalsIgnoreCase("haschildren"))
        {
            // Boolean.parseBoolean gives true only for the text true in any letter case; 1, yes,
            // surrounding whitespace or an empty tag all give false.
            currentDiag.setHaschildren(Boolean.parseBoolean(contents.toString()));
        }
        if (localName.equalsIgnoreCase("parentdiagcode"))
        {
            currentDiag.setParentdiagcode(contents.toString());
        }
    }
    
}
