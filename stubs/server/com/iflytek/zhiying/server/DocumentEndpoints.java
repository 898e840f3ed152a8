// Stand-in for the business server's folder, sharing, collaboration and export calls (folder/queryFsSyncStatus, get/share/info, share/*, collaborate/*, collaboration/permit, doc/export*), which can't be had here: in memory, on the shared UserStore and FileEndpoints' file store.
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文档区：设备生成会议纪要的进度、分享开关与分享码、协作成员与邀请码、会议屏扫码授权、文档导出。
 * 分享码与邀请码的状态（码 → 文件夹、角色、是否有效）供同包的其他接口读取
 */
final class DocumentEndpoints extends Endpoints {

    static final String CS = FileEndpoints.CS;
    /** 分享链接与邀请链接：ScanActivity 认的主机，码为最后一个参数 */
    static final String SHARE_LINK = "https://www.scanhost.example/share?shareCode=";
    static final String INVITE_LINK = "https://co.scanhost.example/invite?invitationCode=";
    static final int NO_COLLABORATION = 4603;
    static final int NO_PERMISSION = 4604;
    static final int REMOVED = 4605;
    static final int INVITATION_INVALID = 4606;
    static final int ROLE_CHANGED = 4608;
    /** 设备同步来的文件夹：第几次 queryFsSyncStatus 查询时纪要文档生成完 */
    static final int SYNC_POLLS = 2;
    /** 导出：第几次查询时导出完成 */
    static final int EXPORT_POLLS = 2;
    static final Set<String> ROLES = new HashSet<>(Arrays.asList("admin", "editor", "reader"));

    /** 文件夹的分享：关闭后此码失效，再开启时换新码 */
    static final class Share {
        final String code;
        final String fid;
        boolean open = true;

        Share(String code, String fid) {
            this.code = code;
            this.fid = fid;
        }
    }

    /** 邀请码：以 role 加入文件夹的协作；重置后失效 */
    static final class Invitation {
        final String code;
        final String fid;
        final String role;
        final UserStore.User inviter;
        boolean valid = true;

        Invitation(String code, String fid, String role, UserStore.User inviter) {
            this.code = code;
            this.fid = fid;
            this.role = role;
            this.inviter = inviter;
        }
    }

    /** 会议屏的临时二维码：屏上登录的用户请求协同一份文档，授权后 fid 为所选文档 */
    static final class ScreenRequest {
        final UserStore.User user;
        String fid;

        ScreenRequest(UserStore.User user) {
            this.user = user;
        }
    }

    private static final class ExportJob {
        final UserStore.StoredFile file;
        final UserStore.User user;
        int pollsLeft = EXPORT_POLLS;
        String objectId;

        ExportJob(UserStore.StoredFile file, UserStore.User user) {
            this.file = file;
            this.user = user;
        }
    }

    final Map<String, Share> shares = new HashMap<>();
    final Map<String, Invitation> invitations = new HashMap<>();
    final Map<String, ScreenRequest> screenRequests = new HashMap<>();
    /** 被移出协作的成员：文件 id → 用户 id */
    final Map<String, Set<String>> removed = new HashMap<>();
    private final Map<String, ExportJob> exports = new HashMap<>();
    private final FileEndpoints files;
    private final ObjectServer objects;

    DocumentEndpoints(UserStore store, FileEndpoints files, ObjectServer objects) {
        super(store);
        this.files = files;
        this.objects = objects;
        on(CS + "folder/queryFsSyncStatus", this::syncStatus);
        on(CS + "get/share/info", this::shareInfo);
        on(CS + "share/open", this::openShare);
        on(CS + "share/close", this::closeShare);
        on(CS + "collaborate/user/list", this::members);
        on(CS + "collaborate/user/edit", this::edit);
        on(CS + "collaborate/user/exit", this::exit);
        on(CS + "collaborate/recently/list", this::recent);
        on(CS + "collaborate/invitation/url", this::invitationUrl);
        on(CS + "collaborate/invitation/reset", this::resetInvitation);
        on(CS + "collaboration/permit", this::permit);
        on(CS + "doc/exportDoc", this::exportDoc);
        on(CS + "doc/queryExportDocResult", this::exportResult);
    }

