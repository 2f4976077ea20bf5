/*
 * Binds the nine required views of the activity_add_or_edit_liuyang layout, including the EditText
 * weight and an ExpandableGridView, to final fields. The inflate overloads inflate that layout and
 * hand the root to bind. bind looks up each ID in a fixed order and either builds the instance or
 * throws, naming the first ID it could not find.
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

public final class ActivityAddOrEditLiuyangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView cuChun;

  /**
   * Typed as the app's ExpandableGridView, so the view with ID gridview must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final TextView gridviewTV;

  @NonNull
  public final TextView lyTime;

  @NonNull
  public final TextView lyTimeEnd;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final EditText weight;

  /**
   * Private; bind is the only caller, and it passes the views in the order it looked them up.
   */
  private ActivityAddOrEditLiuyangBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView cuChun, @NonNull ExpandableGridView gridview,
      @NonNull TextView gridviewTV, @NonNull TextView lyTime, @NonNull TextView lyTimeEnd,
      @NonNull TextView productCode, @NonNull TextView productName, @NonNull EditText weight) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cuChun = cuChun;
    this.gridview = gridview;
    this.gridviewTV = gridviewTV;
    this.lyTime = lyTime;
    this.lyTimeEnd = lyTimeEnd;
    this.productCode = productCode;
    this.productName = productName;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditLiuyangBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until the caller adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditLiuyangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the call returns the layout's own root; parent, when
    // given, only shapes that root's layout params.
    View root = inflater.inflate(R.layout.activity_add_or_edit_liuyang, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditLiuyangBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before each lookup, so after any break it holds the failing ID. For example,
    // if btn_save and cu_chun are present but gridview is absent, the break leaves id equal to
    // R.id.gridview.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cu_chun;
      TextView cuChun = ViewBindings.findChildViewById(rootView, id);
      if (cuChun == null) {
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

      id = R.id.ly_time;
      TextView lyTime = ViewBindings.findChildViewById(rootView, id);
      if (lyTime == null) {
        break missingId;
      }

      id = R.id.ly_time_end;
      TextView lyTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (lyTimeEnd == null) {
        break missingId;
      }

      id = R.id.product_code;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.weight;
      // weight is the only EditText here, so a plain TextView carrying this ID fails the cast at
      // this assignment rather than the null check.
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Runs only when all nine views were found, and rootView must be a ConstraintLayout for the
      // cast.
      return new ActivityAddOrEditLiuyangBinding((ConstraintLayout) rootView, btnSave, cuChun,
          gridview, gridviewTV, lyTime, lyTimeEnd, productCode, productName, weight);
    }
    // Converts the failing integer ID into its resource name, so the exception message shows the
    // ID's name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
