/*
 * Receives a date from a DatePickerDialog and forwards it to either the history or the profits
 * screen. It also passes the isFromDate flag fixed at construction, so the screen knows which end
 * of its range was picked.
 */
package com.garvedex.ui.settings.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    // Selects which fragment handles the picked date.
    public final int action;
    public final boolean isFromDate;
    public final Fragment fragment;

    public DatePickerListener(int action, Fragment fragment, boolean isFromDate) {
        this.action = action;
        this.isFromDate = isFromDate;
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month comes straight from DatePicker, so it is zero-based (0 is January) and is
        // passed on unchanged. The fragment is cast to the chosen handler's type, so code 0 needs
        // a HistoryFragment and any other code a ProfitsFragment.
        switch (action) {
            case 0:
                HistoryFragment.onDatePicked(isFromDate, (HistoryFragment) fragment, datePicker, year, month, dayOfMonth);
                return;
            default:
                ProfitsFragment.onDatePicked(isFromDate, (ProfitsFragment) fragment, datePicker, year, month, dayOfMonth);
                return;
        }
    }
}
