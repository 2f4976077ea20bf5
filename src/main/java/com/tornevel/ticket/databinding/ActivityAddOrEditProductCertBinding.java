/*
 * Binds the activity_add_or_edit_product_cert layout to eight typed fields. inflate builds the
 * view tree and hands its root to bind, which finds each child by ID in declaration order. The
 * binding is constructed only when every child exists and has the expected class. A missing child
 * raises an exception naming its resource ID, and getRoot returns the ConstraintLayout root.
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

public final class ActivityAddOrEditProductCertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Held as the app's ExpandableGridView, so the layout must declare that class or a subclass
   * under this ID.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView pd;

  @NonNull
  public final TextView pdName;

  /**
   * pici and proname are typed as EditText while pd, pdName and procode are TextView; bind
   * enforces these types, so changing an element's class in the layout requires changing the field
   * here too.
   */
  @NonNull
  public final EditText pici;

  @NonNull
  public final TextView procode;

  @NonNull
  public final EditText proname;

  @NonNull
  public final TextView titleName1;

  private ActivityAddOrEditProductCertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull ExpandableGridView gridview, @NonNull TextView pd,
      @NonNull TextView pdName, @NonNull EditText pici, @NonNull TextView procode,
      @NonNull EditText proname, @NonNull TextView titleName1) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.gridview = gridview;
    this.pd = pd;
    this.pdName = pdName;
    this.pici = pici;
    this.procode = procode;
    this.proname = proname;
    this.titleName1 = titleName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditProductCertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditProductCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so inflate returns the layout root itself; with true it would
    // return parent, and bind would look for children in the wrong view.
    View root = inflater.inflate(R.layout.activity_add_or_edit_product_cert, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must not be null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditProductCertBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path can report which ID was missing.
    int id;
    // A failed lookup breaks out of this block, skipping the return. If both gridview and pici
    // were missing, only gridview would be reported, because it is checked first.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.gridview;
      // The result type comes from the variable, so a view of another class under this ID throws
      // ClassCastException rather than breaking out.
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.pd;
      TextView pd = ViewBindings.findChildViewById(rootView, id);
      if (pd == null) {
        break missingId;
      }

      id = R.id.pd_name;
      TextView pdName = ViewBindings.findChildViewById(rootView, id);
      if (pdName == null) {
        break missingId;
      }

      id = R.id.pici;
      EditText pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      id = R.id.procode;
      TextView procode = ViewBindings.findChildViewById(rootView, id);
      if (procode == null) {
        break missingId;
      }

      id = R.id.proname;
      EditText proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed.
      return new ActivityAddOrEditProductCertBinding((ConstraintLayout) rootView, btnSave, gridview,
          pd, pdName, pici, procode, proname, titleName1);
    }
    // Converts the failing numeric ID into a name of the form package:id/pici, so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
