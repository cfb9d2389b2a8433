/*
 * Builds an exit-confirmation dialog for an activity, with buttons to rate the app, leave or stay,
 * plus a banner ad. The constructor creates the whole dialog and starts the banner request at
 * once, so the ad has time to load before showDialog is called; the ad listener's flag decides
 * whether the banner is shown. Choosing to stay commits Unity Ads metadata and shows a Unity ad
 * for a placement id read from MessageStore, while choosing to leave finishes the activity.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.analytics.AnalyticsHelper;
import com.ellaren.english.urdu.roman.dictionary.offline.preferences.MessageStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

public class BackDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    /**
     * Static, so the ordinal is shared by every BackDialog in the process: the first stay press
     * commits 1, the next 2, and so on, even across new dialogs.
     */
    private static int unityOrdinal = 1;
    /**
     * Set to true only by the ad listener and never reset in this class.
     */
    private boolean adLoaded = false;
    private String placementId;

    public BackDialog(Activity activity) {
        this.activity = activity;
        // Read here and again on each stay press, so the ad shown uses the value returned at click
        // time.
        placementId = MessageStore.getMessage();
        dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.back_dialog);

        dialog.findViewById(R.id.textViewDialogRateUs).setOnClickListener(this);
        dialog.findViewById(R.id.textViewDialogYes).setOnClickListener(this);
        dialog.findViewById(R.id.textViewDialogNo).setOnClickListener(this);

        ((TextView) dialog.findViewById(R.id.textViewDialogRateUs)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf"));
        ((TextView) dialog.findViewById(R.id.textViewDialogYes)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf"));
        ((TextView) dialog.findViewById(R.id.textViewDialogNo)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf"));

        AdView adView = dialog.findViewById(R.id.adViewDialog);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showDialog() {
        // The ad and its divider are only shown once an ad has arrived
        if(!adLoaded) {
            dialog.findViewById(R.id.adViewDialog).setVisibility(View.GONE);
            dialog.findViewById(R.id.viewDialogLine).setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewDialogRateUs:
                // The rate event is logged before leaving for the store; the dialog stays open
                // after the store opens.
                new AnalyticsHelper(activity).logRate();
                rateApp();
                break;
            case R.id.textViewDialogYes:
                // Dismissing before finishing keeps the dialog from outliving its activity, which
                // Android reports as a leaked window.
                dialog.dismiss();
                activity.finish();
                break;
            case R.id.textViewDialogNo:
                PlayerMetaData playerMetaData = new PlayerMetaData(activity);
                playerMetaData.setServerId("sampleplayer");
                playerMetaData.commit();

                MediationMetaData mediationMetaData = new MediationMetaData(activity);
                mediationMetaData.setOrdinal(unityOrdinal++);
                mediationMetaData.commit();

                placementId = MessageStore.getMessage();
                UnityAds.show(activity, placementId);
                dialog.dismiss();
                break;
        }
    }

    private void rateApp() {
        try {
            // The market: scheme opens the store app; if no app handles it, the catch falls back
            // to the store web page for the same package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
