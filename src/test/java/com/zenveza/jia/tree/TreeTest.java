/*
 * Robolectric tests of the tree screens: the new and the older main screen, gift claiming, the
 * encyclopedia grid and pages, the level list, the achievement notices, and the raindrop spend
 * endpoint itself. Tests set the account's drop counters (xuyuan, share, leyuan) directly on the
 * backend's Account, spend drops through the inherited spend helper, then open screens and poll
 * for their asynchronous results. zoneAt shifts the default time zone so a screen sees a chosen
 * local hour. Some tests point APIClient at an unreachable host to drive failure paths, and some
 * destroy screens and check that their animations stop.
 */
package com.zenveza.jia.tree;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.net.APIClient;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.tree.data.RainDropResponse;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;
import com.zenveza.jia.tree.presennt.TreeZhisPresenter;
import com.zenveza.jia.tree.ui.TreeZhisView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TreeTest extends TreeTestBase {

    /** A time zone in which it is now the given hour. */
    static TimeZone zoneAt(int hour) {
        // The offset is the chosen hour minus the current UTC hour, brought into 0 to 23 and then
        // into -11 to +12. At 14 UTC, hour 22 gives +8, formatted as GMT+08:00; at 03 UTC it gives
        // 19, which becomes -5, formatted as GMT-05:00.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utc) % 24 + 24) % 24;
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset));
    }

    @Test
    public void treeScreenShowsDropsRankClaimedAnimalsAndTheNightToast() throws Exception {
        // Twenty-three drops and a status update set up rank 4, a claimed animal and pending gifts
        // before the screen loads.
        spend(23);
        request(cb -> NetworkDataApi.updateStatus(2, 2, cb));
        user.xuyuan = 3;
        user.share = 2;
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only while the screen opens, since that is when the night
        // toast is decided; finally restores it even if opening throws, so later tests see the
        // real zone.
        TimeZone.setDefault(zoneAt(22));
        TreeNewMainActivity tree;
        try {
            tree = open(TreeNewMainActivity.class, new Intent());
        } finally {
            TimeZone.setDefault(zone);
        }
        // The rank label is the last thing to fill in, so waiting for it means all counts below
        // have loaded.
        waitUntil(() -> "等级4".equals(text(tree, R.id.tv_rank)));

        assertEquals("3", text(tree, R.id.tv_yudi_xuey));
        assertEquals("2", text(tree, R.id.tv_yudi_fenx));
        assertEquals(View.GONE, visibility(tree, R.id.tv_yudi_ley));
        assertEquals(View.VISIBLE, visibility(tree, R.id.tree10));
        assertEquals(View.GONE, visibility(tree, R.id.tree1));
        ProgressBar progress = tree.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(10, progress.getMax());
        assertEquals(3, progress.getProgress());
        // Animal 2 was claimed and lives on the tree; animals 1 and 3 wait as gifts with five entries.
        assertEquals(View.VISIBLE, visibility(tree, R.id.anim2));
        assertEquals(View.GONE, visibility(tree, R.id.anim1));
        assertEquals(View.VISIBLE, visibility(tree, R.id.iv_lans_lw));
        assertTrue(ShadowToast.showedToast("天不早了，快去洗脸刷牙睡觉吧。"));

        // The iv_fangz button leads to the encyclopedia grid.
        tree.findViewById(R.id.iv_fangz).performClick();
        assertEquals(TreeZhishiActivity.class.getName(), next(tree));
    }

    @Test
    public void spendingDropsGrowsTheTreeAndShowsTheNewGifts() throws Exception {
        // Twelve school drops on a fresh account; spending them all takes the tree from tree1 to
        // the later stages.
        user.xuyuan = 12;
        TreeNewMainActivity tree = open(TreeNewMainActivity.class, new Intent());
        TextView drop = tree.findViewById(R.id.tv_yudi_xuey);
        waitUntil(() -> drop.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(tree, R.id.tree1));

        // The drop button is not clickable while its spend runs, which blocks a second spend of
        // the same drops.
        drop.performClick();
        assertFalse(drop.isClickable());
        // The looper is advanced inside the condition so the growth animation can go on while the
        // test polls for tree7.
        waitUntil(() -> {
            idleFor(500);
            return visibility(tree, R.id.tree7) == View.VISIBLE;
        });
        idleFor(3000);

        // After the animations the school stock is empty, the drop is hidden but clickable again,
        // and the early tree stages are gone.
        assertEquals(0, user.xuyuan);
        assertEquals(View.GONE, visibility(tree, R.id.tree1));
        assertEquals(View.GONE, visibility(tree, R.id.tree4));
        assertEquals(View.INVISIBLE, drop.getVisibility());
        assertTrue(drop.isClickable());
        // Rank 1 to 3 produced animals 1 and 2 and entries 1 to 3: all three gift buttons.
        assertEquals(View.VISIBLE, visibility(tree, R.id.iv_fens_lw));
        assertEquals(View.VISIBLE, visibility(tree, R.id.iv_zis_lw));
        assertEquals(View.VISIBLE, visibility(tree, R.id.iv_lans_lw));
    }

    @Test
    public void aRefusedSpendGivesTheDropsTheirClicksBack() throws Exception {
        user.xuyuan = 3;
        user.share = 2;
        TreeNewMainActivity tree = open(TreeNewMainActivity.class, new Intent());
        TextView school = tree.findViewById(R.id.tv_yudi_xuey);
        TextView shared = tree.findViewById(R.id.tv_yudi_fenx);
        waitUntil(() -> school.getVisibility() == View.VISIBLE);
        // Two school drops went elsewhere meanwhile: the stand-in refuses the three shown.
        user.xuyuan = 1;
        school.performClick();
        assertFalse(shared.isClickable());
        waitUntil(() -> {
            idleFor(500);
            // The other drop button gets its click back only once the refusal has been handled,
            // which is what this poll waits for.
            return shared.isClickable();
        });
        assertEquals(1, user.xuyuan);
        assertEquals(View.VISIBLE, visibility(tree, R.id.tree1));
    }

    /** A spend that fails once its screen is closed is dropped, on both tree screens. */
    @Test
    public void aSpendFailingAfterItsScreenClosedIsDropped() throws Exception {
        // Both tree screens load their counts first, then the host is pointed at a closed local
        // port so the spends fail after the screens are destroyed.
        user.xuyuan = 3;
        user.share = 3;
        ActivityController<TreeNewMainActivity> tree = control(TreeNewMainActivity.class, new Intent());
        View school = tree.get().findViewById(R.id.tv_yudi_xuey);
        waitUntil(() -> school.getVisibility() == View.VISIBLE);
        ActivityController<TreeMainActivity> older = control(TreeMainActivity.class, new Intent());
        waitUntil(() -> "3".equals(text(older.get(), R.id.tv_yudi1)));
        APIClient.setHost("http://127.0.0.1:1");
        school.performClick();
        older.get().findViewById(R.id.rl_yudi1).performClick();
        tree.pause().stop().destroy();
        older.pause().stop().destroy();
        // Real time is mixed with looper idling for two seconds so a failure reported outside the
        // main looper still gets delivered; the test passes if no callback throws on the destroyed
        // screens.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idleFor(10);
            Thread.sleep(10);
        }
    }

    /** How far each view of the cloud's layer, the cloud included, is moved across. */
    static String moves(View cloud) {
        // The cloud's parent holds the clouds and plane, so the X translation of every sibling is
        // recorded in one string.
        ViewGroup sky = (ViewGroup) cloud.getParent();
        StringBuilder moves = new StringBuilder();
        for (int i = 0; i < sky.getChildCount(); i++) {
            moves.append(sky.getChildAt(i).getTranslationX()).append(' ');
        }
        return moves.toString();
    }

    @Test
    public void closingTheTreeScreensStopsTheirCloudsAndPlane() throws Exception {
        ActivityController<TreeNewMainActivity> tree = control(TreeNewMainActivity.class, new Intent());
        ActivityController<TreeMainActivity> older = control(TreeMainActivity.class, new Intent());
        View cloud = tree.get().findViewById(R.id.cloud1);
        View olderCloud = older.get().findViewById(R.id.cloud1);
        // Waiting until both clouds have moved ensures their animations had started before the
        // screens are destroyed.
        waitUntil(() -> cloud.getTranslationX() != 0 && olderCloud.getTranslationX() != 0);
        tree.pause().stop().destroy();
        older.pause().stop().destroy();
        String closed = moves(cloud) + moves(olderCloud);
        // Past the first passes, after which the clouds' endless loops would begin.
        for (int second = 0; second < 12; second++) {
            idleFor(1000);
        }
        assertEquals(closed, moves(cloud) + moves(olderCloud));
    }

    @Test
    public void claimingAGiftOpensItsScreenOnceAndReloadsTheTree() throws Exception {
        // Five drops reach rank 2, which leaves the first animal as a gift waiting to be claimed.
        spend(5);
        TreeNewMainActivity tree = open(TreeNewMainActivity.class, new Intent());
        View gift = tree.findViewById(R.id.iv_fens_lw);
        waitUntil(() -> gift.getVisibility() == View.VISIBLE);

        // A second tap before the answer asks for the same animal again and is refused.
        gift.performClick();
        gift.performClick();
        idleFor(700);
        waitUntil(() -> ShadowToast.showedToast("领取成功") && ShadowToast.showedToast("已经领过了"));
        idleFor(700);
        // The started intent opens the first animal's screen; a second getNextStartedActivity
        // returning null proves there was no second start.
        Intent animal = shadowOf(tree).getNextStartedActivity();
        assertEquals(TreeachievementActivity.class.getName(), animal.getComponent().getClassName());
        assertEquals(1, animal.getIntExtra("id", 0));
        assertNull(shadowOf(tree).getNextStartedActivity());
        waitUntil(() -> visibility(tree, R.id.anim1) == View.VISIBLE);
        assertEquals(View.GONE, visibility(tree, R.id.iv_lans_lw));

        TreeachievementActivity got = open(TreeachievementActivity.class, animal);
        assertEquals(R.drawable.tree_animal1, shadowOf(got.findViewById(R.id.iv_anim).getBackground()).getCreatedFromResId());

        // With the animal claimed, the next gift is the first entry.
        waitUntil(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        idleFor(700);
        // The entry screen starts only after a reload and claim, so the looper is advanced inside
        // the poll until an intent appears, without consuming it.
        waitUntil(() -> {
            idleFor(100);
            return shadowOf(tree).peekNextStartedActivity() != null;
        });
        Intent entry = shadowOf(tree).getNextStartedActivity();
        assertEquals(TreeachievementZhisActivity.class.getName(), entry.getComponent().getClassName());
        TreeachievementZhisActivity page = open(TreeachievementZhisActivity.class, entry);
        waitUntil(() -> "树的年轮".equals(text(page, R.id.title)));
        assertTrue(text(page, R.id.tv_info).startsWith("树干里一圈一圈的花纹叫年轮"));
    }

    @Test
    public void encyclopediaMarksOpenAndNewEntriesAndOpensTheTappedOne() throws Exception {
        // Twelve drops plus marking the first entry as seen set up a claimed entry, a new one, and
        // locked ones from row 5 on.
        spend(12);
        request(cb -> NetworkDataApi.updateStatus(1, 1, cb));
        TreeZhishiActivity grid = open(TreeZhishiActivity.class, new Intent());
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(14, list.getAdapter().getItemCount());

        TextView claimed = row(list, 0).findViewById(R.id.tv_jinn);
        assertEquals("!", claimed.getText().toString());
        assertEquals(Color.parseColor("#3ccb6b"), claimed.getCurrentTextColor());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_new).getVisibility());
        TextView locked = row(list, 5).findViewById(R.id.tv_jinn);
        assertEquals("?", locked.getText().toString());
        assertEquals(Color.parseColor("#ff5c5c"), locked.getCurrentTextColor());
        // 14 entries: two whole shelves and a last one cut to two thirds (14 % 9 = 5).
        LinearLayout gallery = grid.findViewById(R.id.id_gallery);
        assertEquals(3, gallery.getChildCount());
        // Shelves hold nine entries each; 32 / 3 * 2 uses integer division, so the last shelf's
        // height is 10 * 2 = 20.
        assertEquals(32 / 3 * 2, gallery.getChildAt(2).getLayoutParams().height);

        row(list, 1).performClick();
        // The tapped row passes its position and the whole list of 14 entries to the page screen.
        Intent tapped = shadowOf(grid).getNextStartedActivity();
        assertEquals(1, tapped.getIntExtra("position", -1));
        List<TreeZhishiListResponse.DataBeanChild> sent = tapped.getParcelableArrayListExtra("list");
        assertEquals(14, sent.size());
        TreeZhishiInfoActivity info = open(TreeZhishiInfoActivity.class, tapped);
        waitUntil(() -> text(info, R.id.tv_info).startsWith("叶子有圆形"));
        assertEquals("叶子的形状", text(info, R.id.title));

        // A locked entry opens a page with a question mark as title and no text.
        row(list, 5).performClick();
        TreeZhishiInfoActivity closed = open(TreeZhishiInfoActivity.class, shadowOf(grid).getNextStartedActivity());
        assertEquals("?", text(closed, R.id.title));
        assertEquals("", text(closed, R.id.tv_info));
    }

    @Test
    public void aFailedEncyclopediaRequestReachesItsView() throws Exception {
        APIClient.setHost("http://127.0.0.1:1");
        // A one-element array lets the anonymous view set a flag the lambda of waitUntil can read.
        final boolean[] failed = new boolean[1];
        TreeZhisPresenter presenter = new TreeZhisPresenter();
        presenter.attachView(new TreeZhisView() {
            @Override
            public void getResultSuccess(TreeZhishiListResponse response) {
            }

            @Override
            public void getResultFailure() {
                failed[0] = true;
            }
        });
        // With the host unreachable, the presenter must report getResultFailure to its attached
        // view.
        presenter.getAllEncy();
        waitUntil(() -> failed[0]);
    }

    @Test
    public void levelListShowsTheItemsOfEveryGrade() throws Exception {
        TreeLevelInfoActivity levels = open(TreeLevelInfoActivity.class, new Intent());
        RecyclerView list = levels.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        // Nine rows cover levels 2 to 10; scrolling to the last one makes its holder exist so the
        // row can be read.
        assertEquals(9, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("等级2", text(first, R.id.text));
        assertEquals("小松鼠", text(first, R.id.tv1));
        assertEquals("小丑鱼", text(first, R.id.tv4));
        list.scrollToPosition(8);
        View last = row(list, 8);
        assertEquals("等级10", text(last, R.id.text));
        assertEquals("城堡", text(last, R.id.tv2));
        assertEquals(View.GONE, last.findViewById(R.id.ll3).getVisibility());
    }

    @Test
    public void achievementNoticesShowEachLevelUpAndNewItemOnce() throws Exception {
        spend(5);
        // The first call returns both the level-up list and the new items; the cast is needed
        // because putParcelableArrayListExtra takes an ArrayList, and it throws if getGrade
        // returns another List type.
        SeaAResponse first = request(cb -> NetworkDataApi.getSeaAchievement(cb));
        TreeLevelUpActivity levelUp = open(TreeLevelUpActivity.class,
                new Intent().putParcelableArrayListExtra("tree", (ArrayList<SeaAResponse.DataBean.GradeBean>) first.getData().getGrade()));
        assertEquals("等级1", text(levelUp, R.id.dengj_last));
        assertEquals("2", text(levelUp, R.id.dengj_next));
        assertEquals("小松鼠", text(levelUp, R.id.tv1));
        assertEquals("小丑鱼", text(levelUp, R.id.tv4));
        // The level-up notice finishes itself after three seconds of looper time.
        idleFor(3000);
        assertTrue(levelUp.isFinishing());

        SeaachievementActivity coral = open(SeaachievementActivity.class, new Intent().putExtra("fish", first.getData().getList().get(0)));
        assertEquals("珊瑚", text(coral, R.id.title));
        assertEquals("累计浇灌5滴雨滴", text(coral, R.id.tv_info));
        assertEquals(R.drawable.sea_item1, shadowOf(coral.findViewById(R.id.iv_first).getBackground()).getCreatedFromResId());

        // The second call repeats no level-up and shows the next new item; the third returns none,
        // so each notice is given once.
        SeaAResponse second = request(cb -> NetworkDataApi.getSeaAchievement(cb));
        assertEquals(0, second.getData().getGrade().size());
        assertEquals("小丑鱼", second.getData().getList().get(0).getName());
        SeaAResponse third = request(cb -> NetworkDataApi.getSeaAchievement(cb));
        assertEquals(0, third.getData().getList().size());
    }

    @Test
    public void olderTreeScreenShowsTheRankTreeAndDropRows() throws Exception {
        // After five drops, with two paradise and three shared drops, the older screen shows tree4
        // and the drop rows with their counts.
        spend(5);
        user.leyuan = 2;
        user.share = 3;
        TreeMainActivity tree = open(TreeMainActivity.class, new Intent());
        waitUntil(() -> visibility(tree, R.id.tree4) == View.VISIBLE);
        assertEquals(View.GONE, visibility(tree, R.id.tree1));
        assertEquals(View.VISIBLE, visibility(tree, R.id.rl_yudi1));
        assertEquals(View.VISIBLE, visibility(tree, R.id.rl_yudi3));
        assertEquals("3", text(tree, R.id.tv_yudi1));
        assertEquals("2", text(tree, R.id.tv_yudi2));
        assertEquals("", text(tree, R.id.tv_yudi3));

        // The paradise row spends the paradise stock, and the counts follow.
        tree.findViewById(R.id.rl_yudi2).performClick();
        waitUntil(() -> "".equals(text(tree, R.id.tv_yudi2)));
        assertEquals(0, user.leyuan);
        assertEquals(3, user.share);
        assertTrue(tree.findViewById(R.id.rl_yudi1).isClickable());
        assertEquals(MediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Ranks rise at the drop thresholds, and no source is spent beyond its stock. */
    @Test
    public void spendingFollowsTheThresholdsAndNeverExceedsTheStock() throws Exception {
        // Four drops stay at rank 1 with four counted toward the next rank; the fifth reaches rank
        // 2, resets that count to zero and marks the first animal as new.
        RainDropResponse below = spend(4);
        assertEquals(1, below.getData().getTreeRank());
        assertEquals(4, below.getData().getFenzi());
        RainDropResponse reached = spend(1);
        assertEquals(2, reached.getData().getTreeRank());
        assertEquals(0, reached.getData().getFenzi());
        assertEquals(1, reached.getData().getProduces().getAnimals().get(0).getIsNew());

        user.leyuan = 2;
        // Asking to spend three from a stock of two is refused with code 1002, and the stock is
        // unchanged.
        assertEquals(1002, request(cb -> NetworkDataApi.raindropUse(2, 3, cb)).getCode());
        assertEquals(2, user.leyuan);
        user.share = 40;
        // Forty shared drops at once raise the rank to 4 and empty the share stock.
        RainDropResponse shared = request(cb -> NetworkDataApi.raindropUse(3, 40, cb));
        assertEquals(4, shared.getData().getTreeRank());
        assertEquals(0, user.share);
    }
}
