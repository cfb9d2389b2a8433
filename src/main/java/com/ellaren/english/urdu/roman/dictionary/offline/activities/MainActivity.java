/*
 * Runs the main screen of an offline dictionary that looks up words through DatabaseManager by
 * English word prefix, by Urdu meaning prefix or by Roman spelling. It also shows a word of the
 * day, a favourites list, a multiple-choice quiz and a browse-by-first-character list. Typing in
 * either search field calls updateSuggestions, which queues a SearchTask that queries in the
 * background and fills the suggestion list. Selections from the keyboard and the adapters come
 * back through the KeyboardListener callbacks and end in showWordDetails or showMeaningDetails,
 * which build one ViewPager page per result. The flags onHomeScreen, suggestionsShown, testRunning
 * and inThesaurusMode are shared by every screen change and decide what a back press undoes. Each
 * database read is wrapped in DatabaseManager.init, openAll and closeAll, and the class also loads
 * banner, interstitial and Unity ads and schedules a one-shot notification alarm.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.english.urdu.roman.dictionary.offline.R;
import com.ellaren.english.urdu.roman.dictionary.offline.a.CharacterAdapter;
import com.ellaren.english.urdu.roman.dictionary.offline.a.FavoriteAdapter;
import com.ellaren.english.urdu.roman.dictionary.offline.a.RecommendationAdapter;
import com.ellaren.english.urdu.roman.dictionary.offline.a.SectionsPagerAdapter;
import com.ellaren.english.urdu.roman.dictionary.offline.a.SuggestionAdapter;
import com.ellaren.english.urdu.roman.dictionary.offline.analytics.AnalyticsHelper;
import com.ellaren.english.urdu.roman.dictionary.offline.broadcastReceivers.NotificationReceiver;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.fragments.WordViewFragment;
import com.ellaren.english.urdu.roman.dictionary.offline.listeners.KeyboardListener;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Meaning;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word;
import com.ellaren.english.urdu.roman.dictionary.offline.models.Word2;
import com.ellaren.english.urdu.roman.dictionary.offline.preferences.MessageStore;
import com.ellaren.english.urdu.roman.dictionary.offline.preferences.PreferenceStore;
import com.ellaren.english.urdu.roman.dictionary.offline.ui.BackDialog;
import com.ellaren.english.urdu.roman.dictionary.offline.ui.CustomKeyboard;
import com.ellaren.english.urdu.roman.dictionary.offline.ui.PressFeedbackListener;
import com.ellaren.english.urdu.roman.dictionary.offline.ui.RateDialog;
import com.ellaren.english.urdu.roman.dictionary.offline.ui.ZoomPageTransformer;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.misc.Utilities;
import com.unity3d.ads.webview.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * One object serves as the text watcher for both search fields, the click handler for every button
 * routed through onClick, and the language radio group listener. It also receives the
 * KeyboardListener callbacks; the custom keyboard and the character and favourites adapters are
 * each given this activity as their listener.
 */
public class MainActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, KeyboardListener {

    /**
     * Holds one WordViewFragment page per result; each detail view replaces its adapter.
     */
    private ViewPager wordPager;
    private DrawerLayout drawerLayout;
    private TextToSpeech tts;
    /**
     * True while the word-of-the-day card is the main view. onBackPressed uses it to choose
     * between returning to this card and showing the exit dialog.
     */
    private boolean onHomeScreen = true;
    /**
     * True only while the Urdu radio button is checked. It decides which way the quiz asks its
     * question and whether the character strip is laid out in reverse.
     */
    private boolean urduMode = false;
    private int languageMode = 1; // 1 english, 2 urdu, 3 roman
    private RecyclerView characterRecyclerView;
    /**
     * Set by the thesaurus button and cleared when a word is opened or the home card returns.
     * While it is true, a language change re-lays the character strip and does not bring the
     * keyboard back.
     */
    private boolean inThesaurusMode = false;
    /**
     * Set to true only in SearchTask.onPostExecute, so it means a finished result list is on
     * screen. The first back press then hides that list instead of leaving the screen.
     */
    private boolean suggestionsShown = false;
    /**
     * Correct answer for an Urdu-mode question; checkTestAnswer compares the tapped button's text
     * with this word's text.
     */
    private Word testWord;
    /**
     * Correct answer for an English or Roman mode question, compared the same way against the
     * meaning text.
     */
    private Meaning testMeaning;
    private BackDialog backDialog;
    /**
     * True from startNextTest until the user leaves the quiz. A language change while it is true
     * draws a new question in the new direction.
     */
    private boolean testRunning = false;
    /**
     * Counts back presses, starting at 1 and post-incremented on each press. The interstitial
     * check therefore sees 1, 2, 3, ... and matches on presses 3, 6, 9, and so on. The counter
     * still advances when no ad is loaded.
     */
    private int backPressCount = 1;
    /**
     * Set just before a chosen word is written into a search field. The onTextChanged that follows
     * still shows the suggestion list but skips one SearchTask, and updateSuggestions then clears
     * the flag.
     */
    private boolean suppressSearch = false;
    /**
     * Armed at startup once the stored day count reaches 3. The rate dialog shows on the next
     * return to the home card, and the flag is disarmed after that return whether or not it was
     * armed.
     */
    private boolean rateDialogArmed = false;

    private CharacterAdapter characterAdapter;
    /**
     * Feeds the first-character list (recyclerViewSearchCharacter) that showCharacterSuggestions
     * fills.
     */
    private SuggestionAdapter characterSearchAdapter;
    /**
     * Feeds the live suggestion list under the search field, which SearchTask fills.
     */
    private RecommendationAdapter suggestionAdapter;
    private AnalyticsHelper eventLogger;
    /**
     * An InterstitialAd shows only once, so a fresh instance replaces this one after each show.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private CustomKeyboard keyboard;

    //unity ads
    private String adPlacement;
    /**
     * Passed to UnityAds.initialize; an empty value makes initUnityAds stop with a toast instead.
     */
    private final String gameId = "YOUR_UNITY_GAME_ID";

    /**
     * Public reference to this activity, used as the context for Unity initialization and to hold
     * the listener.
     */
    public MainActivity self;

    /**
     * Created in onCreate before it is registered with UnityAds.setListener and passed to
     * initialize.
     */
    UnityAdsListener listener;

