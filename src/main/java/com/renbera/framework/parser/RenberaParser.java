/*
 * Base for parsers whose subclasses turn a named file into a result object.
 */
package com.renbera.framework.parser;

public abstract class RenberaParser 
{
	protected RenberaParser()
	{
	}
	
	public abstract Object parse(String filename)  throws Exception;
		
}
