/*
 * Receiving side of screen casting: a UDP socket reports transmitter addresses, and each address
 * gets its own native cast engine kept in a static map keyed by transmitter IP. When a transmitter
 * appears, its engine is created or reused, DisplayActivity is started and the engine is posted as
 * a sticky EventBus event for it to render. Stop requests from the socket and the stop and release
 * methods tear engines down and drop them from the map.
 */
package com.iflytek.cast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.iflytek.cast.bridge.socket.IFLYCastHelper;
import com.iflytek.cast.bridge.socket.IFLYReceiverSocket;
import com.iflytek.cast.entity.IPAddress;
import com.iflytek.cast.utils.IFVCastUtil;
import com.iflytek.cast.utils.IFVLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *投屏同屏 API 接收端
 */
public class IFLYReceiverScreenAPI {

    private static IFLYReceiverScreenAPI mInstance;
    private IFLYReceiverSocket mUdpSocket;
    private IFVCastEngine mReceiveCastEngine;//接收端
    /**
     * Shared by all callers; an entry lives from engine creation until releaseReceiveCast removes
     * it.
     */
    private static Map<String, IFVCastEngine> mReceiveEngineMap = new HashMap<>();
    /**
     * Loads the native library when the singleton is first built.
     */
    private IFLYReceiverScreenAPI() {
        try {
            //search so in default path
            System.loadLibrary("iflycast");
        } catch (Exception e) {
            IFVLog.e("Constraints", "IFlyCast: ", e);
        }
    }

    public static IFLYReceiverScreenAPI getInstance() {
        if (mInstance == null) {
            synchronized (IFLYReceiverScreenAPI.class) {
                if (mInstance == null) {
                    mInstance = new IFLYReceiverScreenAPI();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化接收
     *
     * @param context     上下文  必填
     * @param port        端口  必填
     * @param castBitRate 视频 bitRate
     */
    public void initReceiveCast(final Context context, String port, final int castBitRate) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // One-element array so the anonymous callback can set the result; it stays false when an
        // existing engine is reused, because initCast runs only for a new one.
        final boolean[] initResult = {false};
        mUdpSocket = new IFLYReceiverSocket(port, new IFLYReceiverSocket.IFLYReceiverCallback() {
            @Override
            public boolean onTransmitterIP(String transmitterIP) {
                String receiverIP = IFLYCastHelper.getIpAddress(context);
                // An empty local address only shows a toast; the engine is still created with that
                // address.
                if (TextUtils.isEmpty(receiverIP)) {
                    Toast.makeText(context, "请链接wifi", Toast.LENGTH_SHORT).show();
                }
                IFVLog.d("Constraints","initReceiveCast receiverIP==: " + receiverIP);
                mReceiveCastEngine = mReceiveEngineMap.get(transmitterIP);
                IFVLog.d("Constraints","initReceiveCast mReceiveCastEngine==: " + mReceiveCastEngine);
                if (mReceiveCastEngine ==null) {
                    IPAddress localAddress = new IPAddress(receiverIP, 20002, 20003, 20000, 20001);//本机地址，用于接收同屏流
                    IPAddress peerAddress = new IPAddress(transmitterIP, 20002, 20003, 20000, 20001);//对端地址和端口
                    // The cast code for the transmitter address must parse as an int, otherwise
                    // Integer.parseInt throws NumberFormatException out of the callback.
                    int magicCode = Integer.parseInt(IFVCastUtil.getCastCode(transmitterIP));
                    mReceiveCastEngine = new IFVCastEngine(magicCode);
                    // Stored before initCast, so an engine whose init fails still sits in the map
                    // and can be released later.
                    mReceiveEngineMap.put(transmitterIP,mReceiveCastEngine);
                    initResult[0] = mReceiveCastEngine.initCast(localAddress, peerAddress, 1080, 1920, castBitRate, null);
                }
                Intent intent = new Intent(context, DisplayActivity.class);
                context.startActivity(intent);
                // The sticky post lets DisplayActivity receive the engine when it registers, even
                // though it starts after this call.
                EventBus.getDefault().postSticky(mReceiveCastEngine);
                IFVLog.d("Constraints","initReceiveCast initResult: " + initResult[0]);
                IFVLog.d("Constraints", "initReceiveCast width=="+ dm.widthPixels  + "height==" +  dm.heightPixels);
                return initResult[0];
            }

            @Override
            public boolean onStopScreen(String transmitterIP) {
                // Releases that transmitter's engine; gives false when none is mapped.
                return releaseReceiveCast(transmitterIP);
            }


        });
        mUdpSocket.startUDPSocket();
    }

    public void stopAllCastReceive() {
        // 复制键集合，releaseReceiveCast 会从 map 中移除条目
        for (String key : new ArrayList<>(mReceiveEngineMap.keySet())) {
           stopCastReceive(key);
           releaseReceiveCast(key);
        }
    }
    /**
     * Releases engines without asking the socket to stop the transmitters, unlike
     * stopAllCastReceive.
     */
    public void releaseAllCast(){
        for (String key : new ArrayList<>(mReceiveEngineMap.keySet())) {
            releaseReceiveCast(key);
        }
    }
    public void stopCastReceive(String transmitterIP) {
        if(mUdpSocket != null) {
            mUdpSocket.stopScreenReceive(transmitterIP);
        }
    }

    public boolean releaseReceiveCast(String remoteIp){
        IFVLog.e("Constraints","releaseReceiveCast remoteIp:" + remoteIp);
        IFVCastEngine  castEngine=  mReceiveEngineMap.get(remoteIp);
        if(castEngine==null) {
            IFVLog.e("Constraints", "releaseReceiveCast: castEngine is null or not init");
            return false;
        }
        castEngine.stopAudioReceive();
        boolean result = castEngine.releaseCast();
        // The entry is removed even when releaseCast reports failure, so a later cast from the
        // same address builds a new engine.
        mReceiveEngineMap.remove(remoteIp);
        IFVLog.e("Constraints","releaseReceiveCast result: " + result);
        return result;
    }


}
