/*
 * Turns notification button broadcasts into SimpleExoPlayerUtils calls, choosing the call by the
 * EXTRA string that MediaNotificationManager sets.
 */
package com.iflytek.zhiying.ui.document.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils;

public class PlayStatusBarReceiver extends BroadcastReceiver {

    public static final String ACTION_STATUS_BAR = "com.iflytek.zhiying.STATUS_BAR_ACTIONS";
    public static final String EXTRA = "extra_opus";
    public static final String EXTRA_PLAY = "extra_play";
    public static final String CLOSE_PLAY = "close_play";
    public static final String EXTRA_ADVANCE = "extra_advance";
    public static final String EXTRA_FAST_BACKWARD = "extra_fast_backward";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a null intent or an empty action is rejected here; after that, dispatch depends on
        // EXTRA alone.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // A missing or unknown extra matches no branch, so nothing happens. EXTRA_ADVANCE
        // fast-forwards, EXTRA_FAST_BACKWARD retreats, EXTRA_PLAY calls setPlayState and
        // CLOSE_PLAY calls closeNotification.
        final String extra = intent.getStringExtra(EXTRA);
        if (TextUtils.equals(extra, EXTRA_ADVANCE)) {
            SimpleExoPlayerUtils.getInstance(context).onFastForwardClick();
        } else if (TextUtils.equals(extra, EXTRA_FAST_BACKWARD)) {
            SimpleExoPlayerUtils.getInstance(context).onRetreatQuicklyClick();
        } else if (TextUtils.equals(extra, EXTRA_PLAY)) {
            SimpleExoPlayerUtils.getInstance(context).setPlayState();
        } else if (TextUtils.equals(extra, CLOSE_PLAY)) {
            SimpleExoPlayerUtils.getInstance(context).closeNotification();
        }
    }
}
