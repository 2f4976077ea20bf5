/*
 * Binds the activity_dang_kou_manager layout to typed references. inflate loads the layout and
 * gives its root to bind, which finds eight child views by id and stores them with the root. Among
 * them are a ListView, a RecyclerView, an EditText, and the count and search containers. The
 * constructor is private, so each instance comes from bind after every lookup has returned a view;
 * a failed lookup ends in a NullPointerException naming that view.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityDangKouManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView areaList;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ConstraintLayout countLayout;

  @NonNull
  public final RecyclerView dangKouList;

  @NonNull
  public final EditText keysInput;

  @NonNull
  public final TextView percent;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView totalCount;

  /**
   * Only bind calls this, and only after all eight views were found, so none of the NonNull fields
   * can be null.
   */
  private ActivityDangKouManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView areaList, @NonNull ImageView btnSearch,
      @NonNull ConstraintLayout countLayout, @NonNull RecyclerView dangKouList,
      @NonNull EditText keysInput, @NonNull TextView percent, @NonNull LinearLayout searchLayout,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.areaList = areaList;
    this.btnSearch = btnSearch;
    this.countLayout = countLayout;
    this.dangKouList = dangKouList;
    this.keysInput = keysInput;
    this.percent = percent;
    this.searchLayout = searchLayout;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDangKouManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDangKouManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout root and the parent only supplies matching layout parameters.
    View root = inflater.inflate(R.layout.activity_dang_kou_manager, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDangKouManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Order decides which view an error names. With area_list present and btn_search absent, id
      // stops at R.id.btn_search, and count_layout onward is never checked.
      id = R.id.area_list;
      ListView areaList = ViewBindings.findChildViewById(rootView, id);
      if (areaList == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.count_layout;
      ConstraintLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.dang_kou_list;
      RecyclerView dangKouList = ViewBindings.findChildViewById(rootView, id);
      if (dangKouList == null) {
        break missingId;
      }

      id = R.id.keys_input;
      EditText keysInput = ViewBindings.findChildViewById(rootView, id);
      if (keysInput == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces as a ClassCastException only when
      // every child is present.
      return new ActivityDangKouManagerBinding((ConstraintLayout) rootView, areaList, btnSearch,
          countLayout, dangKouList, keysInput, percent, searchLayout, totalCount);
    }
    // Turns the int id into its resource name, giving a message such as "Missing required view
    // with ID: com.tornevel.ticket:id/area_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
