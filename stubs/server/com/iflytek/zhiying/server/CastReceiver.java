// Stand-in for the cast receiver device (a meeting screen), which can't be had here: plays the receiver's side of the transmitter's signalling (UDP probe, heartbeat and stop; TCP heartbeat on 33333) on a loopback address of its own.
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 投屏接收端：UDP 上答 probe（probe_rsp）、心跳（probe_receiver_heartbeat）、发送端的停止（probe_receiver_stop，类型 1），
 * TCP 33333 上答心跳；自己也能结束投屏（probe_receiver_stop，类型 2）或不再应答（断网、关机）。
 * 回复发往发送端的地址、同一端口号，如真机。绑定在自己的回环地址上，不与发送端在 0.0.0.0 上的同号端口冲突。
 */
public final class CastReceiver {

    /** 接收端自己的地址 */
    public static final String IP = "127.0.0.2";
    /** 接收端的 TCP 心跳端口（TcpUtils.PORT） */
    static final int TCP_PORT = 33333;
    private static final String NAME = "会议大屏";

    public final int port;
    /** 屏幕上显示的投屏码 */
    public final String code;
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    /** 正在投屏的发送端：deviceIP → 回复地址 */
    private final Map<String, InetSocketAddress> alive = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Socket> connections = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean silent;
    private volatile boolean refusing;

    CastReceiver(CastEndpoints codes) throws IOException {
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(IP, 0));
        port = udp.getLocalPort();
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(IP, TCP_PORT));
        code = codes.register(IP, port);
        daemon(this::receiveUdp, "cast-receiver-udp");
        daemon(this::acceptTcp, "cast-receiver-tcp");
    }

    /** 收到的信令（cmd），按到达顺序；TCP 上的记作 tcp:cmd，发送端关闭 TCP 连接记作 tcp:closed */
    public List<String> seen() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    /** 大屏上结束投屏：通知正在投屏的发送端 */
    public void endCast() throws IOException {
        List<InetSocketAddress> targets;
        synchronized (alive) {
            targets = new ArrayList<>(alive.values());
            alive.clear();
        }
        for (InetSocketAddress target : targets) {
            JsonObject stop = command("probe_receiver_stop", String.valueOf(new Random().nextInt(10000)), -1);
            stop.getAsJsonObject("data").addProperty("disconnectType", 2);
            stop.getAsJsonObject("data").addProperty("fromPreemption", false);
            send(stop, target);
        }
    }

    /** 大屏断网或死机：此后什么都不应答 */
    public void goSilent() {
        silent = true;
    }

    /** 大屏拒绝投屏：probe 答 2001 */
    public void refuse() {
        refusing = true;
    }

    void stop() {
        udp.close();
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        synchronized (connections) {
            for (Socket socket : connections) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void receiveUdp() {
        byte[] buffer = new byte[4096];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
                JsonObject message = JsonParser.parseString(new String(packet.getData(), 0, packet.getLength(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                handle(message, new InetSocketAddress(packet.getAddress(), port));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                // 不是 JSON 信令：真机也丢弃
            }
        }
    }

    private void handle(JsonObject message, InetSocketAddress from) throws IOException {
        String cmd = StandInServer.str(message, "cmd");
        seen.add(cmd);
        if (silent) {
            return;
        }
        JsonObject data = message.has("data") && message.get("data").isJsonObject() ? message.getAsJsonObject("data") : new JsonObject();
        String deviceIP = StandInServer.str(data, "deviceIP");
        String requestId = StandInServer.str(message, "requestId");
        switch (String.valueOf(cmd)) {
            case "probe":
                // 已在投屏的发送端重复探测：不再应答
                if (!alive.containsKey(deviceIP)) {
                    JsonObject rsp = command("probe_rsp", requestId, refusing ? 2001 : 2000);
                    rsp.getAsJsonObject("data").add("aliveDevices", aliveDevices());
                    rsp.getAsJsonObject("data").addProperty("aliveNum", alive.size());
                    send(rsp, from);
                }
                break;
            case "probe_success":
                alive.put(deviceIP, from);
                break;
            case "probe_transmitter_heartbeat":
                send(command("probe_receiver_heartbeat", null, null), from);
                break;
            case "probe_transmitter_stop":
                alive.remove(deviceIP);
                JsonObject stop = command("probe_receiver_stop", requestId, 2000);
                stop.getAsJsonObject("data").addProperty("disconnectType", 1);
                stop.getAsJsonObject("data").addProperty("fromPreemption", false);
                send(stop, from);
                break;
            default:
                // stop_ok 等：只记录
                break;
        }
    }

    private JsonArray aliveDevices() {
        JsonArray devices = new JsonArray();
        synchronized (alive) {
            for (String ip : alive.keySet()) {
                JsonObject device = new JsonObject();
                device.addProperty("deviceIP", ip);
                devices.add(device);
            }
        }
        return devices;
    }

    private static JsonObject command(String cmd, String requestId, Integer code) {
        JsonObject command = new JsonObject();
        command.addProperty("cmd", cmd);
        if (code != null) {
            command.addProperty("code", code);
        }
        if (requestId != null) {
            command.addProperty("requestId", requestId);
        }
        if (code != null) {
            JsonObject data = new JsonObject();
            data.addProperty("deviceIP", IP);
            data.addProperty("deviceName", NAME);
            command.add("data", data);
        }
        return command;
    }

    private void send(JsonObject command, InetSocketAddress to) throws IOException {
        byte[] bytes = command.toString().getBytes(StandardCharsets.UTF_8);
        udp.send(new DatagramPacket(bytes, bytes.length, to));
    }

    private void acceptTcp() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                connections.add(socket);
                daemon(() -> heartbeats(socket), "cast-receiver-tcp-heartbeat");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** TCP 心跳：发送端的 JSON 一个接一个写来，没有分隔符；每个心跳答一个 */
    private void heartbeats(Socket socket) {
        try (InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            StringBuilder message = new StringBuilder();
            int depth = 0;
            for (int c; (c = in.read()) != -1; ) {
                message.append((char) c);
                depth += c == '{' ? 1 : c == '}' ? -1 : 0;
                if (depth == 0 && c == '}') {
                    String cmd = StandInServer.str(JsonParser.parseString(message.toString()).getAsJsonObject(), "cmd");
                    message.setLength(0);
                    seen.add("tcp:" + cmd);
                    if (!silent && "probe_transmitter_heartbeat".equals(cmd)) {
                        out.write("{\"cmd\":\"probe_receiver_heartbeat\"}".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // 连接出错，也是断开
        }
        seen.add("tcp:closed");
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }
}