    /** 开启着的分享（文件夹不在回收站里），没有则为 null */
    Share openShare(String code) {
        Share share = code == null ? null : shares.get(code);
        UserStore.StoredFile folder = share == null ? null : store.files.get(share.fid);
        return share != null && share.open && folder != null && !store.inBin(folder) ? share : null;
    }

    /** 有效的邀请码，没有则为 null */
    Invitation validInvitation(String code) {
        Invitation invitation = code == null ? null : invitations.get(code);
        return invitation != null && invitation.valid ? invitation : null;
    }

    /** 链接中最后一个参数 key= 之后的码，如 ScanActivity 所取 */
    static String code(String link, String key) {
        int index = link == null ? -1 : link.indexOf(key + "=");
        return index < 0 ? null : link.substring(index + key.length() + 1);
    }

    /** 可访问时为 null：文件缺失或在回收站 4204，被移出协作 4605，无权限 4203；manage 时只有所有者、管理员可以 4604 */
    private JsonObject check(UserStore.User user, UserStore.StoredFile file, boolean manage) {
        if (file == null || file.pending || store.inBin(file)) {
            return fail(FileEndpoints.MISSING, "文件不存在或已被删除");
        }
        String role = store.roleOf(user, file);
        if (role == null && removedFrom(user, file)) {
            return fail(REMOVED, "您已被移出该文档的协作");
        }
        JsonObject error = files.check(user, file, false);
        if (error == null && manage && !"owner".equals(role) && !"admin".equals(role)) {
            return fail(NO_PERMISSION, "您没有该操作权限");
        }
        return error;
    }

    private boolean removedFrom(UserStore.User user, UserStore.StoredFile file) {
        for (UserStore.StoredFile f = file; f != null; f = store.files.get(f.parentId)) {
            if (removed.getOrDefault(f.id, new HashSet<>()).contains(user.id)) {
                return true;
            }
        }
        return false;
    }

    private UserStore.StoredFile file(JsonObject p, String key) {
        return store.files.get(StandInServer.str(p, key));
    }

