// Stand-in for the business server's file store calls (/v1/cloudstorage/fs/..., oss/...), which can't be had here: in memory, from the shared UserStore.
package com.iflytek.zhiying.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 用户的文件：列表、信息、改名、删除到回收站、收藏、上传（uploadinvoke → PUT → uploadreport）、PDF 转换、下载地址
 */
final class FileEndpoints extends Endpoints {

    static final String CS = "/v1/cloudstorage/";
    static final int NOT_UPLOADED = 4201;
    static final int NO_ACCESS = 4203;
    static final int MISSING = BusinessServer.FILE_MISSING;
    static final int SPACE_FULL = 4208;
    static final int PATH_MISSING = 4209;
    static final int NAME_TAKEN = 4210;
    /** Word、PPT 上传后要转成 PDF，转换在第几次查询时完成 */
    static final int CONVERSION_POLLS = 2;

    private final ObjectServer objects;

    FileEndpoints(UserStore store, ObjectServer objects) {
        super(store);
        this.objects = objects;
        on(CS + "fs/list", this::list);
        on(CS + "fs/info", (user, p) -> {
            UserStore.StoredFile file = store.files.get(StandInServer.str(p, "fileID"));
            JsonObject error = check(user, file, false);
            return error != null ? error : ok(bean(user, file));
        });
        on(CS + "fs/updatename", this::rename);
        on(CS + "fs/remove", this::remove);
        on(CS + "fs/collect", (user, p) -> collect(user, p, true));
        on(CS + "fs/uncollect", (user, p) -> collect(user, p, false));
        on(CS + "oss/uploadinvoke", this::uploadInvoke);
        on(CS + "oss/uploadreport", this::uploadReport);
        on(CS + "fs/pdfTransformStatus", this::pdfTransformStatus);
        on(CS + "oss/download", this::download);
    }

    /** 文件缺失、在回收站或无权访问时的应答，可访问时为 null */
    JsonObject check(UserStore.User user, UserStore.StoredFile file, boolean ownerOnly) {
        if (file == null || file.pending || (file.fsStatus != 1 && ownerOnly)) {
            return fail(MISSING, "文件不存在或已被删除");
        }
        String role = store.roleOf(user, file);
        if (role == null || (ownerOnly && !"owner".equals(role))) {
            return fail(NO_ACCESS, "您已无该文档的访问权限");
        }
        return null;
    }

    /** DocumentBean 的字段 */
    JsonObject bean(UserStore.User user, UserStore.StoredFile f) {
        JsonObject bean = new JsonObject();
        bean.addProperty("fileID", f.id);
        bean.addProperty("parentFileID", f.parentId);
        bean.addProperty("name", f.name);
        bean.addProperty("suffix", f.suffix());
        bean.addProperty("docType", f.docType);
        bean.addProperty("fsType", f.fsType);
        bean.addProperty("fsStatus", store.inBin(f) ? 2 : 1);
        // 在线文档（note、shorthand）的 size 为其文字的字数，其余为字节数
        bean.addProperty("size", f.docType.isEmpty() ? f.size
                : new String(store.objects.get(f.objectId), StandardCharsets.UTF_8).length());
        bean.addProperty("createTime", f.created);
        bean.addProperty("modifyTime", f.modified);
        bean.addProperty("owner", Long.parseLong(f.owner.id));
        bean.addProperty("ownerName", f.owner.nickName);
        bean.addProperty("role", store.roleOf(user, f));
        bean.addProperty("sourceType", f.sourceType);
        bean.addProperty("sourceId", f.sourceType == 2 ? f.objectId : "");
        bean.addProperty("audioObjectId", f.audioObjectId);
        bean.addProperty("assocFid", f.assocFid);
        bean.addProperty("meetingFileType", f.meetingFileType);
        bean.addProperty("collaborativeStatus", f.members.isEmpty() ? 0 : 1);
        bean.addProperty("pdfTransformStatus", f.pdfTransformStatus);
        bean.addProperty("collection", f.collectors.contains(user.id));
        JsonObject audit = new JsonObject();
        audit.addProperty("auditStatus", f.auditStatus);
        audit.addProperty("notPassReason", f.auditReason);
        audit.addProperty("notPassTimeMs", f.auditFailedAt);
        bean.add("auditFsItemDetail", audit);
        JsonObject metadata = new JsonObject();
        f.metadata.forEach((key, value) -> metadata.add(key, com.google.gson.JsonParser.parseString(value)));
        bean.add("metadata", metadata);
        return bean;
    }

