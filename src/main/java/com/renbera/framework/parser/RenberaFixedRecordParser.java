/*
 * Splits each line of a text file into fixed-width fields and keeps them, one String array per
 * line, in fieldvalueslist for subclasses to read. The constructor stores the file name and the
 * width of each field. parse then reads the file line by line, cuts each line at the running sum
 * of the widths, logs each record and appends it. parse must run before fieldvalueslist is read,
 * because the list is null until then, and each call starts a new list.
 */
package com.renbera.framework.parser;

import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class RenberaFixedRecordParser {
	
	private static Logger logger = Logger.getLogger(RenberaFixedRecordParser.class);
	
	private String filename;
	/**
	 * Widths in characters, in field order. A 0 marks a last field that takes the rest of the
	 * line, and the array slots after it stay null.
	 */
	private int[] fieldsizes;
	protected List<String[]> fieldvalueslist;
	
	public RenberaFixedRecordParser(String filename, int[] fieldsizes)
	{
		this.filename = filename;
		this.fieldsizes = fieldsizes;
	}
	
	public void parse() throws Exception
	{
		String line;
		int numrecs = 0;
		
		logger.info("START: Parsing file: " + filename);
		
		LineNumberReader filereader = new LineNumberReader(new FileReader(filename));
		
		fieldvalueslist = new ArrayList<String[]>();
		
		while((line = filereader.readLine()) != null)
		{
			line.trim();
			
			String[] fieldvalues = new String[fieldsizes.length];
			
			// a field size of 0 takes the rest of the line
			int fieldindex = 0;
			for (int i = 0; i < fieldvalues.length; i++)
			{
				if (fieldsizes[i] == 0)
				{
					fieldvalues[i] = line.substring(Math.min(fieldindex, line.length()));
					break;
				}
				else
				{
					// a short line gives its fields what it holds, and "" past its end
					fieldvalues[i] = line.substring(Math.min(fieldindex, line.length()), Math.min(fieldsizes[i] + fieldindex, line.length()));
					// With sizes {2, 3, 0}, the line ABCDEFG gives AB, CDE and FG.
					fieldindex += fieldsizes[i];
				}
			}
			
			numrecs++;
			// Every record is logged at info level, so a large file writes one log line per input
			// line.
			dump(fieldvalues);
			
			fieldvalueslist.add(fieldvalues);
		}
		
		filereader.close();
		
		logger.info("END: Parsing file: " + filename + " Number of records: " + numrecs);
	}
	
	private void dump(String []fieldvalues)
	{
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < fieldvalues.length; i++)
		{
			buf.append("<Field " + i + ": " + fieldvalues[i] + ">" );
		}
		
		logger.info("Parsed dump: " + buf.toString());
	}
}
