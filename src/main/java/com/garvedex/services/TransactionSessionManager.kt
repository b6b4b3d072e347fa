/*
 * Holds the one pending transaction's id, start time and timeout job; clear resets all three and
 * cancels the job.
 */
package com.garvedex.services

import kotlinx.coroutines.Job

object TransactionSessionManager {
    var lastTransactionId: Int? = null
    var startTime: Long = 0
    var timeoutJob: Job? = null

    fun clear() {
        lastTransactionId = null
        startTime = 0
        timeoutJob?.cancel()
        timeoutJob = null
    }
}