    /** 文件夹 fileID 的内容；"0" 为根：tab 1 为自己的根文件夹，tab 2 为别人邀请我协作的文件夹 */
    private JsonObject list(UserStore.User user, JsonObject p) {
        String parent = StandInServer.str(p, "fileID");
        long tab = StandInServer.num(p, "tab", 1);
        if (!"0".equals(parent)) {
            JsonObject error = check(user, store.files.get(parent), false);
            if (error != null) {
                return error;
            }
        }
        List<UserStore.StoredFile> found = new ArrayList<>();
        for (UserStore.StoredFile f : store.files.values()) {
            if (f.pending || f.fsStatus != 1) {
                continue;
            }
            boolean show;
            if (!"0".equals(parent)) {
                show = parent.equals(f.parentId);
            } else if (tab == 2) {
                show = f.owner != user && f.members.containsKey(user.id);
            } else {
                show = f.owner == user && "0".equals(f.parentId) && !f.id.equals(user.avatarFolderId);
            }
            if (show) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparingLong((UserStore.StoredFile f) -> f.modified).reversed());
        List<JsonObject> beans = new ArrayList<>();
        for (UserStore.StoredFile f : found) {
            beans.add(bean(user, f));
        }
        return page(beans, p);
    }

    private JsonObject rename(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = store.files.get(StandInServer.str(p, "fileID"));
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        String name = StandInServer.str(p, "name");
        if (name == null || name.trim().isEmpty()) {
            return fail(BusinessServer.BAD_REQUEST, "名称不能为空");
        }
        if ("reader".equals(store.roleOf(user, file))) {
            return fail(NO_ACCESS, "您已无该文档的访问权限");
        }
        if (nameTaken(file.parentId, name.trim(), file)) {
            return fail(NAME_TAKEN, "已存在同名文件");
        }
        // 回收站里的文件以新名称恢复（回收站的“保留两者”）
        boolean restore = file.fsStatus == 2 && "true".equals(StandInServer.str(p, "new"));
        if (restore && (error = restoreError(file, name.trim())) != null) {
            return error;
        }
        file.fsStatus = restore ? 1 : file.fsStatus;
        file.name = name.trim();
        file.modified = System.currentTimeMillis();
        return ok();
    }

