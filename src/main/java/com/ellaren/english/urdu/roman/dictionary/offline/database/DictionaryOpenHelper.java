/*
 * Opens the prebuilt "dictionary.db" shipped in the app's assets through SQLiteAssetHelper, which
 * copies it into place on first use; version 1, with no cursor factory.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DictionaryOpenHelper extends SQLiteAssetHelper
{
    private static final String DATABASE_NAME = "dictionary.db";
    private static final int DATABASE_VERSION = 1;

    DictionaryOpenHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
