/*
 * Tags comparison values with a kind that has a stable integer code from 0 to 5 and a way to
 * render a value of that kind as text. parse picks the kind from a value's runtime class, and
 * toInt and fromInt convert kinds to and from stored codes. parseString expects a value of the
 * matching class, because DATE, PARAMETER and FORMULA cast it.
 */
package com.fr.plugin.spider.util;

import com.fr.base.Formula;
import com.fr.general.DateUtils;
import com.fr.stable.ParameterProvider;

import java.util.Date;

public enum CompareValueType {
    STRING {
        public int toInt() {
            return 0;
        }

        @Override
        public String parseString(Object value) {
            return value.toString();
        }
    },
    DATE {
        public int toInt() {
            return 1;
        }

        @Override
        public String parseString(Object value) {
            return DateUtils.DATEFORMAT2.format((Date) value);
        }
    },
    PARAMETER {
        public int toInt() {
            return 2;
        }

        @Override
        public String parseString(Object value) {
            return ((ParameterProvider) value).getName();
        }
    },
    BOOLEAN {
        public int toInt() {
            return 3;
        }

        @Override
        public String parseString(Object value) {
            return String.valueOf(value);
        }
    },
    NUMBER {
        public int toInt() {
            return 4;
        }

        @Override
        public String parseString(Object value) {
            return String.valueOf(value);
        }
    },
    FORMULA {
        public int toInt() {
            return 5;
        }

        @Override
        public String parseString(Object value) {
            return ((Formula) value).getContent();
        }
    };

    /**
     * The checks run in this order. Anything unmatched, including null, falls back to STRING, so a
     * Boolean becomes BOOLEAN and an Integer becomes NUMBER.
     */
    public static CompareValueType parse(Object type) {
        if (type instanceof Date) {
            return DATE;
        } else if (type instanceof ParameterProvider) {
            return PARAMETER;
        } else if (type instanceof Boolean) {
            return BOOLEAN;
        } else if (type instanceof Number) {
            return NUMBER;
        } else if (type instanceof Formula) {
            return FORMULA;
        }
        return STRING;
    }

    /**
     * Searches values() linearly. An unknown code such as 9 yields STRING rather than an error.
     */
    public static CompareValueType fromInt(int type) {
        for (CompareValueType valueType : CompareValueType.values()) {
            if (valueType.toInt() == type) {
                return valueType;
            }
        }
        return STRING;
    }

    /**
     * Every constant overrides both methods below, so these bodies are only defaults.
     */
    public int toInt() {
        return 0;
    }

    public String parseString(Object value) {
        return value.toString();
    }
}
