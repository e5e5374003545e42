// Stand-in for the report platform's com.fr.json.JSONArray: a JSON array that parses and prints JSON text.
package com.fr.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class JSONArray implements Iterable<Object> {

    private final List<Object> list = new ArrayList<>();

    public JSONArray() {
    }

    public JSONArray(String text) {
        Object value = new JSONParser(text).parseWhole();
        if (!(value instanceof JSONArray)) {
            throw new JSONException("JSON text is not an array: " + text);
        }
        list.addAll(((JSONArray) value).list);
    }

    public JSONArray(Collection<?> values) {
        if (values != null) {
            for (Object v : values) {
                list.add(JSONParser.wrap(v));
            }
        }
    }

    public static JSONArray create() {
        return new JSONArray();
    }

    public JSONArray put(Object value) {
        list.add(JSONParser.wrap(value));
        return this;
    }

    public JSONArray put(int index, Object value) {
        if (index < 0) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        while (list.size() < index) {
            list.add(JSONObject.NULL);
        }
        if (index == list.size()) {
            list.add(JSONParser.wrap(value));
        } else {
            list.set(index, JSONParser.wrap(value));
        }
        return this;
    }

    public int length() {
        return list.size();
    }

    public int size() {
        return list.size();
    }

    public boolean isNull(int index) {
        return index < 0 || index >= list.size() || JSONObject.NULL.equals(list.get(index));
    }

    public Object get(int index) {
        if (index < 0 || index >= list.size()) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return list.get(index);
    }

    public Object opt(int index) {
        Object value = index < 0 || index >= list.size() ? null : list.get(index);
        return value == JSONObject.NULL ? null : value;
    }

    public String getString(int index) {
        Object value = get(index);
        return value == JSONObject.NULL ? null : value.toString();
    }

    public int getInt(int index) {
        return JSONObject.toNumber(index, get(index)).intValue();
    }

    public long getLong(int index) {
        return JSONObject.toNumber(index, get(index)).longValue();
    }

    public JSONObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    public JSONArray getJSONArray(int index) {
        Object value = get(index);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONArray.");
    }

    public String optString(int index) {
        return optString(index, "");
    }

    public String optString(int index, String defaultValue) {
        Object value = opt(index);
        return value == null ? defaultValue : value.toString();
    }

    public int optInt(int index) {
        Object value = opt(index);
        try {
            return value == null ? 0 : JSONObject.toNumber(index, value).intValue();
        } catch (JSONException e) {
            return 0;
        }
    }

    public JSONObject optJSONObject(int index) {
        Object value = opt(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray optJSONArray(int index) {
        Object value = opt(index);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public Object remove(int index) {
        return index < 0 || index >= list.size() ? null : list.remove(index);
    }

    /** The values as plain lists, maps and values. */
    public List<Object> toList() {
        List<Object> result = new ArrayList<>(list.size());
        for (Object v : list) {
            result.add(unwrap(v));
        }
        return result;
    }

    static Object unwrap(Object v) {
        if (v == JSONObject.NULL) {
            return null;
        }
        if (v instanceof JSONObject) {
            return ((JSONObject) v).toMap();
        }
        if (v instanceof JSONArray) {
            return ((JSONArray) v).toList();
        }
        return v;
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    void write(StringBuilder sb) {
        sb.append('[');
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            JSONParser.write(sb, list.get(i));
        }
        sb.append(']');
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JSONArray && list.equals(((JSONArray) o).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
