/*
 * Routes clicks on the profits screen to ten ProfitsFragment handlers by action code. They cover
 * the commission toggle and save, the two date pickers and clearing them, and five record-type
 * filters.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

public final class ProfitsClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final ProfitsFragment fragment;

    public ProfitsClickListener(ProfitsFragment profitsFragment, int action) {
        this.action = action;
        this.fragment = profitsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 8 are matched explicitly, and 9 or any other value reaches
        // onSaveCommissionsClick.
        switch (action) {
            case 0:
                ProfitsFragment.onCommissionToggleClick(fragment, view);
                return;
            case 1:
                ProfitsFragment.onFromDateClick(fragment, view);
                return;
            case 2:
                ProfitsFragment.onToDateClick(fragment, view);
                return;
            case 3:
                ProfitsFragment.onClearDateClick(fragment, view);
                return;
            case 4:
                // Codes 4 through 8 are the filter buttons, in the order bill, Syriatel, MTN, cash
                // and all.
                ProfitsFragment.onBillFilterClick(fragment, view);
                return;
            case 5:
                ProfitsFragment.onSyriatelFilterClick(fragment, view);
                return;
            case 6:
                ProfitsFragment.onMtnFilterClick(fragment, view);
                return;
            case 7:
                ProfitsFragment.onCashFilterClick(fragment, view);
                return;
            case 8:
                ProfitsFragment.onAllFilterClick(fragment, view);
                return;
            default:
                ProfitsFragment.onSaveCommissionsClick(fragment, view);
                return;
        }
    }
}
