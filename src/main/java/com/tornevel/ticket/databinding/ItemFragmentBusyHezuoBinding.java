/*
 * Binds the item_fragment_busy_hezuo layout: a LinearLayout root and six TextViews, area through
 * viewCount. The inflate methods create the view tree and delegate to bind, which resolves each
 * child in a fixed order before building the instance. Since the constructor is private and called
 * only after every lookup succeeds, each field is non-null. A missing ID makes bind throw rather
 * than return a partial binding.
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

public final class ItemFragmentBusyHezuoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView htype;

  @NonNull
  public final TextView requirements;

  @NonNull
  public final TextView viewCount;

  /**
   * All six TextViews arrive already found; the constructor only assigns them.
   */
  private ItemFragmentBusyHezuoBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView category, @NonNull TextView createtime, @NonNull TextView htype,
      @NonNull TextView requirements, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.area = area;
    this.category = category;
    this.createtime = createtime;
    this.htype = htype;
    this.requirements = requirements;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentBusyHezuoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout parameters are derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentBusyHezuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent, and bind would then search the
    // container instead of the item. That is why false is passed here and attaching is done
    // separately.
    View root = inflater.inflate(R.layout.item_fragment_busy_hezuo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentBusyHezuoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.htype;
      TextView htype = ViewBindings.findChildViewById(rootView, id);
      if (htype == null) {
        break missingId;
      }

      id = R.id.requirements;
      TextView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      // viewCount is checked last. If it alone is missing, the five views already found are
      // dropped and the exception names viewCount.
      id = R.id.viewCount;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the root of the layout.
      return new ItemFragmentBusyHezuoBinding((LinearLayout) rootView, area, category, createtime,
          htype, requirements, viewCount);
    }
    // id always comes from R.id here, so this yields a name such as "com.tornevel.ticket:id/htype".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
