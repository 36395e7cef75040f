package com.zenveza.jia.tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.backend.Account;

import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user whose tree grows by the app's own requests.
 */
public abstract class TreeTestBase extends BackendTestBase {

    protected Account user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screens animate for ever: frames wait for the test's clock instead of running it on. */
    @Before
    public void signIn() {
        ShadowChoreographer.setPaused(true);
        user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
    }

    /** Screens stay registered on EventBus until destroyed. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        opened.add(controller);
        return controller.setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 640, 360);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Earns n school drops and waters the tree with them, as the tree screen's school drop does. */
    protected BaseResponse spend(int n) throws Exception {
        user.xuyuan += n;
        return answer(cb -> NetworkDataApi.raindropUse(1, n, cb));
    }

    protected static BaseResponse answer(Consumer<NetWorkCallBack> request) throws Exception {
        final BaseResponse[] answer = new BaseResponse[1];
        request.accept(new NetWorkCallBack<BaseResponse>() {
            public boolean onStart(String path) { return false; }
            public boolean onLoading(String path, long total, long current, boolean up) { return false; }
            public boolean onSuccess(String path, BaseResponse response) { answer[0] = response; return false; }
            public boolean onFailure(String path, HttpException e) { return false; }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    protected static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
