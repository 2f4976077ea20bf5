/*
 * Gives typed access to the views of the activity_add_or_edit_rulan layout through seven public
 * final fields and getRoot. Inflate builds the tree, and bind finds every id or throws a
 * NullPointerException naming the first one missing; only after all seven are found does bind call
 * the private constructor.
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

public final class ActivityAddOrEditRulanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView dkname;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText number;

  @NonNull
  public final TextView rlTime;

  @NonNull
  public final TextView unit;

  @NonNull
  public final EditText worker;

  /**
   * Only bind calls this; three parameters are EditText and four are TextView, so arguments of the
   * same type could be swapped without a compile error.
   */
  private ActivityAddOrEditRulanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView dkname, @NonNull EditText name,
      @NonNull EditText number, @NonNull TextView rlTime, @NonNull TextView unit,
      @NonNull EditText worker) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dkname = dkname;
    this.name = name;
    this.number = number;
    this.rlTime = rlTime;
    this.unit = unit;
    this.worker = worker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditRulanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditRulanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root rather than the parent;
    // attaching, if asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_add_or_edit_rulan, parent, false);
    // A true flag with a null parent fails with a NullPointerException before any view is looked
    // up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditRulanBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Missing views are checked in field order; if name and worker are both absent, only name is
    // reported.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dkname;
      TextView dkname = ViewBindings.findChildViewById(rootView, id);
      if (dkname == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The id rlTime has no underscores, so the field keeps the id's name unchanged.
      id = R.id.rlTime;
      TextView rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.worker;
      EditText worker = ViewBindings.findChildViewById(rootView, id);
      if (worker == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout even when all seven views were found.
      return new ActivityAddOrEditRulanBinding((ConstraintLayout) rootView, btnSave, dkname, name,
          number, rlTime, unit, worker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
