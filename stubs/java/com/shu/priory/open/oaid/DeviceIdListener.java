// Stand-in for com.shu.priory (an ad SDK's OAID lookup), which can't be had here: reports no OAID.
package com.shu.priory.open.oaid;

public interface DeviceIdListener {

    void OnIdsAvalid(String oaid);

    void onError(String msg);
}
