/*
 * Reads and updates the "words" table as Word objects. Every query selects id, word, definition,
 * synonyms, antonyms, near_by_words and favourite in that order. The word column is passed through
 * WordCodec.decode when read, and the prefix search passes its term through WordCodec.encode so it
 * compares against the stored form. All methods need the database opened through
 * DatabaseManager.openAll; only searchByWordPrefix also tolerates a null one. Cursors are closed
 * before each return.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;

import java.util.ArrayList;

public class WordDao extends DatabaseAccess
{
    WordDao(Context context) {
        super(context);
    }

    /**
     * Returns the word with this id, or null if the database is closed or no row matches; the
     * cursor is closed on both paths.
     */
    public Word getWordById(int id)
    {
        if(getDatabase().isOpen())
        {
            Cursor cursor = queryById(id);
            if(cursor.getCount()!=0)
            {
                if(cursor.moveToFirst())
                {
                    Word w = new Word
                            (
                                    cursor.getInt(0),
                                    WordCodec.decode(cursor.getString(1)),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    cursor.getString(4),
                                    cursor.getString(5),
                                    (cursor.getInt(6)>0)
                            );
                    cursor.close();
                    return w;
                }
            }
            cursor.close();
        }
        return null;
    }

    private Cursor queryById(int id)
    {
        return getDatabase().query
                (
                        true,
                        "words",
                        new String[] {"id", "word", "definition", "synonyms", "antonyms", "near_by_words", "favourite"},
                        "id="+id,
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    /**
     * Lowercases the term before encoding it, so "Apple" is searched as "apple". Rows are built
     * with the six-argument Word constructor, so favourite is false in these results even for
     * favourited words.
     */
    public ArrayList<Word> searchByWordPrefix(String word, String limit)
    {
        ArrayList<Word> words = new ArrayList<>();

        if(getDatabase()!=null)
        {
            if(getDatabase().isOpen())
            {
                Cursor cursor = queryByWordPrefix(WordCodec.encode(word.toLowerCase()),limit);
                if(cursor.getCount()!=0) {
                    if (cursor.moveToFirst()) {
                        do {
                            Word w = new Word(
                                    cursor.getInt(0),
                                    WordCodec.decode(cursor.getString(1)),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    cursor.getString(4),
                                    cursor.getString(5)
                            );
                            words.add(w);
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }
        return words;
    }

    private Cursor queryByWordPrefix(String word, String limit)
    {
        // "_" is a single-character wildcard in LIKE, so each one in the term is prefixed with
        // "/", which is declared as the escape character. For example, "a_b" becomes "a/_b%" and
        // matches only a literal underscore. Results are ordered by the stored word value, up to
        // limit rows.
        return getDatabase().query
                (
                        true,
                        "words",
                        new String[] {"id", "word", "definition", "synonyms", "antonyms", "near_by_words", "favourite"},
                        "word LIKE ? ESCAPE '/'",
                        new String[] {word.replace("_","/_")+"%"},
                        null,
                        null,
                        "word ASC",
                        limit
                );
    }

    /**
     * Returns all rows whose favourite column is 1, built with their flag set.
     */
    public ArrayList<Word> getFavourites()
    {
        ArrayList<Word> words = new ArrayList<>();

        Cursor cursor = queryFavourites();
        if(cursor.getCount()!=0) {
            if (cursor.moveToFirst()) {
                do {
                    Word w = new Word(
                            cursor.getInt(0),
                            WordCodec.decode(cursor.getString(1)),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            (cursor.getInt(6) > 0)
                    );
                    words.add(w);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();

        return words;
    }

    private Cursor queryFavourites()
    {
        return getDatabase().query
                (
                        true,
                        "words",
                        new String[] {"id", "word", "definition", "synonyms", "antonyms", "near_by_words", "favourite"},
                        "favourite=1",
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    /**
     * Returns one random row with its favourite flag, or null when the table is empty.
     */
    public Word getRandomWord()
    {
        Word word = null;

        Cursor cursor = queryRandomWords(1);
        if(cursor.getCount()!=0)
        {
            if(cursor.moveToFirst())
            {
                word = new Word
                        (
                                cursor.getInt(0),
                                WordCodec.decode(cursor.getString(1)),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getInt(6)>0
                        );
            }
        }
        cursor.close();

        return word;
    }

    /**
     * Returns up to number random rows; like the prefix search, it uses the six-argument
     * constructor, so favourite reads false.
     */
    public ArrayList<Word> getRandomWords(int number)
    {
        ArrayList<Word> arrayList = new ArrayList<>();
        Cursor cursor = queryRandomWords(number);
        if(cursor.getCount()!=0)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    Word word = new Word(
                            cursor.getInt(0),
                            WordCodec.decode(cursor.getString(1)),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5)
                    );
                    arrayList.add(word);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();

        return arrayList;
    }

    private Cursor queryRandomWords(int number)
    {
        return getDatabase().query
                (
                        true,
                        "words",
                        new String[] {"id", "word", "definition", "synonyms", "antonyms", "near_by_words", "favourite"},
                        null,
                        null,
                        null,
                        null,
                        "RANDOM()",
                        String.valueOf(number)
                );
    }

    /**
     * Writes the flag into favourite, stored as 1 or 0, for the given id. Returns true when at
     * least one row changed and false for an unknown id.
     */
    public boolean setFavourite(int id, boolean flag)
    {
        ContentValues values = new ContentValues();
        values.put("favourite",flag);

        int rows = getDatabase().update
                (
                        "words",
                        values,
                        "id="+id,
                        null
                );

        return rows>0;
    }
}
