// Stand-in for the account (sign-in) server the account SDK calls (SMS login, registration, phone change, logout), which can't be had here: in memory, SMS printed to stdout.
package com.iflytek.zhiying.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 账号接口：请求体 {"base":{...},"param":{...}}，应答 {"code":"000000","desc":...,"data":{...}}
 */
final class AccountServer {

    static final String SUCCESS = "000000";
    static final String PARAM_ERROR = "010001";
    static final String SESSION_EXPIRED = "020002";
    static final String CODE_WRONG = "210201";
    static final String CODE_EXPIRED = "210202";
    static final String PHONE_TAKEN = "210103";

    private static final long DEFAULT_CODE_SECONDS = 300;
    private static final long DEFAULT_SESSION_SECONDS = 1296000;
    private static final long REGISTER_SECONDS = 600;
    private static final int MAX_TRIES = 5;

    private static final class SmsCode {
        String purpose;
        String phone;
        String code;
        String userId;
        long expiresAt;
        int tries;
        boolean used;
    }

    private static final class Registration {
        String phone;
        KeyPair keys;
        long expiresAt;
    }

    private final UserStore store;
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Registration> registrations = new HashMap<>();

    AccountServer(UserStore store) {
        this.store = store;
    }

    /**
     * Returns the latest code printed for that phone; since no text message is really sent, this
     * and stdout are the only places a code can be read.
     */
    String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    JsonObject handle(String path, JsonObject p) {
        switch (path) {
            case "/login/phone/sendMsgCode":
                return sendCode("login", p, null);
            case "/login/phone/checkCode":
                return loginCheckCode(p);
            case "/register/phone/sendMsgCode":
                if (store.userByPhone(StandInServer.str(p, "phone")) != null) {
                    return reply(PHONE_TAKEN, "该手机号已注册", null);
                }
                return sendCode("register", p, null);
            case "/register/phone/checkCode":
                return registerCheckCode(p);
            case "/register/phone/submit":
                return registerSubmit(p);
            case "/userinfo/update/phone/sendMsgCode":
                return updatePhoneSendCode(p);
            case "/userinfo/update/phone/checkCode":
                return updatePhoneCheckCode(p);
            case "/logout/exit":
                return logout(p);
            default:
                return null;
        }
    }

    private JsonObject sendCode(String purpose, JsonObject p, String userId) {
        String phone = StandInServer.str(p, "phone");
        if (!validPhone(phone)) {
            return reply(PARAM_ERROR, "手机号格式错误", null);
        }
        long expire = StandInServer.num(p, "expire", 0);
        SmsCode sms = new SmsCode();
        sms.purpose = purpose;
        sms.phone = phone;
        sms.code = UserStore.randomDigits(6);
        sms.userId = userId;
        sms.expiresAt = System.currentTimeMillis() + 1000 * (expire > 0 ? expire : DEFAULT_CODE_SECONDS);
        String msgid = UserStore.randomHex(12);
        codes.put(msgid, sms);
        lastCodes.put(phone, sms.code);
        // The code goes to standard output instead of a text message, and the reply carries only
        // the msgid.
        System.out.println("SMS to " + phone + ": " + sms.code);
        JsonObject data = new JsonObject();
        data.addProperty("msgid", msgid);
        return reply(SUCCESS, "成功", data);
    }

    /** 校验并用掉验证码；通过返回 null，否则返回错误应答 */
    private JsonObject useCode(String purpose, JsonObject p, String userId) {
        SmsCode sms = codes.get(StandInServer.str(p, "msgid"));
        if (sms == null || !sms.purpose.equals(purpose) || !sms.phone.equals(StandInServer.str(p, "phone"))
                || (userId != null && !userId.equals(sms.userId))) {
            return reply(CODE_WRONG, "验证码错误", null);
        }
        if (sms.used || System.currentTimeMillis() >= sms.expiresAt) {
            return reply(CODE_EXPIRED, "验证码已失效", null);
        }
        if (!sms.code.equals(StandInServer.str(p, "mcode"))) {
            sms.used = ++sms.tries >= MAX_TRIES;
            return reply(CODE_WRONG, "验证码错误", null);
        }
        sms.used = true;
        return null;
    }

    /** 短信登录：未注册的手机号自动注册 */
    private JsonObject loginCheckCode(JsonObject p) {
        JsonObject error = useCode("login", p, null);
        if (error != null) {
            return error;
        }
        String phone = StandInServer.str(p, "phone");
        UserStore.User user = store.userByPhone(phone);
        if (user == null) {
            user = store.createUser(phone);
        }
        long expire = StandInServer.num(p, "expire", 0);
        UserStore.Session session = store.newSession(user, false, null,
                System.currentTimeMillis() + 1000 * (expire > 0 ? expire : DEFAULT_SESSION_SECONDS));
        JsonObject data = new JsonObject();
        data.addProperty("session", session.token);
        data.addProperty("userid", user.id);
        return reply(SUCCESS, "成功", data);
    }

