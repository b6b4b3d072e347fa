/*
 * Binds the fragment_categories layout, a LinearLayout root, to nine required children: one
 * Button, one RecyclerView, four EditTexts, a nested LinearLayout, a Spinner and an ImageView.
 * inflate builds the tree and delegates to bind, which checks the IDs in a fixed order from
 * addCategoryBtn to toggleSections. The binding is constructed only when all nine are present, so
 * its public fields are assigned once and are never null. The first missing ID ends the search and
 * is reported in a NullPointerException.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns this same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addCategoryBtn;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final EditText categoryName;

  @NonNull
  public final EditText categoryPrice;

  @NonNull
  public final LinearLayout collapsibleSections;

  @NonNull
  public final EditText commissionMtn;

  @NonNull
  public final EditText commissionSyriatel;

  @NonNull
  public final Spinner operatorSpinner;

  @NonNull
  public final ImageView toggleSections;

  /**
   * Takes the nine children in the same order as the fields. Since several share a type (there are
   * four EditTexts, for example), swapping two arguments would still compile, so the call in bind
   * must follow this list.
   */
  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull Button addCategoryBtn,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull EditText categoryName,
      @NonNull EditText categoryPrice, @NonNull LinearLayout collapsibleSections,
      @NonNull EditText commissionMtn, @NonNull EditText commissionSyriatel,
      @NonNull Spinner operatorSpinner, @NonNull ImageView toggleSections) {
    this.rootView = rootView;
    this.addCategoryBtn = addCategoryBtn;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.categoryName = categoryName;
    this.categoryPrice = categoryPrice;
    this.collapsibleSections = collapsibleSections;
    this.commissionMtn = commissionMtn;
    this.commissionSyriatel = commissionSyriatel;
    this.operatorSpinner = operatorSpinner;
    this.toggleSections = toggleSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. attachToParent true then adds
    // the root with addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first missing ID.
    int id;
    // id is updated before each lookup, so on a break it names exactly the view that failed. For
    // example, with commissionMtn absent the search stops at the sixth check, and the three views
    // after it are never looked up.
    missingId: {
      id = R.id.addCategoryBtn;
      Button addCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryBtn == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.categoryName;
      EditText categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.categoryPrice;
      EditText categoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (categoryPrice == null) {
        break missingId;
      }

      id = R.id.collapsibleSections;
      LinearLayout collapsibleSections = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSections == null) {
        break missingId;
      }

      id = R.id.commissionMtn;
      EditText commissionMtn = ViewBindings.findChildViewById(rootView, id);
      if (commissionMtn == null) {
        break missingId;
      }

      id = R.id.commissionSyriatel;
      EditText commissionSyriatel = ViewBindings.findChildViewById(rootView, id);
      if (commissionSyriatel == null) {
        break missingId;
      }

      id = R.id.operatorSpinner;
      Spinner operatorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (operatorSpinner == null) {
        break missingId;
      }

      id = R.id.toggleSections;
      ImageView toggleSections = ViewBindings.findChildViewById(rootView, id);
      if (toggleSections == null) {
        break missingId;
      }

      // Reached only after all nine checks succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentCategoriesBinding((LinearLayout) rootView, addCategoryBtn,
          categoriesRecyclerView, categoryName, categoryPrice, collapsibleSections, commissionMtn,
          commissionSyriatel, operatorSpinner, toggleSections);
    }
    // getResourceName gives the full name, one ending in :id/commissionMtn in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
