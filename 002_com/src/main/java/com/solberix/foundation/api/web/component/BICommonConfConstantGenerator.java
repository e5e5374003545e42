/*
 * Builds, on each request, a script that fills window.BICst with two objects. Each object is keyed
 * by the names of a constant class's public static final fields and holds their values as script
 * literals. toObject walks the fields of one class, and quote turns each value into a literal; the
 * request and response are not read.
 */
package com.solberix.foundation.api.web.component;

import com.solberix.foundation.constant.BICommonConstants;
import com.solberix.foundation.constant.BIWebKeyConstants;
import com.fr.gen.TextGenerator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes the engine's shared constants as a script for the front end: BICst.WEB_KEYS holds the
 * constants of BIWebKeyConstants and BICst.ERROR_CODE those of BICommonConstants.ErrorCode, each
 * by its field name.
 */
public class BICommonConfConstantGenerator implements TextGenerator {

    @Override
    public String text(HttpServletRequest req, HttpServletResponse res) {
        // The "|| {}" guard keeps a BICst set earlier by another script and only adds or replaces
        // these two keys.
        return "window.BICst = window.BICst || {};\n"
                + "BICst.WEB_KEYS = " + toObject(BIWebKeyConstants.class) + ";\n"
                + "BICst.ERROR_CODE = " + toObject(BICommonConstants.ErrorCode.class) + ";\n";
    }

    @Override
    public String mimeType() {
        return "text/javascript";
    }

    private static String toObject(Class<?> type) {
        StringBuilder sb = new StringBuilder("{");
        // getFields returns public fields, inherited ones included, in no fixed order, so the key
        // order of the written object is not defined.
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
                continue;
            }
            try {
                Object value = field.get(null);
                // The buffer holds only "{" before the first entry, so a length above 1 means a
                // comma is due; two constants give {"A": 1, "B": "x"}.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append('"').append(field.getName()).append("\": ").append(quote(value));
            } catch (IllegalAccessException ignore) {
                // public constants are always readable
            }
        }
        return sb.append('}').toString();
    }

    private static String quote(Object value) {
        // Numbers, booleans and null go out bare, so 5 stays 5 and null becomes null; anything
        // else is quoted from its toString.
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
