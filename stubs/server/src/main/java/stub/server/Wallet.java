/*
 * Part of the stand-in backend (see StandInServer): the wallet ledger and payment password
 * (paths without api/v1/, camelCase keys as the app's wallet DTOs have them). Deposits are
 * billing: they stay PENDING (unpaid); only test code may settle one (settleDeposit).
 */
package stub.server;

import static stub.server.StandInServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one Account ledger per user id in a concurrent map and guards each ledger by synchronizing
 * on that Account, so balances and the transaction list change together. Every route is wrapped so
 * that a refused request other than 401 comes back as HTTP 200 with its code and message. A
 * withdrawal first checks the payment password, then moves the amount from available to frozen and
 * records a PENDING transaction whose fee is 0.1% rounded to cents. Transaction listings run
 * newest first, filter by type and by the date part of createdAt, and then cut one page.
 */
final class Wallet {
    static final class Tx {
        final long id;
        final String no, type, createdAt = StandInServer.now();
        final double amount, fee, balanceBefore;
        volatile double balanceAfter;
        volatile String status;
        final String paymentMethod, orderNo, remark;

        Tx(long id, String type, double amount, double fee, double balanceBefore, double balanceAfter,
           String status, String paymentMethod, String orderNo, String remark) {
            this.id = id;
            this.no = "TX" + id;
            this.type = type;
            this.amount = amount;
            this.fee = fee;
            this.balanceBefore = balanceBefore;
            this.balanceAfter = balanceAfter;
            this.status = status;
            this.paymentMethod = paymentMethod;
            this.orderNo = orderNo;
            this.remark = remark;
        }
    }

    static final class Account {
        double available, frozen, totalIncome, totalWithdraw;
        final List<Tx> txs = new ArrayList<>();
    }

    private final StandInServer s;
    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();

    Wallet(StandInServer s) {
        this.s = s;
        s.route("GET", "customer/wallet/info", inBody(this::info));
        s.route("POST", "customer/wallet/deposit", inBody(this::deposit));
        s.route("POST", "customer/wallet/withdraw", inBody(this::withdraw));
        s.route("GET", "customer/wallet/transactions", inBody(this::transactions));
        s.route("GET", "customer/wallet/transactions/{id}", inBody(this::transaction));
        s.route("POST", "customer/wallet/payment-password", inBody(this::setPassword));
        s.route("POST", "customer/wallet/verify-password", inBody(this::verifyPassword));
    }

