/*
 * Robolectric tests for the splash screen and the home screen's word of the day. The splash stores
 * a word id in preferences (read back through storedWordId()) and starts MainActivity after two
 * seconds, timed by idling the main looper. Home shows the stored word's first meaning, its roman
 * form, today's date and its favourite icon. From home the user can hear the word, toggle the
 * favourite in the database, and open the word's page.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.ellaren.english.urdu.roman.dictionary.offline.activities.MainActivity;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

public class StartAndHomeTest extends LaunchedApp {

    @Test
    public void splashPicksAWordOfTheDayOnFirstLaunchAndOpensHomeAfterTwoSeconds() throws Exception {
        launchSplash();

        // FLAG_FULLSCREEN is tested as a single bit of the window's flags.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        openDictionary();
        // The splash must store the id of a word that exists in the database.
        assertNotNull(DatabaseManager.wordDao.getWordById(storedWordId()));
        // At 1900 ms nothing has started yet. The extra 100 ms reaches 2000 ms, and only then is
        // MainActivity started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeShowsTheStoredWordOfTheDayWithItsFirstMeaningAndFavouriteFlag() throws Exception {
        // The id is stored before launch, and storedWordId() still returns 16 afterwards, so home
        // keeps a preset id rather than picking a new one.
        preferences.setWordId(16);
        openDictionary();
        // The favourite flag is set in the database before launch, so the icon must come up
        // already selected.
        DatabaseManager.wordDao.setFavourite(16, true);
        launch();

        assertEquals(16, storedWordId());
        assertEquals("house", text(R.id.textViewWord));
        assertEquals("گھر", text(R.id.textViewMeaning));
        assertEquals("ghar", text(R.id.textViewRoman));
        // The date is today's, formatted as yyyy-MM-dd with the US locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(R.id.textViewDate));
        assertEquals(R.drawable.favorite_selected, drawable(R.id.imageViewFavourite));

        // settle() lets layout finish before the icons are measured. Each icon's top plus its
        // height must not pass the window height, so none is cut off at the bottom.
        settle();
        int windowHeight = main.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.imageViewSpeak, R.id.imageViewFavourite, R.id.imageViewTest, R.id.imageViewThesaurus, R.id.imageViewMoreApps}) {
            int[] location = new int[2];
            view(id).getLocationInWindow(location);
            assertTrue(location[1] + view(id).getHeight() <= windowHeight);
        }
    }

    @Test
    public void homeSpeaksTogglesTheFavouriteAndOpensTheWordPage() throws Exception {
        launch();
        openDictionary();
        Word word = DatabaseManager.wordDao.getWordById(storedWordId());
        Meaning first = DatabaseManager.meaningDao.getMeaningsByWordId(word.getId()).get(0);

        click(R.id.imageViewSpeak);
        // The TextToSpeech shadow records the last text the app asked it to speak.
        assertEquals(word.getWord(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        click(R.id.imageViewFavourite);
        assertEquals("Added to favorite", toast());
        assertEquals(R.drawable.favorite_selected, drawable(R.id.imageViewFavourite));
        // After each favourite click the database row is read back, and the flag must follow the
        // icon.
        openDictionary();
        assertTrue(DatabaseManager.wordDao.getWordById(word.getId()).isFavourite());
        click(R.id.imageViewFavourite);
        assertEquals("Removed from favorite", toast());
        assertEquals(R.drawable.favorite, drawable(R.id.imageViewFavourite));
        openDictionary();
        assertFalse(DatabaseManager.wordDao.getWordById(word.getId()).isFavourite());

        // Tapping the word-of-the-day area replaces that layout with the word page, whose first
        // page shows the word's first meaning and roman form.
        click(R.id.viewWordOfDayClick);
        assertTrue(shown(R.id.layoutWordDetail));
        assertFalse(shown(R.id.layoutDayOfTheWord));
        assertEquals(word.getWord(), pageText(0, R.id.textViewWord));
        assertEquals(first.getMean(), pageText(0, R.id.textViewMeaning));
        assertEquals(first.getRoman(), pageText(0, R.id.textViewRoman));
    }
}
