package com.iflytek.zhiying.ui.home;

import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.home;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.compat.Compatibility;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.server.CastReceiver;
import com.iflytek.zhiying.service.BroadcastService;
import com.iflytek.zhiying.ui.home.activity.ScanActivity;
import com.iflytek.zhiying.ui.home.activity.ScreenCastActivity;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Screen cast from the home tab, by code and by a scanned QR code, against the stand-in code server and receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Rule
    public final Driver app = new Driver();

    /** The cast service the system runs for the app, destroyed after the test as the system would. */
    private ServiceController<BroadcastService> service;

    @Before
    public void grant() {
        // Permissions are granted up front so the cast flow never stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mCameraOrStorePermissions);
        ShadowSettings.setCanDrawOverlays(true);
        // the platform turns MediaProjection's "callback before capture" on only for apps that target 34 and up (this
        // one targets 29); Robolectric turns on every change it doesn't know
        Compatibility.setOverrides(new Compatibility.ChangeConfig(new HashSet<>(), new HashSet<>(List.of(269849258L))));
    }

    @After
    public void endCast() throws Exception {
        // Null when the test already delivered the stop and destroyed the service.
        if (service != null) {
            service.destroy();
        }
        // the transmitter lets go of its sockets and handlers a second after a stop: within this test
        long end = SystemClock.uptimeMillis() + 2000;
        fastForward(() -> SystemClock.uptimeMillis() > end);
        // Cleared last so later tests start from Robolectric's default change settings.
        Compatibility.clearOverrides();
    }


    /** The home tab's cast button. */
    private ScreenCastActivity castScreen() throws Exception {
        MainActivity main = app.signIn();
        click(home(main).getView().findViewById(R.id.tv_cast));
        ScreenCastActivity screen = Driver.follow(main, ScreenCastActivity.class);
        // no code yet: Start is off
        assertFalse(screen.findViewById(R.id.start_cast).isEnabled());
        return screen;
    }

    /** Types the code shown on the receiver (Start is enabled at the sixth digit) and taps Start. */
    private static void enter(ScreenCastActivity screen, String code) throws Exception {
        EditText input = screen.findViewById(R.id.edit_text_view);
        // Five digits keep Start off and the sixth turns it on, so both states are checked.
        input.setText(code.substring(0, 5));
        assertFalse(screen.findViewById(R.id.start_cast).isEnabled());
        input.setText(code);
        assertTrue(screen.findViewById(R.id.start_cast).isEnabled());
        click(screen, R.id.start_cast);
    }

    /** The system's screen capture dialog: the user starts now; the result carries the system's projection token. */
    private static void allowCapture(Activity activity) throws Exception {
        // activities started before without a result are on the same list
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            // Drops every earlier entry whose request code isn't 101. The matching entry stays
            // queued for the take below.
            for (; next != null && next.requestCode != 101; next = shadowOf(activity).peekNextStartedActivityForResult()) {
                shadowOf(activity).getNextStartedActivityForResult();
            }
            return next != null;
        });
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result carries this token. The proxy attached to it answers the calls made on the
        // projection.
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "hashCode":
                            // identityHashCode and reference equality avoid calling back into the
                            // proxy, which would recurse into this handler.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "applyVirtualDisplayFlags":
                            // Hands back the flags the app asked for, unchanged.
                            return args[0];
                        default:
                            // may project audio and video, valid; the rest does nothing
                            return method.getReturnType() == boolean.class ? Boolean.TRUE
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // With the proxy attached locally, queryLocalInterface returns it, so the app gets the
        // proxy without a remote call.
        token.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        // RESULT_OK, as if the user tapped start in the system dialog.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    /** The next intent the app sent to BroadcastService (the app's other services, such as the session check, are passed over). */
    private static Intent castService(Activity activity) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes started services in order and stops at the first one aimed at
            // BroadcastService. The services before it are consumed and lost.
            for (Intent next = shadowOf(activity).getNextStartedService(); next != null && found[0] == null;
                 next = found[0] != null ? null : shadowOf(activity).getNextStartedService()) {
                found[0] = BroadcastService.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The system starts the cast service the app asked for, in the foreground. */
    private void startService(Activity activity) throws Exception {
        Intent intent = castService(activity);
        assertEquals("ACTION_START_SCREEN_SERVICES", intent.getAction());
        // The start uses startId 1, and the stop later uses 2.
        service = Robolectric.buildService(BroadcastService.class, intent).create().startCommand(0, 1);
    }

    /** Code, capture permission, service: until the screen shows casting. */
    private void cast(ScreenCastActivity screen, String code) throws Exception {
        enter(screen, code);
        allowCapture(screen);
        startService(screen);
        waitFor(() -> casting(screen));
    }

    private static boolean casting(ScreenCastActivity screen) {
        // Casting means three things together: stop controls shown, start controls hidden, and the
        // title set to cast_state.
        return screen.findViewById(R.id.group_stop).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.group_start).getVisibility() != View.VISIBLE
                && screen.getString(R.string.cast_state).equals(text(screen, R.id.tv_title_name));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the dialog "disconnect the screen?". */
    private static void confirmDisconnect(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sure_disconnect_screen),
                ((TextView) dialog.findViewById(R.id.txt_dialog_tip)).getText().toString());
        click(dialog.findViewById(R.id.btn_selectPositive));
    }

    /** The stop the app sent to the cast service reaches it; the service stops itself and the system destroys it. */
    private void deliverStop(Activity activity) throws Exception {
        Intent stop = castService(activity);
        assertEquals("ACTION_STOP_SCREEN_SERVICES", stop.getAction());
        // Delivered through the same controller as the start, with the next startId.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        service = null;
    }

    /** The dialog of a failed cast, with its message. */
    private static String failure(ScreenCastActivity screen) throws Exception {
        // the latest dialog may still be the loading one
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // A missing or hidden dialog counts as no failure yet.
            TextView title = latest == null || !latest.isShowing() ? null : latest.findViewById(R.id.txt_dialog_title);
            return title != null && screen.getString(R.string.connect_failed).equals(title.getText().toString());
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.txt_dialog_tip)).getText().toString();
        click(dialog.findViewById(R.id.btn_selectPositive));
        // the code is cleared for another try
        waitFor(() -> ((EditText) screen.findViewById(R.id.edit_text_view)).getText().length() == 0);
        return message;
    }

    /** Runs the main looper with the clock going 20 times faster than real time, for the app's timers on other threads. */
    private static void fastForward(Callable<Boolean> condition) throws Exception {
        // Each round moves the looper clock 100 ms and sleeps 5 ms of wall time. After 10 s of
        // wall time it gives up, having run at most about 2000 rounds, that is 200 s of looper
        // time.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aCastByCodeReachesCastingAndStopsFromTheScreen() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        ScreenCastActivity screen = castScreen();
        cast(screen, receiver.code);
        // the receiver accepted it, and the heartbeats go on over UDP and TCP
        waitFor(() -> receiver.seen().contains("tcp:probe_transmitter_heartbeat"));
        // These two are asserted without waiting because they come before the TCP heartbeat
        // awaited above.
        assertTrue(receiver.seen().contains("probe_success"));
        assertTrue(receiver.seen().contains("probe_transmitter_heartbeat"));
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // the timer counts the cast's time
        waitFor(() -> text(screen, R.id.cast_time).matches("00:0[1-9]"));

        click(screen, R.id.stop_cast);
        confirmDisconnect(screen);
        // The screen leaves casting as soon as the dialog is confirmed, before the service
        // receives the stop.
        assertFalse(casting(screen));
        deliverStop(screen);
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.finish_cast)));
        assertTrue(receiver.seen().contains("probe_transmitter_stop"));
        // the phone lets go of the receiver: its connection closes, and a new cast to it starts again
        waitFor(() -> receiver.seen().contains("tcp:closed"));
        // Only entries after this index count, so the first cast's probe_success can't satisfy the
        // check.
        int before = receiver.seen().size();
        cast(screen, receiver.code);
        assertTrue(receiver.seen().subList(before, receiver.seen().size()).contains("probe_success"));
    }

    @Test
    public void aCastStopsFromTheNotification() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        ScreenCastActivity screen = castScreen();
        cast(screen, receiver.code);

        // the stop button in the notification: the app asks again on its cast screen
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification's view is inflated so its stop button can be clicked as the user would.
        View shown = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        shown.findViewById(R.id.stop_screen_cast).performClick();
        Driver.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenCastActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ACTION_STOP_SCREEN_SERVICES", opened.getAction());
        // handled once: the receiver registered by the cast service only
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // A second ScreenCastActivity start would mean the stop was handled twice.
            assertFalse(i.toString(), i.getComponent() != null
                    && i.getComponent().getClassName().equals(ScreenCastActivity.class.getName()));
        }
        // A new cast screen, built from the intent the notification opened, asks the question.
        ScreenCastActivity asking = Robolectric.buildActivity(ScreenCastActivity.class, opened).setup().get();
        confirmDisconnect(asking);
        deliverStop(asking);
        waitFor(() -> receiver.seen().contains("probe_transmitter_stop"));
        waitFor(() -> !casting(screen));
    }

    @Test
    public void theReceiverEndingTheCastEndsItOnTheScreen() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        ScreenCastActivity screen = castScreen();
        cast(screen, receiver.code);

        receiver.endCast();
        // The start controls return too, ready for another cast.
        waitFor(() -> !casting(screen) && screen.findViewById(R.id.group_start).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.finish_cast)));
        waitFor(() -> receiver.seen().contains("stop_ok"));
        // The service stops itself with no stop from the app.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aSilentReceiverEndsTheCastPastTheHeartbeatLimit() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        ScreenCastActivity screen = castScreen();
        cast(screen, receiver.code);
        // answered heartbeats keep it going
        fastForward(() -> receiver.seen().stream().filter("probe_transmitter_heartbeat"::equals).count() > 20);
        assertTrue(casting(screen));

        receiver.goSilent();
        // With no answers, the limit passes in fast-forwarded time and the cast ends on its own.
        fastForward(() -> !casting(screen));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.cast_disconnect)));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aPhoneTurnedWhileItConnectsGetsTheReceiversSilenceAsNoDevice() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        ScreenCastActivity screen = castScreen();
        // Silenced before connecting, so the connection attempt never gets an answer.
        receiver.goSilent();
        enter(screen, receiver.code);
        allowCapture(screen);
        startService(screen);
        Configuration turned = new Configuration(screen.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The rotation reaches the service while it is still waiting on the receiver. The failure
        // must still read as no device.
        service.get().onConfigurationChanged(turned);
        assertEquals(screen.getString(R.string.error_connect_no_device), failure(screen));
    }

    @Test
    public void aWrongCodeAnOldReceiverAndARefusalGetTheirMessages() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        // A second receiver, registered by address and port. Its code brings upgrade_prompt below.
        String old = app.server.registerCastReceiver("127.0.0.3", 8080);
        ScreenCastActivity screen = castScreen();

        // Any six digits other than the receiver's code.
        enter(screen, receiver.code.equals("000000") ? "000001" : "000000");
        assertEquals(screen.getString(R.string.screen_num_error), failure(screen));

        enter(screen, old);
        assertEquals(screen.getString(R.string.upgrade_prompt), failure(screen));

        // The refusal comes only after capture is allowed and the service has started, past the
        // code check.
        receiver.refuse();
        enter(screen, receiver.code);
        allowCapture(screen);
        startService(screen);
        assertEquals(screen.getString(R.string.error_refused_connect), failure(screen));
        assertFalse(casting(screen));
        // After the refusal, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedQrCodeCasts() throws Exception {
        CastReceiver receiver = app.server.castReceiver();
        // the receiver's QR code, photographed upside down into the album (see ScanTest.qr)
        BitMatrix matrix = new QRCodeWriter().encode("https://www.scanhost.example/xfmirror?screen_num=" + receiver.code,
                BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Reading from the far corner turns the image 180 degrees: pixel (x, y) takes cell
                // (399 - x, 399 - y).
                image.setRGB(x, y, matrix.get(matrix.getWidth() - 1 - x, matrix.getHeight() - 1 - y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Written to the app's cache dir so the path handed back by the picker is readable.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cast-qr.png");
        ImageIO.write(image, "png", photo);

        MainActivity main = app.signIn();
        click(home(main).getView().findViewById(R.id.iv_home_scan));
        ScanActivity scan = Driver.follow(main, ScanActivity.class);
        click(scan, R.id.iv_scan_album);
        // the picker's answer: the photo
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(scan).peekNextStartedActivityForResult();
            // Drops earlier entries until the one with request code 188, which stays queued for
            // the result below.
            for (; next != null && next.requestCode != 188; next = shadowOf(scan).peekNextStartedActivityForResult()) {
                shadowOf(scan).getNextStartedActivityForResult();
            }
            return next != null;
        });
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // A mutable copy, because List.of is immutable.
        List<LocalMedia> picked = new ArrayList<>(List.of(media));
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));

        // A scanned code skips typing and goes straight to the capture request.
        allowCapture(scan);
        startService(scan);
        // casting: the scan screen hands over to the cast screen
        waitFor(() -> scan.isFinishing());
        Intent next = shadowOf(scan).getNextStartedActivity();
        // Skips started activities until the cast screen, consuming the rest.
        for (; !ScreenCastActivity.class.getName().equals(next.getComponent().getClassName()); next = shadowOf(scan).getNextStartedActivity()) {
            // the picker, started before
        }
        ScreenCastActivity screen = Robolectric.buildActivity(ScreenCastActivity.class, next).setup().get();
        // The cast screen must open already casting, with no further step.
        assertTrue(casting(screen));
        assertTrue(receiver.seen().contains("probe_success"));
    }
}
