/*
 * Declares the events a cast session reports to its client: device list changes, authentication
 * and confirmation sent or received, refusal with a code, stop of sending, disconnect and errors
 * with a code and message.
 */
package com.iflytek.cast.socket;

import com.iflytek.cast.entity.CastDevInfo;

import java.util.List;

public interface IFCastCallback {

    void onDevicesChange(List<CastDevInfo> list);


    void onSendAuthentication(CastDevInfo castDevInfo);

    void onRefuse(String hiveCode, CastDevInfo castDevInfo);


    void onSendConfirm(CastDevInfo castDevInfo);

    void onReceiveConfirm(CastDevInfo castDevInfo);


    void onReceiveAuthentication(CastDevInfo castDevInfo);


    void onStopSend();


    void onDisconnect(CastDevInfo castDevInfo);

    void onError(int errorCode, String errorMsg);


}
