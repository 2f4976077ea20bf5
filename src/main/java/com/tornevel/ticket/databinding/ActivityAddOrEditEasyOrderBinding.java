/*
 * Gives typed access to the nine named views of the activity_add_or_edit_easy_order layout.
 * inflate creates the tree from that layout and optionally adds it to a parent, then calls bind.
 * bind looks up each required child by id, one after another, and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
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
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddOrEditEasyOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPerson;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView entityStall;

  /**
   * Typed as ExpandableGridView; the view with id imgs must be of that class, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ExpandableGridView imgs;

  @NonNull
  public final EditText manager;

  @NonNull
  public final TextView ordertime;

  @NonNull
  public final EditText tel;

  @NonNull
  public final TextView titleName1;

  /**
   * Private constructor that only bind calls, once every reference has been found non-null.
   */
  private ActivityAddOrEditEasyOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPerson, @NonNull TextView addTime, @NonNull TextView btnSave,
      @NonNull TextView entityStall, @NonNull ExpandableGridView imgs, @NonNull EditText manager,
      @NonNull TextView ordertime, @NonNull EditText tel, @NonNull TextView titleName1) {
    this.rootView = rootView;
    this.addPerson = addPerson;
    this.addTime = addTime;
    this.btnSave = btnSave;
    this.entityStall = entityStall;
    this.imgs = imgs;
    this.manager = manager;
    this.ordertime = ordertime;
    this.tel = tel;
    this.titleName1 = titleName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root given to bind, which is the view to display or attach for this binding.
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditEasyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root's LayoutParams come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditEasyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself rather than
    // the parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_add_or_edit_easy_order, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditEasyOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this order; e.g. with add_person present and add_time absent, the loop
      // leaves id set to R.id.add_time and the later seven views are never looked up.
      id = R.id.add_person;
      TextView addPerson = ViewBindings.findChildViewById(rootView, id);
      if (addPerson == null) {
        break missingId;
      }

      id = R.id.add_time;
      TextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.entityStall;
      TextView entityStall = ViewBindings.findChildViewById(rootView, id);
      if (entityStall == null) {
        break missingId;
      }

      id = R.id.imgs;
      ExpandableGridView imgs = ViewBindings.findChildViewById(rootView, id);
      if (imgs == null) {
        break missingId;
      }

      id = R.id.manager;
      EditText manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        break missingId;
      }

      id = R.id.ordertime;
      TextView ordertime = ViewBindings.findChildViewById(rootView, id);
      if (ordertime == null) {
        break missingId;
      }

      id = R.id.tel;
      EditText tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      // Only reached with all nine views found; the root must really be a ConstraintLayout or the
      // cast throws.
      return new ActivityAddOrEditEasyOrderBinding((ConstraintLayout) rootView, addPerson, addTime,
          btnSave, entityStall, imgs, manager, ordertime, tel, titleName1);
    }
    // Converts the numeric id kept at the break into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
