/*
 * Stores ICD-10 records as favorites in SQLite tables, with one helper instance per table and
 * subclasses supplying the table name and the insert and delete SQL. The first instance opens a
 * writable database through the connection factory and keeps it in static fields, so later helpers
 * for either table share that connection. Each instance compiles its own insert and delete
 * statements once and reuses them. insert skips codes that recordExists already finds, and
 * selectAll rebuilds records in code order.
 */
package com.renbera.client.android.icd10.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renbera.client.android.framework.database.RenberaDatabaseInfo;
import com.renbera.client.android.framework.database.RenberaSQLConnectionFactory;
import com.renbera.health.icd10.rest.xmltypes.ICD10Record;

import java.util.ArrayList;
import java.util.List;

public class FavoritesHelper {
	
    /**
     * The CM subclass writes the CM table name literally in its delete SQL, so renaming it here
     * means editing that string too.
     */
    public static final String ICD10_CM_FAV_TABLE_NAME = "icd10cmfavorites";
    public static final String ICD10_PCS_FAV_TABLE_NAME = "icd10pcsfavorites";

    /**
     * id is an integer primary key, so SQLite assigns it and executeInsert returns it as the row
     * id.
     */
    public static final String ICD10_FAV_TABLE_FIELDS = "id INTEGER PRIMARY KEY, " +
    		                               "icd10code TEXT, chapternumber TEXT, " +
    		                               "sectioncode TEXT, parentcode TEXT, " +
    		                               "description TEXT, additionalinformation TEXT, " +
    		                               "displaycontent TEXT, recordtype INTEGER, " +
    		                               "haschildren TEXT";

    public static final String ICD10_CM_FAV_TABLE_FIELDS = "(" + ICD10_FAV_TABLE_FIELDS + ")";

    public static final String ICD10_PCS_FAV_TABLE_FIELDS = 
    	"(" + ICD10_FAV_TABLE_FIELDS + ",longdescription TEXT, shortdescription TEXT)";
    
    public static final String ICD10_CM_FAV_TABLE_INSERT_COLUMNS = "(icd10code, chapternumber, " +
    		                "sectioncode, parentcode, description, additionalinformation, " +
    		                 "displaycontent, recordtype, haschildren) values (?,?,?,?,?,?,?,?,?)";

    public static final String ICD10_PCS_FAV_TABLE_INSERT_COLUMNS = "(icd10code, chapternumber, " +
    		                "sectioncode, parentcode, description, additionalinformation, " +
    		                 "displaycontent, recordtype, haschildren,longdescription, shortdescription) values (?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * This order fixes the cursor indexes 0 to 8 read in selectAll; reordering it means changing
     * those reads.
     */
    public static final String ICD10_FAV_TABLE_SELECT_COLUMNS = "icd10code, chapternumber, sectioncode, parentcode, description, additionalinformation, " +
            "displaycontent, recordtype, haschildren";
    
    public static final String ICD10_CM_FAV_TABLE_SELECT_COLUMNS = ICD10_FAV_TABLE_SELECT_COLUMNS;

    public static final String ICD10_PCS_FAV_TABLE_SELECT_COLUMNS = ICD10_FAV_TABLE_SELECT_COLUMNS+",longdescription, shortdescription";
    
    /**
     * Both create statements reach the connection factory together through databaseinfo, whichever
     * helper builds it.
     */
    public static final String[] TABLE_CREATE_SQLS = { 
		"CREATE TABLE " + ICD10_CM_FAV_TABLE_NAME + ICD10_CM_FAV_TABLE_FIELDS,
		"CREATE TABLE " + ICD10_PCS_FAV_TABLE_NAME + ICD10_PCS_FAV_TABLE_FIELDS
    };
    public static final String[] TABLE_DROP_SQLS = { 
		"DROP TABLE IF EXISTS "+ ICD10_CM_FAV_TABLE_NAME,
		"DROP TABLE IF EXISTS "+ ICD10_PCS_FAV_TABLE_NAME
    };

	protected String tablename;
	protected String sqlInsertStmt;
	protected String sqlDeleteStmt;
	protected SQLiteStatement insertStmt;
    protected SQLiteStatement deleteStmt;   
	protected Context context;
	/**
	 * Static and shared by every helper instance; it is set by the first constructor and never
	 * closed or replaced here.
	 */
	protected static SQLiteDatabase db;
    protected static RenberaSQLConnectionFactory dbFactory;
    
    protected RenberaDatabaseInfo databaseinfo = new RenberaDatabaseInfo();
	
