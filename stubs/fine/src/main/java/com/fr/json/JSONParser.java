// Part of the stand-in for the report platform's com.fr.json package: reads and writes JSON text.
package com.fr.json;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Map;

final class JSONParser {

    private final String text;
    private int pos;

    JSONParser(String text) {
        if (text == null) {
            throw new JSONException("JSON text is null");
        }
        this.text = text;
    }

    Object parseWhole() {
        Object value = readValue();
        skipSpace();
        if (pos < text.length()) {
            throw error("unexpected text after the value");
        }
        return value;
    }

    private JSONException error(String message) {
        return new JSONException(message + " at " + pos + " of " + (text.length() > 200 ? text.substring(0, 200) + "..." : text));
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    Object readValue() {
        skipSpace();
        if (pos >= text.length()) {
            throw error("unexpected end");
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{': return readObject();
            case '[': return readArray();
            case '"':
            case '\'': return readString(c);
            default: return readLiteral();
        }
    }

    private JSONObject readObject() {
        JSONObject object = new JSONObject();
        pos++;
        skipSpace();
        if (peek() == '}') {
            pos++;
            return object;
        }
        while (true) {
            skipSpace();
            char c = peek();
            String key = c == '"' || c == '\'' ? readString(c) : String.valueOf(readLiteral());
            skipSpace();
            expect(':');
            object.put(key, readValue());
            skipSpace();
            char next = text.charAt(pos++);
            if (next == '}') {
                return object;
            }
            if (next != ',') {
                pos--;
                throw error("expected , or }");
            }
        }
    }

    private JSONArray readArray() {
        JSONArray array = new JSONArray();
        pos++;
        skipSpace();
        if (peek() == ']') {
            pos++;
            return array;
        }
        while (true) {
            array.put(readValue());
            skipSpace();
            char next = pos < text.length() ? text.charAt(pos++) : 0;
            if (next == ']') {
                return array;
            }
            if (next != ',') {
                pos--;
                throw error("expected , or ]");
            }
        }
    }

    private char peek() {
        if (pos >= text.length()) {
            throw error("unexpected end");
        }
        return text.charAt(pos);
    }

    private void expect(char c) {
        if (pos >= text.length() || text.charAt(pos) != c) {
            throw error("expected " + c);
        }
        pos++;
    }

    private String readString(char quote) {
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == quote) {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'b': sb.append('\b'); break;
                case 't': sb.append('\t'); break;
                case 'n': sb.append('\n'); break;
                case 'f': sb.append('\f'); break;
                case 'r': sb.append('\r'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: sb.append(e);
            }
        }
    }

    private Object readLiteral() {
        int start = pos;
        while (pos < text.length() && ",:]}/\\\"[{;=#".indexOf(text.charAt(pos)) < 0
                && !Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        String s = text.substring(start, pos);
        if (s.isEmpty()) {
            throw error("missing value");
        }
        switch (s) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return JSONObject.NULL;
            default:
        }
        char c = s.charAt(0);
        if ((c >= '0' && c <= '9') || c == '-') {
            try {
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                    BigInteger big = new BigInteger(s);
                    if (big.bitLength() < 32) {
                        return big.intValue();
                    }
                    return big.bitLength() < 64 ? (Object) big.longValue() : big;
                }
                BigDecimal decimal = new BigDecimal(s);
                double d = decimal.doubleValue();
                return Double.isInfinite(d) ? decimal : (Object) d;
            } catch (NumberFormatException ignore) {
                // not a number: kept as text
            }
        }
        return s;
    }

    /** JSON text of a value: objects, arrays, maps, collections, arrays, numbers, booleans, text. */
    static void write(StringBuilder sb, Object value) {
        if (value == null || value == JSONObject.NULL) {
            sb.append("null");
        } else if (value instanceof JSONObject) {
            ((JSONObject) value).write(sb);
        } else if (value instanceof JSONArray) {
            ((JSONArray) value).write(sb);
        } else if (value instanceof Map) {
            new JSONObject((Map<?, ?>) value).write(sb);
        } else if (value instanceof Collection) {
            new JSONArray((Collection<?>) value).write(sb);
        } else if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(Array.get(value, i));
            }
            array.write(sb);
        } else if (value instanceof Number) {
            sb.append(numberToString((Number) value));
        } else if (value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Enum) {
            quote(sb, ((Enum<?>) value).name());
        } else {
            quote(sb, value.toString());
        }
    }

    static String numberToString(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return "null";
            }
        }
        String s = n.toString();
        if (s.indexOf('.') > 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
            while (s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '/':
                    sb.append(i > 0 && s.charAt(i - 1) == '<' ? "\\/" : "/");
                    break;
                default:
                    if (c < 0x20 || (c >= '\u2028' && c <= '\u2029')) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    /** Wraps maps and collections as JSON objects and arrays; other values stay as they are. */
    static Object wrap(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map && !(value instanceof JSONObject)) {
            return new JSONObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value);
        }
        return value;
    }
}
