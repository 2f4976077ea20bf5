/*
 * Text view that shows the name of one certificate from a list. When tapped, it opens
 * TornevelBigViewListActivity with full-size image URLs for the whole list, starting at that
 * certificate. setCert must be called to give the view both its text and its click handler.
 */
package com.tornevel.ticket.work.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.work.model.CustomerCert;

import java.util.ArrayList;
import java.util.List;

public class CertTextView extends TextView {
    Context context;
    private List<CustomerCert> cerList;

    public CertTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public void setCert(final List<CustomerCert> cerList, final int postion){
        this.cerList = cerList;
        // If the list is null or too short for postion, the text and click listener are left
        // unchanged.
        if(this.cerList!=null&&this.cerList.size()>postion){
            setText(this.cerList.get(postion).getSname());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> bigPics=new ArrayList<String>();
                    // URLs are rebuilt on every tap from the list captured at setCert time. Every
                    // "s_images" in a path is replaced by "b_images" before
                    // ImageUtils.getImageUrl, e.g. "x/s_images/a.jpg" becomes "x/b_images/a.jpg".
                    for(CustomerCert cc:cerList){
                        if(cc.getPath().contains("s_images")) {
                            bigPics.add(ImageUtils.getImageUrl(cc.getPath().replaceAll("s_images","b_images")));
                        } else {
                            bigPics.add(ImageUtils.getImageUrl(cc.getPath()));
                        }
                    }
                    Intent intent = new Intent(context,TornevelBigViewListActivity.class);
                    // index tells the viewer which entry of bigPics to show first. It matches
                    // postion because bigPics keeps the list order.
                    intent.putExtra("index",postion);
                    intent.putExtra("bigPics",bigPics.toArray(new String[bigPics.size()]));
                    CertTextView.this.context.startActivity(intent);
                }
            });
        }
    }
}
