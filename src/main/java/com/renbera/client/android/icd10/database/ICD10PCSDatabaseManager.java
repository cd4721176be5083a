/*
 * Reads procedure-code rows from the local SQLite table for browsing and searching. Each query
 * method opens the database, runs a raw query on the inherited `myDB`, and turns each row into a
 * record with `getRecord`. Each method then closes the database again, on the error path too, so
 * calls never overlap an open connection. `numRecords` and `searchRecords` build the same WHERE
 * clause from the same arguments. A caller can therefore count first and fetch only when the count
 * is acceptable.
 */
package com.renbera.client.android.icd10.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.renbera.client.android.framework.database.RenberaSQLiteDatabaseManager;
import com.renbera.health.icd10.rest.xmltypes.ICD10PCSRecord;

import java.util.ArrayList;
import java.util.List;

public class ICD10PCSDatabaseManager extends RenberaSQLiteDatabaseManager {
	
	private static final String ICD10_PCS_TAB_TABLE = "icd10pcs";
	public static final String ROOT_DIAG = "ROOTDIAG";
	
	/**
	 * The column order here fixes the cursor indexes that `getRecord` reads, so adding or moving a
	 * column means renumbering `getRecord`.
	 */
	public static final String PCS_SELECT_SQL_FIELDS = "SELECT description, icd10code, chapternumber, sectioncode, parentcode," +
			" additionalinformation, displaycontent," +
			" recordtype, haschildren, longdescription, shortdescription" +
			" FROM " + ICD10_PCS_TAB_TABLE;
	
	public ICD10PCSDatabaseManager(Context context) {
		super(context);
	}
	
