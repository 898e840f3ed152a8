// Stand-in for the business server's cloud-space orders and invoices (/v1/payment/order/place, /v1/order/...), which can't be had here: in memory; an order is paid or failed only by the payment service's notice, which a test plays (StandInServer.paymentNotice).
package com.iflytek.zhiying.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 云空间订单：下单（价目表里的商品）、查询状态、订单列表；发票：申请、记录、修改接收邮箱。
 * 支付服务通知已支付后，用户的容量加上所购空间，有效期自支付时起
 */
final class OrderEndpoints extends Endpoints {

    /** 订单状态：待支付、已支付、支付失败 */
    static final int WAITING = 1;
    static final int PAID = 5;
    static final int FAILED = 6;
    /** 发票状态：申请已提交、已开出、开票中（改邮箱后重开） */
    static final int INVOICE_APPLIED = 1;
    static final int INVOICE_ISSUED = 2;
    static final int INVOICE_REISSUING = 3;
    private static final long DAY = 24L * 3600 * 1000;

    /** 价目表里的一项 */
    private static final class Commodity {
        final String id;
        final String size;
        final long bytes;
        final int days;
        final double price;

        Commodity(String id, String size, long bytes, int days, double price) {
            this.id = id;
            this.size = size;
            this.bytes = bytes;
            this.days = days;
            this.price = price;
        }
    }

    static final class Order {
        final String bizTradeNo;
        final String tradeNo;
        final UserStore.User user;
        final Commodity commodity;
        final int number;
        int status = WAITING;
        long paidAt;
        long expiresAt;
        boolean invoiced;
        /** 已过期，所购空间已从容量里减去 */
        boolean lapsed;

        Order(String bizTradeNo, String tradeNo, UserStore.User user, Commodity commodity, int number) {
            this.bizTradeNo = bizTradeNo;
            this.tradeNo = tradeNo;
            this.user = user;
            this.commodity = commodity;
            this.number = number;
        }

        double amount() {
            return Math.round(commodity.price * number * 100) / 100.0;
        }
    }

    private static final class Invoice {
        final String id = UserStore.randomHex(8);
        final UserStore.User user;
        final long created = System.currentTimeMillis();
        int titleType;
        String title;
        String dutyParagraph;
        String email;
        String tradeNos;
        double amount;
        int status = INVOICE_APPLIED;
        /** 下发标志：0 未下发，1 已下发 */
        int applySign;

        Invoice(UserStore.User user) {
            this.user = user;
        }
    }

    private final Map<String, Commodity> prices = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Invoice> invoices = new ArrayList<>();
    /** 支付服务的故障：下一个订单开不出交易号 */
    boolean refuseNextTrade;

    OrderEndpoints(UserStore store) {
        super(store);
        long g = 1L << 30;
        for (Commodity c : new Commodity[]{new Commodity("space_50g", "50G", 50 * g, 365, 30),
                new Commodity("space_200g", "200G", 200 * g, 365, 88),
                new Commodity("space_1t", "1T", 1024 * g, 365, 268),
                new Commodity("space_100t", "100T", 100 * 1024 * g, 365, 120000)}) {
            prices.put(c.id, c);
        }
        on("/v1/payment/order/place", this::place);
        on("/v1/order/info/query", (user, p) -> {
            Order order = orders.get(StandInServer.str(p, "bizTradeNo"));
            return order == null || order.user != user ? fail(BusinessServer.BAD_REQUEST, "订单不存在") : ok(info(order));
        });
        on("/v1/order/list/get", this::list);
        on("/v1/order/invoice/apply", this::apply);
        on("/v1/order/invoice/getlist", (user, p) -> {
            List<JsonObject> found = new ArrayList<>();
            for (Invoice invoice : invoices) {
                if (invoice.user == user && invoice.titleType == StandInServer.num(p, "titletype", 0)) {
                    found.add(0, bean(invoice));
                }
            }
            return page(found, p);
        });
        on("/v1/order/invoice/changeemail", this::changeEmail);
    }

