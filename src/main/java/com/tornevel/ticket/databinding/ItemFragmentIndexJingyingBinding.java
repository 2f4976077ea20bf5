/*
 * Binds the item_fragment_index_jingying layout to typed fields: the LinearLayout root and the
 * TextViews allMoney, count and name. The inflate methods create the layout and then call bind.
 * bind looks up each child, builds the instance only when all three exist, and otherwise throws
 * naming the first missing ID.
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

public final class ItemFragmentIndexJingyingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allMoney;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  /**
   * Private; bind passes it the three views only after each lookup has returned non-null.
   */
  private ItemFragmentIndexJingyingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allMoney, @NonNull TextView count, @NonNull TextView name) {
    this.rootView = rootView;
    this.allMoney = allMoney;
    this.count = count;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentIndexJingyingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentIndexJingyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the item's own root for bind; the attach
    // flag is applied on the next lines.
    View root = inflater.inflate(R.layout.item_fragment_index_jingying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentIndexJingyingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The field allMoney is found under the ID all_money, so that ID in the layout must stay as
      // it is for bind to succeed.
      id = R.id.all_money;
      TextView allMoney = ViewBindings.findChildViewById(rootView, id);
      if (allMoney == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, the cast throws ClassCastException.
      return new ItemFragmentIndexJingyingBinding((LinearLayout) rootView, allMoney, count, name);
    }
    // id names the view whose lookup returned null, because it is set before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
