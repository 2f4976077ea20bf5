/*
 * Binds the activity_choose_picture layout: a GridView, a bottom RelativeLayout with a choose-dir
 * TextView and a total-count TextView, and an included title bar. Both inflate overloads build the
 * tree and pass it to bind. bind resolves five ids in order and wraps the included title_layout in
 * a TitleBarBinding. It returns a single binding under the ConstraintLayout root, or throws naming
 * the first id it did not find.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityChoosePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout idBottomLy;

  @NonNull
  public final TextView idChooseDir;

  @NonNull
  public final GridView idGridView;

  @NonNull
  public final TextView idTotalCount;

  /**
   * This is a nested binding for the view with id title_layout; the title bar's own children are
   * reached through it.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  private ActivityChoosePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout idBottomLy, @NonNull TextView idChooseDir,
      @NonNull GridView idGridView, @NonNull TextView idTotalCount,
      @NonNull TitleBarBinding titleLayout) {
    this.rootView = rootView;
    this.idBottomLy = idBottomLy;
    this.idChooseDir = idChooseDir;
    this.idGridView = idGridView;
    this.idTotalCount = idTotalCount;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout params and returns a
    // detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is not asked to attach, so it returns the layout root rather than the parent; when
    // attachToParent is true, addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePictureBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.id_bottom_ly;
      RelativeLayout idBottomLy = ViewBindings.findChildViewById(rootView, id);
      if (idBottomLy == null) {
        break missingId;
      }

      id = R.id.id_choose_dir;
      TextView idChooseDir = ViewBindings.findChildViewById(rootView, id);
      if (idChooseDir == null) {
        break missingId;
      }

      // The id keeps its mixed-case resource name id_gridView; the lookup must match that spelling
      // exactly.
      id = R.id.id_gridView;
      GridView idGridView = ViewBindings.findChildViewById(rootView, id);
      if (idGridView == null) {
        break missingId;
      }

      id = R.id.id_total_count;
      TextView idTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (idTotalCount == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include is fetched as a plain View and null-checked before it is passed to
      // TitleBarBinding.bind; any exception from that nested bind propagates out of this method.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      // The cast requires the layout root to be a ConstraintLayout, and titleLayout stores the
      // nested binding rather than the raw view.
      return new ActivityChoosePictureBinding((ConstraintLayout) rootView, idBottomLy, idChooseDir,
          idGridView, idTotalCount, binding_titleLayout);
    }
    // Example: if id_bottom_ly is missing, no later lookup runs, and the message ends in
    // package:id/id_bottom_ly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
