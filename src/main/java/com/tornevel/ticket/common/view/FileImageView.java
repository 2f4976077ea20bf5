package com.tornevel.ticket.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevel.ticket.common.activity.TornevelFileDisplayActivity;

/**
 * One page of the picture viewer for a document (an office file): a document icon; a tap opens
 * the document in the file display screen.
 */
public class FileImageView extends ImageView {

    public FileImageView(final Context context, final String path) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.CENTER);
        setImageResource(android.R.drawable.ic_menu_agenda);
        setContentDescription(path);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TornevelFileDisplayActivity.show(context, path);
            }
        });
    }
}