    /**
     * Sets up ads first, then views and data, then the notification alarm. The Unity listener and
     * metadata must exist and be committed before initUnityAds runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        self = this;
        // The listener must exist before the setListener call and initUnityAds below, which both
        // read this field.
        self.listener = new UnityAdsListener();

        // WebView and ad debugging are on only in a debuggable build.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // setWebContentsDebuggingEnabled needs API 19 or higher, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }

        UnityAds.setListener(listener);
        UnityAds.setDebugMode(debuggable);

        // Mediation metadata is committed before initUnityAds so that the SDK sees it when it
        // initializes.
        MediationMetaData mediationMetaData = new MediationMetaData(this);
        mediationMetaData.setName("mediationPartner");
        mediationMetaData.setVersion("v12345");
        mediationMetaData.commit();
        // The debug overlay follows the same debuggable flag as SDK debug mode.
        MetaData debugMetaData = new MetaData(this);
        debugMetaData.set("test.debugOverlayEnabled", debuggable);
        debugMetaData.commit();

        initUnityAds();
        ((AdView) findViewById(R.id.adViewMain)).loadAd(new AdRequest.Builder().build());
        // Attaches the listener that reveals the banner when an ad loads, and creates the first
        // interstitial.
        loadBannerAd();
        // initViews also opens the database to show the word of the day, so the layout must
        // already be set.
        initViews();
        // Runs last so that a failure to look up the package info cannot stop the screen from
        // being built.
        scheduleNotification();


    }

    /**
     * Wires every view, listener, adapter and the custom keyboard. It also loads the word of the
     * day and reads the stored preferences that arm the rate dialog and set the notification
     * checkbox.
     */
    private void initViews() {
        eventLogger = new AnalyticsHelper(this);
        backDialog = new BackDialog(this);

        // The OnInit callback checks tts for null because the field is assigned only after the
        // constructor returns. It then sets US English as the speech language.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (tts != null) {
                    tts.setLanguage(Locale.US);
                }
            }
        });

        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        // Opens and closes the database on its own, and must run before any view that shows the
        // word of the day is touched.
        loadWordOfTheDay(preferenceStore);
        // Once three or more days have been counted, the rate dialog is armed and the counter goes
        // back to 0, so the dialog comes up again only after another three days.
        if (preferenceStore.getDayCount(0) >= 3) {
            rateDialogArmed = true;
            preferenceStore.setDayCount(0);
        }
        // The checkbox is set here, before its change listener is attached further down, so this
        // first setChecked neither writes the preference back nor shows a toast.
        if (preferenceStore.isNotificationEnabled()) {
            ((CheckBox) findViewById(R.id.checkBoxNotificationOnOff)).setChecked(true);
        } else {
            ((CheckBox) findViewById(R.id.checkBoxNotificationOnOff)).setChecked(false);
        }


        // The live suggestion adapter and the character-list adapter are created here, before any
        // list or text watcher can use them.
        suggestionAdapter = new RecommendationAdapter(this, false);
        characterSearchAdapter = new SuggestionAdapter(this, true);
        wordPager = findViewById(R.id.viewPagerWord);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Every view registered from here on is handled by the id switch in onClick.
        findViewById(R.id.imageViewNavigationView).setOnClickListener(this);
        findViewById(R.id.imageViewVoiceToText).setOnClickListener(this);
        findViewById(R.id.layoutNavigationFovorite).setOnClickListener(this);
        findViewById(R.id.layoutNavigationWordOfTheDay).setOnClickListener(this);
        findViewById(R.id.layoutNavigationMoreApps).setOnClickListener(this);
        findViewById(R.id.layoutNavigationRateThisApp).setOnClickListener(this);
        findViewById(R.id.layoutNavigationShareThisApp).setOnClickListener(this);
        findViewById(R.id.layoutNotificationOnOff).setOnClickListener(this);
        findViewById(R.id.imageViewFavourite).setOnClickListener(this);
        findViewById(R.id.imageViewSpeak).setOnClickListener(this);
        findViewById(R.id.imageViewTest).setOnClickListener(this);
        findViewById(R.id.imageViewThesaurus).setOnClickListener(this);
        findViewById(R.id.imageViewToolbarFavorite).setOnClickListener(this);
        findViewById(R.id.imageViewMoreApps).setOnClickListener(this);
        findViewById(R.id.buttonOption1).setOnClickListener(this);
        findViewById(R.id.buttonOption2).setOnClickListener(this);
        findViewById(R.id.buttonOption3).setOnClickListener(this);
        findViewById(R.id.buttonOption4).setOnClickListener(this);
        findViewById(R.id.buttonNextTest).setOnClickListener(this);
        findViewById(R.id.imageViewLeft).setOnClickListener(this);
        findViewById(R.id.imageViewRight).setOnClickListener(this);
        findViewById(R.id.editTextSearch).setOnClickListener(this);
        findViewById(R.id.viewWordOfDayClick).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);

        ((RadioButton) findViewById(R.id.radioButtonEnglish)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((RadioButton) findViewById(R.id.radioButtonUrdu)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((RadioButton) findViewById(R.id.radioButtonRoman)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewDictionaryHeading)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewWordOfDay)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewDate)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewWord)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewMeaning)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewRoman)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewWordOfTheDay)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewFavorite)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewRateUs)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewShareUs)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewMoreApps)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewNotificationOnOff)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewTestQuestionHeading)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewDate)).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));

        ((EditText) findViewById(R.id.editTextSearch)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((EditText) findViewById(R.id.editTextSearchUrdu)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((EditText) findViewById(R.id.editTextSearch)).addTextChangedListener(this);
        ((EditText) findViewById(R.id.editTextSearchUrdu)).addTextChangedListener(this);
        // Touch listeners give press feedback to these three icons. Clicks still reach onClick,
        // because the icons keep their click listeners.
        findViewById(R.id.imageViewTest).setOnTouchListener(new PressFeedbackListener());
        findViewById(R.id.imageViewThesaurus).setOnTouchListener(new PressFeedbackListener());
        findViewById(R.id.imageViewMoreApps).setOnTouchListener(new PressFeedbackListener());
        findViewById(R.id.imageViewTest).setOnClickListener(this);
        findViewById(R.id.imageViewThesaurus).setOnClickListener(this);
        // setting up the word view
        ((TextView) findViewById(R.id.textViewDefinition)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewDefinitionDetail)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/CALIBRIL.TTF"));
        ((TextView) findViewById(R.id.textViewSynonyms)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewSynonymsDetail)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/CALIBRIL.TTF"));
        ((TextView) findViewById(R.id.textViewAntonyms)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewAntonymsDetail)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/CALIBRIL.TTF"));
        ((TextView) findViewById(R.id.textViewNearByWord)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf"));
        ((TextView) findViewById(R.id.textViewNearByWordDetail)).setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/CALIBRIL.TTF"));

        // Returning false refuses the drag, so the drawer takes no part in drag-and-drop.
        drawerLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });

        // The character strip scrolls horizontally. In Urdu mode its layout manager is reversed,
        // so the strip runs right to left.
        characterAdapter = new CharacterAdapter(this);
        characterRecyclerView = findViewById(R.id.recyclerViewCharacters);
        characterRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        characterRecyclerView.setAdapter(characterAdapter);

        // The live suggestion list is backed by the RecommendationAdapter created above.
        RecyclerView suggestionView = findViewById(R.id.recyclerViewSuggestions);
        suggestionView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        suggestionView.setAdapter(suggestionAdapter);

        // One keyboard serves both search fields. It starts with the capital English layout, and
        // onCheckedChanged later swaps it for the English or Urdu layout.
        keyboard = new CustomKeyboard(this, this, R.id.keyboardview, R.xml.english_capital_view);
        keyboard.attachToEditText(R.id.editTextSearch);
        keyboard.attachToEditText(R.id.editTextSearchUrdu);

        ((CheckBox) findViewById(R.id.checkBoxNotificationOnOff)).setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new PreferenceStore(getApplicationContext()).setNotificationEnabled(isChecked);
                if(isChecked) {
                    Toast.makeText(getApplicationContext(), "Notification Enable", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Notification Disable", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * A stored word id of 0 means no word of the day has been chosen yet. In that case a random
     * word is picked and its id saved, otherwise the saved word is loaded again. showWordOfDay
     * needs at least one meaning for the word. The method is also called on each return to the
     * home card, so a favourite toggled elsewhere shows its new icon.
     */
    private void loadWordOfTheDay(PreferenceStore preferenceStore) {
        DatabaseManager.init(getApplicationContext());
        DatabaseManager.openAll();
        Word word;
        if (preferenceStore.getWordId(0) == 0) {
            word = DatabaseManager.wordDao.getRandomWord();
            preferenceStore.setWordId(word.getId());
            showWordOfDay(word, DatabaseManager.meaningDao.getMeaningsByWordId(word.getId()));
        } else {
            // getWordById runs twice here, once for the word itself and once to get its id for the
            // meaning lookup.
            showWordOfDay(DatabaseManager.wordDao.getWordById(preferenceStore.getWordId(0)),
                    DatabaseManager.meaningDao.getMeaningsByWordId(DatabaseManager.wordDao.getWordById(preferenceStore.getWordId(0)).getId()));
        }
        DatabaseManager.closeAll();
    }

    /**
     * The banner view stays hidden until onAdLoaded makes it visible. The first interstitial is
     * built with the same AdRequest.
     */
    private void loadBannerAd() {
        bannerAd = findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                findViewById(R.id.adViewMain).setVisibility(View.VISIBLE);
            }
        });
        bannerAd.loadAd(adRequest);

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds a new interstitial after one has been shown, because a shown InterstitialAd cannot be
     * shown again.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The alarm is set when the stored version code differs from the installed one, which happens
     * on first run or after an update, and the new version code is then saved. When the versions
     * match, the flag check below sets it only if no alarm was ever recorded. The first branch
     * sets that flag, so both blocks never run in the same call.
     */
    private void scheduleNotification() {
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        try {
            if (preferenceStore.getVersionCode(0) != getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                // Fires tomorrow at 10:00:00 local time. A launch at 23:30 on day N, for example,
                // gives 10:00 on day N+1, and a launch at 08:00 still waits until the following
                // day rather than the same morning. Milliseconds are kept from the current time.
                Calendar now = Calendar.getInstance();
                now.add(Calendar.DAY_OF_YEAR, 1);
                now.set(Calendar.HOUR_OF_DAY, 10);
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 100 with FLAG_ONE_SHOT makes a PendingIntent that can be sent only
                // once, and AlarmManager.set fires a single time.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 100,
                        intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarm.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), alarmIntent);
                preferenceStore.setNotificationFlagSet(true);
                preferenceStore.setVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version check is skipped but the flag-based path
            // below still runs.
            e.printStackTrace();
        }
        if (!preferenceStore.isNotificationFlagSet()) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DAY_OF_YEAR, 1);
            now.set(Calendar.HOUR_OF_DAY, 10);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 100,
                    intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarm.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), alarmIntent);
            preferenceStore.setNotificationFlagSet(true);
        }
    }


    /**
     * Reads only the first meaning, so meanings must not be empty. The favourite icon follows the
     * word's stored favourite state.
     */
    private void showWordOfDay(Word word, ArrayList<Meaning> meanings) {
        findViewById(R.id.layoutDayOfTheWord).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textViewWord)).setText(word.getWord());
        ((TextView) findViewById(R.id.textViewMeaning)).setText(meanings.get(0).getMean());
        ((TextView) findViewById(R.id.textViewRoman)).setText(meanings.get(0).getRoman());
        if (word.isFavourite()) {
            ((ImageView) findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite_selected);
        } else {
            ((ImageView) findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case either swaps which panels are visible and updates the screen flags, or starts
        // an outside action such as the store, sharing or speech input.
        switch (view.getId()) {
            case R.id.imageViewNavigationView:
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            // The custom keyboard is hidden first so that it does not cover the speech prompt.
            case R.id.imageViewVoiceToText:
                keyboard.hide();
                startVoiceInput();
                break;
            // The database stays open across the loop, because each favourite needs its meanings.
            // Each favourite becomes one Word2 built from its first meaning. With no favourites
            // only the drawer and keyboard close and a toast appears, and closeAll runs on both
            // paths.
            case R.id.layoutNavigationFovorite:
            case R.id.imageViewToolbarFavorite:
                eventLogger.logFavoriteSelect();
                DatabaseManager.init(getApplicationContext());
                DatabaseManager.openAll();
                ArrayList<Word> wordList = DatabaseManager.wordDao.getFavourites();
                if (wordList.size() != 0) {
                    findViewById(R.id.recyclerViewCharacters).setVisibility(View.GONE);
                    findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.GONE);
                    findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
                    findViewById(R.id.viewPagerWord).setVisibility(View.GONE);
                    findViewById(R.id.layoutWordDetail).setVisibility(View.GONE);
                    findViewById(R.id.layoutDayOfTheWord).setVisibility(View.GONE);
                    findViewById(R.id.layoutTest).setVisibility(View.GONE);
                    findViewById(R.id.recyclerViewFavourite).setVisibility(View.VISIBLE);
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    keyboard.hide();
                    onHomeScreen = false;
                    suggestionsShown = false;
                    testRunning = false;
                    // Each Word2 pairs the word's own fields with the id, text and Roman form of
                    // its first meaning; this requires every favourite to have at least one
                    // meaning.
                    ArrayList<Word2> allWords = new ArrayList<>();
                    ArrayList<Meaning> meanings;
                    for (int i = 0; i < wordList.size(); i++) {
                        meanings = DatabaseManager.meaningDao.getMeaningsByWordId(wordList.get(i).getId());
                        allWords.add(new Word2(wordList.get(i).getId(), meanings.get(0).getId(), wordList.get(i).getWord(), meanings.get(0).getMean(),
                                meanings.get(0).getRoman(), wordList.get(i).getDefinition(), wordList.get(i).getSynonyms(),
                                wordList.get(i).getAntonyms(), wordList.get(i).getNearByWords(), wordList.get(i).isFavourite()));
                    }
                    RecyclerView favouriteWordsView = findViewById(R.id.recyclerViewFavourite);
                    favouriteWordsView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    // A new FavoriteAdapter is created on each open, so the list always reflects
                    // the current database.
                    favouriteWordsView.setAdapter(new FavoriteAdapter(getApplicationContext(), this, allWords));
                } else {
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    keyboard.hide();
                    Toast.makeText(getApplicationContext(), "No word found", Toast.LENGTH_LONG).show();
                }
                DatabaseManager.closeAll();
                break;
            case R.id.layoutNavigationRateThisApp:
                eventLogger.logRate();
                openPlayStore();
                break;
            // Returns to the home card without reading the database again, unlike the back-button
            // path, which reloads the word of the day.
            case R.id.layoutNavigationWordOfTheDay:
                findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.GONE);
                findViewById(R.id.layoutWordDetail).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewCharacters).setVisibility(View.GONE);
                findViewById(R.id.viewPagerWord).setVisibility(View.GONE);
                findViewById(R.id.layoutTest).setVisibility(View.GONE);
                findViewById(R.id.layoutDayOfTheWord).setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                keyboard.hide();
                onHomeScreen = true;
                inThesaurusMode = false;
                suggestionsShown = false;
                testRunning = false;
                break;
            case R.id.layoutNavigationShareThisApp:
                eventLogger.logShare();
                shareApp();
                break;
            case R.id.layoutNavigationMoreApps:
                eventLogger.logMoreAppsOpen();
                openDeveloperPage();
                break;
            // Sets the checkbox to the opposite of the stored preference. The checkbox listener
            // then saves the new value and shows the toast.
            case R.id.layoutNotificationOnOff:
                ((CheckBox) findViewById(R.id.checkBoxNotificationOnOff)).setChecked(
                        !((new PreferenceStore(getApplicationContext())).isNotificationEnabled())
                );
                break;
            case R.id.imageViewFavourite:
                DatabaseManager.init(getApplicationContext());
                DatabaseManager.openAll();
                // The word is read before the toggle, so word.isFavourite() below still holds the
                // old state. If it was true, the word has just been removed and gets the plain
                // icon.
                Word word = DatabaseManager.wordDao.getWordById((new PreferenceStore(getApplicationContext())).getWordId(0));
                DatabaseManager.wordDao.setFavourite(word.getId(), !word.isFavourite());
                DatabaseManager.closeAll();
                if (word.isFavourite()) {
                    ((ImageView) findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite);
                    Toast.makeText(getApplicationContext(), "Removed from favorite", Toast.LENGTH_LONG).show();
                } else {
                    ((ImageView) findViewById(R.id.imageViewFavourite)).setImageResource(R.drawable.favorite_selected);
                    Toast.makeText(getApplicationContext(), "Added to favorite", Toast.LENGTH_LONG).show();
                }
                break;
            // API 21 and higher use the four-argument speak with a null utterance id, and older
            // versions use the three-argument form. Both speak whatever the word-of-the-day text
            // view shows and cut off any speech still queued.
            case R.id.imageViewSpeak:
                eventLogger.logSpeak();
                if (tts != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tts.speak(((TextView) findViewById(R.id.textViewWord)).getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        tts.speak(((TextView) findViewById(R.id.textViewWord)).getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;
            // Hides the home card and the lists and shows the quiz, then draws the first question.
            case R.id.imageViewTest:
                eventLogger.logTest();
                findViewById(R.id.layoutDayOfTheWord).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewCharacters).setVisibility(View.GONE);
                findViewById(R.id.layoutTest).setVisibility(View.VISIBLE);
                onHomeScreen = false;
                suggestionsShown = false;
                startNextTest();
                break;
            // The first list is filled for a fixed starting character, one for Urdu mode and 'a'
            // otherwise. The character strip is reversed in Urdu mode and the character adapter is
            // told which alphabet to show.
            case R.id.imageViewThesaurus:
                eventLogger.logThesaurusSelect();
                findViewById(R.id.layoutDayOfTheWord).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.VISIBLE);
                findViewById(R.id.recyclerViewCharacters).setVisibility(View.VISIBLE);
                if (urduMode) {
                    showCharacterSuggestions('\u0627');
                } else {
                    showCharacterSuggestions('a');
                }
                onHomeScreen = false;
                inThesaurusMode = true;
                if (urduMode) {
                    ((LinearLayoutManager) characterRecyclerView.getLayoutManager()).setReverseLayout(true);
                } else {
                    ((LinearLayoutManager) characterRecyclerView.getLayoutManager()).setReverseLayout(false);
                }
                characterAdapter.setUrdu(urduMode);
                break;
            case R.id.buttonOption1:
            case R.id.buttonOption2:
            case R.id.buttonOption3:
            case R.id.buttonOption4:
                // All four option buttons share one handler, which tells them apart by view id.
                checkTestAnswer(view.getId());
                break;
            case R.id.buttonNextTest:
                startNextTest();
                break;
            case R.id.imageViewLeft:
                // Steps back one page, staying at 0 or above.
                if (wordPager.getCurrentItem() > 0) {
                    wordPager.setCurrentItem(wordPager.getCurrentItem() - 1);
                }
                break;
            case R.id.imageViewRight:
                // Steps forward one page, staying below the last page index, count - 1.
                if (wordPager.getCurrentItem() < wordPager.getAdapter().getCount() - 1) {
                    wordPager.setCurrentItem(wordPager.getCurrentItem() + 1);
                }
                break;
            // Opens the word of the day in the full detail pager. The database stays open around
            // the call because the lookup runs inside it.
            case R.id.viewWordOfDayClick:
                DatabaseManager.init(getApplicationContext());
                DatabaseManager.openAll();
                onWordListSelected(DatabaseManager.wordDao.getWordById(new PreferenceStore(getApplicationContext()).getWordId(1)));
                DatabaseManager.closeAll();
                break;
            case R.id.imageViewMoreApps:
                eventLogger.logMoreAppsOpen();
                openDeveloperPage();
                break;
        }
    }


    /**
     * A character tapped in the strip lists the entries that start with it.
     */
    @Override
    public void onCharTyped(char c) {
        showCharacterSuggestions(c);
    }

    /**
     * Runs when a Word is chosen from a list. suppressSearch is set before setText, so the text
     * change this causes shows the list without running a query. The word goes into whichever
     * search field is visible, with the cursor at its end, and its pages are then built.
     */
    @Override
    public void onWordListSelected(Word word) {
        eventLogger.logSearch();
        inThesaurusMode = false;
        testRunning = false;
        suppressSearch = true;
        if (findViewById(R.id.editTextSearch).getVisibility() == View.VISIBLE) {
            ((EditText) findViewById(R.id.editTextSearch)).setText(word.getWord());
            ((EditText) findViewById(R.id.editTextSearch)).setSelection(word.getWord().length());
        } else {
            ((EditText) findViewById(R.id.editTextSearchUrdu)).setText(word.getWord());
            ((EditText) findViewById(R.id.editTextSearchUrdu)).setSelection(word.getWord().length());
        }
        showWordDetails(word);
    }

    /**
     * Same flow as onWordListSelected, for a chosen Meaning. The search field receives the meaning
     * text, and the pager lists every word that has exactly this meaning.
     */
    @Override
    public void onWordSelected(Meaning meaning) {
        eventLogger.logSearch();
        inThesaurusMode = false;
        testRunning = false;
        suppressSearch = true;
        if (findViewById(R.id.editTextSearch).getVisibility() == View.VISIBLE) {
            ((EditText) findViewById(R.id.editTextSearch)).setText(meaning.getMean());
            ((EditText) findViewById(R.id.editTextSearch)).setSelection(meaning.getMean().length());
        } else {
            ((EditText) findViewById(R.id.editTextSearchUrdu)).setText(meaning.getMean());
            ((EditText) findViewById(R.id.editTextSearchUrdu)).setSelection(meaning.getMean().length());
        }
        showMeaningDetails(meaning);
    }

    /**
     * Same as onWordSelected, but the Roman spelling is written into the field and no search event
     * is logged.
     */
    @Override
    public void onWordChanged(Meaning meaning) {
        inThesaurusMode = false;
        testRunning = false;
        suppressSearch = true;
        if (findViewById(R.id.editTextSearch).getVisibility() == View.VISIBLE) {
            ((EditText) findViewById(R.id.editTextSearch)).setText(meaning.getRoman());
            ((EditText) findViewById(R.id.editTextSearch)).setSelection(meaning.getRoman().length());
        } else {
            ((EditText) findViewById(R.id.editTextSearchUrdu)).setText(meaning.getRoman());
            ((EditText) findViewById(R.id.editTextSearchUrdu)).setSelection(meaning.getRoman().length());
        }
        showMeaningDetails(meaning);
    }

    /**
     * Shows the progress bar for 300 ms and then builds the question in onFinish on the main
     * thread. In Urdu mode it shows a meaning and offers English words as answers, and in the
     * other modes it shows a word and offers meanings. If nothing random is found, only a toast
     * appears, and the old buttons become visible again.
     */
    private void startNextTest() {
        testRunning = true;
        findViewById(R.id.progressBarTest).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutTestView).setVisibility(View.INVISIBLE);
        findViewById(R.id.buttonNextTest).setVisibility(View.GONE);
        new CountDownTimer(300, 300) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                DatabaseManager.init(getApplicationContext());
                DatabaseManager.openAll();
                if (urduMode) {
                    Meaning meaning = DatabaseManager.meaningDao.getRandomMeaning();
                    if (meaning != null) {
                        testWord = DatabaseManager.wordDao.getWordById(meaning.getIdWord());
                        // Three random words fill the three wrong-answer buttons, so this lookup
                        // must return at least three.
                        ArrayList<Word> words = DatabaseManager.wordDao.getRandomWords(3);
                        Random random = new Random();
                        // index, from 0 to 3, picks the button that gets the correct answer, and j
                        // moves through the distractors in order. For index 2, buttons 0 and 1 get
                        // words[0] and words[1], button 2 gets the answer, and button 3 gets
                        // words[2].
                        int index = random.nextInt(4);
                        int j = 0;
                        int ids[] = {R.id.buttonOption1, R.id.buttonOption2, R.id.buttonOption3, R.id.buttonOption4};
                        ((TextView) findViewById(R.id.textViewTestQuestion)).setText(MessageStore.wordInEnglishPrompt.replace("word",
                                "'" + meaning.getMean() + "'"));
                        // the correct answer goes on a random button, the other words fill the rest
                        for (int i = 0; i < 4; i++) {
                            if (index == i) {
                                ((Button) findViewById(ids[i])).setText(testWord.getWord());
                            } else {
                                ((Button) findViewById(ids[i])).setText(words.get(j).getWord());
                                j++;
                            }
                            // The colour is reset on each button so that the green or red from the
                            // last answer is cleared.
                            findViewById(ids[i]).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorNormalTest));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Word word = DatabaseManager.wordDao.getRandomWord();
                    if (word != null) {
                        // Only the first meaning of the random word counts as the correct answer.
                        testMeaning = DatabaseManager.meaningDao.getMeaningsByWordId(word.getId()).get(0);
                        ArrayList<Meaning> meanings = DatabaseManager.meaningDao.getRandomMeanings(3);
                        Random random = new Random();
                        // The same slot placement as the Urdu branch, with three random meanings
                        // as the wrong answers.
                        int index = random.nextInt(4);
                        int j = 0;
                        int ids[] = {R.id.buttonOption1, R.id.buttonOption2, R.id.buttonOption3, R.id.buttonOption4};
                        ((TextView) findViewById(R.id.textViewTestQuestion)).setText(MessageStore.wordInUrduPrompt.replace("word",
                                "'" + word.getWord() + "'"));
                        for (int i = 0; i < 4; i++) {
                            if (index == i) {
                                ((Button) findViewById(ids[i])).setText(testMeaning.getMean());
                            } else {
                                ((Button) findViewById(ids[i])).setText(meanings.get(j).getMean());
                                j++;
                            }
                            findViewById(ids[i]).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorNormalTest));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Some thing went wrong", Toast.LENGTH_LONG).show();
                    }
                }
                // The database is closed on every path, including the toast path, before the quiz
                // view is shown again.
                DatabaseManager.closeAll();
                findViewById(R.id.progressBarTest).setVisibility(View.GONE);
                findViewById(R.id.layoutTestView).setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * The answer is checked by comparing button text with the stored correct answer, so a
     * distractor with the same text also counts as correct. A right answer turns the button green
     * and shows the Next button. A wrong one turns it red and vibrates for 300 ms, and the user
     * can try another button.
     */
    private void checkTestAnswer(int viewId) {
        if (urduMode) {
            if (((Button) findViewById(viewId)).getText().toString().equals(testWord.getWord())) {
                findViewById(viewId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGreenTest));
                findViewById(R.id.buttonNextTest).setVisibility(View.VISIBLE);
            } else {
                findViewById(viewId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRedTest));
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(300);
            }
        } else {
            if (((Button) findViewById(viewId)).getText().toString().equals(testMeaning.getMean())) {
                findViewById(viewId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGreenTest));
                findViewById(R.id.buttonNextTest).setVisibility(View.VISIBLE);
            } else {
                findViewById(viewId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRedTest));
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(300);
            }
        }
    }

    /**
     * Builds one page per meaning of the given word. Every Word2 shares the word's definition,
     * synonyms, antonyms and nearby words, and differs only in its meaning id, text and Roman
     * form. The word with three meanings yields three pages.
     */
    private void showWordDetails(final Word word) {
        findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
        findViewById(R.id.layoutDayOfTheWord).setVisibility(View.GONE);
        findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
        findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.GONE);
        findViewById(R.id.recyclerViewCharacters).setVisibility(View.GONE);
        findViewById(R.id.viewPagerWord).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutWordDetail).setVisibility(View.VISIBLE);
        // Both arrows are hidden first. The right arrow reappears only when there is more than one
        // page, because the pager opens on page 0.
        findViewById(R.id.imageViewLeft).setVisibility(View.INVISIBLE);
        findViewById(R.id.imageViewRight).setVisibility(View.INVISIBLE);
        findViewById(R.id.layoutTestView).setVisibility(View.INVISIBLE);
        keyboard.hide();
        ArrayList<Meaning> meanings;
        DatabaseManager.init(getApplicationContext());
        DatabaseManager.openAll();
        meanings = DatabaseManager.meaningDao.getMeaningsByWordId(word.getId());
        DatabaseManager.closeAll();
        final ArrayList<WordViewFragment> fragments = new ArrayList<>();
        final ArrayList<Word2> allWords = new ArrayList<>();
        for (int i = 0; i < meanings.size(); i++) {
            allWords.add(new Word2(word.getId(), meanings.get(i).getId(), word.getWord(), meanings.get(i).getMean(),
                    meanings.get(i).getRoman(), word.getDefinition(), word.getSynonyms(),
                    word.getAntonyms(), word.getNearByWords(), word.isFavourite()));
            WordViewFragment fragment = new WordViewFragment();
            Bundle args = new Bundle();
            // Each fragment gets its Word2 under the key "wordMeaningPair".
            args.putParcelable("wordMeaningPair", allWords.get(i));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        wordPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
        wordPager.setPageTransformer(true, new ZoomPageTransformer());
        if (wordPager.getAdapter().getCount() > 1) {
            findViewById(R.id.imageViewRight).setVisibility(View.VISIBLE);
        }

        wordPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 pages, page 0 shows only the right arrow, page 2 shows only the left, and
                // page 1 shows both.
                if (position == 0) {
                    findViewById(R.id.imageViewLeft).setVisibility(View.INVISIBLE);
                    findViewById(R.id.imageViewRight).setVisibility(View.VISIBLE);
                } else if (position == wordPager.getAdapter().getCount() - 1) {
                    findViewById(R.id.imageViewLeft).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageViewRight).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.imageViewLeft).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageViewRight).setVisibility(View.VISIBLE);
                }

                // The detail texts are first reset to "-" so that a field that is null on this
                // page does not keep the text from the previous page.
                if (fragments.size() > position && fragments.get(position) != null) {
                    ((TextView) findViewById(R.id.textViewDefinitionDetail)).setText("-");
                    ((TextView) findViewById(R.id.textViewSynonymsDetail)).setText("-");
                    ((TextView) findViewById(R.id.textViewAntonymsDetail)).setText("-");
                    ((TextView) findViewById(R.id.textViewNearByWordDetail)).setText("-");
                    if (allWords.get(position).getDefinition() != null) {
                        ((TextView) findViewById(R.id.textViewDefinitionDetail)).setText(allWords.get(position).getDefinition());
                    }
                    if (allWords.get(position).getSynonyms() != null) {
                        ((TextView) findViewById(R.id.textViewSynonymsDetail)).setText(allWords.get(position).getSynonyms());
                    }
                    if (allWords.get(position).getAntonyms() != null) {
                        ((TextView) findViewById(R.id.textViewAntonymsDetail)).setText(allWords.get(position).getAntonyms());
                    }
                    if (allWords.get(position).getNearByWords() != null) {
                        ((TextView) findViewById(R.id.textViewNearByWordDetail)).setText(allWords.get(position).getNearByWords());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager does not call onPageSelected for the page it opens on, so the detail card is
        // filled here directly from the word.
        showWordDetailFields(word);
        onHomeScreen = false;
        suggestionsShown = false;
    }

    /**
     * Collects every meaning whose text exactly matches the chosen meaning, and makes one page per
     * distinct word. For example, matches with word ids 5, 5 and 9 give two pages, word 5 using
     * its first matching meaning and then word 9. The first page drives the detail card, so there
     * must be at least one match.
     */
    private void showMeaningDetails(final Meaning meaning) {
        findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
        findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
        findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.GONE);
        findViewById(R.id.recyclerViewCharacters).setVisibility(View.GONE);
        findViewById(R.id.layoutDayOfTheWord).setVisibility(View.GONE);
        findViewById(R.id.viewPagerWord).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutWordDetail).setVisibility(View.VISIBLE);
        findViewById(R.id.imageViewLeft).setVisibility(View.INVISIBLE);
        findViewById(R.id.imageViewRight).setVisibility(View.INVISIBLE);
        findViewById(R.id.layoutTestView).setVisibility(View.INVISIBLE);
        keyboard.hide();
        ArrayList<Meaning> meanings;
        DatabaseManager.init(getApplicationContext());
        DatabaseManager.openAll();
        meanings = DatabaseManager.meaningDao.getByMeaningExact(meaning.getMean());
        DatabaseManager.closeAll();
        final ArrayList<WordViewFragment> fragments = new ArrayList<>();
        final ArrayList<Word2> allWords = new ArrayList<>();
        boolean isPresent;
        for (int i = 0; i < meanings.size(); i++) {
            // skip words that already have a page
            isPresent = false;
            // A linear scan over the pages built so far decides whether this meaning's word
            // already has a page.
            for (int j = 0; j < allWords.size(); j++) {
                if (allWords.get(j).getWordId() == meanings.get(i).getIdWord()) {
                    isPresent = true;
                    break;
                }
            }
            if (!isPresent) {
                // The database is opened and closed again for each new word, because it was closed
                // after the meaning lookup above.
                DatabaseManager.init(getApplicationContext());
                DatabaseManager.openAll();
                Word word = DatabaseManager.wordDao.getWordById(meanings.get(i).getIdWord());
                DatabaseManager.closeAll();
                allWords.add(new Word2(word.getId(), meanings.get(i).getId(), word.getWord(), meanings.get(i).getMean(),
                        meanings.get(i).getRoman(), word.getDefinition(), word.getSynonyms(),
                        word.getAntonyms(), word.getNearByWords(), word.isFavourite()));
                WordViewFragment fragment = new WordViewFragment();
                Bundle args = new Bundle();
                args.putParcelable("wordMeaningPair", allWords.get(allWords.size() - 1));
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }
        wordPager.setPageTransformer(true, new ZoomPageTransformer());
        wordPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
        // The right arrow is shown only when there are at least two distinct words.
        if (wordPager.getAdapter().getCount() > 1) {
            findViewById(R.id.imageViewRight).setVisibility(View.VISIBLE);
        }

        wordPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same arrow and detail-text rules as the listener in showWordDetails, applied
                // to the pages of distinct words.
                if (position == 0) {
                    findViewById(R.id.imageViewLeft).setVisibility(View.INVISIBLE);
                    findViewById(R.id.imageViewRight).setVisibility(View.VISIBLE);
                } else if (position == wordPager.getAdapter().getCount() - 1) {
                    findViewById(R.id.imageViewLeft).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageViewRight).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.imageViewLeft).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageViewRight).setVisibility(View.VISIBLE);
                }

                if (fragments.size() > position && fragments.get(position) != null) {
                    ((TextView) findViewById(R.id.textViewDefinitionDetail)).setText("-");
                    ((TextView) findViewById(R.id.textViewSynonymsDetail)).setText("-");
                    ((TextView) findViewById(R.id.textViewAntonymsDetail)).setText("-");
                    ((TextView) findViewById(R.id.textViewNearByWordDetail)).setText("-");
                    if (allWords.get(position).getDefinition() != null) {
                        ((TextView) findViewById(R.id.textViewDefinitionDetail)).setText(allWords.get(position).getDefinition());
                    }
                    if (allWords.get(position).getSynonyms() != null) {
                        ((TextView) findViewById(R.id.textViewSynonymsDetail)).setText(allWords.get(position).getSynonyms());
                    }
                    if (allWords.get(position).getAntonyms() != null) {
                        ((TextView) findViewById(R.id.textViewAntonymsDetail)).setText(allWords.get(position).getAntonyms());
                    }
                    if (allWords.get(position).getNearByWords() != null) {
                        ((TextView) findViewById(R.id.textViewNearByWordDetail)).setText(allWords.get(position).getNearByWords());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A Word is rebuilt from the first page's fields so that showWordDetailFields can fill the
        // card for the page shown first.
        showWordDetailFields(new Word(allWords.get(0).getWordId(), allWords.get(0).getWord(), allWords.get(0).getDefinition(),
                allWords.get(0).getSynonyms(), allWords.get(0).getAntonyms(), allWords.get(0).getNearByWords(), allWords.get(0).isFavourite()));
        onHomeScreen = false;
        suggestionsShown = false;
    }

    /**
     * The string resource R.string.hyphen marks an empty field. When all four fields equal it, the
     * whole card is hidden, otherwise each heading and its text are shown or hidden as a pair.
     * equals is called on every field, so none of them may be null.
     */
    private void showWordDetailFields(Word word) {
        if (word.getDefinition().equals(getString(R.string.hyphen)) && word.getSynonyms().equals(getString(R.string.hyphen)) &&
                word.getAntonyms().equals(getString(R.string.hyphen)) && word.getNearByWords().equals(getString(R.string.hyphen))) {
            findViewById(R.id.cardViewWordMeaningDetails).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cardViewWordMeaningDetails).setVisibility(View.VISIBLE);
            if (!word.getDefinition().equals(getString(R.string.hyphen))) {
                ((TextView) findViewById(R.id.textViewDefinitionDetail)).setText(word.getDefinition());
                findViewById(R.id.textViewDefinition).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewDefinitionDetail).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewDefinition).setVisibility(View.GONE);
                findViewById(R.id.textViewDefinitionDetail).setVisibility(View.GONE);
            }
            if (!word.getSynonyms().equals(getString(R.string.hyphen))) {
                ((TextView) findViewById(R.id.textViewSynonymsDetail)).setText(word.getSynonyms());
                findViewById(R.id.textViewSynonyms).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewSynonymsDetail).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewSynonyms).setVisibility(View.GONE);
                findViewById(R.id.textViewSynonymsDetail).setVisibility(View.GONE);
            }
            if (!word.getAntonyms().equals(getString(R.string.hyphen))) {
                ((TextView) findViewById(R.id.textViewAntonymsDetail)).setText(word.getAntonyms());
                findViewById(R.id.textViewAntonyms).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewAntonymsDetail).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewAntonyms).setVisibility(View.GONE);
                findViewById(R.id.textViewAntonymsDetail).setVisibility(View.GONE);
            }
            if (!word.getNearByWords().equals(getString(R.string.hyphen))) {
                ((TextView) findViewById(R.id.textViewNearByWordDetail)).setText(word.getNearByWords());
                findViewById(R.id.textViewNearByWord).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewNearByWordDetail).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewNearByWord).setVisibility(View.GONE);
                findViewById(R.id.textViewNearByWordDetail).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows entries that start with one character. The query depends on the character adapter's
     * Urdu flag and languageMode. With the Urdu flag set, meanings are searched by prefix. Without
     * it, mode 1 searches words by prefix and any other mode searches Roman spellings. A new
     * layout manager is created on each call, and the adapter is attached after its data is set.
     */
    private void showCharacterSuggestions(char c) {
        findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.VISIBLE);
        findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
        findViewById(R.id.layoutDayOfTheWord).setVisibility(View.GONE);
        DatabaseManager.init(getApplicationContext());
        DatabaseManager.openAll();
        RecyclerView suggestionView = findViewById(R.id.recyclerViewSearchCharacter);
        suggestionView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        if (!characterAdapter.isUrdu()) {
            if (languageMode == 1) {
                characterSearchAdapter.setWords(DatabaseManager.wordDao.searchByWordPrefix(String.valueOf(c), null));
            } else {
                characterSearchAdapter.setThesaurus(DatabaseManager.meaningDao.searchByRomanPrefix(String.valueOf(c)));
            }
        } else {
            characterSearchAdapter.setSuggestions(DatabaseManager.meaningDao.searchByMeaningPrefix(String.valueOf(c), null));
        }
        suggestionView.setAdapter(characterSearchAdapter);
        DatabaseManager.closeAll();
        onHomeScreen = false;
    }

    /**
     * Speech input is offered only in English mode. Request code 1 is matched in onActivityResult,
     * and a device with no recognizer gets a toast instead.
     */
    private void startVoiceInput() {
        if (languageMode == 1) {
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Feature not available in your phone",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "available for english only",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the first prefix match for the current mode when search is pressed: mode 1 searches
     * words, mode 3 Roman spellings, and mode 2 Urdu meanings from the Urdu field. The selection
     * callbacks open and close the database themselves before the outer closeAll runs. When both
     * fields are empty, only a toast appears.
     */
    @Override
    public void onSearch() {
        if (((EditText) findViewById(R.id.editTextSearch)).getText().toString().equals("") &&
                ((EditText) findViewById(R.id.editTextSearchUrdu)).getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
        } else {
            keyboard.hide();
            ArrayList<Word> words;
            ArrayList<Meaning> meanings;
            DatabaseManager.init(getApplicationContext());
            DatabaseManager.openAll();
            if (languageMode == 1) {
                words = DatabaseManager.wordDao.searchByWordPrefix(((EditText) findViewById(R.id.editTextSearch)).
                        getText().toString(), "1");
                if (words.size() != 0) {
                    onWordListSelected(words.get(0));
                } else {
                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
                }
            } else if (languageMode == 3) {
                meanings = DatabaseManager.meaningDao.searchByRomanPrefix(((EditText) findViewById(R.id.editTextSearch)).
                        getText().toString());
                if (meanings.size() != 0) {
                    onWordSelected(meanings.get(0));
                } else {
                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
                }
            } else {
                meanings = DatabaseManager.meaningDao.searchByMeaningPrefix(((EditText) findViewById(R.id.editTextSearchUrdu)).
                        getText().toString(), "1");
                if (meanings.size() != 0) {
                    onWordSelected(meanings.get(0));
                } else {
                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
                }
            }
            DatabaseManager.closeAll();
        }
    }

    @Override
    public void onNextScreen() {
        // Moving to the next screen only hides the keyboard.
        keyboard.hide();
    }


    @Override
    public void onTextLengthChanged(int length) {
        // An emptied field hides the suggestion list, and suggestionsShown is cleared so that the
        // back button does not try to hide it again.
        if (length == 0) {
            suggestionsShown = false;
            findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
        }
    }

    /**
     * Reopens suggestions for the current text when the list is hidden and the search field in use
     * is not empty. A language change clears both fields, so only the shown one can hold text.
     */
    @Override
    public void onFieldClicked() {
        if (findViewById(R.id.recyclerViewSuggestions).getVisibility() == View.GONE &&
                (((EditText) findViewById(R.id.editTextSearch)).getText().length() != 0
                        || ((EditText) findViewById(R.id.editTextSearchUrdu)).getText().length() != 0)) {
            if (findViewById(R.id.editTextSearch).getVisibility() == View.VISIBLE) {
                updateSuggestions(((EditText) findViewById(R.id.editTextSearch)).getText());
            } else {
                updateSuggestions(((EditText) findViewById(R.id.editTextSearchUrdu)).getText());
            }

        }
    }

    @Override
    public void onBackRequested() {
        // A back request from the custom keyboard follows the same chain as the system back
        // button.
        onBackPressed();
    }

    @Override
    public void onShiftChanged(boolean isEnglishMode) {
        ((EditText) findViewById(R.id.editTextSearch)).setText("");
        ((EditText) findViewById(R.id.editTextSearchUrdu)).setText("");
        // Checking a radio button fires onCheckedChanged, which switches the keyboard layout,
        // updates the language flags and clears the fields again.
        if (isEnglishMode) {
            ((RadioButton) findViewById(R.id.radioButtonEnglish)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.radioButtonUrdu)).setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent voiceIntent) {
        super.onActivityResult(requestCode, resultCode, voiceIntent);
        // Only a successful result with request code 1 is used. The top recognition match goes
        // into the visible field, and its text change then updates the suggestions.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {
                    ArrayList<String> matches = voiceIntent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (findViewById(R.id.editTextSearch).getVisibility() == View.VISIBLE) {
                        ((EditText) findViewById(R.id.editTextSearch)).setText(matches.get(0));
                        ((EditText) findViewById(R.id.editTextSearch)).setSelection(((EditText) findViewById(R.id.editTextSearch)).length());
                    } else {
                        ((EditText) findViewById(R.id.editTextSearchUrdu)).setText(matches.get(0));
                        ((EditText) findViewById(R.id.editTextSearchUrdu)).setSelection(((EditText) findViewById(R.id.editTextSearch)).length());
                    }
                }
                break;
        }
    }

    /**
     * Each press undoes one thing, in this order: an open drawer, a visible keyboard, a shown
     * suggestion list, and any screen other than home, which goes back to the home card. On the
     * home card the exit dialog appears. The interstitial check below runs after every branch.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (keyboard.isKeyboardVisible()) {
            keyboard.hide();
        } else if (suggestionsShown) {
            findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
            suggestionsShown = false;
        } else if (!onHomeScreen) {
            // The word of the day is read again, so a favourite toggled on the detail pages shows
            // its current icon.
            loadWordOfTheDay(new PreferenceStore(getApplicationContext()));
            findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
            findViewById(R.id.recyclerViewSuggestions).setVisibility(View.GONE);
            findViewById(R.id.recyclerViewSearchCharacter).setVisibility(View.GONE);
            findViewById(R.id.recyclerViewCharacters).setVisibility(View.GONE);
            findViewById(R.id.layoutDayOfTheWord).setVisibility(View.VISIBLE);
            findViewById(R.id.viewPagerWord).setVisibility(View.GONE);
            findViewById(R.id.layoutWordDetail).setVisibility(View.GONE);
            findViewById(R.id.layoutTest).setVisibility(View.GONE);
            drawerLayout.closeDrawer(Gravity.START);
            keyboard.hide();
            onHomeScreen = true;
            inThesaurusMode = false;
            suggestionsShown = false;
            testRunning = false;

            // The rate dialog appears at most once per arming, on the first return to the home
            // card.
            if (rateDialogArmed) {
                new RateDialog(this).showDialog();
            }
            rateDialogArmed = false;
        } else {
            backDialog.showDialog();
        }
        // show an interstitial on every third back press
        if (backPressCount++ % 3 == 0 && interstitialAd.isLoaded()) {
            // A replacement is loaded straight away, so that a later third press can show a fresh
            // ad.
            interstitialAd.show();
            loadInterstitialAd();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both search fields share this watcher, so a change in either one updates the one
        // suggestion list.
        updateSuggestions(s);
    }

    /**
     * For non-empty text it shows the list and clears suggestionsShown until the task finishes. It
     * then either starts a SearchTask or uses up a pending suppressSearch skip. SERIAL_EXECUTOR
     * runs the tasks one at a time in order, so results arrive in typing order and the last
     * keystroke's results win. Empty text only clears the adapter.
     */
    private void updateSuggestions(final CharSequence s) {
        if (s.length() != 0) {
            suggestionsShown = false;
            findViewById(R.id.recyclerViewSuggestions).setVisibility(View.VISIBLE);
            findViewById(R.id.recyclerViewFavourite).setVisibility(View.GONE);
            if (!suppressSearch) {
                new SearchTask(s).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                suppressSearch = false;
            }
        } else {
            suggestionAdapter.clear();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            // The banner is paused while the activity is not in the foreground and resumed in
            // onResume.
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports each time the app comes to the foreground to the app-events logger.
        AppEventsLogger.activateApp(getApplication());
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the favourites adapter shuts down its speech engine.
        ((RecyclerView) findViewById(R.id.recyclerViewFavourite)).setAdapter(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (tts != null) {
            // stop ends any speech in progress, and shutdown releases the speech engine.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Each language shows its own search field, focuses it, loads the keyboard layout and gives
     * both adapters the mode number. Roman uses the English field and layout but sets mode 3.
     * Afterwards the thesaurus strip is re-laid and a running quiz gets a new question. The
     * keyboard is shown only outside the quiz and the thesaurus, and both fields are cleared.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButtonEnglish:
                findViewById(R.id.editTextSearch).setVisibility(View.VISIBLE);
                findViewById(R.id.editTextSearchUrdu).setVisibility(View.GONE);
                findViewById(R.id.editTextSearch).requestFocus();
                keyboard.hide();
                keyboard.setLayout(R.xml.english_view);
                urduMode = false;
                languageMode = 1;
                suggestionAdapter.setMode(1);
                characterSearchAdapter.setMode(1);
                break;
            case R.id.radioButtonUrdu:
                findViewById(R.id.editTextSearch).setVisibility(View.GONE);
                findViewById(R.id.editTextSearchUrdu).setVisibility(View.VISIBLE);
                findViewById(R.id.editTextSearchUrdu).requestFocus();
                keyboard.hide();
                keyboard.setLayout(R.xml.urdu_view);
                urduMode = true;
                languageMode = 2;
                suggestionAdapter.setMode(2);
                characterSearchAdapter.setMode(2);
                break;
            case R.id.radioButtonRoman:
                findViewById(R.id.editTextSearch).setVisibility(View.VISIBLE);
                findViewById(R.id.editTextSearchUrdu).setVisibility(View.GONE);
                findViewById(R.id.editTextSearch).requestFocus();
                keyboard.hide();
                keyboard.setLayout(R.xml.english_view);
                urduMode = false;
                languageMode = 3;
                suggestionAdapter.setMode(3);
                characterSearchAdapter.setMode(3);
                break;
        }
        // In thesaurus mode the character strip is reversed for Urdu and the character adapter
        // switches alphabet, so the strip matches the new language.
        if (inThesaurusMode) {
            if (urduMode) {
                ((LinearLayoutManager) characterRecyclerView.getLayoutManager()).setReverseLayout(true);
            } else {
                characterSearchAdapter.setMode(languageMode);
                ((LinearLayoutManager) characterRecyclerView.getLayoutManager()).setReverseLayout(false);
            }
            characterAdapter.setUrdu(urduMode);
        }

        if (testRunning) {
            // The quiz direction depends on urduMode, so a new question is drawn in the new
            // direction.
            startNextTest();
        }
        // Outside the quiz and the thesaurus the keyboard comes up at once for typing in the new
        // language.
        if (!testRunning && !inThesaurusMode) {
            keyboard.setVisibility(View.VISIBLE);
        }

        ((EditText) findViewById(R.id.editTextSearch)).setText("");
        ((EditText) findViewById(R.id.editTextSearchUrdu)).setText("");
    }

    private void openPlayStore() {
        try {
            // The store app's scheme is tried first, and a web page opens only when no app can
            // handle that scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void openDeveloperPage() {
        try {
            // The same store-app-first and web fallback order as openPlayStore, for the developer
            // page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=SampleStudio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
        }
    }


    /**
     * Sends the app's store link as plain text through the system share chooser.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using ..."));
    }

    //Unity Ads Start

    public void initUnityAds() {
        // An empty id stops initialization before any SDK call and shows a toast.
        if (gameId.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Missing game id", Toast.LENGTH_SHORT).show();
            return;
        }

        // The final false argument turns off Unity test mode. The id is then saved in the private
        // "Settings" preferences, and commit writes it synchronously.
        UnityAds.initialize(self, gameId, listener, false);
        getSharedPreferences("Settings", MODE_PRIVATE).edit().putString("gameId", gameId).commit();
    }

    /**
     * Receives the Unity Ads lifecycle callbacks. Each one writes a debug log line and calls
     * logEvent.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // Field writes are sent to the UI thread through Utilities.runOnUiThread. The three
            // non-rewarded placement ids are recorded and passed to MessageStore. The three
            // rewarded ids are matched and ignored, and any other id changes nothing.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (placementId) {
                        case "defaultZone":
                        case "video":
                        case "defaultVideoAndPictureZone":
                            adPlacement = placementId;
                            MessageStore.setMessage(placementId);
                            break;
                        case "rewardedVideo":
                        case "incentivizedZone":
                        case "rewardedVideoZone":
                            break;
                    }
                }
            });
            logEvent("Ready", placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
            logEvent("Start", placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + result);
            logEvent("Finish", placementId + " " + result);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            logEvent("Error", error + " " + message);
        }

        private void logEvent(String event, String placementId) {
        }
    }

    //unity ads end

    private class SearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * The text typed when the task was created.
         */
        CharSequence query;
        ArrayList<Meaning> urduResults, romanResults;
        ArrayList<Word> englishResults;

        SearchTask(CharSequence query) {
            super();
            this.query = query;
            urduResults = null;
            englishResults = null;
            romanResults = null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DatabaseManager.init(MainActivity.this);
            DatabaseManager.openAll();
            if (query.length() > 0) {
                // Urdu is chosen when either the keyboard reports Urdu mode or languageMode is 2.
                // Otherwise mode 1 searches words by prefix and mode 3 searches Roman spellings.
                // An empty query runs no search, so all results stay null.
                if (keyboard.isUrduMode() || languageMode == 2) {
                    suggestionAdapter.setMode(2);
                    urduResults = DatabaseManager.meaningDao.searchByMeaningPrefix(query.toString(), null);
                } else if (languageMode == 1) {
                    englishResults = DatabaseManager.wordDao.searchByWordPrefix(query.toString(), null);
                } else if (languageMode == 3) {
                    romanResults = DatabaseManager.meaningDao.searchByRomanPrefix(query.toString());
                }
            }
            DatabaseManager.closeAll();
            return null;
        }

        /**
         * Runs on the main thread. It marks the list as shown, so the next back press hides it
         * first, and it chooses which results to show by the same Urdu-first rule as
         * doInBackground.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            suggestionsShown = true;
            if (languageMode == 2 || keyboard.isUrduMode()) {
                suggestionAdapter.setSuggestions(urduResults);
            } else if (languageMode == 1) {
                suggestionAdapter.setWords(englishResults);
            } else if (languageMode == 3) {
                suggestionAdapter.setThesaurus(romanResults);
            }
        }
    }
}
