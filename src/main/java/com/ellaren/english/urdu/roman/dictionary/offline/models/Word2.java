/*
 * Carries one word and one of its meanings, with the Roman spelling, definition, synonyms,
 * antonyms, nearby words and a favourite flag, and can be flattened into a Parcel and rebuilt.
 * writeToParcel writes ten values: two ints, seven strings, then the flag as an int. The private
 * Parcel constructor reads them back in that same order through the public constructor, so the two
 * must be changed together. CREATOR is the hook Android's Parcelable machinery calls to rebuild
 * single objects and arrays.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One word paired with one of its meanings, handed to a word page as a fragment argument. Only
 * the favourite flag changes after construction.
 */
public class Word2 implements Parcelable
{
    /**
     * wordId identifies the word row, and meaningId identifies which of that word's meanings this
     * object carries.
     */
    private int wordId;
    private int meaningId;

    private String word;
    private String meaning;
    private String roman;

    private String definition;
    private String synonyms;
    private String antonyms;
    private String nearByWords;

    /**
     * This is the only field with a setter; every other value is fixed by the constructor.
     */
    private boolean favourite;

    public Word2(int wordId, int meaningId, String word, String meaning, String roman, String definition,
                 String synonyms, String antonyms, String nearByWords, boolean favourite)
    {
        this.wordId = wordId;
        this.meaningId = meaningId;

        this.word = word;
        this.meaning = meaning;
        this.roman = roman;

        this.definition = definition;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
        this.nearByWords = nearByWords;

        this.favourite = favourite;
    }

    private Word2(Parcel in)
    {
        // Reads in exactly the writeToParcel order, and any nonzero final int counts as favourite,
        // so a mismatch in order would shift every later string into the wrong field.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readInt() != 0);
    }

    /**
     * Android uses this to rebuild a Word2 from a Parcel, for example when fragment arguments are
     * restored; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Word2> CREATOR = new Creator<Word2>()
    {
        @Override
        public Word2 createFromParcel(Parcel in) {
            return new Word2(in);
        }

        @Override
        public Word2[] newArray(int size) {
            return new Word2[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    // Written in the order the Parcel constructor reads.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordId);
        dest.writeInt(meaningId);
        dest.writeString(word);
        dest.writeString(meaning);
        dest.writeString(roman);
        dest.writeString(definition);
        dest.writeString(synonyms);
        dest.writeString(antonyms);
        dest.writeString(nearByWords);
        // The flag is sent as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(favourite ? 1 : 0);
    }

    public int getWordId() {
        return wordId;
    }

    public int getMeaningId() {
        return meaningId;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getRoman() {
        return roman;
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

    /**
     * Changes only this object; nothing here writes the flag back to storage.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
