/*
 * Robolectric tests for the quiz screen, which the home screen's test icon opens. Each test reads
 * the quoted word from the question, then uses DatabaseManager's DAOs to find which of the four
 * option buttons is correct. Clicking an option turns its background red or green, a wrong answer
 * vibrates, and the next button appears only once the right option is picked. The tests call
 * openDictionary before every DAO lookup.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;

import org.junit.Test;

public class QuizTest extends LaunchedApp {

    /**
     * The four option buttons in screen order; both tests loop over all of them.
     */
    private static final int[] OPTIONS = {R.id.buttonOption1, R.id.buttonOption2, R.id.buttonOption3, R.id.buttonOption4};

    /**
     * Casts the background to ColorDrawable, so the test fails with ClassCastException if the app
     * gives an option any other kind of background.
     */
    private int colour(int id) {
        return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    /**
     * Turns a colour resource into the same packed int that colour() returns, so the two can be
     * compared.
     */
    private int colourOf(int colourId) {
        return ContextCompat.getColor(context, colourId);
    }

    /** The text between the quotes of the question. */
    private String asked() {
        String question = text(R.id.textViewTestQuestion);
        // For a question "'ice cream' کو…" this takes the text after the first quote and before
        // the last quote, giving "ice cream". A question with no quote gives substring(0, -1),
        // which throws.
        return question.substring(question.indexOf('\'') + 1, question.lastIndexOf('\''));
    }

    @Test
    public void englishWordAsksForItsUrduMeaningAndMarksRightAndWrong() throws Exception {
        launch();
        click(R.id.imageViewTest);
        assertTrue(shown(R.id.layoutTest));
        assertTrue(text(R.id.textViewTestQuestion).endsWith("کو اردو میں کیا کہتے ہیں؟"));

        openDictionary();
        Word word = null;
        // The prefix search can return several words, so the loop keeps the last exact match. If
        // none matches, word stays null and the getId call below fails with NullPointerException.
        for (Word candidate : DatabaseManager.wordDao.searchByWordPrefix(asked(), null)) {
            if (candidate.getWord().equals(asked())) {
                word = candidate;
            }
        }
        // The word's first meaning is taken as the correct option, so exactly one button's text
        // must equal it.
        String answer = DatabaseManager.meaningDao.getMeaningsByWordId(word.getId()).get(0).getMean();
        int right = 0;
        int wrong = 0;
        for (int id : OPTIONS) {
            assertEquals(colourOf(R.color.colorNormalTest), colour(id));
            // The loop records the matching button as right and the last non-matching button as
            // wrong. It also checks that every option starts in the normal colour.
            if (((Button) view(id)).getText().toString().equals(answer)) {
                right = id;
            } else {
                wrong = id;
            }
        }

        click(wrong);
        assertEquals(colourOf(R.color.colorRedTest), colour(wrong));
        // The vibrator shadow reports the length of the last vibration, which must be 300 ms.
        assertEquals(300, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A wrong pick alone must not reveal the next button.
        assertFalse(shown(R.id.buttonNextTest));
        click(right);
        assertEquals(colourOf(R.color.colorGreenTest), colour(right));
        assertTrue(shown(R.id.buttonNextTest));

        // Next loads a fresh question, which hides the button again and resets every option's
        // colour.
        click(R.id.buttonNextTest);
        assertFalse(shown(R.id.buttonNextTest));
        for (int id : OPTIONS) {
            assertEquals(colourOf(R.color.colorNormalTest), colour(id));
        }
    }

    @Test
    public void urduModeAsksForTheEnglishWordOfAnUrduMeaning() throws Exception {
        launch();
        click(R.id.imageViewTest);
        click(R.id.radioButtonUrdu);
        assertTrue(text(R.id.textViewTestQuestion).endsWith("کو انگریزی میں کیا کہتے ہیں؟"));
        assertFalse(shown(R.id.keyboardview));

        openDictionary();
        StringBuilder wordsWithMeaning = new StringBuilder();
        // Each English word with exactly this Urdu meaning is wrapped in bars, e.g.
        // "|glad||happy|". Searching for "|glad|" then matches only whole words, so an option such
        // as "lad" cannot pass.
        for (Meaning meaning : DatabaseManager.meaningDao.getByMeaningExact(asked())) {
            wordsWithMeaning.append('|').append(DatabaseManager.wordDao.getWordById(meaning.getIdWord()).getWord()).append('|');
        }
        // Every option is clicked, so the right one is clicked at some point and the next button
        // must be shown at the end. Only options that turned green are checked against the
        // collected words.
        for (int id : OPTIONS) {
            click(id);
            if (colour(id) == colourOf(R.color.colorGreenTest)) {
                assertTrue(wordsWithMeaning.toString().contains("|" + ((Button) view(id)).getText() + "|"));
            }
        }
        assertTrue(shown(R.id.buttonNextTest));
    }
}
