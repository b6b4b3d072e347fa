/*
 * Lets the user add, edit and delete operator price categories and edit two commission values,
 * backed by the app's Room-style database. onCreateView wires the views, the operator spinner and
 * the list, then starts two view-scoped coroutines: a one-time commission load and an ongoing
 * category observer that resubmits the list on every emission. The add button either inserts a new
 * category or updates the one held in editingCategory, which startEditing sets from a list row or
 * from the static selectedCategoryFromMain. Commission edits are saved on every text change
 * through a chain of jobs, so writes land in typing order.
 */
package com.garvedex.ui.settings.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Category
import com.garvedex.data.entities.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Holds all its view references as lateinit fields, so they are usable only after initializeViews
 * has run in onCreateView.
 */
class CategoriesFragment : Fragment() {

    private lateinit var database: AppDatabase
    private lateinit var operatorSpinner: Spinner
    private lateinit var categoryName: EditText
    private lateinit var categoryPrice: EditText
    private lateinit var addCategoryBtn: Button
    private lateinit var commissionSyriatel: EditText
    private lateinit var commissionMtn: EditText
    private lateinit var categoriesRecyclerView: RecyclerView
    private lateinit var toggleSections: ImageView
    private lateinit var collapsibleSections: LinearLayout
    /**
     * Replaced with false in initializeViews, so the flag matches the collapsed layout that the
     * screen starts with.
     */
    private var sectionsVisible = true
    /**
     * Null means the add button inserts a new category; non-null means it updates this category.
     */
    private var editingCategory: Category? = null  // الفئة الجاري تحريرها
    /**
     * The most recently launched commission save, which the next save waits on.
     */
    private var commissionsSave: Job? = null

    private lateinit var adapter: CategoriesAdapter

    companion object {
        /**
         * Static hand-off from another screen; read once in onCreateView and then cleared, so
         * recreating the view does not re-enter edit mode.
         */
        var selectedCategoryFromMain: Category? = null

        @JvmStatic
        fun onAddCategoryClick(fragment: CategoriesFragment, view: View): Unit = fragment.run {
            val name = categoryName.text.toString()
            // Unparsable text becomes 0.0, so "abc" or an empty price, like "-5", fails the price
            // > 0 check below and nothing is saved.
            val price = categoryPrice.text.toString().toDoubleOrNull() ?: 0.0
            val operator = operatorSpinner.selectedItem.toString()

            // Whitespace-only names pass isNotEmpty and are saved.
            if (name.isNotEmpty() && price > 0) {
                saveCategory(name, operator, price)
            }
        }

        @JvmStatic
        fun onToggleSectionsClick(fragment: CategoriesFragment, view: View): Unit = fragment.run {
            if (sectionsVisible) {
                collapsibleSections.visibility = View.GONE
                toggleSections.setImageResource(R.drawable.ic_arrow_down)

            } else {
                collapsibleSections.visibility = View.VISIBLE
                toggleSections.setImageResource(R.drawable.ic_arrow_up)

            }
            // Flipped after the branch, so the branch reads the state from before the click.
            sectionsVisible = !sectionsVisible
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_categories, container, false)
        database = AppDatabase.getDatabase(requireContext())

        initializeViews(view)
        setupSpinner()
        setupRecyclerView()
        // Runs before setupListeners registers the text watchers, but its setText calls happen
        // later on the main thread. The watchers then fire and write the loaded values back.
        loadCommissions()
        observeCategories()
        setupListeners()

        // إذا تم تمرير فئة للتعديل من الشاشة الرئيسية
        selectedCategoryFromMain?.let {
            startEditing(it)
            selectedCategoryFromMain = null
        }

        return view
    }

    private fun initializeViews(view: View) {
        operatorSpinner = view.findViewById(R.id.operatorSpinner)
        categoryName = view.findViewById(R.id.categoryName)
        categoryPrice = view.findViewById(R.id.categoryPrice)
        addCategoryBtn = view.findViewById(R.id.addCategoryBtn)
        commissionSyriatel = view.findViewById(R.id.commissionSyriatel)
        commissionMtn = view.findViewById(R.id.commissionMtn)
        categoriesRecyclerView = view.findViewById(R.id.categoriesRecyclerView)
        toggleSections = view.findViewById(R.id.toggleSections)
        collapsibleSections = view.findViewById(R.id.collapsibleSections)

        // تهيئة الشاشة بحيث تكون الأقسام مطوية عند الدخول أول مرة
        collapsibleSections.visibility = View.GONE
        sectionsVisible = false


        // تعيين ألوان النصوص إلى الأسود
                        categoryName.setTextColor(Color.BLACK)
        categoryPrice.setTextColor(Color.BLACK)
        commissionSyriatel.setTextColor(Color.BLACK)
        commissionMtn.setTextColor(Color.BLACK)
            }

