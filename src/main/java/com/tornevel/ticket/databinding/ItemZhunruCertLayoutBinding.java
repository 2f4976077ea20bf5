/*
 * Gives typed access to a LinearLayout-rooted layout that pairs a TextView with an
 * ExpandableGridView from the app's common view package. inflate expands item_zhunru_cert_layout
 * and delegates to bind. bind requires both children and reports the first absent ID by resource
 * name.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.ExpandableGridView;

public final class ItemZhunruCertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView picKey;

  /**
   * Typed as the app's ExpandableGridView, so the view under pic_value must be that class for bind
   * to succeed.
   */
  @NonNull
  public final ExpandableGridView picValue;

  private ItemZhunruCertLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView picKey,
      @NonNull ExpandableGridView picValue) {
    this.rootView = rootView;
    this.picKey = picKey;
    this.picValue = picValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhunruCertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhunruCertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the explicit addView, and only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_zhunru_cert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhunruCertLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // pic_key is checked first, so if both children are absent the message names pic_key.
    missingId: {
      id = R.id.pic_key;
      TextView picKey = ViewBindings.findChildViewById(rootView, id);
      if (picKey == null) {
        break missingId;
      }

      id = R.id.pic_value;
      ExpandableGridView picValue = ViewBindings.findChildViewById(rootView, id);
      if (picValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new ItemZhunruCertLayoutBinding((LinearLayout) rootView, picKey, picValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
