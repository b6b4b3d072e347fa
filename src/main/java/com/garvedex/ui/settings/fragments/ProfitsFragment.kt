/*
 * Shows the profit recorded in transaction history, lets the user narrow it by transaction type
 * and date range, and edits the stored commission values. onCreateView wires the click handlers,
 * then loads settings and history on the IO dispatcher and switches to Main to touch views.
 * allProfits holds every successful history row, and filteredProfits is the subset on screen; both
 * the adapter and the total are fed from filteredProfits. The companion handlers run against the
 * fragment they are given, changing the date bounds or the selected chip and then calling
 * applyFilters.
 */
package com.garvedex.ui.settings.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import com.garvedex.data.entities.Settings
import com.garvedex.databinding.FragmentProfitsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfitsFragment : Fragment() {

    private var _binding: FragmentProfitsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var database: AppDatabase
    private lateinit var profitsRecyclerView: RecyclerView
    private lateinit var totalProfitValue: TextView

    private lateinit var commSyriatelBalance: EditText
    private lateinit var commMtnBalance: EditText
    private lateinit var commSyriatelBill: EditText
    private lateinit var commMtnBill: EditText

    private lateinit var adapter: ProfitsAdapter
    /**
     * Successful history rows only; it is the source that every filter pass starts from.
     */
    private var allProfits: List<History> = listOf()
    private var filteredProfits: List<History> = listOf()

    /**
     * Both bounds must be non-null before the date filter takes effect; one bound alone filters
     * nothing.
     */
    private var fromTimestamp: Long? = null
    private var toTimestamp: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before anything below reads binding, including the listeners and
        // selectFilter.
        _binding = FragmentProfitsBinding.inflate(inflater, container, false)

        val rootView = binding.root

        val fadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
        binding.root.startAnimation(fadeIn)

        // Each control gets its own ProfitsClickListener built with this fragment and a distinct
        // integer.
        binding.commissionToggle.setOnClickListener(ProfitsClickListener(this, 0))

        // Must be assigned before loadCommissions and calculateProfits, which read it inside their
        // coroutines.
        database = AppDatabase.getDatabase(requireContext())

        binding.btnFromDate.setOnClickListener(ProfitsClickListener(this, 1))
        binding.btnToDate.setOnClickListener(ProfitsClickListener(this, 2))

        binding.btnClearDate.setOnClickListener(ProfitsClickListener(this, 3))

        binding.filterBill.setOnClickListener(ProfitsClickListener(this, 4))

        binding.filterSyriatel.setOnClickListener(ProfitsClickListener(this, 5))

        binding.filterMtn.setOnClickListener(ProfitsClickListener(this, 6))

        binding.filterCash.setOnClickListener(ProfitsClickListener(this, 7))

        binding.filterAll.setOnClickListener(ProfitsClickListener(this, 8))

        // initializeViews has to run before setupRecyclerView, because setupRecyclerView uses
        // profitsRecyclerView, and both must precede calculateProfits, which uses adapter.
        initializeViews(rootView)
        setupRecyclerView()
        loadCommissions()
        calculateProfits()

        selectFilter(binding.filterAll)

        return rootView
    }

    /**
     * Looks up the commission fields, the total label and the list by id, although binding is
     * already available.
     */
    private fun initializeViews(view: View) {
        commSyriatelBalance = view.findViewById(R.id.commSyriatelBalance)
        commMtnBalance = view.findViewById(R.id.commMtnBalance)
        commSyriatelBill = view.findViewById(R.id.commSyriatelBill)
        commMtnBill = view.findViewById(R.id.commMtnBill)
        totalProfitValue = view.findViewById(R.id.totalProfitValue)
        profitsRecyclerView = view.findViewById(R.id.profitsRecyclerView)

        val saveButton = view.findViewById<Button>(R.id.saveCommissionsButton)
        saveButton.setOnClickListener(ProfitsClickListener(this, 9))
    }

    private fun setupRecyclerView() {
        adapter = ProfitsAdapter()
        profitsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        profitsRecyclerView.adapter = adapter
    }

    /**
     * Leaves the fields unchanged when no "default" settings row exists, so the layout's own text
     * stays.
     */
    private fun loadCommissions() {
        lifecycleScope.launch(Dispatchers.IO) {
            val settings = database.settingsDao().getByKey("default")
            withContext(Dispatchers.Main) {
                if (settings != null) {
                    commSyriatelBalance.setText(settings.commissionSyriatelBalance.toString())
                    commMtnBalance.setText(settings.commissionMtnBalance.toString())
                    commSyriatelBill.setText(settings.commissionSyriatelBill.toString())
                    commMtnBill.setText(settings.commissionMtnBill.toString())
                }
            }
        }
    }

    /**
     * Reads the four fields on the main thread before leaving it. Text that does not parse falls
     * back to 0.0, so "abc" or an empty field is saved as zero.
     */
    private fun saveCommissions() {
        val sBal = commSyriatelBalance.text.toString().toDoubleOrNull() ?: 0.0
        val mBal = commMtnBalance.text.toString().toDoubleOrNull() ?: 0.0
        val sBill = commSyriatelBill.text.toString().toDoubleOrNull() ?: 0.0
        val mBill = commMtnBill.text.toString().toDoubleOrNull() ?: 0.0

        lifecycleScope.launch(Dispatchers.IO) {
            // Starts from the stored row when there is one, so copy keeps every other setting and
            // only the four commissions change.
            val current = database.settingsDao().getByKey("default") ?: Settings(key = "default")
            val updated = current.copy(
                commissionSyriatelBalance = sBal,
                commissionMtnBalance = mBal,
                commissionSyriatelBill = sBill,
                commissionMtnBill = mBill
            )
            database.settingsDao().insert(updated)

            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), "تم حفظ العمولات بنجاح", Toast.LENGTH_SHORT).show()
                // Reloads the list after saving so the screen matches the database.
                calculateProfits()
            }
        }
    }

    /**
     * Rebuilds allProfits from the full history and resets filteredProfits to all of it, so a type
     * or date filter chosen earlier is not reapplied here.
     */
    fun calculateProfits() {
        lifecycleScope.launch(Dispatchers.IO) {
            val history = database.historyDao().getAllHistorySync()
            withContext(Dispatchers.Main) {
                allProfits = history.filter { it.status == "success" }
                filteredProfits = allProfits
                adapter.submitList(filteredProfits)
                updateTotalProfit()
            }
        }
    }

    /**
     * Clears all five chips and then marks one, so exactly one chip is selected afterwards.
     */
    private fun selectFilter(selected: TextView) {
        val all = listOf(
            binding.filterAll,
            binding.filterBill,
            binding.filterSyriatel,
            binding.filterMtn,
            binding.filterCash
        )
        all.forEach { it.isSelected = false }
        selected.isSelected = true
    }

    /**
     * The dialog opens on today's date whichever bound is being picked; isFrom travels with the
     * listener to say which bound to fill.
     */
    private fun showDatePicker(isFrom: Boolean) {
        val c = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            DatePickerListener(1, this, isFrom),
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * A null or unknown typeFilter matches every row. "syriatel" and "mtn" only match balance
     * rows, compared against the exact operator names, so bill rows for those operators appear
     * only under "bill".
     */
    private fun applyFilters(typeFilter: String? = null) {
        filteredProfits = allProfits.filter { item ->
            val typeMatch = when (typeFilter) {
                "bill" -> item.transactionType == "bill"
                "syriatel" -> item.transactionType == "balance" && item.operatorName == "Syriatel"
                "mtn" -> item.transactionType == "balance" && item.operatorName == "MTN"
                "cash" -> item.transactionType == "cash"
                else -> true
            }
            // The range is inclusive at both ends. If from is later than to, the range is empty
            // and no rows pass.
            val timeMatch = if (fromTimestamp != null && toTimestamp != null) {
                item.timestamp in fromTimestamp!!..toTimestamp!!
            } else true

            typeMatch && timeMatch
        }
        adapter.submitList(filteredProfits)
        updateTotalProfit()
    }

    /**
     * toInt truncates rather than rounds, so a total of 1234.9 shows as 1234, while each card
     * shows two decimals.
     */
    fun updateTotalProfit() {
        val total = filteredProfits.sumOf { it.profit }
        totalProfitValue.text = "${total.toInt()} ل.س"
    }

    class ProfitsAdapter : RecyclerView.Adapter<ProfitsAdapter.ViewHolder>() {

        /**
         * Replaced wholesale by submitList; the adapter keeps no diff of old against new.
         */
        private var items = listOf<History>()

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textOperator: TextView = view.findViewById(R.id.textOperator)
            val textType: TextView = view.findViewById(R.id.textType)
            val textAmount: TextView = view.findViewById(R.id.textAmount)
            val textProfit: TextView = view.findViewById(R.id.textProfit)
            val textDate: TextView = view.findViewById(R.id.textDate)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_profit_card, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // A debt row takes the debt label whatever its type. The type is lowercased here,
            // unlike the exact comparison in applyFilters, and an unrecognised type is shown as
            // stored.
            holder.textOperator.text = "🟢 ${
                if (item.isDebt) "آجل"
                else when (item.transactionType.lowercase()) {
                    "cash" -> "كاش"
                    "bill" -> "فواتير"
                    "balance" -> "رصيد"
                    else -> item.transactionType
                }
            }"

            holder.textType.text = "🏷 ${item.operatorName}"
            holder.textAmount.text = "📦 الكمية: ${item.amount}"
            holder.textProfit.text = "💰 الربح: ${"%.2f".format(item.profit)} ل.س"

            // Built on every bind and formatted in the device's default locale and time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            holder.textDate.text = "🕒 ${sdf.format(Date(item.timestamp))}"
        }

        override fun getItemCount(): Int = items.size

        fun submitList(newList: List<History>) {
            items = newList
            // Rebinds every visible row, because no per-item change information is available.
            notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun onCommissionToggleClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            // Toggles the commission panel, with an arrow in the header text that tracks its
            // state.
            if (binding.commissionContent.visibility == View.VISIBLE) {
                binding.commissionContent.visibility = View.GONE
                binding.commissionToggle.text = "إعدادات العمولات (%) ▼"
            } else {
                binding.commissionContent.visibility = View.VISIBLE
                binding.commissionToggle.text = "إعدادات العمولات (%) ▲"
            }
        }

        @JvmStatic
        fun onFromDateClick(fragment: ProfitsFragment, view: View): Unit = fragment.run { showDatePicker(true) }

        @JvmStatic
        fun onToDateClick(fragment: ProfitsFragment, view: View): Unit = fragment.run { showDatePicker(false) }

        @JvmStatic
        fun onClearDateClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            fromTimestamp = null
            toTimestamp = null
            binding.btnFromDate.text = "من تاريخ"
            binding.btnToDate.text = "إلى تاريخ"
            binding.btnClearDate.visibility = View.GONE
            applyFilters()
        }

        @JvmStatic
        fun onBillFilterClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            selectFilter(binding.filterBill)
            applyFilters("bill")
        }

        @JvmStatic
        fun onSyriatelFilterClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            selectFilter(binding.filterSyriatel)
            applyFilters("syriatel")
        }

        @JvmStatic
        fun onMtnFilterClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            selectFilter(binding.filterMtn)
            applyFilters("mtn")
        }

        @JvmStatic
        fun onCashFilterClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            selectFilter(binding.filterCash)
            applyFilters("cash")
        }

        @JvmStatic
        fun onAllFilterClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            selectFilter(binding.filterAll)
            applyFilters()
        }

        @JvmStatic
        fun onSaveCommissionsClick(fragment: ProfitsFragment, view: View): Unit = fragment.run {
            saveCommissions()
        }

        @JvmStatic
        fun onDatePicked(isFrom: Boolean, fragment: ProfitsFragment, view: DatePicker, year: Int, month: Int, day: Int): Unit = fragment.run {
            val cal = Calendar.getInstance()
            // Month is zero-based as the dialog delivers it. That is why the button label adds
            // one: day 5 with month index 2 shows as 5/3.
            cal.set(year, month, day, 0, 0, 0)
            cal.set(Calendar.MILLISECOND, 0)
            if (isFrom) {
                fromTimestamp = cal.timeInMillis
                binding.btnFromDate.text = "$day/${month + 1}/$year"
            } else {
                // Moves the end bound to the last millisecond of the chosen day, so rows from any
                // time that day fall inside the inclusive range.
                cal.set(Calendar.HOUR_OF_DAY, 23)
                cal.set(Calendar.MINUTE, 59)
                cal.set(Calendar.SECOND, 59)
                cal.set(Calendar.MILLISECOND, 999)
                toTimestamp = cal.timeInMillis
                binding.btnToDate.text = "$day/${month + 1}/$year"
            }
            // Shows the clear button once either bound is set, although filtering waits until both
            // are set.
            binding.btnClearDate.visibility = View.VISIBLE
            // Called with no type, so a date pick also resets filtering to all types.
            applyFilters()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; the binding getter must
        // not be read after this.
        _binding = null
    }
}
