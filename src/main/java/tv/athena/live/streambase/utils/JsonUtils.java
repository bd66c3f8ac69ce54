/*
 * Wraps one shared Gson, built with HTML escaping off, to turn objects into JSON and to parse JSON
 * into objects, arrays, lists and maps. Most methods catch any Throwable, log it and return a
 * fallback: null for parses and "{}" for toJson. parseJsonElements and parseJsonList let
 * exceptions reach the caller instead. readAssetAsString reads a text asset from the app's assets.
 */
package tv.athena.live.streambase.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.LogRegistry;

public class JsonUtils {

    public static Gson gson = new GsonBuilder().disableHtmlEscaping()
            .create();

    private static final String TAG = "JsonUtils";

    public static class NumberTypeAdapter implements JsonSerializer<Number> {
        private NumberTypeAdapter() {
        }

        @Override
        public JsonElement serialize(Number number, Type type, JsonSerializationContext jSonSerializationContext) {
            return new JsonPrimitive(number);
        }
    }

    public static String toJson(Object obj) {
        // If serialization throws, the caller gets "{}" rather than null. A null obj itself
        // serializes to "null".
        String res = "{}";
        try {
            res = gson.toJson(obj);
        } catch (Throwable e) {
            LogRegistry.errorWithThrowable("JsonParser", "toJson", e);
        }
        return res;
    }

    public static <T> T parseJsonObject(JsonElement obj, Class<T> clazz) {
        T res = null;
        try {
            res = gson.fromJson(obj, clazz);
        } catch (Throwable e) {
            LogRegistry.errorWithThrowable(TAG, "parseJsonObject ele error:", e);
        }
        return res;
    }

    public static <T> T parseJsonString(String obj, Class<T> clazz) {
        T res = null;
        try {
            res = gson.fromJson(obj, clazz);
        } catch (Throwable e) {
            LogRegistry.errorWithThrowable(TAG, "parseJsonObject str error:", e);
        }
        return res;
    }

    public static <T> T[] parseJsonArray(String jsonString, Class<T> cls) {
        T[] arr = null;
        try {
            // An empty array of cls yields the runtime class T[], which Gson needs because
            // generics are erased. For example, String.class gives String[].class.
            arr = gson.fromJson(jsonString, (Type) Array.newInstance(cls, 0).getClass());
        } catch (Throwable e) {
            LogRegistry.errorWithThrowable(TAG, "parseJsonArray arr error:", e);
        }
        return arr;
    }

    /**
     * Converts each element with the shared gson. One failing element throws out of the loop, and
     * the partial list is discarded.
     */
    public static <T> List<T> parseJsonElements(JsonArray jsonArray, Class<T> cls) throws Exception {
        List<T> change = new ArrayList<T>();
        for (JsonElement element : jsonArray) {
            T t = gson.fromJson(element, cls);
            change.add(t);
        }
        return change;
    }

    public static <K, V> Map<K, V> parseJsonMap(String jsonString, Class<K> cls, Class<V> cls2) {
        Map<K, V> map = null;
        try {
            // Builds the parameterized type Map<K, V>, for example Map<String, Integer>, so Gson
            // converts both JSON keys and values to the requested classes.
            map = gson.fromJson(jsonString, TypeToken.getParameterized(Map.class, cls, cls2).getType());
        } catch (Throwable e) {
            LogRegistry.errorWithThrowable(TAG, "parseJsonMap map error:", e);
        }
        return map;
    }

    public static <T> List<T> parseJsonList(String str, Class<T> clazz) throws Exception {
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        List<T> list = new ArrayList<>();
        // Null or empty input returns an empty list rather than null. Other input is parsed by a
        // new default Gson, not the shared one.
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            list = gson.fromJson(str, type);
        }
        return list;
    }

    public static String readAssetAsString(String fileName, Context context) {
        StringBuilder total = new StringBuilder();
        try {
            InputStream is = null;
            AssetManager am = context.getAssets();
            is = am.open(fileName);
            String line;
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            // readLine strips line breaks and lines are appended without them, so a multi-line
            // asset comes back joined into one line. On IOException, whatever was read so far is
            // returned.
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
            r.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total.toString();
    }
}
