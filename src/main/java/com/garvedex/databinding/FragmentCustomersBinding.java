/*
 * Binds the fragment_customers layout, a LinearLayout root, to seven required children: three
 * Buttons, three EditTexts and a RecyclerView. Either inflate or a direct call to bind produces
 * the binding. bind looks the children up in a fixed order and constructs the object only after
 * all seven are found, leaving every public field non-null. If any is absent, bind throws a
 * NullPointerException naming the first missing ID instead of returning a partial binding.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class FragmentCustomersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addCustomerBtn;

  @NonNull
  public final EditText customerName;

  @NonNull
  public final EditText customerPhone;

  @NonNull
  public final RecyclerView customersRecyclerView;

  @NonNull
  public final Button deleteCustomerBtn;

  @NonNull
  public final Button importContactsBtn;

  @NonNull
  public final EditText searchCustomer;

  /**
   * Private: the only caller is bind, which passes the seven views in field order. The three
   * Buttons and the three EditTexts each share a type, so a swapped argument would not be caught
   * at compile time.
   */
  private FragmentCustomersBinding(@NonNull LinearLayout rootView, @NonNull Button addCustomerBtn,
      @NonNull EditText customerName, @NonNull EditText customerPhone,
      @NonNull RecyclerView customersRecyclerView, @NonNull Button deleteCustomerBtn,
      @NonNull Button importContactsBtn, @NonNull EditText searchCustomer) {
    this.rootView = rootView;
    this.addCustomerBtn = addCustomerBtn;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.customersRecyclerView = customersRecyclerView;
    this.deleteCustomerBtn = deleteCustomerBtn;
    this.importContactsBtn = importContactsBtn;
    this.searchCustomer = searchCustomer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false. Attaching, when requested, is done by addView below, and
    // that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first missing ID.
    int id;
    // Each lookup runs only if all earlier ones succeeded. For example, if customerPhone is
    // missing, id stays at R.id.customerPhone, and customersRecyclerView and the later views are
    // never searched.
    missingId: {
      id = R.id.addCustomerBtn;
      Button addCustomerBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCustomerBtn == null) {
        break missingId;
      }

      id = R.id.customerName;
      EditText customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerPhone;
      EditText customerPhone = ViewBindings.findChildViewById(rootView, id);
      if (customerPhone == null) {
        break missingId;
      }

      id = R.id.customersRecyclerView;
      RecyclerView customersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customersRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteCustomerBtn;
      Button deleteCustomerBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustomerBtn == null) {
        break missingId;
      }

      id = R.id.importContactsBtn;
      Button importContactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (importContactsBtn == null) {
        break missingId;
      }

      id = R.id.searchCustomer;
      EditText searchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (searchCustomer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException
      // here.
      return new FragmentCustomersBinding((LinearLayout) rootView, addCustomerBtn, customerName,
          customerPhone, customersRecyclerView, deleteCustomerBtn, importContactsBtn,
          searchCustomer);
    }
    // Converts the failed ID to its resource name, so the error reads "Missing required view with
    // ID:" followed by a name ending in :id/customerPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
