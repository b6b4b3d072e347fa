/*
 * Shows the transaction history as a list that can be filtered on screen, and lets the user act on
 * single records. onCreateView wires the date buttons, views, adapter and listeners, then loads
 * data in two ways: refreshData reads one snapshot along with the debt totals, and observeHistory
 * keeps fullList in step with later database emissions. fullList is the shared source for the
 * screen: every change to the search text, a toggle chip or the date range re-runs applyFilters
 * over it and hands the result to HistoryAdapter. The adapter's onDebtClick callback opens an
 * options dialog, onDebtActionSelected maps the chosen index back to an action, and database work
 * runs in coroutines on the IO dispatcher.
 */
package com.garvedex.ui.settings.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import com.garvedex.data.models.DebtResult
import com.garvedex.ui.activation.ActivationDispatchListener
import com.garvedex.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Every lateinit view and the adapter are assigned in onCreateView, so the filter and click
 * handlers below may only run after it has returned.
 */
class HistoryFragment : Fragment() {

    internal lateinit var database: AppDatabase
    internal lateinit var adapter: HistoryAdapter
    private lateinit var searchHistory: EditText
    private lateinit var filterSyriatel: TextView
    private lateinit var filterMtn: TextView
    private lateinit var filterFailed: TextView
    private lateinit var filterBills: TextView
    private lateinit var filterDebt: TextView
    internal lateinit var tvTotalDebt: TextView
    private lateinit var historyRecyclerView: RecyclerView
    /**
     * Formats only the date part for the date-range button labels.
     */
    private val displayDateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
    private lateinit var btnFromDate: Button
    private lateinit var btnToDate: Button
    private lateinit var btnClearDate: Button
    /**
     * Lower bound of the date filter in epoch milliseconds, set to the start of the picked day;
     * null means no lower bound.
     */
    private var fromDate: Long? = null
    /**
     * Upper bound in epoch milliseconds, set to the last millisecond of the picked day; null means
     * no upper bound.
     */
    private var toDate: Long? = null
    /**
     * Last unfiltered history list loaded from the database; each filter change re-filters this
     * list rather than querying again.
     */
    private var fullList: List<History> = emptyList()
    /**
     * Phone numbers from the most recent fetchDebts result, refreshed in refreshData.
     */
    private var debtPhones: List<String> = emptyList()


