/*
 * Checks the categories screen: the starting list, adding, editing and deleting a category, and
 * the sell commissions kept on the default settings row. One button both adds and updates, and its
 * label shows which mode the form is in. A sections toggle folds the form away before rows are
 * read, so the list has room to lay out its first row.
 */
package com.garvedex.ui.settings.fragments

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.ui.settings.Drawer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun categoriesAreListedAddedEditedAndDeleted() {
        val view = Drawer.screen<CategoriesFragment>(Host.openMain(), R.id.btnCategories).requireView()
        val list = view.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        val add = view.findViewById<Button>(R.id.addCategoryBtn)
        fun tap(id: Int) = view.findViewById<View>(id).performClick()
        // Every call flips the sections toggle once, so the form alternates between folded and
        // open; the test opens the form itself before filling it.
        fun firstRow(): View {
            tap(R.id.toggleSections) // folds the form away so the list has room
            Host.idle()
            return list.findViewHolderForAdapterPosition(0)!!.itemView
        }
        // The list starts with 80 categories before anything is added.
        assertEquals(80, list.adapter!!.itemCount)

        tap(R.id.toggleSections)
        // Spinner position 1 picks the operator whose name later leads the edited row's first
        // text.
        view.findViewById<Spinner>(R.id.operatorSpinner).setSelection(1)
        view.findViewById<EditText>(R.id.categoryName).setText("باقة")
        view.findViewById<EditText>(R.id.categoryPrice).setText("7")
        add.performClick()
        Host.idle()
        assertEquals(81, list.adapter!!.itemCount)
        // The new category is at adapter position 0. Pressing its edit button loads it into the
        // form, so a price of 7 shows as 7.0 and the button turns to update.
        firstRow().findViewById<View>(R.id.editBtn).performClick()
        assertEquals("تحديث الفئة", add.text.toString())
        assertEquals("7.0", view.findViewById<EditText>(R.id.categoryPrice).text.toString())

        view.findViewById<EditText>(R.id.categoryPrice).setText("9")
        // Saving in update mode changes the row in place: the count stays at 81 and the button
        // returns to add.
        add.performClick()
        Host.idle()
        assertEquals("إضافة فئة", add.text.toString())
        assertEquals(81, list.adapter!!.itemCount)
        val row = firstRow()
        // A row's first two texts are the operator and name joined by a dash, then the price with
        // one decimal.
        assertEquals(listOf("MTN - باقة", "السعر: 9.0"), Host.texts(row).take(2))

        row.findViewById<View>(R.id.deleteBtn).performClick()
        Host.idle()
        assertEquals(80, list.adapter!!.itemCount)
    }

    @Test
    fun sellCommissionsAreKeptAndAnUnsetOneShowsTen() {
        val main = Host.openMain()
        val settings = AppDatabase.getDatabase(main).settingsDao()
        // Stores 0.0 as one operator's sell commission so that the screen treats it as unset.
        runBlocking { settings.insert(settings.getByKey("default")!!.copy(commissionSellMtn = 0.0)) }
        val view = Drawer.screen<CategoriesFragment>(main, R.id.btnCategories).requireView()
        val syriatel = view.findViewById<EditText>(R.id.commissionSyriatel)
        // The other field shows its stored 10.0, while the zeroed one shows 10 with no decimal,
        // the value given to an unset commission.
        assertEquals(listOf("10.0", "10"), listOf(syriatel, view.findViewById<EditText>(R.id.commissionMtn)).map { it.text.toString() })

        // Typing saves without a save button. After idle the edited field holds 12.5 and the
        // zeroed commission is stored as 10.0.
        syriatel.setText("12.5")
        Host.idle()
        val saved = runBlocking { settings.getByKey("default")!! }
        assertEquals(listOf(12.5, 10.0), listOf(saved.commissionSellSyriatel, saved.commissionSellMtn))
    }
}
