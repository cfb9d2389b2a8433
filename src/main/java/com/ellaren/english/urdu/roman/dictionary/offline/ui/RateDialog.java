/*
 * Shows a rate-the-app dialog with rate now, later and no choices. Nothing is built until
 * showDialog, which creates a new Dialog on each call, sets fonts and click handlers, and shows
 * it. onClick then opens the store page for rate now and dismisses the dialog for every choice.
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

public class RateDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // A new dialog replaces the field on each call, so onClick always dismisses the most
        // recently shown one.
        dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_dialog);

        dialog.findViewById(R.id.textViewDialogRateNow).setOnClickListener(this);
        dialog.findViewById(R.id.textViewDialogLater).setOnClickListener(this);
        dialog.findViewById(R.id.textViewDialogNo).setOnClickListener(this);

        ((TextView) dialog.findViewById(R.id.textViewDialogRateNow)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf"));
        ((TextView) dialog.findViewById(R.id.textViewDialogLater)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf"));
        ((TextView) dialog.findViewById(R.id.textViewDialogNo)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf"));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewDialogRateNow:
                openPlayStore();
                dialog.dismiss();
                break;
            case R.id.textViewDialogNo:
            // No and Later are handled alike: both only dismiss, and nothing is stored here to
            // tell them apart.
            case R.id.textViewDialogLater:
                dialog.dismiss();
                break;
        }
    }

    private void openPlayStore() {
        // The market: link opens the store app; when no activity handles it,
        // ActivityNotFoundException falls back to the web page for the same package.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
