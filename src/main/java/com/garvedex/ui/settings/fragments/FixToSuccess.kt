/*
 * Rewrites a history entry as successful through the DAO, then confirms with a toast on
 * Dispatchers.Main.
 */
package com.garvedex.ui.settings.fragments

import android.widget.Toast
import com.garvedex.data.entities.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.fixToSuccess(item: History) {
    // Other fields, including price and debt flags, are carried over by copy.
    val fixedItem = item.copy(
        status = "success",
        responseMessage = "✅ تم تصحيح العملية"
    )
    database.historyDao().update(fixedItem)
    withContext(Dispatchers.Main) {
        showFixedToSuccessToast()
    }
}

private fun HistoryFragment.showFixedToSuccessToast() {
    Toast.makeText(requireContext(), "تم تحويلها إلى ناجحة", Toast.LENGTH_SHORT).show()
}
