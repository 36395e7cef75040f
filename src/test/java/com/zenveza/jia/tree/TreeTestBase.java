package com.zenveza.jia.tree;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.Account;

/**
 * A signed-in user whose tree grows by the app's own requests.
 */
public abstract class TreeTestBase extends BackendTestBase {

    protected Account user;

    /** The screens animate for ever: frames wait for the test's clock instead of running it on. */
    @Before
    public void signIn() {
        ShadowChoreographer.setPaused(true);
        user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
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
    protected <T extends BaseResponse> T spend(int n) throws Exception {
        user.xuyuan += n;
        return request(cb -> NetworkDataApi.raindropUse(1, n, cb));
    }
}
