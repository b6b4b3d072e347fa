/*
 * Checks what the main screen shows as the user types and taps: number suggestions, the status
 * line built from history, each operator's colour and icon, category lists, the debt and repeat
 * switches, a hidden button kept across a new activity, the customer picker and the category
 * editor. Rows are seeded through the DAOs before Host.openMain, so the screen finds them when it
 * starts. The Screen.kt helpers idle the main looper after each tap or edit, so the screen's
 * posted work has run before any assertion.
 */
package com.garvedex.ui.main

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Customer
import com.garvedex.ui.settings.SettingsHostFragment
import com.garvedex.ui.settings.fragments.CustomersFragment
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    /**
     * Lists the spinner's adapter entries as strings, in adapter order.
     */
    private fun Spinner.items() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    @Test
    fun aTypedNumberShowsItsOperatorTheCustomersStatusItsCategoriesAndSuggestions() {
        // A fixed past instant, so the expected date text can be formatted from it. The rows for
        // 0933123456 are stamped 0, 1 and 2 seconds before it.
        val last = 1_700_000_000_000L
        runBlocking {
            db.customerDao().insert(Customer(phoneNumber = "0933123456", name = "Sami"))
            db.historyDao().insert(row("0933123456", time = last))
            db.historyDao().insert(row("0933123456", time = last - 1000, price = 30.0, debt = true))
            db.historyDao().insert(row("0933123456", time = last - 2000, type = "debt_payment", price = 10.0))
            // This row is stamped now, so its number is the newest and is suggested first. Its
            // only row failed.
            db.historyDao().insert(row("0944111222", status = "failed"))
        }
        val main = Host.openMain()
        val phone = main.findViewById<AutoCompleteTextView>(R.id.phoneInput)
        assertEquals(listOf("0944111222", "0933123456"), (0 until phone.adapter.count).map { phone.adapter.getItem(it) })

        main.type(R.id.phoneInput, "0933123456")
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(last))
        // All three rows for the number count as successful, whatever their type. The debt is 30
        // owed less a 10 debt_payment, shown as 20.00. The last time shown is that of the newest
        // row.
        assertEquals("👤 رقم معروف - Sami\n📊 عدد العمليات الناجحة: 3\n🕒 آخر عملية: $date\n🔴 مدين: 20.00", main.text(R.id.statusText))
        val syriatel = runBlocking { db.categoryDao().getCategoriesByOperator("Syriatel").first() }
        // The list starts with a placeholder, followed by every Syriatel category as "name -
        // price" in the order the DAO gives.
        assertEquals(listOf("🎯 اختر فئة") + syriatel.map { "${it.name} - ${it.price}" }, main.findViewById<Spinner>(R.id.categorySpinner).items())

        // Each operator's colour and icon; a number with no success is new.
        for ((number, colour, icon) in listOf(
            Triple("0933123456", R.color.syriatel_red, R.drawable.ic_syriatel),
            Triple("0912345678", R.color.unknown_black, R.drawable.ic_unknown),
            Triple("0944111222", R.color.mtn_yellow, R.drawable.ic_mtn),
            Triple("0113456789", R.color.mtn_adsl_orange, R.drawable.ic_mtn)
        )) {
            main.type(R.id.phoneInput, number)
            // The number is the assertion message, so a failing case names itself. Index 2 of
            // compoundDrawables is the right-hand drawable.
            assertEquals(number, main.getColor(colour), phone.currentTextColor)
            assertEquals(number, ContextCompat.getDrawable(main, icon)!!.constantState, phone.compoundDrawables[2].constantState)
        }
        main.type(R.id.phoneInput, "0944111222")
        assertEquals("⚠️ رقم جديد\n❌ لا يوجد عمليات ناجحة", main.text(R.id.statusText))
        // Index 1 skips the placeholder. The MTN list starts with a seeded category named 12,
        // priced 15.0.
        assertEquals("12 - 15.0", main.findViewById<Spinner>(R.id.categorySpinner).adapter.getItem(1))
    }

    @Test
    fun aNewNumbersBlinkingIconStopsWhenAnUnknownNumberIsTyped() {
        val main = Host.openMain()
        // The new number starts the icon blinking. Typing an unknown number must then leave the
        // plain unknown icon in place.
        main.type(R.id.phoneInput, "0944111222")
        main.type(R.id.phoneInput, "0912345678")
        val icon = main.findViewById<AutoCompleteTextView>(R.id.phoneInput).compoundDrawables[2]
        assertEquals(ContextCompat.getDrawable(main, R.drawable.ic_unknown)!!.constantState, icon.constantState)
    }

    @Test
    fun anAmountShowsItsPriceWithTheSellCommission() {
        val main = Host.openMain()
        main.type(R.id.phoneInput, "0933123456")
        main.type(R.id.amountInput, "1000")
        // The amount of 1000 with the sell commission added, 10 % here.
        assertEquals("1100", main.text(R.id.priceOutput))
    }

    @Test
    fun debtToggleRepeatClearAndAFilterKeptAcrossRestarts() {
        // One history row gives the repeat switch a number to bring back.
        runBlocking { db.historyDao().insert(row("0955111222")) }
        val main = Host.openMain()
        main.click(R.id.debtCheckBox)
        assertEquals("آجل", main.text(R.id.debtText))
        main.click(R.id.debtCheckBox)
        assertEquals("نقدي", main.text(R.id.debtText))

        // Turning repeat on fills the phone input with the last history number once the looper has
        // run.
        main.findViewById<MaterialSwitch>(R.id.repeatButton).isChecked = true
        Host.idle()
        assertEquals("0955111222", main.text(R.id.phoneInput))
        main.click(R.id.clearButton)
        assertEquals("" to "📱 أدخل الرقم...", main.text(R.id.phoneInput) to main.text(R.id.statusText))

        // Hiding the cash button persists: a MainActivity built afterwards still hides it and
        // still shows the bill button.
        main.click(R.id.toggleCash)
        assertEquals(View.GONE, main.findViewById<View>(R.id.cashButton).visibility)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.cashButton).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.billButton).visibility)
    }

    @Test
    fun aCustomerIsPickedFromTheSearchDialogOrTheTypedNumberOpensTheCustomersScreen() {
        runBlocking {
            db.customerDao().insert(Customer(phoneNumber = "0944555666", name = "Sami"))
            db.customerDao().insert(Customer(phoneNumber = "0933000111", name = "Ali"))
        }
        val main = Host.openMain()
        main.click(R.id.selectCustomerButton)
        val picker = dialog()
        val list = picker.findViewById<ListView>(R.id.customerListView)!!
        assertEquals(2, list.adapter.count)
        // The search matches part of the name regardless of case. Each entry reads "name - phone".
        picker.findViewById<EditText>(R.id.searchEditText)!!.setText("sam")
        assertEquals(listOf("Sami - 0944555666"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        shadowOf(list).performItemClick(0)
        Host.idle()
        assertEquals("0944555666", main.text(R.id.phoneInput))
        assertFalse(picker.isShowing)

        // For a number with no customer row, the same button opens the settings drawer on
        // CustomersFragment with the phone already filled in. Adding then saves the customer under
        // that number.
        main.type(R.id.phoneInput, "0988777666")
        main.click(R.id.selectCustomerButton)
        val host = main.supportFragmentManager.findFragmentById(R.id.settingsDrawerContainer) as SettingsHostFragment
        val customers = host.childFragmentManager.findFragmentById(R.id.settingsContainer) as CustomersFragment
        val form = customers.requireView()
        assertEquals("0988777666", form.findViewById<EditText>(R.id.customerPhone).text.toString())
        form.findViewById<EditText>(R.id.customerName).setText("Omar")
        form.findViewById<View>(R.id.addCustomerBtn).performClick()
        Host.idle()
        assertEquals("Omar", runBlocking { db.customerDao().getByPhoneNumber("0988777666") }?.name)
    }

    @Test
    fun theSelectedCategoryIsEditedFromMain() {
        val main = Host.openMain()
        main.type(R.id.phoneInput, "0933123456")
        val spinner = main.findViewById<Spinner>(R.id.categorySpinner)
        // Selection 1 is the first real Syriatel category, seeded as 384 at 5.0. Saving a new
        // price shows a toast and refreshes that spinner entry.
        spinner.setSelection(1)
        Host.idle()
        main.click(R.id.editCategoryButton)
        val edit = dialog()
        val price = edit.findViewById<EditText>(R.id.editPrice)!!
        assertEquals("384" to "5.0", edit.findViewById<EditText>(R.id.editName)!!.text.toString() to price.text.toString())
        price.setText("6")
        edit.ok()
        assertEquals("✅ تم الحفظ", toast())
        assertEquals("384 - 6.0", spinner.adapter.getItem(1))
    }
}
