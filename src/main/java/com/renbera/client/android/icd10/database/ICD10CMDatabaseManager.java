/*
 * Reads ICD-10-CM reference data from the app's local SQLite database and maps it into the health
 * xmltypes model: introduction sections, chapters, the sections of a chapter, a tree of diagnoses,
 * and flat icd10cm records used for searching. Each query method builds an SQL string, calls the
 * inherited openDataBase, walks the Cursor reading columns by position into model objects, then
 * calls close() after the loop or in the catch before rethrowing. The diagnosis queries share
 * getDiags and the icd10cm searches share getCMRecords, so each SELECT list must keep the column
 * order those mappers read. The count methods build the same WHERE clauses as the matching search
 * methods, so a count equals the number of rows that search returns.
 */
package com.renbera.client.android.icd10.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.renbera.client.android.framework.database.RenberaSQLiteDatabaseManager;
import com.renbera.health.icd10.rest.xmltypes.ICD10CM;
import com.renbera.health.icd10.rest.xmltypes.ICD10Chapter;
import com.renbera.health.icd10.rest.xmltypes.ICD10Diag;
import com.renbera.health.icd10.rest.xmltypes.ICD10IntroSection;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;
import com.renbera.health.icd10.rest.xmltypes.ICD10Section;

import java.util.ArrayList;
import java.util.List;

public class ICD10CMDatabaseManager extends RenberaSQLiteDatabaseManager
{
    
    private static final String ICD10_INTROSECTION_TABLE = "icd10introsection";
    private static final String ICD10_CHAPTER_TABLE = "icd10chapter";
    private static final String ICD10_CHAPTER_SECTIONINDEX_TABLE = "icd10chsectionindex";
    private static final String ICD10_CHAPTER_SECTION_TABLE = "icd10chsection";
    private static final String ICD10_CHAPTER_SECTIONDIAG_TABLE = "icd10chsectiondiag";
    private static final String ICD10_CHAPTER_SECTIONDIAG_VISCAT_TABLE = "icd10chsectiondiagviscat";
    private static final String ICD10_CM_TAB_TABLE = "icd10cmtab";
    private static final String ICD10_CM_TABLE = "icd10cm";
    /**
     * Marker stored in the parentdiag column of diagnoses that sit directly under a section;
     * getSectionDiags filters on it to get the top of the tree, while getDiagDiags filters on a
     * real diagnosis code to get one level of children.
     */
    public static final String ROOT_DIAG = "ROOTDIAG";
    /**
     * Column order here is what getCMRecords reads by index: 0 icd10code, 1 chapternumber, 2
     * sectioncode, 3 parentcode, 4 description, 5 additionalinformation, 6 displaycontent, 7
     * recordtype, 8 haschildren, 9 shortdescription, 10 longdescription. The string ends at the
     * table name so searchRecords can append a WHERE clause directly.
     */
    private static final String ICD10_CM_TABLE_SELECT = "SELECT icd10code,chapternumber, sectioncode, parentcode," +
            "description,additionalinformation,displaycontent,recordtype,haschildren,shortdescription," +
            "longdescription FROM icd10cm";
    
