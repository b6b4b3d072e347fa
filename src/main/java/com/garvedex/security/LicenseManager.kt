package com.garvedex.security

import android.content.Context

/**
 * The licence gate. Activation codes and device locks are decided by the maker's licence check
 * (LicenseServer); an accepted code is kept in app_prefs and checked again on each launch.
 */
object LicenseManager {

    fun isLocked(context: Context): Boolean {
        return LicenseServer.isDeviceBlocked(SimFingerprint.generate(context))
    }

    /**
     * True while a trial runs (SplashActivity turns trial_mode off after 10 tries) or when the
     * kept activation code is still accepted for this device.
     */
    fun validateOnLaunch(context: Context): Boolean {
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("trial_mode", false)) return true
        val code = prefs.getString("activation_code", null) ?: return false
        return LicenseServer.verifyActivationCode(SimFingerprint.generate(context), code)
    }

    fun activate(context: Context, code: String): Boolean {
        if (!LicenseServer.verifyActivationCode(SimFingerprint.generate(context), code)) return false
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("activation_code", code)
            .apply()
        return true
    }
}
