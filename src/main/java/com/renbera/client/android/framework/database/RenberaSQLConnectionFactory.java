/*
 * Database helper driven entirely by a RenberaDatabaseInfo. On first open it runs the create
 * statements, and on a version change it drops and then recreates every table, so stored rows do
 * not survive an upgrade.
 */
package com.renbera.client.android.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RenberaSQLConnectionFactory extends SQLiteOpenHelper {

	private RenberaDatabaseInfo databaseinfo;
	
	public RenberaSQLConnectionFactory(Context context, RenberaDatabaseInfo databaseinfo) {
		// Name and version are read only here, so later setter calls on the info do not change
		// this helper; Android's helper rejects versions below 1.
		super(context, databaseinfo.getDatabasename(), null, databaseinfo.getDatabaseversion());
		this.databaseinfo = databaseinfo;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.w("Create", "This will create tables.");
		
		String createtablestatements[] = databaseinfo.getCreatetablestatements();
		
		if (createtablestatements != null && createtablestatements.length > 0) {
			for (int i = 0; i < createtablestatements.length; i++ ) {
				db.execSQL(createtablestatements[i]);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.w("Upgrade", "Upgrading database, this will drop tables and recreate.");
		
		String droptablestatements[] = databaseinfo.getDroptablestatements();
		
		if (droptablestatements != null && droptablestatements.length > 0) {
			for (int i = 0; i < droptablestatements.length; i++ ) {
				db.execSQL(droptablestatements[i]);
			}
		}
		
		// Reusing onCreate keeps a single list of create statements, and running the drops first
		// stops those creates from meeting tables that already exist.
		onCreate(db);
	}

}
