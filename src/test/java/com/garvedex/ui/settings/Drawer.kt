package com.garvedex.ui.settings

import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** MainActivity's settings drawer as the user reaches it: its settings button, then a button of its list. */
object Drawer {

    fun open(main: MainActivity): SettingsHostFragment {
        main.findViewById<View>(R.id.btnSettings).performClick()
        settle(main)
        return main.supportFragmentManager.findFragmentById(R.id.settingsDrawerContainer) as SettingsHostFragment
    }

    fun <T : Fragment> screen(main: MainActivity, button: Int): T {
        val host = open(main)
        host.requireView().findViewById<View>(button).performClick()
        Host.idle()
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.findFragmentById(R.id.settingsContainer) as T
    }

    /** The frames the screen draws while the drawer slides: DrawerLayout moves its panel on each one. */
    fun settle(main: MainActivity) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        repeat(40) {
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
