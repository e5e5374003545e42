package com.solberix.utils;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

/**
 * Parses JSON text into the platform's JSON objects.
 */
public class JsonUtils {

    /**
     * An empty object for null or empty text.
     */
    public static JSONObject toJsonObject(String text) {
        // Whitespace-only text also counts as empty; other text goes to the parser as it is.
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        return new JSONObject(text);
    }

    /**
     * An empty array for null or empty text.
     */
    public static JSONArray toJsonArray(String text) {
        // Same rule as toJsonObject.
        if (text == null || text.trim().isEmpty()) {
            return new JSONArray();
        }
        return new JSONArray(text);
    }
}
