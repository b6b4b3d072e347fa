/*
 * Binds the user management layout, rooted in a ScrollView, to two password EditTexts, a save
 * Button and nine CheckBoxes. Both inflate overloads produce a root view and pass it to bind. bind
 * looks up all twelve children by id in a fixed order and constructs the binding only when every
 * one is found, so every public field of a built instance is non-null. A missing child stops the
 * lookups at that point and raises a NullPointerException that names it. The fields are final and
 * the class holds nothing else, so one instance stays tied to one inflated view tree.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class FragmentUserManagementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText adminPassword;

  @NonNull
  public final Button btnSaveUsers;

  @NonNull
  public final CheckBox checkBackup;

  @NonNull
  public final CheckBox checkCategories;

  @NonNull
  public final CheckBox checkCustomers;

  @NonNull
  public final CheckBox checkHideSettings;

  @NonNull
  public final CheckBox checkHistory;

  @NonNull
  public final CheckBox checkLockOnBackground;

  @NonNull
  public final CheckBox checkPreventEdit;

  @NonNull
  public final CheckBox checkProfits;

  @NonNull
  public final CheckBox checkTransfers;

  @NonNull
  public final EditText employeePassword;

  /**
   * Private, so instances come only from bind, after each view argument has been found.
   */
  private FragmentUserManagementBinding(@NonNull ScrollView rootView,
      @NonNull EditText adminPassword, @NonNull Button btnSaveUsers, @NonNull CheckBox checkBackup,
      @NonNull CheckBox checkCategories, @NonNull CheckBox checkCustomers,
      @NonNull CheckBox checkHideSettings, @NonNull CheckBox checkHistory,
      @NonNull CheckBox checkLockOnBackground, @NonNull CheckBox checkPreventEdit,
      @NonNull CheckBox checkProfits, @NonNull CheckBox checkTransfers,
      @NonNull EditText employeePassword) {
    this.rootView = rootView;
    this.adminPassword = adminPassword;
    this.btnSaveUsers = btnSaveUsers;
    this.checkBackup = checkBackup;
    this.checkCategories = checkCategories;
    this.checkCustomers = checkCustomers;
    this.checkHideSettings = checkHideSettings;
    this.checkHistory = checkHistory;
    this.checkLockOnBackground = checkLockOnBackground;
    this.checkPreventEdit = checkPreventEdit;
    this.checkProfits = checkProfits;
    this.checkTransfers = checkTransfers;
    this.employeePassword = employeePassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false. The caller adds
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // while still returning the layout's own root, which bind needs. Attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_user_management, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserManagementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The twelve lookups run in declaration order. If checkHistory is absent, for instance, the
    // first six succeed, id is left at R.id.checkHistory, and the remaining five are never tried.
    missingId: {
      id = R.id.adminPassword;
      EditText adminPassword = ViewBindings.findChildViewById(rootView, id);
      if (adminPassword == null) {
        break missingId;
      }

      id = R.id.btnSaveUsers;
      Button btnSaveUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveUsers == null) {
        break missingId;
      }

      id = R.id.checkBackup;
      CheckBox checkBackup = ViewBindings.findChildViewById(rootView, id);
      if (checkBackup == null) {
        break missingId;
      }

      id = R.id.checkCategories;
      CheckBox checkCategories = ViewBindings.findChildViewById(rootView, id);
      if (checkCategories == null) {
        break missingId;
      }

      id = R.id.checkCustomers;
      CheckBox checkCustomers = ViewBindings.findChildViewById(rootView, id);
      if (checkCustomers == null) {
        break missingId;
      }

      id = R.id.checkHideSettings;
      CheckBox checkHideSettings = ViewBindings.findChildViewById(rootView, id);
      if (checkHideSettings == null) {
        break missingId;
      }

      id = R.id.checkHistory;
      CheckBox checkHistory = ViewBindings.findChildViewById(rootView, id);
      if (checkHistory == null) {
        break missingId;
      }

      id = R.id.checkLockOnBackground;
      CheckBox checkLockOnBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkLockOnBackground == null) {
        break missingId;
      }

      id = R.id.checkPreventEdit;
      CheckBox checkPreventEdit = ViewBindings.findChildViewById(rootView, id);
      if (checkPreventEdit == null) {
        break missingId;
      }

      id = R.id.checkProfits;
      CheckBox checkProfits = ViewBindings.findChildViewById(rootView, id);
      if (checkProfits == null) {
        break missingId;
      }

      id = R.id.checkTransfers;
      CheckBox checkTransfers = ViewBindings.findChildViewById(rootView, id);
      if (checkTransfers == null) {
        break missingId;
      }

      id = R.id.employeePassword;
      EditText employeePassword = ViewBindings.findChildViewById(rootView, id);
      if (employeePassword == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The cast requires the layout root to
      // be a ScrollView.
      return new FragmentUserManagementBinding((ScrollView) rootView, adminPassword, btnSaveUsers,
          checkBackup, checkCategories, checkCustomers, checkHideSettings, checkHistory,
          checkLockOnBackground, checkPreventEdit, checkProfits, checkTransfers, employeePassword);
    }
    // Runs only after a break, so id holds the failing view's id. getResourceName expands it to a
    // name such as com.garvedex:id/checkHistory for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
