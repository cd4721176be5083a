/*
 * Turns an XML string into a list of ICD10Chapter objects, with this object acting as its own SAX
 * handler. parseXML feeds the string's UTF-8 bytes to the inherited parser. Each icd10chapter
 * start tag creates a chapter and appends it to the list. Later end tags copy the text gathered in
 * the shared contents buffer into that chapter's fields. Every start tag clears the buffer, so
 * each end tag sees only the text since the most recent start tag.
 */
package com.renbera.health.icd10.rest.xmltypes.parser;

import com.renbera.health.icd10.rest.xmltypes.ICD10Chapter;
import com.renbera.health.icd10.util.RenberaConverter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ICD10ChapterXMLParser extends ICD10XMLTypesParser
{
    /**
     * Chapter that the end tags write into; it stays null until the first icd10chapter start tag,
     * so a field tag ending before that would fail.
     */
    private ICD10Chapter currentChapter = null;
    private List<ICD10Chapter> chapters = new ArrayList<ICD10Chapter>();
    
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
        return chapters;
    }
    
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException
    {
        // Example: for <name>Blood</name> this reset empties the buffer, characters appends Blood,
        // and the name branch below stores Blood.
        contents.reset();
        if (localName.equalsIgnoreCase("icd10chapter"))
        {
            currentChapter = new ICD10Chapter();
            chapters.add(currentChapter);
        }
    }
    
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException
    {
        if (localName.equalsIgnoreCase("chapternumber"))
        {
            currentChapter.setChapternumber(contents.toString());
        }
        if (localName.equalsIgnoreCase("name"))
        {
            currentChapter.setName(contents.toString());
        }
        if (localName.equalsIgnoreCase("chaptercode"))
        {
            currentChapter.setChaptercode(contents.toString());
        }
        if (localName.equalsIgnoreCase("description"))
        {
            currentChapter.setDescription(contents.toString());
        }
        // From here on, tag names are matched with exact case, and the text is converted by
        // RenberaConverter before it is stored.
        if (localName.equals("excludes1"))
        {
            currentChapter.setExcludes1(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equals("excludes2"))
        {
            currentChapter.setExcludes2(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equals("includes"))
        {
            currentChapter.setIncludes(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equals("notes"))
        {
            currentChapter.setNotes(RenberaConverter.getStringArrayList(contents.toString()));
        }
        if (localName.equals("useadditionalcode"))
        {
            currentChapter.setUseAdditionalCode(RenberaConverter.getStringArrayList(contents.toString()));
        }
    }

}
