/*
 * Static helpers that wrap one string in a one-element array or list, or join an array into one
 * newline-separated string.
 */
package com.renbera.health.icd10.util;

import java.util.ArrayList;
import java.util.List;

public class RenberaConverter {

	public static List<String[]> getStringArrayList(String dataString) {
		
		List<String[]> datalist = new ArrayList<String[]>();
		// A null input still yields one element, the empty string.
		String[] sarray = {""};
		if ( dataString != null ) {
			sarray[0] = dataString;
		}
		datalist.add(sarray);
		return datalist;
	}
	
	public static String[] getStringArray(String dataString) {
		
		String[] sarray = {""};
		if ( dataString != null ) {
			sarray[0] = dataString;
		}
		return sarray;
	}
	
	public static List<String> getStringList(String dataString) {
		
		List<String> slist = new ArrayList<String>();
		// Unlike the array helpers, null gives an empty list here.
		if ( dataString != null ) {
			slist.add(dataString);
		}
		return slist;
	}
	
	public static String getString(String[] stringA) {
		
		StringBuffer buf = new StringBuffer();
		if ( stringA != null ) {
			for ( int i = 0; i < stringA.length; i++ ) {
				buf.append(stringA[i]);
				// Skips the separator after the last element, so {"a","b"} gives "a\nb"; a null or
				// empty array gives "".
				if ( i < (stringA.length - 1) ) {
					buf.append("\n");
				}
			}
		}
		return buf.toString();
	}
}
