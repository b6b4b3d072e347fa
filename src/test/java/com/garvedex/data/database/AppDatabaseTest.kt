/*
 * Checks what happens when the database is closed, as the backup does before copying the file. The
 * file must stay on disk, and the next getDatabase must return a working instance that still has
 * the earlier rows.
 */
package com.garvedex.data.database

import android.content.Context
import com.garvedex.data.entities.Customer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Closes whatever instance is current, so the next test starts by opening a new one.
        AppDatabase.getDatabase(context).close()
    }

    @Test
    fun afterTheBackupClosesTheDatabaseTheNextOneIsUsable() = runBlocking {
        val db = AppDatabase.getDatabase(context)
        db.customerDao().insert(Customer(phoneNumber = "0933111222", name = "Ali"))
        // What the backup job does before it copies the file.
        db.openHelper.writableDatabase
        db.close()
        assertEquals(true, context.getDatabasePath("garvedex_database").exists())

        val reopened = AppDatabase.getDatabase(context)
        reopened.customerDao().insert(Customer(phoneNumber = "0944333444", name = "Sami"))

        // Two rows are expected, one written before the close and one after, so the reopened
        // instance reads the same file.
        assertEquals(2, reopened.customerDao().getCount())
        assertEquals("Ali", reopened.customerDao().getByPhoneNumber("0933111222")!!.name)
    }
}
