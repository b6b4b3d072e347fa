/*
 * Gives typed access to the views of the fragment_formulas layout, so callers use fields instead
 * of looking views up by id. Either inflate method turns the layout into a view tree and hands its
 * root to bind. bind finds every required child by id in a fixed order and calls the private
 * constructor only when all of them are present. The fields are final and set once, so a binding
 * stays tied to the tree it was built from. A missing child makes bind throw rather than return a
 * partial binding.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garvedex.R;

/**
 * Exposes twenty child views as public final fields, and none of them is ever null, because bind
 * throws before construction if any lookup fails.
 */
public final class FragmentFormulasBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ScrollView, and getRoot returns it with that narrower
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the only field typed as TextInputLayout; the fourteen formula fields are
   * TextInputEditText and the four sim fields are plain EditText, so the declared type decides
   * which widget API a caller gets.
   */
  @NonNull
  public final TextInputLayout changeSecretLayout;

  @NonNull
  public final TextInputEditText formulaMtnAdsl;

  @NonNull
  public final TextInputEditText formulaMtnBalance;

  @NonNull
  public final TextInputEditText formulaMtnBill;

  @NonNull
  public final TextInputEditText formulaMtnCash;

  @NonNull
  public final TextInputEditText formulaMtnCheckBalance;

  @NonNull
  public final TextInputEditText formulaMtnCheckBill;

  @NonNull
  public final TextInputEditText formulaMtnCheckCash;

  @NonNull
  public final TextInputEditText formulaSyriatelBalance;

  @NonNull
  public final TextInputEditText formulaSyriatelBill;

  @NonNull
  public final TextInputEditText formulaSyriatelCash;

  @NonNull
  public final TextInputEditText formulaSyriatelChangeSecret;

  @NonNull
  public final TextInputEditText formulaSyriatelCheckBalance;

  @NonNull
  public final TextInputEditText formulaSyriatelCheckBill;

  @NonNull
  public final TextInputEditText formulaSyriatelCheckCash;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText sim1Code;

  @NonNull
  public final EditText sim1Secret;

  @NonNull
  public final EditText sim2Code;

  @NonNull
  public final EditText sim2Secret;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share the TextInputEditText type, so swapping two arguments in bind would still compile and
   * wire fields to the wrong views.
   */
  private FragmentFormulasBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout changeSecretLayout, @NonNull TextInputEditText formulaMtnAdsl,
      @NonNull TextInputEditText formulaMtnBalance, @NonNull TextInputEditText formulaMtnBill,
      @NonNull TextInputEditText formulaMtnCash, @NonNull TextInputEditText formulaMtnCheckBalance,
      @NonNull TextInputEditText formulaMtnCheckBill, @NonNull TextInputEditText formulaMtnCheckCash,
      @NonNull TextInputEditText formulaSyriatelBalance,
      @NonNull TextInputEditText formulaSyriatelBill, @NonNull TextInputEditText formulaSyriatelCash,
      @NonNull TextInputEditText formulaSyriatelChangeSecret,
      @NonNull TextInputEditText formulaSyriatelCheckBalance,
      @NonNull TextInputEditText formulaSyriatelCheckBill,
      @NonNull TextInputEditText formulaSyriatelCheckCash, @NonNull Button saveButton,
      @NonNull EditText sim1Code, @NonNull EditText sim1Secret, @NonNull EditText sim2Code,
      @NonNull EditText sim2Secret) {
    this.rootView = rootView;
    this.changeSecretLayout = changeSecretLayout;
    this.formulaMtnAdsl = formulaMtnAdsl;
    this.formulaMtnBalance = formulaMtnBalance;
    this.formulaMtnBill = formulaMtnBill;
    this.formulaMtnCash = formulaMtnCash;
    this.formulaMtnCheckBalance = formulaMtnCheckBalance;
    this.formulaMtnCheckBill = formulaMtnCheckBill;
    this.formulaMtnCheckCash = formulaMtnCheckCash;
    this.formulaSyriatelBalance = formulaSyriatelBalance;
    this.formulaSyriatelBill = formulaSyriatelBill;
    this.formulaSyriatelCash = formulaSyriatelCash;
    this.formulaSyriatelChangeSecret = formulaSyriatelChangeSecret;
    this.formulaSyriatelCheckBalance = formulaSyriatelCheckBalance;
    this.formulaSyriatelCheckBill = formulaSyriatelCheckBill;
    this.formulaSyriatelCheckCash = formulaSyriatelCheckCash;
    this.saveButton = saveButton;
    this.sim1Code = sim1Code;
    this.sim1Secret = sim1Secret;
    this.sim2Code = sim2Code;
    this.sim2Secret = sim2Secret;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root gets
   * no layout params from a container.
   */
  @NonNull
  public static FragmentFormulasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormulasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root,
    // which bind must receive for its cast; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_formulas, parent, false);
    // A non-null parent is required whenever attachToParent is true, because parent is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over a tree that is already inflated. rootView must be the layout's root
   * ScrollView, or the cast at the end throws ClassCastException even after every lookup has
   * passed.
   */
  @NonNull
  public static FragmentFormulasBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in "id".
    int id;
    // Only the return inside this labeled block exits normally, so the code after the block runs
    // solely when a lookup has failed.
    missingId: {
      id = R.id.changeSecretLayout;
      // findChildViewById is generic, so its result is cast to the declared local type; a view of
      // another class under this id throws ClassCastException here instead of being reported as
      // missing.
      TextInputLayout changeSecretLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeSecretLayout == null) {
        break missingId;
      }

      id = R.id.formulaMtnAdsl;
      TextInputEditText formulaMtnAdsl = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnAdsl == null) {
        break missingId;
      }

      id = R.id.formulaMtnBalance;
      TextInputEditText formulaMtnBalance = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnBalance == null) {
        break missingId;
      }

      id = R.id.formulaMtnBill;
      TextInputEditText formulaMtnBill = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnBill == null) {
        break missingId;
      }

      id = R.id.formulaMtnCash;
      TextInputEditText formulaMtnCash = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnCash == null) {
        break missingId;
      }

      id = R.id.formulaMtnCheckBalance;
      TextInputEditText formulaMtnCheckBalance = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnCheckBalance == null) {
        break missingId;
      }

      id = R.id.formulaMtnCheckBill;
      TextInputEditText formulaMtnCheckBill = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnCheckBill == null) {
        break missingId;
      }

      id = R.id.formulaMtnCheckCash;
      TextInputEditText formulaMtnCheckCash = ViewBindings.findChildViewById(rootView, id);
      if (formulaMtnCheckCash == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelBalance;
      TextInputEditText formulaSyriatelBalance = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelBalance == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelBill;
      TextInputEditText formulaSyriatelBill = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelBill == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelCash;
      TextInputEditText formulaSyriatelCash = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelCash == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelChangeSecret;
      TextInputEditText formulaSyriatelChangeSecret = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelChangeSecret == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelCheckBalance;
      TextInputEditText formulaSyriatelCheckBalance = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelCheckBalance == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelCheckBill;
      TextInputEditText formulaSyriatelCheckBill = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelCheckBill == null) {
        break missingId;
      }

      id = R.id.formulaSyriatelCheckCash;
      TextInputEditText formulaSyriatelCheckCash = ViewBindings.findChildViewById(rootView, id);
      if (formulaSyriatelCheckCash == null) {
        break missingId;
      }

      // Lookups run in field-declaration order, so when several views are absent the message names
      // the earliest one; for example, with both sim1Code and saveButton gone, the error names
      // saveButton.
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sim1Code;
      EditText sim1Code = ViewBindings.findChildViewById(rootView, id);
      if (sim1Code == null) {
        break missingId;
      }

      id = R.id.sim1Secret;
      EditText sim1Secret = ViewBindings.findChildViewById(rootView, id);
      if (sim1Secret == null) {
        break missingId;
      }

      id = R.id.sim2Code;
      EditText sim2Code = ViewBindings.findChildViewById(rootView, id);
      if (sim2Code == null) {
        break missingId;
      }

      id = R.id.sim2Secret;
      EditText sim2Secret = ViewBindings.findChildViewById(rootView, id);
      if (sim2Secret == null) {
        break missingId;
      }

      return new FragmentFormulasBinding((ScrollView) rootView, changeSecretLayout, formulaMtnAdsl,
          formulaMtnBalance, formulaMtnBill, formulaMtnCash, formulaMtnCheckBalance,
          formulaMtnCheckBill, formulaMtnCheckCash, formulaSyriatelBalance, formulaSyriatelBill,
          formulaSyriatelCash, formulaSyriatelChangeSecret, formulaSyriatelCheckBalance,
          formulaSyriatelCheckBill, formulaSyriatelCheckCash, saveButton, sim1Code, sim1Secret,
          sim2Code, sim2Secret);
    }
    // getResourceName turns the integer id into the readable package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports only the first missing id, and the caller gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
