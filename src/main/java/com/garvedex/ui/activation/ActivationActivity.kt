/*
 * Runs the activation screen. It derives the device code from the SIM and shows it as text and as
 * a QR image. It also fills the SIM code and secret fields from the stored "default" settings row
 * and shows the terms dialog. Activating with a code that LicenseManager accepts, or starting the
 * trial, writes the four SIM fields back to that row and only then opens MainActivity. The click
 * handlers live in the companion and take the activity as a parameter, which gives them its
 * private binding and deviceCode.
 */
package com.garvedex.ui.activation

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Settings
import com.garvedex.databinding.ActivityActivationBinding
import com.garvedex.databinding.DialogTermsBinding
import com.garvedex.security.LicenseManager
import com.garvedex.security.SimFingerprint
import com.garvedex.ui.main.MainActivity
import com.garvedex.ui.settings.fragments.SupportFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activation screen: shows the device code and its QR code, takes an activation code, the SIM
 * codes and secrets, or starts the trial.
 */
class ActivationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityActivationBinding
    private var deviceCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // SimFingerprint.generate throws when the first slot holds no SIM or a SIM of another
        // operator. The activity then closes and returns before any listener is set or the
        // database is read.
        try {
            deviceCode = SimFingerprint.generate(this)
        } catch (e: Exception) {
            Toast.makeText(this, "يجب وجود شريحة سيريتل في الشريحة الأولى", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        binding.deviceCodeDisplay.text = deviceCode
        binding.deviceQrImage.setImageBitmap(createQrBitmap(deviceCode))

        binding.activateButton.setOnClickListener(ActivationButtonListener(this, 0))
        binding.copyButton.setOnClickListener(ActivationButtonListener(this, 1))
        binding.scanQrButton.setOnClickListener(ActivationButtonListener(this, 2))
        binding.sendActivationButton.setOnClickListener(ActivationButtonListener(this, 3))

        // The trial is refused once trial_count reaches 10. This button only reads the count and
        // sets trial_mode, which LicenseManager.validateOnLaunch accepts on later launches.
        binding.trialButton.setOnClickListener {
            val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
            if (prefs.getInt("trial_count", 0) >= 10) {
                Toast.makeText(this, "انتهت التجربة - يجب التفعيل", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            prefs.edit().putBoolean("trial_mode", true).apply()
            saveSimSettingsAndOpenMain()
        }

        loadSimSettings()
        showTermsDialog()
    }

    /**
     * The pixels go row by row. For example, index 513 gives column 513 % 512 = 1 and row 513 /
     * 512 = 1.
     */
    private fun createQrBitmap(text: String): Bitmap {
        val size = 512
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    private fun loadSimSettings() {
        // Returns early when there is no "default" row and leaves the fields as laid out; the
        // writes to the views switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val settings = AppDatabase.getDatabase(this@ActivationActivity).settingsDao().getByKey("default")
                ?: return@launch
            withContext(Dispatchers.Main) {
                binding.sim1CodeInput.setText(settings.sim1Code)
                binding.sim1SecretInput.setText(settings.sim1Secret)
                binding.sim2CodeInput.setText(settings.sim2Code)
                binding.sim2SecretInput.setText(settings.sim2Secret)
            }
        }
    }

    /**
     * Keeps the four SIM fields in the "default" settings row, then opens MainActivity.
     */
    private fun saveSimSettingsAndOpenMain() {
        // The field texts are read here on the main thread, before the coroutine starts, because
        // views belong to that thread.
        val sim1Code = binding.sim1CodeInput.text.toString()
        val sim1Secret = binding.sim1SecretInput.text.toString()
        val sim2Code = binding.sim2CodeInput.text.toString()
        val sim2Secret = binding.sim2SecretInput.text.toString()

        lifecycleScope.launch(Dispatchers.IO) {
            val settingsDao = AppDatabase.getDatabase(this@ActivationActivity).settingsDao()
            // Starting from the stored row, or from a fresh row keyed "default", keeps every other
            // setting and changes only the four SIM fields.
            val current = settingsDao.getByKey("default") ?: Settings(key = "default")
            settingsDao.insert(
                current.copy(
                    sim1Code = sim1Code,
                    sim1Secret = sim1Secret,
                    sim2Code = sim2Code,
                    sim2Secret = sim2Secret
                )
            )
            // MainActivity starts only after the write has finished, and finish keeps the
            // activation screen out of the back stack.
            withContext(Dispatchers.Main) {
                startActivity(Intent(this@ActivationActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    private fun showTermsDialog() {
        val termsBinding = DialogTermsBinding.inflate(layoutInflater)
        // The dialog cannot be cancelled, so it closes only through its two buttons. Both buttons
        // get the same kind of listener, and onDialogButtonClick below tells them apart by view
        // id.
        val dialog = AlertDialog.Builder(this)
            .setView(termsBinding.root)
            .setCancelable(false)
            .create()
        termsBinding.btnAgree.setOnClickListener(ActivationDispatchListener(0, this, dialog))
        termsBinding.btnExit.setOnClickListener(ActivationDispatchListener(0, this, dialog))
        dialog.show()
    }

    /**
     * A refused code: the dialog offers a call to support or leaving the app.
     */
    private fun showActivationRefused() {
        // getButton returns the buttons only after show, so their real listeners are set
        // afterwards. A listener set this way replaces the dialog's own, so those two buttons no
        // longer dismiss it by themselves. The neutral button keeps the default and just
        // dismisses.
        val dialog = AlertDialog.Builder(this)
            .setMessage("رمز التفعيل غير صحيح، تواصل مع الدعم لتفعيل هذا الجهاز")
            .setPositiveButton("اتصال بالدعم", null)
            .setNegativeButton("خروج", null)
            .setNeutralButton("إلغاء", null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ActivationButtonListener(this, 4))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ActivationButtonListener(this, 5))
    }

    companion object {

        @JvmStatic
        fun onActivateClick(activity: ActivationActivity, view: View) {
            with(activity) {
                val code = binding.activationCodeInput.text.toString().trim()
                if (code.isEmpty()) {
                    Toast.makeText(this, "يرجى إدخال رمز التفعيل", Toast.LENGTH_SHORT).show()
                    return
                }
                if (LicenseManager.activate(this, code)) {
                    saveSimSettingsAndOpenMain()
                } else {
                    showActivationRefused()
                }
            }
        }

        @JvmStatic
        fun onCopyDeviceIdClick(activity: ActivationActivity, view: View) {
            with(activity) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("device_code", deviceCode))
                Toast.makeText(this, "تم نسخ رمز الجهاز", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onPasteCodeClick(activity: ActivationActivity, view: View) {
            with(activity) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
                if (text.isNullOrBlank()) {
                    Toast.makeText(this, "الحافظة فارغة", Toast.LENGTH_SHORT).show()
                    return
                }
                binding.activationCodeInput.setText(text.toString().trim())
            }
        }

        @JvmStatic
        fun onContactSupportClick(activity: ActivationActivity, view: View) {
            with(activity) {
                val message = "طلب تفعيل\nرمز الجهاز: $deviceCode"
                val uri = Uri.parse("https://wa.me/${SupportFragment.PHONE.removePrefix("00")}?text=" + Uri.encode(message))
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }

        @JvmStatic
        fun onCallSupportClick(activity: ActivationActivity, view: View) {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${SupportFragment.PHONE}")))
        }

        @JvmStatic
        fun onExitClick(activity: ActivationActivity, view: View) {
            activity.finishAffinity()
        }

        @JvmStatic
        fun onDialogButtonClick(activity: ActivationActivity, dialog: AlertDialog, view: View) {
            dialog.dismiss()
            if (view.id == R.id.btnExit) {
                activity.finishAffinity()
            }
        }
    }
}
