/*
 * Edits the admin and employee passwords along with a set of permission flags. When the view is
 * created, fields are filled from UserPrefs and from the user_permissions preferences file.
 * Nothing is written until the save button is pressed. Saving then validates the two passwords and
 * does one of three things: it stores everything, wipes the whole user system, or only shows an
 * error toast.
 */
package com.garvedex.ui.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garvedex.R
import com.garvedex.utils.UserPrefs

class UserManagementFragment : Fragment(R.layout.fragment_user_management) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adminPassword = view.findViewById<EditText>(R.id.adminPassword)
        val employeePassword = view.findViewById<EditText>(R.id.employeePassword)
        val saveButton = view.findViewById<Button>(R.id.btnSaveUsers)

        // Passwords and the lock-on-background flag go through UserPrefs, while the hide and
        // prevent flags are read from the separate user_permissions file below.
        val userPrefs = UserPrefs(requireContext())
        adminPassword.setText(userPrefs.getAdminPassword())
        employeePassword.setText(userPrefs.getEmployeePassword())

        // checkboxes
        val lockOnBackgroundCheck = view.findViewById<CheckBox>(R.id.checkLockOnBackground)
        val hideSettingsCheck = view.findViewById<CheckBox>(R.id.checkHideSettings)
        val hideTransfersCheck = view.findViewById<CheckBox>(R.id.checkTransfers)
        val hideCategoriesCheck = view.findViewById<CheckBox>(R.id.checkCategories)
        val hideCustomersCheck = view.findViewById<CheckBox>(R.id.checkCustomers)
        val hideHistoryCheck = view.findViewById<CheckBox>(R.id.checkHistory)
        val hideProfitCheck = view.findViewById<CheckBox>(R.id.checkProfits)
        val hideBackupCheck = view.findViewById<CheckBox>(R.id.checkBackup)
        val checkPreventEdit = view.findViewById<CheckBox>(R.id.checkPreventEdit)

        val prefs = requireContext().getSharedPreferences("user_permissions", Context.MODE_PRIVATE)

        // تحميل القيم الحالية
        lockOnBackgroundCheck.isChecked = userPrefs.isLockOnBackground()
        // A missing key reads as false, so after a wipe or on first use every box starts
        // unchecked.
        hideSettingsCheck.isChecked = prefs.getBoolean("hide_settings", false)
        hideTransfersCheck.isChecked = prefs.getBoolean("hide_transfers", false)
        hideCategoriesCheck.isChecked = prefs.getBoolean("hide_categories", false)
        hideCustomersCheck.isChecked = prefs.getBoolean("hide_customers", false)
        hideHistoryCheck.isChecked = prefs.getBoolean("hide_history", false)
        hideProfitCheck.isChecked = prefs.getBoolean("hide_profits", false)
        hideBackupCheck.isChecked = prefs.getBoolean("hide_backup", false)
        checkPreventEdit.isChecked = prefs.getBoolean("prevent_edit", false)

        // Field text is read at click time, so edits made after loading are what gets validated.
        saveButton.setOnClickListener {
            val admin = adminPassword.text.toString()
            val employee = employeePassword.text.toString()

            // Branch order matters. Both fields empty is tested first and means removing the
            // system; only after that does a single empty field count as an error. For example,
            // admin 1234 with employee 1234 fails the equality check before length is tested,
            // while admin 12 with employee 5678 fails the length check.
            val resultMsg = when {
                admin.isEmpty() && employee.isEmpty() -> {
                    userPrefs.saveAdminPassword("") // حذف النظام
                    userPrefs.saveEmployeePassword("")
                    // Clears both preference files entirely, so every permission flag falls back
                    // to its false default on the next load.
                    requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().clear().apply()
                    requireContext().getSharedPreferences("user_permissions", Context.MODE_PRIVATE).edit().clear().apply()
                    "تم إلغاء نظام المستخدمين"
                }

                admin.isEmpty() || employee.isEmpty() -> "يجب إدخال كلمة سر للمدير والموظف"
                admin == employee -> "لا يمكن استخدام نفس كلمة السر"
                // This counts characters, not digits, so any four characters pass.
                admin.length < 4 || employee.length < 4 -> "كلمة السر يجب أن تكون 4 أرقام على الأقل"
                else -> {
                    userPrefs.saveAdminPassword(admin)
                    userPrefs.saveEmployeePassword(employee)
                    // Checkbox states are saved only on this valid path; every error branch
                    // discards them.
                    prefs.edit()
                        .putBoolean("hide_settings", hideSettingsCheck.isChecked)
                        .putBoolean("hide_transfers", hideTransfersCheck.isChecked)
                        .putBoolean("hide_categories", hideCategoriesCheck.isChecked)
                        .putBoolean("hide_customers", hideCustomersCheck.isChecked)
                        .putBoolean("hide_history", hideHistoryCheck.isChecked)
                        .putBoolean("hide_profits", hideProfitCheck.isChecked)
                        .putBoolean("hide_backup", hideBackupCheck.isChecked)
                        .putBoolean("prevent_edit", checkPreventEdit.isChecked)
                        .apply()
                    // The lock flag is stored through UserPrefs rather than through the
                    // permissions editor above.
                    userPrefs.setLockOnBackground(lockOnBackgroundCheck.isChecked)
                    "تم الحفظ بنجاح"
                }
            }

            // Every branch produces a message, so each click shows exactly one toast.
            Toast.makeText(requireContext(), resultMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