    /**
     * The order matters here: initializeViews must run before any applyFilters call because
     * applyFilters reads the filter views, and setupRecyclerView must run before refreshData
     * because refreshData writes to the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        database = AppDatabase.getDatabase(requireContext())


        btnFromDate = view.findViewById(R.id.btnFromDate)
        btnToDate = view.findViewById(R.id.btnToDate)
        btnClearDate = view.findViewById(R.id.btnClearDate)
        // The clear button stays hidden until a date is picked; onDatePicked shows it and
        // onClearDatesClick hides it again.
        btnClearDate.visibility = View.GONE




        // The integer passed with the fragment selects which date action this listener performs
        // for each button.
        btnFromDate.setOnClickListener(HistoryClickListener(this, 0))
        btnToDate.setOnClickListener(HistoryClickListener(this, 1))
        btnClearDate.setOnClickListener(HistoryClickListener(this, 2))

        initializeViews(view)
        setupRecyclerView()
        setupListeners()
        refreshData()
        observeHistory()
        return view
    }

    private fun pickDate(isFrom: Boolean) {
        val calendar = Calendar.getInstance()
        // The picker opens on today's date, and the isFrom flag travels with the listener so that
        // onDatePicked knows which bound to set.
        DatePickerDialog(requireContext(), DatePickerListener(0, this, isFrom), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }


    private fun initializeViews(view: View) {
        searchHistory = view.findViewById(R.id.searchHistory)
        filterSyriatel = view.findViewById(R.id.filterSyriatel)
        filterMtn = view.findViewById(R.id.filterMtn)
        filterFailed = view.findViewById(R.id.filterFailed)
        filterBills = view.findViewById(R.id.filterBills)
        historyRecyclerView = view.findViewById(R.id.historyRecyclerView)
        filterDebt = view.findViewById(R.id.filterDebt)
        tvTotalDebt = view.findViewById(R.id.tvTotalDebt)
    }

    private fun setupRecyclerView() {
        // A long press sends the row's phone number to MainActivity. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing MainActivity instance instead of stacking a new one on
        // top.
        adapter = HistoryAdapter(
            onItemLongClick = { phoneNumber ->
                val intent = Intent(requireContext(), MainActivity::class.java)
                intent.putExtra("phone_number", phoneNumber)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            },
            onDebtClick = { item -> onDebtClicked(item) }
        )

        historyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        historyRecyclerView.adapter = adapter
    }

    private fun setupListeners() {
        setupToggle(filterSyriatel)
        setupToggle(filterMtn)
        setupToggle(filterFailed)
        setupToggle(filterBills)
        setupToggle(filterDebt)

        searchHistory.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit re-filters the cached fullList, so typing never touches the database.
            override fun afterTextChanged(s: Editable?) = applyFilters(fullList)
        })

        // الفلاتر الأخرى تُستدعى عبر toggle
    }
    private fun setupToggle(view: TextView) {
        // All five filter chips share this setup, so each one behaves as an independent on/off
        // toggle.
        view.setOnClickListener(ActivationDispatchListener(1, view, this))
    }

    private fun refreshData() {
        // This coroutine is bound to the view lifecycle, so it is cancelled when the view is
        // destroyed. first() takes a single emission of the history flow, while observeHistory
        // handles later changes.
        viewLifecycleOwner.lifecycleScope.launch {
            val historyList = database.historyDao().getAllHistory().first()
            fullList = historyList

            val fetchedDebts = withContext(Dispatchers.IO) {
                fetchDebts()
            }
            // debtPhones holds only the numbers; the adapter receives the full DebtResult list.
            debtPhones = fetchedDebts.map { it.phoneNumber }

            adapter.setDebts(fetchedDebts)
            fullList = historyList
            applyFilters(fullList)

            // The total covers every isDebt record in the whole list, whatever filters are active.
            // For example, debt prices 1000.0 and 500.6 give 1500.6, which the %.0f format rounds
            // to "1501".
            val totalDebt = historyList.filter { it.isDebt }.sumOf { it.price }
            tvTotalDebt.text = String.format("%.0f ل.س", totalDebt)
        }
    }

    /**
     * Applies the filters in sequence, so each one narrows the previous result: an item must pass
     * the search, operator, failed, bill, date and debt checks that are active. The only OR is
     * between the two operator chips.
     */
    internal fun applyFilters(list: List<History>) {
        // 🔹 أولاً: استبعاد الدفعات حتى ولو اخترنا "الديون"
        var filtered = list.filter { it.transactionType != "debt_payment" }

        // 🔹 فلترة بالنص
        val query = searchHistory.text?.toString()?.trim().orEmpty()
        // The match is a case-sensitive substring test on the phone number (null counts as empty)
        // or the customer name; a blank query skips this step.
        if (query.isNotBlank()) {
            filtered = filtered.filter { item ->
                item.phoneNumber.orEmpty().contains(query) ||
                        item.customerName.contains(query)
            }
        }

        // 🔹 فلتر المشغل
        if (filterSyriatel.isSelected || filterMtn.isSelected) {
            // With both operator chips selected, rows from either operator are kept. With neither
            // selected, this step is skipped, so all operators pass, including names other than
            // these two.
            filtered = filtered.filter { item ->
                val matchSyriatel = filterSyriatel.isSelected && item.operatorName == "Syriatel"
                val matchMtn = filterMtn.isSelected && item.operatorName == "MTN"
                matchSyriatel || matchMtn
            }
        }

        // 🔹 فلتر الحالة الفاشلة
        if (filterFailed.isSelected) {
            // Only the exact status "failed" passes; pending, unknown and success rows are
            // dropped.
            filtered = filtered.filter { it.status == "failed" }
        }

        // 🔹 فلتر الفواتير
        if (filterBills.isSelected) {
            filtered = filtered.filter { it.transactionType == "bill" }
        }

        // 🔹 فلتر من تاريخ إلى تاريخ
        val from = fromDate
        if (from != null) {
            // Both bounds are inclusive. Because onDatePicked sets from to 00:00:00.000 and to to
            // 23:59:59.999, picking the same day for both keeps every record from that day.
            filtered = filtered.filter { it.timestamp >= from }
        }

        val to = toDate
        if (to != null) {
            filtered = filtered.filter { it.timestamp <= to }
        }

        // 🔹 استثناء مرة أخرى (مهم جدًا)
        filtered = filtered.filter { it.transactionType != "debt_payment" }

        // 🔹 فلتر الديون بعد استثناء الدفعات
        if (filterDebt.isSelected) {
            filtered = filtered.filter { it.isDebt }
        }

        // The adapter replaces its whole list and rebinds every row.
        adapter.submitList(filtered)
    }


