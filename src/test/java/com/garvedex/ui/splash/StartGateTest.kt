/*
 * Checks where launching the app ends up. Host.install prepares the device, for example the first
 * SIM slot and the signing certificate. Host.start launches the app and returns the activity it
 * reached. Trial state lives in "app_prefs", and refused starts are run in one loop over setups.
 */
package com.garvedex.ui.splash

import android.content.Context
import com.garvedex.Host
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.activation.ActivationActivity
import com.garvedex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartGateTest {

    /**
     * A getter, so each use fetches the preferences again.
     */
    private val prefs get() = Host.app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun startReachesTheActivationScreenWithoutALicence() {
        Host.install()
        assertTrue(Host.start() is ActivationActivity)
    }

    @Test
    fun aRunningTrialOpensMainAndTheTenthTryEndsIt() {
        Host.install()
        prefs.edit().putBoolean("trial_mode", true).commit()
        assertTrue(Host.start() is MainActivity)

        // A trial count of 10 sends the start to activation and sets trial_mode to false.
        prefs.edit().putInt("trial_count", 10).commit()
        assertTrue(Host.start() is ActivationActivity)
        assertEquals(false, prefs.getBoolean("trial_mode", true))
    }

    @Test
    fun eachRefusedCheckEndsTheStartWithItsMessage() {
        // Each case sets up a fresh install. The cases are: no SIM in slot 0, an MTN SIM there, a
        // different certificate, and build tags containing test-keys.
        val cases = listOf<Pair<() -> Unit, String>>(
            { Host.install(slot0 = null) } to "يجب وجود شريحة سيريتل في الشريحة الأولى",
            { Host.install(slot0 = "MTN") } to "يجب وجود شريحة سيريتل في الشريحة الأولى",
            { Host.install(certificate = "OTHER".toByteArray()) } to "التطبيق معدل",
            { Host.install(); ShadowBuild.setTags("release-keys,test-keys") } to "الجهاز غير مدعوم"
        )
        for ((setUp, message) in cases) {
            setUp()
            // SplashActivity is built directly, and idling lets its checks run before the toast is
            // read.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            Host.idle()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertTrue(message, splash.isFinishing)
            // Each refusal finishes the splash without starting any other activity.
            assertEquals(null, shadowOf(splash).nextStartedActivity)
        }
    }
}
