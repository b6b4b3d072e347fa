/*
 * Gives typed access to the views of the fragment_history layout, which is rooted at a
 * LinearLayout. There are eleven child fields: three buttons, six text views, a RecyclerView and
 * an EditText. Either inflate method inflates the layout detached, attaches it if asked and passes
 * the root to bind. bind looks up each child by id in declaration order and constructs the binding
 * only if none is missing; otherwise it throws a NullPointerException naming the first absent id.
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
 * Every public field is final and non-null once constructed. The set and order of fields must stay
 * in step with the lookups in bind and with the private constructor's parameter list.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearDate;

  @NonNull
  public final Button btnFromDate;

  @NonNull
  public final Button btnToDate;

  @NonNull
  public final TextView filterBills;

  @NonNull
  public final TextView filterDebt;

  @NonNull
  public final TextView filterFailed;

  @NonNull
  public final TextView filterMtn;

  @NonNull
  public final TextView filterSyriatel;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final EditText searchHistory;

  @NonNull
  public final TextView tvTotalDebt;

  /**
   * Called only from bind. The arguments must arrive in parameter order, since several share the
   * Button or TextView type and a swap would still compile.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearDate,
      @NonNull Button btnFromDate, @NonNull Button btnToDate, @NonNull TextView filterBills,
      @NonNull TextView filterDebt, @NonNull TextView filterFailed, @NonNull TextView filterMtn,
      @NonNull TextView filterSyriatel, @NonNull RecyclerView historyRecyclerView,
      @NonNull EditText searchHistory, @NonNull TextView tvTotalDebt) {
    this.rootView = rootView;
    this.btnClearDate = btnClearDate;
    this.btnFromDate = btnFromDate;
    this.btnToDate = btnToDate;
    this.filterBills = filterBills;
    this.filterDebt = filterDebt;
    this.filterFailed = filterFailed;
    this.filterMtn = filterMtn;
    this.filterSyriatel = filterSyriatel;
    this.historyRecyclerView = historyRecyclerView;
    this.searchHistory = searchHistory;
    this.tvTotalDebt = tvTotalDebt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout root that bind expects.
   * When attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root LinearLayout. The cast at the return throws
   * ClassCastException for any other type, and that cast is reached only after all eleven lookups
   * have succeeded.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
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

      id = R.id.filterBills;
      TextView filterBills = ViewBindings.findChildViewById(rootView, id);
      if (filterBills == null) {
        break missingId;
      }

      id = R.id.filterDebt;
      TextView filterDebt = ViewBindings.findChildViewById(rootView, id);
      if (filterDebt == null) {
        break missingId;
      }

      id = R.id.filterFailed;
      TextView filterFailed = ViewBindings.findChildViewById(rootView, id);
      if (filterFailed == null) {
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

      // If historyRecyclerView has a different class in the layout, the lookup's implicit cast
      // throws ClassCastException instead of taking the missing-view path.
      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      EditText searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.tvTotalDebt;
      TextView tvTotalDebt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDebt == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((LinearLayout) rootView, btnClearDate, btnFromDate,
          btnToDate, filterBills, filterDebt, filterFailed, filterMtn, filterSyriatel,
          historyRecyclerView, searchHistory, tvTotalDebt);
    }
    // Reached only through a break. For example, if filterDebt and tvTotalDebt are both absent,
    // the break after filterDebt fires first, so only filterDebt's resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
