package com.garvedex.ui.settings.fragments

import android.widget.Toast
import com.garvedex.data.entities.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.payFullDebt(item: History) {
    // Settles the whole debt whatever is owed: remaining becomes 0 and the debt flag is cleared.
    val updated = item.copy(
        price = 0.0,
        isDebt = false,
        responseMessage = "✅ تم التسديد الكامل"
    )
    database.historyDao().update(updated)
    withContext(Dispatchers.Main) {
        Toast.makeText(requireContext(), "تم التسديد الكامل", Toast.LENGTH_SHORT).show()
    }
}
