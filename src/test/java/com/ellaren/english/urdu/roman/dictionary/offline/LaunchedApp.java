/*
 * Base class for the app tests. It launches the splash activity from the manifest's launch intent,
 * advances the main looper two seconds so the splash timer fires, then builds the activity the
 * splash asked for and keeps it as main. Background AsyncTasks go to a paused executor, so nothing
 * runs off the main thread until settle() drains it. settle() also idles the looper in short steps
 * and draws frames so animations finish. launch() must run before any helper that uses main.
 */
package com.ellaren.english.urdu.roman.dictionary.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaren.english.urdu.roman.dictionary.offline.activities.MainActivity;
import com.ellaren.english.urdu.roman.dictionary.offline.database.DatabaseManager;
import com.ellaren.english.urdu.roman.dictionary.offline.preferences.PreferenceStore;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the app as the Android launcher does (the manifest's launcher activity, then the activity
 * it starts) and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {

    protected Context context;
    protected PreferenceStore preferences;
    protected Activity splash;
    protected MainActivity main;
    /**
     * Holds AsyncTask work so each test decides when it runs; it is set in setUpApp before any
     * activity starts.
     */
    private PausedExecutorService background;

    @Before
    public void setUpApp() {
        context = RuntimeEnvironment.getApplication();
        preferences = new PreferenceStore(context);
        background = new PausedExecutorService();
        // Installing this before launch makes every AsyncTask the app starts wait for settle().
        ShadowPausedAsyncTask.overrideExecutor(background);
        // A phone's user taps the screen, so its windows are in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Starts the manifest's launcher activity. */
    protected Activity launchSplash() throws Exception {
        // The launch intent names the splash by its class, so start() can build it.
        splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return splash;
    }

    /** Starts the launcher activity, lets its timer run and starts the activity it asks for. */
    protected MainActivity launch() throws Exception {
        launchSplash();
        // Two seconds of looper time let the splash timer fire and record the start it asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The cast holds only if the splash starts MainActivity; otherwise a ClassCastException
        // ends the test.
        main = (MainActivity) start(shadowOf(splash).getNextStartedActivity());
        return main;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Robolectric records started intents without running them, so the class named in the
        // intent's component is built directly, and setup() takes it through creation to resume.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs pending background tasks and main-thread work, and draws frames so animations end. */
    protected void settle() {
        // Background work runs first, so results it posts to the main thread are handled by the
        // idling below.
        background.runAll();
        // Drawing needs a canvas, and a fixed 480x800 bitmap is enough to run the drawing pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Thirty steps of 20 ms give 600 ms of looper time, and a draw follows each step so
        // animations advance frame by frame.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * The cast is unchecked: a wrong type fails with ClassCastException where the result is used,
     * and an id not on screen gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) main.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Every click settles, so its effects are visible to the next assertion.
     */
    protected void click(int id) {
        view(id).performClick();
        settle();
    }

    /** Presses keys on the app's keyboard, as KeyboardView reports them. */
    protected void keys(int... codes) throws Exception {
        // The listener is not public on KeyboardView, so it is reached by reflection and called
        // the way a key press would call it, with the code as the only entry of keyCodes.
        Method method = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        method.setAccessible(true);
        KeyboardView.OnKeyboardActionListener listener = (KeyboardView.OnKeyboardActionListener) method.invoke(view(R.id.keyboardview));
        for (int code : codes) {
            // Settling after each key applies its state changes before the next key arrives.
            listener.onKey(code, new int[] {code});
            settle();
        }
    }

    protected void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            // Each char widens to its UTF-16 value, so 'a' is sent as 97.
            keys(c);
        }
    }

    /** Types a word into the English search field and presses the search key. */
    protected void search(String word) throws Exception {
        view(R.id.editTextSearch).requestFocus();
        click(R.id.editTextSearch);
        // 55006 clears any earlier text before typing, and -7 is then sent as the search key.
        keys(55006);
        type(word);
        keys(-7);
    }

    /** The label of the first letter or digit key, which tells the seven layouts apart. */
    protected String keyboardLayout() {
        return String.valueOf(((KeyboardView) view(R.id.keyboardview)).getKeyboard().getKeys().get(7).label);
    }

    protected View row(int listId, int position) {
        RecyclerView list = view(listId);
        // Works only for a row already bound on screen; for any other position
        // findViewHolderForAdapterPosition returns null and this call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected int rows(int listId) {
        return ((RecyclerView) view(listId)).getAdapter().getItemCount();
    }

    protected String rowText(int listId, int position, int textId) {
        return ((TextView) row(listId, position).findViewById(textId)).getText().toString();
    }

    /** A text view of word page i, as the pager shows it. */
    protected String pageText(int page, int id) {
        ViewPager pager = view(R.id.viewPagerWord);
        // The page's fragment is fetched from the pager's adapter, and its view must already
        // exist, so the page has to be built before it is read.
        View pageView = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return ((TextView) pageView.findViewById(id)).getText().toString();
    }

    protected View pageView(int page, int id) {
        ViewPager pager = view(R.id.viewPagerWord);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(id);
    }

    protected int pages() {
        return ((ViewPager) view(R.id.viewPagerWord)).getAdapter().getCount();
    }

    protected int drawable(int id) {
        // Gives the resource id the drawable was loaded from, so icons are compared by resource
        // rather than by pixels.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected int storedWordId() {
        // Gives 0 when no word id has been stored.
        return preferences.getWordId(0);
    }

    /** Opens the shipped dictionary as the app does, for checking what a job stored. */
    protected void openDictionary() {
        // Runs init and then openAll, after which tests use the static DAOs in DatabaseManager.
        DatabaseManager.init(context);
        DatabaseManager.openAll();
    }
}
