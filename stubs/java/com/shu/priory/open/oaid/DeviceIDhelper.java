// Stand-in for com.shu.priory (an ad SDK's OAID lookup), which can't be had here: reports no OAID.
package com.shu.priory.open.oaid;

import android.content.Context;

public class DeviceIDhelper {

    public static void getOaid(Context context, DeviceIdListener listener) {
        if (listener != null) {
            listener.onError("OAID not available");
        }
    }
}
