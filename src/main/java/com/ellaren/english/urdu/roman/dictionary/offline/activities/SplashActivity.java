/*
 * Shows a fullscreen splash screen for about two seconds, then opens MainActivity and finishes
 * itself. On launch, if the preference store reports a word id of 0, it briefly opens the shared
 * DAOs through DatabaseManager, stores the id of a random word and closes them again. This means a
 * word id is stored before the main screen appears. The timer is held in a field so that onDestroy
 * can cancel it.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;
import com.ellaren.english.urdu.roman.dictionary.offline.preferences.PreferenceStore;

public class SplashActivity extends AppCompatActivity
{
    /**
     * Kept so onDestroy can cancel the pending switch to the main screen.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());

        // initialize word id in application launch
        if(preferenceStore.getWordId(0)==0)
        {
            // init must run before openAll, and openAll before any DAO query; closeAll releases
            // both connections once the id is saved.
            DatabaseManager.init(getApplicationContext());
            DatabaseManager.openAll();
            Word word = DatabaseManager.wordDao.getRandomWord();
            preferenceStore.setWordId(word.getId());
            DatabaseManager.closeAll();
        }

        // Runs 2000 ms in total with a tick every 1000 ms; the ticks do nothing, so only onFinish
        // has an effect.
        timer = new CountDownTimer(2000,1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing Back on the main
                // screen does not return here.
                finish();
            }
        }.start();
    }

    // Leaving the splash before the delay ends cancels the timer, so the main screen does not open.
    @Override
    protected void onDestroy()
    {
        timer.cancel();
        super.onDestroy();
    }
}
