/*
 * Part of the stand-in backend (see StandInServer): chat conversations (per order and partner),
 * messages, read marks and unread counts, image uploads, and reports about a driver. A driver's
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
