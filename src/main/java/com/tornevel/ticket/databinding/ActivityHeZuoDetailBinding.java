/*
 * Holds direct references to the views of R.layout.activity_he_zuo_detail, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each of the fourteen required children by id, in a fixed order. It
 * constructs the binding only once every lookup succeeds; otherwise it throws a
 * NullPointerException that names the first absent id. All fields are final, so a binding stays
 * tied to the one tree it was made from.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityHeZuoDetailBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot. It is typed ConstraintLayout because bind
   * casts the root view to that class before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout btnTakePhone;

  @NonNull
  public final ImageView cktype1;

  @NonNull
  public final ImageView cktype2;

  @NonNull
  public final TextView compName;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView lianxiCount;

  @NonNull
  public final TextView phone;

  /**
   * The view under R.id.portrait must be an ImageFilterView or a subclass. Otherwise the typed
   * assignment in bind fails with a ClassCastException rather than a missing-id error.
   */
  @NonNull
  public final ImageFilterView portrait;

  @NonNull
  public final TextView type3Area;

  @NonNull
  public final TextView type3Category;

  @NonNull
  public final TextView type3Requirements;

  @NonNull
  public final TextView updatetime;

  @NonNull
  public final TextView userRealName;

  /**
   * Private, so the only way to get an instance is through bind. bind passes a non-null view for
   * every argument.
   */
  private ActivityHeZuoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout btnTakePhone, @NonNull ImageView cktype1, @NonNull ImageView cktype2,
      @NonNull TextView compName, @NonNull TextView distance, @NonNull TextView lianxiCount,
      @NonNull TextView phone, @NonNull ImageFilterView portrait, @NonNull TextView type3Area,
      @NonNull TextView type3Category, @NonNull TextView type3Requirements,
      @NonNull TextView updatetime, @NonNull TextView userRealName) {
    this.rootView = rootView;
    this.address = address;
    this.btnTakePhone = btnTakePhone;
    this.cktype1 = cktype1;
    this.cktype2 = cktype2;
    this.compName = compName;
    this.distance = distance;
    this.lianxiCount = lianxiCount;
    this.phone = phone;
    this.portrait = portrait;
    this.type3Area = type3Area;
    this.type3Category = type3Category;
    this.type3Requirements = type3Requirements;
    this.updatetime = updatetime;
    this.userRealName = userRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot returns the same final root on every call. This is the view a caller attaches to the
    // screen.
    return rootView;
  }

  @NonNull
  public static ActivityHeZuoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params from a container, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeZuoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive the root's layout params from it. false
    // stops the inflater attaching the root itself, leaving that to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_he_zuo_detail, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. So if a child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * bind works on any view whose subtree holds the required ids, not only one produced by inflate.
   */
  @NonNull
  public static ActivityHeZuoDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // Lookups run in field order and stop at the first null. For example, if address is found but
    // btn_take_phone is not, id holds R.id.btn_take_phone at the break, and cktype_1 onward are
    // never searched.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_take_phone;
      LinearLayout btnTakePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhone == null) {
        break missingId;
      }

      id = R.id.cktype_1;
      ImageView cktype1 = ViewBindings.findChildViewById(rootView, id);
      if (cktype1 == null) {
        break missingId;
      }

      id = R.id.cktype_2;
      ImageView cktype2 = ViewBindings.findChildViewById(rootView, id);
      if (cktype2 == null) {
        break missingId;
      }

      id = R.id.compName;
      TextView compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.lianxiCount;
      TextView lianxiCount = ViewBindings.findChildViewById(rootView, id);
      if (lianxiCount == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.portrait;
      ImageFilterView portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.type_3_area;
      TextView type3Area = ViewBindings.findChildViewById(rootView, id);
      if (type3Area == null) {
        break missingId;
      }

      id = R.id.type_3_category;
      TextView type3Category = ViewBindings.findChildViewById(rootView, id);
      if (type3Category == null) {
        break missingId;
      }

      id = R.id.type_3_requirements;
      TextView type3Requirements = ViewBindings.findChildViewById(rootView, id);
      if (type3Requirements == null) {
        break missingId;
      }

      id = R.id.updatetime;
      TextView updatetime = ViewBindings.findChildViewById(rootView, id);
      if (updatetime == null) {
        break missingId;
      }

      id = R.id.userRealName;
      TextView userRealName = ViewBindings.findChildViewById(rootView, id);
      if (userRealName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityHeZuoDetailBinding((ConstraintLayout) rootView, address, btnTakePhone,
          cktype1, cktype2, compName, distance, lianxiCount, phone, portrait, type3Area,
          type3Category, type3Requirements, updatetime, userRealName);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here, at bind time, instead of at the first use of a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
