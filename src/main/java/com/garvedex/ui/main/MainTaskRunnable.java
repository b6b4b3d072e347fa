/*
 * Packages a MainActivity and a string together with one of three actions so they can run later
 * through run().
 */
package com.garvedex.ui.main;

public final class MainTaskRunnable implements Runnable {
    // Selects which handler run() calls.
    public final int action;
    public final String text;
    public final MainActivity activity;

    public MainTaskRunnable(MainActivity mainActivity, String text, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Code 0 opens the customers fragment with the text, code 1 reports the transferred phone,
        // and any other value shows a USSD failure through UssdCallback.
        switch (action) {
            case 0:
                MainActivity.openCustomersFragment(activity, text);
                return;
            case 1:
                MainActivity.onPhoneTransferred(activity, text);
                return;
            default:
                UssdCallback.showUssdFailure(activity, text);
                return;
        }
    }

    /**
     * This two-argument constructor fixes action at 2, so it always builds the USSD-failure task.
     */
    public MainTaskRunnable(MainActivity mainActivity, String text) {
        this.action = 2;
        this.text = text;
        this.activity = mainActivity;
    }
}
