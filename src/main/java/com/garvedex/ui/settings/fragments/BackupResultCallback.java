/*
 * Receives an activity result for the backup screen and hands it to BackupFragment. The action
 * code decides how the untyped result is cast and which handler receives it.
 */
package com.garvedex.ui.settings.fragments;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class BackupResultCallback implements ActivityResultCallback {
    // Selects which handler onActivityResult calls.
    public final int action;
    public final BackupFragment fragment;

    public BackupResultCallback(BackupFragment backupFragment, int action) {
        this.action = action;
        this.fragment = backupFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Code 0 expects a full ActivityResult and any other code a Uri. A callback built with the
        // wrong code for its launcher throws ClassCastException when the result arrives.
        switch (action) {
            case 0:
                BackupFragment.onFilePicked(fragment, (ActivityResult) result);
                return;
            default:
                BackupFragment.onBackupUriSelected(fragment, (Uri) result);
                return;
        }
    }
}
