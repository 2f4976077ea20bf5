/*
 * Binds the fragment_work_default layout, whose root is a ConstraintLayout, to three views beneath
 * it: a text view for btn_login, an image view for img1 and a TextView for title. inflate builds
 * the tree from the resource and calls bind, which either finds all three views and returns the
 * binding or throws, naming the first id it could not find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class FragmentWorkDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private FragmentWorkDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLogin, @NonNull AppCompatImageView img1,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.img1 = img1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      // The result is cast to AppCompatTextView, so a view of another class under btn_login throws
      // ClassCastException instead of breaking out.
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.img1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentWorkDefaultBinding((ConstraintLayout) rootView, btnLogin, img1, title);
    }
    // The full resource name of the id that failed makes the exception say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
