/*
 * Sends fixed Firebase Analytics events for user actions in the app. Each method builds a fresh
 * Bundle holding a constant ITEM_ID label and logs it through the FirebaseAnalytics instance
 * obtained once in the constructor. Most methods report SELECT_CONTENT, while search and share use
 * the SEARCH and SHARE events. No state changes between calls, so any method can be called at any
 * time after construction.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsHelper(Context context) {
        // getInstance returns the app-wide analytics object for the context, so creating many
        // helpers, as BackDialog does on each rate click, still logs to one instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logTest() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "TEST");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void logThesaurusSelect() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "THESAURUS");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void logMoreAppsOpen() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "EXAMPLECO_OPEN");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void logFavoriteSelect() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "FAVORITE");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void logSearch() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "SEARCH");
        // Unlike the other content picks, this is logged under the standard SEARCH event, with
        // SEARCH as its ITEM_ID label.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    public void logSpeak() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "SPEAK");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void logRate() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "RATE");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void logShare() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "SHARE");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }
}
