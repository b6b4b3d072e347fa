/*
 * Synchronously returns the history DAO's debt results, without switching threads.
 */
package com.garvedex.ui.settings.fragments

import com.garvedex.data.models.DebtResult

internal fun HistoryFragment.fetchDebts(): List<DebtResult> {
    return database.historyDao().getDebts()
}
