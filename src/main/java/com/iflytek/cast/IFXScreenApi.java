/*
 * Coordinates screen casting between devices through one shared instance that owns a UDP
 * signalling socket, one sending encoder engine and one receiving engine per remote IP. The public
 * request and confirm methods resolve a cast code to an IP through the socket, attach a block of
 * four ports and send a command. When the user confirms, or the socket reports a confirmation,
 * openSendCast or openReceiveCast builds or reuses an engine. Socket events arrive through the
 * inner callback, which forwards them to the caller's callback and, while sending, reacts to
 * disconnects by dropping one remote address or tearing sending down.
 */
package com.iflytek.cast;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.view.Surface;

import com.iflytek.cast.base.IFCastConstant;
import com.iflytek.cast.base.IFCastHelper;
import com.iflytek.cast.entity.CastCommand;
import com.iflytek.cast.entity.CastDevInfo;
import com.iflytek.cast.entity.IPAddress;
import com.iflytek.cast.socket.IFCUDPSocket;
import com.iflytek.cast.socket.IFCastCallback;
import com.iflytek.cast.utils.IFVCastUtil;
import com.iflytek.cast.utils.IFVLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFXScreenApi {
    private static final String TAG = "IFXScreenApi";

    private IFVCastEngine mSendCastEngine;//发送编码engine
    /**
     * Set true only when both initCast and initA2WCapture succeed; startVideoSend, startAudioSend,
     * resetVideo, isCastSending and releaseSendCast all check it first.
     */
    private boolean isSendInited = false;//本地发送编码器是否已经初始化
    private IFCastCallback mIFCastCallback;//对外回调，用于更新ui
    /**
     * Allocated lazily by the first send-side request and reused by later ones, so every receiver
     * is told the same local ports; only stopCastSendAll(true) clears it.
     */
    private Integer[] mSendPortArr;//发送端视音频的端口数组
    /**
     * Keyed by the remote peer's IP string, one engine per peer that casts to this device; entries
     * are added in initReceiveCast and removed in releaseReceiveCast.
     */
    private static Map<String, IFVCastEngine> mReceiveEngineMap = new HashMap<>();//接收engine
    /**
     * Next port to hand out; getCastPort advances it by four and nothing resets it, so each block
     * of ports is new for the life of this object.
     */
    private int mLastPort = 41001;//防止端口重复

    private static IFXScreenApi mInstance;//单例模式
    private IFCUDPSocket mUdpSocket;//协议层方法调用功能类

    /**
     * Creates the object lazily on the first call; the constructor loads the native library and
     * builds the UDP socket, so any later method can rely on mUdpSocket being set.
     */
    public static IFXScreenApi getInstance() {
        if (mInstance == null) {
            synchronized (IFXScreenApi.class) {
                if (mInstance == null) {
                    mInstance = new IFXScreenApi();
                }
            }
        }
        return mInstance;
    }

/*----------------------接口方法（可以在这里直接进去点接口方法）start----------------------*/
    /**
     * 初始化方法
     *
     * @param level 日志级别
     */
    public void init(int level, IFCastCallback callback) {
        // The callback stored here receives every forwarded socket event; until it is set, those
        // events are logged or handled internally but not passed on.
        IFVLog.setLogLevel(level);
        mIFCastCallback = callback;
    }

    /**
     * 开启扫描设备列表模式
     */
    public void startScanCmd() {
        IFVLog.d(TAG, "startScanCmd: ");
        // Discovery results come back through mCastCallback.onDevicesChange, which relays the
        // device list to the caller.
        mUdpSocket.startUDPSocket();
    }

    /**
     * 停止扫描设备列表模式
     */
    public void stopScanCmd() {
        IFVLog.d(TAG, "stopScanCmd: ");
        mUdpSocket.stopUDPSocket();
    }

    /**
     * 发送send1以及send4指令（请求登录TV）
     * 发送身份验证：send1
     */
    public void requestCastSendCmd(String castCode) {
        IFVLog.d(TAG, "requestCastSendCmd castCode: " + castCode);
        // The cast code must already be known from a scan; otherwise the socket has no IP to
        // resolve it to.
        String ip = mUdpSocket.getCastIP(castCode);//通过扫描到的码表，转换成ip
        if (mSendPortArr == null) {//发送端端口尚未分配时生成
            mSendPortArr = getCastPort();
        }
        CastCommand castCommand = IFCastHelper.getCastCommand("IFVSignalling_SendAuthentication",
                IFCastConstant.TYPE_CAST_SEND, mSendPortArr);//通过Helper获取发送的json对象
        // The reply arrives later through onSendAuthentication, and the flow continues once the
        // receiver confirms, via onSendConfirm.
        mUdpSocket.sendCastSendAuthenCommand(ip, castCommand);//发送
    }

    /**
     * 发送receive1以及receive4指令（请求登录TV）
     * 发送身份验证：receive1
     */
    public void requestCastReceiveCmd(String castCode) {
        IFVLog.d(TAG, "requestCastReceiveCmd castCode: " + castCode);
        // Each call takes a fresh block of four ports from getCastPort, even if the request is
        // never confirmed, so ports are never reused between receive sessions.
        String ip = mUdpSocket.getCastIP(castCode);//通过扫描到的码表，转换成ip
        //对外接收，重新获取端口即可
        CastCommand castCommand = IFCastHelper.getCastCommand("IFVSignalling_ReceiveAuthentication",
                IFCastConstant.TYPE_CAST_RECEIVE, getCastPort());//通过Helper获取发送的json对象
        mUdpSocket.sendCastReceiveAuthenCommand(ip, castCommand);//发送
    }

    /**
     * send2和receive2:发送端 让用户点击 是否允许您XXX设备和自己投屏
     *
     * @param receiveDevInfo 接收端信息
     * @param result         是否允许
     */
    public void sendCastReceiveConfirmCommand(CastDevInfo receiveDevInfo, boolean result) {
        IFVLog.d(TAG, "sendCastReceiveCommand : ");
        if (mSendPortArr == null) {//发送端端口尚未分配时生成
            mSendPortArr = getCastPort();
        }
        // Combines the shared send ports with the receiver's details, so the resulting command
        // carries both the local and the remote side used by openSendCast.
        CastCommand castCommand = IFCastHelper.getCastConfirmCommand("IFVSignalling_ReceiveConfirm",
                IFCastConstant.TYPE_CAST_SEND, mSendPortArr, receiveDevInfo);//构造json对象
        if (castCommand != null) {
            castCommand.setResult(result);//更改result为对应的用户选择
        }
        mUdpSocket.sendCastReceiveConfirmCommand(castCommand);//发送send2以及receive2
        // On acceptance, openSendCast either creates the send engine or, if one is already
        // running, just adds this receiver as another remote address; its return value is ignored
        // here.
        if (result) {//如果用户确认接受，则启动发送
            openSendCast(castCommand);
        }
    }

    /**
     * receive3以及send3：接收端 让用户点击 是否允许您XXX和电脑投屏
     *
     * @param sendDevInfo 发送端信息
     * @param result      是否允许
     */
    public void sendCastSendConfirmCommand(CastDevInfo sendDevInfo, boolean result, int screenWidth, int screenHeight) {
        IFVLog.d(TAG, "sendCastSendConfirmCommand : ");
        // A new block of four ports is taken for each incoming sender, so two senders confirmed
        // one after the other get, for example, 41001 to 41004 and 41005 to 41008.
        CastCommand castCommand = IFCastHelper.getCastConfirmCommand("IFVSignalling_SendConfirm",
                IFCastConstant.TYPE_CAST_RECEIVE, getCastPort(), sendDevInfo);//构造json对象
        if (castCommand != null) {
            castCommand.setResult(result);//更改result为对应的用户选择
        }
        mUdpSocket.sendCastSendConfirmCommand(castCommand);//发送确认指令
        if (result) {//如果用户确认接受，则启动对应端口接收并解码播放视频
            // The screen size supplied by the caller becomes the decode size for this sender's
            // engine, which is keyed by the sender's IP.
            openReceiveCast(castCommand, screenWidth, screenHeight);
        }
    }


    /**
     * 是否已经连接设备
     */
    public boolean hasConnectDevice() {
        return mUdpSocket.hasConnectDevice();
    }

    /**
     * 获取连接设备的个数
     */
    public int getConnectDeviceSize() {
        return mUdpSocket.getConnectDeviceSize();
    }

/*----------------------接口方法（可以在这里直接进去点接口方法）end----------------------*/

    public IFXScreenApi() {
        // The native library is loaded before the socket is created so engines built later can
        // call into it.
        try {
            System.loadLibrary("iflycast");
        } catch (Exception e) {
            IFVLog.e(TAG, "IFlyCast: ", e);
        }
        // mCastCallback is a field initializer, and those run before the constructor body, so the
        // socket receives a non-null callback here.
        mUdpSocket = new IFCUDPSocket(mCastCallback);
    }

    /**
     * 发送端的底层调用
     *
     * @param castCommand receiveInfo: 接收端的信息。接收端的本地ip作为发送端的目标ip，sendInfo: 发送端的信息，发送端的本地ip作为发送端的源ip
     * @return boolean
     */
    public static boolean openSendCast(CastCommand castCommand) {
        IFVLog.d(TAG, "openCast: ");
        // The sender's own address becomes the local end and the receiver's address the remote end
        // of the stream.
        CastDevInfo sendInfo = castCommand.getSendInfo();
        CastDevInfo receiveInfo = castCommand.getReceiveInfo();
        IPAddress localIPAddress = new IPAddress(sendInfo.ip, sendInfo.audioRtpPort, sendInfo.audioRtcpPort,
                sendInfo.videoRtpPort, sendInfo.videoRtcpPort);//发送端的ip地址信息
        IPAddress remoteIPAddress = new IPAddress(receiveInfo.ip, receiveInfo.audioRtpPort, receiveInfo.audioRtcpPort,
                receiveInfo.videoRtpPort, receiveInfo.videoRtcpPort);//接收端的ip地址信息

        // The bitrate always comes from the 1080p preset, whatever the actual screen size.
        int castBitRate = IFCastHelper.getCastBitrate(IFCastConstant.VIDEO.S_1080P);//码率
        // Width 1080 and height 1920 are fixed, portrait orientation, with no surface; when the
        // engine is already initialised only remoteIPAddress is used and these values are ignored.
        boolean flag = getInstance().initSendCast(localIPAddress, remoteIPAddress,
                1080, 1920, castBitRate, null);
        IFVLog.d(TAG, "run initVideo isSuccess:  " + flag);
        return flag;
    }

    /**
     * 接收端的底层调用
     *
     * @param castCommand receiveInfo: 接收端的信息。发送端的本地ip作为接收端的目标ip，sendInfo: 发送端的信息，接收端的本地ip作为发送端的目标ip
     * @return boolean
     */
    private static boolean openReceiveCast(CastCommand castCommand, int screenWidth, int screenHeight) {
        IFVLog.d(TAG, "openReceiveCast screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
        // Both addresses are taken from the command's own getters rather than built from sendInfo
        // and receiveInfo as openSendCast does.
        IPAddress localIPAddress = castCommand.getLocalIPAddress(1);
        IPAddress remoteIPAddress = castCommand.getRemoteIPAddress(1);
        int castBitrate = IFCastHelper.getCastBitrate(IFCastConstant.VIDEO.S_1080P);//码率
        boolean initResult = getInstance().initReceiveCast(localIPAddress, remoteIPAddress, screenWidth,
                screenHeight, castBitrate, null);
        IFVLog.d(TAG, "run initVideo isSuccess:  " + initResult);
        return initResult;
    }

    /*----------------------编码解码接口（可以在这里直接进去点接口方法）start----------------------*/
    public boolean initReceiveCast(IPAddress localIPAddress, IPAddress remoteIPAddress, int receiveScreenWidth,
                                   int receiveScreenHeight, int castBitRate, Object surface) {
        IFVLog.d(TAG, "initReceiveCast-> localIp:%s, remoteIp:%s screenWidth:%d  screenHeight:%d",
                localIPAddress.ip, remoteIPAddress.ip, receiveScreenWidth, receiveScreenHeight);

        // A repeated call for the same remote IP reuses the stored engine and calls initCast on it
        // again instead of creating a second engine.
        IFVCastEngine castEngine = mReceiveEngineMap.get(remoteIPAddress.ip);

        if (castEngine == null) {//当前没有编码器时，去创建并进行初始化
            // The engine id is the remote IP's cast code parsed as an int, so a cast code that is
            // not a plain decimal number makes Integer.parseInt throw NumberFormatException.
            String remoteCastCode = IFVCastUtil.getCastCode(remoteIPAddress.ip);
            int engineId = Integer.parseInt(remoteCastCode);
            castEngine = new IFVCastEngine(engineId);
            mReceiveEngineMap.put(remoteIPAddress.ip, castEngine);
        }

        boolean initResult = castEngine.initCast(localIPAddress, remoteIPAddress, receiveScreenWidth,
                receiveScreenHeight, castBitRate, surface);
        IFVLog.d(TAG, "initReceiveCast initResult: " + initResult);
        return initResult;
    }

    /**
     * 初始化发送编码器
     */
    public boolean initSendCast(IPAddress localIPAddress, IPAddress remoteIPAddress, int sendWidth,
                                int sendHeight, int castBitRate, Object surface) {
        IFVLog.d(TAG, "initSendCast-> localIp:%s, remoteIp:%s, rtpPort:%d, rtcpPort:%d, w:%d, h:%d, bitrate:%d");
        // Supports one-to-many sending: after a successful first init, each later receiver is only
        // added as a remote address, and the size, bitrate and surface arguments of those later
        // calls are ignored.
        if (isSendInited && mSendCastEngine != null) {//如果发送编码器已经初始化，就直接添加一个远端地址即可（一对多）
            IFVLog.d(TAG, "initSendCast has inited: ");
            mSendCastEngine.addRemoteAddress(remoteIPAddress);
            return true;
        }

        // Unlike the receive side, the engine id comes from the local IP's cast code.
        String localCastCode = IFVCastUtil.getCastCode(localIPAddress.ip);
        int engineId = Integer.parseInt(localCastCode);
        mSendCastEngine = new IFVCastEngine(engineId);
        boolean initResult = mSendCastEngine.initCast(localIPAddress, remoteIPAddress,
                sendWidth, sendHeight, castBitRate, surface);
        IFVLog.d(TAG, "initSendCast initResult: " + initResult);

        // Audio capture is initialised even if initCast failed; because isSendInited then stays
        // false, the next call builds a new engine instead of adding an address.
        boolean startResult = mSendCastEngine.initA2WCapture();//初始化音频采集
        IFVLog.d(TAG, "initSendCast startResult: " + startResult);
        isSendInited = initResult && startResult;
        return isSendInited;
    }

    /**
     * 启动surface预览
     */
    public boolean setSurface(String remoteIp, Surface surface) {
        IFVLog.d(TAG, "setSurface remoteIp: " + remoteIp);

        // Only receiving engines are looked up here, so initReceiveCast for the same remote IP
        // must run first or this returns false.
        IFVCastEngine castEngine = mReceiveEngineMap.get(remoteIp);
        if (castEngine == null) {
            IFVLog.e(TAG, "setSurface: castEngine is null or not init");
            return false;
        }
        boolean flag = castEngine.setSurface(surface);
        IFVLog.e(TAG, "setSurface engineId:" + castEngine.toString() + " result: " + flag);
        return flag;
    }

    /**
     * 启动屏幕录制
     */
    public boolean startVideoSend(Context context, MediaProjection mediaProjection,
                                  int screenWidth, int screenHeight) {
        IFVLog.d(TAG, "startVideoSend: ");
        // Requires a successful initSendCast, which normally happens through openSendCast after
        // confirmation.
        if (!isSendInited) {
            IFVLog.e(TAG, "startCastSend: not init");
            return false;
        }
        boolean flag = mSendCastEngine.startVideoSend(mediaProjection, screenWidth, screenHeight);
        IFVLog.e(TAG, "startCastSend result: " + flag);
        return flag;
    }

    /**
     * 开始编码声音
     */
    public boolean startAudioSend() {
        IFVLog.d(TAG, "startAudioSend: ");
        if (!isSendInited) {
            IFVLog.e(TAG, "startAudioSend: not init");
            return false;
        }
        // Beyond the init check, no engine call is made here, so the result only reports whether
        // sending has been initialised.
        return true;
    }

    /**
     * 更新分辨率
     */
    public boolean resetVideo(int screenWidth, int screenHeight) {
        IFVLog.d(TAG, "resetVideo " + screenWidth + screenHeight);
        if (!isSendInited) {
            IFVLog.e(TAG, "resetVideo: not init");
            return false;
        }
        // Only the sending engine is resized; receiving engines keep the size passed to
        // initReceiveCast.
        boolean flag = mSendCastEngine.resetVideo(screenWidth, screenHeight);
        IFVLog.e(TAG, "resetVideo result: " + flag);
        return flag;
    }

    public boolean isCastSending() {
        // Checks the engine reference as well as the flag before asking the engine whether it is
        // still sending.
        if (!isSendInited || mSendCastEngine == null) {
            IFVLog.e(TAG, "isCastSending: not init");
            return false;
        }

        boolean flag = mSendCastEngine.isCastSending();
        IFVLog.e(TAG, "isCastSending result: " + flag);
        return flag;
    }

    /**
     * 停止发送
     */
    public void stopCastSendAll(boolean isSendDisconnect) {
        // True when the user stops casting, so every peer is told through UDP and the port block
        // is dropped; onDisconnect passes false because by then no peer remains connected.
        if (isSendDisconnect) {//如果是对外投屏，则通过udp发送disconnect
            mUdpSocket.disconnectCastAll();
            mSendPortArr = null;
        }
        releaseSendCast();
        // Resetting the cast type matters because onDisconnect only applies its send-side handling
        // while the socket reports TYPE_CAST_SEND.
        mUdpSocket.setCastType(-1);
        if (mIFCastCallback != null) {
            mIFCastCallback.onStopSend();
        }
    }

    public void stopCastSend(String castCode) {
        IFVLog.d(TAG, "stopCastSend castCode: " + castCode);

        String remoteIP = mUdpSocket.getCastIP(castCode);
        mUdpSocket.disconnectCast(remoteIP);

        // The send engine is released only once the socket reports no connected devices; with
        // peers left, it keeps running for them.
        if (!hasConnectDevice()) {
            releaseSendCast();
            mUdpSocket.setCastType(-1);
            if (mIFCastCallback != null) {
                mIFCastCallback.onStopSend();
            }
        }
    }

    /**
     * 停止接收某一台设备
     */
    public void stopCastReceive(String castCode) {
        IFVLog.d(TAG, "stopCastReceive castCode: " + castCode);
        String remoteIp = mUdpSocket.getCastIP(castCode);
        mUdpSocket.disconnectCast(remoteIp);
        // The socket's cast type is reset after any single receive stops, before the decoder for
        // that IP is released.
        mUdpSocket.setCastType(-1);
        releaseReceiveCast(remoteIp);
    }

    /**
     * 释放发送编码器
     * @see #stopCastSendAll(boolean) 停止发送会调用这里释放编码器
     */
    private boolean releaseSendCast() {
        IFVLog.e(TAG, "releaseSendCast");
        if (!isSendInited) {
            IFVLog.e(TAG, "releaseSendCast: not init");
            return false;
        }
        // The flag is cleared before teardown, so the gated methods return false while the engine
        // is being stopped; video and audio are stopped before capture and the engine itself are
        // released.
        isSendInited = false;
        mSendCastEngine.stopVideoSend();
        mSendCastEngine.stopAudioSend();
        mSendCastEngine.releaseA2WCapture();
        boolean flag = mSendCastEngine.releaseCast();
        mSendCastEngine = null;
        IFVLog.e(TAG, "releaseSendCast result: " + flag);
        return flag;
    }

    /**
     * 释放解码器
     * @see #stopCastReceive(String) 停止接收会调用这里释放解码器
     */
    private boolean releaseReceiveCast(String remoteIp) {
        IFVLog.e(TAG, "releaseReceiveCast remoteIp:" + remoteIp);
        IFVCastEngine castEngine = mReceiveEngineMap.get(remoteIp);
        if (castEngine == null) {
            IFVLog.e(TAG, "releaseReceiveCast: castEngine is null or not init");
            return false;
        }
        castEngine.stopAudioReceive();
        boolean flag = castEngine.releaseCast();
        // The map entry is removed even when releaseCast reports failure, so a later init for this
        // IP creates a new engine.
        mReceiveEngineMap.remove(remoteIp);
        IFVLog.e(TAG, "releaseReceiveCast result: " + flag);
        return flag;
    }

/*----------------------编码解码接口（可以在这里直接进去点接口方法）end----------------------*/


    /**
     * 获取视音频端口，startPort -> startPort+3
     */
    public Integer[] getCastPort() {
        IFVLog.d(TAG, "getCastPort: ");
        // Example: with mLastPort at 41001 the result is 41001, 41002, 41003 and 41004, and
        // mLastPort becomes 41005 for the next call.
        Integer startPort = mLastPort;
        Integer[] result = {startPort, startPort + 1, startPort + 2, startPort + 3};
        mLastPort = result[3] + 1;
        IFVLog.d(TAG, "getCastPort startPort: " + startPort);
        return result;
    }

    /**
     * 回调，传给调用方
     */
    private IFCUDPSocket.IFCastCallback mCastCallback = new IFCUDPSocket.IFCastCallback() {

        /**
         * 设备扫描列表回调
         */
        @Override
        public void onDevicesChange(List<CastDevInfo> devList) {
            if (mIFCastCallback != null) {
                mIFCastCallback.onDevicesChange(devList);
            }
        }

        /**
         * 发送send1以及send4指令（请求登录TV）
         */
        @Override
        public void onSendAuthentication(CastDevInfo receiveDevInfo) {
            IFVLog.d(TAG, "onSendAuthentication: ");
            if (mIFCastCallback != null) {
                mIFCastCallback.onSendAuthentication(receiveDevInfo);
            }
        }

        /**
         * 是否允许您XXX和电脑投屏
         */
        @Override
        public void onSendConfirm(CastCommand castCommand) {
            IFVLog.d(TAG, "onSendConfirm: ");
            // The send engine is opened before the caller is told, so the UI learns of the
            // confirmation only after setup has been attempted.
            openSendCast(castCommand);
            if (mIFCastCallback != null) {
                mIFCastCallback.onSendConfirm(castCommand.getReceiveInfo());
            }
        }

        /**
         * 发送receive1以及receive4指令（请求登录TV）
         */
        @Override
        public void onReceiveAuthentication(CastDevInfo sendDevInfo) {
            IFVLog.d(TAG, "onReceiveAuthentication: ");

            if (mIFCastCallback != null) {
                mIFCastCallback.onReceiveAuthentication(sendDevInfo);
            }
        }

        /**
         * 是否允许您XXX设备和自己投屏
         *
         * @param sendDevInfo 获取发送设备数据结构体
         */
        @Override
        public void onReceiveConfirm(CastDevInfo sendDevInfo) {
            IFVLog.d(TAG, "onReceiveConfirm: ");
            if (mIFCastCallback != null) {
                mIFCastCallback.onReceiveConfirm(sendDevInfo);
            }
        }

        /**
         * 断开连接回调，停止接受或者发送。
         * 【对外】对外投屏某一台设备断开，移除该设备的远端地址；对外投屏所有设备断开，停止发送。
         */
        @Override
        public void onDisconnect(CastDevInfo castDevInfo) {
            IFVLog.d(TAG, "onDisconnect: ");
            // Only sending mode is handled here; size counts the devices the socket still reports
            // as connected.
            if (mUdpSocket.getCastType() == IFCastConstant.TYPE_CAST_SEND) {
                int size = getConnectDeviceSize();
                IFVLog.d(TAG, "onDisconnect connectDevSize: " + size);
                // With devices left, only the one that left is removed from the engine's targets;
                // when castDevInfo or the engine is missing, the method returns early and the
                // caller's onDisconnect is not invoked.
                if (size >= 1) {
                    if (castDevInfo == null || mSendCastEngine == null) {
                        IFVLog.e(TAG, "onDisconnect: sendInfo is null");
                        return;
                    }
                    IPAddress remoteIPAddress = new IPAddress(castDevInfo.ip, castDevInfo.audioRtpPort,
                            castDevInfo.audioRtcpPort, castDevInfo.videoRtpPort, castDevInfo.videoRtcpPort);
                    mSendCastEngine.removeRemoteAddress(remoteIPAddress);
                } else if (size == 0) {
                    // With no devices left, sending stops without another UDP disconnect, because
                    // the peers are already gone.
                    stopCastSendAll(false);
                }
            }
            if (mIFCastCallback != null) {
                mIFCastCallback.onDisconnect(castDevInfo);
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            IFVLog.d(TAG, "onDisconnect: " + errMsg);
            if (mIFCastCallback != null) {
                mIFCastCallback.onError(errCode, errMsg);
            }

        }

        @Override
        public void onRefuse(String refuseCode, CastDevInfo castDevInfo) {
            IFVLog.d(TAG, "onRefuse cmdType: " + refuseCode);
            if (mIFCastCallback != null) {
                mIFCastCallback.onRefuse(refuseCode, castDevInfo);
            }
        }
    };

    /**
     * Replaces the callback set by init without touching the log level, so the receiver of events
     * can be swapped at any time.
     */
    public void setCastCallback(IFCastCallback callback) {
        mIFCastCallback = callback;
    }

}
