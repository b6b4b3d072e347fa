/*
 * Binds a spinner category entry, a LinearLayout root holding the category name and price
 * TextViews. Both inflate overloads create the entry from its layout and pass the root to bind.
 * bind finds txtCategoryName and then txtCategoryPrice, building the binding only when both exist.
 * Otherwise it throws a NullPointerException that names the missing one.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class SpinnerCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCategoryName;

  @NonNull
  public final TextView txtCategoryPrice;

  private SpinnerCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCategoryName, @NonNull TextView txtCategoryPrice) {
    this.rootView = rootView;
    this.txtCategoryName = txtCategoryName;
    this.txtCategoryPrice = txtCategoryPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the entry root is what comes back. parent only supplies
    // layout params, and the addView that follows requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If the price view is missing, the name is found first, id is left at R.id.txtCategoryPrice,
    // and the message names that id.
    missingId: {
      id = R.id.txtCategoryName;
      TextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryName == null) {
        break missingId;
      }

      id = R.id.txtCategoryPrice;
      TextView txtCategoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryPrice == null) {
        break missingId;
      }

      // Requires the entry's root to be a LinearLayout, or the cast throws.
      return new SpinnerCategoryItemBinding((LinearLayout) rootView, txtCategoryName,
          txtCategoryPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