	public FavoritesHelper(Context context, String tablename, String sqlIstmt, String sqlDstmt)
	{
		this.context = context;
		this.tablename = tablename;

		databaseinfo.setDatabasename(ICD10Database.DATABASE_NAME);
        databaseinfo.setDatabaseversion(ICD10Database.DATABASE_VERSION);
        databaseinfo.setCreatetablestatements(TABLE_CREATE_SQLS);
        databaseinfo.setDroptablestatements(TABLE_DROP_SQLS);
        
        // Only the first helper builds the factory, using the application context rather than the
        // caller's context.
        if (dbFactory == null)
          dbFactory  = new RenberaSQLConnectionFactory(this.context.getApplicationContext(), databaseinfo);
		
        if (db == null)
          db = dbFactory.getWritableDatabase();
        
		sqlInsertStmt = sqlIstmt;
		sqlDeleteStmt = sqlDstmt;
    	// Compiled per instance against the shared db, so each helper keeps statements for its own
    	// table.
    	insertStmt = db.compileStatement(sqlInsertStmt);
    	deleteStmt = db.compileStatement(sqlDeleteStmt);
	}
	
    /**
     * Returns 0 when the code is already stored, otherwise the new row id; a non-ICD10Record
     * argument fails the cast. Android's bindString rejects null, so each string field must be
     * set.
     */
    public long insert(Object icdrecord) 
    {
    	long result = 0;
    	ICD10Record icd10record = (ICD10Record)icdrecord;
    	if (!recordExists(icd10record))
    	{
    	insertStmt.bindString(1, icd10record.getIcd10code());
    	insertStmt.bindString(2, icd10record.getChapternumber());
    	insertStmt.bindString(3, icd10record.getSectioncode());
    	insertStmt.bindString(4, icd10record.getParentcode());
    	insertStmt.bindString(5, icd10record.getDescription());
    	insertStmt.bindString(6, icd10record.getAdditionalinformation());
    	insertStmt.bindString(7, icd10record.getDisplaycontent());
    	insertStmt.bindLong(8, icd10record.getRecordtype());
    	// Stored as the text "true" or "false", which selectAll turns back into a boolean.
    	insertStmt.bindString(9, Boolean.toString(icd10record.isHaschildren()));
    	result = insertStmt.executeInsert();
      }
    	return result;
    }

    public void deleteAll() 
    {
        // A null where clause removes every row of this helper's table only.
        db.delete(this.tablename, null, null);
    }
    
    /**
     * Removes every row with exactly this code; nothing happens if none match.
     */
    public void deleteRecord(String icd10code) 
    { 
    	deleteStmt.bindString(1, icd10code);
    	deleteStmt.execute();
    }

 
    public List<ICD10Record> selectAll() 
    {
        List<ICD10Record> list = new ArrayList<ICD10Record>();
        // The comma-separated select list goes in as a single column entry; rows come back sorted
        // by code.
        Cursor cursor = db.query(this.tablename, new String[] { ICD10_CM_FAV_TABLE_SELECT_COLUMNS },
        		null, null, null, null, "icd10code asc");
        if (cursor.moveToFirst()) 
        {
            do {
            	ICD10Record record = new ICD10Record();
            	list.add(record);
                record.setIcd10code(cursor.getString(0));
                record.setChapternumber(cursor.getString(1));
                record.setSectioncode(cursor.getString(2));
                record.setParentcode(cursor.getString(3));
                record.setDescription(cursor.getString(4));
                record.setAdditionalinformation(cursor.getString(5));
                record.setDisplaycontent(cursor.getString(6));
                record.setRecordtype(cursor.getInt(7));
                // parseBoolean gives true only for "true", ignoring case; other or null text reads
                // as false.
                record.setHaschildren(Boolean.parseBoolean(cursor.getString(8)));
            } while (cursor.moveToNext());
        }
        // An empty table skips the loop and returns an empty list.
        if (cursor != null && !cursor.isClosed()) 
        {
            cursor.close();
        }
        return list;
    }
    
    /**
     * Queries only the code column; String.valueOf turns a null code into the text "null", so the
     * lookup still runs. The result is true as soon as any row matches.
     */
    public boolean recordExists(ICD10Record icd10record)
    {
    	boolean recExists = false;
    	   
        // the code is bound as an argument instead of being spliced into the SQL text
        Cursor cursor = db.query(this.tablename, new String[] { "icd10code" },
                "icd10code = ?", new String[] { String.valueOf(icd10record.getIcd10code()) }, null, null, null);
        if (cursor.moveToFirst()) 
        {
            recExists = true;
        }
        if (cursor != null && !cursor.isClosed()) 
        {
            cursor.close();
        }
        return recExists;
    }

}
