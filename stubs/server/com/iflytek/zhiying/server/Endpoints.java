// Part of the stand-in business server (a group of its endpoints, routed by BusinessServer), which can't be had here.
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一组业务接口：路径 → 处理方法。除 open() 登记的路径外都要业务会话，user 为会话的用户
 */
abstract class Endpoints {

    interface Handler {
        JsonObject handle(UserStore.User user, JsonObject p);
    }

    final UserStore store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    Endpoints(UserStore store) {
        this.store = store;
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** 不需要会话的接口，user 可能为 null */
    void open(String path, Handler handler) {
        on(path, handler);
        open.add(path);
    }

    Handler route(String path) {
        return routes.get(path);
    }

    boolean isOpen(String path) {
        return open.contains(path);
    }

    static JsonObject ok(JsonObject data) {
        return BusinessServer.reply(BusinessServer.SUCCESS, "成功", data);
    }

    static JsonObject ok() {
        return ok(null);
    }

    static JsonObject fail(int code, String desc) {
        return BusinessServer.reply(code, desc, null);
    }

    /** data 为一个值（字符串、数字） */
    static JsonObject okValue(Object value) {
        JsonObject answer = ok();
        answer.addProperty("data", String.valueOf(value));
        return answer;
    }

    /** 分页：data.items 为第 page 页（从 0 起）的 size 项，另有 total */
    static JsonObject page(List<JsonObject> all, JsonObject p) {
        int page = (int) Math.max(0, StandInServer.num(p, "page", 0));
        int size = (int) StandInServer.num(p, "size", 10);
        size = size <= 0 ? all.size() : size;
        JsonArray items = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", all.size());
        data.addProperty("page", page);
        data.addProperty("size", size);
        return ok(data);
    }

    /** 字符串数组参数，也接受逗号分隔的字符串 */
    static List<String> strings(JsonObject p, String key) {
        List<String> list = new ArrayList<>();
        JsonElement value = p.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        } else if (value != null && value.isJsonPrimitive()) {
            for (String s : value.getAsString().split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }
}
