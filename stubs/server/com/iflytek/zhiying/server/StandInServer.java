// Stand-in for the app's servers (HTTP plumbing and routing of the account and business servers on one port), which can't be had here: a local com.sun.net.httpserver server on 127.0.0.1.
package com.iflytek.zhiying.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地服务：账号接口（/login、/register、/userinfo、/logout ...）与业务接口（/v1/、/hardware/）共用一个端口。
 * 应用通过系统属性 zhiying.server=url() 访问它。
 */
public final class StandInServer {

    private final UserStore store = new UserStore();
    private final AccountServer account = new AccountServer(store);
    private final BusinessServer business;
    private final HttpServer http;
    private final ExecutorService executor;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        business = new BusinessServer(store, url());
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** 在空闲端口上启动，返回时已在监听 */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 最近一次发给该手机号的短信验证码，没有则为 null */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return account.lastSmsCode(phone);
        }
    }

    /** 测试用：让业务会话过期，之后 /v1/user/session/check 答 4032 */
    public void expireSession(String businessSession) {
        synchronized (store) {
            UserStore.Session session = store.session(businessSession);
            if (session == null || !session.business) {
                throw new IllegalArgumentException("unknown business session: " + businessSession);
            }
            session.expiresAt = 0;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            boolean isBusiness = path.startsWith("/v1/") || path.startsWith("/hardware/");
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error(isBusiness, "method not allowed"));
                return;
            }
            if (isBusiness && !md5(body).equals(exchange.getRequestHeaders().getFirst("Content-Md5"))) {
                send(exchange, 200, BusinessServer.reply(BusinessServer.BAD_REQUEST, "Content-Md5 与请求体不符", null));
                return;
            }
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(exchange, 200, error(isBusiness, "请求体不是 JSON 对象"));
                return;
            }
            JsonElement param = request.get("param");
            JsonObject params = param != null && param.isJsonObject() ? param.getAsJsonObject() : new JsonObject();
            JsonObject answer;
            synchronized (store) {
                answer = isBusiness ? business.handle(path, params) : account.handle(path, params);
            }
            if (answer == null) {
                send(exchange, 404, error(isBusiness, "no such path: " + path));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, BusinessServer.reply(BusinessServer.SERVER_ERROR, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(boolean isBusiness, String desc) {
        return isBusiness ? BusinessServer.reply(BusinessServer.BAD_REQUEST, desc, null)
                : AccountServer.reply(AccountServer.PARAM_ERROR, desc, null);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Base64(MD5(body))，与应用的 Content-Md5 头同法 */
    static String md5(byte[] body) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 参数中的字符串，缺失或为 null 时返回 null */
    static String str(JsonObject params, String key) {
        JsonElement value = params == null ? null : params.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    static long num(JsonObject params, String key, long fallback) {
        try {
            String value = str(params, key);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
