/*
 * Binds the activity_order_manager layout to typed references for its views. Both inflate
 * overloads end in bind, which makes fourteen lookups in a fixed order: thirteen typed child views
 * and one included layout, which it wraps in a LayoutDefaultBinding. It builds the holder only
 * when all fourteen are found, and otherwise throws naming the first absent id. The layout has a
 * single RecyclerView and left and right sets of count, line and message TextViews.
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

/**
 * The constructor is private, so bind is the only way to get an instance; all view fields are
 * final.
 */
public final class ActivityOrderManagerBinding implements ViewBinding {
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
   * A nested binding for an included layout, produced by LayoutDefaultBinding.bind on the
   * include's root while this class's bind runs.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final EditText keysInput;

  /**
   * The left and right sets each hold count, line and message TextViews, and each view is found by
   * its own id.
   */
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

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Assigns the resolved views without checking them; bind is its only caller and has already
   * rejected nulls.
   */
  private ActivityOrderManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnLeft, @NonNull ImageView btnMoren,
      @NonNull ConstraintLayout btnRight, @NonNull ImageView btnSearch,
      @NonNull LayoutDefaultBinding defaultLayout, @NonNull EditText keysInput,
      @NonNull TextView leftCount, @NonNull TextView leftLine, @NonNull TextView leftMsg,
      @NonNull RecyclerView recyclerview, @NonNull TextView rightCount, @NonNull TextView rightLine,
      @NonNull TextView rightMsg, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnMoren = btnMoren;
    this.btnRight = btnRight;
    this.btnSearch = btnSearch;
    this.defaultLayout = defaultLayout;
    this.keysInput = keysInput;
    this.leftCount = leftCount;
    this.leftLine = leftLine;
    this.leftMsg = leftMsg;
    this.recyclerview = recyclerview;
    this.rightCount = rightCount;
    this.rightLine = rightLine;
    this.rightMsg = rightMsg;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent, while parent still
    // supplies layout params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_order_manager, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception below.
    int id;
    missingId: {
      id = R.id.btn_left;
      ConstraintLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_moren;
      // The generic lookup casts on assignment, so a view with this id but not an ImageView throws
      // ClassCastException rather than breaking out as missing.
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
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // The nested bind runs only once the include root exists, and any exception it throws passes
      // straight out of this method.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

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

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups pass, so a root of another class fails
      // here with ClassCastException.
      return new ActivityOrderManagerBinding((ConstraintLayout) rootView, btnLeft, btnMoren,
          btnRight, btnSearch, binding_defaultLayout, keysInput, leftCount, leftLine, leftMsg,
          recyclerview, rightCount, rightLine, rightMsg, topLayout);
    }
    // Only a break reaches this line, and id still holds the failed lookup's id; if only
    // top_layout were absent, the message would end with com.tornevel.ticket:id/top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
