// Stand-in for the business server's search, favourites, messages and extraction calls (fs/search, collection/list, message/*, share/info, share/extract, extractcode/extract, collaborate/invitation/verify), which can't be had here: in memory, on the shared UserStore, FileEndpoints' file store and DocumentEndpoints' share and invitation codes.
package com.iflytek.zhiying.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 查找区：按名称搜索、收藏列表、消息通知（批注、回复、提及）、分享链接与提取码提取到自己的空间、邀请码校验
 * （0 加入协作，1 教育模式绑定设备，2 教育模式提取）。提取码、分享码错得太多时锁定一段时间（4035）
 */
final class FindEndpoints extends Endpoints {

    static final String CS = FileEndpoints.CS;
    /** 会议设备（录音笔、PC 端）显示的提取二维码；教育模式设备的绑定二维码 */
    static final String EXTRACT_LINK = "https://www.scanhost.example/extract?extractCode=";
    static final String EDU_BINDING_LINK = "https://co.scanhost.example/edu/binding/?invitationCode=";
    static final int LOCKED = 4035;
    static final int WRONG_CODE = 4217;
    static final int BOUND = 4611;
    /** 错满几次后锁定，锁定多久 */
    static final int MAX_WRONG = 5;
    static final long LOCK_MILLIS = 10 * 60 * 1000;

    /** 会议设备为一场会议的纪要文档发的提取码：提取时在用户空间里建文件夹 folderName 放入这些文档 */
    static final class ExtractCode {
        final String code;
        final String folderName;
        final Map<String, byte[]> documents;

        ExtractCode(String code, String folderName, Map<String, byte[]> documents) {
            this.code = code;
            this.folderName = folderName;
            this.documents = new LinkedHashMap<>(documents);
        }
    }

    /** 教育模式的设备：绑定码绑定一个用户 */
    static final class EduDevice {
        final String name;
        UserStore.User user;

        EduDevice(String name) {
            this.name = name;
        }
    }

    /** 用户输错码的次数与锁定到何时 */
    private static final class Tries {
        int wrong;
        long lockedUntil;
    }

    final Map<String, ExtractCode> extractCodes = new HashMap<>();
    final Map<String, EduDevice> eduDevices = new HashMap<>();
    private final Map<String, Tries> tries = new HashMap<>();
    private final FileEndpoints files;
    private final DocumentEndpoints documents;

    FindEndpoints(UserStore store, FileEndpoints files, DocumentEndpoints documents) {
        super(store);
        this.files = files;
        this.documents = documents;
        on(CS + "fs/search", this::search);
        on(CS + "collection/list", this::collections);
        on(CS + "message/count", (user, p) -> {
            int unread = 0;
            for (UserStore.Message m : store.messages) {
                unread += m.recipient == user && !m.read ? 1 : 0;
            }
            return okValue(unread);
        });
        on(CS + "message/list", this::messages);
        on(CS + "message/read", (user, p) -> {
            List<String> ids = strings(p, "msgIds");
            for (UserStore.Message m : store.messages) {
                // 不给 id 时全部标为已读
                m.read |= m.recipient == user && (ids.isEmpty() || ids.contains(String.valueOf(m.id)));
            }
            return okValue("success");
        });
        on(CS + "message/delete", (user, p) -> {
            List<String> ids = strings(p, "msgIds");
            store.messages.removeIf(m -> m.recipient == user && ids.contains(String.valueOf(m.id)));
            return okValue("success");
        });
        open(CS + "share/info", this::shareInfo);
        on(CS + "share/extract", this::shareExtract);
        on(CS + "extractcode/extract", this::extractCode);
        on(CS + "collaborate/invitation/verify", this::verify);
    }

    /** 名称含关键字（不分大小写）的文件和文件夹，parentFileID 非空时只在其中找；新的在前 */
    private JsonObject search(UserStore.User user, JsonObject p) {
        String keyword = String.valueOf(StandInServer.str(p, "keyword")).trim().toLowerCase();
        String parent = StandInServer.str(p, "parentFileID");
        List<UserStore.StoredFile> found = new ArrayList<>();
        for (UserStore.StoredFile f : store.files.values()) {
            if (!f.pending && !store.inBin(f) && store.roleOf(user, f) != null && !keyword.isEmpty()
                    && f.name.toLowerCase().contains(keyword) && !within(f, user.avatarFolderId)
                    && (parent == null || parent.isEmpty() || (!f.id.equals(parent) && within(f, parent)))) {
                found.add(f);
            }
        }
        return beans(user, found, p);
    }

