/*
 * Gives typed access to the news_clumn_layout layout, whose root is the app's own NewsColumn view
 * and which holds one ImageView. inflate expands the layout and delegates to bind. bind requires
 * the image child and casts the root to NewsColumn. getRoot returns that NewsColumn typed as such,
 * so callers can use its own methods without casting.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.view.NewsColumn;

public final class NewsClumnLayoutBinding implements ViewBinding {
  @NonNull
  private final NewsColumn rootView;

  @NonNull
  public final ImageView pic;

  private NewsClumnLayoutBinding(@NonNull NewsColumn rootView, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.pic = pic;
  }

  @Override
  @NonNull
  public NewsColumn getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsClumnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsClumnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only for attachToParent true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.news_clumn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsClumnLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The single lookup means a failure always reports pic.
    missingId: {
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // The root must be a NewsColumn instance; a root of any other type throws
      // ClassCastException.
      return new NewsClumnLayoutBinding((NewsColumn) rootView, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