    public ICD10CMDatabaseManager(Context context)
    {
        super(context);
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escape(String value)
    {
        // For example Crohn's becomes Crohn''s, so the built clause reads = 'Crohn''s' and SQLite
        // matches one literal quote; a null input comes back as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Builds one ICD10CM holding an ICD10IntroSection per icd10introsection row, in cursor order.
     * An empty table yields an ICD10CM with an empty introduction list and no version set.
     */
    public ICD10CM getIntroduction() throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 Introductions from Database");
        openDataBase();
        ICD10CM icd10cm = new ICD10CM();
        Cursor c = null;
        int numrecs = 0;
        String sqlstring = "SELECT icd10version, title, sectiontype, instructions FROM icd10introsection";
        try
        {
            c = myDB.rawQuery(sqlstring, null);
            if (c == null)
            {
                return null;
            }
            // The do-while runs only when moveToFirst succeeds, so an empty result reads no
            // columns and leaves the collections empty.
            if (c.moveToFirst()) do
            {
                // Every row writes the version, so with several rows the last row's icd10version
                // is the one kept.
                icd10cm.setVersion(c.getString(0));
                ICD10IntroSection introsection = new ICD10IntroSection();
                // The section is added to the list before its fields are filled; the list holds
                // the same object, so the setters below still show through it.
                icd10cm.getIntroduction().add(introsection);
                introsection.setTitle(c.getString(1));
                introsection.setSectiontype(c.getString(2));
                introsection.setInstructions(c.getString(3));
                numrecs = numrecs + 1;
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            // Releases the database through close() and rethrows the original exception, so
            // callers see the real failure after the log line.
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 Introductions from Database. Number of Introduction Records: "+numrecs);
        return icd10cm;
    }

    
    /**
     * Maps each icd10chapter row into an ICD10Chapter and stores its getICD10Record() result
     * rather than the chapter itself, returned in a List of Object.
     */
    public List<Object> getChapters() throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 CM Chapters from Database");
        List<Object> chapters = new ArrayList<Object>();
        int numrecs = 0;
        openDataBase();
        Cursor c = null;
        ICD10Chapter chapter = null;
        String sqlstring = "SELECT chapternumber, chapterdescription, chaptercode, includes, useadditionalcode, " +
                "excludes1, excludes2, notes FROM icd10chapter";
        try
        {
            c = myDB.rawQuery(sqlstring, null);
            if (c == null)
            {
                return null;
            }
            if (c.moveToFirst()) do
            {
                chapter = new ICD10Chapter();
                // Column 0, the chapter number, fills both the name and the chapternumber.
                chapter.setName(c.getString(0));
                chapter.setChapternumber(c.getString(0));
                chapter.setDescription(c.getString(1));
                chapter.setChaptercode(c.getString(2));
                // Columns 3 to 7 hold multi-valued text that the inherited getStringArrayList
                // turns into lists.
                chapter.setIncludes(getStringArrayList(c.getString(3)));
                chapter.setUseAdditionalCode(getStringArrayList(c.getString(4)));
                chapter.setExcludes1(getStringArrayList(c.getString(5)));
                chapter.setExcludes2(getStringArrayList(c.getString(6)));
                chapter.setNotes(getStringArrayList(c.getString(7)));
                chapters.add(chapter.getICD10Record());
                numrecs = numrecs + 1;
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 CM Chapters from Database. Number of Records: "+numrecs);
        return chapters;
    }
    
    /**
     * Returns the sections of one chapter, each converted with getICD10Record; a chapter number
     * with no rows gives an empty list.
     */
    public List<ICD10Record> getSections(String chapternumber) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 CM Sections from Database for chapter num:"+chapternumber);
        List<ICD10Record> sections = new ArrayList<ICD10Record>();
        int numrecs = 0;
        openDataBase();
        Cursor c = null;
        ICD10Section section = null;
        // The chapter number is quoted and passed through escape, so a value containing a single
        // quote stays inside the literal instead of ending it.
        String sqlstring = "SELECT chapternumber, sectiondescription, sectioncode, includes, useadditionalcode, " +
                "excludes1, excludes2, notes, inclusionterm, codefirst, codealso, haschildren " +
                "FROM icd10chsection WHERE chapternumber = '"+escape(chapternumber)+"'";
        try
        {
            c = myDB.rawQuery(sqlstring, null);
            if (c == null)
            {
                return null;
            }
            if (c.moveToFirst()) do
            {
                section = new ICD10Section();
                section.setChapternumber(c.getString(0));
                section.setDescription(c.getString(1));
                section.setSectioncode(c.getString(2));
                section.setIncludes(getStringArrayList(c.getString(3)));
                section.setUseAdditionalCode(getStringArrayList(c.getString(4)));
                section.setExcludes1(getStringArrayList(c.getString(5)));
                section.setExcludes2(getStringArrayList(c.getString(6)));
                section.setNotes(getStringArrayList(c.getString(7)));
                section.setInclusionterm(getStringArray(c.getString(8)));
                section.setCodefirst(getStringArrayList(c.getString(9)));
                section.setCodealso(getStringArrayList(c.getString(10)));
                // haschildren is stored as an integer: 0 maps to false and any other value, such
                // as 1, maps to true.
                if (c.getInt(11) == 0)
                {
                    section.setHaschildren(false);
                }
                else
                {
                    section.setHaschildren(true);
                }
                sections.add(section.getICD10Record());
                numrecs = numrecs + 1;
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 CM Sections from Database for chapter num:"+chapternumber);
        return sections;
    }

    /**
     * Fetches the top-level diagnoses of a section: rows whose sectioncode matches and whose
     * parentdiag is ROOT_DIAG. Deeper levels come from getDiagDiags.
     */
    public List<ICD10Record> getSectionDiags(String sectioncode) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 Diags from Database for Section: "+sectioncode);
        String sqlstring = "SELECT chapternumber, sectioncode, diagname, diagdescription, includes, " +
                "useadditionalcode, excludes1, excludes2, notes, inclusionterms, codefirst, codealso, " +
                "sevenchrdefs, sevenchrnotes, parentdiag, haschildren FROM icd10chsectiondiag WHERE " +
                "sectioncode = '"+escape(sectioncode)+"' AND parentdiag = '"+ROOT_DIAG+"'";
        List<ICD10Record> diags = getDiags(sqlstring);
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 Diags from Database for Section: "+sectioncode);
        return diags;
    }

    /**
     * Fetches the direct children of one diagnosis by matching parentdiag against the given code,
     * across all sections; a code with no children yields an empty list.
     */
    public List<ICD10Record> getDiagDiags(String diagcode) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 Diags from Database for Diag: "+diagcode);
        String sqlstring = "SELECT chapternumber, sectioncode, diagname, diagdescription, includes, " +
                "useadditionalcode, excludes1, excludes2, notes, inclusionterms, codefirst, codealso, " +
                "sevenchrdefs, sevenchrnotes, parentdiag, haschildren FROM icd10chsectiondiag WHERE " +
                "parentdiag = '"+escape(diagcode)+"'";
        List<ICD10Record> diags = getDiags(sqlstring);
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 Diags from Database for Diag: "+diagcode);
        return diags;
    }
    
    /**
     * Loads every row of icd10chsectiondiag, with no filter, into a single list in one call.
     */
    public List<ICD10Record> getAllDiags() throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get All the ICD10 Diags from Database");
        String sqlstring = "SELECT chapternumber, sectioncode, diagname, diagdescription, includes, "+
                "useadditionalcode, excludes1, excludes2, notes, inclusionterms, codefirst, codealso, "+
                "sevenchrdefs, sevenchrnotes, parentdiag, haschildren FROM icd10chsectiondiag";
        List<ICD10Record> diags = getDiags(sqlstring);
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get All the ICD10 Diags from Database");
        return diags;
    }
    
    /**
     * With codesearch true the text is a prefix of diagname, so A01 becomes LIKE 'A01%' and
     * matches any diagname starting with A01; otherwise it may occur anywhere in diagdescription,
     * so fever becomes LIKE '%fever%'. SQLite's LIKE ignores ASCII case by default.
     */
    public List<ICD10Record> searchDiags(String searchstring, boolean codesearch) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 Diags from Database for search string: "+searchstring);
        String sqlstring = "SELECT chapternumber, sectioncode, diagname, diagdescription, includes, " +
                "useadditionalcode, excludes1, excludes2, notes, inclusionterms, codefirst, codealso, " +
                "sevenchrdefs, sevenchrnotes, parentdiag, haschildren FROM icd10chsectiondiag";
        if (codesearch)
        {
            sqlstring = sqlstring+" WHERE diagname LIKE '"+escape(searchstring)+"%'";
        }
        else
        {
            sqlstring = sqlstring+" WHERE diagdescription LIKE '%"+escape(searchstring)+"%'";
        }
        List<ICD10Record> diags = getDiags(sqlstring);
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 Diags from Database for search string: "+searchstring);
        return diags;
    }
    
    /**
     * Shared mapper for every icd10chsectiondiag query: the caller's SELECT must list the sixteen
     * columns in the order read below, from chapternumber at 0 to haschildren at 15. Each row
     * becomes an ICD10Diag, converted with getICD10Record before it is added.
     */
    private List<ICD10Record> getDiags(String sqlstring) throws Exception
    {
        List<ICD10Record> diags = new ArrayList<ICD10Record>();
        int numrecs = 0;
        ICD10Diag diag = null;
        openDataBase();
        Cursor c = null;
        try
        {
            c = myDB.rawQuery(sqlstring, null);
            if (c == null)
            {
                return null;
            }
            if (c.moveToFirst()) do
            {
                diag = new ICD10Diag();
                diag.setChapternumber(c.getString(0));
                diag.setSectioncode(c.getString(1));
                // diagname is read twice: as the plain icd code and, through getStringArray, as
                // the name.
                diag.setIcdcode(c.getString(2));
                diag.setName(getStringArray(c.getString(2)));
                diag.setDescription(getStringArray(c.getString(3)));
                diag.setIncludes(getStringArrayList(c.getString(4)));
                diag.setUseAdditionalCode(getStringArrayList(c.getString(5)));
                diag.setExcludes1(getStringArrayList(c.getString(6)));
                diag.setExcludes2(getStringArrayList(c.getString(7)));
                diag.setNotes(getStringArrayList(c.getString(8)));
                diag.setInclusionterms(getStringArrayList(c.getString(9)));
                diag.setCodefirst(getStringArrayList(c.getString(10)));
                diag.setCodealso(getStringArrayList(c.getString(11)));
                diag.setSevenchrdefs(getStringArrayList(c.getString(12)));
                // sevenchrnotes is converted with getStringList, unlike the neighbouring columns
                // that use getStringArrayList.
                diag.setSevenchrnotes(getStringList(c.getString(13)));
                diag.setParentdiagcode(c.getString(14));
                // Same rule as in getSections: 0 is false, any nonzero value is true.
                if (c.getInt(15) == 0)
                {
                    diag.setHaschildren(false);
                }
                else
                {
                    diag.setHaschildren(true);
                }
                diags.add(diag.getICD10Record());
                numrecs = numrecs + 1;
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        return diags;
    }
    
    /**
     * Counts the rows searchDiags would return for the same arguments, using the identical WHERE
     * clause wrapped in COUNT(*).
     */
    public int numDiags(String searchstring, boolean codesearch) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get Number of ICD10 Diags from Database for search string: "+searchstring);
        Cursor c;
        int numrecs = 0;
        String sqlstring = "SELECT COUNT(*) FROM icd10chsectiondiag";
        if (codesearch)
        {
            sqlstring = sqlstring+" WHERE diagname LIKE '"+escape(searchstring)+"%'";
        }
        else
        {
            sqlstring = sqlstring+" WHERE diagdescription LIKE '%"+escape(searchstring)+"%'";
        }
        openDataBase();
        try
        {
            c = myDB.rawQuery(sqlstring, null);
            if (c == null)
            {
                return 0;
            }
            // COUNT(*) with no GROUP BY yields exactly one row, so the loop reads the count once;
            // zero matches give a row holding 0, not an empty cursor.
            c.moveToFirst();
            do
            {
                numrecs = c.getInt(0);
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get Number of Diags from Database for search string: "+searchstring+". Number of records: "+numrecs);
        return numrecs;
    }
    
    /**
     * Counts icd10cm rows with the same WHERE rules as searchRecords. A code search is a prefix
     * match on icd10code. A description search matches the whole phrase and, if it has more than
     * one word, also any single word: acute sinusitis gives description LIKE '%acute sinusitis%'
     * OR description LIKE '%acute%' OR description LIKE '%sinusitis%'.
     */
    public int numRecords(String searchstring, boolean codesearch) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get Number of ICD10 CM Records from Database for search string: "+searchstring);
        Cursor c;
        int numrecs = 0;
        StringBuffer sqlstring = new StringBuffer("SELECT COUNT(*) FROM icd10cm");
        if (codesearch)
        {
            sqlstring.append(" WHERE icd10code LIKE '"+escape(searchstring)+"%'");
        }
        else
        {
            sqlstring.append(" WHERE description LIKE '%"+escape(searchstring)+"%'");
            // Splits on runs of spaces, so acute and sinusitis separated by two spaces still give
            // two words; searchstring must be non-null here because split is called on it
            // directly.
            String words[] = searchstring.split(" +");
            // A single word would only repeat the phrase clause, so per-word OR clauses are added
            // only for two or more words.
            if (words.length > 1)
            {
                for (int index = 0; index < words.length; index++)
                {
                    sqlstring.append(" OR description LIKE '%"+escape(words[index])+"%'");
                }
            }
        }
        openDataBase();
        try
        {
            c = myDB.rawQuery(sqlstring.toString(), null);
            if (c == null)
            {
                return 0;
            }
            c.moveToFirst();
            do
            {
                numrecs = c.getInt(0);
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get Number of ICD10 CM Records from Database for search string: "+searchstring+" Number of recs: "+numrecs);
        return numrecs;
    }

    /**
     * Fetches the icd10cm rows that numRecords counts for the same arguments, mapped by
     * getCMRecords.
     */
    public List<ICD10Record> searchRecords(String searchstring, boolean codesearch) throws Exception
    {
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"START: Get ICD10 CM Records from Database for search string: "+searchstring);
        StringBuffer sqlstring = new StringBuffer(ICD10_CM_TABLE_SELECT);
        if (codesearch)
        {
            sqlstring.append(" WHERE icd10code LIKE '"+escape(searchstring)+"%'");
        }
        else
        {
            sqlstring.append(" WHERE description LIKE '%"+escape(searchstring)+"%'");
            String words[] = searchstring.split(" +");
            if (words.length > 1)
            {
                for (int index = 0; index < words.length; index++)
                {
                    sqlstring.append(" OR description LIKE '%"+escape(words[index])+"%'");
                }
            }
            // ORDER BY goes after all OR clauses so it sorts the whole result by icd10code; code
            // searches add no ORDER BY, leaving row order to SQLite.
            sqlstring.append(" ORDER BY icd10code asc");
        }
        List<ICD10Record> diags = getCMRecords(sqlstring.toString());
        Log.i(ICD10CMDatabaseManager.class.getSimpleName(),"END: Get ICD10 Diags from Database for search string: "+searchstring);
        return diags;
    }

    /**
     * Maps rows from ICD10_CM_TABLE_SELECT plus a caller's WHERE into plain ICD10Record objects,
     * added directly without the getICD10Record conversion the other mappers use.
     */
    private List<ICD10Record> getCMRecords(String sqlstring) throws Exception
    {
        Cursor c = null;
        List<ICD10Record> diags = new ArrayList<ICD10Record>();
        int numrecs = 0;
        openDataBase();
        ICD10Record diag = null;
        try
        {
            c = myDB.rawQuery(sqlstring, null);
            if (c == null)
            {
                return null;
            }
            if (c.moveToFirst()) do
            {
                diag = new ICD10Record();
                diag.setIcd10code(c.getString(0));
                diag.setChapternumber(c.getString(1));
                diag.setSectioncode(c.getString(2));
                diag.setParentcode(c.getString(3));
                diag.setDescription(c.getString(4));
                diag.setAdditionalinformation(c.getString(5));
                diag.setDisplaycontent(c.getString(6));
                diag.setRecordtype(c.getInt(7));
                if (c.getInt(8) == 0)
                {
                    diag.setHaschildren(false);
                }
                else
                {
                    diag.setHaschildren(true);
                }
                diag.setShortdescription(c.getString(9));
                diag.setLongdescription(c.getString(10));
                diags.add(diag);
                numrecs = numrecs + 1;
            } while(c.moveToNext());
            c.close();
        }
        catch(Exception e)
        {
            Log.e(ICD10CMDatabaseManager.class.getSimpleName(),e.getMessage());
            close();
            throw e;
        }
        close();
        return diags;
    }

    
}