    /**
     * The wallet service answers a refused act in the body (HTTP 200 with its code and message), as
     * the app's wallet repository reads it; an expired sign-in stays a 401.
     */
    private static StandInServer.Handler inBody(StandInServer.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (StandInServer.ApiError e) {
                if (e.status == 401) throw e;
                return StandInServer.json(200, StandInServer.envelope(e.code, e.getMessage(), null));
            }
        };
    }

    void open(Accounts.User u) { accounts.putIfAbsent(u.id, new Account()); }

    private Account account(Accounts.User u) { return accounts.computeIfAbsent(u.id, k -> new Account()); }

    private Object info(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Account a = account(u);
        synchronized (a) {
            return map("balance", a.available + a.frozen, "availableBalance", a.available, "frozenAmount", a.frozen,
                    "totalIncome", a.totalIncome, "totalWithdraw", a.totalWithdraw, "status", "ACTIVE",
                    "hasPaymentPwd", u.paymentPasswordHash != null);
        }
    }

    private Object deposit(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        double amount = amount(r.num("amount"));
        String method = r.str("paymentMethod");
        if (Json.blank(method)) throw StandInServer.ApiError.bad("请选择支付方式");
        Account a = account(u);
        Tx tx;
        synchronized (a) {
            tx = new Tx(s.nextId(), "DEPOSIT", amount, 0, a.available + a.frozen, a.available + a.frozen,
                    "PENDING", method, null, "充值");
            a.txs.add(tx);
        }
        String url = r.base() + "/pay/wallet/" + tx.no;
        return map("transactionId", tx.id, "transactionNo", tx.no, "amount", amount, "paymentMethod", method,
                "paymentUrl", url, "paymentQrCode", url, "paymentDeeplink", null);
    }

    /** Test code only: the deposit was paid, so the balance grows. */
    void settleDeposit(long userId, String transactionNo) {
        Account a = accounts.get(userId);
        synchronized (a) {
            for (Tx tx : a.txs) {
                if (tx.no.equals(transactionNo) && tx.type.equals("DEPOSIT") && tx.status.equals("PENDING")) {
                    a.available += tx.amount;
                    a.totalIncome += tx.amount;
                    tx.balanceAfter = a.available + a.frozen;
                    tx.status = "SUCCESS";
                }
            }
        }
    }

    private Object withdraw(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        double amount = amount(r.num("amount"));
        checkPassword(u, r.str("paymentPassword"));
        if (Json.blank(r.str("accountNo")) || Json.blank(r.str("accountName"))) throw StandInServer.ApiError.bad("请填写收款账户");
        Account a = account(u);
        double fee = Math.round(amount * 0.001 * 100) / 100.0;
        Tx tx;
        synchronized (a) {
            if (amount > a.available) throw StandInServer.ApiError.bad("可用余额不足");
            double before = a.available + a.frozen;
            a.available -= amount;
            a.frozen += amount;
            a.totalWithdraw += amount;
            tx = new Tx(s.nextId(), "WITHDRAW", amount, fee, before, before, "PENDING", r.str("accountType"), null,
                    "提现至 " + r.str("accountName") + " " + tail(r.str("accountNo")));
            a.txs.add(tx);
        }
        return map("transactionId", tx.id, "transactionNo", tx.no, "amount", amount, "fee", fee,
                "actualAmount", amount - fee, "estimatedArrival", StandInServer.time(System.currentTimeMillis() + 2 * 86_400_000L));
    }

    private Object transactions(StandInServer.Req r) throws StandInServer.ApiError {
        Account a = account(r.user());
        String type = r.query("type");
        String from = r.query("start_date"), to = r.query("end_date");
        int page = Math.max(1, r.queryInt("page", 1)), size = Math.max(1, r.queryInt("page_size", 20));
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (a) {
            for (int i = a.txs.size() - 1; i >= 0; i--) {
                Tx tx = a.txs.get(i);
                String day = tx.createdAt.substring(0, 10);
                if (!Json.blank(type) && !type.equalsIgnoreCase(tx.type)) continue;
                if (!Json.blank(from) && day.compareTo(from) < 0) continue;
                if (!Json.blank(to) && day.compareTo(to) > 0) continue;
                all.add(item(tx, false));
            }
        }
        int start = Math.min(all.size(), (page - 1) * size);
        return map("transactions", all.subList(start, Math.min(all.size(), start + size)),
                "pagination", map("currentPage", page, "pageSize", size, "total", all.size(),
                        "totalPages", (all.size() + size - 1) / size));
    }

    private Object transaction(StandInServer.Req r) throws StandInServer.ApiError {
        Account a = account(r.user());
        synchronized (a) {
            for (Tx tx : a.txs) if (String.valueOf(tx.id).equals(r.path("id")) || tx.no.equals(r.path("id"))) return item(tx, true);
        }
        throw StandInServer.ApiError.notFound("交易不存在");
    }

    private static Map<String, Object> item(Tx tx, boolean detail) {
        Map<String, Object> m = map("id", tx.id, "transactionNo", tx.no, "type", tx.type, "typeName", typeName(tx.type),
                "amount", tx.amount, "balanceAfter", tx.balanceAfter, "status", tx.status,
                "statusName", switch (tx.status) { case "SUCCESS" -> "成功"; case "FAILED" -> "失败"; default -> "处理中"; },
                "remark", tx.remark, "orderNo", tx.orderNo, "description", tx.remark,
                "createdAt", tx.createdAt, "createdAtStr", tx.createdAt.substring(0, 19).replace('T', ' '));
        if (detail) {
            m.put("balanceBefore", tx.balanceBefore);
            m.put("referenceType", tx.orderNo == null ? null : "order");
            m.put("referenceId", null);
            m.put("referenceInfo", tx.orderNo);
            m.put("paymentMethod", tx.paymentMethod);
            m.put("fee", tx.fee);
        }
        return m;
    }

    private static String typeName(String type) {
        return switch (type) {
            case "DEPOSIT" -> "充值";
            case "WITHDRAW" -> "提现";
            case "ORDER_REFUND" -> "订单退款";
            default -> type;
        };
    }

    private Object setPassword(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        String pwd = r.str("password");
        if (pwd == null || !pwd.matches("\\d{6}")) throw StandInServer.ApiError.bad("支付密码须为6位数字");
        s.accounts.useCode(u.phone, r.str("smsCode"));
        u.paymentPasswordHash = Accounts.hash("pay:" + u.id, pwd);
        return null;
    }

    private Object verifyPassword(StandInServer.Req r) throws StandInServer.ApiError {
        checkPassword(r.user(), r.str("password"));
        return null;
    }

    private static void checkPassword(Accounts.User u, String pwd) throws StandInServer.ApiError {
        if (u.paymentPasswordHash == null) throw StandInServer.ApiError.bad("请先设置支付密码");
        if (!u.paymentPasswordHash.equals(Accounts.hash("pay:" + u.id, pwd))) throw StandInServer.ApiError.bad("支付密码错误");
    }

    private static double amount(Double amount) throws StandInServer.ApiError {
        if (amount == null || amount <= 0 || amount > 1_000_000) throw StandInServer.ApiError.bad("金额不正确");
        return Math.round(amount * 100) / 100.0;
    }

    private static String tail(String s) { return s == null ? "" : s.substring(Math.max(0, s.length() - 4)); }
}
