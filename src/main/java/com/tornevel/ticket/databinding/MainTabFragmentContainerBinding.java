/*
 * Gives typed access to the main_tab_fragment_container layout, a LinearLayout whose only exposed
 * child is an included loading frame. The child is exposed as a nested
 * LayoutFragmentLoadingFrameBinding rather than a raw view. bind finds the child by ID and wraps
 * it with that class's bind, so the included view must satisfy both bindings' rules.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class MainTabFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding; its getRoot is the RelativeLayout found under contact_loading_frame.
   */
  @NonNull
  public final LayoutFragmentLoadingFrameBinding contactLoadingFrame;

  private MainTabFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFragmentLoadingFrameBinding contactLoadingFrame) {
    this.rootView = rootView;
    this.contactLoadingFrame = contactLoadingFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it receives the view through
    // addView.
    View root = inflater.inflate(R.layout.main_tab_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabFragmentContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contact_loading_frame;
      // Looked up as a plain View because it is handed straight to the nested bind, which performs
      // the cast to RelativeLayout.
      View contactLoadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (contactLoadingFrame == null) {
        break missingId;
      }
      // If the view under contact_loading_frame is not a RelativeLayout, the nested bind throws
      // ClassCastException; it is not reported as a missing ID.
      LayoutFragmentLoadingFrameBinding binding_contactLoadingFrame = LayoutFragmentLoadingFrameBinding.bind(contactLoadingFrame);

      return new MainTabFragmentContainerBinding((LinearLayout) rootView, binding_contactLoadingFrame
          );
    }
    // Only contact_loading_frame can be named here, since it is the one ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
