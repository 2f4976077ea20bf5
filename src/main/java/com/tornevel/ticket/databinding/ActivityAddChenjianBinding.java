/*
 * Wraps the views of the activity_add_chenjian layout in public final fields that are set once by
 * the constructor and never reassigned. inflate builds the view tree and hands its root to bind.
 * bind requires ten ids, among them a nested ConstraintLayout and a Flow helper, and throws before
 * anything is constructed if any of them is absent. getRoot returns the top-level
 * ConstraintLayout, not the nested one.
 */
package com.tornevel.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevel.ticket.R;

public final class ActivityAddChenjianBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView btnSave;

@NonNull
public final TextView chenjianCount;

@NonNull
public final Flow flow;

@NonNull
public final ImageView hegeNo;

@NonNull
public final ImageView hegeYe;

@NonNull
public final TextView jkdate;

@NonNull
public final TextView personid;

@NonNull
public final TextView productCode;

@NonNull
public final ConstraintLayout stateLayout;

@NonNull
public final TextView titleName1;

private ActivityAddChenjianBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
                                   @NonNull TextView chenjianCount, @NonNull Flow flow, @NonNull ImageView hegeNo,
                                   @NonNull ImageView hegeYe, @NonNull TextView jkdate, @NonNull TextView personid,
                                   @NonNull TextView productCode, @NonNull ConstraintLayout stateLayout,
                                   @NonNull TextView titleName1) {
this.rootView = rootView;
this.btnSave = btnSave;
this.chenjianCount = chenjianCount;
this.flow = flow;
this.hegeNo = hegeNo;
this.hegeYe = hegeYe;
this.jkdate = jkdate;
this.personid = personid;
this.productCode = productCode;
this.stateLayout = stateLayout;
this.titleName1 = titleName1;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ActivityAddChenjianBinding inflate(@NonNull LayoutInflater inflater) {
// Shorthand for inflating with no container: the root gets no parent layout params and stays
// detached until the caller adds it somewhere.
return inflate(inflater, null, false);
}

@NonNull
public static ActivityAddChenjianBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
// attach is always false here, so inflate returns the layout root itself. That root is what bind
// must search and cast; the parent, if any, only shapes its layout params.
View root = inflater.inflate(R.layout.activity_add_chenjian, parent, false);
if (attachToParent) {
// Calling with attachToParent true and a null parent fails on this call, so those two arguments
// must agree.
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ActivityAddChenjianBinding bind(@NonNull View rootView) {
int id;
// Lookups run in declaration order and stop at the first miss, so only one missing view is ever
// reported. With both hege_no and jkdate absent, the exception names hege_no, because the search
// stops at the fourth check.
missingId: {
id = R.id.btn_save;
TextView btnSave = ViewBindings.findChildViewById(rootView, id);
if (btnSave == null) {
break missingId;
}

id = R.id.chenjian_count;
TextView chenjianCount = ViewBindings.findChildViewById(rootView, id);
if (chenjianCount == null) {
break missingId;
}

id = R.id.flow;
// The Flow helper is found by id like any ordinary view, so the layout must give it exactly this
// id or bind stops here.
Flow flow = ViewBindings.findChildViewById(rootView, id);
if (flow == null) {
break missingId;
}

id = R.id.hege_no;
ImageView hegeNo = ViewBindings.findChildViewById(rootView, id);
if (hegeNo == null) {
break missingId;
}

id = R.id.hege_ye;
ImageView hegeYe = ViewBindings.findChildViewById(rootView, id);
if (hegeYe == null) {
break missingId;
}

id = R.id.jkdate;
TextView jkdate = ViewBindings.findChildViewById(rootView, id);
if (jkdate == null) {
break missingId;
}

id = R.id.personid;
TextView personid = ViewBindings.findChildViewById(rootView, id);
if (personid == null) {
break missingId;
}

id = R.id.product_code;
TextView productCode = ViewBindings.findChildViewById(rootView, id);
if (productCode == null) {
break missingId;
}

id = R.id.state_layout;
// state_layout is a second ConstraintLayout inside the root. It is stored separately from rootView
// and is not what getRoot returns.
ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
if (stateLayout == null) {
break missingId;
}

id = R.id.title_name1;
TextView titleName1 = ViewBindings.findChildViewById(rootView, id);
if (titleName1 == null) {
break missingId;
}

// The cast succeeds only when the layout's top element is a ConstraintLayout; otherwise
// ClassCastException is thrown even though every id was found.
return new ActivityAddChenjianBinding((ConstraintLayout) rootView, btnSave, chenjianCount,
flow, hegeNo, hegeYe, jkdate, personid, productCode, stateLayout, titleName1);
}
// Only a break gets here; getResourceName turns the failing id into a readable name such as
// "com.tornevel.ticket:id/flow".
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
