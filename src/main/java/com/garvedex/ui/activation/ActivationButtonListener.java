package com.garvedex.ui.activation;

import android.view.View;

/**
 * One listener class serves six activation-screen buttons. The action fixed at construction is the
 * only thing that tells them apart, because the view is only passed on.
 */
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
        int action = this.action;
        ActivationActivity activationActivity = this.activity;
        switch (action) {
            case 0:
                ActivationActivity.onActivateClick(activationActivity, view);
                return;
            case 1:
                ActivationActivity.onCopyDeviceIdClick(activationActivity, view);
                return;
            case 2:
                ActivationActivity.onPasteCodeClick(activationActivity, view);
                return;
            case 3:
                ActivationActivity.onContactSupportClick(activationActivity, view);
                return;
            case 4:
                ActivationActivity.onCallSupportClick(activationActivity, view);
                return;
            // Action 5 and any unlisted value call onExitClick, so a mistyped action code exits
            // instead of failing.
            default:
                ActivationActivity.onExitClick(activationActivity, view);
                return;
        }
    }
}
