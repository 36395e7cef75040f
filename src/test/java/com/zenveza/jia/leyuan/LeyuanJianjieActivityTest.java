/*
 * Checks that the courseware intro screen shows its texts and then starts the game. A new
 * account's passportId is saved first, and the intro for courseware 335 is opened through
 * LeyuanMainActivityTest.openIntro, which waits for its info to load. The title, description and
 * three tag views are read from the decor view. The start button must finish the intro and start
 * the game screen with the courseware id, the title, isfromSchool 0 and the loaded info passed as
 * a parcelable.
 */
package com.zenveza.jia.leyuan;

import android.content.Intent;
import android.view.View;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.R;
import com.zenveza.jia.game.GameH5Activity;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeyuanJianjieActivityTest extends BackendTestBase {

    @Test
    public void introShowsTheCoursewareThenOpensItsGame() throws Exception {
        Account user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        LeyuanJianjieActivity intro = LeyuanMainActivityTest.openIntro(335);
        View screen = intro.getWindow().getDecorView();

        assertEquals("谁是第一名", text(screen, R.id.title));
        assertEquals("在游戏里学习“推理”：谁是第一名。", text(screen, R.id.content));
        assertEquals("逻辑", text(screen, R.id.biaoq));
        assertEquals("推理", text(screen, R.id.biaoq2));
        assertEquals("观察", text(screen, R.id.biaoq4));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.biaoq4).getVisibility());

        // The intro finishes itself on this click, so the game replaces it instead of stacking on
        // top.
        screen.findViewById(R.id.tv_qutansuo).performClick();
        assertTrue(intro.isFinishing());
        Intent game = shadowOf(intro).getNextStartedActivity();
        assertEquals(GameH5Activity.class.getName(), game.getComponent().getClassName());
        assertEquals(335, game.getIntExtra("courseId", 0));
        assertEquals("谁是第一名", game.getStringExtra("courseTitle"));
        // The default of -1 makes a missing extra fail here rather than pass as 0.
        assertEquals(0, game.getIntExtra("isfromSchool", -1));
        // The game receives the whole parsed response, so it does not need to fetch the courseware
        // URL again.
        LeyuanInfoResponse info = game.getParcelableExtra("leyCourseInfo");
        assertEquals("http://eden.example/game/335/index.html", info.getData().getCoursewareUrl());
    }
}
