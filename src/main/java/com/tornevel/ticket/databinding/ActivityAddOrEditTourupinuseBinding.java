/*
 * Binds the eight views of layout activity_add_or_edit_tourupinuse, three EditText and five
 * TextView, to final public fields. inflate builds the tree and calls bind, which looks each view
 * up by id in field order and constructs the object only when all eight exist. The view ids and
 * types match those bound by ActivityAddOrEditWeiyangBinding in this package, but each class
 * inflates its own layout resource.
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

/**
 * A view binding class for the layout activity_add_or_edit_tourupinuse.xml
 */
public final class ActivityAddOrEditTourupinuseBinding implements ViewBinding {
  /**
   * Also typed ConstraintLayout in the constructor, so bind's cast of the root decides whether
   * binding can succeed at all.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView dkId;

  @NonNull
  public final EditText number;

  @NonNull
  public final EditText pici;

  @NonNull
  public final TextView trpId;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView useTime;

  @NonNull
  public final EditText worker;

  /**
   * Private so the only way in is bind, after every argument has passed its null check.
   */
  private ActivityAddOrEditTourupinuseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView dkId, @NonNull EditText number,
      @NonNull EditText pici, @NonNull TextView trpId, @NonNull TextView unit,
      @NonNull TextView useTime, @NonNull EditText worker) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dkId = dkId;
    this.number = number;
    this.pici = pici;
    this.trpId = trpId;
    this.unit = unit;
    this.useTime = useTime;
    this.worker = worker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving layout params unset until the root is added somewhere.
   */
  @NonNull
  public static ActivityAddOrEditTourupinuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditTourupinuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params; the explicit addView below attaches
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_or_edit_tourupinuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditTourupinuseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup so that after a break it names the failed view; with dk_id
    // missing, the message names dk_id and number through worker are skipped.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dk_id;
      TextView dkId = ViewBindings.findChildViewById(rootView, id);
      if (dkId == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pici;
      EditText pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.trpId;
      TextView trpId = ViewBindings.findChildViewById(rootView, id);
      if (trpId == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.useTime;
      TextView useTime = ViewBindings.findChildViewById(rootView, id);
      if (useTime == null) {
        break missingId;
      }

      id = R.id.worker;
      EditText worker = ViewBindings.findChildViewById(rootView, id);
      if (worker == null) {
        break missingId;
      }

      return new ActivityAddOrEditTourupinuseBinding((ConstraintLayout) rootView, btnSave, dkId,
          number, pici, trpId, unit, useTime, worker);
    }
    // The exception message carries the package:id/entry name returned by getResourceName for the
    // last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
