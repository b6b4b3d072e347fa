/*
 * Binds the fragment_backup layout, whose root is a ScrollView, to three required Buttons and one
 * TextView. inflate creates the hierarchy and passes it to bind, and bind can also be called on a
 * root inflated elsewhere. bind resolves createBackupBtn, restoreBackupBtn, selectFileButton and
 * selectedFileName in that order. It returns a binding only if all four exist; otherwise it throws
 * a NullPointerException naming the first one missing.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class FragmentBackupBinding implements ViewBinding {
  /**
   * Typed as ScrollView, unlike the LinearLayout roots of the other bindings here, so getRoot
   * returns a ScrollView and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button createBackupBtn;

  @NonNull
  public final Button restoreBackupBtn;

  @NonNull
  public final Button selectFileButton;

  @NonNull
  public final TextView selectedFileName;

  private FragmentBackupBinding(@NonNull ScrollView rootView, @NonNull Button createBackupBtn,
      @NonNull Button restoreBackupBtn, @NonNull Button selectFileButton,
      @NonNull TextView selectedFileName) {
    this.rootView = rootView;
    this.createBackupBtn = createBackupBtn;
    this.restoreBackupBtn = restoreBackupBtn;
    this.selectFileButton = selectFileButton;
    this.selectedFileName = selectedFileName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. When attachToParent is true
    // the root is added by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first missing ID.
    int id;
    missingId: {
      id = R.id.createBackupBtn;
      Button createBackupBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBackupBtn == null) {
        break missingId;
      }

      id = R.id.restoreBackupBtn;
      Button restoreBackupBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBackupBtn == null) {
        break missingId;
      }

      id = R.id.selectFileButton;
      Button selectFileButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFileButton == null) {
        break missingId;
      }

      // This is the last lookup. If only selectedFileName is absent, the three buttons were found,
      // but id ends at R.id.selectedFileName, which the exception reports.
      id = R.id.selectedFileName;
      TextView selectedFileName = ViewBindings.findChildViewById(rootView, id);
      if (selectedFileName == null) {
        break missingId;
      }

      return new FragmentBackupBinding((ScrollView) rootView, createBackupBtn, restoreBackupBtn,
          selectFileButton, selectedFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
