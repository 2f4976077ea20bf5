package com.tornevel.ticket.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登陆回调类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
