/*
 * Tests the history screen opened from the settings drawer. It covers which rows are listed, the
 * debt total, every filter and date bound, partial and full payment, and the per-row manage dialog
 * with its actions and the employee lock. Rows are inserted into the database before the main
 * activity opens. They are then read back by building and binding a view holder for every adapter
 * item, so rows off screen are checked too. Helpers read each row's phone from its details text
 * and walk dialogs through their list items and buttons.
 */
package com.garvedex.ui.settings.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import com.garvedex.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private lateinit var main: MainActivity

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    /**
     * Builds a History row that defaults to a successful balance operation priced 100. Amount
     * always equals price, profit is fixed at 5 and the USSD code never changes.
     */
    private fun row(
        phone: String, op: String = "Syriatel", type: String = "balance", status: String = "success",
        price: Double = 100.0, debt: Boolean = false, name: String = "", time: Long = System.currentTimeMillis()
    ) = History(
        phoneNumber = phone, operatorName = op, customerName = name, transactionType = type, amount = price,
        ussdCode = "*1#", status = status, timestamp = time, price = price, isDebt = debt, profit = 5.0
    )

    /** Stores the rows through the app's database, then opens History from MainActivity's settings drawer. */
    private fun open(vararg rows: History) {
        runBlocking { rows.forEach { AppDatabase.getDatabase(Host.app).historyDao().insert(it) } }
        main = Host.openMain()
        main.findViewById<View>(R.id.btnSettings).performClick()
        Host.idle()
        main.findViewById<View>(R.id.btnHistory).performClick()
        Host.idle()
    }

    /**
     * Looks up a view in the main activity, with the type taken from the call site.
     */
    private fun <T : View> v(id: Int): T = main.findViewById(id)

    private fun click(id: Int) { v<View>(id).performClick(); Host.idle() }

    /** Each row the list holds, built and bound by the screen's own adapter. */
    private fun rows(): List<View> {
        val list = v<RecyclerView>(R.id.historyRecyclerView)
        val adapter = list.adapter!!
        // Creates and binds one holder for each adapter item instead of reading attached children,
        // so the result does not depend on screen height.
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    private fun details(row: View) = row.findViewById<TextView>(R.id.tvDetails).text.toString()

    /**
     * The third line of the details text holds the phone after a phone-emoji prefix; dropping the
     * prefix leaves the number.
     */
    private fun shown() = rows().map { details(it).lines()[2].removePrefix("📱 ") }

    /**
     * Matches the phone line including its newline, so one number never matches a longer number
     * that begins with it.
     */
    private fun rowOf(phone: String) = rows().single { details(it).contains("📱 $phone\n") }

    private fun total() = v<TextView>(R.id.tvTotalDebt).text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Opens the manage dialog of the row with that phone and returns its options. */
    private fun manage(phone: String): List<String> {
        rowOf(phone).findViewById<View>(R.id.btnDebt).performClick()
        // The dialog's options are read from its list adapter as strings, in the order they are
        // shown.
        val items = dialog().listView.adapter
        return (0 until items.count).map { items.getItem(it).toString() }
    }

    /**
     * Chooses an option by its label. manage opens the dialog again, so the index and the dialog
     * clicked are both current.
     */
    private fun choose(phone: String, option: String) {
        val index = manage(phone).indexOf(option)
        // Clicking through the ListView runs the dialog's item handler for that position.
        dialog().listView.performItemClick(null, index, 0)
        Host.idle()
    }

    private fun payPart(phone: String, amount: String) {
        choose(phone, "💵 تسديد جزئي")
        // The amount field is the first EditText found in the dialog's decor view.
        editText(dialog().window!!.decorView)!!.setText(amount)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
    }

    /**
     * Depth-first search: returns the view if it is an EditText, otherwise the first EditText
     * found among its children in order, otherwise null.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun drawerHistoryListsRowsKeepsTheDebtTotalAndReopensANumber() {
        open(
            row("0933111111", price = 1000.6, debt = true, time = 3000),
            row("0944222222", op = "MTN", price = 500.0, time = 2000),
            row("0933333333", type = "debt_payment", price = 200.0, time = 1000)
        )
        // The debt_payment row is left out, and the rest are listed newest first by timestamp.
        assertEquals(listOf("0933111111", "0944222222"), shown())
        // Only debt rows count toward the total, which is rounded to a whole number: 1000.6 shows
        // as 1001.
        assertEquals("1001 ل.س", total())

        choose("0944222222", "➕ تحويل إلى دين")
        assertEquals("تم تحويلها إلى دين", toast())
        // Turning the 500 row into a debt adds it: 1000.6 + 500 = 1500.6, shown as 1501, and that
        // row's details end with the debt to two decimals.
        assertEquals("1501 ل.س", total())
        assertTrue(details(rowOf("0944222222")).endsWith("💰 الدين: 500.00"))

        // A long press leads to a main activity whose phone input holds that row's number; the
        // activity is the one Host.follow returns.
        rowOf("0944222222").performLongClick()
        val reopened = Host.follow(main) as MainActivity
        assertEquals("0944222222", reopened.findViewById<TextView>(R.id.phoneInput).text.toString())
    }

    @Test
    fun eachFilterNarrowsTheListAndTurnsOffAgain() {
        open(
            row("0933000001", name = "Samer", time = 5000),
            row("0944000002", op = "MTN", status = "failed", time = 4000),
            row("0933000003", type = "bill", time = 3000),
            row("0944000004", op = "MTN", debt = true, time = 2000),
            row("0955000005", op = "MTN_ADSL", time = 1000)
        )
        val all = listOf("0933000001", "0944000002", "0933000003", "0944000004", "0955000005")
        // Search matches part of a customer name or part of a phone number.
        v<EditText>(R.id.searchHistory).setText("Sam")
        assertEquals(listOf("0933000001"), shown())
        v<EditText>(R.id.searchHistory).setText("000003")
        assertEquals(listOf("0933000003"), shown())
        v<EditText>(R.id.searchHistory).setText("")

        // One operator filter keeps only that operator's rows; with both on, the two operators'
        // rows are listed, but the fifth row, under another operator name, is not.
        click(R.id.filterSyriatel)
        assertEquals(listOf("0933000001", "0933000003"), shown())
        click(R.id.filterMtn)
        assertEquals(all.take(4), shown())
        // Switching both operator filters off again lists all five rows.
        click(R.id.filterSyriatel)
        click(R.id.filterMtn)
        assertEquals(all, shown())

        // Each status or type filter narrows the list to one row and is switched off again before
        // the next one.
        for ((filter, expected) in listOf(
            R.id.filterFailed to "0944000002", R.id.filterBills to "0933000003", R.id.filterDebt to "0944000004"
        )) {
            click(filter)
            assertEquals(listOf(expected), shown())
            click(filter)
        }
        assertEquals(all, shown())
    }

    @Test
    fun dateBoundsTakeWholeDaysInclusivelyAndClearResetsThem() {
        // Builds a local time in the third month of the year, since Calendar counts months from 0.
        fun at(day: Int, h: Int, m: Int, s: Int, ms: Int) =
            Calendar.getInstance().apply { set(2024, 2, day, h, m, s); set(Calendar.MILLISECOND, ms) }.timeInMillis
        // Rows sit at the first and last millisecond of day 10, plus one millisecond outside each
        // edge.
        open(
            row("0933000001", time = at(11, 0, 0, 0, 0)),
            row("0933000002", time = at(10, 23, 59, 59, 999)),
            row("0933000003", time = at(10, 0, 0, 0, 0)),
            row("0933000004", time = at(9, 23, 59, 59, 999))
        )
        fun pick(button: Int) {
            click(button)
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // Both bounds are set to day 10.
            picker.updateDate(2024, 2, 10)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Host.idle()
        }
        pick(R.id.btnFromDate)
        // A from-bound of day 10 starts at its first millisecond, so only the row at 23:59:59.999
        // on day 9 drops.
        assertEquals(listOf("0933000001", "0933000002", "0933000003"), shown())
        pick(R.id.btnToDate)
        // A to-bound of day 10 runs to its last millisecond: 23:59:59.999 on day 10 stays, and
        // 00:00 on day 11 drops.
        assertEquals(listOf("0933000002", "0933000003"), shown())
        assertEquals("إلى: 2024-03-10", v<TextView>(R.id.btnToDate).text.toString())

        // Clear removes both bounds, restores the from label and hides the clear button itself.
        click(R.id.btnClearDate)
        assertEquals(4, shown().size)
        assertEquals("من تاريخ", v<TextView>(R.id.btnFromDate).text.toString())
        assertEquals(View.GONE, v<View>(R.id.btnClearDate).visibility)
    }

    @Test
    fun partialPaymentLowersTheDebtAndRefusesBadAmounts() {
        open(row("0933000001", price = 1000.0, debt = true))
        // An empty amount and zero are both refused as invalid.
        for (bad in listOf("", "0")) {
            payPart("0933000001", bad)
            assertEquals("مبلغ غير صالح", toast())
        }
        // The comma is read as a thousands separator, so 1,000.5 is 1000.5 and is refused as more
        // than the 1000 debt, leaving the total unchanged.
        payPart("0933000001", "1,000.5")
        assertEquals("المبلغ أكبر من الدين", toast())
        assertEquals("1000 ل.س", total())

        // Paying 333.333 leaves 666.667, shown as 667 in the total and 666.67 as the row's price,
        // and the response line marks the row as a debt partly paid.
        payPart("0933000001", "333.333")
        assertEquals("667 ل.س", total())
        assertTrue(details(rowOf("0933000001")).contains("💵 السعر: 666.67\n"))
        assertEquals("💰 دين\n💵 تسديد جزئي", rowOf("0933000001").findViewById<TextView>(R.id.tvResponse).text)

        // Paying the shown remainder of 666.67 is accepted, the total drops to 0 and the row is
        // marked fully paid.
        payPart("0933000001", "666.67")
        assertEquals("0 ل.س", total())
        assertEquals("✅ تم التسديد الكامل", rowOf("0933000001").findViewById<TextView>(R.id.tvResponse).text)
    }

    @Test
    fun manageDialogOffersEachRowItsActions() {
        open(
            row("0933000001", status = "failed", time = 4000),
            row("0933000002", status = "failed", debt = true, price = 300.0, time = 3000),
            row("0933000003", price = 0.0, time = 2000),
            row("0933000004", time = 1000)
        )
        // A failed row that is not a debt offers mark-as-success, turn-into-debt and delete; a
        // failed debt row offers mark-as-success with full and partial payment instead.
        assertEquals(listOf("🔧 تحويل إلى ناجحة", "➕ تحويل إلى دين", "🗑 حذف العملية"), manage("0933000001"))
        assertEquals(listOf("🔧 تحويل إلى ناجحة", "💰 تسديد كامل", "💵 تسديد جزئي"), manage("0933000002"))

        // A failed row cannot become a debt, and neither can a row priced 0. Both are refused, and
        // the total stays at the one existing debt of 300.
        choose("0933000001", "➕ تحويل إلى دين")
        assertEquals("لا يمكن تحويل عملية فاشلة إلى دين", toast())
        choose("0933000003", "➕ تحويل إلى دين")
        assertEquals("السعر غير صالح", toast())
        assertEquals("300 ل.س", total())

        // Marking the failed row successful changes its response line and removes that option from
        // its dialog.
        choose("0933000001", "🔧 تحويل إلى ناجحة")
        assertEquals("تم تحويلها إلى ناجحة", toast())
        assertEquals("✅ تم تصحيح العملية", rowOf("0933000001").findViewById<TextView>(R.id.tvResponse).text)
        assertEquals(listOf("➕ تحويل إلى دين", "🗑 حذف العملية"), manage("0933000001"))

        // Full payment sets the row's price to 0.0 and brings the total to 0.
        choose("0933000002", "💰 تسديد كامل")
        assertEquals("تم التسديد الكامل", toast())
        assertTrue(details(rowOf("0933000002")).contains("💵 السعر: 0.0\n"))
        assertEquals("0 ل.س", total())

        // Delete asks for confirmation first: the negative button keeps all four rows, and the
        // positive one removes the row.
        choose("0933000004", "🗑 حذف العملية")
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.startsWith("⚠️"))
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.idle()
        assertEquals(4, shown().size)
        choose("0933000004", "🗑 حذف العملية")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
        assertEquals("تم الحذف", toast())
        assertEquals(listOf("0933000001", "0933000002", "0933000003"), shown())

        // For an employee with prevent_edit set, the manage button only shows a toast and opens no
        // new dialog.
        main.getSharedPreferences("user_prefs", 0).edit().putString("current_user", "employee").commit()
        main.getSharedPreferences("user_permissions", 0).edit().putBoolean("prevent_edit", true).commit()
        val before = ShadowDialog.getLatestDialog()
        rowOf("0933000001").findViewById<View>(R.id.btnDebt).performClick()
        assertEquals("🚫 تعديل السجل معطل للموظف", toast())
        assertSame(before, ShadowDialog.getLatestDialog())
    }
}
