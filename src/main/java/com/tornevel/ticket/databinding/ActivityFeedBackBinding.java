/*
 * Holds typed references to the views of the activity_feed_back layout, including an EditText, an
 * ExpandableGridView and a LinearLayout. inflate creates the layout and hands its root to bind.
 * bind can also be used alone on an existing root; it finds six required children in a fixed order
 * and stops with a NullPointerException at the first one missing, so a constructed instance always
 * has all six fields set.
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

public final class ActivityFeedBackBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText content;

  @NonNull
  public final ExpandableGridView gridview;

  @NonNull
  public final LinearLayout problemList;

  @NonNull
  public final TextView titleName1;

  @NonNull
  public final TextView titleName2;

  /**
   * Private so that instances come only from bind, which calls it once every view is known to
   * exist.
   */
  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText content, @NonNull ExpandableGridView gridview,
      @NonNull LinearLayout problemList, @NonNull TextView titleName1,
      @NonNull TextView titleName2) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.content = content;
    this.gridview = gridview;
    this.problemList = problemList;
    this.titleName1 = titleName1;
    this.titleName2 = titleName2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent by hand
    // afterwards, and only when the flag is true.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared exit: a null result breaks out and falls
    // through to the throw.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gridview;
      ExpandableGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.problem_list;
      LinearLayout problemList = ViewBindings.findChildViewById(rootView, id);
      if (problemList == null) {
        break missingId;
      }

      id = R.id.title_name1;
      TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
      if (titleName1 == null) {
        break missingId;
      }

      id = R.id.title_name2;
      TextView titleName2 = ViewBindings.findChildViewById(rootView, id);
      if (titleName2 == null) {
        break missingId;
      }

      return new ActivityFeedBackBinding((ConstraintLayout) rootView, btnSave, content, gridview,
          problemList, titleName1, titleName2);
    }
    // getResourceName turns the last ID tried into its full resource name; if content is the first
    // missing view, the message names id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
