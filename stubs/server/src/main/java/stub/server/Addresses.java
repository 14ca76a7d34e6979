/*
 * Part of the stand-in backend (see StandInServer): the per-user address book with default
 * sender/receiver flags, and the region tree (province/city/district) read from regions.json.
 */
package stub.server;

import static stub.server.StandInServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Addresses {
    private final StandInServer s;
    /** user id -> address id -> address (kept as the app's JSON object). */
    private final Map<Long, Map<String, JsonObject>> books = new ConcurrentHashMap<>();
    /** region code -> {code, name, parent_code, level}, and parent code -> children. */
    private final Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> children = new LinkedHashMap<>();

    Addresses(StandInServer s) {
        this.s = s;
        loadRegions();
        s.route("GET", "api/v1/customer/addresses", this::list);
        s.route("POST", "api/v1/customer/addresses", this::create);
        s.route("GET", "api/v1/customer/addresses/{id}", r -> find(r.user(), r.path("id")));
        s.route("PUT", "api/v1/customer/addresses/{id}", this::update);
        s.route("DELETE", "api/v1/customer/addresses/{id}", this::delete);
        s.route("PUT", "api/v1/customer/addresses/{id}/default-sender", r -> setDefault(r, "is_default_sender"));
        s.route("PUT", "api/v1/customer/addresses/{id}/default-receiver", r -> setDefault(r, "is_default_receiver"));
        s.route("GET", "api/v1/regions/provinces", r -> children.getOrDefault("0", List.of()));
        s.route("GET", "api/v1/regions/cities/{code}", r -> regionChildren(r.path("code"), 1));
        s.route("GET", "api/v1/regions/districts/{code}", r -> regionChildren(r.path("code"), 2));
    }

    private void loadRegions() {
        JsonArray provinces = JsonParser.parseReader(new InputStreamReader(
                Addresses.class.getResourceAsStream("regions.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        addRegions(provinces, "0", 1);
    }

    private void addRegions(JsonArray list, String parent, int level) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> region = map("code", o.get("code").getAsString(), "name", o.get("name").getAsString(),
                    "parent_code", parent.equals("0") ? null : parent, "level", level);
            regions.put((String) region.get("code"), region);
            children.computeIfAbsent(parent, k -> new ArrayList<>()).add(region);
            if (o.has("children")) addRegions(o.getAsJsonArray("children"), (String) region.get("code"), level + 1);
        }
    }

    private Object regionChildren(String code, int parentLevel) throws StandInServer.ApiError {
        Map<String, Object> parent = regions.get(code);
        if (parent == null || (int) parent.get("level") != parentLevel) throw StandInServer.ApiError.notFound("地区不存在: " + code);
        return children.getOrDefault(code, List.of());
    }

    private Map<String, JsonObject> book(Accounts.User u) {
        return books.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    private Object list(StandInServer.Req r) throws StandInServer.ApiError {
        Map<String, JsonObject> book = book(r.user());
        int page = Math.max(1, r.queryInt("page", 1)), size = Math.max(1, r.queryInt("page_size", 50));
        List<JsonObject> all;
        synchronized (book) { all = new ArrayList<>(book.values()); }
        int start = Math.min(all.size(), (page - 1) * size);
        // AddressListResponse: the list is data itself, paging beside it.
        return StandInServer.json(200, map("code", "0", "message", "success",
                "data", all.subList(start, Math.min(all.size(), start + size)),
                "pagination", map("currentPage", page, "pageSize", size, "total", all.size(),
                        "totalPages", (all.size() + size - 1) / size)));
    }

    private JsonObject find(Accounts.User u, String id) throws StandInServer.ApiError {
        JsonObject a = book(u).get(id);
        if (a == null) throw StandInServer.ApiError.notFound("地址不存在");
        return a;
    }

    private Object create(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        JsonObject a = validated(r.json());
        String id = String.valueOf(s.nextId());
        a.addProperty("id", id);
        a.addProperty("customer_id", String.valueOf(u.id));
        a.addProperty("created_at", StandInServer.now());
        a.addProperty("updated_at", StandInServer.now());
        Map<String, JsonObject> book = book(u);
        synchronized (book) {
            book.put(id, a);
            keepOneDefault(book, a);
        }
        return a;
    }

    private Object update(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        JsonObject old = find(u, r.path("id"));
        JsonObject a = validated(r.json());
        a.addProperty("id", r.path("id"));
        a.addProperty("customer_id", String.valueOf(u.id));
        a.add("created_at", old.get("created_at"));
        a.addProperty("updated_at", StandInServer.now());
        Map<String, JsonObject> book = book(u);
        synchronized (book) {
            book.put(r.path("id"), a);
            keepOneDefault(book, a);
        }
        return a;
    }

    private Object delete(StandInServer.Req r) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        find(u, r.path("id"));
        Map<String, JsonObject> book = book(u);
        synchronized (book) { book.remove(r.path("id")); }
        return null;
    }

    private Object setDefault(StandInServer.Req r, String flag) throws StandInServer.ApiError {
        Accounts.User u = r.user();
        JsonObject a = find(u, r.path("id"));
        Map<String, JsonObject> book = book(u);
        synchronized (book) {
            a.addProperty(flag, true);
            a.addProperty("updated_at", StandInServer.now());
            keepOneDefault(book, a);
        }
        return a;
    }

    /** Only one default sender and one default receiver per user: the newest keeps the flag. */
    private static void keepOneDefault(Map<String, JsonObject> book, JsonObject kept) {
        for (String flag : new String[] {"is_default_sender", "is_default_receiver"}) {
            if (!Boolean.TRUE.equals(Json.bool(kept, flag))) continue;
            for (JsonObject other : book.values()) if (other != kept) other.addProperty(flag, false);
        }
    }

    /** A refusal is a 200 answer with the error code and message: the app reads the envelope. */
    private static JsonObject validated(JsonObject in) throws StandInServer.ApiError {
        JsonObject a = in.deepCopy();
        if (Json.blank(Json.str(a, "contact_name"))) throw refused("请填写联系人");
        String phone = Json.str(a, "phone_number");
        if (phone == null || !phone.replaceAll("[\\s-]", "").matches("1\\d{10}|0\\d{9,11}")) throw refused("联系电话格式不正确");
        if (Json.blank(Json.str(a, "street_address")) && Json.blank(Json.str(a, "full_address"))) throw refused("请填写详细地址");
        for (String k : new String[] {"province", "city", "district", "street_address"}) if (!a.has(k) || a.get(k).isJsonNull()) a.addProperty(k, "");
        if (Json.blank(Json.str(a, "full_address"))) {
            a.addProperty("full_address", Json.str(a, "province") + Json.str(a, "city") + Json.str(a, "district") + Json.str(a, "street_address"));
        }
        for (String k : new String[] {"is_default_sender", "is_default_receiver"}) if (Json.bool(a, k) == null) a.addProperty(k, false);
        return a;
    }

    private static StandInServer.ApiError refused(String message) {
        return new StandInServer.ApiError(200, "400", message);
    }
}
