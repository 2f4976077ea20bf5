package com.tornevel.ticket.main.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the screens of the Tornevel version: an AppCompat screen (TornevelBaseActivity hides
 * its action bar and adds the title bar and shared handler).
 */
public class TornevelSystemBaseActivity extends AppCompatActivity {
}
