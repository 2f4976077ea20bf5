/*
 * Wraps the ui_toast layout, whose root LinearLayout serves both as the root and as the background
 * field. It also holds one text view, found under the platform id android.R.id.message. bind needs
 * only that single lookup, so it checks the result directly and throws, naming the id, if the view
 * is absent.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class UiToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView message;

  private UiToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.background = background;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.ui_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiToastBinding bind(@NonNull View rootView) {
    // The root view doubles as the background layout.
    LinearLayout background = (LinearLayout) rootView;

    // The lookup uses the framework id android.R.id.message rather than an id from the app's R
    // class, so the layout's text view must carry that platform id.
    TextView message = ViewBindings.findChildViewById(rootView, android.R.id.message);
    if (message == null) {
      // The id is known here, so the name is resolved from the constant without tracking which
      // lookup failed.
      String missingId =
          rootView.getResources().getResourceName(android.R.id.message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // background and the root are the same object, so getRoot and background return the same view.
    return new UiToastBinding((LinearLayout) rootView, background, message);
  }
}
