/*
 * Wraps the ui_menu_1 layout, whose LinearLayout root holds a MenuView, two image views, a
 * right-hand LinearLayout and three text views. inflate builds the tree and hands it to bind. bind
 * looks up the seven children in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws, naming the first id that was absent. The fields are final, so they keep the
 * views that were found at bind time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.view.MenuView;

public final class UiMenu1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the child with id R.id.layout. The constructor takes it as the parameter layout and
   * stores it under this field name.
   */
  @NonNull
  public final MenuView layout_2;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView rightTv2;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind; the parameter order here must match the argument
   * order in bind.
   */
  private UiMenu1Binding(@NonNull LinearLayout rootView, @NonNull MenuView layout,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull LinearLayout rightLayout, @NonNull TextView rightTv, @NonNull TextView rightTv2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout_2 = layout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightLayout = rightLayout;
    this.rightTv = rightTv;
    this.rightTv2 = rightTv2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMenu1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMenu1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.ui_menu_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMenu1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The lookup's result is assigned to a MenuView variable, so a view under this id of an
      // incompatible type fails with a ClassCastException rather than the missing-view message.
      id = R.id.layout;
      MenuView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.right_tv2;
      TextView rightTv2 = ViewBindings.findChildViewById(rootView, id);
      if (rightTv2 == null) {
        break missingId;
      }

      // The last lookup; if it fails, id still holds R.id.title when the block is left.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and the MenuView found under R.id.layout
      // ends up in the field layout_2.
      return new UiMenu1Binding((LinearLayout) rootView, layout, leftIcon, rightIcon, rightLayout,
          rightTv, rightTv2, title);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
