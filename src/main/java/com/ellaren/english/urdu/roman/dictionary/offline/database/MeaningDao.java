/*
 * Reads rows of the "meaning" table, each linked to a word by id_word, into Meaning objects. Every
 * query selects the same five columns in the same order. Each loop therefore maps index 0 to id, 1
 * to id_word, 2 to mean, 3 to roman and 4 to favourite, reading any value above 0 as true. The
 * database must have been opened through DatabaseManager.openAll first; only the two prefix
 * searches check for a missing or closed database and return an empty list instead. Each method
 * closes its cursor before returning.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.database;

import android.content.Context;
import android.database.Cursor;

import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;

import java.util.ArrayList;

public class MeaningDao extends DatabaseAccess
{
    MeaningDao(Context context) {
        super(context);
    }

    /**
     * Returns every meaning whose id_word equals the given id, or an empty list when there is
     * none. The id is an int, so the clause is built by concatenation, for example id_word=42.
     */
    public ArrayList<Meaning> getMeaningsByWordId(int wordId)
    {
        ArrayList<Meaning> arrayList = new ArrayList<>();
        Cursor cursor = queryByWordId(wordId);
        // An empty result skips the loop, and the empty list is returned.
        if(cursor.getCount()!=0)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    Meaning meaning = new Meaning
                            (
                                    cursor.getInt(0),
                                    cursor.getInt(1),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    (cursor.getInt(4)>0)
                            );
                    arrayList.add(meaning);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    private Cursor queryByWordId(int wordId)
    {
        // The leading true makes the query DISTINCT, so fully identical rows appear once; every
        // query in this class passes it.
        return getDatabase().query
                (
                        true,
                        "meaning",
                        new String[] {"id", "id_word", "mean", "roman", "favourite"},
                        "id_word="+wordId,
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    /**
     * Prefix search on the mean column, limited to meanings of at most 20 characters. limit is
     * passed as SQL LIMIT text such as "10", and null means no limit.
     */
    public ArrayList<Meaning> searchByMeaningPrefix(String meaning, String limit)
    {
        ArrayList<Meaning> meanings = new ArrayList<>();

        // Without an opened and still-open database, this returns an empty list rather than
        // querying.
        if(getDatabase()!=null)
        {
            if(getDatabase().isOpen())
            {
                Cursor cursor = queryByMeaningPrefix(meaning, limit);
                if(cursor.getCount()!=0) {
                    if (cursor.moveToFirst()) {
                        do {
                            Meaning m = new Meaning
                                    (
                                            cursor.getInt(0),
                                            cursor.getInt(1),
                                            cursor.getString(2),
                                            cursor.getString(3),
                                            (cursor.getInt(4) > 0)
                                    );
                            meanings.add(m);
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }
        return meanings;
    }

    private Cursor queryByMeaningPrefix(String meaning, String limit)
    {
        // The term is bound as a parameter with "%" appended, so "ab" matches any mean starting
        // with ab; SQLite LIKE ignores ASCII case. Grouping by mean keeps one row per distinct
        // meaning text.
        return getDatabase().query
                (
                        true,
                        "meaning",
                        new String[] {"id", "id_word", "mean", "roman", "favourite"},
                        "mean LIKE ? AND LENGTH(mean) <= 20",
                        new String[] {meaning+"%"},
                        "mean",
                        null,
                        null,
                        limit
                );
    }

    /**
     * Works like the meaning prefix search but matches the roman column and has no row limit; the
     * length filter and the grouping still apply to mean.
     */
    public ArrayList<Meaning> searchByRomanPrefix(String roman)
    {
        ArrayList<Meaning> meanings = new ArrayList<>();

        if(getDatabase()!=null)
        {
            if(getDatabase().isOpen())
            {
                Cursor cursor = queryByRomanPrefix(roman);
                if(cursor.getCount()!=0) {
                    if (cursor.moveToFirst()) {
                        do {
                            Meaning m = new Meaning
                                    (
                                            cursor.getInt(0),
                                            cursor.getInt(1),
                                            cursor.getString(2),
                                            cursor.getString(3),
                                            (cursor.getInt(4) > 0)
                                    );
                            meanings.add(m);
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }
        return meanings;
    }

    private Cursor queryByRomanPrefix(String roman)
    {
        return getDatabase().query
                (
                        true,
                        "meaning",
                        new String[] {"id", "id_word", "mean", "roman", "favourite"},
                        "roman LIKE ? AND LENGTH(mean) <= 20",
                        new String[] {roman+"%"},
                        "mean",
                        null,
                        null,
                        null
                );
    }

    /**
     * Exact, parameter-bound match on mean; returns every row with that text, which can belong to
     * several words.
     */
    public ArrayList<Meaning> getByMeaningExact(String meaning)
    {
        ArrayList<Meaning> arrayList = new ArrayList<>();

        Cursor cursor = queryByMeaningExact(meaning);
        if(cursor.getCount()!=0) {
            if (cursor.moveToFirst()) {
                do {
                    Meaning m = new Meaning
                            (
                                    cursor.getInt(0),
                                    cursor.getInt(1),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    (cursor.getInt(4) > 0)
                            );
                    arrayList.add(m);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();

        return arrayList;
    }

    private Cursor queryByMeaningExact(String meaning)
    {
        return getDatabase().query
                (
                        true,
                        "meaning",
                        new String[] {"id", "id_word", "mean", "roman", "favourite"},
                        "mean=?",
                        new String[] {meaning},
                        null,
                        null,
                        null,
                        null
                );
    }

    /**
     * Picks one row at random, or returns null when the table is empty.
     */
    public Meaning getRandomMeaning()
    {
        Meaning meaning = null;

        Cursor cursor = queryRandomMeanings(1);
        if(cursor.getCount()!=0)
        {
            if(cursor.moveToFirst())
            {
                meaning = new Meaning
                        (
                                cursor.getInt(0),
                                cursor.getInt(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getInt(4)>0
                        );
            }
        }
        cursor.close();

        return meaning;
    }

    /**
     * Returns up to number random rows, fewer when the table holds less.
     */
    public ArrayList<Meaning> getRandomMeanings(int number)
    {
        ArrayList<Meaning> arrayList = new ArrayList<>();
        Cursor cursor = queryRandomMeanings(number);
        if(cursor.getCount()!=0)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    Meaning meaning = new Meaning
                            (
                                    cursor.getInt(0),
                                    cursor.getInt(1),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    (cursor.getInt(4)>0)
                            );
                    arrayList.add(meaning);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();

        return arrayList;
    }

    private Cursor queryRandomMeanings(int number)
    {
        // ORDER BY RANDOM() with LIMIT number: for example, 5 gives five rows in a fresh random
        // order on each call.
        return getDatabase().query
                (
                        true,
                        "meaning",
                        new String[] {"id", "id_word", "mean", "roman", "favourite"},
                        null,
                        null,
                        null,
                        null,
                        "RANDOM()",
                        String.valueOf(number)
                );
    }
}
