/*
 * Keeps admin and employee passwords and a lock-on-background flag in the private "user_prefs"
 * shared preferences. The getters default missing values to an empty string or false. The setters
 * write asynchronously with apply. The user system counts as enabled only when both passwords are
 * non-empty, so saving just one leaves it off.
 */
package com.garvedex.utils

import android.content.Context
import android.content.SharedPreferences

class UserPrefs(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    /**
     * The elvis fallback guarantees a non-null result, and an empty string means no password has
     * been saved.
     */
    fun getAdminPassword(): String = prefs.getString("admin_pass", "") ?: ""

    fun getEmployeePassword(): String = prefs.getString("employee_pass", "") ?: ""

    fun isUserSystemEnabled(): Boolean {
        return getAdminPassword().isNotEmpty() && getEmployeePassword().isNotEmpty()
    }

    fun saveAdminPassword(pass: String) {
        prefs.edit().putString("admin_pass", pass).apply()
    }

    fun saveEmployeePassword(pass: String) {
        prefs.edit().putString("employee_pass", pass).apply()
    }

    // ───────────────────────────────────────────────────────────
    // إعداد "القفل عند الخروج" — الافتراضي OFF
    // ───────────────────────────────────────────────────────────
    fun isLockOnBackground(): Boolean {
        // Returns false until setLockOnBackground has stored a value.
        return prefs.getBoolean("lock_on_background", false)
    }

    fun setLockOnBackground(enabled: Boolean) {
        prefs.edit().putBoolean("lock_on_background", enabled).apply()
    }
}
