/*
 * Routes customer-screen clicks to CustomersFragment by action code: save, delete, or import
 * contacts.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

public final class CustomersClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final CustomersFragment fragment;

    public CustomersClickListener(CustomersFragment customersFragment, int action) {
        this.action = action;
        this.fragment = customersFragment;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 saves and 1 deletes. Every other value calls onImportContactsClick, so an
        // unexpected code reaches the import handler rather than save or delete.
        switch (action) {
            case 0:
                CustomersFragment.onSaveClick(fragment, view);
                return;
            case 1:
                CustomersFragment.onDeleteClick(fragment, view);
                return;
            default:
                CustomersFragment.onImportContactsClick(fragment, view);
                return;
        }
    }
}
