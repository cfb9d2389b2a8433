/*
 * Drives an on-screen KeyboardView that replaces the system keyboard for EditText fields,
 * switching among English capital and lower-case pages, two Urdu pages and two numeric pages. The
 * constructor loads the first layout and suppresses the system keyboard; attachToEditText wires a
 * field so focus and clicks show or hide the view; setLayout resets the mode flags when the caller
 * picks a layout. Each key press reaches keyListener.onKey, which edits whichever EditText has
 * focus or reloads a layout, keeping the mode booleans in step with the loaded XML, and reports
 * clicks, language switches, searches and text length through KeyboardListener.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.listeners.KeyboardListener;

public class CustomKeyboard {

    private KeyboardListener listener;
    /**
     * When false, the next focus change is swallowed and only sets this to true, so the keyboard
     * does not pop up on a field's first focus event; setLayout sets or clears it.
     */
    private boolean hasFocused = false;
    /**
     * True while an English capital page is loaded; it is kept while Urdu or numeric pages show,
     * so returning to English restores the right case.
     */
    private boolean capitalized = true;
    private boolean urduMode = false;
    private boolean numericMode = false;
    private Activity activity;
    private KeyboardView keyboardView;
    private boolean urduAltLayout = false;
    private boolean numericAltLayout = false;
    /**
     * Set while the next typed English letter should drop the keyboard from capitals to lower
     * case; cleared only when that drop happens.
     */
    private boolean firstKeyPending = true;

    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Key presses act on whatever view holds focus, which must be an EditText for the cast
            // below; with no focused view the press is ignored.
            View focusCurrent = activity.getWindow().getCurrentFocus();

            if (focusCurrent != null) {
                EditText edittext = (EditText) focusCurrent;
                Editable editable = edittext.getText();
                int start = edittext.getSelectionStart();

                // 55000-55006 are custom keys for clearing, cursor movement and focus navigation
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hide();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // At cursor 0 nothing is removed, but the current length is still reported to
                    // the listener.
                    if (editable != null && start > 0) {
                        editable.delete(start - 1, start);
                    }
                    listener.onTextLengthChanged(editable.length());
                } else if (primaryCode == 55006) {
                    if (editable != null) editable.clear();
                } else if (primaryCode == 55002) {
                    // Cursor moves stop at the text bounds, so left at 0 and right at the end do
                    // nothing.
                    if (start > 0)
                        edittext.setSelection(start - 1);
                } else if (primaryCode == 55003) {
                    if (start < edittext.length())
                        edittext.setSelection(start + 1);
                } else if (primaryCode == 55001) {
                    edittext.setSelection(0);
                } else if (primaryCode == 55004) {
                    edittext.setSelection(edittext.length());
                } else if (primaryCode == 55000) {
                    // Focus moves to the nearest focusable view on that side, if any; if that
                    // field was attached, its focus listener then shows or hides the keyboard.
                    View neighbour = edittext.focusSearch(View.FOCUS_LEFT);
                    if (neighbour != null)
                        neighbour.requestFocus();
                } else if (primaryCode == 55005) {
                    View neighbour = edittext.focusSearch(View.FOCUS_RIGHT);
                    if (neighbour != null)
                        neighbour.requestFocus();
                } else if (primaryCode == -4) {
                    // Code -4 flips pages within the current language: Urdu toggles urdu_view and
                    // urdu_view2, English toggles case. Either way it leaves numeric mode, since a
                    // letter page is now loaded.
                    if (urduMode) {
                        if (urduAltLayout) {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_view));
                            urduAltLayout = false;
                        } else {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_view2));
                            urduAltLayout = true;
                        }
                    } else {
                        if (capitalized) {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                            capitalized = false;
                        } else {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_capital_view));
                            capitalized = true;
                        }
                    }
                    numericMode = false;
                } else if (primaryCode == -1) {
                    // Switches between the Urdu and English layouts
                    if (urduMode) {
                        // Leaving Urdu restores the English case remembered in capitalized; the
                        // listener gets true for English and false for Urdu.
                        if (capitalized) {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_capital_view));
                        } else {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                        }
                        urduMode = false;
                        listener.onShiftChanged(true);
                    } else {
                        // Entering Urdu always loads the first Urdu page, so the next -4 loads
                        // the second.
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_view));
                        urduAltLayout = false;
                        urduMode = true;
                        listener.onShiftChanged(false);
                    }
                    numericMode = false;

                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                    // The mode-change key toggles numeric pages: leaving restores the language
                    // layout, with Urdu always at its first page, and entering picks the Urdu or
                    // English numeric page, starting at its first page.
                    if (numericMode) {
                        if (urduMode) {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_view));
                            urduAltLayout = false;
                        } else {
                            if (capitalized) {
                                keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_capital_view));
                            } else {
                                keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                            }
                        }

                        numericMode = false;
                    } else {
                        if (urduMode) {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view_urdu));
                        } else {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view));
                        }
                        numericAltLayout = false;
                        numericMode = true;
                    }
                } else if (primaryCode == Keyboard.KEYCODE_ALT) {
                    // The alt key loads numeric_view or numeric_view2 in turn, tracked by
                    // numericAltLayout.
                    if (numericAltLayout) {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view));
                        numericAltLayout = false;
                    } else {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view2));
                        numericAltLayout = true;
                    }
                } else if (primaryCode == -7) {
                    listener.onSearch();
                } else {
                    // Any other code is taken as a character: the device vibrates for 15 ms and
                    // the char is inserted at the selection start, so code 97 inserts a.
                    vibrator.vibrate(15L);
                    editable.insert(start, Character.toString((char) primaryCode));

                    // After the first English letter, drop back from capitals to lower case
                    if (firstKeyPending) {
                        // Example: after setLayout with an English id, the first letter typed on
                        // the capital page, say H, loads english_view so the next letters are
                        // lower case; letters typed in Urdu, numeric or lower-case mode leave the
                        // flag pending.
                        if (capitalized) {
                            if (!urduMode && !numericMode) {
                                firstKeyPending = false;
                                capitalized = false;
                                keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                            }
                        }

                    }
                }
            }
        }

        // The remaining callbacks are required by the interface and do nothing; all handling
        // happens in onKey.
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeDown() {

        }
    };

    public CustomKeyboard(KeyboardListener listener, Activity activity, int resID, int layoutResId) {
        this.listener = listener;
        capitalized = true;
        this.activity = activity;
        keyboardView = this.activity.findViewById(resID);
        keyboardView.setKeyboard(new Keyboard(this.activity, layoutResId));
        // Key previews are off, and SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the system keyboard from
        // opening for this window.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Showing also enables the view and, given a view, hides any system soft keyboard open for its
     * window.
     */
    public void show(View view) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        if (view != null)
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * GONE rather than INVISIBLE, so the keyboard gives up its layout space.
     */
    public void hide() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public void attachToEditText(int resID) {
        EditText edittext = activity.findViewById(resID);
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Example: with hasFocused false, the first focus gain only sets the flag; later
                // gains show the keyboard and losses hide it.
                if (hasFocused) {
                    if (hasFocus) {
                        show(v);
                    } else {
                        hide();
                    }
                } else {
                    hasFocused = true;
                }
            }
        });

        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click always shows the keyboard, even when the first focus event was
                // swallowed.
                listener.onFieldClicked();
                show(v);
            }
        });

        // Let the field handle the touch without bringing up the system keyboard
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();
                // The original input type is restored right after the touch is handled, so the
                // field keeps its settings; returning true consumes the event here.
                edittext.setInputType(InputType.TYPE_NULL);
                edittext.onTouchEvent(event);
                edittext.setInputType(inType);
                return true;
            }
        });
        // NO_SUGGESTIONS is OR-ed into the existing input type, keeping its other flags.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public void setLayout(int id) {
        // Only urdu_view counts as Urdu, and it lets focus changes show the keyboard at once. Any
        // other id counts as English: it resets to capitals with the first-letter drop pending,
        // and the next focus event is swallowed again.
        if (R.xml.urdu_view == id) {
            hasFocused = true;
            urduMode = true;
            urduAltLayout = false;
        } else {
            hasFocused = false;
            urduMode = false;
            firstKeyPending = true;
            capitalized = true;
            numericMode = false;
        }
        keyboardView.setKeyboard(new Keyboard(activity, id));
    }

    /**
     * Unlike show and hide, this changes visibility without touching the enabled state.
     */
    public void setVisibility(int visibility) {
        keyboardView.setVisibility(visibility);
    }

    public boolean isUrduMode() {
        return urduMode;
    }
}
