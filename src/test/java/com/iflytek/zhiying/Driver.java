package com.iflytek.zhiying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.server.StandInServer;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app in tests: starts the stand-in servers and points the app at them, signs in through the login screen,
 * waits for server answers, clicks as a user would and follows the activities the app starts.
 */
public class Driver extends ExternalResource {

    /**
     * The number that signIn() uses when a test names none.
     */
    public static final String PHONE = "13800000001";
    public StandInServer server;
    /** The MainActivity that the last sign-in opened, to hand it new intents as the system would. */
    public ActivityController<MainActivity> main;

    /**
     * The app's singletons and flags that a new process starts without; Robolectric keeps the app's statics from test
     * to test, so each test starts the app as a fresh process would.
     */
    private static final String[][] PROCESS_STATE = {
            {"com.iflytek.zhiying.message.MessageManager", "mInstance"},
            {"com.iflytek.zhiying.utils.UploadDownloadUtils", "mInstance"},
            {"com.iflytek.zhiying.utils.breakpoint.DownloadManager", "mInstance"},
            {"com.iflytek.zhiying.utils.ToastUtils", "mToast"},
            {"com.iflytek.zhiying.config.BaseConstans", "UPLOAD_SUCCESS"},
            {"com.iflytek.zhiying.config.BaseConstans", "IS_UPLOAD_PDF"},
            {"com.iflytek.idata.config.CollectorConfig", "SID"},
            {"com.iflytek.idata.icid.IFlyIdAPI", "mIFlyAPI"},
            {"com.iflytek.idata.util.SQLUtil", "sHelper"},
            {"com.iflytek.idata.util.SQLUtil", "sDB"},
            {"com.iflytek.zhiying.dp.RealmManage", "instance"},
            {"com.iflytek.zhiying.service.CheckSessionService", "isCheckSession"},
            {"com.iflytek.zhiying.widget.VerifyCodeButton", "mTimerState"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.iflytek.zhiying.ui.home.fragment.HomeFragment", "gIsCasting"},
            {"com.iflytek.zhiying.ui.home.fragment.HomeFragment", "gHasRecordPermission"},
            {"com.iflytek.cast.IFLYTransmitterScreenAPI", "mInstance"},
            {"com.iflytek.cast.bridge.utils.HandlerUtils", "sWorkingHandler"},
            {"com.iflytek.cast.bridge.utils.HandlerUtils", "sUiHandler"},
            {"com.iflytek.zhiying.ui.document.activity.DocumentFileActivity", "isFinish"},
            {"com.iflytek.drippaysdk.DripPayV2", "sTestPaid"},
            {"com.iflytek.drippaysdk.DripPayImpl", "sConfig"},
            {"com.iflytek.zhiying.pop.KeyBoardPopup", "mInstance"},
            {"com.iflytek.zhiying.pop.CommentListMorePop", "mInstance"},
            {"com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils", "mInstance"},
            {"com.iflytek.zhiying.dialog.DocumentMoreDialogFragment", "isClickRestore"},
    };

    @Override
    protected void before() throws Exception {
        // Every listed field is reset before each test. Booleans go back to false and all other
        // fields to null, so only boolean or reference fields may be listed: Field.set throws on
        // null for any other primitive. A renamed class or field fails here, before the test runs.
        for (String[] state : PROCESS_STATE) {
            java.lang.reflect.Field field = Class.forName(state[0]).getDeclaredField(state[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        // Each test gets its own server, and its address goes into zhiying.server, where the app's
        // requests are sent.
        server = StandInServer.start();
        System.setProperty("zhiying.server", server.url());
    }

    /** Lets the app's calls in flight finish in this test before the server stops, so none of them answers into the next. */
    @Override
    protected void after() {
        // This waits at most 10 s for the server to see no request for 500 ms, turning the main
        // looper meanwhile so answers can post further calls. On interrupt it stops waiting and
        // still stops the server.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !server.quietFor(500); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // The property is cleared so that a later test without this rule reaches no stopped
        // server.
        server.stop();
        System.clearProperty("zhiying.server");
    }

    /**
     * Runs only what is due now on the main looper; the looper clock does not move.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going with real time, until the condition holds: server answers arrive on other threads first. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 s of real time. Each round moves the looper clock 20 ms and sleeps 20
        // ms, so the app's delayed tasks and answers from other threads both get their turn. The
        // failure shows the latest toast, which often holds the app's reason.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out; the last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets the app's timers and server calls run for a while. */
    public static void settle(long millis) throws InterruptedException {
        // The closing idle() runs what the last round posted.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle();
    }

    /**
     * Pulls a list down (refresh) or up (load more) as a user does, once its last load has answered: a pull while the
     * list is still loading is ignored by SmartRefreshLayout.
     */
    public void pull(SmartRefreshLayout list, boolean down) throws Exception {
        // The server must also have been quiet for 300 ms, so that no answer to an earlier load
        // arrives after the new pull starts.
        waitFor(() -> list.getState() == RefreshState.None && server.quietFor(300));
        if (down) {
            list.autoRefresh();
        } else {
            list.autoLoadMore();
        }
    }

    /** A click as a user makes it: DeviceUtils.isFastDoubleClick drops a second click within 500 ms. */
    public static void click(View view) throws InterruptedException {
        // 600 ms is more than the 500 ms double-click window, so this click counts even right
        // after the previous one.
        Thread.sleep(600);
        idle();
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    /** The home tab of MainActivity. */
    public static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The row of a list at the position, laid out as on the screen. */
    public static View row(RecyclerView list, int position) {
        // Scrolls first, then lays the list out at a fixed 1080x1920. A position that gets no view
        // holder this way ends in a NullPointerException below.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The class name of the next activity the app asked to start, without taking it off the list. */
    public static String next(Activity activity) {
        // Peeks, so follow() or getNextStartedActivity can still take the same intent. Gives null
        // when nothing was started or the intent names no component.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Starts the activity that the app started next, as the system would, and returns it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the intent off the list, so a later next() sees the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The dialog fragment shown under the tag, in the activity or one of its fragments. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The activity's own fragments come first. After that, the first child manager holding the
        // tag wins, one level deep only. Gives null if no match.
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            found = found != null ? found : f.getChildFragmentManager().findFragmentByTag(tag);
        }
        return (DialogFragment) found;
    }

    /** Phone number, agreement tick, SMS code, login: returns the login screen once the app has answered. */
    public PhoneCodeLoginActivity login(String phone, boolean rightCode) throws Exception {
        PhoneCodeLoginActivity login = Robolectric.buildActivity(PhoneCodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(phone);
        login.findViewById(R.id.iv_select).performClick();
        click(login, R.id.btn_get_verify_code);
        // mMsgid is read by reflection; once it is non-empty the code request has been answered
        // and the server holds the SMS code.
        java.lang.reflect.Field msgid = PhoneCodeLoginActivity.class.getDeclaredField("mMsgid");
        msgid.setAccessible(true);
        waitFor(() -> msgid.get(login) != null && !((String) msgid.get(login)).isEmpty());
        String sms = server.lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.edt_verification_code))
                .setText(rightCode ? sms : sms.equals("000000") ? "111111" : "000000");
        // Cleared so that the wait below sees only toasts raised after the login click.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        waitFor(() -> next(login) != null || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** Signs in with the phone number and opens MainActivity as the login screen asks. */
    public MainActivity signIn(String phone) throws Exception {
        PhoneCodeLoginActivity login = login(phone, true);
        // a toast of the code request may come first
        waitFor(() -> next(login) != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in main so a test can hand this activity new intents later.
        main = Robolectric.buildActivity(MainActivity.class, intent);
        return main.setup().get();
    }

    public MainActivity signIn() throws Exception {
        return signIn(PHONE);
    }
}
