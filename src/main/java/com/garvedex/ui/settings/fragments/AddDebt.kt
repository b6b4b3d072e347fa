/*
 * Marks a successful history entry as a debt. Failed entries and prices at or below zero end with
 * a toast and no write. Otherwise a copy with the debt fields set is written back through the
 * history DAO. Toasts are shown on Dispatchers.Main, while the write runs in the caller's context.
 */
package com.garvedex.ui.settings.fragments

import android.widget.Toast
import com.garvedex.data.entities.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.addDebt(item: History) {
    // The match is exact, so "Success" is also rejected.
    if (item.status != "success") {
        withContext(Dispatchers.Main) { showUnsupportedDebtToast() }
        return
    }

    val itemPrice = item.price
    if (itemPrice <= 0.0) {
        withContext(Dispatchers.Main) { showInvalidPriceToast() }
        return
    }

    // copy keeps every other field, so the update rewrites the same row.
    val debtItem = item.copy(
        transactionType = "debt",
        isDebt = true,
        responseMessage = "💰 دين (${itemPrice})"
    )
    database.historyDao().update(debtItem)
    withContext(Dispatchers.Main) { showConvertedToDebtToast() }
}

private fun HistoryFragment.showUnsupportedDebtToast() {
    Toast.makeText(requireContext(), "لا يمكن تحويل عملية فاشلة إلى دين", Toast.LENGTH_SHORT).show()
}

private fun HistoryFragment.showInvalidPriceToast() {
    Toast.makeText(requireContext(), "السعر غير صالح", Toast.LENGTH_SHORT).show()
}

private fun HistoryFragment.showConvertedToDebtToast() {
    Toast.makeText(requireContext(), "تم تحويلها إلى دين", Toast.LENGTH_SHORT).show()
}
