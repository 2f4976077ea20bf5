/*
 * Binds the thirteen child views of activity_add_or_edit_cangku to typed final fields: six
 * EditText inputs, four TextView items, two ImageView items and one ExpandableGridView. inflate
 * creates the layout view tree and always hands the layout's own root to bind. bind resolves each
 * id in a fixed order and constructs the instance only after every lookup returns a view. If an id
 * is missing, or the root is of the wrong type, binding fails immediately with an exception.
 * Callers then read the public fields directly and use getRoot for the whole layout.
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

public final class ActivityAddOrEditCangkuBinding implements ViewBinding {
  /**
   * Exposed only via getRoot, typed as ConstraintLayout; the cast in bind is what guarantees that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText area;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText ckaddress;

  @NonNull
  public final EditText ckno;

  @NonNull
  public final ImageView cktype1;

  @NonNull
  public final ImageView cktype2;

  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final EditText tiaojian;

  @NonNull
  public final TextView type;

  @NonNull
  public final EditText yongtu;

  /**
   * Private; bind is the sole caller and supplies only views it has checked for null.
   */
  private ActivityAddOrEditCangkuBinding(@NonNull ConstraintLayout rootView, @NonNull EditText area,
      @NonNull TextView btnSave, @NonNull EditText ckaddress, @NonNull EditText ckno,
      @NonNull ImageView cktype1, @NonNull ImageView cktype2, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull EditText name, @NonNull TextView productCode,
      @NonNull EditText tiaojian, @NonNull TextView type, @NonNull EditText yongtu) {
    this.rootView = rootView;
    this.area = area;
    this.btnSave = btnSave;
    this.ckaddress = ckaddress;
    this.ckno = ckno;
    this.cktype1 = cktype1;
    this.cktype2 = cktype2;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.name = name;
    this.productCode = productCode;
    this.tiaojian = tiaojian;
    this.type = type;
    this.yongtu = yongtu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditCangkuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditCangkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root that bind must search. A
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_add_or_edit_cangku, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise addView is called on null and
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditCangkuBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the most recently attempted id, so breaking out reports the view that
    // failed. Because the order is fixed, if both ckno and yongtu are absent, the exception names
    // ckno.
    missingId: {
      id = R.id.area;
      EditText area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ckaddress;
      EditText ckaddress = ViewBindings.findChildViewById(rootView, id);
      if (ckaddress == null) {
        break missingId;
      }

      id = R.id.ckno;
      EditText ckno = ViewBindings.findChildViewById(rootView, id);
      if (ckno == null) {
        break missingId;
      }

      // Resource ids with underscores map to camel-cased fields, so cktype_1 becomes cktype1 and
      // product_code becomes productCode.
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

      id = R.id.gridview;
      // The lookup is typed to the field's class, so the view with this id in the layout has to be
      // an ExpandableGridView or one of its subclasses.
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.gridviewTV;
      TextView gridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (gridviewTV == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.product_code;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.tiaojian;
      EditText tiaojian = ViewBindings.findChildViewById(rootView, id);
      if (tiaojian == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.yongtu;
      EditText yongtu = ViewBindings.findChildViewById(rootView, id);
      if (yongtu == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityAddOrEditCangkuBinding((ConstraintLayout) rootView, area, btnSave,
          ckaddress, ckno, cktype1, cktype2, gridview, gridviewTV, name, productCode, tiaojian,
          type, yongtu);
    }
    // Turns the numeric id into its resource name so that the NullPointerException text identifies
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
