/*
 * Gives typed access to the eight child views of the item_yongliao_list row layout, a LinearLayout
 * root holding three LinearLayout containers and five TextViews. Both inflate overloads end in
 * bind, which resolves each child by ID in declaration order. bind builds the holder only if none
 * is missing. With eight required IDs, this row fails to bind whenever any one of them is removed
 * from or renamed in the layout. The views are held in final fields for the lifetime of the
 * binding.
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

public final class ItemYongliaoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields are containers in the row rather than text views. They are
   * resolved like the others, so each must exist under its ID.
   */
  @NonNull
  public final LinearLayout itemCopy;

  @NonNull
  public final LinearLayout itemEdit;

  @NonNull
  public final LinearLayout itemRuKu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pd;

  @NonNull
  public final TextView pici;

  @NonNull
  public final TextView textOffShelf;

  @NonNull
  public final TextView yongliao;

  private ItemYongliaoListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCopy,
      @NonNull LinearLayout itemEdit, @NonNull LinearLayout itemRuKu, @NonNull TextView name,
      @NonNull TextView pd, @NonNull TextView pici, @NonNull TextView textOffShelf,
      @NonNull TextView yongliao) {
    this.rootView = rootView;
    this.itemCopy = itemCopy;
    this.itemEdit = itemEdit;
    this.itemRuKu = itemRuKu;
    this.name = name;
    this.pd = pd;
    this.pici = pici;
    this.textOffShelf = textOffShelf;
    this.yongliao = yongliao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYongliaoListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the returned row has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYongliaoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; attachment happens only through
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_yongliao_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYongliaoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the eight lookups decides which ID is reported: if both item_copy and pici are
    // absent, the error names item_copy, because the first failure breaks out before later IDs are
    // tried.
    missingId: {
      id = R.id.item_copy;
      LinearLayout itemCopy = ViewBindings.findChildViewById(rootView, id);
      if (itemCopy == null) {
        break missingId;
      }

      id = R.id.item_edit;
      LinearLayout itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_ru_ku;
      LinearLayout itemRuKu = ViewBindings.findChildViewById(rootView, id);
      if (itemRuKu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pd;
      TextView pd = ViewBindings.findChildViewById(rootView, id);
      if (pd == null) {
        break missingId;
      }

      id = R.id.pici;
      TextView pici = ViewBindings.findChildViewById(rootView, id);
      if (pici == null) {
        break missingId;
      }

      // Resource IDs here are snake_case, such as text_off_shelf, while the fields are camelCase,
      // such as textOffShelf; renaming one side alone breaks this lookup.
      id = R.id.text_off_shelf;
      TextView textOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (textOffShelf == null) {
        break missingId;
      }

      id = R.id.yongliao;
      TextView yongliao = ViewBindings.findChildViewById(rootView, id);
      if (yongliao == null) {
        break missingId;
      }

      // The root cast to LinearLayout holds only if the layout's outermost element is a
      // LinearLayout.
      return new ItemYongliaoListBinding((LinearLayout) rootView, itemCopy, itemEdit, itemRuKu,
          name, pd, pici, textOffShelf, yongliao);
    }
    // getResourceName turns the numeric ID back into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
