/*
 * Handles long presses for two lists, customer rows and history phone entries. It casts its two
 * untyped slots according to the action code.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

import com.garvedex.data.entities.Customer;
import com.garvedex.data.entities.History;

public final class CustomerHistoryLongClickListener implements View.OnLongClickListener {
    // Selects which handler onLongClick calls.
    public final int action;
    public final Object first;
    public final Object second;

    public CustomerHistoryLongClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The handler's boolean is returned unchanged, and Android treats true as consuming the
        // long press. In the default case first is the History and second the adapter, the reverse
        // of code 0's adapter-then-item order.
        switch (action) {
            case 0:
                return CustomersFragment.CustomersAdapter.onItemLongClick((CustomersFragment.CustomersAdapter) first, (Customer) second, view);
            default:
                return HistoryFragment.HistoryAdapter.onPhoneLongClick((History) first, (HistoryFragment.HistoryAdapter) second, view);
        }
    }
}
