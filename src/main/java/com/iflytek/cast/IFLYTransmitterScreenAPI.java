/*
 * Sending side of screen casting, kept as a singleton: initSendCast builds one native engine
 * between this device and a receiver and opens a UDP socket that probes the receiver and forwards
 * its start, stop and refusal to the caller. Video and audio sending need a successful init,
 * tracked by isSendInited, and a started video stream is reported back through the socket.
 * Stopping goes through the socket and releaseSendCast, which shuts the engine down in a fixed
 * order and clears it so the next init starts fresh.
 */
package com.iflytek.cast;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import com.iflytek.cast.bridge.socket.IFLYCastHelper;
import com.iflytek.cast.bridge.socket.IFLYTransmitterSocket;
import com.iflytek.cast.entity.IPAddress;
import com.iflytek.cast.utils.IFVCastUtil;
import com.iflytek.cast.utils.IFVLog;

/**
 * 投屏同屏 API 发送端
 */
public class IFLYTransmitterScreenAPI {

    private static IFLYTransmitterScreenAPI mInstance;
    private IFLYTransmitterSocket mUdpSocket;
    private IFVCastEngine mSendCastEngine;//发送端
    private IFVCastEngine mReceiveCastEngine;//接收端
    /**
     * Local address found by the last initSendCast, or an empty string when none was found.
     */
    public static String mTransmitterIP;
    /**
     * True only when both initCast and initA2WCapture succeeded; cleared by releaseSendCast.
     */
    private boolean isSendInited = false;

    private IFLYTransmitterScreenAPI() {

        try {
            //search so in default path
            System.loadLibrary("iflycast");
        } catch (Exception e) {
            IFVLog.e("Constraints", "IFlyCast: ", e);
        }
    }

