/*
 * Binds the thirteen views of layout activity_add_or_edit_tourupin to final public fields: seven
 * EditText, five TextView and one ExpandableGridView. Either inflate overload builds the tree and
 * passes its root to bind, which can also be used alone on an existing tree. bind checks the views
 * one by one in a fixed order and constructs the object only after all thirteen are found, so no
 * field is null on a built instance. The first missing view stops the process with a
 * NullPointerException that names its resource id.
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

/**
 * A view binding class for the layout activity_add_or_edit_tourupin.xml
 */
public final class ActivityAddOrEditTourupinBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received, cast to ConstraintLayout, so the
   * layout's root must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed EditText, so the cast in bind needs the layout's code element to be an EditText or
   * subclass; TextView fields would also accept an EditText, since EditText extends TextView.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final TextView leibie;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView outday;

  @NonNull
  public final EditText pentityaddress;

  @NonNull
  public final EditText pentityname;

  @NonNull
  public final EditText price;

  @NonNull
  public final EditText shangbiao;

  @NonNull
  public final EditText spec;

  @NonNull
  public final TextView unit;

  /**
   * Private constructor reached only from bind after all thirteen lookups succeed; it stores
   * references, so each field points to the live view inside rootView.
   */
  private ActivityAddOrEditTourupinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText code, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull TextView leibie, @NonNull EditText name,
      @NonNull TextView outday, @NonNull EditText pentityaddress, @NonNull EditText pentityname,
      @NonNull EditText price, @NonNull EditText shangbiao, @NonNull EditText spec,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.code = code;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.leibie = leibie;
    this.name = name;
    this.outday = outday;
    this.pentityaddress = pentityaddress;
    this.pentityname = pentityname;
    this.price = price;
    this.shangbiao = shangbiao;
    this.spec = spec;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attaching; the root's layout params are left to whichever
   * container later receives it.
   */
  @NonNull
  public static ActivityAddOrEditTourupinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditTourupinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so the inflater uses parent only for layout params; the
    // explicit addView below attaches when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_add_or_edit_tourupin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditTourupinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before each lookup so that after a break it names the view that failed; for
    // example, if btn_save, code and gridview are found but gridviewTV is not, the message names
    // gridviewTV and leibie through unit are never looked up.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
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

      id = R.id.leibie;
      TextView leibie = ViewBindings.findChildViewById(rootView, id);
      if (leibie == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outday;
      TextView outday = ViewBindings.findChildViewById(rootView, id);
      if (outday == null) {
        break missingId;
      }

      id = R.id.pentityaddress;
      EditText pentityaddress = ViewBindings.findChildViewById(rootView, id);
      if (pentityaddress == null) {
        break missingId;
      }

      id = R.id.pentityname;
      EditText pentityname = ViewBindings.findChildViewById(rootView, id);
      if (pentityname == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.shangbiao;
      EditText shangbiao = ViewBindings.findChildViewById(rootView, id);
      if (shangbiao == null) {
        break missingId;
      }

      id = R.id.spec;
      EditText spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only when none of the thirteen lookups broke out; the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityAddOrEditTourupinBinding((ConstraintLayout) rootView, btnSave, code,
          gridview, gridviewTV, leibie, name, outday, pentityaddress, pentityname, price, shangbiao,
          spec, unit);
    }
    // Turns the saved int id back into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
