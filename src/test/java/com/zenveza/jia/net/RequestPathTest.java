/*
 * Runs the network layer against the test backend for posts, gets, an Object body, uploads, a
 * non-200 answer, an unreachable host and no connectivity. Each request gets a Recorder as its
 * callback, and waitUntil polls the Recorder until success or failure has arrived. The test then
 * checks the path handed back, the thread the answer ran on, and what the backend stored. It also
 * checks that the message pools of both ThreadManager classes run a second task while the first is
 * still blocked.
 */
package com.zenveza.jia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.home.data.CreateYoukeResponse;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ThreadManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestPathTest extends BackendTestBase {

    /** Records the first answer and the thread it came on. */
    static class Recorder implements NetWorkCallBack<Object> {
        String path;
        Object result;
        HttpException error;
        /**
         * Both onSuccess and onFailure set this last, so a non-null thread marks that an answer of
         * either kind has arrived.
         */
        Thread thread;

        @Override
        public boolean onStart(String path) {
            return false;
        }

        @Override
        public boolean onLoading(String path, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onSuccess(String path, Object response) {
            this.path = path;
            result = response;
            thread = Thread.currentThread();
            return false;
        }

        @Override
        public boolean onFailure(String path, HttpException e) {
            this.path = path;
            error = e;
            thread = Thread.currentThread();
            return false;
        }

        /**
         * Gives waitUntil a condition to poll, which becomes true once either callback has run.
         */
        Callable<Boolean> answered() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return thread != null;
                }
            };
        }
    }

    @Test
    public void postAndGetReachTheBackendAndAnswerOnTheMainThreadWithThePath() throws Exception {
        Recorder create = new Recorder();
        NetworkDataApi.createYouke(create);
        waitUntil(create.answered());
        assertEquals("/api/v1/pass_port/create", create.path);
        // The answer must be delivered on the main looper's thread, not on the worker that made
        // the request.
        assertSame(Looper.getMainLooper().getThread(), create.thread);
        CreateYoukeResponse guest = (CreateYoukeResponse) create.result;
        assertEquals(200, guest.getCode());
        // The response carries the passport id as a number, but backend.accounts is keyed by its
        // string form, so it is concatenated with "" before the lookup.
        String id = "" + guest.getData().getPassportId();
        assertTrue(backend.accounts.containsKey(id));

        Recorder info = new Recorder();
        NetworkDataApi.getUserInfo(id, info);
        waitUntil(info.answered());
        assertEquals("/api/v1/pass_port/passport_infoByid", info.path);
        assertSame(Looper.getMainLooper().getThread(), info.thread);
        GetUserInfoResponse profile = (GetUserInfoResponse) info.result;
        assertEquals(200, profile.getCode());
        assertEquals(backend.accounts.get(id).nickName, profile.getData().getNickName());
    }

    @Test
    public void anObjectBodyIsSentAndMessageTasksDoNotWaitForEachOther() throws Exception {
        Recorder create = new Recorder();
        // Casting the HashMap to Object makes overload resolution choose the post variant declared
        // for an Object body.
        APIClient.post("/api/v1/pass_port/create", (Object) new HashMap<String, Object>(), CreateYoukeResponse.class, create);
        waitUntil(create.answered());
        assertEquals(200, ((CreateYoukeResponse) create.result).getCode());

        // The network package's own pools keep the same rules.
        assertNotNull(com.zenveza.jia.net.ThreadManager.getLongPool().getPool());
        // The same blocking check runs once for the utils ThreadManager message pool and once for
        // the net one.
        for (Consumer<Runnable> pool : Arrays.<Consumer<Runnable>>asList(ThreadManager.getMsgPoll()::execute,
                com.zenveza.jia.net.ThreadManager.getMsgPoll()::execute)) {
            // The first task waits up to 5 seconds on a latch that only the second task releases.
            // If a pool ran its tasks one at a time, the second task would queue behind the first,
            // and the 2-second await below would fail.
            final CountDownLatch second = new CountDownLatch(1);
            pool.accept(() -> {
                try {
                    second.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
            pool.accept(second::countDown);
            assertTrue(second.await(2, TimeUnit.SECONDS));
        }
    }

    @Test
    public void uploadsSendTheirFilesAndAnswerWithThePath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        Files.write(file.toPath(), "1+1=2".getBytes());
        Recorder one = new Recorder();
        // The backend answers these upload paths with a "no such api" message. So this only shows
        // that each request went to its path and that the answer came back through onSuccess as a
        // BaseResponse.
        APIClient.upload("/api/v1/upload/one", new HashMap<String, Object>(), file.getPath(), BaseResponse.class, one, null);
        waitUntil(one.answered());
        assertEquals("/api/v1/upload/one", one.path);
        assertEquals("no such api: /api/v1/upload/one", ((BaseResponse) one.result).getMessage());

        Recorder list = new Recorder();
        // The list form is given a null parameter map and the same file twice.
        APIClient.upload("/api/v1/upload/list", null, Arrays.asList(file.getPath(), file.getPath()), BaseResponse.class, list, null);
        waitUntil(list.answered());
        assertEquals("/api/v1/upload/list", list.path);
        assertEquals("no such api: /api/v1/upload/list", ((BaseResponse) list.result).getMessage());
    }

    @Test
    public void aCodeOtherThan200StillReachesOnSuccess() throws Exception {
        Recorder info = new Recorder();
        // An unknown id still gets an HTTP answer, so the parsed response with a non-200 code
        // reaches onSuccess rather than onFailure.
        NetworkDataApi.getUserInfo("no-such-id", info);
        waitUntil(info.answered());
        assertNotNull(info.result);
        assertTrue(((GetUserInfoResponse) info.result).getCode() != 200);
    }

    @Test
    public void anUnreachableBackendReachesOnFailureWithThePath() throws Exception {
        // Nothing listens on loopback port 1, so both the post and the get fail to connect and end
        // in onFailure.
        APIClient.setHost("http://127.0.0.1:1");
        SharePreferenceUtil.saveString("passportId", "1");
        Recorder post = new Recorder();
        NetworkDataApi.init(post);
        waitUntil(post.answered());
        assertEquals("/api/v1/math/init", post.path);
        assertNotNull(post.error);
        assertSame(Looper.getMainLooper().getThread(), post.thread);

        Recorder get = new Recorder();
        NetworkDataApi.getUserInfo("1", get);
        waitUntil(get.answered());
        assertEquals("/api/v1/pass_port/passport_infoByid", get.path);
        assertNotNull(get.error);
    }

    @Test
    public void offlineRequestsAreNotSentAndFailWithThePath() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, createYouke fails without reaching the backend, and the empty
        // accounts map confirms that nothing was created.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder post = new Recorder();
        NetworkDataApi.createYouke(post);
        waitUntil(post.answered());
        assertEquals("/api/v1/pass_port/create", post.path);
        assertNotNull(post.error);
        assertTrue(backend.accounts.isEmpty());
    }
}
