/*
 * Binds the eight views of layout activity_add_or_edit_weiyang, three EditText and five TextView,
 * to final public fields. inflate builds the tree and passes the root to bind, which looks each
 * view up by id in field order and constructs the object only once all eight are found. A missing
 * view stops binding with a NullPointerException naming the first absent id.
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
 * A view binding class for the layout activity_add_or_edit_weiyang.xml
 */
public final class ActivityAddOrEditWeiyangBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to ConstraintLayout, so the layout root must
   * be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView dkId;

  /**
   * number, pici and worker are typed EditText, so the layout must declare EditText or a subclass
   * at those ids; the TextView fields accept any TextView subclass.
   */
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
   * Private so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAddOrEditWeiyangBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates with no parent, so the root gets no layout params and stays unattached.
   */
  @NonNull
  public static ActivityAddOrEditWeiyangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditWeiyangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; the explicit addView attaches when
    // asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_add_or_edit_weiyang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditWeiyangBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup so that after a break it names the failed view; if useTime
    // is missing, the message names useTime and worker is never looked up.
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

      // Reached only when all eight lookups found a view; the root cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ActivityAddOrEditWeiyangBinding((ConstraintLayout) rootView, btnSave, dkId, number,
          pici, trpId, unit, useTime, worker);
    }
    // The message carries the package:id/entry name of the last id tried, from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
