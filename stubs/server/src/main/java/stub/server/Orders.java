/*
 * Part of the stand-in backend (see StandInServer): price from the input (distance between the
 * points, service type, vehicle, weight/volume, stops, night time), orders with their status
 * history, cancel, extra fees, price increases, invoice tax, order intents and share links.
 * Payment is billing: every order and payment stays unpaid (only test code may mark one paid).
 */
package stub.server;

import static stub.server.StandInServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

final class Orders {

    // ---- price ---------------------------------------------------------------------------------

    record Vehicle(int id, String name, double capacityKg, double volumeM3, double basePrice, double baseKm, double perKm) {}

    static final List<Vehicle> VEHICLES = List.of(
            new Vehicle(1, "小面包车", 500, 2.5, 30, 5, 2.5),
            new Vehicle(2, "中面包车", 1000, 4, 45, 5, 3.0),
            new Vehicle(3, "小货车", 1500, 6, 70, 5, 3.5),
            new Vehicle(4, "4.2米厢货", 3000, 16, 150, 10, 4.5),
            new Vehicle(5, "6.8米厢货", 8000, 40, 320, 10, 6.0),
            new Vehicle(6, "9.6米厢货", 15000, 60, 550, 10, 8.0));

    /** Less-than-truckload price segments by billing weight: lower bound, base, per kg, per km, per t·km, minimum. */
    private static final double[][] LTL = {
            {0, 20, 0.30, 1.2, 0.8, 30},
            {500, 60, 0.25, 1.5, 0.6, 80},
            {3000, 200, 0.20, 2.0, 0.5, 300}};
    private static final double LTL_BASE_KM = 10, KG_PER_M3 = 333;
    static final double ROAD_FACTOR = 1.3, AVG_KMH = 40;

    record Point(double lat, double lng) {}

    /** One computed price: the V2 breakdown fields and the totals. */
    static final class Price {
        String serviceType, bookName, weightRange;
        long bookId, segmentId;
        double distanceKm, billingWeight, weight, volume, basePrice, baseKm, perKg, perKm, perTkm, minCharge;
        double weightDelta, distanceDelta, weightPrice, distancePrice, tkmPrice, corePrice, minChargeAdjust;
        int durationMin;
        Vehicle vehicle;
        final List<Map<String, Object>> extras = new ArrayList<>();

        double extrasTotal() { return extras.stream().mapToDouble(e -> (double) e.get("amount")).sum(); }

        double total() { return money(corePrice + minChargeAdjust + extrasTotal()); }

        Map<String, Object> breakdownV2() {
            return map("book_id", bookId, "book_name", bookName, "segment_id", segmentId, "weight_range", weightRange,
                    "base_price", basePrice, "base_km", baseKm, "per_kg", perKg, "per_km", perKm, "per_tkm", perTkm,
                    "min_charge", minCharge, "weight_delta", weightDelta, "distance_delta", distanceDelta,
                    "weight_price", weightPrice, "distance_price", distancePrice, "tkm_price", tkmPrice,
                    "core_price", corePrice, "min_charge_adjust", minChargeAdjust, "price_source", "standard");
        }

        Map<String, Object> response() {
            return map("total_price", total(), "final_price", total(), "currency", "CNY",
                    "billing_weight_kg", billingWeight, "estimated_distance_km", distanceKm,
                    "estimated_duration_min", durationMin, "price_breakdown_v2", breakdownV2(),
                    "base_price", basePrice, "weight_surcharge", weightPrice, "volume_surcharge", 0.0,
                    "service_fee", 0.0, "additional_fees", extras, "discount_details", List.of(),
                    "remarks", vehicle != null ? "车型：" + vehicle.name : "零担 " + weightRange);
        }
    }

