/*
 * Binds the cert_textview layout, whose root is a CertTextView; no child views are looked up, so
 * the binding holds only that root.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.view.CertTextView;

public final class CertTextviewBinding implements ViewBinding {
  @NonNull
  private final CertTextView rootView;

  private CertTextviewBinding(@NonNull CertTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CertTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CertTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the CertTextView itself rather than parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.cert_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertTextviewBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a binding with a null root could be
    // created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CertTextView fails here with ClassCastException.
    return new CertTextviewBinding((CertTextView) rootView);
  }
}
