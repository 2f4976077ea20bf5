/*
 * Gives typed access to the views of the activity_add_or_edit_shebei_weihu layout through six
 * public final fields and getRoot. Inflate builds the tree, and bind looks up each id in turn.
 * Bind constructs the instance only if all six are found, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddOrEditShebeiWeihuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * name is a TextView in this layout, not an EditText, so only TextView methods are available on
   * it.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView weihuTime;

  @NonNull
  public final TextView weihuType;

  @NonNull
  public final TextView weihuUser;

  /**
   * Called only from bind; five of the six views are TextView, so the argument order must match
   * bind's call exactly.
   */
  private ActivityAddOrEditShebeiWeihuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView name, @NonNull EditText remark,
      @NonNull TextView weihuTime, @NonNull TextView weihuType, @NonNull TextView weihuUser) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.name = name;
    this.remark = remark;
    this.weihuTime = weihuTime;
    this.weihuType = weihuType;
    this.weihuUser = weihuUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditShebeiWeihuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditShebeiWeihuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attach stays false so the result is this layout's
    // root, which bind needs to cast.
    View root = inflater.inflate(R.layout.activity_add_or_edit_shebei_weihu, parent, false);
    // A true flag requires a non-null parent; addView runs before bind, so a later failure in bind
    // leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditShebeiWeihuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // If weihuType and weihuUser are both missing, only weihuType is reported, since the lookups
    // stop at the first null.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.weihuTime;
      TextView weihuTime = ViewBindings.findChildViewById(rootView, id);
      if (weihuTime == null) {
        break missingId;
      }

      id = R.id.weihuType;
      TextView weihuType = ViewBindings.findChildViewById(rootView, id);
      if (weihuType == null) {
        break missingId;
      }

      id = R.id.weihuUser;
      TextView weihuUser = ViewBindings.findChildViewById(rootView, id);
      if (weihuUser == null) {
        break missingId;
      }

      return new ActivityAddOrEditShebeiWeihuBinding((ConstraintLayout) rootView, btnSave, name,
          remark, weihuTime, weihuType, weihuUser);
    }
    // getResourceName gives the package:type/entry form, e.g. a name ending in id/weihuTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
