/*
 * Drives the activation screen under Robolectric through its views and checks what each button
 * leaves behind: the clipboard, toasts, alert dialogs, started intents, the app_prefs preferences
 * and the default settings row in the database. Every test starts with open(), which calls
 * Host.install before Host.start and casts the result, so the screen under test is always an
 * ActivationActivity. The database is closed after each test.
 */
package com.garvedex.ui.activation

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivationActivityTest {

    /**
     * Both are getters, so each read fetches the preferences and the clipboard again after the
     * screen has written to them.
     */
    private val prefs get() = Host.app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private val clipboard get() = Host.app.getSystemService(ClipboardManager::class.java)

    private fun open(): ActivationActivity {
        Host.install()
        return Host.start() as ActivationActivity
    }

    /**
     * Small view helpers. Unlike the main-screen helpers, they do not idle the looper after a tap.
     */
    private fun ActivationActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun ActivationActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun showsTheDeviceCodeAndItsQrAndCopiesAndPastesThroughTheClipboard() {
        val screen = open()
        val code = screen.text(R.id.deviceCodeDisplay)
        // The device code must be exactly 16 upper-case hexadecimal characters. The code itself is
        // the assertion message, so a failure shows the value.
        assertTrue(code, code.matches(Regex("[0-9A-F]{16}")))
        assertNotNull(screen.findViewById<android.widget.ImageView>(R.id.deviceQrImage).drawable)

        screen.click(R.id.copyButton)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The scan button fills the input from the clipboard and trims the spaces around the text,
        // so "  AB-12  " arrives as "AB-12".
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "  AB-12  "))
        screen.click(R.id.scanQrButton)
        assertEquals("AB-12", screen.text(R.id.activationCodeInput))
    }

    @Test
    fun anEmptyCodeAndAnyCodeAreRefused() {
        val screen = open()
        // An empty input gives only a toast. A non-empty code gives a refusal dialog, saves no
        // activation_code and starts no activity.
        screen.click(R.id.activateButton)
        assertEquals("يرجى إدخال رمز التفعيل", ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.activationCodeInput).setText("ABCD-1234")
        screen.click(R.id.activateButton)
        val refused = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("رمز التفعيل غير صحيح، تواصل مع الدعم لتفعيل هذا الجهاز", shadowOf(refused).message)
        assertNull(prefs.getString("activation_code", null))
        assertNull(shadowOf(screen).nextStartedActivity)

        // The positive button opens the dialer for support. The negative button finishes the
        // screen.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).nextStartedActivity.action)
        refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sendToSupportCarriesTheDeviceCode() {
        val screen = open()
        screen.click(R.id.sendActivationButton)
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        // The support intent is a VIEW intent, and its data string must contain the displayed
        // device code.
        assertTrue(sent.dataString!!.contains(screen.text(R.id.deviceCodeDisplay)))
    }

    @Test
    fun theTrialSavesTheSimCodesAndOpensMainUntilTenTries() {
        val screen = open()
        screen.findViewById<EditText>(R.id.sim1CodeInput).setText("1111")
        screen.findViewById<EditText>(R.id.sim2SecretInput).setText("2222")
        screen.click(R.id.trialButton)
        // Host.follow returns the activity that screen started. A trial with both SIM codes
        // entered must open MainActivity, set trial_mode and write the codes into the "default"
        // settings row.
        assertTrue(Host.follow(screen) is MainActivity)
        assertTrue(prefs.getBoolean("trial_mode", false))
        val settings = runBlocking { AppDatabase.getDatabase(Host.app).settingsDao().getByKey("default")!! }
        assertEquals("1111" to "2222", settings.sim1Code to settings.sim2Secret)

        // With ten tries already counted and trial_mode off, the trial button is refused with a
        // toast, nothing starts, and trial_mode stays false.
        prefs.edit().putBoolean("trial_mode", false).putInt("trial_count", 10).commit()
        val again = Host.start() as ActivationActivity
        again.click(R.id.trialButton)
        // Runs the work the click posted, so the toast exists before it is read.
        Host.idle()
        assertEquals("انتهت التجربة - يجب التفعيل", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(again).nextStartedActivity)
        assertFalse(prefs.getBoolean("trial_mode", false))
    }

    @Test
    fun theTermsDialogAgreesOrExits() {
        val screen = open()
        // The terms dialog is the latest alert dialog straight after start. Agreeing dismisses it
        // and keeps the screen open. Exiting from a second instance finishes that instance.
        val terms = ShadowAlertDialog.getLatestAlertDialog()
        terms.findViewById<View>(R.id.btnAgree).performClick()
        assertFalse(terms.isShowing)
        assertFalse(screen.isFinishing)

        val other = Host.start() as ActivationActivity
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btnExit).performClick()
        assertTrue(other.isFinishing)
    }
}
