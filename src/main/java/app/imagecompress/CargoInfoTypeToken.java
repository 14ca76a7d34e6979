package app.imagecompress;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/** Gson type of cargo_info: a list of cargo objects as maps. */
public final class CargoInfoTypeToken extends TypeToken<List<Map<String, Object>>> {
}
