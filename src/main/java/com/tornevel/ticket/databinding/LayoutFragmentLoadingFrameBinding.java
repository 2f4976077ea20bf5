/*
 * Wraps the layout_fragment_loading_frame layout, a RelativeLayout root with no child views
 * exposed. Because there are no IDs to resolve, bind only null-checks and casts the root. Other
 * bindings can embed it, as the main tab container does.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornevel.ticket.R;

public final class LayoutFragmentLoadingFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutFragmentLoadingFrameBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentLoadingFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentLoadingFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_loading_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentLoadingFrameBinding bind(@NonNull View rootView) {
    // No child lookup exists to reject a null root, so this explicit check gives a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException.
    return new LayoutFragmentLoadingFrameBinding((RelativeLayout) rootView);
  }
}
