/*
 * Gives typed access to the views of the activity_add_or_edit_practitioner layout. inflate builds
 * the view tree and hands its root to bind, which looks up each required child by ID in a fixed
 * order. Only when all seventeen are found does bind call the private constructor, so a binding
 * never exists with a field unset. Callers then reach the top ConstraintLayout through getRoot and
 * the inputs, image grids and labels through the public final fields.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddOrEditPractitionerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the cast in bind fixes its type, so the layout's
   * root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView deptid;

  @NonNull
  public final EditText duty;

  /**
   * The four ExpandableGridView fields hold the app's own grid class, and bind fails with
   * ClassCastException if the layout puts another view class under these IDs.
   */
  @NonNull
  public final ExpandableGridView hetongImg;

  @NonNull
  public final EditText idCard;

  @NonNull
  public final ExpandableGridView idCardImg;

  @NonNull
  public final EditText jiguan;

  @NonNull
  public final TextView jkzDate;

  @NonNull
  public final TextView jkzDateRequire;

  @NonNull
  public final ExpandableGridView jkzImg;

  @NonNull
  public final TextView jkzImgRequire;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView sexMan;

  @NonNull
  public final ImageView sexWoman;

  @NonNull
  public final TextView titleName1;

  @NonNull
  public final ExpandableGridView xueliImg;

  /**
   * Private so that the only way to get an instance is through bind, after every lookup has
   * returned a non-null view.
   */
  private ActivityAddOrEditPractitionerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView deptid, @NonNull EditText duty,
      @NonNull ExpandableGridView hetongImg, @NonNull EditText idCard,
      @NonNull ExpandableGridView idCardImg, @NonNull EditText jiguan, @NonNull TextView jkzDate,
      @NonNull TextView jkzDateRequire, @NonNull ExpandableGridView jkzImg,
      @NonNull TextView jkzImgRequire, @NonNull EditText name, @NonNull EditText phone,
      @NonNull ImageView sexMan, @NonNull ImageView sexWoman, @NonNull TextView titleName1,
      @NonNull ExpandableGridView xueliImg) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.deptid = deptid;
    this.duty = duty;
    this.hetongImg = hetongImg;
    this.idCard = idCard;
    this.idCardImg = idCardImg;
    this.jiguan = jiguan;
    this.jkzDate = jkzDate;
    this.jkzDateRequire = jkzDateRequire;
    this.jkzImg = jkzImg;
    this.jkzImgRequire = jkzImgRequire;
    this.name = name;
    this.phone = phone;
    this.sexMan = sexMan;
    this.sexWoman = sexWoman;
    this.titleName1 = titleName1;
    this.xueliImg = xueliImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditPractitionerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false returns the root detached, with no layout params generated by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditPractitionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only so the root gets parent-generated layout params, and always
    // with attach false: attaching here would make inflate return the parent, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.activity_add_or_edit_practitioner, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch; the Nullable annotation only fits the false case,
      // and a null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditPractitionerBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, when the block is left by break, it holds the ID
    // just found missing, which is the first absent one in this order.
    int id;
    // Labeled block: a failed lookup breaks to the error path after it, and only a fully
    // successful pass reaches the return inside. The label shares its name with the String below,
    // which is legal because labels and variables use separate namespaces.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches rootView's descendants, and its result type is inferred from
      // this variable, so a view of another class under this ID fails with ClassCastException.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.deptid;
      TextView deptid = ViewBindings.findChildViewById(rootView, id);
      if (deptid == null) {
        break missingId;
      }

      id = R.id.duty;
      EditText duty = ViewBindings.findChildViewById(rootView, id);
      if (duty == null) {
        break missingId;
      }

      id = R.id.hetongImg;
      ExpandableGridView hetongImg = ViewBindings.findChildViewById(rootView, id);
      if (hetongImg == null) {
        break missingId;
      }

      id = R.id.idCard;
      EditText idCard = ViewBindings.findChildViewById(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.idCardImg;
      ExpandableGridView idCardImg = ViewBindings.findChildViewById(rootView, id);
      if (idCardImg == null) {
        break missingId;
      }

      id = R.id.jiguan;
      EditText jiguan = ViewBindings.findChildViewById(rootView, id);
      if (jiguan == null) {
        break missingId;
      }

      id = R.id.jkzDate;
      TextView jkzDate = ViewBindings.findChildViewById(rootView, id);
      if (jkzDate == null) {
        break missingId;
      }

      id = R.id.jkzDate_require;
      TextView jkzDateRequire = ViewBindings.findChildViewById(rootView, id);
      if (jkzDateRequire == null) {
        break missingId;
      }

      id = R.id.jkzImg;
      ExpandableGridView jkzImg = ViewBindings.findChildViewById(rootView, id);
      if (jkzImg == null) {
        break missingId;
      }

      id = R.id.jkzImg_require;
      TextView jkzImgRequire = ViewBindings.findChildViewById(rootView, id);
      if (jkzImgRequire == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sex_man;
      ImageView sexMan = ViewBindings.findChildViewById(rootView, id);
      if (sexMan == null) {
        break missingId;
      }

      id = R.id.sex_woman;
      ImageView sexWoman = ViewBindings.findChildViewById(rootView, id);
      if (sexWoman == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      id = R.id.xueliImg;
      ExpandableGridView xueliImg = ViewBindings.findChildViewById(rootView, id);
      if (xueliImg == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups succeed, so a layout with another
      // root class throws ClassCastException here rather than the missing-ID error.
      return new ActivityAddOrEditPractitionerBinding((ConstraintLayout) rootView, btnSave, deptid,
          duty, hetongImg, idCard, idCardImg, jiguan, jkzDate, jkzDateRequire, jkzImg,
          jkzImgRequire, name, phone, sexMan, sexWoman, titleName1, xueliImg);
    }
    // Converts the numeric ID to its full resource name. For example, if only the phone view is
    // absent, the name has the form package:id/phone, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
