/*
 * Forwards a pending transaction's type and amount to the activity's MTN success update.
 */
package com.garvedex.ui.main

import com.garvedex.data.entities.History

fun notifyMtnSuccess(activity: MainActivity, lastPending: History) {
    activity.updateMtnAfterSuccess(lastPending.transactionType, lastPending.amount)
}
