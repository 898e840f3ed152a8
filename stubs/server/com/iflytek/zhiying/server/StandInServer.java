// Stand-in for the app's servers (HTTP plumbing and routing of the account, business and analytics servers on one port), which can't be had here: a local com.sun.net.httpserver server on 127.0.0.1.
package com.iflytek.zhiying.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地服务：账号接口（/login、/register、/userinfo、/logout ...）、业务接口（/v1/、/hardware/）与埋点、ICID 接口共用一个端口。
 * 应用通过系统属性 zhiying.server=url() 访问它。
 */
public final class StandInServer {

    private final UserStore store = new UserStore();
    private final AccountServer account = new AccountServer(store);
    private final BusinessServer business;
    private final ObjectServer objects;
    private final CollectorServer collector = new CollectorServer();
    private final HttpServer http;
    private final ExecutorService executor;
    private final AtomicInteger active = new AtomicInteger();
    private final List<CastReceiver> castReceivers = new ArrayList<>();
    private volatile long lastRequest = System.currentTimeMillis();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        objects = new ObjectServer(store, url());
        business = new BusinessServer(store, objects);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** 在空闲端口上启动，返回时已在监听 */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** 没有进行中的请求、且最近 millis 毫秒内没有新请求 */
    public boolean quietFor(long millis) {
        return active.get() == 0 && System.currentTimeMillis() - lastRequest >= millis;
    }

    public void stop() {
        castReceivers.forEach(CastReceiver::stop);
        http.stop(0);
        executor.shutdownNow();
    }

