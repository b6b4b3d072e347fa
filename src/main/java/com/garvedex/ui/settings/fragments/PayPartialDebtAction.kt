/*
 * Applies a partial payment to a history record. A payment larger than the debt is rejected with a
 * toast. Otherwise the rounded remainder is stored, and the debt flag is cleared once nothing is
 * left.
 */
package com.garvedex.ui.settings.fragments

import android.widget.Toast
import com.garvedex.data.entities.History
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.payPartialDebt(entered: Double, item: History) {
    if (entered > item.price) {
        withContext(Dispatchers.Main) {
            Toast.makeText(requireContext(), "المبلغ أكبر من الدين", Toast.LENGTH_SHORT).show()
        }
        return
    }

    val rawRemaining = (item.price - entered).coerceAtLeast(0.0)
    // Rounds to two decimals, so 10.00 minus 3.333 stores 6.67 and tiny floating leftovers become
    // exactly zero.
    val remaining = round(rawRemaining * 100.0) / 100.0

    val isFullyPaid = remaining == 0.0

    val newHasDebt = remaining > 0.0
    val newNote = if (isFullyPaid) "✅ تم التسديد الكامل" else "💵 تسديد جزئي"

    val updated = item.copy(
        price = remaining,
        isDebt = newHasDebt,
        responseMessage = newNote
    )
    // Unlike payFullDebt, a successful payment here shows no confirmation toast.
    database.historyDao().update(updated)
}
