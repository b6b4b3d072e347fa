package com.garvedex.ui.main

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Updates for a phone no longer in the input field are dropped, so a late lookup cannot overwrite
 * the current number's status.
 */
internal fun MainActivity.updateBlinkStatus(
    phone: String,
    successCount: Int,
    lastSuccessTimestamp: Long?,
    customerName: String,
    debt: Double
) {
    // تحقق مما إذا كان هذا التحديث للرقم الحالي في حقل الإدخال
    if (phone != phoneInput.text.toString()) return

    val statusMessage: String
    if (successCount > 0) {
        stopBlinking()

        // تحويل الطابع الزمني إلى تنسيق مقروء
        val formattedTime = lastSuccessTimestamp?.let {
            // A null timestamp shows "-".
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it))
        } ?: "-"

        // التحقق مما إذا كان العميل معروفاً (أي أن له اسم)
        val isKnownCustomer = customerName.isNotBlank()

        // تحديد النصوص بناءً على ما إذا كان العميل معروفاً أم لا
        val customerInfo = if (isKnownCustomer) "👤 رقم معروف" else "👤 رقم غير معروف"
        val namePart = if (isKnownCustomer) " - $customerName" else ""

        // Only a positive debt is shown, to two decimals: 12.5 becomes 12.50.
        val debtText =
            if (debt > 0.0) "\n🔴 مدين: %.2f".format(debt) else ""
        statusMessage =
            "$customerInfo$namePart\n" +
                    "📊 عدد العمليات الناجحة: $successCount\n" +
                    "🕒 آخر عملية: $formattedTime$debtText"

    } else {
        startBlinking()
        statusMessage = "⚠️ رقم جديد\n❌ لا يوجد عمليات ناجحة"
    }

    statusText.text = statusMessage
}
