// Stand-in for the maker's analytics server (/v1/collector/upload, where idata's SendTask posts the cached events) and its ICID service (/v1/fetchICID, IFlyIdAPI.loadICID), which can't be had here: events and ICIDs kept in memory.
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 埋点上报：请求体为 UTF-8 的 JSON（不压缩）{"header":{"appid",..},"boot":[],"close":[],"event":[],"error":[]}，
 * 按 header.appid 存下事件；HTTP 200 表示收下（SendTask 只看状态码，200 时清空缓存），读不了的请求体答 400。
 * ICID：请求体为 AES/CBC 加密的 JSON {appid,imei,oaid,androidid,icid,uuid}（密钥、向量与应用相同），按设备标识发 ICID，
 * 同一设备再来时给同一个；应答同样加密 {"code":"000000","icid":..}
 */
final class CollectorServer {

    static final String UPLOAD = "/v1/collector/upload";
    static final String FETCH_ICID = "/v1/fetchICID";
    /** IFlyIdAPI 的加密密钥和向量（占位值） */
    private static final byte[] KEY = "0000000000000000".getBytes(StandardCharsets.UTF_8);

    /** appid → 收到的事件，按到达顺序 */
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    /** 设备标识 → ICID */
    private final Map<String, String> icids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int refusals;

    static boolean serves(String path) {
        return UPLOAD.equals(path) || FETCH_ICID.equals(path);
    }

    synchronized List<JsonObject> events(String appid) {
        List<JsonObject> list = events.get(appid);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** 接下来的一次上报答 503，如服务故障 */
    synchronized void refuseNextUpload() {
        refusals++;
    }

    synchronized String icid(String androidId) {
        return icids.get("androidid:" + androidId);
    }

    void handle(HttpExchange exchange, byte[] body) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, answer("405000", "只收 POST"));
        } else if (UPLOAD.equals(exchange.getRequestURI().getPath())) {
            upload(exchange, body);
        } else {
            fetchIcid(exchange, body);
        }
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject request;
        String appid;
        JsonArray list;
        try {
            request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            appid = request.getAsJsonObject("header").get("appid").getAsString();
            list = request.getAsJsonArray("event");
        } catch (RuntimeException e) {
            send(exchange, 400, answer("400001", "请求体不是埋点数据"));
            return;
        }
        synchronized (this) {
            if (refusals > 0) {
                refusals--;
                send(exchange, 503, answer("503000", "服务暂不可用"));
                return;
            }
            List<JsonObject> kept = events.computeIfAbsent(appid, k -> new ArrayList<>());
            for (JsonElement event : list == null ? new JsonArray() : list) {
                kept.add(event.getAsJsonObject());
            }
        }
        send(exchange, 200, answer("000000", "成功"));
    }

    private void fetchIcid(HttpExchange exchange, byte[] body) throws IOException {
        if (!StandInServer.md5(body).equals(exchange.getRequestHeaders().getFirst("Content-Md5"))) {
            send(exchange, 400, answer("400002", "Content-Md5 与请求体不符"));
            return;
        }
        JsonObject request;
        try {
            byte[] plain = crypt(Cipher.DECRYPT_MODE, body);
            int pad = plain[plain.length - 1];
            request = JsonParser.parseString(new String(plain, 0, plain.length - pad, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException | GeneralSecurityException e) {
            send(exchange, 400, answer("400001", "请求体解不开"));
            return;
        }
        String device = null;
        for (String key : Arrays.asList("oaid", "androidid", "imei")) {
            String id = StandInServer.str(request, key);
            device = device == null && id != null && !id.isEmpty() ? key + ":" + id : device;
        }
        JsonObject answer;
        if (device == null) {
            answer = answer("100001", "缺少设备标识");
        } else {
            synchronized (this) {
                String icid = icids.get(device);
                if (icid == null) {
                    icid = String.valueOf(System.currentTimeMillis()).substring(0, 12) + (100000 + random.nextInt(900000));
                    icids.put(device, icid);
                }
                answer = answer("000000", "成功");
                answer.addProperty("icid", icid);
            }
        }
        try {
            send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, pad(answer.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject answer(String code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("desc", desc);
        return answer;
    }

    /** 与 IFlyIdUtil.pad 同：补足 16 字节的整数倍，每个补位字节为补位数 */
    private static byte[] pad(byte[] bytes) {
        int pad = 16 - bytes.length % 16;
        byte[] padded = Arrays.copyOf(bytes, bytes.length + pad);
        Arrays.fill(padded, bytes.length, padded.length, (byte) pad);
        return padded;
    }

    private static byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        return cipher.doFinal(data);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
