/*
 * Part of the stand-in backend (see StandInServer): the driver, who is another person on another
 * app, played by an operator over plain HTTP under /operator/...: accept an order as a named
 * driver, move the driver along a line (recording track points), set a status, attach a photo,
 * report an exception, add an extra fee, reply in chat, offer a price. Each act changes the server's state and
 * publishes on MQTT what the driver's side would. Also the app-facing driver and tracking reads
 * (nearby drivers, driver location, navigation routes, trajectory, nodes, photos, exceptions) and
 * the Baidu stand-in's data (/lbs/places, /lbs/reverse, /lbs/track; plain JSON, no wrapper).
 */
package stub.server;

import static stub.server.StandInServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the drivers, the places read from places.json and the reported exceptions, and its
 * constructor registers every route on the shared StandInServer, whose orders, chat and publish it
 * calls. Operator acts look the order up by id or number, change the driver and order state, then
 * publish on MQTT what the driver's side would. The app reads go through s.orders.own and build
 * their answers from each driver's track, which Driver.record keeps in strictly rising time so
 * that trajectory and lbs/track can filter it by epoch second.
 */
final class Operator {

    static final class Driver {
        final long id;
        volatile String name, phone, plate, vehicleType;
        volatile double rating = 4.9, lat, lng, heading, speed;
        volatile long orderId;
        volatile String updatedAt = StandInServer.now();
        /** Recorded positions: lat, lng, epoch millis (rising), speed km/h, direction degrees, order id. */
        final List<double[]> track = new ArrayList<>();

        Driver(long id) { this.id = id; }

        Orders.Point position() { return new Orders.Point(lat, lng); }

        Map<String, Object> info() {
            return map("id", id, "driver_id", id, "name", name, "phone", phone, "license_plate", plate, "plate_number", plate, "vehicle_number", plate,
                    "vehicle_type", vehicleType, "rating", rating, "avatar_url", null, "latitude", lat, "longitude", lng);
        }

        synchronized long record(double la, double ln, long epochMillis, double spd, double dir) {
            // A point no later than the last one is moved to 1 ms after it, e.g. last at 5000 and
            // a new one at 4000 is stored at 5001, so times never repeat or go back.
            long t = track.isEmpty() ? epochMillis : Math.max(epochMillis, (long) track.get(track.size() - 1)[2] + 1);
            lat = la;
            lng = ln;
            speed = spd;
            heading = dir;
            updatedAt = StandInServer.time(t);
            track.add(new double[] {la, ln, t, spd, dir, orderId});
            return t;
        }

        /** A point of a move: its speed is the distance from the last point over the time since it. */
        synchronized long move(double la, double ln, long epochMillis, double dir) {
            double[] last = track.isEmpty() ? null : track.get(track.size() - 1);
            if (last == null) return record(la, ln, epochMillis, 0, dir);
            long t = Math.max(epochMillis, (long) last[2] + 1);
            double km = Orders.haversineKm(new Orders.Point(last[0], last[1]), new Orders.Point(la, ln));
            // Speed in km/h to one decimal: 1 km covered in 90,000 ms is 1 / 0.025 h = 40.0.
            return record(la, ln, t, Math.round(km / ((t - (long) last[2]) / 3_600_000.0) * 10) / 10.0, dir);
        }

        /** Points between two epoch seconds (inclusive), of one order (0: any). */
        synchronized List<double[]> trackBetween(long from, long to, long forOrder) {
            List<double[]> out = new ArrayList<>();
            for (double[] p : track) {
                // Stored times are millis; dividing by 1000 compares in whole seconds, so a point
                // at 5999 ms counts as second 5.
                long sec = (long) p[2] / 1000;
                if (sec >= from && sec <= to && (forOrder == 0 || (long) p[5] == forOrder)) out.add(p);
            }
            return out;
        }
    }

    private final StandInServer s;
    private final Map<Long, Driver> drivers = new ConcurrentHashMap<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final Map<Long, List<Map<String, Object>>> exceptions = new ConcurrentHashMap<>();

