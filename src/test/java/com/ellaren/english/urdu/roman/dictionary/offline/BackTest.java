/*
 * Checks how the main screen handles the back key. Each press first closes whatever is open, one
 * layer at a time (drawer, custom keyboard, suggestion list), and only then asks to exit. Back
 * from other screens returns to the word-of-the-day home, and an armed day counter makes the rate
 * dialog appear there once. Each test launches through LaunchedApp, presses back via back(), and
 * finds the newest dialog by a button it contains. Store links are checked through the data of the
 * next activity start Robolectric recorded.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class BackTest extends LaunchedApp {

    /**
     * Settling after the press lets animations and queued work finish before the next assertion.
     */
    private void back() {
        main.onBackPressed();
        settle();
    }

    /**
     * Returns the latest dialog only while it is showing and contains the given view, so a
     * dismissed dialog or a dialog of another kind reads as null.
     */
    private Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /**
     * Takes the next recorded start, so two calls check two different starts.
     */
    private Uri startedUri() {
        return shadowOf(main).getNextStartedActivity().getData();
    }

    @Test
    public void backClosesDrawerKeyboardSuggestionsThenAsksToExit() throws Exception {
        // Order matters here: the field is focused and clicked to bring up the keyboard, typing
        // shows suggestions, and the drawer is opened last so it is the first thing back closes.
        launch();
        view(R.id.editTextSearch).requestFocus();
        click(R.id.editTextSearch);
        type("bo");
        click(R.id.imageViewNavigationView);

        back();
        assertFalse(((DrawerLayout) view(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        assertTrue(shown(R.id.keyboardview));
        back();
        assertFalse(shown(R.id.keyboardview));
        assertTrue(shown(R.id.recyclerViewSuggestions));
        back();
        assertFalse(shown(R.id.recyclerViewSuggestions));
        assertNull(dialogWith(R.id.textViewDialogYes));
        // Only the fourth press, with nothing left to close, shows the exit dialog, and the
        // activity is still running.
        back();
        assertNotNull(dialogWith(R.id.textViewDialogYes));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backFromAnotherScreenGoesHomeAndTheArmedRateDialogShowsOnce() throws Exception {
        // A day count of 3 is stored before launch. The launch resets it to 0, and the next return
        // home shows the rate dialog.
        preferences.setDayCount(3);
        launch();
        assertEquals(0, preferences.getDayCount(-1));

        click(R.id.imageViewTest);
        back();
        assertTrue(shown(R.id.layoutDayOfTheWord));
        assertFalse(shown(R.id.layoutTest));
        Dialog rate = dialogWith(R.id.textViewDialogRateNow);
        assertNotNull(rate);

        rate.findViewById(R.id.textViewDialogRateNow).performClick();
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), startedUri());
        assertFalse(rate.isShowing());

        // The counter was already used up, so a second return home must not show the rate dialog
        // again.
        search("book");
        back();
        assertTrue(shown(R.id.layoutDayOfTheWord));
        assertFalse(shown(R.id.layoutWordDetail));
        assertNull(dialogWith(R.id.textViewDialogRateNow));
    }

    @Test
    public void rateDialogLaterOnlyDismisses() throws Exception {
        preferences.setDayCount(3);
        launch();
        // The thesaurus is another screen away from home, so back from it shows the armed rate
        // dialog.
        click(R.id.imageViewThesaurus);
        back();
        Dialog rate = dialogWith(R.id.textViewDialogLater);

        rate.findViewById(R.id.textViewDialogLater).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exitDialogRatesStaysOrLeaves() throws Exception {
        launch();
        back();
        Dialog exit = dialogWith(R.id.textViewDialogYes);
        // No ad arrives in the test environment, so the dialog's ad slot stays gone.
        assertEquals(View.GONE, exit.findViewById(R.id.adViewDialog).getVisibility());

        // Rate us opens the store and leaves the exit dialog open. No only dismisses it. Yes
        // dismisses it and finishes the activity.
        exit.findViewById(R.id.textViewDialogRateUs).performClick();
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), startedUri());
        assertTrue(exit.isShowing());

        exit.findViewById(R.id.textViewDialogNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        back();
        exit.findViewById(R.id.textViewDialogYes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noAdArrivesAndAnalyticsEventsGoToTheLog() throws Exception {
        launch();
        assertEquals(View.GONE, view(R.id.adViewMain).getVisibility());

        click(R.id.imageViewTest);
        click(R.id.imageViewThesaurus);
        // Events logged under this tag are read back as one string, and their item ids show which
        // screens were reported.
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events.contains("item_id=TEST"));
        assertTrue(events.contains("item_id=THESAURUS"));
    }
}
