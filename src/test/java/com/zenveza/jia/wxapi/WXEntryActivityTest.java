/*
 * Checks, under Robolectric, that WXEntryActivity started with a WeChat command-type extra closes
 * itself during setup and logs a "WeChat callback" message as its first entry under the UMShareAPI
 * tag.
 */
package com.zenveza.jia.wxapi;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void theWeChatCallbackGoesToTheSignInAndCloses() {
        Intent fromWeChat = new Intent().putExtra("_wxapi_command_type", 1);
        // setup() runs create, start and resume, so finish() must already have been called in one
        // of those callbacks for isFinishing to be true.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
        // get(0) throws if nothing was logged under this tag, so a missing log line fails here
        // too.
        assertTrue(ShadowLog.getLogsForTag("UMShareAPI").get(0).msg.contains("WeChat callback"));
    }
}
