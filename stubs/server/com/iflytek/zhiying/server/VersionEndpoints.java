// Stand-in for the maker's upgrade server (/hardware/firmware/checkAppVersion), which can't be had here: answers the app's current release (1 / 1.0) and the versions a test publishes over it.
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 应答 {"code":0,"message":…,"data":[{pkgName,newAppVer,newAppVerName,changeLog,url,sign,size,installStrategy}]}，
 * 每个请求的包名给出最新发布的版本；从一开始就有应用当前所在的版本（如清单所写：1 / 1.0）
 */
final class VersionEndpoints extends Endpoints {

    private final Map<String, JsonObject> latest = new HashMap<>();

    VersionEndpoints(UserStore store) {
        super(store);
        open("/hardware/firmware/checkAppVersion", (user, p) -> {
            JsonArray data = new JsonArray();
            JsonElement apps = p.get("apps");
            if (apps != null && apps.isJsonArray()) {
                for (JsonElement app : apps.getAsJsonArray()) {
                    JsonObject version = app.isJsonObject() ? latest.get(StandInServer.str(app.getAsJsonObject(), "pkgName")) : null;
                    if (version != null) {
                        data.add(version);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
            answer.add("data", data);
            return answer;
        });
        publish("com.iflytek.zhiying", 1, "1.0", "", "", 0, false);
    }

    /** 发布一个版本：url 为安装包的下载地址，sign 为发布者给出的 MD5 */
    void publish(String pkgName, int versionCode, String versionName, String url, String md5, long size, boolean force) {
        JsonObject version = new JsonObject();
        version.addProperty("pkgName", pkgName);
        version.addProperty("newAppVer", versionCode);
        version.addProperty("newAppVerName", versionName);
        version.addProperty("changeLog", "版本 " + versionName);
        version.addProperty("url", url);
        version.addProperty("sign", md5);
        version.addProperty("size", size);
        JsonObject strategy = new JsonObject();
        strategy.addProperty("dialog", force ? "force" : "normal");
        version.add("installStrategy", strategy);
        latest.put(pkgName, version);
    }
}
