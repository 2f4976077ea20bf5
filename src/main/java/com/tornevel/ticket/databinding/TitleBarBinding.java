/*
 * Wraps the title_bar layout, whose root LinearLayout holds three text views. bind takes the root
 * itself as llTitleBar and looks up the center, left and right text views by id. It builds the
 * holder only when all three are found. inflate builds the tree from the layout and delegates to
 * bind.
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

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final TextView titleBarCenter;

  @NonNull
  public final TextView titleBarLeft;

  /**
   * Holds the view with id R.id.title_bar_rigth.
   */
  @NonNull
  public final TextView titleBarRigth;

  private TitleBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitleBar,
      @NonNull TextView titleBarCenter, @NonNull TextView titleBarLeft,
      @NonNull TextView titleBarRigth) {
    this.rootView = rootView;
    this.llTitleBar = llTitleBar;
    this.titleBarCenter = titleBarCenter;
    this.titleBarLeft = titleBarLeft;
    this.titleBarRigth = titleBarRigth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws in addView, since the parent is used as-is.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // No lookup is needed here, because the root is this layout. The same object therefore
      // reaches the constructor twice, once as the root and once as llTitleBar.
      LinearLayout llTitleBar = (LinearLayout) rootView;

      // The three lookups run in order, and the first absent one ends the block with id naming it.
      id = R.id.title_bar_center;
      TextView titleBarCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleBarCenter == null) {
        break missingId;
      }

      id = R.id.title_bar_left;
      TextView titleBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeft == null) {
        break missingId;
      }

      id = R.id.title_bar_rigth;
      TextView titleBarRigth = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRigth == null) {
        break missingId;
      }

      // Any cast failure surfaces as a ClassCastException from the first line of the block, before
      // any lookup runs.
      return new TitleBarBinding((LinearLayout) rootView, llTitleBar, titleBarCenter, titleBarLeft,
          titleBarRigth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
