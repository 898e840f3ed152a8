/*
 * Turns connectivity-change broadcasts into a single connected or not-connected flag and hands it
 * to one registered NetStatusMonitor listener. Broadcasts with another action, or without network
 * info in the extras, are ignored.
 */
package com.iflytek.zhiying.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * There is a single listener slot: setStatusMonitor replaces any earlier listener, and while
     * the slot is null changes are only logged.
     */
    private NetStatusMonitor netStatusMonitor;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                // 获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e("TAG", "===========================" + isConnected);
                if (netStatusMonitor != null) {
                    netStatusMonitor.onNetChange(isConnected);
                }
            }
        }
    }

    /**
     * Callback that receives the flag computed in onReceive, once for each matching broadcast.
     */
    public interface NetStatusMonitor {
        void onNetChange(boolean isConntected);
    }

    public void setStatusMonitor(NetStatusMonitor statusMonitor) {
        this.netStatusMonitor = statusMonitor;
    }
}
