/*
 * Flattens an object by serializing it with the shared GsonProvider Gson into a JSON tree and
 * turning each top-level member into a name-to-text entry in one pass.
 */
package app.core;

import com.google.gson.JsonElement;
import com.brinonia.clickpro.data.GsonProvider;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 将任意对象按字段名映射为（字段名 -> 值）的 Map。
 * 仅包含非 null 且非空白的字段；值统一转为字符串。
 */
public abstract class ObjectFieldMapper {
    public static final Map<String, String> toPairList(Object obj) {
        // Only top-level members are visited; an object that serializes to anything but a JSON
        // object makes getAsJsonObject throw.
        final Set<Map.Entry<String, JsonElement>> entries = GsonProvider.INSTANCE.getGson().toJsonTree(obj).getAsJsonObject()
                .entrySet();
        final ArrayList<Pair<String, String>> list = new ArrayList<>();
        for (final Map.Entry<String, JsonElement> entry : entries) {
            final String key = entry.getKey();
            final JsonElement value = entry.getValue();
            Pair<String, String> pair = null;
            if (!value.isJsonNull()) {
                String asString;
                if (value.isJsonPrimitive()) {
                    // Primitives give their raw text, so a string hi stays hi and the number 3
                    // becomes 3, while nested objects and arrays keep compact JSON text such as
                    // {"a":1}.
                    asString = value.getAsString();
                }
                else {
                    asString = value.toString();
                }
                if (!StringsKt.isBlank(asString)) {
                    pair = new Pair<>(key, asString);
                }
            }
            if (pair != null) {
                list.add(pair);
            }
        }
        return MapsKt.toMap(list);
    }
}
