/*
 * Runs a UDP signalling channel for screen casting, bound to port 54321 with address reuse, where
 * every datagram is sent to that same port on the peer. A receive thread copies each datagram into
 * a queue, and a second thread polls the queue and dispatches each message by its signalling name
 * to handlers for discovery broadcasts, authentication, confirmation and disconnect. Two
 * HeartbeatTimer instances run beside them: one broadcasts this device and evicts peers not heard
 * from for 15s, and one resends pending authentication commands until they are confirmed or 15s
 * old. Device records, pending authentications and command templates live in IFCastHelper;
 * mCastType records whether this side currently acts as sender or receiver. startUDPSocket must
 * run before anything is sent, and stopUDPSocket halts the timers and threads and closes the
 * socket.
 */
package com.iflytek.cast.socket;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cast.base.IFCastConstant;
import com.iflytek.cast.base.IFCastHelper;
import com.iflytek.cast.base.IFCastSDK;
import com.iflytek.cast.entity.CastCommand;
import com.iflytek.cast.entity.CastDevInfo;
import com.iflytek.cast.utils.IFVLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UDP通信核心处理类：负责连接、断开持久连接 发送信息等操作 及UDP信令处理
 */
@SuppressWarnings("all")
public class IFCUDPSocket {
    private static final String TAG = "IFCUDPSocket";
    /**
     * 超时时间15s
     */
    private static final long TIME_OUT = 15 * 1000;
    /**
     * 心跳时间3s
     */
    private static final long HEARTBEAT_MESSAGE_DURATION = 3000;
    /**
     * 重发时间5s
     */
    private static final long RESEND_MESSAGE_DURATION = 5000;
    /**
     * 广播地址
     */
    private static final String BROADCAST_IP = "255.255.255.255";
    /**
     * 客户端端口
     */
    public static final int CLIENT_PORT = 54321;
    /**
     * Role of this device in the current session, or -1 for none. The send and confirm methods set
     * it, disconnectCastAll resets it, and so does a disconnect that leaves no device connecting.
     * The authentication handlers read it to refuse peers with the same role, and the resend timer
     * reads it to choose the peer address.
     */
    private int mCastType = -1;//0:发送端;1:接收端
    /**
     * Largest datagram read in one receive; a longer datagram is cut to this many bytes by
     * DatagramPacket.
     */
    private static final int BUFFER_LENGTH = 1024;
    /**
     * Loop condition shared by the receive thread and the handling thread; clearing it ends both
     * loops.
     */
    private boolean isThreadRunning = false;
    private Thread mMessageReceiveThread;
    private Thread mMessageHandleThread;
    private DatagramSocket mUdpSocket;
    private DatagramPacket mReceivePacket;
    /**
     * Hands raw message strings from the receive thread to the handling thread; the receive thread
     * creates it when it starts.
     */
    private ConcurrentLinkedQueue<String> mLiveTaskQueue;
    private IFCastCallback mIFCastCallback;
    private HeartbeatTimer mDevOnlineTimer;
    private HeartbeatTimer mCmdResendTimer;
    /**
     * Multiplier applied to the processor count to size the send pool.
     */
    private static final int POOL_SIZE = 5;
    /**
     * 发送消息的线程池
     */
    private ExecutorService mThreadPool;

    public IFCUDPSocket(IFCastCallback castCallback) {
        mIFCastCallback = castCallback;
        // Pool size is processors times POOL_SIZE, e.g. 4 cores give 20 threads, so several sends
        // can resolve hosts and transmit at once.
        int count = Runtime.getRuntime().availableProcessors();
        int poolSizeMore = count * POOL_SIZE;
        mThreadPool = Executors.newFixedThreadPool(poolSizeMore);
    }

    /**
     * 启动socket
     */
    public void startUDPSocket() {
        IFVLog.d(TAG, "startUDPSocket: ");
        try {
            // An existing socket is reused, but handleDataSendAndReceive still runs on every call,
            // so each call starts a fresh pair of threads and a fresh pair of timers.
            if (mUdpSocket == null) {
                // The socket is created unbound so that address reuse can be turned on before
                // bind; DatagramSocket applies that option only at bind time.
                mUdpSocket = new DatagramSocket(null);
                // 设置复用端口
                mUdpSocket.setReuseAddress(true);
                // 指定本地端口
                mUdpSocket.bind(new InetSocketAddress(CLIENT_PORT));
            }
            // 开启UDP客户端监听
            handleDataSendAndReceive();
        } catch (SocketException e) {
            // On failure the socket field may stay null or unbound and no threads are started, so
            // later sends are skipped where they find mUdpSocket null.
            IFVLog.e(TAG, "startUDPSocket: ", e);
        }
    }

