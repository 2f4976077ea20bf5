/*
 * Binds the seven child views of activity_add_or_edit_chuku to typed final fields: five TextView
 * items, one ExpandableGridView and one LinearLayout. inflate builds the layout and always passes
 * the layout's own root to bind. bind resolves each id in a fixed order and creates the binding
 * only after every view is found, so no field is ever null. The first missing id aborts binding
 * with a NullPointerException that names it.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ActivityAddOrEditChukuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final TextView lingyongren;

  @NonNull
  public final TextView lyTime;

  @NonNull
  public final LinearLayout prodoctList;

  /**
   * Private; bind is the only caller and passes only views it has already checked.
   */
  private ActivityAddOrEditChukuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProduct, @NonNull TextView btnSave, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull TextView lingyongren, @NonNull TextView lyTime,
      @NonNull LinearLayout prodoctList) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.btnSave = btnSave;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.lingyongren = lingyongren;
    this.lyTime = lyTime;
    this.prodoctList = prodoctList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditChukuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditChukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the returned view as this layout's root for bind. The
    // parent, if given, only determines the root's layout params.
    View root = inflater.inflate(R.layout.activity_add_or_edit_chuku, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditChukuBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup overwrites id before it runs, so a break reports exactly the view that failed.
    // If add_product and prodoct_list are both missing, only add_product appears in the message.
    missingId: {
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
      // The lookup is typed to the field, so the view with id gridview in the layout has to be an
      // ExpandableGridView or one of its subclasses.
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.gridviewTV;
      TextView gridviewTV = ViewBindings.findChildViewById(rootView, id);
      if (gridviewTV == null) {
        break missingId;
      }

      id = R.id.lingyongren;
      TextView lingyongren = ViewBindings.findChildViewById(rootView, id);
      if (lingyongren == null) {
        break missingId;
      }

      id = R.id.ly_time;
      TextView lyTime = ViewBindings.findChildViewById(rootView, id);
      if (lyTime == null) {
        break missingId;
      }

      id = R.id.prodoct_list;
      LinearLayout prodoctList = ViewBindings.findChildViewById(rootView, id);
      if (prodoctList == null) {
        break missingId;
      }

      // Reached only when all seven views were found. It throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ActivityAddOrEditChukuBinding((ConstraintLayout) rootView, addProduct, btnSave,
          gridview, gridviewTV, lingyongren, lyTime, prodoctList);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
