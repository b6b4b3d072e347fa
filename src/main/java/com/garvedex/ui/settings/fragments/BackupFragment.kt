/*
 * Provides a settings screen that backs up and restores the app's database file
 * "garvedex_database" by copying raw bytes through the storage access framework. Two result
 * launchers open the system document UI: one creates a target document for a backup, the other
 * picks a file to restore. The companion's static functions take the fragment as an explicit
 * argument and run their bodies with it as receiver, reaching its private state and helpers. A
 * restore needs a file picked first, since restoreBackup reads the URI stored by onFilePicked.
 * Both copies run on the IO dispatcher and report through toasts posted back on the main thread.
 */
package com.garvedex.ui.settings.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupFragment : Fragment() {

    /**
     * Held only in this instance, so it is reset to null whenever the fragment is recreated and
     * the user must pick again.
     */
    private var selectedFileUri: Uri? = null
    /**
     * Assigned in onCreateView, so onFilePicked must not run before the view exists or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedFileName: TextView

    // استعادة
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            // BackupResultCallback implements the raw interface, so its result type is named here.
            BackupResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
        )

    // نسخ احتياطي
    private val createBackupLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.CreateDocument("application/octet-stream"),
            BackupResultCallback(this, 1) as ActivityResultCallback<Uri?>
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot lets the fragment manager attach the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_backup, container, false)

        selectedFileName = view.findViewById(R.id.selectedFileName)

        val createBackupBtn = view.findViewById<Button>(R.id.createBackupBtn)
        val selectFileButton = view.findViewById<Button>(R.id.selectFileButton)
        val restoreBackupBtn = view.findViewById<Button>(R.id.restoreBackupBtn)

        // The three listeners are built from the same class and differ only by the index passed
        // with the fragment.
        createBackupBtn.setOnClickListener(BackupClickListener(this, 0))

        selectFileButton.setOnClickListener(BackupClickListener(this, 1))

        restoreBackupBtn.setOnClickListener(BackupClickListener(this, 2))

        return view
    }

    companion object {
        @JvmStatic
        fun onFilePicked(fragment: BackupFragment, result: ActivityResult): Unit = fragment.run {

            // A cancelled picker returns a result code other than RESULT_OK, and any previously
            // chosen URI is left as it was.
            if (result.resultCode == Activity.RESULT_OK) {

                selectedFileUri = result.data?.data

                // lastPathSegment can be null, so a fixed label is shown instead.
                selectedFileName.text =
                    selectedFileUri?.lastPathSegment ?: "تم اختيار ملف"

                Toast.makeText(
                    requireContext(),
                    "تم اختيار الملف",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        @JvmStatic
        fun onBackupUriSelected(fragment: BackupFragment, uri: Uri?): Unit = fragment.run {

            // CreateDocument yields null when the user cancels the save dialog, which makes this a
            // no-op.
            uri?.let {
                createBackupToUri(it)
            }
        }

        @JvmStatic
        fun onCreateBackupClick(fragment: BackupFragment, view: View): Unit = fragment.run {
            startCreateBackup()
        }

        @JvmStatic
        fun onSelectFileClick(fragment: BackupFragment, view: View): Unit = fragment.run {
            selectBackupFile()
        }

        @JvmStatic
        fun onRestoreClick(fragment: BackupFragment, view: View): Unit = fragment.run {
            restoreBackup()
        }
    }

    // إنشاء النسخة الاحتياطية
    private fun createBackupToUri(uri: Uri) {

        // Tied to the view lifecycle, so the copy is cancelled if the view is destroyed mid-run.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            try {

                val db = AppDatabase.getDatabase(requireContext())

                // Reading writableDatabase makes the helper open the database, so its file exists
                // on disk before it is closed and copied.
                db.openHelper.writableDatabase

                db.close()

                val currentDb =
                    requireContext().getDatabasePath("garvedex_database")

                if (!currentDb.exists()) {
                    throw Exception("ملف قاعدة البيانات غير موجود")
                }

                val output =
                    requireContext().contentResolver.openOutputStream(uri)
                        ?: throw Exception("تعذر إنشاء الملف")

                currentDb.inputStream().use { input ->
                    output.use { out ->
                        input.copyTo(out)
                    }
                }

                // Toasts must be shown on the main thread, hence the switch back from IO.
                withContext(Dispatchers.Main) {

                    Toast.makeText(
                        requireContext(),
                        "تم إنشاء النسخة الاحتياطية بنجاح",
                        Toast.LENGTH_LONG
                    ).show()
                }

            } catch (e: Exception) {

                // Any failure, including a missing source file or an unopenable target, ends up
                // here with its message appended to the toast.
                withContext(Dispatchers.Main) {

                    Toast.makeText(
                        requireContext(),
                        "فشل إنشاء النسخة:\n${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    // استعادة النسخة الاحتياطية
    private fun restoreBackup() {

        val uri = selectedFileUri

        // Returns before launching any coroutine, so nothing is closed or overwritten without a
        // chosen file.
        if (uri == null) {

            Toast.makeText(
                requireContext(),
                "اختر ملف النسخة الاحتياطية أولاً",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            try {

                val db = AppDatabase.getDatabase(requireContext())

                // Closes the database so that no open connection is using the file while its bytes
                // are replaced.
                db.close()

                val currentDb =
                    requireContext().getDatabasePath("garvedex_database")

                // The source stream is opened before the local file is touched, so an unreadable
                // URI aborts with the database untouched.
                val input =
                    requireContext().contentResolver.openInputStream(uri)
                        ?: throw Exception("تعذر قراءة الملف")

                // يفشل إذا لم يكن ملف قاعدة البيانات الحالي موجوداً
                FileInputStream(currentDb).close()

                input.use {
                    // FileOutputStream truncates the existing file, so on a failed copy the local
                    // database may be left partially written.
                    FileOutputStream(currentDb).use { output ->
                        it.copyTo(output)
                    }
                }

                withContext(Dispatchers.Main) {

                    Toast.makeText(
                        requireContext(),
                        "تمت استعادة النسخة بنجاح\nأعد تشغيل التطبيق",
                        Toast.LENGTH_LONG
                    ).show()
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {

                    Toast.makeText(
                        requireContext(),
                        "فشل الاستعادة:\n${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    // فتح اختيار الملف
    private fun selectBackupFile() {

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }

        filePickerLauncher.launch(intent)
    }

    // إنشاء ملف backup
    private fun startCreateBackup() {

        // The current time in milliseconds keeps names distinct, so 123 gives
        // "GarveDex_Backup_123.db"; the document UI may still let the user rename it.
        val fileName =
            "GarveDex_Backup_${System.currentTimeMillis()}.db"

        createBackupLauncher.launch(fileName)
    }
}
