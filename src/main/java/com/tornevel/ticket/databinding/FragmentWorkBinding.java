/*
 * Binds the fragment_work layout, whose only bound view is its root FrameLayout. bind needs no id
 * lookup: the same object is cast once for the root and once for fragmentWorkContainer, so both
 * references point at one view.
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

public final class FragmentWorkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentWorkContainer;

  private FragmentWorkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentWorkContainer) {
    this.rootView = rootView;
    this.fragmentWorkContainer = fragmentWorkContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    // Adds the view to parent only when asked to; a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // Fails at once with the parameter's name before any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child of it; the cast throws ClassCastException if
    // the root is not a FrameLayout.
    FrameLayout fragmentWorkContainer = (FrameLayout) rootView;

    return new FragmentWorkBinding((FrameLayout) rootView, fragmentWorkContainer);
  }
}
