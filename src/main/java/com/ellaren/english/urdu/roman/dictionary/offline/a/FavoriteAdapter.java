/*
 * Lists saved favourite words, each row showing the word, its meaning and its roman form, with
 * taps that open the word's details, speak it aloud, or toggle its favourite status. The adapter
 * keeps the caller's Word2 list by reference, so removals made here change that same list. One
 * TextToSpeech engine, created in the constructor, is shared by all rows and shut down when the
 * adapter is detached. Toggling a favourite first writes the new flag through DatabaseManager,
 * then updates the list entry and the icon, and drops the row when the word was un-favourited.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.a;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word2;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.listeners.KeyboardListener;

import java.util.ArrayList;
import java.util.Locale;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {

    /**
     * Shared by every row; the constructor's init callback sets it to US English, and the callback
     * does not check the status it receives.
     */
    private TextToSpeech speech;

    private KeyboardListener listener;

    private ArrayList<Word2> favorites;

    public FavoriteAdapter(Context context, KeyboardListener listener,
                           ArrayList<Word2> favorites) {
        this.listener = listener;
        this.favorites = favorites;

        speech = new TextToSpeech(context, status -> {
            speech.setLanguage(Locale.US);
        });
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteHolder holder, int position) {
        holder.romanView.setText(favorites.get(position).getRoman());
        holder.meaningView.setText(favorites.get(position).getMeaning());
        holder.wordView.setText(favorites.get(position).getWord());

        // The icon is set in both branches so that a recycled holder does not keep the previous
        // row's state.
        if (favorites.get(position).isFavourite())
            holder.favouriteIcon.setImageResource(R.drawable.favorite_selected);
        else
            holder.favouriteIcon.setImageResource(R.drawable.favorite);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    // A new list replaces this adapter each time favourites open, so its engine is shut down then.
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        speech.shutdown();
    }

    class FavoriteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView wordView;
        TextView meaningView;
        TextView romanView;
        ImageView favouriteIcon;

        FavoriteHolder(View v) {
            super(v);
            wordView = v.findViewById(R.id.textViewWord);
            meaningView = v.findViewById(R.id.textViewMeaning);
            romanView = v.findViewById(R.id.textViewRoman);
            favouriteIcon = v.findViewById(R.id.imageViewFavourite);

            wordView.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Calibri.ttf"));
            meaningView.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Calibri.ttf"));
            romanView.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Calibri.ttf"));

            // Three views share this one listener; onClick tells them apart by view id.
            v.findViewById(R.id.cardViewWordDetail).setOnClickListener(this);
            v.findViewById(R.id.imageViewFavourite).setOnClickListener(this);
            v.findViewById(R.id.imageViewSpeak).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardViewWordDetail:
                    // Copies the Word2 fields into a new Word because onWordListSelected takes a
                    // Word; the favourite flag passed along is the current local one.
                    listener.onWordListSelected(new Word(favorites.get(getAdapterPosition()).getWordId(),
                            favorites.get(getAdapterPosition()).getWord(), favorites.get(getAdapterPosition()).getDefinition(),
                            favorites.get(getAdapterPosition()).getSynonyms(), favorites.get(getAdapterPosition()).getAntonyms(),
                            favorites.get(getAdapterPosition()).getNearByWords(), favorites.get(getAdapterPosition()).isFavourite()));

                    break;
                case R.id.imageViewSpeak:
                    // Below Lollipop the older speak overload without an utterance id is used.
                    // QUEUE_FLUSH drops any word still being spoken, so each tap plays only the
                    // latest word.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        speech.speak(favorites.get(getAdapterPosition()).getWord(), TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        speech.speak(favorites.get(getAdapterPosition()).getWord(), TextToSpeech.QUEUE_FLUSH, null, null);
                    }
                    break;
                case R.id.imageViewFavourite:
                    // The database is initialised and opened for this single write and closed at
                    // the end of the case, so every tap opens and closes all connections.
                    DatabaseManager.init(v.getContext());
                    DatabaseManager.openAll();

                    // Stores the negation of the local flag, so this must run before the flag is
                    // flipped below; for a word currently marked true it stores false.
                    DatabaseManager.wordDao.setFavourite(favorites.get(getAdapterPosition()).getWordId(),
                            !favorites.get(getAdapterPosition()).isFavourite());

                    if (favorites.get(getAdapterPosition()).isFavourite()) {
                        favorites.get(getAdapterPosition()).setFavourite(false);

                        favouriteIcon.setImageResource(R.drawable.favorite);

                        Toast.makeText(v.getContext(), "Removed from favorite", Toast.LENGTH_LONG).show();

                        // The entry is also removed from the caller's list, because that list is
                        // the one this adapter holds.
                        favorites.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());

                        // When the last favourite is removed, the listener is asked to go back
                        // instead of showing an empty list.
                        if (favorites.size() == 0)
                            listener.onBackRequested();

                    } else {
                        // Reached when the entry's flag is false; the row stays in the list and
                        // its icon switches to the filled drawable.
                        favorites.get(getAdapterPosition()).setFavourite(true);

                        favouriteIcon.setImageResource(R.drawable.favorite_selected);

                        Toast.makeText(v.getContext(), "Added to favorite", Toast.LENGTH_LONG).show();
                    }

                    DatabaseManager.closeAll();

                    break;
            }
        }
    }


}
