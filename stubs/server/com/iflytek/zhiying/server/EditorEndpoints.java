// Stand-in for the business server's editor calls (editor/token, metadata/update, oss/upload of an image, annotation/*, mention/get, collaborate/history/list) and the audit server's appeal (/v1/audit/cloud/complaint*), which can't be had here: in memory, on the shared UserStore and FileEndpoints' file store.
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 编辑器：协同服务的令牌、文档元数据（说话人角色名）、插入图片的上传地址、批注（评论、回复、提及，给其他用户发消息）、
 * @ 的候选人与文档、协同页面保存的历史版本；审核未通过文档的申诉（每份文档一次）
 */
final class EditorEndpoints extends Endpoints {

    static final String CS = FileEndpoints.CS;
    static final String AUDIT = "/v1/audit/cloud/";
    /** 消息里批注内容的长度上限（应用发送前截到此长度） */
    static final int MAX_MESSAGE = 200;
    static final int HISTORY_PAGE = 10;
    static final int APPEALING = 4903;
    static final int APPEALED = 4904;
    /** 消息类型，如应用的消息列表所示：批注、回复、提及 */
    static final int MSG_COMMENT = 1;
    static final int MSG_REPLY = 2;
    static final int MSG_MENTION = 3;

    /** 一条批注评论或其回复 */
    static final class Comment {
        final String id = UserStore.randomHex(8);
        final UserStore.User creator;
        final String ops;
        final String content;
        final long created = System.currentTimeMillis();
        /** 回复所回复的人，评论为 null */
        final UserStore.User replyTo;
        final List<Comment> replys = new ArrayList<>();

        Comment(UserStore.User creator, String ops, String content, UserStore.User replyTo) {
            this.creator = creator;
            this.ops = ops;
            this.content = content;
            this.replyTo = replyTo;
        }
    }

    /** 协同服务保存的一个版本 */
    static final class Version {
        final int endV;
        final long time;
        final UserStore.User user;

        Version(int endV, long time, UserStore.User user) {
            this.endV = endV;
            this.time = time;
            this.user = user;
        }
    }

    private final FileEndpoints files;
    private final ObjectServer objects;
    /** 协同服务的令牌 → 用户 */
    final Map<String, UserStore.User> tokens = new LinkedHashMap<>();
    /** 文档 → 批注 gid → 评论 */
    private final Map<String, Map<String, List<Comment>>> annotations = new HashMap<>();
    /** 文档 → 保存的版本（先旧后新） */
    final Map<String, List<Version>> versions = new HashMap<>();
    /** 文档 → 申诉理由 */
    final Map<String, String> appeals = new HashMap<>();
    /** 对象存储不可达：接下来一次图片上传地址无人应答 */
    boolean storageDownOnce;

    EditorEndpoints(UserStore store, FileEndpoints files, ObjectServer objects) {
        super(store);
        this.files = files;
        this.objects = objects;
        on(CS + "editor/token", (user, p) -> {
            String token = UserStore.randomHex(16);
            tokens.put(token, user);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", token);
            return ok(data);
        });
        on(CS + "metadata/update", this::updateMetadata);
        on(CS + "oss/upload", this::upload);
        on(CS + "annotation/list", this::list);
        on(CS + "annotation/create", this::create);
        on(CS + "annotation/deletebyid", this::delete);
        on(CS + "mention/get", this::mention);
        on(CS + "collaborate/history/list", this::history);
        on(AUDIT + "complaint/check", (user, p) -> appeal(user, p, false));
        on(AUDIT + "complaint", (user, p) -> appeal(user, p, true));
    }

    private UserStore.StoredFile file(JsonObject p, String key) {
        String id = StandInServer.str(p, key);
        return id == null ? null : store.files.get(id);
    }

    /** 元数据：metaKey → metaVal（如 docSpeakerRoleMap: {showRole, roleNames}），fs/info 带回 */
    private JsonObject updateMetadata(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = files.check(user, file, false);
        String key = StandInServer.str(p, "metaKey");
        if (error != null || key == null || p.get("metaVal") == null) {
            return error != null ? error : fail(BusinessServer.BAD_REQUEST, "缺少 metaKey 或 metaVal");
        }
        file.metadata.put(key, p.get("metaVal").toString());
        return ok();
    }

