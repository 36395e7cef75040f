package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import anetwork.channel.NetworkInfo;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.IRemoteNetworkGetter;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.NetworkService;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import anetwork.channel.aidl.adapter.RemoteGetterHelper;
import anetwork.channel.cache.CacheManager;
import anetwork.channel.degrade.DegradableNetworkDelegate;
import anetwork.channel.http.HttpNetworkDelegate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of unnamed/, run through the networking SDK stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class UnnamedJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Listeners run on other threads, so their messages go into a thread-safe queue that the test
     * thread takes them from.
     */
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();

    /**
     * Returns the first report within 10 seconds, or null on timeout so that the assertEquals
     * fails. A report left over from an earlier check would be read in place of this one.
     */
    private String check(NetworkInfo info) throws InterruptedException {
        new NetworkStatusChecker(info).start();
        return reports.poll(10, TimeUnit.SECONDS);
    }

    /** Both read the one background flag, so the order of the cases matters. */
    @Test
    public void statusCheckerReportsEachStatusUntilTrimMemoryHidesTheUi() throws Exception {
        NetworkInfo info = new NetworkInfo(app, new NetworkInfo.NetworkInfoListener() {
            @Override
            public void onFinished(String message) {
                reports.add(message);
            }
        });
        // Without the ACCESS_NETWORK_STATE grant, NetworkInfo's permission check gives status 1,
        // and the test expects the checker's report for that status.
        assertEquals("NETWORK_UNAUTHROIZED", check(info));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // With the permission granted and Robolectric's default active network connected, the
        // status is 2. The report then depends on the probes counting the latch down within
        // PROBE_TIMEOUT_SECONDS.
        assertEquals("NETWORK_CONNECTED", check(info));

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkInfo.a(context) return NO_NETWORK, so the status
        // becomes 0.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("NETWORK_UNCONNECTED", check(info));

        AppTrimMemoryCallback callback = new AppTrimMemoryCallback();
        app.registerComponentCallbacks(callback);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        // The test expects TRIM_MEMORY_BACKGROUND alone to leave the report at the network status.
        assertEquals("NETWORK_UNCONNECTED", check(info));

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Only after TRIM_MEMORY_UI_HIDDEN does the test expect the checker to report BACKGROUND
        // ACTIVITY instead of the network status.
        assertEquals("BACKGROUND ACTIVITY", check(info));
        app.unregisterComponentCallbacks(callback);
    }

    @Test
    public void bindingTimeoutResetsABindThatGotNoAnswer() {
        RemoteGetterHelper.bind(app);
        // This holds only while onServiceConnected has not run, because that callback also clears
        // the flag.
        assertTrue(RemoteGetterHelper.d());

        // Runs the timeout job directly instead of waiting BIND_TIMEOUT_MS for the posted one.
        new BindingTimeoutTask().run();
        assertFalse(RemoteGetterHelper.d());
    }

    @Test
    public void registeredRequestCacheTakesOnlyWeexRequests() {
        new CacheRegistrationTask().run();
        // The same URL is used in all three lookups, so only the f-refer header decides the
        // result.
        String url = "http://cdn.example/page.js";

        assertTrue(CacheManager.getCache(url, Collections.singletonMap("f-refer", "weex")) instanceof RequestCache);
        // A different f-refer value, or no f-refer header at all, must give no cache.
        assertNull(CacheManager.getCache(url, Collections.singletonMap("f-refer", "mtop")));
        assertNull(CacheManager.getCache(url, new HashMap<String, String>()));
    }

    @Test
    public void creatorsReadBackWhatWasWritten() {
        // One field, so the header round trip writes a count of 1 followed by one key/value pair.
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "text/html");
        assertRoundTrip(new DefaultFinishEvent(200, "done"), new DefaultFinishEventCreator());
        assertRoundTrip(new DefaultProgressEvent(3, 512, 4096), new DefaultProgressEventCreator());
        assertRoundTrip(new NetworkResponse(404, "missing", new byte[]{1, 2, 3}), new NetworkResponseCreator());
        assertRoundTrip(new ParcelableHeader(301, header), new ParcelableHeaderCreator());
        assertRoundTrip(new ParcelableRequest("http://a.example/x", "POST", 2), new ParcelableRequestCreator());
        // ParcelableObject writes nothing, so this round trip compares two empty parcels.
        assertRoundTrip(new ParcelableObject((byte) 0), new ParcelableObjectCreator());
    }

    /**
     * Checks three things: the creator consumes exactly the bytes that were written, the copy
     * serializes to the same bytes as the original, and newArray makes arrays of the original's
     * class.
     */
    private static void assertRoundTrip(Parcelable original, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // After the write, the position equals the number of bytes written.
        int written = parcel.dataPosition();
        // Rewinds so that the creator reads from the start and not from past the end.
        parcel.setDataPosition(0);
        Parcelable copy = (Parcelable) creator.createFromParcel(parcel);
        // Stops at a creator that reads too few or too many values, for example a header that
        // reads a different field count than was written.
        assertEquals(written, parcel.dataPosition());
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        assertArrayEquals(parcel.marshall(), again.marshall());
        // For example, DefaultFinishEventCreator must return a DefaultFinishEvent[].
        assertEquals(original.getClass(), creator.newArray(1).getClass().getComponentType());
        parcel.recycle();
        again.recycle();
    }

    @Test
    public void eventDispatchHandsEachEventTypeToItsCallback() {
        final List<Object> received = new ArrayList<Object>();
        // Each callback records a tag and then the event, so the list shows both which callback
        // ran and with which object.
        ParcelableNetworkListenerWrapper wrapper = new ParcelableNetworkListenerWrapper(new ParcelableNetworkListenerWrapper.Listener() {
            @Override
            public void onFinished(DefaultFinishEvent event) {
                received.add("finished");
                received.add(event);
            }

            @Override
            public void onDataReceived(DefaultProgressEvent event) {
                received.add("data");
                received.add(event);
            }

            @Override
            public void onResponseCode(ParcelableHeader header) {
                received.add("code");
                received.add(header);
            }
        });
        DefaultProgressEvent progress = new DefaultProgressEvent(1, 10, 20);
        ParcelableHeader header = new ParcelableHeader(200, new HashMap<String, String>());
        DefaultFinishEvent finish = new DefaultFinishEvent(200, "ok");

        new EventDispatchTask(wrapper, ParcelableNetworkListenerWrapper.EVENT_PROGRESS, progress).run();
        new EventDispatchTask(wrapper, ParcelableNetworkListenerWrapper.EVENT_RESPONSE_CODE, header).run();
        // Type 9 matches none of the wrapper's cases, so this event is dropped.
        new EventDispatchTask(wrapper, (byte) 9, finish).run();
        new EventDispatchTask(wrapper, ParcelableNetworkListenerWrapper.EVENT_FINISH, finish).run();

        assertEquals(java.util.Arrays.<Object>asList("data", progress, "code", header, "finished", finish), received);
    }

    @Test
    public void finishNotifierCallsTheListenerOnItsOwnThread() throws Exception {
        // A one-element array lets the anonymous listener store the thread, since captured locals
        // cannot be reassigned.
        final Thread[] caller = new Thread[1];
        FinishNotifier notifier = new FinishNotifier(new NetworkInfo.NetworkInfoListener() {
            @Override
            public void onFinished(String message) {
                caller[0] = Thread.currentThread();
                reports.add(message);
            }
        }, "NETWORK_UNCONNECTED");
        notifier.start();
        // If the join times out, the poll below returns null and the test fails.
        notifier.join(5000);

        assertEquals("NETWORK_UNCONNECTED", reports.poll());
        // The listener must run on the notifier's own thread, not on the thread that started it.
        assertSame(notifier, caller[0]);
    }

    @Test
    public void networkInfoCallableGivesTheActiveNetworkToItsExecutor() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so NetworkInfo.a(context) yields TYPE_WIFI instead of
        // NO_NETWORK.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));

        // The callable runs on a separate executor thread, and get waits at most 5 seconds for its
        // result.
        Object network = Executors.newSingleThreadExecutor()
                .submit(new NetworkInfoCallable(new NetworkInfo(app, null), app)).get(5, TimeUnit.SECONDS);

        assertEquals(ConnectivityManager.TYPE_WIFI, network);
    }

    @Test
    public void remoteGetterKeepsADegradableDelegateInSlotOneAndHttpElsewhere() throws Exception {
        NetworkService service = Robolectric.setupService(NetworkService.class);
        // The binder returned by onBind is the getter itself, so the cast gives direct, in-process
        // calls.
        IRemoteNetworkGetter getter = (IRemoteNetworkGetter) service.onBind(new Intent(app, NetworkService.class));

        RemoteNetwork degradable = getter.get(1);
        RemoteNetwork http = getter.get(0);

        assertTrue(degradable instanceof DegradableNetworkDelegate);
        assertTrue(http instanceof HttpNetworkDelegate);
        // Repeated gets return the same objects, so each slot is filled once and then reused.
        assertSame(degradable, getter.get(1));
        assertSame(http, getter.get(0));
        // The two slots hold distinct delegates, one HTTP and one degradable.
        assertNotSame(NetworkService.a(service)[0], NetworkService.a(service)[1]);
    }
}
