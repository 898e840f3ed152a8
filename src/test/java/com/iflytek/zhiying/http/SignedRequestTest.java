/*
 * Sends one model request to a JDK HttpServer on a free local port and rebuilds its Content-Md5
 * and Authorization headers from what arrived. The test checks the path, the user and session in
 * the body, and the signature the app produced.
 */
package com.iflytek.zhiying.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.model.impl.LoginModelImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A business request as a model builds it: sent to the zhiying.server address with its path kept, its body carrying
 * the stored user and session, and its headers signed over that body.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps later tests in the same JVM from sending to this server
        // after it has stopped.
        System.clearProperty("zhiying.server");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void requestIsRedirectedAndSignedOverItsBody() throws Exception {
        final Map<String, String> seen = new HashMap<>();
        // Port 0 lets the system pick a free port, read back below for the property; a backlog of
        // 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the body, copying only the n bytes each
            // read filled.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("body", body.toString("UTF-8"));
            for (String h : new String[]{"Authorization", "Content-Md5", "Date", "Nonce", "Content-Type"}) {
                seen.put(h, exchange.getRequestHeaders().getFirst(h));
            }
            byte[] answer = "{\"code\":2000,\"desc\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent as Content-Length before the body is written, and close
            // ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("zhiying.server", "http://127.0.0.1:" + server.getAddress().getPort());
        MyApplication.mPreferenceProvider.setUesrId("u-1");
        MyApplication.mPreferenceProvider.setSession("s-1");

        // execute() runs the call on this thread, so the handler has filled seen by the time it
        // returns.
        assertEquals(200, new LoginModelImpl().cloudInfo().execute().code());

        assertEquals("/v1/cloudstorage/space/info", seen.get("path"));
        JsonObject body = JsonParser.parseString(seen.get("body")).getAsJsonObject();
        assertEquals("u-1", body.getAsJsonObject("base").get("userid").getAsString());
        assertEquals("s-1", body.getAsJsonObject("param").get("session").getAsString());
        // Content-Md5 is the Base64 of the MD5 of the raw body bytes; NO_WRAP leaves out the line
        // breaks Base64.DEFAULT would add.
        String md5 = Base64.encodeToString(MessageDigest.getInstance("MD5")
                .digest(seen.get("body").getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals(md5, seen.get("Content-Md5"));
        assertTrue(seen.get("Content-Type").startsWith("application/json"));
        // The string to sign joins with newlines the method, the path, an empty field, the body
        // MD5, the bare content type without any charset the header may carry, Date and Nonce as
        // sent, then an empty field and a final newline.
        String signed = "POST\n/v1/cloudstorage/space/info\n\n" + md5 + "\napplication/json\n" + seen.get("Date")
                + "\n" + seen.get("Nonce") + "\n\n";
        Mac mac = Mac.getInstance("HmacSHA1");
        // HMAC-SHA1 keyed with the UTF-8 bytes of the business access key, its result Base64
        // encoded without line breaks.
        mac.init(new SecretKeySpec(BaseConstans.ACCESS_KEY_SERVICE_BUSINESS.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        // The expected header is the magic name, a space, the key id, a colon, then the signature.
        assertEquals(BaseConstans.MAGICNAME_BUSINESS + " " + BaseConstans.ACCESS_KEY_ID_BUSINESS + ":" + sign,
                seen.get("Authorization"));
    }
}
