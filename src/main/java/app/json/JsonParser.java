package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/** Reads a JSON text into an object of the given class. */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static Object parse(String json, Class<?> targetClass) throws JSONException {
        try {
            return GSON.fromJson(json, targetClass);
        } catch (JsonParseException e) {
            JSONException error = new JSONException(e.getMessage());
            error.initCause(e);
            throw error;
        }
    }
}
