/*
 * Turns a recharge request into a pending History row with commission-based profit, inserts it,
 * and makes it the session's tracked transaction. Its id and start time go into
 * TransactionSessionManager, and a 60-second timer on the activity marks the row unknown if it is
 * still pending, then clears the session.
 */
package com.garvedex.ui.main

import androidx.lifecycle.lifecycleScope
import com.garvedex.data.entities.History
import com.garvedex.services.TransactionSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun saveToHistory(
    activity: MainActivity,
    categoryOrAmountValue: String,
    type: String,
    priceValue: Double,
    customerPhone: String,
    ussdCode: String
) {
    // Non-numeric input yields 0.0, so the commission and the collected amount also become zero.
    val amount = categoryOrAmountValue.toDoubleOrNull() ?: 0.0

    val settings = activity.currentSettings
    // Any type other than balance takes the bill rate, and another operator or missing settings
    // give 0 percent.
    val commissionPercent = when {
        activity.currentOperator == "MTN" -> {
            if (type == "balance") settings?.commissionMtnBalance else settings?.commissionMtnBill
        }
        activity.currentOperator == "Syriatel" -> {
            if (type == "balance") settings?.commissionSyriatelBalance else settings?.commissionSyriatelBill
        }
        else -> 0.0
    } ?: 0.0

    // For an amount of 1000 at 2 percent, the commission is 20 and 1020 is collected.
    val commissionAmount = amount * (commissionPercent / 100.0)
    val amountToCollect = amount + commissionAmount

    // On debt the profit is the negative collected sum, -1020; otherwise, with a price of 1100, it
    // is 1100 - 1020 = 80.
    val finalAmount = if (activity.isDebtSelected) -amountToCollect else priceValue - amountToCollect

    val customer = withContext(Dispatchers.IO) {
        activity.database.customerDao().getByPhoneNumber(customerPhone)
    }
    val customerName = customer?.name ?: "مجهول"

    val history = History(
        phoneNumber = customerPhone,
        operatorName = activity.currentOperator,
        customerName = customerName,
        transactionType = type,
        amount = amount,
        ussdCode = ussdCode,
        status = "pending",
        timestamp = System.currentTimeMillis(),
        isDebt = activity.isDebtSelected,
        profit = finalAmount,
        categoryOrAmount = categoryOrAmountValue,
        price = priceValue,
        createdBy = activity.getSharedPreferences("user_prefs", android.content.Context.MODE_PRIVATE)
            .getString("current_user", "admin") ?: "admin"
    )

    // 1. Insert as pending record
    val txId = activity.database.historyDao().insert(history)

    // 2. Setup global session tracking flags
    TransactionSessionManager.lastTransactionId = txId.toInt()
    TransactionSessionManager.startTime = System.currentTimeMillis()

    // 3. Start 60-second timeout window coroutine
    TransactionSessionManager.timeoutJob?.cancel()
    // Cancelling any earlier timer first keeps a single timeout alive, and lifecycleScope stops it
    // if the activity is destroyed.
    TransactionSessionManager.timeoutJob = activity.lifecycleScope.launch {
        kotlinx.coroutines.delay(60000) // 60 seconds window
        // The id is read when the timer fires, so it follows whatever the session holds at that
        // moment.
        val pendingId = TransactionSessionManager.lastTransactionId
        if (pendingId != null) {
            val db = com.garvedex.data.database.AppDatabase.getDatabase(activity)
            withContext(Dispatchers.IO) {
                val item = db.historyDao().getById(pendingId)
                // Rows that are already settled keep their status; only pending ones become
                // unknown.
                if (item != null && item.status == "pending") {
                    db.historyDao().update(
                        item.copy(
                            status = "unknown",
                            timestamp = System.currentTimeMillis()
                        )
                    )
                }
            }
            TransactionSessionManager.clear()
        }
    }
}
