/*
 * Binds the dialog_customer_search layout, a LinearLayout root holding one ListView and one
 * EditText. inflate builds the view tree and hands it to bind. bind looks up customerListView and
 * then searchEditText, and constructs the binding only when both exist; otherwise it throws a
 * NullPointerException that names the missing ID.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class DialogCustomerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView customerListView;

  @NonNull
  public final EditText searchEditText;

  private DialogCustomerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ListView customerListView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.customerListView = customerListView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. Attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first missing ID.
    int id;
    missingId: {
      // customerListView is checked first, so if both views are absent the exception names
      // customerListView, not searchEditText.
      id = R.id.customerListView;
      ListView customerListView = ViewBindings.findChildViewById(rootView, id);
      if (customerListView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new DialogCustomerSearchBinding((LinearLayout) rootView, customerListView,
          searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
