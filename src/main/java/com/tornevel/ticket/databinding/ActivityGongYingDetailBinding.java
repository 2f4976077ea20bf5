/*
 * Gives typed access to the seventeen required views of the activity_gong_ying_detail layout.
 * Among them are an ImageFilterView, the LinearLayout btnTakePhone, an ExpandableGridView and a
 * run of type_2 text fields. Both inflate methods create the layout and delegate to bind, which
 * can also wrap a root inflated elsewhere. bind checks each child in the same order as the fields
 * and builds the object only when all seventeen are present. The first absent child ends the
 * search with a NullPointerException naming it.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityGongYingDetailBinding implements ViewBinding {
  /**
   * Root handed to bind; bind casts it to ConstraintLayout, so a root of another type fails with
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout btnTakePhone;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView lianxiCount;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageFilterView portrait;

  @NonNull
  public final TextView type2Address;

  @NonNull
  public final TextView type2Area;

  @NonNull
  public final TextView type2Count;

  @NonNull
  public final TextView type2Danjia;

  @NonNull
  public final ExpandableGridView type2Gridview;

  @NonNull
  public final TextView type2GridviewTV;

  @NonNull
  public final TextView type2Note;

  @NonNull
  public final TextView type2ProductName;

  @NonNull
  public final TextView type2Spec;

  @NonNull
  public final TextView updatetime;

  @NonNull
  public final TextView userRealName;

  /**
   * Takes all seventeen views in field order; bind passes them by position and most share the
   * TextView type, so a swapped pair would still compile, and the two lists must be kept in the
   * same order.
   */
  private ActivityGongYingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull LinearLayout btnTakePhone, @NonNull TextView distance,
      @NonNull TextView lianxiCount, @NonNull TextView phone, @NonNull ImageFilterView portrait,
      @NonNull TextView type2Address, @NonNull TextView type2Area, @NonNull TextView type2Count,
      @NonNull TextView type2Danjia, @NonNull ExpandableGridView type2Gridview,
      @NonNull TextView type2GridviewTV, @NonNull TextView type2Note,
      @NonNull TextView type2ProductName, @NonNull TextView type2Spec, @NonNull TextView updatetime,
      @NonNull TextView userRealName) {
    this.rootView = rootView;
    this.address = address;
    this.btnTakePhone = btnTakePhone;
    this.distance = distance;
    this.lianxiCount = lianxiCount;
    this.phone = phone;
    this.portrait = portrait;
    this.type2Address = type2Address;
    this.type2Area = type2Area;
    this.type2Count = type2Count;
    this.type2Danjia = type2Danjia;
    this.type2Gridview = type2Gridview;
    this.type2GridviewTV = type2GridviewTV;
    this.type2Note = type2Note;
    this.type2ProductName = type2ProductName;
    this.type2Spec = type2Spec;
    this.updatetime = updatetime;
    this.userRealName = userRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGongYingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent without attaching, leaving the root detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGongYingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent only as a source of layout parameters;
    // the explicit addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.activity_gong_ying_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGongYingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip straight to the error path with id still set
    // to that view's ID.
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

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // This ID is already camelCase, so the field name matches it directly, unlike
      // type_2_address, which becomes type2Address.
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

      id = R.id.type_2_address;
      TextView type2Address = ViewBindings.findChildViewById(rootView, id);
      if (type2Address == null) {
        break missingId;
      }

      id = R.id.type_2_area;
      TextView type2Area = ViewBindings.findChildViewById(rootView, id);
      if (type2Area == null) {
        break missingId;
      }

      id = R.id.type_2_count;
      TextView type2Count = ViewBindings.findChildViewById(rootView, id);
      if (type2Count == null) {
        break missingId;
      }

      id = R.id.type_2_danjia;
      TextView type2Danjia = ViewBindings.findChildViewById(rootView, id);
      if (type2Danjia == null) {
        break missingId;
      }

      id = R.id.type_2_gridview;
      ExpandableGridView type2Gridview = ViewBindings.findChildViewById(rootView, id);
      if (type2Gridview == null) {
        break missingId;
      }

      // The resource name type_2_gridviewTV keeps its uppercase suffix, giving the field
      // type2GridviewTV beside type2Gridview.
      id = R.id.type_2_gridviewTV;
      TextView type2GridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (type2GridviewTV == null) {
        break missingId;
      }

      id = R.id.type_2_note;
      TextView type2Note = ViewBindings.findChildViewById(rootView, id);
      if (type2Note == null) {
        break missingId;
      }

      id = R.id.type_2_product_name;
      TextView type2ProductName = ViewBindings.findChildViewById(rootView, id);
      if (type2ProductName == null) {
        break missingId;
      }

      id = R.id.type_2_spec;
      TextView type2Spec = ViewBindings.findChildViewById(rootView, id);
      if (type2Spec == null) {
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

      // Reached only when all seventeen lookups returned non-null views.
      return new ActivityGongYingDetailBinding((ConstraintLayout) rootView, address, btnTakePhone,
          distance, lianxiCount, phone, portrait, type2Address, type2Area, type2Count, type2Danjia,
          type2Gridview, type2GridviewTV, type2Note, type2ProductName, type2Spec, updatetime,
          userRealName);
    }
    // Resolves the ID of the first missing view; for example, if only portrait is absent, the five
    // lookups before it pass and the message ends with id/portrait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
