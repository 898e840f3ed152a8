/*
 * Opens one TCP connection to a host on a fixed port and exchanges text over it. The constructor
 * starts a thread that connects the socket. receive waits for that thread, then reads in a loop
 * and passes only heartbeat commands to a callback. send writes raw bytes on the same socket, and
 * close releases the socket and streams.
 */
package com.iflytek.cast.bridge.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.cast.bridge.socket.IFLYCastCommand;
import com.iflytek.cast.utils.IFVLog;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

public class TcpUtils {
    private static final String SUBTAG = "TcpUtils";

    /**
     * 端口
     */
    public static final int PORT = 33333;

    private Socket mSendSocket;
    private BufferedOutputStream mOutputStream;
    private InputStream inputStream = null;
    private byte[] buffer;
    private final OutputStream outputStream = null;
    private Gson mGson;
    private final Thread mConnectThread;

    public TcpUtils(String host) {
        Log.e(SUBTAG,"host=="+host);
        //发送数据之前先连接接收端Socket
        Thread tcpthread=new Thread(() -> {
            try {
                mSendSocket = new Socket();
                // A timeout of zero makes reads block until data or end of stream arrives.
                mSendSocket.setSoTimeout(0);
                SocketAddress socketAddress = new InetSocketAddress(host, PORT);
                mSendSocket.connect(socketAddress);
                mSendSocket.setReuseAddress(true);
                // Allocated only after connect succeeds; each read yields at most 34 bytes, so a
                // longer message arrives as several pieces parsed one by one.
                buffer = new byte[34];
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        tcpthread.start();
        mConnectThread = tcpthread;
    }

    /**
     * 启动接收消息
     */
    public final void receive(TcpCallBack callBack) {
        try {
            if (mGson == null) {
                mGson = new Gson();
            }
            // Blocks until the connect thread ends; if connecting failed, the next line throws and
            // the outer catch closes everything.
            awaitConnect();
            inputStream = mSendSocket.getInputStream();
            try {
                while (true) {
                    Log.e(SUBTAG,"tcp receive running");
                    // read returns -1 at end of stream, which becomes an empty string and ends the
                    // loop.
                    int len = inputStream.read(buffer);
                    String recvData = len > 0 ? new String(buffer, 0, len, StandardCharsets.UTF_8) : "";
                    Log.e(SUBTAG, "TCP receive :" + recvData);
                    if (TextUtils.isEmpty(recvData)) {
                        break;
                    }
                    IFLYCastCommand cmd = null;
                    try {
                        cmd = mGson.fromJson(recvData, IFLYCastCommand.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Text that fails to parse or carries any other command is logged and dropped.
                    if (cmd != null && "probe_receiver_heartbeat".equals(cmd.getCmd())) {
                        callBack.onReceive(recvData);
                    }
                }
            } catch (Exception e) {
                Log.e(SUBTAG, e.getMessage());
            }
        } catch (Exception e) {
            close();
            Log.e(SUBTAG, e.getMessage());
        }

    }

    /**
     * 启动发送消息
     */
    public final void send(String message) {
        IFVLog.e(SUBTAG, "TCP send :" + message);
        // send does not wait for the connect thread; it writes nothing while the socket has not
        // been created yet.
        if (mSendSocket == null) {
            return;
        }

        try {
            // Each call wraps the socket stream in a new buffered stream; flush pushes the bytes
            // out immediately.
            mOutputStream = new BufferedOutputStream(mSendSocket.getOutputStream());
            mOutputStream.write(message.getBytes());
            mOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(SUBTAG, e.getMessage());
        }
    }

    /**
     * 关闭Tcp连接，释放资源
     */
    public final void close() {
        try {
            if (mSendSocket != null) {
                mSendSocket.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void awaitConnect() {
        try {
            mConnectThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public interface TcpCallBack {
        void onReceive(String message);
    }


}