    /** 设备同步来的文件夹在生成纪要文档：1 生成中，2 完成；每次查询推进一步 */
    private JsonObject syncStatus(UserStore.User user, JsonObject p) {
        UserStore.StoredFile folder = file(p, "fileID");
        JsonObject error = check(user, folder, false);
        if (error != null) {
            return error;
        }
        if (folder.syncPollsLeft > 0) {
            folder.syncPollsLeft--;
        }
        int status = folder.syncPollsLeft > 0 ? 1 : 2;
        JsonArray children = new JsonArray();
        for (UserStore.StoredFile f : store.files.values()) {
            if (folder.id.equals(f.parentId) && f.fsType == 0 && !f.pending && f.fsStatus == 1) {
                JsonObject child = new JsonObject();
                child.addProperty("name", f.name);
                child.addProperty("fileID", f.id);
                child.addProperty("sourceFileID", f.id);
                child.addProperty("syncMsg", "");
                child.addProperty("syncStatus", status);
                children.add(child);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("folderSyncStatus", status);
        data.add("childSyncStatus", children);
        return ok(data);
    }

    private Share shareOf(String fid) {
        for (Share share : shares.values()) {
            if (share.open && share.fid.equals(fid)) {
                return share;
            }
        }
        return null;
    }

    private JsonObject shareInfo(UserStore.User user, JsonObject p) {
        UserStore.StoredFile folder = file(p, "fileID");
        JsonObject error = check(user, folder, false);
        if (error != null) {
            return error;
        }
        Share share = shareOf(folder.id);
        JsonObject data = new JsonObject();
        data.addProperty("openStatus", share != null ? 1 : 0);
        data.addProperty("shareUrl", share != null ? SHARE_LINK + share.code : "");
        return ok(data);
    }

    /** 开启分享：所有者、管理员；已开启时沿用原码 */
    private JsonObject openShare(UserStore.User user, JsonObject p) {
        UserStore.StoredFile folder = file(p, "fileID");
        JsonObject error = check(user, folder, true);
        if (error != null) {
            return error;
        }
        Share share = shareOf(folder.id);
        if (share == null) {
            share = new Share(UserStore.randomHex(4), folder.id);
            shares.put(share.code, share);
        }
        return okValue(SHARE_LINK + share.code);
    }

    private JsonObject closeShare(UserStore.User user, JsonObject p) {
        UserStore.StoredFile folder = file(p, "fileID");
        JsonObject error = check(user, folder, true);
        if (error != null) {
            return error;
        }
        Share share = shareOf(folder.id);
        if (share != null) {
            share.open = false;
        }
        return ok();
    }

    private static JsonObject member(UserStore.User u, String role) {
        JsonObject bean = new JsonObject();
        bean.addProperty("appUserId", u.id);
        bean.addProperty("role", role == null ? "" : role);
        bean.addProperty("nickName", u.nickName);
        bean.addProperty("headPhotoUrl", u.avatar);
        bean.addProperty("describe", "");
        return bean;
    }

    /** 协作成员：所有者在前，其后为此文件及上级文件夹的成员 */
    private JsonObject members(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        Set<UserStore.User> people = new LinkedHashSet<>();
        people.add(file.owner);
        for (UserStore.StoredFile f = file; f != null; f = store.files.get(f.parentId)) {
            for (String id : f.members.keySet()) {
                people.add(store.userById(id));
            }
        }
        List<JsonObject> beans = new ArrayList<>();
        for (UserStore.User u : people) {
            beans.add(member(u, store.roleOf(u, file)));
        }
        return page(beans, p);
    }

    /** 添加（add）、改角色（update）、移除（del）成员：所有者、管理员；只有所有者能授予或改动管理员 */
    private JsonObject edit(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = check(user, file, true);
        if (error != null) {
            return error;
        }
        UserStore.User target = store.userById(StandInServer.str(p, "opUserId"));
        String operation = String.valueOf(StandInServer.str(p, "operation"));
        String role = StandInServer.str(p, "role");
        if (target == null || target.minutesFolderId == null) {
            return fail(BusinessServer.BAD_REQUEST, "用户不存在");
        }
        String current = file.members.get(target.id);
        boolean owner = "owner".equals(store.roleOf(user, file));
        if (target == file.owner || target == user || (!owner && ("admin".equals(role) || "admin".equals(current)))) {
            return fail(NO_PERMISSION, "您没有该操作权限");
        }
        if (!"del".equals(operation) && !ROLES.contains(role)) {
            return fail(BusinessServer.BAD_REQUEST, "角色不正确");
        }
        if ("add".equals(operation) ? current != null : current == null) {
            return fail(ROLE_CHANGED, "该协作者权限已变更");
        }
        switch (operation) {
            case "add":
            case "update":
                file.members.put(target.id, role);
                removed.getOrDefault(file.id, new HashSet<>()).remove(target.id);
                return ok();
            case "del":
                file.members.remove(target.id);
                removed.computeIfAbsent(file.id, k -> new HashSet<>()).add(target.id);
                return ok();
            default:
                return fail(BusinessServer.BAD_REQUEST, "操作不正确");
        }
    }

    /** 成员自己退出协作；所有者不能退出 */
    private JsonObject exit(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        if (file.members.remove(user.id) == null) {
            return fail(NO_PERMISSION, "您没有该操作权限");
        }
        return okValue("success");
    }

    /** 最近的协作者：与用户同在某个协作文件夹里的人，role 为其在此文件上的角色，不是成员时为空 */
    private JsonObject recent(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        Set<UserStore.User> people = new LinkedHashSet<>();
        for (UserStore.StoredFile f : store.files.values()) {
            if (!f.members.isEmpty() && store.roleOf(user, f) != null) {
                people.add(f.owner);
                for (String id : f.members.keySet()) {
                    people.add(store.userById(id));
                }
            }
        }
        people.remove(user);
        List<JsonObject> beans = new ArrayList<>();
        for (UserStore.User u : people) {
            beans.add(member(u, store.roleOf(u, file)));
        }
        return page(beans, p);
    }

    private Invitation newInvitation(UserStore.User user, String fid, String role) {
        Invitation invitation = new Invitation(UserStore.randomHex(8), fid, role, user);
        invitations.put(invitation.code, invitation);
        return invitation;
    }

    /** 邀请链接：文件夹与角色的有效邀请码，没有则新建 */
    private JsonObject invitationUrl(UserStore.User user, JsonObject p) {
        UserStore.StoredFile folder = file(p, "fileID");
        JsonObject error = check(user, folder, true);
        if (error != null) {
            return error;
        }
        String role = StandInServer.str(p, "role");
        if (!ROLES.contains(role)) {
            return fail(BusinessServer.BAD_REQUEST, "角色不正确");
        }
        if ("admin".equals(role) && !"owner".equals(store.roleOf(user, folder))) {
            return fail(NO_PERMISSION, "您没有该操作权限");
        }
        for (Invitation invitation : invitations.values()) {
            if (invitation.valid && invitation.fid.equals(folder.id) && invitation.role.equals(role)) {
                return okValue(INVITE_LINK + invitation.code);
            }
        }
        return okValue(INVITE_LINK + newInvitation(user, folder.id, role).code);
    }

    /** 重置邀请链接：旧码失效，给出同一文件夹的新码 */
    private JsonObject resetInvitation(UserStore.User user, JsonObject p) {
        Invitation old = validInvitation(StandInServer.str(p, "code"));
        if (old == null) {
            return fail(INVITATION_INVALID, "邀请链接已失效");
        }
        JsonObject error = check(user, store.files.get(old.fid), true);
        if (error != null) {
            return error;
        }
        String role = StandInServer.str(p, "role");
        old.valid = false;
        return okValue(INVITE_LINK + newInvitation(user, old.fid, ROLES.contains(role) ? role : old.role).code);
    }

    /** 扫会议屏的临时二维码后授权：屏上的用户以编辑者加入所选文档的协同 */
    private JsonObject permit(UserStore.User user, JsonObject p) {
        ScreenRequest request = screenRequests.get(StandInServer.str(p, "requestID"));
        if (request == null || request.fid != null) {
            return fail(NO_COLLABORATION, "协作文档不存在");
        }
        List<String> ids = strings(p, "fileIDs");
        if (ids.isEmpty()) {
            return fail(BusinessServer.BAD_REQUEST, "缺少 fileIDs");
        }
        for (String id : ids) {
            JsonObject error = check(user, store.files.get(id), true);
            if (error != null) {
                return error;
            }
        }
        for (String id : ids) {
            UserStore.StoredFile file = store.files.get(id);
            if (store.roleOf(request.user, file) == null) {
                file.members.put(request.user.id, "editor");
            }
        }
        request.fid = ids.get(0);
        return ok();
    }

    /** 导出在线文档（exportType 1：Word），返回任务 id */
    private JsonObject exportDoc(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        if ("reader".equals(store.roleOf(user, file))) {
            return fail(NO_PERMISSION, "您没有该操作权限");
        }
        if (StandInServer.num(p, "exportType", 0) != 1) {
            return fail(BusinessServer.BAD_REQUEST, "不支持的导出类型");
        }
        if (file.fsType == 1 || !store.objects.containsKey(file.objectId)) {
            return fail(FileEndpoints.MISSING, "文件不存在或已被删除");
        }
        String id = UserStore.randomHex(16);
        exports.put(id, new ExportJob(file, user));
        return okValue(id);
    }

    /** 导出结果：status 1 处理中，3 完成（downloadSafetyChain 为导出文件的下载地址），4 失败（文档已删除） */
    private JsonObject exportResult(UserStore.User user, JsonObject p) {
        ExportJob job = exports.get(StandInServer.str(p, "exportRequestId"));
        if (job == null || job.user != user || !job.file.id.equals(StandInServer.str(p, "fid"))) {
            return fail(BusinessServer.BAD_REQUEST, "没有此导出任务");
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileID", job.file.id);
        data.addProperty("exportFileType", 0);
        if (store.inBin(job.file)) {
            data.addProperty("status", 4);
        } else if (--job.pollsLeft > 0) {
            data.addProperty("status", 1);
        } else {
            if (job.objectId == null) {
                job.objectId = store.putObject(job.file, word(job.file));
            }
            data.addProperty("status", 3);
            data.addProperty("objectID", job.objectId);
            data.addProperty("downloadSafetyChain", objects.downloadUrl(job.objectId, job.file.name + ".doc"));
        }
        return ok(data);
    }

    /** 文档内容做成 Word 能打开的 HTML 文档 */
    private byte[] word(UserStore.StoredFile file) {
        String text = new String(store.objects.get(file.objectId), StandardCharsets.UTF_8);
        StringBuilder doc = new StringBuilder("<html xmlns:w=\"urn:schemas-microsoft-com:office:word\"><head>"
                + "<meta charset=\"utf-8\"><title>" + escape(file.name) + "</title></head><body>");
        for (String line : text.split("\n")) {
            doc.append("<p>").append(escape(line)).append("</p>");
        }
        return doc.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
