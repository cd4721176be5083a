/*
 * Holds the settings a database helper needs: a file name, a schema version, and the SQL
 * statements that build and remove its tables. RenberaSQLConnectionFactory reads the name and
 * version once, when it is built, and reads the two statement arrays each time the platform asks
 * it to create or upgrade.
 */
package com.renbera.client.android.framework.database;

public class RenberaDatabaseInfo {

	private String databasename;
	
	private int databaseversion;
	
	/**
	 * Both arrays are kept by reference, not copied, so later edits to the caller's array are seen
	 * by the factory. Create statements run in array order, so a table that others depend on must
	 * come first.
	 */
	private String createtablestatements[];
	
	private String droptablestatements[];

	public RenberaDatabaseInfo() {
		super();
	}

	public RenberaDatabaseInfo(String databasename, int databaseversion,
			String[] createtablestatements, String[] droptablestatements) {
		super();
		this.databasename = databasename;
		this.databaseversion = databaseversion;
		this.createtablestatements = createtablestatements;
		this.droptablestatements = droptablestatements;
	}

	/**
	 * @return the databasename
	 */
	public String getDatabasename() {
		return databasename;
	}

	/**
	 * @param databasename the databasename to set
	 */
	public void setDatabasename(String databasename) {
		this.databasename = databasename;
	}

	/**
	 * @return the databaseversion
	 */
	public int getDatabaseversion() {
		return databaseversion;
	}

	/**
	 * @param databaseversion the databaseversion to set
	 */
	public void setDatabaseversion(int databaseversion) {
		this.databaseversion = databaseversion;
	}

	/**
	 * @return the createtablestatements
	 */
	public String[] getCreatetablestatements() {
		return createtablestatements;
	}

	/**
	 * @param createtablestatements the createtablestatements to set
	 */
	public void setCreatetablestatements(String[] createtablestatements) {
		this.createtablestatements = createtablestatements;
	}

	/**
	 * @return the droptablestatements
	 */
	public String[] getDroptablestatements() {
		return droptablestatements;
	}

	/**
	 * @param droptablestatements the droptablestatements to set
	 */
	public void setDroptablestatements(String[] droptablestatements) {
		this.droptablestatements = droptablestatements;
	}
	
	
}
