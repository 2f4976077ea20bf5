/*
 * Gives typed access to the twenty views of activity_add_or_edit_bao_jian_yongliao, counting the
 * root. They include five ExpandableGridView image grids, each paired with a TextView, three
 * EditText inputs and a LinearLayout list container. inflate creates the layout unattached,
 * optionally adds it to a parent, and hands the root to bind. bind checks nineteen ids one after
 * another, stops at the first that is absent and throws with its resource name. Only after all
 * nineteen are found does it cast the root to ConstraintLayout and call the private constructor.
 * Every public field is therefore non-null once the object exists.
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

public final class ActivityAddOrEditBaoJianYongliaoBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView addProduct;

/**
 * Each ExpandableGridView field has a TextView partner whose name adds TV, as batchimg has
 * batchimgTV. Both halves are required, so removing either one from the layout makes bind throw.
 */
@NonNull
public final ExpandableGridView batchimg;

@NonNull
public final TextView batchimgTV;

@NonNull
public final TextView btnSave;

@NonNull
public final ExpandableGridView metageimg;

@NonNull
public final TextView metageimgTV;

/**
 * number, pici and remark are the editable inputs; all other text fields are TextViews.
 */
@NonNull
public final EditText number;

@NonNull
public final ExpandableGridView otherimg;

@NonNull
public final TextView otherimgTV;

@NonNull
public final TextView pd;

@NonNull
public final EditText pici;

@NonNull
public final ExpandableGridView pickingimg;

@NonNull
public final TextView pickingimgTV;

/**
 * A LinearLayout, so callers can add child views to it at run time.
 */
@NonNull
public final LinearLayout prodoctList;

@NonNull
public final TextView proname;

@NonNull
public final EditText remark;

@NonNull
public final ExpandableGridView semifinishimg;

@NonNull
public final TextView semifinishimgTV;

@NonNull
public final TextView unit;

/**
 * Takes the root plus nineteen views in a fixed order that bind must match; several share a type,
 * such as the five ExpandableGridViews, so a swapped argument would still compile.
 */
