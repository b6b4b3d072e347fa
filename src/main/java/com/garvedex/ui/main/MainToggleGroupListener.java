/*
 * Bridges a MaterialButtonToggleGroup to MainActivity: each checked-state change is passed on with
 * the activity and the views captured at construction. The listener keeps nothing beyond those
 * references and does no filtering itself. All decisions about which controls change are made
 * inside MainActivity.applyPaymentFilter.
 */
package com.garvedex.ui.main;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Forwards toggle-group changes to MainActivity.applyPaymentFilter with the eleven views captured
 * at construction, so the filter updates those exact instances.
 */
public final class MainToggleGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final MainActivity activity;
    public final MaterialButton toggleInvoices;
    public final MaterialButton toggleCash;
    public final Button querySyriatelBill;
    public final Button queryMtnBill;
    public final Button queryMtnCash;
    public final Button balanceButton;
    public final Button billButton;
    /**
     * Held as a TextView, unlike the other query controls typed as Button, so the handler gets
     * only TextView members on it.
     */
    public final TextView querySyriatelCash;
    public final EditText amountInput;
    public final EditText priceOutput;
    public final Button cashButton;

    /**
     * Parameter order differs from field order, because the activity comes sixth here, after
     * queryMtnCash. Callers must therefore match this signature, not the field list.
     */
    public MainToggleGroupListener(MaterialButton toggleInvoices, MaterialButton toggleCash, Button querySyriatelBill, Button queryMtnBill, Button queryMtnCash, MainActivity mainActivity, Button balanceButton, Button billButton, TextView querySyriatelCash, EditText amountInput, EditText priceOutput, Button cashButton) {
        this.activity = mainActivity;
        this.toggleInvoices = toggleInvoices;
        this.toggleCash = toggleCash;
        this.querySyriatelBill = querySyriatelBill;
        this.queryMtnBill = queryMtnBill;
        this.queryMtnCash = queryMtnCash;
        this.balanceButton = balanceButton;
        this.billButton = billButton;
        this.querySyriatelCash = querySyriatelCash;
        this.amountInput = amountInput;
        this.priceOutput = priceOutput;
        this.cashButton = cashButton;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup toggleGroup, int checkedId, boolean isChecked) {
        // The captured references go first in a fixed order, then the group, the id of the button
        // whose state changed, and whether it became checked. The group calls this for both checks
        // and unchecks, so the handler can receive isChecked as false.
        MainActivity.applyPaymentFilter(this.activity, this.toggleInvoices, this.toggleCash, this.querySyriatelBill, this.queryMtnBill, this.queryMtnCash, this.balanceButton, this.billButton, this.querySyriatelCash, this.amountInput, this.priceOutput, this.cashButton, toggleGroup, checkedId, isChecked);
    }
}