    static double haversineKm(Point a, Point b) {
        double r = 6371.0088, dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static double money(double v) { return Math.round(v * 100) / 100.0; }

    /**
     * The price of carrying the items along origin, stops, destination.
     * serviceType FTL: a whole vehicle (the chosen one, or the smallest that holds the load);
     * otherwise LTL: by billing weight (the larger of weight and volume weight).
     */
    static Price price(List<Point> route, String serviceType, Integer vehicleTypeId, double weightKg, double volumeM3,
                       String scheduledTime) throws StandInServer.ApiError {
        for (Point p : route) {
            if (p.lat == 0 && p.lng == 0 || Math.abs(p.lat) > 90 || Math.abs(p.lng) > 180) throw StandInServer.ApiError.bad("地址坐标无效");
        }
        if (weightKg <= 0) throw StandInServer.ApiError.bad("请填写货物重量");
        Price p = new Price();
        double km = 0;
        for (int i = 1; i < route.size(); i++) km += haversineKm(route.get(i - 1), route.get(i));
        p.distanceKm = Math.max(0.1, Math.round(km * ROAD_FACTOR * 10) / 10.0);
        p.durationMin = (int) Math.round(p.distanceKm / AVG_KMH * 60) + 10;
        p.weight = weightKg;
        p.volume = volumeM3;
        p.billingWeight = Math.round(Math.max(weightKg, volumeM3 * KG_PER_M3) * 10) / 10.0;
        p.serviceType = serviceType == null || serviceType.isBlank() ? "FTL" : serviceType.toUpperCase();
        if (p.serviceType.equals("LTL")) {
            int seg = 0;
            for (int i = 0; i < LTL.length; i++) if (p.billingWeight >= LTL[i][0]) seg = i;
            double[] s = LTL[seg];
            p.bookId = 1;
            p.bookName = "零担标准价目";
            p.segmentId = seg + 1;
            p.weightRange = seg + 1 < LTL.length ? (int) s[0] + "-" + (int) LTL[seg + 1][0] + "kg" : (int) s[0] + "kg以上";
            p.basePrice = s[1];
            p.baseKm = LTL_BASE_KM;
            p.perKg = s[2];
            p.perKm = s[3];
            p.perTkm = s[4];
            p.minCharge = s[5];
            p.weightDelta = Math.round((p.billingWeight - s[0]) * 10) / 10.0;
        } else {
            Vehicle v = null;
            if (vehicleTypeId != null && vehicleTypeId > 0) {
                v = VEHICLES.stream().filter(x -> x.id == vehicleTypeId).findFirst()
                        .orElseThrow(() -> StandInServer.ApiError.bad("车型不存在: " + vehicleTypeId));
                if (weightKg > v.capacityKg) throw StandInServer.ApiError.bad("货物重量超过" + v.name + "载重(" + (int) v.capacityKg + "kg)");
                if (volumeM3 > v.volumeM3) throw StandInServer.ApiError.bad("货物体积超过" + v.name + "容积(" + v.volumeM3 + "m³)");
            } else {
                for (Vehicle x : VEHICLES) if (weightKg <= x.capacityKg && volumeM3 <= x.volumeM3) { v = x; break; }
                if (v == null) throw StandInServer.ApiError.bad("货物超过最大车型载重，请分批发货");
            }
            p.vehicle = v;
            p.bookId = 2;
            p.bookName = "整车标准价目";
            p.segmentId = v.id;
            p.weightRange = v.name + " ≤" + (int) v.capacityKg + "kg";
            p.basePrice = v.basePrice;
            p.baseKm = v.baseKm;
            p.perKm = v.perKm;
            p.minCharge = v.basePrice;
        }
        p.distanceDelta = Math.round(Math.max(0, p.distanceKm - p.baseKm) * 10) / 10.0;
        p.weightPrice = money(p.weightDelta * p.perKg);
        p.distancePrice = money(p.distanceDelta * p.perKm);
        p.tkmPrice = money(p.billingWeight / 1000 * p.distanceDelta * p.perTkm);
        p.corePrice = money(p.basePrice + p.weightPrice + p.distancePrice + p.tkmPrice);
        p.minChargeAdjust = money(Math.max(0, p.minCharge - p.corePrice));
        if (route.size() > 2) p.extras.add(map("name", "途经点服务费", "amount", 20.0 * (route.size() - 2), "type", "stop"));
        if (isNight(scheduledTime)) p.extras.add(map("name", "夜间服务费", "amount", money(p.corePrice * 0.2), "type", "night"));
        return p;
    }

    /** Pickup between 22:00 and 06:00 (the scheduled time, or now when none is given). */
    private static boolean isNight(String scheduledTime) {
        int hour = OffsetDateTime.now(StandInServer.ZONE).getHour();
        if (scheduledTime != null && !scheduledTime.isBlank()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[T ](\\d{2}):\\d{2}").matcher(scheduledTime);
            if (m.find()) hour = Integer.parseInt(m.group(1));
        }
        return hour >= 22 || hour < 6;
    }

    private Object calculateV2(StandInServer.Req r) throws StandInServer.ApiError {
        JsonObject j = r.json();
        List<Point> route = new ArrayList<>();
        route.add(point(j, "origin_lat", "origin_lng"));
        if (j.has("stops") && j.get("stops").isJsonArray()) for (JsonElement e : j.getAsJsonArray("stops")) route.add(point(e.getAsJsonObject(), "lat", "lng"));
        route.add(point(j, "destination_lat", "destination_lng"));
        double[] wv = load(j.has("items") && j.get("items").isJsonArray() ? j.getAsJsonArray("items") : new JsonArray(), "weight_kg", "volume_m3", "quantity");
        Double vt = Json.num(j, "vehicle_type_id");
        return price(route, Json.str(j, "service_type"), vt == null ? null : vt.intValue(), wv[0], wv[1], Json.str(j, "scheduled_time")).response();
    }

    private static Point point(JsonObject o, String lat, String lng) throws StandInServer.ApiError {
        Double a = Json.num(o, lat), b = Json.num(o, lng);
        if (a == null || b == null) throw StandInServer.ApiError.bad("缺少地址坐标");
        return new Point(a, b);
    }

    /** Total weight and volume of the items (each times its quantity). */
    private static double[] load(JsonArray items, String weightKey, String volumeKey, String quantityKey) throws StandInServer.ApiError {
        if (items.isEmpty()) throw StandInServer.ApiError.bad("请填写货物信息");
        double w = 0, v = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Double q = Json.num(it, quantityKey);
            int n = q == null || q < 1 ? 1 : q.intValue();
            Double iw = Json.num(it, weightKey), iv = Json.num(it, volumeKey);
            w += (iw == null ? 0 : iw) * n;
            v += (iv == null ? 0 : iv) * n;
        }
        return new double[] {w, v};
    }

