/*
 * Owns one MediaSessionCompat for MediaService that handles transport controls and media buttons,
 * and publishes playback state and metadata read from SimpleExoPlayerUtils. init must run first;
 * until then updatePlaybackState and updateMetaData do nothing, because the session is null. The
 * session callbacks only write log lines and do not drive playback.
 */
package com.iflytek.zhiying.ui.document.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.LogUtils;

public class MediaSessionManager {

    private final static String TAG = MediaSessionManager.class.getSimpleName();

    private MediaService mMediaService;
    private MediaSessionCompat mMediaSession;

    /**
     * Actions advertised with every playback state, so controllers offer play, pause, toggle,
     * seek, skip and stop.
     */
    private static final long MEDIA_SESSION_ACTIONS =
            PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_SEEK_TO
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_STOP;

    private static class SingletonHolder {
        private static MediaSessionManager instance = new MediaSessionManager();
    }

    public static MediaSessionManager getInstance() {
        return MediaSessionManager.SingletonHolder.instance;
    }

    private MediaSessionManager() {
    }

    /**
     * Stores the service and builds a new session with it; each call replaces the stored session.
     */
    public void init(MediaService mediaService) {
        this.mMediaService = mediaService;
        setupMediaSession();
    }

    /**
     * The session gets its flags and callback before it is activated, so it can handle transport
     * and media button events as soon as it is live.
     */
    private void setupMediaSession() {
        mMediaSession = new MediaSessionCompat(mMediaService, TAG);
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

        // 设置回调函数
        mMediaSession.setCallback(callback);
        // 设置标记已开启关联
        mMediaSession.setActive(true);
    }

    /**
     * Each handler only logs the event, so commands sent to the session change nothing in the
     * player.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public void onPlay() {
            LogUtils.d(TAG, "onPlay", "-----------------");
        }

        @Override
        public void onPause() {
            LogUtils.d(TAG, "onPause", "-----------------");
        }

        @Override
        public void onSkipToNext() {
            LogUtils.d(TAG, "onSkipToNext", "-----------------");
        }

        @Override
        public void onSkipToPrevious() {
            LogUtils.d(TAG, "onSkipToPrevious", "-----------------");
        }

        @Override
        public void onStop() {
            LogUtils.d(TAG, "onStop", "-----------------");
        }

        @Override
        public void onSeekTo(long pos) {
            LogUtils.d(TAG, "onSeekTo", "-----------------" + pos);
        }
    };

    /**
     * Publishes PLAYING while the player is playing or still preparing, otherwise PAUSED, together
     * with the player's current position and a speed of 1.
     */
    public void updatePlaybackState() {
        if (mMediaSession != null) {
            int state = SimpleExoPlayerUtils.getInstance(mMediaService).isPlaying() || SimpleExoPlayerUtils.getInstance(mMediaService)
                    .isPreparing()
                    ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                    .setActions(MEDIA_SESSION_ACTIONS)
                    .setState(state, SimpleExoPlayerUtils.getInstance(mMediaService).getPosition(), 1)
                    .build();
            mMediaSession.setPlaybackState(playbackState);
        }
    }

    public void updateMetaData(DocumentBean documentBean) {
        if (mMediaSession != null) {

            // A null document clears the metadata instead of publishing it.
            if (documentBean == null) {
                mMediaSession.setMetadata(null);
                return;
            }

            // The subtitle matches the notification text: the voice string, a dash and the modify
            // time in yyyy/MM/dd/HH:mm. The duration comes from the player, not from the document.
            MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, documentBean.getName())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,MyApplication.getInstance()
                            .getResources().getString(R.string.voice) + "-" + DateUtils.dateToString(DateUtils.longToDate(documentBean.getModifyTime(),
                            "yyyy/MM/dd/HH:mm"), "yyyy/MM/dd/HH:mm"))
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, SimpleExoPlayerUtils.getInstance(mMediaService).getDuration());

            mMediaSession.setMetadata(metaData.build());

        }
    }
}