    /** 注册验证码通过后发一对 RSA 密钥的公钥和一次性的 rcode */
    private JsonObject registerCheckCode(JsonObject p) {
        JsonObject error = useCode("register", p, null);
        if (error != null) {
            return error;
        }
        Registration registration = new Registration();
        registration.phone = StandInServer.str(p, "phone");
        registration.expiresAt = System.currentTimeMillis() + 1000 * REGISTER_SECONDS;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            registration.keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        String rcode = UserStore.randomHex(16);
        registrations.put(rcode, registration);
        JsonObject data = new JsonObject();
        data.addProperty("msgid", StandInServer.str(p, "msgid"));
        data.addProperty("pukey", Base64.getEncoder().encodeToString(registration.keys.getPublic().getEncoded()));
        data.addProperty("rcode", rcode);
        return reply(SUCCESS, "成功", data);
    }

    private JsonObject registerSubmit(JsonObject p) {
        String phone = StandInServer.str(p, "phone");
        Registration registration = registrations.get(StandInServer.str(p, "rcode"));
        if (registration == null || !registration.phone.equals(phone)
                || System.currentTimeMillis() >= registration.expiresAt) {
            return reply(CODE_EXPIRED, "验证码已失效", null);
        }
        String password;
        try {
            password = decryptPassword(registration.keys.getPrivate(), StandInServer.str(p, "password"));
        } catch (RuntimeException | GeneralSecurityException e) {
            return reply(PARAM_ERROR, "密码解密失败", null);
        }
        if (password.isEmpty()) {
            return reply(PARAM_ERROR, "密码为空", null);
        }
        if (store.userByPhone(phone) != null) {
            return reply(PHONE_TAKEN, "该手机号已注册", null);
        }
        registrations.remove(StandInServer.str(p, "rcode"));
        UserStore.User user = store.createUser(phone);
        user.passwordHash = sha256(user.id + ":" + password);
        JsonObject data = new JsonObject();
        data.addProperty("userid", user.id);
        return reply(SUCCESS, "成功", data);
    }

    private JsonObject updatePhoneSendCode(JsonObject p) {
        UserStore.Session session = liveSession(p);
        if (session == null) {
            return reply(SESSION_EXPIRED, "会话已失效", null);
        }
        if (store.userByPhone(StandInServer.str(p, "phone")) != null) {
            return reply(PHONE_TAKEN, "该手机号已被绑定", null);
        }
        return sendCode("updatePhone", p, session.user.id);
    }

    private JsonObject updatePhoneCheckCode(JsonObject p) {
        UserStore.Session session = liveSession(p);
        if (session == null) {
            return reply(SESSION_EXPIRED, "会话已失效", null);
        }
        JsonObject error = useCode("updatePhone", p, session.user.id);
        if (error != null) {
            return error;
        }
        String phone = StandInServer.str(p, "phone");
        if (store.userByPhone(phone) != null) {
            return reply(PHONE_TAKEN, "该手机号已被绑定", null);
        }
        store.changePhone(session.user, phone);
        JsonObject data = new JsonObject();
        data.addProperty("userid", session.user.id);
        data.addProperty("phone", phone);
        return reply(SUCCESS, "成功", data);
    }

    /** 账号下线：结束账号会话及其业务会话 */
    private JsonObject logout(JsonObject p) {
        UserStore.Session session = liveSession(p);
        if (session == null) {
            return reply(SESSION_EXPIRED, "会话已失效", null);
        }
        if (!session.user.id.equals(StandInServer.str(p, "userid"))) {
            return reply(PARAM_ERROR, "userid 与会话不符", null);
        }
        store.endSession(session.token);
        if (session.parent != null) {
            store.endSession(session.parent);
        }
        return reply(SUCCESS, "成功", null);
    }

    /** 应用也把业务会话交给账号接口（修改手机号、下线），两种会话都认 */
    private UserStore.Session liveSession(JsonObject p) {
        UserStore.Session session = store.session(StandInServer.str(p, "session"));
        return session == null || session.expired() ? null : session;
    }

    /**
     * 分段 RSA 解密（RSA/ECB/PKCS1Padding，与 AccountUtil.encryptByPublicKey 对应）。
     * 注册页先用 RASUtils.rsaEncode 加密一次，SDK 再加密一次，所以解到不再是密文为止。
     */
    private static String decryptPassword(PrivateKey key, String cipherText) throws GeneralSecurityException {
        String text = new String(rsaDecrypt(key, cipherText), StandardCharsets.UTF_8);
        while (true) {
            try {
                text = new String(rsaDecrypt(key, text), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException | GeneralSecurityException e) {
                return text;
            }
        }
    }

    private static byte[] rsaDecrypt(PrivateKey key, String base64) throws GeneralSecurityException {
        byte[] data = Base64.getMimeDecoder().decode(base64.trim());
        int block = ((RSAPrivateKey) key).getModulus().bitLength() / 8;
        if (data.length == 0 || data.length % block != 0) {
            throw new GeneralSecurityException("not an RSA cipher text");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            byte[] part = cipher.doFinal(data, offset, block);
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("\\d{6,15}");
    }

    static JsonObject reply(String code, String desc, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("desc", desc);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }
}
