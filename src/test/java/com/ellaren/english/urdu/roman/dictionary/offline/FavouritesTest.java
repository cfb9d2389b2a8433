/*
 * Covers the favourites list reached from the toolbar and the drawer. With no favourites the
 * toolbar button only toasts. A word marked on the home screen is listed, spoken, opened and
 * finally removed. Speech is checked through Robolectric's shadow of the last text-to-speech
 * instance, and the database is reopened to confirm the removal was stored.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

public class FavouritesTest extends LaunchedApp {

    @Test
    public void withNoFavouritesTheListDoesNotOpen() throws Exception {
        launch();
        click(R.id.imageViewToolbarFavorite);
        assertEquals("No word found", toast());
        assertFalse(shown(R.id.recyclerViewFavourite));
        assertTrue(shown(R.id.layoutDayOfTheWord));
    }

    @Test
    public void favouritesAreListedOpenedSpokenAndRemovedUntilNoneIsLeft() throws Exception {
        // Storing the word id before launch fixes the home word, which the later assertions expect
        // to be book, so the home favourite button marks it.
        preferences.setWordId(3);
        launch();
        click(R.id.imageViewFavourite);

        click(R.id.layoutNavigationFovorite);
        assertTrue(shown(R.id.recyclerViewFavourite));
        assertFalse(shown(R.id.layoutDayOfTheWord));
        assertEquals(1, rows(R.id.recyclerViewFavourite));
        assertEquals("book", rowText(R.id.recyclerViewFavourite, 0, R.id.textViewWord));
        assertEquals("کتاب", rowText(R.id.recyclerViewFavourite, 0, R.id.textViewMeaning));
        assertEquals("kitaab", rowText(R.id.recyclerViewFavourite, 0, R.id.textViewRoman));

        row(R.id.recyclerViewFavourite, 0).findViewById(R.id.imageViewSpeak).performClick();
        TextToSpeech listSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("book", shadowOf(listSpeech).getLastSpokenText());

        // Tapping the row opens the detail pager at that word, and settle lets the page load.
        row(R.id.recyclerViewFavourite, 0).performClick();
        settle();
        assertTrue(shown(R.id.layoutWordDetail));
        assertEquals("book", pageText(0, R.id.textViewWord));

        // Opening the list again shuts down the earlier speech engine.
        click(R.id.imageViewToolbarFavorite);
        assertTrue(shadowOf(listSpeech).isShutdown());
        row(R.id.recyclerViewFavourite, 0).findViewById(R.id.imageViewFavourite).performClick();
        // Removing the last favourite sends the user home and resets the home favourite icon.
        settle();
        assertEquals("Removed from favorite", toast());
        // The database is reopened to read what was stored rather than relying on the screen.
        openDictionary();
        assertTrue(DatabaseManager.wordDao.getFavourites().isEmpty());
        assertFalse(shown(R.id.recyclerViewFavourite));
        assertTrue(shown(R.id.layoutDayOfTheWord));
        assertEquals(R.drawable.favorite, drawable(R.id.imageViewFavourite));
    }
}
