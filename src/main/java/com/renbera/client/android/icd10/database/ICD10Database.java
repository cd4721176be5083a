/*
 * Collects shared constants for the on-device ICD-10 SQLite database: location, file name,
 * version, messages for empty or oversized results, and a 75-record limit.
 */
package com.renbera.client.android.icd10.database;

public class ICD10Database
{
    public static String DATABASE_PATH = "/data/data/com.renbera.client.android.icd10/databases/";
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "icd10.db";
    public static final String NO_RECORDS = "No record found to be returned. Please refine your search.";
    public static final String TOO_MANY_RECORDS = "Too many records found to be returned. Please refine your search.";
    public static final int MAX_NUMBER_OF_RECORDS_ALLOWED = 75;
    /**
     * Computed once at class load; reassigning DATABASE_PATH later leaves it unchanged.
     */
    public static String DATABASE_PATH_NAME = DATABASE_PATH+DATABASE_NAME;
}
