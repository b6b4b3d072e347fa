/*
 * Gives typed access to the usage guide layout, whose root is a ScrollView with no children bound
 * by id. Both inflate overloads create the layout and pass its root to bind, which only checks for
 * null and then casts.
 */
package com.garvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvedex.R;

public final class FragmentUsageGuideBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentUsageGuideBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_usage_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageGuideBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to verify, so a null root is the only failure
    // reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a ScrollView, otherwise a ClassCastException is
    // thrown.
    return new FragmentUsageGuideBinding((ScrollView) rootView);
  }
}
