// Stand-in for the object storage behind the business server's signed upload and download URLs (the safetyChain PUT, oss/download), which can't be had here: the bytes are kept in UserStore's memory.
package com.iflytek.zhiying.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PUT /oss/{objectId}?signature=… 存入上传的内容；GET /oss/{objectId}/{name}?signature=… 取回（公开的对象不要签名），支持 Range。
 * 签名为服务端密钥对 "方法\n对象 id" 的 HmacSHA256
 */
final class ObjectServer {

    static final String PREFIX = "/oss/";

    private final UserStore store;
    private final String baseUrl;
    private final byte[] key = new byte[32];
    /** 已发出上传地址、尚未收到内容的对象 */
    private final Set<String> awaited = new HashSet<>();
    /** 公开的对象（安装包），不签名也可下载 */
    private final Set<String> open = new HashSet<>();

    ObjectServer(UserStore store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        new SecureRandom().nextBytes(key);
    }

    /** 新对象的上传地址，对象记在 file 名下；调用方持有 store 的锁 */
    String newUpload(UserStore.StoredFile file, String objectId) {
        store.objectFiles.put(objectId, file.id);
        awaited.add(objectId);
        return baseUrl + PREFIX + objectId + "?signature=" + sign("PUT", objectId);
    }

    String downloadUrl(String objectId, String name) {
        return publicUrl(objectId, name) + "?signature=" + sign("GET", objectId);
    }

    /** 公开对象的地址，如 CDN 上的安装包：不带参数，最后一段为文件名 */
    String publicUrl(String objectId, String name) {
        String path;
        try {
            path = new URI(null, null, "/" + name, null).getRawPath();
        } catch (URISyntaxException e) {
            path = "/" + objectId;
        }
        return baseUrl + PREFIX + objectId + path;
    }

    void publish(String objectId) {
        open.add(objectId);
    }

    void handle(HttpExchange exchange, byte[] body) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
        String objectId = parts[0];
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestMethod();
        boolean signed = query != null && query.equals("signature=" + sign(method, objectId));
        if (!signed && !("GET".equals(method) && open.contains(objectId))) {
            send(exchange, 403, new byte[0]);
            return;
        }
        byte[] data;
        synchronized (store) {
            if ("PUT".equals(method) && awaited.remove(objectId)) {
                store.objects.put(objectId, body);
                send(exchange, 200, new byte[0]);
                return;
            }
            data = "GET".equals(method) ? store.objects.get(objectId) : null;
        }
        if (data == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.replaceAll("\\D", "")) : 0;
        if (from > 0 && from >= data.length) {
            send(exchange, 416, new byte[0]);
        } else if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            byte[] rest = new byte[data.length - (int) from];
            System.arraycopy(data, (int) from, rest, 0, rest.length);
            send(exchange, 206, rest);
        } else {
            send(exchange, 200, data);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private String sign(String method, String objectId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((method + "\n" + objectId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
