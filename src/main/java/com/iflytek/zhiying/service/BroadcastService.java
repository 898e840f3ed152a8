/*
 * Foreground service that mirrors the screen to a cast receiver. onCreate posts the ongoing
 * notification, whose stop button broadcasts ACTION_STOP_SCREEN_SERVICES to a NotificationReceiver
 * registered here. onStartCommand with ACTION_START_PUSH turns the capture grant from the intent
 * into a MediaProjection and opens the connection through IFLYTransmitterScreenAPI. The
 * transmitter callback then starts video and audio sending, and a 5-second check reads mStarVideo
 * to decide whether the start succeeded. The error, stop and refusal paths post an EventBus event,
 * hide the floating window and end the service through stopService, which also restores music
 * volume.
 */
package com.iflytek.zhiying.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.iflytek.cast.IFLYTransmitterScreenAPI;
import com.iflytek.cast.base.IFCastConstant;
import com.iflytek.cast.bridge.event.CastError;
import com.iflytek.cast.bridge.event.ScreenCast;
import com.iflytek.cast.bridge.event.ScreenFinish;
import com.iflytek.cast.bridge.socket.IFLYCastHelper;
import com.iflytek.cast.bridge.socket.IFLYTransmitterSocket;
import com.iflytek.cast.bridge.utils.HandlerUtils;
import com.iflytek.cast.bridge.view.FloatingView;
import com.iflytek.cast.utils.IFVLog;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.receiver.NotificationReceiver;
import com.iflytek.zhiying.ui.home.activity.ScreenCastActivity;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 屏幕镜像
 */
public class BroadcastService extends Service {

    private static final String SUBTAG = BroadcastService.class.getSimpleName();
    public static final String ACTION_STOP_TRANSMITTER = "ACTION_TRANSMITTER_STOP_SCREEN";
    public static final String ACTION_START_PUSH = "ACTION_START_SCREEN_SERVICES";
    public static final String ACTION_STOP_RECEIVER = "ACTION_RECEIVER_STOP_SCREEN";

    /**
     * Portrait capture size. onConfigurationChanged swaps the two values for landscape, giving
     * 1920x1080.
     */
    private static final int VIDEO_WIDTH = 1080;
    private static final int VIDEO_HEIGHT = 1920;

    private MediaProjectionManager projectionManager;
    private MediaProjection mMediaProjection;

    private NotificationReceiver notificationReceiver;
    /**
     * Null when overlay permission was missing at creation; in that case show and dismiss do
     * nothing.
     */
    private FloatingView mFloatingView;
    /**
     * Set by onStartScreen to the result of startVideoSend, and read and reset by the 5-second
     * watchdog in initSendCast.
     */
    private boolean mStarVideo;

    /**
     * The same id both creates the channel and is set on the notification, so the two must stay
     * equal.
     */
    private static final String CHANNEL_ID = "com.iflytek.zhiying";
    private static final String CHANNEL_NAME = "screen share server";

    /**
     * Holds the screen_type extra from the start intent. In onStartScreen, 0 selects one analytics
     * event and any other value selects the other.
     */
    private int mScreenType; //类型
    private AudioManager mAudioManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(SUBTAG, "onCreate()");
        IFVLog.setLogLevel(3);
        Intent notificationIntent = new Intent(this, ScreenCastActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationManager nm;
        Notification notification;
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(channel);
        RemoteViews screenView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        screenView.setTextViewText(R.id.notification_title, getResources().getString(R.string.app_name) + "·现在");
        screenView.setTextViewText(R.id.notification_content, "投屏码投屏");
        // The stop button fires a broadcast with this action, which the NotificationReceiver
        // registered below receives.
        PendingIntent stopIntent = PendingIntent.getBroadcast(this, 0, new Intent().setAction("ACTION_STOP_SCREEN_SERVICES"), PendingIntent.FLAG_UPDATE_CURRENT);
        screenView.setOnClickPendingIntent(R.id.stop_screen_cast, stopIntent);
        notification = new Notification.Builder(this)
                .setChannelId(CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setCustomBigContentView(screenView)
                .setContent(screenView)
                .build();
        notification.bigContentView = screenView;
        // Puts the service in the foreground with notification id 1 before any capture is started.
        startForeground(1, notification);

        projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);

        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_STOP_SCREEN_SERVICES");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(notificationReceiver, filter);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Overlay permission is checked only here. If it is granted later, the floating window
        // stays null until the service is created again.
        if (Settings.canDrawOverlays(this)) {
            mFloatingView = new FloatingView(MyApplication.getInstance().getApplicationContext(), R.layout.view_screen_capture_floating_window);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(SUBTAG, "onStartCommand()");
        // A null intent or an empty action does nothing and returns START_NOT_STICKY, so the
        // system won't restart the service for it. Handled actions return START_STICKY.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (ACTION_START_PUSH.equals(action)) {
            // result_code defaults to -1 when absent. The projection is only requested if
            // capture_data is present; otherwise nothing starts and the service stays idle in the
            // foreground.
            int resultCode = intent.getIntExtra("result_code", -1);
            Intent captureData = intent.getParcelableExtra("capture_data");
            mScreenType = intent.getIntExtra("screen_type", 0);
            if (captureData != null) {
                mMediaProjection = projectionManager.getMediaProjection(resultCode, captureData);
                String castIp = intent.getStringExtra("screen_ip");
                String castPort = intent.getStringExtra("screen_port");
                initSendCast(castIp, castPort);
            }
        } else if ("ACTION_STOP_SCREEN_SERVICES".equals(action)) {
            transmitterStop();
        }
        return START_STICKY;
    }

