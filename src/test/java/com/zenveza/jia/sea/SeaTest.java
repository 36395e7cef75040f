/*
 * Robolectric tests of the sea screens: the tank that greets arriving fish and lets one be caught,
 * the warehouse with its two tabs, and the detail screen that plays a sound and places a fish back
 * in the tank. Before each test, the inherited spend helper grows the account, and the sound URL
 * is registered with ShadowMediaPlayer so the detail screen's player can prepare it. Tests open
 * activities, click views, then poll with waitUntil and advance the main looper with idleFor until
 * asynchronous answers land. Results are checked on the views, in the backend's request log, and
 * through stock(), which asks the network API for the warehouse count again.
 */
package com.zenveza.jia.sea;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.data.SeaWareResponse;
import com.zenveza.jia.tree.TreeTestBase;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeaTest extends TreeTestBase {

    /** Grade 3: the clownfish (7), the coral (1) and the pufferfish (8) swim into the tank. */
    @Before
    public void growToGradeThree() throws Exception {
        // Spending happens before any screen opens, so every activity in these tests loads the
        // already grown account.
        spend(12);
    }

    /** The host's part: the sound device knows the stand-in's sound of item 7. */
    @Before
    public void registerSound() {
        // ShadowMediaPlayer only accepts a data source it has media info for, here 2000 ms long
        // and prepared without delay; the detail test registers the same source again with a 500
        // ms delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/audio/sea7.mp3"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** The warehouse count of a fish, as the warehouse asks for it. */
    int stock(int index) throws Exception {
        // The warehouse is queried again over the network API rather than read from a screen, so
        // the count is the backend's after any catch or placement; index 0 is the first fish of
        // the returned list.
        SeaWareResponse ware = request(cb -> NetworkDataApi.getWareHourselist(cb));
        return ware.getData().getFishList().get(index).getItem_count();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string,
     * so a greeting only matches with its embedded line break.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void tankGreetsArrivalsAndCatchesTheSelectedFishOnce() throws Exception {
        // The view with id 10007 appears only after the tank has loaded, so the greeting checks
        // below wait for it first.
        SeaActivity sea = open(SeaActivity.class, new Intent());
        waitUntil(() -> sea.findViewById(10007) != null);
        View tank = sea.findViewById(R.id.main_layout);
        assertTrue(shows(tank, "大家好我是\n小丑鱼"));
        assertTrue(shows(tank, "大家好我是\n珊瑚"));

        View fish = sea.findViewById(10007);
        // Selecting the fish must show the view with id 1007 and the rl_yuw panel before the catch
        // button inside it can be tapped.
        fish.performClick();
        assertEquals(View.VISIBLE, sea.findViewById(1007).getVisibility());
        assertEquals(View.VISIBLE, visibility(sea, R.id.rl_yuw));
        sea.findViewById(R.id.iv_yuw).performClick();
        assertNull(sea.findViewById(107));
        // The catch closes the selection, so the same fish can't be caught twice.
        assertEquals(View.GONE, visibility(sea, R.id.rl_yuw));
        // The catch reaches the backend asynchronously; the log line with this account's id and
        // item 7 is the proof that it was sent.
        waitUntil(() -> backend.log.contains("warehouse " + user.passportId + " 7"));
        // Only the flight moves the caught fish: landed and gone, it swims no more.
        idleFor(3100);
        // Under load the flight's first frame can come late, and its landing with it.
        waitUntil(() -> sea.findViewById(10007) == null);
        // The fish view is kept after it leaves the tank, so its translation after another second
        // shows whether any animation still drives it.
        float landed = fish.getTranslationX();
        idleFor(1000);
        assertEquals(landed, fish.getTranslationX(), 0);
        assertEquals(1, stock(0));

        // A fresh tank must leave out the caught fish while still loading the view with id 10008,
        // and it must not repeat the greeting checked here.
        SeaActivity again = open(SeaActivity.class, new Intent());
        waitUntil(() -> again.findViewById(10008) != null);
        assertNull(again.findViewById(10007));
        assertFalse(shows(again.findViewById(R.id.main_layout), "大家好我是\n河豚"));
    }

    /** Where every view of the tank is moved to. */
    static String moves(ViewGroup tank) {
        // Every direct child's X and Y translation goes into one string, so a single equality
        // compares the whole tank; nested views are not included.
        StringBuilder moves = new StringBuilder();
        for (int i = 0; i < tank.getChildCount(); i++) {
            moves.append(tank.getChildAt(i).getTranslationX()).append(',').append(tank.getChildAt(i).getTranslationY()).append(' ');
        }
        return moves.toString();
    }

    @Test
    public void closingTheTankStopsEveryBubbleAndSwim() throws Exception {
        // The controller is kept so the test can drive pause, stop and destroy itself instead of
        // only opening the screen.
        ActivityController<SeaActivity> screen = control(SeaActivity.class, new Intent());
        SeaActivity sea = screen.get();
        waitUntil(() -> sea.findViewById(10008) != null);
        // The arrivals have sunk into place.
        for (int second = 0; second < 5; second++) {
            idleFor(1000);
        }
        ViewGroup tank = sea.findViewById(R.id.main_layout);
        // The snapshot is taken after destroy; three more idle seconds that leave it equal prove
        // no animator kept moving any child.
        screen.pause().stop().destroy();
        String closed = moves(tank);
        for (int second = 0; second < 3; second++) {
            idleFor(1000);
        }
        assertEquals(closed, moves(tank));
    }

    @Test
    public void warehouseShowsStockMarksAndEmptyTabs() throws Exception {
        // One clownfish is put into the warehouse first, so the first row has a count of one and
        // can start the detail screen.
        request(cb -> NetworkDataApi.putFishToWarehouse(7, cb));
        SeaWarehouseActivity ware = open(SeaWarehouseActivity.class, new Intent());
        RecyclerView fish = ware.findViewById(R.id.recyclerView_ly);
        waitUntil(() -> fish.getAdapter() != null);
        // Row 0 is the stocked fish: its count label shows and its name label is hidden; rows 1
        // and 2 differ in the iv_weihd mark.
        assertEquals(6, fish.getAdapter().getItemCount());
        assertEquals("库存1", text(row(fish, 0), R.id.tv_kuc));
        assertEquals(View.GONE, row(fish, 0).findViewById(R.id.tv_fish_name).getVisibility());
        assertEquals(View.VISIBLE, row(fish, 1).findViewById(R.id.tv_fish_name).getVisibility());
        assertEquals(View.GONE, row(fish, 1).findViewById(R.id.iv_weihd).getVisibility());
        assertEquals(View.VISIBLE, row(fish, 2).findViewById(R.id.iv_weihd).getVisibility());

        // The dh_xuey tab swaps the visible layout from the fish list to the ornament list.
        ware.findViewById(R.id.dh_xuey).performClick();
        assertEquals(View.VISIBLE, visibility(ware, R.id.layout_xuey));
        assertEquals(View.GONE, visibility(ware, R.id.layout_ly));
        RecyclerView ornaments = ware.findViewById(R.id.recyclerView);
        assertEquals("珊瑚", text(row(ornaments, 0), R.id.tv_fish_name));

        // The tapped row hands the detail screen its kind, id and current count as extras.
        row(fish, 0).performClick();
        Intent detail = shadowOf(ware).getNextStartedActivity();
        assertEquals(SeaJianjieActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("isfish", 0));
        assertEquals(7, detail.getIntExtra("id", 0));
        assertEquals(1, detail.getIntExtra("item_count", 0));

        // A newcomer has neither fish nor ornaments.
        user = backend.newAccount();
        // The screen takes the account from the stored passportId, so a new account only applies
        // once that preference is rewritten.
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        SeaWarehouseActivity empty = open(SeaWarehouseActivity.class, new Intent());
        waitUntil(() -> visibility(empty, R.id.empty_ly) == View.VISIBLE);
        assertEquals(View.GONE, visibility(empty, R.id.recyclerView_ly));
        assertEquals(View.VISIBLE, visibility(empty, R.id.empty_xy));
    }

    @Test
    public void detailPlaysTheSoundAndPlacesOneFromStock() throws Exception {
        request(cb -> NetworkDataApi.putFishToWarehouse(7, cb));
        // The tank and warehouse are open before the detail screen so the placement can finish the
        // warehouse and show the fish in the tank again.
        SeaActivity sea = open(SeaActivity.class, new Intent());
        SeaWarehouseActivity ware = open(SeaWarehouseActivity.class, new Intent());
        waitUntil(() -> sea.findViewById(10008) != null);
        // The sound takes half a second to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/audio/sea7.mp3"),
                new ShadowMediaPlayer.MediaInfo(2000, 500));
        Intent intent = new Intent().putExtra("isfish", 1).putExtra("id", 7).putExtra("item_count", 1);
        ActivityController<SeaJianjieActivity> screen = control(SeaJianjieActivity.class, intent);
        SeaJianjieActivity detail = screen.get();
        // The player is private to the activity, so it is read by reflection to inspect its
        // shadow's state.
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(detail, "audioPlayer"));
        AnimationDrawable voice = (AnimationDrawable) detail.findViewById(R.id.iv_yinx).getBackground();
        // Tapped before the info arrives: nothing plays, so the voice icon stays still.
        detail.findViewById(R.id.iv_yinx).performClick();
        assertFalse(voice.isRunning());
        waitUntil(() -> "小丑鱼".equals(text(detail, R.id.title)));
        // The text shows while the sound still loads.
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        // Half a second of looper time is exactly the registered preparation delay, after which
        // the player is prepared and the info fields are filled in.
        idleFor(500);
        assertEquals("库存1", text(detail, R.id.tv_kuc));
        assertTrue(text(detail, R.id.tv_info).startsWith("小丑鱼住在海葵里"));
        assertEquals("累计浇灌5滴雨滴", text(detail, R.id.tv_xitijindu));
        ProgressBar progress = detail.findViewById(R.id.progressBar);
        assertEquals(5, progress.getMax());
        assertEquals(5, progress.getProgress());
        assertEquals("已完成", text(detail, R.id.tv_banfb));

        // Starting the sound stops the background music service; a second tap pauses the player
        // instead of restarting it.
        detail.findViewById(R.id.iv_yinx).performClick();
        assertTrue(player.isReallyPlaying());
        assertTrue(voice.isRunning());
        assertEquals(MediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        detail.findViewById(R.id.iv_yinx).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        detail.findViewById(R.id.tv_fangz).performClick();
        assertTrue(detail.isFinishing());
        // Destroying the screen must release the player, which the shadow reports as END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // Placing the fish both finishes the warehouse screen and brings the fish view back into
        // the open tank.
        waitUntil(() -> ware.isFinishing() && sea.findViewById(10007) != null);
        assertTrue(shows(sea.findViewById(R.id.main_layout), "大家好我是\n小丑鱼"));
        waitUntil(() -> backend.log.contains("bowl " + user.passportId + " 7"));
        assertEquals(0, stock(0));

        // Opened again from the same, now stale, warehouse tile: the stand-in has none left.
        SeaJianjieActivity stale = open(SeaJianjieActivity.class, intent);
        stale.findViewById(R.id.tv_fangz).performClick();
        waitUntil(() -> backend.log.contains("bowl " + user.passportId + " 7 refused"));
        // putExtra changes the same intent; with a count of zero the screen shows a toast, stays
        // open and sends nothing, so the stock stays zero.
        SeaJianjieActivity none = open(SeaJianjieActivity.class, intent.putExtra("item_count", 0));
        none.findViewById(R.id.tv_fangz).performClick();
        waitUntil(() -> ShadowToast.showedToast("没有库存了"));
        assertFalse(none.isFinishing());
        assertEquals(0, stock(0));
    }
}
