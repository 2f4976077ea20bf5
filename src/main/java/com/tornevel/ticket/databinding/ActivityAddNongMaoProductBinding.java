/*
 * Exposes thirteen views of activity_add_nong_mao_product, counting the root, as public final
 * fields, including two ConstraintLayout containers, three LinearLayouts and several TextViews.
 * inflate creates the layout unattached, optionally adds it to a parent, and passes the root to
 * bind. bind looks up twelve ids in a fixed order, aborts on the first one missing, and otherwise
 * casts the root and calls the private constructor. Because every field is checked before
 * construction, a built instance never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddNongMaoProductBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Typed as ConstraintLayout, so the element with id btn_left must be a ConstraintLayout, not a
 * plain button or text view, or bind fails with ClassCastException.
 */
@NonNull
public final ConstraintLayout btnLeft;

@NonNull
public final ConstraintLayout btnRight;

@NonNull
public final TextView btnSave;

@NonNull
public final ImageView iconFold;

@NonNull
public final TextView leftLine;

@NonNull
public final TextView leftMsg;

/**
 * productFields and productFieldsOther are both LinearLayouts, so callers can add rows to them as
 * children at run time.
 */
@NonNull
public final LinearLayout productFields;

@NonNull
public final LinearLayout productFieldsOther;

@NonNull
public final TextView rightLine;

@NonNull
public final TextView rightMsg;

@NonNull
public final TextView titleName1;

@NonNull
public final LinearLayout topLayout;

private ActivityAddNongMaoProductBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout btnLeft, @NonNull ConstraintLayout btnRight,
                                         @NonNull TextView btnSave, @NonNull ImageView iconFold,
                                         @NonNull TextView leftLine, @NonNull TextView leftMsg,
                                         @NonNull LinearLayout productFields,
                                         @NonNull LinearLayout productFieldsOther, @NonNull TextView rightLine,
                                         @NonNull TextView rightMsg, @NonNull TextView titleName1,
                                         @NonNull LinearLayout topLayout) {
this.rootView = rootView;
this.btnLeft = btnLeft;
this.btnRight = btnRight;
this.btnSave = btnSave;
this.iconFold = iconFold;
this.leftLine = leftLine;
this.leftMsg = leftMsg;
this.productFields = productFields;
this.productFieldsOther = productFieldsOther;
this.rightLine = rightLine;
this.rightMsg = rightMsg;
this.titleName1 = titleName1;
this.topLayout = topLayout;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ActivityAddNongMaoProductBinding inflate(@NonNull LayoutInflater inflater) {
// Equivalent to passing a null parent and false, which leaves the root without a container.
return inflate(inflater, null, false);
}

@NonNull
public static ActivityAddNongMaoProductBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
// Inflating with attach false returns the layout's own root even when a parent is given; the
// parent only supplies layout params here.
View root = inflater.inflate(R.layout.activity_add_nong_mao_product, parent, false);
if (attachToParent) {
// addView is called directly, so attachToParent true with a null parent throws
// NullPointerException.
parent.addView(root);
}
// bind searches under the layout root, not the parent, so lookups stay inside this layout after it
// has been added to a container.
return bind(root);
}

@NonNull
public static ActivityAddNongMaoProductBinding bind(@NonNull View rootView) {
int id;
// Twelve lookups run in order before construction. If only top_layout is missing, the other eleven
// succeed first and the exception is thrown at the last check, naming top_layout.
missingId: {
id = R.id.btn_left;
ConstraintLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
if (btnLeft == null) {
break missingId;
}

id = R.id.btn_right;
ConstraintLayout btnRight = ViewBindings.findChildViewById(rootView, id);
if (btnRight == null) {
break missingId;
}

id = R.id.btn_save;
TextView btnSave = ViewBindings.findChildViewById(rootView, id);
if (btnSave == null) {
break missingId;
}

id = R.id.icon_fold;
ImageView iconFold = ViewBindings.findChildViewById(rootView, id);
if (iconFold == null) {
break missingId;
}

id = R.id.left_line;
TextView leftLine = ViewBindings.findChildViewById(rootView, id);
if (leftLine == null) {
break missingId;
}

id = R.id.left_msg;
TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
if (leftMsg == null) {
break missingId;
}

id = R.id.product_fields;
LinearLayout productFields = ViewBindings.findChildViewById(rootView, id);
if (productFields == null) {
break missingId;
}

id = R.id.product_fields_other;
LinearLayout productFieldsOther = ViewBindings.findChildViewById(rootView, id);
if (productFieldsOther == null) {
break missingId;
}

id = R.id.right_line;
TextView rightLine = ViewBindings.findChildViewById(rootView, id);
if (rightLine == null) {
break missingId;
}

id = R.id.right_msg;
TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
if (rightMsg == null) {
break missingId;
}

id = R.id.title_name1;
TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
if (titleName1 == null) {
break missingId;
}

id = R.id.top_layout;
LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
if (topLayout == null) {
break missingId;
}

// Arguments are matched by position. leftMsg and rightMsg, for example, have the same type, so
// swapping them would compile and bind each field to the other view.
return new ActivityAddNongMaoProductBinding((ConstraintLayout) rootView, btnLeft, btnRight,
btnSave, iconFold, leftLine, leftMsg, productFields, productFieldsOther, rightLine, rightMsg,
titleName1, topLayout);
}
// Only a break reaches here; the id becomes a name like "com.tornevel.ticket:id/top_layout" in the
// NullPointerException message.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
