package com.sydetor.customer.util;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.imagecompress.CargoInfoTypeToken;
import kotlin.collections.CollectionsKt;

/**
 * 货物信息（cargo_info）反序列化器，兼容数组与单个对象两种格式。
 */
public final class CargoInfoDeserializer implements JsonDeserializer {

    /**
     * Null or JSON null gives null, and a primitive gives an empty list. A thrown exception is logged and
     * also gives an empty list, so malformed cargo_info never aborts the enclosing parse.
     */
    @Override
    public final Object deserialize(
            JsonElement element,
            Type typeOfT,
            JsonDeserializationContext ctx) {
        if (element == null || element.isJsonNull()) return null;
        try {
            if (element.isJsonArray()) {
                Type type = new CargoInfoTypeToken().getType();
                // Without a context the array branch falls through to the final null.
                if (ctx != null) {
                    return (List) ctx.deserialize(element, type);
                }
            } else if (element.isJsonObject()) {
                Type type = new CargoInfoTypeToken().getType();
                Map map = ctx != null ? (Map) ctx.deserialize(element, type) : null;
                // A null map likewise ends in null rather than a list.
                if (map != null) {
                    return CollectionsKt.listOf(map);
                }
            } else {
                return CollectionsKt.emptyList();
            }
        } catch (Exception e) {
            Log.w("CargoInfoDeserializer", "Failed to deserialize cargo_info: " + e.getMessage());
            return CollectionsKt.emptyList();
        }
        return null;
    }
}
