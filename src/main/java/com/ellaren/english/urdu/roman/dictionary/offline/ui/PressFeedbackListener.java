/*
 * Gives three image buttons a pressed look by swapping their drawable while a touch is down. Views
 * with any other id are left alone.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ellaren.english.urdu.roman.dictionary.offline.R;

public class PressFeedbackListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.imageViewTest:
                // Only ACTION_DOWN shows the pressed image; every other action, including move, up
                // and cancel, restores the normal image.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView) v).setImageResource(R.drawable.test_press);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.test_button);
                }
                break;
            case R.id.imageViewThesaurus:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView) v).setImageResource(R.drawable.theasaurus_press);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.theasarus_button);
                }
                break;

            case R.id.imageViewMoreApps:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView) v).setImageResource(R.drawable.ellaren_press);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.ellaren);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
