/*
 * Binds the fragment_index_shengchan layout to typed fields for its ConstraintLayout root and 37
 * required child views, so callers never search the tree themselves. The inflate overloads create
 * the tree from the layout and pass its root to bind. bind looks up each child by ID in a fixed
 * order and stops at the first ID it cannot find. Only when every lookup succeeds does it call the
 * private constructor, which stores each view in a final field. Several IDs here, such as
 * allcount, entityName, swipRefresh and type_1, also appear in the liutong binding. Each binding
 * searches only the tree it is given, so the shared IDs never mix views between the two.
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
 * A ViewBinding whose only exposed view beyond the public fields is the root returned by getRoot.
 * Instances come solely from bind because the constructor is private.
 */
public final class FragmentIndexShengchanBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout only after every child lookup,
     * so a layout with a different root type fails last, with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The bar chart found under R.id.Bar_chat1. As the first lookup in bind, it is the ID reported
     * when it is absent, whatever else is missing.
     */
    @NonNull
    public final BarChart BarChat1;

    @NonNull
    public final TextView allcount;

    @NonNull
    public final TextView allmoney;

    /**
     * businessOverview1 to businessOverview6 are six separate TextView fields filled from IDs with
     * the same names, checked in ascending order.
     */
    @NonNull
    public final TextView businessOverview1;

    @NonNull
    public final TextView businessOverview2;

    @NonNull
    public final TextView businessOverview3;

    @NonNull
    public final TextView businessOverview4;

    @NonNull
    public final TextView businessOverview5;

    @NonNull
    public final TextView businessOverview6;

    /**
     * A LinearLayout looked up by R.id.comp_cert_layout somewhere below the root, not the root
     * itself.
     */
    @NonNull
    public final LinearLayout compCertLayout;

    /**
     * customerAnalysis1 to customerAnalysis4 follow the same pattern as businessOverview, with one
     * field per ID.
     */
    @NonNull
    public final TextView customerAnalysis1;

    @NonNull
    public final TextView customerAnalysis2;

    @NonNull
    public final TextView customerAnalysis3;

    @NonNull
    public final TextView customerAnalysis4;

    @NonNull
    public final TextView entityName;

    @NonNull
    public final ImageView iconNotice;

    @NonNull
    public final TextView msgNotice;

    @NonNull
    public final TextView personCount;

    @NonNull
    public final TextView shebeiCount;

    /**
     * A SwipeRefreshLayout found as a descendant of the root, like the other children, not the
     * root itself.
     */
    @NonNull
    public final SwipeRefreshLayout swipRefresh;

    /**
     * The today fields come in pairs per digit: today_1_typeCount and today_1_typeData, then the
     * same for 2 and 3. bind checks each Count before its Data.
     */
    @NonNull
    public final TextView today1TypeCount;

    @NonNull
    public final TextView today1TypeData;

    @NonNull
    public final TextView today2TypeCount;

    @NonNull
    public final TextView today2TypeData;

    @NonNull
    public final TextView today3TypeCount;

    @NonNull
    public final TextView today3TypeData;

    @NonNull
    public final TextView type1;

    @NonNull
    public final TextView type2;

    @NonNull
    public final TextView type3;

    /**
     * unit has no digit while the rest run from unit2 to unit6. bind looks up unit first, then
     * unit2 to unit6 in order.
     */
    @NonNull
    public final TextView unit;

    @NonNull
    public final TextView unit2;

    @NonNull
    public final TextView unit3;

    @NonNull
    public final TextView unit4;

    @NonNull
    public final TextView unit5;

    @NonNull
    public final TextView unit6;

    @NonNull
    public final TextView userLoginCount;

    @NonNull
    public final TextView videoCount;

    /**
     * Assigns all 38 arguments without checks. Their non-nullness is guaranteed only by bind. With
     * this many TextView parameters in a row, a swapped argument still compiles, so the order here
     * and in bind's call must stay in step.
     */
    private FragmentIndexShengchanBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart BarChat1,
            @NonNull TextView allcount, @NonNull TextView allmoney, @NonNull TextView businessOverview1,
            @NonNull TextView businessOverview2, @NonNull TextView businessOverview3,
            @NonNull TextView businessOverview4, @NonNull TextView businessOverview5,
            @NonNull TextView businessOverview6, @NonNull LinearLayout compCertLayout,
            @NonNull TextView customerAnalysis1, @NonNull TextView customerAnalysis2,
            @NonNull TextView customerAnalysis3, @NonNull TextView customerAnalysis4, @NonNull TextView entityName,
            @NonNull ImageView iconNotice, @NonNull TextView msgNotice, @NonNull TextView personCount,
            @NonNull TextView shebeiCount, @NonNull SwipeRefreshLayout swipRefresh,
            @NonNull TextView today1TypeCount, @NonNull TextView today1TypeData, @NonNull TextView today2TypeCount,
            @NonNull TextView today2TypeData, @NonNull TextView today3TypeCount, @NonNull TextView today3TypeData,
            @NonNull TextView type1, @NonNull TextView type2, @NonNull TextView type3, @NonNull TextView unit,
            @NonNull TextView unit2, @NonNull TextView unit3, @NonNull TextView unit4, @NonNull TextView unit5,
            @NonNull TextView unit6, @NonNull TextView userLoginCount, @NonNull TextView videoCount) {
        this.rootView = rootView;
        this.BarChat1 = BarChat1;
        this.allcount = allcount;
        this.allmoney = allmoney;
        this.businessOverview1 = businessOverview1;
        this.businessOverview2 = businessOverview2;
        this.businessOverview3 = businessOverview3;
        this.businessOverview4 = businessOverview4;
        this.businessOverview5 = businessOverview5;
        this.businessOverview6 = businessOverview6;
        this.compCertLayout = compCertLayout;
        this.customerAnalysis1 = customerAnalysis1;
        this.customerAnalysis2 = customerAnalysis2;
        this.customerAnalysis3 = customerAnalysis3;
        this.customerAnalysis4 = customerAnalysis4;
        this.entityName = entityName;
        this.iconNotice = iconNotice;
        this.msgNotice = msgNotice;
        this.personCount = personCount;
        this.shebeiCount = shebeiCount;
        this.swipRefresh = swipRefresh;
        this.today1TypeCount = today1TypeCount;
        this.today1TypeData = today1TypeData;
        this.today2TypeCount = today2TypeCount;
        this.today2TypeData = today2TypeData;
        this.today3TypeCount = today3TypeCount;
        this.today3TypeData = today3TypeData;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.unit = unit;
        this.unit2 = unit2;
        this.unit3 = unit3;
        this.unit4 = unit4;
        this.unit5 = unit5;
        this.unit6 = unit6;
        this.userLoginCount = userLoginCount;
        this.videoCount = videoCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout instance every time. It is the view callers attach or
        // return as a fragment's content.
        return rootView;
    }

    @NonNull
    public static FragmentIndexShengchanBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching. With no parent, LayoutInflater cannot turn the root's
        // layout_width and layout_height attributes into layout params, so the view gets params
        // only when later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndexShengchanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout root rather than the
        // parent, which bind needs. Passing the parent still lets it supply matching layout
        // params.
        View root = inflater.inflate(R.layout.fragment_index_shengchan, parent, false);
        // Attaching is done by hand after inflating. attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Called after the optional addView. Lookups stay inside root's subtree, so being attached
        // does not change what bind finds.
        return bind(root);
    }

    @NonNull
    public static FragmentIndexShengchanBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required child view that is missing.
        int id;
        // id is reassigned before each lookup and read only after the block, so at that point it
        // holds the first ID that came back null. For instance, if only customerAnalysis3 is
        // missing, the block exits there with id equal to R.id.customerAnalysis3, skipping the 24
        // later lookups.
        missingId: {
            id = R.id.Bar_chat1;
            // findChildViewById returns null for an absent ID, which triggers the break. A view of
            // another class under the same ID instead throws ClassCastException on this
            // assignment.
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

            id = R.id.businessOverview1;
            TextView businessOverview1 = ViewBindings.findChildViewById(rootView, id);
            if (businessOverview1 == null) {
                break missingId;
            }

            id = R.id.businessOverview2;
            TextView businessOverview2 = ViewBindings.findChildViewById(rootView, id);
            if (businessOverview2 == null) {
                break missingId;
            }

            id = R.id.businessOverview3;
            TextView businessOverview3 = ViewBindings.findChildViewById(rootView, id);
            if (businessOverview3 == null) {
                break missingId;
            }

            id = R.id.businessOverview4;
            TextView businessOverview4 = ViewBindings.findChildViewById(rootView, id);
            if (businessOverview4 == null) {
                break missingId;
            }

            id = R.id.businessOverview5;
            TextView businessOverview5 = ViewBindings.findChildViewById(rootView, id);
            if (businessOverview5 == null) {
                break missingId;
            }

            id = R.id.businessOverview6;
            TextView businessOverview6 = ViewBindings.findChildViewById(rootView, id);
            if (businessOverview6 == null) {
                break missingId;
            }

            id = R.id.comp_cert_layout;
            LinearLayout compCertLayout = ViewBindings.findChildViewById(rootView, id);
            if (compCertLayout == null) {
                break missingId;
            }

            id = R.id.customerAnalysis1;
            TextView customerAnalysis1 = ViewBindings.findChildViewById(rootView, id);
            if (customerAnalysis1 == null) {
                break missingId;
            }

            id = R.id.customerAnalysis2;
            TextView customerAnalysis2 = ViewBindings.findChildViewById(rootView, id);
            if (customerAnalysis2 == null) {
                break missingId;
            }

            id = R.id.customerAnalysis3;
            TextView customerAnalysis3 = ViewBindings.findChildViewById(rootView, id);
            if (customerAnalysis3 == null) {
                break missingId;
            }

            id = R.id.customerAnalysis4;
            TextView customerAnalysis4 = ViewBindings.findChildViewById(rootView, id);
            if (customerAnalysis4 == null) {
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

            id = R.id.msg_notice;
            TextView msgNotice = ViewBindings.findChildViewById(rootView, id);
            if (msgNotice == null) {
                break missingId;
            }

            id = R.id.personCount;
            TextView personCount = ViewBindings.findChildViewById(rootView, id);
            if (personCount == null) {
                break missingId;
            }

            id = R.id.shebeiCount;
            TextView shebeiCount = ViewBindings.findChildViewById(rootView, id);
            if (shebeiCount == null) {
                break missingId;
            }

            // The refresh layout is only one child among others here. Views nested inside it, if
            // any, are still reachable because the search spans all of rootView's descendants.
            id = R.id.swipRefresh;
            SwipeRefreshLayout swipRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipRefresh == null) {
                break missingId;
            }

            // Start of the three Count and Data pairs. A missing today_2_typeCount is reported
            // before today_2_typeData is ever checked.
            id = R.id.today_1_typeCount;
            TextView today1TypeCount = ViewBindings.findChildViewById(rootView, id);
            if (today1TypeCount == null) {
                break missingId;
            }

            id = R.id.today_1_typeData;
            TextView today1TypeData = ViewBindings.findChildViewById(rootView, id);
            if (today1TypeData == null) {
                break missingId;
            }

            id = R.id.today_2_typeCount;
            TextView today2TypeCount = ViewBindings.findChildViewById(rootView, id);
            if (today2TypeCount == null) {
                break missingId;
            }

            id = R.id.today_2_typeData;
            TextView today2TypeData = ViewBindings.findChildViewById(rootView, id);
            if (today2TypeData == null) {
                break missingId;
            }

            id = R.id.today_3_typeCount;
            TextView today3TypeCount = ViewBindings.findChildViewById(rootView, id);
            if (today3TypeCount == null) {
                break missingId;
            }

            id = R.id.today_3_typeData;
            TextView today3TypeData = ViewBindings.findChildViewById(rootView, id);
            if (today3TypeData == null) {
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

            // Start of the unit lookups. A missing unit is reported ahead of any missing unit2 to
            // unit6.
            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            id = R.id.unit2;
            TextView unit2 = ViewBindings.findChildViewById(rootView, id);
            if (unit2 == null) {
                break missingId;
            }

            id = R.id.unit3;
            TextView unit3 = ViewBindings.findChildViewById(rootView, id);
            if (unit3 == null) {
                break missingId;
            }

            id = R.id.unit4;
            TextView unit4 = ViewBindings.findChildViewById(rootView, id);
            if (unit4 == null) {
                break missingId;
            }

            id = R.id.unit5;
            TextView unit5 = ViewBindings.findChildViewById(rootView, id);
            if (unit5 == null) {
                break missingId;
            }

            id = R.id.unit6;
            TextView unit6 = ViewBindings.findChildViewById(rootView, id);
            if (unit6 == null) {
                break missingId;
            }

            id = R.id.userLoginCount;
            TextView userLoginCount = ViewBindings.findChildViewById(rootView, id);
            if (userLoginCount == null) {
                break missingId;
            }

            // The last of 37 lookups. Passing it is the only route to the constructor call below.
            id = R.id.videoCount;
            TextView videoCount = ViewBindings.findChildViewById(rootView, id);
            if (videoCount == null) {
                break missingId;
            }

            // Every argument is non-null at this point. The argument order here must match the
            // constructor's parameter list exactly.
            return new FragmentIndexShengchanBinding((ConstraintLayout) rootView, BarChat1, allcount, allmoney,
                    businessOverview1, businessOverview2, businessOverview3, businessOverview4, businessOverview5,
                    businessOverview6, compCertLayout, customerAnalysis1, customerAnalysis2, customerAnalysis3,
                    customerAnalysis4, entityName, iconNotice, msgNotice, personCount, shebeiCount, swipRefresh,
                    today1TypeCount, today1TypeData, today2TypeCount, today2TypeData, today3TypeCount, today3TypeData,
                    type1, type2, type3, unit, unit2, unit3, unit4, unit5, unit6, userLoginCount, videoCount);
        }
        // getResourceName converts the numeric ID into the package:id/entry form, so a missing
        // videoCount yields a name ending in :id/videoCount.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a missing view by throwing, so callers never receive a null binding. The
        // readable resource name in the message identifies the layout entry to check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