    /** 最近一次发给该手机号的短信验证码，没有则为 null */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return account.lastSmsCode(phone);
        }
    }

    /** 测试用：让业务会话过期，之后 /v1/user/session/check 答 4032 */
    public void expireSession(String businessSession) {
        synchronized (store) {
            UserStore.Session session = store.session(businessSession);
            if (session == null || !session.business) {
                throw new IllegalArgumentException("unknown business session: " + businessSession);
            }
            session.expiresAt = 0;
        }
    }

    /** 设备（会议平板、录音笔）同步到用户云端的文件夹，放在会议纪要文件夹里，返回其 id；设备还在生成其中的纪要文档 */
    public String deviceFolder(String phone, String name) {
        synchronized (store) {
            UserStore.User user = businessUser(phone);
            UserStore.StoredFile folder = store.newFile(user, name, user.minutesFolderId, 1);
            folder.syncPollsLeft = DocumentEndpoints.SYNC_POLLS;
            return folder.id;
        }
    }

    /**
     * 设备同步到用户云端的文件：parentFid 为 null 时放在会议纪要文件夹里。docType 为 note、shorthand 时是在线文档；
     * meetingFileType 为 audio 时是录音（audioObjectId 为其内容），其余如上传的文件。返回文件 id
     */
    public String deviceFile(String phone, String parentFid, String name, String docType, String meetingFileType, byte[] content) {
        synchronized (store) {
            UserStore.User user = businessUser(phone);
            UserStore.StoredFile file = store.newFile(user, name, parentFid == null ? user.minutesFolderId : parentFid, 0);
            file.docType = docType == null ? "" : docType;
            file.meetingFileType = meetingFileType == null ? "" : meetingFileType;
            file.size = content.length;
            String objectId = store.putObject(file, content);
            if ("audio".equals(file.meetingFileType)) {
                file.audioObjectId = objectId;
            } else {
                file.objectId = objectId;
                // 不是在线文档的文件如上传的一样，按 sourceId 下载
                file.sourceType = file.docType.isEmpty() ? 2 : 1;
                // Word、PPT 如上传的一样转成 PDF：设备查询其转换，直到转换完才同步完
                FileEndpoints.convert(file);
                while (file.pdfTransformStatus == 1) {
                    FileEndpoints.poll(file);
                }
            }
            return file.id;
        }
    }

    /** 另一个用户：在别处注册并登录过，有自己的业务资料；返回其我的上传文件夹 id */
    public String addUser(String phone) {
        synchronized (store) {
            UserStore.User user = store.userByPhone(phone);
            user = user != null ? user : store.createUser(phone);
            store.setUpBusiness(user);
            return user.uploadFolderId;
        }
    }

    /** 文件夹的所有者邀请 phone 的用户以 role（admin、editor、reader）协作 */
    public void addMember(String fid, String phone, String role) {
        synchronized (store) {
            store.files.get(fid).members.put(businessUser(phone).id, role);
        }
    }

    /** 文件夹的所有者把 phone 的用户移出协作 */
    public void removeMember(String fid, String phone) {
        synchronized (store) {
            store.files.get(fid).members.remove(businessUser(phone).id);
            business.documents.removed.computeIfAbsent(fid, k -> new HashSet<>()).add(businessUser(phone).id);
        }
    }

    /** 用户我的上传文件夹的 id */
    public String uploadFolder(String phone) {
        synchronized (store) {
            return businessUser(phone).uploadFolderId;
        }
    }

    /** 用户的云空间容量（字节），如套餐所定 */
    public void setCapacity(String phone, long bytes) {
        synchronized (store) {
            businessUser(phone).capacity = bytes;
        }
    }

    /** 用户在 PC 客户端下的云空间订单（commodityId 为价目表里的商品），返回支付服务的交易号 */
    public String pcOrder(String phone, String commodityId) {
        synchronized (store) {
            return business.orders.place(businessUser(phone), commodityId, 1).tradeNo;
        }
    }

    /** 支付服务对交易号 tradeNo（收银台收款所凭）的通知：paid 为已支付（云空间随之增加），否则支付失败 */
    public void paymentNotice(String tradeNo, boolean paid) {
        synchronized (store) {
            if (!business.orders.notice(tradeNo, paid)) {
                throw new IllegalArgumentException("no waiting order with trade number " + tradeNo);
            }
        }
    }

    /** 支付服务的故障：开不出下一个订单的交易，订单没有交易号 */
    public void refuseNextTrade() {
        synchronized (store) {
            business.orders.refuseNextTrade = true;
        }
    }

    /** 开票后台开出用户已提交的发票并发到其接收邮箱，返回收件邮箱 */
    public List<String> issueInvoices(String phone) {
        synchronized (store) {
            return business.orders.issue(businessUser(phone));
        }
    }

    /** 发布应用的新版本：安装包放在对象存储里，md5 为发布者给出的校验值（十六进制） */
    public void publishVersion(String pkgName, int versionCode, String versionName, byte[] apk, String md5, boolean force) {
        synchronized (store) {
            String objectId = UserStore.randomHex(16);
            store.objects.put(objectId, apk);
            objects.publish(objectId);
            business.versions.publish(pkgName, versionCode, versionName,
                    objects.publicUrl(objectId, pkgName + "-" + versionName + ".apk"), md5, apk.length, force);
        }
    }

    /** 用户云端文件的 id（不在回收站里的），按名称找 */
    public String fileId(String phone, String name) {
        synchronized (store) {
            for (UserStore.StoredFile file : store.files.values()) {
                if (file.owner == businessUser(phone) && file.name.equals(name) && !file.pending && file.fsStatus == 1) {
                    return file.id;
                }
            }
            return null;
        }
    }

    /** 对象存储里文件的内容（上传的文件、设备的文件） */
    public byte[] content(String fid) {
        synchronized (store) {
            UserStore.StoredFile file = store.files.get(fid);
            return file == null ? null : store.objects.get(file.objectId.isEmpty() ? file.audioObjectId : file.objectId);
        }
    }

    /** 埋点服务器按应用收下的事件（各为 SendTask 上报的 JSON 对象，id 为事件 id），如其后台所见 */
    public List<JsonObject> collectedEvents(String appid) {
        return collector.events(appid);
    }

    /** 埋点服务器的故障：接下来的一次上报答 503，不收下 */
    public void refuseNextUpload() {
        collector.refuseNextUpload();
    }

    /** ICID 服务发给该 ANDROID_ID 设备的 ICID，没有则为 null */
    public String icid(String androidId) {
        return collector.icid(androidId);
    }

    /** 一台投屏接收端（会议大屏）开机：在自己的回环地址上应答投屏信令，向服务端登记，屏幕上显示投屏码（code） */
    public CastReceiver castReceiver() throws IOException {
        synchronized (store) {
            CastReceiver receiver = new CastReceiver(business.casts);
            castReceivers.add(receiver);
            return receiver;
        }
    }

    /** 接收端向服务端登记自己的 ip 和端口，返回屏幕上显示的投屏码（旧版接收端登记 8080 端口，应用提示升级） */
    public String registerCastReceiver(String ip, int port) {
        synchronized (store) {
            return business.casts.register(ip, port);
        }
    }

    /** 内容审核服务判文件违规：审核不通过，限制访问 */
    public void failAudit(String fid, String reason) {
        synchronized (store) {
            store.files.get(fid).auditStatus = BusinessServer.AUDIT_FAILED;
            store.files.get(fid).auditReason = reason;
            store.files.get(fid).auditFailedAt = System.currentTimeMillis();
        }
    }

    /** 会议屏（屏上登录着 phone 的用户）显示的临时二维码，请求协同用户所选的文档；返回其 requestId */
    public String screenRequest(String phone) {
        synchronized (store) {
            String requestId = UserStore.randomHex(8);
            business.documents.screenRequests.put(requestId, new DocumentEndpoints.ScreenRequest(businessUser(phone)));
            return requestId;
        }
    }

    /** 会议屏得到授权的文档 id，尚未授权为 null */
    public String screenDocument(String requestId) {
        synchronized (store) {
            return business.documents.screenRequests.get(requestId).fid;
        }
    }

    /** 用户对文件的角色：owner、协作角色，无权限为 null */
    public String role(String fid, String phone) {
        synchronized (store) {
            return store.roleOf(businessUser(phone), store.files.get(fid));
        }
    }

    /** 有人打开分享链接时看到的文件夹 id；链接已关闭或不存在为 null */
    public String sharedFolder(String link) {
        synchronized (store) {
            DocumentEndpoints.Share share = business.documents.openShare(DocumentEndpoints.code(link, "shareCode"));
            return share == null ? null : share.fid;
        }
    }

    /** 邀请链接有效时为 {文件夹 id, 角色}，否则为 null */
    public String[] invitation(String link) {
        synchronized (store) {
            DocumentEndpoints.Invitation invitation = business.documents.validInvitation(DocumentEndpoints.code(link, "invitationCode"));
            return invitation == null ? null : new String[]{invitation.fid, invitation.role};
        }
    }

    /** 协同服务认的令牌：最近一次发给该用户的编辑器令牌，没有则为 null */
    public String editorToken(String phone) {
        synchronized (store) {
            String last = null;
            for (java.util.Map.Entry<String, UserStore.User> e : business.editor.tokens.entrySet()) {
                last = e.getValue() == businessUser(phone) ? e.getKey() : last;
            }
            return last;
        }
    }

    /** 设备把速记文档与其会议录音关联起来（文档的 assocFid） */
    public void linkAudio(String docFid, String audioFid) {
        synchronized (store) {
            store.files.get(docFid).assocFid = audioFid;
        }
    }

    /** 编辑器页面的协同服务保存了 phone 的用户编辑出的版本 version，出现在历史记录里 */
    public void recordVersion(String fid, String phone, int version) {
        synchronized (store) {
            List<EditorEndpoints.Version> list = business.editor.versions.computeIfAbsent(fid, k -> new ArrayList<>());
            long time = Math.max(System.currentTimeMillis(), list.isEmpty() ? 0 : list.get(list.size() - 1).time + 1);
            list.add(new EditorEndpoints.Version(version, time, businessUser(phone)));
        }
    }

    /** phone 的用户在自己的应用里对文档 fid 中批注 gid 处的文字发表评论 */
    public void comment(String fid, String phone, String gid, String text) {
        synchronized (store) {
            business.editor.comment(store.files.get(fid), businessUser(phone), gid, text);
        }
    }

    /** 用户收到的消息通知，先旧后新，各为 "类型 文档名: 内容"（类型 1 批注、2 回复、3 提及） */
    public List<String> messages(String phone) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (UserStore.Message m : store.messages) {
                if (m.recipient == businessUser(phone)) {
                    list.add(m.msgtype + " " + m.fname + ": " + m.message);
                }
            }
            return list;
        }
    }

    /** 审核后台收到的文档申诉理由，没有申诉为 null */
    public String appeal(String fid) {
        synchronized (store) {
            return business.editor.appeals.get(fid);
        }
    }

    /** 用户在自己的应用里改了昵称（审核通过） */
    public void setNickname(String phone, String nickName) {
        synchronized (store) {
            businessUser(phone).nickName = nickName;
        }
    }

    /** 对象存储不可达：接下来发出的一个图片上传地址连不上 */
    public void storageDownOnce() {
        synchronized (store) {
            business.editor.storageDownOnce = true;
        }
    }

    /** 另一个用户在自己的应用里给文档写了一条批注，应用把它发给文档的所有者（annotation/create），所有者收到消息 */
    public void comment(String phone, String fid, String text) {
        synchronized (store) {
            JsonObject p = new JsonObject();
            p.addProperty("fid", fid);
            p.addProperty("annotationGid", UserStore.randomHex(4));
            p.addProperty("ops", "[{\"insert\":\"" + text + "\\n\"}]");
            p.addProperty("message", text);
            p.addProperty("useridsComment", store.files.get(fid).owner.id);
            call(business.editor, "annotation/create", phone, p);
        }
    }

    /** 文件夹的所有者在自己的应用里开启分享（share/open）后复制的分享链接 */
    public String shareLink(String phone, String fid) {
        synchronized (store) {
            JsonObject p = new JsonObject();
            p.addProperty("fileID", fid);
            return call(business.documents, "share/open", phone, p).get("data").getAsString();
        }
    }

    /** 文件夹的所有者在自己的应用里复制的邀请链接（collaborate/invitation/url）：以 role 加入协作 */
    public String invitationLink(String phone, String fid, String role) {
        synchronized (store) {
            JsonObject p = new JsonObject();
            p.addProperty("fileID", fid);
            p.addProperty("role", role);
            return call(business.documents, "collaborate/invitation/url", phone, p).get("data").getAsString();
        }
    }

    /** 会议设备（录音笔、PC 端）为一场会议的纪要文档（名称 → 内容）发的提取码，显示在它的屏幕上 */
    public String extractCode(String folderName, java.util.Map<String, byte[]> documents) {
        synchronized (store) {
            return business.find.newExtractCode(folderName, documents).code;
        }
    }

    /** 会议设备与提取码一同显示的二维码的内容 */
    public String extractLink(String code) {
        synchronized (store) {
            return FindEndpoints.EXTRACT_LINK + code + "&folderName=" + business.find.extractCodes.get(code).folderName;
        }
    }

    /** 教育模式的设备（教室的会议平板）显示的绑定二维码的内容 */
    public String eduBindingLink(String deviceName) {
        synchronized (store) {
            String code = UserStore.randomHex(8);
            business.find.eduDevices.put(code, new FindEndpoints.EduDevice(deviceName));
            return FindEndpoints.EDU_BINDING_LINK + code;
        }
    }

    /** 教育模式的设备绑定的用户的手机号，未绑定为 null */
    public String eduBoundPhone(String link) {
        synchronized (store) {
            UserStore.User user = business.find.eduDevices.get(DocumentEndpoints.code(link, "invitationCode")).user;
            return user == null ? null : user.phone;
        }
    }

    /** 用户的应用调用业务接口，应答须成功 */
    private JsonObject call(Endpoints group, String path, String phone, JsonObject p) {
        JsonObject answer = group.route(FileEndpoints.CS + path).handle(businessUser(phone), p);
        if (answer.get("code").getAsInt() != BusinessServer.SUCCESS) {
            throw new IllegalStateException(path + ": " + answer);
        }
        return answer;
    }

    private UserStore.User businessUser(String phone) {
        UserStore.User user = store.userByPhone(phone);
        if (user == null || user.minutesFolderId == null) {
            throw new IllegalArgumentException("no business user with phone " + phone);
        }
        return user;
    }

    private void handle(HttpExchange exchange) throws IOException {
        active.incrementAndGet();
        lastRequest = System.currentTimeMillis();
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith(ObjectServer.PREFIX)) {
                objects.handle(exchange, body);
                return;
            }
            if (CollectorServer.serves(path)) {
                collector.handle(exchange, body);
                return;
            }
            boolean isBusiness = path.startsWith("/v1/") || path.startsWith("/hardware/");
            // GET（如投屏码查询）：参数在查询串里，没有请求体可签
            boolean isGet = isBusiness && "GET".equals(exchange.getRequestMethod());
            if (!"POST".equals(exchange.getRequestMethod()) && !isGet) {
                send(exchange, 405, error(isBusiness, "method not allowed"));
                return;
            }
            if (isGet) {
                JsonObject answer;
                synchronized (store) {
                    answer = business.handle(path, query(exchange.getRequestURI().getRawQuery()));
                }
                send(exchange, answer == null ? 404 : 200, answer == null ? error(true, "no such path: " + path) : answer);
                return;
            }
            if (isBusiness && !md5(body).equals(exchange.getRequestHeaders().getFirst("Content-Md5"))) {
                send(exchange, 200, BusinessServer.reply(BusinessServer.BAD_REQUEST, "Content-Md5 与请求体不符", null));
                return;
            }
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(exchange, 200, error(isBusiness, "请求体不是 JSON 对象"));
                return;
            }
            JsonElement param = request.get("param");
            JsonObject params = param != null && param.isJsonObject() ? param.getAsJsonObject() : new JsonObject();
            JsonObject answer;
            synchronized (store) {
                answer = isBusiness ? business.handle(path, params) : account.handle(path, params);
            }
            if (answer == null) {
                send(exchange, 404, error(isBusiness, "no such path: " + path));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, BusinessServer.reply(BusinessServer.SERVER_ERROR, String.valueOf(e), null));
        } finally {
            exchange.close();
            lastRequest = System.currentTimeMillis();
            active.decrementAndGet();
        }
    }

    private static JsonObject query(String rawQuery) {
        JsonObject params = new JsonObject();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject error(boolean isBusiness, String desc) {
        return isBusiness ? BusinessServer.reply(BusinessServer.BAD_REQUEST, desc, null)
                : AccountServer.reply(AccountServer.PARAM_ERROR, desc, null);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Base64(MD5(body))，与应用的 Content-Md5 头同法 */
    static String md5(byte[] body) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 参数中的字符串，缺失或为 null 时返回 null */
    static String str(JsonObject params, String key) {
        JsonElement value = params == null ? null : params.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    static long num(JsonObject params, String key, long fallback) {
        try {
            String value = str(params, key);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
