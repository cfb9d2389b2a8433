/*
 * Robolectric tests for the word pager reached through search(). There is one page per meaning,
 * with left and right arrows for moving between them. A details card below shows the definition,
 * synonyms, antonyms and nearby words, and hides rows with no value. Each page has a speak button
 * and a favourite button, whose results are checked through the TextToSpeech shadow, toasts, the
 * icon's source resource and the database.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

public class WordPageTest extends LaunchedApp {

    @Test
    public void pagesFollowTheArrowsAndTheCardShowsTheWordsDetails() throws Exception {
        launch();
        search("beautiful");

        // "beautiful" has two meanings, so it gets two pages; page 1 carries the second meaning
        // and its roman form.
        assertEquals(2, pages());
        assertEquals("خوبصورت", pageText(0, R.id.textViewMeaning));
        assertEquals("حسین", pageText(1, R.id.textViewMeaning));
        assertEquals("haseen", pageText(1, R.id.textViewRoman));
        // The left arrow must be exactly INVISIBLE on the first page, so GONE would fail this
        // check.
        assertEquals(View.INVISIBLE, view(R.id.imageViewLeft).getVisibility());
        assertTrue(shown(R.id.imageViewRight));
        assertTrue(shown(R.id.cardViewWordMeaningDetails));
        assertEquals("Pleasing to the senses or to the mind", text(R.id.textViewDefinitionDetail));
        assertEquals("pretty, lovely, attractive", text(R.id.textViewSynonymsDetail));
        assertEquals("ugly", text(R.id.textViewAntonymsDetail));
        assertEquals("beauty, beautify", text(R.id.textViewNearByWordDetail));

        // Right moves to page 1 and hides itself. A second right tap stays on page 1, and left
        // returns to page 0 and hides the left arrow.
        click(R.id.imageViewRight);
        assertEquals(1, ((ViewPager) view(R.id.viewPagerWord)).getCurrentItem());
        assertTrue(shown(R.id.imageViewLeft));
        assertEquals(View.INVISIBLE, view(R.id.imageViewRight).getVisibility());
        click(R.id.imageViewRight);
        assertEquals(1, ((ViewPager) view(R.id.viewPagerWord)).getCurrentItem());
        click(R.id.imageViewLeft);
        assertEquals(0, ((ViewPager) view(R.id.viewPagerWord)).getCurrentItem());
        assertEquals(View.INVISIBLE, view(R.id.imageViewLeft).getVisibility());
    }

    @Test
    public void detailsStoredAsNotDefinedAreHiddenAndTheCardWhenAllAre() throws Exception {
        launch();
        search("book");
        assertTrue(shown(R.id.cardViewWordMeaningDetails));
        assertTrue(shown(R.id.textViewDefinition));
        assertTrue(shown(R.id.textViewSynonymsDetail));
        // For "book" only the antonym label and its text are hidden; the other detail rows stay
        // shown.
        assertFalse(shown(R.id.textViewAntonyms));
        assertFalse(shown(R.id.textViewAntonymsDetail));
        assertTrue(shown(R.id.textViewNearByWordDetail));

        search("good m");
        assertEquals("good morning", pageText(0, R.id.textViewWord));
        // When every detail of "good morning" is hidden, the whole card is hidden.
        assertFalse(shown(R.id.cardViewWordMeaningDetails));
    }

    @Test
    public void aPageSpeaksItsWordAndTogglesItsFavourite() throws Exception {
        launch();
        search("book");

        // pageView reaches into page 0 of the pager for the view with that id.
        pageView(0, R.id.imageViewSpeak).performClick();
        assertEquals("book", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        ImageView favourite = (ImageView) pageView(0, R.id.imageViewFavourite);
        favourite.performClick();
        // The word page's toast says "favourites", while the home screen's toast says "favorite";
        // each test pins its own wording.
        assertEquals("Added to favourites", toast());
        assertEquals(R.drawable.favorite_selected, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        openDictionary();
        // The database check assumes "book" has word id 3.
        assertTrue(DatabaseManager.wordDao.getWordById(3).isFavourite());

        favourite.performClick();
        assertEquals("Removed from favourites", toast());
        assertEquals(R.drawable.favorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        openDictionary();
        assertFalse(DatabaseManager.wordDao.getWordById(3).isFavourite());
    }
}
