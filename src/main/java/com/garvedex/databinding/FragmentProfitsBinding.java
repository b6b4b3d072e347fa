/*
 * Gives typed access to the views of the fragment_profits layout, which is rooted at a
 * LinearLayout. There are seventeen child fields: four buttons, four EditText inputs, a nested
 * LinearLayout, seven text views and a RecyclerView. Inflation always happens detached, with
 * optional attachment afterward, and the root is then handed to bind. bind checks each id in
 * field-declaration order and constructs the binding only when every view exists; otherwise it
 * throws a NullPointerException naming the first missing id. The fields are final and set once, so
 * the binding keeps pointing at the tree it was built from.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

/**
 * The three date buttons and several filter fields share names and types with those in the history
 * binding. Each binding looks its ids up only under the root passed to its own bind.
 */
public final class FragmentProfitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearDate;

  @NonNull
  public final Button btnFromDate;

  @NonNull
  public final Button btnToDate;

  @NonNull
  public final EditText commMtnBalance;

  @NonNull
  public final EditText commMtnBill;

  @NonNull
  public final EditText commSyriatelBalance;

  @NonNull
  public final EditText commSyriatelBill;

  /**
   * This is the only field typed as a ViewGroup subclass, so callers get it as a LinearLayout
   * without casting.
   */
  @NonNull
  public final LinearLayout commissionContent;

  @NonNull
  public final TextView commissionToggle;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterBill;

  @NonNull
  public final TextView filterCash;

  @NonNull
  public final TextView filterMtn;

  @NonNull
  public final TextView filterSyriatel;

  @NonNull
  public final RecyclerView profitsRecyclerView;

  @NonNull
  public final Button saveCommissionsButton;

  @NonNull
  public final TextView totalProfitValue;

  /**
   * Private and reached only from bind. With seven TextView and four EditText parameters, a
   * reordered argument in bind would compile yet bind a field to the wrong view.
   */
  private FragmentProfitsBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearDate,
      @NonNull Button btnFromDate, @NonNull Button btnToDate, @NonNull EditText commMtnBalance,
      @NonNull EditText commMtnBill, @NonNull EditText commSyriatelBalance,
      @NonNull EditText commSyriatelBill, @NonNull LinearLayout commissionContent,
      @NonNull TextView commissionToggle, @NonNull TextView filterAll,
      @NonNull TextView filterBill, @NonNull TextView filterCash, @NonNull TextView filterMtn,
      @NonNull TextView filterSyriatel, @NonNull RecyclerView profitsRecyclerView,
      @NonNull Button saveCommissionsButton, @NonNull TextView totalProfitValue) {
    this.rootView = rootView;
    this.btnClearDate = btnClearDate;
    this.btnFromDate = btnFromDate;
    this.btnToDate = btnToDate;
    this.commMtnBalance = commMtnBalance;
    this.commMtnBill = commMtnBill;
    this.commSyriatelBalance = commSyriatelBalance;
    this.commSyriatelBill = commSyriatelBill;
    this.commissionContent = commissionContent;
    this.commissionToggle = commissionToggle;
    this.filterAll = filterAll;
    this.filterBill = filterBill;
    this.filterCash = filterCash;
    this.filterMtn = filterMtn;
    this.filterSyriatel = filterSyriatel;
    this.profitsRecyclerView = profitsRecyclerView;
    this.saveCommissionsButton = saveCommissionsButton;
    this.totalProfitValue = totalProfitValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the result is not attached and has
   * no layout params derived from a parent.
   */
  @NonNull
  public static FragmentProfitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because with true, inflate would return parent instead of the
    // layout root, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_profits, parent, false);
    // parent must be non-null here; the null default from the single-argument inflate works only
    // because that overload also passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root LinearLayout. Every lookup runs before the cast at the
   * return, so a wrong root type fails with ClassCastException only after all seventeen views were
   * found.
   */
  @NonNull
  public static FragmentProfitsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.btnClearDate;
      Button btnClearDate = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDate == null) {
        break missingId;
      }

      id = R.id.btnFromDate;
      Button btnFromDate = ViewBindings.findChildViewById(rootView, id);
      if (btnFromDate == null) {
        break missingId;
      }

      id = R.id.btnToDate;
      Button btnToDate = ViewBindings.findChildViewById(rootView, id);
      if (btnToDate == null) {
        break missingId;
      }

      id = R.id.commMtnBalance;
      EditText commMtnBalance = ViewBindings.findChildViewById(rootView, id);
      if (commMtnBalance == null) {
        break missingId;
      }

      id = R.id.commMtnBill;
      EditText commMtnBill = ViewBindings.findChildViewById(rootView, id);
      if (commMtnBill == null) {
        break missingId;
      }

      id = R.id.commSyriatelBalance;
      EditText commSyriatelBalance = ViewBindings.findChildViewById(rootView, id);
      if (commSyriatelBalance == null) {
        break missingId;
      }

      id = R.id.commSyriatelBill;
      EditText commSyriatelBill = ViewBindings.findChildViewById(rootView, id);
      if (commSyriatelBill == null) {
        break missingId;
      }

      id = R.id.commissionContent;
      LinearLayout commissionContent = ViewBindings.findChildViewById(rootView, id);
      if (commissionContent == null) {
        break missingId;
      }

      id = R.id.commissionToggle;
      TextView commissionToggle = ViewBindings.findChildViewById(rootView, id);
      if (commissionToggle == null) {
        break missingId;
      }

      id = R.id.filterAll;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filterBill;
      TextView filterBill = ViewBindings.findChildViewById(rootView, id);
      if (filterBill == null) {
        break missingId;
      }

      id = R.id.filterCash;
      TextView filterCash = ViewBindings.findChildViewById(rootView, id);
      if (filterCash == null) {
        break missingId;
      }

      id = R.id.filterMtn;
      TextView filterMtn = ViewBindings.findChildViewById(rootView, id);
      if (filterMtn == null) {
        break missingId;
      }

      id = R.id.filterSyriatel;
      TextView filterSyriatel = ViewBindings.findChildViewById(rootView, id);
      if (filterSyriatel == null) {
        break missingId;
      }

      // The lookup casts implicitly to RecyclerView here, so a view of another class with this id
      // throws ClassCastException rather than reaching the missing-id message.
      id = R.id.profitsRecyclerView;
      RecyclerView profitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveCommissionsButton;
      Button saveCommissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCommissionsButton == null) {
        break missingId;
      }

      id = R.id.totalProfitValue;
      TextView totalProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (totalProfitValue == null) {
        break missingId;
      }

      return new FragmentProfitsBinding((LinearLayout) rootView, btnClearDate, btnFromDate,
          btnToDate, commMtnBalance, commMtnBill, commSyriatelBalance, commSyriatelBill,
          commissionContent, commissionToggle, filterAll, filterBill, filterCash, filterMtn,
          filterSyriatel, profitsRecyclerView, saveCommissionsButton, totalProfitValue);
    }
    // For example, if commissionToggle and totalProfitValue are both missing, the break at
    // commissionToggle happens first. Only its resource name is reported, in package:type/entry
    // form, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
