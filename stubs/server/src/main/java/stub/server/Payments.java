/*
 * Part of the stand-in backend (see StandInServer): payment records for orders (Alipay app/H5,
 * WeChat), their status, cancel, the payment config and a risk check; the payment list, the refund
 * of a cancelled paid order and invoice requests for paid orders. Payment is billing: nothing here ever
 * completes a payment; the H5 page ends on the cancel URL and every record stays unpaid. Only test
 * code may mark one paid (markPaid).
 */
package stub.server;

import static stub.server.StandInServer.map;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Payments {
    static final long EXPIRE_MILLIS = 30 * 60_000L;

    static final class Payment {
        final long id, orderId, userId;
        final String outTradeNo, method, createdAt = StandInServer.now(), expireTime;
        final double amount;
        final long createdMillis = System.currentTimeMillis();
        volatile String status = "unpaid", paidAt, transactionId;
        volatile long paidMillis;

        Payment(long id, long orderId, long userId, String method, double amount) {
            this.id = id;
            this.orderId = orderId;
            this.userId = userId;
            this.method = method;
            this.amount = amount;
            this.outTradeNo = "PAY" + id;
            this.expireTime = StandInServer.time(System.currentTimeMillis() + EXPIRE_MILLIS);
        }
    }

    private final StandInServer s;
    private final Map<Long, Payment> payments = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> invoices = new ConcurrentHashMap<>();

    Payments(StandInServer s) {
        this.s = s;
        s.route("GET", "api/v1/payment/config", r -> config());
        s.route("POST", "api/v1/payments/create", this::unified);
        s.route("POST", "api/v1/payments/app", this::app);
        s.route("GET", "api/v1/payments/{pid}/status", r -> status(own(r)));
        s.route("POST", "api/v1/payments/{pid}/cancel", this::cancel);
        s.route("POST", "api/v1/customer/payments", this::wechatCustomer);
        s.route("GET", "api/v1/customer/payments/{pid}/status", r -> status(own(r)));
        s.route("POST", "api/v1/customer/payments/alipay/app", r -> alipayApp(r));
        s.route("POST", "api/v1/customer/payments/alipay/h5", r -> alipayH5(r));
        s.route("POST", "api/v1/customer/payments/enhanced/alipay/app", r -> alipayApp(r));
        s.route("POST", "api/v1/customer/payments/enhanced/alipay/h5", r -> alipayH5(r));
        s.route("POST", "api/v1/customer/payments/risk-check", this::risk);
        s.route("POST", "api/v1/payment/wechat/create", this::wechatCreate);
        s.route("GET", "api/v1/payment/list", this::list);
        s.route("GET", "api/v1/payment/refund/query", this::refund);
        s.route("POST", "api/v1/invoices/request", this::invoice);
        s.route("GET", "pay/{kind}/{pid}", this::h5Page);
        s.route("GET", "payment/cancel", r -> StandInServer.raw(200, "text/html",
                "<!doctype html><meta charset=utf-8><p>支付未完成</p>".getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> config() {
        return map("alipay", map("appId", "stand-in-alipay", "partnerId", "stand-in-partner", "enabled", true,
                        "description", "支付宝（本地替身，不会真正扣款）", "environment", "sandbox", "isSandbox", true,
                        "gateway", "stand-in"),
                "wechat", map("appId", "stand-in-wechat", "merchantId", "stand-in-merchant", "enabled", true,
                        "description", "微信支付（本地替身，不会真正扣款）"));
    }

    /** A new unpaid payment for the caller's order; the amount must be what the order costs. */
    private Payment create(StandInServer.Req r, String method) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Orders.Order o = s.orders.byIdOrNumber(r.str("order_id", "orderId", "business_id", "businessId"));
        if (o == null || o.userId != u.id) throw StandInServer.ApiError.notFound("订单不存在");
        if (o.status.equals("cancelled")) throw StandInServer.ApiError.bad("订单已取消，无法支付");
        if ("paid".equals(o.paymentStatus)) throw StandInServer.ApiError.bad("订单已支付");
        Double amount = r.num("amount", "total_amount");
        if (amount != null && Math.abs(amount - o.total()) > 0.005) throw StandInServer.ApiError.bad("支付金额与订单金额不符");
        if (Json.blank(method)) throw StandInServer.ApiError.bad("请选择支付方式");
        Payment p = new Payment(s.nextId(), o.id, u.id, method.toLowerCase(), o.total());
        payments.put(p.id, p);
        return p;
    }

    private Payment own(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        String key = r.path("pid");
        Payment p = null;
        try { p = payments.get(Long.parseLong(key)); } catch (NumberFormatException ignored) { }
        if (p == null) for (Payment x : payments.values()) if (x.outTradeNo.equals(key)) p = x;
        if (p == null || p.userId != u.id) throw StandInServer.ApiError.notFound("支付记录不存在");
        return p;
    }

    private static String orderString(Payment p) {
        // A real Alipay app order string carries fields such as method, charset, version,
        // biz_content and a sign, while this one lists only plain key-value pairs and has no
        // signature.
        return "app_id=stand-in-alipay&out_trade_no=" + p.outTradeNo + "&total_amount=" + String.format("%.2f", p.amount)
                + "&subject=order-" + p.orderId + "&timeout_express=30m";
    }

    private static Map<String, String> wechatParams(Payment p) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // WeChat Pay signs app payment parameters over all of them plus the merchant key, but this
        // sign is only the first 32 characters, uppercased, of a hash of the nonce and the trade
        // number, so WeChat would not verify it.
        return Map.of("appid", "stand-in-wechat", "partnerid", "stand-in-merchant", "prepayid", "wx" + p.outTradeNo,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Accounts.hash(nonce, p.outTradeNo).substring(0, 32).toUpperCase());
    }

    private Object unified(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = create(r, r.str("payment_method", "paymentMethod"));
        boolean alipay = p.method.equals("alipay");
        Map<String, Object> data = alipay
                ? map("order_string", orderString(p), "environment", "sandbox", "app_id", "stand-in-alipay")
                : map("payment_params", wechatParams(p));
        return map("payment_id", p.id, "payment_no", p.outTradeNo, "order_id", p.orderId, "payment_method", p.method,
                "amount", p.amount, "status", p.status, "out_trade_no", p.outTradeNo,
                "order_string", alipay ? orderString(p) : null, "payment_params", alipay ? null : data.get("payment_params"),
                "payment_data", data, "expire_time", p.expireTime, "created_at", p.createdAt);
    }

    private Object app(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = create(r, r.str("payment_type", "paymentType", "payment_method", "paymentMethod"));
        boolean alipay = p.method.equals("alipay");
        return map("payment_id", String.valueOf(p.id), "paymentId", String.valueOf(p.id), "order_id", p.orderId, "orderId", p.orderId,
                "payment_method", p.method, "paymentMethod", p.method, "status", p.status,
                "order_info", alipay ? orderString(p) : null, "orderInfo", alipay ? orderString(p) : null,
                "payment_params", alipay ? null : wechatParams(p), "paymentParams", alipay ? null : wechatParams(p),
                "created_at", p.createdAt, "createdAt", p.createdAt);
    }

    /** Both status readers of this path (PaymentStatusResponse and CustomerPaymentStatusResponse). */
    private static Map<String, Object> status(Payment p) {
        return map("payment_id", p.id, "order_id", p.orderId, "payment_method", p.method, "total_amount", p.amount,
                "amount", p.amount, "status", p.status, "out_trade_no", p.outTradeNo, "transaction_id", p.transactionId,
                "paid_at", p.paidAt);
    }

    private Object cancel(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = own(r);
        if (p.status.equals("paid")) throw StandInServer.ApiError.bad("已支付，无法取消");
        p.status = "cancelled";
        return null;
    }

    private Object alipayApp(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = create(r, "alipay");
        return map("payment_id", p.id, "order_string", orderString(p), "out_trade_no", p.outTradeNo, "expire_time", p.expireTime);
    }

    private Object alipayH5(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = create(r, "alipay");
        return map("payment_id", p.id, "pay_url", r.base() + "/pay/order/" + p.id, "out_trade_no", p.outTradeNo, "expire_time", p.expireTime);
    }

    private Object wechatCustomer(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = create(r, "wechat");
        return map("payment_id", p.id, "out_trade_no", p.outTradeNo, "payment_params", wechatParams(p));
    }

    private Object wechatCreate(StandInServer.Req r) throws StandInServer.ApiError {
        Payment p = create(r, "wechat");
        Map<String, String> w = wechatParams(p);
        return map("paymentId", String.valueOf(p.id), "appId", w.get("appid"), "partnerId", w.get("partnerid"),
                "prepayId", w.get("prepayid"), "packageValue", "Sign=WXPay", "nonceStr", w.get("noncestr"),
                "timestamp", w.get("timestamp"), "sign", w.get("sign"), "signType", "MD5", "extData", null,
                "expiresIn", (int) (EXPIRE_MILLIS / 1000), "expiresAt", System.currentTimeMillis() + EXPIRE_MILLIS);
    }

    private Object risk(StandInServer.Req r) throws StandInServer.ApiError {
        r.user();
        Double amount = r.num("amount");
        if (amount == null || amount <= 0) throw StandInServer.ApiError.bad("金额不正确");
        String level = amount > 50_000 ? "high" : amount > 5_000 ? "medium" : "low";
        return map("risk_level", level, "is_allowed", !level.equals("high"), "risk_score", Math.min(100.0, Math.round(amount / 500.0)),
                "risk_reasons", level.equals("low") ? java.util.List.of() : java.util.List.of("单笔金额较大"),
                "suggested_actions", level.equals("high") ? java.util.List.of("请联系客服或分笔支付") : java.util.List.of());
    }

    /** The H5 cashier: billing answers unpaid, so it goes straight to the cancel URL. */
    private Object h5Page(StandInServer.Req r) {
        String to = r.base() + "/payment/cancel?kind=" + r.path("kind") + "&id=" + r.path("pid");
        String html = "<!doctype html><meta charset=utf-8><meta http-equiv=refresh content=\"0;url=" + to + "\"><p>支付未完成</p>";
        return StandInServer.raw(200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The caller's payments, newest first, filtered and paged (PaymentListResponse). */
    private Object list(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        String status = r.query("status"), method = r.query("payMethod");
        int page = Math.max(1, r.queryInt("page", 1)), size = Math.max(1, r.queryInt("pageSize", 20));
        java.util.List<Payment> mine = new java.util.ArrayList<>();
        for (Payment p : payments.values()) {
            if (p.userId != u.id) continue;
            if (!Json.blank(status) && !status.equalsIgnoreCase(p.status)) continue;
            if (!Json.blank(method) && !method.equalsIgnoreCase(p.method)) continue;
            mine.add(p);
        }
        mine.sort((a, b) -> Long.compare(b.id, a.id));
        java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Payment p : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            Orders.Order o = s.orders.byIdOrNumber(String.valueOf(p.orderId));
            // The app shows businessId as the order number (and opens the order by it); a paid
            // payment of a cancelled order is refunded in full.
            boolean refunded = refunded(p, o);
            rows.add(map("paymentId", String.valueOf(p.id), "businessId", o == null ? String.valueOf(p.orderId) : o.number, "businessType", "order",
                    "amount", p.amount, "status", p.status, "payMethod", p.method, "transactionId", p.transactionId,
                    "userId", String.valueOf(p.userId), "userType", "customer", "paidAt", p.paidMillis == 0 ? null : p.paidMillis,
                    "createdAt", p.createdMillis, "updatedAt", Math.max(p.createdMillis, p.paidMillis), "refundAmount", refunded ? p.amount : 0.0,
                    "refundable", p.status.equals("paid") && !refunded,
                    "remark", o == null ? null : o.req("OriginAddress") + " → " + o.req("DestinationAddress")));
        }
        return map("list", rows, "total", mine.size(), "page", page, "pageSize", size);
    }

    private static boolean refunded(Payment p, Orders.Order o) {
        return p.status.equals("paid") && o != null && o.status.equals("cancelled");
    }

    /** Whether the order's paid payment was refunded by its cancel. */
    boolean refunded(Orders.Order o) {
        for (Payment p : payments.values()) if (p.orderId == o.id && refunded(p, o)) return true;
        return false;
    }

    /**
     * The refund of the caller's order (RefundQueryResponse): a paid order, once cancelled, is
     * refunded in full at once, back the way it was paid; the refund is named by the order's number.
     */
    private Object refund(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Orders.Order o = s.orders.byIdOrNumber(r.query("refundId"));
        if (o != null && o.userId == u.id) for (Payment p : payments.values()) {
            if (p.orderId != o.id || !refunded(p, o)) continue;
            long at = java.time.OffsetDateTime.parse(o.history.get("cancelled")).toInstant().toEpochMilli();
            return map("refundId", o.number, "paymentId", String.valueOf(p.id), "refundAmount", p.amount, "status", "success",
                    "refundMethod", p.method, "refundTransactionId", "RF" + p.transactionId, "refundedAt", at, "createdAt", at, "updatedAt", at);
        }
        throw StandInServer.ApiError.notFound("退款记录不存在");
    }

    /** An invoice request for a paid order of the caller, answered as the Invoice itself (no wrapper). */
    private Object invoice(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Orders.Order o = s.orders.byIdOrNumber(r.str("orderId", "order_id"));
        if (o == null || o.userId != u.id) throw StandInServer.ApiError.notFound("订单不存在");
        if (!"paid".equals(o.paymentStatus)) throw StandInServer.ApiError.bad("订单未支付，无法开具发票");
        if (o.status.equals("cancelled")) throw StandInServer.ApiError.bad("订单已取消并退款，无法开具发票");
        String type = r.str("invoiceType"), title = r.str("title"), tax = r.str("taxNumber");
        if (Json.blank(title)) throw StandInServer.ApiError.bad("请填写发票抬头");
        if (!"PERSONAL".equals(type) && Json.blank(tax)) throw StandInServer.ApiError.bad("请填写纳税人识别号");
        Map<String, Object> inv = map("invoice_id", "INV" + s.nextId(), "order_id", String.valueOf(o.id), "invoice_type", type,
                "invoice_title", title, "tax_number", tax, "amount", o.total(), "status", "PENDING", "issue_time", null,
                "download_url", null, "email", r.str("email"));
        invoices.put((String) inv.get("invoice_id"), inv);
        return StandInServer.json(200, inv);
    }

    /** Test code only: the payment went through; the order is paid and the customer told. */
    void markPaid(long paymentId) {
        Payment p = payments.get(paymentId);
        p.status = "paid";
        p.paidAt = StandInServer.now();
        p.paidMillis = System.currentTimeMillis();
        p.transactionId = "TXN" + p.id;
        Orders.Order o = s.orders.byIdOrNumber(String.valueOf(p.orderId));
        s.orders.markPaid(String.valueOf(o.id));
        s.publish("customer/" + o.userId + "/order/status", map("type", "PAYMENT_STATUS_UPDATE", "order_id", o.id,
                "status", "paid", "timestamp", System.currentTimeMillis(),
                "data", map("order_id", o.id, "order_number", o.number, "status", "paid", "payment_id", p.id, "amount", p.amount)), true);
    }
}
