/*
 * Binds the support screen layout, whose root is a LinearLayout, to typed references for one
 * Button and seven ImageButtons. A caller either inflates the layout through one of the two
 * inflate overloads or hands an existing view to bind, and both paths end in bind. bind looks up
 * every child by id and only then calls the private constructor, so a constructed instance holds
 * non-null references to all eight buttons. The fields are final and the class keeps no other
 * state, so the references stay fixed for the life of the instance.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvedex.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFacebook;

  @NonNull
  public final ImageButton btnGmail;

  @NonNull
  public final ImageButton btnInstagram;

  @NonNull
  public final ImageButton btnTelegram;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageButton btnWebsite;

  @NonNull
  public final ImageButton btnWhatsapp;

  @NonNull
  public final ImageButton btnYoutube;

  private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnFacebook,
      @NonNull ImageButton btnGmail, @NonNull ImageButton btnInstagram,
      @NonNull ImageButton btnTelegram, @NonNull Button btnUpdate, @NonNull ImageButton btnWebsite,
      @NonNull ImageButton btnWhatsapp, @NonNull ImageButton btnYoutube) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGmail = btnGmail;
    this.btnInstagram = btnInstagram;
    this.btnTelegram = btnTelegram;
    this.btnUpdate = btnUpdate;
    this.btnWebsite = btnWebsite;
    this.btnWhatsapp = btnWhatsapp;
    this.btnYoutube = btnYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Passing parent still lets it build layout params that
    // fit that container. Attaching is done by hand below so that bind receives the layout's own
    // root rather than parent, which is what an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in field order, so the earliest missing view is the one reported. For
    // example, if btnGmail is absent, btnFacebook is found, the break fires while id still equals
    // R.id.btnGmail, and the remaining six lookups never run.
    missingId: {
      id = R.id.btnFacebook;
      ImageButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGmail;
      ImageButton btnGmail = ViewBindings.findChildViewById(rootView, id);
      if (btnGmail == null) {
        break missingId;
      }

      id = R.id.btnInstagram;
      ImageButton btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnTelegram;
      ImageButton btnTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegram == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btnWebsite;
      ImageButton btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      ImageButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.btnYoutube;
      ImageButton btnYoutube = ViewBindings.findChildViewById(rootView, id);
      if (btnYoutube == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new FragmentSupportBinding((LinearLayout) rootView, btnFacebook, btnGmail,
          btnInstagram, btnTelegram, btnUpdate, btnWebsite, btnWhatsapp, btnYoutube);
    }
    // getResourceName expands the numeric id into its full package:type/entry name, so the message
    // reads like Missing required view with ID: com.garvedex:id/btnGmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