    // ---- orders --------------------------------------------------------------------------------

    static final String[] FLOW = {"pending", "accepted", "heading_to_pickup", "pickup_arrived", "loading_started",
            "loading_photo_completed", "loading_completed", "in_transit", "delivery_arrived", "unloading_started",
            "unloading_photo_completed", "unloading_completed", "customer_signed", "completed"};
    private static final List<String> FLOW_LIST = List.of(FLOW);

    static final class Order {
        final long id, userId;
        final String number, createdAt = StandInServer.now();
        final JsonObject request;
        final Price price;
        volatile String status = "pending", updatedAt = createdAt, cancelReason, cancelTime;
        volatile String paymentStatus = "unpaid";
        volatile Operator.Driver driver;
        volatile double increases;
        /** The price agreed with the driver in a negotiation, in place of the computed one. */
        volatile Double negotiated;
        final Map<String, String> history = new LinkedHashMap<>();
        final List<Map<String, Object>> fees = new ArrayList<>();
        final List<Map<String, Object>> priceIncreases = new ArrayList<>();
        final List<Map<String, Object>> photos = new ArrayList<>();

        Order(long id, long userId, String number, JsonObject request, Price price) {
            this.id = id;
            this.userId = userId;
            this.number = number;
            this.request = request;
            this.price = price;
            history.put("pending", createdAt);
        }

        String req(String key) { return Json.str(request, key); }

        Point origin() { return new Point(Json.num(request, "OriginLat"), Json.num(request, "OriginLng")); }

        Point destination() { return new Point(Json.num(request, "DestinationLat"), Json.num(request, "DestinationLng")); }

        double total() { return money((negotiated != null ? negotiated : price.total()) + increases + extraOnOrder()); }

        double extraOnOrder() {
            return (Boolean.TRUE.equals(Json.bool(request, "NeedCarrying")) ? 50 : 0)
                    + (Boolean.TRUE.equals(Json.bool(request, "NeedReturnReceipt")) ? 10 : 0);
        }

        /** The app's coarse status (domain OrderStatus) for the fine one. */
        String coarseStatus() {
            return switch (status) {
                case "heading_to_pickup" -> "accepted";
                case "loading_photo_completed" -> "loading_started";
                case "in_transit" -> "loading_completed";
                case "unloading_photo_completed", "unloading_completed", "customer_signed" -> "unloading_started";
                default -> status;
            };
        }

        boolean cancellable() {
            return List.of("pending", "accepted", "heading_to_pickup", "pickup_arrived").contains(status);
        }
    }

    private final StandInServer s;
    private final Map<Long, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> shares = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Object>> intents = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Object>> invoiceTax = new ConcurrentHashMap<>();

    Orders(StandInServer s) {
        this.s = s;
        s.route("POST", "api/v1/customer/price/calculate-v2", r -> { r.user(); return calculateV2(r); });
        s.route("POST", "api/v1/public/price/calculate-v2", this::calculateV2);
        s.route("POST", "api/v1/orders", this::create);
        s.route("GET", "api/v1/orders", this::list);
        s.route("GET", "api/v1/orders/{id}", r -> detail(own(r)));
        s.route("GET", "api/v1/orders/{id}/status-timeline", r -> timeline(own(r)));
        s.route("POST", "api/v1/orders/{id}/cancel", this::cancel);
        s.route("GET", "api/v1/orders/{id}/price_breakdown", r -> breakdown(own(r)));
        s.route("GET", "api/v1/customer/orders/{id}/price-breakdown-v2", r -> own(r).price.breakdownV2());
        s.route("GET", "api/v1/additional-fees/templates", r -> map("templates", TEMPLATES));
        s.route("GET", "api/v1/customer/orders/{id}/additional-fees", r -> fees(own(r)));
        s.route("POST", "api/v1/customer/orders/{id}/additional-fees", this::addFee);
        s.route("POST", "api/v1/customer/orders/{id}/increase-price", this::increasePrice);
        s.route("GET", "api/v1/customer/orders/{id}/price-increases", this::priceIncreases);
        s.route("POST", "api/v1/customer/orders/{id}/increase-payment/confirm", this::confirmIncrease);
        s.route("POST", "api/v1/customer/orders/{id}/invoice-tax-payment", this::createInvoiceTax);
        s.route("GET", "api/v1/customer/orders/{id}/invoice-tax-payment", this::invoiceTax);
        s.route("POST", "api/v1/customer/orders/{id}/share", r -> share(r, false));
        s.route("POST", "api/v1/customer/orders/{id}/share-recruit", r -> share(r, true));
        s.route("GET", "share/{token}", this::sharePage);
        s.route("POST", "api/v1/customer/order-intents", this::createIntent);
        s.route("GET", "api/v1/customer/order-intents/{id}", this::intent);
    }

    Order byIdOrNumber(String key) {
        if (key == null) return null;
        try {
            Order o = orders.get(Long.parseLong(key));
            if (o != null) return o;
        } catch (NumberFormatException ignored) { }
        for (Order o : orders.values()) if (o.number.equals(key)) return o;
        return null;
    }