    boolean nameTaken(String parentId, String name, UserStore.StoredFile except) {
        for (UserStore.StoredFile f : store.files.values()) {
            if (f != except && !f.pending && f.fsStatus == 1 && parentId.equals(f.parentId) && f.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** 回收站里的文件能否以 name 恢复到原文件夹：原文件夹已不在（或也在回收站里）为 4209，有同名文件为 4210，能恢复为 null */
    JsonObject restoreError(UserStore.StoredFile file, String name) {
        UserStore.StoredFile parent = store.files.get(file.parentId);
        if (!"0".equals(file.parentId) && (parent == null || store.inBin(parent))) {
            return fail(PATH_MISSING, "原文件路径不存在");
        }
        return nameTaken(file.parentId, name, file) ? fail(NAME_TAKEN, "已存在同名文件") : null;
    }

    /** 移到回收站：只有所有者可以删除 */
    private JsonObject remove(UserStore.User user, JsonObject p) {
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
            file.fsStatus = 2;
            file.removedAt = System.currentTimeMillis();
        }
        return ok();
    }

    private JsonObject collect(UserStore.User user, JsonObject p, boolean collect) {
        List<String> ids = strings(p, "fileID");
        for (String id : ids) {
            JsonObject error = check(user, store.files.get(id), false);
            if (error != null) {
                return error;
            }
        }
        for (String id : ids) {
            if (collect) {
                store.files.get(id).collectors.add(user.id);
            } else {
                store.files.get(id).collectors.remove(user.id);
            }
        }
        // 应用以 "success" 判断收藏成功（DocumentFileActivity.onCollectSuccess）
        return okValue("success");
    }

    long used(UserStore.User user) {
        long used = 0;
        for (UserStore.StoredFile file : store.filesOf(user)) {
            used += file.size;
        }
        return used;
    }

    /** 上传第一步：在 parentFileID 下登记文件，给出对象 id 与签名的上传地址 */
    private JsonObject uploadInvoke(UserStore.User user, JsonObject p) {
        UserStore.StoredFile parent = store.files.get(StandInServer.str(p, "parentFileID"));
        JsonObject error = check(user, parent, false);
        if (error != null) {
            return error;
        }
        String name = StandInServer.str(p, "name");
        if (name == null || name.trim().isEmpty()) {
            return fail(BusinessServer.BAD_REQUEST, "缺少文件名");
        }
        if (used(parent.owner) >= parent.owner.capacity) {
            return fail(SPACE_FULL, "云空间不足");
        }
        UserStore.StoredFile file = store.newFile(parent.owner, name.trim(), parent.id, 0);
        file.pending = true;
        file.sourceType = 2;
        file.objectId = UserStore.randomHex(16);
        JsonObject data = new JsonObject();
        data.addProperty("requestID", UserStore.randomHex(8));
        data.addProperty("fileID", file.id);
        data.addProperty("objectID", file.objectId);
        data.addProperty("safetyChain", objects.newUpload(file, file.objectId));
        return ok(data);
    }

    /** 上传完成的报告：内容已到则文件出现在列表里，Word、PPT 开始转换 */
    private JsonObject uploadReport(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = store.files.get(StandInServer.str(p, "fileID"));
        if (file == null || store.roleOf(user, file) == null) {
            return fail(MISSING, "文件不存在或已被删除");
        }
        byte[] data = store.objects.get(file.objectId);
        if (data == null) {
            return fail(NOT_UPLOADED, "文件内容尚未上传");
        }
        if (file.pending) {
            file.pending = false;
            file.size = data.length;
            file.modified = System.currentTimeMillis();
            convert(file);
        }
        return ok();
    }

    /** Word、PPT 的内容到了就开始转成 PDF */
    static void convert(UserStore.StoredFile file) {
        if (file.suffix().toLowerCase().matches("docx?|wps|pptx?")) {
            file.pdfTransformStatus = 1;
            file.pdfPollsLeft = CONVERSION_POLLS;
        }
    }

    /** 一次转换状态的查询：转换在第 CONVERSION_POLLS 次查询时完成 */
    static void poll(UserStore.StoredFile file) {
        // Conversion here only counts status queries. The uploaded Word or PPT content is never
        // read or turned into a PDF, so status 2 says nothing about real output, whereas a real
        // conversion works on the document's content.
        if (file.pdfTransformStatus == 1 && --file.pdfPollsLeft <= 0) {
            file.pdfTransformStatus = 2;
        }
    }

    private JsonObject pdfTransformStatus(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = store.files.get(StandInServer.str(p, "fileID"));
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        poll(file);
        return okValue(file.pdfTransformStatus);
    }

    /** 文件的某个对象（上传的内容、录音、图片）的下载地址 */
    private JsonObject download(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = store.files.get(StandInServer.str(p, "fileID"));
        JsonObject error = check(user, file, false);
        if (error != null) {
            return error;
        }
        String objectId = StandInServer.str(p, "objectID");
        if (objectId == null || !file.id.equals(store.objectFiles.get(objectId)) || !store.objects.containsKey(objectId)) {
            return fail(MISSING, "文件不存在或已被删除");
        }
        // 文件自身的内容以文件名下载，文档里的图片以其对象 id 为名
        boolean own = objectId.equals(file.objectId) || objectId.equals(file.audioObjectId);
        return okValue(objects.downloadUrl(objectId, own ? file.name : objectId));
    }
}
