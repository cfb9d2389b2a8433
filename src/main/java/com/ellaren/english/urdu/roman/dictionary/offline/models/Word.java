/*
 * Holds one row of the words table for display. Both constructors store the given values, add a
 * space after each comma in the nearby-word list and replace any of the four text fields equal to
 * "not defined" with "-". They differ only in whether favourite is passed in or set to false. All
 * four text arguments must be non-null, because methods are called on them. The class has only
 * getters, so a Word does not change after construction.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.models;

public class Word
{
    private int id;

    private String word;
    private String definition;

    private String synonyms;
    private String antonyms;
    private String nearByWords;

    private boolean favourite;

    public Word(int id, String word, String definition, String synonyms, String antonyms, String nearByWords)
    {
        this.id = id;

        this.word = word;
        this.definition = definition;

        this.synonyms = synonyms;
        this.antonyms = antonyms;
        // "a,b,c" becomes "a, b, c"; this runs before the checks below, which still see "not
        // defined" unchanged because it contains no comma.
        this.nearByWords = nearByWords.replace(",",", ");

        // Callers without a favourite column value, such as the prefix search and the random-word
        // list, always get false here.
        this.favourite = false;

        // setup symbols
        if(this.definition.equals("not defined"))
        {
            this.definition = "-";
        }
        if(this.synonyms.equals("not defined"))
        {
            this.synonyms = "-";
        }
        if(this.antonyms.equals("not defined"))
        {
            this.antonyms = "-";
        }
        if(this.nearByWords.equals("not defined"))
        {
            this.nearByWords = "-";
        }
    }

    /**
     * Used where the favourite column was read, so the flag reflects the stored value.
     */
    public Word(int id, String word, String definition, String synonyms, String antonyms, String nearByWords, boolean favourite)
    {
        this.id = id;

        this.word = word;
        this.definition = definition;

        this.synonyms = synonyms;
        this.antonyms = antonyms;
        this.nearByWords = nearByWords.replace(",",", ");

        this.favourite = favourite;

        // setup symbols
        if(this.definition.equals("not defined"))
        {
            this.definition = "-";
        }
        if(this.synonyms.equals("not defined"))
        {
            this.synonyms = "-";
        }
        if(this.antonyms.equals("not defined"))
        {
            this.antonyms = "-";
        }
        if(this.nearByWords.equals("not defined"))
        {
            this.nearByWords = "-";
        }
    }

    public int getId()
    {
        return this.id;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public String getAntonyms() {
        return antonyms;
    }

    public String getNearByWords() {
        return nearByWords;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
