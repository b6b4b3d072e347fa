/*
 * Holds typed references to the root LinearLayout of the activity_settings layout and to its
 * fourteen required child views: ten MaterialButtons, a FrameLayout, a nested LinearLayout, a
 * SwitchMaterial and a MaterialToolbar. You get an instance in one of two ways: inflate the layout
 * through inflate, which then calls bind, or pass an already inflated root straight to bind. bind
 * resolves every child ID in a fixed order and builds the object only if all of them are found. So
 * every public field is set once and is never null afterwards, and a missing view raises a
 * NullPointerException naming the first absent ID.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.garvedex.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same object. bind casts the view it receives to LinearLayout, so
   * a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the other child fields are assigned once, in the constructor. bind calls the
   * constructor only after each lookup has succeeded, which is why the NonNull annotations hold.
   */
  @NonNull
  public final MaterialButton btnBackup;

  @NonNull
  public final MaterialButton btnCategories;

  @NonNull
  public final MaterialButton btnCustomers;

  @NonNull
  public final MaterialButton btnFormulas;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final MaterialButton btnProfits;

  @NonNull
  public final MaterialButton btnShareApp;

  @NonNull
  public final MaterialButton btnSupport;

  @NonNull
  public final MaterialButton btnUsageGuide;

  @NonNull
  public final MaterialButton btnUserManagement;

  @NonNull
  public final FrameLayout settingsContainer;

  @NonNull
  public final LinearLayout settingsList;

  @NonNull
  public final SwitchMaterial switchTheme;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so instances come only from bind. The ten MaterialButton parameters share one type,
   * so their order here must match the argument order in bind, because a swap would still compile.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBackup,
      @NonNull MaterialButton btnCategories, @NonNull MaterialButton btnCustomers,
      @NonNull MaterialButton btnFormulas, @NonNull MaterialButton btnHistory,
      @NonNull MaterialButton btnProfits, @NonNull MaterialButton btnShareApp,
      @NonNull MaterialButton btnSupport, @NonNull MaterialButton btnUsageGuide,
      @NonNull MaterialButton btnUserManagement, @NonNull FrameLayout settingsContainer,
      @NonNull LinearLayout settingsList, @NonNull SwitchMaterial switchTheme,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
    this.btnCategories = btnCategories;
    this.btnCustomers = btnCustomers;
    this.btnFormulas = btnFormulas;
    this.btnHistory = btnHistory;
    this.btnProfits = btnProfits;
    this.btnShareApp = btnShareApp;
    this.btnSupport = btnSupport;
    this.btnUsageGuide = btnUsageGuide;
    this.btnUserManagement = btnUserManagement;
    this.settingsContainer = settingsContainer;
    this.settingsList = settingsList;
    this.switchTheme = switchTheme;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left for the
   * caller to attach.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, and parent only supplies layout params for the root. Attaching
   * happens afterwards through addView, which needs a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first missing ID.
    int id;
    // id holds the ID tried last, so after a break it names the missing view. For example, if
    // btnBackup resolves but btnCategories does not, id is left at R.id.btnCategories and the
    // twelve later lookups are skipped.
    missingId: {
      id = R.id.btnBackup;
      MaterialButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btnCategories;
      MaterialButton btnCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnCategories == null) {
        break missingId;
      }

      id = R.id.btnCustomers;
      MaterialButton btnCustomers = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomers == null) {
        break missingId;
      }

      id = R.id.btnFormulas;
      MaterialButton btnFormulas = ViewBindings.findChildViewById(rootView, id);
      if (btnFormulas == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      MaterialButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnProfits;
      MaterialButton btnProfits = ViewBindings.findChildViewById(rootView, id);
      if (btnProfits == null) {
        break missingId;
      }

      id = R.id.btnShareApp;
      MaterialButton btnShareApp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApp == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      MaterialButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.btnUsageGuide;
      MaterialButton btnUsageGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnUsageGuide == null) {
        break missingId;
      }

      id = R.id.btnUserManagement;
      MaterialButton btnUserManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnUserManagement == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.settingsList;
      LinearLayout settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.switchTheme;
      SwitchMaterial switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, btnBackup, btnCategories,
          btnCustomers, btnFormulas, btnHistory, btnProfits, btnShareApp, btnSupport,
          btnUsageGuide, btnUserManagement, settingsContainer, settingsList, switchTheme,
          topAppBar);
    }
    // getResourceName turns the int back into its full package:type/entry name, one ending in
    // :id/btnCategories in the case above, so the message shows which ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
