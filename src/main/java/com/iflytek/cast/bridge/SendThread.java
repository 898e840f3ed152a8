/*
 * Sends UTF-8 text as UDP datagrams to one receiver IP and port from its own Looper thread.
 * Callers start the thread, then post Messages to mHandler whose obj is the String to send.
 * stopSend drops queued messages and closes the socket.
 */
package com.iflytek.cast.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.cast.utils.IFVLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SendThread extends Thread {

    private DatagramSocket mSendSocket;
    /**
     * Assigned only inside run, so it stays null until the thread has started and prepared its
     * Looper.
     */
    public Handler mHandler;
    private final String mReceiverIP;
    private final String mPort;

    public SendThread(String mReceiverIP, String mPort) {

        try {
            // Bound to any free local port; if creation fails the field stays null and each
            // message is skipped.
            mSendSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        this.mReceiverIP = mReceiverIP;
        this.mPort = mPort;
    }

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    String content = (String) msg.obj;
                    InetAddress inetAddress = null;

                    // The host lookup runs for each message on this thread; an unknown host is
                    // logged and that message is dropped.
                    inetAddress = InetAddress.getByName(mReceiverIP);
                    byte[] data = content.getBytes("UTF-8");
                    DatagramPacket packet = new DatagramPacket(data, data.length,
                            inetAddress, Integer.parseInt(mPort));

                    Log.d("IFLYTransmitterSocket", "receiverIP==" + mReceiverIP + "@@port==" + mPort);

                    if (mSendSocket != null) {
                        mSendSocket.send(packet);
                    }
                } catch (UnknownHostException e) {
                    IFVLog.e("Constraints", "run UnknownHostException: ", e);
                } catch (IOException e) {
                    IFVLog.e("Constraints", "run IOException: ", e);
                }
            }
        };
        // Blocks here, dispatching messages, until the Looper is quit.
        Looper.loop();
    }

    public void stopSend() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSendSocket != null) {
            // Setting the socket to null makes any later message skip sending instead of using the
            // closed socket.
            mSendSocket.close();
            mSendSocket = null;
        }
    }

}