    public static IFLYTransmitterScreenAPI getInstance() {
        if (mInstance == null) {
            synchronized (IFLYTransmitterScreenAPI.class) {
                if (mInstance == null) {
                    mInstance = new IFLYTransmitterScreenAPI();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param context       上下文  必填
     * @param receiverIP    接收端ip地址  必填
     * @param port          端口  必填
     * @param castBitRate   视频 bitRate
     * @param castCallback  投屏状态回调  必填
     */
    public boolean initSendCast(Context context, String receiverIP, String port, int castBitRate, IFLYTransmitterSocket.IFLYTransmitterCastCallback castCallback) {
        boolean initResult = false;
        // Tears down any previous session first without releasing the socket, so the engine is
        // normally null again and a new one is built below.
        stopTransmitterCastSend(false);
        if (mSendCastEngine == null) {
            mTransmitterIP = IFLYCastHelper.getIpAddress(context);//本机地址，用于发送本机同屏流
            String magicCode;
            // Without a local address the fixed code "111111" is used; otherwise the code comes
            // from the address, and either must parse as an int below.
            if(TextUtils.isEmpty(mTransmitterIP)){
                mTransmitterIP="";
                magicCode = "111111";
            }else {
                magicCode = IFVCastUtil.getCastCode(mTransmitterIP);
            }

            IPAddress localAddress = new IPAddress(mTransmitterIP, 20002, 20003, 20000, 20001);//本机地址，用于发送本机同屏流
            IPAddress peerAddress = new IPAddress(receiverIP, 20002, 20003, 20000, 20001);//对端地址和端口
            mSendCastEngine = new IFVCastEngine(Integer.parseInt(magicCode));
            initResult = mSendCastEngine.initCast(localAddress, peerAddress, 1080, 1920, castBitRate, null);
            IFVLog.d("Constraints", "initSendCast initResult: " +  initResult);
            boolean startResult =  mSendCastEngine.initA2WCapture();
            IFVLog.d("Constraints", "initSendCast startResult: " + startResult);
            isSendInited = initResult && startResult;
            // The wrapper releases the engine before forwarding the stop code, so the caller's
            // onStopScreen runs with the engine already gone.
            mUdpSocket = new IFLYTransmitterSocket(receiverIP, port, new IFLYTransmitterSocket.IFLYTransmitterCastCallback() {
                @Override
                public void onStartScreen() {
                    IFVLog.d("Constraints", "onStartScreen");
                    castCallback.onStartScreen();
                }

                @Override
                public boolean onStopScreen(int code) {
                    boolean stopResult = releaseSendCast();
                    IFVLog.d("Constraints", "onStopScreen");
                    if(!stopResult){
                        IFVLog.d("Constraints", "断开投屏失败---false");
                    }
                    castCallback.onStopScreen(code);
                    return stopResult;
                }

                //拒绝投屏
                @Override
                public void onRefusedScreen() {
                    castCallback.onRefusedScreen();
                }
            });
            mUdpSocket.startUDPSocket();
            mUdpSocket.startProbe();
        }
        // Returns the stored flag, so when no engine was built here the previous session's result
        // comes back.
        return  isSendInited;
    }

    /**
     * 开始视频投屏
     *
     * @param mediaProjection
     * @return 返回开启是否成功
     *
     */
    public boolean startVideoSend(MediaProjection mediaProjection){
        IFVLog.d("Constraints", "startVideoSend: ");
        // Video and audio sending both refuse to start until initSendCast has succeeded.
        if(!isSendInited){
            IFVLog.e("Constraints", "startCastSend: not init");
            return false;
        }
        boolean result = mSendCastEngine.startVideoSend(mediaProjection, 1080, 1920);
        if(result) {
            // Only a successful video start is reported through the socket; startAudioSend reports
            // nothing.
            mUdpSocket.castSuccess();
        }
        IFVLog.e("Constraints", "startCastSend result: " + result);
        return result;
    }

    /**
     * 开始音频投屏
     *
     * @param mediaProjection
     * @return 返回开启是否成功
     *
     */
    public boolean startAudioSend(MediaProjection mediaProjection){
        IFVLog.d("Constraints", "startAudioSend: ");
        if(!isSendInited){
            IFVLog.e("Constraints", "startAudioSend: not init");
            return false;
        }
        boolean result = mSendCastEngine.startAudioSend(mediaProjection);
        IFVLog.e("Constraints", "mSendCastEngine result: " + result);
        return result;
    }

    /**
     * 停止发送端同屏
     *
     * @param isReleaseSocket 是否释放socket
     */
    public void stopTransmitterCastSend(boolean isReleaseSocket) {
        if(mUdpSocket != null) {
            // Stops the socket's sending, the flag deciding whether the socket is released too,
            // then releases the engine; nothing happens without a socket.
            mUdpSocket.stopSendCastScreen(isReleaseSocket);
            releaseSendCast();
        }
    }

    /**
     * 屏幕旋转
     * @param width 视频宽
     * @param height 视频高
     */
    public void changeCaptureFormat(int width,int height){
        // Checks only that an engine exists, unlike resetVideo, which also needs a successful
        // init.
        if(mSendCastEngine!=null){
            mSendCastEngine.changeCaptureFormat(width,height);
        }
    }

    /**
     * 视频重置
     * @param width 视频宽
     * @param height 视频高
     */
    public boolean resetVideo(int  width,int height){
        IFVLog.d("Constraints", "resetVideo " + width + height );
        if(!isSendInited){
            IFVLog.e("Constraints", "resetVideo: not init");
            return false;
        }
        boolean result = mSendCastEngine.resetVideo(width,height);
        IFVLog.e("Constraints","resetVideo result: " + result);
        return result;
    }


    public synchronized boolean releaseSendCast(){
        IFVLog.e("Constraints", "releaseSendCast" );
        // Gives false when there is nothing to release; a null engine with the flag still set only
        // clears the flag.
        if(!isSendInited && mSendCastEngine == null){
            IFVLog.e("Constraints", "releaseSendCast: not init");
            return false;
        }
        isSendInited = false;
        if (mSendCastEngine!=null) {
            // Sending and capture stop before releaseCast, and the reference is nulled even when
            // releaseCast fails; being synchronized, a second concurrent call then finds no engine
            // and returns false.
            mSendCastEngine.stopVideoSend();
            mSendCastEngine.stopAudioSend();
            mSendCastEngine.releaseA2WCapture();
            boolean result  = mSendCastEngine.releaseCast();
            mSendCastEngine = null;
            IFVLog.e("Constraints","releaseSendCast result: " + result);
            return result;
        }
        return false;
    }



}