    /** The caller's order named by the {id} path parameter (its id or its number). */
    Order own(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Order o = byIdOrNumber(r.path("id"));
        if (o == null || o.userId != u.id) throw StandInServer.ApiError.notFound("订单不存在");
        return o;
    }

    List<Order> all() { return new ArrayList<>(orders.values()); }

    private Object create(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        JsonObject j = r.json().deepCopy();
        Order o = newOrder(u, j, r.str("reserved_order_number"));
        Map<String, Object> m = map("order_id", String.valueOf(o.id), "order_sn", o.number, "status", o.status,
                "total_price", o.total(), "pay_amount", o.total(), "created_at", o.createdAt);
        int near = s.operator.driversNear(o.origin(), 10).size();
        m.put("matched_drivers_count", near);
        m.put("driver_matching_message", near > 0 ? "附近有" + near + "位司机" : "正在为您寻找附近司机");
        return m;
    }

    private Order newOrder(Accounts.User u, JsonObject j, String reservedNumber) throws StandInServer.ApiError {
        for (String k : new String[] {"OriginAddress", "DestinationAddress", "PickupContactName", "DeliveryContactName"}) {
            if (Json.blank(Json.str(j, k))) throw StandInServer.ApiError.bad("缺少必填项: " + k);
        }
        for (String k : new String[] {"PickupContactPhone", "DeliveryContactPhone"}) {
            String p = Json.str(j, k);
            if (p == null || !p.replaceAll("[\\s-]", "").matches("1\\d{10}|0\\d{9,11}")) throw StandInServer.ApiError.bad("联系电话格式不正确: " + k);
        }
        List<Point> route = new ArrayList<>();
        route.add(point(j, "OriginLat", "OriginLng"));
        if (j.has("Stops") && j.get("Stops").isJsonArray()) for (JsonElement e : j.getAsJsonArray("Stops")) route.add(point(e.getAsJsonObject(), "lat", "lng"));
        route.add(point(j, "DestinationLat", "DestinationLng"));
        double[] wv = load(j.has("Items") && j.get("Items").isJsonArray() ? j.getAsJsonArray("Items") : new JsonArray(), "weight_kg", "volume_m3", "quantity");
        Double vt = Json.num(j, "VehicleTypeId");
        String when = Json.str(j, "ScheduledPickupTime") != null ? Json.str(j, "ScheduledPickupTime") : Json.str(j, "AppointmentTime");
        Price price = price(route, Json.str(j, "ServiceType"), vt == null ? null : vt.intValue(), wv[0], wv[1], when);
        long id = s.nextId();
        String number = reservedNumber != null && !reservedNumber.isBlank() ? reservedNumber
                : "JY" + LocalDate.now(StandInServer.ZONE).format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", id % 1_000_000);
        Order o = new Order(id, u.id, number, j, price);
        orders.put(id, o);
        return o;
    }

