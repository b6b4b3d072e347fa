/*
 * Routes clicks from the main screen's buttons to fourteen static MainActivity handlers, chosen by
 * an action code fixed when the listener is made. The activity reference is passed to each handler
 * together with the clicked view, and the listener keeps no other state.
 */
package com.garvedex.ui.main;

import android.view.View;

public final class MainButtonListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final MainActivity activity;

    public MainButtonListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 through 12 each name a handler. Code 13 and every other value, negatives
        // included, reach the default and run onSyriatelCashClicked, so a new button needs a new
        // case number with the default's meaning kept in mind.
        switch (action) {
            case 0:
                MainActivity.onSettingsClicked(activity, view);
                return;
            case 1:
                MainActivity.onDebtToggleClicked(activity, view);
                return;
            case 2:
                // The codes are not grouped by operator: the Syriatel handlers sit at 2, 12 and
                // the default, and the MTN handlers at 3 to 5.
                MainActivity.onSyriatelBillClicked(activity, view);
                return;
            case 3:
                MainActivity.onMtnBalanceClicked(activity, view);
                return;
            case 4:
                MainActivity.onMtnCashClicked(activity, view);
                return;
            case 5:
                MainActivity.onMtnBillClicked(activity, view);
                return;
            case 6:
                MainActivity.onResetClicked(activity, view);
                return;
            case 7:
                MainActivity.onSelectCustomerClicked(activity, view);
                return;
            case 8:
                MainActivity.onBalanceClicked(activity, view);
                return;
            case 9:
                MainActivity.onBillClicked(activity, view);
                return;
            case 10:
                MainActivity.onCashClicked(activity, view);
                return;
            case 11:
                MainActivity.onEditCategoryClicked(activity, view);
                return;
            case 12:
                MainActivity.onSyriatelBalanceClicked(activity, view);
                return;
            default:
                MainActivity.onSyriatelCashClicked(activity, view);
                return;
        }
    }
}
