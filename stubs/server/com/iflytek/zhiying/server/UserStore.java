// Stand-in for the user database shared by the account and business servers (users, sessions, stored files), which can't be had here: kept in memory.
package com.iflytek.zhiying.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 内存中的用户、会话和文件记录；调用方持有 StandInServer 的锁
 */
final class UserStore {

    private static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        final String id;
        final long created = System.currentTimeMillis();
        String phone;
        String passwordHash;
        // 业务平台资料，首次业务登录时建立
        long docUID;
        String minutesFolderId;
        String uploadFolderId;
        String avatarFolderId;
        String businessPhone;
        String nickName;
        String avatar = "";
        String gender = "";
        String address = "";
        String sign = "";
        int nickAuditResult;
        int headAuditResult;
        String changeMonth = "";
        int nickChanges;
        int headChanges;
        final List<StoredFile> files = new ArrayList<>();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    static final class StoredFile {
        final String id;
        final String name;
        final long size;
        final String parentId;

        StoredFile(String id, String name, long size, String parentId) {
            this.id = id;
            this.name = name;
            this.size = size;
            this.parentId = parentId;
        }
    }

    static final class Session {
        final String token;
        final User user;
        final boolean business;
        /** 业务会话所依附的账号会话 */
        final String parent;
        long expiresAt;

        Session(String token, User user, boolean business, String parent, long expiresAt) {
            this.token = token;
            this.user = user;
            this.business = business;
            this.parent = parent;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private long nextUserId = 1000000001L;
    private long nextDocUid = 1;

    User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    User createUser(String phone) {
        User user = new User(String.valueOf(nextUserId++), phone);
        usersById.put(user.id, user);
        usersByPhone.put(phone, user);
        return user;
    }

    void changePhone(User user, String phone) {
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
    }

    long newDocUid() {
        return nextDocUid++;
    }

    Session newSession(User user, boolean business, String parent, long expiresAt) {
        Session session = new Session(randomHex(16), user, business, parent, expiresAt);
        sessions.put(session.token, session);
        return session;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** 结束会话及依附于它的业务会话 */
    void endSession(String token) {
        sessions.remove(token);
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (token.equals(it.next().parent)) {
                it.remove();
            }
        }
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
