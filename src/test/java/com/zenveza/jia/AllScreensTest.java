/*
 * A smoke test that reads every activity the app's manifest declares and builds each one through
 * create, start and resume, using the extras from intentFor. It then checks that each content view
 * got a child. Failures are gathered into a list rather than thrown, so one run reports every
 * broken screen, and the final list comparison prints them all.
 */
package com.zenveza.jia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zenveza.jia.game.GameH5Activity;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.schoolvideo.SchoolVideoActivity;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.SeaJianjieActivity;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.tree.TreeLevelUpActivity;
import com.zenveza.jia.tree.TreeZhishiInfoActivity;
import com.zenveza.jia.tree.TreeachievementZhisActivity;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.VipBuyActivity;
import com.zenveza.jia.vip.data.VipResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every activity of the manifest opens, and shows its layout. */
public class AllScreensTest extends BackendTestBase {

    @Before
    public void pauseFrames() {
        // Home runs endless animations: with frames paused, setup() returns
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void everyActivityOpensWithItsLayout() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.zenveza.jia", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Class.forName and asSubclass sit outside the try, so a listed class that is missing
            // or is not an Activity fails the whole test at once.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                Activity activity = Robolectric.buildActivity(type, intentFor(type)).setup().get();
                // android.R.id.content is the frame that setContentView fills, so no child means
                // no layout was set.
                ViewGroup content = activity.findViewById(android.R.id.content);
                // the WeChat SDK's entries (wxapi) have no screen of their own
                if (content.getChildCount() == 0 && !info.name.contains(".wxapi.")) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable e) {
                // Catches Throwable, not Exception, so errors thrown during a screen's setup are
                // recorded too.
                failed.add(info.name + ": " + e);
            }
        }
        // Guards against a list that loaded short, which would let the empty-failure check pass
        // with nothing tested.
        assertTrue(activities.length > 40);
        assertEquals(new ArrayList<String>(), failed);
    }

    /** The extras the screens that open these activities give them. */
    private static Intent intentFor(Class<?> type) {
        Intent intent = new Intent();
        // Written to shared preferences before every activity is built, whatever its type.
        SharePreferenceUtil.saveString("KEY_SALES_WITHDRAW_DAYS", "7");
        // Types with no branch here get an intent without extras.
        if (type == SchoolVideoActivity.class) {
            intent.putExtra("schoolCourseInfo", JSON.parseObject(
                    "{data:{videoUrl:'http://127.0.0.1/v.mp4',coursewareId:'0',microLesson:'0',exercises:[]}}", SchoolCourseInfoResponse.class));
        } else if (type == GameH5Activity.class) {
            intent.putExtra("leyCourseInfo", JSON.parseObject("{data:{coursewareUrl:'http://127.0.0.1/g.html'}}",
                    LeyuanInfoResponse.class));
        } else if (type == TreeZhishiInfoActivity.class) {
            intent.putParcelableArrayListExtra("list", new ArrayList<>(JSON.parseArray("[{itemId:1,open:1}]",
                    TreeZhishiListResponse.DataBeanChild.class)));
        } else if (type == TreeLevelUpActivity.class) {
            intent.putParcelableArrayListExtra("tree", new ArrayList<>(JSON.parseArray("[{grade:2}]",
                    SeaAResponse.DataBean.GradeBean.class)));
        } else if (type == SeaJianjieActivity.class || type == TreeachievementZhisActivity.class) {
            intent.putExtra("id", 7);
        } else if (type == SeaachievementActivity.class) {
            intent.putExtra("fish", JSON.parseObject("{itemId:7,name:'fish'}", SeaAResponse.DataBean.ListBean.class));
        } else if (type == VipBuyActivity.class) {
            // Gives three options but no buyType or buyCount, so VipBuyActivity uses its defaults
            // of 1: the first option and the book-list path.
            intent.putExtra("buyData", JSON.parseObject("{vipDetails:[{monthType:'1'},{monthType:'3'},{monthType:'12'}]}",
                    VipResponse.DataBean.class));
        }
        return intent;
    }
}
