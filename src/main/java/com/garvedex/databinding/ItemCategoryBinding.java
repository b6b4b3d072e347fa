/*
 * Binds one category list row: a LinearLayout root holding a name text, a price text, and delete
 * and edit buttons. Both inflate overloads create the row from its layout and hand the root to
 * bind. bind finds the four children by id in that order and builds the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first one missing.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final TextView categoryPriceText;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button editBtn;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryNameText,
      @NonNull TextView categoryPriceText, @NonNull Button deleteBtn, @NonNull Button editBtn) {
    this.rootView = rootView;
    this.categoryNameText = categoryNameText;
    this.categoryPriceText = categoryPriceText;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the row itself. When parent is given it
    // still shapes the layout params. The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If deleteBtn were absent, both text lookups succeed, id stays at R.id.deleteBtn, and editBtn
    // is never searched.
    missingId: {
      id = R.id.categoryNameText;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.categoryPriceText;
      TextView categoryPriceText = ViewBindings.findChildViewById(rootView, id);
      if (categoryPriceText == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      Button editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, or it throws a ClassCastException.
      return new ItemCategoryBinding((LinearLayout) rootView, categoryNameText, categoryPriceText,
          deleteBtn, editBtn);
    }
    // Only a break reaches this line, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
