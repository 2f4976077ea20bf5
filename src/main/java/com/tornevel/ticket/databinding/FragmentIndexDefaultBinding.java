/*
 * Binds the fragment_index_default layout, a ConstraintLayout root holding one AppCompatTextView,
 * one TextView and one LinearLayout, all required. The inflate overloads inflate the layout and
 * pass the result to bind, which can also take a view inflated elsewhere. bind finds the three
 * children in order and fails with a NullPointerException naming the first absent id.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class FragmentIndexDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view under this id must be that class or a subclass. A
   * plain TextView there fails with ClassCastException inside bind.
   */
  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout title2;

  private FragmentIndexDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLogin, @NonNull TextView title, @NonNull LinearLayout title2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to obtain matching layout params. The view is added to the
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexDefaultBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_login;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // title is a common id name, but the search covers only the views under rootView, so a
      // same-named view elsewhere in the window is never picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      LinearLayout title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException even
      // though every child was found.
      return new FragmentIndexDefaultBinding((ConstraintLayout) rootView, btnLogin, title, title2);
    }
    // Converts the failing int id into its full package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
