/*
 * Inflates item_import_company and exposes its five required TextViews, including btnImport, as
 * public final fields on a LinearLayout root. The inflate overloads only create the view tree and
 * optionally add it to a parent. bind does all the validation: it checks IDs one at a time and
 * stops at the first absent one, so an instance exists only when every field is non-null. getRoot
 * hands back the same root that bind received.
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

public final class ItemImportCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so bind's lookup for btn_import fails with ClassCastException if the
   * layout puts a view there that is not a TextView.
   */
  @NonNull
  public final TextView btnImport;

  @NonNull
  public final TextView compContact;

  @NonNull
  public final TextView compContactPhone;

  @NonNull
  public final TextView compName;

  @NonNull
  public final TextView compNo;

  private ItemImportCompanyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnImport,
      @NonNull TextView compContact, @NonNull TextView compContactPhone,
      @NonNull TextView compName, @NonNull TextView compNo) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.compContact = compContact;
    this.compContactPhone = compContactPhone;
    this.compName = compName;
    this.compNo = compNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the parent null check never matters
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when the caller asks to attach; the addView call
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.item_import_company, parent, false);
    // parent is Nullable in the signature, but this branch dereferences it, so callers must pass a
    // parent whenever they pass true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in a labeled block. Each failure breaks to the shared throw, and the id
    // variable keeps whichever ID failed: with only compNo missing, the first four pass and the
    // message names compNo.
    missingId: {
      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.compContact;
      TextView compContact = ViewBindings.findChildViewById(rootView, id);
      if (compContact == null) {
        break missingId;
      }

      id = R.id.compContactPhone;
      TextView compContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (compContactPhone == null) {
        break missingId;
      }

      id = R.id.compName;
      TextView compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.compNo;
      TextView compNo = ViewBindings.findChildViewById(rootView, id);
      if (compNo == null) {
        break missingId;
      }

      return new ItemImportCompanyBinding((LinearLayout) rootView, btnImport, compContact,
          compContactPhone, compName, compNo);
    }
    // Reached only through a break. id is then always set, because every break follows an
    // assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
