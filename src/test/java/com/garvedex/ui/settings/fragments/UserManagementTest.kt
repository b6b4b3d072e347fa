/*
 * Exercises the user-management screen and the login lock MainActivity shows after a pause and
 * resume. Stored results are read straight from the "user_prefs" and "user_permissions" shared
 * preferences, or through UserPrefs. leaveAndComeBack pauses the activity, sleeps in real time and
 * resumes it. It reports a login dialog only if one newer than the last shown dialog appeared.
 */
package com.garvedex.ui.settings.fragments

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.main.MainActivity
import com.garvedex.ui.settings.Drawer
import com.garvedex.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserManagementTest {

    /**
     * Mode 0 is MODE_PRIVATE. Reading the files directly checks the stored keys "current_user" and
     * "hide_customers".
     */
    private val users = Host.app.getSharedPreferences("user_prefs", 0)
    private val permissions = Host.app.getSharedPreferences("user_permissions", 0)

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    private fun open(main: MainActivity) = Drawer.screen<UserManagementFragment>(main, R.id.btnUserManagement).requireView()

    /**
     * Fills both password fields, clicks save and returns the latest toast text. The fields keep
     * their text between calls.
     */
    private fun View.save(admin: String, employee: String): String {
        findViewById<EditText>(R.id.adminPassword).setText(admin)
        findViewById<EditText>(R.id.employeePassword).setText(employee)
        findViewById<View>(R.id.btnSaveUsers).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /** The login dialog MainActivity shows on its return, if it shows one. */
    private fun leaveAndComeBack(main: MainActivity, awayMillis: Long = 0): AlertDialog? {
        // The dialog shown before leaving is kept so an older dialog is not mistaken for a new
        // one; the comparison is by identity.
        val shown = ShadowAlertDialog.getLatestAlertDialog()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        // This is a real wall-clock sleep, so the absence the activity measures is actual elapsed
        // time.
        Thread.sleep(awayMillis)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        return ShadowAlertDialog.getLatestAlertDialog().takeIf { it !== shown }
    }

    /**
     * Only sets the text. The tests show that a correct password closes the dialog with no button
     * press.
     */
    private fun AlertDialog.type(password: String) = findViewById<EditText>(R.id.inputPassword).setText(password)

    @Test
    fun savedUsersLockTheAppAndTheEmployeePasswordLogsInAsEmployee() {
        val main = Host.openMain()
        val screen = open(main)
        // With lock-on-background checked, even a return after zero time away asks for a password.
        screen.findViewById<CheckBox>(R.id.checkLockOnBackground).isChecked = true
        screen.findViewById<CheckBox>(R.id.checkCustomers).isChecked = true
        assertEquals("تم الحفظ بنجاح", screen.save("1111", "2222"))
        // The customers checkbox is stored as the "hide_customers" permission.
        assertTrue(permissions.getBoolean("hide_customers", false))

        val login = leaveAndComeBack(main)!!
        assertTrue(login.isShowing)
        login.type("9999")
        // A wrong password needs the login button to be pressed; that raises the error toast and
        // keeps the dialog open.
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals("كلمة سر خاطئة", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isShowing)
        login.type("2222")
        // Typing the employee password alone closes the dialog and sets current_user to
        // "employee".
        assertFalse(login.isShowing)
        assertEquals("employee", users.getString("current_user", null))
    }

    @Test
    fun withoutTheLockOnlyAnAbsenceOverTwoSecondsAsksAndTheAdminPasswordLogsInAsAdmin() {
        val main = Host.openMain()
        UserPrefs(main).run { saveAdminPassword("1111"); saveEmployeePassword("2222") }
        // Without the lock, one second away shows no dialog but 2.1 seconds does, so the limit
        // lies between those two.
        assertNull(leaveAndComeBack(main, 1000))

        val login = leaveAndComeBack(main, 2100)!!
        login.type("1111")
        assertFalse(login.isShowing)
        assertEquals("admin", users.getString("current_user", null))
    }

    @Test
    fun badPasswordPairsAreRefusedAndChangeNothing() {
        val screen = open(Host.openMain())
        screen.findViewById<CheckBox>(R.id.checkLockOnBackground).isChecked = true
        // The three refusals, in order: an empty admin password, two equal passwords, and a
        // three-digit employee password, so passwords need at least four characters.
        assertEquals(
            listOf("يجب إدخال كلمة سر للمدير والموظف", "لا يمكن استخدام نفس كلمة السر", "كلمة السر يجب أن تكون 4 أرقام على الأقل"),
            listOf(screen.save("", "2222"), screen.save("1111", "1111"), screen.save("1111", "222"))
        )
        // Although the lock box was checked, no refused save turned on the user system or the
        // lock.
        assertEquals(listOf(false, false), UserPrefs(Host.app).run { listOf(isUserSystemEnabled(), isLockOnBackground()) })
    }

    @Test
    fun clearingBothPasswordsTurnsTheSystemOffAndDropsEveryLimit() {
        val main = Host.openMain()
        UserPrefs(main).run { saveAdminPassword("1111"); saveEmployeePassword("2222"); setLockOnBackground(true) }
        permissions.edit().putBoolean("hide_customers", true).commit()
        // Saving two empty passwords turns the system off. It also clears the lock and the
        // hide_customers limit set beforehand.
        assertEquals("تم إلغاء نظام المستخدمين", open(main).save("", ""))
        assertEquals(listOf(false, false), UserPrefs(main).run { listOf(isUserSystemEnabled(), isLockOnBackground()) })
        assertFalse(permissions.getBoolean("hide_customers", false))
    }
}