    /** 下单：commodityInfos 的第一项，number 份；支付服务同时开出交易号 tradeNo，收银台凭它收款 */
    private JsonObject place(UserStore.User user, JsonObject p) {
        JsonElement infos = p.get("commodityInfos");
        JsonObject first = infos != null && infos.isJsonArray() && infos.getAsJsonArray().size() > 0
                && infos.getAsJsonArray().get(0).isJsonObject() ? infos.getAsJsonArray().get(0).getAsJsonObject() : null;
        Order order = place(user, StandInServer.str(first, "commodityId"), (int) StandInServer.num(first, "number", 1));
        if (order == null) {
            return fail(BusinessServer.BAD_REQUEST, "商品不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", order.tradeNo);
        data.addProperty("bizTradeNo", order.bizTradeNo);
        return ok(data);
    }

    /** 新的待支付订单，商品不在价目表里时为 null */
    Order place(UserStore.User user, String commodityId, int number) {
        Commodity commodity = prices.get(commodityId);
        if (commodity == null || number < 1) {
            return null;
        }
        String bizTradeNo = "ZY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + UserStore.randomDigits(6);
        Order order = new Order(bizTradeNo, refuseNextTrade ? "" : UserStore.randomHex(16), user, commodity, number);
        refuseNextTrade = false;
        orders.put(bizTradeNo, order);
        return order;
    }

    /** 订单列表：orderstatus 非 0 时只列该状态，invoiceSign 为 1 时只列未开发票的；最近的在前 */
    private JsonObject list(UserStore.User user, JsonObject p) {
        long status = StandInServer.num(p, "orderstatus", 0);
        boolean notInvoiced = StandInServer.num(p, "invoiceSign", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && (status == 0 || order.status == status) && !(notInvoiced && order.invoiced)) {
                JsonObject bean = info(order);
                bean.addProperty("biztradeno", order.bizTradeNo);
                bean.addProperty("paytime", order.paidAt == 0 ? "" : time(order.paidAt));
                bean.addProperty("invoicesign", order.invoiced ? 1 : 0);
                found.add(0, bean);
            }
        }
        return page(found, p);
    }

    private JsonObject info(Order order) {
        JsonObject commodity = new JsonObject();
        commodity.addProperty("commodityid", order.commodity.id);
        commodity.addProperty("name", "云空间" + order.commodity.size + "（" + order.commodity.days + "天）");
        commodity.addProperty("number", order.number);
        commodity.addProperty("starttime", order.paidAt == 0 ? "" : time(order.paidAt));
        commodity.addProperty("expirationtime", order.paidAt == 0 ? "" : time(order.expiresAt));
        JsonArray commodities = new JsonArray();
        commodities.add(commodity);
        JsonObject data = new JsonObject();
        data.addProperty("tradeno", order.tradeNo);
        data.addProperty("orderstatus", order.status);
        data.addProperty("amount", order.amount());
        data.addProperty("msg", order.commodity.size);
        data.add("commodityInfos", commodities);
        return data;
    }

    /** 开发票：biztradenos 为用户已支付、未开票的订单；公司抬头要税号；金额为订单之和 */
    private JsonObject apply(UserStore.User user, JsonObject p) {
        List<String> tradeNos = strings(p, "biztradenos");
        Invoice invoice = new Invoice(user);
        invoice.titleType = (int) StandInServer.num(p, "titletype", 0);
        invoice.title = blankToNull(StandInServer.str(p, "invoicetitle"));
        invoice.dutyParagraph = blankToNull(StandInServer.str(p, "dutyparagraph"));
        invoice.email = blankToNull(StandInServer.str(p, "email"));
        if (tradeNos.isEmpty() || invoice.title == null || invoice.email == null || !invoice.email.contains("@")
                || (invoice.titleType != 1 && invoice.titleType != 2) || (invoice.titleType == 1 && invoice.dutyParagraph == null)) {
            return fail(BusinessServer.BAD_REQUEST, "发票信息不完整");
        }
        for (String no : tradeNos) {
            Order order = orders.get(no);
            if (order == null || order.user != user || order.status != PAID || order.invoiced) {
                return fail(BusinessServer.BAD_REQUEST, "订单不可开发票");
            }
            invoice.amount += order.amount();
        }
        for (String no : tradeNos) {
            orders.get(no).invoiced = true;
        }
        invoice.amount = Math.round(invoice.amount * 100) / 100.0;
        invoice.tradeNos = String.join(",", tradeNos);
        invoices.add(invoice);
        return ok();
    }

