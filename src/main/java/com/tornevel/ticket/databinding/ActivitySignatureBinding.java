/*
 * Holds typed references to the views of the activity_signature layout. inflate builds the layout
 * and passes its root to bind, which finds the reset and sure text views and the SignatureView
 * beneath that root and stores them in final fields. Because the constructor is private and bind
 * is its only caller, a binding exists only once all three views have been found. If a view is
 * missing, bind throws a NullPointerException that names that view's resource.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.SignatureView;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reset;

  @NonNull
  public final SignatureView signView;

  @NonNull
  public final TextView sure;

  /**
   * Private, so every instance comes from bind with all views already found.
   */
  private ActivitySignatureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView reset,
      @NonNull SignatureView signView, @NonNull TextView sure) {
    this.rootView = rootView;
    this.reset = reset;
    this.signView = signView;
    this.sure = sure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets layout params from it, but attaching is done by
    // hand afterwards so that the layout's own root reaches bind. Calling this with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.sign_view;
      SignatureView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. This line is reached only if
      // reset, sign_view and sure were all found.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, reset, signView, sure);
    }
    // If both reset and sure are absent, only reset is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
