package com.iflytek.idata;

import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.iflytek.idata.icid.ConfigOptions;
import com.iflytek.idata.icid.IFlyIdAPI;
import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.shu.priory.open.oaid.DeviceIdListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Events recorded by the screens reach the analytics stand-in through idata (IFlyCollector, DataStorage's event cache,
 * SendTask), and the ICID lookup. The collector's send interval reads System.currentTimeMillis(): Robolectric gives
 * the device clock (which idleFor advances) to the classes it instruments, so the idata classes are instrumented here
 * and the device clock is set to the date, as a phone's is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.iflytek.idata"})
public class AnalyticsTest {

    private static final String UPLOAD_EVENT = "AD0000100006";
    private static final String START_EVENT = "AD0000100001";

    @Rule
    public final Driver app = new Driver();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void deviceClock() {
        // Runs before each test, so the instrumented idata classes start from the current date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    private List<String> arrived() {
        List<String> ids = new ArrayList<>();
        // Ids in the order the server received them; assertions compare whole lists, so both order
        // and duplicates count.
        for (JsonObject event : app.server.collectedEvents(BaseConstans.APP_ID)) {
            ids.add(event.get("id").getAsString());
        }
        return ids;
    }

    private String cache() {
        // null means the cache file is absent, which the tests take as everything cached having
        // been sent.
        return DataStorage.readFile(context, DataStorage.getEventCacheFileName());
    }

    /** The home tab's upload button, then the choice dialog's cancel. */
    private static void uploadButton(MainActivity main) throws Exception {
        click(main.findViewById(R.id.tv_cloud_upload));
        // Looked up by the tag "HomeFragment"; under another tag this is null and the next line
        // throws.
        DialogFragment choose = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        click(choose.getDialog().findViewById(R.id.tv_pop_cancel));
    }

    @Test
    public void screensEventsArriveWithTheirIdsAndLeaveTheCache() throws Exception {
        MainActivity main = app.signIn();
        // the first event is sent at once
        waitFor(() -> arrived().contains(START_EVENT) && cache() == null);
        uploadButton(main);
        // within the send interval the event waits in the cache
        waitFor(() -> cache() != null && cache().contains(UPLOAD_EVENT));
        assertEquals(List.of(START_EVENT), arrived());
        // Advance the device clock past the send interval, so the next event sends everything
        // cached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        uploadButton(main);
        // 3 = the start event plus both upload events; the cached upload goes out with the new
        // one.
        waitFor(() -> arrived().size() == 3 && cache() == null);
        assertEquals(List.of(START_EVENT, UPLOAD_EVENT, UPLOAD_EVENT), arrived());
    }

    @Test
    public void aRefusedSendKeepsTheEventsForTheNext() throws Exception {
        // Only the first upload is refused, so the start event's immediate send fails and the
        // event stays cached.
        app.server.refuseNextUpload();
        MainActivity main = app.signIn();
        uploadButton(main);
        // the collector's thread records the upload event after the app start's send has been answered
        waitFor(() -> cache() != null && cache().contains(UPLOAD_EVENT));
        assertTrue(cache().contains(START_EVENT));
        assertEquals(List.of(), arrived());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        uploadButton(main);
        waitFor(() -> cache() == null);
        // The retry delivers the refused start event ahead of both uploads, in the order they were
        // recorded.
        assertEquals(List.of(START_EVENT, UPLOAD_EVENT, UPLOAD_EVENT), arrived());
    }

    @Test
    public void loadIcidGivesTheServersIcidTheSameOnTheNextCall() throws Exception {
        // A fixed Android id, so the server's ICID for this device can be looked up by it.
        String androidId = "9774d56d682e549c";
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        IFlyIdAPI api = IFlyIdAPI.getInstance();
        api.initWithConfigOptions(context, new ConfigOptions().setAppId(BaseConstans.APP_ID));
        // Waits until the server has issued an ICID for this id and the API reports the same one.
        waitFor(() -> app.server.icid(androidId) != null && app.server.icid(androidId).equals(api.getICID()));
        String icid = api.getICID();
        AtomicReference<String> again = new AtomicReference<>();
        api.loadICID(new DeviceIdListener() {
            @Override
            public void OnIdsAvalid(String id) {
                again.set(id);
            }

            @Override
            public void onError(String msg) {
                again.set("error " + msg);
            }
        });
        // Checked straight after loadICID with no wait, so the listener must be called
        // synchronously with the ICID already held.
        assertEquals(icid, again.get());
        assertEquals(icid, api.getICID());
    }
}
