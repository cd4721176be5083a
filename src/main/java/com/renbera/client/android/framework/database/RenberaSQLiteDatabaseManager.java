/*
 * Base helper for the bundled "icd10.db" file, plus text helpers that shape query results. Its
 * create and upgrade hooks do nothing, so no schema is built here. openDataBase opens a separate
 * read-only handle kept in myDB, while getNumberOfRecords uses the helper's own
 * getWritableDatabase handle, and close releases both. The other methods join strings, arrays and
 * lists into newline-separated text, or wrap a single string in an array or list, turning null
 * into an empty result.
 */
package com.renbera.client.android.framework.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renbera.client.android.icd10.database.ICD10Database;

import java.util.ArrayList;
import java.util.List;

public abstract class RenberaSQLiteDatabaseManager extends SQLiteOpenHelper {
 
        protected Context context;
        
 	    protected SQLiteDatabase myDB;
 	    
        protected RenberaSQLiteDatabaseManager(Context context) {
        	        
        	// File name and version are fixed here, so a subclass calling this constructor cannot
        	// choose another file.
        	super(context, ICD10Database.DATABASE_NAME, null, ICD10Database.DATABASE_VERSION);
            this.context = context;
 	    }	

        /**
         * Left empty, so opening through this helper for the first time creates no tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        	
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                
        }
        
        public void openDataBase() throws SQLException{
      	  
    	    //Open the database
            String mypath = ICD10Database.DATABASE_PATH + ICD10Database.DATABASE_NAME;
    	    // Opened read-only and apart from the helper, so writes through myDB fail, and only
    	    // the close override below releases it.
    	    myDB = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READONLY);
     
    	}

        @Override
	    public synchronized void close() {
    	
    		    // Closing myDB first and then letting the helper close what it opened releases
    		    // both handles in a single call.
    		    if(myDB != null){
    			    myDB.close();
    			}
    		    
    		    super.close();
    	}

		  // This method will escape the single quote in
        // the given input String. For example, the given
        // String is it's, the output of this method would be
        // it''s. It should be used for database queries.

        public String escapeSingleQuote (String inString) {
        	
                return (inString == null) ? "" : inString.replaceAll("'", "''");
        }

        /**
         * Flattens each array in order and puts a newline after every element. A null list or a
         * null array adds nothing, and a null element becomes the text "null". For
         * [["A00","Cholera"],["B01"]] the result is "A00\nCholera\nB01\n".
         */
        public String getAsString (List<String[]> datalist) {
    
           StringBuffer databuf = new StringBuffer();
           
           if (datalist != null) {
	              for (int i = 0 ; i < datalist.size() ; i++ ) {
	            	   String sarray[] = datalist.get(i);
	            	   if (sarray != null) {
		            	   for (int j = 0 ; j < sarray.length ; j ++ ) {
	
		            		    databuf.append(sarray[j] + "\n");
		            	    }
	            	   }
                 }
           }

           return databuf.toString();
        }


        /**
         * Same one-element-per-line layout for a single array; null input gives "".
         */
        public String getAsString (String dataArray[]) {
        	
            StringBuffer databuf = new StringBuffer();
            if (dataArray != null) {       	
	           for (int i = 0; i <  dataArray.length; i ++) {
	        	   databuf.append(dataArray[i] + "\n");
	           }
            }
            return databuf.toString();
        }

        public String getString (List<String> datalist) {
            
        	StringBuffer databuf = new StringBuffer();
        	if (datalist != null) {       	
	            for (int i = 0; i <  datalist.size(); i ++) {
	 	            databuf.append(datalist.get(i) + "\n");
	            }
        	}
            return databuf.toString();
           
        }
        
        /**
         * Appends every element of every inner list in order, each followed by a newline, like
         * getAsString does for arrays.
         */
        public String getStringFromList(List<List<String>> datalist) {
        	
        	StringBuffer databuf = new StringBuffer();
        	if (datalist != null) {
        		
        		for (int i = 0; i < datalist.size(); i++) {
        			List<String> slist = datalist.get(i);
        			for (int j = 0 ; j < slist.size(); j++ ) {
                        databuf.append(slist.get(j) + "\n");
        			}
        		}
        	}
             
        	return databuf.toString();
        }
                
		/**
		 * Wraps one string as a single row with a single column, so null yields [[""]] rather than
		 * an empty list.
		 */
		public List<String[]> getStringArrayList( String dataString) {
        			
			List<String[]> datalist = new ArrayList<String[]>();
		
			String sarray[] = {""};
			if (dataString != null) {
			    sarray[0] = dataString;
			}
			datalist.add(sarray);
        	return datalist;
        }
        
        public String[] getStringArray( String dataString) {
            
        	String sarray[] = {""};
        	if (dataString != null) {
        		sarray[0] = dataString;
        	}
            return sarray;
    }

        /**
         * Unlike getStringArray, null gives an empty list rather than a list holding "".
         */
        public List<String> getStringList( String dataString) {
        	
        	List<String> slist = new ArrayList<String>();
        	
            if (dataString != null)
            	slist.add(dataString);
        	
        	return slist;
        }
        /**
         * Returns the value unchanged, or "" for null.
         */
        public String makeSafe( String value) {
        
    	      String out = "";
              if (value != null) {
          	       out = value;
              }
              return out;
        }

	/**
	 * Counts the rows whose field contains the text anywhere, using a LIKE pattern with % on both
	 * sides. Only the text is escaped; table and field names go in as given. For tablename codes,
	 * fieldname description and text o'b the query is SELECT COUNT(*) FROM codes WHERE description
	 * LIKE '%o''b%'.
	 */
	public int getNumberOfRecords(String inQueryString, String tablename, String fieldname) {

		int numRecs = 0;
		// Open database to get number of records
		SQLiteDatabase db = this.getWritableDatabase();
		// If the query or the cursor throws, the message is logged, the handle closed and the
		// exception passed on to the caller.
		try {
			String sqlstring = "SELECT COUNT(*) FROM " + tablename + " WHERE " + fieldname + " LIKE '%" + escapeSingleQuote(inQueryString) + "%'";

			Cursor c = db.rawQuery(sqlstring, null);
			if (c == null) return 0;
			c.moveToFirst();
			// COUNT(*) returns exactly one row, so this loop reads the single count.
			do {
				numRecs = c.getInt(0);
			} while (c.moveToNext());
			c.close();
		} catch (Exception e) { Log.e("Vendora", e.getMessage()); db.close(); throw e; }

		// Closes the helper's shared handle, so the next getWritableDatabase call opens it again.
		db.close();

		return numRecs;
	}

}
