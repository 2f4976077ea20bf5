/*
 * Inflates or binds the add-product-certificate layout and returns one object with typed
 * references to its root ConstraintLayout and twenty-five child views. Both inflate overloads end
 * in bind, which looks up each child by id in a fixed order and builds the object only after every
 * lookup succeeds. The first lookup that finds nothing stops the chain, and bind throws a
 * NullPointerException naming that id, so a caller never receives a partly filled binding. Every
 * field is final, so the references never change once the binding exists.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

/**
 * Callers read the views directly from the public final fields. Each field is non-null in any
 * instance, because the only constructor is private and bind calls it only after all lookups
 * succeed.
 */
public final class ActivityAddProductCertificateBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed through getRoot, which returns it as a
   * ConstraintLayout under the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout certLayout;

  @NonNull
  public final ImageView certificateType1;

  @NonNull
  public final ImageView certificateType2;

  /**
   * bind looks up the three chengnuo CheckBoxes in the order one, three, two. So if two of them
   * are missing, the error names chengnuo_three before chengnuo_two.
   */
  @NonNull
  public final CheckBox chengnuoOne;

  @NonNull
  public final CheckBox chengnuoThree;

  @NonNull
  public final CheckBox chengnuoTwo;

  @NonNull
  public final EditText compMobile;

  @NonNull
  public final TextView compName;

  @NonNull
  public final TextView createtime;

  /**
   * The four hegefangshi CheckBoxes are looked up in the order four, one, three, two, which
   * decides which id a missing-view error reports first.
   */
  @NonNull
  public final CheckBox hegefangshiFour;

  @NonNull
  public final CheckBox hegefangshiOne;

  @NonNull
  public final CheckBox hegefangshiThree;

  @NonNull
  public final CheckBox hegefangshiTwo;

  @NonNull
  public final EditText proamount;

  @NonNull
  public final TextView proname;

  @NonNull
  public final TextView prounit;

  /**
   * signImg is typed as the app's own ExpandableGridView from common.view. The view under signImg
   * must be of that type, or the typed lookup in bind fails with a cast error instead of the
   * missing-view error.
   */
  @NonNull
  public final ExpandableGridView signImg;

  @NonNull
  public final TextView titleName1;

  @NonNull
  public final TextView titleName2;

  /**
   * type1 and type23 are LinearLayoutCompat, while type21 and type22 are plain LinearLayout. Each
   * field type must match the view under its id, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final LinearLayoutCompat type1;

  @NonNull
  public final LinearLayout type21;

  @NonNull
  public final LinearLayout type22;

  @NonNull
  public final LinearLayoutCompat type23;

  /**
   * The constructor is private, so bind is the only way to build an instance. It stores each
   * argument as given and does no checks of its own.
   */
  private ActivityAddProductCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView area, @NonNull TextView btnSave, @NonNull LinearLayout certLayout,
      @NonNull ImageView certificateType1, @NonNull ImageView certificateType2,
      @NonNull CheckBox chengnuoOne, @NonNull CheckBox chengnuoThree, @NonNull CheckBox chengnuoTwo,
      @NonNull EditText compMobile, @NonNull TextView compName, @NonNull TextView createtime,
      @NonNull CheckBox hegefangshiFour, @NonNull CheckBox hegefangshiOne,
      @NonNull CheckBox hegefangshiThree, @NonNull CheckBox hegefangshiTwo,
      @NonNull EditText proamount, @NonNull TextView proname, @NonNull TextView prounit,
      @NonNull ExpandableGridView signImg, @NonNull TextView titleName1,
      @NonNull TextView titleName2, @NonNull LinearLayoutCompat type1,
      @NonNull LinearLayout type21, @NonNull LinearLayout type22,
      @NonNull LinearLayoutCompat type23) {
    this.rootView = rootView;
    this.area = area;
    this.btnSave = btnSave;
    this.certLayout = certLayout;
    this.certificateType1 = certificateType1;
    this.certificateType2 = certificateType2;
    this.chengnuoOne = chengnuoOne;
    this.chengnuoThree = chengnuoThree;
    this.chengnuoTwo = chengnuoTwo;
    this.compMobile = compMobile;
    this.compName = compName;
    this.createtime = createtime;
    this.hegefangshiFour = hegefangshiFour;
    this.hegefangshiOne = hegefangshiOne;
    this.hegefangshiThree = hegefangshiThree;
    this.hegefangshiTwo = hegefangshiTwo;
    this.proamount = proamount;
    this.proname = proname;
    this.prounit = prounit;
    this.signImg = signImg;
    this.titleName1 = titleName1;
    this.titleName2 = titleName2;
    this.type1 = type1;
    this.type21 = type21;
    this.type22 = type22;
    this.type23 = type23;
  }

  /**
   * Returns the same root instance that bind received, so adding it to a hierarchy or setting it
   * as content brings every bound child with it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The inflater then has no parent to build
   * layout params for the root from.
   */
  @NonNull
  public static ActivityAddProductCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProductCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below. Passing parent still
    // lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_add_product_certificate, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView in a fixed order and returns a binding only if all
   * twenty-five are present. rootView must be a ConstraintLayout, because the final step casts it.
   */
  @NonNull
  public static ActivityAddProductCertificateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // A failed lookup jumps past the return to the throw below, with id still holding the id that
    // failed. For example, if area and btn_save are found but cert_layout is not, id holds the
    // cert_layout id at the break.
    missingId: {
      id = R.id.area;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view of the wrong type under an id ends in a
      // ClassCastException rather than the missing-view error.
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cert_layout;
      LinearLayout certLayout = ViewBindings.findChildViewById(rootView, id);
      if (certLayout == null) {
        break missingId;
      }

      id = R.id.certificate_type_1;
      ImageView certificateType1 = ViewBindings.findChildViewById(rootView, id);
      if (certificateType1 == null) {
        break missingId;
      }

      id = R.id.certificate_type_2;
      ImageView certificateType2 = ViewBindings.findChildViewById(rootView, id);
      if (certificateType2 == null) {
        break missingId;
      }

      id = R.id.chengnuo_one;
      CheckBox chengnuoOne = ViewBindings.findChildViewById(rootView, id);
      if (chengnuoOne == null) {
        break missingId;
      }

      id = R.id.chengnuo_three;
      CheckBox chengnuoThree = ViewBindings.findChildViewById(rootView, id);
      if (chengnuoThree == null) {
        break missingId;
      }

      id = R.id.chengnuo_two;
      CheckBox chengnuoTwo = ViewBindings.findChildViewById(rootView, id);
      if (chengnuoTwo == null) {
        break missingId;
      }

      id = R.id.compMobile;
      EditText compMobile = ViewBindings.findChildViewById(rootView, id);
      if (compMobile == null) {
        break missingId;
      }

      id = R.id.compName;
      TextView compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.hegefangshi_four;
      CheckBox hegefangshiFour = ViewBindings.findChildViewById(rootView, id);
      if (hegefangshiFour == null) {
        break missingId;
      }

      id = R.id.hegefangshi_one;
      CheckBox hegefangshiOne = ViewBindings.findChildViewById(rootView, id);
      if (hegefangshiOne == null) {
        break missingId;
      }

      id = R.id.hegefangshi_three;
      CheckBox hegefangshiThree = ViewBindings.findChildViewById(rootView, id);
      if (hegefangshiThree == null) {
        break missingId;
      }

      id = R.id.hegefangshi_two;
      CheckBox hegefangshiTwo = ViewBindings.findChildViewById(rootView, id);
      if (hegefangshiTwo == null) {
        break missingId;
      }

      id = R.id.proamount;
      EditText proamount = ViewBindings.findChildViewById(rootView, id);
      if (proamount == null) {
        break missingId;
      }

      id = R.id.proname;
      TextView proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      id = R.id.prounit;
      TextView prounit = ViewBindings.findChildViewById(rootView, id);
      if (prounit == null) {
        break missingId;
      }

      id = R.id.signImg;
      ExpandableGridView signImg = ViewBindings.findChildViewById(rootView, id);
      if (signImg == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      id = R.id.title_name2;
      TextView titleName2 = ViewBindings.findChildViewById(rootView, id);
      if (titleName2 == null) {
        break missingId;
      }

      id = R.id.type_1;
      LinearLayoutCompat type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type_2_1;
      LinearLayout type21 = ViewBindings.findChildViewById(rootView, id);
      if (type21 == null) {
        break missingId;
      }

      id = R.id.type_2_2;
      LinearLayout type22 = ViewBindings.findChildViewById(rootView, id);
      if (type22 == null) {
        break missingId;
      }

      id = R.id.type_2_3;
      LinearLayoutCompat type23 = ViewBindings.findChildViewById(rootView, id);
      if (type23 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null. The ConstraintLayout cast of
      // rootView happens here, so a root of another type fails only after every child has been
      // found.
      return new ActivityAddProductCertificateBinding((ConstraintLayout) rootView, area, btnSave,
          certLayout, certificateType1, certificateType2, chengnuoOne, chengnuoThree, chengnuoTwo,
          compMobile, compName, createtime, hegefangshiFour, hegefangshiOne, hegefangshiThree,
          hegefangshiTwo, proamount, proname, prounit, signImg, titleName1, titleName2, type1,
          type21, type22, type23);
    }
    // Turns the failed id into its full package:type/entry resource name, so a missing cert_layout
    // gives a message ending in ":id/cert_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