    private boolean within(UserStore.StoredFile file, String folderId) {
        for (UserStore.StoredFile f = file; f != null; f = store.files.get(f.parentId)) {
            if (f.id.equals(folderId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject beans(UserStore.User user, List<UserStore.StoredFile> found, JsonObject p) {
        found.sort(Comparator.comparingLong((UserStore.StoredFile f) -> f.modified).reversed());
        List<JsonObject> beans = new ArrayList<>();
        for (UserStore.StoredFile f : found) {
            beans.add(files.bean(user, f));
        }
        return page(beans, p);
    }

    /** 用户收藏的、仍可访问的文件 */
    private JsonObject collections(UserStore.User user, JsonObject p) {
        List<UserStore.StoredFile> found = new ArrayList<>();
        for (UserStore.StoredFile f : store.files.values()) {
            if (f.collectors.contains(user.id) && !f.pending && !store.inBin(f) && store.roleOf(user, f) != null) {
                found.add(f);
            }
        }
        return beans(user, found, p);
    }

    /** readSign 0 为未读消息，1 为已读消息；新的在前 */
    private JsonObject messages(UserStore.User user, JsonObject p) {
        boolean read = StandInServer.num(p, "readSign", 0) == 1;
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<JsonObject> items = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            UserStore.Message m = store.messages.get(i);
            if (m.recipient == user && m.read == read) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", m.id);
                bean.addProperty("fid", m.fid);
                bean.addProperty("msgtype", m.msgtype);
                bean.addProperty("unreadsign", m.read ? 1 : 0);
                bean.addProperty("avatar", m.sender.avatar);
                bean.addProperty("hostusername", m.sender.nickName);
                bean.addProperty("fname", m.fname);
                bean.addProperty("message", m.message);
                bean.addProperty("replymessage", m.replymessage);
                bean.addProperty("createTime", utc.format(new Date(m.created)));
                items.add(bean);
            }
        }
        return page(items, p);
    }

    /** 分享码对应的文件夹（不需要登录）：关闭或不存在的分享 4217，文件夹已彻底删除 4204，在回收站里时 fsStatus 为 2 */
    private JsonObject shareInfo(UserStore.User user, JsonObject p) {
        DocumentEndpoints.Share share = documents.shares.get(String.valueOf(StandInServer.str(p, "shareCode")));
        if (share == null || !share.open) {
            return fail(WRONG_CODE, "提取码或分享链接错误");
        }
        UserStore.StoredFile folder = store.files.get(share.fid);
        if (folder == null) {
            return fail(FileEndpoints.MISSING, "文件不存在或已被删除");
        }
        // 不带会话：文件夹如谁都看得到的那样，没有角色与收藏
        JsonObject bean = files.bean(folder.owner, folder);
        bean.addProperty("role", "");
        bean.addProperty("collection", false);
        return ok(bean);
    }

    /** 分享的文件夹连同其中的文件复制到 toFid 下 */
    private JsonObject shareExtract(UserStore.User user, JsonObject p) {
        JsonObject locked = locked(user);
        if (locked != null) {
            return locked;
        }
        DocumentEndpoints.Share share = documents.shares.get(String.valueOf(StandInServer.str(p, "shareCode")));
        if (share == null || !share.open) {
            return wrong(user);
        }
        UserStore.StoredFile folder = store.files.get(share.fid);
        if (folder == null || store.inBin(folder)) {
            return fail(FileEndpoints.MISSING, "文件不存在或已被删除");
        }
        UserStore.StoredFile to = store.files.get(StandInServer.str(p, "toFid"));
        JsonObject error = files.check(user, to, true);
        if (error == null && files.used(user) + size(folder) > user.capacity) {
            error = fail(FileEndpoints.SPACE_FULL, "云空间不足");
        }
        return error != null ? error : extracted(folder, copy(folder, user, to.id, folder.name), user);
    }

    /** 提取码：preflight 时文件夹以应用从二维码读到的 preflightName 命名，否则以设备给的名称 */
    private JsonObject extractCode(UserStore.User user, JsonObject p) {
        JsonObject locked = locked(user);
        if (locked != null) {
            return locked;
        }
        ExtractCode code = extractCodes.get(String.valueOf(StandInServer.str(p, "code")));
        if (code == null) {
            return wrong(user);
        }
        boolean preflight = "true".equals(StandInServer.str(p, "preflight"));
        String name = StandInServer.str(p, "preflightName");
        return extractInto(user, StandInServer.str(p, "toFid"), code, preflight && name != null && !name.isEmpty() ? name : code.folderName);
    }

    private JsonObject extractInto(UserStore.User user, String toFid, ExtractCode code, String name) {
        UserStore.StoredFile to = store.files.get(toFid);
        JsonObject error = files.check(user, to, true);
        long size = 0;
        for (byte[] content : code.documents.values()) {
            size += content.length;
        }
        if (error == null && files.used(user) + size > user.capacity) {
            error = fail(FileEndpoints.SPACE_FULL, "云空间不足");
        }
        if (error != null) {
            return error;
        }
        UserStore.StoredFile folder = store.newFile(user, name, to.id, 1);
        code.documents.forEach((docName, content) -> {
            UserStore.StoredFile doc = store.newFile(user, docName, folder.id, 0);
            doc.docType = "shorthand";
            doc.meetingFileType = "transcribe";
            doc.size = content.length;
            doc.objectId = store.putObject(doc, content);
        });
        JsonObject data = new JsonObject();
        data.addProperty("originFileID", code.code);
        data.addProperty("destFileID", folder.id);
        data.addProperty("originUserID", "");
        data.addProperty("destUserID", user.id);
        return ok(data);
    }

    /** 邀请码：0 以邀请的角色加入文件夹的协作，1 绑定教育模式的设备（已被绑定 4611），2 提取教育模式设备发的提取码 */
    private JsonObject verify(UserStore.User user, JsonObject p) {
        String code = String.valueOf(StandInServer.str(p, "invitationCode"));
        long type = StandInServer.num(p, "cooperativeType", 0);
        if (type == 1) {
            EduDevice device = eduDevices.get(code);
            if (device == null || device.user != null) {
                return device == null ? fail(DocumentEndpoints.INVITATION_INVALID, "邀请链接已失效") : fail(BOUND, "该设备已被绑定");
            }
            device.user = user;
            return okValue("success");
        }
        if (type == 2) {
            ExtractCode extract = extractCodes.get(code);
            return extract == null ? fail(DocumentEndpoints.INVITATION_INVALID, "邀请链接已失效")
                    : extractInto(user, user.minutesFolderId, extract, extract.folderName);
        }
        DocumentEndpoints.Invitation invitation = documents.validInvitation(code);
        UserStore.StoredFile folder = invitation == null ? null : store.files.get(invitation.fid);
        if (folder == null || store.inBin(folder)) {
            return folder == null ? fail(DocumentEndpoints.INVITATION_INVALID, "邀请链接已失效") : fail(FileEndpoints.MISSING, "文件不存在或已被删除");
        }
        if (store.roleOf(user, folder) == null) {
            folder.members.put(user.id, invitation.role);
            documents.removed.getOrDefault(folder.id, new HashSet<>()).remove(user.id);
        }
        return extracted(folder, folder, user);
    }

    /** 锁定中时答 4035，data 为还要锁定的毫秒数 */
    private JsonObject locked(UserStore.User user) {
        Tries t = tries.get(user.id);
        long left = t == null ? 0 : t.lockedUntil - System.currentTimeMillis();
        if (left <= 0) {
            return null;
        }
        JsonObject answer = fail(LOCKED, "提取码错误次数过多，请稍后再试");
        answer.addProperty("data", String.valueOf(left));
        return answer;
    }

    /** 错误的码（没有或已关闭）：4217，错满 MAX_WRONG 次后锁定 */
    private JsonObject wrong(UserStore.User user) {
        Tries t = tries.computeIfAbsent(user.id, k -> new Tries());
        if (++t.wrong >= MAX_WRONG) {
            t.wrong = 0;
            t.lockedUntil = System.currentTimeMillis() + LOCK_MILLIS;
        }
        return fail(WRONG_CODE, "提取码或分享链接错误");
    }

    private long size(UserStore.StoredFile file) {
        long size = file.size;
        for (UserStore.StoredFile f : children(file)) {
            size += size(f);
        }
        return size;
    }

    private List<UserStore.StoredFile> children(UserStore.StoredFile folder) {
        List<UserStore.StoredFile> list = new ArrayList<>();
        for (UserStore.StoredFile f : store.files.values()) {
            if (folder.id.equals(f.parentId) && !f.pending && f.fsStatus == 1) {
                list.add(f);
            }
        }
        return list;
    }

    /** 文件（文件夹连同其内容）复制一份给 user，放在 parentId 下 */
    private UserStore.StoredFile copy(UserStore.StoredFile source, UserStore.User user, String parentId, String name) {
        UserStore.StoredFile copy = store.newFile(user, name, parentId, source.fsType);
        copy.docType = source.docType;
        copy.sourceType = source.sourceType;
        copy.meetingFileType = source.meetingFileType;
        copy.size = source.size;
        copy.pdfTransformStatus = source.pdfTransformStatus;
        copy.metadata.putAll(source.metadata);
        copy.objectId = source.objectId.isEmpty() ? "" : store.putObject(copy, store.objects.get(source.objectId));
        copy.audioObjectId = source.audioObjectId.isEmpty() ? "" : store.putObject(copy, store.objects.get(source.audioObjectId));
        for (UserStore.StoredFile child : children(source)) {
            copy(child, user, copy.id, child.name);
        }
        return copy;
    }

    /** BaseExtractBean：从哪个文件（谁的）到哪个文件（谁的） */
    private static JsonObject extracted(UserStore.StoredFile origin, UserStore.StoredFile dest, UserStore.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("originFileID", origin.id);
        data.addProperty("destFileID", dest.id);
        data.addProperty("originUserID", origin.owner.id);
        data.addProperty("destUserID", user.id);
        return ok(data);
    }

    /** 会议设备发提取码：12 位数字 */
    ExtractCode newExtractCode(String folderName, Map<String, byte[]> documents) {
        ExtractCode code = new ExtractCode(UserStore.randomDigits(12), folderName, documents);
        extractCodes.put(code.code, code);
        return code;
    }
}
