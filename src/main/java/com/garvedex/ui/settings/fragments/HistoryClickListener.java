/*
 * Routes history-screen clicks to HistoryFragment by action code: pick the from date, pick the to
 * date, or clear both dates.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final HistoryFragment fragment;

    public HistoryClickListener(HistoryFragment historyFragment, int action) {
        this.action = action;
        this.fragment = historyFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched, so 2 and any other value reach onClearDatesClick.
        switch (action) {
            case 0:
                HistoryFragment.onFromDateClick(fragment, view);
                return;
            case 1:
                HistoryFragment.onToDateClick(fragment, view);
                return;
            default:
                HistoryFragment.onClearDatesClick(fragment, view);
                return;
        }
    }
}
