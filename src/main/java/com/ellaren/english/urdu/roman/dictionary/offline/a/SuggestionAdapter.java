/*
 * Shows one of three result lists, namely dictionary words, meaning suggestions or thesaurus
 * entries, as text rows with an AdView in each row that is made visible only on some rows. Setters
 * empty the held lists, store the new one and set showWords. mode is set separately: it picks
 * words (1) or thesaurus (3) while showWords is true and decides which list a tap reads. Each bind
 * requests an ad, sets its visibility by position, then fills the text. Lists are emptied only
 * when the next setter runs, as there is no clear method.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.a;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;
import com.ellaren.english.urdu.roman.dictionary.offline.listeners.KeyboardListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder> {

    /**
     * Every setter empties all three lists before it stores its argument.
     */
    private ArrayList<Word> words = new ArrayList<>();
    private ArrayList<Meaning> suggestions = new ArrayList<>();
    private ArrayList<Meaning> thesaurus = new ArrayList<>();
    private KeyboardListener listener;

    private boolean showWords;
    private int mode;
    /**
     * Only picks the inflated layout; both layouts need the adViewthesaurus and
     * textViewItemSearchRecommendation ids, because the holder looks up and uses both whichever
     * layout is chosen.
     */
    private boolean isThesaurus;

    public SuggestionAdapter(KeyboardListener listener, boolean isThesaurus) {
        this.listener = listener;
        this.isThesaurus = isThesaurus;
        mode = 1;
    }

    /**
     * The old lists are emptied in place, so any list object a caller handed in earlier ends up
     * empty as well.
     */
    public void setWords(ArrayList<Word> words) {
        if (suggestions != null)
            suggestions.clear();
        if (this.words != null)
            this.words.clear();
        if (thesaurus != null)
            thesaurus.clear();

        this.words = words;
        showWords = true;
        notifyDataSetChanged();
    }

    public void setSuggestions(ArrayList<Meaning> suggestions) {
        if (this.suggestions != null)
            this.suggestions.clear();
        if (words != null)
            words.clear();
        if (thesaurus != null)
            thesaurus.clear();

        this.suggestions = suggestions;
        showWords = false;
        notifyDataSetChanged();
    }

    /**
     * Sets showWords to true like setWords; the thesaurus rows appear only while mode is 3.
     */
    public void setThesaurus(ArrayList<Meaning> thesaurus) {
        if (suggestions != null)
            suggestions.clear();
        if (words != null)
            words.clear();
        if (this.thesaurus != null)
            this.thesaurus.clear();

        this.thesaurus = thesaurus;
        showWords = true;
        notifyDataSetChanged();
    }

    /**
     * Has no refresh of its own, so call it before a setter, whose notifyDataSetChanged redraws
     * using the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isThesaurus) {
            return new SuggestionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_thesaurus, parent, false));
        } else {
            return new SuggestionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_suggestion, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {

        // loadAd runs on every bind, including rows where the AdView is hidden just after, so each
        // row shown issues a request.
        holder.adView.loadAd(new AdRequest.Builder().build());

        // Show the ad on every tenth row, except the first
        if (position%10 == 0 && position!=0){
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            // GONE is set explicitly because holders are recycled: a holder that showed the ad at
            // position 10 and is later bound at 13 must hide it again.
            holder.adView.setVisibility(View.GONE);
        }

        // Example: after setWords with mode 1 the label shows getWord(); after setThesaurus with
        // mode 3 it shows getRoman() of the entry.
        if (showWords) {
            if (mode == 1) {
                holder.label.setText(words.get(position).getWord());
            } else if (mode == 3){
                holder.label.setText(thesaurus.get(position).getRoman());
            }
        } else {
            holder.label.setText(suggestions.get(position).getMean());
        }
    }

    @Override
    public int getItemCount() {
        // Must match the list onBindViewHolder reads for the same showWords and mode, so that no
        // position goes past that list's size; other modes while showWords is true give 0 rows.
        if (showWords) {
            if (mode == 1 && words != null)
                return words.size();
            else if (mode == 3 && thesaurus != null)
                return thesaurus.size();
            else
                return 0;
        } else return suggestions != null ? suggestions.size() : 0;
    }

    class SuggestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;
        AdView adView;

        /**
         * The ad view is looked up before the label, and both are required in whichever layout was
         * inflated.
         */
        SuggestionHolder(View v) {
            super(v);
            adView = v.findViewById(R.id.adViewthesaurus);
            label = v.findViewById(R.id.textViewItemSearchRecommendation);

            label.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Calibri.ttf"));

            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textViewItemSearchRecommendation:

                    // The list read here depends on mode alone, so mode must match the list that
                    // was bound: 1 words, 3 thesaurus, 2 suggestions.
                    if (mode == 1)
                        listener.onWordListSelected(words.get(getAdapterPosition()));
                    else if (mode == 3)
                        listener.onWordChanged(thesaurus.get(getAdapterPosition()));
                    else if (mode == 2)
                        listener.onWordSelected(suggestions.get(getAdapterPosition()));
                    break;
            }
        }
    }
}
