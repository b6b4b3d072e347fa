/*
 * Tests the debt, payment and success queries of the history DAO. The rows come from row, which
 * defaults to a successful Syriatel debt row with zero price and no name.
 */
package com.garvedex.data.dao

import android.content.Context
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import com.garvedex.data.models.DebtResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryDaoTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getDatabase(context)
    private val dao = db.historyDao()

    @After
    fun closeDatabase() {
        db.close()
    }

    private fun row(
        phone: String,
        type: String,
        amount: Double,
        time: Long,
        isDebt: Boolean = true,
        status: String = "success",
        price: Double = 0.0,
        name: String = ""
    ) = History(
        phoneNumber = phone, operatorName = "Syriatel", customerName = name, transactionType = type,
        amount = amount, ussdCode = "", status = status, timestamp = time, price = price, isDebt = isDebt
    )

    @Test
    fun debtsAreGroupedByPhoneWithPaymentsSubtracted() = runBlocking {
        // Phone 0933000001 owes 1000 + 500 from the two debt types minus 300 paid, which gives
        // 1200. The 700 row has isDebt false and is not counted. The expected name "Ali Hasan" and
        // the value 3 match the payment at time 3, the latest of the counted rows.
        dao.insert(row("0933000001", "debt", 1000.0, 1, name = "Ali"))
        dao.insert(row("0933000001", "manual_debt", 500.0, 2, name = "Ali"))
        dao.insert(row("0933000001", "debt_payment", 300.0, 3, isDebt = false, name = "Ali Hasan"))
        dao.insert(row("0933000001", "debt", 700.0, 4, isDebt = false))
        // Paid off: left out.
        dao.insert(row("0944000002", "debt", 200.0, 5))
        dao.insert(row("0944000002", "debt_payment", 200.0, 6, isDebt = false))
        // Flagged as a debt but of another type: counts nothing.
        dao.insert(row("0955000003", "balance", 400.0, 7))

        val debts = withContext(Dispatchers.IO) { dao.getDebts() }

        assertEquals(listOf(DebtResult("Ali Hasan", "0933000001", 1200.0, 3)), debts)
    }

    @Test
    fun totalsOfDebtsAndPaymentsAreSummedByPhone() = runBlocking {
        // getTotalDebt sums price, not amount, over isDebt rows of any type: 1020 + 380 = 1400.
        // getTotalPaid takes the debt_payment row, 500. The balance row with isDebt false counts
        // in neither.
        dao.insert(row("0933000001", "debt", 0.0, 1, price = 1020.0))
        dao.insert(row("0933000001", "balance", 0.0, 2, price = 380.0))
        dao.insert(row("0933000001", "debt_payment", 0.0, 3, isDebt = false, price = 500.0))
        dao.insert(row("0933000001", "balance", 0.0, 4, isDebt = false, price = 900.0))
        dao.insert(row("0944000002", "debt", 0.0, 5, price = 50.0))

        assertEquals(1400.0, dao.getTotalDebt("0933000001")!!, 0.0)
        assertEquals(500.0, dao.getTotalPaid("0933000001")!!, 0.0)
        // SQL SUM over no rows gives null, so a phone with no payments returns null, not zero.
        assertNull(dao.getTotalPaid("0944000002"))
    }

    @Test
    fun lastSuccessDateAndCountAreTakenFromSuccessfulRowsOfThatPhone() = runBlocking {
        // Only "success" rows count. Times 100 and 300 give a latest time of 300 and a count of 2.
        // The failed row at 400 and the other phone's row at 500 are ignored.
        dao.insert(row("0933000001", "balance", 5.0, 100))
        dao.insert(row("0933000001", "balance", 5.0, 300))
        dao.insert(row("0933000001", "balance", 5.0, 400, status = "failed"))
        dao.insert(row("0944000002", "balance", 5.0, 500))

        assertEquals(300L, dao.getLastSuccessDate("0933000001"))
        assertEquals(2, dao.countSuccessByPhone("0933000001"))
        assertNull(dao.getLastSuccessDate("0955000003"))
    }
}
