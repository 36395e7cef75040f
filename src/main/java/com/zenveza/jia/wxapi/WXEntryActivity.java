/*
 * Entry point for WeChat callbacks, handled entirely by Umeng's inherited WXCallbackActivity.
 */
package com.zenveza.jia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
