// Stand-in for the report platform's com.fr.json.JSONFactory: creates empty or parsed JSON objects and arrays.
package com.fr.json;

public class JSONFactory {

    private JSONFactory() {
    }

    public static Object createJSON(JSON type) {
        return type == JSON.ARRAY ? new JSONArray() : new JSONObject();
    }

    public static Object createJSON(JSON type, String text) {
        return type == JSON.ARRAY ? new JSONArray(text) : new JSONObject(text);
    }
}
