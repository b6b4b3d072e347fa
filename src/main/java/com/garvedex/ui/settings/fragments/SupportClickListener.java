/*
 * Routes clicks on the support screen to eight SupportFragment handlers by action code. One
 * handler serves each of call, WhatsApp, Telegram, email, Facebook and website, plus one for share
 * and one for back.
 */
package com.garvedex.ui.settings.fragments;

import android.view.View;

public final class SupportClickListener implements View.OnClickListener {
    // Selects which handler onClick calls.
    public final int action;
    public final SupportFragment fragment;

    public SupportClickListener(SupportFragment supportFragment, int action) {
        this.action = action;
        this.fragment = supportFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 6 are matched, and 7 or any other value calls onBackClick, so an unknown code
        // behaves as the back button.
        switch (action) {
            case 0:
                SupportFragment.onCallClick(fragment, view);
                return;
            case 1:
                SupportFragment.onWhatsappClick(fragment, view);
                return;
            case 2:
                SupportFragment.onTelegramClick(fragment, view);
                return;
            case 3:
                SupportFragment.onEmailClick(fragment, view);
                return;
            case 4:
                SupportFragment.onFacebookClick(fragment, view);
                return;
            case 5:
                SupportFragment.onWebsiteClick(fragment, view);
                return;
            case 6:
                SupportFragment.onShareClick(fragment, view);
                return;
            default:
                SupportFragment.onBackClick(fragment, view);
                return;
        }
    }
}
