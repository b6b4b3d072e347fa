/*
 * Routes a click on an activation-screen button to one of six static ActivationActivity handlers.
 * The handler is chosen by an integer fixed at construction, so one listener class serves every
 * button on that screen.
 */
package com.garvedex.ui.activation;

import android.view.View;

public final class ActivationButtonListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final ActivationActivity activity;

    public ActivationButtonListener(ActivationActivity activationActivity, int action) {
        this.action = action;
        this.activity = activationActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 each name a handler. Every other value, negatives included, falls to the
        // default and calls onExitClick, so a mistyped code triggers that handler rather than
        // failing.
        switch (action) {
            case 0:
                ActivationActivity.onActivateClick(activity, view);
                return;
            case 1:
                ActivationActivity.onCopyDeviceIdClick(activity, view);
                return;
            case 2:
                ActivationActivity.onPasteCodeClick(activity, view);
                return;
            case 3:
                ActivationActivity.onContactSupportClick(activity, view);
                return;
            case 4:
                ActivationActivity.onCallSupportClick(activity, view);
                return;
            default:
                ActivationActivity.onExitClick(activity, view);
                return;
        }
    }
}
