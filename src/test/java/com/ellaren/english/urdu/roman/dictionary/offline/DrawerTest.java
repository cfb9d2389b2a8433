/*
 * Exercises the navigation drawer and toolbar actions: toggling the drawer, returning home from
 * every screen, the rate, share and more-apps links, the notification switch and voice input.
 * Outgoing links are checked by reading the intents Robolectric recorded, not by running them.
 * Where the app must fall back, the test registers which activities exist and turns on
 * checkActivities, so a start nothing can handle throws and the app's fallback runs.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class DrawerTest extends LaunchedApp {

    private boolean drawerOpen() {
        return ((DrawerLayout) view(R.id.drawerLayout)).isDrawerOpen(Gravity.START);
    }

    /**
     * Removes and returns the next recorded start, or null when nothing was started.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuIconTogglesTheDrawerAndWordOfTheDayGoesHome() throws Exception {
        launch();
        // Starting from a word detail shows that the word-of-the-day entry closes the drawer and
        // leaves the detail screen for home.
        search("book");
        click(R.id.imageViewNavigationView);
        assertTrue(drawerOpen());

        click(R.id.layoutNavigationWordOfTheDay);
        assertFalse(drawerOpen());
        assertTrue(shown(R.id.layoutDayOfTheWord));
        assertFalse(shown(R.id.layoutWordDetail));

        // The same entry also leaves the test screen and the thesaurus screen.
        click(R.id.imageViewTest);
        click(R.id.imageViewNavigationView);
        click(R.id.layoutNavigationWordOfTheDay);
        assertFalse(shown(R.id.layoutTest));
        click(R.id.imageViewThesaurus);
        click(R.id.imageViewNavigationView);
        click(R.id.layoutNavigationWordOfTheDay);
        assertFalse(shown(R.id.recyclerViewCharacters));
        assertTrue(shown(R.id.layoutDayOfTheWord));

        // Two taps on the menu icon open the drawer and close it again.
        click(R.id.imageViewNavigationView);
        click(R.id.imageViewNavigationView);
        assertFalse(drawerOpen());
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStoreTheChooserAndTheDeveloperPage() throws Exception {
        launch();
        // The shared text is the store web page for this package, while rating uses the market
        // scheme.
        String store = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        click(R.id.layoutNavigationRateThisApp);
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), started().getData());

        click(R.id.layoutNavigationShareThisApp);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, read back from
        // EXTRA_INTENT.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.layoutNavigationMoreApps);
        // More apps opens the developer's store page.
        assertEquals(Uri.parse("market://developer?id=SampleStudio"), started().getData());
    }

    @Test
    public void withoutAStoreAppRatingOpensTheStoreWebPage() throws Exception {
        launch();
        // Only a browser is registered, for the web link, so with activity checking on the market
        // link cannot resolve and rating must fall back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf((Application) context).checkActivities(true);

        click(R.id.layoutNavigationRateThisApp);
        assertEquals(web.getData(), started().getData());
    }

    @Test
    public void notificationEntryTogglesAndSavesTheSetting() throws Exception {
        launch();
        CheckBox checkBox = view(R.id.checkBoxNotificationOnOff);
        // Notifications start enabled, and each tap flips the check box and the stored setting
        // together and toasts the new state.
        assertTrue(checkBox.isChecked());

        click(R.id.layoutNotificationOnOff);
        assertFalse(checkBox.isChecked());
        assertFalse(preferences.isNotificationEnabled());
        assertEquals("Notification Disable", toast());

        click(R.id.layoutNotificationOnOff);
        assertTrue(checkBox.isChecked());
        assertTrue(preferences.isNotificationEnabled());
        assertEquals("Notification Enable", toast());
    }

    @Test
    public void voiceInputWritesTheFirstResultInEnglishModeOnly() throws Exception {
        launch();
        // Voice input is started for a result with request code 1, and the first returned phrase
        // fills the English field.
        click(R.id.imageViewVoiceToText);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(1, request.requestCode);

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("thank you", "thanks")));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("thank you", text(R.id.editTextSearch));

        // Clearing recorded starts lets the final null check see only what happens in Roman mode,
        // where a toast replaces the recogniser.
        shadowOf(main).clearNextStartedActivities();
        click(R.id.radioButtonRoman);
        click(R.id.imageViewVoiceToText);
        assertEquals("available for english only", toast());
        assertNull(started());
    }

    @Test
    public void voiceInputWithoutARecognizerSaysSo() throws Exception {
        launch();
        // With checking on and no speech recogniser registered, the start fails and the app shows
        // a toast instead.
        shadowOf((Application) context).checkActivities(true);
        click(R.id.imageViewVoiceToText);
        assertEquals("Feature not available in your phone", toast());
    }
}
