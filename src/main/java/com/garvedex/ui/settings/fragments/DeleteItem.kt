/*
 * Removes a history entry through the DAO, then shows a confirmation toast on Dispatchers.Main,
 * while the delete runs in the caller's coroutine context.
 */
package com.garvedex.ui.settings.fragments

import android.widget.Toast
import com.garvedex.data.entities.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryFragment.deleteItem(item: History) {
    database.historyDao().delete(item)
    withContext(Dispatchers.Main) {
        showDeletedToast()
    }
}

private fun HistoryFragment.showDeletedToast() {
    Toast.makeText(requireContext(), "تم الحذف", Toast.LENGTH_SHORT).show()
}
