/*
 * Runs the receiving side of a screen-cast link over UDP, where one socket bound to the given port
 * both reads JSON commands and sends replies to that same port on the peer. A receive thread
 * parses each datagram into a command and queues it. A handle thread takes commands from that
 * queue and dispatches them by name to handlers, which keep a map of live devices keyed by IP,
 * consult the callback and reply through a thread pool. A periodic timer drops devices whose last
 * refresh is older than the disconnect time and posts a finish event when the map becomes empty.
 * startUDPSocket must run first, because sendMessage skips sending while the socket is null.
 */
package com.iflytek.cast.bridge.socket;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.cast.IFLYReceiverScreenAPI;
import com.iflytek.cast.bridge.IflytekTimerUtils;
import com.iflytek.cast.bridge.event.ScreenFinish;
import com.iflytek.cast.utils.IFVLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class IFLYReceiverSocket {

    private static final String SUBTAG = IFLYReceiverSocket.class.getSimpleName();

    /**
     * Host hooks for cast events. onStopScreen's result decides whether a sender's stop request is
     * accepted in handleTransmitterStopCommand; the result is ignored in handleStopOKCommand, and
     * onTransmitterIP's result is never read.
     */
    public interface IFLYReceiverCallback {
        boolean onTransmitterIP(String transmitterIP);

        boolean onStopScreen(String transmitterIP);
    }

    /**
     * DatagramSocket.receive discards bytes beyond the buffer, so a command longer than 1024 bytes
     * reaches the parser cut off.
     */
    private static final int BUFFER_LENGTH = 1024;
    /**
     * Both worker loops run only while this is true; it is set just before the threads start.
     */
    private boolean isThreadRunning = false;
    /**
     * IP of the device that asked to take over the screen, stored by handlePreemptionCommand and
     * read in handleStopOKCommand.
     */
    private String mPreemptionIP;
    public String mPort;
    private DatagramSocket mUdpSocket;
    private ExecutorService mThreadPool;
    private DatagramPacket mReceivePacket;
    private Thread mMessageReceiveThread;
    private Thread mMessageHandleThread;
    private static final int POOL_SIZE = 5;
    /**
     * Live devices keyed by IP, each with its last refresh time: added on probe_success, refreshed
     * on heartbeat, removed on accepted stop, stop_ok or timeout.
     */
    private Map<String, IFLYCastCommand.DataDTO.AliveDevicesDTO> mAliveDevicesMap;
    private IFLYReceiverCallback mReceiverCastCallback;
    /**
     * Created by the receive thread when it starts, so the handle thread null-checks it until
     * then.
     */
    private ConcurrentLinkedQueue<IFLYCastCommand> mLiveTaskQueue;

    //已连接的设备列表，随指令发送
    private ArrayList<IFLYCastCommand.DataDTO.AliveDevicesDTO> mAliveDevices;

    public IFLYReceiverSocket(String port, IFLYReceiverCallback callback) {
        mPort = port;
        mAliveDevicesMap = new HashMap<>();
        mAliveDevices = new ArrayList<>();
        mReceiverCastCallback = callback;
        // The pool used for sends scales with the core count, e.g. 4 cores × 5 gives 20 threads.
        int nThreads = Runtime.getRuntime().availableProcessors() * POOL_SIZE;
        mThreadPool = Executors.newFixedThreadPool(nThreads);
    }

    public void startUDPSocket() {
        IFVLog.d(SUBTAG, "startUDPSocket: ");
        try {
            // The null check makes repeated start calls do nothing once a socket exists.
            if (mUdpSocket == null) {
                // Created unbound so that address reuse can be enabled before bind; the option
                // must be set before binding to take effect.
                mUdpSocket = new DatagramSocket(null);
                mUdpSocket.setReuseAddress(true);
                // A non-numeric port makes parseInt throw NumberFormatException, which this catch
                // does not handle.
                mUdpSocket.bind(new InetSocketAddress(Integer.parseInt(mPort)));
                handleDataSendAndReceive();
            }
        } catch (SocketException e) {
            IFVLog.e("Constraints", "startUDPSocket: ", e);
        }
    }

    private void handleDataSendAndReceive() {
        mMessageReceiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                IFVLog.d("Constraints", "mClientThread is running...");
                handleReceiveMessage();
            }
        });
        mMessageHandleThread = new Thread(new Runnable() {
            @Override
            public void run() {
                IFVLog.d("Constraints", "mMessageHandleThread is running...");
                // A single thread takes commands one at a time, so they are handled in arrival
                // order.
                while (isThreadRunning) {
                    if (mLiveTaskQueue != null && !mLiveTaskQueue.isEmpty()) {
                        IFLYCastCommand command = mLiveTaskQueue.poll();
                        handleUdpMessage(command);
                    }
                }
            }
        });
        // The flag must be true before the threads start, or both loops would exit at once.
        isThreadRunning = true;
        mMessageReceiveThread.start();
        mMessageHandleThread.start();
        startHeartbeatTimer();
    }

    private void handleReceiveMessage() {
        IFVLog.e("Constraints", "receiveMessage isThreadRunning: " + isThreadRunning);
        mLiveTaskQueue = new ConcurrentLinkedQueue<>();
        byte[] receiveByte = new byte[BUFFER_LENGTH];
        // One packet and buffer are reused for every receive.
        mReceivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
        String strReceive;
        while (isThreadRunning) {
            try {
                if (mUdpSocket != null && mReceivePacket != null) {
                    // Blocks until a datagram arrives.
                    mUdpSocket.receive(mReceivePacket);
                }
            } catch (IOException e) {
                IFVLog.e("Constraints", "UDP数据包接收失败！线程停止");
                // Any I/O error ends this thread's loop, and no more datagrams are read.
                return;
            }
            if (mReceivePacket != null && mReceivePacket.getLength() != 0) {
                strReceive = new String(mReceivePacket.getData(), 0, mReceivePacket.getLength());
                if (mReceivePacket != null) {
                    // receive shrinks the packet length to the last datagram's size; without this
                    // reset, a 200-byte datagram would cap every later read at 200 bytes.
                    mReceivePacket.setLength(BUFFER_LENGTH);
                }
                if (mLiveTaskQueue != null) {
                    // A null result from the parser is logged and the datagram is dropped.
                    IFLYCastCommand command = IFLYCastHelper.parseCastCommand(strReceive);
                    if (command != null) {
                        mLiveTaskQueue.add(command);
                    } else {
                        IFVLog.e("Constraints", "handleUdpMessage strReceive is empty");
                    }
                }
            } else {
                IFVLog.e("Constraints", "无法接收UDP数据或者接收到的UDP数据为空");
            }
        }
    }

    private void handleUdpMessage(IFLYCastCommand command) {
        String cmd = command.getCmd();

        // Unknown command names fall to default and are ignored.
        switch (cmd) {
            case "probe_success":    //握手成功
                handleProbeSuccessCommand(command);
                break;
            case "probe_transmitter_heartbeat": //发送端的静默心跳状态
                handleProbeTransmitterHeartbeatCommand(command);
                break;
            case "probe_transmitter_stop":
                handleTransmitterStopCommand(command);
                break;
            case "probe":
                handleProbeCommand(command);
                break;
            case "probe_preemption":
                handlePreemptionCommand(command);
                break;
            case "stop_ok":
                handleStopOKCommand(command);
                break;
            default:
                break;
        }
    }

    //握手成功
    private void handleProbeSuccessCommand(IFLYCastCommand command) {
        IFVLog.d(SUBTAG, "handleProbeSuccessCommand");
        IFLYCastCommand.DataDTO dataDTO = command.getData();
        if (dataDTO != null) {
            // The callback is told first; then the device is stored with the current time, which
            // starts its heartbeat clock. A repeated IP replaces the older entry.
            mReceiverCastCallback.onTransmitterIP(dataDTO.getDeviceIP());
            IFLYCastCommand.DataDTO.AliveDevicesDTO device = new IFLYCastCommand.DataDTO.AliveDevicesDTO(dataDTO.getDeviceName(), dataDTO.getDeviceIP());
            device.setTime(System.currentTimeMillis());
            mAliveDevicesMap.put(dataDTO.getDeviceIP(), device);
        }
    }

    //设备心跳链接断开踢出
    private void startHeartbeatTimer() {
        IflytekTimerUtils iflytekTimerUtils = new IflytekTimerUtils();
        iflytekTimerUtils.setOnScheduleListener(() -> {
            Log.d("Constraints", "aliveDeviceSize==" + mAliveDevicesMap.values().size());
            // 遍历副本，循环中会移除设备
            for (IFLYCastCommand.DataDTO.AliveDevicesDTO deviceInfo : new ArrayList<>(mAliveDevicesMap.values())) {
                // Time since the last refresh, e.g. refreshed at 10000 ms and checked at 25000 ms
                // gives 15000, which is compared with DISCONNECT_TIME.
                long etime = System.currentTimeMillis() - deviceInfo.getTime();
                Log.d("Constraints", "intervalTime==" + etime);
                if (etime > IflytekTimerUtils.DISCONNECT_TIME) {
                    String deviceIP = deviceInfo.getDeviceIP();
                    IFLYReceiverScreenAPI.getInstance().releaseReceiveCast(deviceIP);
                    IFVLog.d(SUBTAG, "接收端心跳链接断开踢出设备: deviceIP==" + deviceIP);
                    removeAliveDevice(deviceIP);
                    // Finish code 3 is posted whenever a timeout removal leaves the map empty.
                    if (mAliveDevicesMap.size() == 0) {
                        EventBus.getDefault().post(new ScreenFinish(3));
                    }
                }
            }
        });
        // Runs immediately, then every PERIOD_TIME × 1000.
        iflytekTimerUtils.startTimer(0, IflytekTimerUtils.PERIOD_TIME * 1000);
    }

    //发送端通知终端
    private void handleTransmitterStopCommand(IFLYCastCommand command) {
        IFVLog.d(SUBTAG, "handleTransmitterStopCommand");
        IFLYCastCommand.DataDTO dataDTO = command.getData();
        if (dataDTO != null) {
            String deviceIP = dataDTO.getDeviceIP();
            // If the callback refuses, the device stays in the map.
            boolean isAgree = mReceiverCastCallback.onStopScreen(deviceIP);
            if (isAgree) {
                IFVLog.d(SUBTAG, "接收端接收到了--发射端请求断开投屏的信令: deviceIP==" + deviceIP);
                removeAliveDevice(deviceIP);
                if (mAliveDevicesMap.size() == 0) {
                    IFVLog.d(SUBTAG, "postFinishEvent");
                    EventBus.getDefault().post(new ScreenFinish(1));
                }
            }

            // The reply is sent either way: code 2000 when accepted and 2001 when refused, with
            // the request id echoed so the sender can match it.
            IFLYCastCommand receiverProbeStopCommand = IFLYCastHelper.getReceiverProbeStopCommand(isAgree ? 2000 : 2001, command.getRequestId(), 1, false, mAliveDevices);
            sendMessage(deviceIP, receiverProbeStopCommand);
        }

    }

    //静默期间的心跳回执
    private void handleProbeTransmitterHeartbeatCommand(IFLYCastCommand command) {
        IFVLog.d(SUBTAG, "handleProbeTransmitterHeartbeatCommand");
        IFLYCastCommand.DataDTO dataDTO = command.getData();
        if (dataDTO != null) {
            String deviceIp = dataDTO.getDeviceIP();
            // Only known devices get their time refreshed, but every heartbeat with data still
            // gets a reply.
            IFLYCastCommand.DataDTO.AliveDevicesDTO aliveDevicesDTO = mAliveDevicesMap.get(deviceIp);
            if (aliveDevicesDTO != null) {
                aliveDevicesDTO.setTime(System.currentTimeMillis());
            }
            IFLYCastCommand receiverHeartbeatCommand = IFLYCastHelper.getReceiverHeartbeatCommand();
            sendMessage(dataDTO.getDeviceIP(), receiverHeartbeatCommand);
        }
    }

    //原设备同意断开后将其移除，并给抢屏设备发送抢屏成功的ok
    private void handleStopOKCommand(IFLYCastCommand command) {
        IFVLog.d(SUBTAG, "handleStopOKCommand");
        // Only code 2000 is acted on; other codes are ignored.
        if (command.getCode() == 2000) {
            IFLYCastCommand.DataDTO dataDTO = command.getData();
            if (dataDTO != null) {
                String deviceIP = dataDTO.getDeviceIP();
                Log.e("SZHstop_ok", "同意抢屏幕的ip---" + deviceIP);
                if (mReceiverCastCallback != null) {
                    mReceiverCastCallback.onStopScreen(deviceIP);
                    IFVLog.d(SUBTAG, "抢屏成功移除第一台设备: deviceIP==" + deviceIP);
                    removeAliveDevice(deviceIP);
                    // The takeover OK goes to the stored preemption IP only when this stop came
                    // from the preemption flow; mPreemptionIP is not cleared afterwards.
                    if (command.getData().isFromPreemption() && !TextUtils.isEmpty(mPreemptionIP)) {
                        IFLYCastCommand stopOKCommand = IFLYCastHelper.getPreemptionOkCommand(command.getRequestId(), 2000);
                        sendMessage(mPreemptionIP, stopOKCommand);
                    }
                }
            }

        }
    }

    /**
     * 移除已投屏的设备
     *
     * @param deviceIP 发送端IP
     */
    private void removeAliveDevice(String deviceIP) {
        IFVLog.d(SUBTAG, "removeAliveDevice: deviceIP==" + deviceIP);
        mAliveDevicesMap.remove(deviceIP);
    }

    /**
     * 请求断开 发送端投屏
     *
     * @param transmitterIP 投屏终端IP
     */
    public void stopScreenReceive(String transmitterIP) {
        IFVLog.d(SUBTAG, "stopScreenReceive:");
        // Receiver-initiated stop: a random request id from 0 to 9999, code -1 and the preemption
        // flag false. mAliveDevices holds the list as of the last probe reply.
        IFLYCastCommand receiverProbeStopCommand = IFLYCastHelper.getReceiverProbeStopCommand(-1, String.valueOf(new Random().nextInt(10000)), 2, false, mAliveDevices);
        sendMessage(transmitterIP, receiverProbeStopCommand);
    }

    //收到发送端发送的给别人投屏的让其断开
    private void handlePreemptionCommand(IFLYCastCommand command) {
        IFVLog.d(SUBTAG, "handlePreemptionCommand");
        IFLYCastCommand.DataDTO dataDTO = command.getData();
        if (dataDTO != null) {
            String targetIP = dataDTO.getTargetIP();
            mPreemptionIP = dataDTO.getDeviceIP();
            Log.e("SZH", "接收端通知发射端断开投屏上一个设备IptargetIP--" + targetIP + "本设备Ip-deviceIP---" + mPreemptionIP);
            // Forwards a stop to the device now casting, with the preemption flag true and the
            // request id reused. A later stop_ok that carries the flag lets handleStopOKCommand
            // notify mPreemptionIP.
            IFLYCastCommand receiverProbeStopCommand = IFLYCastHelper.getReceiverProbeStopCommand(-1, command.getRequestId(), 2, true, mAliveDevices);
            sendMessage(targetIP, receiverProbeStopCommand);
        }

    }

    private void handleProbeCommand(IFLYCastCommand command) {
        IFVLog.d(SUBTAG, "handleProbeCommand");
        IFLYCastCommand.DataDTO dataDTO = command.getData();
        String deviceIP = dataDTO.getDeviceIP();
        // A probe from an IP that is already live gets no reply.
        if (mAliveDevicesMap.containsKey(deviceIP)) {
            IFVLog.d(SUBTAG, "many times for screen");
            return;
        }
        if (mReceiverCastCallback != null) {
            // Rebuilds the outgoing list from the map so that the probe response lists the devices
            // connected now.
            mAliveDevices.clear();
            mAliveDevices.addAll(mAliveDevicesMap.values());
            IFLYCastCommand probeMessage = IFLYCastHelper.getProbeRspCommand(command.getRequestId(), 2000, mAliveDevices);
            sendMessage(dataDTO.getDeviceIP(), probeMessage);
        }
        IFVLog.d(SUBTAG, "transmitterIP==" + dataDTO.getDeviceIP());
    }

    public void sendMessage(String ip, IFLYCastCommand command) {
        // Serialized on the caller's thread. The pool then does name resolution and the socket
        // send, so handlers do not block on them; the destination port is the same as the local
        // port.
        String message = new Gson().toJson(command);
        IFVLog.e(SUBTAG, "message==" + message);
        mThreadPool.execute(() -> {
            try {
                InetAddress destAddress = InetAddress.getByName(ip);
                byte[] sendDate = message.getBytes("UTF-8");
                DatagramPacket sendPacket = new DatagramPacket(sendDate, sendDate.length, destAddress, Integer.parseInt(mPort));
                if (mUdpSocket != null) {
                    mUdpSocket.send(sendPacket);
                }
            } catch (UnknownHostException e) {
                IFVLog.e("Constraints", "run UnknownHostException: ", e);
            } catch (IOException e) {
                IFVLog.e("Constraints", "run IOException: ", e);
            }
        });
    }
}
