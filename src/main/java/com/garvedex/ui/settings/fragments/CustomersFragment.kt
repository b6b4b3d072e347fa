/*
 * Lets the user add, edit, delete and search customers through AppDatabase's customer DAO, and
 * fill the form from a picked phone contact. onCreateView binds the views, may prefill the phone
 * from a "phone" argument, then starts a collector that pushes DAO results into CustomersAdapter.
 * The adapter's onItemLongClick hands a row's customer to an edit callback, which stores it in
 * editingCustomer: the form switches from adding to updating and the delete button appears. Saving
 * or deleting clears that state again. Database writes run on Dispatchers.IO in the view lifecycle
 * scope, and every view change is posted back to Main.
 */
package com.garvedex.ui.settings.fragments

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvedex.R
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Customer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class CustomersFragment : Fragment() {

    private lateinit var database: AppDatabase
    private lateinit var adapter: CustomersAdapter

    private lateinit var searchCustomer: EditText
    private lateinit var customerName: EditText
    private lateinit var customerPhone: EditText
    private lateinit var addCustomerBtn: Button
    private lateinit var importContactsBtn: Button
    private lateinit var customersRecyclerView: RecyclerView
    private lateinit var deleteCustomerBtn: Button

    /**
     * Null means the form adds a new customer. Non-null holds the row being edited, so a save
     * updates a copy of it and delete removes it. The adapter callback sets it, and a save or
     * delete clears it.
     */
    private var editingCustomer: Customer? = null
    // The one collector that feeds the list: the full list first, then the current search.
    private var listJob: Job? = null
    /**
     * Passed to startActivityForResult for the contact picker and checked again in
     * onActivityResult to recognise that result.
     */
    private val CONTACT_PICK_CODE = 1001

    companion object {
        /**
         * Runs in the fragment's scope so it can read the private form fields. Both texts must be
         * non-empty as typed, with no trimming. Otherwise only a toast is shown and nothing is
         * written.
         */
        @JvmStatic
        fun onSaveClick(fragment: CustomersFragment, view: View): Unit = fragment.run {
            val name = customerName.text.toString()
            val phone = customerPhone.text.toString()
            if (name.isNotEmpty() && phone.isNotEmpty())
                saveCustomer(name, phone)
            else
                Toast.makeText(requireContext(), "يرجى إدخال الاسم والرقم", Toast.LENGTH_SHORT).show()
        }

        /**
         * Does nothing unless a customer is being edited. The delete is launched on IO, and the
         * form is reset at once without waiting for it to finish.
         */
        @JvmStatic
        fun onDeleteClick(fragment: CustomersFragment, view: View): Unit = fragment.run {
            editingCustomer?.let { customer ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    database.customerDao().delete(customer)
                }
                editingCustomer = null
                customerName.text.clear()
                customerPhone.text.clear()
                addCustomerBtn.text = "➕\nإضافة"
                deleteCustomerBtn.visibility = View.GONE
            }
        }

        /**
         * Opens a picker over phone-number rows; the chosen row comes back in onActivityResult
         * under CONTACT_PICK_CODE.
         */
        @JvmStatic
        fun onImportContactsClick(fragment: CustomersFragment, view: View): Unit = fragment.run {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                CONTACT_PICK_CODE
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customers, container, false)

        // Assigned before the helpers below, which all reach the database through this lateinit
        // field.
        database = AppDatabase.getDatabase(requireContext())

        // Must come first, because every later step reads lateinit view fields, which throw until
        // assigned.
        initializeViews(view)
        // A null or empty argument leaves the phone field blank.
        val phoneFromHistory = arguments?.getString("phone")
        if (!phoneFromHistory.isNullOrEmpty()) {
            customerPhone.setText(phoneFromHistory)
        }

        // The screen starts in add mode; delete stays hidden until a row is chosen for editing.
        deleteCustomerBtn.visibility = View.GONE
        // The adapter has to exist before observeCustomers runs, because its collector calls
        // adapter.submitList.
        setupRecyclerView()
        observeCustomers()
        setupListeners()

        return view
    }

    private fun initializeViews(view: View) {
        searchCustomer = view.findViewById(R.id.searchCustomer)
        customerName = view.findViewById(R.id.customerName)
        customerPhone = view.findViewById(R.id.customerPhone)
        addCustomerBtn = view.findViewById(R.id.addCustomerBtn)
        importContactsBtn = view.findViewById(R.id.importContactsBtn)
        customersRecyclerView = view.findViewById(R.id.customersRecyclerView)
        deleteCustomerBtn = view.findViewById(R.id.deleteCustomerBtn)
    }

    /**
     * Returns a number in the local 09 form, or an empty string when the input can't be reduced to
     * one. Example: "+963 912-345-678" loses its spaces and dashes to become "+963912345678". The
     * prefix then turns into "0", giving "0912345678", which starts with 09 and has 10 characters,
     * so it is returned. Numbers starting "00963" or "963" are rewritten the same way. Anything
     * else, such as "+1 555 0100", yields "".
     */
    private fun normalizePhoneNumber(number: String): String {
        var clean = number.replace(" ", "")
            .replace("-", "")
            .replace("(", "")
            .replace(")", "")

        if (clean.startsWith("+963")) clean = "0" + clean.removePrefix("+963")
        else if (clean.startsWith("00963")) clean = "0" + clean.removePrefix("00963")
        else if (clean.startsWith("963")) clean = "0" + clean.removePrefix("963")

        return if (clean.startsWith("09") && clean.length == 10) clean else ""
    }

    private fun setupRecyclerView() {
        // This callback makes a row the edit target: it fills the form, switches the button to its
        // update label and shows delete.
        adapter = CustomersAdapter { customer ->
            editingCustomer = customer
            customerName.setText(customer.name)
            customerPhone.setText(customer.phoneNumber)
            addCustomerBtn.text = "♻️\nتحديث"
            deleteCustomerBtn.visibility = View.VISIBLE
        }
        customersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        customersRecyclerView.adapter = adapter
    }

    private fun observeCustomers() {
        // Collects on IO and posts each list to Main, because submitList touches the adapter. A
        // search replaces this collector, so only the current query sets the list shown.
        listJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            database.customerDao().getAllCustomers().collectLatest { customers ->
                withContext(Dispatchers.Main){
                    adapter.submitList(customers)
                }
            }
        }
    }

    private fun setupListeners() {
        addCustomerBtn.setOnClickListener(CustomersClickListener(this, 0))

        deleteCustomerBtn.setOnClickListener(CustomersClickListener(this, 1))

        searchCustomer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every text change restarts the search, including clearing the box, which searches
            // with an empty query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                search(s.toString())
            }
        })

        importContactsBtn.setOnClickListener(CustomersClickListener(this, 2))
    }

    /**
     * Whether this inserts or updates is decided by editingCustomer when the IO block runs. Any
     * exception from the write gets the same fixed toast, whatever its cause.
     */
    private fun saveCustomer(name: String, phone: String) {
        viewLifecycleOwner.lifecycleScope.launch (Dispatchers.IO) {
            try {
                if (editingCustomer == null)
                    database.customerDao().insert(Customer(name = name, phoneNumber = phone))
                else
                    database.customerDao().update(editingCustomer!!.copy(name = name, phoneNumber = phone))
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "الرقم موجود مسبقاً", Toast.LENGTH_SHORT).show()
                }
            }
            // Placed outside try/catch, so the form returns to add mode after a success and after
            // a caught failure alike.
            withContext(Dispatchers.Main) {
                editingCustomer = null
                deleteCustomerBtn.visibility = View.GONE
                customerName.text.clear()
                customerPhone.text.clear()
                addCustomerBtn.text = "➕\nإضافة"
            }
        }
    }

    private fun deleteCustomer(customer: Customer) {
        viewLifecycleOwner.lifecycleScope.launch (Dispatchers.IO) {
            database.customerDao().delete(customer)
        }
    }

    /**
     * The query is wrapped in % on both sides: "ali" becomes "%ali%", and an empty query gives
     * "%%". Once any search has run, the list always comes from searchCustomers. getAllCustomers
     * is not collected again, even when the box is emptied.
     */
    private fun search(query: String) {
       listJob?.cancel()
       listJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){
           database.customerDao().searchCustomers("%$query%").collectLatest {
               withContext(Dispatchers.Main) {
                   adapter.submitList(it)
               }
           }
       }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Another request code, a cancelled pick or a null Intent each leave the form unchanged; a
        // null data URI returns on the next line too.
        if (requestCode == CONTACT_PICK_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data ?: return
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            )
            val cursor: Cursor? = requireContext().contentResolver.query(uri, projection, null, null, null)
            // use closes the cursor even if a column lookup throws. Only the first row is read,
            // and an empty or null cursor changes nothing.
            cursor?.use {
                if (it.moveToFirst()) {
                    val number = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))

                    // The name is filled whatever happens to the number. An invalid number
                    // therefore leaves the phone field as it was and only shows a toast.
                    customerName.setText(name)
                    val cleanNumber = normalizePhoneNumber(number)
                    if (cleanNumber.isNotEmpty())
                        customerPhone.setText(cleanNumber)
                    else
                        Toast.makeText(requireContext(), "رقم غير صالح", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    class CustomersAdapter(
        private val onEdit: (Customer) -> Unit
    ) : RecyclerView.Adapter<CustomersAdapter.ViewHolder>() {

        /**
         * Replaced whole by submitList and never edited in place.
         */
        private var items = listOf<Customer>()

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val text1: TextView = view.findViewById(R.id.text1)
            val text2: TextView = view.findViewById(R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.text1.text = item.name
            holder.text2.text = item.phoneNumber
            // A new listener is attached on each bind, so a recycled holder refers to the item now
            // at its position.
            holder.itemView.setOnLongClickListener(CustomerHistoryLongClickListener(0, this, item))
        }

        /**
         * notifyDataSetChanged redraws every row, because no difference between the old and new
         * lists is computed.
         */
        fun submitList(newList: List<Customer>) {
            items = newList
            notifyDataSetChanged()
        }

        companion object {
            /**
             * Passes the pressed item to the fragment's edit callback. The true result is how a
             * long-click handler reports that it consumed the event.
             */
            @JvmStatic
            fun onItemLongClick(adapter: CustomersAdapter, item: Customer, view: View): Boolean = adapter.run {
                onEdit(item)
                true
            }
        }
    }
}
