package com.garvedex.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal fun MainActivity.executeQuery(ussd: String, queryType: String) {
    if (ussd.length <= 0) {
        Toast.makeText(this, "يرجى ضبط المعادلة في الإعدادات", Toast.LENGTH_SHORT).show()
        isUssdRunning = false
        setButtonsEnabled(true)
        return
    }

    // --- التحقق من شريحة MTN عند إجراء استعلام MTN ---
    // القيمة الافتراضية لـ simSlot هي 0
    val simSlot = when (queryType) {
        "mtn_bill", "mtn_cash", "mtn_balance" ->
        {
            1 // حدد شريحة MTN كشريحة الإرسال
        }
        else -> 0 // استخدم الشريحة الافتراضية لباقي العمليات
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
        isUssdRunning = false
        setButtonsEnabled(true)
        return
    }

    // التحقق إذا كانت شريحة MTN موجودة
    val subscriptionManager =
        getSystemService(SubscriptionManager::class.java)
    val activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList
    // Only SIM slot index 1 counts as MTN. A null subscription list counts as absent.
    val mtnSimPresent =
        activeSubscriptionInfoList?.any { it.simSlotIndex == 1 } == true

    // Clearing the running flag and re-enabling the buttons lets the user retry after this early
    // return.
    if (simSlot == 1 && !mtnSimPresent) {
        Toast.makeText(
            this,
            "لا توجد شريحة MTN",
            Toast.LENGTH_SHORT
        ).show()

        isUssdRunning = false
        setButtonsEnabled(true)

        return
    }

    // التحقق من أن كود USSD يبدأ بـ * وينتهي بـ #
    if (!ussd.startsWith("*") || !ussd.endsWith("#")) {
        // This format check runs after the SIM check, so a missing MTN SIM is reported first.
        Toast.makeText(applicationContext, "صيغة USSD غير صحيحة", Toast.LENGTH_SHORT).show()
        isUssdRunning = false
        setButtonsEnabled(true)
        return
    }

    // تمرير simSlot المحدد إلى دالة تنفيذ الطلب
    sendUssdRequest(ussd, simSlot, queryType)
}
