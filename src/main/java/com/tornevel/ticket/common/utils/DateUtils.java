package com.tornevel.ticket.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date comparisons of the search forms (dates as yyyy-MM-dd).
 */
public class DateUtils {

    /**
     * True when endDate is the same day as startDate or later; false when it is earlier or a
     * value is no date.
     */
    public static boolean isDate3Bigger(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return !format.parse(startDate).after(format.parse(endDate));
        } catch (ParseException e) {
            return false;
        }
    }
}