    /** 插入图片：对象 id 由编辑器页面给出，记在文档名下；只读成员不能插入，所有者空间满时 4208 */
    private JsonObject upload(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = files.check(user, file, false);
        String objectId = StandInServer.str(p, "objectID");
        if (error != null) {
            return error;
        }
        if ("reader".equals(store.roleOf(user, file))) {
            return fail(FileEndpoints.NO_ACCESS, "您已无该文档的访问权限");
        }
        if (objectId == null || objectId.isEmpty()) {
            return fail(BusinessServer.BAD_REQUEST, "缺少 objectID");
        }
        if (files.used(file.owner) >= file.owner.capacity) {
            return fail(FileEndpoints.SPACE_FULL, "云空间不足");
        }
        String url = objects.newUpload(file, objectId);
        if (storageDownOnce) {
            storageDownOnce = false;
            // 无人监听的端口：连接被拒绝
            url = url.replaceFirst("//127\\.0\\.0\\.1:\\d+", "//127.0.0.1:1");
        }
        return okValue(url);
    }

    /** 文档的批注，annotationGidList 非空时只要这些；没有批注时无 data（desc 为 success），如应用所判 */
    private JsonObject list(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fid");
        JsonObject error = files.check(user, file, false);
        if (error != null) {
            return error;
        }
        List<String> gids = strings(p, "annotationGidList");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Comment>> e : annotations.getOrDefault(file.id, new HashMap<>()).entrySet()) {
            if (gids.isEmpty() || gids.contains(e.getKey())) {
                list.add(annotation(e.getKey(), e.getValue()));
            }
        }
        if (list.size() == 0) {
            return BusinessServer.reply(BusinessServer.SUCCESS, "success", null);
        }
        JsonObject answer = ok();
        answer.add("data", list);
        return answer;
    }

    private JsonObject annotation(String gid, List<Comment> comments) {
        JsonObject bean = new JsonObject();
        bean.addProperty("annotationGid", gid);
        bean.addProperty("content", comments.isEmpty() ? "" : comments.get(0).content);
        JsonArray items = new JsonArray();
        for (Comment c : comments) {
            JsonObject item = comment(c);
            JsonArray replys = new JsonArray();
            for (Comment r : c.replys) {
                replys.add(comment(r));
            }
            item.add("replys", replys);
            items.add(item);
        }
        bean.add("items", items);
        return bean;
    }

    private static JsonObject comment(Comment c) {
        JsonObject item = new JsonObject();
        item.addProperty("id", c.id);
        item.addProperty("content", c.content);
        item.addProperty("ops", c.ops);
        item.addProperty("createTime", c.created);
        item.addProperty("creator", Long.parseLong(c.creator.id));
        item.addProperty("creatorName", c.creator.nickName);
        item.addProperty("headPhotoUrl", c.creator.avatar);
        if (c.replyTo != null) {
            item.addProperty("replyUsername", c.replyTo.nickName);
        }
        return item;
    }

    /**
     * 评论（replyId 为空）或回复：ops 为评论的内容；useridsComment 的用户收到评论或回复的消息，useridsMention 的用户收到提及的消息。
     * message 为消息里的内容，超过 MAX_MESSAGE 个字拒收
     */
    private JsonObject create(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fid");
        JsonObject error = files.check(user, file, false);
        String gid = StandInServer.str(p, "annotationGid");
        String ops = StandInServer.str(p, "ops");
        String message = StandInServer.str(p, "message");
        String replyId = StandInServer.str(p, "replyId");
        if (error != null) {
            return error;
        }
        if (gid == null || gid.isEmpty() || ops == null || ops.isEmpty()) {
            return fail(BusinessServer.BAD_REQUEST, "缺少批注内容");
        }
        if (message != null && message.length() > MAX_MESSAGE) {
            return fail(BusinessServer.BAD_REQUEST, "内容过长");
        }
        List<Comment> comments = annotations.computeIfAbsent(file.id, k -> new LinkedHashMap<>())
                .computeIfAbsent(gid, k -> new ArrayList<>());
        boolean reply = replyId != null && !replyId.isEmpty();
        if (reply) {
            Comment parent = null;
            Comment replied = null;
            for (Comment c : comments) {
                for (Comment r : c.replys) {
                    replied = r.id.equals(replyId) ? r : replied;
                    parent = r.id.equals(replyId) ? c : parent;
                }
                replied = c.id.equals(replyId) ? c : replied;
                parent = c.id.equals(replyId) ? c : parent;
            }
            if (parent == null) {
                return fail(BusinessServer.BAD_REQUEST, "回复的评论不存在");
            }
            parent.replys.add(new Comment(user, ops, text(ops), replied.creator));
        } else {
            comments.add(new Comment(user, ops, text(ops), null));
        }
        String replyMessage = StandInServer.str(p, "replyMessage");
        for (String id : strings(p, "useridsComment")) {
            notify(id, user, file, reply ? MSG_REPLY : MSG_COMMENT, message, replyMessage);
        }
        for (String id : strings(p, "useridsMention")) {
            notify(id, user, file, MSG_MENTION, message, replyMessage);
        }
        file.modified = System.currentTimeMillis();
        return ok(annotation(gid, comments));
    }

    /** 用户在自己的应用里对批注 gid 处发表的评论（文字 text） */
    void comment(UserStore.StoredFile file, UserStore.User user, String gid, String text) {
        JsonObject insert = new JsonObject();
        insert.addProperty("insert", text + "\n");
        JsonArray ops = new JsonArray();
        ops.add(insert);
        annotations.computeIfAbsent(file.id, k -> new LinkedHashMap<>()).computeIfAbsent(gid, k -> new ArrayList<>())
                .add(new Comment(user, ops.toString(), text, null));
    }

    private void notify(String uid, UserStore.User sender, UserStore.StoredFile file, int type, String message, String replyMessage) {
        UserStore.User recipient = store.userById(uid);
        if (recipient != null && recipient != sender) {
            store.messages.add(new UserStore.Message(store.nextMessageId++, recipient, sender, file.id, type,
                    file.name, message == null ? "" : message, replyMessage == null ? "" : replyMessage));
        }
    }

    /** ops（编辑器的 delta）中的文字，提及写作其显示的名称 */
    static String text(String ops) {
        StringBuilder sb = new StringBuilder();
        try {
            for (JsonElement op : JsonParser.parseString(ops).getAsJsonArray()) {
                JsonElement insert = op.getAsJsonObject().get("insert");
                if (insert != null && insert.isJsonPrimitive()) {
                    sb.append(insert.getAsString());
                } else if (insert != null && insert.getAsJsonObject().has("mention-block")) {
                    sb.append(StandInServer.str(insert.getAsJsonObject().getAsJsonObject("mention-block"), "denotationChar"));
                }
            }
        } catch (RuntimeException e) {
            return ops;
        }
        return sb.toString().trim();
    }

    /** 删除评论（连同其回复）或回复：评论者本人，或文档的所有者、管理员 */
    private JsonObject delete(UserStore.User user, JsonObject p) {
        String id = StandInServer.str(p, "id");
        for (Map.Entry<String, Map<String, List<Comment>>> doc : annotations.entrySet()) {
            UserStore.StoredFile file = store.files.get(doc.getKey());
            for (Map.Entry<String, List<Comment>> a : doc.getValue().entrySet()) {
                for (Comment c : a.getValue()) {
                    for (Comment r : c.replys) {
                        if (r.id.equals(id)) {
                            return remove(user, file, r, c.replys, doc.getValue(), a.getKey());
                        }
                    }
                    if (c.id.equals(id)) {
                        return remove(user, file, c, a.getValue(), doc.getValue(), a.getKey());
                    }
                }
            }
        }
        return fail(BusinessServer.BAD_REQUEST, "评论不存在");
    }

    private JsonObject remove(UserStore.User user, UserStore.StoredFile file, Comment comment, List<Comment> from,
                              Map<String, List<Comment>> docAnnotations, String gid) {
        JsonObject error = files.check(user, file, false);
        if (error != null) {
            return error;
        }
        String role = store.roleOf(user, file);
        if (comment.creator != user && !"owner".equals(role) && !"admin".equals(role)) {
            return fail(DocumentEndpoints.NO_PERMISSION, "您没有该操作权限");
        }
        from.remove(comment);
        if (docAnnotations.get(gid).isEmpty()) {
            docAnnotations.remove(gid);
        }
        return ok();
    }

    /** @ 的候选：文档的成员与最近协作的人（昵称含 keyword），用户能打开的文档（名称含 keyword） */
    private JsonObject mention(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fid");
        JsonObject error = files.check(user, file, false);
        if (error != null) {
            return error;
        }
        String keyword = StandInServer.str(p, "keyword");
        keyword = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        Set<UserStore.User> people = new LinkedHashSet<>();
        for (UserStore.StoredFile f = file; f != null; f = store.files.get(f.parentId)) {
            people.add(f.owner);
            f.members.keySet().forEach(id -> people.add(store.userById(id)));
        }
        for (UserStore.StoredFile f : store.files.values()) {
            if (!f.members.isEmpty() && store.roleOf(user, f) != null) {
                people.add(f.owner);
                f.members.keySet().forEach(id -> people.add(store.userById(id)));
            }
        }
        people.remove(user);
        JsonArray users = new JsonArray();
        for (UserStore.User u : people) {
            if (u.nickName.toLowerCase(Locale.ROOT).contains(keyword) && users.size() < StandInServer.num(p, "userNumber", 200)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("uid", Long.parseLong(u.id));
                bean.addProperty("nickname", u.nickName);
                bean.addProperty("headPhotoUrl", u.avatar);
                String role = store.roleOf(u, file);
                bean.addProperty("roleName", role == null ? "" : role);
                users.add(bean);
            }
        }
        List<UserStore.StoredFile> found = new ArrayList<>();
        for (UserStore.StoredFile f : store.files.values()) {
            if (f.fsType == 0 && !f.pending && !store.inBin(f) && store.roleOf(user, f) != null
                    && f.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(f);
            }
        }
        found.sort((a, b) -> Long.compare(b.modified, a.modified));
        JsonArray docs = new JsonArray();
        for (UserStore.StoredFile f : found.subList(0, (int) Math.min(found.size(), StandInServer.num(p, "docNumber", 50)))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("fid", f.id);
            bean.addProperty("name", f.name);
            bean.addProperty("docType", f.docType);
            bean.addProperty("suffix", f.suffix());
            bean.addProperty("sourceType", f.sourceType);
            bean.addProperty("modifyTime", f.modified);
            docs.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("userInfoDTOList", users);
        data.add("fileInfoDTOList", docs);
        return ok(data);
    }

    /** 协同服务保存的版本，新的在前，每页 HISTORY_PAGE 个；queryTimestamp 为上一页最后一个的 endTime，取其后更早的 */
    private JsonObject history(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = file(p, "fileID");
        JsonObject error = files.check(user, file, false);
        if (error != null) {
            return error;
        }
        long before = StandInServer.num(p, "queryTimestamp", Long.MAX_VALUE);
        List<Version> all = versions.getOrDefault(file.id, new ArrayList<>());
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && list.size() < HISTORY_PAGE; i--) {
            Version v = all.get(i);
            if (v.time < before) {
                JsonObject bean = new JsonObject();
                bean.addProperty("endV", v.endV);
                bean.addProperty("updateTime", v.time);
                bean.addProperty("endTime", v.time);
                bean.addProperty("userName", v.user.nickName);
                list.add(bean);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("fid", file.id);
        data.add("hislist", list);
        return ok(data);
    }

    /** 申诉：所有者、管理员可以（否则 4604）；每份文档一次，已申诉时检查答 4904、再提交答 4903；提交要有理由 msg */
    private JsonObject appeal(UserStore.User user, JsonObject p, boolean submit) {
        UserStore.StoredFile file = file(p, "fid");
        JsonObject error = files.check(user, file, false);
        if (error != null) {
            return error;
        }
        String role = store.roleOf(user, file);
        if (!"owner".equals(role) && !"admin".equals(role)) {
            return fail(DocumentEndpoints.NO_PERMISSION, "您没有该操作权限");
        }
        if (appeals.containsKey(file.id)) {
            return submit ? fail(APPEALING, "文档正在申诉处理中") : fail(APPEALED, "您已申诉成功且在申诉中，不可重复申诉");
        }
        if (file.auditStatus != BusinessServer.AUDIT_FAILED) {
            return fail(BusinessServer.BAD_REQUEST, "文档未被限制");
        }
        String msg = StandInServer.str(p, "msg");
        if (submit && (msg == null || msg.trim().isEmpty())) {
            return fail(BusinessServer.BAD_REQUEST, "缺少申诉理由");
        }
        if (submit) {
            appeals.put(file.id, msg.trim());
        }
        return ok();
    }
}
