/*
 * Extends the work package's CertTextView. It shows one certificate's sname, and its click builds
 * an address array of every certificate in the list and starts BigViewListActivity at this
 * certificate's index.
 */
package com.tornevel.ticket.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.work.bean.CustomerCert;

import java.util.ArrayList;

/**
 * Shows one certificate's name; a click opens the picture viewer on all certificates of the list,
 * at this one.
 */
public class CertTextView extends com.tornevel.ticket.work.view.CertTextView {

    public CertTextView(Context context) {
        super(context, null);
    }

    public CertTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCert(final ArrayList<CustomerCert> cerList, final int position) {
        // A null list or a position past its end leaves the current text and click handler
        // untouched.
        if (cerList == null || cerList.size() <= position) {
            return;
        }
        setText(cerList.get(position).getSname());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Addresses are built at click time, in list order, so position is also the index
                // into bigPics. For example, the third certificate opens at index 2.
                String[] bigPics = new String[cerList.size()];
                for (int i = 0; i < cerList.size(); i++) {
                    bigPics[i] = ImageUtils.getImageUrl(cerList.get(i).getPath());
                }
                Intent intent = new Intent(getContext(), BigViewListActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("bigPics", bigPics);
                getContext().startActivity(intent);
            }
        });
    }
}