    private JsonObject bean(Invoice invoice) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", invoice.id);
        bean.addProperty("titletype", invoice.titleType);
        bean.addProperty("invoicetitle", invoice.title);
        bean.addProperty("dutyparagraph", invoice.dutyParagraph == null ? "" : invoice.dutyParagraph);
        bean.addProperty("createTime", time(invoice.created));
        bean.addProperty("amount", invoice.amount);
        bean.addProperty("biztradenos", invoice.tradeNos);
        bean.addProperty("status", invoice.status);
        bean.addProperty("applysign", invoice.applySign);
        return bean;
    }

    /** 改接收邮箱：只对已开出并已下发的发票，改后重开 */
    private JsonObject changeEmail(UserStore.User user, JsonObject p) {
        String email = blankToNull(StandInServer.str(p, "email"));
        for (Invoice invoice : invoices) {
            if (invoice.user == user && invoice.id.equals(StandInServer.str(p, "invoiceId"))) {
                if (invoice.status != INVOICE_ISSUED || invoice.applySign != 1 || email == null || !email.contains("@")) {
                    return fail(BusinessServer.BAD_REQUEST, "发票当前不可修改邮箱");
                }
                invoice.email = email;
                invoice.status = INVOICE_REISSUING;
                invoice.applySign = 0;
                return ok();
            }
        }
        return fail(BusinessServer.BAD_REQUEST, "发票不存在");
    }

    /** 支付服务对交易的通知：待支付的订单成为已支付（容量加上所购空间）或支付失败；返回是否有这样的订单 */
    boolean notice(String tradeNo, boolean paid) {
        for (Order order : orders.values()) {
            if (order.tradeNo.equals(tradeNo) && order.status == WAITING) {
                order.status = paid ? PAID : FAILED;
                if (paid) {
                    order.paidAt = System.currentTimeMillis();
                    order.expiresAt = order.paidAt + order.commodity.days * DAY;
                    order.user.capacity += order.commodity.bytes * order.number;
                }
                return true;
            }
        }
        return false;
    }

    /** 开票后台开出用户已提交或待重开的发票，发到各自的接收邮箱；返回收件邮箱 */
    List<String> issue(UserStore.User user) {
        List<String> sent = new ArrayList<>();
        for (Invoice invoice : invoices) {
            if (invoice.user == user && invoice.status != INVOICE_ISSUED) {
                invoice.status = INVOICE_ISSUED;
                invoice.applySign = 1;
                sent.add(invoice.email);
            }
        }
        return sent;
    }

    /** space/info 的另购空间：有效的已支付订单之和，expirationtime 为其中最早到期的；过期的从容量里减去 */
    JsonObject bought(UserStore.User user, JsonObject info) {
        long size = 0;
        long expires = Long.MAX_VALUE;
        for (Order order : orders.values()) {
            if (order.user != user || order.status != PAID || order.lapsed) {
                continue;
            }
            if (order.expiresAt <= System.currentTimeMillis()) {
                order.lapsed = true;
                user.capacity -= order.commodity.bytes * order.number;
                info.addProperty("cloudCapacity", user.capacity);
            } else {
                size += order.commodity.bytes * order.number;
                expires = Math.min(expires, order.expiresAt);
            }
        }
        if (size > 0) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            info.addProperty("spacesize", size);
            info.addProperty("expirationtime", iso.format(new Date(expires)));
        }
        return info;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
