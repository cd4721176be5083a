/*
 * Prepares the bundled database. On first run it builds icd10.db in the app's database folder
 * from the SQL asset icd10.sql (the schema and the data, one statement ending each ";" line), and
 * it leaves an existing file alone, so the favorites in it survive. The file's version stays 0,
 * so the favorites helper adds its tables when it first opens it. The chapters are read as the
 * CM manager reads them.
 */
package com.renbera.client.android.icd10.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ICD10DatabaseCreator extends ICD10CMDatabaseManager
{
    private static final String DATABASE_ASSET = "icd10.sql";

    public ICD10DatabaseCreator(Context context)
    {
        super(context);
        // the managers open the file that the favorites helper opens: the context's database folder
        ICD10Database.DATABASE_PATH = context.getDatabasePath(ICD10Database.DATABASE_NAME).getParent() + "/";
    }

    public void createDataBase() throws IOException
    {
        File dbfile = new File(ICD10Database.DATABASE_PATH + ICD10Database.DATABASE_NAME);
        if (dbfile.exists())
        {
            return;
        }
        dbfile.getParentFile().mkdirs();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATABASE_ASSET), "UTF-8"));
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        boolean created = false;
        try
        {
            db.beginTransaction();
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("--"))
                {
                    continue;
                }
                statement.append(line).append('\n');
                if (line.endsWith(";"))
                {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            db.setTransactionSuccessful();
            created = true;
        }
        finally
        {
            db.endTransaction();
            db.close();
            reader.close();
            // a half-built file would be left alone by the next start
            if (!created)
            {
                SQLiteDatabase.deleteDatabase(dbfile);
            }
        }
    }

    @Override
    public List<Object> getChapters()
    {
        try
        {
            return super.getChapters();
        }
        catch (Exception e)
        {
            Log.e(ICD10DatabaseCreator.class.getSimpleName(), "Chapters not read", e);
            return new ArrayList<Object>();
        }
    }
}
