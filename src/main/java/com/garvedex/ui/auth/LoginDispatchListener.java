/*
 * Sends a click either to the login dialog's password check or to the formulas screen's start-icon
 * handler, depending on an action code. targetView plus two untyped slots carry the arguments, and
 * they are cast at click time to the types the chosen handler takes.
 */
package com.garvedex.ui.auth;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garvedex.ui.settings.fragments.FormulasFragment;
import com.garvedex.utils.UserPrefs;

public final class LoginDispatchListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final View targetView;
    public final Object first;
    public final Object second;

    public LoginDispatchListener(int action, View targetView, Object first, Object second) {
        this.action = action;
        this.targetView = targetView;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Code 0 needs targetView to be an EditText, first the UserPrefs and second a
                // Context.
                LoginDialog.verifyPassword((EditText) targetView, (UserPrefs) first, (Context) second, view);
                return;
            default:
                // Any code other than 0 lands here, so targetView must be a TextInputLayout, first
                // a TextInputEditText and second the FormulasFragment.
                FormulasFragment.handleStartIconClick((TextInputLayout) targetView, (TextInputEditText) first, (FormulasFragment) second, view);
                return;
        }
    }
}