private ActivityAddOrEditBaoJianYongliaoBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull TextView addProduct, @NonNull ExpandableGridView batchimg,
                                                @NonNull TextView batchimgTV, @NonNull TextView btnSave,
                                                @NonNull ExpandableGridView metageimg,
                                                @NonNull TextView metageimgTV, @NonNull EditText number,
                                                @NonNull ExpandableGridView otherimg,
                                                @NonNull TextView otherimgTV, @NonNull TextView pd,
                                                @NonNull EditText pici, @NonNull ExpandableGridView pickingimg,
                                                @NonNull TextView pickingimgTV,
                                                @NonNull LinearLayout prodoctList, @NonNull TextView proname,
                                                @NonNull EditText remark, @NonNull ExpandableGridView semifinishimg,
                                                @NonNull TextView semifinishimgTV, @NonNull TextView unit) {
this.rootView = rootView;
this.addProduct = addProduct;
this.batchimg = batchimg;
this.batchimgTV = batchimgTV;
this.btnSave = btnSave;
this.metageimg = metageimg;
this.metageimgTV = metageimgTV;
this.number = number;
this.otherimg = otherimg;
this.otherimgTV = otherimgTV;
this.pd = pd;
this.pici = pici;
this.pickingimg = pickingimg;
this.pickingimgTV = pickingimgTV;
this.prodoctList = prodoctList;
this.proname = proname;
this.remark = remark;
this.semifinishimg = semifinishimg;
this.semifinishimgTV = semifinishimgTV;
this.unit = unit;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ActivityAddOrEditBaoJianYongliaoBinding inflate(
@NonNull LayoutInflater inflater) {
// Delegates with no parent and attach false, leaving the root without layout params from a
// container.
return inflate(inflater, null, false);
}

@NonNull
public static ActivityAddOrEditBaoJianYongliaoBinding inflate(
@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// attach is always false so that inflate returns the layout root, which bind needs; a given parent
// only contributes layout params.
View root = inflater.inflate(R.layout.activity_add_or_edit_bao_jian_yongliao, parent, false);
if (attachToParent) {
// attachToParent true requires a non-null parent, since addView is called on it directly.
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ActivityAddOrEditBaoJianYongliaoBinding bind(@NonNull View rootView) {
int id;
// id is updated before every search, so a break leaves it on the first missing view. With both pd
// and unit absent, the search stops at pd, the tenth check, and unit is never looked up.
missingId: {
id = R.id.add_product;
TextView addProduct = ViewBindings.findChildViewById(rootView, id);
if (addProduct == null) {
break missingId;
}

id = R.id.batchimg;
// ExpandableGridView comes from com.tornevel.ticket.common.view. The element in the layout must be
// that class, or the assignment throws ClassCastException.
ExpandableGridView batchimg = ViewBindings.findChildViewById(rootView, id);
if (batchimg == null) {
break missingId;
}

id = R.id.batchimgTV;
TextView batchimgTV = ViewBindings.findChildViewById(rootView, id);
if (batchimgTV == null) {
break missingId;
}

id = R.id.btn_save;
TextView btnSave = ViewBindings.findChildViewById(rootView, id);
if (btnSave == null) {
break missingId;
}

id = R.id.metageimg;
ExpandableGridView metageimg = ViewBindings.findChildViewById(rootView, id);
if (metageimg == null) {
break missingId;
}

id = R.id.metageimgTV;
TextView metageimgTV = ViewBindings.findChildViewById(rootView, id);
if (metageimgTV == null) {
break missingId;
}

id = R.id.number;
EditText number = ViewBindings.findChildViewById(rootView, id);
if (number == null) {
break missingId;
}

id = R.id.otherimg;
ExpandableGridView otherimg = ViewBindings.findChildViewById(rootView, id);
if (otherimg == null) {
break missingId;
}

id = R.id.otherimgTV;
TextView otherimgTV = ViewBindings.findChildViewById(rootView, id);
if (otherimgTV == null) {
break missingId;
}

id = R.id.pd;
TextView pd = ViewBindings.findChildViewById(rootView, id);
if (pd == null) {
break missingId;
}

id = R.id.pici;
EditText pici = ViewBindings.findChildViewById(rootView, id);
if (pici == null) {
break missingId;
}

id = R.id.pickingimg;
ExpandableGridView pickingimg = ViewBindings.findChildViewById(rootView, id);
if (pickingimg == null) {
break missingId;
}

id = R.id.pickingimgTV;
TextView pickingimgTV = ViewBindings.findChildViewById(rootView, id);
if (pickingimgTV == null) {
break missingId;
}

id = R.id.prodoct_list;
LinearLayout prodoctList = ViewBindings.findChildViewById(rootView, id);
if (prodoctList == null) {
break missingId;
}

id = R.id.proname;
TextView proname = ViewBindings.findChildViewById(rootView, id);
if (proname == null) {
break missingId;
}

id = R.id.remark;
EditText remark = ViewBindings.findChildViewById(rootView, id);
if (remark == null) {
break missingId;
}

id = R.id.semifinishimg;
ExpandableGridView semifinishimg = ViewBindings.findChildViewById(rootView, id);
if (semifinishimg == null) {
break missingId;
}

id = R.id.semifinishimgTV;
TextView semifinishimgTV = ViewBindings.findChildViewById(rootView, id);
if (semifinishimgTV == null) {
break missingId;
}

id = R.id.unit;
TextView unit = ViewBindings.findChildViewById(rootView, id);
if (unit == null) {
break missingId;
}

// The cast needs the layout's top element to be a ConstraintLayout. If it is not,
// ClassCastException is thrown here even though all nineteen lookups succeeded.
return new ActivityAddOrEditBaoJianYongliaoBinding((ConstraintLayout) rootView, addProduct,
batchimg, batchimgTV, btnSave, metageimg, metageimgTV, number, otherimg, otherimgTV, pd, pici,
pickingimg, pickingimgTV, prodoctList, proname, remark, semifinishimg, semifinishimgTV, unit);
}
// Reached only through a break. The message names the resource, e.g.
// "com.tornevel.ticket:id/semifinishimgTV", and is thrown as NullPointerException, not a resources
// exception.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
