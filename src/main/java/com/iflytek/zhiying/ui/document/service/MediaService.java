/*
 * Initialises both singleton managers when the service is created and clears notifications when it
 * is destroyed. onStartCommand does no work of its own, and onBind returns null, so the service
 * cannot be bound.
 */
package com.iflytek.zhiying.ui.document.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 音频播放前台服务：承载播放通知栏（MediaNotificationManager）与媒体会话（MediaSessionManager），
 * 播放本身由 SimpleExoPlayerUtils 完成
 */
public class MediaService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MediaSessionManager.getInstance().init(this);
        MediaNotificationManager.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Leaves foreground state and removes its notification first, then cancels any remaining
        // notifications before the superclass teardown.
        stopForeground(true);
        MediaNotificationManager.getInstance().cancelAll();
        super.onDestroy();
    }
}
