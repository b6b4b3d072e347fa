/*
 * Forwards a tap on a customer list row to MainActivity.onCustomerItemClick. It passes along the
 * adapter, the displayed list, the suggestions list and the dialog captured at construction, so
 * the handler works on those same instances instead of looking them up again.
 */
package com.garvedex.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public final class CustomerSelectionItemListener implements AdapterView.OnItemClickListener {
    public final ArrayAdapter customerAdapter;
    public final List displayedCustomers;
    public final MainActivity activity;
    public final List customerSuggestions;
    public final androidx.appcompat.app.AlertDialog dialog;

    public CustomerSelectionItemListener(ArrayAdapter customerAdapter, ArrayList displayedCustomers, MainActivity mainActivity, List customerSuggestions, androidx.appcompat.app.AlertDialog dialog) {
        this.customerAdapter = customerAdapter;
        this.displayedCustomers = displayedCustomers;
        this.activity = mainActivity;
        this.customerSuggestions = customerSuggestions;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The five captured values go first, followed by the four callback arguments in the order
        // AdapterView supplies them. position is the tapped row's index within the adapter.
        MainActivity.onCustomerItemClick(this.customerAdapter, this.displayedCustomers, this.activity, this.customerSuggestions, this.dialog, adapterView, view, position, id);
    }
}
