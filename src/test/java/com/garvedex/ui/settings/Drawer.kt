package com.garvedex.ui.settings

import android.view.View
import androidx.fragment.app.Fragment
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.ui.main.MainActivity

/** Opens MainActivity's settings drawer through its settings button, and a screen through the drawer's list. */
object Drawer {

    fun open(main: MainActivity): SettingsHostFragment {
        main.findViewById<View>(R.id.btnSettings).performClick()
        Host.idle()
        return main.supportFragmentManager.findFragmentById(R.id.settingsDrawerContainer) as SettingsHostFragment
    }

    fun <T : Fragment> screen(main: MainActivity, button: Int): T {
        val host = open(main)
        host.requireView().findViewById<View>(button).performClick()
        Host.idle()
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.findFragmentById(R.id.settingsContainer) as T
    }
}
