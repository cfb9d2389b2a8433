/*
 * Robolectric tests for the thesaurus screen. A horizontal-style list of letters
 * (recyclerViewCharacters) drives a list of entries (recyclerViewSearchCharacter), and tapping an
 * entry opens its word page. English mode lists words, Roman mode lists roman forms, and Urdu mode
 * swaps in 37 Urdu letters with reverse layout on and lists Urdu meanings.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class ThesaurusTest extends LaunchedApp {

    private String letter(int position) {
        return rowText(R.id.recyclerViewCharacters, position, R.id.textViewItemCharacter);
    }

    private String entry(int position) {
        return rowText(R.id.recyclerViewSearchCharacter, position, R.id.textViewItemSearchRecommendation);
    }

    private boolean reversed() {
        // The double cast fails with ClassCastException unless the letter list uses a
        // LinearLayoutManager.
        return ((LinearLayoutManager) ((RecyclerView) view(R.id.recyclerViewCharacters)).getLayoutManager()).getReverseLayout();
    }

    @Test
    public void englishLettersListTheWordsStartingWithTheTappedLetter() throws Exception {
        launch();
        click(R.id.imageViewThesaurus);
        assertFalse(shown(R.id.layoutDayOfTheWord));
        // English mode has 26 letters, starting at A, with reverse layout off.
        assertEquals(26, rows(R.id.recyclerViewCharacters));
        assertEquals("A", letter(0));
        assertFalse(reversed());

        // Tapping letter 1 (B) lists its three words, beautiful, big and book, in that order.
        row(R.id.recyclerViewCharacters, 1).performClick();
        settle();
        assertEquals(3, rows(R.id.recyclerViewSearchCharacter));
        assertEquals("beautiful", entry(0));
        assertEquals("big", entry(1));
        assertEquals("book", entry(2));

        // As in search, the click goes to the text view inside the row.
        row(R.id.recyclerViewSearchCharacter, 2).findViewById(R.id.textViewItemSearchRecommendation).performClick();
        settle();
        assertTrue(shown(R.id.layoutWordDetail));
        assertEquals("book", pageText(0, R.id.textViewWord));
    }

    @Test
    public void romanAndUrduModesListRomanFormsAndUrduMeanings() throws Exception {
        launch();
        click(R.id.imageViewThesaurus);

        click(R.id.radioButtonRoman);
        // Roman mode lists two entries with no letter tapped, "ais kreem" before "aag", so this
        // order is not alphabetical.
        assertEquals(2, rows(R.id.recyclerViewSearchCharacter));
        assertEquals("ais kreem", entry(0));
        assertEquals("aag", entry(1));
        assertFalse(shown(R.id.keyboardview));

        click(R.id.radioButtonUrdu);
        assertEquals(37, rows(R.id.recyclerViewCharacters));
        assertEquals("ا", letter(0));
        // Urdu mode turns reverse layout on, while English mode leaves it off.
        assertTrue(reversed());
        assertEquals(2, rows(R.id.recyclerViewSearchCharacter));
        assertEquals("اداس", entry(0));
        assertEquals("استاد", entry(1));

        row(R.id.recyclerViewSearchCharacter, 1).findViewById(R.id.textViewItemSearchRecommendation).performClick();
        settle();
        // An Urdu entry opens the English word that has it as a meaning.
        assertEquals("teacher", pageText(0, R.id.textViewWord));
        assertEquals("استاد", pageText(0, R.id.textViewMeaning));
    }
}
