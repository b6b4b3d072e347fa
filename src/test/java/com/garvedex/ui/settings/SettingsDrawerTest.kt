/*
 * Drives the main activity's settings drawer under Robolectric. It covers opening the drawer,
 * entering a screen and backing out, hiding entries from an employee and refusing an employee
 * entry. It also covers sharing the installed APK, switching night mode, and opening the support
 * channels and the usage guide. Each test opens the main activity through Host and reaches the
 * drawer or one of its screens through Drawer, then checks views, started intents, toasts or
 * shared preferences. The database is closed after every test.
 */
package com.garvedex.ui.settings

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.settings.fragments.CustomersFragment
import com.garvedex.ui.settings.fragments.SupportFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsDrawerTest {

    /**
     * Drawer entries in the order the settings list shows them to a user with nothing hidden. The
     * employee test subtracts from this list, so it must hold every entry.
     */
    private val menu = listOf(
        "الوضع النهاري", "الصيغ والرموز", "الفئات", "الزبائن", "السجل", "الأرباح", "النسخ الاحتياطي",
        "المستخدمون", "الدعم", "دليل الاستخدام", "مشاركة التطبيق"
    )

    /**
     * Runs after each test so the shared database is not left open into the next test in the same
     * process.
     */
    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    /**
     * Makes the current user an employee and sets each given permission key to true; any key not
     * passed stays unset. commit() writes synchronously, so the values are stored before the
     * activity opens and reads them.
     */
    private fun employee(vararg hidden: String) {
        Host.app.getSharedPreferences("user_prefs", 0).edit().putString("current_user", "employee").commit()
        val permissions = Host.app.getSharedPreferences("user_permissions", 0).edit()
        hidden.forEach { permissions.putBoolean(it, true) }
        permissions.commit()
    }

    @Test
    fun drawerOpensAScreenAndBackReturnsToTheMenuThenClosesTheDrawer() {
        val main = Host.openMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Drawer.open returns the fragment whose own view holds both the settings list and the
        // container that screens are placed in.
        val host = Drawer.open(main)
        val list = host.requireView().findViewById<View>(R.id.settingsList)
        val container = host.requireView().findViewById<View>(R.id.settingsContainer)
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT))
        assertEquals(menu, Host.texts(list))

        // Opening a screen must put it in the host's child fragment manager, hide the list and
        // show the container.
        host.requireView().findViewById<View>(R.id.btnCustomers).performClick()
        Host.idle()
        assertTrue(host.childFragmentManager.findFragmentById(R.id.settingsContainer) is CustomersFragment)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, container.visibility))

        val toolbar = host.requireView().findViewById<Toolbar>(R.id.topAppBar)
        // The toolbar's navigation button is looked up as its first ImageButton child, since it is
        // found without an id.
        val back = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }
        // The first back press only leaves the screen: the list shows again, the container hides,
        // and the child back stack is empty.
        back.performClick()
        Host.idle()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, container.visibility))
        assertEquals(0, host.childFragmentManager.backStackEntryCount)

        // A second back press, with no screen left to leave, closes the drawer itself; the check
        // follows Drawer.settle.
        back.performClick()
        Drawer.settle(main)
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT))
    }

    @Test
    fun employeeSeesNeitherTheScreensHiddenFromHimNorUserManagement() {
        // Hiding customers and backup removes those two entries, and user management is gone as
        // well for any employee.
        employee("hide_customers", "hide_backup")
        val list = Drawer.open(Host.openMain()).requireView().findViewById<View>(R.id.settingsList)
        assertEquals(menu - listOf("الزبائن", "النسخ الاحتياطي", "المستخدمون"), Host.texts(list))
    }

    @Test
    fun employeeIsRefusedTheDrawerWhenSettingsAreHiddenFromHim() {
        // With settings hidden, the settings button gives a refusal toast and the drawer stays
        // closed.
        employee("hide_settings")
        val main = Host.openMain()
        main.findViewById<View>(R.id.btnSettings).performClick()
        Drawer.settle(main)
        assertEquals("غير مسموح بالدخول للإعدادات", ShadowToast.getTextOfLatestToast())
        assertFalse(main.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.RIGHT))
    }

    @Test
    fun shareAppOffersTheInstalledApkThroughTheFileProvider() {
        val main = Host.openMain()
        Drawer.open(main).requireView().findViewById<View>(R.id.btnShareApp).performClick()
        // The share button starts a chooser whose wrapped intent is ACTION_SEND and grants read
        // permission on the URI it carries.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val apk = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The expected URI is the provider authority and a root segment, followed directly by the
        // APK's canonical path, which begins with a slash.
        assertEquals("content://com.garvedex.provider/root" + File(main.applicationInfo.sourceDir).canonicalPath, apk.toString())
    }

    @Test
    fun appStartsInTheSavedNightModeAndTheSwitchTurnsDayBackOn() {
        // Earlier tests' activities are never destroyed: AppCompat would recreate them on a mode change.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // Saving light_mode as false and running the application's onCreate again must apply night
        // mode before any activity is opened.
        Host.app.getSharedPreferences("app_prefs", 0).edit().putBoolean("light_mode", false).commit()
        Host.app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val main = Host.openMain()
        val switch = Drawer.open(main).requireView().findViewById<CompoundButton>(R.id.switchTheme)
        // The switch stands for day mode, so it is unchecked while night mode is on.
        assertFalse(switch.isChecked)

        // Turning the switch on sets MODE_NIGHT_NO and saves light_mode as true.
        switch.performClick()
        Host.idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(Host.app.getSharedPreferences("app_prefs", 0).getBoolean("light_mode", false))
    }

    @Test
    fun supportButtonsOpenEachChannel() {
        val main = Host.openMain()
        val support = Drawer.screen<SupportFragment>(main, R.id.btnSupport).requireView()
        val opened = listOf(
            R.id.btnWhatsapp, R.id.btnTelegram, R.id.btnGmail, R.id.btnFacebook,
            R.id.btnInstagram, R.id.btnYoutube, R.id.btnWebsite, R.id.btnUpdate
        ).map {
            // The buttons are clicked in list order and each next started activity is read as
            // action and data, so the id order must match the expected list.
            support.findViewById<View>(it).performClick()
            shadowOf(main).nextStartedActivity.let { intent -> "${intent.action} ${intent.data}" }
        }
        // Every channel opens with ACTION_VIEW except the mail one, which uses ACTION_SENDTO; the
        // website and update buttons lead to the same address.
        assertEquals(
            listOf(
                "https://wa.me/000000000000", "https://t.me/topuppro_channel", "mailto:support@topuppro.example",
                "https://www.facebook.com/share/topuppro/", "https://www.instagram.com/topuppro.app",
                "https://www.youtube.com/@TopUpPro", "https://topuppro.example/", "https://topuppro.example/"
            ).map { (if (it.startsWith("mailto")) Intent.ACTION_SENDTO else Intent.ACTION_VIEW) + " " + it },
            opened
        )
    }

    @Test
    fun usageGuideShowsItsSections() {
        val guide = Drawer.screen<UsageGuideFragment>(Host.openMain(), R.id.btnUsageGuide)
        val texts = Host.texts(guide.requireView())
        // Texts 0 and 2 are the section titles that are checked; the text between them is not.
        assertEquals(listOf("التحويل", "الإعدادات"), listOf(texts[0], texts[2]))
    }
}
