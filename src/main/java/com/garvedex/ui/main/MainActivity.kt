/*
 * Runs the main screen for sending mobile operator transactions and balance queries as USSD
 * requests. A typed or intent-supplied phone number picks an operator, styles the input with a
 * colored icon, loads that operator's categories into a spinner and, from the history and customer
 * tables, fills a status line and starts a blinking icon. Transaction buttons pass a chain of
 * input checks, fill a stored formula's placeholders and hand the string to confirmTransaction.
 * Query buttons build a string the same way, and sendUssdRequest sends it on a chosen SIM slot,
 * with isUssdRunning allowing one query at a time. Click handlers are static companion functions
 * that take the activity and run with it as receiver.
 */
package com.garvedex.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.materialswitch.MaterialSwitch
import com.garvedex.R
import com.garvedex.data.AppInitializer
import com.garvedex.data.dao.HistoryDao
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Customer
import com.garvedex.data.entities.History
import com.garvedex.data.entities.Settings
import com.garvedex.databinding.DialogCustomerSearchBinding
import com.garvedex.services.TransactionSessionManager
import com.garvedex.services.USSDAccessibilityService
import com.garvedex.ui.auth.LoginDialog
import com.garvedex.ui.settings.SettingsHostFragment
import com.garvedex.ui.settings.fragments.CustomersFragment
import com.garvedex.utils.OperatorDetector
import com.garvedex.utils.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Screen state lives in mutable fields, and most views are lateinit fields assigned in
 * initializeViews. Any method that reads a view must therefore run after onCreate reaches that
 * call, or it throws UninitializedPropertyAccessException.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Uses the main looper, so blink ticks change the phone field's icon on the UI thread.
     * onDestroy calls removeCallbacksAndMessages(null) on it, which drops every pending tick at
     * once.
     */
    val blinkHandler = Handler(Looper.getMainLooper())

    /**
     * Flipped on each blink tick. True draws the operator icon at alpha 255 and false at alpha 0.
     */
    var isBlinkVisible = true
    /**
     * True only while resetUI runs. The phone TextWatcher returns early during that span, so the
     * field edits made by the reset do not re-run operator detection or the history lookup.
     */
    private var isResettingUI = false
    /**
     * Cash or deferred choice for the next transaction. onDebtToggleClicked flips it and resetUI
     * sets it back to false, the cash state.
     */
    var isDebtSelected = false
    // The backup closes the database; each use takes the one that is open now.
    val database: AppDatabase get() = AppDatabase.getDatabase(this)

    lateinit var drawerLayout: DrawerLayout
    /**
     * Mirrors the repeat switch. While true, resetUI keeps the phone number in the field so the
     * same number can be used again.
     */
    private var isRepeatEnabled = false
    /**
     * Stays null until the IO coroutine in loadSettings finishes. That coroutine starts only after
     * AppInitializer completes, so reads made soon after onCreate can still see null.
     */
    var currentSettings: Settings? = null

    /**
     * Set from OperatorDetector on every non-empty phone change. executeTransaction refuses to run
     * while it is blank, and it selects both the category list and the formula branch.
     */
    var currentOperator = ""

    /**
     * The order of steps matters. The layout and prefs come first, then the asynchronous
     * initializer and a one-time accessibility prompt, the drawer, the views, the incoming number,
     * the listeners and finally the permission request. initializeViews must precede both the
     * phone prefill and setupListeners, because both use the lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)

        // The initializer and loadSettings run in sequence inside one coroutine, so settings are
        // read only after initialization. The rest of onCreate does not wait for either of them.
        lifecycleScope.launch {
            AppInitializer.initialize(this@MainActivity)
            loadSettings()
        }
        historyDao = AppDatabase.getDatabase(this).historyDao()

        val prefsApp = getSharedPreferences("app_prefs", MODE_PRIVATE)

        val firstLaunchDone = prefsApp.getBoolean("first_launch_done", false)

        // The flag is written whether or not the dialog appeared. Later launches therefore skip
        // the accessibility check even if the service is still disabled.
        if (!firstLaunchDone) {
            if (!isAccessibilityServiceEnabled()) {
                showServiceActivationDialog()
            }
            // تحديث الحالة حتى لا يظهر التحذير مجدداً
            prefsApp.edit().putBoolean("first_launch_done", true).apply()
        }

        drawerLayout = findViewById(R.id.drawerLayout)
        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val btnSettings = findViewById<View>(R.id.btnSettings)
        btnSettings.setOnClickListener(MainButtonListener(this, 0))
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing host, and a second replace here would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settingsDrawerContainer, SettingsHostFragment())
                .commit()
        }
        initializeViews()

        // This number is set before setupListeners attaches the TextWatcher. Operator styling and
        // category loading therefore do not run for it at this point.
        val receivedNumber = intent.getStringExtra("phone_number")
        if (!receivedNumber.isNullOrEmpty()) {
            phoneInput.setText(receivedNumber)
        }

        setupListeners()
        setupSuggestions()
        setupPaymentFilter()
        loadSavedResults()
        // Requests READ_PHONE_STATE at startup. executeTransaction checks the permission again and
        // stops before sending if it is still missing.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                100
            )
        }
    }

    /**
     * Reads every history row off the main thread and keeps each distinct phone number in
     * first-seen order. It then attaches the numbers on the main thread as autocomplete
     * suggestions. A threshold of 1 opens the dropdown after one typed character.
     */
    private fun setupSuggestions() {
        lifecycleScope.launch(Dispatchers.IO) {
            val allRecentPhones = database.historyDao().getAllHistorySync()
                .map { it.phoneNumber }
                .distinct()
            withContext(Dispatchers.Main) {
                val adapter = ArrayAdapter(this@MainActivity, android.R.layout.simple_dropdown_item_1line, allRecentPhones)
                phoneInput.setAdapter(adapter)
                phoneInput.threshold = 1
            }
        }
    }

    /**
     * Restores both toggle states from prefs, each defaulting to true, and registers the group
     * listener. It then calls the listener once with View.NO_ID, so whatever the listener does on
     * a toggle change also runs at startup with the restored states.
     */
    private fun setupPaymentFilter() {
        val toggleInvoices = findViewById<MaterialButton>(R.id.toggleInvoices)
        val toggleCash = findViewById<MaterialButton>(R.id.toggleCash)

        val savedInv = prefs.getBoolean("show_invoices", true)
        val savedCash = prefs.getBoolean("show_cash", true)

        toggleInvoices.isChecked = savedInv
        toggleCash.isChecked = savedCash

        val amountInput = findViewById<EditText>(R.id.amountInput)
        val priceOutput = findViewById<EditText>(R.id.priceOutput)
        val querySyriatelBill = findViewById<Button>(R.id.querySyriatelBill)
        val queryMtnBill = findViewById<Button>(R.id.queryMtnBill)
        val queryMtnCash = findViewById<Button>(R.id.queryMtnCash)
        val querySyriatelCash = findViewById<TextView>(R.id.querySyriatelCash)
        val balanceButton = findViewById<Button>(R.id.balanceButton)
        val billButton = findViewById<Button>(R.id.billButton)
        val cashButton = findViewById<Button>(R.id.cashButton)
        val paymentToggleGroup = findViewById<MaterialButtonToggleGroup>(R.id.paymentToggleGroup)

        val filterListener = MainToggleGroupListener(toggleInvoices, toggleCash, querySyriatelBill, queryMtnBill, queryMtnCash, this, balanceButton, billButton, querySyriatelCash, amountInput, priceOutput, cashButton)
        paymentToggleGroup.addOnButtonCheckedListener(filterListener)

        filterListener.onButtonChecked(paymentToggleGroup, View.NO_ID, false)
    }

    /**
     * Does nothing until drawerLayout is assigned, so calls made before onCreate finishes have no
     * effect. Any exception from the drawer is printed and swallowed.
     */
    fun closeSettingsDrawer() {
        try {
            if (::drawerLayout.isInitialized && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back first closes the right-hand settings drawer. The default back handling runs only when
     * the drawer is already closed.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Cancels the blink loop, the pending history lookup and the shared session timeout. None of
     * them can then touch this activity's views after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        blinkHandler.removeCallbacksAndMessages(null)
        historyCheckJob?.cancel()
        TransactionSessionManager.timeoutJob?.cancel()
    }

    /**
     * Any USSD extras are acted on first. The phone number is posted to phoneInput's message
     * queue, so MainTaskRunnable runs on a later UI-thread turn rather than inside onNewIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleUssdIntent(intent)
        val phone = intent?.getStringExtra("phone_number")
        if (!phone.isNullOrEmpty()) {
            phoneInput.post(MainTaskRunnable(this, phone, 1))
        }
    }

    /**
     * Stores the pause time. onResume compares it with the current time to decide whether to show
     * the login dialog.
     */
    override fun onPause() {
        super.onPause()
        val userPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
        userPrefs.edit().putLong("last_pause_time", System.currentTimeMillis()).apply()
    }

    /**
     * Nothing happens while the user system is off. With lock-on-background, any resume not
     * flagged from_login shows the login dialog. Otherwise the dialog shows only after more than
     * 2000 ms away: a pause at t=10000 and a resume at t=12500 gives 2500 and prompts. A missing
     * pause time reads as 0, which always exceeds the limit. from_login is removed only on the
     * path that shows no dialog.
     */
    override fun onResume() {
        super.onResume()
        val userPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
        val userSys = UserPrefs(this)
        if (!userSys.isUserSystemEnabled()) return
        val lockOnBackground = userSys.isLockOnBackground()
        val lastPause = userPrefs.getLong("last_pause_time", 0L)
        val elapsed = System.currentTimeMillis() - lastPause
        val fromLogin = intent.getBooleanExtra("from_login", false)

        if (lockOnBackground && !fromLogin) {
            LoginDialog.show(this, OnResumeFirstCallback)
            return
        }
        if (!lockOnBackground && elapsed > 2000 && !fromLogin) {
            LoginDialog.show(this, OnResumeSecondCallback)
            return
        }
        intent.removeExtra("from_login")
    }

    /**
     * executeQuery sets the busy flag and disables the buttons before calling here, so each early
     * exit clears both again. If CALL_PHONE is missing, the method requests it and stops, and the
     * user must tap again after granting it. The reply is delivered to UssdCallback, which
     * receives queryType.
     */
    fun sendUssdRequest(ussd: String, simSlot: Int, queryType: String) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 1)
            isUssdRunning = false
            setButtonsEnabled(true)
            return
        }

        val subscriptionManager = getSystemService(SubscriptionManager::class.java)
        val subs = subscriptionManager.activeSubscriptionInfoList
        // simSlot is the zero-based physical slot index and is matched against each active
        // subscription. It is not a subscription id. A null list or no match leads to the toast
        // below.
        val subInfo = subs?.firstOrNull { it.simSlotIndex == simSlot }

        if (subInfo == null) {
            Toast.makeText(this, "الشريحة غير متوفرة", Toast.LENGTH_SHORT).show()
            isUssdRunning = false
            setButtonsEnabled(true)
            return
        }

        val subId = subInfo.subscriptionId
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // createForSubscriptionId returns a TelephonyManager bound to that SIM's subscription. The
        // USSD request therefore goes out on the chosen slot rather than the default SIM.
        telephonyManager.createForSubscriptionId(subId)
            .sendUssdRequest(ussd, UssdCallback(this, queryType), null)
    }

    /**
     * Extracts a number from a USSD reply. For "mtn_balance" and "mtn_bill", it takes the digits
     * and commas after that type's label and before "NSYP", then strips the commas, so "12,500
     * NSYP" gives "12500". A missing match gives "0". Every other type returns the first number
     * found, so "12.5 units" gives "12.5", and a reply with no digits is returned unchanged.
     */
    fun handleResponse(response: String, type: String): String {
        return when (type) {
            "mtn_balance" -> {
                val regex = Regex("مسبق\\s*الدفع\\s*:?\\s*([\\d,]+)\\s*NSYP")
                val value = regex.find(response)?.groupValues?.get(1)
                if (value != null) {
                    value.replace(",", "")
                } else {
                    "0"
                }
            }

            "mtn_bill" -> {
                val regex = Regex("اللاحق\\s*الدفع\\s*:?\\s*([\\d,]+)\\s*NSYP")
                val value = regex.find(response)?.groupValues?.get(1)
                if (value != null) {
                    value.replace(",", "")
                } else {
                    "0"
                }
            }

            else -> {
                val regex = Regex("(\\d+\\.?\\d*)")
                val value = regex.find(response)?.groupValues?.get(1)
                value ?: response
            }
        }
    }

    /**
     * Returns one of three results. Null, blank or a lone "-" gives "unknown". Any of four marker
     * phrases gives "success", and anything else gives "failed". Lowercasing affects only the
     * English phrase, since the Arabic phrases have no letter case.
     */
    fun analyzeResponse(response: String?): String {
        if (response.isNullOrBlank()) return "unknown"
        val trimmed = response.trim()
        if (trimmed == "-") return "unknown"
        val lower = trimmed.lowercase()
        return if (lower.contains("بنجاح") || lower.contains("المتبقي") ||
            lower.contains("was transferred") || lower.contains("قيد المعالجة")
        ) "success" else "failed"
    }

    /**
     * Acts only when EXECUTE_USSD is present. A missing SIM_SLOT defaults to slot 0, and a missing
     * QUERY_TYPE becomes an empty string that is passed on to UssdCallback.
     */
    private fun handleUssdIntent(intent: Intent?) {
        val ussd = intent?.getStringExtra("EXECUTE_USSD")
        val simSlot = intent?.getIntExtra("SIM_SLOT", 0) ?: 0
        val queryType = intent?.getStringExtra("QUERY_TYPE") ?: ""
        if (ussd != null) {
            sendUssdRequest(ussd, simSlot, queryType)
        }
    }

    /**
     * Every lateinit view used by the listeners, resetUI and the companion handlers is assigned
     * here. Reading any of them before this runs throws.
     */
    private fun initializeViews() {
        debtCheckBox = findViewById(R.id.debtCheckBox)
        debtText = findViewById(R.id.debtText)
        repeatButton = findViewById(R.id.repeatButton)
        clearButton = findViewById(R.id.clearButton)
        phoneInput = findViewById(R.id.phoneInput)
        selectCustomerButton = findViewById(R.id.selectCustomerButton)
        statusText = findViewById(R.id.statusText)
        categorySpinner = findViewById(R.id.categorySpinner)
        editCategoryButton = findViewById(R.id.editCategoryButton)
        amountInput = findViewById(R.id.amountInput)
        priceOutput = findViewById(R.id.priceOutput)
        balanceButton = findViewById(R.id.balanceButton)
        billButton = findViewById(R.id.billButton)
        cashButton = findViewById(R.id.cashButton)
        tvSyriatelBalance = findViewById(R.id.tvSyriatelBalance)
        tvSyriatelCash = findViewById(R.id.tvSyriatelCash)
        tvSyriatelBill = findViewById(R.id.tvSyriatelBill)
        tvMtnBalance = findViewById(R.id.tvMtnBalance)
        tvMtnCash = findViewById(R.id.tvMtnCash)
        tvMtnBill = findViewById(R.id.tvMtnBill)
    }

    /**
     * The secure setting holds the enabled services as "package/class" entries joined together. A
     * substring test for this app's package plus the service's canonical class name finds the
     * entry. A null setting gives false.
     */
    private fun isAccessibilityServiceEnabled(): Boolean {
        val expectedComponentName = "$packageName/${USSDAccessibilityService::class.java.canonicalName}"
        val enabledServicesSetting = android.provider.Settings.Secure.getString(
            contentResolver,
            android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )

        return enabledServicesSetting?.contains(expectedComponentName) == true
    }

    /**
     * Holds the latest history lookup. Each new lookup cancels the previous one, so a query for an
     * older prefix stops instead of finishing after the newer one.
     */
    private var historyCheckJob: Job? = null

    /**
     * Result views for the six query types. getResultTextView maps type keys to them, and
     * loadSavedResults fills them from prefs.
     */
    internal lateinit var tvSyriatelBalance: TextView
    internal lateinit var tvSyriatelCash: TextView
    internal lateinit var tvSyriatelBill: TextView
    private lateinit var tvMtnBalance: TextView
    private lateinit var tvMtnCash: TextView
    private lateinit var tvMtnBill: TextView

    /**
     * The "app_prefs" file, reassigned to the same file in onCreate. It holds the saved query
     * results, the payment filter toggles and the balances adjusted by updateMtnAfterSuccess.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Guards against overlapping queries. executeQuery sets it before building the request, and
     * sendUssdRequest clears it on its failure paths.
     */
    var isUssdRunning = false

    /**
     * Reset to false on every call to handlePhoneChange.
     */
    var hasShownPhoneToast = false
    /**
     * Shows the last stored text for each query type. A type never saved shows an empty field.
     */
    private fun loadSavedResults() {
        tvSyriatelBalance.text = prefs.getString("syriatel_balance", "")
        tvSyriatelCash.text = prefs.getString("syriatel_cash", "")
        tvSyriatelBill.text = prefs.getString("syriatel_bill", "")
        tvMtnBalance.text = prefs.getString("mtn_balance", "")
        tvMtnCash.text = prefs.getString("mtn_cash", "")
        tvMtnBill.text = prefs.getString("mtn_bill", "")
    }

    /**
     * Falls back to an unsaved Settings with key "default" when no row exists. The field is
     * assigned from an IO thread.
     */
    private fun loadSettings() {
        lifecycleScope.launch(Dispatchers.IO) {
            currentSettings = database.settingsDao().getByKey("default") ?: Settings(key = "default")
        }
    }

    lateinit var phoneInput: AutoCompleteTextView

    // متغير لتخزين مهمة الوميض الحالية
    private var blinkRunnable: Runnable? = null

    private lateinit var clearButton: ImageButton
    private lateinit var selectCustomerButton: ImageButton
    private lateinit var repeatButton: MaterialSwitch
    private lateinit var debtCheckBox: ImageButton
    private lateinit var debtText: TextView
    internal lateinit var statusText: TextView
    lateinit var categorySpinner: Spinner
    private lateinit var editCategoryButton: ImageButton
    private lateinit var amountInput: EditText
    lateinit var priceOutput: EditText
    private lateinit var balanceButton: Button
    private lateinit var billButton: Button
    private lateinit var cashButton: Button
    /**
     * Type keys outside the six known ones fall back to statusText.
     */
    fun getResultTextView(type: String): TextView = when (type) {
        "syriatel_balance" -> tvSyriatelBalance
        "syriatel_cash"    -> tvSyriatelCash
        "syriatel_bill"    -> tvSyriatelBill
        "mtn_balance"      -> tvMtnBalance
        "mtn_cash"         -> tvMtnCash
        "mtn_bill"         -> tvMtnBill
        else               -> statusText
    }

    /**
     * Takes the number after either label phrase, allowing optional whitespace and an optional
     * decimal part. A reply ending in "1500.75" gives 1500.75, and a reply without either label
     * gives null.
     */
    fun extractSyriatelBalance(response: String): Double? {
        val regex = Regex("(?:باقي في حسابك|المتبقي)\\s*([0-9]+(?:\\.[0-9]+)?)")
        return regex.find(response)?.groupValues?.get(1)?.toDoubleOrNull()
    }

    /**
     * Affects only the three transaction buttons. The six query buttons stay enabled and rely on
     * the isUssdRunning check in executeQuery.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        balanceButton.isEnabled = enabled
        billButton.isEnabled = enabled
        cashButton.isEnabled = enabled
    }

    /**
     * An empty or non-numeric amount counts as 0 and clears the price. Otherwise the two-argument
     * calculatePrice receives getNetworkType's result ("SYRIATEL", "MTN", "MTN_ADSL" or "INVALID")
     * with the amount.
     */
    private fun calculatePrice() {
        val amount = amountInput.text.toString().toDoubleOrNull() ?: 0.0
        if (amount == 0.0) {
            priceOutput.setText("")
            return
        } else {
            val operator = getNetworkType(phoneInput.text.toString())
            calculatePrice(operator, amount)
        }
    }

    private lateinit var historyDao: HistoryDao

    /**
     * isResettingUI wraps the whole reset, so clearing the phone here does not trigger the
     * watcher's operator logic. Position 0 of the spinner is always the placeholder row. The debt
     * toggle returns to cash with its green label.
     */
    internal fun resetUI() {
        isResettingUI = true

        // ✅ لا تحذف الرقم إذا كان وضع التكرار مفعل
        if (!isRepeatEnabled) {
            phoneInput.text.clear()
        }

        amountInput.text.clear()
        priceOutput.text.clear()
        categorySpinner.setSelection(0)
        statusText.text = "📱 أدخل الرقم..."
        stopBlinking()

        phoneInput.setCompoundDrawables(null, null, null, null)
        isDebtSelected = false
        debtCheckBox.setImageResource(R.drawable.ic_debt_off)
        debtText.text = "نقدي"
        debtText.setTextColor(getColor(R.color.green))

        isResettingUI = false
    }

    /**
     * Value and price are read from the views on the calling thread before the coroutine starts.
     * They therefore reflect the screen at call time, even if the fields change before the save
     * runs.
     */
    fun saveToHistory(phone: String, type: String, ussd: String) {
        val (value, priceValue) = getSelectedValueAndPrice(type)

        lifecycleScope.launch {
            saveToHistory(this@MainActivity, value, type, priceValue, phone, ussd)
        }
    }

    /**
     * Shrinks the button to 90% over 80 ms, and the end action starts the 80 ms restore.
     * executeTransaction is called immediately without waiting for the restore, so validation runs
     * about 80 ms after the tap.
     */
    private fun animateAndExecute(button: Button, type: String) {
        button.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(80)
            .withEndAction {
                button.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(80)
                    .start()
                executeTransaction(type)
            }
            .start()
    }

    /**
     * Sets the busy flag and disables the buttons on the main thread before any database read. A
     * second tap during the read is therefore refused with a toast.
     */
    @SuppressLint("MissingPermission")
    private fun executeQuery(queryType: String) {
        if (isUssdRunning) {
            Toast.makeText(this, "انتظر انتهاء العملية...", Toast.LENGTH_SHORT).show()
            return
        }

        isUssdRunning = true
        setButtonsEnabled(false)

        lifecycleScope.launch(Dispatchers.IO) {
            val settings = database.settingsDao().getByKey("default") ?: Settings(key = "default")

            // An unknown query type yields an empty formula, which still goes through the
            // replacements and on to the two-argument executeQuery.
            val formula = when (queryType) {
                "syriatel_balance" -> settings.formulaSyriatelCheckBalance
                "syriatel_cash" -> settings.formulaSyriatelCheckCash
                "syriatel_bill" -> settings.formulaSyriatelCheckBill
                "mtn_balance" -> settings.formulaMtnCheckBalance
                "mtn_cash" -> settings.formulaMtnCheckCash
                "mtn_bill" -> settings.formulaMtnCheckBill
                else -> ""
            }

            // "Y.S" and "X.S" take the first SIM's code and secret, and "Y.M" and "X.M" take the
            // second SIM's. Null settings become empty text, and every occurrence of each
            // placeholder is replaced.
            var ussd = formula.trim()

            // ✅ استخدام sim1Code و sim1Secret
            ussd = ussd.replace("Y.S", settings.sim1Code ?: "")
            ussd = ussd.replace("X.S", settings.sim1Secret ?: "")
            ussd = ussd.replace("Y.M", settings.sim2Code ?: "")
            ussd = ussd.replace("X.M", settings.sim2Secret ?: "")

            withContext(Dispatchers.Main) {
                executeQuery(ussd, queryType)
            }
        }
    }

    /**
     * Numbers under 3 characters only reset the status and blinking. Otherwise one IO coroutine
     * reads the customer, the success count, the last success date and the debt totals, then calls
     * updateBlinkStatus on the main thread. Null totals count as 0, so 300 owed and 120 paid gives
     * a remaining debt of 180.
     */
    private fun checkHistoryAndBlink(phone: String) {
        if (phone.length < 3) {
            stopBlinking()
            statusText.text = "📱 أدخل الرقم..."
            return
        }

        historyCheckJob?.cancel()
        historyCheckJob = lifecycleScope.launch(Dispatchers.IO) {
            // ✅ 1. التحقق من وجود العميل في قاعدة البيانات
            val customer = database.customerDao().getByPhoneNumber(phone)

            // 2. جلب عدد العمليات الناجحة
            val successCount = database.historyDao().countSuccessByPhone(phone)

            // 3. جلب آخر عملية
            val lastDate = database.historyDao().getLastSuccessDate(phone)

            // 4. حساب الديون
            val totalDebt = database.historyDao().getTotalDebt(phone) ?: 0.0
            val totalPaid = database.historyDao().getTotalPaid(phone) ?: 0.0
            val remainingDebt = totalDebt - totalPaid

            // ✅ 5. اسم العميل من قاعدة البيانات
            val customerName = customer?.name ?: ""

            withContext(Dispatchers.Main) {
                updateBlinkStatus(phone, successCount, lastDate, customerName, remainingDebt)
            }
        }
    }

    /**
     * Needs an icon in the end compound-drawable slot, index 2, and returns when that slot is
     * empty. ic_unknown is detected by comparing constantState, because getDrawable returns a new
     * Drawable that shares the resource's constant state. Each tick toggles the icon between alpha
     * 255 and alpha 0.
     */
    internal fun startBlinking() {
        val currentDrawable = phoneInput.compoundDrawables[2] ?: return

        // لا تطبق التأثير إذا كانت الأيقونة هي ic_unknown الافتراضية
        val unknownDrawable = ContextCompat.getDrawable(this, R.drawable.ic_unknown)
        if (currentDrawable.constantState == unknownDrawable?.constantState) {
            return
        }

        stopBlinking()

        blinkRunnable = object : Runnable {
            override fun run() {
                // فقط نعكس حالة الرؤية
                isBlinkVisible = !isBlinkVisible
                val alpha = if (isBlinkVisible) 255 else 0
                currentDrawable.alpha = alpha
                phoneInput.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, currentDrawable, null
                )
                // Re-posts itself every 150 ms. It keeps going until stopBlinking removes it or
                // onDestroy clears the handler.
                blinkHandler.postDelayed(this, 150) // السرعة 150 ميلي ثانية
            }
        }
        // post runs the first tick on the next loop turn, and that tick immediately flips the
        // current visibility.
        blinkHandler.post(blinkRunnable!!)
    }

    /**
     * Removes the pending tick and puts the current end icon back at alpha 255, so a stop in
     * mid-blink never leaves the icon hidden.
     */
    internal fun stopBlinking() {
        blinkRunnable?.let { blinkHandler.removeCallbacks(it) }
        blinkRunnable = null

        // إعادة تعيين الشفافية إلى الوضع الطبيعي (الظهور الكامل)
        val currentDrawable = phoneInput.compoundDrawables[2]
        currentDrawable?.alpha = 255
    }

    /**
     * Each check below shows a toast and returns on failure. In order, it checks for an empty
     * phone, an invalid number, a non-bill ADSL request, a balance without a category, and a
     * missing amount. It then checks the ADSL category-or-amount rule, a blank operator, the trial
     * count, READ_PHONE_STATE and, for "MTN", a SIM in slot 1. Only after all of them pass does
     * the coroutine read the categories and settings.
     */
    @SuppressLint("MissingPermission")
    private fun executeTransaction(type: String) {
        val phone = phoneInput.text.toString().trim()
        if (phone.isEmpty()) {
            Toast.makeText(this, "يرجى إدخال الرقم", Toast.LENGTH_SHORT).show()
            return
        }

        val networkType = getNetworkType(phone)
        if (networkType == "INVALID") {
            Toast.makeText(this, "رقم غير صالح", Toast.LENGTH_SHORT).show()
            return
        }

        // ✅ التحقق من ADSL
        if (networkType == "MTN_ADSL" && type != "bill") {
            Toast.makeText(this, "رقم ADSL يسمح بالفاتورة فقط", Toast.LENGTH_SHORT).show()
            return
        }

        // الحصول على الفئة المختارة
        val selectedCategory = categorySpinner.selectedItem?.toString() ?: "🎯 اختر فئة"

        if (type == "balance" && categorySpinner.selectedItemPosition <= 0) {
            Toast.makeText(this, "يرجى اختيار فئة", Toast.LENGTH_SHORT).show()
            return
        }

        val amount = amountInput.text.toString().trim()

        // ✅ لا نطلب الكمية للرصيد أو لرقم ADSL
        if (type != "balance" && networkType != "MTN_ADSL" && amount.isEmpty()) {
            Toast.makeText(this, "يرجى إدخال الكمية", Toast.LENGTH_SHORT).show()
            return
        }

        if (networkType == "MTN_ADSL" && type == "bill") {
            val hasCategory = selectedCategory != "🎯 اختر فئة"
            val hasAmount = amount.isNotEmpty()

            // ❌ منع الإرسال إذا كان كلاهما مفعل أو كلاهما فارغ
            if (hasCategory == hasAmount) {
                Toast.makeText(this, "🎯 اختر فئة أو أدخل كمية فقط (واحد منهما)", Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (currentOperator.isBlank()) {
            Toast.makeText(this, "لم يتم تحديد الشبكة", Toast.LENGTH_SHORT).show()
            return
        }

        // ✅ التحقق من التجربة
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val isTrialMode = prefs.getBoolean("trial_mode", false)
        val trialCount = prefs.getInt("trial_count", 0)

        // In trial mode, a stored count of 10 or more blocks every transaction before any further
        // checks.
        if (isTrialMode && trialCount >= 10) {
            Toast.makeText(this, "انتهت التجربة - يجب التفعيل", Toast.LENGTH_LONG).show()
            return
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
            return
        }

        // ✅ التحقق من وجود شريحة في المنفذ الثاني (SIM 2)
        val subscriptionManager = getSystemService(SubscriptionManager::class.java)
        // Slot index 1 is the second physical slot. A null subscription list counts as no SIM
        // there.
        val isSim2Available = subscriptionManager.activeSubscriptionInfoList?.any { it.simSlotIndex == 1 } == true

        // ✅ شريحة MTN مطلوبة في المنفذ الثاني
        if (currentOperator == "MTN" && !isSim2Available) {
            Toast.makeText(this, "لا توجد شريحة MTN في SIM 2", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.launch {
            // الحصول على الفئات الحالية
            val categories = database.categoryDao().getCategoriesByOperator(currentOperator).first()

            // ✅ جلب السعر من الفئة المختارة عندما يكون الرصيد مفعلاً
            val price = if (type == "balance") {
                // Spinner rows are the placeholder followed by the operator's categories in query
                // order, so position p maps to categories[p-1], and position 2 takes
                // categories[1]. The list is re-read here, so the mapping holds only while the
                // table is unchanged since the spinner was filled.
                categories.getOrNull(categorySpinner.selectedItemPosition - 1)?.price ?: 0.0
            } else {
                amount.toDoubleOrNull() ?: 0.0
            }

            // التحقق من وضع التجربة (لا يسمح بمبلغ أكثر من 50)
            if (getSharedPreferences("app_prefs", MODE_PRIVATE).getBoolean("trial_mode", false) && price > 50.0) {
                withContext(Dispatchers.Main) {
                    showTrialNotice()
                }
                return@launch
            }

            // ✅ الحصول على الصيغة من الإعدادات
            val settings = database.settingsDao().getByKey("default") ?: Settings(key = "default")
            val formula = when (type) {
                "balance" -> if (currentOperator == "Syriatel") settings.formulaSyriatelBalance else settings.formulaMtnBalance
                "bill" -> when {
                    currentOperator == "Syriatel" -> settings.formulaSyriatelBill
                    currentOperator == "MTN_ADSL" -> settings.formulaMtnAdsl  // ✅ ADSL
                    else -> settings.formulaMtnBill
                }
                "cash" -> if (currentOperator == "Syriatel") settings.formulaSyriatelCash else settings.formulaMtnCash
                else -> ""
            }

            // معالجة الرقم (إزالة الصفر في ADSL)
            val processedPhone = if (networkType == "MTN_ADSL" && phone.startsWith("0")) {
                phone.drop(1)
            } else {
                phone
            }

            // Only the value half of the pair is used here, and the price is ignored.
            val (selectedValue) = getSelectedValueAndPrice(type)

            // بناء الأمر النهائي
            val finalUssd = formula
                .replace("N", processedPhone)
                .replace("U", selectedValue)
                .replace("Y.S", settings.sim1Code.orEmpty())
                .replace("X.S", settings.sim1Secret.orEmpty())
                .replace("Y.M", settings.sim2Code.orEmpty())
                .replace("X.M", settings.sim2Secret.orEmpty())

            withContext(Dispatchers.Main) {
                // confirmTransaction receives the phone as typed, not the ADSL-trimmed form used
                // inside the USSD string.
                confirmTransaction(type, phone, finalUssd)
            }
        }
    }

    /**
     * Classifies by length and prefix. Eight characters give "SYRIATEL". Ten characters starting
     * 093/098/099 give "SYRIATEL", 094/095/096 give "MTN", any other "09" start gives "INVALID",
     * and the rest give "MTN_ADSL", so "0944123456" is "MTN" and "0112345678" is "MTN_ADSL". Every
     * other length is "INVALID".
     */
    private fun getNetworkType(phone: String): String {
        return when {
            phone.length == 8 -> "SYRIATEL"

            phone.length == 10 -> {
                when {
                    phone.startsWith("093") || phone.startsWith("098") || phone.startsWith("099") -> "SYRIATEL"
                    phone.startsWith("094") || phone.startsWith("095") || phone.startsWith("096") -> "MTN"
                    phone.startsWith("09") -> "INVALID"
                    else -> "MTN_ADSL"
                }
            }

            else -> "INVALID"
        }
    }

    // الحصول على قيمة الفئة + السعر معاً
    internal fun getSelectedValueAndPrice(type: String): Pair<String, Double> {
        val selectedItem = categorySpinner.selectedItem?.toString() ?: ""
        val isCategorySelected = selectedItem != "🎯 اختر فئة"
        val amountText = amountInput.text.toString()
        val networkType = getNetworkType(phoneInput.text.toString())

        return when {
            // حالة: رصيد + فئة محددة
            type == "balance" && isCategorySelected -> {
                val parts = selectedItem.split("-").map { it.trim() }
                Pair(parts.getOrNull(0) ?: "", parts.getOrNull(1)?.toDoubleOrNull() ?: 0.0)
            }
            // حالة: فاتورة/كاش لرقم غير ADSL
            type != "balance" && networkType != "MTN_ADSL" -> {
                Pair(amountText, priceOutput.text.toString().toDoubleOrNull() ?: 0.0)
            }
            // حالة: رقم ADSL (فئة محددة أو كمية)
            networkType == "MTN_ADSL" -> {
                if (isCategorySelected) {
                    val parts = selectedItem.split("-").map { it.trim() }
                    Pair(parts.getOrNull(0) ?: "", parts.getOrNull(1)?.toDoubleOrNull() ?: 0.0)
                } else {
                    Pair(amountText, priceOutput.text.toString().toDoubleOrNull() ?: 0.0)
                }
            }
            else -> Pair("", 0.0)
        }
    }

    /**
     * Empty input restores a placeholder-only spinner and hides the edit button, then does nothing
     * else. Otherwise the operator is detected first, and the number is capped at 10 characters
     * before the UI update, the history lookup and the category reload run in that order.
     */
    private fun handlePhoneChange(phone: String) {
        hasShownPhoneToast = false

        if (phone.isEmpty()) {
            // ✅ تصفير كامل عند مسح الرقم
            val defaultAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item, listOf("🎯 اختر فئة")
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            categorySpinner.adapter = defaultAdapter
            categorySpinner.setSelection(0)
            editCategoryButton.visibility = View.GONE
            return
        }

        currentOperator = OperatorDetector.detectOperator(phone)

        // setText re-enters the TextWatcher with the first 10 characters. That nested call does
        // the real update, so this call just returns.
        if (phone.length > 10) {
            phoneInput.setText(phone.substring(0, 10))
            phoneInput.setSelection(10)
            return
        }

        val operatorColor = getColor(
            if (phone.length == 8 || currentOperator.equals("Syriatel", ignoreCase = true)) {
                R.color.syriatel_red
            } else {
                when {
                    currentOperator.equals("MTN", ignoreCase = true) -> R.color.mtn_yellow
                    currentOperator.equals("MTN_ADSL", ignoreCase = true) -> R.color.mtn_adsl_orange
                    else -> R.color.unknown_black
                }
            }
        )

        stopBlinking()
        updateOperatorUI(phone)

        // إذا كان الرقم 3 خانات أو أكثر، نفحص السجل ونبدأ الوميض
        if (phone.length >= 3) {
            checkHistoryAndBlink(phone)
        } else {
            // لو لم يكمل الرقم 3 خانات → عطل الوميض
            stopBlinking()
            statusText.text = "📱 أدخل الرقم..."
        }

        // ✅ تحديث قائمة الفئات حسب المشغل
        updateCategorySpinner(currentOperator)
    }

    // ✅ دالة منفصلة لتحديث قائمة الفئات
    private fun updateCategorySpinner(operator: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val categories = database.categoryDao().getCategoriesByOperator(operator).first()

            withContext(Dispatchers.Main) {
                // ✅ دمج قائمة الفئات مع "اختر فئة" في البداية
                val displayList = mutableListOf<String>().apply {
                    add("🎯 اختر فئة")

                    if (categories.isNotEmpty()) {
                        categories.forEach { add("${it.name} - ${it.price}") }
                    }
                }

                // ✅ إنشاء ArrayAdapter بالقائمة الجديدة
                val spinnerAdapter = ArrayAdapter(
                    this@MainActivity,
                    android.R.layout.simple_list_item_1,
                    displayList
                ).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }

                // ✅ ربط الـ Adapter بالـ Spinner
                categorySpinner.adapter = spinnerAdapter

                // ✅ تعيين "اختر فئة" كقيمة افتراضية
                categorySpinner.setSelection(0, false)

                // ✅ تحديث الأيقونة (تظهر إذا كانت هناك فئة مختارة)
                categorySpinner.post {
                    editCategoryButton.visibility =
                        if (categorySpinner.selectedItemPosition > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Subtracts the amount from the stored value for the type and never goes below 0. A stored
     * "5000" with an amount of 1200 stores and shows "3800.0". A missing key reads as "0".
     * Non-numeric stored text or an unknown type returns without writing.
     */
    fun updateMtnAfterSuccess(type: String, amount: Double) {
        val key = when (type) {
            "balance" -> "mtn_balance"
            "bill" -> "mtn_bill"
            "cash" -> "mtn_cash"
            else -> return
        }
        val current = prefs.getString(key, "0")?.toDoubleOrNull() ?: return
        val newValue = (current - amount).coerceAtLeast(0.0)
        prefs.edit().putString(key, newValue.toString()).apply()
        val resultView = when (type) {
            "balance" -> tvMtnBalance
            "bill" -> tvMtnBill
            "cash" -> tvMtnCash
            else -> return
        }
        resultView.text = newValue.toString()
    }

    /**
     * Eight characters map to "Syriatel", and a "09" prefix defers to OperatorDetector. Any other
     * number of 9 or more characters maps to "MTN_ADSL", and shorter input gets the unknown icon
     * and color.
     */
    private fun updateOperatorUI(phone: String) {
        val operator = when {
            phone.length == 8 -> "Syriatel"
            phone.startsWith("09") -> OperatorDetector.detectOperator(phone)
            phone.length >= 9 -> "MTN_ADSL"
            else -> "UNKNOWN"
        }

        if (phone.isEmpty()) {
            phoneInput.setTextColor(getColor(R.color.unknown_black))
            phoneInput.setCompoundDrawables(null, null, null, null)
            return
        }

        val colorRes = when (operator) {
            "Syriatel" -> R.color.syriatel_red
            "MTN" -> R.color.mtn_yellow
            "MTN_ADSL" -> R.color.mtn_adsl_orange
            else -> R.color.unknown_black
        }

        val drawableRes = when (operator) {
            "Syriatel" -> R.drawable.ic_syriatel
            "MTN", "MTN_ADSL" -> R.drawable.ic_mtn
            else -> R.drawable.ic_unknown // ⚠️ يجب أن تكون موجودة
        }

        phoneInput.setTextColor(ContextCompat.getColor(this, colorRes))
        phoneInput.setTypeface(null, Typeface.BOLD)

        val drawable = ContextCompat.getDrawable(this, drawableRes)
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
        // first to a 48 dp square. At a density of 2.0 that is 96 px.
        val sizePx = (48 * resources.displayMetrics.density).toInt()
        drawable?.setBounds(0, 0, sizePx, sizePx)
        phoneInput.setCompoundDrawables(null, null, drawable, null)
    }

    private fun setupListeners() {

        debtCheckBox.setOnClickListener(MainButtonListener(this, 1))

        // Turning repeat on with an empty field fills it with the last phone number in history.
        // Turning it off clears the field, which runs the watcher's empty-number reset.
        repeatButton.setOnCheckedChangeListener { _, isChecked ->
            isRepeatEnabled = isChecked
            if (isRepeatEnabled) {
                if (phoneInput.text.isNullOrEmpty()) {
                    lifecycleScope.launch {
                        val lastPhone = database.historyDao().getLastPhoneNumber()
                        lastPhone?.let {
                            phoneInput.setText(it)
                        }
                    }
                }
            } else {
                phoneInput.text.clear()
            }
        }

        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Skipped while resetUI runs. The customer button shows the add icon once the text
            // reaches 8 characters and the person icon below that.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isResettingUI) return

                val phone = s?.toString() ?: ""

                // ✅ تغيير أيقونة الزر بناءً على طول الرقم
                val imageRes = if (phone.length >= 8) R.drawable.ic_add else R.drawable.ic_person
                selectCustomerButton.setImageResource(imageRes)

                // إذا كان الحقل فارغاً، قم بتصفير واجهة الفئات وإزالة الأيقونات
                if (phone.isEmpty()) {
                    handlePhoneChange("") // استدعاء التصفير الكامل
                    return
                }

                // ❌ لا تبحث في السجل إلا إذا وصل الرقم 3 أرقام على الأقل
                if (phone.length < 3) return checkHistoryAndBlink(phone)

                handlePhoneChange(phone)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // An amount typed before any phone number is cleared. That clear re-enters this
            // watcher with empty text, which skips the toast and recalculates with 0, leaving the
            // price empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = phoneInput.text.toString().trim()
                if (phone.isEmpty() && !s.isNullOrEmpty()) {
                    amountInput.text.clear()
                    Toast.makeText(this@MainActivity, "ادخل الرقم أولاً", Toast.LENGTH_SHORT).show()
                    return
                }
                calculatePrice()
            }

            // When both the amount and the phone are empty, removes the operator icon and resets
            // the phone text to black.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty() && phoneInput.text.isNullOrEmpty()) {
                    phoneInput.setCompoundDrawables(null, null, null, null)
                    phoneInput.setTextColor(getColor(R.color.black))
                }
            }
        })

        // Each listener is a MainButtonListener built with this activity and a distinct integer.
        clearButton.setOnClickListener(MainButtonListener(this, 6))

        selectCustomerButton.setOnClickListener(MainButtonListener(this, 7))

        balanceButton.setOnClickListener(MainButtonListener(this, 8))
        billButton.setOnClickListener(MainButtonListener(this, 9))
        cashButton.setOnClickListener(MainButtonListener(this, 10))

        editCategoryButton.setOnClickListener(MainButtonListener(this, 11))

        findViewById<Button>(R.id.querySyriatelBalance).setOnClickListener(MainButtonListener(this, 12))
        findViewById<Button>(R.id.querySyriatelCash).setOnClickListener(MainButtonListener(this, 13))
        findViewById<Button>(R.id.querySyriatelBill).setOnClickListener(MainButtonListener(this, 2))
        findViewById<Button>(R.id.queryMtnBalance).setOnClickListener(MainButtonListener(this, 3))
        findViewById<Button>(R.id.queryMtnCash).setOnClickListener(MainButtonListener(this, 4))
        findViewById<Button>(R.id.queryMtnBill).setOnClickListener(MainButtonListener(this, 5))

        // The edit button appears only for a real category, meaning position greater than 0, and
        // is hidden when nothing is selected.
        categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                editCategoryButton.visibility = if (position > 0) View.VISIBLE else View.GONE
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                editCategoryButton.visibility = View.GONE
            }
        }
    }

    /**
     * The list rows and displayedCustomers are rebuilt together in the same order, so a tapped
     * position indexes the matching customer. Search matches a case-insensitive name substring or
     * a phone substring. An empty query matches everyone and restores the full list.
     */
    private fun showCustomerSelectionDialog() {
        lifecycleScope.launch(Dispatchers.IO) {
            val allCustomers = database.customerDao().getAllCustomers().first()

            withContext(Dispatchers.Main) {
                // ✅ عرض القائمة مباشرة
                val items = allCustomers.map { "${it.name} - ${it.phoneNumber}" }.toMutableList()
                val displayedCustomers = ArrayList(allCustomers)
                val binding = DialogCustomerSearchBinding.inflate(layoutInflater)
                val customerAdapter = ArrayAdapter(this@MainActivity, android.R.layout.simple_list_item_1, items)
                binding.customerListView.adapter = customerAdapter
                val dialog = AlertDialog.Builder(this@MainActivity)
                    .setView(binding.root)
                    .create()
                binding.customerListView.onItemClickListener =
                    CustomerSelectionItemListener(customerAdapter, displayedCustomers, this@MainActivity, allCustomers, dialog)

                // البحث بالاسم أو الرقم
                binding.searchEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val query = s?.toString()?.trim() ?: ""
                        displayedCustomers.clear()
                        displayedCustomers.addAll(allCustomers.filter { it.name.contains(query, ignoreCase = true) || it.phoneNumber.contains(query) })
                        customerAdapter.clear()
                        customerAdapter.addAll(displayedCustomers.map { "${it.name} - ${it.phoneNumber}" })
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
                dialog.show()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must be chosen. The positive
     * button opens the system accessibility settings screen.
     */
    private fun showServiceActivationDialog() {
        AlertDialog.Builder(this)
            .setTitle("تفعيل خدمة الوصول (اختياري)")
            .setMessage(
                "يُفضل تفعيل الخدمة لضمان قراءة نتائج العمليات بشكل صحيح على جميع الأجهزة.\n\n" +
                    "لكن في الأجهزة الحديثة قد يعمل التطبيق بدونها بشكل طبيعي.\n\n" +
                    "يمكنك المتابعة بدون تفعيل، وفي حال حدوث أي مشكلة يمكنك تفعيلها لاحقاً.\n\n" +
                    "هل تريد التفعيل الآن؟"
            )
            .setCancelable(false)
            .setPositiveButton("تفعيل الآن") { _, _ ->
                startActivity(Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS))
            }
            .setNegativeButton("تجاوز", MainDialogClickListener())
            .show()
    }

    /**
     * Handlers take the activity explicitly, and with(activity) runs each body with the activity
     * as receiver, so private members and lifecycleScope are reachable as if from inside the
     * instance.
     */
    companion object {
        @JvmStatic
        fun onSettingsClicked(activity: MainActivity, view: View): Unit = with(activity) {
            val prefsUser = getSharedPreferences("user_prefs", MODE_PRIVATE)
            val currentUser = prefsUser.getString("current_user", "admin")
            val permsPrefs = getSharedPreferences("user_permissions", MODE_PRIVATE)

            // ✅ إذا كان المستخدم موظف + الإعدادات مخفية → منع الفتح
            if (currentUser == "employee" && permsPrefs.getBoolean("hide_settings", false)) {
                Toast.makeText(this, "غير مسموح بالدخول للإعدادات", Toast.LENGTH_SHORT).show()
                return
            }

            val settingsFragment = supportFragmentManager
                .findFragmentById(R.id.settingsDrawerContainer) as? SettingsHostFragment

            settingsFragment?.resetToMain()
            drawerLayout.openDrawer(Gravity.RIGHT)
        }

        @JvmStatic
        fun onDebtToggleClicked(activity: MainActivity, view: View): Unit = with(activity) {
            isDebtSelected = !isDebtSelected

            if (isDebtSelected) {
                // تفعيل الآجل (أحمر)
                debtCheckBox.setImageResource(R.drawable.ic_debt_on)
                debtCheckBox.clearColorFilter()
                debtText.text = "آجل"
                debtText.setTextColor(getColor(R.color.red))
            } else {
                // تفعيل نقدي (أخضر)
                debtCheckBox.setImageResource(R.drawable.ic_debt_off)
                debtCheckBox.clearColorFilter()
                debtText.text = "نقدي"
                debtText.setTextColor(getColor(R.color.green))
            }
        }

        @JvmStatic
        fun onResetClicked(activity: MainActivity, view: View): Unit = with(activity) {
            phoneInput.text.clear()
            resetUI()
            phoneInput.setCompoundDrawables(null, null, null, null)
            phoneInput.setTextColor(getColor(R.color.black))
        }

        @JvmStatic
        fun onSelectCustomerClicked(activity: MainActivity, view: View): Unit = with(activity) {
            val phone = phoneInput.text.toString().trim()

            // إذا كان الرقم أقل من 8 أحرف → افتح قائمة العملاء
            if (phone.length < 8) {
                showCustomerSelectionDialog()
                return
            }

            // open CustomersFragment and prefill phone
            drawerLayout.openDrawer(Gravity.RIGHT)

            val fragment = SettingsHostFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.settingsDrawerContainer, fragment)
                .commit()

            // بعد فتح الدرج نفتح العملاء مع الرقم
            phoneInput.postDelayed(MainTaskRunnable(this, phone, 0), 300)
        }

        @JvmStatic
        fun onEditCategoryClicked(activity: MainActivity, view: View): Unit = with(activity) {
            val position = categorySpinner.selectedItemPosition
            if (position <= 0) {
                Toast.makeText(this, "اختر فئة أولاً", Toast.LENGTH_SHORT).show()
                return
            }

            lifecycleScope.launch {
                // جلب الفئة المختارة للمشغل الحالي
                val allCategories = database.categoryDao().getCategoriesByOperator(currentOperator).first()
                val category = allCategories.getOrNull(position - 1) ?: return@launch

                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_category, null)
                val nameInput = dialogView.findViewById<EditText>(R.id.editName)
                val priceInput = dialogView.findViewById<EditText>(R.id.editPrice)

                nameInput.setText(category.name)
                priceInput.setText(category.price.toString())

                AlertDialog.Builder(activity)
                    .setTitle("تعديل الفئة")
                    .setView(dialogView)
                    .setPositiveButton("حفظ") { _, _ ->
                        val newName = nameInput.text.toString().trim()
                        val newPrice = priceInput.text.toString().toDoubleOrNull()
                        // A blank name or a non-numeric price shows a toast and saves nothing.
                        // copy keeps every other field of the original row.
                        if (newName.isEmpty() || newPrice == null) {
                            Toast.makeText(activity, "الرجاء إدخال بيانات صحيحة", Toast.LENGTH_SHORT)
                                .show()
                            return@setPositiveButton
                        }

                        lifecycleScope.launch(Dispatchers.IO) {
                            database.categoryDao().insert(category.copy(name = newName, price = newPrice))

                            // ✅ إعادة تحميل القائمة
                            withContext(Dispatchers.Main) {
                                // Reloads the spinner, which resets the selection to the
                                // placeholder.
                                updateCategorySpinner(currentOperator)
                                Toast.makeText(
                                    activity,
                                    "✅ تم الحفظ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    .setNegativeButton("إلغاء", null)
                    .show()
            }
        }

        @JvmStatic
        fun onBalanceClicked(activity: MainActivity, view: View): Unit = with(activity) {
            // The three transaction buttons go through the press animation before
            // executeTransaction runs.
            animateAndExecute(balanceButton, "balance")
        }

        @JvmStatic
        fun onBillClicked(activity: MainActivity, view: View): Unit = with(activity) {
            animateAndExecute(billButton, "bill")
        }

        @JvmStatic
        fun onCashClicked(activity: MainActivity, view: View): Unit = with(activity) {
            animateAndExecute(cashButton, "cash")
        }

        @JvmStatic
        fun onSyriatelBalanceClicked(activity: MainActivity, view: View): Unit = with(activity) {
            // The six query handlers call executeQuery directly, with no animation.
            executeQuery("syriatel_balance")
        }

        @JvmStatic
        fun onSyriatelCashClicked(activity: MainActivity, view: View): Unit = with(activity) {
            executeQuery("syriatel_cash")
        }

        @JvmStatic
        fun onSyriatelBillClicked(activity: MainActivity, view: View): Unit = with(activity) {
            executeQuery("syriatel_bill")
        }

        @JvmStatic
        fun onMtnBalanceClicked(activity: MainActivity, view: View): Unit = with(activity) {
            executeQuery("mtn_balance")
        }

        @JvmStatic
        fun onMtnCashClicked(activity: MainActivity, view: View): Unit = with(activity) {
            executeQuery("mtn_cash")
        }

        @JvmStatic
        fun onMtnBillClicked(activity: MainActivity, view: View): Unit = with(activity) {
            executeQuery("mtn_bill")
        }

        @JvmStatic
        fun openCustomersFragment(activity: MainActivity, phone: String): Unit = with(activity) {
            val frag = supportFragmentManager.findFragmentById(R.id.settingsDrawerContainer)

            (frag as? SettingsHostFragment)?.view?.findViewById<Button>(R.id.btnCustomers)?.performClick()

            val customersFrag = CustomersFragment().apply {
                arguments = Bundle().apply {
                    putString("phone", phone)
                }
            }

            (frag as? SettingsHostFragment)?.childFragmentManager?.beginTransaction()
                ?.replace(R.id.settingsContainer, customersFrag)
                ?.addToBackStack(null)
                ?.commit()
        }

        @JvmStatic
        fun onPhoneTransferred(activity: MainActivity, phone: String): Unit = with(activity) {
            if (::drawerLayout.isInitialized) {
                try { drawerLayout.closeDrawer(Gravity.RIGHT) } catch (e: Exception) {}
            }
            phoneInput.setText(phone)
            Toast.makeText(this, "تم نقل الرقم للتحويل مرة ثانية", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun applyPaymentFilter(
            activity: MainActivity, toggleInvoices: MaterialButton, toggleCash: MaterialButton,
            querySyriatelBill: Button, queryMtnBill: Button, queryMtnCash: Button,
            balanceButton: Button, billButton: Button, querySyriatelCash: TextView,
            amountInput: EditText, priceOutput: EditText, cashButton: Button,
            group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean
        ): Unit = with(activity) {
            fun updateUI() {
                val showInvoices = toggleInvoices.isChecked
                val showCash = toggleCash.isChecked

                if (showInvoices) {
                    billButton.visibility = View.VISIBLE
                    querySyriatelBill.visibility = View.VISIBLE
                    queryMtnBill.visibility = View.VISIBLE
                    tvSyriatelBill.visibility = View.VISIBLE
                    tvMtnBill.visibility = View.VISIBLE
                } else {
                    billButton.visibility = View.GONE
                    querySyriatelBill.visibility = View.GONE
                    queryMtnBill.visibility = View.GONE
                    tvSyriatelBill.visibility = View.GONE
                    tvMtnBill.visibility = View.GONE
                }
                if (showCash) {
                    cashButton.visibility = View.VISIBLE
                    queryMtnCash.visibility = View.VISIBLE
                    tvSyriatelCash.visibility = View.VISIBLE
                    querySyriatelCash.visibility = View.VISIBLE
                    tvMtnCash.visibility = View.VISIBLE
                } else {
                    cashButton.visibility = View.GONE
                    queryMtnCash.visibility = View.GONE
                    tvSyriatelCash.visibility = View.GONE
                    querySyriatelCash.visibility = View.GONE
                    tvMtnCash.visibility = View.GONE
                }
                val amountVisibility = if (!showInvoices && !showCash) View.GONE else View.VISIBLE
                amountInput.visibility = amountVisibility
                priceOutput.visibility = amountVisibility
                val visibleButtons = listOf(balanceButton, billButton, cashButton)
                    .filter { it.visibility == View.VISIBLE }
                // A single visible transaction button gets half the screen width, centered, so a
                // 1080 px screen gives 540 px. Two or three buttons share the row with equal
                // weights. Both branches cast to LinearLayout.LayoutParams, so the buttons must
                // sit in a LinearLayout.
                if (visibleButtons.size == 1) {
                    val onlyBtn = visibleButtons[0]
                    // زر واحد ظاهر: نصف عرض الشاشة في المنتصف
                    (onlyBtn.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 0f
                        width = resources.displayMetrics.widthPixels / 2
                        gravity = Gravity.CENTER
                        onlyBtn.layoutParams = this
                    }
                } else {
                    visibleButtons.forEach { btn ->
                        (btn.layoutParams as LinearLayout.LayoutParams).apply {
                            weight = 1f
                            width = 0
                            btn.layoutParams = this
                        }
                    }
                }
            }

            prefs.edit().putBoolean("show_invoices", toggleInvoices.isChecked).putBoolean("show_cash", toggleCash.isChecked).apply()
            updateUI()
        }

        @JvmStatic
        fun onDismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onCustomerItemClick(
            customerAdapter: ArrayAdapter<*>, displayedCustomers: List<Customer>, activity: MainActivity,
            customerSuggestions: List<Customer>, dialog: AlertDialog, parent: AdapterView<*>, view: View, position: Int, id: Long
        ): Unit = with(activity) {
            phoneInput.setText(displayedCustomers[position].phoneNumber)
            dialog.dismiss()
        }
    }
}
