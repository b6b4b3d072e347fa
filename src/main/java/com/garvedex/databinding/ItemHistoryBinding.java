/*
 * Binds a history entry card, whose root is a MaterialCardView from the Material Components
 * library, to an ImageView and two TextViews. Both inflate overloads build the card and pass its
 * root to bind. bind looks up btnDebt, tvDetails and tvResponse in that order and constructs the
 * binding only when all three are found. The first one absent ends the lookups and is named in a
 * NullPointerException.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garvedex.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * bind assigns the view with this id to an ImageView variable, so that view must be an ImageView
   * or a subclass of it.
   */
  @NonNull
  public final ImageView btnDebt;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvResponse;

  private ItemHistoryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnDebt,
      @NonNull TextView tvDetails, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.btnDebt = btnDebt;
    this.tvDetails = tvDetails;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the card root, not parent, reaches bind. A true
    // attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If tvDetails is missing, btnDebt is found, id is left at R.id.tvDetails, and tvResponse is
    // never searched.
    missingId: {
      id = R.id.btnDebt;
      ImageView btnDebt = ViewBindings.findChildViewById(rootView, id);
      if (btnDebt == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvResponse;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MaterialCardView. A plain CardView root would fail
      // here with a ClassCastException.
      return new ItemHistoryBinding((MaterialCardView) rootView, btnDebt, tvDetails, tvResponse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
