package com.garvedex.ui.main;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Forwards toggle-group changes to MainActivity.applyPaymentFilter with the twelve views captured
 * at construction, so the filter updates those exact instances.
 */
public final class MainToggleGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final MainActivity activity;
    public final MaterialButton firstToggle;
    public final MaterialButton secondToggle;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final TextView label;
    public final EditText firstInput;
    public final EditText secondInput;
    public final Button sixthButton;

    /**
     * The activity is the sixth argument, after three buttons. Most parameters share the Button
     * type, so a swapped order still compiles and only shows up as the wrong view being changed.
     */
    public MainToggleGroupListener(MaterialButton firstToggle, MaterialButton secondToggle, Button firstButton, Button secondButton, Button thirdButton, MainActivity mainActivity, Button fourthButton, Button fifthButton, TextView label, EditText firstInput, EditText secondInput, Button sixthButton) {
        this.activity = mainActivity;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.label = label;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.sixthButton = sixthButton;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup toggleGroup, int checkedId, boolean isChecked) {
        MainActivity.applyPaymentFilter(this.activity, this.firstToggle, this.secondToggle, this.firstButton, this.secondButton, this.thirdButton, this.fourthButton, this.fifthButton, this.label, this.firstInput, this.secondInput, this.sixthButton, toggleGroup, checkedId, isChecked);
    }
}
