/*
 * Gives typed access to the main screen's views: a DrawerLayout root plus 32 child views such as
 * input fields, toggle and query buttons, a spinner and result text views. Instances come only
 * through bind, which the inflate methods reach after building the tree from activity_main. bind
 * looks each view up by id, casts the root once for both rootView and drawerLayout, and throws
 * before any binding exists if a required view is absent. After construction the binding only
 * hands out the stored references and does no further lookups.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.garvedex.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps the views it was built
 * with; if the hierarchy is rebuilt, a new binding is needed.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since bind passes its one root view, cast to DrawerLayout, for
   * both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final MaterialButton balanceButton;

  @NonNull
  public final MaterialButton billButton;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final MaterialButton cashButton;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton debtCheckBox;

  @NonNull
  public final TextView debtText;

  /**
   * Not looked up by id: bind takes the root view itself, so this view can never be reported as
   * missing.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton editCategoryButton;

  @NonNull
  public final MaterialButtonToggleGroup paymentToggleGroup;

  /**
   * An AutoCompleteTextView, a subclass of EditText, so it offers text entry plus a drop-down of
   * suggestions from whatever adapter is set on it.
   */
  @NonNull
  public final AutoCompleteTextView phoneInput;

  @NonNull
  public final EditText priceOutput;

  @NonNull
  public final MaterialButton queryMtnBalance;

  @NonNull
  public final MaterialButton queryMtnBill;

  @NonNull
  public final MaterialButton queryMtnCash;

  @NonNull
  public final MaterialButton querySyriatelBalance;

  @NonNull
  public final MaterialButton querySyriatelBill;

  @NonNull
  public final MaterialButton querySyriatelCash;

  @NonNull
  public final MaterialSwitch repeatButton;

  @NonNull
  public final LinearLayout repeatContainer;

  @NonNull
  public final ImageButton selectCustomerButton;

  /**
   * Found by id below the root like the other children; it is a different view from the root
   * DrawerLayout.
   */
  @NonNull
  public final FrameLayout settingsDrawerContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton toggleCash;

  @NonNull
  public final MaterialButton toggleInvoices;

  @NonNull
  public final TextView tvMtnBalance;

  @NonNull
  public final TextView tvMtnBill;

  @NonNull
  public final TextView tvMtnCash;

  @NonNull
  public final TextView tvSyriatelBalance;

  @NonNull
  public final TextView tvSyriatelBill;

  @NonNull
  public final TextView tvSyriatelCash;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores the references and checks nothing itself.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull EditText amountInput,
      @NonNull MaterialButton balanceButton, @NonNull MaterialButton billButton,
      @NonNull ImageButton btnSettings, @NonNull MaterialButton cashButton,
      @NonNull Spinner categorySpinner, @NonNull ImageButton clearButton,
      @NonNull ImageButton debtCheckBox, @NonNull TextView debtText,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageButton editCategoryButton,
      @NonNull MaterialButtonToggleGroup paymentToggleGroup,
      @NonNull AutoCompleteTextView phoneInput, @NonNull EditText priceOutput,
      @NonNull MaterialButton queryMtnBalance, @NonNull MaterialButton queryMtnBill,
      @NonNull MaterialButton queryMtnCash, @NonNull MaterialButton querySyriatelBalance,
      @NonNull MaterialButton querySyriatelBill, @NonNull MaterialButton querySyriatelCash,
      @NonNull MaterialSwitch repeatButton, @NonNull LinearLayout repeatContainer,
      @NonNull ImageButton selectCustomerButton, @NonNull FrameLayout settingsDrawerContainer,
      @NonNull TextView statusText, @NonNull MaterialButton toggleCash,
      @NonNull MaterialButton toggleInvoices, @NonNull TextView tvMtnBalance,
      @NonNull TextView tvMtnBill, @NonNull TextView tvMtnCash,
      @NonNull TextView tvSyriatelBalance, @NonNull TextView tvSyriatelBill,
      @NonNull TextView tvSyriatelCash) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.balanceButton = balanceButton;
    this.billButton = billButton;
    this.btnSettings = btnSettings;
    this.cashButton = cashButton;
    this.categorySpinner = categorySpinner;
    this.clearButton = clearButton;
    this.debtCheckBox = debtCheckBox;
    this.debtText = debtText;
    this.drawerLayout = drawerLayout;
    this.editCategoryButton = editCategoryButton;
    this.paymentToggleGroup = paymentToggleGroup;
    this.phoneInput = phoneInput;
    this.priceOutput = priceOutput;
    this.queryMtnBalance = queryMtnBalance;
    this.queryMtnBill = queryMtnBill;
    this.queryMtnCash = queryMtnCash;
    this.querySyriatelBalance = querySyriatelBalance;
    this.querySyriatelBill = querySyriatelBill;
    this.querySyriatelCash = querySyriatelCash;
    this.repeatButton = repeatButton;
    this.repeatContainer = repeatContainer;
    this.selectCustomerButton = selectCustomerButton;
    this.settingsDrawerContainer = settingsDrawerContainer;
    this.statusText = statusText;
    this.toggleCash = toggleCash;
    this.toggleInvoices = toggleInvoices;
    this.tvMtnBalance = tvMtnBalance;
    this.tvMtnBill = tvMtnBill;
    this.tvMtnCash = tvMtnCash;
    this.tvSyriatelBalance = tvSyriatelBalance;
    this.tvSyriatelBill = tvSyriatelBill;
    this.tvSyriatelCash = tvSyriatelCash;
  }

  /**
   * When the binding came from inflate, this is the inflated layout root, not the parent it may
   * have been added to.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and is attached
   * nowhere; the caller must place it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own DrawerLayout, which bind requires; with true,
    // bind would receive the parent instead of the layout root. The parent still supplies layout
    // parameters, and attaching is done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view whose tree matches activity_main: the view must be a DrawerLayout
   * and each of the 32 ids must resolve below it to a view of the declared type. A wrong class
   * gives ClassCastException, a missing id a NullPointerException naming it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing leaves the block
    // with its id still set, so the exception can name it.
    int id;
    missingId: {
      // Lookups run in the fixed order below and stop at the first failure, so only one missing
      // view is ever reported; with both clearButton and statusText absent, the message names
      // clearButton and statusText is never searched.
      id = R.id.amountInput;
      // findChildViewById searches the descendants of rootView, not rootView itself, and the
      // result is cast to the variable's type on assignment; a view that has this id but another
      // class throws ClassCastException here instead of being reported as missing.
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.balanceButton;
      MaterialButton balanceButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceButton == null) {
        break missingId;
      }

      id = R.id.billButton;
      MaterialButton billButton = ViewBindings.findChildViewById(rootView, id);
      if (billButton == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cashButton;
      MaterialButton cashButton = ViewBindings.findChildViewById(rootView, id);
      if (cashButton == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.debtCheckBox;
      ImageButton debtCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (debtCheckBox == null) {
        break missingId;
      }

      id = R.id.debtText;
      TextView debtText = ViewBindings.findChildViewById(rootView, id);
      if (debtText == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups and sets no id, because the root is taken as it
      // is rather than searched for; a root that is not a DrawerLayout throws ClassCastException
      // even when later views such as editCategoryButton are also absent.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.editCategoryButton;
      ImageButton editCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (editCategoryButton == null) {
        break missingId;
      }

      id = R.id.paymentToggleGroup;
      // Typed as MaterialButtonToggleGroup; if the layout gives this id to a plain LinearLayout,
      // bind fails here with ClassCastException.
      MaterialButtonToggleGroup paymentToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentToggleGroup == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      AutoCompleteTextView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.priceOutput;
      EditText priceOutput = ViewBindings.findChildViewById(rootView, id);
      if (priceOutput == null) {
        break missingId;
      }

      id = R.id.queryMtnBalance;
      MaterialButton queryMtnBalance = ViewBindings.findChildViewById(rootView, id);
      if (queryMtnBalance == null) {
        break missingId;
      }

      id = R.id.queryMtnBill;
      MaterialButton queryMtnBill = ViewBindings.findChildViewById(rootView, id);
      if (queryMtnBill == null) {
        break missingId;
      }

      id = R.id.queryMtnCash;
      MaterialButton queryMtnCash = ViewBindings.findChildViewById(rootView, id);
      if (queryMtnCash == null) {
        break missingId;
      }

      id = R.id.querySyriatelBalance;
      MaterialButton querySyriatelBalance = ViewBindings.findChildViewById(rootView, id);
      if (querySyriatelBalance == null) {
        break missingId;
      }

      id = R.id.querySyriatelBill;
      MaterialButton querySyriatelBill = ViewBindings.findChildViewById(rootView, id);
      if (querySyriatelBill == null) {
        break missingId;
      }

      id = R.id.querySyriatelCash;
      MaterialButton querySyriatelCash = ViewBindings.findChildViewById(rootView, id);
      if (querySyriatelCash == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      MaterialSwitch repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.repeatContainer;
      LinearLayout repeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatContainer == null) {
        break missingId;
      }

      id = R.id.selectCustomerButton;
      ImageButton selectCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomerButton == null) {
        break missingId;
      }

      id = R.id.settingsDrawerContainer;
      FrameLayout settingsDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsDrawerContainer == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toggleCash;
      MaterialButton toggleCash = ViewBindings.findChildViewById(rootView, id);
      if (toggleCash == null) {
        break missingId;
      }

      id = R.id.toggleInvoices;
      MaterialButton toggleInvoices = ViewBindings.findChildViewById(rootView, id);
      if (toggleInvoices == null) {
        break missingId;
      }

      id = R.id.tvMtnBalance;
      TextView tvMtnBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMtnBalance == null) {
        break missingId;
      }

      id = R.id.tvMtnBill;
      TextView tvMtnBill = ViewBindings.findChildViewById(rootView, id);
      if (tvMtnBill == null) {
        break missingId;
      }

      id = R.id.tvMtnCash;
      TextView tvMtnCash = ViewBindings.findChildViewById(rootView, id);
      if (tvMtnCash == null) {
        break missingId;
      }

      id = R.id.tvSyriatelBalance;
      TextView tvSyriatelBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSyriatelBalance == null) {
        break missingId;
      }

      id = R.id.tvSyriatelBill;
      TextView tvSyriatelBill = ViewBindings.findChildViewById(rootView, id);
      if (tvSyriatelBill == null) {
        break missingId;
      }

      id = R.id.tvSyriatelCash;
      TextView tvSyriatelCash = ViewBindings.findChildViewById(rootView, id);
      if (tvSyriatelCash == null) {
        break missingId;
      }

      // Reached only after all 32 lookups returned non-null, so every field of the binding is set;
      // the root is cast again here and yields the same object as drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, amountInput, balanceButton,
          billButton, btnSettings, cashButton, categorySpinner, clearButton, debtCheckBox,
          debtText, drawerLayout, editCategoryButton, paymentToggleGroup, phoneInput, priceOutput,
          queryMtnBalance, queryMtnBill, queryMtnCash, querySyriatelBalance, querySyriatelBill,
          querySyriatelCash, repeatButton, repeatContainer, selectCustomerButton,
          settingsDrawerContainer, statusText, toggleCash, toggleInvoices, tvMtnBalance, tvMtnBill,
          tvMtnCash, tvSyriatelBalance, tvSyriatelBill, tvSyriatelCash);
    }
    // getResourceName gives the package:type/entry form. A missing statusText, for example, is
    // reported as "com.garvedex:id/statusText". The id holds whichever lookup last ran before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    // Each break comes straight after id is set to the id just searched, so the name in the
    // message always matches the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
