package com.ellaren.english.urdu.roman.dictionary.offline.database;

import android.content.Context;

/*
    Static access point to the shared word and meaning data access objects
*/
public class DatabaseManager
{
    public static WordDao wordDao = null;
    public static MeaningDao meaningDao = null;

    /**
     * Replaces both DAOs with new instances. It must run before openAll or closeAll, which use
     * these fields.
     */
    public static void init(Context context) {
        wordDao = new WordDao(context);
        meaningDao = new MeaningDao(context);
    }

    public static void openAll() {
        wordDao.open();
        meaningDao.open();
    }

    public static void closeAll() {
        wordDao.close();
        meaningDao.close();
    }
}
