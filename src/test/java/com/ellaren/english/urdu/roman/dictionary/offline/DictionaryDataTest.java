/*
 * Queries the shipped dictionary database through the word and meaning DAOs. It covers prefix
 * searches on English words, Urdu meanings and Roman spellings, exact meaning lookup, and storing
 * a favourite flag. The database is opened as the app opens it before each test. The helpers
 * reduce results to strings so whole lists, including their order, can be compared at once.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.database.MeaningDao;
import com.ellaren.english.urdu.roman.dictionary.offline.database.WordDao;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DictionaryDataTest extends LaunchedApp {

    private WordDao words;
    private MeaningDao meanings;

    @Before
    public void open() {
        openDictionary();
        words = DatabaseManager.wordDao;
        meanings = DatabaseManager.meaningDao;
    }

    /**
     * Keeps the DAO's order, so the assertions check ordering as well as content.
     */
    private static List<String> wordsOf(List<Word> found) {
        List<String> list = new ArrayList<>();
        for (Word word : found) {
            list.add(word.getWord());
        }
        return list;
    }

    /**
     * Joining the meaning and its Roman form with '/' lets one string check both columns.
     */
    private static List<String> meansOf(List<Meaning> found) {
        List<String> list = new ArrayList<>();
        for (Meaning meaning : found) {
            list.add(meaning.getMean() + "/" + meaning.getRoman());
        }
        return list;
    }

    @Test
    public void wordPrefixSearchMatchesSpacesAndUnderscoresLiterallyWhateverTheCase() {
        // Upper case input still matches, and both a space and an underscore after "ice" find the
        // entry, which comes back with a space. "good " finds only the two-word entry, while
        // "good" also finds "goodwill".
        assertEquals(List.of("ice cream"), wordsOf(words.searchByWordPrefix("Ice c", null)));
        assertEquals(List.of("ice cream"), wordsOf(words.searchByWordPrefix("ICE_", null)));
        assertEquals(List.of("good morning"), wordsOf(words.searchByWordPrefix("good ", null)));
        assertEquals(List.of("good morning", "goodwill"), wordsOf(words.searchByWordPrefix("good", null)));
        // The second argument narrows the search; with "1" only one word starting with b comes
        // back.
        assertEquals(List.of("beautiful"), wordsOf(words.searchByWordPrefix("b", "1")));
    }

    @Test
    public void urduAndRomanPrefixSearchesGiveEachShortMeaningOnce() {
        // The prefix that starts the long multi-word meaning found by exact lookup below returns
        // nothing, so these searches give only short meanings, each once even when several words
        // share it.
        assertEquals(List.of("گھر/ghar"), meansOf(meanings.searchByMeaningPrefix("گ", null)));
        assertEquals(List.of("لغت/lughat"), meansOf(meanings.searchByMeaningPrefix("ل", null)));
        assertTrue(meanings.searchByMeaningPrefix("الف", null).isEmpty());
        assertEquals(1, meanings.searchByMeaningPrefix("ا", "1").size());

        assertEquals(List.of("خوبصورت/khoobsurat", "خوش/khush", "خیر سگالی/khair sigaali"),
                meansOf(meanings.searchByRomanPrefix("kh")));
        assertTrue(meanings.searchByRomanPrefix("alfaaz").isEmpty());
    }

    @Test
    public void exactMeaningLookupFindsEveryWordWithIt() {
        // Exact lookup returns one row per word carrying the meaning, here two, glad before happy.
        // A mere prefix of the meaning returns nothing.
        List<Meaning> found = meanings.getByMeaningExact("خوش");
        assertEquals(2, found.size());
        assertEquals("glad", words.getWordById(found.get(0).getIdWord()).getWord());
        assertEquals("happy", words.getWordById(found.get(1).getIdWord()).getWord());
        assertEquals(1, meanings.getByMeaningExact("الفاظ اور ان کے معانی کی کتاب").size());
        assertTrue(meanings.getByMeaningExact("خو").isEmpty());
    }

    @Test
    public void aFavouriteIsStoredAndReadBack() {
        assertTrue(words.getFavourites().isEmpty());
        // setFavourite returns true for id 17 and false for id 999. The flag on 17 is visible both
        // in getFavourites and in getWordById.
        assertTrue(words.setFavourite(17, true));
        assertEquals(List.of("ice cream"), wordsOf(words.getFavourites()));
        assertTrue(words.getWordById(17).isFavourite());
        assertTrue(words.setFavourite(17, false));
        assertFalse(words.getWordById(17).isFavourite());
        assertFalse(words.setFavourite(999, true));
    }
}