    /**
     * 发送发送端认证命令
     */
    public void sendCastSendAuthenCommand(String targetIP, CastCommand cmdSendAuth) {
        // Sender side of the handshake: only a device the broadcast handler has already stored can
        // be targeted, and on success this side takes the sender role.
        if (cmdSendAuth == null) {
            Log.e(TAG, "sendCastSendAuthenCommand : cmdSendAuth is null");
            return;
        }
        CastDevInfo devInfo = IFCastHelper.getDevInfo(targetIP);
        if (devInfo != null) {
            mCastType = IFCastConstant.TYPE_CAST_SEND;
            // Registers the command as pending so the resend timer repeats it every 5s until a
            // confirm reply removes it or 15s pass.
            IFCastHelper.addAuthenticationCommand(targetIP, cmdSendAuth);
            sendMessage(targetIP, cmdSendAuth.toJson());
        } else {
            IFVLog.e(TAG, "sendCastSendAuthenCommand: castCommand is null");
            if (mIFCastCallback != null) {
                // Reports 1001 to the caller when the IP is not among discovered devices; nothing
                // is sent in that case.
                mIFCastCallback.onError(1001, "未查找到此设备");
            }
        }
    }

    /**
     * 发送发送端认证即是否投屏回复
     */
    public void sendCastSendConfirmCommand(CastCommand cmdReceiveConfirm) {
        // Receiver's reply to a sender's authentication. Accepting makes this side the receiver
        // and marks the sender as connecting; the reply goes out whether accepted or refused.
        String sendCastIp = cmdReceiveConfirm.getSendCastIp();
        if (cmdReceiveConfirm.isResult()) {
            mCastType = IFCastConstant.TYPE_CAST_RECEIVE;
            CastDevInfo devInfo = IFCastHelper.getDevInfo(sendCastIp);
            if (devInfo != null) {
                devInfo.setConnecting(true);
                notifyDevicesChange();
            }
        }
        // The command must not be null here; unlike the authentication senders, this method does
        // not check it.
        sendMessage(sendCastIp, cmdReceiveConfirm.toJson());
    }

    /**
     * 发送接收端认证命令
     */
    public void sendCastReceiveAuthenCommand( String targetIP, CastCommand cmdReceiveAuth) {
        if (cmdReceiveAuth == null) {
            Log.e(TAG, "sendCastReceiveAuthenCommand : cmdReceiveAuth is null");
            return;
        }
        CastDevInfo devInfo = IFCastHelper.getDevInfo(targetIP);
        if (devInfo != null) {
            mCastType = IFCastConstant.TYPE_CAST_RECEIVE;
            IFCastHelper.addAuthenticationCommand(targetIP, cmdReceiveAuth);
            sendMessage(targetIP, cmdReceiveAuth.toJson());
        } else {
            IFVLog.e(TAG, "sendCastReceiveAuthenCommand: castCommand is null");
            if (mIFCastCallback != null) {
                mIFCastCallback.onError(1001, "未查找到此设备");
            }
        }
    }

    /**
     * 发送接收端认证即是否接收投屏回复
     */
    public void sendCastReceiveConfirmCommand(CastCommand cmdReceiveConfirm) {
        // Sender's reply to a receiver's authentication; an accepted reply makes this side the
        // sender and marks the receiver as connecting before the listeners are told.
        if (cmdReceiveConfirm.isResult()) {
            String receiveCastIp = cmdReceiveConfirm.getReceiveCastIp();
            mCastType = IFCastConstant.TYPE_CAST_SEND;
            CastDevInfo devInfo = IFCastHelper.getDevInfo(receiveCastIp);
            if (devInfo != null) {
                devInfo.setConnecting(true);
                notifyDevicesChange();
            }
        }
        sendMessage(cmdReceiveConfirm.getReceiveCastIp(), cmdReceiveConfirm.toJson());
    }

