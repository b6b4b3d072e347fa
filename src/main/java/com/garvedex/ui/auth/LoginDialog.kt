/*
 * Shows a non-cancelable password dialog that logs the user in as admin or employee. Typing is
 * checked live. Once the text has at least four characters and equals one of the two passwords
 * stored in UserPrefs, the role is saved to shared preferences, the dialog closes and onSuccess
 * runs. The login button hands the field, prefs and context to LoginDispatchListener.
 * verifyPassword shows a toast only when the text matches neither password.
 */
package com.garvedex.ui.auth

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.garvedex.R
import com.garvedex.utils.UserPrefs

/**
 * نافذة تسجيل الدخول — تظهر كـ AlertDialog
 */
object LoginDialog {

    /**
     * onSuccess is invoked only from the text watcher after a password match, once the dialog has
     * been dismissed.
     */
    fun show(context: Context, onSuccess: () -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_login, null)
        val inputPassword = view.findViewById<EditText>(R.id.inputPassword)
        val btnLogin = view.findViewById<Button>(R.id.btnLogin)

        val prefs = UserPrefs(context)

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .create()

        // خلفية شفافة
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // التحقق عند الكتابة مباشرة
        inputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pwd = s.toString()
                if (pwd.length < 4) return  // لا تتحقق من أقل من 4 أحرف

                // The admin password is compared first, so if both stored passwords are equal the
                // user becomes admin. With admin "1234", typing "123" is skipped and "1234" logs
                // in as admin; any other text returns with no effect.
                val role = when (pwd) {
                    prefs.getAdminPassword()    -> "admin"
                    prefs.getEmployeePassword() -> "employee"
                    else                   -> return
                }
                // The role is saved before dismissing and calling onSuccess, so the callback can
                // already read it.
                saveUser(context, role)
                dialog.dismiss()
                onSuccess()
            }
        })

        // زر الدخول
        btnLogin.setOnClickListener(LoginDispatchListener(0, inputPassword, prefs, context))

        dialog.show()

        // تحديد عرض النافذة (85% من عرض الشاشة)
        val size = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window?.setLayout(size, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    @JvmStatic
    fun verifyPassword(
        input: EditText,
        prefs: UserPrefs,
        context: Context,
        anchor: View
    ) {
        val pwd = input.text.toString()
        // Both matching branches are empty; only a mismatch produces feedback here.
        when (pwd) {
            prefs.getAdminPassword()    -> { }
            prefs.getEmployeePassword() -> { }
            else -> Toast.makeText(context, "كلمة سر خاطئة", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The role and logged-in flag go to the "user_prefs" file via apply(), which updates memory at
     * once and writes to disk in the background.
     */
    private fun saveUser(context: Context, type: String) {
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("current_user", type)
            .putBoolean("is_logged_in", true)
            .apply()
    }
}