    Operator(StandInServer s) {
        this.s = s;
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(
                Operator.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            places.add(e.getAsJsonObject());
        }
        // the operator (the driver's side)
        s.route("GET", "operator/codes/{phone}", r -> s.accounts.lastCode(r.path("phone")));
        s.route("GET", "operator/orders", r -> operatorOrders());
        s.route("POST", "operator/drivers", r -> driver(r.json(), "小货车").info());
        s.route("POST", "operator/orders/{id}/accept", this::accept);
        s.route("POST", "operator/orders/{id}/move", this::move);
        s.route("POST", "operator/orders/{id}/status", this::status);
        s.route("POST", "operator/orders/{id}/photos", this::photo);
        s.route("POST", "operator/orders/{id}/exceptions", this::exception);
        s.route("POST", "operator/orders/{id}/extra-fees", r -> {
            Orders.Order o = order(r);
            Driver d = assigned(o);
            return s.orders.addFee(o, r.json(), "driver", d.id, d.name);
        });
        s.route("POST", "operator/orders/{id}/chat", r -> s.chat.driverSays(order(r), assigned(order(r)), r.json()));
        s.route("POST", "operator/orders/{id}/offers", r -> s.chat.driverOffers(order(r), assigned(order(r)), r.json()));
        s.route("POST", "operator/broadcast", this::broadcast);
        s.route("POST", "operator/version", r -> {
            Double code = r.num("version_code");
            if (code == null || Json.blank(r.str("version_name"))) throw StandInServer.ApiError.bad("需要 version_code 和 version_name");
            s.latestVersionCode = code.intValue();
            s.latestVersionName = r.str("version_name");
            s.forceUpdate = Boolean.TRUE.equals(Json.bool(r.json(), "force"));
            return map("version_code", s.latestVersionCode, "version_name", s.latestVersionName, "force", s.forceUpdate);
        });
        // the app's reads
        s.route("GET", "api/v1/customer/drivers/nearby", this::nearby);
        s.route("GET", "api/v1/customer/drivers/locations", this::locations);
        s.route("GET", "api/v1/customer/tracking/orders/{id}/driver/location", this::driverLocation);
        s.route("GET", "api/v1/customer/tracking/orders/{id}/navigation-routes", this::navigationRoutes);
        s.route("GET", "api/v1/customer/tracking/orders/{id}/trajectory", this::trajectory);
        s.route("GET", "api/v1/customer/tracking/orders/{id}/nodes", this::nodes);
        s.route("GET", "api/v1/customer/tracking/orders/{id}/photos", r -> map("photos", photos(s.orders.own(r), null)));
        s.route("GET", "api/v1/customer/tracking/orders/{id}/photos/type", r -> {
            String type = r.query("type");
            return map("photos", photos(s.orders.own(r), type), "type", type);
        });
        s.route("GET", "api/v1/customer/tracking/orders/{id}/exceptions", r -> exceptions.getOrDefault(s.orders.own(r).id, List.of()));
        // the Baidu stand-in's data
        s.route("GET", "lbs/places", this::lbsPlaces);
        s.route("GET", "lbs/reverse", this::lbsReverse);
        s.route("GET", "lbs/track", this::lbsTrack);
        s.route("GET", "logistics_direction/v1/truck", this::truckRoute);
    }

    // ---- drivers -------------------------------------------------------------------------------

    /** The driver named in the request (by id, or by name), created or updated from its fields; `vehicle` if it names none. */
    private Driver driver(JsonObject j, String vehicle) throws StandInServer.ApiError {
        Double idNum = Json.num(j, "driver_id");
        String name = Json.str(j, "name", "driver_name", "driver");
        Driver d = idNum != null ? drivers.get(idNum.longValue()) : null;
        // With no id match, the first driver with exactly this name is taken.
        if (d == null && name != null) d = drivers.values().stream().filter(x -> name.equals(x.name)).findFirst().orElse(null);
        if (d == null) {
            if (Json.blank(name)) throw StandInServer.ApiError.bad("需要司机姓名 name");
            d = new Driver(s.nextId());
            d.name = name;
            d.phone = "13800000000";
            // The plate is built from the id's last five digits, e.g. id 42 gives 京A00042.
            d.plate = "京A" + String.format("%05d", d.id % 100000);
            drivers.put(d.id, d);
        }
        String v;
        if ((v = Json.str(j, "phone", "driver_phone")) != null) d.phone = v;
        if ((v = Json.str(j, "plate", "plate_number")) != null) d.plate = v;
        if ((v = Json.str(j, "vehicle_type")) != null) d.vehicleType = v;
        if (d.vehicleType == null) d.vehicleType = vehicle;
        Double rating = Json.num(j, "rating");
        if (rating != null) d.rating = rating;
        Double lat = Json.num(j, "lat", "latitude"), lng = Json.num(j, "lng", "longitude");
        if (lat != null && lng != null) d.record(lat, lng, System.currentTimeMillis(), 0, d.heading);
        return d;
    }

