/*
 * Binds the dialog_terms layout, giving typed access to its LinearLayout root and two required
 * Buttons, btnAgree and btnExit. Instances come only from bind, called either directly or through
 * inflate. They exist only when both buttons were found, so neither field is ever null.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class DialogTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnExit;

  private DialogTermsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull Button btnExit) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnExit = btnExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first missing ID.
    int id;
    missingId: {
      // If btnAgree is missing, the search stops here and btnExit is never looked up; id then
      // still holds R.id.btnAgree for the message.
      id = R.id.btnAgree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      return new DialogTermsBinding((LinearLayout) rootView, btnAgree, btnExit);
    }
    // Turns the failed int ID back into its resource name, one ending in :id/btnExit when only the
    // second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
