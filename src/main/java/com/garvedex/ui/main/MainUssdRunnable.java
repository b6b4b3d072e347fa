/*
 * Bundles the activity, a text, a preferences object and one extra argument. When run() executes,
 * it passes them to one of two UssdCallback display methods chosen by the action code.
 */
package com.garvedex.ui.main;

import android.content.SharedPreferences;

import com.garvedex.data.database.AppDatabase;

public final class MainUssdRunnable implements Runnable {
    // Selects which handler run() calls.
    public final int action;
    public final MainActivity activity;
    public final String text;
    /**
     * The extra argument's type depends on action: a String for 0 and an AppDatabase for anything
     * else. It is cast only when run() executes.
     */
    public final Object argument;
    public final SharedPreferences preferences;

    public MainUssdRunnable(MainActivity mainActivity, String text, Object argument, SharedPreferences sharedPreferences, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.text = text;
        this.argument = argument;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void run() {
        // Only 0 is tested, and every other value takes the default branch to showUssdResponse.
        switch (action) {
            case 0:
                UssdCallback.showUssdResult(activity, text, (String) argument, preferences);
                return;
            default:
                UssdCallback.showUssdResponse(activity, text, (AppDatabase) argument, preferences);
                return;
        }
    }
}
