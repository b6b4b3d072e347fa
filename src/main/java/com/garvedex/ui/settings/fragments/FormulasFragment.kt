/*
 * Lets the user view and edit USSD formula templates and the SIM code and secret values kept in a
 * single Settings row, and sends the change-secret formula as a USSD request. onCreateView
 * inflates the layout, wires the change-secret start icon, binds the lateinit fields in
 * initializeViews, starts loadSettings and attaches the save button. The binding must come first
 * because the later steps touch those fields. loadSettings reads or creates the row on the IO
 * dispatcher and fills the fields, putting in a default template wherever the stored one is blank;
 * saveSettings copies every field back into the row. executeSimpleUssd is private and is called
 * only from the companion's onConfirmUssdClick; it fills the Y.S and X.S placeholders from the SIM
 * 1 fields and passes the reply to UssdResponseCallback.
 */
package com.garvedex.ui.settings.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Settings
import com.garvedex.data.repositories.SettingsRepository
import com.garvedex.ui.auth.LoginDispatchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FormulasFragment : Fragment() {

    /**
     * Created in onCreateView from the database's settings DAO, so it exists before loadSettings
     * or saveSettings runs.
     */
    private lateinit var settingsRepo: SettingsRepository

    // SIM Info
    lateinit var sim1Code: EditText
    lateinit var sim1Secret: EditText
    /**
     * The SIM 2 fields are only loaded and saved; executeSimpleUssd reads SIM 1 values only.
     */
    lateinit var sim2Code: EditText
    lateinit var sim2Secret: EditText

    // Syriatel Inquiries
    lateinit var formulaSyriatelBalance: EditText
    lateinit var formulaSyriatelBill: EditText
    lateinit var formulaSyriatelCash: EditText
    lateinit var formulaSyriatelCheckBalance: EditText
    lateinit var formulaSyriatelCheckCash: EditText
    lateinit var formulaSyriatelCheckBill: EditText
    /**
     * Bound to the same view whose start icon in changeSecretLayout triggers sending, so its text
     * is the template that gets dialled.
     */
    lateinit var formulaSyriatelChangeSecret: EditText

    // MTN Inquiries
    lateinit var formulaMtnBalance: EditText
    lateinit var formulaMtnBill: EditText
    lateinit var formulaMtnCash: EditText
    lateinit var formulaMtnAdsl: EditText
    lateinit var formulaMtnCheckBalance: EditText
    lateinit var formulaMtnCheckCash: EditText
    lateinit var formulaMtnCheckBill: EditText

    private lateinit var saveButton: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_formulas, container, false)
        val database = AppDatabase.getDatabase(requireContext())
        // A new repository is built each time the view is created, so it stays tied to the current
        // view's lifetime.
        settingsRepo = SettingsRepository(database.settingsDao())

        // --- تفعيل تأثير الضغط والإرسال لحقل تغيير الرمز السري ---
        val changeSecretLayout = view.findViewById<TextInputLayout>(R.id.changeSecretLayout)
        val changeSecretEditText = view.findViewById<TextInputEditText>(R.id.formulaSyriatelChangeSecret)

        // The layout and field are looked up here, before initializeViews runs; the safe call
        // skips wiring the icon when the lookup returns null.
        changeSecretLayout?.setStartIconOnClickListener(LoginDispatchListener(1, changeSecretLayout, changeSecretEditText, this))

        // Must run before loadSettings and setupListeners, which read the lateinit fields; reading
        // one unassigned throws UninitializedPropertyAccessException.
        initializeViews(view)
        // Returns at once; the fields are filled later when the coroutine reaches the main thread,
        // so the view is returned while still empty.
        loadSettings()
        setupListeners()
        return view
    }

    // هذه الدالة المسؤولة عن طلب الإرسال عبر الهاتف
    private fun executeSimpleUssd(ussd: String) {
        // Without CALL_PHONE, the permission is requested with request code 1 and the method
        // returns, so nothing is sent on this call and the user has to trigger the send again once
        // the permission is granted.
        val permission = android.Manifest.permission.CALL_PHONE
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission), 1)
            return
        }
        // READ_PHONE_STATE is needed to read the active subscription list below; it is handled the
        // same way, requested and then returning without sending.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(requireActivity(), arrayOf(android.Manifest.permission.READ_PHONE_STATE), 1)
            return
        }
        val subscriptionManager = requireContext().getSystemService(android.telephony.SubscriptionManager::class.java)
        val subscriptionInfo = subscriptionManager!!.activeSubscriptionInfoList
        // Covers both a null list and an empty one, for example when no SIM is inserted; a toast
        // is shown and nothing is sent.
        if (subscriptionInfo.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "الشريحة غير متوفرة", Toast.LENGTH_SHORT).show()
            return
        }
        // Takes the first active subscription, whatever slot it occupies, and pairs it with the
        // SIM 1 code and secret read below.
        val subscriptionId = subscriptionInfo[0].subscriptionId
        // سحب الكود والرقم السري الحالي ووضعهما في الصيغة
        val secret = requireView().findViewById<EditText>(R.id.sim1Secret).text.toString()
        val code = requireView().findViewById<EditText>(R.id.sim1Code).text.toString()
        // Every occurrence is replaced: with code "7" and secret "55", the template
        // "*150*4*Y.S*X.S*X.S*X.S#" becomes "*150*4*7*55*55*55#". All three X.S slots get the same
        // secret, and other tokens such as U or N pass through unchanged.
        val finalUssd = ussd.replace("Y.S", code).replace("X.S", secret)

        val telephonyManager = requireContext().getSystemService(android.content.Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager
        // createForSubscriptionId binds the request to the chosen subscription. The reply or the
        // failure is delivered to UssdResponseCallback, which holds this fragment so that it can
        // show the result.
        telephonyManager.createForSubscriptionId(subscriptionId).sendUssdRequest(finalUssd, UssdResponseCallback(this), null)
    }

    /**
     * Every field must be assigned here before any other method reads it. The lookups depend on
     * these ids being present in fragment_formulas.
     */
    private fun initializeViews(view: View) {
        // SIM Info
        sim1Code = view.findViewById(R.id.sim1Code)
        sim1Secret = view.findViewById(R.id.sim1Secret)
        sim2Code = view.findViewById(R.id.sim2Code)
        sim2Secret = view.findViewById(R.id.sim2Secret)

        // Syriatel Inquiries
        formulaSyriatelBalance = view.findViewById(R.id.formulaSyriatelBalance)
        formulaSyriatelBill = view.findViewById(R.id.formulaSyriatelBill)
        formulaSyriatelCash = view.findViewById(R.id.formulaSyriatelCash)
        formulaSyriatelCheckBalance = view.findViewById(R.id.formulaSyriatelCheckBalance)
        formulaSyriatelCheckCash = view.findViewById(R.id.formulaSyriatelCheckCash)
        formulaSyriatelCheckBill = view.findViewById(R.id.formulaSyriatelCheckBill)
        formulaSyriatelChangeSecret = view.findViewById(R.id.formulaSyriatelChangeSecret)

        // MTN Inquiries
        formulaMtnBalance = view.findViewById(R.id.formulaMtnBalance)
        formulaMtnBill = view.findViewById(R.id.formulaMtnBill)
        formulaMtnCash = view.findViewById(R.id.formulaMtnCash)
        formulaMtnAdsl = view.findViewById(R.id.formulaMtnAdsl)
        formulaMtnCheckBalance = view.findViewById(R.id.formulaMtnCheckBalance)
        formulaMtnCheckCash = view.findViewById(R.id.formulaMtnCheckCash)
        formulaMtnCheckBill = view.findViewById(R.id.formulaMtnCheckBill)

        saveButton = view.findViewById(R.id.saveButton)
    }

    private fun loadSettings() {
        // Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed. The
        // database work runs on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // تحميل الإعدادات المخزنة
            val existingSettings = settingsRepo.getSettings()
            // If no row exists yet, a fresh Settings() is inserted and used, so later saves find a
            // row. The default formulas shown below are not written to the database until the user
            // saves.
            val settings = existingSettings ?: run {
                val newSettings = Settings()
                settingsRepo.insert(newSettings)
                newSettings
            }

            // Setting text and selection on the views has to happen on the main thread.
            withContext(Dispatchers.Main) {
                // بيانات الشرائح
                sim1Code.setText(settings.sim1Code)
                sim1Secret.setText(settings.sim1Secret)
                sim2Code.setText(settings.sim2Code)
                sim2Secret.setText(settings.sim2Secret)

                // --- إعدادات الرصيد سيرياتيل ---
                if (settings.formulaSyriatelBalance.isNullOrBlank()) {
                    val defaultSyriatelBalance = "*150*1*X.S*1*U*N*N#"
                    formulaSyriatelBalance.setText(defaultSyriatelBalance)
                    formulaSyriatelBalance.hint = defaultSyriatelBalance
                    formulaSyriatelBalance.setSelection(19)
                } else {
                    formulaSyriatelBalance.setText(settings.formulaSyriatelBalance)
                }

                // --- إعدادات الفاتورة سيرياتيل ---
                if (settings.formulaSyriatelBill.isNullOrBlank()) {
                    val defaultSyriatelBill = "*150*1*X.S*5*U*N*N#"
                    formulaSyriatelBill.setText(defaultSyriatelBill)
                    formulaSyriatelBill.hint = defaultSyriatelBill
                    formulaSyriatelBill.setSelection(19)
                } else {
                    formulaSyriatelBill.setText(settings.formulaSyriatelBill)
                }

                // --- إعدادات الكاش سيرياتيل ---
                if (settings.formulaSyriatelCash.isNullOrBlank()) {
                    val defaultSyriatelCash = "*150*10*X.S*1*U*N*N#"
                    formulaSyriatelCash.setText(defaultSyriatelCash)
                    formulaSyriatelCash.hint = defaultSyriatelCash
                    // The extra digit in "10" makes this template 20 characters, so the end index
                    // is 20 instead of 19.
                    formulaSyriatelCash.setSelection(20)
                } else {
                    formulaSyriatelCash.setText(settings.formulaSyriatelCash)
                }

                // --- صيغ الفحص سيرياتيل ---
                if (settings.formulaSyriatelCheckBalance.isNullOrBlank()) {
                    val defaultCheckBal = "*150*2*Y.S*X.S*1#"
                    formulaSyriatelCheckBalance.setText(defaultCheckBal)
                    formulaSyriatelCheckBalance.hint = defaultCheckBal
                    // The three check templates are each 17 characters long, so 17 puts the cursor
                    // at the end.
                    formulaSyriatelCheckBalance.setSelection(17)
                } else {
                    formulaSyriatelCheckBalance.setText(settings.formulaSyriatelCheckBalance)
                }

                if (settings.formulaSyriatelCheckCash.isNullOrBlank()) {
                    val defaultCheckCash = "*150*2*Y.S*X.S*3#"
                    formulaSyriatelCheckCash.setText(defaultCheckCash)
                    formulaSyriatelCheckCash.hint = defaultCheckCash
                    formulaSyriatelCheckCash.setSelection(17)
                } else {
                    formulaSyriatelCheckCash.setText(settings.formulaSyriatelCheckCash)
                }

                if (settings.formulaSyriatelCheckBill.isNullOrBlank()) {
                    val defaultCheckBill = "*150*2*Y.S*X.S*5#"
                    formulaSyriatelCheckBill.setText(defaultCheckBill)
                    formulaSyriatelCheckBill.hint = defaultCheckBill
                    formulaSyriatelCheckBill.setSelection(17)
                } else {
                    formulaSyriatelCheckBill.setText(settings.formulaSyriatelCheckBill)
                }

                // --- تهيئة تغيير الرمز سيرياتيل ---
                if (settings.formulaSyriatelChangeSecret.isNullOrBlank()) {
                    val defaultChangeSecret = "*150*4*Y.S*X.S*X.S*X.S#"
                    formulaSyriatelChangeSecret.setText(defaultChangeSecret)
                    formulaSyriatelChangeSecret.hint = defaultChangeSecret
                    // "*150*4*Y.S*X.S*X.S*X.S#" counts 7 characters for "*150*4*", then 3 for each
                    // of the four placeholders and 4 separators, plus "#", for 23 in total.
                    formulaSyriatelChangeSecret.setSelection(23) // لضمان ظهور نهاية الصيغة عند الفتح
                } else {
                    formulaSyriatelChangeSecret.setText(settings.formulaSyriatelChangeSecret)
                }

                // --- باقي إعدادات MTN ---
                if (settings.formulaMtnBalance.isNullOrBlank()) {
                    // The MTN defaults are written as literals twice, once for the text and once
                    // for the hint, so both must be changed together. The selection index has to
                    // track the length, which is 13 here.
                    formulaMtnBalance.setText("*150*X.M*N*U#")
                    formulaMtnBalance.hint = "*150*X.M*N*U#"
                    formulaMtnBalance.setSelection(13)
                } else {
                    formulaMtnBalance.setText(settings.formulaMtnBalance)
                }

                if (settings.formulaMtnBill.isNullOrBlank()) {
                    formulaMtnBill.setText("*154*X.M*N*U#")
                    formulaMtnBill.hint = "*154*X.M*N*U#"
                    formulaMtnBill.setSelection(13)
                } else {
                    formulaMtnBill.setText(settings.formulaMtnBill)
                }

                if (settings.formulaMtnCash.isNullOrBlank()) {
                    // This template is 16 characters, so 16 keeps the cursor at its end.
                    formulaMtnCash.setText("*151*1*0000*N*U#")
                    formulaMtnCash.hint = "*151*1*0000*N*U#"
                    formulaMtnCash.setSelection(16)
                } else {
                    formulaMtnCash.setText(settings.formulaMtnCash)
                }

                if (settings.formulaMtnAdsl.isNullOrBlank()) {
                    // Also 16 characters; any change to this literal needs a matching change to
                    // the selection index.
                    formulaMtnAdsl.setText("*160*Y.M*963N*U#")
                    formulaMtnAdsl.hint = "*160*Y.M*963N*U#"
                    formulaMtnAdsl.setSelection(16)
                } else {
                    formulaMtnAdsl.setText(settings.formulaMtnAdsl)
                }

                if (settings.formulaMtnCheckBalance.isNullOrBlank()) {
                    // The balance check and the bill check (below) share the same 7-character
                    // default.
                    formulaMtnCheckBalance.setText("*155*1#")
                    formulaMtnCheckBalance.hint = "*155*1#"
                    formulaMtnCheckBalance.setSelection(7)
                } else {
                    formulaMtnCheckBalance.setText(settings.formulaMtnCheckBalance)
                }

                if (settings.formulaMtnCheckCash.isNullOrBlank()) {
                    formulaMtnCheckCash.setText("*151*3#")
                    formulaMtnCheckCash.hint = "*151*3#"
                    formulaMtnCheckCash.setSelection(7)
                } else {
                    formulaMtnCheckCash.setText(settings.formulaMtnCheckCash)
                }

                if (settings.formulaMtnCheckBill.isNullOrBlank()) {
                    formulaMtnCheckBill.setText("*155*1#")
                    formulaMtnCheckBill.hint = "*155*1#"
                    formulaMtnCheckBill.setSelection(7)
                } else {
                    formulaMtnCheckBill.setText(settings.formulaMtnCheckBill)
                }
            }
        }
    }

    private fun saveSettings() {
        // lifecycleScope launches on the main dispatcher, so reading the EditText contents here is
        // on the UI thread. The repository calls run on it unless the repository switches context
        // itself.
        viewLifecycleOwner.lifecycleScope.launch {
            // 1. تحميل الإعدادات الحالية لضمان عدم ضياع أي حقل
            val currentSettings = settingsRepo.getSettings() ?: Settings(0, "default")
            // 2. استخدام .copy لتحديث البيانات المعدلة فقط والحفاظ على الباقي
            val updatedSettings = currentSettings.copy(
                sim1Code = sim1Code.text.toString(),
                sim1Secret = sim1Secret.text.toString(),
                sim2Code = sim2Code.text.toString(),
                sim2Secret = sim2Secret.text.toString(),
                formulaSyriatelBalance = formulaSyriatelBalance.text.toString(),
                formulaSyriatelBill = formulaSyriatelBill.text.toString(),
                formulaSyriatelCash = formulaSyriatelCash.text.toString(),
                formulaSyriatelCheckBalance = formulaSyriatelCheckBalance.text.toString(),
                formulaSyriatelCheckCash = formulaSyriatelCheckCash.text.toString(),
                formulaSyriatelCheckBill = formulaSyriatelCheckBill.text.toString(),
                formulaSyriatelChangeSecret = formulaSyriatelChangeSecret.text.toString(),
                formulaMtnBalance = formulaMtnBalance.text.toString(),
                formulaMtnBill = formulaMtnBill.text.toString(),
                formulaMtnCash = formulaMtnCash.text.toString(),
                formulaMtnAdsl = formulaMtnAdsl.text.toString(),
                formulaMtnCheckBalance = formulaMtnCheckBalance.text.toString(),
                formulaMtnCheckCash = formulaMtnCheckCash.text.toString(),
                formulaMtnCheckBill = formulaMtnCheckBill.text.toString()
            )
            // The success toast follows updateSettings in the same coroutine, so it appears only
            // after the update call returns without throwing.
            settingsRepo.updateSettings(updatedSettings)
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), "تم حفظ المعادلات بنجاح", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupListeners() {
        // Each tap launches its own save coroutine, so quick repeated taps run several saves one
        // after another.
        saveButton.setOnClickListener { saveSettings() }
    }

    /**
     * Both functions are static and take the fragment explicitly. Inside fragment.run, calls such
     * as requireContext, executeSimpleUssd and the this passed to HistoryDialogListener all refer
     * to that fragment.
     */
    companion object {
        @JvmStatic
        fun handleStartIconClick(changeSecretLayout: TextInputLayout, changeSecretEditText: TextInputEditText, fragment: FormulasFragment, view: View): Unit = fragment.run {
            // 1. تغيير لون الأيقونة للأخضر
            changeSecretLayout.setStartIconDrawable(R.drawable.ic_send_green)

            // The text is captured at click time; edits made while the dialog is open do not
            // change what gets sent.
            val currentCode = changeSecretEditText?.text.toString()

            // With a blank field, no dialog is shown and the icon just flashes green and reverts.
            if (currentCode.isBlank()) {
                // إذا كان الرقم فارغاً، أعد الأيقونة فقط
                changeSecretLayout.postDelayed({
                    // postDelayed on the layout swaps the original icon back after 500 ms.
                    changeSecretLayout.setStartIconDrawable(R.drawable.ic_send)
                }, 500)
            } else {
                // 2. إذا تم تعبئته، اطلب التأكيد قبل الإرسال
                AlertDialog.Builder(requireContext())
                    .setTitle("تأكيد")
                    .setMessage("هل أنت متأكد من استبدال الرمز السري؟")
                    .setPositiveButton("نعم", HistoryDialogListener(this, currentCode, 2))
                    .setNegativeButton("لا", null)
                    .show()

                // إعادة الأيقونة الأصلية بعد نصف ثانية
                changeSecretLayout.postDelayed({
                    // This runs 500 ms after the click whatever the user answers, so the icon
                    // usually reverts while the dialog is still open.
                    changeSecretLayout.setStartIconDrawable(R.drawable.ic_send)
                }, 500)
            }
        }

        @JvmStatic
        fun onConfirmUssdClick(fragment: FormulasFragment, currentCode: String, dialog: DialogInterface, which: Int): Unit = fragment.run {
            // The captured template goes through the permission and SIM checks first; placeholders
            // are filled only when all of them pass.
            executeSimpleUssd(currentCode)
        }
    }
}
