/*
 * Shows one dictionary entry passed in through the fragment arguments, with its word, meaning and
 * roman form, and lets the user hear the word or toggle it as a favourite. initViews reads the
 * Word2, fills the three text views, marks the favourite icon and starts a TextToSpeech engine.
 * onClick then either speaks through that engine or writes the new favourite state to the database
 * and mirrors it locally. onDestroy releases the engine, so speech works only between view
 * creation and destruction.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word2;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;

import java.util.Locale;

public class WordViewFragment extends Fragment implements View.OnClickListener {
    private Word2 wordMeaning;
    private TextToSpeech tts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.word_view_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The fragment must be created with a Word2 parcelable under the key wordMeaningPair;
        // without arguments getArguments() returns null and this line throws.
        wordMeaning = getArguments().getParcelable("wordMeaningPair");
        ((TextView) view.findViewById(R.id.textViewWord)).setText(wordMeaning.getWord());
        ((TextView) view.findViewById(R.id.textViewMeaning)).setText(wordMeaning.getMeaning());
        ((TextView) view.findViewById(R.id.textViewRoman)).setText(wordMeaning.getRoman());
        ((TextView) view.findViewById(R.id.textViewWord)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf"));
        ((TextView) view.findViewById(R.id.textViewMeaning)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf"));
        ((TextView) view.findViewById(R.id.textViewRoman)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf"));

        view.findViewById(R.id.imageViewFavourite).setOnClickListener(this);
        view.findViewById(R.id.imageViewSpeak).setOnClickListener(this);

        // Only the selected image is set here; otherwise the icon keeps whatever image the layout
        // gives it.
        if (wordMeaning.isFavourite()) {
            ((ImageView) view.findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite_selected);
        }

        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The US locale is applied only when the engine reports SUCCESS; on failure the
                // engine keeps its defaults and the tts field is still non-null.
                if (status == TextToSpeech.SUCCESS) {
                    if (tts != null) {
                        tts.setLanguage(Locale.US);
                    }
                }
            }
        });
    }

    private void speak(String text) {
        if (tts != null) {
            // The four-argument speak with an utterance id exists from API 21 (LOLLIPOP), and
            // older devices use the three-argument form. QUEUE_FLUSH drops any speech still
            // playing, so repeated taps restart the word.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewSpeak:
                speak(wordMeaning.getWord());
                break;
            case R.id.imageViewFavourite:
                // The database is opened just for this one write and closed straight after; the
                // stored flag is set to the negation of the in-memory value.
                DatabaseManager.init(getActivity());
                DatabaseManager.openAll();
                boolean result = DatabaseManager.wordDao.setFavourite(wordMeaning.getWordId(), !wordMeaning.isFavourite());
                DatabaseManager.closeAll();
                // The local flag, icon and toast change only when the write reports success, so a
                // failed write leaves the screen unchanged.
                if (result) {
                    wordMeaning.setFavourite(!wordMeaning.isFavourite());
                    if (wordMeaning.isFavourite()) {
                        ((ImageView) v.findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite_selected);
                        Toast.makeText(getActivity(), "Added to favourites", Toast.LENGTH_LONG).show();
                    } else {
                        ((ImageView) v.findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite);
                        Toast.makeText(getActivity(), "Removed from favourites", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The speech engine is stopped and shut down before super.onDestroy() runs.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
}
