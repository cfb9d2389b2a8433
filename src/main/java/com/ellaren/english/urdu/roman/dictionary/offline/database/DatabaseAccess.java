/*
 * Base class for the DAOs: it holds one open helper and opens its writable database lazily,
 * reopening it when an earlier close left it shut. close keeps the reference, so a later open
 * finds it closed and reopens it. getDatabase returns null until the first open.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAccess
{
    private SQLiteDatabase database;
    private DictionaryOpenHelper dbHelper;

    DatabaseAccess(Context context)
    {
        this.dbHelper = new DictionaryOpenHelper(context);
    }

    public DatabaseAccess open()
    {
        if(database==null)
        {
            this.database = dbHelper.getWritableDatabase();
        }
        else if(!database.isOpen())
        {
            this.database = dbHelper.getWritableDatabase();
        }
        return this;
    }

    void close()
    {
        if(database!=null)
        {
            this.database.close();
        }
    }

    SQLiteDatabase getDatabase()
    {
        return this.database;
    }
}
