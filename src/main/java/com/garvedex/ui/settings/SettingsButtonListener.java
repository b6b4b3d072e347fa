package com.garvedex.ui.settings;

import android.view.View;

/**
 * Shared by the settings menu buttons. The action code chosen at construction is the only thing
 * that tells them apart, because the clicked view is only passed on.
 */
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
        int action = this.action;
        SettingsHostFragment settingsHostFragment = this.fragment;
        switch (action) {
            case 0:
                SettingsHostFragment.onBackClick(settingsHostFragment, view);
                return;
            case 1:
                SettingsHostFragment.onCustomersClick(settingsHostFragment, view);
                return;
            case 2:
                SettingsHostFragment.onCategoriesClick(settingsHostFragment, view);
                return;
            case 3:
                SettingsHostFragment.onHistoryClick(settingsHostFragment, view);
                return;
            case 4:
                SettingsHostFragment.onProfitsClick(settingsHostFragment, view);
                return;
            case 5:
                SettingsHostFragment.onBackupClick(settingsHostFragment, view);
                return;
            case 6:
                SettingsHostFragment.onFormulasClick(settingsHostFragment, view);
                return;
            case 7:
                SettingsHostFragment.onSupportClick(settingsHostFragment, view);
                return;
            case 8:
                SettingsHostFragment.onActivationClick(settingsHostFragment, view);
                return;
            case 9:
                SettingsHostFragment.onChangePasswordClick(settingsHostFragment, view);
                return;
            // Action 10 and every unlisted code call onLogoutClick, so a wrong code triggers
            // logout handling without any error. New cases belong above this default.
            default:
                SettingsHostFragment.onLogoutClick(settingsHostFragment, view);
                return;
        }
    }
}
