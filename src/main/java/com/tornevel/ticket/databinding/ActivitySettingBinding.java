/*
 * Binds R.layout.activity_setting, whose five required children are all RelativeLayout rows, to
 * final typed fields. inflate inflates the tree and calls bind, and bind finds each row by id in a
 * fixed order and throws, naming the first one absent. Because the constructor is private and bind
 * checks every row, callers can read any field without a null check.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

/**
 * Holds the views of R.layout.activity_setting. Instances come only from bind, so every field is
 * non-null once constructed.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of these five fields is a RelativeLayout, so the lookup in bind expects that view type
   * for its id.
   */
  @NonNull
  public final RelativeLayout aboutUs;

  @NonNull
  public final RelativeLayout cancellation;

  @NonNull
  public final RelativeLayout changePassword;

  @NonNull
  public final RelativeLayout updateLog;

  @NonNull
  public final RelativeLayout versionCheck;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout aboutUs,
      @NonNull RelativeLayout cancellation,
      @NonNull RelativeLayout changePassword,
      @NonNull RelativeLayout updateLog,
      @NonNull RelativeLayout versionCheck) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.cancellation = cancellation;
    this.changePassword = changePassword;
    this.updateLog = updateLog;
    this.versionCheck = versionCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and with no parent, leaving the caller to attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Setting attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so the code after the block reports the first missing
    // row. For example, if change_password and version_check are both absent, the message names
    // change_password.
    missingId: {
      id = R.id.about_us;
      RelativeLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.cancellation;
      RelativeLayout cancellation = ViewBindings.findChildViewById(rootView, id);
      if (cancellation == null) {
        break missingId;
      }

      id = R.id.change_password;
      RelativeLayout changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.update_log;
      RelativeLayout updateLog = ViewBindings.findChildViewById(rootView, id);
      if (updateLog == null) {
        break missingId;
      }

      id = R.id.version_check;
      RelativeLayout versionCheck = ViewBindings.findChildViewById(rootView, id);
      if (versionCheck == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new ActivitySettingBinding((ConstraintLayout) rootView, aboutUs, cancellation, changePassword, updateLog, versionCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
