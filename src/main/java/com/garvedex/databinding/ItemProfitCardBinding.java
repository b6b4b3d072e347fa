/*
 * Binds a profit card, whose root is an AndroidX CardView, to five TextViews for amount, date,
 * operator, profit and type. Both inflate overloads end in bind, which searches for the five
 * children in that order. It calls the private constructor only after every search succeeds, so a
 * built binding has no null fields. On the first missing child the remaining searches are skipped
 * and a NullPointerException reports that child's resource name.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class ItemProfitCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textOperator;

  @NonNull
  public final TextView textProfit;

  @NonNull
  public final TextView textType;

  private ItemProfitCardBinding(@NonNull CardView rootView, @NonNull TextView textAmount,
      @NonNull TextView textDate, @NonNull TextView textOperator, @NonNull TextView textProfit,
      @NonNull TextView textType) {
    this.rootView = rootView;
    this.textAmount = textAmount;
    this.textDate = textDate;
    this.textOperator = textOperator;
    this.textProfit = textProfit;
    this.textType = textType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfitCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and no attachment. The caller adds
    // getRoot to a view group later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the card itself, which bind casts. Attaching,
    // when asked, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfitCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With textOperator missing, textAmount and textDate are found, id ends at R.id.textOperator,
    // and textProfit and textType are not searched.
    missingId: {
      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textOperator;
      TextView textOperator = ViewBindings.findChildViewById(rootView, id);
      if (textOperator == null) {
        break missingId;
      }

      id = R.id.textProfit;
      TextView textProfit = ViewBindings.findChildViewById(rootView, id);
      if (textProfit == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView or a subclass of it.
      return new ItemProfitCardBinding((CardView) rootView, textAmount, textDate, textOperator,
          textProfit, textType);
    }
    // Only a break reaches this line, so id is always an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
