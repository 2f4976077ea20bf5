/*
 * Binds the views of the activity_edit_chenjian layout into one object whose final fields give
 * typed access to them. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up seven
 * required children in a fixed order. It either builds the object or throws naming the first child
 * it could not find, so a returned instance never holds a missing view.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityEditChenjianBinding implements ViewBinding {
  /**
   * Root passed to bind; it must be a ConstraintLayout, because bind casts it before calling the
   * constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView chenjianCount;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView hegeNo;

  @NonNull
  public final ImageView hegeYe;

  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final TextView titleName1;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityEditChenjianBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView chenjianCount, @NonNull Flow flow,
      @NonNull ImageView hegeNo, @NonNull ImageView hegeYe,
      @NonNull ConstraintLayout stateLayout, @NonNull TextView titleName1) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chenjianCount = chenjianCount;
    this.flow = flow;
    this.hegeNo = hegeNo;
    this.hegeYe = hegeYe;
    this.stateLayout = stateLayout;
    this.titleName1 = titleName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditChenjianBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChenjianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the addView call below attaches the root only
    // when attachToParent is true, while a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_edit_chenjian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChenjianBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the single error path below, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chenjian_count;
      TextView chenjianCount = ViewBindings.findChildViewById(rootView, id);
      if (chenjianCount == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.hege_no;
      ImageView hegeNo = ViewBindings.findChildViewById(rootView, id);
      if (hegeNo == null) {
        break missingId;
      }

      id = R.id.hege_ye;
      ImageView hegeYe = ViewBindings.findChildViewById(rootView, id);
      if (hegeYe == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      return new ActivityEditChenjianBinding((ConstraintLayout) rootView, btnSave, chenjianCount,
          flow, hegeNo, hegeYe, stateLayout, titleName1);
    }
    // Example: if btn_save and chenjian_count are found but flow is not, id is R.id.flow here and
    // the message ends with a resource name of the form package:id/flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
