// Stand-in for the screen-cast code server (/v1/cast/code/query: the code a receiver shows → its IP and port), which can't be had here: the receivers that register themselves, in memory.
package com.iflytek.zhiying.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 投屏码：接收端（会议大屏）开机时登记自己的 IP 和端口，得到屏幕上显示的投屏码；手机用投屏码查回 IP 和端口
 */
final class CastEndpoints extends Endpoints {

    /** 投屏码不存在（应用提示投屏码错误） */
    static final int NO_RECEIVER = 4404;
    /** 投屏码的位数，与应用的输入框一致 */
    private static final int CODE_LENGTH = 6;

    /** 投屏码 → {ip, port} */
    private final Map<String, String[]> receivers = new HashMap<>();
    private final Random random = new Random();

    CastEndpoints(UserStore store) {
        super(store);
        // 投屏前手机不带会话查询
        open("/v1/cast/code/query", (user, p) -> query(p));
    }

    /** 接收端登记，返回它的投屏码 */
    String register(String ip, int port) {
        String code;
        do {
            code = String.valueOf(random.nextInt((int) Math.pow(10, CODE_LENGTH)));
            while (code.length() < CODE_LENGTH) {
                code = "0" + code;
            }
        } while (receivers.containsKey(code));
        receivers.put(code, new String[]{ip, String.valueOf(port)});
        return code;
    }

    /** 接收端关机，投屏码作废 */
    void unregister(String code) {
        receivers.remove(code);
    }

    private JsonObject query(JsonObject p) {
        String[] receiver = receivers.get(StandInServer.str(p, "code"));
        if (receiver == null) {
            return fail(NO_RECEIVER, "投屏码不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ip", receiver[0]);
        data.addProperty("port", receiver[1]);
        return ok(data);
    }
}
