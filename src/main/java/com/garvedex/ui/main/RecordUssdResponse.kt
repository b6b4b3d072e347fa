package com.garvedex.ui.main

import com.garvedex.services.TransactionSessionManager

/**
 * Records the received USSD response text into the history record
 * of the given transaction.
 */
suspend fun recordUssdResponse(
    database: com.garvedex.data.database.AppDatabase,
    transactionId: Int,
    responseText: String
) {
    // A missing record is skipped, but the session is still cleared.
    val hist = database.historyDao().getById(transactionId)
    if (hist != null) {
        database.historyDao().update(
            hist.copy(
                responseMessage = responseText,
                timestamp = System.currentTimeMillis()
            )
        )
    }
    // The session ends once the response has been handled
    TransactionSessionManager.clear()
}
