/*
 * Gives typed access to the views of the activity_add_or_edit_publish layout: twenty-seven public
 * final fields plus the root ConstraintLayout returned by getRoot. Both inflate methods build the
 * view tree and pass it to bind. Bind is the only caller of the private constructor, so an
 * instance exists only after every one of the twenty-seven ids has been found. If any lookup
 * fails, bind throws a NullPointerException naming the first missing id instead of returning a
 * partly filled object. Callers read and change views through the fields; the class keeps no other
 * state.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

/**
 * Instances do not change: each field is assigned once in the constructor, and calling bind twice
 * on the same root yields two objects that refer to the same view objects.
 */
public final class ActivityAddOrEditPublishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view under btn_save must be a TextView or a subclass; otherwise
   * the assignment inside bind fails with a ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public final TextView btnSave;

  /**
   * cktype1 and cktype2 come from ids cktype_1 and cktype_2; each field name is the id with
   * underscores removed and the character after each underscore upper-cased.
   */
  @NonNull
  public final ImageView cktype1;

  @NonNull
  public final ImageView cktype2;

  @NonNull
  public final TextView publishType;

  /**
   * type1, type2 and type3 are looked up straight from the root like every other field, so nothing
   * here ties a type1-prefixed field to a view inside the type1 LinearLayout.
   */
  @NonNull
  public final LinearLayout type1;

  @NonNull
  public final TextView type1Category;

  @NonNull
  public final EditText type1Count;

  /**
   * ExpandableGridView is the project's own view class, and the lookup result is narrowed to it,
   * so the layout must declare that class or a subclass at type_1_gridview.
   */
  @NonNull
  public final ExpandableGridView type1Gridview;

  /**
   * The mixed-case id follows the same rule: type_1_gridviewTV becomes type1GridviewTV, with the
   * trailing capitals kept as written.
   */
  @NonNull
  public final TextView type1GridviewTV;

  @NonNull
  public final EditText type1Note;

  @NonNull
  public final EditText type1ProductName;

  @NonNull
  public final EditText type1Spec;

  @NonNull
  public final TextView type1Unit;

  @NonNull
  public final LinearLayout type2;

  @NonNull
  public final EditText type2Address;

  @NonNull
  public final TextView type2Area;

  @NonNull
  public final TextView type2Category;

  @NonNull
  public final EditText type2Count;

  @NonNull
  public final EditText type2Danjia;

  @NonNull
  public final ExpandableGridView type2Gridview;

  @NonNull
  public final EditText type2Note;

  @NonNull
  public final EditText type2ProductName;

  @NonNull
  public final EditText type2Spec;

  @NonNull
  public final LinearLayout type3;

  @NonNull
  public final TextView type3Area;

  @NonNull
  public final TextView type3Category;

  @NonNull
  public final EditText type3Requirements;

  /**
   * Private so that only bind, after all twenty-seven lookups succeed, can construct an instance.
   * The argument order here must match the order bind passes them, because many parameters share a
   * type and a swap would still compile.
   */
  private ActivityAddOrEditPublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull ImageView cktype1, @NonNull ImageView cktype2,
      @NonNull TextView publishType, @NonNull LinearLayout type1, @NonNull TextView type1Category,
      @NonNull EditText type1Count, @NonNull ExpandableGridView type1Gridview,
      @NonNull TextView type1GridviewTV, @NonNull EditText type1Note,
      @NonNull EditText type1ProductName, @NonNull EditText type1Spec, @NonNull TextView type1Unit,
      @NonNull LinearLayout type2, @NonNull EditText type2Address, @NonNull TextView type2Area,
      @NonNull TextView type2Category, @NonNull EditText type2Count, @NonNull EditText type2Danjia,
      @NonNull ExpandableGridView type2Gridview, @NonNull EditText type2Note,
      @NonNull EditText type2ProductName, @NonNull EditText type2Spec, @NonNull LinearLayout type3,
      @NonNull TextView type3Area, @NonNull TextView type3Category,
      @NonNull EditText type3Requirements) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cktype1 = cktype1;
    this.cktype2 = cktype2;
    this.publishType = publishType;
    this.type1 = type1;
    this.type1Category = type1Category;
    this.type1Count = type1Count;
    this.type1Gridview = type1Gridview;
    this.type1GridviewTV = type1GridviewTV;
    this.type1Note = type1Note;
    this.type1ProductName = type1ProductName;
    this.type1Spec = type1Spec;
    this.type1Unit = type1Unit;
    this.type2 = type2;
    this.type2Address = type2Address;
    this.type2Area = type2Area;
    this.type2Category = type2Category;
    this.type2Count = type2Count;
    this.type2Danjia = type2Danjia;
    this.type2Gridview = type2Gridview;
    this.type2Note = type2Note;
    this.type2ProductName = type2ProductName;
    this.type2Spec = type2Spec;
    this.type3 = type3;
    this.type3Area = type3Area;
    this.type3Category = type3Category;
    this.type3Requirements = type3Requirements;
  }

  /**
   * Returns the view that was passed to bind; after inflate this is the layout's own top view,
   * never the parent given to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the root element, and the
   * caller must place getRoot in the hierarchy itself.
   */
  @NonNull
  public static ActivityAddOrEditPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attach is always
    // false because with true LayoutInflater returns the parent, which bind would then try to cast
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_add_or_edit_publish, parent, false);
    // attachToParent true needs a non-null parent, or parent.addView throws a
    // NullPointerException. The root is added before bind runs, so if bind then throws, the root
    // stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root: even with every id present, another root
   * type fails with a ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivityAddOrEditPublishBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so when a break leaves this block, id holds exactly the
    // id whose lookup returned null, and the throw below can name it.
    missingId: {
      // Lookups run in field order, which decides what is reported when several views are missing:
      // with both btn_save and type_3 absent, the exception names btn_save and type_3 is never
      // checked.
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.publish_type;
      TextView publishType = ViewBindings.findChildViewById(rootView, id);
      if (publishType == null) {
        break missingId;
      }

      id = R.id.type_1;
      LinearLayout type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type_1_category;
      TextView type1Category = ViewBindings.findChildViewById(rootView, id);
      if (type1Category == null) {
        break missingId;
      }

      id = R.id.type_1_count;
      EditText type1Count = ViewBindings.findChildViewById(rootView, id);
      if (type1Count == null) {
        break missingId;
      }

      id = R.id.type_1_gridview;
      ExpandableGridView type1Gridview = ViewBindings.findChildViewById(rootView, id);
      if (type1Gridview == null) {
        break missingId;
      }

      id = R.id.type_1_gridviewTV;
      TextView type1GridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (type1GridviewTV == null) {
        break missingId;
      }

      id = R.id.type_1_note;
      EditText type1Note = ViewBindings.findChildViewById(rootView, id);
      if (type1Note == null) {
        break missingId;
      }

      id = R.id.type_1_product_name;
      EditText type1ProductName = ViewBindings.findChildViewById(rootView, id);
      if (type1ProductName == null) {
        break missingId;
      }

      id = R.id.type_1_spec;
      EditText type1Spec = ViewBindings.findChildViewById(rootView, id);
      if (type1Spec == null) {
        break missingId;
      }

      id = R.id.type_1_unit;
      TextView type1Unit = ViewBindings.findChildViewById(rootView, id);
      if (type1Unit == null) {
        break missingId;
      }

      id = R.id.type_2;
      LinearLayout type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type_2_address;
      EditText type2Address = ViewBindings.findChildViewById(rootView, id);
      if (type2Address == null) {
        break missingId;
      }

      id = R.id.type_2_area;
      TextView type2Area = ViewBindings.findChildViewById(rootView, id);
      if (type2Area == null) {
        break missingId;
      }

      id = R.id.type_2_category;
      TextView type2Category = ViewBindings.findChildViewById(rootView, id);
      if (type2Category == null) {
        break missingId;
      }

      id = R.id.type_2_count;
      EditText type2Count = ViewBindings.findChildViewById(rootView, id);
      if (type2Count == null) {
        break missingId;
      }

      id = R.id.type_2_danjia;
      EditText type2Danjia = ViewBindings.findChildViewById(rootView, id);
      if (type2Danjia == null) {
        break missingId;
      }

      id = R.id.type_2_gridview;
      ExpandableGridView type2Gridview = ViewBindings.findChildViewById(rootView, id);
      if (type2Gridview == null) {
        break missingId;
      }

      id = R.id.type_2_note;
      EditText type2Note = ViewBindings.findChildViewById(rootView, id);
      if (type2Note == null) {
        break missingId;
      }

      id = R.id.type_2_product_name;
      EditText type2ProductName = ViewBindings.findChildViewById(rootView, id);
      if (type2ProductName == null) {
        break missingId;
      }

      id = R.id.type_2_spec;
      EditText type2Spec = ViewBindings.findChildViewById(rootView, id);
      if (type2Spec == null) {
        break missingId;
      }

      id = R.id.type_3;
      LinearLayout type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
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
      EditText type3Requirements = ViewBindings.findChildViewById(rootView, id);
      if (type3Requirements == null) {
        break missingId;
      }

      return new ActivityAddOrEditPublishBinding((ConstraintLayout) rootView, btnSave, cktype1,
          cktype2, publishType, type1, type1Category, type1Count, type1Gridview, type1GridviewTV,
          type1Note, type1ProductName, type1Spec, type1Unit, type2, type2Address, type2Area,
          type2Category, type2Count, type2Danjia, type2Gridview, type2Note, type2ProductName,
          type2Spec, type3, type3Area, type3Category, type3Requirements);
    }
    // getResourceName yields the package:type/entry form, so a missing type_2_spec appears as a
    // name ending in id/type_2_spec.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