    private fun setupSpinner() {
        val operators = arrayOf("Syriatel", "MTN","MTN_ADSL")
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, operators)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        operatorSpinner.adapter = adapter
    }

    private fun setupRecyclerView() {
        adapter = CategoriesAdapter(
            onDelete = { category -> deleteCategory(category) },
            onEdit = { category -> startEditing(category) }
        )
        categoriesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        categoriesRecyclerView.adapter = adapter
    }

    private fun loadCommissions() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val settings = database.settingsDao().getByKey("default")
            withContext(Dispatchers.Main) {
                settings?.let {
                    // A stored 0.0 is shown as "10". If nothing else changes the field, the
                    // watcher then saves 10.0.
                    commissionSyriatel.setText(if (it.commissionSellSyriatel == 0.0) "10" else it.commissionSellSyriatel.toString())
                    commissionMtn.setText(if (it.commissionSellMtn == 0.0) "10" else it.commissionSellMtn.toString())
                }
            }
        }
    }

    private fun observeCategories() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on IO and lasts as long as the view lifecycle. With collectLatest, a newer list
            // cancels a pending hand-off of an older one to the main thread.
            database.categoryDao().getAllCategories().collectLatest { list ->
                withContext(Dispatchers.Main) {
                    adapter.submitList(list)
                }
            }
        }
    }

    private fun setupListeners() {
        addCategoryBtn.setOnClickListener(CategoriesClickListener(this, 0))

        // زر طي/فرد الأقسام
        toggleSections.setOnClickListener(CategoriesClickListener(this, 1))

        val saveCommissionsListener = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                saveCommissions()
            }
        }
        commissionSyriatel.addTextChangedListener(saveCommissionsListener)
        commissionMtn.addTextChangedListener(saveCommissionsListener)
    }

    private fun saveCategory(name: String, operator: String, price: Double) {
        // The add/update choice is made inside the coroutine, from whatever editingCategory holds
        // at that moment.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (editingCategory == null) {
                // إضافة جديدة
                database.categoryDao().insert(
                    Category(
                        0,
                        name,
                        operator,
                        "balance",
                        price,
                        0.0
                    )
                )
            } else {
                // تحديث موجود
                database.categoryDao().update(
                    editingCategory!!.copy(
                        name = name,
                        operator = operator,
                        price = price
                    )
                )
                // Clearing here sends the next click back to insert mode.
                editingCategory = null
            }

            // Resetting the inputs and button label needs the main thread, after the write has
            // finished.
            withContext(Dispatchers.Main) {
                categoryName.text.clear()
                categoryPrice.text.clear()
                addCategoryBtn.text = "إضافة فئة"
            }
        }
    }

    private fun deleteCategory(category: Category) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            database.categoryDao().delete(category)
        }
    }

    private fun startEditing(category: Category) {
        // فرد الأقسام تلقائياً عند الانتقال لوضع التحرير
        collapsibleSections.visibility = View.VISIBLE
        toggleSections.setImageResource(R.drawable.ic_arrow_up)
        sectionsVisible = true

        editingCategory = category
        categoryName.setText(category.name)
        // The price is shown in Double form, so 5 appears as "5.0". The add handler parses that
        // back without loss.
        categoryPrice.setText(category.price.toString())

        // تعيين المشغل المناسب في الـ Spinner
        val spinnerAdapter = operatorSpinner.adapter as ArrayAdapter<String>
        // getPosition gives the index in the three-operator array, for example 1 for "MTN". An
        // operator outside that array gives -1.
        val position = spinnerAdapter.getPosition(category.operator)
        operatorSpinner.setSelection(position)

        addCategoryBtn.text = "تحديث الفئة"
    }

    private fun saveCommissions() {
        // Both values are read on the main thread before launching, so each save holds the text as
        // it was at that keystroke. Non-numeric text is stored as 0.0.
        val sComm = commissionSyriatel.text.toString().toDoubleOrNull() ?: 0.0
        val mComm = commissionMtn.text.toString().toDoubleOrNull() ?: 0.0

        // Each save waits for the one before it, so the last values typed are the ones kept.
        val previous = commissionsSave
        commissionsSave = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Typing "12" launches a save for 1.0 and then one for 12.0. The second joins the
            // first, so 12.0 is written last.
            previous?.join()
            // Reads the existing settings row so that copy keeps its other fields. If no row
            // exists, a fresh one with key "default" is created.
            val settings = database.settingsDao().getByKey("default") ?: Settings(key = "default")
            database.settingsDao().insert(
                settings.copy(
                    commissionSellSyriatel = sComm,
                    commissionSellMtn = mComm
                )
            )
        }
    }

    // ========================= Adapter =========================
    class CategoriesAdapter(
        private val onDelete: (Category) -> Unit,
        private val onEdit: (Category) -> Unit
    ) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

        /**
         * Replaced wholesale by submitList. Nothing else changes it.
         */
        private var items: List<Category> = emptyList()

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val categoryNameText: TextView = view.findViewById(R.id.categoryNameText)
            val categoryPriceText: TextView = view.findViewById(R.id.categoryPriceText)
            val deleteBtn: Button = view.findViewById(R.id.deleteBtn)
            val editBtn: Button = view.findViewById(R.id.editBtn)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.categoryNameText.text = "${item.operator} - ${item.name}"
            holder.categoryPriceText.text = "السعر: ${item.price}"
            // Listeners are set again on every bind, so a recycled holder always acts on the item
            // it currently shows.
            holder.deleteBtn.setOnClickListener(CategoryClickListener(this, item, 0))
            holder.editBtn.setOnClickListener(CategoryClickListener(this, item, 1))
        }

        /**
         * Follows the list last passed to submitList.
         */
        override fun getItemCount() = items.size

        fun submitList(newList: List<Category>) {
            items = newList
            // Rebinds every row, since no per-item diff is computed.
            notifyDataSetChanged()
        }

        companion object {
            @JvmStatic
            fun onDeleteClick(adapter: CategoriesAdapter, item: Category, view: View): Unit = adapter.run { onDelete(item) }

            @JvmStatic
            fun onEditClick(adapter: CategoriesAdapter, item: Category, view: View): Unit = adapter.run { onEdit(item) }
        }
    }
}
