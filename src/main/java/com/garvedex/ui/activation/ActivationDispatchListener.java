/*
 * Dispatches a click to one of three handlers spread over the activation and history screens. Two
 * untyped slots hold the arguments, and each handler receives them cast to its own parameter
 * types, so the caller must fill them in the order that handler expects.
 */
package com.garvedex.ui.activation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garvedex.data.entities.History;
import com.garvedex.ui.settings.fragments.HistoryFragment;

public final class ActivationDispatchListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final Object first;
    public final Object second;

    public ActivationDispatchListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Casts run only when a click arrives, so wrongly typed slots throw ClassCastException
        // then, not at construction. The default case passes second before first, so for item
        // clicks first must hold the adapter and second the History.
        switch (action) {
            case 0:
                ActivationActivity.onDialogButtonClick((ActivationActivity) first, (AlertDialog) second, view);
                return;
            case 1:
                HistoryFragment.onTextClick((TextView) first, (HistoryFragment) second, view);
                return;
            default:
                HistoryFragment.HistoryAdapter.onItemClick((History) second, (HistoryFragment.HistoryAdapter) first, view);
                return;
        }
    }
}
