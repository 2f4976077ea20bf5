package com.tornevel.ticket.activity;

/**
 * The oldest version's scan screen is the program's (common.activity.CaptureActivity).
 */
public class CaptureActivity extends com.tornevel.ticket.common.activity.CaptureActivity {
}
