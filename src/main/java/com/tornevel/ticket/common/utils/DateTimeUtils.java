/*
 * Counts the calendar days between two dates after converting both to local dates in the device's
 * default time zone.
 */
package com.tornevel.ticket.common.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateTimeUtils {

    public static long getCountBetweenTwoDays(Date date1, Date date2) {

        LocalDate localDate1 = date1.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
        LocalDate localDate2 = date2.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
        // The time of day is ignored, so 23:59 one day and 00:01 the next counts as 1. The result
        // is negative when date2 is earlier than date1.
        return ChronoUnit.DAYS.between(localDate1, localDate2);
    }
}
