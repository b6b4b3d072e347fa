/*
 * Hands every dialog button press, with the dialog and the pressed button's id, to
 * MainActivity.onDismissDialog without holding any state.
 */
package com.garvedex.ui.main;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.onDismissDialog(dialog, which);
    }
}
