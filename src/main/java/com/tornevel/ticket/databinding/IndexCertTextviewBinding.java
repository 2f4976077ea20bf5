/*
 * Binds the index_cert_textview layout, whose root is an IndexCertTextView with no bound children,
 * so the binding holds only that root. inflate builds the view from the resource and passes it to
 * bind, which checks for null and casts.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornevel.ticket.R;
import com.tornevel.ticket.index.view.IndexCertTextView;

public final class IndexCertTextviewBinding implements ViewBinding {
  @NonNull
  private final IndexCertTextView rootView;

  private IndexCertTextviewBinding(@NonNull IndexCertTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IndexCertTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexCertTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexCertTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_cert_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexCertTextviewBinding bind(@NonNull View rootView) {
    // Fails before the cast, with the parameter's name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an IndexCertTextView.
    return new IndexCertTextviewBinding((IndexCertTextView) rootView);
  }
}
