/*
 * Saves procedure records as favorites in the "icd10pcsfavorites" table. It passes the table name
 * and its insert and delete statements to `FavoritesHelper` and fills the inherited `insertStmt`
 * from a record. A record whose code is already stored is not inserted a second time.
 */
package com.renbera.client.android.icd10.database;

import android.content.Context;

import com.renbera.health.icd10.rest.xmltypes.ICD10PCSRecord;

public class PCSFavoritesHelper extends FavoritesHelper{
	
	public PCSFavoritesHelper(Context context) {
		super(context, "icd10pcsfavorites", "INSERT INTO icd10pcsfavorites(icd10code, chapternumber, sectioncode, parentcode, description, additionalinformation, displaycontent, recordtype, haschildren,longdescription, shortdescription) values (?,?,?,?,?,?,?,?,?,?,?)",
				"DELETE FROM icd10pcsfavorites WHERE icd10code = ?");
	}

	@Override
	public long insert(Object icdrecord){
		// The argument must be a PCS record, or the cast throws ClassCastException.
		ICD10PCSRecord icd10record = (ICD10PCSRecord) icdrecord;
		long rowid = 0;
		// When the record already exists, nothing is written and 0 is returned. Otherwise the new
		// row id from `executeInsert` is returned.
		if (!recordExists(icd10record)){
			// Binding follows the column order of the INSERT statement, which starts with the
			// code, not the description. Android's `bindString` rejects null, so every string
			// field must be set.
			insertStmt.bindString(1, icd10record.getIcd10code());
			insertStmt.bindString(2, icd10record.getChapternumber());
			insertStmt.bindString(3, icd10record.getSectioncode());
			insertStmt.bindString(4, icd10record.getParentcode());
			insertStmt.bindString(5, icd10record.getDescription());
			insertStmt.bindString(6, icd10record.getAdditionalinformation());
			insertStmt.bindString(7, icd10record.getDisplaycontent());
			insertStmt.bindLong(8, icd10record.getRecordtype());
			// `haschildren` is stored as the text "true" or "false", not as the 0/1 integer that
			// the main table holds.
			insertStmt.bindString(9, Boolean.toString(icd10record.isHaschildren()));
			insertStmt.bindString(10, icd10record.getLongdescription());
			insertStmt.bindString(11, icd10record.getShortdescription());
			rowid = insertStmt.executeInsert();
		}
		return rowid;
	}
}
