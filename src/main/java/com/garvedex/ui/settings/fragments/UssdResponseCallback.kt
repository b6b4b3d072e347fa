package com.garvedex.ui.settings.fragments

import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/**
 * Shows the USSD reply in a dialog, or a toast on failure, posted to the UI thread.
 * Nothing is shown if the fragment is detached when the reply arrives.
 */
class UssdResponseCallback(private val fragment: FormulasFragment) :
    TelephonyManager.UssdResponseCallback() {

    override fun onReceiveUssdResponse(telephonyManager: TelephonyManager, request: String, response: CharSequence) {
        val activity = fragment.activity ?: return
        // التأكد من أن العمليات تتم على الواجهة الرئيسية
        activity.runOnUiThread {
            // عرض النتيجة في نافذة حوار (Dialog)
            AlertDialog.Builder(activity)
                .setTitle("نتيجة العملية")
                .setMessage(response.toString())
                .setPositiveButton("حسناً", null)
                .show()
        }
    }

    override fun onReceiveUssdResponseFailed(telephonyManager: TelephonyManager, request: String, failureCode: Int) {
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            Toast.makeText(activity, "فشل التنفيذ", Toast.LENGTH_SHORT).show()
        }
    }
}
