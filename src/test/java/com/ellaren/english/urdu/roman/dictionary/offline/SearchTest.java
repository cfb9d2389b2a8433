/*
 * Robolectric tests for the search field, the on-screen keyboardview and the suggestion list in
 * English, Urdu and Roman modes. Text goes in through type() and keys(). Tapping a suggestion's
 * text view, followed by settle(), fills the field with that suggestion and opens word pages in
 * the pager that pages() and pageText() read.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchTest extends LaunchedApp {

    /**
     * Focuses the field and then clicks it. The caller then expects the keyboard view to be shown.
     */
    private void focusField(int id) {
        view(id).requestFocus();
        click(id);
    }

    @Test
    public void englishSuggestionsShowWordsWithSpacesAndOpenTheTappedWord() throws Exception {
        launch();
        focusField(R.id.editTextSearch);
        assertTrue(shown(R.id.keyboardview));

        // The typed "Ice c" matches the stored "ice cream", so the prefix match ignores case and
        // keeps the space.
        type("Ice c");
        assertEquals("Ice c", text(R.id.editTextSearch));
        assertTrue(shown(R.id.recyclerViewSuggestions));
        assertEquals(1, rows(R.id.recyclerViewSuggestions));
        assertEquals("ice cream", rowText(R.id.recyclerViewSuggestions, 0, R.id.textViewItemSearchRecommendation));

        // The click goes to the text view inside the row, not to the row itself.
        row(R.id.recyclerViewSuggestions, 0).findViewById(R.id.textViewItemSearchRecommendation).performClick();
        settle();
        assertEquals("ice cream", pageText(0, R.id.textViewWord));
        // Opening a suggestion replaces the typed prefix with the full word and hides both the
        // list and the keyboard.
        assertEquals("ice cream", text(R.id.editTextSearch));
        assertFalse(shown(R.id.recyclerViewSuggestions));
        assertFalse(shown(R.id.keyboardview));
    }

    @Test
    public void searchKeyOpensTheFirstMatchOrSaysNoMatch() throws Exception {
        launch();
        focusField(R.id.editTextSearch);

        // The same key code gives the no-match toast for an empty field and for "xq".
        keys(-7);
        assertEquals("No match found", toast());

        type("xq");
        keys(-7);
        assertEquals("No match found", toast());

        keys(55006);
        type("b");
        // After keys(55006) and "b", the same code opens "beautiful" on two pages, one per
        // meaning, as WordPageTest shows.
        keys(-7);
        assertTrue(shown(R.id.layoutWordDetail));
        assertEquals("beautiful", pageText(0, R.id.textViewWord));
        assertEquals(2, pages());
    }

    @Test
    public void urduSuggestionsAreMeaningsAndOpenEveryWordWithThatMeaning() throws Exception {
        launch();
        click(R.id.radioButtonUrdu);
        assertTrue(shown(R.id.editTextSearchUrdu));
        assertFalse(shown(R.id.editTextSearch));
        // Switching to Urdu shows the Urdu field, hides the English one and sets the keyboard
        // layout that keyboardLayout() reports as "ا".
        assertEquals("ا", keyboardLayout());

        type("خو");
        assertEquals(2, rows(R.id.recyclerViewSuggestions));
        assertEquals("خوبصورت", rowText(R.id.recyclerViewSuggestions, 0, R.id.textViewItemSearchRecommendation));
        // Row 1 must still read خوش after this key press.
        keys(-3);
        assertEquals("خوش", rowText(R.id.recyclerViewSuggestions, 1, R.id.textViewItemSearchRecommendation));

        // An Urdu suggestion is a meaning, and it opens one page for each English word with that
        // meaning: glad, then happy.
        row(R.id.recyclerViewSuggestions, 1).findViewById(R.id.textViewItemSearchRecommendation).performClick();
        settle();
        assertEquals("خوش", text(R.id.editTextSearchUrdu));
        assertEquals(2, pages());
        assertEquals("glad", pageText(0, R.id.textViewWord));
        assertEquals("happy", pageText(1, R.id.textViewWord));
        assertEquals("khush", pageText(1, R.id.textViewRoman));
    }

    @Test
    public void romanSuggestionsAreRomanFormsAndOpenTheirMeaningsPages() throws Exception {
        launch();
        click(R.id.radioButtonRoman);
        focusField(R.id.editTextSearch);

        // In Roman mode the suggestions are roman forms, and "raasta" opens the pages for road and
        // way.
        type("raa");
        assertEquals(1, rows(R.id.recyclerViewSuggestions));
        assertEquals("raasta", rowText(R.id.recyclerViewSuggestions, 0, R.id.textViewItemSearchRecommendation));

        row(R.id.recyclerViewSuggestions, 0).findViewById(R.id.textViewItemSearchRecommendation).performClick();
        settle();
        assertEquals("raasta", text(R.id.editTextSearch));
        assertEquals(2, pages());
        assertEquals("road", pageText(0, R.id.textViewWord));
        assertEquals("way", pageText(1, R.id.textViewWord));
    }
}
