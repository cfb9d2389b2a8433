/*
 * Drives the app's on-screen keyboard by sending key codes straight to its listener. It checks
 * cursor movement, deletion, clearing, case shifting, the language switch and the symbol pages.
 * Before each test the app is launched and the English search field is focused and clicked, which
 * brings up the keyboard. keyboardLayout() reads one key label to tell which layout is loaded.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;

public class CustomKeyboardTest extends LaunchedApp {

    private EditText field;

    @Before
    public void openKeyboard() throws Exception {
        launch();
        field = view(R.id.editTextSearch);
        field.requestFocus();
        click(R.id.editTextSearch);
    }

    @Test
    public void editingKeysMoveTheCursorDeleteAndClear() throws Exception {
        type("Hello");
        // With "Hello" typed, the cursor sits at 5. 55001 moves it to 0, where -5 deletes nothing.
        // Two presses of 55003 step it to 2, 55004 moves it to the end at 5, and a further 55003
        // stays at 5.
        keys(55001);
        assertEquals(0, field.getSelectionStart());
        keys(-5);
        assertEquals("Hello", text(R.id.editTextSearch));
        keys(55003, 55003);
        assertEquals(2, field.getSelectionStart());
        keys(55004);
        assertEquals(5, field.getSelectionStart());
        keys(55003);
        assertEquals(5, field.getSelectionStart());
        // 55002 steps left to 4, and -5 removes the character before it, the second 'l', leaving
        // "Helo".
        keys(55002, -5);
        assertEquals("Helo", text(R.id.editTextSearch));
        // After 55005 and 55000, focus must still be in an EditText. 55006 then empties the field
        // and -3 hides the keyboard.
        keys(55005, 55000);
        assertTrue(main.getWindow().getCurrentFocus() instanceof EditText);
        keys(55006);
        assertEquals("", text(R.id.editTextSearch));
        keys(-3);
        assertFalse(shown(R.id.keyboardview));
    }

    @Test
    public void firstEnglishLetterDropsCapitalsAndShiftTogglesCase() throws Exception {
        // The keyboard opens in capitals and drops to lower case after the first letter, while -4
        // toggles the case. A later letter typed in capitals leaves the case as chosen.
        assertEquals("Q", keyboardLayout());
        type("Hi");
        assertEquals("Hi", text(R.id.editTextSearch));
        assertEquals("q", keyboardLayout());
        keys(-4);
        assertEquals("Q", keyboardLayout());
        type("A");
        assertEquals("Q", keyboardLayout());
        keys(-4);
        assertEquals("q", keyboardLayout());
    }

    @Test
    public void languageKeyMovesTheRadioButtonAndUrduPagesToggle() throws Exception {
        // A letter is typed first so the test also sees the English field cleared when -1 switches
        // to the Urdu field.
        type("x");
        keys(-1);
        assertTrue(((RadioButton) view(R.id.radioButtonUrdu)).isChecked());
        assertTrue(shown(R.id.editTextSearchUrdu));
        assertEquals("", text(R.id.editTextSearch));
        assertEquals("ا", keyboardLayout());
        // In Urdu, -4 flips between two letter pages, -2 flips between letters and digits, and -1
        // returns to English in lower case.
        keys(-4);
        assertEquals("ک", keyboardLayout());
        keys(-4);
        assertEquals("ا", keyboardLayout());
        keys(-2);
        assertEquals("۱", keyboardLayout());
        keys(-2);
        assertEquals("ا", keyboardLayout());
        keys(-1);
        assertTrue(((RadioButton) view(R.id.radioButtonEnglish)).isChecked());
        assertTrue(shown(R.id.editTextSearch));
        assertEquals("q", keyboardLayout());
    }

    @Test
    public void numericKeysSwitchBetweenTheTwoSymbolPagesAndBack() throws Exception {
        // -2 leaves letters for digits, and -6 flips between the two symbol pages. Typing a digit
        // keeps the page, and -2 returns to the capital letter page with the digit kept in the
        // field.
        keys(-2);
        assertEquals("1", keyboardLayout());
        keys(-6);
        assertEquals("[", keyboardLayout());
        keys(-6);
        assertEquals("1", keyboardLayout());
        type("4");
        assertEquals("1", keyboardLayout());
        keys(-2);
        assertEquals("Q", keyboardLayout());
        assertEquals("4", text(R.id.editTextSearch));
    }
}
