/*
 * Counts matching rows in a MySQL database, and turns strings, arrays and lists into
 * newline-separated text or one-element containers. Subclasses pass a database name, and the
 * constructor builds the JDBC URL from the fixed host and port. get opens a fresh connection with
 * the stored user and password on each call and closes it before returning. The helpers keep no
 * state and turn null input into empty text or an empty or one-element container, so callers can
 * pass the results on without null checks.
 */
package com.renbera.framework.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public abstract class RenberaDatabaseManager 
{
	public static final String DEFAULT_DATABASE_HOST_IP = "localhost";
	public static final String DEFAULT_DATABASE_PORT = "3306";
	
	protected static final String DEFAULT_DATABASE_PWD = "<DB_PASSWORD>";
	protected static final String DEFAULT_DATABASE_USER = "<DB_USER>";
	
	/**
	 * Not used by get, which opens and closes its own local connection on each call.
	 */
	protected Connection con;
	protected String dbuser = DEFAULT_DATABASE_USER;
	protected String dbpwd = DEFAULT_DATABASE_PWD;
	protected String databasename;
	protected String databaseurl;
	
	public RenberaDatabaseManager(String databasename)
	{
		this.databasename = databasename;
		databaseurl = "jdbc:mysql://" + DEFAULT_DATABASE_HOST_IP + ":" + DEFAULT_DATABASE_PORT + "/" + databasename;
	}
	
	/**
	 * Returns how many rows of tablename have fieldname containing inQueryString as a substring. A
	 * null query becomes "", so the pattern %% matches every row whose field is not null.
	 */
	public int get(String inQueryString, String tablename, String fieldname)
    {
        int numberofrecs = 0;
        Connection con = null;
        
        try
        {
            // Loads the MySQL driver class by name so DriverManager can find it. If the class is
            // absent, the ClassNotFoundException is wrapped and rethrown below.
            Class.forName("com.mysql.jdbc.Driver");
            con = DriverManager.getConnection(databaseurl, dbuser, dbpwd);
            
            // Table and field names go into the SQL text itself, because placeholders can only
            // bind values. For table diag and field name this reads SELECT COUNT(*) FROM diag
            // WHERE name LIKE ?.
            String sqlstring = "SELECT COUNT(*) FROM " + tablename +
                               " WHERE " + fieldname + " LIKE ?";
            
            PreparedStatement stmt = con.prepareStatement(sqlstring);
            // The search text is bound as a parameter and wrapped in % wildcards, so "flu" matches
            // "influenza". Any % or _ typed by the caller still acts as a wildcard.
            stmt.setString(1, "%" + makeSafe(inQueryString) + "%");
            
            ResultSet res = stmt.executeQuery();
            
            // COUNT(*) yields one row, so the loop runs once and the result is that row's count.
            while (res.next()) 
            {
            	numberofrecs = res.getInt(1);
            }
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
            // Any failure, from driver loading to the query, reaches the caller as an unchecked
            // RuntimeException after its stack trace is printed.
            throw new RuntimeException(ex);
        }
        finally
        {
            // closing the connection also closes its statement and result set
            try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
        }
        
        return numberofrecs;
    }
    
    public String escapeSingleQuote(String inString)
    {
        if (inString == null) return "";
        
        // replaceAll reads "'" as a regular expression, which here matches the plain quote. So
        // it's becomes it''s, the SQL form of a quote inside a literal.
        return inString.replaceAll("'", "''");
    }
    
    /**
     * Flattens the arrays into one string with each value followed by a newline: [a, b] and [c]
     * give "a\nb\nc\n". Null arrays are skipped and null values print as "null".
     */
    public String getAsString(List<String []> datalist)
    {
    	StringBuffer databuf = new StringBuffer();
    	
    	if (datalist != null)
    	{
    		for (int i = 0; i < datalist.size(); i++)
    		{
    			String [] values = datalist.get(i);
    			
    			if (values != null)
    			{
	    			for (int j = 0; j < values.length; j++)
	    			{
	    				databuf.append(values[j] + "\n");
	    			}
    			}
    		}
    	}
    	
    	return databuf.toString();
    }
    
    public String getAsString(String [] dataArray)
    {
    	StringBuffer databuf = new StringBuffer();
    	
    	if (dataArray != null)
    	{
    		for (int i = 0; i < dataArray.length; i++)
    		{
    			databuf.append(dataArray[i] + "\n");
    		}
    	}
    	
    	return databuf.toString();
    }
    
    /**
     * Uses the same layout for a list of single strings; a null or empty list gives "".
     */
    public String getString(List<String> datalist)
    {
    	StringBuffer databuf = new StringBuffer();
    	
    	if (datalist != null)
    	{
    		for (int i = 0; i < datalist.size(); i++)
    		{
    			databuf.append(datalist.get(i) + "\n");
    		}
    	}
    	
    	return databuf.toString();
    }
    
    /**
     * Flattens a list of lists into newline-terminated values, keeping list order.
     */
    public String getStringFromList(List<List<String>> datalist)
    {
    	StringBuffer databuf = new StringBuffer();
    	
    	if (datalist != null)
    	{
    		for (int i = 0; i < datalist.size(); i++)
    		{
    			List<String> slist = datalist.get(i);
    			
    			for (int j = 0; j < slist.size(); j++)
    			{
    				databuf.append(slist.get(j) + "\n");
    			}
    		}
    	}
    	
    	return databuf.toString();
    }
    
    /**
     * Wraps one string as a one-row, one-column table, the shape getAsString(List) reads. Null
     * becomes "", so the list always holds one array.
     */
    public List<String []> getStringArrayList(String dataString)
    {
    	List<String []> datalist = new ArrayList<String []>();
    	
    	String [] sarray = new String[1];
    	sarray[0] = "";
    	
    	if (dataString != null)
    		sarray[0] = dataString;
    	
    	datalist.add(sarray);
    	
    	return datalist;
    }
    
    public String [] getStringArray(String dataString)
    {
    	String [] sarray = new String[1];
    	sarray[0] = "";
    	
    	if (dataString != null)
    		sarray[0] = dataString;
    	
    	return sarray;
    }
    
    /**
     * Unlike getStringArray, null gives an empty list rather than a list holding "".
     */
    public List<String> getStringList(String dataString)
    {
    	List<String> slist = new ArrayList<String>();
    	
    	if (dataString != null)
    	{
    		slist.add(dataString);
    	}
    	
    	return slist;
    }
    
    /**
     * Only maps null to ""; any other text is returned as given, with no escaping, so get's LIKE
     * pattern carries the caller's text unchanged.
     */
    public String makeSafe(String value)
    {
    	String out = "";
    	
    	if (value != null)
    	{
    		out = value;
    	}
    	
    	return out;
    }
}
