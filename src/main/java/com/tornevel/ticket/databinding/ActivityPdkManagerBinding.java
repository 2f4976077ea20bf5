/*
 * Keeps typed references to the views of the activity_pdk_manager layout, among them two clickable
 * ConstraintLayouts, a search EditText, a RecyclerView and paired left and right count, line and
 * message TextViews. The inflate overloads build the view tree and pass its root to bind. bind
 * finds each child by id, wraps the included default_layout in its own LayoutDefaultBinding, and
 * passes everything to the private constructor. A missing child stops bind with an exception
 * naming that id, so a binding that is returned has all sixteen fields set.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityPdkManagerBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnLeft;

  @NonNull
  public final ImageView btnMoren;

  @NonNull
  public final ConstraintLayout btnRight;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Unlike the other fields, this is not a View but the binding that LayoutDefaultBinding.bind
   * created from the view found under default_layout, so callers reach the included layout's
   * children through it.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final LinearLayout defaultTitle;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final TextView leftCount;

  @NonNull
  public final TextView leftLine;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView rightCount;

  @NonNull
  public final TextView rightLine;

  @NonNull
  public final TextView rightMsg;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleLine;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityPdkManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnLeft, @NonNull ImageView btnMoren,
      @NonNull ConstraintLayout btnRight, @NonNull ImageView btnSearch,
      @NonNull LayoutDefaultBinding defaultLayout, @NonNull LinearLayout defaultTitle,
      @NonNull EditText keysInput, @NonNull TextView leftCount, @NonNull TextView leftLine,
      @NonNull TextView leftMsg, @NonNull RecyclerView recyclerview, @NonNull TextView rightCount,
      @NonNull TextView rightLine, @NonNull TextView rightMsg, @NonNull View titleLine,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnMoren = btnMoren;
    this.btnRight = btnRight;
    this.btnSearch = btnSearch;
    this.defaultLayout = defaultLayout;
    this.defaultTitle = defaultTitle;
    this.keysInput = keysInput;
    this.leftCount = leftCount;
    this.leftLine = leftLine;
    this.leftMsg = leftMsg;
    this.recyclerview = recyclerview;
    this.rightCount = rightCount;
    this.rightLine = rightLine;
    this.rightMsg = rightMsg;
    this.titleLine = titleLine;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no container layout params, and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static ActivityPdkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdkManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand below. parent is still passed so the inflater
    // can give the root layout params suited to that container.
    View root = inflater.inflate(R.layout.activity_pdk_manager, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdkManagerBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, leave the block with its id.
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing view in it. For
    // example, if btn_left and btn_moren exist but btn_right does not, the block exits with id
    // equal to R.id.btn_right and the later lookups never run.
    missingId: {
      id = R.id.btn_left;
      ConstraintLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_moren;
      ImageView btnMoren = ViewBindings.findChildViewById(rootView, id);
      if (btnMoren == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ConstraintLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.default_layout;
      // Fetched as a plain View because it is wrapped in a binding below instead of being stored
      // directly.
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Binds the included layout as soon as its root is found, before the remaining lookups;
      // nothing in this method catches what this call throws.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.default_title;
      LinearLayout defaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultTitle == null) {
        break missingId;
      }

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.left_count;
      TextView leftCount = ViewBindings.findChildViewById(rootView, id);
      if (leftCount == null) {
        break missingId;
      }

      id = R.id.left_line;
      TextView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.left_msg;
      TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.right_count;
      TextView rightCount = ViewBindings.findChildViewById(rootView, id);
      if (rightCount == null) {
        break missingId;
      }

      id = R.id.right_line;
      TextView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.right_msg;
      TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast requires the root passed to bind to be
      // a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityPdkManagerBinding((ConstraintLayout) rootView, btnLeft, btnMoren, btnRight,
          btnSearch, binding_defaultLayout, defaultTitle, keysInput, leftCount, leftLine, leftMsg,
          recyclerview, rightCount, rightLine, rightMsg, titleLine, topLayout);
    }
    // Converts the numeric id into its package:type/entry resource name so the message names the
    // missing view, ending in id/btn_right in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing partial is returned; the exception leaves bind and any inflate overload that called
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
