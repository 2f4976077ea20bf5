/*
 * Inflates item_liuyang_list and binds five required children, including an ImageFilterView from
 * ConstraintLayout's utils package, to public final fields on a LinearLayout root. inflate builds
 * the tree and optionally attaches it, then passes it to bind. bind checks every ID in a fixed
 * order and constructs the binding only when all are present. Otherwise it throws, naming the
 * first ID that was not found.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ItemLiuyangListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEdit;

  @NonNull
  public final TextView lyTime;

  /**
   * Declared as ImageFilterView rather than plain ImageView, so the pic lookup fails with
   * ClassCastException if the layout places an ordinary ImageView there.
   */
  @NonNull
  public final ImageFilterView pic;

  @NonNull
  public final TextView proname;

  @NonNull
  public final TextView weight;

  private ItemLiuyangListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEdit,
      @NonNull TextView lyTime, @NonNull ImageFilterView pic, @NonNull TextView proname,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.lyTime = lyTime;
    this.pic = pic;
    this.proname = proname;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiuyangListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiuyangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; attaching is done only by the addView call below.
    View root = inflater.inflate(R.layout.item_liuyang_list, parent, false);
    // Dereferences parent, so it must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiuyangListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is item_edit, lyTime, pic, proname, weight. If pic and weight are both missing,
    // the exception names pic.
    missingId: {
      id = R.id.item_edit;
      ImageView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.lyTime;
      TextView lyTime = ViewBindings.findChildViewById(rootView, id);
      if (lyTime == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageFilterView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.proname;
      TextView proname = ViewBindings.findChildViewById(rootView, id);
      if (proname == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // All five children resolved. The remaining risk is the LinearLayout cast, which throws
      // ClassCastException for any other root class.
      return new ItemLiuyangListBinding((LinearLayout) rootView, itemEdit, lyTime, pic, proname,
          weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name, e.g. "com.tornevel.ticket:id/weight", not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
