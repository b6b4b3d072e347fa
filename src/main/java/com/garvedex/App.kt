/*
 * Sets the app-wide night mode when the process starts, based on a saved light_mode preference, so
 * activities created afterwards already use that mode.
 */
package com.garvedex

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        
        // Apply saved theme mode on app start
        val prefs = getSharedPreferences("app_prefs", android.content.Context.MODE_PRIVATE)
        // A missing key counts as light mode, so a fresh install starts with MODE_NIGHT_NO.
        val isLightMode = prefs.getBoolean("light_mode", true)
        
        val mode = if (isLightMode) {
            AppCompatDelegate.MODE_NIGHT_NO
        } else {
            AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