    /**
     * 断开投屏
     *
     * @param targetIP
     */
    public boolean disconnectCast(String targetIP) {
        IFVLog.d(TAG, "disConnectCast targetIP: " + targetIP);
        CastDevInfo devInfo = IFCastHelper.getDevInfo(targetIP);
        if (devInfo != null) {
            devInfo.setConnecting(false);
        }
        CastCommand castCommand = IFCastHelper.getCastCommand("IFVSignalling_Disconnect");
        if (castCommand != null) {
            sendMessage(targetIP, castCommand.toJson());
            return true;
        }
        IFVLog.e(TAG, "disConnectCast: not find dev targetIP:" + targetIP);
        return false;
    }

    /**
     * 断开所有投屏
     */
    public void disconnectCastAll() {
        IFVLog.d(TAG, "disconnectCastAll ");
        // Only devices flagged as connecting get a disconnect. disconnectCast changes flags and
        // does not remove map entries, so iterating the values here is not disturbed.
        Map<String, CastDevInfo> devInfoMap = IFCastHelper.getDevInfoMap();
        if (devInfoMap != null && !devInfoMap.isEmpty()) {
            Collection<CastDevInfo> devInfoCollection = devInfoMap.values();
            for (CastDevInfo castDevInfo : devInfoCollection) {
                if (castDevInfo != null && castDevInfo.isConnecting()) {
                    String devIP = castDevInfo.getIp();
                    IFVLog.d(TAG, "disconnectCastAll devIP: " + devIP);
                    disconnectCast(devIP);
                } else {
                    IFVLog.e(TAG, "disconnectCastAll castCode is null ");
                }
            }
        }
        // The role is cleared unconditionally, even when no device was connecting.
        mCastType = -1;
    }

