/*
 * Keeps a single ongoing playback notification for MediaService under one fixed ID, so each post
 * replaces the previous one. init must run first: it stores the service and NotificationManager
 * that the other methods read, registers PlayStatusBarReceiver for media buttons and clears any
 * notification left over. showPlay builds the notification and makes the service foreground with
 * it, showPause reposts it with the playing flag false, and cancelAll removes it. Each build fills
 * a custom RemoteViews layout from the DocumentBean and from the SimpleExoPlayerUtils position and
 * duration, and wires its buttons to broadcasts that PlayStatusBarReceiver turns into player
 * calls.
 */
package com.iflytek.zhiying.ui.document.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils;
import com.iflytek.zhiying.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MediaNotificationManager {

    private final String TAG = MediaNotificationManager.class.getSimpleName();
    // Uniquely identifies the foreground notificationID for this Service
    private static final int NOTIFICATION_ID = 0x111;

    /**
     * Channel for Android O and later. createNotificationChannel creates it only when it is
     * missing, so a change to the name or importance here reaches devices that already have the
     * channel only under a new ID.
     */
    private static final String CHANNEL_ID = "com.iflytek.zhiying.MUSIC_CHANNEL_ID_1";
    private static final String CHANNEL_NAME = "media server";

    /**
     * Both are set by init. The show methods and builders use them without null checks; only
     * cancelAll allows them to be unset.
     */
    private MediaService mMediaService;
    private NotificationManager mNotificationManager;

    /**
     * Extra key, put as true on the intent that opens the activity from the notification.
     */
    public static String EXTRA_NOTIFICATION = "com.iflytek.zhiying.notification";
    private String ID = "1";
    private String NAME = "1";

    /**
     * The holder class loads on the first getInstance call, which creates the single instance
     * under the JVM's class initialization lock.
     */
    private static class SingletonHolder {
        private static MediaNotificationManager instance = new MediaNotificationManager();
    }

    private MediaNotificationManager() {
    }

    public static MediaNotificationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Must be called with the running service before any show method. Calling it again registers
     * the receiver again and replaces the stored references.
     */
    public void init(MediaService context) {
        mMediaService = context;
        mNotificationManager = (NotificationManager) mMediaService
                .getSystemService(Context.NOTIFICATION_SERVICE);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(context,
                PlayStatusBarReceiver.class));
        // Removes any notification still posted under NOTIFICATION_ID.
        cancelAll();
    }

    /**
     * 展示播放通知
     *
     * @param documentBean
     */
    public void showPlay(DocumentBean documentBean, boolean isPlaying, Class<? extends AppCompatActivity> cls) {
        // A null document posts nothing and leaves any current notification unchanged.
        if (documentBean == null) {
            return;
        }

        Notification notification = buildNotification(mMediaService, documentBean, isPlaying, cls);
        // startForeground both posts the notification and binds it to the service; later posts
        // with the same ID replace it.
        mMediaService.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * 暂停状态，更新通知
     *
     * @param documentBean
     */
    public void showPause(DocumentBean documentBean, Class<? extends AppCompatActivity> cls) {
        if (documentBean == null) {
            return;
        }
        // Reposts under the same ID without calling startForeground again, so the playing
        // notification is replaced in place by the paused one.
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification(mMediaService,
                documentBean, false, cls));
    }

    public void cancelAll() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 创建通知
     *
     * @param mediaService
     * @param documentBean
     * @param isPlaying
     * @return
     */
    private Notification buildNotification(MediaService mediaService, DocumentBean documentBean,
            boolean isPlaying, Class<? extends AppCompatActivity> cls) {
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing instance of cls
        // instead of stacking a copy. NEW_TASK is needed because the launch comes from outside any
        // activity.
        Intent intent = new Intent(mediaService, cls);
        intent.putExtra(EXTRA_NOTIFICATION, true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes each build reuse one PendingIntent for
        // this target and only refresh its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mediaService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // On Android O and later a notification is not shown without its channel, so the channel
        // is ensured before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // The layout is built separately for content, custom content and custom big content, and
        // once more for bigContentView below. This keeps the collapsed and expanded views
        // identical, and each build queries the player again.
        notification = new NotificationCompat.Builder(mMediaService, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),
                        R.drawable.ic_notification_icon))
                .setWhen(System.currentTimeMillis())
                .setContent(getRemoteViews(mediaService, documentBean, isPlaying))
                .setCustomContentView(getRemoteViews(mediaService, documentBean, isPlaying))
                .setCustomBigContentView(getRemoteViews(mediaService, documentBean, isPlaying))
                .build();
        notification.bigContentView = getRemoteViews(mediaService, documentBean, isPlaying);
        return notification;

    }


    /**
     * Alternative builder that uses the standard MediaStyle template instead of the custom layout;
     * its buttons send media button events rather than broadcasts to PlayStatusBarReceiver.
     */
    private Notification buildMediaStyleNotification(MediaService mediaService, DocumentBean documentBean,
            boolean isPlaying, Class<? extends AppCompatActivity> cls) {
        Intent intent = new Intent(mediaService, cls);
        intent.putExtra(EXTRA_NOTIFICATION, true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mediaService, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // Each PendingIntent asks MediaButtonReceiver to deliver the given PlaybackStateCompat
        // action as a media button event.
        PendingIntent intentPlay = MediaButtonReceiver.buildMediaButtonPendingIntent(mediaService,
                PlaybackStateCompat.ACTION_PLAY);
        PendingIntent intentPause = MediaButtonReceiver.buildMediaButtonPendingIntent(mediaService,
                PlaybackStateCompat.ACTION_PAUSE);
        PendingIntent intentPre = MediaButtonReceiver.buildMediaButtonPendingIntent(mediaService,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        PendingIntent intentNext = MediaButtonReceiver.buildMediaButtonPendingIntent(mediaService,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        PendingIntent intentStop = MediaButtonReceiver.buildMediaButtonPendingIntent(mediaService,
                PlaybackStateCompat.ACTION_STOP);
        NotificationCompat.Action actionNext = new NotificationCompat.Action(R.drawable
                .ic_notification_back, "NEXT", intentNext);
        NotificationCompat.Action actionPre = new NotificationCompat.Action(R.drawable
                .ic_notification_advance, "BACK", intentPre);
        NotificationCompat.Action actionPlay = new NotificationCompat.Action(R.drawable
                .ic_notification_play, "PLAY", intentPlay);
        NotificationCompat.Action actionPlause = new NotificationCompat.Action(R.drawable
                .ic_notification_pause, "PAUSE", intentPause);
        NotificationCompat.Action actionCLose = new NotificationCompat.Action(R.drawable
                .ic_notification_cancel, "CLOSE", intentStop);
        // Subtitle: the voice string, a dash, then getModifyTime() formatted through DateUtils
        // with the pattern yyyy/MM/dd/HH:mm.
        String time = mediaService.getResources().getString(R.string.voice) + "-" +
                DateUtils.dateToString(DateUtils.longToDate(documentBean.getModifyTime(),
                        "yyyy/MM/dd/HH:mm"), "yyyy/MM/dd/HH:mm");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mMediaService,
                CHANNEL_ID);
        // Compact view indices follow the addAction order, so 0, 1 and 2 show actionNext, the play
        // or pause action, and actionPre, and the close action appears only when expanded. When
        // isPlaying is true, the PLAY action is the one added.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setShowCancelButton(true))
                .setShowWhen(false)
                .setContentTitle(documentBean.getName())
                .setContentText(time)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),
                        R.drawable.ic_notification_icon))
                .addAction(actionNext)
                .addAction(isPlaying ? actionPlay : actionPlause)
                .addAction(actionPre)
                .addAction(actionCLose);
        return builder.build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            // Low importance with the sound cleared, so posts on this channel make no sound.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Fills layout_notification with the title, subtitle, progress and times, and gives each of
     * its four buttons a broadcast carrying ACTION_STATUS_BAR plus an EXTRA value: back sends
     * EXTRA_FAST_BACKWARD, advance sends EXTRA_ADVANCE, play sends EXTRA_PLAY and cancel sends
     * CLOSE_PLAY.
     */
    private RemoteViews getRemoteViews(Context context,DocumentBean documentBean, boolean isPlaying) {
        RemoteViews customView = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification);

        customView.setTextViewText(R.id.tv_notification_title, documentBean.getName());

        customView.setTextViewText(R.id.tv_notification_content, context.getResources().getString(R.string.voice) + "-" + DateUtils.dateToString(DateUtils.longToDate(documentBean.getModifyTime(), "yyyy/MM/dd/HH:mm"), "yyyy/MM/dd/HH:mm"));
        boolean isLight = isLightNotificationTheme(mMediaService);

        Intent intentLast = new Intent(PlayStatusBarReceiver.ACTION_STATUS_BAR);
        intentLast.putExtra(PlayStatusBarReceiver.EXTRA, PlayStatusBarReceiver.EXTRA_FAST_BACKWARD);
        // Request codes 0 to 3 keep the four broadcasts separate. Extras are ignored when
        // PendingIntents are matched, so with one shared code FLAG_UPDATE_CURRENT would leave
        // every button sending the last extra written.
        PendingIntent pendingIntentQ = PendingIntent.getBroadcast(context, 0, intentLast,
                PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.iv_notification_back, pendingIntentQ);

        Intent intentNext = new Intent(PlayStatusBarReceiver.ACTION_STATUS_BAR);
        intentNext.putExtra(PlayStatusBarReceiver.EXTRA, PlayStatusBarReceiver.EXTRA_ADVANCE);
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 1, intentNext,
                PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.iv_notification_advance, nextIntent);

        Intent intentPlay = new Intent(PlayStatusBarReceiver.ACTION_STATUS_BAR);
        intentPlay.putExtra(PlayStatusBarReceiver.EXTRA, PlayStatusBarReceiver.EXTRA_PLAY);
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 2,
                intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setImageViewResource(R.id.iv_notification_play,getPlayIconRes(isLight, isPlaying));
        customView.setOnClickPendingIntent(R.id.iv_notification_play, pendingIntentPlay);

        Intent intentClose = new Intent(PlayStatusBarReceiver.ACTION_STATUS_BAR);
        intentClose.putExtra(PlayStatusBarReceiver.EXTRA, PlayStatusBarReceiver.CLOSE_PLAY);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context, 3, intentClose, PendingIntent
                .FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.iv_notification_cancel, pendingIntentClose);

        // Progress is position divided by duration, computed with BigDecimal to 15 decimals and
        // rounded half up, then scaled to the 0 to 100 bar and truncated to an int. For example,
        // position 30000 and duration 120000 give 0.25, which becomes 25.
        long start = SimpleExoPlayerUtils.getInstance(context).getPosition();
        long end = SimpleExoPlayerUtils.getInstance(context).getDuration();
        BigDecimal start1 = new BigDecimal(start);
        BigDecimal end1 = new BigDecimal(end + "");
        float progress = start1.divide(end1, 15, BigDecimal.ROUND_HALF_UP).floatValue();
        progress *= 100;

        customView.setProgressBar(R.id.pb_view, 100, (int) progress, false);
        // The total uses longToString with the pattern HH:mm:ss; the played time goes to FormatSec
        // in whole seconds, so 30000 becomes 30.
        customView.setTextViewText(R.id.tv_notification_total_time, DateUtils.longToString(end, "HH:mm:ss"));
        customView.setTextViewText(R.id.tv_notification_play_time, DateUtils.FormatSec((int) (start / 1000)));
        return customView;
    }

    /**
     * Returns true when the text color of the default notification layout lies within
     * isSimilarColor distance of the reference value -16777216. Because lookups fall back to that
     * same value, a failed lookup yields true.
     */
    private boolean isLightNotificationTheme(Context context) {
        int color = getNotificationTextColor(context);
        int backgroundGray = -16777216;
        return isSimilarColor(backgroundGray, color);
    }

    /**
     * Builds an empty notification only to inflate its contentView layout. It then reads the color
     * of android.R.id.title, or, if that view is absent, the color findTextColor picks from the
     * whole tree.
     */
    private int getNotificationTextColor(Context context) {
        Notification systemNotification = new NotificationCompat.Builder(context)
                .build();
        RemoteViews remoteViews = systemNotification.contentView;
        // With no contentView the reference value is returned, which isSimilarColor then reports
        // as similar.
        if (remoteViews == null) return -16777216;
        int layoutId = remoteViews.getLayoutId();
        ViewGroup systemNotificationView = (ViewGroup) LayoutInflater.from(context)
                .inflate(layoutId, null);
        TextView title = systemNotificationView.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        } else {
            return findTextColor(systemNotificationView);
        }
    }

    /**
     * 从一个视图中查找字体颜色
     */
    private int findTextColor(ViewGroup notificationLayout) {
        // A TextView passes when its size is above -1, and the loop keeps the last one that passes
        // in depth-first order; if there is none, the reference value is returned.
        List<TextView> textViewList = new ArrayList<>();
        findTextView(notificationLayout, textViewList);
        TextView maxSizeTextView = null;
        for (TextView textView : textViewList) {
            if (textView.getTextSize() > -1) {
                maxSizeTextView = textView;
            }
        }
        if (maxSizeTextView != null) {
            return maxSizeTextView.getCurrentTextColor();
        }
        return -16777216;
    }

    /**
     * Depth-first walk that descends ViewGroups child by child in index order and adds only
     * TextViews that are not groups.
     */
    private void findTextView(View root, List<TextView> textViewList) {
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                findTextView(v, textViewList);
            }
        } else if (root instanceof TextView) {
            textViewList.add((TextView) root);
        }
    }

    /**
     * Compares colors by Euclidean distance over red, green and blue; OR-ing 0xff000000 only
     * forces full alpha and leaves these channels unchanged. Channels that differ by 100 each give
     * about 173.2, under 180, so they count as similar; a difference of 110 each gives about
     * 190.5, so they do not.
     */
    private boolean isSimilarColor(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) +
                (baseGreen - green) * (baseGreen - green) +
                (baseBlue - blue) * (baseBlue - blue));
        return distance < 180;
    }


    /**
     * Only playing picks the icon: true gives ic_notification_play and false gives
     * ic_notification_pause.
     */
    private int getPlayIconRes(boolean isLightTheme, boolean playing) {
        if (playing) {
            return R.drawable.ic_notification_play;
        }
        return R.drawable.ic_notification_pause;
    }
}