	public List<Object> getChapters() throws Exception{
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "START: Get ICD10 PCS Chapters from Database");
		List<Object> chapters = new ArrayList<Object>();
		int numrecs = 0;
		openDataBase();
		// Chapters are the rows with record type 1, returned in chapter-number order.
		String sqlstring = PCS_SELECT_SQL_FIELDS + " WHERE recordtype = 1 ORDER BY chapternumber asc";
		try{
			Cursor c = myDB.rawQuery(sqlstring, null);
			// A null cursor gives a null list rather than an empty one, so callers must tell the
			// two apart.
			if (c == null) return null;
			if (c.moveToFirst()) do{				
				Object object = getRecord(c);
				chapters.add(object);
				numrecs++;
			} while (c.moveToNext());
			c.close();
		}catch(Exception e){
			Log.e(ICD10PCSDatabaseManager.class.getSimpleName(), e.getMessage());
			close();
			throw e;
		}
		close();
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "END: Get ICD10 PCS Chapters from Database. Number of Records: " + numrecs);
		return chapters;
	}
	
	public List<Object> getChildren(String parentcode) throws Exception{
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "START: Get ICD10 PCS Children from Database for parentcode: " + parentcode);
		List<Object> records = new ArrayList<Object>();
		int numrecs = 0;
		openDataBase();
		// The parent code is passed as a bound argument, so the list holds the direct children of
		// that code, sorted by code.
		String sqlstring = PCS_SELECT_SQL_FIELDS + " WHERE parentcode = ? ORDER BY icd10code asc";
		try{
			Cursor c = myDB.rawQuery(sqlstring, new String[] { parentcode });
			if (c == null) return null;
			if (c.moveToFirst()) do{
				Object object = getRecord(c);
				records.add(object);
				numrecs++;
			} while (c.moveToNext());
			c.close();
		}catch(Exception e){
			Log.e(ICD10PCSDatabaseManager.class.getSimpleName(), e.getMessage());
			close();
			throw e;
		}	
		close();
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "END: Get ICD10 PCS Children from Database for parentcode: " + parentcode + ". Number of records: " + numrecs);
		return records;
	}
	
	public int numRecords(String searchstring, boolean codesearch) throws Exception{
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "START: Get Number of ICD10 PCS Records from Database for search string: " + searchstring);
		int numrecs = 0;
		List<String> args = new ArrayList<String>();
		String sqlstring = "SELECT COUNT(*) FROM " + ICD10_PCS_TAB_TABLE;
		// A code search matches a code prefix or a description substring. For example, "0DT" binds
		// "0DT%" and "%0DT%".
		if (codesearch){
			sqlstring += " WHERE icd10code LIKE ? OR description LIKE ?";
			args.add(searchstring + "%");
			args.add("%" + searchstring + "%");
		}else{
			// For text, the whole phrase is matched first, then each word separately with OR. For
			// example, "knee joint" binds "%knee joint%", "%knee%" and "%joint%". A single word
			// adds no extra terms because the split has length 1.
			String[] words = searchstring.split(" +");
			sqlstring += " WHERE description LIKE ?";
			args.add("%" + searchstring + "%");
			if (words.length > 1){
				StringBuffer buf = new StringBuffer();
				for (int wordindex = 0; wordindex < words.length; wordindex++){
					buf.append(" OR description LIKE ?");
					args.add("%" + words[wordindex] + "%");
				}
				sqlstring += buf.toString();
			}
		}
		openDataBase();
		try{
			Cursor c = myDB.rawQuery(sqlstring, args.toArray(new String[args.size()]));
			if (c == null) return 0;
			// COUNT(*) always yields exactly one row, so the loop reads that single value.
			c.moveToFirst();
			do{
				numrecs = c.getInt(0);
			} while (c.moveToNext());
			c.close();
		}catch(Exception e){
			Log.e(ICD10CMDatabaseManager.class.getSimpleName(), e.getMessage());
			close();
			throw e;
		}			
		close();
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "END: Get Number of ICD10 PCS Records from Database for search string: " + searchstring + " Number of recs: " + numrecs);
		return numrecs;
	}	
	
	public List<ICD10PCSRecord> searchRecords(String searchstring, boolean codesearch) throws Exception{
		Log.i(ICD10CMDatabaseManager.class.getSimpleName(), "START: Get ICD10 CM Records from Database for search string: " + searchstring);
		// This WHERE clause must stay identical to the one in `numRecords`, or the count checked
		// by callers will not match the rows returned here.
		StringBuffer sqlstring = new StringBuffer(PCS_SELECT_SQL_FIELDS);
		List<String> args = new ArrayList<String>();
		if (codesearch){
			sqlstring.append(" WHERE icd10code LIKE ? OR description LIKE ? ORDER BY icd10code asc");
			args.add(searchstring + "%");
			args.add("%" + searchstring + "%");
		}else{
			sqlstring.append(" WHERE description LIKE ?");
			args.add("%" + searchstring + "%");
			String[] words = searchstring.split(" +");
			if (words.length > 1){
				for (int wordindex = 0; wordindex < words.length; wordindex++){
					sqlstring.append(" OR description LIKE ?");
					args.add("%" + words[wordindex] + "%");
				}
			}
			sqlstring.append(" ORDER BY icd10code asc");
		}

		List<ICD10PCSRecord> records = new ArrayList<ICD10PCSRecord>();
		int numrecs = 0;
		openDataBase();
		try{
			Cursor c = myDB.rawQuery(sqlstring.toString(), args.toArray(new String[args.size()]));
			if (c == null) return null;
			if (c.moveToFirst()) do{
				ICD10PCSRecord object = getRecord(c);
				records.add(object);
				numrecs++;
			} while (c.moveToNext());
			c.close();
		}catch(Exception e){
			Log.e(ICD10PCSDatabaseManager.class.getSimpleName(), e.getMessage());
			close();
			throw e;
		}	
		close();
		Log.i(ICD10PCSDatabaseManager.class.getSimpleName(), "END: Get ICD10 PCS Children from Database for search string: " + searchstring + ". Number of records: " + numrecs);
		return records;
	}

	private ICD10PCSRecord getRecord(Cursor c){
		ICD10PCSRecord object = new ICD10PCSRecord();
		object.setDescription(c.getString(0));
		object.setIcd10code(c.getString(1));
		object.setChapternumber(c.getString(2));
		object.setSectioncode(c.getString(3));
		object.setParentcode(c.getString(4));
		object.setAdditionalinformation(c.getString(5));
		object.setDisplaycontent(c.getString(6));
		object.setRecordtype(c.getInt(7));
		// Zero maps to false, and any other stored value means the row has children.
		if (c.getInt(8) == 0) object.setHaschildren(false);
		else object.setHaschildren(true);
		object.setLongdescription(c.getString(9));
		object.setShortdescription(c.getString(10));
		return object;
	}
}
