/*
 * Feeds the USSD accessibility service fake window events and checks how it updates the pending
 * history row that TransactionSessionManager points to. A window from com.android.phone has its
 * texts stored on that row, the row is marked "received" and the session id is cleared. A window
 * from the app's own package changes nothing.
 */
package com.garvedex.services

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityRecord
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class USSDAccessibilityServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getDatabase(context)
    private var pendingId = 0

    @Before
    fun insertPendingTransaction() = runBlocking {
        pendingId = db.historyDao().insert(
            History(
                phoneNumber = "0933123456", operatorName = "Syriatel", transactionType = "balance",
                amount = 384.0, ussdCode = "*150*1*1234*1*384*0933123456*0933123456#", status = "pending"
            )
        ).toInt()
        // The service finds the row to update through this shared id, so the id is set before each
        // test.
        TransactionSessionManager.lastTransactionId = pendingId
    }

    @After
    fun closeDatabase() {
        // TransactionSessionManager is a process-wide object, so its id must not carry over into
        // the next test.
        TransactionSessionManager.clear()
        db.close()
    }

    // A USSD window as the system reports it: the dialog's root with its message and its button.
    private fun ussdWindowEvent(packageName: String): AccessibilityEvent {
        val root = AccessibilityNodeInfo.obtain()
        val message = AccessibilityNodeInfo.obtain().apply { text = "تم تحويل 384 إلى الرقم 0933123456 بنجاح" }
        val button = AccessibilityNodeInfo.obtain().apply { text = "موافق" }
        shadowOf(root).addChild(message)
        shadowOf(root).addChild(button)
        return AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).also {
            it.packageName = packageName
            shadowOf(it as AccessibilityRecord).setSourceNode(root)
        }
    }

    @Test
    fun ussdWindowTextIsStoredOnThePendingTransaction() = runBlocking {
        val service = Robolectric.setupService(USSDAccessibilityService::class.java)

        service.onAccessibilityEvent(ussdWindowEvent("com.android.phone"))

        // The service writes the row in the background, so the test polls every 20 ms until the
        // status changes and fails after 5 seconds.
        val stored = withTimeout(5000) {
            var row = db.historyDao().getById(pendingId)!!
            while (row.status != "received") {
                delay(20)
                row = db.historyDao().getById(pendingId)!!
            }
            row
        }
        // The stored message joins the texts of the message node and the button node in child
        // order, with one space between them.
        assertEquals("تم تحويل 384 إلى الرقم 0933123456 بنجاح موافق", stored.responseMessage)
        assertNull(TransactionSessionManager.lastTransactionId)
    }

    @Test
    fun windowsOfTheAppItselfAreIgnored() = runBlocking {
        val service = Robolectric.setupService(USSDAccessibilityService::class.java)

        service.onAccessibilityEvent(ussdWindowEvent("com.garvedex"))

        // Nothing is written for the app's own package, so the row stays pending and the session
        // id is kept.
        assertEquals("pending", db.historyDao().getById(pendingId)!!.status)
        assertEquals(pendingId, TransactionSessionManager.lastTransactionId)
    }
}
