// Stand-in for Facebook's app-event logger (analytics service, not rebuilt): the activation is
// written to the log and goes nowhere.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
