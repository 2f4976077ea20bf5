/*
 * Gives typed, direct access to the root and the 30 child views of the fragment_index_liutong
 * layout that this code requires, so callers read fields instead of searching the view tree. The
 * two static inflate overloads build the tree from that layout and pass its root to bind. bind
 * looks up every required child by ID in a fixed order. It then either hands all of them to the
 * private constructor or throws an exception naming the first ID it could not find. An instance
 * therefore exists only when every lookup succeeded, and its fields are final and never change
 * afterwards.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.tornevel.ticket.R;

/**
 * Implements the ViewBinding contract, whose single method getRoot exposes the layout root. The
 * constructor is private, so bind, reached directly or through inflate, is the only way to get an
 * instance.
 */
public final class FragmentIndexLiutongBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to ConstraintLayout as its last step, so a
     * layout whose root is another type fails there with ClassCastException even when all children
     * were found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.Bar_chat1. It is the first lookup in bind, so if it is absent its ID is the
     * one reported, even when later IDs are absent too.
     */
    @NonNull
    public final BarChart BarChat1;

    @NonNull
    public final TextView allcount;

    @NonNull
    public final TextView allmoney;

    /**
     * A LinearLayout container looked up by R.id.comp_cert_layout, which is a descendant of the
     * root, not the root itself.
     */
    @NonNull
    public final LinearLayout compCertLayout;

    /**
     * customer1 to customer4 come from the IDs customer_1 to customer_4, looked up in ascending
     * order. The same digit-suffix pattern holds for jingying1 to jingying6 and type1 to type3.
     */
    @NonNull
    public final TextView customer1;

    @NonNull
    public final TextView customer2;

    @NonNull
    public final TextView customer3;

    @NonNull
    public final TextView customer4;

    @NonNull
    public final TextView entityName;

    @NonNull
    public final ImageView iconNotice;

    @NonNull
    public final TextView inTypeCount;

    @NonNull
    public final TextView inTypeData;

    @NonNull
    public final TextView jingying1;

    @NonNull
    public final TextView jingying2;

    @NonNull
    public final TextView jingying3;

    @NonNull
    public final TextView jingying4;

    @NonNull
    public final TextView jingying5;

    @NonNull
    public final TextView jingying6;

    /**
     * Typed as plain View, so any view class under R.id.left_bg satisfies bind, but only View
     * methods are available without a cast. The same applies to rightBg.
     */
    @NonNull
    public final View leftBg;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView msgNotice;

    @NonNull
    public final TextView outTypeCount;

    @NonNull
    public final TextView outTypeData;

    @NonNull
    public final View rightBg;

    @NonNull
    public final ImageView rightIcon;

    /**
     * This SwipeRefreshLayout is found as a child of the ConstraintLayout root, so it wraps only
     * part of the screen rather than the whole tree.
     */
    @NonNull
    public final SwipeRefreshLayout swipRefresh;

    @NonNull
    public final TextView type1;

    @NonNull
    public final TextView type2;

    @NonNull
    public final TextView type3;

    @NonNull
    public final TextView userLoginCount;

    /**
     * Stores its arguments without checks. Non-nullness rests entirely on bind having rejected
     * nulls. Most parameters are TextView, so swapping two arguments here or in bind's call still
     * compiles but wires fields to the wrong views. Keep the parameter order and the call order
     * identical.
     */
    private FragmentIndexLiutongBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart BarChat1,
            @NonNull TextView allcount, @NonNull TextView allmoney, @NonNull LinearLayout compCertLayout,
            @NonNull TextView customer1, @NonNull TextView customer2, @NonNull TextView customer3,
            @NonNull TextView customer4, @NonNull TextView entityName, @NonNull ImageView iconNotice,
            @NonNull TextView inTypeCount, @NonNull TextView inTypeData, @NonNull TextView jingying1,
            @NonNull TextView jingying2, @NonNull TextView jingying3, @NonNull TextView jingying4,
            @NonNull TextView jingying5, @NonNull TextView jingying6, @NonNull View leftBg,
            @NonNull ImageView leftIcon, @NonNull TextView msgNotice, @NonNull TextView outTypeCount,
            @NonNull TextView outTypeData, @NonNull View rightBg, @NonNull ImageView rightIcon,
            @NonNull SwipeRefreshLayout swipRefresh, @NonNull TextView type1, @NonNull TextView type2,
            @NonNull TextView type3, @NonNull TextView userLoginCount) {
        this.rootView = rootView;
        this.BarChat1 = BarChat1;
        this.allcount = allcount;
        this.allmoney = allmoney;
        this.compCertLayout = compCertLayout;
        this.customer1 = customer1;
        this.customer2 = customer2;
        this.customer3 = customer3;
        this.customer4 = customer4;
        this.entityName = entityName;
        this.iconNotice = iconNotice;
        this.inTypeCount = inTypeCount;
        this.inTypeData = inTypeData;
        this.jingying1 = jingying1;
        this.jingying2 = jingying2;
        this.jingying3 = jingying3;
        this.jingying4 = jingying4;
        this.jingying5 = jingying5;
        this.jingying6 = jingying6;
        this.leftBg = leftBg;
        this.leftIcon = leftIcon;
        this.msgNotice = msgNotice;
        this.outTypeCount = outTypeCount;
        this.outTypeData = outTypeData;
        this.rightBg = rightBg;
        this.rightIcon = rightIcon;
        this.swipRefresh = swipRefresh;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.userLoginCount = userLoginCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout on every call. It is the view to attach to a window or
        // to return as a fragment's view.
        return rootView;
    }

    @NonNull
    public static FragmentIndexLiutongBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching. Without a parent, LayoutInflater cannot turn the
        // root's layout_width and layout_height attributes into layout params, so they take effect
        // only once the view is added to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndexLiutongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is still passed so the root gets layout params generated by that parent.
        // attachToRoot is fixed at false because with true LayoutInflater returns the parent
        // instead of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.fragment_index_liutong, parent, false);
        // A true attachToParent requires a non-null parent. A null parent with true throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attaching, but the lookups search only the root's own subtree, so the
        // result is the same either way.
        return bind(root);
    }

    @NonNull
    public static FragmentIndexLiutongBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required child view that is missing.
        int id;
        // Each step stores the ID it is about to look up in id before the lookup, so after a break
        // id still holds the missing one. For example, if Bar_chat1 and allcount are found but
        // allmoney is not, the block is left with id equal to R.id.allmoney, and no later lookup
        // runs.
        missingId: {
            id = R.id.Bar_chat1;
            // findChildViewById searches rootView's descendants and yields null when the ID is
            // absent. Its generic result is cast to the declared type on assignment, so a view of
            // another class under this ID throws ClassCastException here rather than the
            // missing-ID error.
            BarChart BarChat1 = ViewBindings.findChildViewById(rootView, id);
            if (BarChat1 == null) {
                break missingId;
            }

            id = R.id.allcount;
            TextView allcount = ViewBindings.findChildViewById(rootView, id);
            if (allcount == null) {
                break missingId;
            }

            id = R.id.allmoney;
            TextView allmoney = ViewBindings.findChildViewById(rootView, id);
            if (allmoney == null) {
                break missingId;
            }

            id = R.id.comp_cert_layout;
            LinearLayout compCertLayout = ViewBindings.findChildViewById(rootView, id);
            if (compCertLayout == null) {
                break missingId;
            }

            id = R.id.customer_1;
            TextView customer1 = ViewBindings.findChildViewById(rootView, id);
            if (customer1 == null) {
                break missingId;
            }

            id = R.id.customer_2;
            TextView customer2 = ViewBindings.findChildViewById(rootView, id);
            if (customer2 == null) {
                break missingId;
            }

            id = R.id.customer_3;
            TextView customer3 = ViewBindings.findChildViewById(rootView, id);
            if (customer3 == null) {
                break missingId;
            }

            id = R.id.customer_4;
            TextView customer4 = ViewBindings.findChildViewById(rootView, id);
            if (customer4 == null) {
                break missingId;
            }

            id = R.id.entityName;
            TextView entityName = ViewBindings.findChildViewById(rootView, id);
            if (entityName == null) {
                break missingId;
            }

            id = R.id.icon_notice;
            ImageView iconNotice = ViewBindings.findChildViewById(rootView, id);
            if (iconNotice == null) {
                break missingId;
            }

            id = R.id.in_typeCount;
            TextView inTypeCount = ViewBindings.findChildViewById(rootView, id);
            if (inTypeCount == null) {
                break missingId;
            }

            id = R.id.in_typeData;
            TextView inTypeData = ViewBindings.findChildViewById(rootView, id);
            if (inTypeData == null) {
                break missingId;
            }

            id = R.id.jingying_1;
            TextView jingying1 = ViewBindings.findChildViewById(rootView, id);
            if (jingying1 == null) {
                break missingId;
            }

            id = R.id.jingying_2;
            TextView jingying2 = ViewBindings.findChildViewById(rootView, id);
            if (jingying2 == null) {
                break missingId;
            }

            id = R.id.jingying_3;
            TextView jingying3 = ViewBindings.findChildViewById(rootView, id);
            if (jingying3 == null) {
                break missingId;
            }

            id = R.id.jingying_4;
            TextView jingying4 = ViewBindings.findChildViewById(rootView, id);
            if (jingying4 == null) {
                break missingId;
            }

            id = R.id.jingying_5;
            TextView jingying5 = ViewBindings.findChildViewById(rootView, id);
            if (jingying5 == null) {
                break missingId;
            }

            id = R.id.jingying_6;
            TextView jingying6 = ViewBindings.findChildViewById(rootView, id);
            if (jingying6 == null) {
                break missingId;
            }

            id = R.id.left_bg;
            // Any view class is accepted under R.id.left_bg because the target type is View.
            View leftBg = ViewBindings.findChildViewById(rootView, id);
            if (leftBg == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.msg_notice;
            TextView msgNotice = ViewBindings.findChildViewById(rootView, id);
            if (msgNotice == null) {
                break missingId;
            }

            id = R.id.out_typeCount;
            TextView outTypeCount = ViewBindings.findChildViewById(rootView, id);
            if (outTypeCount == null) {
                break missingId;
            }

            id = R.id.out_typeData;
            TextView outTypeData = ViewBindings.findChildViewById(rootView, id);
            if (outTypeData == null) {
                break missingId;
            }

            id = R.id.right_bg;
            View rightBg = ViewBindings.findChildViewById(rootView, id);
            if (rightBg == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.swipRefresh;
            // The refresh layout is looked up like any other child. Views nested inside it are
            // still found because the search covers the whole subtree below rootView.
            SwipeRefreshLayout swipRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipRefresh == null) {
                break missingId;
            }

            id = R.id.type_1;
            TextView type1 = ViewBindings.findChildViewById(rootView, id);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.type_2;
            TextView type2 = ViewBindings.findChildViewById(rootView, id);
            if (type2 == null) {
                break missingId;
            }

            id = R.id.type_3;
            TextView type3 = ViewBindings.findChildViewById(rootView, id);
            if (type3 == null) {
                break missingId;
            }

            id = R.id.userLoginCount;
            TextView userLoginCount = ViewBindings.findChildViewById(rootView, id);
            if (userLoginCount == null) {
                break missingId;
            }

            // Reached only when all 30 lookups returned non-null.
            return new FragmentIndexLiutongBinding((ConstraintLayout) rootView, BarChat1, allcount, allmoney,
                    compCertLayout, customer1, customer2, customer3, customer4, entityName, iconNotice, inTypeCount,
                    inTypeData, jingying1, jingying2, jingying3, jingying4, jingying5, jingying6, leftBg, leftIcon,
                    msgNotice, outTypeCount, outTypeData, rightBg, rightIcon, swipRefresh, type1, type2, type3,
                    userLoginCount);
        }
        // Converts the numeric ID kept in id into its full resource name, of the form
        // package:id/entry. A missing allmoney, for instance, yields a name ending in
        // :id/allmoney.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null. A missing view surfaces as this exception, whose message
        // carries the readable resource name rather than a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
