/*
 * Exercises the customers screen: saving, updating through a long press, deleting, searching,
 * refusing a number already stored, and importing from the phone's contact picker. Each test opens
 * the screen in @Before. Helpers fill the form, return the latest toast and read the rows the list
 * has laid out. Contact import is answered by a ContentProvider registered under the contacts
 * authority, whose query returns one row taken from a variable, so each pick can hand back a
 * different number and name.
 */
package com.garvedex.ui.settings.fragments

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.main.MainActivity
import com.garvedex.ui.settings.Drawer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp") // room in the drawer for every row
class CustomersTest {

    private lateinit var main: MainActivity
    private lateinit var view: View
    private val customers get() = AppDatabase.getDatabase(Host.app).customerDao()

    @Before
    fun openCustomers() {
        main = Host.openMain()
        view = Drawer.screen<CustomersFragment>(main, R.id.btnCustomers).requireView()
    }

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    private fun field(id: Int) = view.findViewById<EditText>(id)

    /**
     * Fills name and phone, presses save and returns the latest toast, so a caller can tell
     * whether the save was accepted or refused.
     */
    private fun save(name: String, phone: String): String {
        field(R.id.customerName).setText(name)
        field(R.id.customerPhone).setText(phone)
        view.findViewById<View>(R.id.addCustomerBtn).performClick()
        Host.idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Reads only the children the RecyclerView has attached, not adapter items, which is why the
     * class asks for a tall screen.
     */
    private fun rows(): List<View> = view.findViewById<RecyclerView>(R.id.customersRecyclerView).let { list ->
        (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * Long-presses the row whose first text is the name, which puts the form into update mode for
     * that customer.
     */
    private fun longPress(name: String) = rows().first { Host.texts(it)[0] == name }.performLongClick()

    @Test
    fun customersAreAddedUpdatedDeletedAndSearched() {
        assertEquals("تم الحفظ بنجاح", save("Ali", "0933111111"))
        save("Sami", "0944222222")
        save("Rami", "0955333333")
        // Sami is read before the update so the result can be compared as a copy with only the
        // name changed, keeping every other field.
        val sami = runBlocking { customers.getByPhoneNumber("0944222222")!! }

        longPress("Sami")
        // In update mode the save button shows the update label and the delete button becomes
        // visible.
        assertEquals("♻️\nتحديث", view.findViewById<android.widget.Button>(R.id.addCustomerBtn).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.deleteCustomerBtn).visibility)
        save("Samir", "0944222222")
        assertEquals(sami.copy(name = "Samir"), runBlocking { customers.getByPhoneNumber("0944222222") })

        longPress("Rami")
        view.findViewById<View>(R.id.deleteCustomerBtn).performClick()
        Host.idle()
        // Rami is gone after delete; the rows are compared as a set because their order is not
        // checked.
        assertEquals(setOf("Ali", "Samir"), rows().map { Host.texts(it)[0] }.toSet())

        // Searching Sam leaves one row, whose texts are the name followed by the phone.
        field(R.id.searchCustomer).setText("Sam")
        Host.idle()
        assertEquals(listOf(listOf("Samir", "0944222222")), rows().map(Host::texts))
    }

    @Test
    fun changingACustomerToAStoredNumberIsRefused() {
        save("Ali", "0933111111")
        save("Sami", "0944222222")
        longPress("Sami")
        // Moving Sami onto Ali's number is refused with the duplicate toast, and Sami keeps his
        // old number.
        assertEquals("الرقم موجود مسبقاً", save("Sami", "0933111111"))
        assertEquals("Sami", runBlocking { customers.getByPhoneNumber("0944222222")!!.name })
    }

    @Test
    fun importedContactNumbersAreNormalisedAndOthersRefused() {
        // The single row the provider returns; pick sets it before each import.
        var contact = arrayOf<Any>()
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            // The cursor takes the projection the screen requested, so the values must follow its
            // column order; the test gives the number first and the name second.
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(projection).apply { addRow(contact) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        // Starts an import, checks that it asks ACTION_PICK on the phone content URI, answers with
        // a phone URI, and returns the name and phone that the form then holds.
        fun pick(number: String, name: String): List<String> {
            contact = arrayOf(number, name)
            view.findViewById<View>(R.id.importContactsBtn).performClick()
            val request = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(listOf(Intent.ACTION_PICK, Phone.CONTENT_URI), listOf(request.action, request.data))
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")))
            Host.idle()
            return listOf(field(R.id.customerName), field(R.id.customerPhone)).map { it.text.toString() }
        }

        // Country code 963 written as +963, 00963 or a bare 963, with spaces, dashes or brackets,
        // becomes a local number with a leading 0: +963 933-123-456 gives 0933123456.
        assertEquals(listOf("Ali", "0933123456"), pick("+963 933-123-456", "Ali"))
        assertEquals(listOf("Sami", "0944123456"), pick("00963944123456", "Sami"))
        assertEquals(listOf("Rami", "0955123456"), pick("963 (955) 123 456", "Rami"))
        // A number already written with the local 09 prefix only loses its spaces.
        assertEquals(listOf("Hadi", "0988123456"), pick("0988 123 456", "Hadi"))
        // A number outside that form is refused with a toast, and the form keeps what the previous
        // pick put there.
        assertEquals(listOf("Office", "0988123456"), pick("011 445 5667", "Office"))
        assertEquals("رقم غير صالح", ShadowToast.getTextOfLatestToast())
    }
}
