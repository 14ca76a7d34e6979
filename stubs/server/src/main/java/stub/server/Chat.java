/*
 * Part of the stand-in backend (see StandInServer): chat conversations (per order and partner),
 * messages, read marks and unread counts, image uploads, reports about a driver, and the price
 * negotiation of an order (the driver's offers, the customer's answers, the agreed price). A driver's
 * message (operator) is published on MQTT customer/{id}/chat/message; the customer's messages go
 * to the driver's topic driver/{id}/chat/message.
 */
package stub.server;

import static stub.server.StandInServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Chat {
    static final class Conversation {
        final String id;
        final long orderId, customerId;
        final String orderNumber, chatType, partnerId;
        final String createdAt = stamp();
        volatile String updatedAt = createdAt;
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<String, Integer> unread = new LinkedHashMap<>();

        Conversation(String id, long orderId, String orderNumber, long customerId, String chatType, String partnerId) {
            this.id = id;
            this.orderId = orderId;
            this.orderNumber = orderNumber;
            this.customerId = customerId;
            this.chatType = chatType;
            this.partnerId = partnerId;
        }
    }

    /**
     * Chat times go out in ISO 8601's basic form (20261216T124653Z). The app's chat date parser
     * (ChatDto.kt) has literals withheld from the source and throws on the extended form with an
     * offset ("No group 1"), which drops whole conversation lists; the basic form reaches the
     * parser's own fallback (the time of reading), so chat times show as read, not as sent.
     */
    static String stamp() {
        return java.time.format.DateTimeFormatter.ofPattern("uuuuMMdd'T'HHmmss'Z'").format(java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC));
    }

    private final StandInServer s;
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> reports = new ConcurrentHashMap<>();

    /** An order's negotiation: each driver's last offer and the customer's last answer to it. */
    static final class Negotiation {
        volatile String status = "ACTIVE";
        int offers, rounds;
        final Map<String, Map<String, Object>> lastOffer = new LinkedHashMap<>(), lastResponse = new LinkedHashMap<>();
        final Map<String, String> driverNames = new LinkedHashMap<>();
    }

    private final Map<Long, Negotiation> negotiations = new ConcurrentHashMap<>();

    Chat(StandInServer s) {
        this.s = s;
        s.route("GET", "api/v1/customer/chat/conversations", this::list);
        s.route("POST", "api/v1/customer/chat/conversations", this::create);
        s.route("GET", "api/v1/customer/chat/conversations/{cid}", r -> view(own(r), r.user()));
        s.route("GET", "api/v1/customer/chat/conversations/{cid}/messages", this::messages);
        s.route("POST", "api/v1/customer/chat/conversations/{cid}/messages", this::send);
        s.route("PUT", "api/v1/customer/chat/conversations/{cid}/read", this::read);
        s.route("POST", "api/v1/customer/chat/upload-image", this::uploadImage);
        s.route("POST", "api/v1/customer/chat/upload-images", this::uploadImages);
        s.route("POST", "api/v1/customer/reports", this::report);
        // the operator reads the reports made
        s.route("GET", "operator/reports", r -> new ArrayList<>(reports.values()));
        s.route("GET", "api/v1/customer/chat/orders/{id}/negotiation", r -> negotiationView(mine(r)));
        s.route("POST", "api/v1/customer/chat/orders/{id}/responses", this::respond);
        s.route("POST", "api/v1/customer/chat/orders/{id}/finalize", this::finalizeNegotiation);
    }

    private Conversation own(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Conversation c = conversations.get(r.path("cid"));
        if (c == null || c.customerId != u.id) throw StandInServer.ApiError.notFound("会话不存在");
        return c;
    }

    private Map<String, Object> view(Conversation c, Accounts.User u) {
        synchronized (c) {
            Map<String, Object> last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
            Orders.Order o = s.orders.byIdOrNumber(String.valueOf(c.orderId));
            Operator.Driver d = o == null ? null : o.driver;
            boolean driverChat = c.chatType.equals("CUSTOMER_DRIVER");
            Map<String, Object> details = driverChat && d != null
                    ? map("name", d.name, "avatar", null, "avatar_url", null, "vehicle_number", d.plate, "vehicleNumber", d.plate, "phone", d.phone)
                    : map("name", driverChat ? "司机" : "客服", "avatar", null, "phone", null);
            return map("id", c.id, "order_id", String.valueOf(c.orderId), "order_number", c.orderNumber, "chat_type", c.chatType,
                    "participant_ids", List.of(c.partnerId, String.valueOf(c.customerId)), "participant_details", details,
                    "order_details", o == null ? null : map("status", o.coarseStatus(), "detailed_status", o.status),
                    "status", "active",
                    "last_message_id", last == null ? null : last.get("id"),
                    "last_message_content", last == null ? null : last.get("content"),
                    "last_message_type", last == null ? null : last.get("message_type"),
                    "last_message_image_url", last != null && "image".equals(last.get("message_type")) ? last.get("content") : null,
                    "last_message_time", last == null ? null : last.get("created_at"),
                    "unread_counts", new LinkedHashMap<>(c.unread), "created_at", c.createdAt, "updated_at", c.updatedAt);
        }
    }

    private Object list(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        int page = Math.max(1, r.queryInt("page", 1)), size = Math.max(1, r.queryInt("size", 20));
        List<Conversation> mine = new ArrayList<>();
        for (Conversation c : conversations.values()) if (c.customerId == u.id) mine.add(c);
        mine.sort((a, b) -> b.updatedAt.compareTo(a.updatedAt));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Conversation c : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) out.add(view(c, u));
        return out;
    }

    /** Get-or-create: one conversation per order and chat type. */
    private Object create(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        String chatType = r.str("chat_type") == null ? "CUSTOMER_DRIVER" : r.str("chat_type");
        // the app sends its ChatType in lower case ("driver", "customer_service") and reads these back
        if (chatType.equalsIgnoreCase("driver")) chatType = "CUSTOMER_DRIVER";
        if (chatType.equalsIgnoreCase("customer_service")) chatType = "CUSTOMER_SERVICE";
        Orders.Order o = s.orders.byIdOrNumber(r.str("order_id"));
        if (o == null || o.userId != u.id) throw StandInServer.ApiError.notFound("订单不存在");
        String partner;
        if (chatType.equals("CUSTOMER_DRIVER")) {
            if (o.driver == null) throw StandInServer.ApiError.bad("订单尚无司机接单，暂时无法联系司机");
            partner = String.valueOf(o.driver.id);
        } else {
            partner = "service";
        }
        return view(conversation(o, chatType, partner), u);
    }

    private synchronized Conversation conversation(Orders.Order o, String chatType, String partner) {
        for (Conversation c : conversations.values()) {
            if (c.orderId == o.id && c.chatType.equals(chatType) && c.partnerId.equals(partner)) return c;
        }
        Conversation c = new Conversation(String.valueOf(s.nextId()), o.id, o.number, o.userId, chatType, partner);
        conversations.put(c.id, c);
        return c;
    }

    private Object messages(StandInServer.Req r) throws StandInServer.ApiError {
        Conversation c = own(r);
        String before = r.query("before");
        int limit = Math.max(1, r.queryInt("limit", 50));
        synchronized (c) {
            int end = c.messages.size();
            if (!Json.blank(before)) {
                for (int i = 0; i < c.messages.size(); i++) {
                    Map<String, Object> m = c.messages.get(i);
                    if (m.get("id").equals(before) || ((String) m.get("created_at")).compareTo(before) >= 0) { end = i; break; }
                }
            }
            return new ArrayList<>(c.messages.subList(Math.max(0, end - limit), end));
        }
    }

    private Map<String, Object> add(Conversation c, String senderId, String senderType, JsonObject j) throws StandInServer.ApiError {
        String type = Json.str(j, "message_type") == null ? "text" : Json.str(j, "message_type");
        String content = Json.str(j, "content");
        if (Json.blank(content)) throw StandInServer.ApiError.bad("消息内容不能为空");
        if (content.length() > 2000) throw StandInServer.ApiError.bad("消息过长");
        Map<String, Object> extra = new LinkedHashMap<>();
        if (j.has("extra_data") && j.get("extra_data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("extra_data").entrySet()) {
                extra.put(e.getKey(), StandInServer.GSON.fromJson(e.getValue(), Object.class));
            }
        }
        String now = stamp();
        Map<String, Object> m = map("id", String.valueOf(s.nextId()), "conversation_id", c.id, "sender_id", senderId,
                "sender_type", senderType, "message_type", type, "content", content, "extra_data", extra,
                "reply_to_id", Json.str(j, "reply_to_id"), "read_by", new LinkedHashMap<>(Map.of(senderId, now)),
                "is_deleted", false, "created_at", now, "updated_at", now);
        synchronized (c) {
            c.messages.add(m);
            c.updatedAt = now;
            String reader = senderType.equals("customer") ? c.partnerId : String.valueOf(c.customerId);
            c.unread.merge(reader, 1, Integer::sum);
        }
        return m;
    }

    private Object send(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Conversation c = own(r);
        Map<String, Object> m = add(c, String.valueOf(u.id), "customer", r.json());
        if (c.chatType.equals("CUSTOMER_DRIVER")) {
            Map<String, Object> push = new LinkedHashMap<>(m);
            push.put("sender_name", u.nickname);
            s.publish("driver/" + c.partnerId + "/chat/message", map("type", "chat_message", "timestamp", System.currentTimeMillis(),
                    "data", map("conversation_id", c.id, "message_id", m.get("id"), "message", push)), true);
        }
        return m;
    }

    /** Operator: the order's driver writes to the customer. */
    Object driverSays(Orders.Order o, Operator.Driver d, JsonObject j) throws StandInServer.ApiError {
        Conversation c = conversation(o, "CUSTOMER_DRIVER", String.valueOf(d.id));
        Map<String, Object> m = add(c, String.valueOf(d.id), "driver", j);
        Map<String, Object> push = new LinkedHashMap<>(m);
        push.put("sender_name", d.name);
        s.publish("customer/" + o.userId + "/chat/message", map("type", "chat_message", "timestamp", System.currentTimeMillis(),
                "data", map("conversation_id", c.id, "message_id", m.get("id"), "order_id", o.id, "message", push)), true);
        return m;
    }

    private Orders.Order mine(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = s.orders.byIdOrNumber(r.path("id"));
        if (o == null || o.userId != r.user().id) throw StandInServer.ApiError.notFound("订单不存在");
        return o;
    }

    private Map<String, Object> negotiationView(Orders.Order o) throws StandInServer.ApiError {
        Negotiation n = negotiations.get(o.id);
        if (n == null) throw StandInServer.ApiError.notFound("该订单没有议价");
        synchronized (n) {
            List<Map<String, Object>> participants = new ArrayList<>();
            Map<String, Object> best = null;
            for (Map.Entry<String, Map<String, Object>> e : n.lastOffer.entrySet()) {
                participants.add(map("driver_id", e.getKey(), "driver_name", n.driverNames.get(e.getKey()), "driver_avatar", null,
                        "driver_rating", 4.9, "last_offer", e.getValue(), "last_customer_response", n.lastResponse.get(e.getKey())));
                if (best == null || (double) e.getValue().get("offered_price") < (double) best.get("offered_price")) best = e.getValue();
            }
            return map("order_id", String.valueOf(o.id), "order_number", o.number, "status", n.status, "expires_at", null,
                    "participants", participants, "original_price", o.price.total(), "current_best_offer", best,
                    "total_offers", n.offers, "active_rounds", n.rounds);
        }
    }

    /** Operator: the order's driver offers a price (a first offer or a counter-offer); it also goes into the chat. */
    Object driverOffers(Orders.Order o, Operator.Driver d, JsonObject j) throws StandInServer.ApiError {
        Double price = Json.num(j, "price");
        if (price == null || price <= 0) throw StandInServer.ApiError.bad("需要报价 price");
        Negotiation n = negotiations.computeIfAbsent(o.id, k -> new Negotiation());
        Map<String, Object> offer;
        synchronized (n) {
            if (!n.status.equals("ACTIVE")) throw StandInServer.ApiError.bad("议价已结束");
            String driverId = String.valueOf(d.id);
            n.offers++;
            n.rounds++;
            String remarks = Json.str(j, "remarks") == null ? "" : Json.str(j, "remarks");
            offer = map("offer_id", String.valueOf(s.nextId()), "offered_price", Orders.money(price), "original_price", o.price.total(),
                    "currency", "CNY", "valid_until", null, "remarks", remarks, "driver_id", driverId, "offer_round", n.rounds,
                    "sent_at", stamp());
            n.lastOffer.put(driverId, offer);
            n.driverNames.put(driverId, d.name);
            n.lastResponse.remove(driverId);
        }
        JsonObject message = new JsonObject();
        message.addProperty("message_type", "price_offer");
        message.addProperty("content", "司机报价 ¥" + String.format("%.2f", Orders.money(price)));
        message.add("extra_data", StandInServer.GSON.toJsonTree(offer));
        driverSays(o, d, message);
        return offer;
    }

    /** The customer answers a driver's last offer: ACCEPT, REJECT or COUNTER_OFFER (with a price). */
    private Object respond(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = mine(r);
        Negotiation n = negotiations.get(o.id);
        String driverId = r.str("driver_id"), type = r.str("response_type");
        if (n == null || driverId == null || !n.lastOffer.containsKey(driverId)) throw StandInServer.ApiError.bad("该司机没有报价");
        if (type == null || !List.of("ACCEPT", "REJECT", "COUNTER_OFFER").contains(type.toUpperCase())) throw StandInServer.ApiError.bad("未知的回应类型");
        Double price = r.num("price");
        if (type.equalsIgnoreCase("COUNTER_OFFER") && (price == null || price <= 0)) throw StandInServer.ApiError.bad("还价需要价格");
        synchronized (n) {
            if (!n.status.equals("ACTIVE")) throw StandInServer.ApiError.bad("议价已结束");
            n.rounds++;
            n.lastResponse.put(driverId, map("offer_id", n.lastOffer.get(driverId).get("offer_id"), "response_type", type.toUpperCase(),
                    "counter_price", price, "remarks", r.str("notes") == null ? "" : r.str("notes"), "response_round", n.rounds,
                    "created_at", stamp()));
        }
        return StandInServer.json(200, StandInServer.envelope("0", "已回应报价", null));
    }

    /** The customer settles with a driver at a price that driver offered: it becomes the order's price. */
    private Object finalizeNegotiation(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = mine(r);
        Negotiation n = negotiations.get(o.id);
        String driverId = r.str("driver_id");
        Double price = r.num("final_price");
        if (n == null || driverId == null || !n.lastOffer.containsKey(driverId)) throw StandInServer.ApiError.bad("该司机没有报价");
        synchronized (n) {
            if (!n.status.equals("ACTIVE")) throw StandInServer.ApiError.bad("议价已结束");
            Map<String, Object> response = n.lastResponse.get(driverId);
            double offered = (double) n.lastOffer.get(driverId).get("offered_price");
            boolean accepted = response != null && "ACCEPT".equals(response.get("response_type"));
            if (price == null || !accepted || Math.abs(price - offered) > 0.005) throw StandInServer.ApiError.bad("只能按已接受的报价成交");
            n.status = "FINALIZED";
            o.negotiated = offered;
        }
        o.updatedAt = StandInServer.now();
        return StandInServer.json(200, StandInServer.envelope("0", "议价完成", map("order_id", String.valueOf(o.id), "final_price", o.total())));
    }

    private Object read(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Conversation c = own(r);
        String me = String.valueOf(u.id), now = StandInServer.now();
        synchronized (c) {
            c.unread.put(me, 0);
            for (Map<String, Object> m : c.messages) {
                @SuppressWarnings("unchecked") Map<String, Object> readBy = (Map<String, Object>) m.get("read_by");
                readBy.putIfAbsent(me, now);
            }
        }
        return null;
    }

    private Map<String, Object> image(StandInServer.Req r, Multipart.Part p) throws StandInServer.ApiError {
        String type = p.contentType() == null ? "image/jpeg" : p.contentType();
        if (!type.startsWith("image/")) throw StandInServer.ApiError.bad("只支持图片文件");
        if (p.data().length == 0) throw StandInServer.ApiError.bad("图片为空");
        String url = s.storeFile(r, type, p.data());
        java.awt.image.BufferedImage img = null;
        try { img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(p.data())); } catch (java.io.IOException ignored) { }
        return map("url", url, "thumbnail_url", url, "file_size", p.data().length, "mime_type", type,
                "width", img == null ? null : img.getWidth(), "height", img == null ? null : img.getHeight());
    }

    private Object uploadImage(StandInServer.Req r) throws StandInServer.ApiError {
        r.user();
        for (Multipart.Part p : r.parts()) if (p.filename() != null) return image(r, p);
        throw StandInServer.ApiError.bad("缺少图片文件");
    }

    /** Answered twice over: in the envelope (Retrofit) and at the top level (the raw OkHttp reader). */
    private Object uploadImages(StandInServer.Req r) throws StandInServer.ApiError {
        r.user();
        List<Map<String, Object>> images = new ArrayList<>();
        List<Integer> failed = new ArrayList<>();
        int i = 0;
        for (Multipart.Part p : r.parts()) {
            if (p.filename() == null) continue;
            try { images.add(image(r, p)); } catch (StandInServer.ApiError e) { failed.add(i); }
            i++;
        }
        if (i == 0) throw StandInServer.ApiError.bad("缺少图片文件");
        Map<String, Object> body = StandInServer.envelope("0", "success", map("images", images, "failed", failed));
        body.put("images", images);
        body.put("failed", failed);
        return StandInServer.json(200, body);
    }

    /** Report a driver; this client reads code as a number. */
    private Object report(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        String orderNumber = r.str("order_number"), reason = r.str("reason");
        if (Json.blank(reason)) throw StandInServer.ApiError.bad("请选择举报原因");
        Orders.Order o = s.orders.byIdOrNumber(orderNumber);
        if (o == null || o.userId != u.id) throw StandInServer.ApiError.notFound("订单不存在");
        String number = "RP" + s.nextId();
        reports.put(number, map("report_number", number, "order_number", o.number, "reason", reason,
                "description", r.str("description"), "reported_type", r.str("reported_type"), "reported_id", r.str("reported_id"),
                "reporter_id", u.id, "status", "submitted", "created_at", StandInServer.now()));
        return StandInServer.json(200, map("code", 0, "message", "举报已提交", "data", map("report_number", number, "status", "submitted")));
    }
}