    List<Driver> driversNear(Orders.Point p, double radiusKm) {
        List<Driver> out = new ArrayList<>();
        for (Driver d : drivers.values()) {
            if ((d.lat != 0 || d.lng != 0) && Orders.haversineKm(p, d.position()) <= radiusKm) out.add(d);
        }
        out.sort(Comparator.comparingDouble(d -> Orders.haversineKm(p, d.position())));
        return out;
    }

    private Orders.Order order(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = s.orders.byIdOrNumber(r.path("id"));
        if (o == null) throw StandInServer.ApiError.notFound("订单不存在");
        return o;
    }

    private static Driver assigned(Orders.Order o) throws StandInServer.ApiError {
        if (o.driver == null) throw StandInServer.ApiError.bad("订单尚无司机接单");
        return o.driver;
    }

    private Object operatorOrders() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Orders.Order o : s.orders.all()) {
            list.add(map("id", o.id, "order_number", o.number, "user_id", o.userId, "status", o.status,
                    "from", o.req("OriginAddress"), "to", o.req("DestinationAddress"), "total_price", o.total(),
                    "driver", o.driver == null ? null : o.driver.info()));
        }
        list.sort(Comparator.comparingLong(m -> (long) m.get("id")));
        return list;
    }

    // ---- operator acts -------------------------------------------------------------------------

    private Object accept(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = order(r);
        // A new driver takes the order's vehicle name, or the default when the order has none.
        Driver d = driver(r.json(), o.price.vehicle != null ? o.price.vehicle.name() : "小货车");
        synchronized (o) {
            if (!o.status.equals("pending")) throw StandInServer.ApiError.bad("订单已被接单或已结束: " + o.status);
            // A driver already linked to another order that is neither completed nor cancelled
            // cannot accept; a finished or missing earlier order does not block.
            if (d.orderId != 0 && d.orderId != o.id) {
                Orders.Order other = s.orders.byIdOrNumber(String.valueOf(d.orderId));
                if (other != null && !other.status.equals("completed") && !other.status.equals("cancelled")) {
                    throw StandInServer.ApiError.bad(d.name + " 正在执行订单 " + other.number);
                }
            }
            o.driver = d;
            d.orderId = o.id;
            if (d.lat == 0 && d.lng == 0) {
                // A driver with no position starts a little way from the pickup.
                Orders.Point p = o.origin();
                d.record(p.lat() + 0.02, p.lng() + 0.02, System.currentTimeMillis(), 0, 0);
            }
        }
        s.orders.setStatus(o, "accepted");
        return s.orders.detail(o);
    }

    /**
     * Moves the order's driver in a straight line to "pickup", "delivery" or {lat, lng}, in
     * `steps` steps, at 40 km/h as the driver tells it. With interval_ms the steps are played out
     * in real time (in the background); without it they are recorded at once, spread over the time
     * the trip takes (ending now, or a second a step after the last point).
     */
    private Object move(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = order(r);
        Driver d = assigned(o);
        JsonObject j = r.json();
        String to = Json.str(j, "to");
        Orders.Point target;
        if ("pickup".equals(to)) target = o.origin();
        else if ("delivery".equals(to)) target = o.destination();
        else {
            Double lat = Json.num(j, "lat", "latitude"), lng = Json.num(j, "lng", "longitude");
            if (lat == null || lng == null) throw StandInServer.ApiError.bad("需要 to=pickup|delivery 或 lat/lng");
            target = new Orders.Point(lat, lng);
        }
        Double stepsNum = Json.num(j, "steps"), intervalNum = Json.num(j, "interval_ms");
        // Steps are clamped to 1..1000 (default 10); a missing or negative interval means record
        // at once.
        int steps = stepsNum == null ? 10 : Math.max(1, Math.min(1000, stepsNum.intValue()));
        long interval = intervalNum == null ? 0 : Math.max(0, intervalNum.longValue());
        Orders.Point from = d.position();
        double km = Orders.haversineKm(from, target);
        double dir = bearing(from, target);
        if (interval > 0) {
            Thread t = new Thread(() -> {
                for (int i = 1; i <= steps; i++) {
                    try { Thread.sleep(interval); } catch (InterruptedException e) { return; }
                    step(o, d, from, target, i, steps, System.currentTimeMillis(), dir);
                }
            }, "operator-move");
            t.setDaemon(true);
            t.start();
        } else {
            long now = System.currentTimeMillis();
            long last;
            synchronized (d) { last = d.track.isEmpty() ? 0 : (long) d.track.get(d.track.size() - 1)[2]; }
            // At least a second a step, so the track stays in order even right after the last point.
            long start = Math.max(last, now - Math.round(km / Orders.AVG_KMH * 3_600_000)), span = Math.max(now - start, steps * 1000L);
            for (int i = 1; i <= steps; i++) step(o, d, from, target, i, steps, start + span * i / steps, dir);
        }
        return map("driver_id", d.id, "from", List.of(from.lat(), from.lng()), "to", List.of(target.lat(), target.lng()),
                "distance_km", Math.round(km * 1000) / 1000.0, "steps", steps, "interval_ms", interval);
    }

    private void step(Orders.Order o, Driver d, Orders.Point from, Orders.Point to, int i, int n, long time, double dir) {
        double f = (double) i / n;
        // Positions are interpolated linearly in latitude and longitude, so step i of n lies i/n
        // of the way along.
        double lat = from.lat() + (to.lat() - from.lat()) * f, lng = from.lng() + (to.lng() - from.lng()) * f;
        long t = d.move(lat, lng, time, dir);
        s.publish("customer/" + o.userId + "/driver/location", map("type", "driver_location", "driver_id", d.id,
                "latitude", lat, "longitude", lng, "speed", d.speed, "heading", Math.round(dir),
                "timestamp", t, "order_id", o.id), false);
    }

    static double bearing(Orders.Point a, Orders.Point b) {
        double y = Math.sin(Math.toRadians(b.lng() - a.lng())) * Math.cos(Math.toRadians(b.lat()));
        double x = Math.cos(Math.toRadians(a.lat())) * Math.sin(Math.toRadians(b.lat()))
                - Math.sin(Math.toRadians(a.lat())) * Math.cos(Math.toRadians(b.lat())) * Math.cos(Math.toRadians(b.lng() - a.lng()));
        // Initial great-circle bearing, shifted by 360 and taken modulo 360 so it lies in [0,
        // 360).
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private Object status(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = order(r);
        String status = r.str("status");
        if (Json.blank(status)) throw StandInServer.ApiError.bad("需要 status");
        if (status.equals("cancelled")) {
            // With no reason given, the cancellation gets the default driver-cancel text.
            o.cancelReason = r.str("reason") == null ? "司机取消" : r.str("reason");
            o.cancelTime = StandInServer.now();
        }
        s.orders.setStatus(o, status);
        return s.orders.detail(o);
    }

    /** A photo from the driver: multipart (a file part, fields type/description) or the raw image as body. */
    private Object photo(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = order(r);
        Driver d = assigned(o);
        String type = r.query("type"), description = r.query("description"), contentType = r.ex.getRequestHeaders().getFirst("Content-Type");
        byte[] data = r.body;
        String fileName = null;
        // In a multipart body the last part with a filename supplies the image, and type or
        // description fields override the query values.
        if (contentType != null && contentType.startsWith("multipart/")) {
            data = null;
            for (Multipart.Part p : r.parts()) {
                if (p.filename() != null) { data = p.data(); contentType = p.contentType(); fileName = p.filename(); }
                else if ("type".equals(p.name())) type = p.text();
                else if ("description".equals(p.name())) description = p.text();
            }
        }
        if (data == null || data.length == 0) throw StandInServer.ApiError.bad("需要图片");
        // With no type, statuses starting with unloading or delivery give unloading photos; every
        // other status gives loading.
        if (Json.blank(type)) type = o.status.startsWith("unloading") || o.status.startsWith("delivery") ? "unloading" : "loading";
        String url = s.storeFile(r, contentType == null || contentType.startsWith("multipart/") ? "image/jpeg" : contentType, data);
        Map<String, Object> photo = map("id", s.nextId(), "order_id", o.id, "driver_id", d.id, "photo_url", url, "photo_type", type,
                "file_name", fileName == null ? url.substring(url.lastIndexOf('/') + 1) : fileName, "file_size", data.length,
                "description", description, "task_node_id", null, "upload_time", StandInServer.now(),
                "created_at", StandInServer.now(), "updated_at", StandInServer.now());
        synchronized (o) { o.photos.add(photo); }
        s.publish("customer/" + o.userId + "/message", map("type", "order_photo", "title", "司机上传了照片",
                "content", "订单 " + o.number + " 新增" + type + "照片", "timestamp", System.currentTimeMillis(),
                "order_id", o.id, "photo_url", url), true);
        return photo;
    }

    private List<Map<String, Object>> photos(Orders.Order o, String type) {
        synchronized (o) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : o.photos) {
                // The type filter matches by prefix, so a blank type returns every photo.
                if (type == null || type.isBlank() || String.valueOf(p.get("photo_type")).startsWith(type)) out.add(p);
            }
            return out;
        }
    }

    private Object exception(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = order(r);
        Driver d = assigned(o);
        JsonObject j = r.json();
        String type = Json.str(j, "exception_type"), description = Json.str(j, "description");
        if (Json.blank(type) || Json.blank(description)) throw StandInServer.ApiError.bad("需要 exception_type 和 description");
        Map<String, Object> ex = map("id", String.valueOf(s.nextId()), "order_id", String.valueOf(o.id), "driver_id", String.valueOf(d.id),
                "exception_type", type, "severity", Json.str(j, "severity") == null ? "medium" : Json.str(j, "severity"),
                "status", "reported", "description", description, "location", null, "latitude", d.lat, "longitude", d.lng,
                "reported_at", StandInServer.now(), "photo_count", 0, "photos", List.of(),
                "created_at", StandInServer.now(), "updated_at", StandInServer.now());
        exceptions.computeIfAbsent(o.id, k -> new ArrayList<>()).add(ex);
        s.publish("customer/" + o.userId + "/message", map("type", "order_exception", "title", "订单异常",
                "content", "订单 " + o.number + "：" + description, "timestamp", System.currentTimeMillis(), "order_id", o.id), true);
        return ex;
    }

    private Object broadcast(StandInServer.Req r) throws StandInServer.ApiError {
        String content = r.str("content");
        if (Json.blank(content)) throw StandInServer.ApiError.bad("需要 content");
        Map<String, Object> m = map("type", "system_broadcast", "title", r.str("title"), "content", content, "timestamp", System.currentTimeMillis());
        s.publish("system/broadcast", m, false);
        return m;
    }

    // ---- the app's driver and tracking reads ---------------------------------------------------

    private Orders.Point queryPoint(StandInServer.Req r) throws StandInServer.ApiError {
        try {
            return new Orders.Point(Double.parseDouble(r.query("latitude")), Double.parseDouble(r.query("longitude")));
        } catch (RuntimeException e) {
            throw StandInServer.ApiError.bad("需要 latitude 和 longitude");
        }
    }

    private static double radiusKm(StandInServer.Req r) {
        try {
            double v = Double.parseDouble(r.query("radius"));
            // Values over 100 are taken as metres: 500 gives 0.5 km, 50 stays 50 km; a missing or
            // unparseable radius gives 5 km.
            return v > 100 ? v / 1000 : v; // metres or kilometres
        } catch (RuntimeException e) {
            return 5;
        }
    }

    private String driverStatus(Driver d) {
        Orders.Order o = d.orderId == 0 ? null : s.orders.byIdOrNumber(String.valueOf(d.orderId));
        return o != null && !o.status.equals("completed") && !o.status.equals("cancelled") ? "busy" : "available";
    }

    private Object nearby(StandInServer.Req r) throws StandInServer.ApiError {
        r.user();
        Orders.Point p = queryPoint(r);
        String vehicle = r.query("vehicle_type"), status = r.query("status");
        int page = Math.max(1, r.queryInt("page", 1)), size = Math.max(1, r.queryInt("page_size", 20));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Driver d : driversNear(p, radiusKm(r))) {
            if (!Json.blank(vehicle) && !vehicle.equals(d.vehicleType)) continue;
            if (!Json.blank(status) && !status.equals(driverStatus(d))) continue;
            // Vehicle types not found in Orders.VEHICLES get 1500 kg.
            double cap = Orders.VEHICLES.stream().filter(v -> v.name().equals(d.vehicleType)).mapToDouble(Orders.Vehicle::capacityKg).findFirst().orElse(1500);
            all.add(map("driver_id", String.valueOf(d.id), "user_id", d.id, "name", d.name, "phone", d.phone, "avatar_url", null,
                    "rating", d.rating, "total_orders", (int) d.track.stream().mapToDouble(t -> t[5]).distinct().filter(x -> x != 0).count(),
                    "member_since", d.updatedAt.substring(0, 10),
                    "location", map("latitude", d.lat, "longitude", d.lng, "address", nearestPlaceName(d.position()), "updated_at", d.updatedAt),
                    "distance", Math.round(Orders.haversineKm(p, d.position()) * 100) / 100.0,
                    "vehicle", map("type", d.vehicleType, "license_plate", d.plate, "capacity_kg", cap, "capacity_volume", 0.0),
                    "status", driverStatus(d), "current_orders", driverStatus(d).equals("busy") ? 1 : 0,
                    "available_capacity_kg", driverStatus(d).equals("busy") ? 0.0 : cap, "available_volume", 0.0,
                    "service_tags", List.of(), "service_areas", List.of(),
                    "pricing", map("base_price", 0.0, "price_per_km", 0.0, "price_per_kg", null, "waiting_price_per_hour", null),
                    "verification", map("is_verified", true, "id_verified", true, "license_verified", true, "vehicle_verified", true)));
        }
        // A page past the end gives an empty driver list; total still counts every match.
        int start = Math.min(all.size(), (page - 1) * size);
        return map("total", all.size(), "page", page, "page_size", size, "drivers", all.subList(start, Math.min(all.size(), start + size)));
    }

    private Object locations(StandInServer.Req r) throws StandInServer.ApiError {
        r.user();
        Orders.Point p = queryPoint(r);
        String vehicle = r.query("vehicle_type"), status = r.query("status");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Driver d : driversNear(p, radiusKm(r))) {
            if (!Json.blank(vehicle) && !vehicle.equals(d.vehicleType)) continue;
            if (!Json.blank(status) && !status.equals(driverStatus(d))) continue;
            list.add(map("driver_id", String.valueOf(d.id), "name", d.name, "latitude", d.lat, "longitude", d.lng,
                    "heading", (int) Math.round(d.heading), "speed", d.speed, "status", driverStatus(d),
                    "vehicle_type", d.vehicleType, "updated_at", d.updatedAt));
        }
        return map("total", list.size(), "locations", list);
    }

    private Object driverLocation(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = s.orders.own(r);
        Driver d = o.driver;
        if (d == null) throw StandInServer.ApiError.notFound("订单尚无司机接单");
        boolean toPickup = List.of("accepted", "heading_to_pickup").contains(o.status);
        Orders.Point target = toPickup ? o.origin() : o.destination();
        // Road distance is estimated as 1.3 times the straight line, and the arrival time rounds
        // minutes up.
        double km = Orders.haversineKm(d.position(), target) * 1.3;
        int minutes = (int) Math.ceil(km / Orders.AVG_KMH * 60);
        return map("driver_id", d.id, "driver_name", d.name, "driver_phone", d.phone,
                "vehicle_info", map("plate_number", d.plate, "vehicle_type", d.vehicleType, "load_capacity", ""),
                "current_location", map("latitude", d.lat, "longitude", d.lng),
                "status", o.status, "status_description", toPickup ? "司机正在前往装货地" : "司机正在运输途中",
                "last_update_time", d.updatedAt,
                "distance_to_destination", map("formatted", String.format(Locale.ROOT, "%.1f公里", km), "meters", (int) Math.round(km * 1000)),
                "estimated_arrival", map("formatted", minutes + "分钟", "timestamp", StandInServer.time(System.currentTimeMillis() + minutes * 60_000L)));
    }

    private Object navigationRoutes(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = s.orders.own(r);
        Driver d = o.driver;
        Map<String, Object> m = map("order_id", o.id);
        if (d != null && List.of("accepted", "heading_to_pickup").contains(o.status)) {
            m.put("to_pickup", segment(o, 1, "to_pickup", d.position(), o.origin()));
        }
        m.put("to_delivery", segment(o, 2, "to_delivery", o.origin(), o.destination()));
        return m;
    }

    /** A straight-line leg (the stand-in has no road network), polyline as [lng, lat] pairs. */
    private static Map<String, Object> segment(Orders.Order o, int n, String leg, Orders.Point a, Orders.Point b) {
        List<List<Double>> line = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            double f = i / 20.0;
            line.add(List.of(a.lng() + (b.lng() - a.lng()) * f, a.lat() + (b.lat() - a.lat()) * f));
        }
        double km = Orders.haversineKm(a, b);
        return map("id", o.id * 10 + n, "order_id", o.id, "leg_type", leg, "provider", "stand-in", "route_version", "1",
                "polyline", line, "distance_m", (int) Math.round(km * 1000), "duration_s", (int) Math.round(km / Orders.AVG_KMH * 3600),
                "traffic_light_count", 0, "created_at", o.updatedAt);
    }

    private Object trajectory(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = s.orders.own(r);
        Driver d = o.driver;
        // Missing times mean the whole track; Long.MAX_VALUE / 2 is used as the open end.
        long from = epochSeconds(r.query("startTime"), 0), to = epochSeconds(r.query("endTime"), Long.MAX_VALUE / 2);
        List<double[]> pts = d == null ? List.of() : d.trackBetween(from, to, o.id);
        if ("true".equals(r.query("simplified")) && pts.size() > 100) {
            List<double[]> fewer = new ArrayList<>();
            // E.g. 250 points keep every 3rd (ceil 2.5), then the last point is appended so the
            // track still ends where the driver is.
            int every = (int) Math.ceil(pts.size() / 100.0);
            for (int i = 0; i < pts.size(); i += every) fewer.add(pts.get(i));
            fewer.add(pts.get(pts.size() - 1));
            pts = fewer;
        }
        List<Map<String, Object>> points = new ArrayList<>();
        double km = 0;
        for (int i = 0; i < pts.size(); i++) {
            double[] p = pts.get(i);
            if (i > 0) km += Orders.haversineKm(new Orders.Point(pts.get(i - 1)[0], pts.get(i - 1)[1]), new Orders.Point(p[0], p[1]));
            String t = StandInServer.time((long) p[2]);
            points.add(map("latitude", p[0], "longitude", p[1], "timestamp", t, "speed", p[3], "accuracy", 10.0, "recorded_at", t));
        }
        return map("order_id", String.valueOf(o.id),
                "start_time", pts.isEmpty() ? o.createdAt : StandInServer.time((long) pts.get(0)[2]),
                "end_time", pts.isEmpty() ? o.updatedAt : StandInServer.time((long) pts.get(pts.size() - 1)[2]),
                "points_count", points.size(), "total_distance", (int) Math.round(km * 1000), "points", points,
                "driverInfo", d == null ? null : map("driverId", d.id, "driverName", d.name, "phoneNumber", d.phone));
    }

    /** Epoch seconds from epoch seconds, epoch millis or an ISO time. */
    static long epochSeconds(String v, long dflt) {
        if (v == null || v.isBlank()) return dflt;
        try {
            long n = Long.parseLong(v.trim());
            // Numbers above 100,000,000,000 are taken as millis: 1,700,000,000,000 becomes
            // 1,700,000,000.
            return n > 100_000_000_000L ? n / 1000 : n;
        } catch (NumberFormatException e) {
            try {
                return java.time.OffsetDateTime.parse(v.trim()).toEpochSecond();
            } catch (RuntimeException e2) {
                try {
                    // Last try: a local date-time, with a space allowed in place of T, read in
                    // StandInServer.ZONE.
                    return java.time.LocalDateTime.parse(v.trim().replace(' ', 'T')).toEpochSecond(StandInServer.ZONE);
                } catch (RuntimeException e3) {
                    return dflt;
                }
            }
        }
    }

    private Object nodes(StandInServer.Req r) throws StandInServer.ApiError {
        Orders.Order o = s.orders.own(r);
        Map<String, String> h = o.history;
        Map<String, Object> pickup = node(o, "pickup", 1, o.origin(), o.req("OriginAddress"), o.req("PickupContactName"), o.req("PickupContactPhone"),
                h.get("pickup_arrived"), h.get("loading_completed"));
        Map<String, Object> delivery = node(o, "delivery", 2, o.destination(), o.req("DestinationAddress"), o.req("DeliveryContactName"),
                o.req("DeliveryContactPhone"), h.get("delivery_arrived"), h.get("completed"));
        // Each finished node is half the progress: 0, 50 or 100 percent.
        int done = (h.get("loading_completed") != null ? 1 : 0) + (h.get("completed") != null ? 1 : 0);
        return map("order_id", String.valueOf(o.id), "total_nodes", 2, "completed_nodes", done, "progress_percentage", done * 50,
                "nodes", List.of(pickup, delivery));
    }

    private static Map<String, Object> node(Orders.Order o, String type, int seq, Orders.Point p, String address, String name, String phone,
                                            String arrived, String completed) {
        String status = completed != null ? "completed" : arrived != null ? "in_progress" : "pending";
        return map("node_id", o.id + "-" + seq, "type", type, "sequence", seq, "status", status,
                "location", map("latitude", p.lat(), "longitude", p.lng(), "address", address),
                "contact_info", map("name", name, "phone", phone),
                "cargo_info", map("description", o.req("Remark"), "weight", o.price.weight, "volume", o.price.volume),
                "time_info", map("actual_arrival", arrived, "actual_completion", completed),
                "special_requirements", List.of());
    }

    // ---- the Baidu stand-in's data -------------------------------------------------------------

    private Map<String, Object> place(JsonObject p) {
        return map("name", Json.str(p, "name"), "address", Json.str(p, "address"), "province", Json.str(p, "province", "city"), "city", Json.str(p, "city"),
                "district", Json.str(p, "district"), "lat", Json.num(p, "lat"), "lng", Json.num(p, "lng"));
    }

    private Object lbsPlaces(StandInServer.Req r) {
        String q = r.query("query") == null ? "" : r.query("query").trim();
        // A trailing 市 or 省 is dropped so the region matches city names that lack it.
        String region = r.query("region") == null ? "" : r.query("region").replaceAll("[市省]$", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : places) {
            boolean hit = q.isEmpty() || Json.str(p, "name").contains(q) || Json.str(p, "address").contains(q)
                    || Json.str(p, "city").contains(q) || Json.str(p, "district").contains(q);
            if (hit && (region.isEmpty() || Json.str(p, "city").contains(region) || Json.str(p, "address").contains(region))) out.add(place(p));
        }
        // With no hit in the region, any matching place will do.
        if (out.isEmpty() && !region.isEmpty() && !q.isEmpty()) {
            for (JsonObject p : places) {
                if (Json.str(p, "name").contains(q) || Json.str(p, "address").contains(q)) out.add(place(p));
            }
        }
        return StandInServer.json(200, out);
    }

    private JsonObject nearestPlace(Orders.Point p) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject pl : places) {
            double km = Orders.haversineKm(p, new Orders.Point(Json.num(pl, "lat"), Json.num(pl, "lng")));
            if (km < bestKm) { bestKm = km; best = pl; }
        }
        return best;
    }

    private String nearestPlaceName(Orders.Point p) {
        JsonObject pl = nearestPlace(p);
        return pl == null ? "" : Json.str(pl, "address");
    }

    private Object lbsReverse(StandInServer.Req r) throws StandInServer.ApiError {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.query("lat"));
            lng = Double.parseDouble(r.query("lng"));
        } catch (RuntimeException e) {
            throw StandInServer.ApiError.bad("需要 lat 和 lng");
        }
        return StandInServer.json(200, place(nearestPlace(new Orders.Point(lat, lng))));
    }

    /**
     * Baidu's truck-route web API, as the Baidu stand-in plans: one straight step from origin to
     * destination ("lat,lng" each), its length in metres and the time at 40 km/h.
     */
    private Object truckRoute(StandInServer.Req r) {
        try {
            String[] o = r.query("origin").split(","), d = r.query("destination").split(",");
            Orders.Point a = new Orders.Point(Double.parseDouble(o[0]), Double.parseDouble(o[1]));
            Orders.Point b = new Orders.Point(Double.parseDouble(d[0]), Double.parseDouble(d[1]));
            long metres = Math.round(Orders.haversineKm(a, b) * 1000);
            // Duration is metres over 40 km/h in m/s: 1000 m gives round(1000 / 11.11) = 90 s.
            Map<String, Object> route = map("distance", metres, "duration", Math.round(metres / (40 / 3.6)), "toll", 0,
                    "steps", List.of(map("path", a.lng() + "," + a.lat() + ";" + b.lng() + "," + b.lat())));
            return StandInServer.json(200, map("status", 0, "message", "成功", "result", map("routes", List.of(route))));
        } catch (RuntimeException e) {
            return StandInServer.json(200, map("status", 2, "message", "参数错误: origin, destination"));
        }
    }

    private Object lbsTrack(StandInServer.Req r) throws StandInServer.ApiError {
        String entity = r.query("entity") == null ? "" : r.query("entity");
        Driver d = null;
        // The entity may carry a driver_ prefix; anything that isn't an id after it gives an empty
        // list.
        try { d = drivers.get(Long.parseLong(entity.replaceFirst("^driver_", ""))); } catch (NumberFormatException ignored) { }
        List<Map<String, Object>> out = new ArrayList<>();
        if (d != null) {
            for (double[] p : d.trackBetween(epochSeconds(r.query("start"), 0), epochSeconds(r.query("end"), Long.MAX_VALUE / 2), 0)) {
                out.add(map("lat", p[0], "lng", p[1], "time", (long) p[2] / 1000, "speed", p[3], "direction", p[4]));
            }
        }
        return StandInServer.json(200, out);
    }

}
