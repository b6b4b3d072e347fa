package com.garvedex.ui.settings.fragments

import com.garvedex.data.entities.History
import com.garvedex.data.models.DebtResult

fun HistoryFragment.updateDebtTotals(debts: List<DebtResult>, list: List<History>) {
    adapter.setDebts(debts)
    applyFilters(list)
    val debtItems = list.filter { it.isDebt }
    // Sums price of isDebt items. For example, 1500.6 is shown as "1501".
    val totalDebt = debtItems.sumOf { it.price }
    tvTotalDebt.text = "%.0f ل.س".format(totalDebt)
}