    private Object list(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        String status = r.query("status");
        int page = Math.max(1, r.queryInt("page", 1)), size = Math.max(1, r.queryInt("page_size", 10));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId != u.id) continue;
            if (!Json.blank(status) && !status.equals(o.status) && !status.equals(o.coarseStatus())) continue;
            mine.add(o);
        }
        mine.sort((a, b) -> Long.compare(b.id, a.id));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Order o : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) items.add(summary(o));
        return map("orders", items, "total", mine.size(), "page", page, "page_size", size);
    }

    private static Map<String, Object> nf(Double v) { return v == null ? map("Float64", 0.0, "Valid", false) : map("Float64", v, "Valid", true); }

    private static Map<String, Object> nt(String t) { return t == null ? map("Time", "0001-01-01T00:00:00Z", "Valid", false) : map("Time", t, "Valid", true); }

    private static Map<String, Object> ns(String v) { return v == null ? map("String", "", "Valid", false) : map("String", v, "Valid", true); }

    /** The fields OrderDto and GetOrderDetailResponseDto share. */
    private Map<String, Object> summary(Order o) {
        Operator.Driver d = o.driver;
        Map<String, Object> m = map("id", o.id, "order_number", o.number, "user_id", o.userId,
                "driver_id", d == null ? map("Int32", 0, "Valid", false) : map("Int32", d.id, "Valid", true),
                "status", o.coarseStatus(), "detailed_status", o.status, "create_time", o.createdAt,
                "estimated_pickup_time", nt(d == null ? null : StandInServer.time(System.currentTimeMillis() + 20 * 60_000L)),
                "actual_pickup_time", nt(o.history.get("loading_completed")),
                "estimated_delivery_time", nt(StandInServer.time(System.currentTimeMillis() + o.price.durationMin * 60_000L)),
                "actual_delivery_time", nt(o.history.get("completed")),
                "cancel_time", nt(o.cancelTime), "cancel_reason", ns(o.cancelReason),
                "pickup_address", o.req("OriginAddress"), "pickup_contact_name", o.req("PickupContactName"),
                "pickup_contact_phone", o.req("PickupContactPhone"),
                "pickup_latitude", nf(o.origin().lat), "pickup_longitude", nf(o.origin().lng),
                "delivery_address", o.req("DestinationAddress"), "delivery_contact_name", o.req("DeliveryContactName"),
                "delivery_contact_phone", o.req("DeliveryContactPhone"),
                "delivery_latitude", nf(o.destination().lat), "delivery_longitude", nf(o.destination().lng),
                "cargo_info", cargoInfo(o, "weight_kg", "volume_m3"), "cargo_notes", ns(o.req("Remark")),
                "distance_in_km", o.price.distanceKm, "base_price", o.price.basePrice, "distance_fee", o.price.distancePrice,
                "cargo_fee", money(o.price.weightPrice + o.price.tkmPrice), "time_fee", 0.0, "insurance_fee", 0.0,
                "other_fee", money(o.price.minChargeAdjust + o.price.extrasTotal() + o.extraOnOrder() + o.increases),
                "discount", 0.0, "total_price", o.total(), "payment_status", s.payments.refunded(o) ? "refunded" : o.paymentStatus,
                "payment_method", ns(o.req("PaymentMethod")), "payment_time", nt(null), "payment_transaction_id", ns(null),
                "vehicle_type", o.price.vehicle != null ? o.price.vehicle.name : "零担", "service_type", o.price.serviceType,
                "updated_at", o.updatedAt,
                "distance_to_driver", nf(d == null ? null : Math.round(haversineKm(d.position(), o.origin()) * 10) / 10.0),
                "order_type", o.req("OrderType") == null ? "IMMEDIATE" : o.req("OrderType"),
                "scheduled_pickup_time", nt(o.req("ScheduledPickupTime")),
                "scheduled_delivery_start_time", nt(o.req("ScheduledDeliveryStartTime")),
                "scheduled_delivery_end_time", nt(o.req("ScheduledDeliveryEndTime")));
        m.put("order_items", items(o));
        return m;
    }

    /** The cargo under the weight and volume keys the reader takes: the list's weight_kg / volume_m3, the detail's weight / volume. */
    private static List<Map<String, Object>> cargoInfo(Order o, String weightKey, String volumeKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (o.request.has("Items")) for (JsonElement e : o.request.getAsJsonArray("Items")) {
            JsonObject it = e.getAsJsonObject();
            list.add(map("name", Json.str(it, "name"), weightKey, Json.num(it, "weight_kg"), volumeKey, Json.num(it, "volume_m3"),
                    "quantity", Json.num(it, "quantity"), "remarks", Json.str(it, "remarks"), "max_length_cm", Json.num(it, "max_length_cm"),
                    "max_width_cm", Json.num(it, "max_width_cm"), "max_height_cm", Json.num(it, "max_height_cm")));
        }
        return list;
    }

    private static List<Map<String, Object>> items(Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        int i = 0;
        if (o.request.has("Items")) for (JsonElement e : o.request.getAsJsonArray("Items")) {
            JsonObject it = e.getAsJsonObject();
            Double w = Json.num(it, "weight_kg"), v = Json.num(it, "volume_m3"), q = Json.num(it, "quantity");
            list.add(map("id", o.id * 100 + (++i), "order_id", o.id, "cargo_type_id", 0, "name", Json.str(it, "name") == null ? "" : Json.str(it, "name"),
                    "weight", w == null ? 0.0 : w, "volume", v == null ? 0.0 : v, "quantity", q == null ? 1 : q.intValue(),
                    "is_fragile", false, "is_insured", false, "insured_value", nf(null), "description", ns(Json.str(it, "remarks")),
                    "special_needs", ns(null), "created_at", o.createdAt));
        }
        return list;
    }

    Map<String, Object> detail(Order o) {
        Map<String, Object> m = summary(o);
        Operator.Driver d = o.driver;
        m.put("cargo_info", cargoInfo(o, "weight", "volume"));
        m.put("payment_payer", o.req("PaymentPayer"));
        m.put("payment_mode", o.req("PaymentMode"));
        m.put("appointment_time", nt(o.req("AppointmentTime")));
        m.put("coupon_code", ns(o.req("CouponCode")));
        m.put("coupon_discount", 0.0);
        m.put("order_remarks", ns(o.req("Remark")));
        m.put("order_source", "app");
        m.put("delivery_type", o.price.serviceType);
        m.put("driver_info", d == null ? null : d.info());
        m.put("driver_phone", d == null ? null : d.phone);
        m.put("driver_name", d == null ? null : d.name);
        m.put("driver_license_plate", d == null ? null : d.plate);
        m.put("status_timeline", timeline(o));
        return m;
    }

    Map<String, Object> timeline(Order o) {
        Map<String, Object> t = new LinkedHashMap<>();
        for (String st : FLOW) {
            if (st.equals("pending")) continue;
            t.put(st + "_time", o.history.get(st));
        }
        return t;
    }

    private Object cancel(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        synchronized (o) {
            // A refusal is a 200 answer with the error code and message: the app reads cancel's
            // outcome from the envelope of a successful response.
            if (o.status.equals("cancelled")) throw new StandInServer.ApiError(200, "400", "订单已取消");
            if (o.status.equals("completed")) throw new StandInServer.ApiError(200, "400", "订单已完成，无法取消");
            if (!o.cancellable()) throw new StandInServer.ApiError(200, "400", "司机已开始装货，无法取消订单");
            o.cancelReason = r.str("reason", "cancel_reason");
            o.cancelReason = o.cancelReason == null ? "用户取消" : o.cancelReason;
            o.cancelTime = StandInServer.now();
        }
        setStatus(o, "cancelled");
        return map("order_id", String.valueOf(o.id), "status", "cancelled");
    }

    /** Moves an order to a status, keeps its history and tells the customer over MQTT. */
    void setStatus(Order o, String status) throws StandInServer.ApiError {
        synchronized (o) {
            if (status.equals(o.status)) return;
            if (o.status.equals("cancelled") || o.status.equals("completed")) throw StandInServer.ApiError.bad("订单已结束，状态不能再变更");
            int from = FLOW_LIST.indexOf(o.status), to = FLOW_LIST.indexOf(status);
            if (to < 0 && !status.equals("cancelled") && !status.equals("exception")) throw StandInServer.ApiError.bad("未知状态: " + status);
            if (to >= 0 && from >= 0 && to < from) throw StandInServer.ApiError.bad("状态不能回退: " + o.status + " → " + status);
            if (to > FLOW_LIST.indexOf("pending") && o.driver == null) throw StandInServer.ApiError.bad("订单尚无司机接单");
            o.status = status;
            o.updatedAt = StandInServer.now();
            o.history.put(status, o.updatedAt);
        }
        Operator.Driver d = o.driver;
        Map<String, Object> data = map("order_id", o.id, "order_number", o.number, "status", status,
                "pickup_address", o.req("OriginAddress"), "delivery_address", o.req("DestinationAddress"), "total_price", o.total());
        if (d != null) {
            data.put("driver_id", d.id);
            data.put("driver_name", d.name);
            data.put("driver_phone", d.phone);
            data.put("plate_number", d.plate);
            data.put("vehicle_type", d.vehicleType);
            data.put("driver_rating", d.rating);
            data.put("estimated_arrival", status.equals("accepted") || status.equals("heading_to_pickup")
                    ? (int) Math.ceil(haversineKm(d.position(), o.origin()) * ROAD_FACTOR / AVG_KMH * 60) + "分钟" : null);
        }
        s.publish("customer/" + o.userId + "/order/status",
                map("type", "ORDER_STATUS_UPDATE", "order_id", o.id, "status", status, "timestamp", System.currentTimeMillis(), "data", data), true);
    }

    private Map<String, Object> breakdown(Order o) {
        Price p = o.price;
        List<Map<String, Object>> other = new ArrayList<>();
        for (Map<String, Object> e : p.extras) other.add(item((String) e.get("name"), (double) e.get("amount")));
        if (p.minChargeAdjust > 0) other.add(item("起步价补足", p.minChargeAdjust));
        if (Boolean.TRUE.equals(Json.bool(o.request, "NeedCarrying"))) other.add(item("搬运费", 50));
        if (Boolean.TRUE.equals(Json.bool(o.request, "NeedReturnReceipt"))) other.add(item("回单费", 10));
        List<Map<String, Object>> additional = new ArrayList<>();
        synchronized (o) {
            for (Map<String, Object> inc : o.priceIncreases) additional.add(item("加价", (double) inc.get("increase_amount")));
        }
        Map<String, Object> dist = item("里程费", p.distancePrice);
        dist.put("unit", "km");
        dist.put("quantity", p.distanceDelta);
        dist.put("unit_price", p.perKm);
        return map("order_id", String.valueOf(o.id), "order_number", o.number,
                "base_fee", item("基础运费", p.basePrice), "distance_fee", dist,
                "cargo_fee", null, "weight_fee", p.weightPrice > 0 ? item("重量费", p.weightPrice) : null,
                "ton_km_fee", p.tkmPrice > 0 ? item("吨公里费", p.tkmPrice) : null, "time_fee", null, "insurance_fee", null,
                "other_fees", other, "additional_fees", additional, "discounts", List.of(),
                "subtotal_amount", o.total(), "subtotal", o.total(), "discount_amount", 0.0, "total_discount", 0.0,
                "total_amount", o.total(), "final_total", o.total(), "currency", "CNY",
                "calculation_rules", map("region_name", "全国", "service_type", p.serviceType, "base_km", p.baseKm,
                        "base_price", p.basePrice, "per_km_price_0_to_40", p.perKm, "price_40km", null,
                        "per_km_price_over_40", p.perKm, "weight_range", p.weightRange, "description", p.bookName),
                "created_at", o.createdAt, "updated_at", o.updatedAt);
    }

    private static Map<String, Object> item(String name, double amount) {
        return map("name", name, "description", null, "amount", money(amount), "unit", null, "quantity", null, "unit_price", null);
    }

    // ---- extra fees, price increases, invoice tax ------------------------------------------------

    private static final List<Map<String, Object>> TEMPLATES = List.of(
            map("id", 1, "template_code", "WAITING", "template_name", "等候费", "fee_type", "WAITING", "default_amount", 20.0,
                    "description", "超出免费等候时间后按次收取", "is_active", true, "sort_order", 1),
            map("id", 2, "template_code", "EMPTY_RUN", "template_name", "空跑费", "fee_type", "EMPTY_RUN", "default_amount", 50.0,
                    "description", "司机到达后无货可装", "is_active", true, "sort_order", 2),
            map("id", 3, "template_code", "VEHICLE_HOLD", "template_name", "压车费", "fee_type", "VEHICLE_HOLD", "default_amount", 100.0,
                    "description", "卸货等待超时，按次收取", "is_active", true, "sort_order", 3),
            map("id", 4, "template_code", "CUSTOM", "template_name", "其他费用", "fee_type", "CUSTOM", "default_amount", null,
                    "description", "停车费、过路费等按票据实际金额", "is_active", true, "sort_order", 4));

    private Map<String, Object> fees(Order o) {
        synchronized (o) {
            double total = o.fees.stream().mapToDouble(f -> (double) f.get("fee_amount")).sum();
            return map("order_id", o.id, "order_number", o.number, "total_additional_fees", money(total),
                    "fees_count", o.fees.size(), "fees", new ArrayList<>(o.fees));
        }
    }

    private Object addFee(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        Accounts.User u = r.user();
        return addFee(o, r.json(), "customer", u.id, u.nickname);
    }

    /** An extra fee on the order, from the customer or (operator) the driver. */
    Map<String, Object> addFee(Order o, JsonObject j, String byType, long byId, String byName) throws StandInServer.ApiError {
        String name = Json.str(j, "fee_name"), type = Json.str(j, "fee_type");
        Double amount = Json.num(j, "fee_amount");
        if (Json.blank(name) || Json.blank(type)) throw StandInServer.ApiError.bad("请选择费用类型");
        if (amount == null || amount <= 0 || amount > 10_000) throw StandInServer.ApiError.bad("费用金额不正确");
        if (o.status.equals("cancelled")) throw StandInServer.ApiError.bad("订单已取消");
        List<String> urls = new ArrayList<>();
        if (j.has("evidence_image_urls") && j.get("evidence_image_urls").isJsonArray()) {
            for (JsonElement e : j.getAsJsonArray("evidence_image_urls")) urls.add(e.getAsString());
        }
        Map<String, Object> fee = map("id", s.nextId(), "order_id", o.id, "order_number", o.number, "fee_type", type,
                "fee_name", name, "fee_amount", money(amount), "fee_description", Json.str(j, "fee_description"),
                "status", byType.equals("customer") ? "approved" : "pending", "payment_status", "unpaid", "payment_time", null,
                "payment_transaction_id", null, "added_by_type", byType, "added_by_id", byId, "added_by_name", byName,
                "added_at", StandInServer.now(), "reviewed_by_id", null, "reviewed_by_name", null, "reviewed_at", null,
                "review_note", null, "evidence_image_urls", urls, "is_settled", false, "settled_at", null);
        synchronized (o) { o.fees.add(fee); }
        return fee;
    }

    private Object increasePrice(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        Double amount = r.num("increase_amount");
        if (amount == null || amount <= 0 || amount > 1000) throw StandInServer.ApiError.bad("加价金额需在0-1000元之间");
        Map<String, Object> inc;
        synchronized (o) {
            if (!o.status.equals("pending")) throw StandInServer.ApiError.bad("司机已接单，无需加价");
            double before = o.total();
            o.increases = money(o.increases + amount);
            inc = map("id", s.nextId(), "increase_amount", money(amount), "before_price", before, "after_price", o.total(),
                    "reason", r.str("reason") == null ? "提高接单率" : r.str("reason"), "payment_status", "unpaid", "created_at", StandInServer.now());
            o.priceIncreases.add(inc);
        }
        boolean prepaid = !"POSTPAID".equalsIgnoreCase(o.req("PaymentMode"));
        return map("order_id", String.valueOf(o.id), "original_price", money(o.price.total() + o.extraOnOrder()),
                "increase_amount", money(amount), "total_price", o.total(), "increase_id", inc.get("id"),
                "payment_required", prepaid, "payment_url", prepaid ? r.base() + "/pay/increase/" + inc.get("id") : null);
    }

    private Object priceIncreases(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        synchronized (o) {
            return map("order_id", String.valueOf(o.id), "original_price", money(o.price.total() + o.extraOnOrder()),
                    "current_total_price", o.total(), "total_increase", o.increases, "increase_count", o.priceIncreases.size(),
                    "increases", new ArrayList<>(o.priceIncreases));
        }
    }

    /** The client says it paid; payment is billing and never completes here, so this is refused. */
    private Object confirmIncrease(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        Double id = r.num("increase_id");
        synchronized (o) {
            for (Map<String, Object> inc : o.priceIncreases) {
                if (id != null && ((Number) inc.get("id")).longValue() == id.longValue()) {
                    if ("paid".equals(inc.get("payment_status"))) return inc;
                    throw StandInServer.ApiError.bad("支付未完成");
                }
            }
        }
        throw StandInServer.ApiError.notFound("加价记录不存在");
    }

    private Object createInvoiceTax(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        if (!Boolean.TRUE.equals(Json.bool(o.request, "InvoiceExpected"))) throw StandInServer.ApiError.bad("该订单未申请开票");
        double amount = money(o.total() * 0.06);
        String paymentId = "ITP" + o.id;
        invoiceTax.put(o.id, map("Required", true, "Amount", amount, "Status", "unpaid",
                "PaymentMethod", r.str("PaymentMethod") == null ? "alipay" : r.str("PaymentMethod"),
                "PaymentReference", paymentId, "InvoiceTaxRate", 0.06, "UpdatedAt", StandInServer.now()));
        return map("PaymentOrderId", paymentId, "Amount", amount, "PaymentUrl", r.base() + "/pay/invoice-tax/" + paymentId,
                "PaymentData", "out_trade_no=" + paymentId + "&total_amount=" + String.format("%.2f", amount));
    }

    private Object invoiceTax(StandInServer.Req r) throws StandInServer.ApiError {
        Order o = own(r);
        Map<String, Object> t = invoiceTax.get(o.id);
        if (t != null) return t;
        boolean required = Boolean.TRUE.equals(Json.bool(o.request, "InvoiceExpected"));
        return map("Required", required, "Amount", required ? money(o.total() * 0.06) : null, "Status", required ? "unpaid" : null,
                "PaymentMethod", null, "PaymentReference", null, "InvoiceTaxRate", required ? 0.06 : null, "UpdatedAt", o.updatedAt);
    }

    // ---- share links ---------------------------------------------------------------------------

    private Object share(StandInServer.Req r, boolean recruit) throws StandInServer.ApiError {
        Order o = own(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        String expires = StandInServer.time(System.currentTimeMillis() + 7 * 86_400_000L);
        shares.put(token, map("order", o.id, "recruit", recruit, "expires", System.currentTimeMillis() + 7 * 86_400_000L));
        Map<String, Object> m = map("token", token, "expired_at", expires, "share_url", r.base() + "/share/" + token);
        if (recruit) m.put("download_page", r.base() + "/share/" + token + "?download=1");
        return m;
    }

    private Object sharePage(StandInServer.Req r) throws StandInServer.ApiError {
        Map<String, Object> sh = shares.get(r.path("token"));
        if (sh == null || (long) sh.get("expires") < System.currentTimeMillis()) throw StandInServer.ApiError.notFound("分享链接已失效");
        Order o = orders.get((long) sh.get("order"));
        Operator.Driver d = o.driver;
        String html = "<!doctype html><meta charset=utf-8><title>" + o.number + "</title><h1>"
                + ((boolean) sh.get("recruit") ? "招募司机：" : "订单跟踪：") + o.number + "</h1><p>"
                + esc(o.req("OriginAddress")) + " → " + esc(o.req("DestinationAddress")) + "</p><p>状态：" + o.status
                + "</p>" + (d == null ? "" : "<p>司机：" + esc(d.name) + " " + esc(d.plate) + "</p>");
        return StandInServer.raw(200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;"); }

    // ---- order intents (order created after payment; payment never completes here) --------------

    private Object createIntent(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        JsonObject j = r.json().deepCopy();
        // Price and validate exactly as an order, without keeping it.
        List<Point> route = List.of(point(j, "OriginLat", "OriginLng"), point(j, "DestinationLat", "DestinationLng"));
        double[] wv = load(j.has("Items") && j.get("Items").isJsonArray() ? j.getAsJsonArray("Items") : new JsonArray(), "weight_kg", "volume_m3", "quantity");
        Double vt = Json.num(j, "VehicleTypeId");
        Price p = price(route, Json.str(j, "ServiceType"), vt == null ? null : vt.intValue(), wv[0], wv[1], Json.str(j, "ScheduledPickupTime"));
        long id = s.nextId();
        String number = "JY" + LocalDate.now(StandInServer.ZONE).format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        String outTradeNo = "OI" + id;
        intents.put(id, map("intent_id", id, "user", u.id, "status", "pending_payment", "reserved_order_number", number,
                "order_id", null, "order_number", null, "payment_id", id, "fail_reason", null, "request", j));
        return map("intent_id", id, "reserved_order_number", number, "amount", p.total(), "currency", "CNY",
                "payment", map("payment_id", id, "payment_type", Json.str(j, "PaymentMethod"),
                        "pay_url", r.base() + "/pay/intent/" + id,
                        "order_info", "out_trade_no=" + outTradeNo + "&total_amount=" + String.format("%.2f", p.total()) + "&subject=" + number,
                        "out_trade_no", outTradeNo, "expire_time", StandInServer.time(System.currentTimeMillis() + 30 * 60_000L),
                        "alipay_environment", "sandbox"));
    }

    private Object intent(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        Map<String, Object> in = null;
        try { in = intents.get(Long.parseLong(r.path("id"))); } catch (NumberFormatException ignored) { }
        if (in == null || (long) in.get("user") != u.id) throw StandInServer.ApiError.notFound("订单意向不存在");
        Map<String, Object> out = new LinkedHashMap<>(in);
        out.remove("user");
        out.remove("request");
        return out;
    }

    /** Test code only: the intent's payment went through, so its order is made. */
    String payIntent(long intentId) throws StandInServer.ApiError {
        Map<String, Object> in = intents.get(intentId);
        Order o = newOrder(s.accounts.byId((long) in.get("user")), (JsonObject) in.get("request"), (String) in.get("reserved_order_number"));
        o.paymentStatus = "paid";
        in.put("status", "completed");
        in.put("order_id", o.id);
        in.put("order_number", o.number);
        return String.valueOf(o.id);
    }

    /** Test code only: the order was paid. */
    void markPaid(String orderId) {
        Order o = byIdOrNumber(orderId);
        o.paymentStatus = "paid";
        o.updatedAt = StandInServer.now();
    }
}
