package com.zenveza.jia.leyuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.backend.Account;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest extends BackendTestBase {
    static void shot(android.app.Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        Account user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        SharePreferenceUtil.saveString("passportType", "0");
        LeyuanJianjieActivity intro = LeyuanMainActivityTest.openIntro(307);
        shot(intro, "ley_intro");
        LeyuanMainActivity map = Robolectric.buildActivity(LeyuanMainActivity.class, new Intent()).setup().get();
        waitUntil(() -> LeyuanMainActivityTest.rows(map).size() == 6);
        shot(map, "ley_map");
    }
}
