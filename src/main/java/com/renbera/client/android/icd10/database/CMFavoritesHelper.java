/*
 * Favorites helper bound to the CM table, passing its table name and its insert and delete-by-code
 * statements to the shared base.
 */
package com.renbera.client.android.icd10.database;

import android.content.Context;

public class CMFavoritesHelper extends FavoritesHelper {

    public CMFavoritesHelper(Context context)
    {
    	super(context, FavoritesHelper.ICD10_CM_FAV_TABLE_NAME,
    			"INSERT INTO " + FavoritesHelper.ICD10_CM_FAV_TABLE_NAME + FavoritesHelper.ICD10_CM_FAV_TABLE_INSERT_COLUMNS,
    			"DELETE FROM icd10cmfavorites WHERE icd10code = ?");
    }
	
}
