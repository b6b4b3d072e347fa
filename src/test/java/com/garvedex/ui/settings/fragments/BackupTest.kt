/*
 * Checks the backup screen from start to finish. Restoring before a file is chosen is refused, a
 * backup is written to a document returned for a create-document request, and restoring from a
 * picked document returns the customers to the state they had when the backup was made. Requests
 * are answered through shadowOf(main).receiveResult with one content URI. That URI's registered
 * output stream and input stream share a single byte buffer, so what backup writes is what restore
 * reads.
 */
package com.garvedex.ui.settings.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.garvedex.Host
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Customer
import com.garvedex.ui.settings.Drawer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    /**
     * A getter rather than a stored value, so the DAO is looked up from getDatabase on every use.
     */
    private val customers get() = AppDatabase.getDatabase(Host.app).customerDao()

    @After
    fun closeDatabase() = AppDatabase.getDatabase(Host.app).close()

    @Test
    fun backupIsWrittenToTheChosenDocumentAndRestoredFromAPickedFile() {
        val main = Host.openMain()
        val view = Drawer.screen<BackupFragment>(main, R.id.btnBackup).requireView()
        fun tap(id: Int) = view.findViewById<View>(id).performClick()
        // Takes the next activity started for a result, checks its action, answers it with
        // RESULT_OK and the given document as data, then calls Host.idle().
        fun answer(action: String, document: Uri) {
            val request = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(action, request.action)
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(document))
            Host.idle()
        }
        // Restoring before any file is picked is refused with a toast.
        tap(R.id.restoreBackupBtn)
        assertEquals("اختر ملف النسخة الاحتياطية أولاً", ShadowToast.getTextOfLatestToast())

        runBlocking { customers.insert(Customer(phoneNumber = "0933111111", name = "Ali")) }
        // The document the system's file picker hands back, held by its documents provider.
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Abackup.db")
        val written = ByteArrayOutputStream()
        shadowOf(main.contentResolver).registerOutputStream(document, written)
        // The supplier builds a new stream from the buffer on each open, so restore reads the
        // bytes the backup wrote earlier in the test.
        shadowOf(main.contentResolver).registerInputStreamSupplier(document) { ByteArrayInputStream(written.toByteArray()) }
        tap(R.id.createBackupBtn)
        answer(Intent.ACTION_CREATE_DOCUMENT, document)
        assertEquals("تم إنشاء النسخة الاحتياطية بنجاح", ShadowToast.getTextOfLatestToast())
        // A SQLite database file starts with the 15-byte header text SQLite format 3, so this
        // shows that a database copy was written.
        assertEquals("SQLite format 3", String(written.toByteArray(), 0, 15))

        // Sami is added only after the backup, so a correct restore must drop him.
        runBlocking { customers.insert(Customer(phoneNumber = "0944222222", name = "Sami")) }
        tap(R.id.selectFileButton)
        answer(Intent.ACTION_OPEN_DOCUMENT, document)
        // The shown name is the URI's last path segment, decoded: primary%3Abackup.db becomes
        // primary:backup.db.
        assertEquals("primary:backup.db", view.findViewById<TextView>(R.id.selectedFileName).text.toString())

        tap(R.id.restoreBackupBtn)
        Host.idle()
        assertEquals("تمت استعادة النسخة بنجاح\nأعد تشغيل التطبيق", ShadowToast.getTextOfLatestToast())
        // Only Ali, who existed when the backup was written, is left after the restore.
        assertEquals(listOf("Ali"), runBlocking { customers.getAllCustomers().first().map { it.name } })
    }
}
