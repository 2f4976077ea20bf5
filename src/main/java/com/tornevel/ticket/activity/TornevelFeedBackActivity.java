package com.tornevel.ticket.activity;

/**
 * The oldest version's feedback screen is the program's (user.activity.TornevelFeedBackActivity).
 */
public class TornevelFeedBackActivity extends com.tornevel.ticket.user.activity.TornevelFeedBackActivity {
}
