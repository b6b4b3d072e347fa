/*
 * Loads the debt results from the history DAO on the caller's dispatcher, then passes them with
 * the given list to updateDebtTotals on the main thread.
 */
package com.garvedex.ui.settings.fragments

import com.garvedex.data.entities.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.collectHistory(list: List<History>) {
    val debts = database.historyDao().getDebts()
    withContext(Dispatchers.Main) {
        updateDebtTotals(debts, list)
    }
}
