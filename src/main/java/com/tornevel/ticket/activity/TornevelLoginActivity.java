package com.tornevel.ticket.activity;

/**
 * The oldest version's login screen is the program's (user.activity.TornevelLoginActivity); the
 * user it stores (LONGIN_USER) is the one RegulatoryContext reads.
 */
public class TornevelLoginActivity extends com.tornevel.ticket.user.activity.TornevelLoginActivity {
}
