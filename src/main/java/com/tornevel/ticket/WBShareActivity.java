/*
 * Reuses the Umeng Weibo share callback activity as is, adding no behavior of its own.
 */
package com.tornevel.ticket;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
