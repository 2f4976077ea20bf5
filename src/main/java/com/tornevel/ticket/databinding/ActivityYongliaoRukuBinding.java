/*
 * Binds the activity_yongliao_ruku layout, which has a ConstraintLayout root with a TextView named
 * btnSave, an ExpandableGridView, an EditText and ten more TextViews, kept as final fields.
 * inflate builds the view tree from the layout and passes it to bind. bind resolves thirteen ids
 * in a fixed sequence and constructs the object only when every one is found. The first absent id
 * ends the sequence with a NullPointerException carrying that id's resource name. Unlike the
 * manager bindings, no nested binding is made here; every field is a view found directly under the
 * root.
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

public final class ActivityYongliaoRukuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, not a Button, matching the type bind looks it up as.
   */
  @NonNull
  public final TextView btnSave;

  /**
   * The only field of a type from this app's own package, com.tornevel.ticket.common.view.
   */
  @NonNull
  public final ExpandableGridView img;

  @NonNull
  public final TextView imgTV;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView operator;

  @NonNull
  public final TextView pd;

  @NonNull
  public final TextView pici;

  @NonNull
  public final TextView procode;

  @NonNull
  public final TextView proname;

  /**
   * The single EditText among the fields; the rest apart from img are TextViews.
   */
  @NonNull
  public final EditText rukunum;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView unit2;

  @NonNull
  public final TextView warehouse;

  /**
   * Private; bind is its only caller, and it runs only once all thirteen lookups are non-null.
   */
  private ActivityYongliaoRukuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull ExpandableGridView img, @NonNull TextView imgTV,
      @NonNull TextView number, @NonNull TextView operator, @NonNull TextView pd,
      @NonNull TextView pici, @NonNull TextView procode, @NonNull TextView proname,
      @NonNull EditText rukunum, @NonNull TextView unit, @NonNull TextView unit2,
      @NonNull TextView warehouse) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.img = img;
    this.imgTV = imgTV;
    this.number = number;
    this.operator = operator;
    this.pd = pd;
    this.pici = pici;
    this.procode = procode;
    this.proname = proname;
    this.rukunum = rukunum;
    this.unit = unit;
    this.unit2 = unit2;
    this.warehouse = warehouse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYongliaoRukuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYongliaoRukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's own root, not parent, for bind to
    // use; parent only informs layout params.
    View root = inflater.inflate(R.layout.activity_yongliao_ruku, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYongliaoRukuBinding bind(@NonNull View rootView) {
    // Holds the id of the first view that could not be found.
    int id;
    // Each lookup assigns id before searching, so breaking leaves the failing id in place. For
    // example, if btn_save through proname are present but rukunum is absent, id holds rukunum,
    // and unit, unit2 and warehouse are never looked up.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.img;
      // The type the caller receives depends on this declaration; if the view under img were of an
      // incompatible class, the assignment would fail with ClassCastException.
      ExpandableGridView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgTV;
      TextView imgTV = ViewBindings.findChildViewById(rootView, id);
      if (imgTV == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.operator;
      TextView operator = ViewBindings.findChildViewById(rootView, id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.pd;
      TextView pd = ViewBindings.findChildViewById(rootView, id);
      if (pd == null) {
        break missingId;
      }

      id = R.id.pici;
      TextView pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.procode;
      TextView procode = ViewBindings.findChildViewById(rootView, id);
      if (procode == null) {
        break missingId;
      }

      id = R.id.proname;
      TextView proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      id = R.id.rukunum;
      // The lookup is typed as EditText; the layout must declare a compatible view under rukunum.
      EditText rukunum = ViewBindings.findChildViewById(rootView, id);
      if (rukunum == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unit2;
      TextView unit2 = ViewBindings.findChildViewById(rootView, id);
      if (unit2 == null) {
        break missingId;
      }

      id = R.id.warehouse;
      TextView warehouse = ViewBindings.findChildViewById(rootView, id);
      if (warehouse == null) {
        break missingId;
      }

      // The ConstraintLayout cast is done last, so a root of another type fails only after all
      // thirteen checks have passed.
      return new ActivityYongliaoRukuBinding((ConstraintLayout) rootView, btnSave, img, imgTV,
          number, operator, pd, pici, procode, proname, rukunum, unit, unit2, warehouse);
    }
    // This runs only after a break. The id is turned into a name like
    // "com.tornevel.ticket:id/warehouse" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is how this method reports a missing view; no binding is returned in that
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