    private fun observeHistory() {
        // The flow is collected on IO. collectLatest cancels the block still running for an older
        // list when a newer list arrives, so collectHistory only finishes for the most recent
        // emission.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            database.historyDao().getAllHistory().collectLatest { list ->
                withContext(Dispatchers.Main) {
                    // fullList is assigned on the main thread, the same thread where the filter
                    // handlers read it.
                    fullList = list
                }
                collectHistory(list)
            }
        }
    }


    private fun onDebtClicked(item: History) {
        // Edits are blocked only when the current user is "employee" and prevent_edit is true. A
        // missing user value defaults to "admin", which skips the check.
        val sharedPref = requireContext().getSharedPreferences("user_permissions", Context.MODE_PRIVATE)
        val currentUser = requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            .getString("current_user", "admin") ?: "admin"

        if (currentUser == "employee") {
            val preventEdit = sharedPref.getBoolean("prevent_edit", false)
            if (preventEdit) {
                Toast.makeText(requireContext(), "🚫 تعديل السجل معطل للموظف", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // The labels are added in the order that onDebtActionSelected relies on: an optional
        // "convert to success" entry first, then two entries that depend on isDebt.
        val options = mutableListOf<String>()

        if (item.status != "success") {
            options.add("🔧 تحويل إلى ناجحة")
        }

        if (item.isDebt) {
            options.add("💰 تسديد كامل")
            options.add("💵 تسديد جزئي")
        } else {
            options.add("➕ تحويل إلى دين")
            options.add("🗑 حذف العملية")
        }

        AlertDialog.Builder(requireContext())
            .setTitle("إدارة العملية")
            .setItems(options.toTypedArray(), HistoryDialogListener(this, item))
            .show()
    }

    private fun launchAddDebt(item: History) {
        // These launches use the fragment's own lifecycleScope, not the view's, so the work can
        // outlive the view until the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            addDebt(item)
        }
    }
    private fun launchPayFullDebt(item: History) {
        lifecycleScope.launch(Dispatchers.IO) {
            payFullDebt(item)
        }
    }





    /**
     * Not recursive: the call inside the dialog resolves to the overload that takes a payment
     * amount and the item.
     */
    private fun payPartialDebt(item: History) {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        AlertDialog.Builder(requireContext())
            .setTitle("تسديد جزئي")
            .setView(input)
            .setPositiveButton("تأكيد") { _, _ ->
                val rawValue = input.text.toString().replace(",", "").trim()
                val payment = rawValue.toDoubleOrNull()

                // Empty, non-numeric, zero or negative input shows a toast, and the dialog closes
                // without any database work.
                if (payment == null || payment <= 0) {
                    Toast.makeText(requireContext(), "مبلغ غير صالح", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                // ✅ تنفيذ في Coroutine
                lifecycleScope.launch(Dispatchers.IO) {
                    payPartialDebt(payment, item)
                }
            }
            .show()
    }



    private fun confirmDeleteItem(item: History) {
        // The stronger warning appears only when the record carries a positive profit.
        val message = if (item.profit > 0) {
            "⚠️ هذه العملية تحتوي على ربح وسيؤثر حذفها على إجمالي الأرباح\n\nهل تريد المتابعة؟"
        } else {
            "هل أنت متأكد من الحذف؟"
        }

        AlertDialog.Builder(requireContext())
            .setTitle("حذف العملية")
            .setMessage(message)
            .setPositiveButton("نعم", HistoryDialogListener(this, item, 0))
            .setNegativeButton("إلغاء", null)
            .show()
    }

    private fun launchFixToSuccess(item: History) {
        lifecycleScope.launch(Dispatchers.IO) {
            fixToSuccess(item)
        }
    }




    companion object {
        @JvmStatic
        fun onTextClick(view: TextView, fragment: HistoryFragment, clicked: View) {
            fragment.run {
                // Selection state is the chip's own isSelected flag, which applyFilters reads
                // directly. The text color only mirrors that state: white when on, the inactive
                // color when off.
                view.isSelected = !view.isSelected
                view.setTextColor(if (view.isSelected) Color.WHITE else requireContext().getColor(R.color.filter_inactive))
                applyFilters(fullList)
            }
        }

        @JvmStatic
        fun onFromDateClick(fragment: HistoryFragment, view: View) {
            fragment.run { pickDate(true) }
        }

        @JvmStatic
        fun onToDateClick(fragment: HistoryFragment, view: View) {
            fragment.run { pickDate(false) }
        }

        @JvmStatic
        fun onClearDatesClick(fragment: HistoryFragment, view: View) {
            fragment.run {
                // Clearing both bounds and restoring the default labels returns the date filter to
                // "no limit" before the list is re-filtered.
                fromDate = null
                toDate = null
                btnFromDate.text = "من تاريخ"
                btnToDate.text = "إلى تاريخ"
                btnClearDate.visibility = View.GONE
                applyFilters(fullList)
            }
        }

        @JvmStatic
        fun onDatePicked(isFrom: Boolean, fragment: HistoryFragment, picker: DatePicker, year: Int, month: Int, day: Int) {
            fragment.run {
                val chosen = Calendar.getInstance()
                // Calendar.getInstance() starts from the current time, so the hour, minute, second
                // and millisecond must be overwritten below. Otherwise the bounds would carry
                // whatever time of day the picker was used.
                chosen.set(year, month, day)

                if (!isFrom) {
                    chosen.set(Calendar.HOUR_OF_DAY, 23)   // ✅ نهاية اليوم
                    chosen.set(Calendar.MINUTE, 59)
                    chosen.set(Calendar.SECOND, 59)
                } else {
                    chosen.set(Calendar.HOUR_OF_DAY, 0)    // ✅ بداية اليوم
                    chosen.set(Calendar.MINUTE, 0)
                    chosen.set(Calendar.SECOND, 0)
                }
                chosen.set(Calendar.MILLISECOND, if (isFrom) 0 else 999)

                val selectedDate = chosen.timeInMillis
                if (isFrom) {
                    fromDate = selectedDate
                    // Only the bound that was picked changes; the other bound keeps its earlier
                    // value or stays null.
                    btnFromDate.text = "من: ${displayDateFormat.format(selectedDate)}"
                } else {
                    toDate = selectedDate
                    btnToDate.text = "إلى: ${displayDateFormat.format(selectedDate)}"
                }

                btnClearDate.visibility = View.VISIBLE
                applyFilters(fullList)
            }
        }

        @JvmStatic
        fun onDeleteConfirmed(item: History, fragment: HistoryFragment, dialog: DialogInterface, which: Int) {
            fragment.run {
                // The deletion runs on IO in the fragment's scope, and this dialog callback
                // returns at once.
                lifecycleScope.launch(Dispatchers.IO) {
                    deleteItem(item)
                }
            }
        }

        @JvmStatic
        fun onDebtActionSelected(item: History, fragment: HistoryFragment, dialog: DialogInterface, which: Int) {
            fragment.run {
                // 1 only when the dialog inserted the extra first option, so the later choices
                // keep indexes 0 and 1 in both branches below.
                val offset = if (item.status != "success") 1 else 0
                // Example: a failed debt record shows [convert, full, partial]. Choosing which 2
                // gives index 1, which leads to payPartialDebt; choosing which 0 converts the
                // record to success.
                val index = which - offset

                if (item.status != "success" && which == 0) {
                    launchFixToSuccess(item)
                } else {
                    if (item.isDebt) {
                        when (index) {
                            0 -> launchPayFullDebt(item)
                            1 -> payPartialDebt(item)
                        }
                    } else {
                        when (index) {
                            0 -> launchAddDebt(item)
                            1 -> confirmDeleteItem(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds a plain list replaced as a whole by submitList. Row actions go out through the two
     * callbacks passed in by the fragment.
     */
    class HistoryAdapter(
        private val onItemLongClick: (String) -> Unit,
        private val onDebtClick: (History) -> Unit
    ) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

        private var items = listOf<History>()
        /**
         * Maps each phone number to its total debt. If a phone appears more than once in the
         * input, associate keeps the last value.
         */
        private var debtsMap = mapOf<String, Double>()
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvDetails: TextView = view.findViewById(R.id.tvDetails)
            val tvResponse: TextView = view.findViewById(R.id.tvResponse)
            val btnDebt: ImageView = view.findViewById(R.id.btnDebt)
        }

        fun submitList(newList: List<History>) {
            items = newList
            notifyDataSetChanged()
        }

        fun setDebts(debts: List<DebtResult>) {
            // This only swaps the map and does not notify the adapter, so rows pick up the change
            // on their next bind.
            debtsMap = debts.associate { it.phoneNumber to it.totalDebt }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]

            // The debt line shows the record's own price when it is a debt and 0.00 otherwise,
            // whatever debtsMap holds.
            val debtAmount = if (item.isDebt) item.price else 0.0



            // The icon is shown on every row; only its tint separates debts (red) from other
            // records (gray).
            holder.btnDebt.visibility = View.VISIBLE
            val tint = if (item.isDebt) Color.RED else Color.GRAY
            holder.btnDebt.setColorFilter(tint)
            holder.btnDebt.setOnClickListener(ActivationDispatchListener(2, this, item))

            // Any status other than the three listed, including null, is shown with the pending
            // label.
            val statusText = when (item.status) {
                "success" -> "ناجحة"
                "failed" -> "فاشلة"
                "unknown" -> "غير معروفة"
                else -> "قيد الانتظار"
            }

            val typeText = when (item.transactionType) {
                "bill" -> "فاتورة"
                "cash" -> "كاش"
                "balance" -> "رصيد"
                else -> "غير معروف"
            }

            val payType = if (item.isDebt) "آجل" else "نقدي"
            // Any createdBy value other than "employee" is labelled as the manager.
            val doneBy = if (item.createdBy == "employee") "موظف" else "مدير"

            // ✅ دمج جميع التفاصيل داخل TextView واحد
            holder.tvDetails.text = buildString {
                append("🔢 #${item.id}  ")
                append(
                    when (item.status) {
                        "success" -> "🟢 "
                        "failed" -> "🔴 "
                        "unknown" -> "🟡 "
                        else -> "⚪ "
                    }
                )

                append("$typeText • $payType • $statusText • $doneBy\n")
                // An empty customer name is replaced by the "unknown" label so that the line is
                // never blank.
                append("👤 ${item.customerName.ifEmpty { "مجهول" }}\n")
                append("📱 ${item.phoneNumber}\n")
                append("🏷 ${item.operatorName}\n")
                append("📦 الكمية: ${item.categoryOrAmount}\n")
                append("💵 السعر: ${item.price}\n")
                append("🕒 ${dateFormat.format(Date(item.timestamp))}")
                // Formats the debt to two decimals with the default locale, while the price line
                // above prints the raw Double.
                append(String.format("\n💰 الدين: %.2f", debtAmount))

            }

            // ✅ الخطأ أو الدين
            holder.tvResponse.text = if (item.isDebt) {
                "💰 دين\n${item.responseMessage}"
            } else {
                // For records that are not debts, only the stored response message is shown, with
                // no prefix.
                item.responseMessage
            }

            // ✅ ضغط مطوّل
            holder.itemView.setOnLongClickListener(CustomerHistoryLongClickListener(1, item, this))
        }

        companion object {
            @JvmStatic
            fun onItemClick(item: History, adapter: HistoryAdapter, view: View) {
                // Forwards the row's record to the fragment's onDebtClick callback, which in this
                // screen opens onDebtClicked.
                adapter.run { onDebtClick(item) }
            }

            @JvmStatic
            fun onPhoneLongClick(item: History, adapter: HistoryAdapter, view: View): Boolean {
                // A null phone number is passed as an empty string. Returning true marks the long
                // press as consumed, so no ordinary click fires after it.
                return adapter.run {
                    onItemLongClick(item.phoneNumber ?: "")
                    true
                }
            }
        }
    }
}
