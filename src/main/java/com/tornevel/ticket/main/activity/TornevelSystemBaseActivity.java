package com.tornevel.ticket.main.activity;

/**
 * Root of the screens of the Tornevel version: a BaseActivity, so the shared main fragments
 * (TabsFragment and its pages) can use a Tornevel screen as their host; TornevelBaseActivity
 * overrides the title bar, handler and login check with its own.
 */
public class TornevelSystemBaseActivity extends BaseActivity {
}
