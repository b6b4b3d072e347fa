/*
 * UssdCallback receives TelephonyManager's asynchronous USSD results for MainActivity and sends
 * each one back to the UI thread. A queryType containing an underscore takes the inline-query
 * path: handleResponse cleans the text, and MainUssdRunnable gets it in mode 0. Any other
 * queryType takes the transaction path: the raw reply is recorded against the session's last
 * transaction id, and MainUssdRunnable gets it in mode 1. Failures go through MainTaskRunnable,
 * and the companion functions do the final UI and storage work on the main thread.
 */
package com.garvedex.ui.main

import android.telephony.TelephonyManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.garvedex.data.database.AppDatabase
import com.garvedex.services.TransactionSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UssdCallback(private val activity: MainActivity, private val queryType: String) : TelephonyManager.UssdResponseCallback() {
    override fun onReceiveUssdResponse(telephonyManager: TelephonyManager, request: String, response: CharSequence) {
        // The callback can arrive after the activity has closed, so the reply is dropped rather
        // than touching its views.
        if (activity.isFinishing || activity.isDestroyed) return
        val responseText = response.toString()
        // Cleared before branching, so either path leaves the activity free to start another
        // request.
        activity.isUssdRunning = false
        val db = AppDatabase.getDatabase(activity)
        val sharedPreferences = activity.getSharedPreferences("app_prefs", android.content.Context.MODE_PRIVATE)

        if (queryType.contains("_")) {
            val cleanResult = activity.handleResponse(responseText, queryType)
            activity.runOnUiThread(MainUssdRunnable(activity, queryType, cleanResult, sharedPreferences, 0))
        } else {
            // The reply is recorded only when the session holds a transaction id; otherwise it is
            // only displayed.
            TransactionSessionManager.lastTransactionId?.let { transactionId ->
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    recordUssdResponse(db, transactionId, responseText)
                }
            }
            activity.runOnUiThread(MainUssdRunnable(activity, responseText, db, sharedPreferences, 1))
        }
    }

    override fun onReceiveUssdResponseFailed(telephonyManager: TelephonyManager, request: String, failureCode: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread(MainTaskRunnable(activity, queryType))
    }

    companion object {
        @JvmStatic
        fun showUssdResult(activity: MainActivity, queryType: String, cleanResult: String, sharedPreferences: android.content.SharedPreferences) {
            activity.getResultTextView(queryType).text = cleanResult
            // Saving under the queryType key keeps the result in preferences alongside what the
            // TextView shows.
            sharedPreferences.edit().putString(queryType, cleanResult).apply()
            activity.setButtonsEnabled(true)
        }

        @JvmStatic
        fun showUssdFailure(activity: MainActivity, queryType: String) {
            // Uses the same underscore rule as onReceiveUssdResponse: inline queries show the
            // failure in place, and transactions show a dialog.
            if (queryType.contains("_")) {
                activity.getResultTextView(queryType).text = "فشل"
            } else {
                AlertDialog.Builder(activity).setTitle("فشل التنفيذ").setMessage("لم يتم استلام رد من الشبكة").setPositiveButton("موافق", null).show()
            }
            activity.isUssdRunning = false
            activity.setButtonsEnabled(true)
        }

        @JvmStatic
        fun showUssdResponse(
            activity: MainActivity,
            responseText: String,
            db: AppDatabase,
            sharedPreferences: android.content.SharedPreferences
        ) {
            // Because the dialog cannot be cancelled, the OK handler is the only place where the
            // history row gets its status.
            AlertDialog.Builder(activity).setTitle("رد الخدمة").setMessage(responseText).setCancelable(false).setPositiveButton("موافق") { _, _ ->
                val status = activity.analyzeResponse(responseText)
                activity.resetUI()
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val dao = db.historyDao()
                    // Assumes the newest pending history row belongs to this reply; with no
                    // pending row, nothing is updated.
                    val lastTrans = dao.getLastPending() ?: return@launch
                    dao.update(lastTrans.copy(responseMessage = responseText, status = status, timestamp = System.currentTimeMillis()))

                    // The operator is matched by substring, so any operatorName containing "MTN"
                    // qualifies.
                    if (status == "success" && lastTrans.operatorName.contains("MTN")) {
                        withContext(Dispatchers.Main) { notifyMtnSuccess(activity, lastTrans) }
                    }
                    if (status == "success" && lastTrans.operatorName.contains("Syriatel")) {
                        val value = activity.extractSyriatelBalance(responseText)
                        // If no amount can be extracted, nothing is stored or shown.
                        if (value != null) {
                            withContext(Dispatchers.Main) {
                                // transactionType chooses the preference key and TextView; types
                                // other than these three are ignored.
                                when (lastTrans.transactionType) {
                                    "balance" -> { sharedPreferences.edit().putString("syriatel_balance", value.toString()).apply(); activity.tvSyriatelBalance.text = value.toString() }
                                    "bill" -> { sharedPreferences.edit().putString("syriatel_bill", value.toString()).apply(); activity.tvSyriatelBill.text = value.toString() }
                                    "cash" -> { sharedPreferences.edit().putString("syriatel_cash", value.toString()).apply(); activity.tvSyriatelCash.text = value.toString() }
                                }
                            }
                        }
                    }
                }
            }.show()
            // Buttons are re-enabled as soon as the dialog is shown, before the user presses OK.
            activity.setButtonsEnabled(true)
        }
    }
}
