/*
 * Handles the stop action sent by the screen-cast notification's button. It reopens
 * ScreenCastActivity with that same action, posts StateScreenFinish on the default EventBus and
 * collapses the status-bar panel. Other actions are logged and dropped.
 */
package com.iflytek.zhiying.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.cast.bridge.event.StateScreenFinish;
import com.iflytek.zhiying.ui.home.activity.ScreenCastActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("WZC", intent.getAction());

        String str = intent.getAction();
        if ("ACTION_STOP_SCREEN_SERVICES".equals(str)) {
            Intent startIntent = new Intent(context, ScreenCastActivity.class);
            // NEW_TASK is needed because the start comes from a receiver Context, not from an
            // Activity.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.setAction(str);
            context.startActivity(startIntent);

            EventBus.getDefault().post(new StateScreenFinish());
            collapseStatusBar(context);
        }
    }

    private void collapseStatusBar(Context context) {
        try {
            // Reaches the status bar service through reflection. Any failure, such as a null
            // service, a missing method or a refused invoke, is caught and only printed, so the
            // stop steps above still take effect.
            Object statusBarService = context.getSystemService("statusbar");
            Method method = statusBarService.getClass().getMethod("collapsePanels");
            method.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
