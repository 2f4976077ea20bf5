/*
 * Shows the name of one certificate, picked by position from a list. When clicked, it builds
 * full-size image URLs for every certificate in that list and opens BigViewListActivity at the
 * same position. The constructor takes an AttributeSet, so it suits inflation from layout XML.
 */
package com.tornevel.ticket.index.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.work.bean.CustomerCert;

import java.util.ArrayList;

public class IndexCertTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * This is kept from the constructor and used at click time to start the viewer activity.
     */
    Context context;

    public IndexCertTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * This field holds the latest list passed to setCert. The click handler reads the parameter
     * instead.
     */
    private ArrayList<CustomerCert> cerList;

    /**
     *设置认证文字
     * @param cerList
     */
    public void setCert(ArrayList<CustomerCert> cerList,int cerNum){
        this.cerList = cerList;
        // If the list is null or too short, the text and any earlier listener stay unchanged. A
        // negative cerNum passes this check, so callers must pass cerNum >= 0.
        if (cerList != null && cerList.size() > cerNum) {
            setText(this.cerList.get(cerNum).getSname());

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> bigPics = new ArrayList<>();
                    // The list passed to this call is read at click time, not the field. A later
                    // setCert call does not change what this listener shows.
                    for (CustomerCert cert : cerList) {
                        // Each "s_images" in the path becomes "b_images"; for example,
                        // "/s_images/a.jpg" becomes "/b_images/a.jpg". The pattern has no regex
                        // metacharacters, so it matches literally.
                        if (cert.getPath().contains("s_images")) {
                            bigPics.add(ImageUtils.getImageUrl(cert.getPath().replaceAll("s_images", "b_images")));
                        } else {
                            bigPics.add(ImageUtils.getImageUrl(cert.getPath()));
                        }
                    }
                    Intent intent = new Intent(context, BigViewListActivity.class);
                    // bigPics holds one entry per certificate, in list order, so cerNum points at
                    // the entry for the clicked certificate.
                    intent.putExtra("index", cerNum);
                    intent.putExtra("bigPics", bigPics.toArray(new String[bigPics.size()]));
                    context.startActivity(intent);
                }
            });
        }
    }
}
