/*
 * Wraps the activity_add_or_edit_juanlan layout and exposes its twelve required child views as
 * public final fields. A caller inflates through either inflate overload or passes an already
 * inflated root to bind. bind resolves every id in a set order and creates the binding through the
 * private constructor only when none is missing. The first absent id stops the search and is
 * reported through a NullPointerException, so any returned binding has every field set.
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

public final class ActivityAddOrEditJuanlanBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText area;

  @NonNull
  public final TextView biaoZhu;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText code;

  @NonNull
  public final EditText dkname;

  /**
   * Must match the class of the gridview element in the layout, because bind casts the found view
   * to ExpandableGridView when assigning it.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final EditText location;

  @NonNull
  public final EditText master;

  @NonNull
  public final TextView source;

  @NonNull
  public final EditText usage;

  @NonNull
  public final TextView xyLocation;

  /**
   * Only bind calls this, after each view was found, so every argument is non-null on arrival.
   */
  private ActivityAddOrEditJuanlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText area, @NonNull TextView biaoZhu, @NonNull TextView btnSave,
      @NonNull EditText code, @NonNull EditText dkname, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull EditText location, @NonNull EditText master,
      @NonNull TextView source, @NonNull EditText usage, @NonNull TextView xyLocation) {
    this.rootView = rootView;
    this.area = area;
    this.biaoZhu = biaoZhu;
    this.btnSave = btnSave;
    this.code = code;
    this.dkname = dkname;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.location = location;
    this.master = master;
    this.source = source;
    this.usage = usage;
    this.xyLocation = xyLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The returned root is the view bind was given, so it already holds every bound child.
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditJuanlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditJuanlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; passing the parent only lets it create
    // fitting LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_add_or_edit_juanlan, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditJuanlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks stop at the first miss; e.g. with area, biao_zhu and btn_save present but code
      // absent, id is R.id.code when the block ends and the later eight ids are never looked up.
      id = R.id.area;
      EditText area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.biao_zhu;
      TextView biaoZhu = ViewBindings.findChildViewById(rootView, id);
      if (biaoZhu == null) {
        break missingId;
      }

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

      id = R.id.dkname;
      EditText dkname = ViewBindings.findChildViewById(rootView, id);
      if (dkname == null) {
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

      id = R.id.location;
      EditText location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.master;
      EditText master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.usage;
      EditText usage = ViewBindings.findChildViewById(rootView, id);
      if (usage == null) {
        break missingId;
      }

      id = R.id.xy_location;
      TextView xyLocation = ViewBindings.findChildViewById(rootView, id);
      if (xyLocation == null) {
        break missingId;
      }

      // Every lookup above succeeded; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ActivityAddOrEditJuanlanBinding((ConstraintLayout) rootView, area, biaoZhu,
          btnSave, code, dkname, gridview, gridviewTV, location, master, source, usage,
          xyLocation);
    }
    // getResourceName gives the readable package:type/entry name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
