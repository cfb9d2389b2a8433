/*
 * Callbacks a keyboard-driven screen implements; CustomKeyboard reports field clicks, language
 * switches (true for English), search presses and the text length after deletes through it.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.listeners;

import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;

public interface KeyboardListener {
    void onCharTyped(char key);

    void onWordListSelected(Word word);

    void onWordSelected(Meaning meaning);

    void onBackRequested();

    void onNextScreen();

    void onFieldClicked();

    void onShiftChanged(boolean isEnglishMode);

    void onSearch();

    void onWordChanged(Meaning meaning);

    void onTextLengthChanged(int length);
}
