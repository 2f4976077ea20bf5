/*
 * Binds the activity_pay_step_one layout: a NestedScrollView and a type row, two content areas
 * each with an ImageView, three ConstraintLayouts named left, center and right with matching line
 * and message TextViews, and a bottom bar with a save TextView. inflate builds the tree and passes
 * it to bind. bind resolves seventeen children in a fixed order and either returns a populated
 * binding, or stops at the first missing id and throws with its resource name.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityPayStepOneBinding implements ViewBinding {
  /**
   * Root of the layout; exposed through getRoot so the owner can set it as its content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appContent;

  @NonNull
  public final ImageView appImg;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * btnCenter, btnLeft and btnRight are ConstraintLayout containers despite the btn prefix, so
   * only ConstraintLayout and ViewGroup methods are available on them.
   */
  @NonNull
  public final ConstraintLayout btnCenter;

  @NonNull
  public final ConstraintLayout btnLeft;

  @NonNull
  public final ConstraintLayout btnRight;

  /**
   * A TextView, not a Button, though the id suggests a button.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView centerLine;

  @NonNull
  public final TextView centerMsg;

  @NonNull
  public final TextView leftLine;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final LinearLayout pcContent;

  @NonNull
  public final ImageView pcImg;

  @NonNull
  public final TextView rightLine;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final LinearLayout typeLayout;

  /**
   * Private; every argument reaching it has passed a null check in bind.
   */
  private ActivityPayStepOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appContent, @NonNull ImageView appImg,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout btnCenter,
      @NonNull ConstraintLayout btnLeft, @NonNull ConstraintLayout btnRight,
      @NonNull TextView btnSave, @NonNull TextView centerLine, @NonNull TextView centerMsg,
      @NonNull TextView leftLine, @NonNull TextView leftMsg, @NonNull LinearLayout pcContent,
      @NonNull ImageView pcImg, @NonNull TextView rightLine, @NonNull TextView rightMsg,
      @NonNull NestedScrollView scrollview, @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.appContent = appContent;
    this.appImg = appImg;
    this.bottomLayout = bottomLayout;
    this.btnCenter = btnCenter;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnSave = btnSave;
    this.centerLine = centerLine;
    this.centerMsg = centerMsg;
    this.leftLine = leftLine;
    this.leftMsg = leftMsg;
    this.pcContent = pcContent;
    this.pcImg = pcImg;
    this.rightLine = rightLine;
    this.rightMsg = rightMsg;
    this.scrollview = scrollview;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned View is the layout root; attaching to the parent,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_pay_step_one, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayStepOneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.app_content;
      // findChildViewById is generic, so the declared type of each local fixes the cast: a view of
      // another class under app_content throws ClassCastException here instead of returning null.
      LinearLayout appContent = ViewBindings.findChildViewById(rootView, id);
      if (appContent == null) {
        break missingId;
      }

      id = R.id.app_img;
      ImageView appImg = ViewBindings.findChildViewById(rootView, id);
      if (appImg == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The order affects only reporting: all seventeen ids are required, and the first null among
      // them decides which id appears in the message.
      id = R.id.btn_center;
      ConstraintLayout btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ConstraintLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ConstraintLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.center_line;
      TextView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.center_msg;
      TextView centerMsg = ViewBindings.findChildViewById(rootView, id);
      if (centerMsg == null) {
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

      id = R.id.pc_content;
      LinearLayout pcContent = ViewBindings.findChildViewById(rootView, id);
      if (pcContent == null) {
        break missingId;
      }

      id = R.id.pc_img;
      ImageView pcImg = ViewBindings.findChildViewById(rootView, id);
      if (pcImg == null) {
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

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      // Every local is non-null at this point; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityPayStepOneBinding((ConstraintLayout) rootView, appContent, appImg,
          bottomLayout, btnCenter, btnLeft, btnRight, btnSave, centerLine, centerMsg, leftLine,
          leftMsg, pcContent, pcImg, rightLine, rightMsg, scrollview, typeLayout);
    }
    // Example: if pc_img and right_msg are both missing, the loop stops at pc_img, so its resource
    // name, in package:id/pc_img form, is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
