/*
 * Screen that only shows the course layout on creation, adding no logic beyond its base activity.
 */
package com.tornevel.ticket.service.course.activity;

import android.os.Bundle;

import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

public class TornevelCourseActivity extends TornevelBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
    }

}
