/*
 * Captures on-screen text from dialer or carrier windows and records it as the reply for the
 * pending transaction. Window state and content change events pass a package-name filter. The
 * event's node tree is then flattened to text by a depth-first walk. On an IO coroutine, that text
 * is written into the history record whose id TransactionSessionManager holds, and the session is
 * then cleared. Nothing is saved while no transaction id is set.
 */
package com.garvedex.services

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import com.garvedex.data.database.AppDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class USSDAccessibilityService : AccessibilityService() {

    /**
     * SupervisorJob keeps one failing database write from cancelling the scope for later events;
     * onDestroy cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onServiceConnected() {
        super.onServiceConnected()
        val info = AccessibilityServiceInfo()
        
        // Listen for window state changes and content changes
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED or 
                         AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
        
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
        // Events of the same type are delivered at most about every 100 ms, so rapid content
        // changes are batched.
        info.notificationTimeout = 100
        this.serviceInfo = info
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        event ?: return
        
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || 
            event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            
            // Events with no package name are dropped.
            val eventPackage = event.packageName?.toString() ?: return
            
            // Ignore our own app
            if (eventPackage.contains("com.garvedex")) return
            
            // Keywords for typical USSD / dialer windows
            if (eventPackage.contains("phone") || 
                eventPackage.contains("telecom") || 
                eventPackage.contains("mtn") || 
                eventPackage.contains("syriatel")) {
                
                // Events without a source node carry no readable tree and are skipped.
                val sourceNode = event.source ?: return
                val fullText = extractFullText(sourceNode)
                
                // Blank windows never reach handleUSSDResponse, so they cannot overwrite a record
                // or end the session.
                if (fullText.isNotBlank()) {
                    handleUSSDResponse(fullText)
                }
            }
        }
    }

    private fun extractFullText(node: AccessibilityNodeInfo?): String {
        if (node == null) return ""
        val stringBuilder = StringBuilder()
        extractFullTextTraverse(stringBuilder, node)
        // trim removes the separator space appended after the last text node, and returns an empty
        // string when no node had text.
        return stringBuilder.toString().trim()
    }

    private fun extractFullTextTraverse(builder: StringBuilder, node: AccessibilityNodeInfo?) {
        if (node == null) return
        // The walk is pre-order with one space after each text: a parent "Balance:" with a child
        // "500" gives "Balance: 500 ", trimmed later.
        if (!node.text.isNullOrBlank()) {
            builder.append(node.text).append(" ")
        }
        for (i in 0 until node.childCount) {
            extractFullTextTraverse(builder, node.getChild(i))
        }
    }

    private fun handleUSSDResponse(response: String) {
        // The id is read on the event thread before launching. With no pending transaction, the
        // captured text is discarded.
        val transactionId = TransactionSessionManager.lastTransactionId ?: return
        
        val database = AppDatabase.getDatabase(this)
        // The timestamp records when the event was handled, not when the coroutine runs.
        val timestamp = System.currentTimeMillis()
        
        // Each qualifying event launches its own write. Several events that arrive before the
        // first coroutine clears the session can each update the same record, and the last write
        // remains.
        serviceScope.launch {
            val originalRecord = database.historyDao().getById(transactionId)
            // If the record no longer exists, the session is left intact, so a later event can
            // still be matched against the id.
            if (originalRecord != null) {
                // Store the full response text
                val updatedRecord = originalRecord.copy(
                    status = "received",
                    responseMessage = response,
                    timestamp = timestamp
                )
                // The update is written before the session is cleared. Events after the clear find
                // no id and are ignored.
                database.historyDao().update(updatedRecord)
                
                // Clear session after success
                TransactionSessionManager.clear()
            }
        }
    }

    /**
     * Interruption needs no handling because the service keeps no in-progress UI state.
     */
    override fun onInterrupt() {
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
    }
}
