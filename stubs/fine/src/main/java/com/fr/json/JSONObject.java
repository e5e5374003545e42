// Stand-in for the report platform's com.fr.json.JSONObject: an ordered JSON object that parses and prints JSON text.
package com.fr.json;

import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject {

    /** The JSON null value. */
    public static final Object NULL = new Object() {
        @Override
        public boolean equals(Object o) {
            return o == null || o == this;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "null";
        }
    };

    /** An empty object, shared: not to be changed. */
    public static final JSONObject EMPTY = new JSONObject();

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, Object> map = new LinkedHashMap<>();

    public JSONObject() {
    }

    public JSONObject(String text) {
        Object value = new JSONParser(text).parseWhole();
        if (!(value instanceof JSONObject)) {
            throw new JSONException("JSON text is not an object: " + text);
        }
        map.putAll(((JSONObject) value).map);
    }

    public JSONObject(Map<?, ?> values) {
        if (values != null) {
            for (Map.Entry<?, ?> e : values.entrySet()) {
                map.put(String.valueOf(e.getKey()), JSONParser.wrap(e.getValue()));
            }
        }
    }

    /** The bean's properties, as Jackson sees them. */
    public JSONObject(Object bean) {
        this(beanToMap(bean));
    }

    public static JSONObject create() {
        return new JSONObject();
    }

    public static JSONObject mapFrom(Object bean) {
        return new JSONObject(beanToMap(bean));
    }

    private static Map<?, ?> beanToMap(Object bean) {
        if (bean == null) {
            return null;
        }
        if (bean instanceof Map) {
            return (Map<?, ?>) bean;
        }
        try {
            return MAPPER.convertValue(bean, Map.class);
        } catch (IllegalArgumentException e) {
            throw new JSONException("cannot turn " + bean.getClass().getName() + " into JSON", e);
        }
    }

    /** Sets the value of the key; a null value removes the key. */
    public JSONObject put(String key, Object value) {
        if (key == null) {
            throw new JSONException("null key");
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, JSONParser.wrap(value));
        }
        return this;
    }

    public JSONObject put(String key, int value) {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, long value) {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, double value) {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public Object remove(String key) {
        return map.remove(key);
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    public boolean isNull(String key) {
        return NULL.equals(map.get(key));
    }

    public int length() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public Object get(String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new JSONException("JSONObject[\"" + key + "\"] not found.");
        }
        return value;
    }

    public Object opt(String key) {
        Object value = map.get(key);
        return value == NULL ? null : value;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == NULL ? null : value.toString();
    }

    public int getInt(String key) {
        return toNumber(key, get(key)).intValue();
    }

    public long getLong(String key) {
        return toNumber(key, get(key)).longValue();
    }

    public double getDouble(String key) {
        return toNumber(key, get(key)).doubleValue();
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
            return Boolean.parseBoolean(value.toString());
        }
        throw new JSONException("JSONObject[\"" + key + "\"] is not a Boolean.");
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONObject[\"" + key + "\"] is not a JSONObject.");
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[\"" + key + "\"] is not a JSONArray.");
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = opt(key);
        return value == null ? defaultValue : value.toString();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        Number n = optNumber(key);
        return n == null ? defaultValue : n.intValue();
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        Number n = optNumber(key);
        return n == null ? defaultValue : n.longValue();
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        Object value = opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null && ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString()))) {
            return Boolean.parseBoolean(value.toString());
        }
        return defaultValue;
    }

    public JSONObject optJSONObject(String key) {
        Object value = opt(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray optJSONArray(String key) {
        Object value = opt(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    private Number optNumber(String key) {
        Object value = opt(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value != null) {
            try {
                return new BigDecimal(value.toString().trim());
            } catch (NumberFormatException ignore) {
                return null;
            }
        }
        return null;
    }

    static Number toNumber(Object where, Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new JSONException("JSON[" + where + "] is not a number.");
        }
    }

    /** The values as plain maps, lists and values. */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.put(e.getKey(), JSONArray.unwrap(e.getValue()));
        }
        return result;
    }

    void write(StringBuilder sb) {
        sb.append('{');
        boolean first = true;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            JSONParser.quote(sb, e.getKey());
            sb.append(':');
            JSONParser.write(sb, e.getValue());
            first = false;
        }
        sb.append('}');
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JSONObject && map.equals(((JSONObject) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
