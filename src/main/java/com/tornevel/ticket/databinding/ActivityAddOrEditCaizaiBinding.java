/*
 * Binds the eight child views of activity_add_or_edit_caizai to typed final fields: three EditText
 * inputs and five TextView labels or buttons. The inflate overloads inflate that layout and hand
 * its root to bind. bind finds each id in a fixed order and builds the binding only after every
 * lookup has succeeded. A missing id stops binding with a NullPointerException naming the first
 * absent id.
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

public final class ActivityAddOrEditCaizaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView czTime;

  @NonNull
  public final TextView dkId;

  @NonNull
  public final EditText number;

  @NonNull
  public final TextView procode;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView unit;

  @NonNull
  public final EditText worker;

  /**
   * Private, so the only way to get an instance is through bind, whose checks guarantee that each
   * argument is non-null.
   */
  private ActivityAddOrEditCaizaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView czTime, @NonNull TextView dkId,
      @NonNull EditText number, @NonNull TextView procode, @NonNull EditText remark,
      @NonNull TextView unit, @NonNull EditText worker) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.czTime = czTime;
    this.dkId = dkId;
    this.number = number;
    this.procode = procode;
    this.remark = remark;
    this.unit = unit;
    this.worker = worker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditCaizaiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller has to add getRoot() to a container or set
    // it as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditCaizaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is always this layout's own root, which
    // bind needs to search. The parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_add_or_edit_caizai, parent, false);
    if (attachToParent) {
      // A true attachToParent together with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditCaizaiBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run top to bottom and the first null breaks out of this block. For example, if
    // czTime and worker are both missing, only czTime is reported.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.czTime;
      TextView czTime = ViewBindings.findChildViewById(rootView, id);
      if (czTime == null) {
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

      id = R.id.procode;
      TextView procode = ViewBindings.findChildViewById(rootView, id);
      if (procode == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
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

      // Runs only when all eight views were found. It throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new ActivityAddOrEditCaizaiBinding((ConstraintLayout) rootView, btnSave, czTime, dkId,
          number, procode, remark, unit, worker);
    }
    // Converts the remembered numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
