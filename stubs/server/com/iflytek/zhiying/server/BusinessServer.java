// Stand-in for the business server (/v1/..., /hardware/...): its user and cloud-space calls here, the other groups in the Endpoints classes it routes to; can't be had here: in memory, from the shared UserStore.
package com.iflytek.zhiying.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 业务接口：会话取自 param.session，应答 {"code":2000,"desc":"成功","data":...}
 */
final class BusinessServer {

    static final int SUCCESS = 2000;
    static final int BAD_REQUEST = 4001;
    static final int NOT_LOGGED_IN = 4031;
    static final int SESSION_EXPIRED = 4032;
    static final int FILE_MISSING = 4204;
    static final int UNDER_REVIEW = 4901;
    static final int CHANGE_LIMIT = 4905;
    static final int SERVER_ERROR = 5000;

    static final int AUDIT_PASSED = 1;
    static final int AUDIT_FAILED = 2;
    /** 昵称、头像每月可改次数 */
    static final int MONTHLY_CHANGES = 5;
    static final int MAX_NICK_LENGTH = 20;
    /** 头像提交后审核所需的时间 */
    static final long REVIEW_MILLIS = 2000;
    static final long CLOUD_CAPACITY = 10L * 1024 * 1024 * 1024;

    /** 需要业务会话的接口 */
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList("/v1/user/session/check",
            "/v1/user/session/logout", "/v1/user/userinfo/query", "/v1/user/userinfo/update",
            "/v1/user/phone/sync", "/v1/cloudstorage/space/info"));

    private final UserStore store;
    private final ObjectServer objects;
    final FileEndpoints files;
    final VersionEndpoints versions;
    final CastEndpoints casts;
    final DocumentEndpoints documents;
    final OrderEndpoints orders;
    final EditorEndpoints editor;
    final FindEndpoints find;
    private final List<Endpoints> groups = new ArrayList<>();

    BusinessServer(UserStore store, ObjectServer objects) {
        this.store = store;
        this.objects = objects;
        files = new FileEndpoints(store, objects);
        versions = new VersionEndpoints(store);
        groups.add(files);
        groups.add(versions);
        groups.add(new RecycleEndpoints(store, files));
        groups.add(casts = new CastEndpoints(store));
        documents = new DocumentEndpoints(store, files, objects);
        groups.add(documents);
        orders = new OrderEndpoints(store);
        groups.add(orders);
        groups.add(editor = new EditorEndpoints(store, files, objects));
        groups.add(find = new FindEndpoints(store, files, documents));
    }

    JsonObject handle(String path, JsonObject p) {
        if ("/v1/user/session/login".equals(path)) {
            return login(p);
        }
        Endpoints group = null;
        for (Endpoints g : groups) {
            group = g.route(path) != null ? g : group;
        }
        if (!PATHS.contains(path) && group == null) {
            return null;
        }
        UserStore.Session session = store.session(StandInServer.str(p, "session"));
        if (group != null && group.isOpen(path)) {
            boolean live = session != null && session.business && !session.expired();
            return group.route(path).handle(live ? session.user : null, p);
        }
        if (session == null || !session.business) {
            return reply(NOT_LOGGED_IN, "未登录", null);
        }
        if ("/v1/user/session/logout".equals(path)) {
            store.endSession(session.token);
        }
        if (session.expired()) {
            return reply(SESSION_EXPIRED, "登录已失效", null);
        }
        UserStore.User user = session.user;
        if (group != null) {
            return group.route(path).handle(user, p);
        }
        switch (path) {
            case "/v1/user/session/check":
                long expire = StandInServer.num(p, "expire", 0);
                session.expiresAt = Math.max(session.expiresAt, System.currentTimeMillis() + 1000 * expire);
                return reply(SUCCESS, "成功", null);
            case "/v1/user/session/logout":
                return reply(SUCCESS, "成功", null);
            case "/v1/user/userinfo/query":
                return reply(SUCCESS, "成功", userInfo(user));
            case "/v1/user/userinfo/update":
                return update(user, p);
            case "/v1/user/phone/sync":
                String phone = StandInServer.str(p, "phone");
                if (phone == null || !phone.replace(" ", "").equals(user.phone)) {
                    return reply(BAD_REQUEST, "手机号与账号不符", null);
                }
                user.businessPhone = user.phone;
                return reply(SUCCESS, "成功", null);
            case "/v1/cloudstorage/space/info":
                return reply(SUCCESS, "成功", orders.bought(user, cloudInfo(user, files.used(user))));
            default:
                return null;
        }
    }

    /** 业务登录：用账号会话换业务会话；已是业务会话（改手机号后）则沿用 */
    private JsonObject login(JsonObject p) {
        UserStore.Session session = store.session(StandInServer.str(p, "session"));
        if (session == null) {
            return reply(NOT_LOGGED_IN, "未登录", null);
        }
        if (session.expired()) {
            return reply(SESSION_EXPIRED, "登录已失效", null);
        }
        if (!session.business) {
            session = store.newSession(session.user, true, session.token, session.expiresAt);
        }
        UserStore.User user = session.user;
        store.setUpBusiness(user);
        JsonObject data = new JsonObject();
        data.addProperty("session", session.token);
        data.add("userInfo", userInfo(user));
        return reply(SUCCESS, "成功", data);
    }

    /** 改昵称、性别、地址、签名或头像（fileID 为头像文件夹里的文件）；昵称审核即时完成，头像审核 REVIEW_MILLIS 后完成 */
    private JsonObject update(UserStore.User user, JsonObject p) {
        resetMonth(user);
        JsonElement element = p.get("updateInfo");
        JsonObject info = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        String nickName = StandInServer.str(info, "nickName");
        String fileID = StandInServer.str(p, "fileID");
        UserStore.StoredFile avatar = null;
        if (fileID != null && !fileID.isEmpty()) {
            UserStore.StoredFile file = store.files.get(fileID);
            if (file != null && !file.pending && file.parentId.equals(user.avatarFolderId)) {
                avatar = file;
            }
            if (avatar == null) {
                return reply(FILE_MISSING, "文件不存在或已被删除", null);
            }
            if (user.headChanges >= MONTHLY_CHANGES) {
                return reply(CHANGE_LIMIT, "修改次数已达上限", null);
            }
            review(user);
            if (user.headPending != null) {
                return reply(UNDER_REVIEW, "内容正在审核中", null);
            }
        }
        if (nickName != null && user.nickChanges >= MONTHLY_CHANGES) {
            return reply(CHANGE_LIMIT, "修改次数已达上限", null);
        }
        if (nickName != null) {
            user.nickChanges++;
            String trimmed = nickName.trim();
            boolean passed = !trimmed.isEmpty() && trimmed.length() <= MAX_NICK_LENGTH;
            user.nickAuditResult = passed ? AUDIT_PASSED : AUDIT_FAILED;
            if (passed) {
                user.nickName = trimmed;
            }
        }
        if (avatar != null) {
            user.headChanges++;
            user.headPending = avatar;
            user.headReviewAt = System.currentTimeMillis() + REVIEW_MILLIS;
        }
        String gender = StandInServer.str(info, "gender");
        String address = StandInServer.str(info, "address");
        String sign = StandInServer.str(info, "sign");
        user.gender = gender != null ? gender : user.gender;
        user.address = address != null ? address : user.address;
        user.sign = sign != null ? sign : user.sign;
        return reply(SUCCESS, "成功", null);
    }

    private static void resetMonth(UserStore.User user) {
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        if (!month.equals(user.changeMonth)) {
            user.changeMonth = month;
            user.nickChanges = 0;
            user.headChanges = 0;
        }
    }

    /** 提交的头像到了审核完成的时间：图片通过，成为用户的头像 */
    private void review(UserStore.User user) {
        UserStore.StoredFile avatar = user.headPending;
        if (avatar == null || System.currentTimeMillis() < user.headReviewAt) {
            return;
        }
        user.headPending = null;
        boolean passed = avatar.name.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)");
        user.headAuditResult = passed ? AUDIT_PASSED : AUDIT_FAILED;
        if (passed) {
            user.avatar = objects.downloadUrl(avatar.objectId, avatar.name);
        }
    }

    private JsonObject userInfo(UserStore.User user) {
        resetMonth(user);
        review(user);
        JsonObject info = new JsonObject();
        info.addProperty("userid", user.id);
        info.addProperty("nickName", user.nickName);
        info.addProperty("avatar", user.avatar);
        info.addProperty("phone", user.businessPhone);
        info.addProperty("gender", user.gender);
        info.addProperty("address", user.address);
        info.addProperty("sign", user.sign);
        // 昵称审核即时完成；审核中的头像为 headAudit
        info.addProperty("nickContinue", user.nickChanges < MONTHLY_CHANGES);
        info.addProperty("nickAudit", "");
        info.addProperty("nickAuditResult", user.nickAuditResult);
        info.addProperty("headContinue", user.headChanges < MONTHLY_CHANGES);
        info.addProperty("headAudit", user.headPending == null ? ""
                : objects.downloadUrl(user.headPending.objectId, user.headPending.name));
        info.addProperty("headAuditResult", user.headAuditResult);
        return info;
    }

    private static JsonObject cloudInfo(UserStore.User user, long used) {
        JsonObject info = new JsonObject();
        info.addProperty("userID", user.id);
        info.addProperty("docUID", user.docUID);
        info.addProperty("personalFolderID", user.uploadFolderId);
        info.addProperty("meetingFolderID", user.minutesFolderId);
        info.addProperty("avatarFid", user.avatarFolderId);
        info.addProperty("cloudCapacity", user.capacity);
        info.addProperty("cloudUsedSize", used);
        // 另购的空间由 OrderEndpoints.bought 按已支付的订单填入
        info.addProperty("spacesize", 0);
        info.addProperty("expirationtime", "");
        info.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(user.created)));
        return info;
    }

    static JsonObject reply(int code, String desc, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("desc", desc);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }
}
