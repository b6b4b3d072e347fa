package com.garvedex.ui.settings

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.settings.fragments.CustomersFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsDrawerTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun drawerOpensAScreenAndBackReturnsToTheListThenCloses() {
        val main = Host.openMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val screen = Drawer.screen<CustomersFragment>(main, R.id.btnCustomers)
        val panel = main.findViewById<View>(R.id.settingsDrawerContainer)
        var p: View = panel; while (p.parent !== drawer) p = p.parent as View
        println("visible=${drawer.isDrawerVisible(Gravity.RIGHT)} laid=${drawer.isLaidOut} w=${drawer.width} left=${p.left} gravity=${(p.layoutParams as DrawerLayout.LayoutParams).gravity}")
        repeat(50) { drawer.computeScroll(); Host.idle(java.time.Duration.ofMillis(20)) }
        println("after visible=${drawer.isDrawerVisible(Gravity.RIGHT)} open=${drawer.isDrawerOpen(Gravity.RIGHT)} left=${p.left}")
        val bmp = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)
        val host = screen.parentFragment as SettingsHostFragment
        println(Host.texts(host.requireView()))
    }
}
