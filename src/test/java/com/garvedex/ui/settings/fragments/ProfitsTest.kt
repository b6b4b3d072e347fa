/*
 * Drives the profits screen under Robolectric. Each test stores History rows through the Room DAO,
 * opens ProfitsFragment from the drawer, then taps filters, date pickers or the commission panel
 * and reads the total text. open returns the fragment's root view, and tap and pick hand back that
 * same view, so a check can follow in one expression. The database is closed after each test.
 */
package com.garvedex.ui.settings.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import com.garvedex.ui.settings.Drawer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProfitsTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    /**
     * Gives epoch millis for a day in March 2024 in the default time zone. MILLISECOND is set
     * explicitly so the current instant's milliseconds do not leak into boundary cases.
     */
    private fun at(day: Int, hour: Int, minute: Int, second: Int, milli: Int = 0) =
        Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, minute, second); set(Calendar.MILLISECOND, milli) }.timeInMillis

    /**
     * Every sale has the same number and an amount of 100.0, so only operator, type, profit,
     * status and time tell rows apart.
     */
    private fun sale(operator: String, type: String, profit: Double, time: Long = System.currentTimeMillis(), status: String = "success") =
        History(phoneNumber = "0933123456", operatorName = operator, transactionType = type, amount = 100.0,
            ussdCode = "", status = status, timestamp = time, profit = profit)

    private fun open(vararg sales: History): View {
        val main = Host.openMain()
        // runBlocking waits for every insert before the screen is opened, so the fragment's first
        // load already sees these rows.
        runBlocking { sales.forEach { AppDatabase.getDatabase(main).historyDao().insert(it) } }
        return Drawer.screen<ProfitsFragment>(main, R.id.btnProfits).requireView()
    }

    private fun View.tap(id: Int): View = apply { findViewById<View>(id).performClick() }
    private fun View.total() = findViewById<TextView>(R.id.totalProfitValue).text.toString()

    /**
     * Opens the date dialog from the given button, sets the day and confirms. It then idles the
     * looper so the fragment's reload lands before total is read.
     */
    private fun View.pick(button: Int, day: Int): View = apply {
        tap(button)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2024, Calendar.MARCH, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
    }

    @Test
    fun totalCountsSuccessfulSalesAndCommissionsAreSaved() {
        // The failed 99.0 sale is left out, so 10.5 + 20.0 = 30.5, which the total shows with no
        // decimals as 30.
        val view = open(sale("Syriatel", "balance", 10.5), sale("MTN", "bill", 20.0), sale("MTN", "balance", 99.0, status = "failed"))
        assertEquals("30 ل.س", view.total())

        view.tap(R.id.commissionToggle)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.commissionContent).visibility)
        // Before any edit, the Syriatel balance commission field already reads 6.0.
        assertEquals("6.0", view.findViewById<EditText>(R.id.commSyriatelBalance).text.toString())
        view.findViewById<EditText>(R.id.commMtnBill).setText("3.5")
        view.tap(R.id.saveCommissionsButton)
        // Idling lets the save finish before the toast and the stored settings row are checked.
        Host.idle()
        assertEquals("تم حفظ العمولات بنجاح", ShadowToast.getTextOfLatestToast())
        val saved = runBlocking { AppDatabase.getDatabase(Host.app).settingsDao().getByKey("default")!! }
        // Only the MTN bill value was edited. Syriatel balance keeps its 6.0, both stored under
        // the "default" settings key.
        assertEquals(listOf(3.5, 6.0), listOf(saved.commissionMtnBill, saved.commissionSyriatelBalance))
    }

    @Test
    fun typeFiltersKeepTheirOwnSales() {
        val view = open(sale("Syriatel", "balance", 1.0), sale("MTN", "balance", 2.0), sale("Syriatel", "bill", 4.0), sale("MTN", "cash", 8.0))
        // Profits are powers of two, so each sum names its rows exactly. Bill gives 4, Syriatel
        // gives 1 (its bill sale is not counted), MTN gives 2 (its cash sale is not counted), cash
        // gives 8 and all gives 15. Each tap replaces the previous filter.
        val totals = listOf(R.id.filterBill, R.id.filterSyriatel, R.id.filterMtn, R.id.filterCash, R.id.filterAll).map { view.tap(it).total() }
        assertEquals(listOf("4 ل.س", "1 ل.س", "2 ل.س", "8 ل.س", "15 ل.س"), totals)
        // Only the filter tapped last is marked selected.
        assertEquals(listOf(true, false), listOf(R.id.filterAll, R.id.filterCash).map { view.findViewById<View>(it).isSelected })
    }

    @Test
    fun dateRangeAppliesOnceBothEndsArePickedAndClears() {
        // The sales sit two seconds either side of midnight at both ends of the 10–12 range.
        val view = open(
            sale("Syriatel", "balance", 1.0, at(9, 23, 59, 58)), sale("Syriatel", "balance", 2.0, at(10, 0, 0, 1)),
            sale("MTN", "bill", 4.0, at(12, 23, 59, 58)), sale("MTN", "bill", 8.0, at(13, 0, 0, 1))
        )
        // A start date alone leaves the total at 15. The button text takes the picked date in
        // day/month/year form.
        assertEquals("15 ل.س", view.pick(R.id.btnFromDate, 10).total())
        assertEquals("10/3/2024", view.findViewById<TextView>(R.id.btnFromDate).text.toString())
        // With both ends set, only the 10th's 2 and the 12th's 4 count, giving 6. The sales at
        // 23:59:58 on the 9th and 00:00:01 on the 13th are left out.
        assertEquals("6 ل.س", view.pick(R.id.btnToDate, 12).total())

        // Clearing restores the full 15, and the clear button hides itself.
        assertEquals("15 ل.س", view.tap(R.id.btnClearDate).total())
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnClearDate).visibility)
    }

    @Test
    fun rangeTakesTheWholeFirstAndLastDay() {
        // A sale at 00:00:00.000 on the first day and one at 23:59:59.999 on the last day are both
        // counted, giving 1 + 2 = 3.
        val view = open(sale("MTN", "bill", 1.0, at(10, 0, 0, 0, 0)), sale("MTN", "bill", 2.0, at(12, 23, 59, 59, 999)))
        assertEquals("3 ل.س", view.pick(R.id.btnFromDate, 10).pick(R.id.btnToDate, 12).total())
    }
}
