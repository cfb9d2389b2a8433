/*
 * Holds one row of the meaning table: its own id, the id of the word it belongs to, the meaning
 * text, its roman form and a favourite flag. The class has no setters, and the flag has no getter.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.models;

public class Meaning
{
    private int id;
    private int idWord;

    private String mean;
    private String roman;

    private boolean favourite;

    public Meaning(int id, int idWord, String mean, String roman, boolean favourite)
    {
        this.id = id;
        this.idWord = idWord;

        this.mean = mean;
        this.roman = roman;

        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    public int getIdWord() {
        return idWord;
    }

    public String getMean() {
        return mean;
    }

    public String getRoman() {
        return roman;
    }
}