    /**
     * 收发数据
     */
    private void handleDataSendAndReceive() {
        // Blocks on the socket and fills the queue; it ends when a receive fails, including the
        // failure caused by stopUDPSocket closing the socket.
        mMessageReceiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                IFVLog.d(TAG, "mClientThread is running...");
                handleReceiveMessage();
            }
        });

        // Polls the queue continuously while running; the null check covers the moment before the
        // receive thread has created the queue.
        mMessageHandleThread = new Thread(new Runnable() {
            @Override
            public void run() {
                IFVLog.d(TAG, "mMessageHandleThread is running...");
                while (isThreadRunning) {
                    if ((mLiveTaskQueue != null) && (!mLiveTaskQueue.isEmpty())) {
                        String s = mLiveTaskQueue.poll();
                        handleUdpMessage(s);
                    }
                }
            }
        });

        // The flag must be true before either thread starts, or both loops would exit at once.
        isThreadRunning = true;
        mMessageReceiveThread.start();
        mMessageHandleThread.start();
        // 启动设备在线监测
        startDevOnlineTimer();
        // 启动消息重发计时器
        startCmdResendTimer();
    }

    /**
     * UDP接收数据
     */
    private void handleReceiveMessage() {
        IFVLog.e(TAG, "receiveMessage isThreadRunning: " + isThreadRunning);
        // A new queue per start, so messages still queued from an earlier run are dropped.
        mLiveTaskQueue = new ConcurrentLinkedQueue<>();
        byte[] receiveByte = new byte[BUFFER_LENGTH];
        mReceivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
        while (isThreadRunning) {
            try {
                //接收发送端发送过来的数据
                if ((mUdpSocket != null) && (mReceivePacket != null)) {
                    // Blocks until a datagram arrives; the packet then holds the sender's bytes
                    // and a length equal to the datagram size.
                    mUdpSocket.receive(mReceivePacket);
                }
            } catch (IOException e1) {
                IFVLog.e(TAG, "UDP数据包接收失败！线程停止");
                // Any receive failure ends this thread for good; only another startUDPSocket call
                // starts a new receiver.
                return;
            }

            //解析发送端发送过来的数据
            //如果接收数据不为空
            if ((mReceivePacket != null) && (mReceivePacket.getLength() != 0)) {
                String strReceive = new String(mReceivePacket.getData(), 0, mReceivePacket.getLength());
                // Discovery broadcasts arrive every 3s from each peer and are kept out of the log.
                if (!strReceive.contains("IFVSignalling_Broadcasting")) {
                    IFVLog.d(TAG, "receiveMessage " + strReceive);
                }
                if (mReceivePacket != null) {
                    //每次接收完UDP数据后，重置长度。否则可能会导致下次收到数据包被截断。
                    mReceivePacket.setLength(BUFFER_LENGTH);
                }
                //把数据存入队列中
                if (mLiveTaskQueue != null) {
                    mLiveTaskQueue.add(strReceive);
                }
            } else {
                IFVLog.e(TAG, "无法接收UDP数据或者接收到的UDP数据为空");
            }
        }
    }

    /**
     * 处理接收到的服务器端发送过来的消息
     *
     * @param strReceive
     */
    private void handleUdpMessage(String strReceive) {
        // Runs on the handling thread. A message that cannot be parsed, or whose signalling
        // matches none of the names below, is dropped without notice.
        if (TextUtils.isEmpty(strReceive)) {
            IFVLog.e(TAG, "handleUdpMessage strReceive is empty");
            return;
        }
        if (!strReceive.contains("IFVSignalling_Broadcasting")) {
            IFVLog.d(TAG, "handleUdpMessage: " + strReceive);
        }
        CastCommand castCommand = IFCastHelper.parseCastCommand(strReceive);
        if (castCommand != null) {
            String signalling = castCommand.getSignalling();
            //IFVSignalling_Broadcasting(广播)
            if ("IFVSignalling_Broadcasting".equals(signalling)) {
                String castIP = IFCastSDK.getLocalIp();
                String sendCastIp = castCommand.getSendCastIp();
                if (!castIP.equals(sendCastIp)) {
                    handleBroadcastCommand(castCommand);
                }
            }
            //IFVSignalling_SendAuthentication(发送端认证)
            else if ("IFVSignalling_SendAuthentication".equals(signalling)) {
                handleSendAuthenticationCommand(castCommand);
            }
            //IFVSignalling_SendConfirm(接收端确认是否接收该Code投屏)
            else if ("IFVSignalling_SendConfirm".equals(signalling)) {
                handleSendConfirmCommand(castCommand);
            }
            //IFVSignalling_ReceiveAuthentication(接收端认证)
            else if ("IFVSignalling_ReceiveAuthentication".equals(signalling)) {
                handleReceiveAuthenticationCommand(castCommand);
            }
            //IFVSignalling_ReceiveConfirm(发送端对接收端确认是否接收该Code投屏)
            else if ("IFVSignalling_ReceiveConfirm".equals(signalling)) {
                handleReceiveConfirmCommand(castCommand);
            }
            //IFVSignalling_Disconnect
            else if ("IFVSignalling_Disconnect".equals(signalling)) {
                handleDisConnectCommand(castCommand);
            }
        }
    }

    /**
     * 处理断开投屏命令
     *
     * @param castCommand
     */
    private void handleDisConnectCommand(CastCommand castCommand) {
        // Peer ended the session: its flag is cleared and the listener gets its record, which is
        // null when the IP is unknown.
        String sendCastIp = castCommand.getSendCastIp();
        CastDevInfo devInfo = IFCastHelper.getDevInfo(sendCastIp);
        if (devInfo != null) {
            devInfo.setConnecting(false);
        }
        IFVLog.d(TAG, "handleDisConnectCommand castIP: " + sendCastIp);
        if (mIFCastCallback != null) {
            mIFCastCallback.onDisconnect(devInfo);
        }
        boolean hasConnect = hasConnectDevice();
        IFVLog.d(TAG, "handleDisConnectCommand hasConnect: " + hasConnect);
        // The role is dropped only once no device is still connecting, so a sender with two
        // receivers keeps its role after one leaves.
        if (!hasConnect) {
            mCastType = -1;
        }
    }

    /**
     * 接收端对接收端进行是否投屏该code回复
     *
     * @param cmdReceiveConfirm
     */
    private void handleReceiveConfirmCommand(CastCommand cmdReceiveConfirm) {
        // Receiver side: the sender answered this device's authentication. The pending command is
        // removed first, so resending stops even if the device is no longer known.
        String sendCastIp = cmdReceiveConfirm.getSendCastIp();
        IFVLog.d(TAG, "handleReceiveConfirmCommand castSendIP: " + sendCastIp);
        IFCastHelper.removeAuthenticationCommand(sendCastIp);
        CastDevInfo devInfo = IFCastHelper.getDevInfo(sendCastIp);
        if (devInfo == null) {
            IFVLog.e(TAG, "handleReceiveConfirmCommand:dev is null " + sendCastIp);
            return;
        }
        // Acceptance marks the sender as connecting; unlike the public confirm methods, no
        // device-list change is sent here.
        if (cmdReceiveConfirm.isResult()) {
            devInfo.setConnecting(true);
            if (mIFCastCallback != null) {
                mIFCastCallback.onReceiveConfirm(cmdReceiveConfirm.getSendInfo());
            }
        } else {
            if (mIFCastCallback != null) {
                mIFCastCallback.onRefuse("IFVSignalling_ReceiveConfirm", cmdReceiveConfirm.getSendInfo());
            }
        }
    }

    /**
     * 接收端认证信息
     *
     * @param cmdReceiveAuth
     */
    private void handleReceiveAuthenticationCommand(CastCommand cmdReceiveAuth) {
        // Sender side: a receiver asks to connect. The refusal command is built up front; if
        // IFCastHelper returns none, the request is ignored entirely.
        IFVLog.d(TAG, "handleReceiveAuthenticationCommand receiveIp: ");
        CastDevInfo receiveInfo = cmdReceiveAuth.getReceiveInfo();
        CastCommand castCommand = IFCastHelper.getCastConfirmCommand("IFVSignalling_ReceiveConfirm", IFCastConstant.TYPE_CAST_SEND, null, receiveInfo);
        if (castCommand != null) {
            String receiveIp = cmdReceiveAuth.getReceiveCastIp();
            CastDevInfo devInfo = IFCastHelper.getDevInfo(receiveIp);
            // The decision goes to the listener only when the receiver is a known device and this
            // side is not itself a receiver. Otherwise a result=false reply goes out at once and
            // onRefuse gets the record, possibly null.
            if (devInfo != null && (mCastType != IFCastConstant.TYPE_CAST_RECEIVE)) {
                if (mIFCastCallback != null) {
                    mIFCastCallback.onReceiveAuthentication(receiveInfo);
                }
            } else {
                IFVLog.e(TAG, "handleReceiveAuthenticationCommand: onRefuse: " + receiveIp);
                castCommand.setResult(false);
                sendMessage(receiveIp, castCommand.toJson());
                if (mIFCastCallback != null) {
                    mIFCastCallback.onRefuse("IFVSignalling_ReceiveAuthentication", devInfo);
                }
            }
        }
    }

    /**
     * 接收端是否发送端进行是否投屏该code回复
     *
     * @param cmdSendConfirm
     */
    private void handleSendConfirmCommand(CastCommand cmdSendConfirm) {
        // Sender side: the receiver answered this device's authentication; the pending entry is
        // keyed by the receiver's IP, the same key sendCastSendAuthenCommand used.
        String receiveCastIp = cmdSendConfirm.getReceiveCastIp();
        IFCastHelper.removeAuthenticationCommand(receiveCastIp);
        CastDevInfo devInfo = IFCastHelper.getDevInfo(receiveCastIp);
        if (devInfo == null) {
            IFVLog.e(TAG, "handleSendConfirmCommand:dev is null " + receiveCastIp);
            return;
        }
        if (cmdSendConfirm.isResult()) {
            devInfo.setConnecting(true);
            if (mIFCastCallback != null) {
                mIFCastCallback.onSendConfirm(cmdSendConfirm);
            }
        } else {
            if (mIFCastCallback != null) {
                mIFCastCallback.onRefuse("IFVSignalling_ReceiveConfirm", cmdSendConfirm.getReceiveInfo());
            }
        }
    }

    /**
     * 接收端对发送的认证信息
     *
     * @param cmdSendAuth
     */
    private void handleSendAuthenticationCommand(CastCommand cmdSendAuth) {
        IFVLog.d(TAG, "handleSendAuthenticationCommand receiveIp: ");
        CastDevInfo sendInfo = cmdSendAuth.getSendInfo();
        // Mirror of the receive-authentication handler: the template is the refusal reply, used
        // only if the request is rejected.
        CastCommand castCommand = IFCastHelper.getCastConfirmCommand("IFVSignalling_SendConfirm", IFCastConstant.TYPE_CAST_RECEIVE, null, sendInfo);
        if (castCommand != null) {
            String castSendIP = cmdSendAuth.getSendCastIp();
            CastDevInfo devInfo = IFCastHelper.getDevInfo(castSendIP);
            // Passed on only when the sender is known and this side is not a sender. For example,
            // a device that already casts as sender auto-refuses another sender's request.
            if (devInfo != null && (mCastType != IFCastConstant.TYPE_CAST_SEND)) {
                if (mIFCastCallback != null) {
                    mIFCastCallback.onSendAuthentication(sendInfo);
                }
            } else {
                IFVLog.e(TAG, "handleSendAuthenticationCommand: dev is offline:" + castSendIP);
                castCommand.setResult(false);
                sendMessage(castSendIP, castCommand.toJson());
                if (mIFCastCallback != null) {
                    mIFCastCallback.onRefuse("IFVSignalling_SendAuthentication", devInfo);
                }
            }
        }
    }

    /**
     * 处理广播命令
     *
     * @param castCommand
     */
    private void handleBroadcastCommand(CastCommand castCommand) {
        // A known peer only has its last-seen time refreshed, which the heartbeat eviction
        // compares against. A new peer is stored from the broadcast's sender info, and only this
        // case notifies the listener.
        String castIP = castCommand.getSendCastIp();
        CastDevInfo devInfo = IFCastHelper.getDevInfo(castIP);
        if (devInfo != null) {
            devInfo.setTime(System.currentTimeMillis());
        } else {
            IFCastHelper.setDevInfo(castIP, castCommand.getSendInfo());
            notifyDevicesChange();
        }
    }

    /**
     * 停止socket
     */
    public void stopUDPSocket() {
        // Timers stop first so no broadcast or resend is queued during shutdown. Closing the
        // socket makes the blocked receive throw, which ends the receive thread; the handling
        // thread ends when it sees the cleared flag.
        IFVLog.d(TAG, "stopUDPSocket: ");
        if (mDevOnlineTimer != null) {
            mDevOnlineTimer.exit();
        }
        if (mCmdResendTimer != null) {
            mCmdResendTimer.exit();
        }
        isThreadRunning = false;
        mReceivePacket = null;
        if (mMessageReceiveThread != null) {
            mMessageReceiveThread.interrupt();
        }
        if (mMessageHandleThread != null) {
            mMessageHandleThread.interrupt();
        }
        if (mUdpSocket != null) {
            mUdpSocket.close();
            // Sends already queued on the pool find the field null and are skipped.
            mUdpSocket = null;
        }
    }

    /**
     * 心跳间隔时间
     */
    private void startDevOnlineTimer() {
        // Each tick announces this device to the whole subnet and then prunes silent peers.
        mDevOnlineTimer = new HeartbeatTimer();
        mDevOnlineTimer.setOnScheduleListener(new HeartbeatTimer.OnScheduleListener() {
            @Override
            public void onSchedule() {
                // 发送广播信息
                CastCommand castCommand = IFCastHelper.getCastCommand("IFVSignalling_Broadcasting");
                if (castCommand != null) {
                    String cmdJson = castCommand.toJson();
                    sendMessage(BROADCAST_IP, cmdJson);
                }
                handleDevInfoHeartbeat();
            }
        });
        // Ticks come every HEARTBEAT_MESSAGE_DURATION, and the 0 passed first lets the first
        // broadcast go out without a delay.
        mDevOnlineTimer.startTimer(0, HEARTBEAT_MESSAGE_DURATION);
    }

    /**
     * 设备在线心跳判断，离线移除设备
     */
    private void handleDevInfoHeartbeat() {
        // With 3s ticks and a 15s limit, a peer last heard at t=0 still passes at t=15s (15000 is
        // not greater than 15000) and is removed at the t=18s tick.
        Map<String, CastDevInfo> devInfoMap = IFCastHelper.getDevInfoMap();
        if ((devInfoMap != null) && (!devInfoMap.isEmpty())) {
            boolean isNeedNotify = false;
            Set<String> keySet = devInfoMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String devIP = iterator.next();
                CastDevInfo remoteDevInfo = devInfoMap.get(devIP);
                if (remoteDevInfo != null) {
                    long time = remoteDevInfo.getTime();
                    if (System.currentTimeMillis() - time > TIME_OUT) {
                        IFVLog.e(TAG, "handleDevInfoHeartbeat:time out " + devIP);
                        // Removes through the key-set iterator, the way a Map key set removes an
                        // entry from its map during iteration without breaking the loop.
                        iterator.remove();
                        isNeedNotify = true;
                        if (mIFCastCallback != null) {
                            mIFCastCallback.onDisconnect(remoteDevInfo);
                        }
                    }
                }
            }
            // Each evicted peer gets its own onDisconnect, but the device list is reported once
            // per tick.
            if (isNeedNotify) {
                notifyDevicesChange();
            }
        }
    }

    /**
     * 发送命令超时重发
     */
    private void startCmdResendTimer() {
        mCmdResendTimer = new HeartbeatTimer();
        mCmdResendTimer.setOnScheduleListener(new HeartbeatTimer.OnScheduleListener() {
            @Override
            public void onSchedule() {
                // Each pending authentication younger than TIME_OUT is resent every 5s; one 15s
                // old or older is dropped. A command stamped at t=0 is resent near 5s and 10s and
                // removed at the 15s tick, since 15000 < 15000 is false.
                Map<String, CastCommand> authenticationMap = IFCastHelper.getAuthenticationMap();
                if ((authenticationMap != null) && (!authenticationMap.isEmpty())) {
                    Set<String> keySet = authenticationMap.keySet();
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        String castCode = iterator.next();
                        CastCommand cmdAuth = authenticationMap.get(castCode);
                        if (cmdAuth != null) {
                            long time = cmdAuth.getTime();
                            if (System.currentTimeMillis() - time < TIME_OUT) {
                                String cmdJson = cmdAuth.toJson();
                                String sendIP = "";
                                // The peer address follows the current role. With the role at -1,
                                // sendIP stays empty and sendMessage rejects it, so nothing is
                                // resent.
                                if (mCastType == IFCastConstant.TYPE_CAST_SEND) {
                                    sendIP = cmdAuth.getReceiveCastIp();
                                } else if (mCastType == IFCastConstant.TYPE_CAST_RECEIVE) {
                                    sendIP = cmdAuth.getSendCastIp();
                                }
                                IFVLog.d(TAG, "onSchedule time out resend: " + cmdJson);
                                sendMessage(sendIP, cmdJson);
                            } else {
                                IFVLog.e(TAG, "startCmdResendTimer:time out " + castCode);
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        });
        // RESEND_MESSAGE_DURATION is passed in both places, so the first resend waits a full
        // period instead of firing at once.
        mCmdResendTimer.startTimer(RESEND_MESSAGE_DURATION, RESEND_MESSAGE_DURATION);
    }

    /**
     * 发送text信息
     *
     * @param ip
     * @param message
     */
    public void sendMessage(final String ip, final String message) {
        // Empty IP or message is rejected on the caller's thread. Host lookup and the send itself
        // run later on the pool, so errors there are only logged, and this method cannot report
        // whether anything went out.
        if (!message.contains("IFVSignalling_Broadcasting")) {
            IFVLog.d(TAG, "sendMessage ip: " + ip + " message: " + message);
        }
        if (TextUtils.isEmpty(ip)) {
            IFVLog.e(TAG, "sendMessage: ip is empty");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            IFVLog.e(TAG, "sendMessage: message is empty");
            return;
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress ipAddress = InetAddress.getByName(ip);
                    // Messages go out as UTF-8 to CLIENT_PORT, the same port this socket binds, so
                    // every peer must listen on that port.
                    byte[] mInBuff = message.getBytes("UTF-8");
                    DatagramPacket sendPacket = new DatagramPacket(mInBuff, mInBuff.length, ipAddress, CLIENT_PORT);
                    if (mUdpSocket != null) {
                        mUdpSocket.send(sendPacket);
                    }
                } catch (UnknownHostException e) {
                    IFVLog.e(TAG, "run UnknownHostException: ", e);
                } catch (IOException e) {
                    IFVLog.e(TAG, "run IOException: ", e);
                }
            }
        });
    }


    /**
     * 通知设备变化
     */
    private void notifyDevicesChange() {
        // Sends the whole current list from IFCastHelper, not only the devices that changed.
        List<CastDevInfo> devList = IFCastHelper.getDevInfoList();
        IFVLog.d(TAG, "notifyDevicesChange size: " + devList.size());
        if (mIFCastCallback != null) {
            mIFCastCallback.onDevicesChange(devList);
        }
    }

    /**
     * 是否有投屏
     *
     * @return
     */
    public boolean hasConnectDevice() {
        // Returns true at the first device flagged as connecting; an empty or missing map gives
        // false.
        IFVLog.d(TAG, "hasConnectDevice ");
        Map<String, CastDevInfo> devInfoMap = IFCastHelper.getDevInfoMap();
        if ((devInfoMap != null) && (!devInfoMap.isEmpty())) {
            Collection<CastDevInfo> devInfoCollection = devInfoMap.values();
            for (CastDevInfo castDevInfo : devInfoCollection) {
                boolean connecting = castDevInfo.isConnecting();
                if (connecting) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获得投屏的个数
     *
     * @return
     */
    public int getConnectDeviceSize() {
        // Counts devices flagged as connecting, e.g. three discovered peers with two in a session
        // give 2.
        int size = 0;
        Map<String, CastDevInfo> devInfoMap = IFCastHelper.getDevInfoMap();
        if ((devInfoMap != null) && (!devInfoMap.isEmpty())) {
            Collection<CastDevInfo> devInfoCollection = devInfoMap.values();
            for (CastDevInfo castDevInfo : devInfoCollection) {
                boolean connecting = castDevInfo.isConnecting();
                if (connecting) {
                    size++;
                }
            }
        }
        IFVLog.d(TAG, "getConnectDeviceSize size: " + size);
        return size;
    }

    /**
     * 获得当前通信类型
     *
     * @return //0:发送端;1:接收端
     */
    public int getCastType() {
        IFVLog.d(TAG, "getCastType castType: " + mCastType);
        return mCastType;
    }

    /**
     * 设置通信类型
     *
     * @param castType
     */
    public void setCastType(int castType) {
        // Overrides the role used by the authentication handlers to auto-refuse, and by the resend
        // timer to pick a peer address.
        IFVLog.d(TAG, "setCastType castType: " + castType);
        mCastType = castType;
    }

    /**
     * 返回当前投屏code的ip地址
     *
     * @param castCode
     * @return
     */
    public String getCastIP(String castCode) {
        IFVLog.d(TAG, "getCastIP castCode: " + castCode);
        // Linear search by cast code; returns the first matching device's IP, or an empty string
        // when none matches or no devices are known.
        Map<String, CastDevInfo> devInfoMap = IFCastHelper.getDevInfoMap();
        if ((devInfoMap != null) && (!devInfoMap.isEmpty())) {
            Collection<CastDevInfo> devInfoCollection = devInfoMap.values();
            for (CastDevInfo castDevInfo : devInfoCollection) {
                boolean equals = castDevInfo.getCode().equals(castCode);
                if (equals) {
                    String devIP = castDevInfo.getIp();
                    IFVLog.d(TAG, "getCastIP devIP: " + devIP);
                    return devIP;
                }
            }
        }
        return "";
    }

    /**
     * Callbacks arrive on the message-handling thread for incoming signalling, on the
     * HeartbeatTimer listener for evictions, and on the caller's own thread when a public send or
     * confirm method reports a device change or error.
     */
    public interface IFCastCallback {
        /**
         * 发送端认证
         *
         * @param sendInfo
         */
        void onSendAuthentication(CastDevInfo sendInfo);

        /**
         * 发送端回复
         *
         * @param cmdSendConfirm
         */
        void onSendConfirm(CastCommand cmdSendConfirm);

        /**
         * 接收端认证
         *
         * @param receiveInfo
         */
        void onReceiveAuthentication(CastDevInfo receiveInfo);

        /**
         * 接收端回复
         *
         * @param sendInfo
         */
        void onReceiveConfirm(CastDevInfo sendInfo);

        /**
         * 拒绝投屏
         * @param signalling
         * @param devInfo
         */
        void onRefuse(String signalling, CastDevInfo devInfo);

        /**
         * 保持连接设备变化
         *
         * @param devInfoList
         */
        void onDevicesChange(List<CastDevInfo> devInfoList);

        /**
         * 断开设备连接
         */
        void onDisconnect(CastDevInfo devInfo);

        /**
         * 投屏错误
         *
         * @param errCode
         * @param errMsg
         */
        void onError(int errCode, String errMsg);
    }

}
