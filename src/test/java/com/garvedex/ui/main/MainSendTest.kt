/*
 * Sends transfers and queries from the main screen. It checks the confirmation text, the saved
 * USSD code, each history row's status and profit, the kept balances, trial limits, input refusals
 * and permission prompts. A send runs in a fixed order: type the number and amount, tap a send
 * button, accept the confirmation, wait with Host.awaitReply, then accept the reply dialog. The
 * row stays pending until its reply is read. The expected balances start from replies of 100000
 * and fall by the amount sent.
 */
package com.garvedex.ui.main

import android.Manifest
import android.telephony.SubscriptionManager
import android.view.View
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainSendTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    /**
     * Types the number and amount, then taps the given send button. Each step idles the looper.
     */
    private fun MainActivity.send(phone: String, amount: String, button: Int) {
        type(R.id.phoneInput, phone)
        type(R.id.amountInput, amount)
        click(button)
    }

    @Test
    fun sendsOnAFirstStartAreConfirmedSentOnTheirSimKeptPendingAndSettledEachByItsOwnReply() {
        val main = Host.openMain()
        // The first SIM's secret is set so that it appears in the bill's dialed code.
        runBlocking { db.settingsDao().run { update(getByKey("default")!!.copy(sim1Secret = "1234")) } }
        main.send("0933123456", "40", R.id.billButton)
        val confirm = dialog()
        // 40 with the 10 % sell commission gives a price of 44.0.
        assertEquals("هل أنت متأكد من تسديد فاتورة\nللرقم 0933123456\nبقيمة 40 بسعر 44.0 ل.س ؟", confirm.message())
        confirm.ok()

        val pending = rows().single()
        assertEquals("pending", pending.status)
        // The row is saved as pending before any reply arrives, with sim1Secret inside the dialed
        // code. The trial count has already risen to 1.
        assertEquals("*150*1*1234*5*40*0933123456*0933123456#", pending.ussdCode)
        assertEquals(1, appPrefs.getInt("trial_count", 0))
        Host.awaitReply()
        val reply = dialog()
        assertEquals("تم تحويل 40 إلى الرقم 0933123456 بنجاح، المتبقي 99960", reply.message())
        reply.ok()
        assertEquals("success" to reply.message(), rows().single().let { it.status to it.responseMessage })
        // The kept bill drops locally from 100000 to 99960.0. The query below then shows the
        // network's own 99960.
        assertEquals("99960.0", main.text(R.id.tvSyriatelBill))
        assertEquals("99960.0", appPrefs.getString("syriatel_bill", null))
        // A successful send clears the phone input.
        assertEquals("", main.text(R.id.phoneInput))

        // The Syriatel SIM's own bill account paid it.
        main.click(R.id.querySyriatelBill)
        Host.awaitReply()
        assertEquals("99960", main.text(R.id.tvSyriatelBill))

        // Two more sends in a row: each row takes its own reply and the seeded commissions (2 %).
        for (phone in listOf("0933654321", "0944123456")) {
            main.send(phone, "40", R.id.cashButton)
            dialog().ok()
            Host.awaitReply()
            dialog().ok()
        }
        // Each profit is the price of 44 less 40 with 2 % added: 44 − 40.8 = 3.2. Each row's reply
        // names that row's own number.
        assertEquals(
            listOf("0933123456", "0933654321", "0944123456").map { Triple(it, "success", "3.2") },
            rows().sortedBy { it.id }.map { row ->
                Triple(row.responseMessage.substringAfter("الرقم ").substringBefore(" "), row.status, "%.1f".format(row.profit))
            }
        )
    }

    @Test
    fun anMtnSendGoesOnTheSecondSimAndLowersTheKeptMtnBalance() {
        val main = Host.openMain()
        // Queries MTN cash first, so there is a kept balance to lower.
        main.click(R.id.queryMtnCash)
        Host.awaitReply()
        main.send("0944123456", "40", R.id.cashButton)
        dialog().ok()
        Host.awaitReply()
        dialog().ok()
        // The code goes out with the second SIM's values, and the kept cash falls by the 40 sent.
        assertEquals("*151*1*0000*0944123456*40#" to "success", rows().single().let { it.ussdCode to it.status })
        assertEquals("99960.0", main.text(R.id.tvMtnCash))
        main.click(R.id.queryMtnCash)
        Host.awaitReply()
        assertEquals("99960", main.text(R.id.tvMtnCash))
    }

    @Test
    fun aSendWithNoReplyTurnsUnknownAfterSixtySeconds() {
        val main = Host.openMain()
        // With this formula no transfer reply is read. The screen reports that no reply came, but
        // the row stays pending.
        runBlocking { db.settingsDao().run { update(getByKey("default")!!.copy(formulaSyriatelCash = "*199*N*U#")) } }
        main.send("0933123456", "40", R.id.cashButton)
        dialog().ok()
        Host.awaitReply()
        assertEquals("لم يتم استلام رد من الشبكة", dialog().message())
        assertEquals("pending", rows().single().status)
        // After more than 60 seconds the pending row turns unknown. The second idle runs the work
        // the timeout posted.
        Host.idle(Duration.ofSeconds(61))
        Host.idle()
        assertEquals("unknown", rows().single().status)
    }

    @Test
    fun eachInputCheckRefusesTheSend() {
        val main = Host.openMain()
        // Each case is refused with its own toast before anything is dialed. The phone is the
        // assertion message.
        for ((phone, amount, button, message) in listOf(
            listOf("", "", R.id.balanceButton, "يرجى إدخال الرقم"),
            listOf("0912345678", "40", R.id.cashButton, "رقم غير صالح"),
            listOf("0113456789", "40", R.id.cashButton, "رقم ADSL يسمح بالفاتورة فقط"),
            listOf("0113456789", "", R.id.billButton, "🎯 اختر فئة أو أدخل كمية فقط (واحد منهما)"),
            listOf("0933123456", "", R.id.balanceButton, "يرجى اختيار فئة"),
            listOf("0933123456", "", R.id.cashButton, "يرجى إدخال الكمية")
        )) {
            main.send(phone as String, amount as String, button as Int)
            assertEquals(phone, message, toast())
        }
        // Keeping only slot 0 active leaves no MTN SIM, so both the MTN send and the MTN query are
        // refused. None of the refusals saves a row.
        shadowOf(Host.app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            Host.app.getSystemService(SubscriptionManager::class.java).activeSubscriptionInfoList.filter { it.simSlotIndex == 0 }
        )
        main.send("0944123456", "40", R.id.cashButton)
        assertEquals("لا توجد شريحة MTN في SIM 2", toast())
        main.click(R.id.queryMtnBalance)
        assertEquals("لا توجد شريحة MTN", toast())
        assertEquals(emptyList<Any>(), rows())
    }

    @Test
    fun theTrialRefusesAPriceOverFiftyAndItsEleventhSend() {
        val main = Host.openMain()
        // With nine tries used, amount 51 is refused and 50 is sent as the tenth. The next tap is
        // then refused because the trial has ended.
        appPrefs.edit().putInt("trial_count", 9).commit()
        main.send("0933123456", "51", R.id.cashButton)
        assertEquals("النسخة التجريبية تسمح حتى 50 ل.س فقط", toast())
        main.send("0933123456", "50", R.id.cashButton)
        dialog().ok()
        assertEquals(10, appPrefs.getInt("trial_count", 0))
        main.click(R.id.cashButton)
        assertEquals("انتهت التجربة - يجب التفعيل", toast())
        assertEquals(1, rows().size)
    }

    @Test
    fun theSixQueriesShowTheirParsedResultsAndKeepThem() {
        val main = Host.openMain()
        val buttons = listOf(R.id.querySyriatelBalance, R.id.querySyriatelCash, R.id.querySyriatelBill,
            R.id.queryMtnBalance, R.id.queryMtnCash, R.id.queryMtnBill)
        val results = listOf(R.id.tvSyriatelBalance, R.id.tvSyriatelCash, R.id.tvSyriatelBill,
            R.id.tvMtnBalance, R.id.tvMtnCash, R.id.tvMtnBill)
        // This click does not idle, so the first query is still running when the second tap
        // arrives, and that tap is refused with a wait toast.
        main.findViewById<View>(R.id.querySyriatelBalance).performClick()
        main.click(R.id.querySyriatelBalance)
        assertEquals("انتظر انتهاء العملية...", toast())
        Host.awaitReply()
        buttons.forEach { main.click(it); Host.awaitReply() }
        // Every query reply here reads 100000, and a newly built activity shows the same kept
        // values.
        assertEquals(List(6) { "100000" }, results.map { main.text(it) })
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(List(6) { "100000" }, results.map { again.text(it) })

        // With this formula the reply carries no balance, so the MTN cash field shows the failure
        // text.
        runBlocking { db.settingsDao().run { update(getByKey("default")!!.copy(formulaMtnCheckCash = "*199#")) } }
        again.click(R.id.queryMtnCash)
        Host.awaitReply()
        assertEquals("فشل", again.text(R.id.tvMtnCash))

        // An MTN query takes the second SIM's code and secret.
        runBlocking { db.settingsDao().run { update(getByKey("default")!!.copy(sim2Code = "155", sim2Secret = "1", formulaMtnCheckBalance = "*Y.M*X.M#")) } }
        again.click(R.id.queryMtnBalance)
        Host.awaitReply()
        assertEquals("100000", again.text(R.id.tvMtnBalance))
    }

    @Test
    fun aMissingPhonePermissionIsAskedForAndLeavesTheScreenUsable() {
        val main = Host.openMain()
        // The permission asked for by the last request. single() fails if more than one permission
        // was asked.
        fun requested() = shadowOf(main).lastRequestedPermission.requestedPermissions.single()
        shadowOf(Host.app).denyPermissions(Manifest.permission.CALL_PHONE)
        main.click(R.id.querySyriatelBalance)
        assertEquals(Manifest.permission.CALL_PHONE, requested())
        shadowOf(Host.app).grantPermissions(Manifest.permission.CALL_PHONE)
        main.click(R.id.querySyriatelBalance)
        Host.awaitReply()
        assertEquals("100000", main.text(R.id.tvSyriatelBalance))

        // The phone-state permission taken back in the system settings while the app was away.
        shadowOf(Host.app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        // The subscription service also loses the permission, so both checks see it as revoked.
        shadowOf(Host.app.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(false)
        main.send("0933123456", "40", R.id.cashButton)
        assertEquals(Manifest.permission.READ_PHONE_STATE, requested())
        main.click(R.id.querySyriatelCash)
        assertEquals(Manifest.permission.READ_PHONE_STATE, requested())
        // The prompt leaves the send buttons enabled and saves no row.
        assertTrue(main.findViewById<View>(R.id.cashButton).isEnabled)
        assertEquals(emptyList<Any>(), rows())
    }

    @Test
    fun aQueryRefusedForItsFormulaLeavesTheScreenUsable() {
        val main = Host.openMain()
        val dao = db.settingsDao()
        val settings = runBlocking { dao.getByKey("default")!! }
        // An empty balance formula is refused with a toast. Restoring the balance formula lets the
        // query succeed. The cash formula without its leading star is refused as malformed.
        runBlocking { dao.update(settings.copy(formulaSyriatelCheckBalance = "", formulaSyriatelCheckCash = "150*2#")) }
        main.click(R.id.querySyriatelBalance)
        assertEquals("يرجى ضبط المعادلة في الإعدادات", toast())
        runBlocking { dao.update(settings.copy(formulaSyriatelCheckCash = "150*2#")) }
        main.click(R.id.querySyriatelBalance)
        Host.awaitReply()
        assertEquals("100000", main.text(R.id.tvSyriatelBalance))

        main.click(R.id.querySyriatelCash)
        assertEquals("صيغة USSD غير صحيحة", toast())
        // A refused query does not leave the send buttons disabled.
        assertTrue(main.findViewById<View>(R.id.billButton).isEnabled)
    }
}
