/*
 * Provides typed fields for the nine required views of the activity_add_or_edit_jucan layout. The
 * inflate overloads create the view tree, optionally add it to a parent, and pass its root to
 * bind. bind looks up each id in order and calls the private constructor only when all nine are
 * found, so no field of a returned binding is null. A missing id stops the search and causes a
 * NullPointerException that names it.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddOrEditJucanBinding implements ViewBinding {
  /**
   * Root given to bind and returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView btnSave;

  /**
   * The layout's gridview element must be an ExpandableGridView, since bind assigns the lookup to
   * this type.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final EditText jcFuzeren;

  @NonNull
  public final TextView jcMudi;

  @NonNull
  public final EditText jcRenshu;

  @NonNull
  public final TextView jcTime;

  /**
   * A LinearLayout found by the id prodoct_list; the layout element must be a LinearLayout or a
   * subclass.
   */
  @NonNull
  public final LinearLayout prodoctList;

  /**
   * Private, so a binding is only made by bind once all nine views are in hand.
   */
  private ActivityAddOrEditJucanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProduct, @NonNull TextView btnSave,
      @NonNull ExpandableGridView gridview, @NonNull TextView gridviewTV,
      @NonNull EditText jcFuzeren, @NonNull TextView jcMudi, @NonNull EditText jcRenshu,
      @NonNull TextView jcTime, @NonNull LinearLayout prodoctList) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.btnSave = btnSave;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.jcFuzeren = jcFuzeren;
    this.jcMudi = jcMudi;
    this.jcRenshu = jcRenshu;
    this.jcTime = jcTime;
    this.prodoctList = prodoctList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditJucanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditJucanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back directly; the parent only helps the
    // inflater build LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_add_or_edit_jucan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditJucanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first missing id breaks out; e.g. if add_product and btn_save exist but gridview does
      // not, the message names gridview and the later six ids are not checked.
      id = R.id.add_product;
      TextView addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.jcFuzeren;
      EditText jcFuzeren = ViewBindings.findChildViewById(rootView, id);
      if (jcFuzeren == null) {
        break missingId;
      }

      id = R.id.jcMudi;
      TextView jcMudi = ViewBindings.findChildViewById(rootView, id);
      if (jcMudi == null) {
        break missingId;
      }

      id = R.id.jcRenshu;
      EditText jcRenshu = ViewBindings.findChildViewById(rootView, id);
      if (jcRenshu == null) {
        break missingId;
      }

      id = R.id.jcTime;
      TextView jcTime = ViewBindings.findChildViewById(rootView, id);
      if (jcTime == null) {
        break missingId;
      }

      id = R.id.prodoct_list;
      LinearLayout prodoctList = ViewBindings.findChildViewById(rootView, id);
      if (prodoctList == null) {
        break missingId;
      }

      // All nine lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityAddOrEditJucanBinding((ConstraintLayout) rootView, addProduct, btnSave,
          gridview, gridviewTV, jcFuzeren, jcMudi, jcRenshu, jcTime, prodoctList);
    }
    // Turns the id held at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
