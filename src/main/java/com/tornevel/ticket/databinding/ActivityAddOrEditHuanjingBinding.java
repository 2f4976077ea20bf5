/*
 * Binds the eight named child views of the activity_add_or_edit_huanjing layout to typed final
 * fields. The inflate overloads create the layout, optionally attach it to a parent, and then call
 * bind with its root. bind looks up each id in turn; if all are found it calls the private
 * constructor, and if any is absent it throws a NullPointerException that names the first missing
 * one.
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

public final class ActivityAddOrEditHuanjingBinding implements ViewBinding {
  /**
   * Root view given to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView cjTime;

  @NonNull
  public final TextView dkId;

  /**
   * The gridview entry in the layout must be an ExpandableGridView, since bind assigns the lookup
   * result to this type.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final EditText shidu;

  @NonNull
  public final EditText turang;

  @NonNull
  public final EditText wendu;

  /**
   * Reached only from bind, so no field can be null; the arguments are stored without further
   * checks.
   */
  private ActivityAddOrEditHuanjingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView cjTime, @NonNull TextView dkId,
      @NonNull ExpandableGridView gridview, @NonNull TextView gridviewTV, @NonNull EditText shidu,
      @NonNull EditText turang, @NonNull EditText wendu) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cjTime = cjTime;
    this.dkId = dkId;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.shidu = shidu;
    this.turang = turang;
    this.wendu = wendu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditHuanjingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent LayoutParams are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditHuanjingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root; the parent is
    // used only to size LayoutParams.
    View root = inflater.inflate(R.layout.activity_add_or_edit_huanjing, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditHuanjingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first absent id ends the search, so later ids are not checked; e.g. if btn_save and
      // cjTime exist but dk_id does not, the error names dk_id.
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cjTime;
      TextView cjTime = ViewBindings.findChildViewById(rootView, id);
      if (cjTime == null) {
        break missingId;
      }

      id = R.id.dk_id;
      TextView dkId = ViewBindings.findChildViewById(rootView, id);
      if (dkId == null) {
        break missingId;
      }

      id = R.id.gridview;
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.gridviewTV;
      TextView gridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (gridviewTV == null) {
        break missingId;
      }

      id = R.id.shidu;
      EditText shidu = ViewBindings.findChildViewById(rootView, id);
      if (shidu == null) {
        break missingId;
      }

      id = R.id.turang;
      EditText turang = ViewBindings.findChildViewById(rootView, id);
      if (turang == null) {
        break missingId;
      }

      id = R.id.wendu;
      EditText wendu = ViewBindings.findChildViewById(rootView, id);
      if (wendu == null) {
        break missingId;
      }

      // All eight lookups succeeded here; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityAddOrEditHuanjingBinding((ConstraintLayout) rootView, btnSave, cjTime,
          dkId, gridview, gridviewTV, shidu, turang, wendu);
    }
    // Reads the name of the id that was current at the break, giving the full package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
