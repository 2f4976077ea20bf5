package com.tornevel.ticket.common.utils;

import android.text.Layout;
import android.widget.TextView;

/**
 * Text measuring of laid-out views.
 */
public class PainUtils {

    /**
     * Whether the text of the view does not fit: more lines than it may show, or its last shown
     * line is cut off.
     */
    public static boolean isOverFlowed(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines > textView.getMaxLines()) {
            return true;
        }
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
