/*
 * Inflates or binds the app-start layout and returns an object holding its ConstraintLayout root,
 * a logo image and a title text. bind uses the root itself as layout_2 and looks up only logo and
 * title. It throws a NullPointerException naming whichever of those two is missing first.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAppStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView rather than a separate child, and no id lookup is made
   * for it.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView title;

  private ActivityAppStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout_2, @NonNull AppCompatImageView logo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppStartBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // Taken from rootView directly because findChildViewById searches only the root's
      // descendants, never the root. The cast also means a root that is not a ConstraintLayout
      // fails here with a ClassCastException, before either lookup.
      ConstraintLayout layout_2 = (ConstraintLayout) rootView;

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both the root and layout_2 receive rootView, so getRoot and layout_2 return one instance.
      return new ActivityAppStartBinding((ConstraintLayout) rootView, layout_2, logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
