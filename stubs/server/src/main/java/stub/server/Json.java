/* Part of the stand-in backend (see StandInServer): small readers for request JSON. */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Json {
    private Json() {}

    /** The first key present with a non-null value, as a string. */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static Double num(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                try { return e.getAsDouble(); } catch (NumberFormatException ignored) { }
            }
        }
        return null;
    }

    static Boolean bool(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsBoolean();
        }
        return null;
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }
}