    private void transmitterStop() {
        // Stops the transmitter, then ends the service through the shared stopService cleanup.
        IFLYTransmitterScreenAPI.getInstance().stopTransmitterCastSend(true);
        stopService();
    }

    private void initSendCast(String castIp, String castPort) {
        Log.d("WZC", "castIp==" + castIp + "castPort==" + castPort);

        // The bitrate comes from the 1080P preset regardless of orientation.
        int bitrate = IFLYCastHelper.getCastBitrate(IFCastConstant.VIDEO.S_1080P);
        boolean initResult = IFLYTransmitterScreenAPI.getInstance().initSendCast(this,
                castIp, castPort, bitrate, callback);

        // The floating window is shown before the init result is checked, so the failure branch
        // has to hide it again.
        showFloatView();

        if (!initResult) {
            EventBus.getDefault().post(new CastError(getResources().getString(R.string.error_connect_no_device)));
            dismissFloatingView();
            stopService();
        }
        // Watchdog: after 5 s, if onStartScreen has set mStarVideo, the flag is reset to false for
        // the next session. Otherwise the cast counts as failed; for example, a receiver that
        // never answers leaves mStarVideo false, and the service stops with the no-device error.
        HandlerUtils.getUiThreadHandler().postDelayed(() -> {
            if (mStarVideo) {
                mStarVideo = false;
            } else {
                dismissFloatingView();
                EventBus.getDefault().post(new CastError(getResources().getString(R.string.error_connect_no_device)));
                stopService();
            }
        }, 5000);
    }

    private void dismissFloatingView() {
        if (mFloatingView != null) {
            // Posted to the UI thread so the window is only touched there, whichever thread calls
            // this.
            HandlerUtils.getUiThreadHandler().post(() -> mFloatingView.dismiss());
        }
    }

    private void showFloatView() {
        if (mFloatingView != null) {
            HandlerUtils.getUiThreadHandler().post(() -> mFloatingView.show());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(SUBTAG, "onDestroy");
        // transmitterStop also calls stopService, so stopSelf and the volume restore run once more
        // during teardown.
        transmitterStop();
        dismissFloatingView();
        stopForeground(true);
        unregisterReceiver(notificationReceiver);
    }

    private void stopService() {
        // stopSelf leads to onDestroy, which runs transmitterStop and the rest of the teardown.
        stopSelf();
        HandlerUtils.releaseHandler();
        // Undoes the music mute that onStartScreen applies on Android Q and later. The unmute runs
        // on those versions even when no mute was applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, width and height are swapped so that both the encoder and the capture
        // follow the rotated screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            IFLYTransmitterScreenAPI.getInstance().resetVideo(VIDEO_HEIGHT, VIDEO_WIDTH);
            IFLYTransmitterScreenAPI.getInstance().changeCaptureFormat(VIDEO_HEIGHT, VIDEO_WIDTH);
        } else {
            IFLYTransmitterScreenAPI.getInstance().resetVideo(VIDEO_WIDTH, VIDEO_HEIGHT);
            IFLYTransmitterScreenAPI.getInstance().changeCaptureFormat(VIDEO_WIDTH, VIDEO_HEIGHT);
        }
    }

    /**
     * Callback passed to initSendCast; its methods drive the session once the receiver responds.
     */
    IFLYTransmitterSocket.IFLYTransmitterCastCallback callback = new IFLYTransmitterSocket.IFLYTransmitterCastCallback() {
        @Override
        public void onStartScreen() {
            // The result of startVideoSend is kept in mStarVideo for the 5-second watchdog. Audio
            // sending starts whatever that result is.
            mStarVideo = IFLYTransmitterScreenAPI.getInstance().startVideoSend(mMediaProjection);
            IFLYTransmitterScreenAPI.getInstance().startAudioSend(mMediaProjection);
            // With record permission on Q and later, local music is muted while casting;
            // stopService unmutes it.
            if (HomeFragment.gHasRecordPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            }
            if (!mStarVideo) {
                EventBus.getDefault().post(new CastError(getResources().getString(R.string.error_connect_no_device)));
                dismissFloatingView();
                stopService();
            } else {
                if (mScreenType == 0) {
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100017");
                } else {
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100016");
                }
                EventBus.getDefault().post(new ScreenCast());
            }
        }

        @Override
        public boolean onStopScreen(int state) {
            // Clears the shared casting flag at once, before the UI work posted below.
            HomeFragment.gIsCasting = false;
            // Posted to the UI thread because a Toast needs a Looper thread.
            HandlerUtils.getUiThreadHandler().post(() -> {
                EventBus.getDefault().post(new ScreenFinish(state));
                // State 3 shows the disconnect message; every other state shows the finished
                // message.
                if (state != 3) {
                    Toast.makeText(BroadcastService.this, getResources().getString(R.string.finish_cast), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BroadcastService.this, getResources().getString(R.string.cast_disconnect), Toast.LENGTH_SHORT).show();
                }
                dismissFloatingView();
                stopService();
            });
            return true;
        }

        @Override
        public void onRefusedScreen() {
            // A refusal from the receiver ends the service with the refused-connection error.
            EventBus.getDefault().post(new CastError(getResources().getString(R.string.error_refused_connect)));
            dismissFloatingView();
            stopService();
        }
    };

}
