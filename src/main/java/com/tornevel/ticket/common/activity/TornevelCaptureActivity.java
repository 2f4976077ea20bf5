package com.tornevel.ticket.common.activity;

/**
 * The code scanner as the other screens of this version open it: the same screen, handing the
 * code back as the extra "RESULT".
 */
public class TornevelCaptureActivity extends CaptureActivity {
}
