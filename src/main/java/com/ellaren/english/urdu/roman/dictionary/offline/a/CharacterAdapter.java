/*
 * Drives a one-row letter picker that shows either 26 Latin letters or 37 Urdu letters and reports
 * taps to a KeyboardListener. The constructor builds both fixed character arrays. The urdu flag
 * picks which array binding and item counts read, and selected marks the single highlighted row.
 * Switching alphabets through setUrdu or tapping a letter first resets or moves selected and
 * redraws every row, then sends a character matching the highlighted row to the listener.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.a;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.listeners.KeyboardListener;

public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.CharacterHolder> {

    private KeyboardListener listener;
    private char[] latinLetters;
    private char[] urduLetters;

    /**
     * Starts true, so a new adapter shows the Urdu set with its first row highlighted, but no
     * character is sent until setUrdu is called or a row is tapped.
     */
    private boolean urdu;
    /**
     * Index of the highlighted row in whichever array urdu selects; it is reset to 0 on every
     * alphabet switch because the two arrays differ in length (26 against 37).
     */
    private int selected;

    public CharacterAdapter(KeyboardListener listener) {
        this.listener = listener;
        urdu = true;
        selected = 0;


        // Index i gets the code 0x41 + i for i from 0 to 25; the lowercase value sent on a tap
        // relies on this consecutive range.
        latinLetters = new char[26];
        for (int i = 0x41; i <= 0x5A; i++) {
            latinLetters[i - 0x41] = (char) i;
        }

        // Entries are written from the highest index down, but rows appear in index order, so
        // index 0 is the first row shown and the character setUrdu sends by default.
        urduLetters = new char[37];

        urduLetters[36] = 0x06D2;
        urduLetters[35] = 0x06CC;
        urduLetters[34] = 0x0621;
        urduLetters[33] = 0x06C1;
        urduLetters[32] = 0x0648;
        urduLetters[31] = 0x0646;
        urduLetters[30] = 0x0645;
        urduLetters[29] = 0x0644;
        urduLetters[28] = 0x06AF;
        urduLetters[27] = 0x06A9;
        urduLetters[26] = 0x0642;
        urduLetters[25] = 0x0641;
        urduLetters[24] = 0x063A;
        urduLetters[23] = 0x0639;
        urduLetters[22] = 0x0638;
        urduLetters[21] = 0x0637;
        urduLetters[20] = 0x0636;
        urduLetters[19] = 0x0635;
        urduLetters[18] = 0x0634;
        urduLetters[17] = 0x0633;
        urduLetters[16] = 0x0698;
        urduLetters[15] = 0x0632;
        urduLetters[14] = 0x0691;
        urduLetters[13] = 0x0631;
        urduLetters[12] = 0x0630;
        urduLetters[11] = 0x0688;
        urduLetters[10] = 0x062F;
        urduLetters[9] = 0x062E;
        urduLetters[8] = 0x062D;
        urduLetters[7] = 0x0686;
        urduLetters[6] = 0x062C;
        urduLetters[5] = 0x062B;
        urduLetters[4] = 0x0679;
        urduLetters[3] = 0x062A;
        urduLetters[2] = 0x067E;
        urduLetters[1] = 0x0628;
        urduLetters[0] = 0x0627;
    }

    /**
     * Moves the highlight back to row 0, redraws the whole list, then sends that row's character
     * so the listener is not left holding a letter from the other alphabet. For Latin it sends the
     * literal 'a', which equals latinLetters[0] + 32 (0x41 + 32 = 0x61), the same value a tap on
     * the first row sends.
     */
    public void setUrdu(boolean urdu) {
        this.urdu = urdu;
        selected = 0;
        notifyDataSetChanged();

        if (!urdu)
            listener.onCharTyped('a');
        else
            listener.onCharTyped(urduLetters[0]);
    }

    public boolean isUrdu() {
        return urdu;
    }

    @Override
    public CharacterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CharacterHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_character, parent, false));
    }

    @Override
    public void onBindViewHolder(CharacterHolder holder, int position) {
        if (!urdu) {
            holder.label.setText(String.valueOf(latinLetters[position]));
        } else {
            holder.label.setText(String.valueOf(urduLetters[position]));
        }

        // The selected row uses white text on basicBlue, and every other row uses basicBlue text
        // on white; both colours are set in each branch because a recycled holder would otherwise
        // keep the previous row's colours.
        if (selected == position) {
            holder.label.setTextColor(Color.WHITE);
            holder.label.setBackgroundColor(ContextCompat.getColor(holder.label.getContext(),
                    R.color.basicBlue));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(holder.label.getContext(),
                    R.color.basicBlue));
            holder.label.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with the array read in onBindViewHolder: 26 rows for Latin, 37 for Urdu.
        if (!urdu)
            return latinLetters.length;
        else
            return urduLetters.length;
    }

    class CharacterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;

        CharacterHolder(View v) {
            super(v);
            label = v.findViewById(R.id.textViewItemCharacter);

            // A new Typeface is loaded from the asset file for every holder created.
            label.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Calibri.ttf"));

            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // onNextScreen runs on every tap, before the character is sent.
            listener.onNextScreen();

            if (!urdu) {
                // Latin letters are typed in lowercase
                listener.onCharTyped((char) (latinLetters[getAdapterPosition()] + 32));
            } else {
                listener.onCharTyped(urduLetters[getAdapterPosition()]);
            }

            // Storing the new index and redrawing all rows clears the old highlight as well as
            // drawing the new one; refreshing only the tapped row would leave two rows
            // highlighted.
            selected = getAdapterPosition();
            notifyDataSetChanged();
        }
    }


}
