/*
 * Routes clicks from the settings host screen to eleven static SettingsHostFragment handlers, one
 * per action code fixed at construction. The handlers cover back, the sub-screens, activation,
 * password change and logout.
 */
package com.garvedex.ui.settings;

import android.view.View;

public final class SettingsButtonListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final SettingsHostFragment fragment;

    public SettingsButtonListener(SettingsHostFragment settingsHostFragment, int action) {
        this.action = action;
        this.fragment = settingsHostFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 9 each pick a named handler. Code 10 and any other value fall to the default,
        // which calls onLogoutClick, so an out-of-range code is not ignored but triggers that
        // handler.
        switch (action) {
            case 0:
                SettingsHostFragment.onBackClick(fragment, view);
                return;
            case 1:
                SettingsHostFragment.onCustomersClick(fragment, view);
                return;
            case 2:
                SettingsHostFragment.onCategoriesClick(fragment, view);
                return;
            case 3:
                SettingsHostFragment.onHistoryClick(fragment, view);
                return;
            case 4:
                SettingsHostFragment.onProfitsClick(fragment, view);
                return;
            case 5:
                SettingsHostFragment.onBackupClick(fragment, view);
                return;
            case 6:
                SettingsHostFragment.onFormulasClick(fragment, view);
                return;
            case 7:
                SettingsHostFragment.onSupportClick(fragment, view);
                return;
            case 8:
                SettingsHostFragment.onActivationClick(fragment, view);
                return;
            case 9:
                SettingsHostFragment.onChangePasswordClick(fragment, view);
                return;
            default:
                SettingsHostFragment.onLogoutClick(fragment, view);
                return;
        }
    }
}
