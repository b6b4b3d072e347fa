/*
 * Handles dialog button presses for the history and formulas screens. It holds a fragment and an
 * untyped argument whose type the action code fixes: a History for codes 0 and 1, and a String for
 * any other code.
 */
package com.garvedex.ui.settings.fragments;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.garvedex.data.entities.History;

public final class HistoryDialogListener implements DialogInterface.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final Fragment fragment;
    public final Object argument;

    public HistoryDialogListener(Fragment fragment, Object argument, int action) {
        this.action = action;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the pressed button's id as Android reports it, passed through unchanged so each
        // handler can tell, for example, the positive button from the negative one.
        switch (action) {
            case 0:
                HistoryFragment.onDeleteConfirmed((History) argument, (HistoryFragment) fragment, dialog, which);
                return;
            case 1:
                HistoryFragment.onDebtActionSelected((History) argument, (HistoryFragment) fragment, dialog, which);
                return;
            default:
                FormulasFragment.onConfirmUssdClick((FormulasFragment) fragment, (String) argument, dialog, which);
                return;
        }
    }

    /**
     * Shortcut constructor that fixes action at 1, building the debt-action listener for the given
     * history entry.
     */
    public HistoryDialogListener(HistoryFragment historyFragment, History history) {
        this.action = 1;
        this.argument = history;
        this.fragment = historyFragment;
    }
}
