/*
 * Checks MainActivity rules that the tests call directly or reach through a single field. These
 * are the sell price for each kind of number prefix, how a query reply is parsed for its query
 * kind, how a transaction reply is classed, and the profit and customer name saved with a history
 * row. Each test opens the screen with Host.openMain and uses the shared db and view helpers from
 * Screen.kt. Settings are changed through settingsDao or by setting currentSettings directly.
 */
package com.garvedex.ui.main

import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Customer
import com.garvedex.data.entities.Settings
import com.garvedex.services.TransactionSessionManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainRulesTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun eachPrefixKindGetsItsNetworksSellCommission() {
        val main = Host.openMain()
        // Only the MTN sell commission is raised, to 20. The expected 1100 for an amount of 1000
        // puts the Syriatel rate at 10 %.
        runBlocking { db.settingsDao().run { update(getByKey("default")!!.copy(commissionSellMtn = 20.0)) } }
        // Each number is typed with amount 1000. The 093 ten-digit number and the eight-digit
        // number give 1100. The 094 and 011 numbers give 1200. The 091 number and the nine-digit
        // 093 number stay at 1000, with no commission added.
        val prices = listOf("0933123456", "12345678", "0944123456", "0113456789", "0912345678", "093312345").associateWith {
            main.type(R.id.phoneInput, it)
            main.type(R.id.amountInput, "1000")
            main.text(R.id.priceOutput)
        }
        assertEquals(
            mapOf("0933123456" to "1100", "12345678" to "1100", "0944123456" to "1200", "0113456789" to "1200",
                "0912345678" to "1000", "093312345" to "1000"),
            prices
        )
    }

    @Test
    fun aQueryReplyIsReadForTheQueryThatAskedIt() {
        val main = Host.openMain()
        val reply = "رصيدك مسبق الدفع: 1,234 NSYP\nرصيدك اللاحق الدفع: 5,678 NSYP"
        // A query of another kind is under way while each reply is read.
        main.click(R.id.querySyriatelBalance)
        // The prepaid line gives 1234, with the thousands comma dropped. A reply with no number
        // gives "0" for mtn_balance, while syriatel_cash returns such a reply unchanged. mtn_bill
        // takes the postpaid line, 5678.
        assertEquals("1234" to "0", main.handleResponse(reply, "mtn_balance") to main.handleResponse("لا رصيد", "mtn_balance"))
        assertEquals("5678", main.handleResponse(reply, "mtn_bill"))
        assertEquals("12.5" to "لا رصيد", main.handleResponse("رصيدك 12.5 ل.س", "syriatel_cash") to main.handleResponse("لا رصيد", "syriatel_cash"))
        // Lets the Syriatel balance query started above finish before the test ends.
        Host.awaitReply()
    }

    @Test
    fun aTransactionReplyIsSuccessFailedOrUnknown() {
        val main = Host.openMain()
        // Null, blank and a lone dash are unknown. Every other reply here is expected to be
        // success, except the last one, which is failed.
        val replies = listOf(null, " ", " - ", "تم التحويل بنجاح", "المتبقي 5", "100 Was Transferred", "الطلب قيد المعالجة", "رصيدك غير كاف")
        assertEquals(
            listOf("unknown", "unknown", "unknown", "success", "success", "success", "success", "failed"),
            replies.map { main.analyzeResponse(it) }
        )
    }

    @Test
    fun theSavedRowTakesItsOperatorsCommissionFromTheCollectedAmount() {
        val main = Host.openMain()
        // Only 0933123456 is a known customer, so the 094 number below is saved under the
        // placeholder name.
        runBlocking { db.customerDao().insert(Customer(phoneNumber = "0933123456", name = "Sami")) }
        // Each saved row collects 1100 for a value of 1000. Syriatel balance gives 1100 − 1060 =
        // 40. Syriatel cash uses the bill rate, 2 %, for 80. MTN balance gives 50, MTN bill gives
        // 70, and MTN_ADSL takes no commission, for 100.
        main.currentSettings = Settings(commissionSyriatelBalance = 6.0, commissionSyriatelBill = 2.0,
            commissionMtnBalance = 5.0, commissionMtnBill = 3.0)
        // Sets the operator and the debt flag on the screen, saves one row, and reads it back by
        // TransactionSessionManager.lastTransactionId.
        fun saved(operator: String, type: String, value: String = "1000", debt: Boolean = false, phone: String = "0933123456") =
            runBlocking {
                main.currentOperator = operator
                main.isDebtSelected = debt
                saveToHistory(main, value, type, 1100.0, phone, "*1#")
                db.historyDao().getById(TransactionSessionManager.lastTransactionId!!)!!
            }
        // On debt nothing is collected, so the profit is minus the cost, −1060. A non-numeric
        // value has no cost, so the whole 1100 is profit.
        assertEquals(
            listOf(40.0, 80.0, 50.0, 70.0, 100.0, -1060.0, 1100.0),
            listOf(saved("Syriatel", "balance"), saved("Syriatel", "cash"), saved("MTN", "balance"), saved("MTN", "bill"),
                saved("MTN_ADSL", "bill"), saved("Syriatel", "balance", debt = true), saved("Syriatel", "balance", value = "باقة")
            ).map { it.profit }
        )
        assertEquals("Sami" to "مجهول", saved("Syriatel", "balance").customerName to saved("MTN", "balance", phone = "0944123456").customerName)
        // Clears the session manager so its last transaction id does not carry into another test.
        TransactionSessionManager.clear()
    }
}
