/*
 * Binds the fragment_index layout, whose root FrameLayout is also its only named view. getRoot and
 * fragmentIndexContainer therefore return the same object, and bind performs no child lookup.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornevel.ticket.R;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the one getRoot returns, not a separate child.
   */
  @NonNull
  public final FrameLayout fragmentIndexContainer;

  private FragmentIndexBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentIndexContainer) {
    this.rootView = rootView;
    this.fragmentIndexContainer = fragmentIndexContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // An explicit check is needed because casting null succeeds in Java, so without it a null
    // would pass through and fail only later when a field is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the view passed in to be a FrameLayout, else ClassCastException.
    FrameLayout fragmentIndexContainer = (FrameLayout) rootView;
    return new FragmentIndexBinding((FrameLayout) rootView, fragmentIndexContainer);
  }
}
