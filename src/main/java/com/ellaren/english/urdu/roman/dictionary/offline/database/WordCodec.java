/*
 * Converts between a word as shown and its stored form by swapping spaces and underscores, so
 * decode(encode(w)) gives back w unless w already held an underscore.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.database;

/**
 * The words table stores each word in lower case with every space written as '_', e.g. "ice
 * cream" is stored as "ice_cream".
 */
class WordCodec
{
    static String encode(String word)
    {
        return word.replace(' ', '_');
    }

    static String decode(String stored)
    {
        return stored.replace('_', ' ');
    }
}
