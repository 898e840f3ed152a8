// Stand-in for the user database shared by the account and business servers (users, sessions, stored files), which can't be had here: kept in memory.
package com.iflytek.zhiying.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        long capacity = BusinessServer.CLOUD_CAPACITY;
        /** 待审核的头像（头像文件夹里的文件），审核在 headReviewAt 完成 */
        StoredFile headPending;
        long headReviewAt;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** 文件或文件夹；fsStatus 1 正常、2 在回收站 */
    static final class StoredFile {
        final String id;
        final User owner;
        final long created = System.currentTimeMillis();
        String name;
        long size;
        String parentId;
        /** 0 文件，1 文件夹 */
        int fsType;
        /** note、shorthand 为在线文档，其余为空 */
        String docType = "";
        /** 2 为用户上传的文件（sourceId 为其对象），1 为设备产生 */
        int sourceType = 1;
        String objectId = "";
        String audioObjectId = "";
        String assocFid = "";
        String meetingFileType = "";
        long modified = created;
        int fsStatus = 1;
        long removedAt;
        /** 上传中：对象尚未报告，不出现在列表里 */
        boolean pending;
        /** 0 无需转换，1 转换中，2 完成，3 失败 */
        int pdfTransformStatus;
        int pdfPollsLeft;
        /** 1 通过，2 未通过 */
        int auditStatus = BusinessServer.AUDIT_PASSED;
        String auditReason = "";
        long auditFailedAt;
        final Set<String> collectors = new HashSet<>();
        /** 协作成员：用户 id → 角色 */
        final Map<String, String> members = new LinkedHashMap<>();
        /** 设备同步来的文件夹：还要几次 queryFsSyncStatus 查询纪要文档才生成完 */
        int syncPollsLeft;
        /** 文档元数据：metaKey → metaVal 的 JSON（如 docSpeakerRoleMap） */
        final Map<String, String> metadata = new LinkedHashMap<>();

        StoredFile(String id, User owner, String name, long size, String parentId) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.size = size;
            this.parentId = parentId;
        }

        String suffix() {
            int dot = name.lastIndexOf('.');
            return fsType == 1 || dot < 0 ? "" : name.substring(dot + 1);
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

    /** 给用户的消息通知（批注、回复、提及），字段如应用的 MessageNotificationBean */
    static final class Message {
        final int id;
        final User recipient;
        final User sender;
        final String fid;
        /** 1 批注，2 回复，3 提及 */
        final int msgtype;
        final String fname;
        final String message;
        final String replymessage;
        final long created = System.currentTimeMillis();
        boolean read;

        Message(int id, User recipient, User sender, String fid, int msgtype, String fname, String message, String replymessage) {
            this.id = id;
            this.recipient = recipient;
            this.sender = sender;
            this.fid = fid;
            this.msgtype = msgtype;
            this.fname = fname;
            this.message = message;
            this.replymessage = replymessage;
        }
    }

    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** 所有用户的文件，按 id */
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** 对象存储：对象 id → 内容 */
    final Map<String, byte[]> objects = new HashMap<>();
    /** 对象 id → 所属文件 id */
    final Map<String, String> objectFiles = new HashMap<>();
    /** 所有用户的消息，先旧后新 */
    final List<Message> messages = new ArrayList<>();
    int nextMessageId = 1;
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

    /** 首次业务登录时建立业务平台资料：会议纪要、我的上传、头像三个文件夹 */
    void setUpBusiness(User user) {
        if (user.minutesFolderId == null) {
            user.docUID = newDocUid();
            user.minutesFolderId = newFile(user, "会议纪要", "0", 1).id;
            user.uploadFolderId = newFile(user, "我的上传", "0", 1).id;
            user.avatarFolderId = newFile(user, "头像", "0", 1).id;
            user.businessPhone = user.phone;
            user.nickName = "用户" + user.phone.substring(Math.max(0, user.phone.length() - 4));
        }
    }

    User userById(String id) {
        return usersById.get(id);
    }

    StoredFile newFile(User owner, String name, String parentId, int fsType) {
        StoredFile file = new StoredFile(randomHex(12), owner, name, 0, parentId);
        file.fsType = fsType;
        files.put(file.id, file);
        return file;
    }

    /** 存入对象并记下它所属的文件 */
    String putObject(StoredFile file, byte[] data) {
        String objectId = randomHex(16);
        objects.put(objectId, data);
        objectFiles.put(objectId, file.id);
        return objectId;
    }

    /** 用户拥有的、已上传的文件（含回收站里的） */
    List<StoredFile> filesOf(User user) {
        List<StoredFile> list = new ArrayList<>();
        for (StoredFile file : files.values()) {
            if (file.owner == user && !file.pending) {
                list.add(file);
            }
        }
        return list;
    }

    /** 用户对文件的角色：所有者 owner，协作成员为其角色（从上级文件夹继承），无权限为 null */
    String roleOf(User user, StoredFile file) {
        for (StoredFile f = file; f != null; f = files.get(f.parentId)) {
            if (f.owner == user) {
                return "owner";
            }
            String role = f.members.get(user.id);
            if (role != null) {
                return role;
            }
        }
        return null;
    }

    /** 文件或其上级在回收站里 */
    boolean inBin(StoredFile file) {
        for (StoredFile f = file; f != null; f = files.get(f.parentId)) {
            if (f.fsStatus == 2) {
                return true;
            }
        }
        return false;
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
