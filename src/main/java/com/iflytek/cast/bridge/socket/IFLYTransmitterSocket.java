/*
 * Runs the sending side of a screen-cast session over UDP and TCP. Outgoing commands are turned
 * into JSON and handed to a SendThread's handler. Incoming UDP datagrams are read on one thread,
 * parsed, queued, and dispatched on a second thread that waits on a shared lock. startUDPSocket
 * must run before replies can arrive, and startProbe sends a round of probes. castSuccess starts
 * UDP and TCP heartbeats that share IflytekTimerUtils' static silence counter, and releaseSocket
 * tears everything down after a one-second delay.
 */
package com.iflytek.cast.bridge.socket;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.cast.IFLYTransmitterScreenAPI;
import com.iflytek.cast.bridge.IflytekTimerUtils;
import com.iflytek.cast.bridge.SendThread;
import com.iflytek.cast.bridge.utils.HandlerUtils;
import com.iflytek.cast.bridge.utils.TcpUtils;
import com.iflytek.cast.utils.IFVLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IFLYTransmitterSocket {

    private static final int BUFFER_LENGTH = 1024;
    public static final String SUBTAG = IFLYTransmitterSocket.class.getSimpleName();
    /**
     * Gates rescheduling of the UDP heartbeat; castSuccess sets it and releaseSocket clears it.
     */
    private boolean mHeartbeatRunning = false;
    private final SendThread mSendThread;
    private final IFLYTransmitterCastCallback mTransmitterCastCallback;

    /**
     * onStopScreen receives 1 or 2 for a receiver stop command of that disconnect type and 3 when
     * heartbeats are lost; its return value is used only for type 2, where it picks the reply
     * code.
     */
    public interface IFLYTransmitterCastCallback {
        //发送端请求投屏指令的回调
        void onStartScreen();

        //发送端停止投屏指令的回调
        boolean onStopScreen(int stopType);

        void onRefusedScreen();
    }

    public IFLYTransmitterCastCallback getCallBack() {
        return mTransmitterCastCallback;
    }

    /**
     * Probe rounds stop after this many timer ticks have each sent a probe; PROBE_INTERVAL_TIME is
     * passed to the timer as its interval.
     */
    private static final int MAX_PROBE_TIME = 10;
    private static final int PROBE_INTERVAL_TIME = 100;
    private static final int TCP_HEARTBEAT_TIME = 1000;


    /**
     * Null until startUDPSocket binds it and set back to null by releaseSocket, so a later
     * startUDPSocket can bind again.
     */
    private DatagramSocket mUdpSocket;
    private final Object mLockObject = new Object();
    /**
     * Created by the receive thread; until then the handler thread treats null the same as an
     * empty queue.
     */
    private ConcurrentLinkedQueue<IFLYCastCommand> mLiveTaskQueue;

    public String mPort;

    /**
     * Cleared under mLockObject together with notifyAll, so a handler thread blocked in wait
     * wakes, sees false and leaves its loop.
     */
    private boolean isThreadRunning = false;
    /**
     * Reset to 0 only when a round ends, so a second startProbe during a round shares the same
     * count.
     */
    private int mProbeTime;

    private DatagramPacket mReceivePacket;
    private final TcpUtils mTcpUtils;

    /**
     * The send thread starts at once, but no TCP traffic happens until castSuccess.
     */
    public IFLYTransmitterSocket(String receiverIP, String port, IFLYTransmitterCastCallback transmitterCastCallback) {
        mPort = port;
        mTransmitterCastCallback = transmitterCastCallback;
        mSendThread = new SendThread(receiverIP, port);
        mSendThread.start();
        mTcpUtils = new TcpUtils(receiverIP);
    }

    /**
     * 探测命令
     * 发送端向接收端的投屏设备进行probe 探测，间隔100ms,探测10次
     */
    public void startProbe() {
        IFVLog.d(SUBTAG,"startProbe");
        HandlerUtils.getWorkingThreadHandler().post(() -> {
            IflytekTimerUtils iflytekTimerUtils = new IflytekTimerUtils();
            iflytekTimerUtils.setOnScheduleListener(() -> {
                mProbeTime++;
                IFVLog.d(SUBTAG, "startProbe time==" + mProbeTime);
                // Ticks 1 through 10 each send a probe; tick 11 resets the count to 0 and stops
                // the timer, so a round sends exactly ten probes.
                if (mProbeTime <= MAX_PROBE_TIME) {
                    sendMessage(IFLYCastHelper.getProbeCommand());
                } else {
                    mProbeTime = 0;
                    iflytekTimerUtils.exit();
                }
            });
            iflytekTimerUtils.startTimer(0, PROBE_INTERVAL_TIME);
        });
    }

    //投屏开始命令
    public void castSuccess() {
        IFVLog.d(SUBTAG,"castSuccess");
        sendMessage(IFLYCastHelper.getProbeSuccessCommand());
        //重置timer
        IflytekTimerUtils.PERIOD_TIME = 0;
        // Zeroing PERIOD_TIME above makes the first UDP heartbeat post with no delay, and zeroing
        // sIntervalTime starts the silence count fresh.
        IflytekTimerUtils.sIntervalTime = 0;

        //开启持续心跳
        mHeartbeatRunning = true;
        //启动udp心跳
        startHeartbeatCommand();
        //启动接收提tcp心跳线程
        startReceiveTCPHeartbeat();
        //启动发送提tcp心跳线程
        startSendTCPHeartbeat();
    }

    private void startReceiveTCPHeartbeat() {
        // Any TCP message resets the same counter that UDP heartbeat replies reset, so traffic on
        // either channel keeps the session alive.
        new Thread(() -> mTcpUtils.receive(s -> {
            IflytekTimerUtils.sIntervalTime = 0;
        })).start();
    }

    private void startSendTCPHeartbeat() {
        // Reposts itself every time it runs, so a TCP heartbeat goes out every TCP_HEARTBEAT_TIME
        // ms.
        HandlerUtils.getWorkingThreadHandler().postDelayed(() -> {
            //发送tcp 心跳命令
            mTcpUtils.send("{\"cmd\":\"probe_transmitter_heartbeat\"}");
            startSendTCPHeartbeat();
        }, TCP_HEARTBEAT_TIME);
    }

    private void startHeartbeatCommand() {
        Log.d(SUBTAG,"startHeartbeatCommand()");
        if (mHeartbeatRunning) {
            HandlerUtils.getWorkingThreadHandler().postDelayed(() -> {
                StringBuilder sb = new StringBuilder();
                sb.append("heart beat threadName == ")
                        .append(Thread.currentThread().getName());
                Log.d(SUBTAG,sb.toString());
                // Each run adds the chosen period to sIntervalTime, and the next run is delayed by
                // that same period. From 0 the counter climbs in 500 ms steps to 2500, then 400 ms
                // steps to 3300, then 300 ms steps to 4200, then 100 ms steps. Heartbeats
                // therefore get faster the longer no reply arrives. Once the counter passes
                // DISCONNECT_TIME, onStopScreen(3) is called and the chain is not reposted.
                if (IflytekTimerUtils.sIntervalTime > IflytekTimerUtils.DISCONNECT_TIME) {
                    Log.d(SUBTAG,"lost heartbeat and quite");
                    mTransmitterCastCallback.onStopScreen(3);
                } else {
                    if (IflytekTimerUtils.sIntervalTime <= 2000) {
                        IflytekTimerUtils.PERIOD_TIME = 500;
                    } else if (IflytekTimerUtils.sIntervalTime <= 3000) {
                        IflytekTimerUtils.PERIOD_TIME = 400;
                    } else if (IflytekTimerUtils.sIntervalTime <= 4000) {
                        IflytekTimerUtils.PERIOD_TIME = 300;
                    } else {
                        IflytekTimerUtils.PERIOD_TIME = 100;
                    }
                    IflytekTimerUtils.sIntervalTime += IflytekTimerUtils.PERIOD_TIME;
                    sendUdpHeartbeatCommand();
                    startHeartbeatCommand();
                }
            }, IflytekTimerUtils.PERIOD_TIME);
        }
    }

    /**
     * 发送端心跳命令
     * 如果接收到心跳回调重置心跳计时器
     * 8秒没有收到接收端的心跳包，发送端断开投屏连接
     */
    private void sendUdpHeartbeatCommand() {
        sendMessage(IFLYCastHelper.getTransmitterHeartbeatCommand());
    }

    /**
     * 发送端发送停止投屏命令
     */
    public void stopSendCastScreen(boolean releaseFlag) {
        // When releaseFlag is true, the teardown is queued on the same send handler one second
        // later, so the stop command ahead of it is handled first.
        IFVLog.d(SUBTAG, "stopSendCastScreen:receiverIp== " + IFLYTransmitterScreenAPI.mTransmitterIP);
        sendMessage(IFLYCastHelper.getTransmitterProbeStopCommand());
        if (releaseFlag) {
            releaseSocket();
        }
    }

    /**
     * Sends the same stop command as stopSendCastScreen but keeps sockets, threads and heartbeats
     * in place.
     */
    public void resetSendCastScreen() {
        IFVLog.d(SUBTAG, "stopSendCastScreen:receiverIp== " + IFLYTransmitterScreenAPI.mTransmitterIP);
        sendMessage(IFLYCastHelper.getTransmitterProbeStopCommand());
    }

    public void releaseSocket() {
        IFVLog.e("Constraints", "releaseSocket(): ");
        // Runs on the send thread's handler after 1000 ms. Closing the UDP socket makes a blocked
        // receive throw, which ends the receive loop, and the flag change under the lock wakes and
        // ends the handler thread.
        mSendThread.mHandler.postDelayed(() -> {
            if (mSendThread != null) {
                mSendThread.stopSend();
            }

            if (mUdpSocket != null) {
                mUdpSocket.close();
                mUdpSocket = null;
            }

            synchronized (mLockObject) {
                isThreadRunning = false;
                mLockObject.notifyAll();
            }
            mMessageHandleThread = null;
            mMessageReceiveThread = null;
            mReceivePacket = null;
            mHeartbeatRunning = false;
            HandlerUtils.releaseHandler();
            //关闭tcp连接
            mTcpUtils.close();
        }, 1000);
    }

    public void startUDPSocket() {
        IFVLog.d(SUBTAG, "startUDPSocket: ");
        try {
            // Only the first call binds; while a socket is open, later calls do nothing. A
            // non-numeric mPort throws NumberFormatException, which this catch does not handle.
            if (mUdpSocket == null) {
                //处理signal udp server的一些操作
                mUdpSocket = new DatagramSocket(null);
                // Must be set before bind to take effect; the socket binds the wildcard address on
                // mPort.
                mUdpSocket.setReuseAddress(true);
                mUdpSocket.bind(new InetSocketAddress(Integer.parseInt(mPort)));
                handleDataSendAndReceive();
            }
        } catch (SocketException e) {
            IFVLog.e("Constraints", "startUDPSocket: ", e);
        }
    }

    /**
     * 处理发送和接受数据
     */
    private Thread mMessageReceiveThread;
    private Thread mMessageHandleThread;

    private void handleDataSendAndReceive() {
        mMessageReceiveThread = new Thread(() -> {
            IFVLog.d("Constraints", "mClientThread is running...");
            handleReceiveMessage();
        });

        // The handler thread holds mLockObject while it handles a command, so the receive thread's
        // notify and releaseSocket's shutdown block until that command finishes.
        mMessageHandleThread = new Thread(() -> {
            IFVLog.d("Constraints", "mMessageHandleThread is running...");
            while (true) {
                synchronized (mLockObject) {
                    if (!isThreadRunning) {
                        break;
                    }

                    if (mLiveTaskQueue == null || mLiveTaskQueue.isEmpty()) {
                        try {
                            mLockObject.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {
                        IFLYCastCommand castCommand = mLiveTaskQueue.poll();
                        handleUdpMessage(castCommand);
                    }
                }
            }
        });

        // Set before either thread starts, so both loops see true on their first check.
        isThreadRunning = true;
        mMessageReceiveThread.start();
        mMessageHandleThread.start();
    }

    private void handleReceiveMessage() {
        IFVLog.e("Constraints", "receiveMessage isThreadRunning: " + isThreadRunning);
        mLiveTaskQueue = new ConcurrentLinkedQueue<>();
        //receiver command
        byte[] receiveByte = new byte[BUFFER_LENGTH];
        // Datagrams longer than BUFFER_LENGTH (1024 bytes) are cut to that size.
        mReceivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
        while (isThreadRunning) {
            try {
                if (mUdpSocket != null && mReceivePacket != null) {
                    mUdpSocket.receive(mReceivePacket);
                }
            } catch (IOException e) {
                IFVLog.e("Constraints", "UDP drop connect");
                break;
            }

            if (mReceivePacket != null && mReceivePacket.getLength() != 0) {//通过UDP连接发送的数据
                // Bytes are decoded with the platform default charset.
                String strReceive = new String(mReceivePacket.getData(), 0, mReceivePacket.getLength());
                Log.d(SUBTAG,"receiver message==" + strReceive);
                if (mReceivePacket != null) {
                    // receive shrinks the packet length to the last datagram's size; without this
                    // reset, a 40-byte datagram would cap every later one at 40 bytes.
                    mReceivePacket.setLength(BUFFER_LENGTH);
                }
                if (mLiveTaskQueue != null) {
                    // Text that does not parse yields null and is dropped after logging.
                    IFLYCastCommand castCommand = IFLYCastHelper.parseCastCommand(strReceive);
                    if (castCommand != null) {
                        mLiveTaskQueue.add(castCommand);
                        synchronized (mLockObject) {
                            mLockObject.notify();
                        }
                    } else {
                        IFVLog.e("Constraints", "handleUdpMessage strReceive is empty");
                    }
                }
            } else {
                IFVLog.e("Constraints", "no message or empty message");
            }
        }
    }

    private void handleUdpMessage(IFLYCastCommand castCommand) {
        String cmd = castCommand.getCmd();
        // Commands not listed here are ignored.
        switch (cmd) {
            case "probe_rsp":
                handleProbeRspCommand(castCommand);
                break;

            case "probe_receiver_stop":
                handleReceiverStopCommand(castCommand);
                break;

            case "probe_receiver_heartbeat":
                handleProbeReceiverHeartbeatCommand(castCommand);
                break;
            case "preemption_ok":
                handlePreemptionOKCommand(castCommand);
                break;
            default:
                break;
        }
    }

    private void handleReceiverStopCommand(IFLYCastCommand castCommand) {
        IFVLog.d(SUBTAG, "handleReceiverStopCommand");
        IFLYCastCommand.DataDTO dtoData = castCommand.getData();
        // Type 1 acts only on code 2000 with a callback set. Type 2 asks the callback and replies
        // 2000 if it returns true, else 2001, echoing the request id and the preemption flag, and
        // then releases either way. Other types are ignored.
        if (dtoData.getDisconnectType() == 1) {
            if (castCommand.getCode() == 2000) {
                if (mTransmitterCastCallback != null) {
                    mTransmitterCastCallback.onStopScreen(1);
                    this.releaseSocket();
                }
            }
        } else if (dtoData.getDisconnectType() == 2) {
            boolean isSuccess = mTransmitterCastCallback.onStopScreen(2);
            int code;
            if (isSuccess) {
                code = 2000;
            } else {
                code = 2001;
            }
            sendMessage(IFLYCastHelper.getStopOkCommand(code, castCommand.getRequestId(),castCommand.getData().isFromPreemption()));
            this.releaseSocket();
        }
    }

    private void handleProbeRspCommand(IFLYCastCommand castCommand) {
        IFVLog.d(SUBTAG,"handleProbeRspCommand==" + castCommand.getCode());
        if (castCommand.getCode() == 2000) {//此时判断是否已经在投屏，如果在投屏就拒绝或者同意投屏
            IFLYCastCommand.DataDTO dtoData = castCommand.getData();
            //此时需要判断是否已经有设备在进行投屏
            if (dtoData.getAliveNum() < 1) {//初次进行投屏请求
                IFVLog.d(SUBTAG,"handleProbeRspCommand== startScreen");
                if (mTransmitterCastCallback != null) {
                    mTransmitterCastCallback.onStartScreen();
                }
            } else {
                IFVLog.d(SUBTAG,"handleProbeRspCommand== startPreemption mAliveDevices==" + dtoData.getAliveNum());
                if (dtoData.getAliveNum() > 0) {
                    sendMessage(IFLYCastHelper.getPreemptionProbeCommand(dtoData.getAliveDevices().get(0).getDeviceIP(), IFLYTransmitterScreenAPI.mTransmitterIP));
                }
            }
        } else if (castCommand.getCode() == 2001) {
            mTransmitterCastCallback.onRefusedScreen();
        }
    }

    /**
     * 接收端心跳命令
     */
    private void handleProbeReceiverHeartbeatCommand(IFLYCastCommand castCommand) {
        IFVLog.d(SUBTAG,"handleProbeReceiverHeartbeatCommand");
        //收到设备回应的响应将间隔时间重置
        IflytekTimerUtils.sIntervalTime = 0;
    }

    private void handlePreemptionOKCommand(IFLYCastCommand castCommand) {
        IFVLog.d(SUBTAG,"handlePreemptionOKCommand");
        // Only code 2000 starts casting and confirms with a probe-success command.
        if (castCommand.getCode() == 2000) {
            mTransmitterCastCallback.onStartScreen();
            sendMessage(IFLYCastHelper.getProbeSuccessCommand());
        }
    }

    public void sendMessage(final IFLYCastCommand castCommand) {
        // A new Gson instance serializes each command, and the JSON string travels to the send
        // thread as Message.obj.
        String message = new Gson().toJson(castCommand);
        IFVLog.e(SUBTAG, "message==" + message);
        Message msg = new Message();
        msg.obj = message;
        if (mSendThread.mHandler != null) {
            mSendThread.mHandler.sendMessage(msg);
        } else {
            // If the send thread has no handler yet, the method calls itself again at once with
            // the same command, rebuilding the message until the handler exists.
            sendMessage(castCommand);
        }
    }

}
