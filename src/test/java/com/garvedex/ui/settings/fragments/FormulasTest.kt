/*
 * Checks the formulas screen. Saved codes and formulas appear again when the screen reopens. The
 * change-secret action is sent only after a confirmation dialog, and its reply is then shown.
 * Without the phone-state permission, that action asks for it. The last test leaves the screen
 * before the reply arrives and checks that no reply dialog appears. The fragment's fields are read
 * through its own properties.
 */
package com.garvedex.ui.settings.fragments

import android.Manifest
import android.content.DialogInterface
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.settings.Drawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FormulasTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun savedCodesAndFormulasComeBackWhenTheScreenOpensAgain() {
        val main = Host.openMain()
        val screen = Drawer.screen<FormulasFragment>(main, R.id.btnFormulas)
        // Before anything is saved, the balance formula field already holds a default.
        assertEquals("*150*1*X.S*1*U*N*N#", screen.formulaSyriatelBalance.text.toString())
        screen.sim1Code.setText("12")
        screen.sim2Secret.setText("7788")
        screen.formulaMtnCheckCash.setText("*151*4#")
        // Saving stores the edited fields and shows a success toast.
        screen.requireView().findViewById<View>(R.id.saveButton).performClick()
        Host.idle()
        assertEquals("تم حفظ المعادلات بنجاح", ShadowToast.getTextOfLatestToast())

        // Opening the screen again gives a new fragment, so the values must be read back from
        // storage, and the untouched default must survive as well.
        val again = Drawer.screen<FormulasFragment>(main, R.id.btnFormulas)
        assertEquals(
            listOf("12", "7788", "*151*4#", "*150*1*X.S*1*U*N*N#"),
            listOf(again.sim1Code, again.sim2Secret, again.formulaMtnCheckCash, again.formulaSyriatelBalance).map { it.text.toString() }
        )
    }

    @Test
    fun changeSecretIsSentOnlyAfterConfirmationAndItsReplyShown() {
        val screen = Drawer.screen<FormulasFragment>(Host.openMain(), R.id.btnFormulas)
        screen.sim1Code.setText("12")
        screen.sim1Secret.setText("3456")
        // The change-secret action is the start icon of the changeSecretLayout text input, found
        // by the Material library's id for that icon.
        screen.requireView().findViewById<View>(R.id.changeSecretLayout)
            .findViewById<View>(com.google.android.material.R.id.text_input_start_icon).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("هل أنت متأكد من استبدال الرمز السري؟", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Only the positive button sends the request; the reply dialog is read after
        // Host.awaitReply.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.awaitReply()
        val reply = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("تم تغيير الرمز السري بنجاح", reply.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun changeSecretAsksForThePhonePermissionAndAReplyAfterLeavingTheScreenIsDropped() {
        val main = Host.openMain()
        // Opens the screen again, enters a secret, taps the icon and confirms, so each call makes
        // a fresh attempt.
        fun send() {
            val screen = Drawer.screen<FormulasFragment>(main, R.id.btnFormulas)
            screen.sim1Secret.setText("3456")
            screen.requireView().findViewById<View>(R.id.changeSecretLayout)
                .findViewById<View>(com.google.android.material.R.id.text_input_start_icon).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Host.idle()
        }
        // Both the app permission and the subscription manager's permission flag are turned off,
        // so the attempt must stop and ask for READ_PHONE_STATE.
        shadowOf(Host.app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(Host.app.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(false)
        send()
        // Exactly one permission is requested, and it is READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).lastRequestedPermission.requestedPermissions.single())

        // With the permission granted on both sides, the next attempt goes ahead.
        shadowOf(Host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(Host.app.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(true)
        send()
        // The latest dialog before leaving is kept so it can be compared after the reply arrives.
        val confirm = ShadowDialog.getLatestDialog()
        // Back to the settings list before the network answers.
        val toolbar = main.findViewById<Toolbar>(R.id.topAppBar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        Host.awaitReply()
        // The same dialog is still the latest, so the reply that came after the screen was left
        // opened none.
        assertSame(confirm, ShadowDialog.getLatestDialog())
    }
}
