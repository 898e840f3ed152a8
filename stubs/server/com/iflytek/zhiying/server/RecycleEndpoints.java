// Stand-in for the business server's recycle bin calls (/v1/cloudstorage/recycle/...) and the upload status poll of an avatar upload (oss/uploadstatus), which can't be had here: over the files in the shared UserStore that fs/remove put in the bin.
package com.iflytek.zhiying.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 回收站：列表（最近删除的在前）、彻底删除、恢复到原文件夹；头像上传后的状态查询
 */
final class RecycleEndpoints extends Endpoints {

    /** 上传状态：内容尚未到达、已完成 */
    static final int UPLOAD_WAITING = 2;
    static final int UPLOAD_DONE = 3;

    private final FileEndpoints files;

    RecycleEndpoints(UserStore store, FileEndpoints files) {
        super(store);
        this.files = files;
        on(FileEndpoints.CS + "recycle/list", this::list);
        on(FileEndpoints.CS + "recycle/delete", this::delete);
        on(FileEndpoints.CS + "recycle/revert", this::revert);
        on(FileEndpoints.CS + "oss/uploadstatus", this::uploadStatus);
    }

    private JsonObject list(UserStore.User user, JsonObject p) {
        List<UserStore.StoredFile> found = new ArrayList<>();
        for (UserStore.StoredFile f : store.filesOf(user)) {
            if (f.fsStatus == 2) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparingLong((UserStore.StoredFile f) -> f.removedAt).reversed());
        List<JsonObject> beans = new ArrayList<>();
        for (UserStore.StoredFile f : found) {
            JsonObject bean = files.bean(user, f);
            bean.addProperty("removeTime", f.removedAt);
            beans.add(bean);
        }
        return page(beans, p);
    }

    /** fileIDs 都是用户回收站里的文件时为 null */
    private JsonObject checkInBin(UserStore.User user, List<String> ids) {
        if (ids.isEmpty()) {
            return fail(BusinessServer.BAD_REQUEST, "缺少 fileIDs");
        }
        for (String id : ids) {
            UserStore.StoredFile file = store.files.get(id);
            if (file == null || file.owner != user || file.fsStatus != 2) {
                return fail(FileEndpoints.MISSING, "文件不存在或已被删除");
            }
        }
        return null;
    }

    /** 彻底删除：文件、其下的文件及其对象都不再保留，空间随之释放 */
    private JsonObject delete(UserStore.User user, JsonObject p) {
        List<String> ids = strings(p, "fileIDs");
        JsonObject error = checkInBin(user, ids);
        if (error != null) {
            return error;
        }
        List<UserStore.StoredFile> gone = new ArrayList<>();
        for (UserStore.StoredFile f : store.files.values()) {
            for (UserStore.StoredFile a = f; a != null; a = store.files.get(a.parentId)) {
                if (ids.contains(a.id)) {
                    gone.add(f);
                    break;
                }
            }
        }
        for (UserStore.StoredFile f : gone) {
            store.files.remove(f.id);
            store.objectFiles.values().removeIf(f.id::equals);
            store.objects.remove(f.objectId);
            store.objects.remove(f.audioObjectId);
        }
        return okValue("success");
    }

    /** 恢复到原文件夹：原文件夹已不在为 4209，同名文件已在为 4210 */
    private JsonObject revert(UserStore.User user, JsonObject p) {
        List<String> ids = strings(p, "fileIDs");
        JsonObject error = checkInBin(user, ids);
        for (int i = 0; error == null && i < ids.size(); i++) {
            UserStore.StoredFile file = store.files.get(ids.get(i));
            error = files.restoreError(file, file.name);
        }
        if (error != null) {
            return error;
        }
        for (String id : ids) {
            store.files.get(id).fsStatus = 1;
        }
        return okValue("success");
    }

    /** 上传（uploadinvoke → PUT）后的状态：内容已到则上传完成，文件出现在文件夹里 */
    private JsonObject uploadStatus(UserStore.User user, JsonObject p) {
        UserStore.StoredFile file = store.files.get(StandInServer.str(p, "fileID"));
        if (file == null || store.roleOf(user, file) == null) {
            return fail(FileEndpoints.MISSING, "文件不存在或已被删除");
        }
        byte[] data = store.objects.get(file.objectId);
        if (data == null) {
            return okValue(UPLOAD_WAITING);
        }
        if (file.pending) {
            file.pending = false;
            file.size = data.length;
            file.modified = System.currentTimeMillis();
        }
        return okValue(UPLOAD_DONE);
    }
}
