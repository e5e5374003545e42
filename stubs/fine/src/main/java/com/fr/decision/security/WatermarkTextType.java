// Stand-in for the decision platform's com.fr.decision.security.WatermarkTextType: how the configured
// watermark text becomes the shown text: TEXT shows it as it is; FORMULA replaces each ${expression}
// in it by the expression's value in the calculator (e.g. "${fine_username} ${fine_ip}").
package com.fr.decision.security;

import com.fr.script.Calculator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum WatermarkTextType {
    TEXT(0) {
        @Override
        public String generateWaterMarkText(Calculator calculator, String text) {
            return text;
        }
    },
    FORMULA(1) {
        @Override
        public String generateWaterMarkText(Calculator calculator, String text) {
            if (text == null) {
                return null;
            }
            Matcher matcher = EXPRESSION.matcher(text);
            StringBuffer result = new StringBuffer();
            while (matcher.find()) {
                Object value = calculator.eval(matcher.group(1));
                matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value.toString()));
            }
            matcher.appendTail(result);
            return result.toString();
        }
    };

    private static final Pattern EXPRESSION = Pattern.compile("\\$\\{([^}]*)}");

    private final int type;

    WatermarkTextType(int type) {
        this.type = type;
    }

    public int toInteger() {
        return type;
    }

    /**
     * The type with that number; TEXT for an unknown one.
     */
    public static WatermarkTextType parse(int type) {
        for (WatermarkTextType textType : values()) {
            if (textType.type == type) {
                return textType;
            }
        }
        return TEXT;
    }

    public abstract String generateWaterMarkText(Calculator calculator, String text);
}
