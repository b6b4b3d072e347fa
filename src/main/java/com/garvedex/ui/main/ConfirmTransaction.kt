/*
 * Asks the user to confirm a balance, bill or cash operation, then on yes sends the USSD code,
 * saves it to history and, in trial mode, adds one to the trial count.
 */
package com.garvedex.ui.main

import androidx.appcompat.app.AlertDialog

internal fun MainActivity.confirmTransaction(type: String, phone: String, ussd: String) {
    val operationName = when (type) {
        "balance" -> "تحويل رصيد"
        "bill" -> "تسديد فاتورة"
        "cash" -> "تحويل كاش"
        else -> "تنفيذ عملية"
    }

    val (selectedValue, price) = getSelectedValueAndPrice(type)

    val message = "هل أنت متأكد من $operationName\nللرقم $phone\nبقيمة $selectedValue بسعر ${price} ل.س ؟"

    AlertDialog.Builder(this)
        .setTitle("تأكيد العملية")
        .setMessage(message)
        .setPositiveButton("نعم") { _, _ ->
            val gatewaySim = if (currentOperator != "Syriatel") 1 else 0
            // Slot 0 is used only when currentOperator is Syriatel; otherwise slot 1.
            sendUssdRequest(ussd, gatewaySim, type)
            saveToHistory(phone, type, ussd)
            // Each transaction sent in trial mode counts towards the trial's limit.
            val appPrefs = getSharedPreferences("app_prefs", android.content.Context.MODE_PRIVATE)
            if (appPrefs.getBoolean("trial_mode", false)) {
                // A missing count reads as 0, so the first trial send stores 1.
                appPrefs.edit().putInt("trial_count", appPrefs.getInt("trial_count", 0) + 1).apply()
            }
        }
        .setNegativeButton("لا", null)
        .show()
}
