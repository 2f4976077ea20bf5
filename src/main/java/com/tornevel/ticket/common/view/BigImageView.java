package com.tornevel.ticket.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import com.tornevel.photoview.PhotoView;

import org.xutils.x;

import java.io.File;

/**
 * One page of the picture viewer: a zoomable picture from a local file or from its address.
 */
public class BigImageView extends PhotoView {

    public BigImageView(Context context, String path) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            x.image().bind(this, path);
        }
    }
}
