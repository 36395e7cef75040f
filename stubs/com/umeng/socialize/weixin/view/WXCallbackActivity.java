// Stand-in for Umeng's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
// which no registry serves: it hands the intent WeChat starts it with to the stand-in sign-in
// (UMShareAPI) and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onWXCallback(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        UMShareAPI.get(this).onWXCallback(intent);
        finish();
    }
}
