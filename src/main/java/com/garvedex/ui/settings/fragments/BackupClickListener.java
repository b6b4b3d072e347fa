/*
 * Sends clicks from the backup screen to one of three BackupFragment handlers by action code:
 * create a backup, select a file, or restore.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

public final class BackupClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final BackupFragment fragment;

    public BackupClickListener(BackupFragment backupFragment, int action) {
        this.action = action;
        this.fragment = backupFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes other than 0 and 1 fall through to onRestoreClick, so it is the default for any
        // unrecognized code.
        switch (action) {
            case 0:
                BackupFragment.onCreateBackupClick(fragment, view);
                return;
            case 1:
                BackupFragment.onSelectFileClick(fragment, view);
                return;
            default:
                BackupFragment.onRestoreClick(fragment, view);
                return;
        }
    }
}
